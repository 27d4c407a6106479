/*
 * Shows a numbered list of multiple-choice questions from BaseRecyclerViewAdapter, each drawn as a
 * title plus a RadioGroup of options built at bind time. answerMap, keyed by 1-based question
 * number as a string, pre-checks the saved option key. A selection is reported through
 * OnCheckedChangeListener with the row, option index and checked view id. The listener is attached
 * only if it was set when a row is bound, so it must be set before binding.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.ReadOption;

import java.util.Map;

public class ReadOptionAdapter extends BaseRecyclerViewAdapter<ReadOption> {
    /**
     * Saved answers, from question number ("1" for the first row) to option key; may be null.
     */
    private Map<String, String> answerMap;

    public ReadOptionAdapter(Context context, Map<String, String> answerMap) {
        super(context);
        this.answerMap = answerMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_read_option, parent, false);
        return new ReadOptionViewHolder(inflate);
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ReadOptionViewHolder viewHolder = (ReadOptionViewHolder) holder;
        final ReadOption item = getItem(position);

        // Numbers questions from 1, so position 0 with title "X" shows "1.X".
        viewHolder.title.setText(String.valueOf((position + 1) + "." + item.getTitle()));
        // Holders are recycled, so the buttons left from the last bind are removed before new ones
        // are added.
        viewHolder.group.removeAllViews();
        for (int i = 0; i < item.getOptions().size(); i++) {
            RadioButton button = new RadioButton(mContext);
            Option itemOption = item.getOptions().get(i);
            String s = itemOption.getKey() + ". " + itemOption.getVal();
            button.setText(s);
            // Removes the radio circle; the R.drawable.radio background and color list show
            // checked state instead.
            button.setButtonDrawable(null);
            RadioGroup.LayoutParams                        layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            button.setLayoutParams(layoutParams);
            button.setBackgroundResource(R.drawable.radio);
            button.setTextColor(mContext.getResources().getColorStateList(R.color.radio_text));
            // Padding is given in pixels, not dp.
            button.setPadding(16, 16, 16, 16);
            viewHolder.group.addView(button);

            //默认选中已保存的答案
            if (answerMap != null && answerMap.size() > 0) {
                if (itemOption.getKey().equals(answerMap.get((String.valueOf(position + 1))))) {
                    button.setChecked(true);
                }
            }

            //标记选中位置
            if (onCheckedChangeListener != null) {
                // Set again on each pass of the loop, with the last one kept. It reports the index
                // of the first checked child and reads the adapter position when called, so the
                // position tracks any move.
                viewHolder.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        for (int j = 0; j < group.getChildCount(); j++) {
                            RadioButton            temp = (RadioButton) group.getChildAt(j);
                            if (temp.isChecked()) {
                                onCheckedChangeListener.onCheckedChange(viewHolder.getAdapterPosition(), j, checkedId);
                                break;
                            }
                        }
                    }
                });
            }
        }
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChange(int position, int index, int idCheckId);
    }


    static class ReadOptionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.no)
        TextView title;
        @BindView(R.id.radioGroup)
        RadioGroup group;

        ReadOptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
