/*
 * Renders fill-in-the-blank choices. Each row is one blank, numbered from 1, with a RadioGroup
 * rebuilt on every bind from that blank's options. Saved answers come from answerMap, keyed by the
 * blank's 1-based number, and are checked as buttons are added. The group listener is detached
 * while rebuilding, so restoring does not report a change. Choices are reported with the row's
 * 0-based adapter position and the chosen option's index.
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
import com.lanvano.jxpowerword.bean.dao.Word;

import java.util.Map;

/**
 * 选择填空：每个空一组单选，已保存的答案按空的序号（从1开始）回显
 */
public class PracticeWordOneAdapter extends BaseRecyclerViewAdapter<Word.WordOption> {
    /**
     * Keys are the blank numbers "1", "2" and so on; values are option keys. It may be null, in
     * which case nothing is restored.
     */
    private Map<String, String> answerMap;
    private OnCheckedChangeListener onCheckedChangeListener;

    public PracticeWordOneAdapter(Context context, Map<String, String> answerMap) {
        super(context);
        this.answerMap = answerMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new WordOneViewHolder(mInflater.inflate(R.layout.item_read_option, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WordOneViewHolder viewHolder = (WordOneViewHolder) holder;
        Word.WordOption item = getItem(position);
        viewHolder.no.setText("(" + (position + 1) + ")");
        // The listener is removed first, so clearing and re-checking buttons fires no callback,
        // including the previous row's listener on a recycled holder.
        viewHolder.group.setOnCheckedChangeListener(null);
        viewHolder.group.removeAllViews();
        // Example: the row at position 0 looks up key "1", and a saved "B" checks option B.
        String saved = answerMap == null ? null : answerMap.get(String.valueOf(position + 1));
        for (Option option : item.getOptions()) {
            RadioButton button = new RadioButton(mContext);
            // MATCH_PARENT width makes each option span the row.
            button.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            button.setBackgroundResource(R.drawable.radio);
            button.setTextColor(mContext.getResources().getColorStateList(R.color.radio_text));
            button.setText(option.getKey() + ". " + option.getVal());
            // Padding is in raw pixels, so its size varies with screen density.
            button.setPadding(16, 16, 16, 16);
            // A null button drawable hides the radio circle; the checked state is shown only
            // through the background and the text color state list.
            button.setButtonDrawable(null);
            // The button is added before being checked, so RadioGroup tracks it and keeps only one
            // checked. RadioGroup also gives each added button a generated id, which is what
            // checkedId refers to.
            viewHolder.group.addView(button);
            // A null saved value compares false, so with no saved answer nothing is checked.
            button.setChecked(option.getKey().equals(saved));
        }
        viewHolder.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Child order matches option order, so the index is the option's position. When
                // the group is cleared, checkedId is -1, no child is found and index is -1, so
                // nothing is reported.
                int index = group.indexOfChild(group.findViewById(checkedId));
                if (index >= 0 && onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChange(viewHolder.getAdapterPosition(), index, checkedId);
                }
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * position 空的序号（从0开始），index 选项的序号，checkedId 选中按钮的id
     */
    public interface OnCheckedChangeListener {
        void onCheckedChange(int position, int index, int checkedId);
    }

    static class WordOneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.no)
        TextView no;
        @BindView(R.id.radioGroup)
        RadioGroup group;

        WordOneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
