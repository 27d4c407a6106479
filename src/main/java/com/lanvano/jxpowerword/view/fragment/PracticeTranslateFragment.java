/*
 * Shows a translation prompt with a text box and saves what the user types as the answer of a
 * Result of type "T". initViews loads this user's stored row by exercise code, question pid and
 * type and puts its answer in the box, or builds an unsaved row with an empty answer. A
 * TextWatcher writes the whole text to the database after every change. onDestroyView removes the
 * watcher so the old view no longer saves edits.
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
import com.lanvano.jxpowerword.bean.dao.Translate;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * des : 翻译
 */

public class PracticeTranslateFragment extends BaseFragment {

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_write)
    EditText etWrite;

    Translate translate;
    private Result result;
    private String code;

    public static PracticeTranslateFragment newInstance(int position, Translate translate,String code) {
        Bundle args = new Bundle();
        args.putInt("position",position);
        args.putSerializable("translate", translate);
        args.putString("code",code);

        PracticeTranslateFragment practiceWriteFragment = new PracticeTranslateFragment();
        practiceWriteFragment.setArguments(args);
        return practiceWriteFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_practice_write;
    }


    @Override
    protected void initViews() {
        Bundle args = getArguments();
        code=args.getString("code","0");
        int pos = args.getInt("position",0);
        tvNum.setText("第"+pos+"题. "+"翻译");
        translate = (Translate) args.getSerializable("translate");
        tvTitle.setText(translate.getContent());

        ResultDao dao=MyApplication.getDaoInstant().getResultDao();

        QueryBuilder<Result> queryBuilder=dao.queryBuilder();
        queryBuilder.where(
                ResultDao.Properties.ExercisesCode.eq(code),
                ResultDao.Properties.TopicCode.eq(translate.getPid()),
                ResultDao.Properties.TopicType.eq("T"),
                ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(getActivity(),"userId",""))
        );
        List<Result> list=queryBuilder.list();
        if(list!=null&&list.size()>0){
            result = list.get(0);
            String answer=result.getAnswer();
            // The box is filled before the watcher is added at the end, so restoring saved text
            // does not trigger a save.
            etWrite.setText(answer);
        }else{
            result = new Result();
            // A new row starts with an empty answer and a null map, and nothing is stored until
            // the first edit.
            result.setAnswer("");
            result.setExercisesCode(code);
            result.setAnswerMap(null);
            result.setTopicCode(translate.getPid());
            result.setTopicType("T");
            result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(),"userId","")));
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every keystroke, paste or deletion and saves the whole current text, e.g.
            // typing "hi" saves "h" and then "hi".
            @Override
            public void afterTextChanged(Editable s) {
                String editWrite = s.toString();
                result.setAnswer(editWrite);
                MyApplication.getDaoInstant().getResultDao().insertOrReplace(result);
            }
        };
        etWrite.addTextChangedListener(textWatcher);
    }

    /**
     * Kept in a field so onDestroyView can remove the same instance that was added.
     */
    TextWatcher textWatcher;

    @Override
    public void onDestroyView() {
        // The watcher is removed and cleared before the base class tears down the view, so the old
        // view stops writing rows.
        etWrite.removeTextChangedListener(textWatcher);
        textWatcher = null;
        super.onDestroyView();
    }

}
