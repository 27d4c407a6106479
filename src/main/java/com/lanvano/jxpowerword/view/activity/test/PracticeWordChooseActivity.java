/*
 * Runs a vocabulary practice session for one exercise. It asks the server which topic codes belong
 * to the exercise, then loads the matching words from the local database into the list that the
 * pager adapter shows. It also seeds one local answer record per word for the current user. When
 * submit is tapped, it reads those records back, scores them against the options marked as
 * answers, and posts the totals to the server. If the user leaves without a successful submit, the
 * records are deleted.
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
import com.lanvano.jxpowerword.bean.dao.Word;
import com.lanvano.jxpowerword.bean.event.RefreshEvent;
import com.lanvano.jxpowerword.dao.DaoSession;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.dao.WordDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.PracticeWordPagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class PracticeWordChooseActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;
    PracticeWordPagerAdapter adapter;
    /**
     * The same list object is handed to the adapter. initData fills it later, so the pager is
     * empty until the server reply arrives and notifyDataSetChanged runs.
     */
    List<Word> words;
    /**
     * Exercise code taken from the launching intent. It keys the server requests, the local Result
     * rows and the "practice" preferences entry that onDestroy removes.
     */
    String code;
    /**
     * Set when the view is built, so the submitted duration also counts the time spent loading the
     * words.
     */
    long startTime;
    boolean isUpload = false;
    /**
     * Cleared only by a successful submit. This stops onDestroy from deleting the answers that
     * were just scored.
     */
    boolean isAllowDelete = true;
    private DaoSession daoInstant;

    @Override
    public int initLayout() {
        return R.layout.activity_practice_word_choose;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle(getIntent().getStringExtra("name"));
        words = new ArrayList<>();
        code = getIntent().getStringExtra("code");
        daoInstant = MyApplication.getDaoInstant();
        // The reply handler calls adapter.notifyDataSetChanged, so it relies on the reply arriving
        // after the adapter is assigned on the next line.
        initData(code);
        adapter = new PracticeWordPagerAdapter(getSupportFragmentManager(), words, code);
        viewPager.setAdapter(adapter);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void initListener() {

    }

    /**
     * 保存成绩
     */
    private void uploadScore() {
        // The dialog is dismissed in both the success and the error handler.
        shwoDialog(2, "loading...");
        //计算时间
        long duration = System.currentTimeMillis() - startTime;
        //计算正确率
        ResultDao resultDao = daoInstant.getResultDao();
        //查询该条练习是否存在结果（包括用户）
        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();

        // These are the same three keys initData used when seeding, so the query finds those rows.
        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(code)
                , ResultDao.Properties.TopicType.eq("E")
                , ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(PracticeWordChooseActivity.this, "userId", "")));
        List<Result> results = queryBuilder.list();
        // totalCount adds up each word's sub-question count, answered or not. Two words with 3 and
        // 2 blanks give a denominator of 5.
        int rightCount = 0;
        int totalCount = 0;
        for (int i = 0; i < words.size(); i++) {
            Word word = words.get(i);
            totalCount += word.getCount();
        }
        double precisionRate = 0.0f;
        int totalScore = 0;
        int resultSize = results.size();
        // For each word, every stored result whose topic code equals the word's pid is scored.
        // Sub-question k is looked up in the answer map under key k+1, so the first one is under
        // "1".
        for (int i = 0; i < words.size(); i++) {
            Word word = words.get(i);
            for (int j = 0; j < resultSize; j++) {
                Result result = results.get(j);
                Map<String, String> answerMap = result.getAnswerMap();
                // Seeded rows hold keys with empty values, so they pass this check and are still
                // scored sub-question by sub-question.
                if (answerMap == null || answerMap.size() <= 0) {
                    continue;
                }
                if (TextUtils.equals(result.getTopicCode(), word.getPid())) {
                    List<Word.WordOption> wordOptionList = word.getOptions();
                    //遍历答案
                    for (int k = 0; k < wordOptionList.size(); k++) {
                        Word.WordOption wordOption = wordOptionList.get(k);
                        List<Option> options = wordOption.getOptions();
                        //拿到每个小题的正确答案进行比较
                        for (int l = 0; l < options.size(); l++) {
                            Option option = options.get(l);
                            //比较选择和正确答案
                            String topicCode = answerMap.containsKey(String.valueOf(k + 1)) ? answerMap.get(String.valueOf(k + 1)) : "";
                            // An option counts only if it is flagged as the answer and its key
                            // equals the chosen key. The break stops after the first match, so a
                            // sub-question adds at most one right answer and one score per result.
                            // The score string must parse as an integer.
                            if (option.getAnswer() && TextUtils.equals(option.getKey(), topicCode)) {
                                rightCount++;
                                totalScore += Integer.parseInt(wordOption.getScore());
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The cast makes this a floating-point division. For example, 7 right out of 10 gives 700
        // / 10 = 70.0, which is sent as "70.00".
        precisionRate = (double) (rightCount * 100) / totalCount;
        // Unanswered sub-questions count as errors, since only matched ones are subtracted.
        int errorCount = totalCount - rightCount;
        // Every value is sent as a string. The precision uses a fixed locale, so the decimal
        // separator is always a dot.
        new HttpBuilder("api/student/shubmitExercisesScoreInfo", getApplicationContext())
                .params("duration", String.valueOf(duration))
                .params("exercisesCode", code)
                .params("topicType", "E")
                .params("subTopicType", "N")
                .params("rightCount", String.valueOf(rightCount))
                .params("errorCount", String.valueOf(errorCount))
                .params("exercisesScore", String.valueOf(totalScore))
                .params("precisionRate", String.format(Locale.CHINA, "%.2f", precisionRate))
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
                            EventBus.getDefault().post(new RefreshEvent(true, "practice"));
                            // The flags are set before finish so that onDestroy keeps the
                            // submitted records.
                            isUpload = true;
                            isAllowDelete = false;
                            finish();
                        } else {
                            // On any other status the activity stays open, so the user can submit
                            // again.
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
        // Refuses to move before the first page.
        if (viewPager.getCurrentItem() <= 0) {
            Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
            return;
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        // Refuses to move past the last page. The false argument switches pages without animation.
        if (viewPager.getCurrentItem() + 1 >= viewPager.getAdapter().getCount()) {
            Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
            return;
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
    }

    private void initData(final String exercisesCode) {
        Map<String, String> params = new HashMap<>();
        params.put("version", VersionUtils.getServerSQLVersionNameFromAPP(this));
        params.put("exercisesCode", exercisesCode);
        new HttpBuilder("api/student/getNolInfo", getApplicationContext())
                .tag(this)
                .params(params)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        // The reply model is a JSON array. Entries with a blank topic code are
                        // dropped before the local query.
                        List<NolInfoBean> beans =
                                GsonUtil.jsonArrayToList(model, new ArrayList<NolInfoBean>(), NolInfoBean.class);
                        ArrayList<String> codes = new ArrayList<>();
                        for (NolInfoBean bean : beans) {
                            String topicCode = bean.getTopicCode();
                            if (!TextUtils.isEmpty(topicCode)) {
                                codes.add(topicCode);
                            }
                        }
                        QueryBuilder<Word> queryBuilder = MyApplication.getDaoInstant().getWordDao().queryBuilder();
                        // Topic codes with no matching local word are left out, so words can be
                        // shorter than the server list.
                        queryBuilder.where(WordDao.Properties.Pid.in(codes));
                        words.addAll(queryBuilder.list());
                        // The submit action is offered only when at least one word was found.
                        if (words != null && words.size() > 0) {
                            setReightText("提交");
                            clickReightText(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    uploadScore();
                                }
                            });
                            ResultDao resultDao = daoInstant.getResultDao();
                            QueryBuilder<Result> resultQueryBuilder = resultDao.queryBuilder();
                            resultQueryBuilder.where(ResultDao.Properties.ExercisesCode.eq(exercisesCode)
                                    , ResultDao.Properties.TopicType.eq("E")
                                    , ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context, "userId", ""))));
                            List<Result> results = resultQueryBuilder.list();
                            //初始化结果到结果库
                            if (results == null || results.size() <= 0) {
                                results = new ArrayList<>();
                                for (Word word : words) {
                                    Result result = new Result();
                                    HashMap<String, String> answerMap = new HashMap<>();
                                    for (int i = 0; i < word.getCount(); i++) {
                                        answerMap.put(String.valueOf(i + 1), "");
                                    }
                                    result.setAnswerMap(answerMap);
                                    result.setExercisesCode(exercisesCode);
                                    result.setTopicCode(word.getPid());
                                    result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
                                    result.setTopicType("E");
                                    results.add(result);
                                }
                                // All seeded rows are written in one transaction.
                                resultDao.insertOrReplaceInTx(results);
                            }
                        } else {
                            CustomToast.showToast(context, "暂无题目");
                        }
                        adapter.notifyDataSetChanged();
                        // The navigation buttons are made visible only when there are two or more
                        // pages. Otherwise they stay as the layout sets them.
                        if (adapter.getCount() > 1) {
                            pre.setVisibility(View.VISIBLE);
                            next.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .error(new Error() {
                    // A load failure leaves the list empty and shows the message.
                    @Override
                    public void Error(int code, String data, String msg) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //如果没有提交成绩，则删除当前练习（旋转屏幕重建时保留）
        if (isAllowDelete && !isChangingConfigurations()) {
            ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
            // The delete matches exercise code and user only, so it removes rows of every topic
            // type for this exercise.
            List<Result> list = resultDao.queryBuilder().where(ResultDao.Properties.ExercisesCode.eq(code), ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(this, "userId", "")))).list();
            resultDao.deleteInTx(list);
            //同时删除该练习的本地记录
            SharedPreferences practice = getSharedPreferences("practice", MODE_PRIVATE);
            // The stored entry under the exercise code is removed as well.
            practice.edit().remove(code).apply();
        }
    }
}
