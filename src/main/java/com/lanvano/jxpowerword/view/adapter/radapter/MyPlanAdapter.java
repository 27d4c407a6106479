/*
 * Lists the user's current plans in swipeable rows. Tapping the content area opens
 * ModifyPlanActivity with the plan serialized to JSON under "modify_delete". Tapping the delete
 * view shown by the swipe passes the row's position to the DeletePlan callback given in the
 * constructor and leaves the removal to it. These handlers sit on child views, apart from the base
 * class's whole-row click handling.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.MyPlanBean;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.view.activity.navigation.ModifyPlanActivity;
import com.lanvano.jxpowerword.widget.SwipeItemLayout;

/**
 * 我的计划：点条目修改计划，左滑出删除
 */
public class MyPlanAdapter extends BaseRecyclerViewAdapter<MyPlanBean> {
    /**
     * Called without a null check when delete is tapped, so it has to be supplied.
     */
    private DeletePlan deletePlan;

    public MyPlanAdapter(Context context, DeletePlan deletePlan) {
        super(context);
        this.deletePlan = deletePlan;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_my_plan, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MyPlanBean info = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ((SwipeItemLayout) holder.itemView).close();
        viewHolder.tvPlanName.setText(info.getPlanName());
        viewHolder.tvPlanType.setText("S".equals(info.getPlanType()) ? "学生计划" : "老师计划");
        // Only "X" means started; any other value shows not started.
        viewHolder.tvPlanStatus.setText("X".equals(info.getStatus()) ? "已开启" : "未开启");
        // Example: total 300, 20 a day and end time E give "共300词  每天20个  E结束".
        viewHolder.tvPlanInfo.setText("共" + info.getPlanTotal() + "词  每天" + info.getPlanDayTotal() + "个  " + info.getEndedTime() + "结束");
        viewHolder.linContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ModifyPlanActivity.class);
                // GsonUtil.GsonString turns the bean into a JSON string, so the plan crosses to
                // the next screen as text.
                intent.putExtra("modify_delete", GsonUtil.GsonString(info));
                mContext.startActivity(intent);
            }
        });
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays correct after earlier removals
                // have shifted rows.
                deletePlan.delete(holder.getAdapterPosition());
            }
        });
    }

    public interface DeletePlan {
        void delete(int postion);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lin_content)
        View linContent;
        @BindView(R.id.tv_plan_name)
        TextView tvPlanName;
        @BindView(R.id.tv_plan_type)
        TextView tvPlanType;
        @BindView(R.id.tv_plan_status)
        TextView tvPlanStatus;
        @BindView(R.id.tv_plan_info)
        TextView tvPlanInfo;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
