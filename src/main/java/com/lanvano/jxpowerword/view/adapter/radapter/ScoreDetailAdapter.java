/*
 * Binds each ScoreDetailBean in the base adapter's mItems to an item_score_detail row showing its
 * name, creation time and points. The base class supplies the inflater and the item list, and this
 * class fills in its create and bind hooks.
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
import com.lanvano.jxpowerword.bean.ScoreDetailBean;

/**
 * 积分明细：途径、时间、分值
 */
public class ScoreDetailAdapter extends BaseRecyclerViewAdapter<ScoreDetailBean> {

    public ScoreDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_score_detail, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScoreDetailBean bean = mItems.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(bean.getIntegralName());
        viewHolder.tvTime.setText(bean.getCreateTime());
        // The plus sign is prepended unconditionally: an integral of 5 shows as "+5".
        viewHolder.tvScore.setText("+" + bean.getIntegral());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_score)
        TextView tvScore;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the three annotated TextViews from itemView here, so they are set
            // before any bind call reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
