/*
 * Shows a writing question and saves the typed text to the local Result table on every edit.
 * newInstance stores the question number, the Write item and an exercise code. initViews puts any
 * saved answer for that exercise, topic, type "C" and user into the edit box, or prepares a new
 * Result, and then attaches a TextWatcher that writes the whole text back each time it changes.
 * onDestroyView detaches that watcher before the view goes away.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.dao.Write;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PracticeWriteFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_write)
    EditText etWrite;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private Write write;
    private String code ;
    private TextWatcher textWatcher ;
    /**
     * The record shared by initViews and the watcher; every edit updates and stores this same
     * object.
     */
    private Result result ;

    public static PracticeWriteFragment newInstance(int position , Write write , String code){
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putSerializable("write",write);
        bundle.putString("code",code);

        PracticeWriteFragment fragment = new PracticeWriteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_practice_write;
    }

    @Override
    protected void initViews() {

        Bundle bundle = getArguments();

        code = bundle.getString("code" ,"0");

        int position = bundle.getInt("position", 0);
        tvNum.setText("第"+position+"题. 写作");

        write = (Write) bundle.getSerializable("write");
        // A missing Write item leaves the title blank.
        tvTitle.setText( write != null ? write.getContent() : "");

        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
        QueryBuilder builder = resultDao.queryBuilder();
        builder.where(ResultDao.Properties.ExercisesCode.eq(code) ,
                ResultDao.Properties.TopicCode.eq(write.getPid()) ,
                ResultDao.Properties.TopicType.eq("C") ,
                ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(getActivity() , "userId" ,"")));
        List<Result> results  = builder.list();
        if (results != null && results.size() > 0){
            result = results.get(0);

            String s = result.getAnswer();
            // setText runs before the watcher is attached, so putting back the saved text does not
            // write it to the database again.
            etWrite.setText(s);
        }else{
            // A new record starts with an empty answer and no answer map; it is first stored when
            // the user edits the text.
            result = new Result();
            result.setAnswer("");
            result.setExercisesCode(code);
            result.setAnswerMap(null);
            result.setTopicCode(write.getPid());
            result.setTopicType("C");
            result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity() , "userId" ,"")));
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after each edit and saves the whole current text, not just the change,
                // so clearing the box stores "".
                String s = editable.toString();

                result.setAnswer(s);
                MyApplication.getDaoInstant().getResultDao().insertOrReplace(result);
            }
        };
        etWrite.addTextChangedListener(textWatcher);
    }

    @Override
    public void onDestroyView() {
        // The watcher is detached before the view is destroyed, so teardown causes no writes, and
        // a rebuilt view gets its own watcher from initViews.
        etWrite.removeTextChangedListener(textWatcher);
        textWatcher = null;
        super.onDestroyView();
    }
}
