/*
 * Shows one writing question with a free-text answer box that saves itself to the local EXAnswer
 * table as the user types. onActivityCreated fills the header and title and loads any answer
 * already stored for the current user, topic and work code. It then decides whether the box is
 * editable and whether the sample-answer panel shows. A TxtWatcher is attached only while the box
 * has focus, and each edit looks up the same answer row and inserts or updates it. Arguments go in
 * through newInstance and are read in initData, which must run before onActivityCreated.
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

public class ExerciseZWFragment extends BaseFragment {

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_filling)
    EditText edtFilling;
    @BindView(R.id.tv_filling)
    TextView tvFilling;
    @BindView(R.id.lin_filling)
    LinearLayout linFilling;
    private EXTopic exTopic;
    private int numPostion=0;
    private boolean isType=true;
    private boolean exShowAnswer=false;
    /**
     * One shared watcher instance, so that the object removed on focus loss is the same one that
     * was added on focus gain.
     */
    public TxtWatcher mTxtWatcher1;

    public static ExerciseZWFragment newInstance(EXTopic bean, int numPostion, boolean isType, boolean exShowAnswer) {

        Bundle args = new Bundle();
        args.putSerializable("exerise", bean);
        args.putInt("postion", numPostion);
        args.putBoolean("ex_clickable", isType);
        args.putBoolean("ex_showanswer", exShowAnswer);
        ExerciseZWFragment fragment = new ExerciseZWFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exercise_zw;
    }

    @Override
    protected void initData() {
        numPostion=getArguments().getInt("postion");
        isType=getArguments().getBoolean("ex_clickable");
        exShowAnswer=getArguments().getBoolean("ex_showanswer");
        exTopic=(EXTopic)getArguments().getSerializable("exerise");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvNum.setText("第"+(numPostion+1)+"题 写作");
        tvTitle.setText(exTopic.getTopicText());
        // The user id comes from shared preferences and falls back to "-1" when none is stored;
        // only the first matching row is used, and with none the box starts empty.
        List<EXAnswer> exAnswerList=MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder().
                where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(),"userId","-1")),EXAnswerDao.Properties.TopicCode.eq(exTopic.getTopicCode()),
                        EXAnswerDao.Properties.WorkCode.eq(exTopic.getWorkcode())).list();
        if(exAnswerList.size()>0){
            edtFilling.setText(exAnswerList.get(0).getAnswer());
        }else {
            edtFilling.setText("");
        }
        // The box is editable only when clicking is allowed and the answer is not shown. For
        // example, isType true and exShowAnswer false gives an editable box, while exShowAnswer
        // true always gives a read-only one.
        if(isType&&!exShowAnswer){
            linFilling.setVisibility(View.GONE);
            edtFilling.setEnabled(true);
        }else {
            edtFilling.setEnabled(false);
        }

        // The sample text is set in both branches; only the panel's visibility follows
        // exShowAnswer, and this block decides the final visibility.
        if(exShowAnswer){
            linFilling.setVisibility(View.VISIBLE);
            tvFilling.setText(exTopic.getSample());
        }else {
            linFilling.setVisibility(View.GONE);
            tvFilling.setText(exTopic.getSample());
        }

        mTxtWatcher1 = new TxtWatcher();
        mTxtWatcher1.buildWatcher(0, 1);
        // Only save edits while the field has focus
        edtFilling.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Because the watcher is attached here and not up front, the setText calls
                    // above run with no watcher and do not write back to the database.
                    edtFilling.addTextChangedListener(mTxtWatcher1);
                } else {
                    edtFilling.removeTextChangedListener(mTxtWatcher1);
                }
            }
        });
    }

    /**
     * Saves the answer box's trimmed text after every edit, keyed by user id, topic code and work
     * code.
     */
    public class TxtWatcher implements TextWatcher {

        private int mPosition;
        private int mType;

        public void buildWatcher(int position, int type) {
            this.mPosition = position;
            this.mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Repeats the three-field lookup on each change, so the row created by the first edit
            // is found and updated by the next one.
            List<EXAnswer> exAnswerList=MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder().
                    where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(),"userId","-1")),EXAnswerDao.Properties.TopicCode.eq(exTopic.getTopicCode()),
                            EXAnswerDao.Properties.WorkCode.eq(exTopic.getWorkcode())).list();
            // The first edit with no stored answer creates a row carrying user, topic code, work
            // code and topic type; later edits only overwrite the answer text of the first match.
            if(exAnswerList.size()==0){
                EXAnswer exAnswer=new EXAnswer();
                exAnswer.setUserId((String) SharedPreferencesUtils.get(getContext(),"userId","-1"));
                exAnswer.setAnswer(edtFilling.getText().toString().trim());
                exAnswer.setTopicCode(exTopic.getTopicCode());
                exAnswer.setWorkCode(exTopic.getWorkcode());
                exAnswer.setTopicType(exTopic.getTopicType());
                MyApplication.getDaoInstant().getEXAnswerDao().insertOrReplace(exAnswer);
            }else {
                exAnswerList.get(0).setAnswer(edtFilling.getText().toString().trim());
                MyApplication.getDaoInstant().getEXAnswerDao().update(exAnswerList.get(0));
            }
        }
    }
}
