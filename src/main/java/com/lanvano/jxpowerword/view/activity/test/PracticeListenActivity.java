/*
 * Runs a listening practice session for one exercise code. initData asks the server for the
 * exercise's topic ids, loads the matching Listen rows from the local greenDAO database into a
 * pager, and seeds blank Result rows when this user has none stored. The title-bar submit action
 * runs uploadScore, which grades this user's stored Results against the loaded questions and posts
 * counts, score and accuracy. The shared fields code, codes and listens tie these steps together.
 * A successful upload closes the screen and keeps the results; any other exit removes them in
 * onDestroy.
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
import com.lanvano.jxpowerword.bean.SelectedOptions;
import com.lanvano.jxpowerword.bean.dao.Listen;
import com.lanvano.jxpowerword.bean.dao.ListenSelected;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.event.RefreshEvent;
import com.lanvano.jxpowerword.dao.DaoSession;
import com.lanvano.jxpowerword.dao.ListenDao;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.ListenPagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 听力练习
 */
public class PracticeListenActivity extends BaseActivity {


    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Exercise code from the launching intent; it filters every Result query here and is also the
     * key removed from the "practice" preferences on destroy.
     */
    String code;
    /**
     * Single list instance handed to the adapter; initData appends to it instead of replacing it,
     * so the adapter sees the loaded rows once it is notified.
     */
    List<Listen> listens;
    ListenPagerAdapter adapter;
    private DaoSession daoInstant;
    /**
     * Set when the view is built; uploadScore sends the elapsed milliseconds as duration, so time
     * spent loading counts too.
     */
    long startTime;

    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;
    /**
     * Distinct topic ids from the server, null until initData's success callback fills them;
     * uploadScore can only be reached after that, because the submit action is attached in the
     * same callback.
     */
    ArrayList<String> codes;
    boolean isUpload = false;
    /**
     * Cleared only after a successful upload, so onDestroy keeps the submitted results.
     */
    private boolean isAllowDelete = true;

    @Override
    public int initLayout() {
        return R.layout.activity_practice_listen;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        String name = getIntent().getStringExtra("name");
        setTitle(name);
        listens = new ArrayList<Listen>();

        code = getIntent().getStringExtra("code");

        daoInstant = MyApplication.getDaoInstant();

        // The fetch starts before the adapter exists, but its success callback calls
        // adapter.notifyDataSetChanged, so it relies on running after the adapter below is
        // assigned.
        initData(code);

        adapter = new ListenPagerAdapter(getSupportFragmentManager(), listens, code);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        startTime = System.currentTimeMillis();

    }

    @Override
    public void initListener() {

    }

    //统计成绩 进行上传
    private void uploadScore() {
        // Grades by matching each stored Result to the loaded questions by sub-type and nolCode,
        // summing trueCount and score, then posts the totals; both callbacks dismiss the loading
        // dialog.
        shwoDialog(2, "loading");
        long time = System.currentTimeMillis() - startTime;


        ResultDao resultDao = daoInstant.getResultDao();
        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();
        // Only this user's results for this exercise and for the topic ids fetched in initData are
        // graded.
        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(code), ResultDao.Properties.TopicId.in(codes), ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(PracticeListenActivity.this, "userId", "")));
        List<Result> list = queryBuilder.list();
        int trueCount = 0;
        //总数量
        int allCount = 0;
        // Denominator for accuracy: an L-Z question counts once per sub-question, any other type
        // once per option. E.g. a Listen with an L-H question of 5 options and an L-Z question of
        // 3 sub-questions gives allCount 8.
        for (int i = 0; i < listens.size(); i++) {
            Listen listen = listens.get(i);


            List<ListenSelected> optionsBeen = listen.getOptions();

            for (int m = 0; m < optionsBeen.size(); m++) {
                ListenSelected listenSelected = optionsBeen.get(m);
                //此题目都小题目的总数量
                if (listenSelected.getSubType().equals("L-Z")) {
                    allCount += listenSelected.getSelectedOptions().size();
                } else {
                    allCount += listenSelected.getOptions().size();
                }
            }
        }
        int score = 0;

        int size4 = list.size();
        for (int n = 0; n < size4; n++) {
            Result result = list.get(n);

            String answer = result.getAnswer();
            Map<String, String> answerMap = result.getAnswerMap();

            // L-H: answerMap keys are 1-based option positions, and each position whose stored
            // value equals that option's val adds one correct answer and the question's full
            // score. E.g. options valued A, B, C with answerMap {1: A, 3: X} give one hit.
            if (TextUtils.equals(result.getTopicType(), "L-H")) {
                for (int i = 0; i < listens.size(); i++) {

                    Listen listen = listens.get(i);


                    List<ListenSelected> options = listen.getOptions();

                    for (int m = 0; m < options.size(); m++) {
                        ListenSelected question = options.get(m);

                        if (TextUtils.equals(question.getSubType(), result.getTopicType()) && TextUtils.equals(question.getNolCode(), result.getNolCode())) {
                            //所有选项
                            List<Option> options1 = question.getOptions();
                            //正确答案
                            for (int a = 0; a < options1.size(); a++) {
                                String key = String.valueOf(a + 1);
                                Option option1 = options1.get(a);
                                if (answerMap != null && answerMap.containsKey(key)) {
                                    if (TextUtils.equals(option1.getVal(), answerMap.get(key))) {
                                        //答案正确了
                                        trueCount++;
                                        // parseInt throws NumberFormatException if the score text
                                        // is not a plain integer, which stops the upload before
                                        // any request is built.
                                        score += Integer.parseInt(question.getScore());
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }


            } else if (TextUtils.equals(result.getTopicType(), "L-Z")) {
                // L-Z: the Result's nolCode picks a sub-question, and the option flagged as the
                // answer is compared with the stored answer key; a match adds the parent
                // question's score.
                for (int i = 0; i < listens.size(); i++) {
                    Listen listen = listens.get(i);
                    List<ListenSelected> options = listen.getOptions();
                    for (int m = 0; m < options.size(); m++) {
                        ListenSelected question = options.get(m);
                        //所有选项
                        List<SelectedOptions> selectedOptions = question.getSelectedOptions();
                        for (SelectedOptions opt : selectedOptions) {
                            if (TextUtils.equals(question.getSubType(), result.getTopicType()) && TextUtils.equals(opt.getNolCode(), result.getNolCode())) {

                                List<SelectedOptions> selectedOptions1 = question.getSelectedOptions();

                                for (int z = 0; z < selectedOptions1.size(); z++) {
                                    SelectedOptions selectedOptions2 = selectedOptions1.get(z);

                                    //获取子题目
                                    if (TextUtils.equals(selectedOptions2.getNolCode(), result.getNolCode())) {

                                        List<Option> options1 = selectedOptions2.getOptions();//分支题目的每个选项
                                        for (Option model : options1) {
                                            int isAnswer = model.getAnswer() ? 1 : 0;
                                            if (isAnswer > 0) {
                                                if (TextUtils.equals(model.getKey(), answer)) {
                                                    //答案正确了
                                                    trueCount++;
                                                    score += Integer.parseInt(question.getScore());
                                                    continue;
                                                } else {
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }


                }


            } else if (TextUtils.equals(result.getTopicType(), "L-W")) {
                // L-W: a blank answer scores nothing. Otherwise the answer and the first option's
                // val are compared case-sensitively after dropping every character except ASCII
                // letters, digits and '^'. E.g. "New York." and "NewYork" both become "NewYork"
                // and match, but "newyork" does not.
                if (!TextUtils.isEmpty(answer)) {
                    answer = answer.replaceAll("[^a-z^A-Z^0-9]", "");
                    for (int i = 0; i < listens.size(); i++) {
                        Listen listen = listens.get(i);
                        List<ListenSelected> options = listen.getOptions();
                        for (int m = 0; m < options.size(); m++) {
                            ListenSelected question = options.get(m);
                            if (TextUtils.equals(question.getSubType(), result.getTopicType()) && TextUtils.equals(question.getNolCode(), result.getNolCode())) {
                                if (question.getOptions() != null && question.getOptions().size() > 0) {
                                    //解选项 其中的参考答案
                                    String referenceAnswer = question.getOptions().get(0).getVal();
                                    referenceAnswer = referenceAnswer.replaceAll("[^a-z^A-Z^0-9]", "");
                                    if (TextUtils.equals(referenceAnswer, answer)) {
                                        trueCount++;
                                        score += Integer.parseInt(question.getScore());
                                        // Stops scanning the current Listen's questions after the
                                        // first match; later Listens are still scanned.
                                        break;
                                    }
                                }
                            }


                        }
                    }


                }
            }
        }

        // allCount covers every item whether answered or not, so unanswered items count as errors.
        int errorCount = allCount - trueCount;



        // precisionRate is trueCount as a percentage of allCount with two decimals, e.g. 7 of 8
        // gives "87.50"; Locale.CHINA keeps a dot as the decimal separator.
        new HttpBuilder("api/student/shubmitExercisesScoreInfo", getApplicationContext())
                .params("duration", String.valueOf(time))
                .params("exercisesCode", code)
                .params("topicType", "L")
                .params("subTopicType", "N")
                .params("rightCount", String.valueOf(trueCount))
                .params("errorCount", String.valueOf(errorCount))
                .params("exercisesScore", String.valueOf(score))
                .params("precisionRate", String.format(Locale.CHINA, "%.2f", (double) (trueCount * 100) / allCount))
                .params("token", (String) SharedPreferencesUtils.get(context, "token", "-1"))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                .params("studentNo", String.valueOf(SharedPreferencesUtils.get(PracticeListenActivity.this, "studentNo", "0")))
                .params("userId", String.valueOf(SharedPreferencesUtils.get(PracticeListenActivity.this, "userId", "0")))
                .params("classCode", String.valueOf(SharedPreferencesUtils.get(PracticeListenActivity.this, "classCode", "0")))
                .params("exercisesTotal", String.valueOf(allCount))
                .tag(this)
                .success(new com.lanvano.jxpowerword.net.retrofit.interfaces.Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        // Only status 200 counts as accepted; any other code shows the server
                        // message and leaves the screen open with its records kept.
                        if (code == 200) {
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            // Tells EventBus subscribers of "practice" refreshes that new scores
                            // exist.
                            EventBus.getDefault().post(new RefreshEvent(true, "practice"));
                            isUpload = true;
                            // Must be cleared before finish so the onDestroy that follows keeps
                            // the results just submitted.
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
                        dismissDialog();
                        // A failed request leaves the screen open, so the user can submit again.
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }).post();


    }


    @OnClick(R.id.pre)
    public void onPreClicked() {
        // setCurrentItem with false jumps to the page without a scroll animation.
        if (viewPager.getCurrentItem() <= 0) {
            Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        }
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        // Pages are zero-based, so the last one is at count - 1.
        if (viewPager.getCurrentItem() + 1 >= viewPager.getAdapter().getCount()) {
            Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity, the same tag both requests here were built with.
        HttpUtil.cancel(this);
        // Unless an upload succeeded, leaving the screen discards the practice attempt. This
        // user's results for the exercise code are removed, and so is the "practice" preference
        // entry keyed by that code.
        if(isAllowDelete && !isChangingConfigurations()) {
            // isChangingConfigurations keeps the records when the activity is only being
            // recreated, for example on rotation.
            ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
            QueryBuilder<Result> resultQueryBuilder1 = resultDao.queryBuilder();
            List<Result> resultList1 = resultQueryBuilder1.where(ResultDao.Properties.ExercisesCode.eq(code), ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(this, "userId", "")))).list();
            resultDao.deleteInTx(resultList1);
            SharedPreferences preferences = getSharedPreferences("practice", MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.remove(code);
            edit.apply();
        }
    }


    /**
     * Fetches the exercise's topic list, then loads questions and seeds local data in the success
     * callback; on error only a toast is shown and the pager stays empty.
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
                    public void Success(int mCode, String model, String message) {
                        List<NolInfoBean> nolInfoBeens = GsonUtil.jsonArrayToList(model, new ArrayList<NolInfoBean>(), NolInfoBean.class);
                        codes = new ArrayList<>();
                        for (NolInfoBean nolInfoBean : nolInfoBeens) {
                            // This local code shadows the field only inside the loop; the Result
                            // setters further down use the exercise code field.
                            String code = String.valueOf(nolInfoBean.getTopicId());
                            // Drops duplicate topic ids so each appears once in the IN query.
                            if (!codes.contains(code)) {
                                codes.add(code);
                            }
                        }
                        QueryBuilder<Listen> listenQueryBuilder = daoInstant.getListenDao().queryBuilder();
                        // An empty codes list finds no Listen rows, which leads to the
                        // no-questions toast below.
                        listenQueryBuilder.where(ListenDao.Properties.Pid.in(codes));
                        listens.addAll(listenQueryBuilder.list());
                        if (listens != null && listens.size() > 0) {
                            // The submit action is attached only when questions exist, so
                            // uploadScore always finds listens and codes set.
                            setReightText("提交");
                            clickReightText(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    uploadScore();
                                }
                            });
                            ResultDao resultDao = daoInstant.getResultDao();
                            QueryBuilder<Result> resultQueryBuilder = resultDao.queryBuilder();
                            // Any stored row of the three listening sub-types is enough to skip
                            // seeding, so answers kept from an earlier visit are not overwritten.
                            resultQueryBuilder.where(ResultDao.Properties.ExercisesCode.eq(code), ResultDao.Properties.TopicType.in("L-W", "L-Z", "L-H"),
                                    ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context, "userId", ""))));
                            List<Result> list = resultQueryBuilder.list();
                            // 本地没有作答记录时，为每道小题建立空的作答记录
                            if (list == null || list.size() <= 0) {
                                List<Result> results = new ArrayList<>();
                                for (Listen listen : listens) {
                                    for (ListenSelected listenSelected : listen.getOptions()) {
                                        // L-Z gets one row per sub-question keyed by that
                                        // sub-question's nolCode, with no answer set; every other
                                        // sub-type gets one row keyed by the question's own
                                        // nolCode with an empty answer.
                                        if ("L-Z".equals(listenSelected.getSubType())) {
                                            for (SelectedOptions selectedOption : listenSelected.getSelectedOptions()) {
                                                Result result = new Result();
                                                result.setExercisesCode(code);
                                                result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
                                                result.setTopicType(listenSelected.getSubType());
                                                result.setTopicId(listen.getPid());
                                                result.setNolCode(selectedOption.getNolCode());
                                                result.setTopicCode(listen.getTopicCode());
                                                results.add(result);
                                            }
                                        } else {
                                            Result result = new Result();
                                            result.setExercisesCode(code);
                                            result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
                                            result.setTopicType(listenSelected.getSubType());
                                            result.setTopicId(listen.getPid());
                                            result.setNolCode(listenSelected.getNolCode());
                                            result.setTopicCode(listen.getTopicCode());
                                            result.setAnswer("");
                                            results.add(result);
                                        }
                                    }
                                }

                                // Writes all seeded rows in one transaction, replacing any row
                                // that already has the same key.
                                resultDao.insertOrReplaceInTx(results);
                            }

                        } else {
                            CustomToast.showToast(context, "暂无题目");
                        }
                        // Runs even when nothing loaded; the pre and next buttons are made visible
                        // only when there are at least two pages.
                        adapter.notifyDataSetChanged();
                        if (adapter.getCount() > 1) {
                            pre.setVisibility(View.VISIBLE);
                            next.setVisibility(View.VISIBLE);
                        }
                    }
                }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }).post();
    }

}
