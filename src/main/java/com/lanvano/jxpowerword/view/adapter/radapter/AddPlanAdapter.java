/*
 * Lists chapters for building a plan, each showing its name and word count. The bean's check flag
 * is passed into the row view's selected state.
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
import com.lanvano.jxpowerword.bean.AddPlanBean;

/**
 * 制定计划的章节格子：章节名和词数，选中的格子高亮
 */
public class AddPlanAdapter extends BaseRecyclerViewAdapter<AddPlanBean> {

    public AddPlanAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_add_plan, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddPlanBean info = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvChapterName.setText(info.getChapterName());
        // Example: a chapter count of 120 shows "120词".
        viewHolder.tvChapterNum.setText(info.getChapterNumb() + "词");
        // This is set on every bind, false included, so a recycled cell that was selected does not
        // stay highlighted.
        holder.itemView.setSelected(info.isCheck());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_chapter_name)
        TextView tvChapterName;
        @BindView(R.id.tv_chapter_num)
        TextView tvChapterNum;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields from itemView; they stay null until this
            // runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
