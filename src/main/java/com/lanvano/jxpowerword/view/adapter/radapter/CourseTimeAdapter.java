/*
 * Lists courses by name with their class-time string, one row per CoureTimeBean.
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
import com.lanvano.jxpowerword.bean.CoureTimeBean;

/**
 * 当天可签到的课程：课程名和上课时间
 */
public class CourseTimeAdapter extends BaseRecyclerViewAdapter<CoureTimeBean> {

    public CourseTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_course_time, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads mItems directly, which gives the same result as getItem.
        CoureTimeBean bean = mItems.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvCourse.setText(bean.getCourseName());
        viewHolder.tvTime.setText(bean.getTimes());
    }

    /**
     * Holds the course and time views of one row, filled by ButterKnife in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course)
        TextView tvCourse;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
