/*
 * Shows one true-or-false practice question, restores the answer this user saved for it earlier
 * and saves each new pick. The question, its number and an exercise code arrive as arguments.
 * initViews looks up a stored Result of type "J" by exercise code, question pid and user id,
 * builds one RadioButton per option, and then listens for changes. result holds the loaded or
 * newly created answer record, and each pick is written back with insertOrReplace.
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
import com.lanvano.jxpowerword.bean.dao.Judge;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.List;

/**
 * des : 判断
 */
public class PracticeJudgeFragment extends BaseFragment {
    @BindView(R.id.tv_num)
    TextView num;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    private Result result;
    private Judge judge;

    public static PracticeJudgeFragment newInstance(int position, Judge judge, String code) {
        PracticeJudgeFragment fragment = new PracticeJudgeFragment();
        Bundle args = new Bundle();
        args.putInt("no", position);
        args.putString("code", code);
        args.putSerializable("judge", judge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_practice_single;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        // E.g. position 3 shows "第3题. 判断".
        num.setText("第" + bundle.getInt("no") + "题. " + "判断");
        // A missing code falls back to "0", and the same value is used for the lookup and for any
        // new record.
        final String code = bundle.getString("code", "0");
        judge = (Judge) bundle.getSerializable("judge");
        title.setText(judge.getContent());

        List<Result> results = MyApplication.getDaoInstant().getResultDao().queryBuilder().where(
                ResultDao.Properties.ExercisesCode.eq(code),
                ResultDao.Properties.TopicCode.eq(judge.getPid()),
                ResultDao.Properties.TopicType.eq("J"),
                ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(getActivity(), "userId", ""))).list();
        // If several records match, the first one is used.
        if (results.size() > 0) {
            result = results.get(0);
        }
        for (Option option : judge.getOptions()) {
            RadioButton button = new RadioButton(getActivity());
            button.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setBackgroundResource(R.drawable.radio);
            button.setTextColor(getResources().getColorStateList(R.color.radio_text));
            button.setText(option.getKey() + ". " + option.getVal());
            // Padding is in raw pixels, not dp.
            button.setPadding(16, 16, 16, 16);
            button.setButtonDrawable(null);
            radioGroup.addView(button);
            // The saved choice is restored before the change listener is attached below, so
            // restoring it does not write the answer back.
            button.setChecked(result != null && TextUtils.equals(option.getKey(), result.getAnswer()));
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position in the group is taken as the option index. This
                // holds as long as the group contains only the option buttons, added in option
                // order.
                int index = group.indexOfChild(group.findViewById(checkedId));
                // A negative index means no matching child, as when the selection is cleared;
                // nothing is saved then.
                if (index < 0) {
                    return;
                }
                // The record is created on the first pick only. Later picks reuse it and just
                // change the answer before it is written again.
                if (result == null) {
                    result = new Result();
                    result.setTopicType("J");
                    result.setExercisesCode(code);
                    result.setTopicCode(judge.getPid());
                    result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                }
                result.setAnswer(judge.getOptions().get(index).getKey());
                MyApplication.getDaoInstant().getResultDao().insertOrReplace(result);
            }
        });
    }
}
