/*
 * Runs a writing practice for the exercise code passed in the intent. initData asks the server for
 * that exercise's topic codes and loads the matching Write rows from the local database into the
 * list the pager adapter shows. If this user has no Result rows for the exercise yet, it creates
 * one per question. The pre and next buttons page through the questions, and the header's right
 * text submits a score. A 200 reply posts a refresh event and finishes. Without a successful
 * submit, onDestroy deletes this exercise's Result rows and its "practice" preference entry,
 * unless the activity is only being recreated for a configuration change.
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
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.dao.Write;
import com.lanvano.jxpowerword.bean.event.RefreshEvent;
import com.lanvano.jxpowerword.dao.DaoSession;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.dao.WriteDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.PracticeWritePagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class PracticeWriteActivity extends BaseActivity {

    PracticeWritePagerAdapter adapter;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;

    String mCode;

    /**
     * The adapter is given this same list instance in initView and it is filled later in the
     * network callback, so the pager only shows rows after notifyDataSetChanged.
     */
    List<Write> writes;
    DaoSession daoInstant;
    /**
     * Set at the end of initView; uploadScore sends the milliseconds elapsed since then as the
     * duration.
     */
    long startTime;
    boolean isUpload = false;//是否已经提交成绩
    boolean isAllowDelete = true;//若没有提交成绩,退出界面时,删除db结果
    @Override
    public int initLayout() {
        return R.layout.activity_practice_write;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle(getIntent().getStringExtra("name"));
        writes = new ArrayList<>();
        mCode = getIntent().getStringExtra("code");
        daoInstant = MyApplication.getDaoInstant();
        // The success callback of this request fills writes and refreshes adapter, which is
        // assigned on the next line.
        initData(mCode);
        adapter = new PracticeWritePagerAdapter(getSupportFragmentManager(), writes,mCode);
        viewPager.setAdapter(adapter);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void initListener() {

    }

    private void uploadScore() {
        // The dialog is dismissed in both the success and the error callback.
        shwoDialog(2, "loading...");
        // For example, a start at 1000 ms and a submit at 61000 ms send "60000".
        long duration = System.currentTimeMillis() - startTime;

        // Only duration and exercisesCode vary; the counts, score and rate are sent as fixed "0".
        // topicType "C" matches the type of the Result rows seeded in initData.
        new HttpBuilder("api/student/shubmitExercisesScoreInfo", getApplicationContext())
                .params("duration", String.valueOf(duration))///本次做题耗时(毫秒)
                .params("exercisesCode", mCode)//本次做题code
                .params("topicType", "C")//题目类型
                .params("subTopicType", "N")//子题目类型
                .params("rightCount", "0")//正确题目数量
                .params("errorCount", "0")//错误题目数量
                .params("exercisesScore", "0")//成绩
                .params("precisionRate", "0")//正确率
                .params("exercisesTotal", "0")//要做题的总数量
                .params("token", (String) SharedPreferencesUtils.get(context, "token", "-1"))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                .params("studentNo", String.valueOf(SharedPreferencesUtils.get(this, "studentNo", "0")))
                .params("userId", String.valueOf(SharedPreferencesUtils.get(this, "userId", "0")))
                .params("classCode", String.valueOf(SharedPreferencesUtils.get(this, "classCode", "0")))
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        // Only code 200 counts as success; the flags are set before finish so that
                        // onDestroy keeps the Result rows.
                        if (code == 200) {
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new RefreshEvent(true, "practice"));
                            isUpload = true;
                            isAllowDelete = false;
                            finish();
                        } else {
                            // Any other code shows the server's message and leaves the screen
                            // open, so the user can submit again.
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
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
        // Index 0 is the first question, so there is nothing before it.
        if (viewPager.getCurrentItem()<=0){
            Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
        }else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1,false);
        }
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        // With 5 questions and the current index 4, 4+1 >= 5, so this is the last one.
        if (viewPager.getCurrentItem()+1>=viewPager.getAdapter().getCount()){
            Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
        }else {
            // Passing false switches pages without the smooth scroll animation.
            viewPager.setCurrentItem(viewPager.getCurrentItem()+1,false);
        }
    }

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
                        // model is parsed as a JSON array of NolInfoBean.
                        List<NolInfoBean> nolInfoBeans = GsonUtil.jsonArrayToList(model,new ArrayList<NolInfoBean>(),NolInfoBean.class);
                        ArrayList<String> codes = new ArrayList<String>();
                        for ( NolInfoBean info:nolInfoBeans ) {
                            String topicCode = info.getTopicCode();
                            // Null or empty topic codes are skipped, so only real codes reach the
                            // IN query below.
                            if (!TextUtils.isEmpty(topicCode))
                            codes.add(topicCode);
                        }

                        QueryBuilder<Write> queryBuilder = MyApplication.getDaoInstant().getWriteDao().queryBuilder();
                        // Selects the Write rows whose Pid is one of the returned topic codes.
                        queryBuilder.where(WriteDao.Properties.Pid.in(codes));
                        // Appends to the list shared with the adapter instead of replacing it.
                        writes.addAll(queryBuilder.list());
                        if (writes != null && writes.size() > 0) {
                            // The submit action is only offered when at least one question was
                            // loaded.
                            setReightText("提交");
                            clickReightText(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    uploadScore();
                                }
                            });
                            final ResultDao resultDao = daoInstant.getResultDao();
                            QueryBuilder<Result> builder = resultDao.queryBuilder();
                            // Existing results are matched by exercise code, topic type "C" and
                            // the current user id.
                            builder.where(ResultDao.Properties.ExercisesCode.eq(mCode),
                                    ResultDao.Properties.TopicType.eq("C"),
                                    ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context, "userId", ""))));
                            List<Result> rs = builder.list();
                            // 尚无本次练习的结果记录时,为每道题预先建立一条
                            if (rs == null || rs.size() <= 0) {
                                // One Result per question, keyed by the question's Pid as the
                                // topic code.
                                List<Result>results = new ArrayList<Result>();
                                for (Write write : writes) {
                                    Result result = new Result();
                                    result.setExercisesCode(exercisesCode);
                                    result.setTopicCode(write.getPid());
                                    result.setUserID( String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
                                    result.setTopicType("C");
                                    results.add(result);
                                }
                                // Writes all rows in one transaction; a row with the same key is
                                // replaced.
                                resultDao.insertOrReplaceInTx(results);
                            }
                        } else {
                            CustomToast.showToast(context, "暂无题目");
                        }
                        // Runs in both branches, so the pager shows the loaded questions or stays
                        // empty.
                        adapter.notifyDataSetChanged();
                        // The paging buttons are only made visible when there are at least two
                        // questions; otherwise they are left as they are.
                        if (adapter.getCount()>1){
                            pre.setVisibility(View.VISIBLE);
                            next.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // On failure only the message is shown; writes stays empty.
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isChangingConfigurations is true during recreation such as rotation, so the rows survive
        // into the new instance.
        if (isAllowDelete && !isChangingConfigurations()){
            ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
            // Matches on exercise code and user only, not topic type, so every Result row of this
            // user for this exercise code is removed.
            List<Result> list = resultDao.queryBuilder()
                    .where(ResultDao.Properties.ExercisesCode.eq(mCode), ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(this, "userId", ""))))
                    .list();
            resultDao.deleteInTx(list);
            // Drops the value stored under the exercise code in the "practice" preferences.
            getSharedPreferences("practice",MODE_PRIVATE).edit().remove(mCode).apply();
        }
    }
}
