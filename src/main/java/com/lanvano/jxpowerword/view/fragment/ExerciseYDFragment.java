/*
 * Shows one reading-comprehension question. newInstance packs the topic, its zero-based position
 * and two display flags into the arguments. initData reads them back and loads the topic's options
 * from the local database. onActivityCreated then fills the header and title and hands the
 * options, both flags, the work code and the topic type to a TopicOptionAdapter shown in a
 * vertical list.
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

public class ExerciseYDFragment extends BaseFragment {

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    private TopicOptionAdapter topicOptionAdapter;
    private List<EXTopicOptions> exTopicOptions=new ArrayList<>();
    private EXTopic exTopic;
    private int numPostion=0;
    private boolean isType=true;
    private boolean exShowAnswer=false;

    public static ExerciseYDFragment newInstance(EXTopic bean, int numPostion, boolean isType, boolean exShowAnswer) {

        Bundle args = new Bundle();
        // The keys "exerise", "postion", "ex_clickable" and "ex_showanswer" must match the ones
        // read in initData exactly, spelling included; renaming only one side leaves the value at
        // its default.
        args.putSerializable("exerise", bean);
        args.putInt("postion", numPostion);
        args.putBoolean("ex_clickable", isType);
        args.putBoolean("ex_showanswer", exShowAnswer);
        ExerciseYDFragment fragment = new ExerciseYDFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exercise_tk;
    }

    @Override
    protected void initData() {
        numPostion=getArguments().getInt("postion");
        isType=getArguments().getBoolean("ex_clickable");
        exShowAnswer=getArguments().getBoolean("ex_showanswer");
        exTopic=(EXTopic)getArguments().getSerializable("exerise");
        // An option belongs to this topic when its PnolCode equals the topic's NolCode and its
        // Workcode equals the topic's Workcode; no match gives an empty list and so an empty
        // option list on screen.
        exTopicOptions= MyApplication.getDaoInstant().getEXTopicOptionsDao().queryBuilder().
               where(EXTopicOptionsDao.Properties.PnolCode.eq(exTopic.getNolCode()),EXTopicOptionsDao.Properties.Workcode.eq(exTopic.getWorkcode())).list();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // numPostion is zero-based, so position 0 shows as question 1. This method relies on
        // initData having already set exTopic, numPostion and the option list.
        tvNum.setText("第"+(numPostion+1)+"题 阅读题");
        tvTitle.setText(exTopic.getTopicText());
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        topicOptionAdapter = new TopicOptionAdapter(getContext(), exTopicOptions,isType,exShowAnswer,exTopic.getWorkcode(),exTopic.getTopicType());
        recyclerView.setAdapter(topicOptionAdapter);
    }
}
