/*
 * Lists ReplyMessageBean items held by BaseRecyclerViewAdapter, each in a row inflated from
 * item_reply_message. Binding writes no item data into the row, so each row shows the layout as
 * inflated.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.ReplyMessageBean;

public class ReplyMessageAdapter extends BaseRecyclerViewAdapter<ReplyMessageBean> {
    public ReplyMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches the
        // row itself.
        View view = mInflater.inflate(R.layout.item_reply_message, parent, false);
        ReplyMessageViewHolder viewHolder = new ReplyMessageViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check skips any holder not created by this adapter, such as ones the base
        // adapter may supply.
        if (holder instanceof ReplyMessageViewHolder) {
            ReplyMessageViewHolder holder1 = (ReplyMessageViewHolder) holder;
        }
    }

    /**
     * ButterKnife.bind runs, but the holder declares no bound fields.
     */
    static class ReplyMessageViewHolder extends RecyclerView.ViewHolder {
        ReplyMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
