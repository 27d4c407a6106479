/*
 * Lists ModelExamBean exams with their names and times in a RecyclerView built on
 * BaseRecyclerViewAdapter. Each row uses the item_exam_schedule layout, and ButterKnife finds its
 * views.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.ModelExamBean;

/**
 * 考试时间安排 adapter
 */
public class ExamScheduleAdapter extends BaseRecyclerViewAdapter<ModelExamBean> {
    public ExamScheduleAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_exam_schedule, parent, false);
        return new ExamScheduleViewHolder(view);
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is read only after the holder type matches, so a holder of another type is left
        // untouched.
        if (holder instanceof ExamScheduleViewHolder) {
            ExamScheduleViewHolder viewHolder = (ExamScheduleViewHolder) holder;
            ModelExamBean bean = mItems.get(position);
            // A null or empty name becomes "", so both cases leave the row blank rather than
            // passing null to setText.
            viewHolder.examName.setText(TextUtils.isEmpty(bean.getEvaluatingName()) ? "" : bean.getEvaluatingName());
            // Same rule as the name: a missing time shows as blank, which also clears any text
            // left from a recycled row.
            viewHolder.examTime.setText(TextUtils.isEmpty(bean.getEvaluatingTime()) ? "" : bean.getEvaluatingTime());
        }
    }

    static class ExamScheduleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.exam_name)
        TextView examName;
        @BindView(R.id.exam_time)
        TextView examTime;

        ExamScheduleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
