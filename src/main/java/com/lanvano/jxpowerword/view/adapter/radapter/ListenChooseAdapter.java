/*
 * Shows each listening question as a numbered title over a RadioGroup that is refilled on every
 * bind with one RadioButton per option. Options whose key matches a stored result for the same
 * question are checked again on bind. The results list passed to the constructor is only read, to
 * restore those earlier answers, while rows come from the base adapter's getItem. When the user
 * checks a button, the group listener finds the checked child's index and reports the row
 * position, that index and the option key to the listener set through setOnCheckedChangeListener.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.SelectedOptions;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Result;

import java.util.List;

public class ListenChooseAdapter extends BaseRecyclerViewAdapter<SelectedOptions> {
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Earlier answers; only entries whose topic type is L-Z are matched against rows, and a null
     * or empty list restores nothing.
     */
    private List<Result> results;

    public ListenChooseAdapter(Context mContext, List<Result> results) {
        super(mContext);
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_listen_one, parent, false);
        return new ListenChooseItemViewHolder(view);
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SelectedOptions item = getItem(position);
        final ListenChooseItemViewHolder viewHolder = (ListenChooseItemViewHolder) holder;
        final List<Option> optionList = item.getOptions();
        // Position is zero-based, so row 0 with title Foo shows "1. Foo".
        String title = position + 1 + ". " + item.getTitle();
        viewHolder.title.setText(title);
        // The listener is detached before the buttons are rebuilt and re-checked, so restoring a
        // saved answer does not reach onCheckedChangeListener as if the user had chosen it.
        viewHolder.group.setOnCheckedChangeListener(null);
        // Holders are recycled, so the buttons from the previous row must be dropped before this
        // row's options are added.
        viewHolder.group.removeAllViews();
        int size = optionList.size();
        for (int i = 0; i < size; i++) {
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            radioButton.setBackgroundResource(R.drawable.radio);
            radioButton.setTextColor(mContext.getResources().getColorStateList(R.color.radio_text));
            Option op = optionList.get(i);
            String option = op.getKey() + ". " + op.getVal();
            radioButton.setText(option);
            radioButton.setPadding(16, 16, 16, 16);
            radioButton.setButtonDrawable(null);
            // The button is added before setChecked so that the group sees the check and unchecks
            // any button checked earlier in this loop.
            viewHolder.group.addView(radioButton);
            //再次进入时，要把之前已选的选项选中
            if (results != null && results.size() > 0) {
                // A match needs the same question code and an answer equal to this option's key;
                // if several options match, the last one checked stays checked.
                for (Result result : results) {
                    if (TextUtils.equals(result.getTopicType(), "L-Z")) {
                        if (TextUtils.equals(item.getNolCode(), result.getNolCode()) &&
                                TextUtils.equals(result.getAnswer(), op.getKey()))
                            radioButton.setChecked(true);
                    }
                }
            }
        }

        // Attached only after the rebuild, so it fires for the user's later choices and not for
        // the restored ones.
        viewHolder.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is not used; the checked child is found by scanning instead, and its
                // index equals the option index because buttons were added in option order.
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.isChecked()) {
                        if (onCheckedChangeListener != null)
                            onCheckedChangeListener.onCheckedChange(rb,
                                    viewHolder.getAdapterPosition(), i,optionList.get(i).getKey());
                        break;
                    }
                }
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Receives the checked button, the row position, the zero-based option index and that option's
     * key.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChange(View view, int position, int childPos,String key);
    }

    static class ListenChooseItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.no)
        TextView title;
        @BindView(R.id.radioGroup)
        RadioGroup group;

        ListenChooseItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
