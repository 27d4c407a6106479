/*
 * Flattens a two-level list, categories each with a list of courses, into a single RecyclerView
 * sequence. setItems copies the categories and builds mRows, one int pair per row, which
 * getItemViewType, onBindViewHolder and getItemCount all read. Category rows use item_sort_group
 * and course rows use item_sort_child. A tap on a course row reports its category and course
 * indexes to the registered OnChildItemClickListener.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.LexicalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 词汇分类：每个分类（LexicalBean）一行标题，其下每门课程（UintBean）一行，点课程回调分组和子项位置
 */
public class SortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 0;
    private static final int CHILD = 1;
    private LayoutInflater mInflater;
    private List<LexicalBean> mItems = new ArrayList<>();
    /** 每一行对应的分组和子项，分组标题行的子项为 -1 */
    private List<int[]> mRows = new ArrayList<>();
    private OnChildItemClickListener mListener;

    public SortAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Both lists are cleared and rebuilt together so mRows never points past mItems. Example:
     * category A with two courses and category B with a null course list give the rows
     * {0,-1},{0,0},{0,1},{1,-1}, four in all.
     */
    public void setItems(List<LexicalBean> items) {
        mItems.clear();
        mRows.clear();
        mItems.addAll(items);
        for (int group = 0; group < mItems.size(); group++) {
            mRows.add(new int[]{group, -1});
            // A null course list still yields the category's title row, just no course rows.
            if (mItems.get(group).getSubjectTypeList() != null) {
                for (int child = 0; child < mItems.get(group).getSubjectTypeList().size(); child++) {
                    mRows.add(new int[]{group, child});
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Takes a category index, such as the groupPosition passed to the listener, not an adapter
     * position.
     */
    public LexicalBean getItem(int group) {
        return mItems.get(group);
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(viewType == GROUP ? R.layout.item_sort_group : R.layout.item_sort_child, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        // Views are looked up on each bind instead of cached.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int[] row = mRows.get(position);
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        if (row[1] < 0) {
            name.setText(mItems.get(row[0]).getSubjectTypeName());
            // Title rows get no click handler; clicks are reported for course rows.
            holder.itemView.setOnClickListener(null);
        } else {
            name.setText(mItems.get(row[0]).getSubjectTypeList().get(row[1]).getCourseName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (mListener != null) {
                        mListener.onChildItemClick(v, row[0], row[1]);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    public interface OnChildItemClickListener {
        void onChildItemClick(View view, int groupPosition, int childPosition);
    }
}
