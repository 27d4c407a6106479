/*
 * Lists EarnScoreBean entries, each a way to earn points and its score, in a RecyclerView built on
 * BaseRecyclerViewAdapter. Rows use the item_earn_score layout, and their views are found through
 * ButterKnife.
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
import com.lanvano.jxpowerword.bean.EarnScoreBean;

public class EarnScoreAdapter extends BaseRecyclerViewAdapter<EarnScoreBean> {

    public EarnScoreAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_earn_score, parent, false);
        return new EarnScoreViewHolder(view);
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the base adapter's list directly by position instead of through getItem.
        EarnScoreBean bean = mItems.get(position);
        // A null entry skips binding entirely, so a recycled row keeps whatever text its views
        // already show.
        if (bean != null) {
            // The type check lets a holder of another type pass through unchanged instead of
            // failing the cast.
            if (holder instanceof EarnScoreViewHolder) {
                EarnScoreViewHolder viewHolder = (EarnScoreViewHolder) holder;
                viewHolder.scoreName.setText(bean.getWay());
                viewHolder.scoreNum.setText(bean.getScore());
            }
        }
    }

    static class EarnScoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.score_name)
        TextView scoreName;
        @BindView(R.id.score_num)
        TextView scoreNum;

        EarnScoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
