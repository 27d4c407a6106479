/*
 * Lists EXTSelectTopic sub-questions and picks a layout from each item's getType(). Type 0 is a
 * single text answer that is loaded from and saved to EXAnswer. Types 1 and 2 show a title over a
 * nested list driven by TopicZOptionAdapter or TopicHOptionAdapter, which receives the same flags,
 * the workCode and the sub-topic type. For type 0, binding restores the saved answer for the user,
 * workCode and NolCode. A per-holder TxtWatcher, attached only while the box is focused, then
 * saves edits as "L" / "L-W". The two answer lists are adapter-wide and are overwritten by each
 * bind or each edit.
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
import android.widget.TextView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.EXAnswer;
import com.lanvano.jxpowerword.bean.dao.EXOptions;
import com.lanvano.jxpowerword.bean.dao.EXTSelectTopic;
import com.lanvano.jxpowerword.bean.dao.EXTopicOptions;
import com.lanvano.jxpowerword.dao.EXAnswerDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class TLTopicOptionAdapter extends BaseRecyclerViewAdapter<EXTSelectTopic> {


    private boolean isClice = false;
    private boolean exShowAnswer = false;
    private String workCode = "";
    private String topicType = "";
    /**
     * Reused by every type-0 bind; it holds only the most recent row's query result.
     */
    private List<EXAnswer> answerList = new ArrayList<>();
    /**
     * Overwritten by each watcher callback with the rows matching that watcher's NolCode.
     */
    private List<EXAnswer> answerListSS = new ArrayList<>();
    private String text;
    /**
     * Used for preference lookups, database queries and building the nested adapters.
     */
    private Context mContext;

    public TLTopicOptionAdapter(Context context, boolean isClice, boolean exShowAnswer, String workCode, String topicType) {
        super(context);
        this.mContext = context;
        this.isClice = isClice;
        this.exShowAnswer = exShowAnswer;
        this.workCode = workCode;
        this.topicType = topicType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType. Any value other than 0 or 1 gets the l_h layout in
        // an LZViewHolder, which the type-2 bind casts back to.
        if (viewType == 0) {
            view = mInflater.inflate(R.layout.layout_l_w, parent, false);
            holder = new LWViewHolder(view);
        } else if (viewType == 1) {
            view = mInflater.inflate(R.layout.layout_l_z, parent, false);
            holder = new LZViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.layout_l_h, parent, false);
            holder = new LZViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindDefaultViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Types other than 0, 1 and 2 get a holder but no bind work.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            final LWViewHolder lwViewHolder = (LWViewHolder) holder;
            final EXTSelectTopic extSelectTopic = getItem(position);
            lwViewHolder.tvContant.setText(extSelectTopic.getSubTopic());
            // Reset so that a topic without a NolCode shows an empty box, not the previous row's
            // answer.
            answerList = new ArrayList<>();
            if (!TextUtils.isEmpty(extSelectTopic.getNolCode())) {
                answerList = MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder().where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(mContext, "userId", "-1")), EXAnswerDao.Properties.WorkCode.eq(workCode), EXAnswerDao.Properties.NolCode.eq(extSelectTopic.getNolCode())).list();
            }

            // Removed before setText so that filling the box does not save through a watcher still
            // set up for another row.
            lwViewHolder.editText.removeTextChangedListener(lwViewHolder.mTxtWatcher1);
            if (answerList.size() > 0) {
                lwViewHolder.editText.setText(answerList.get(0).getAnswer());

            } else {
                lwViewHolder.editText.setText("");
            }


            // isClice with no answer display enables editing. Any answer display disables it and
            // shows the reference answer, because the next condition is true whenever exShowAnswer
            // is set. Neither flag also disables it.
            if (isClice && !exShowAnswer) {
                lwViewHolder.editText.setEnabled(true);

            } else if (!isClice && exShowAnswer || isClice && exShowAnswer) {
                lwViewHolder.editText.setEnabled(false);
                // The reference answer is the first value of the first option group. The size
                // checks skip empty lists, and then tvAnswer is not set at all.
                if (extSelectTopic.getSelectOps().size() > 0) {
                    if (extSelectTopic.getSelectOps().get(0).getSelectOps().size() > 0) {
                        lwViewHolder.tvAnswer.setText("答案：" + extSelectTopic.getSelectOps().get(0).getSelectOps().get(0).getSelectVal());
                    }
                }
            } else {
                lwViewHolder.editText.setEnabled(false);
            }
            // Points the holder's watcher at this topic's NolCode and topic code, which are the
            // keys it saves under.
            lwViewHolder.mTxtWatcher1.buildWatcher(position, 1, extSelectTopic.getNolCode(), extSelectTopic.getTopicCode());
            // A recycled view that keeps focus gets no focus event, so the watcher is attached
            // directly.
            if (lwViewHolder.editText.hasFocus()) {
                lwViewHolder.editText.addTextChangedListener(lwViewHolder.mTxtWatcher1);
            }
            lwViewHolder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        lwViewHolder.editText.addTextChangedListener(lwViewHolder.mTxtWatcher1);
                    } else {
                        lwViewHolder.editText.removeTextChangedListener(lwViewHolder.mTxtWatcher1);
                    }
                }
            });
        } else if (viewType == 1) {
            final LZViewHolder lzViewHolder = (LZViewHolder) holder;
            final EXTSelectTopic extSelectTopic = getItem(position);
            lzViewHolder.tvContant.setText(extSelectTopic.getSubTopic());
            // A fresh layout manager and nested adapter are built on every bind. Nested scrolling
            // is off so the inner list scrolls with the outer one.
            lzViewHolder.recycleview.setLayoutManager(new LinearLayoutManager(mContext));
            TopicZOptionAdapter topicZOptionAdapter = new TopicZOptionAdapter(mContext, extSelectTopic.getSelectOps(), isClice, exShowAnswer, workCode, extSelectTopic.getSubTopicType());
            lzViewHolder.recycleview.setAdapter(topicZOptionAdapter);
            lzViewHolder.recycleview.setNestedScrollingEnabled(false);
        } else if (viewType == 2) {
            final LZViewHolder lHViewHolder = (LZViewHolder) holder;
            final EXTSelectTopic extSelectTopic = getItem(position);
            lHViewHolder.tvContant.setText(extSelectTopic.getSubTopic());
            lHViewHolder.recycleview.setLayoutManager(new LinearLayoutManager(mContext));
            // Same as type 1, but the group rows are rendered through TopicHOptionAdapter.
            TopicHOptionAdapter topicZOptionAdapter = new TopicHOptionAdapter(mContext, extSelectTopic.getSelectOps(), isClice, exShowAnswer, workCode, extSelectTopic.getSubTopicType());
            lHViewHolder.recycleview.setAdapter(topicZOptionAdapter);
            lHViewHolder.recycleview.setNestedScrollingEnabled(false);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the data, so each item's getType() must be 0, 1 or 2 to be
        // bound.
        return getItem(position).getType();
    }

    /**
     * Holder for the type-0 layout; its watcher is reused across binds and retargeted by
     * buildWatcher.
     */
    public class LWViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContant;
        private TextView tvAnswer;
        private EditText editText;
        public TxtWatcher mTxtWatcher1;

        public LWViewHolder(View itemView) {
            super(itemView);
            tvContant = (TextView) itemView.findViewById(R.id.tv_topic_text);
            editText = (EditText) itemView.findViewById(R.id.edt_lw);
            tvAnswer = (TextView) itemView.findViewById(R.id.tv_answer);
            mTxtWatcher1 = new TxtWatcher();
        }
    }

    /**
     * Shared by types 1 and 2, whose layouts both provide tv_topic and recycleview ids.
     */
    public class LZViewHolder extends RecyclerView.ViewHolder {

        public TextView tvContant;
        public RecyclerView recycleview;

        public LZViewHolder(View itemView) {
            super(itemView);
            tvContant = (TextView) itemView.findViewById(R.id.tv_topic);
            recycleview = (RecyclerView) itemView.findViewById(R.id.recycleview);
        }
    }

    public class TxtWatcher implements TextWatcher {
        private int mPosition;
        private int mType;
        private String NolCode;
        private String topCode;

        public void buildWatcher(int position, int type, String NolCode, String topCode) {
            this.mPosition = position;
            this.mType = type;
            this.NolCode = NolCode;
            this.topCode = topCode;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        // Topics without a NolCode are never saved, because the callback returns early.
        if (!TextUtils.isEmpty(NolCode)) {
            // detachAll clears greenDAO's identity scope, so the query builds fresh entities
            // instead of returning cached instances.
            MyApplication.getDaoInstant().getEXAnswerDao().detachAll();
            answerListSS = MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder().where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(mContext, "userId", "-1")), EXAnswerDao.Properties.WorkCode.eq(workCode), EXAnswerDao.Properties.NolCode.eq(NolCode)).list();
        } else {
            return;
        }

        // With no match, a new "L" / "L-W" row is inserted; otherwise only the first match gets
        // the new text and is updated.
        if (answerListSS.size() == 0) {


            EXAnswer exAnswer = new EXAnswer();
            exAnswer.setUserId((String) SharedPreferencesUtils.get(mContext, "userId", "-1"));
            exAnswer.setAnswer(s.toString());
            exAnswer.setNolCode(NolCode);
            exAnswer.setWorkCode(workCode);
            exAnswer.setTopicCode(topCode);
            exAnswer.setTopicType("L");
            exAnswer.setSubTopicType("L-W");
            MyApplication.getDaoInstant().getEXAnswerDao().insertOrReplace(exAnswer);


        } else {
            answerListSS.get(0).setAnswer(s.toString());
            answerListSS.get(0).setTopicType("L");
            answerListSS.get(0).setSubTopicType("L-W");
            MyApplication.getDaoInstant().getEXAnswerDao().update(answerListSS.get(0));

        }


        }


    }

}
