/*
 * Shows numbered fill-in blanks, each an EditText whose text is restored from answerMap under the
 * key of its one-based number, with every edit reported to an OnItemEditListener. The map is only
 * read here, so storing typed answers is left to the listener, which receives the field, the
 * one-based number and the text after each change. Each holder keeps its current TextWatcher in
 * the EditText's tag, so the next bind can remove it before reusing the field. Rows are bound by
 * position alone, and no item is read from the base adapter.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;

import java.util.Map;

public class PracticeWordFillAdapter extends BaseRecyclerViewAdapter {
    private Map<String, String> answerMap;//根据answerMap对map的回显的问题

    public PracticeWordFillAdapter(Context mContext, Map<String, String> answerMap) {
        super(mContext);
        this.answerMap = answerMap;
    }

    private OnItemEditListener onItemEditListener;

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_word_fill, parent, false);
        return new PracticeWordFillViewHolder(view);
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PracticeWordFillViewHolder) {
            final PracticeWordFillViewHolder viewHolder = (PracticeWordFillViewHolder) holder;
            // The old watcher must come off before the setText below. Otherwise restoring this
            // row's text would be echoed to the listener as an edit, and each rebind would stack
            // another watcher on the same field.
            if (viewHolder.ans.getTag() != null && viewHolder.ans.getTag() instanceof TextWatcher)
                viewHolder.ans.removeTextChangedListener((TextWatcher) viewHolder.ans.getTag());
            //根据answerMap对map的回显的问题
            if (answerMap != null && answerMap.containsKey(String.valueOf(position + 1)))
                viewHolder.ans.setText(answerMap.get(String.valueOf(position + 1)));
            else
                viewHolder.ans.setText("");
            // Position 0 shows "1."
            String num = position + 1 + ".";
            viewHolder.no.setText(num);
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The number reported is the adapter position plus one, matching the answerMap
                    // keys; while the holder is being removed, getAdapterPosition returns -1 and
                    // the number becomes 0.
                    int position = viewHolder.getAdapterPosition() + 1;
                    String text = s.toString();
                    if (onItemEditListener != null)
                        onItemEditListener.onItemEdit(viewHolder.ans, position, text);
                }
            };
            // Added after setText, so restoring the saved answer does not trigger it.
            viewHolder.ans.addTextChangedListener(textWatcher);
            // The tag is the only reference kept to this watcher, and the next bind reads it to
            // remove the watcher.
            viewHolder.ans.setTag(textWatcher);
        }
    }

    public void setOnItemEditListener(OnItemEditListener onItemEditListener) {
        this.onItemEditListener = onItemEditListener;
    }

    static class PracticeWordFillViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.no)
        TextView no;
        @BindView(R.id.et_answer)
        EditText ans;

        PracticeWordFillViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Gets the EditText, the one-based blank number and the full current text.
     */
    public interface OnItemEditListener {
        void onItemEdit(View view, int position, String text);
    }
}
