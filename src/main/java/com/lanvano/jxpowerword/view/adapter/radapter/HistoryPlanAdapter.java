/*
 * Shows past plans, one row each, with the plan name, a student or teacher label and a summary of
 * words, days and creation time.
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
import com.lanvano.jxpowerword.bean.MyPlanBean;

/**
 * 历史计划：计划名、类型、词汇量和天数
 */
public class HistoryPlanAdapter extends BaseRecyclerViewAdapter<MyPlanBean> {

    public HistoryPlanAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_history_plan, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyPlanBean info = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvPlanName.setText(info.getPlanName());
        // Only "S" means a student plan; any other value, null included, shows a teacher plan.
        // Calling equals on the literal means a null type does not throw.
        viewHolder.tvPlanType.setText("S".equals(info.getPlanType()) ? "学生计划" : "老师计划");
        // Example: total 300, 10 days and create time T give "共300词  10天  T创建".
        viewHolder.tvPlanInfo.setText("共" + info.getPlanTotal() + "词  " + info.getPlanDay() + "天  " + info.getCreateTime() + "创建");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_plan_name)
        TextView tvPlanName;
        @BindView(R.id.tv_plan_type)
        TextView tvPlanType;
        @BindView(R.id.tv_plan_info)
        TextView tvPlanInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
