/*
 * Base class for the list adapters. It holds the context, inflater and item list, and wraps
 * RecyclerView's create and bind calls so subclasses only implement onCreateDefaultViewHolder and
 * onBindDefaultViewHolder. Before each subclass bind, onBindViewHolder installs or clears the
 * row's click and long-click handlers, which all route to one OnItemClickListener. Every list
 * change calls notifyDataSetChanged, so the whole list rebinds.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：数据列表和条目点击
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The adapter owns this list. setItems copies elements into it, so later changes to the
     * caller's list do not show, and subclasses may read it directly.
     */
    protected List<T> mItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Both flags start true and change only through setOnClickListener and setOnLongClickListener.
     */
    private boolean mLongClickable = true;
    private boolean mClickable = true;

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // 先设置点击，子类可以在绑定时替换
        if (mOnItemClickListener != null && mClickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so it follows
                    // inserts and removals made since binding. RecyclerView reports NO_POSITION
                    // (-1) for a row that is being removed.
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
            if (mLongClickable) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            } else {
                // Explicit nulls clear handlers that a recycled holder kept from an earlier bind.
                holder.itemView.setOnLongClickListener(null);
            }
        } else {
            // With no listener set, or clicks turned off, both handlers are cleared.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
        }
        onBindDefaultViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mItems.get(position);
    }

    public void setItems(List<T> items) {
        // Example: setItems(null) leaves an empty list and still notifies, so the view empties.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Removes by index; the whole list rebinds afterwards.
        mItems.remove(position);
        notifyDataSetChanged();
    }

    public void clearItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 传null时条目不响应点击
     */
    public void setOnClickListener(View.OnClickListener listener) {
        // Only whether the argument is null is kept; the listener itself is never called. The
        // change takes effect at the next bind.
        this.mClickable = listener != null;
    }

    /**
     * 传null时条目不响应长按
     */
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // Only whether the argument is null is kept. It matters only while item clicks are on,
        // because the long-click branch sits inside the click check.
        this.mLongClickable = listener != null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
