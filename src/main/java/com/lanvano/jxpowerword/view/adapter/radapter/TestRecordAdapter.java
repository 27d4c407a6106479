/*
 * Binds each TestRecordBean to an item_test_record row with the exam name, the submission time and
 * the score, through the base class's create and bind hooks.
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
import com.lanvano.jxpowerword.bean.TestRecordBean;

/**
 * 评测记录：考试名称、交卷时间、得分
 */
public class TestRecordAdapter extends BaseRecyclerViewAdapter<TestRecordBean> {

    public TestRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new TestRecordViewHolder(mInflater.inflate(R.layout.item_test_record, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the bean through the base class's getItem rather than indexing mItems directly.
        TestRecordBean item = getItem(position);
        TestRecordViewHolder viewHolder = (TestRecordViewHolder) holder;
        viewHolder.name.setText(item.getName());
        viewHolder.time.setText(item.getTime());
        viewHolder.score.setText(item.getCord());
    }

    static class TestRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.record_name)
        TextView name;
        @BindView(R.id.record_time)
        TextView time;
        @BindView(R.id.record_score)
        TextView score;

        TestRecordViewHolder(View itemView) {
            super(itemView);
            // The fields name, time and score map to record_name, record_time and record_score in
            // the layout and are bound once per inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
