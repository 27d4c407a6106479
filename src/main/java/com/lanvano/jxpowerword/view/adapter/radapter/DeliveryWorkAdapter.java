/*
 * Lists WorkBean assignments in a RecyclerView built on BaseRecyclerViewAdapter. Each row shows
 * the work name, a status label derived from two flags, the course name and the end time followed
 * by a deadline suffix.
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

public class DeliveryWorkAdapter extends BaseRecyclerViewAdapter<WorkBean> {

    public DeliveryWorkAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.activity_delivery_work_item, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkBean info = getItem(position);
        ViewHolder appViewHolder = (ViewHolder) holder;
        appViewHolder.tvNames.setText(info.getWorkName());
        // Status is chosen from isSubmit and compleStatus. isSubmit "1" with compleStatus "0"
        // gives the first label, and isSubmit "0" with compleStatus "0" gives the second. Any
        // other pair, including null fields or compleStatus other than "0", falls to the third
        // label.
        if ("1".equals(info.getIsSubmit())&&"0".equals(info.getCompleStatus())) {
            appViewHolder.tvStatu.setText("去完成");
        } else if ("0".equals(info.getIsSubmit())&&"0".equals(info.getCompleStatus())) {
            appViewHolder.tvStatu.setText("已完成");
        } else {
            appViewHolder.tvStatu.setText("未完成");
        }
        // Despite its name, tvTime shows the course name, not a time.
        appViewHolder.tvTime.setText(info.getCourseName());
        // The end time is shown with the suffix appended, so "Friday" becomes "Friday截止"; a null
        // end time shows as "null截止".
        appViewHolder.tvStatuType.setText(info.getEndedTime() + "截止");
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
