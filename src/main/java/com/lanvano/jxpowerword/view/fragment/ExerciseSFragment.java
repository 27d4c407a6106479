/*
 * Shows one single-choice question and saves the user's pick in the local database. initData
 * unpacks the arguments built by newInstance and loads the topic's options. onActivityCreated
 * attaches MultipleAdapter, looks up any saved answer for the current user and sets each option's
 * color code before the first draw. When the fragment is clickable and answers are hidden, a click
 * on an option saves or overwrites the single answer row. The adapter and the click handler share
 * the same option list, so color changes made to its items appear after notifyDataSetChanged.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.EXAnswer;
import com.lanvano.jxpowerword.bean.dao.EXOptions;
import com.lanvano.jxpowerword.bean.dao.EXTopic;
import com.lanvano.jxpowerword.dao.EXAnswerDao;
import com.lanvano.jxpowerword.dao.EXOptionsDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.MultipleAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选题
 */

public class ExerciseSFragment extends BaseFragment {


    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private LinearLayoutManager linearLayoutManager;
    private MultipleAdapter multipleAdapter;
    private List<EXOptions> list = new ArrayList<>();

    /**
     * Zero-based question index, shown to the user plus one, so 0 displays as question 1.
     */
    private int numPostion = 0;

    private boolean isType = true;
    private boolean exShowAnswer = false;

    private EXTopic exTopic;

    /**
     * Stores the topic and flags in the arguments Bundle under the keys initData reads back;
     * fragment arguments stay with the fragment when Android re-creates it, unlike constructor
     * parameters.
     */
    public static ExerciseSFragment newInstance(EXTopic bean, int numPostion, boolean isType, boolean exShowAnswer) {
        Bundle args = new Bundle();
        args.putSerializable("exerise", bean);
        args.putInt("postion", numPostion);
        args.putBoolean("ex_clickable", isType);
        args.putBoolean("ex_showanswer", exShowAnswer);
        ExerciseSFragment fragment = new ExerciseSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exercisessf;
    }

    @Override
    protected void initData() {
        numPostion = getArguments().getInt("postion");
        isType = getArguments().getBoolean("ex_clickable");
        exShowAnswer = getArguments().getBoolean("ex_showanswer");
        exTopic = (EXTopic) getArguments().getSerializable("exerise");
        // Options are filtered on both topic code and work code, so the same topic code under
        // another work code is not mixed in.
        list.addAll(MyApplication.getDaoInstant().getEXOptionsDao().queryBuilder().where(EXOptionsDao.Properties.TopicCode.eq(exTopic.getTopicCode()), EXOptionsDao.Properties.Workcode.eq(exTopic.getWorkcode())).list());

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        multipleAdapter = new MultipleAdapter(getContext(), list);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.setAdapter(multipleAdapter);

        tvNum.setText("第" + (numPostion + 1) + "题 单选题");
        tvTitle.setText(exTopic.getTopicText());

        // Answers are keyed by user, topic and work code, with "-1" passed as the fallback user
        // id; only the first row found is used below.
        List<EXAnswer> exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder().where(

                EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(), "userId", "-1")),
                EXAnswerDao.Properties.TopicCode.eq(exTopic.getTopicCode()),
                EXAnswerDao.Properties.WorkCode.eq(exTopic.getWorkcode())).list();

        // Both halves require exShowAnswer, so this branch runs whenever exShowAnswer is true,
        // whatever isType is.
        if ((!isType && exShowAnswer) || (isType && exShowAnswer)) {
            multipleAdapter.setCliclbe(true);
            /**
             * 绿色边框：0
             选中未答绿色：1
             错误蓝色：2
             错误答案红色：3
             正确红色：4
             正确案答绿色：5*/

            if (exAnswerList.size() > 0) {

                // With a saved answer, each option's code depends on whether it is correct and
                // whether it matches the saved key. Example: correct key C and saved key A give A
                // 3, C 4 and the rest 2; saved key C gives C 5 and the rest 2.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsAnswer()) {
                        if (list.get(i).getSelectKey().equals(exAnswerList.get(0).getAnswer())) {
                            list.get(i).setOptionColor("5");
                        }else{
                            list.get(i).setOptionColor("4");
                        }
                    } else {
                        if (list.get(i).getSelectKey().equals(exAnswerList.get(0).getAnswer())){
                            list.get(i).setOptionColor("3");
                        }else{
                            list.get(i).setOptionColor("2");
                        }

                    }
                }

            } else {
                // No saved answer: the correct option gets 4 and every other option 2.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsAnswer()) {
                        list.get(i).setOptionColor("4");
                    } else {
                        list.get(i).setOptionColor("2");
                    }
                }
            }
        } else {
            // Answers hidden: only the option matching the saved key is set to 1, and the other
            // options keep the color values they were loaded with.
            if (exAnswerList.size() > 0) {
                for (int i = 0; i < list.size(); i++) {

                    if (list.get(i).getSelectKey().equals(exAnswerList.get(0).getAnswer())) {
                        list.get(i).setOptionColor("1");
                    }
                }
            }
        }


        // The colors were changed on the items after the adapter was built, so the adapter must be
        // told to redraw.
        multipleAdapter.notifyDataSetChanged();
        multipleAdapter.setOnItemClickListener(new MultipleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks do nothing unless the fragment is clickable and answers are hidden, so
                // review mode cannot change the saved answer.
                if (isType && !exShowAnswer) {
                    // Every option is reset to 2 first, so only the newly picked option carries 1.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setOptionColor("2");
                    }
                    list.get(position).setOptionColor("1");
                    multipleAdapter.notifyDataSetChanged();

                    // The database is queried again on each click because an earlier click in this
                    // fragment may have inserted the row since onActivityCreated ran.
                    List<EXAnswer> exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder().where(
                            EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(), "userId", "-1")),
                            EXAnswerDao.Properties.TopicCode.eq(exTopic.getTopicCode()),
                            EXAnswerDao.Properties.WorkCode.eq(exTopic.getWorkcode())).list();

                    // On the first pick a row is inserted, and later picks update the first row
                    // found, so this handler writes one row per user, topic and work code.
                    if (exAnswerList.size() == 0) {
                        EXAnswer exAnswer = new EXAnswer();
                        exAnswer.setUserId((String) SharedPreferencesUtils.get(getContext(), "userId", "-1"));
                        exAnswer.setAnswer(list.get(position).getSelectKey());
                        exAnswer.setTopicCode(exTopic.getTopicCode());
                        exAnswer.setWorkCode(exTopic.getWorkcode());
                        exAnswer.setTopicType(exTopic.getTopicType());
                        MyApplication.getDaoInstant().getEXAnswerDao().insert(exAnswer);
                    } else {

                        exAnswerList.get(0).setAnswer(list.get(position).getSelectKey());
                        MyApplication.getDaoInstant().getEXAnswerDao().update(exAnswerList.get(0));
                    }
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
