/*
 * Binds each WorkBean to a layout_work_item row. The status label is chosen from the string flags
 * isSubmit and compleStatus, and the score is shown for one status only. The base class supplies
 * the items and the create and bind hooks.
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
import com.lanvano.jxpowerword.bean.WorkBean;

/**
 * 在线作业列表：作业名、状态、课程、截止时间，已提交的显示得分
 */
public class WorkAdapter extends BaseRecyclerViewAdapter<WorkBean> {

    public WorkAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.layout_work_item, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkBean info = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvNames.setText(info.getWorkName());
        // The score view is hidden first because holders are recycled; otherwise a row last bound
        // as 已完成 would keep showing a score.
        viewHolder.tvScore.setVisibility(View.GONE);
        // The flags are compared as strings with the literal first, so a null flag never throws.
        // isSubmit "1" with compleStatus "0" gives 去完成, isSubmit "0" gives 已完成 with the score, and
        // any other combination gives 未完成.
        if ("1".equals(info.getIsSubmit()) && "0".equals(info.getCompleStatus())) {
            viewHolder.tvStatu.setText("去完成");
        } else if ("0".equals(info.getIsSubmit())) {
            viewHolder.tvStatu.setText("已完成");
            viewHolder.tvScore.setVisibility(View.VISIBLE);
            // E.g. totalScore 8 and topicScore 10 show as "得分：8/10".
            viewHolder.tvScore.setText("得分：" + info.getTotalScore() + "/" + info.getTopicScore());
        } else {
            viewHolder.tvStatu.setText("未完成");
        }
        // tvTime shows the course name, and tvStatuType shows the deadline with 截止 appended.
        viewHolder.tvTime.setText(info.getCourseName());
        viewHolder.tvStatuType.setText(info.getEndedTime() + "截止");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_names)
        TextView tvNames;
        @BindView(R.id.tv_statu)
        TextView tvStatu;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_statu_type)
        TextView tvStatuType;
        @BindView(R.id.tv_score)
        TextView tvScore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
