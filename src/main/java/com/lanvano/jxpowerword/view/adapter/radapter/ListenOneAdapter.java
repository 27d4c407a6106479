/*
 * Renders each part of a listening exercise as one row whose widgets depend on the part's sub
 * type. An "L-W" part shows one dictation field, an "L-H" part gets one EditText per option as
 * numbered blanks, and an "L-Z" part nests a ListenChooseAdapter of single-choice questions. Saved
 * answers come from the shared results list and are written into the widgets during bind. Typing
 * and choosing are reported through OnItemListener together with the row's current adapter
 * position; the adapter stores no answers itself.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.dao.ListenSelected;
import com.lanvano.jxpowerword.bean.dao.Result;

import java.util.List;

/**
 * 听力的各个部分：L-W 听写一句，L-H 每个空一个输入框（空的序号从1开始），L-Z 每个小题一组单选。
 * 已保存的答案从 results 回显。
 */
public class ListenOneAdapter extends BaseRecyclerViewAdapter<ListenSelected> {
    /**
     * Shared list of saved answers. It is searched by saved and also handed whole to each nested
     * choice adapter.
     */
    private List<Result> results;
    private OnItemListener onItemListener;

    public ListenOneAdapter(Context context, List<Result> results) {
        super(context);
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ListenPartViewHolder(mInflater.inflate(R.layout.item_listen_part, parent, false));
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ListenPartViewHolder viewHolder = (ListenPartViewHolder) holder;
        ListenSelected item = getItem(position);
        String type = item.getSubType();
        // Example: position 2 with topic "Hello" gives the title "3. Hello"; a null topic gives
        // "3. ".
        viewHolder.title.setText((position + 1) + ". " + (item.getSubTopic() == null ? "" : item.getSubTopic()));
        // Looked up once per bind and used by the L-W and L-H branches. The L-Z branch passes the
        // whole results list to its nested adapter instead.
        Result saved = saved(type, item.getNolCode());

        viewHolder.write.setVisibility("L-W".equals(type) ? View.VISIBLE : View.GONE);
        // The watcher from an earlier bind is kept in the tag. It is removed so watchers don't
        // pile up on a recycled field and the old row's callback doesn't fire.
        if (viewHolder.write.getTag() instanceof TextWatcher) {
            viewHolder.write.removeTextChangedListener((TextWatcher) viewHolder.write.getTag());
        }
        if ("L-W".equals(type)) {
            // The saved text is set before the new watcher is attached, so restoring an answer is
            // not reported as an edit.
            viewHolder.write.setText(saved == null ? "" : saved.getAnswer());
            TextWatcher watcher = new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (onItemListener != null) {
                        onItemListener.onEditWrite(viewHolder.write, viewHolder.getAdapterPosition(), s.toString());
                    }
                }
            };
            viewHolder.write.addTextChangedListener(watcher);
            // Keeping the watcher in the tag lets the next bind remove it.
            viewHolder.write.setTag(watcher);
        }

        // Blank fields are rebuilt on every bind, and clearing the old views drops their watchers
        // with them. The clearing runs for every type, so a non-L-H row recycled from an L-H row
        // shows no blanks.
        viewHolder.blanks.removeAllViews();
        if ("L-H".equals(type)) {
            // The number of options sets the number of blanks.
            for (int i = 0; i < item.getOptions().size(); i++) {
                final int blank = i + 1;
                final EditText editText = new EditText(mContext);
                editText.setSingleLine(true);
                editText.setHint("(" + blank + ")");
                // Saved blanks are keyed by 1-based strings. Example: answer map {"1":"cat"} fills
                // the field hinted "(1)" with "cat".
                if (saved != null && saved.getAnswerMap() != null && saved.getAnswerMap().get(String.valueOf(blank)) != null) {
                    editText.setText(saved.getAnswerMap().get(String.valueOf(blank)));
                }
                // The watcher is attached after the saved text is set, so restoring is not
                // reported.
                editText.addTextChangedListener(new Watcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (onItemListener != null) {
                            onItemListener.onDialogClick(editText, viewHolder.getAdapterPosition(), blank, s.toString());
                        }
                    }
                });
                viewHolder.blanks.addView(editText);
            }
        }

        viewHolder.choose.setVisibility("L-Z".equals(type) ? View.VISIBLE : View.GONE);
        if ("L-Z".equals(type)) {
            // A new nested adapter is built on every bind, and results is passed so it can restore
            // saved choices.
            ListenChooseAdapter chooseAdapter = new ListenChooseAdapter(mContext, results);
            chooseAdapter.setItems(item.getSelectedOptions());
            chooseAdapter.setOnCheckedChangeListener(new ListenChooseAdapter.OnCheckedChangeListener() {
                @Override
                public void onCheckedChange(View view, int sub, int childPos, String key) {
                    if (onItemListener != null) {
                        // Forwards the nested adapter's sub and childPos together with this row's
                        // current position.
                        onItemListener.onChooseClick(view, viewHolder.getAdapterPosition(), sub, childPos, key);
                    }
                }
            });
            viewHolder.choose.setLayoutManager(new LinearLayoutManager(mContext));
            // Turning off nested scrolling makes the inner list move with the outer list instead
            // of scrolling on its own.
            viewHolder.choose.setNestedScrollingEnabled(false);
            viewHolder.choose.setAdapter(chooseAdapter);
        }
    }

    /**
     * 本部分（L-W、L-H）已保存的那一行
     */
    private Result saved(String type, String nolCode) {
        // A null results list gives null, and the first row that matches both the type and the nol
        // code wins.
        if (results != null) {
            for (Result result : results) {
                if (TextUtils.equals(type, result.getTopicType()) && TextUtils.equals(nolCode, result.getNolCode())) {
                    return result;
                }
            }
        }
        return null;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        /**
         * L-W：position 部分的序号
         */
        void onEditWrite(View view, int position, String text);

        /**
         * L-H：position 部分的序号，blank 空的序号（从1开始）
         */
        void onDialogClick(View view, int position, int blank, String text);

        /**
         * L-Z：position 部分的序号，sub 小题的序号，index 选项的序号，key 选项
         */
        void onChooseClick(View view, int position, int sub, int index, String key);
    }

    /**
     * Empty beforeTextChanged and onTextChanged, so the anonymous watchers above only need
     * afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    static class ListenPartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.listen_part_title)
        TextView title;
        @BindView(R.id.listen_part_write)
        EditText write;
        @BindView(R.id.listen_part_blanks)
        LinearLayout blanks;
        @BindView(R.id.listen_part_choose)
        RecyclerView choose;

        ListenPartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
