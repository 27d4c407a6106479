/*
 * Shows one multiple-choice exercise whose options come from the local database and lets the user
 * toggle any number of them. The picks are saved as one comma-joined string of option keys.
 * initData reads the arguments and loads the options for the topic code and work code into list,
 * which MultipleAdapter shares. onActivityCreated turns the saved string into color codes, grading
 * each option when answers are shown. In answering mode each click toggles an option, rebuilds the
 * string from all options at code "1" and writes it to the user's answer row.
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

public class ExerciseMFragment extends BaseFragment {
    /**
     * Shared with multipleAdapter. An item's color code "1" is also the selection state that the
     * click handler reads back when it builds the answer.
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
    /**
     * Rebuilt from scratch on each click, so it never carries picks over from an earlier click.
     */
    private String anwserString = "";

    public static ExerciseMFragment newInstance(EXTopic bean, int numPostion, boolean isType, boolean exShowAnswer) {
        Bundle args = new Bundle();
        args.putSerializable("exerise", bean);
        args.putInt("postion", numPostion);
        args.putBoolean("ex_clickable", isType);
        args.putBoolean("ex_showanswer", exShowAnswer);
        ExerciseMFragment fragment = new ExerciseMFragment();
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

        // Load order decides the order of keys in the saved string, since the click handler walks
        // list from front to back.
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
        tvNum.setText("第" + (numPostion + 1) + "题" + " " + "多选题");
        tvTitle.setText(exTopic.getTopicText());
        // Only the first matching row for this user, topic and work is read.
        List<EXAnswer> exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao().
                queryBuilder().where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(), "userId", "-1")),
                EXAnswerDao.Properties.TopicCode.eq(exTopic.getTopicCode()), EXAnswerDao.Properties.WorkCode.eq(exTopic.getWorkcode())).list();

        // Both halves require exShowAnswer, so this branch runs whenever answers are shown,
        // whatever isType is.
        if ((!isType && exShowAnswer) || (isType && exShowAnswer)) {
            // 显示结果时按对错给选项着色
            multipleAdapter.setCliclbe(true);
            // An option counts as picked when its key occurs anywhere in the comma-joined
            // answer. For example, saved "A,B" gives "5" to a correct A and "3" to a wrong B.
            if (exAnswerList.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsAnswer()) {
                        if (exAnswerList.get(0).getAnswer().contains(list.get(i).getSelectKey())) {
                            list.get(i).setOptionColor("5");
                        } else {
                            list.get(i).setOptionColor("4");
                        }
                    } else {
                        if (exAnswerList.get(0).getAnswer().contains(list.get(i).getSelectKey())) {
                            list.get(i).setOptionColor("3");
                        } else {
                            list.get(i).setOptionColor("2");
                        }
                    }
                }
            } else {
                // With nothing saved no key is picked, so flagged options get "4" and the rest get
                // "2".
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsAnswer()) {
                        list.get(i).setOptionColor("4");
                    } else {
                        list.get(i).setOptionColor("2");
                    }
                }
            }
        } else {
            // 标记已选中的选项
            if (exAnswerList.size() > 0) {
                // The same substring test as above decides which options start at "1"; the others
                // keep their loaded color code.
                for (int i = 0; i < list.size(); i++) {
                    if (exAnswerList.get(0).getAnswer().contains(list.get(i).getSelectKey())) {
                        list.get(i).setOptionColor("1");
                    }
                }
            }
        }
        multipleAdapter.notifyDataSetChanged();
        multipleAdapter.setOnItemClickListener(new MultipleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isType && !exShowAnswer) {
                    // Toggles only the clicked option between "1" and "2". Unlike the
                    // single-choice fragment, the other options keep their state.
                    if ("1".equals(list.get(position).getOptionColor())) {
                        list.get(position).setOptionColor("2");
                    } else {
                        list.get(position).setOptionColor("1");
                    }
                    multipleAdapter.notifyDataSetChanged();
                    //添加答案
                    anwserString = "";
                    // Collects the key of every option at "1" in list order, each followed by a
                    // comma. Picks A and C give "A,C,", which is trimmed below to "A,C".
                    for (EXOptions exOptions : list) {
                        if ("1".equals(exOptions.getOptionColor())) {
                            anwserString = anwserString + exOptions.getSelectKey() + ",";
                        }
                    }
                    // The length check covers the case where nothing is picked: the empty string
                    // is then saved as is, with no comma to trim.
                    if (anwserString.length() > 0) {
                        anwserString = anwserString.substring(0, anwserString.length() - 1);
                    }
                    // Because it queries on each click, the first pick inserts a row and later
                    // toggles update it. Deselecting everything leaves a row holding an empty
                    // answer.
                    List<EXAnswer> exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao().
                            queryBuilder().where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(), "userId", "-1")),
                            EXAnswerDao.Properties.TopicCode.eq(exTopic.getTopicCode()), EXAnswerDao.Properties.WorkCode.eq(exTopic.getWorkcode())).list();
                    if (exAnswerList.size() == 0) {
                        EXAnswer exAnswer = new EXAnswer();
                        exAnswer.setUserId((String) SharedPreferencesUtils.get(getContext(), "userId", "-1"));
                        exAnswer.setAnswer(anwserString);
                        exAnswer.setTopicCode(exTopic.getTopicCode());
                        exAnswer.setWorkCode(exTopic.getWorkcode());
                        exAnswer.setTopicType(exTopic.getTopicType());
                        MyApplication.getDaoInstant().getEXAnswerDao().insert(exAnswer);
                    } else {
                        exAnswerList.get(0).setAnswer(anwserString);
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
