/*
 * Lists discussion members, one row per DiscussMemberBean, showing the student's name and student
 * number.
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
import com.lanvano.jxpowerword.bean.DiscussMemberBean;

/**
 * 话题成员：姓名和学号
 */
public class DiscussMemberAdapter extends BaseRecyclerViewAdapter<DiscussMemberBean> {

    public DiscussMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(mInflater.inflate(R.layout.item_discuss_member, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads mItems directly, which gives the same result as getItem.
        DiscussMemberBean bean = mItems.get(position);
        MemberViewHolder viewHolder = (MemberViewHolder) holder;
        viewHolder.name.setText(bean.getStudentName());
        viewHolder.number.setText(bean.getStudentNo());
    }

    /**
     * Holds the name and number views of one row, filled by ButterKnife in the constructor.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.number)
        TextView number;

        MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
