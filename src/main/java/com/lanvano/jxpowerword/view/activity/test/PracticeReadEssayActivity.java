/*
 * Shows one reading-comprehension practice set, chosen by an exercise code. It asks the server for
 * the set's topic codes, loads the matching Read passages from the local database into a paged
 * view, and creates one empty Result row per passage for the current user. The submit action
 * grades the answer maps of those Result rows against each option's answer flag. It then posts the
 * counts, score and duration. Unless that post succeeds, leaving the screen deletes the user's
 * Results for the code, so an abandoned attempt is not kept.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.content.SharedPreferences;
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
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Read;
import com.lanvano.jxpowerword.bean.dao.ReadOption;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.event.RefreshEvent;
import com.lanvano.jxpowerword.dao.DaoSession;
import com.lanvano.jxpowerword.dao.ReadDao;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.ReadEssayPagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class PracticeReadEssayActivity extends BaseActivity {

    /**
     * Passages for this exercise. The list stays empty until the success callback in initData
     * fills it, and the same list is passed to the pager adapter.
     */
    List<Read> reads;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;
    ReadEssayPagerAdapter adapter;
    /**
     * Set when the view is built, so the duration sent on submit includes loading time as well as
     * answering time.
     */
    long startTime;
    /**
     * Exercise code from the launching intent. It keys the server requests, the Result query and
     * delete, and the "practice" preference entry.
     */
    String mCode;
    private DaoSession daoInstant;
    boolean isUpload=false;
    /**
     * Cleared only after a successful submit, which stops onDestroy from deleting the user's
     * Results.
     */
    boolean isAllowDelete = true;

    @Override
    public int initLayout() {
        return R.layout.activity_practice_read_essay;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle(getIntent().getStringExtra("name"));
        daoInstant = MyApplication.getDaoInstant();
        mCode = getIntent().getStringExtra("code");
        reads = new ArrayList<>();
        // initData only starts a request. reads stays empty until its callback runs, and that
        // callback then refreshes the adapter created on the next line.
        initData(mCode);
        adapter = new ReadEssayPagerAdapter(getSupportFragmentManager(), reads, mCode);
        viewPager.setAdapter(adapter);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void initListener() {

    }

    /**
     * Each Read holds one ReadOption per question, and its Result keys answers by 1-based question
     * number as a string. A question is right when the key of its option flagged as the answer
     * equals the stored answer; a missing key compares as "". Example: two questions, answerMap
     * {"1":"B","2":""}, B correct for question 1 with score 5: rightCount 1, errorCount 1, score
     * 5, precisionRate "50.00".
     */
    private void uploadScore() {
        shwoDialog(2, "loading...");
        long duration = System.currentTimeMillis() - startTime;
        ResultDao resultDao = daoInstant.getResultDao();
        QueryBuilder<Result> resultQueryBuilder = resultDao.queryBuilder();
        resultQueryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode),
                ResultDao.Properties.TopicType.eq("R"),
                ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this,"userId","")));
        List<Result> results = resultQueryBuilder.list();
        int rightCount = 0;
        int exercisesTotal = 0;

        // Counts every question across all passages, answered or not, so unanswered questions end
        // up in errorCount.
        for (int i = 0; i < reads.size(); i++) {
            exercisesTotal += reads.get(i).getOptions().size();
        }
        int totalScore = 0;
        int resultSize = results.size();
        for (int i = 0; i < reads.size(); i++) {
            Read read = reads.get(i);
            for (int f = 0; f < resultSize; f++) {
                Result result = results.get(f);
                // A Result belongs to a passage when its topic code equals the Read's pid, which
                // is how initData creates the rows.
                if (TextUtils.equals(result.getTopicCode(),
                        read.getPid())) {
                    Map<String, String> answerMap = result.getAnswerMap();
                    List<ReadOption> readOptions = read.getOptions();
                    for (int g = 0; g < readOptions.size(); g++) {
                        ReadOption readOption = readOptions.get(g);
                        List<Option> options1 = readOption.getOptions();
                        for (int h = 0; h < options1.size(); h++) {
                            Option option = options1.get(h);
                            if (option.getAnswer()) {
                                if (TextUtils.equals(option.getKey(), answerMap.containsKey((g + 1) + "") ? answerMap
                                        .get((g + 1) + "") : "")) {
                                    rightCount++;
                                    // The question's score is stored as a string and parsed here;
                                    // a non-numeric score throws NumberFormatException. The break
                                    // ends the option scan once the correct option has matched.
                                    totalScore += Integer.parseInt(readOption.getScore());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        int errorCount = exercisesTotal - rightCount;
        // The precision rate is formatted with a fixed locale, so its decimal separator does not
        // follow the device's locale.
        new HttpBuilder("api/student/shubmitExercisesScoreInfo", getApplicationContext())
                .params("duration", String.valueOf(duration))
                .params("exercisesCode", mCode)
                .params("topicType", "R")
                .params("subTopicType", "N")
                .params("rightCount", String.valueOf(rightCount))
                .params("errorCount", String.valueOf(errorCount))
                .params("exercisesScore", String.valueOf(totalScore))
                .params("precisionRate", String.format(Locale.CHINA,"%.2f",(rightCount*100.0)/exercisesTotal))
                .params("token", (String) SharedPreferencesUtils.get(context, "token", "-1"))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                .params("studentNo", String.valueOf(SharedPreferencesUtils.get(this, "studentNo", "0")))
                .params("userId", String.valueOf(SharedPreferencesUtils.get(this, "userId", "0")))
                .params("classCode", String.valueOf(SharedPreferencesUtils.get(this, "classCode", "0")))
                .params("exercisesTotal", String.valueOf(exercisesTotal))
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        // Only code 200 counts as submitted. It tells listeners to refresh the
                        // practice list, clears isAllowDelete so the Results are kept, and closes
                        // the screen. Any other code shows the server message and leaves the
                        // screen open, so submit can be tried again.
                        if (code == 200) {
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new RefreshEvent(true, "practice"));
                            isUpload = true;
                            isAllowDelete = false;
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // A failed request also closes the loading dialog, and the Results stay in
                        // place for another try.
                        dismissDialog();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .post();
    }

    @OnClick(R.id.pre)
    public void onPreClicked() {
        // Uses no smooth scrolling, and shows a notice instead of moving when already on the first
        // page.
        if (viewPager.getCurrentItem() <= 0) {
            Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        }
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        // The last page is at getCount() - 1, so moving on from it shows a notice instead.
        if ((viewPager.getCurrentItem() + 1) >= viewPager.getAdapter().getCount()) {
            Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
        }
    }


    /**
     * Asks the server which topic codes belong to the exercise, then loads those passages from the
     * local ReadDao with a Pid IN query. That query sets no ordering, so the pages do not follow
     * the server's list order.
     */
    private void initData(String exercisesCode) {
        Map<String, String> params = new HashMap<>();
        params.put("version", VersionUtils.getServerSQLVersionNameFromAPP(this));
        params.put("exercisesCode", exercisesCode);

        new HttpBuilder("api/student/getNolInfo", getApplicationContext())
                .tag(this)
                .params(params)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        List<NolInfoBean> objects = GsonUtil.jsonArrayToList(model, new ArrayList<NolInfoBean>(), NolInfoBean.class);
                        List<String> pids = new ArrayList<>();
                        for (NolInfoBean object : objects) {
                            String topicCode = object.getTopicCode();
                            // Entries with an empty topic code are skipped, so they never reach
                            // the IN query.
                            if (!TextUtils.isEmpty(topicCode)) {
                                pids.add(topicCode);
                            }
                        }
                        QueryBuilder<Read> readQueryBuilder = daoInstant.getReadDao().queryBuilder();
                        readQueryBuilder.where(ReadDao.Properties.Pid.in(pids));
                        reads.addAll(readQueryBuilder.list());
                        // reads is never null here. The submit action is offered only when at
                        // least one passage was found locally.
                        if (reads != null && reads.size() > 0) {
                            setReightText("提交");
                            clickReightText(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    uploadScore();
                                }
                            });

                    /*初始化结果变量*/
                            ResultDao resultDao = daoInstant.getResultDao();
                            QueryBuilder<Result> resultQueryBuilder = resultDao.queryBuilder();
                            resultQueryBuilder.where(ResultDao.Properties.ExercisesCode.eq(exercisesCode),
                                    ResultDao.Properties.TopicType.eq("R"),
                                    ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context,"userId",""))));
                            List<Result> results = resultQueryBuilder.list();
                            // Rows are created only when none exist for this code, type and user,
                            // so answers already stored survive. Each row gets keys "1" to n with
                            // empty answers, where n is the passage's question count; these are
                            // the keys uploadScore reads.
                            if (results == null || results.size() <= 0) {
                                List<Result> save = new ArrayList<>();
                                for (Read read : reads) {
                                    Result result = new Result();
                                    result.setExercisesCode(exercisesCode);
                                    result.setTopicCode(read.getPid());
                                    HashMap<String, String> map = new HashMap<>();
                                    for (int i = 0; i < read.getOptions().size(); i++) {
                                        map.put(String.valueOf((i + 1)), "");
                                    }
                                    result.setAnswerMap(map);
                                    result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
                                    result.setTopicType("R");
                                    save.add(result);
                                }
                                // All rows are written in one transaction, so either every passage
                                // gets its Result or none does.
                                resultDao.insertOrReplaceInTx(save);
                            }
                        } else {
                            CustomToast.showToast(context, "暂无题目");
                        }
                        // This runs whether or not passages were found. The previous and next
                        // buttons are shown only when there is more than one page.
                        adapter.notifyDataSetChanged();
                        if (adapter.getCount() > 1) {
                            pre.setVisibility(View.VISIBLE);
                            next.setVisibility(View.VISIBLE);
                        }

                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .post();
    }

    /**
     * isChangingConfigurations skips the cleanup when the activity is only being recreated, for
     * example on rotation, so the stored answers survive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unless the upload succeeded, this removes this user's Results for this exercise code,
        // whatever their topic type, and the saved "practice" entry for the code.
        if (isAllowDelete && !isChangingConfigurations()) {
            DaoSession daoInstant = MyApplication.getDaoInstant();
            ResultDao resultDao = daoInstant.getResultDao();
            List<Result> results = resultDao.queryBuilder().where(ResultDao.Properties.ExercisesCode.eq(mCode), ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(this, "userId", "")))).list();
            resultDao.deleteInTx(results);
            SharedPreferences practice = getSharedPreferences("practice", MODE_PRIVATE);
            practice.edit().remove(mCode).apply();
        }
    }
}
