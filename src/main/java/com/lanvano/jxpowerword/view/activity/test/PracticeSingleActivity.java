/*
 * Runs one practice session of "S" questions for the exercise code passed in the intent. initData
 * asks the server for the exercise's topic codes and loads the matching Single rows from the local
 * database into the list shared with the pager adapter. If this user has no Result rows yet, it
 * also creates one per question. The submit action, offered only once questions exist, runs
 * uploadScore: it scores the stored answers, posts the totals and finishes on success. Otherwise
 * onDestroy deletes the user's rows and the code's "practice" preference entry.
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
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.dao.Single;
import com.lanvano.jxpowerword.bean.event.RefreshEvent;
import com.lanvano.jxpowerword.dao.DaoSession;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.dao.SingleDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.PracticeSinglePagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class PracticeSingleActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    PracticeSinglePagerAdapter adapter;
    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;


    /**
     * Passed to the adapter by reference and filled later inside initData's success callback, so
     * the pager starts empty and is refreshed with notifyDataSetChanged.
     */
    List<Single> singles;
    private DaoSession daoInstant;

    /**
     * Taken when the view is built, before the questions arrive; uploadScore sends the elapsed
     * milliseconds since then as the duration.
     */
    long startTime;

    @Override
    public int initLayout() {
        return R.layout.activity_practice_single;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle(getIntent().getStringExtra("name"));

        // The list must exist before initData and the adapter run, because both hold onto this
        // same instance.
        singles = new ArrayList<>();
        code = getIntent().getStringExtra("code");
        daoInstant = MyApplication.getDaoInstant();


        // The request is asynchronous, so this returns at once and the adapter below is built over
        // the still-empty list.
        initData(code);
        adapter = new PracticeSinglePagerAdapter(getSupportFragmentManager(), singles, code);
        viewPager.setAdapter(adapter);
        startTime = System.currentTimeMillis();

    }

    @Override
    public void initListener() {


    }

    /**
     * Stays true unless a submission returns 200; onDestroy reads it to decide whether to discard
     * this session's local answers.
     */
    boolean isAllowDelete = true;
    /**
     * Set together with clearing isAllowDelete once a submission succeeds.
     */
    boolean isUpload = false;

    /**
     * Only reachable through the submit text set in initData, which is installed only when at
     * least one question was loaded, so totalDanduan is never zero here.
     */
    private void uploadScore() {
        shwoDialog(2, "loading...");
        long endTime = System.currentTimeMillis();
        long l = (endTime - startTime);


        ResultDao resultDao = daoInstant.getResultDao();
        QueryBuilder<Result> builder = resultDao.queryBuilder();
        // Same filter used when seeding rows in initData: this exercise code, topic type "S" and
        // the current user.
        builder.where(ResultDao.Properties.ExercisesCode.eq(code),
                ResultDao.Properties.TopicType.eq("S"),
                ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this, "userId", "")));
        List<Result> results = builder.list();

        int totalDanduan = singles.size();
        int rightCount = 0;
        int totalScore = 0;
        int resultCount = results.size();
        // For each question, the first Result whose topic code equals the question's pid is used;
        // later rows with the same pid are ignored by the outer break.
        for (int i = 0; i < totalDanduan; i++) {
            Single single = singles.get(i);
            for (int i1 = 0; i1 < resultCount; i1++) {
                Result result = results.get(i1);
                if (TextUtils.equals(result.getTopicCode(), single.getPid())) {
                    String answer = result.getAnswer();
                    List<Option> options = single.getOptions();

                    // A question counts as right only if some option is flagged as the answer and
                    // its key equals the stored answer; e.g. options A (correct) and B with score
                    // "5": stored "A" adds 1 right and 5 points, stored "B" or no answer adds
                    // nothing.
                    for (int i2 = 0; i2 < options.size(); i2++) {
                        Option option = options.get(i2);
                        if (option.getAnswer() && TextUtils.equals(option.getKey(), answer)) {
                            rightCount++;
                            totalScore += Integer.parseInt(single.getScore());
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // Unanswered questions fall into this count along with wrong ones.
        int errorCount = totalDanduan - rightCount;

        new HttpBuilder("api/student/shubmitExercisesScoreInfo", getApplicationContext())
                .params("duration", String.valueOf(l))//答题时长
                .params("exercisesCode", code)//巩固码
                .params("topicType", "S")//题型
                .params("subTopicType", "N")//子题型
                .params("rightCount", String.valueOf(rightCount))//正确个数
                .params("errorCount", String.valueOf(errorCount))//错误个数
                .params("exercisesScore", String.valueOf(totalScore))//练习分数
                .params("precisionRate",
                        String.format(Locale.CHINA, "%.2f",
                                (rightCount * 100.0 / totalDanduan)))//正确率
                .params("token",
                        ((String) SharedPreferencesUtils.get(context, "token", "-1")))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))//version*
                .params("studentNo", String.valueOf(SharedPreferencesUtils.get(this, "studentNo", "0")))//studentno*
                .params("userId", String.valueOf(SharedPreferencesUtils.get(this, "userId", "0")))
                .params("classCode", String.valueOf(SharedPreferencesUtils.get(this, "classCode", "0")))
                .params("exercisesTotal", String.valueOf(totalDanduan))
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String msg) {
                        dismissDialog();
                        // Only 200 counts as accepted; any other code just shows the message and
                        // leaves isAllowDelete true.
                        if (code == 200) {
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();


                            // Tells listeners tagged "practice" to refresh before this screen
                            // closes.
                            EventBus.getDefault().post(new RefreshEvent(true, "practice"));

                            isUpload = true;
                            // Cleared before finish so that onDestroy keeps the submitted Result
                            // rows.
                            isAllowDelete = false;
                            finish();

                        } else {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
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


        // Moves back one page without animation, refusing at the first page.
        if (viewPager.getCurrentItem() <= 0)
            Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
        else

            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        // Bound by the adapter's page count, so it also refuses while the list is still empty.
        if (viewPager.getCurrentItem() + 1 >= viewPager.getAdapter().getCount())
            Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
        else
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
    }

    /**
     * The exercise code from the intent; it is the query key for Result rows, a request parameter
     * and the key removed from the "practice" preferences.
     */
    String code;

    /**
     * 初始化本地数据
     */
    private void initData(final String exercisesCode) {
        shwoDialog(1, "loading...");

        Map<String, String> paramsKey = new HashMap<>();
        paramsKey.put("version", VersionUtils.getServerSQLVersionNameFromAPP(this));
        paramsKey.put("exercisesCode", exercisesCode);
        new HttpBuilder("api/student/getNolInfo", getApplicationContext())
                .tag(this)
                .params(paramsKey)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String msg) {
                        dismissDialog();
                        if (200 == code) {
                            // The response body is a JSON array; entries with an empty topic code
                            // are skipped.
                            List<NolInfoBean> nolInfoBeens = GsonUtil.jsonArrayToList(model, new ArrayList<NolInfoBean>(), NolInfoBean.class);
                            ArrayList<String> codes = new ArrayList<>();
                            for (NolInfoBean info : nolInfoBeens) {
                                String topicCode = info.getTopicCode();
                                if (!TextUtils.isEmpty(topicCode))
                                    codes.add(topicCode);
                            }
                            SingleDao singleDao = daoInstant.getSingleDao();
                            QueryBuilder<Single> builder = singleDao.queryBuilder();
                            // Rows come back in the database's order, not necessarily the
                            // server's, and a code listed twice still yields one row.
                            builder.where(SingleDao.Properties.Pid.in(codes));
                            singles.addAll(builder.list());
                            // The list was created in initView, so only its size decides this
                            // branch.
                            if (singles == null || singles.size() <= 0) {
                                CustomToast.showToast(context, "暂无题目");
                            } else {
                                setReightText("提交");
                                clickReightText(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        uploadScore();
                                    }
                                });

                                ResultDao dao = daoInstant.getResultDao();
                                QueryBuilder<Result> builder1 = dao.queryBuilder();
                                builder1.where(ResultDao.Properties.ExercisesCode.eq(exercisesCode),
                                        ResultDao.Properties.TopicType.eq("S"),
                                        ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context,
                                                "userId", ""))));
                                List<Result> results = builder1.list();

                                // Seeding happens only when the user has no rows for this code at
                                // all; existing rows, such as those kept after a successful
                                // submit, are left as they are.
                                if (results == null || results.size() <= 0) {
                                    List<Result> results1 = new ArrayList<>();
                                    for (Single single : singles) {
                                        Result result = new Result();
                                        result.setExercisesCode(exercisesCode);
                                        result.setTopicCode(single.getPid());
                                        result.setUserID(String.valueOf(SharedPreferencesUtils.get(context,
                                                "userId", "-1")));
                                        result.setTopicType("S");
                                        results1.add(result);
                                    }
                                    dao.insertInTx(results1);


                                }


                            }

                            // Runs whether or not questions were found; the step buttons are made
                            // visible only when there are at least two pages.
                            adapter.notifyDataSetChanged();
                            if (adapter.getCount() > 1) {
                                pre.setVisibility(View.VISIBLE);
                                next.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                })
                .error(new Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // Only the dialog and a message; the pager stays empty and no submit
                        // action is set.
                        dismissDialog();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // This query filters on exercise code and user, so this user's rows of any topic type for
        // this code are removed, along with the code's entry in the "practice" preferences.
        if (isAllowDelete && !isChangingConfigurations()) {
            ResultDao dao = MyApplication.getDaoInstant().getResultDao();
            QueryBuilder<Result> builder = dao.queryBuilder();
            builder.where(ResultDao.Properties.ExercisesCode.eq(code), ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(this, "userId", ""))));
            List<Result> results = builder.list();
            dao.deleteInTx(results);

            SharedPreferences practice = getSharedPreferences("practice", MODE_PRIVATE);
            practice.edit().remove(code).apply();

        }
    }
}
