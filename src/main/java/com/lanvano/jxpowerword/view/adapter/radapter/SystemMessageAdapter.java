/*
 * Binds each SystemMessageBean.RowsBean held in the base adapter's mItems to an
 * item_system_message row with title, content and creation time, through the base class's create
 * and bind hooks.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.SystemMessageBean;

/**
 * 系统消息：标题、内容、时间
 */
public class SystemMessageAdapter extends BaseRecyclerViewAdapter<SystemMessageBean.RowsBean> {

    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(mInflater.inflate(R.layout.item_system_message, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemMessageBean.RowsBean bean = mItems.get(position);
        // The cast relies on this holder having come from onCreateDefaultViewHolder above, which
        // creates MessageViewHolder instances.
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.tvContent.setText(bean.getContent());
        // Each text is set on every bind, so a recycled row never keeps the previous message's
        // values.
        viewHolder.tvTime.setText(bean.getCreateTime());
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        MessageViewHolder(View itemView) {
            super(itemView);
            // ButterKnife binds the three TextViews once, when the row is inflated.
            ButterKnife.bind(this, itemView);
        }
    }
}
