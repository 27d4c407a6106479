/*
 * Runs a fill-in-the-blank practice for one exercise code passed in the intent. initData asks the
 * server for the exercise's topic codes, loads the matching Lyric rows from the local greenDAO
 * database into list, and creates blank Result rows for this user if none exist yet. The pager
 * adapter shows list, and answers are read back from those Result rows. uploadScore compares each
 * stored answer with the Lyric's standard answers, adds up a score and posts it to the server.
 * onDestroy deletes this exercise's Result rows unless a submission succeeded.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.content.Context;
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
import com.lanvano.jxpowerword.bean.dao.Lyric;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.event.RefreshEvent;
import com.lanvano.jxpowerword.dao.DaoSession;
import com.lanvano.jxpowerword.dao.LyricDao;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.PracticeWordFillPagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class PracticeWordFillActivity extends BaseActivity {
    boolean isUpload = false;
    /**
     * Set to false only after the server accepts a submission, so onDestroy then keeps the stored
     * answers; in every other case they are deleted when the screen closes.
     */
    boolean isAllowDelete = true;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Set once in initView; uploadScore subtracts it from the current time and sends the
     * difference in milliseconds as "duration".
     */
    long startTime;
    PracticeWordFillPagerAdapter adapter;
    List<Lyric> list;
    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;
    private DaoSession daoInstant;
    /**
     * The exercise code from the "code" extra; it keys the server request, the local Result rows
     * and the entry removed from the "practice" preferences.
     */
    String mCode;
    @Override
    public int initLayout() {
        return R.layout.activity_practice_word_fill;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle(getIntent().getStringExtra("name"));
        setReightText("提交");
        list = new ArrayList<>();
        mCode = getIntent().getStringExtra("code");
        daoInstant = MyApplication.getDaoInstant();
        // Only sends the request; list stays empty until the success callback adds the loaded
        // rows.
        initData(mCode);
        // The adapter gets the same list reference that initData's callback fills, and
        // notifyDataSetChanged is called after the rows are added.
        adapter = new PracticeWordFillPagerAdapter(getSupportFragmentManager(), list, mCode);
        viewPager.setAdapter(adapter);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void initListener() {
        // initData's success callback registers this same handler again once topics have loaded.
        clickReightText(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadScore();
            }
        });
    }

    /**
     * Builds the score from this user's type "G" Result rows for mCode, posts it, and closes the
     * screen if the server answers with code 200.
     */
    private void uploadScore() {
        shwoDialog(2, "loading...");
        long thisTime = System.currentTimeMillis() - startTime;
        ResultDao resultDao = daoInstant.getResultDao();
        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();
        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode), ResultDao.Properties.TopicType.eq("G"),
                ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this, "userId", "")));
        List<Result> results = queryBuilder.list();
        int rightCount = 0;

        int totalCount = 0;
        // The total counts blanks, not topics: each Lyric adds its getCount(), so two topics with
        // 3 and 2 blanks give 5.
        for (int i = 0; i < list.size(); i++) {
            totalCount = totalCount + list.get(i).getCount();
        }
        // Returning here avoids dividing by zero in precisionRate and sending a score when no
        // topic loaded.
        if (totalCount == 0) {
            dismissDialog();
            CustomToast.showToast(context, "暂无题目");
            return;
        }

        int score = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Lyric lyric = list.get(i);
            Map<String, String> standard = lyric.getStandard();
            Map<String, String> answers = lyric.getAnswers();
            // Results are matched to topics by comparing the Result's topic code with the Lyric's
            // pid, so a topic with no Result row adds nothing to rightCount.
            for (int j = 0; j < results.size(); j++) {
                Result result = results.get(j);
                if (TextUtils.equals(result.getTopicCode(), lyric.getPid())) {
                    Map<String, String> answerMap = result.getAnswerMap();
                    if (answerMap == null) {
                        continue;
                    }
                    // Keys run "1" to standard.size(). Answers are compared in lower case and
                    // trimmed, so "Apple" and " apple" match. Example: standard
                    // {"1":"Apple","2":"run"}, answers {"1":"5","2":"5"}, stored {"1":"
                    // apple","2":""} gives rightCount 1 and score 5.
                    for (int k = 1; k <= standard.size(); k++) {
                        String key = String.valueOf(k);
                        // The two defaults differ ("nil" and "null"), so a key missing from both
                        // maps is not counted as right.
                        String stands = "nil";
                        if (standard.containsKey(key)) {
                            stands = standard.get(key);
                            stands = stands.toLowerCase().trim();
                        }
                        String user = "null";
                        if (answerMap.containsKey(key)) {
                            user = answerMap.get(key).toLowerCase().trim();
                        }
                        if (TextUtils.equals(stands, user)) {
                            rightCount++;
                            // Each correct blank adds the points stored under the same key in the
                            // Lyric's answers map.
                            score += Integer.parseInt(answers.get(key));
                        }
                    }
                }
            }
        }
        // Blanks that were never matched count as errors, including every blank of a topic without
        // a Result row.
        int errorCount = totalCount - rightCount;
        // precisionRate has two decimals, for example 3 right of 4 gives 3 * 100.0 / 4 = "75.00";
        // exercisesScore is the sum of blank points, not a percentage.
        new HttpBuilder("api/student/shubmitExercisesScoreInfo", getApplicationContext()).params("duration", String.valueOf(thisTime))
                .params("exercisesCode", mCode)
                .params("topicType", "G")
                .params("subTopicType", "N")
                .params("rightCount", String.valueOf(rightCount))
                .params("errorCount", String.valueOf(errorCount))
                .params("exercisesScore", String.valueOf(score))
                .params("precisionRate", String.format(Locale.CHINA,"%.2f", (rightCount * 100.0 / totalCount)))
                .params("token", (String) SharedPreferencesUtils.get(context, "token", "-1"))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                .params("studentNo", String.valueOf(SharedPreferencesUtils.get(this, "studentNo", "0")))
                .params("userId", String.valueOf(SharedPreferencesUtils.get(this, "userId", "0")))
                .params("classCode", String.valueOf(SharedPreferencesUtils.get(this, "classCode", "0")))
                .params("exercisesTotal", String.valueOf(totalCount))
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        if (code == 200) {
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            // The RefreshEvent is posted before finish() so that listeners can
                            // reload the practice list.
                            EventBus.getDefault().post(new RefreshEvent(true, "practice"));
                            isUpload = true;
                            isAllowDelete = false;
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .error(new Error() {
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
        // The pager's non-animated move is used, and the first page stops with a toast instead of
        // wrapping.
        if (viewPager.getCurrentItem() <= 0) {
            Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
            return;
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        // The adapter's count bounds the move, so the last page stops with a toast.
        if (viewPager.getCurrentItem() + 1 >= viewPager.getAdapter().getCount()) {
            Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
            return;
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
    }

    /**
     * Only topics whose code the server returns and that also exist in the local Lyric table are
     * shown.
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
                        // The response body in model is a JSON array of NolInfoBean.
                        List<NolInfoBean> nolInfoBeans = GsonUtil.jsonArrayToList(model, new ArrayList<NolInfoBean>(), NolInfoBean.class);
                        ArrayList<String> codes = new ArrayList<>();
                        for (NolInfoBean info : nolInfoBeans) {
                            String topicCode = info.getTopicCode();
                            // Empty topic codes are dropped before they reach the IN query.
                            if(!TextUtils.isEmpty(topicCode)){
                                codes.add(topicCode);
                            }
                        }

                        QueryBuilder<Lyric> builder = daoInstant.getLyricDao().queryBuilder();
                        builder.where(LyricDao.Properties.Pid.in(codes));
                        // Rows are added to the existing list object because the adapter holds
                        // that reference.
                        list.addAll(builder.list());

                        if (list != null && list.size() > 0) {
                            setReightText("提交");
                            // This re-attaches the submit click once topics have loaded.
                            clickReightText(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    uploadScore();
                                }
                            });
                            // create empty answer rows only if none exist yet for this exercise
                            ResultDao resultDao = daoInstant.getResultDao();
                            QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();
                            // This is the same user, exercise and type "G" filter that uploadScore
                            // uses, so the rows seeded here are the ones it scores.
                            queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(exercisesCode), ResultDao.Properties.TopicType.eq("G"),
                                    ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context, "userId", ""))));
                            List<Result> results = queryBuilder.list();
                            if (results == null || results.size() <= 0) {
                                List<Result> insert = new ArrayList<>();
                                for (Lyric lyric : list) {
                                    Result result = new Result();
                                    result.setExercisesCode(exercisesCode);
                                    result.setTopicCode(lyric.getPid());
                                    HashMap<String, String> value = new HashMap<>();
                                    // Keys "1" to getCount() get empty strings, which are the keys
                                    // the scoring loop looks up; a topic with 3 blanks gets
                                    // {"1":"","2":"","3":""}.
                                    for (int i = 0; i < lyric.getCount(); i++) {
                                        value.put(String.valueOf(i + 1), "");
                                    }
                                    result.setAnswerMap(value);
                                    result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
                                    result.setTopicType("G");
                                    insert.add(result);
                                }
                                // All new rows are written in one transaction.
                                resultDao.insertOrReplaceInTx(insert);
                            }
                        } else {
                            CustomToast.showToast(context, "暂无题目");
                        }
                        // The adapter is refreshed even when nothing loaded, so the pager shows
                        // the empty state.
                        adapter.notifyDataSetChanged();

                        // The previous and next buttons are shown only when there is more than one
                        // topic.
                        if (list.size() > 1) {
                            pre.setVisibility(View.VISIBLE);
                            next.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .error(new Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // On error only a toast is shown, and list stays empty.
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this user's Result rows with this exercise code, of all topic types. It also
        // removes the mCode entry from the "practice" preferences.
        if (isAllowDelete && !isChangingConfigurations()) {
            // The skip on configuration changes keeps the answers while the activity is recreated,
            // for example on rotation.
            ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
            QueryBuilder<Result> builder = resultDao.queryBuilder();
            List<Result> list = builder.where(ResultDao.Properties.ExercisesCode.eq(mCode), ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(this, "userId", "")))).list();
            resultDao.deleteInTx(list);

            SharedPreferences practice = getSharedPreferences("practice", Context.MODE_PRIVATE);
            // apply() writes the preference change asynchronously.
            practice.edit().remove(mCode).apply();
        }
    }
}
