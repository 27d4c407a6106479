/*
 * Shows one grid cell per UintBean with its course name. BaseRecyclerViewAdapter supplies the item
 * list and the click handling.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.UintBean;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;

/**
 * 词汇分类下的课程格子
 */
public class LexicalUintAdapter extends BaseRecyclerViewAdapter<UintBean> {

    public LexicalUintAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView add the view itself while still applying
        // the parent's layout params.
        return new ViewHolder(mInflater.inflate(R.layout.item_lexical_uint, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).tvCourseName.setText(getItem(position).getCourseName());
    }

    /**
     * Looks up the course-name view once per holder with findViewById instead of ButterKnife, so
     * recycled cells reuse that reference.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCourseName;

        ViewHolder(View itemView) {
            super(itemView);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
        }
    }
}
