/*
 * Binds each SingBean in the base adapter's mItems to an item_sign row with the course name, the
 * course date and the position where the sign-in was made, using the base class's create and bind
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
import com.lanvano.jxpowerword.bean.SingBean;

/**
 * 签到记录：课程、签到时间、签到位置
 */
public class SignAdapter extends BaseRecyclerViewAdapter<SingBean> {

    public SignAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_sign, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        SingBean bean = mItems.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvCourse.setText(bean.getCourseName());
        viewHolder.tvTime.setText(bean.getCourseDate());
        // Longitude and latitude are shown raw with labels and two spaces between them, e.g. 116.3
        // and 39.9 become "经度 116.3  纬度 39.9".
        viewHolder.tvPlace.setText("经度 " + bean.getLongitude() + "  纬度 " + bean.getLatitude());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course)
        TextView tvCourse;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_place)
        TextView tvPlace;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per inflated row, not on each bind, and fills tvCourse, tvTime
            // and tvPlace.
            ButterKnife.bind(this, itemView);
        }
    }
}
