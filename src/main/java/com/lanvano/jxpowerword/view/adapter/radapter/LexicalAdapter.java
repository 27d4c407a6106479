/*
 * Shows lexicon categories in a vertical RecyclerView. Each category row holds a title and a
 * nested two-column grid of its units. The grid is a LexicalUintAdapter filled from the category's
 * subject type list. Tapping a unit starts AddPlanActivity with that unit's course name, course
 * code and chapter data as extras. The outer list is supplied once at construction and read
 * directly on every bind.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.LexicalBean;
import com.lanvano.jxpowerword.bean.UintBean;
import com.lanvano.jxpowerword.view.activity.navigation.AddPlanActivity;
import com.lanvano.jxpowerword.view.adapter.oadapter.LexicalUintAdapter;

import java.io.Serializable;
import java.util.List;

public class LexicalAdapter extends RecyclerView.Adapter<LexicalAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Must not be null, because getItemCount calls size on it.
     */
    private List<LexicalBean> lexicalBeans;

    public LexicalAdapter(Context mContext, List<LexicalBean> lexicalBeans) {
        this.mContext = mContext;
        this.lexicalBeans = lexicalBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_lexical_classifcation_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * position is final so the click listener can use it later to find the category this grid was
     * bound for.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(lexicalBeans.get(position).getSubjectTypeName());
        // Each bind builds a fresh layout manager and adapter for the nested grid, so a recycled
        // row never shows the previous category's units.
        holder.gridview.setLayoutManager(new GridLayoutManager(mContext, 2));
        final LexicalUintAdapter uintAdapter = new LexicalUintAdapter(mContext);
        holder.gridview.setAdapter(uintAdapter);
        // Items are set after setAdapter; the grid shows the unit list of the category at
        // position.
        uintAdapter.setItems(lexicalBeans.get(position).getSubjectTypeList());
        uintAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int positions) {
                // The outer position selects the category and the inner positions selects the
                // unit. For example, position 1 and positions 3 give the fourth unit of the second
                // category.
                UintBean unit = lexicalBeans.get(position).getSubjectTypeList().get(positions);
                Intent intent = new Intent(mContext, AddPlanActivity.class);
                intent.putExtra("title", unit.getCourseName());
                intent.putExtra("course_code", unit.getCourseCode());
                // The chapter value is cast to Serializable to reach the Serializable putExtra
                // overload; a runtime value that does not implement Serializable would throw
                // ClassCastException here.
                intent.putExtra("unit", (Serializable) unit.getCourseChapter());
                mContext.startActivity(intent);
            }

            // Long clicks on a unit are ignored.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return lexicalBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RecyclerView gridview;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            // Plain findViewById lookups; gridview_unit is a RecyclerView despite its name.
            gridview = itemView.findViewById(R.id.gridview_unit);
        }
    }


}
