/*
 * Steps the student through the exercise topics stored locally for one work code, shown as
 * ViewPager pages moved with previous and next buttons, with countNum tracking the current index.
 * In answering mode (ex_type true, ex_showanswer false), pressing next past the last topic reads
 * the saved answers from the local database. After confirmation it posts them as JSON to the
 * submit endpoint, then closes and broadcasts a WorkListET. Audio playback is started and stopped
 * by ReadET events. StopET events tell the page at postion to end its playing state when playback
 * ends or the page changes.
 */
package com.lanvano.jxpowerword.view.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.EXAnswer;
import com.lanvano.jxpowerword.bean.dao.EXTopic;
import com.lanvano.jxpowerword.bean.event.ReadET;
import com.lanvano.jxpowerword.bean.event.StopET;
import com.lanvano.jxpowerword.bean.event.WorkListET;
import com.lanvano.jxpowerword.dao.EXAnswerDao;
import com.lanvano.jxpowerword.dao.EXTopicDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.PlayerUtils;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.ExerciseStateViewPagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.view.dialog.PostWorkDialog;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业，试卷阅读，练习，答对题
 */
public class ExercisesActivity extends BaseActivity implements PlayerUtils.StopAnimation {

    private PlayerUtils playerUtils;
    @BindView(R.id.pre_page)
    Button prePage;
    @BindView(R.id.next_page)
    Button nextPage;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    /**
     * Answering mode holds when exType is true and exShowAnswer is false; only then does the last
     * next press offer submission and the button read 提交.
     */
    private boolean exType = true;
    private boolean exShowAnswer = false;
    private String workId = "";
    private String workCode = "";
    /**
     * Current page index, from 0 up to beanList.size(); the value equal to the size is reached
     * only by pressing next on the last topic and is the trigger for submission, not a real page.
     */
    private int countNum = 0;
    private List<EXTopic> beanList = new ArrayList<>();
    ExerciseStateViewPagerAdapter viewPagerAdapter;
    private PostWorkDialog postWorkDialog;
    /**
     * Re-queried on each submit attempt; the dialog listener reads this field when confirmed, so
     * it sends the latest result even though the listener is built only once.
     */
    private List<EXAnswer> exAnswerList;

    @Override
    public int initLayout() {
        return R.layout.activity_exercises;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle(getIntent().getStringExtra("ex_title"));
        exType = getIntent().getBooleanExtra("ex_type", true);
        exShowAnswer = getIntent().getBooleanExtra("ex_showanswer", false);
        workId = getIntent().getStringExtra("work_id");
        workCode = getIntent().getStringExtra("ex_workcode");
        // detachAll clears greenDAO's cached entities, so the query below returns rows as stored
        // in the database rather than earlier in-memory copies.
        MyApplication.getDaoInstant().getEXTopicDao().detachAll();
        MyApplication.getDaoInstant().getEXTopicOptionsDao().detachAll();
        beanList = MyApplication.getDaoInstant().getEXTopicDao().queryBuilder().where(EXTopicDao.Properties.Workcode.eq(getIntent().getStringExtra("ex_workcode"))).list();
        if (beanList.size() == 0) {
            CustomToast.showToast(context, "无法找到该练习");
            finish();
        }
        // The adapter reads the mode flags again from the same extras, so it sees the same values
        // as exType and exShowAnswer.
        viewPagerAdapter = new ExerciseStateViewPagerAdapter(getSupportFragmentManager(), beanList, getIntent().getBooleanExtra("ex_type", true), getIntent().getBooleanExtra("ex_showanswer", false));
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);
        EventBus.getDefault().register(this);
        // With a single topic the first page is also the last, so the submit label is set up
        // front; the next handler only relabels when moving onto the last page.
        if (beanList.size() == 1 && exType && !exShowAnswer) {
            nextPage.setText("提交");
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.pre_page, R.id.next_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_page:
                // Any playing audio is stopped and the page at postion is told to reset before the
                // page changes.
                if (playerUtils != null) {
                    playerUtils.stop();
                }
                EventBus.getDefault().post(new StopET(postion, true));
                // The page is set to countNum - 1 before countNum is lowered; on the first page
                // this asks for -1, which ViewPager clamps to 0, and countNum stays 0.
                viewPager.setCurrentItem(countNum - 1, false);
                if (countNum > 0) {
                    countNum--;
                    // Stepping back always restores the normal label, even if it had read 提交.
                    nextPage.setText("下一题");
                }
                break;
            case R.id.next_page:
                if (playerUtils != null) {
                    playerUtils.stop();
                }
                EventBus.getDefault().post(new StopET(postion, true));
                // Example with three topics: presses move countNum 0 to 1 to 2, and reaching 2
                // shows the toast and relabels the button. A third press sets countNum to 3, which
                // ViewPager clamps to the last page, and in answering mode opens the submit
                // dialog. Outside answering mode countNum stops at 3 and further presses change
                // nothing.
                if (countNum < beanList.size()) {
                    countNum++;
                    viewPager.setCurrentItem(countNum, false);
                }
                if ((countNum + 1) == beanList.size()) {
                    CustomToast.showToast(this, "这是最后一道题");
                    if (exType && !exShowAnswer) {
                        nextPage.setText("提交");
                    }
                }
                if (countNum == beanList.size() && exType && !exShowAnswer) {//提交数据
                    MyApplication.getDaoInstant().getEXAnswerDao().detachAll();
                    // Answers are filtered by the stored userId and this work code; detachAll
                    // first drops cached entities so answers saved by the pages are read fresh.
                    exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder().where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(context, "userId", "-1")), EXAnswerDao.Properties.WorkCode.eq(workCode)).list();
                    // The dialog and its listener are built on the first submit attempt and reused
                    // on later presses.
                    if (postWorkDialog == null) {
                        postWorkDialog = new PostWorkDialog(context, "是否提交作业\n(Ps:请检查是否已完成所有题目)", 0);
                        postWorkDialog.setOnItemClickListener(new PostWorkDialog.OnItemClickListener() {
                            @Override
                            public void onCancel(View view, int position) {
                                postWorkDialog.dismiss();
                            }

                            @Override
                            public void onSure(View view, int position) {
                                postWorkDialog.dismiss();
                                postData(GsonUtil.GsonString(exAnswerList));
                            }
                        });
                    }
                    postWorkDialog.showDialog();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (playerUtils != null) {
            playerUtils.stop();
        }
    }

    /**
     * Position reported by the last ReadET; every StopET this activity sends carries it.
     */
    int postion = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRead(ReadET readET) {
        postion = readET.getPostion();
        // A true flag starts a new player for the event's content URL, with this activity as the
        // StopAnimation callback; a false flag stops the current player.
        if (readET.isABoolean()) {
            playerUtils = new PlayerUtils(ExercisesActivity.this);
            playerUtils.playUrl(readET.getContant(), this);
        } else {
            playerUtils.stop();
        }
    }

    @Override
    public void stopAnimation() {
        // Callback handed to playUrl; it forwards to the page at postion through a StopET.
        EventBus.getDefault().post(new StopET(postion, true));
    }

    public void postData(String answer) {
        shwoDialog(2, "提交数据中");
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("workCode", workCode);
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        // selectData carries the whole answer list as one JSON string built by GsonUtil.
        map.put("selectData", answer);

        new HttpBuilder("api/student/shumitWorkAByWorkId", context).params(map).tag(this).success(new Success() {
            @Override
            public void Success(int code, String model, String message) {
                dismissDialog();
                CustomToast.showToast(context, "作业提交成功");
                // finish() does not end this method, so the event below is still posted; it
                // carries type 1, and DeliveryWorkActivity's subscriber reloads only on type 2.
                finish();
                EventBus.getDefault().post(new WorkListET(true, 1));
            }
        }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                // On failure the screen stays open with countNum at the end, so pressing next
                // again reopens the dialog and allows a retry.
                CustomToast.showToast(context, msg);
                dismissDialog();
            }
        }).post();
    }
}
