/*
 * Shows each answered question as a row with its number, the user's answer and the standard
 * answer. The user's answer is colored green when correct and red otherwise.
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
import com.lanvano.jxpowerword.bean.AnswerResultBean;

/**
 * 答案详情：题号、我的答案、标准答案，答对绿色，答错红色
 */
public class AnswerResultAdapter extends BaseRecyclerViewAdapter<AnswerResultBean> {

    public AnswerResultAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new AnswerResultViewHolder(mInflater.inflate(R.layout.item_answer_result, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnswerResultBean item = getItem(position);
        AnswerResultViewHolder viewHolder = (AnswerResultViewHolder) holder;
        viewHolder.no.setText(item.getNo());
        viewHolder.answer.setText(item.getAnswer());
        viewHolder.standard.setText(item.getStandard());
        // A color is set in both branches, so a recycled row never keeps the previous row's color.
        // getColor resolves the color resource through the context's resources.
        viewHolder.answer.setTextColor(mContext.getResources().getColor(item.isRight() ? R.color.green : R.color.red));
    }

    /**
     * Holds the three text views of one answer row, filled by ButterKnife in the constructor.
     */
    static class AnswerResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.answer_no)
        TextView no;
        @BindView(R.id.answer_mine)
        TextView answer;
        @BindView(R.id.answer_standard)
        TextView standard;

        AnswerResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
