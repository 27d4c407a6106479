/*
 * Shows the Judge questions of one exercise, lets the user page through them, scores the stored
 * answers and submits the score. initView reads the title and exercise code from the intent,
 * starts the timer and requests the exercise's topic codes. The success callback loads matching
 * Judge rows from the local database, creates blank Result rows on a first visit and enables the
 * submit action. uploadScore checks those Result rows against each question's options and posts
 * the totals. Unless a submission succeeded, onDestroy deletes this user's stored answers for the
 * exercise and its practice preference entry.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.NolInfoBean;
import com.lanvano.jxpowerword.bean.dao.Judge;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.event.RefreshEvent;
import com.lanvano.jxpowerword.dao.DaoSession;
import com.lanvano.jxpowerword.dao.JudgeDao;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.PracticeJudgePagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class PracticeJudgeActivity extends BaseActivity {


    /**
     * Starts empty and is filled only in the initData success callback, so it stays empty until
     * that response arrives.
     */
    List<Judge> judges;


    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    PracticeJudgePagerAdapter adapter;
    /**
     * Exercise code from the intent; it keys both server requests, the stored Result rows and the
     * practice preference entry removed in onDestroy.
     */
    String code;
    /**
     * Set when the view is built; uploadScore sends the milliseconds elapsed since then as the
     * duration.
     */
    long startTime;
    private DaoSession daoInstant;
    boolean isUpload = false;
    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;

    @Override
    public int initLayout() {
        return R.layout.activity_practice_judge;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle(getIntent().getStringExtra("name"));
        judges = new ArrayList<>();
        code = getIntent().getStringExtra("code");
        daoInstant = MyApplication.getDaoInstant();
        // The questions are added to judges in the request's success callback, which then calls
        // notifyDataSetChanged on the adapter created below.
        initData(code);
        adapter = new PracticeJudgePagerAdapter(getSupportFragmentManager(), judges, code);
        viewPager.setAdapter(adapter);
        startTime = System.currentTimeMillis();

    }

    @Override
    public void initListener() {

    }

    /**
     * Scores the stored answers and posts them with the elapsed time. Example: three questions
     * each scored "2", two answered with the key of a correct option and one unanswered give
     * rightCount 2, score 4, errorCount 1 and precisionRate "66.67".
     */
    private void uploadScore() {
        shwoDialog(2, "loading...");
        // Measured when submit is tapped, not when the last answer was given.
        long time = System.currentTimeMillis() - startTime;
        ResultDao resultDao = daoInstant.getResultDao();
        QueryBuilder<Result> resultQueryBuilder = resultDao.queryBuilder();
        // Reads only this user's rows of type J for this exercise, the same filter used when the
        // rows are created and deleted.
        resultQueryBuilder.where(ResultDao.Properties.ExercisesCode.eq(code), ResultDao.Properties.TopicType.eq("J"), ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this,"userId","")));
        List<Result> results = resultQueryBuilder.list();
        int rightCount = 0;
        int total = judges.size();
        int score = 0;
        int resultsCount = results.size();
        // An answer counts as right when it matches the key of an option marked correct
        for (int i = 0; i < total; i++) {
            Judge choice = judges.get(i);
            for (int j = 0; j < resultsCount; j++) {
                Result result = results.get(j);
                if (TextUtils.equals(result.getTopicCode(), choice.getPid())) {
                    String answer = result.getAnswer();
                    List<Option> options = choice.getOptions();
                    for (int k = 0; k < options.size(); k++) {
                        Option option = options.get(k);
                        if (option.getAnswer() && TextUtils.equals(option.getKey(), answer)) {
                            rightCount++;
                            // Each question's score is held as text and parsed here; the total
                            // adds only the scores of right answers.
                            score = score + Integer.parseInt(choice.getScore());
                            break;
                        }
                    }

                    // Stops at the first Result for this question, right or not; a question with
                    // no matching Result or a non-matching answer counts as wrong.
                    break;
                }
            }
        }
        // Unanswered questions land in the wrong count because only right answers were counted.
        int wrongCount = total - rightCount;
        HttpBuilder httpBuilder = new HttpBuilder("api/student/shubmitExercisesScoreInfo", getApplicationContext());
        // precisionRate is formatted with a fixed locale so the decimal point does not follow the
        // device setting; 7 right out of 10 gives "70.00".
        httpBuilder.params("duration", String.valueOf(time)).params("exercisesCode", code).params("topicType", "J").params("subTopicType", "N").
                params("rightCount", String.valueOf(rightCount)).params("errorCount", String.valueOf(wrongCount)).params("exercisesScore", String.valueOf(score)).params("precisionRate", String.format(Locale.CHINA, "%.2f", rightCount * 100d / total)).
                params("token", (String) SharedPreferencesUtils.get(context, "token", "-1")).params("version", VersionUtils.getServerSQLVersionNameFromAPP(this)).
                params("studentNo", String.valueOf(SharedPreferencesUtils.get(this, "studentNo", "0"))).
                params("userId", String.valueOf(SharedPreferencesUtils.get(this, "userId", "0"))).params("classCode", String.valueOf(SharedPreferencesUtils.get(this, "classCode", "0"))).
                params("exercisesTotal", String.valueOf(total)).
                tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String data, String msg) {
                        // Inside this callback code is the response status and shadows the
                        // exercise code field.
                        dismissDialog();
                        if (code == 200) {
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new RefreshEvent(true, "practice"));
                            isUpload = true;
                            // Clearing isAllowDelete keeps the submitted answers when finish leads
                            // to onDestroy.
                            isAllowDelete = false;
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                dismissDialog();
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        })
                .post();

    }

    @OnClick(R.id.pre)
    public void onPreClicked() {
        // On the first page it only shows a toast; passing false jumps to the page without scroll
        // animation.
        if (viewPager.getCurrentItem() <= 0) {
            Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        }
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        // Compares with the adapter's page count, so on the last page it shows a toast instead of
        // moving past the end.
        if (viewPager.getCurrentItem() + 1 >= viewPager.getAdapter().getCount()) {
            Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
        }
    }

    private void initData(final String exerciseCode) {
        // Sends the app's database version and the exercise code; the response lists this
        // exercise's topic codes.
        Map<String, String> map = new HashMap<>();
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(this));
        map.put("exercisesCode", exerciseCode);
        HttpBuilder httpBuilder = new HttpBuilder("api/student/getNolInfo", getApplicationContext());
        httpBuilder.tag(this).params(map).success(new Success() {
            @Override
            public void Success(int code, String data, String msg) {
                // A response with any other status leaves the list empty and shows nothing.
                if (code == 200) {
                    List<NolInfoBean> info = GsonUtil.jsonArrayToList(data, new ArrayList<NolInfoBean>(), NolInfoBean.class);
                    ArrayList<String> strings = new ArrayList<>();
                    for (NolInfoBean item : info) {
                        String topicCode = item.getTopicCode();
                        // Entries without a topic code are skipped so they do not enter the IN
                        // query.
                        if (!TextUtils.isEmpty(topicCode)) {
                            strings.add(topicCode);
                        }

                    }
                    JudgeDao judgeDao = daoInstant.getJudgeDao();
                    QueryBuilder<Judge> builder = judgeDao.queryBuilder();
                    builder.where(JudgeDao.Properties.Pid.in(strings));
                    // Questions come from the local database, so a topic code with no local Judge
                    // row is left out.
                    judges.addAll(builder.list());
                    if (judges != null && judges.size() > 0) {
                        // The submit action is offered only when at least one question was found.
                        setReightText("提交");
                        clickReightText(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uploadScore();
                            }
                        });
                        ResultDao resultDao = daoInstant.getResultDao();
                        QueryBuilder<Result> resultQueryBuilder = resultDao.queryBuilder();
                        resultQueryBuilder.where(ResultDao.Properties.ExercisesCode.eq(exerciseCode), ResultDao.Properties.TopicType.eq("J"), ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context, "userId", ""))));
                        List<Result> results = resultQueryBuilder.list();
                        // First visit: create an empty answer record for each question
                        if (results == null || results.size() <= 0) {
                            List<Result> newResults = new ArrayList<Result>();
                            for (Judge judge : judges) {
                                Result result = new Result();
                                result.setExercisesCode(exerciseCode);
                                result.setTopicCode(judge.getPid());
                                result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
                                result.setTopicType("J");
                                newResults.add(result);
                            }
                            // All blank rows are inserted in one transaction; when rows already
                            // exist they are reused and none are added.
                            resultDao.insertOrReplaceInTx(newResults);
                        }
                    } else {
                        CustomToast.showToast(context, "暂无题目");
                    }
                    // The navigation buttons are made visible only when there is more than one
                    // page, so a single question shows neither.
                    adapter.notifyDataSetChanged();
                    if (adapter.getCount() > 1) {
                        pre.setVisibility(View.VISIBLE);
                        next.setVisibility(View.VISIBLE);
                    }

                }
            }
        }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                // A failed request only shows the message; the question list stays empty.
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        })
                .post();

    }

    /**
     * True until a submission succeeds; onDestroy reads it to decide whether stored answers are
     * discarded.
     */
    private boolean isAllowDelete = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Discard stored answers unless they were submitted, or the screen is only being recreated
        if (isAllowDelete && !isChangingConfigurations()) {
            DaoSession instant = MyApplication.getDaoInstant();
            ResultDao dao = instant.getResultDao();
            // Matches this user's judge answers for this exercise code only.
            QueryBuilder<Result> resultQueryBuilder = dao.queryBuilder().where(ResultDao.Properties.ExercisesCode.eq(code), ResultDao.Properties.TopicType.eq("J"), ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(this, "userId", ""))));
            List<Result> list = resultQueryBuilder.list();
            // All matching rows are deleted in one transaction.
            dao.deleteInTx(list);

            // Also removes this exercise's entry from the practice preferences file, keyed by the
            // exercise code.
            getSharedPreferences("practice", MODE_PRIVATE).edit().remove(code).apply();
        }

    }
}
