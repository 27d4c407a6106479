/*
 * Shows a single-choice question as a RadioGroup built at runtime, one RadioButton per option, and
 * saves the chosen option key as a Result of type "S". The stored Result is looked up inside the
 * option loop, once per option. If nothing is stored, the result field stays null. The first
 * selection then builds and inserts the row, and later selections set the answer and call update.
 * The group listener maps the checked child back to its option by index.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.dao.Single;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * des : 单项选择
 */

public class PracticeSingleFragment extends BaseFragment {
    @BindView(R.id.tv_num)
    TextView num;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Null until a stored answer is found or the first selection is made; the listener uses this
     * to choose between insert and update.
     */
    private Result result;
    private String code;
    public static PracticeSingleFragment newInstance(int position,Single single,String code){
        PracticeSingleFragment singleFragment=new PracticeSingleFragment();
        Bundle args = new Bundle();
        // Stored under "no" rather than "position".
        args.putInt("no",position);
        args.putString("code",code);
        args.putSerializable("single",single);
        singleFragment.setArguments(args);
        return singleFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_practice_single;
    }

    /**
     * Set only when the "single" argument is a Single; the listener reads its options by index.
     */
    Single single;
    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        Bundle bundle=getArguments();
        int pos =bundle.getInt("no");
        num.setText("第"+pos+"题. "+"单选");
        code=bundle.getString("code","0");

        Serializable serializable=bundle.getSerializable("single");
        if(serializable!=null) {
            if (serializable instanceof Single) {
                single=(Single)serializable;
                title.setText(single.getContent());
                List<Option> list=single.getOptions();
                if(list!=null&&list.size()>0){
                    for (Option option:list) {
                        RadioButton mRadioButton=new RadioButton(getActivity());
                        // Each button fills the row width and uses the radio drawable as its
                        // background with the default circle removed, so only the background shows
                        // the checked state.
                        mRadioButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        mRadioButton.setBackgroundResource(R.drawable.radio);
                        mRadioButton.setTextColor(getResources().getColorStateList(R.color.radio_text));
                        // The label is the key, ". " and the value, e.g. key A and value apple
                        // give "A. apple".
                        String text=option.getKey()+". "+option.getVal();
                        mRadioButton.setText(text);
                        mRadioButton.setPadding(16, 16, 16, 16);
                        mRadioButton.setButtonDrawable(null);
                        radioGroup.addView(mRadioButton);

                        // The same query runs for every option and returns the same stored row
                        // each time.
                        ResultDao resultDao= MyApplication.getDaoInstant().getResultDao();
                        QueryBuilder<Result> queryBuilder=resultDao.queryBuilder();
                        queryBuilder.where(
                            ResultDao.Properties.ExercisesCode.eq(code),
                            ResultDao.Properties.TopicCode.eq(single.getPid()),
                            ResultDao.Properties.TopicType.eq("S"),
                            ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(getActivity(),"userId",""))
                        );
                        List<Result> results=queryBuilder.list();
                        if(results!=null&&results.size()>0){
                            result = results.get(0);
                            // Checks the button whose key equals the stored answer; the listener
                            // is not attached yet, so this restore does not trigger a save.
                            mRadioButton.setChecked(TextUtils.equals(option.getKey(),result.getAnswer()));
                        }
                    }
                }
            }
        }
        // Attached only after the buttons are built and restored, so the setChecked calls above
        // write nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Child index i matches the option index because buttons were added in option
                // order; the loop stops at the first checked button.
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton r=(RadioButton)radioGroup.getChildAt(i);
                    if(r.isChecked()){
                        String answer=single.getOptions().get(i).getKey();
                        // A non-null result is an existing row and is updated; otherwise a full
                        // row is built and inserted.
                        if(null!=result){
                            result.setAnswer(answer);
                            MyApplication.getDaoInstant().getResultDao().update(result);
                        }else{
                            result = new Result();
                            result.setAnswer(answer);
                            result.setTopicType("S");
                            result.setExercisesCode(code);
                            result.setTopicCode(single.getPid());
                            result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(),"userId","")));
                            MyApplication.getDaoInstant().getResultDao().insertOrReplace(result);
                        }
                        break;
                    }
                }
            }
        });

    }
}
