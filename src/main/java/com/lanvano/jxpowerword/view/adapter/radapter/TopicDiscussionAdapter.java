/*
 * Binds each TopicDiscussionBean to an item_topic_discussion row with the topic name, the topic
 * text, a teacher-and-time line and a reply counter, through the base class's create and bind
 * hooks.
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
import com.lanvano.jxpowerword.bean.TopicDiscussionBean;

/**
 * 话题列表：话题名、内容、老师、时间、回复数
 */
public class TopicDiscussionAdapter extends BaseRecyclerViewAdapter<TopicDiscussionBean> {

    public TopicDiscussionAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(mInflater.inflate(R.layout.item_topic_discussion, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicDiscussionBean bean = mItems.get(position);
        TopicViewHolder viewHolder = (TopicViewHolder) holder;
        viewHolder.tvName.setText(bean.getDiscussName());
        viewHolder.tvText.setText(bean.getDiscussText());
        // Teacher name and creation time share one TextView, separated by two spaces.
        viewHolder.tvTeacher.setText(bean.getTeacherName() + "  " + bean.getCreateTime());
        // The counter reads reply count over total number, e.g. 3 and 40 show as "回复 3/40".
        viewHolder.tvReply.setText("回复 " + bean.getTotalReplyNum() + "/" + bean.getTotalNumber());
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.tv_teacher)
        TextView tvTeacher;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        TopicViewHolder(View itemView) {
            super(itemView);
            // ButterKnife binds the four TextViews once, when the row view is created, so binding
            // a row only sets their texts.
            ButterKnife.bind(this, itemView);
        }
    }
}
