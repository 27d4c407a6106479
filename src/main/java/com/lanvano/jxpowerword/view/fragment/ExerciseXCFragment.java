/*
 * Shows one question with several option rows and reuses the layout of ExerciseTKFragment.
 * initData unpacks the arguments and loads the rows whose PnolCode equals the topic's nolCode
 * within the same work code. onActivityCreated sets the header and title, then passes the rows,
 * both flags, the work code and the topic type to TopicOptionAdapter. It differs from
 * ExerciseTKFragment only in header text and adapter class, and it reads and writes no answers
 * itself.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.EXTopic;
import com.lanvano.jxpowerword.bean.dao.EXTopicOptions;
import com.lanvano.jxpowerword.dao.EXTopicOptionsDao;
import com.lanvano.jxpowerword.view.adapter.radapter.TopicOptionAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ExerciseXCFragment extends BaseFragment {

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    private TopicOptionAdapter topicOptionAdapter;
    private List<EXTopicOptions> exTopicOptions = new ArrayList<>();
    private int numPostion = 0;

    private boolean isType = true;
    private boolean exShowAnswer = false;

    private EXTopic exTopic;

    /**
     * Stores the topic and flags in the arguments Bundle under the keys initData reads, so they
     * survive re-creation of the fragment.
     */
    public static ExerciseXCFragment newInstance(EXTopic bean, int numPostion, boolean isType, boolean exShowAnswer) {
        Bundle args = new Bundle();
        args.putSerializable("exerise", bean);
        args.putInt("postion", numPostion);
        args.putBoolean("ex_clickable", isType);
        args.putBoolean("ex_showanswer", exShowAnswer);
        ExerciseXCFragment fragment = new ExerciseXCFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // This is the same layout resource as ExerciseTKFragment, so the bound ids tv_num,
        // tv_title and recycleview must exist in it.
        return R.layout.layout_exercise_tk;
    }

    @Override
    protected void initData() {
        numPostion = getArguments().getInt("postion");
        isType = getArguments().getBoolean("ex_clickable");
        exTopic = (EXTopic) getArguments().getSerializable("exerise");
        exShowAnswer= getArguments().getBoolean("ex_showanswer");
        // The query result replaces the list field, so the adapter gets the loaded rows, not the
        // initial empty list.
        exTopicOptions = MyApplication.getDaoInstant().getEXTopicOptionsDao().queryBuilder().where(EXTopicOptionsDao.Properties.PnolCode.eq(exTopic.getNolCode()), EXTopicOptionsDao.Properties.Workcode.eq(exTopic.getWorkcode())).list();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The index is zero-based, so position 0 is shown as question 1.
        tvNum.setText("第" + (numPostion + 1) + "题 选择填空题");
        tvTitle.setText(exTopic.getTopicText());
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reads exTopic and exTopicOptions, so it depends on initData having run first.
        topicOptionAdapter = new TopicOptionAdapter(getContext(),exTopicOptions,isType,exShowAnswer,exTopic.getWorkcode(),exTopic.getTopicType());
        recyclerView.setAdapter(topicOptionAdapter);
    }
}
