/*
 * Shows one translation exercise with a free-text answer box and saves what the user types into
 * the local answer table. newInstance packs the topic, its zero-based position and two flags into
 * the arguments, and initData unpacks them. onActivityCreated then fills the views and reloads any
 * answer stored for the current user, topic code and work code. It also wires a focus listener so
 * that, while the box has focus, the inner TxtWatcher writes the text back to that same answer row
 * after each edit.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.EXAnswer;
import com.lanvano.jxpowerword.bean.dao.EXTopic;
import com.lanvano.jxpowerword.dao.EXAnswerDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.List;

public class ExerciseFYFragment extends BaseFragment {
    /**
     * Zero-based index of this question, shown to the user plus one.
     */
    private int numPostion = 0;
    /**
     * Together with exShowAnswer, decides whether the answer box can be edited: only isType true
     * with exShowAnswer false allows input.
     */
    private boolean isType = true;
    private boolean exShowAnswer = false;
    private EXTopic exTopic;
    public TxtWatcher mTxtWatcher1;
    @BindView(R.id.tv_num) TextView tvNum;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_filling) TextView tvFilling;
    @BindView(R.id.lin_filling) LinearLayout linFilling;
    @BindView(R.id.edt_filling) EditText edtFilling;

    /**
     * The argument keys, spelled "exerise" and "postion" as written, must match those read in
     * initData exactly, or the Bundle lookups fall back to null, 0 and false.
     */
    public static ExerciseFYFragment newInstance(EXTopic bean, int numPostion, boolean isType, boolean exShowAnswer) {
        Bundle args = new Bundle();
        args.putSerializable("exerise", bean);
        args.putInt("postion", numPostion);
        args.putBoolean("ex_clickable", isType);
        args.putBoolean("ex_showanswer", exShowAnswer);
        ExerciseFYFragment fragment = new ExerciseFYFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exercise_fy;
    }

    @Override
    protected void initData() {
        numPostion = getArguments().getInt("postion");
        isType = getArguments().getBoolean("ex_clickable");
        exShowAnswer = getArguments().getBoolean("ex_showanswer");
        exTopic = (EXTopic) getArguments().getSerializable("exerise");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on initData having already set exTopic and numPostion. Position 0 is displayed as
        // question 1.
        tvNum.setText("第" + (numPostion + 1) + "题" + " " + "翻译题");
        tvTitle.setText(exTopic.getTopicText());
        // Looks up a saved answer by user id ("-1" is passed as the fallback when none is stored),
        // topic code and work code. Only the first match is used.
        List<EXAnswer> exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao().
                queryBuilder().where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(), "userId", "-1")),
                EXAnswerDao.Properties.TopicCode.eq(exTopic.getTopicCode()), EXAnswerDao.Properties.WorkCode.eq(exTopic.getWorkcode())).list();
        if (exAnswerList.size() > 0) {
            edtFilling.setText(exAnswerList.get(0).getAnswer());
        } else {
            edtFilling.setText("");
        }
        // Editing is allowed only in answering mode; otherwise the restored text stays read-only.
        if (isType && !exShowAnswer) {
            linFilling.setVisibility(View.GONE);
            edtFilling.setEnabled(true);
        } else {
            edtFilling.setEnabled(false);
        }

        // This block sets the final visibility of the sample panel and overrides the GONE set just
        // above. The sample text is loaded either way.
        if (exShowAnswer) {
            linFilling.setVisibility(View.VISIBLE);
            tvFilling.setText(exTopic.getSample());
        } else {
            linFilling.setVisibility(View.GONE);
            tvFilling.setText(exTopic.getSample());
        }

        // 输入框获得焦点时才监听文本变化并保存答案
        mTxtWatcher1 = new TxtWatcher();
        mTxtWatcher1.buildWatcher(0, 1);
        // The watcher is attached only after focus arrives, so the setText that restored the saved
        // answer above does not trigger a write. Removing it on focus loss keeps one registration
        // per focus.
        edtFilling.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtFilling.addTextChangedListener(mTxtWatcher1);
                } else {
                    edtFilling.removeTextChangedListener(mTxtWatcher1);
                }
            }
        });

    }

    /**
     * Saves the box's current text as this user's answer for exTopic, reading the fragment's
     * fields directly.
     */
    public class TxtWatcher implements TextWatcher {
        private int mPosition;
        private int mType;

        public void buildWatcher(int position, int type) {
            mPosition = position;
            mType = type;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs on every edit and queries again each time. If no row exists it inserts one;
         * otherwise it updates the first matching row. Typing "ok" inserts "o" and then updates it
         * to "ok".
         */
        public void afterTextChanged(Editable s) {
            List<EXAnswer> exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao().
                    queryBuilder().where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(), "userId", "-1")),
                    EXAnswerDao.Properties.TopicCode.eq(exTopic.getTopicCode()), EXAnswerDao.Properties.WorkCode.eq(exTopic.getWorkcode())).list();
            if (exAnswerList.size() == 0) {
                EXAnswer exAnswer = new EXAnswer();
                exAnswer.setUserId((String) SharedPreferencesUtils.get(getContext(), "userId", "-1"));
                exAnswer.setAnswer(s.toString());
                exAnswer.setTopicCode(exTopic.getTopicCode());
                exAnswer.setWorkCode(exTopic.getWorkcode());
                exAnswer.setTopicType(exTopic.getTopicType());
                MyApplication.getDaoInstant().getEXAnswerDao().insertOrReplace(exAnswer);
            } else {
                exAnswerList.get(0).setAnswer(s.toString());
                MyApplication.getDaoInstant().getEXAnswerDao().update(exAnswerList.get(0));
            }
        }
    }

}
