/*
 * Shows one question with several option rows. initData unpacks the arguments from newInstance and
 * loads the rows whose PnolCode equals the topic's nolCode within the same work code.
 * onActivityCreated fills the header and title, then passes those rows, both flags, the work code
 * and the topic type to TKOptionAdapter. The fragment itself reads and writes no answers.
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
import com.lanvano.jxpowerword.view.adapter.radapter.TKOptionAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 完全填空
 */
public class ExerciseTKFragment extends BaseFragment {


    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    private TKOptionAdapter topicOptionAdapter;
    private List<EXTopicOptions> exTopicOptions = new ArrayList<>();
    private int numPostion = 0;

    private boolean isType = true;
    private boolean exShowAnswer = false;

    private EXTopic exTopic;

    /**
     * Stores the topic and flags in the arguments Bundle under the keys initData reads, so they
     * survive the fragment being re-created.
     */
    public static ExerciseTKFragment newInstance(EXTopic bean, int numPostion, boolean isType, boolean exShowAnswer) {
        Bundle args = new Bundle();
        args.putSerializable("exerise", bean);
        args.putInt("postion", numPostion);
        args.putBoolean("ex_clickable", isType);
        args.putBoolean("ex_showanswer", exShowAnswer);
        ExerciseTKFragment fragment = new ExerciseTKFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exercise_tk;
    }

    @Override
    protected void initData() {
        numPostion = getArguments().getInt("postion");
        isType = getArguments().getBoolean("ex_clickable");
        exTopic = (EXTopic) getArguments().getSerializable("exerise");
        exShowAnswer= getArguments().getBoolean("ex_showanswer");
        // The query result replaces the list field, so the adapter gets this list rather than the
        // initial empty one.
        exTopicOptions = MyApplication.getDaoInstant().getEXTopicOptionsDao().queryBuilder().where(EXTopicOptionsDao.Properties.PnolCode.eq(exTopic.getNolCode()), EXTopicOptionsDao.Properties.Workcode.eq(exTopic.getWorkcode())).list();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The index is zero-based, so position 0 is shown as question 1.
        tvNum.setText("第" + (numPostion + 1) + "题 完型填空题");
        tvTitle.setText(exTopic.getTopicText());
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reads exTopic and exTopicOptions, so it depends on initData having run first.
        topicOptionAdapter = new TKOptionAdapter(getContext(),exTopicOptions,isType,exShowAnswer,exTopic.getWorkcode(),exTopic.getTopicType());
        recyclerView.setAdapter(topicOptionAdapter);

    }


}
