/*
 * Shows one listening question with its sub-questions and a voice button. initData unpacks the
 * arguments, registers the fragment on the default EventBus and loads sub-questions by nolCode and
 * work code. It then tags each sub-question with a view type and attaches TLTopicOptionAdapter;
 * because it uses recyclerView, the views must already be bound when it runs. Taps on the voice
 * icon alternate between posting a ReadET that starts playback and one that stops it, and the icon
 * animation follows. A matching StopET resets the toggle, and onDestroy undoes the EventBus
 * registration.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.EXTSelectTopic;
import com.lanvano.jxpowerword.bean.dao.EXTopic;
import com.lanvano.jxpowerword.bean.event.ReadET;
import com.lanvano.jxpowerword.bean.event.StopET;
import com.lanvano.jxpowerword.dao.EXTSelectTopicDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.TLTopicOptionAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseTLFragment extends BaseFragment {

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;


    private TLTopicOptionAdapter jxRecyclerViewAdapter;

    private int numPostion = 0;

    private boolean isType = true;
    private boolean exShowAnswer = false;


    private EXTopic exTopic;
    private List<EXTSelectTopic> extSelectTopicList = new ArrayList<>();

    public static ExerciseTLFragment newInstance(EXTopic bean, int numPostion, boolean isType, boolean exShowAnswer) {
        Bundle args = new Bundle();
        args.putSerializable("exerise", bean);
        args.putInt("postion", numPostion);
        args.putBoolean("ex_clickable", isType);
        args.putBoolean("ex_showanswer", exShowAnswer);
        ExerciseTLFragment fragment = new ExerciseTLFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exercise_tl;
    }

    @Override
    protected void initData() {
        numPostion = getArguments().getInt("postion");
        isType = getArguments().getBoolean("ex_clickable");
        exShowAnswer = getArguments().getBoolean("ex_showanswer");
        exTopic = (EXTopic) getArguments().getSerializable("exerise");
        // The field initializer for playUrl runs before this line, so this value is the one clicks
        // see; a null or empty path makes taps on the icon do nothing.
        playUrl = exTopic.getVoice();
        EventBus.getDefault().register(this);

        // Without a nolCode nothing is queried and no adapter is attached, so the list area stays
        // empty.
        if (exTopic.getNolCode() != null) {
            extSelectTopicList = MyApplication.getDaoInstant().getEXTSelectTopicDao().queryBuilder()
                    .where(EXTSelectTopicDao.Properties.PnolCode.eq(exTopic.getNolCode()),
                            EXTSelectTopicDao.Properties.WorkCode.eq(exTopic.getWorkcode()))
                    .list();

            // Types are compared with the constant first, so a null sub-topic type does not throw
            // and falls to type 2 like any unrecognized value.
            for (int i = 0; i < extSelectTopicList.size(); i++) {
                if ("L-W".equals(extSelectTopicList.get(i).getSubTopicType())) {
                    extSelectTopicList.get(i).setType(0);
                } else if ("L-Z".equals(extSelectTopicList.get(i).getSubTopicType())) {
                    extSelectTopicList.get(i).setType(1);
                } else {
                    extSelectTopicList.get(i).setType(2);
                }
            }


            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            jxRecyclerViewAdapter = new TLTopicOptionAdapter(getContext(), isType, exShowAnswer, exTopic.getWorkcode(), exTopic.getTopicType());
            recyclerView.setAdapter(jxRecyclerViewAdapter);
            jxRecyclerViewAdapter.setOnClickListener(null);
            jxRecyclerViewAdapter.setOnLongClickListener(null);
            jxRecyclerViewAdapter.setItems(extSelectTopicList);

        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the header is set here, because initData has already built the list.
        tvNum.setText("第" + (numPostion + 1) + "题 听力题");


    }

    private AnimationDrawable animationDrawable;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    private String playUrl = "";
    /**
     * True means the next tap starts playback; every tap with a non-empty playUrl flips it.
     */
    private boolean isPlay = true;

    @OnClick({R.id.img_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_voice:
                if (!TextUtils.isEmpty(playUrl)) {

                    if (isPlay) {
                        // The icon's background must be an AnimationDrawable. Calling stop before
                        // start makes the animation restart from its first frame, because start
                        // has no effect while the animation is running.
                        animationDrawable = (AnimationDrawable) imgVoice.getBackground();
                        animationDrawable.stop();
                        animationDrawable.start();
                        // The URL is the "downUrl" preference, empty by default, followed by the
                        // topic's voice path; the event carries numPostion, the same value getStop
                        // compares.
                        EventBus.getDefault().post(new ReadET(numPostion, true, SharedPreferencesUtils.get(getContext(), "downUrl", "") + playUrl));
                    } else {
                        // animationDrawable is non-null here because this branch runs only after a
                        // start tap has assigned it.
                        EventBus.getDefault().post(new ReadET(numPostion, false, ""));
                        animationDrawable.stop();
                    }
                    isPlay = !isPlay;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStop(StopET et) {
        // Only a StopET whose flag is true and whose position equals this question's index is
        // handled; all others are ignored.
        if (et.isABoolean() && et.getPostion() == numPostion) {
            // Null until the first start tap; in that case nothing is playing and isPlay is still
            // true.
            if (animationDrawable != null) {
                isPlay = true;
                animationDrawable.stop();
            }
        }
    }


}
