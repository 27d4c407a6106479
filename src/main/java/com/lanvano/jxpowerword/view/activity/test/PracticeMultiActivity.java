/*
 * Runs a multiple-choice practice session for one exercise code. It asks the server for the
 * exercise's topic codes, loads the matching Multi questions from the local greenDAO database into
 * a pager, and stores one empty Result row per question for the current user if none exist yet.
 * The adapter is given the same multiList instance, so questions added when the reply arrives
 * appear after notifyDataSetChanged. Submitting reads the stored Results again, grades them
 * against each question's correct options and posts the totals. After a successful submit the
 * local Results are kept; otherwise onDestroy deletes them, unless the activity is only being
 * recreated for a configuration change.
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
import com.lanvano.jxpowerword.bean.dao.Multi;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.event.RefreshEvent;
import com.lanvano.jxpowerword.dao.DaoSession;
import com.lanvano.jxpowerword.dao.MultiDao;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.PracticeMultiPagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class PracticeMultiActivity extends BaseActivity {


    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;
    PracticeMultiPagerAdapter adapter;
    /**
     * Questions shown in the pager. The adapter holds this same list, and the initData reply fills
     * it.
     */
    List<Multi> multiList;
    /**
     * Start of the timed session. It is taken after initData has sent its request, and uploadScore
     * sends the elapsed milliseconds as duration.
     */
    long startTime;
    /**
     * Exercise code from the launching intent. It keys the server request, the Result queries, the
     * pager adapter and the preference entry removed in onDestroy.
     */
    String code;
    boolean isUpload = false;
    // 成绩提交成功后不再删除本地作答记录
    private boolean isAllowDelete = true;
    private DaoSession daoInstant;

    @Override
    public int initLayout() {
        return R.layout.activity_practice_multi;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle(getIntent().getStringExtra("name"));
        multiList = new ArrayList<>();
        code = getIntent().getStringExtra("code");
        daoInstant = MyApplication.getDaoInstant();
        initData(code);
        adapter = new PracticeMultiPagerAdapter(getSupportFragmentManager(), multiList, code);
        viewPager.setAdapter(adapter);

        startTime = System.currentTimeMillis();
    }

    @Override
    public void initListener() {

    }


    /**
     * Grades the current user's stored answers for this exercise and posts the totals together
     * with the elapsed time and stored user data.
     */
    private void uploadScore() {
        shwoDialog(2,"loading...");
        long totalTime = System.currentTimeMillis() - startTime;

        ResultDao resultDao = daoInstant.getResultDao();
        QueryBuilder<Result> builder = resultDao.queryBuilder();
        // Uses the same exercise code, type "M" and userId filter that initData uses when it
        // creates the rows.
        builder.where(ResultDao.Properties.ExercisesCode.eq(code)
                , ResultDao.Properties.TopicType.eq("M")
                , ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this, "userId", "")));
        List<Result> results = builder.list();
        int correctTotal = 0;
        int total = multiList.size();
        int rightTotal = 0;
        int resultTotal = results.size();
        // Each question is compared with every Result whose topic code equals its Pid. A Result
        // with no matching question is ignored, and a question with no Result counts as wrong.
        for (int i = 0; i < total; i++) {
            Multi multi = multiList.get(i);
            for (int j = 0; j < resultTotal; j++) {
                Result result = results.get(j);
                String topicCode = result.getTopicCode();
                // 同一个题目
                if (TextUtils.equals(topicCode, multi.getPid())) {
                    String answer = result.getAnswer();
                    StringBuilder solution = new StringBuilder();
                    List<Option> options = multi.getOptions();
                    // Correct keys are joined in option-list order and sorted before the compare.
                    for (int k = 0; k < options.size(); k++) {
                        Option option = options.get(k);
                        if (option.getAnswer()) {
                            String key = option.getKey();
                            solution.append(key);
                        }
                    }
                    // For example, answer "CA" sorts to "AC" and matches options C and A marked
                    // correct. An empty answer gives "", which matches only a question with no
                    // correct option.
                    if (TextUtils.equals(sortString(solution.toString()), sortString(answer))) {
                        // 答对
                         correctTotal = correctTotal + Integer.parseInt(multi.getScore());
                         rightTotal++;
                    }
                }
            }
        }
        String serversql= VersionUtils.getServerSQLVersionNameFromAPP(this);
        // Every question not answered correctly counts as an error, including unanswered ones.
        // With 5 questions and 3 right, errorCount is 2 and precisionRate is "60.00". total is
        // never zero here, because the submit button is only attached when multiList has
        // questions.
        int wrongTotal = total - rightTotal;
        HttpBuilder httpBuilder = new HttpBuilder("api/student/shubmitExercisesScoreInfo", getApplicationContext());
        // 用时
        httpBuilder.params("duration", String.valueOf(totalTime))
                // 作业code
                .params("exercisesCode", code)
                // 作业类型 写死的
                .params("topicType", "M")
                // 写死的
                .params("subTopicType", "N")
                // 正确个数
                .params("rightCount", String.valueOf(rightTotal))
                // 错误个数
                .params("errorCount", String.valueOf(wrongTotal))
                // 积分
                .params("exercisesScore", String.valueOf(correctTotal))
                // 正确率
                .params("precisionRate", String.format(Locale.CHINA, "%.2f", rightTotal * 100.0 / total))
                .params("token", (String) SharedPreferencesUtils.get(context, "token", "-1"))
                .params("version",serversql)
                .params("studentNo",String.valueOf(SharedPreferencesUtils.get(this,"studentNo","0")))
                .params("userId",String.valueOf(SharedPreferencesUtils.get(this,"userId","0")))
                .params("classCode",String.valueOf(SharedPreferencesUtils.get(this,"classCode","0")))
                .params("exercisesTotal",String.valueOf(total))
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String msg) {
                        dismissDialog();
                        // Only status 200 counts as success. Clearing isAllowDelete before finish
                        // makes onDestroy keep the answered rows.
                        if (code == 200) {
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new RefreshEvent(true,"practice"));
                            isUpload = true;
                            isAllowDelete = false;
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).error(new Error() {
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
        // Both buttons jump straight to the neighbouring page (smoothScroll false). At either end
        // they show a toast instead of moving.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem <= 0){
            Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
        }else {
            viewPager.setCurrentItem(viewPager.getCurrentItem()-1,false);
        }
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        int currentItem = viewPager.getCurrentItem();
        int nextItem = currentItem + 1;
        int count = viewPager.getAdapter().getCount();
        if (nextItem >= count){
            Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
        }else {
            viewPager.setCurrentItem(viewPager.getCurrentItem()+1,false);
        }
    }

    /**
     * Gets the exercise's topic list from the server, loads the local questions for those codes
     * and sets up the submit action and stored answer rows. Nothing happens on a reply with a code
     * other than 200.
     */
    private void initData(final String exercisesCode) {
        Map<String, String> map = new HashMap<>();
        map.put("version",VersionUtils.getServerSQLVersionNameFromAPP(this));
        map.put("exercisesCode", exercisesCode);
        new HttpBuilder("api/student/getNolInfo", getApplicationContext())
                .tag(this)
                .params(map).success(new Success() {
            @Override
            public void Success(int code, String model, String msg) {
                if (200 == code) {
                    List<NolInfoBean> nolInfoBeans = GsonUtil.jsonArrayToList(model, new ArrayList<NolInfoBean>(), NolInfoBean.class);
                    ArrayList<String> codes = new ArrayList<>();
                    Iterator<NolInfoBean> iterator = nolInfoBeans.iterator();
                    while (iterator.hasNext()) {
                        NolInfoBean next = iterator.next();
                        String topicCode = next.getTopicCode();
                        // Entries with an empty topic code are skipped so they add nothing to the
                        // IN query.
                        if (!TextUtils.isEmpty(topicCode)) {
                            codes.add(topicCode);
                        }
                    }
                    QueryBuilder<Multi> builder = daoInstant.getMultiDao().queryBuilder();
                    // No ordering is requested, so pager order follows the database query, not the
                    // order of the server's list.
                    builder.where(MultiDao.Properties.Pid.in(codes));
                    List<Multi> list = builder.list();
                    multiList.addAll(list);
                    if (multiList != null && multiList.size() > 0){
                        // The submit action is attached only when at least one question was found.
                        setReightText("提交");
                        clickReightText(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uploadScore();
                            }
                        });
                        ResultDao resultDao = daoInstant.getResultDao();
                        QueryBuilder<Result> builder1 = resultDao.queryBuilder();
                        builder1.where(ResultDao.Properties.ExercisesCode.eq(exercisesCode)
                                , ResultDao.Properties.TopicType.eq("M")
                                , ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(context, "userId", "")));
                        List<Result> result = builder1.list();
                        // Rows are created only when this user has none for the exercise. Rows
                        // kept after an earlier successful submit are reused with their answers.
                        if (result == null || result.size() <= 0) {
                            List<Result> results = new ArrayList<>();
                            for (Multi multi : multiList) {
                                Result result1 = new Result();
                                result1.setTopicType("M");
                                result1.setExercisesCode(exercisesCode);
                                result1.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
                                result1.setTopicCode(multi.getPid());
                                results.add(result1);
                            }
                            resultDao.insertOrReplaceInTx(results);
                        }
                    }else {
                        CustomToast.showToast(context,"暂无题目");
                    }
                    // The adapter is refreshed even when no questions were found, and pre/next are
                    // made visible only when there are at least two pages.
                    adapter.notifyDataSetChanged();
                    int count = adapter.getCount();
                    if (count > 1){
                        pre.setVisibility(View.VISIBLE);
                        next.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).error(new Error() {
            @Override
            public void Error(int code, String data, String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }).post();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes this user's Results for this exercise code, whatever their topic type. It also
        // removes the "practice" preference entry keyed by the same code.
        if (isAllowDelete && !isChangingConfigurations()){
        DaoSession daoInstant = MyApplication.getDaoInstant();
        ResultDao resultDao = daoInstant.getResultDao();
        QueryBuilder<Result> builder = resultDao.queryBuilder();
        builder.where(ResultDao.Properties.ExercisesCode.eq(code), ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(this, "userId", ""))));
        List<Result> build = builder.list();
        resultDao.deleteInTx(build);
        getSharedPreferences("practice", MODE_PRIVATE).edit().remove(code).apply();
        }
    }

    /**
     * Returns the characters of the string in ascending char order, using an in-place exchange
     * sort that keeps duplicates. For example, "CBA" gives "ABC" and "BAB" gives "ABB"; null or
     * empty input gives "".
     */
    private String sortString(String originalString) {
        String newString;
        if (TextUtils.isEmpty(originalString)) {
            return "";
        } else {
            char[] chars = originalString.toCharArray();
            int count = chars.length;
            for (int i = 0; i < count; i++) {
                for (int j = i + 1; j < count; j++) {
                    if (chars[i] > chars[j]) {
                        char x = chars[i];
                        chars[i] = chars[j];
                        chars[j] = x;
                    }
                }
            }
            newString = new String(chars);
        }
        return newString;
    }
}
