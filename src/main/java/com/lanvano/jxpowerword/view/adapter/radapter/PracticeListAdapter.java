/*
 * Lists practices, each row showing a practice name and a status label: 查看成绩 (view results) when
 * the item is done, and 进入答题 (start answering) otherwise. Tapping a row calls onDone for finished
 * practices and onDo for the others, passing the position captured at bind time. If no listener is
 * set, taps do nothing.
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
import com.lanvano.jxpowerword.bean.PracticeListItemBean;

public class PracticeListAdapter extends BaseRecyclerViewAdapter<PracticeListItemBean> {
    private OnPracticeListener onPracticeListener;

    public PracticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new PracticeItemViewHolder(mInflater.inflate(R.layout.item_discuss_member, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PracticeListItemBean item = getItem(position);
        // Rows of another holder type or with a null item are left unbound.
        if (holder instanceof PracticeItemViewHolder && item != null) {
            PracticeItemViewHolder viewHolder = (PracticeItemViewHolder) holder;
            viewHolder.name.setText(item.getPracticeName());
            // The same isDone flag also picks the callback in the click handler below, so the
            // label and the action match.
            viewHolder.status.setText(item.isDone() ? "查看成绩" : "进入答题");
            // Each bind replaces the holder's listener, so a recycled row does not fire callbacks
            // for the item it showed before.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPracticeListener != null) {
                        // isDone is read at click time while position was fixed at bind time, so a
                        // change to the item after binding changes which callback runs, even
                        // without a rebind.
                        if (item.isDone()) {
                            onPracticeListener.onDone(position);
                        } else {
                            onPracticeListener.onDo(position);
                        }
                    }
                }
            });
        }
    }

    public void setOnPracticeListener(OnPracticeListener onPracticeListener) {
        this.onPracticeListener = onPracticeListener;
    }

    /**
     * Both callbacks get only the row position, and callers look the item up themselves.
     */
    public interface OnPracticeListener {
        void onDo(int position);

        void onDone(int position);
    }

    static class PracticeItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView status;
        @BindView(R.id.number)
        TextView name;

        PracticeItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
