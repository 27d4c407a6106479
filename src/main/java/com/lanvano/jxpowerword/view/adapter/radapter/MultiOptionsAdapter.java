/*
 * Lists a question's options as checkboxes labelled "key. value". Each option whose key occurs in
 * the answer string given to the constructor is checked. Items and the inflater come from the base
 * adapter, and nothing is written back when a box is toggled.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.dao.Option;

public class MultiOptionsAdapter extends BaseRecyclerViewAdapter<Option> {
    /**
     * Holds the selected keys as one string; matching is by substring, so an answer of AC checks
     * options A and C, and a null answer checks none.
     */
    private String ans;

    public MultiOptionsAdapter(Context mContext, String ans) {
        super(mContext);
        this.ans = ans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_options, parent, false);
        return new MultiOptionsViewHolder(view);
    }


    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        Option item = getItem(position);
        // Rows of another holder type or with a null item are left as they are.
        if (holder instanceof MultiOptionsViewHolder
                && item != null) {
            MultiOptionsViewHolder viewHolder = (MultiOptionsViewHolder) holder;
            String optionText = item.getKey() + ". " + item.getVal();
            viewHolder.radio.setText(optionText);
            // setChecked runs for every bound option, true or false, so a recycled row drops the
            // previous row's check.
            viewHolder.radio.setChecked(ans != null && ans.contains(item.getKey()));
        }
    }

    static class MultiOptionsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.option)
        CheckBox radio;

        MultiOptionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
