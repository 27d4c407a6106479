/*
 * Inflates a fixed comment row for each item and binds no data, so every row shows the layout as
 * designed. The row count follows the item list.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.CommentsReplyBean;

/**
 * 评论列表：CommentsReplyBean没有字段，每条按布局原样显示
 */
public class CommentsReplyAdapter extends BaseRecyclerViewAdapter<CommentsReplyBean> {

    public CommentsReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_comments_reply, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
