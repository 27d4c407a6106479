/*
 * Shows one true/false exercise as a list of options loaded from the local database and records
 * the user's single choice. initData reads the topic and flags from the arguments and loads the
 * options matching the topic code and work code into list. The MultipleAdapter shares that list,
 * so color codes set on its items appear after notifyDataSetChanged. onActivityCreated turns any
 * saved answer into color codes, either marking the picked option or, when answers are shown,
 * grading every option. In answering mode, clicks replace the choice and save it.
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

public class ExerciseJFragment extends BaseFragment {
    /**
     * Shared with multipleAdapter. The fragment changes items in place rather than replacing the
     * list, so the adapter keeps seeing the same objects.
     */
    private List<EXOptions> list = new ArrayList<>();
    @BindView(R.id.recycleview) RecyclerView recycleview;
    @BindView(R.id.tv_num) TextView tvNum;
    @BindView(R.id.tv_title) TextView tvTitle;

    private EXTopic exTopic;
    private int numPostion = 0;
    private MultipleAdapter multipleAdapter;
    private LinearLayoutManager linearLayoutManager;
    private boolean isType = true;
    private boolean exShowAnswer = false;

    public static ExerciseJFragment newInstance(EXTopic bean, int numPostion, boolean isType, boolean exShowAnswer) {
        Bundle args = new Bundle();
        args.putSerializable("exerise", bean);
        args.putInt("postion", numPostion);
        args.putBoolean("ex_clickable", isType);
        args.putBoolean("ex_showanswer", exShowAnswer);
        ExerciseJFragment fragment = new ExerciseJFragment();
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
        // Options are matched on both topic code and work code. The order of the returned list is
        // the order shown.
        list.addAll(MyApplication.getDaoInstant().getEXOptionsDao().
                queryBuilder().where(EXOptionsDao.Properties.TopicCode.eq(exTopic.getTopicCode()),
                EXOptionsDao.Properties.Workcode.eq(exTopic.getWorkcode())).list());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        multipleAdapter = new MultipleAdapter(getContext(), list);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.setAdapter(multipleAdapter);
        // The zero-based numPostion is shown one-based.
        tvNum.setText("第" + (numPostion + 1) + "题" + " " + "判断题");
        tvTitle.setText(exTopic.getTopicText());

        // Fetches the saved answer for this user, topic and work. Only the first row is read
        // below.
        List<EXAnswer> exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao().
                queryBuilder().where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(), "userId", "-1")),
                EXAnswerDao.Properties.TopicCode.eq(exTopic.getTopicCode()), EXAnswerDao.Properties.WorkCode.eq(exTopic.getWorkcode())).list();

        // Both halves require exShowAnswer, so this branch runs whenever answers are shown,
        // whatever isType is.
        if ((!isType && exShowAnswer) || (isType && exShowAnswer)) {
            multipleAdapter.setCliclbe(true);
            // Grades each option by its getIsAnswer flag and by whether its key exactly equals the
            // saved answer. Flagged and picked gets "5", flagged only gets "4", picked only gets
            // "3", and neither gets "2". With saved "B" where B is flagged, B gets "5" and an
            // unflagged A gets "2".
            if (exAnswerList.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsAnswer()) {
                        if (list.get(i).getSelectKey().equals(exAnswerList.get(0).getAnswer())) {
                            list.get(i).setOptionColor("5");
                        } else {
                            list.get(i).setOptionColor("4");
                        }
                    } else {
                        if (list.get(i).getSelectKey().equals(exAnswerList.get(0).getAnswer())) {
                            list.get(i).setOptionColor("3");
                        } else {
                            list.get(i).setOptionColor("2");
                        }
                    }
                }
            } else {
                // With nothing saved no option counts as picked, so flagged options get "4" and
                // the rest get "2".
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsAnswer()) {
                        list.get(i).setOptionColor("4");
                    } else {
                        list.get(i).setOptionColor("2");
                    }
                }
            }

        } else {
            // In answering mode only the previously picked option is set to "1"; the other items
            // keep the color code they were loaded with.
            if (exAnswerList.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSelectKey().equals(exAnswerList.get(0).getAnswer())) {
                        list.get(i).setOptionColor("1");
                    }
                }
            }
        }

        // Must come after the color changes so the list redraws with them.
        multipleAdapter.notifyDataSetChanged();
        multipleAdapter.setOnItemClickListener(new MultipleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks change nothing unless the fragment is in answering mode.
                if (isType && !exShowAnswer) {
                    // Resetting every option to "2" before marking the clicked one keeps at most
                    // one option at "1", which makes the choice single.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setOptionColor("2");
                    }
                    list.get(position).setOptionColor("1");
                    multipleAdapter.notifyDataSetChanged();
                    // Queries again at click time so a row created by an earlier click is updated
                    // instead of duplicated. The stored answer is the clicked option's key.
                    List<EXAnswer> exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao().
                            queryBuilder().where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(), "userId", "-1")),
                            EXAnswerDao.Properties.TopicCode.eq(exTopic.getTopicCode()), EXAnswerDao.Properties.WorkCode.eq(exTopic.getWorkcode())).list();
                    if (exAnswerList.size() == 0) {
                        EXAnswer exAnswer = new EXAnswer();
                        exAnswer.setUserId((String) SharedPreferencesUtils.get(getContext(), "userId", "-1"));
                        exAnswer.setAnswer(list.get(position).getSelectKey());
                        exAnswer.setTopicCode(exTopic.getTopicCode());
                        exAnswer.setWorkCode(exTopic.getWorkcode());
                        exAnswer.setTopicType(exTopic.getTopicType());
                        MyApplication.getDaoInstant().getEXAnswerDao().insertOrReplace(exAnswer);
                    } else {
                        exAnswerList.get(0).setAnswer(list.get(position).getSelectKey());
                        MyApplication.getDaoInstant().getEXAnswerDao().update(exAnswerList.get(0));
                    }

                }

            }
        });


    }
}
