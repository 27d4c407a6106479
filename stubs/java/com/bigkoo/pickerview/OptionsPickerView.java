/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves: a dialog
 * that lists the options under the title (each option's toString) and hands the tapped one to
 * OnOptionsSelectListener, with the members the app calls.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import java.util.List;

public class OptionsPickerView {
    private final Context context;
    private final String title;
    private final OnOptionsSelectListener listener;
    private List<?> items;
    private AlertDialog dialog;

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.listener = builder.listener;
    }

    public void setPicker(List<?> items) {
        this.items = items;
    }

    public void show() {
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        adapter.addAll(items.toArray());
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The tapped row's index arrives as the first option. The second and third
                        // always come as 0 and the view as null in this stub, unlike the library,
                        // which reports each wheel's index and the clicked view.
                        listener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, android.view.View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
