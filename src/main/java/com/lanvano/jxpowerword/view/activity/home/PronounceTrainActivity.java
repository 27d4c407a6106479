/*
 * Runs pronunciation practice for one study plan, which arrives as JSON in the "pronounc_word"
 * intent extra. initView parses the plan and reads the local read-word rows for the current user
 * and plan. It then fills the list with lexicon words from the plan's chapters that have no row
 * yet, capped at what is left of the daily target, or with today's recorded words when that gives
 * nothing. The adapter calls startmatch and stopmatch; each finished recording arrives in
 * recoderPath, which saves a ReadWordTable row and refreshes the progress bar. Leaving by the back
 * button or the back key first posts progress to the server, then finishes.
 */
package com.lanvano.jxpowerword.view.activity.home;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.MyPlanBean;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.bean.dao.ReadWordTable;
import com.lanvano.jxpowerword.bean.event.PlanET;
import com.lanvano.jxpowerword.dao.ReadWordTableDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.AudioRecoderUtils;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.TimeUtil;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.PronounceAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//发音训练
public class PronounceTrainActivity extends BaseActivity implements PronounceAdapter.PronounceCall, AudioRecoderUtils.RecoderCall {
    @BindView(R.id.recycle)
    RecyclerView recycleview;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private PronounceAdapter pronounceAdapter;
    /**
     * Rows for this user and plan dated saveTime; their count is how much of today's target is
     * done.
     */
    private List<ReadWordTable> readWordTableTodayList = new ArrayList<>();//今日已读
    /**
     * Every row for this user and plan; its size drives the progress bar and the operTotal value
     * sent in Update.
     */
    private List<ReadWordTable> readWordTableAllList = new ArrayList<>();//已读全部
    /**
     * Words handed to the adapter; the positions the adapter reports back are looked up here to
     * get the word text and wordId.
     */
    private List<LexiconTable> list = new ArrayList<>();
    private MyPlanBean myPlanBean;


    @Override
    public int initLayout() {
        return R.layout.activity_pronounce_train;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The back button goes through Update, as the hardware back key does in onKeyDown, so
        // progress is posted before the screen closes.
        showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Update();
            }
        });
        setTitle("发音训练");
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);

        // Without the plan JSON nothing can be queried; the return stops initView before
        // myPlanBean would be used while still null.
        if (TextUtils.isEmpty(getIntent().getStringExtra("pronounc_word"))) {
            CustomToast.showToast(context, "计划缺失");
            finish();
            return;
        }

        myPlanBean = GsonUtil.GsonToBean(getIntent().getStringExtra("pronounc_word"), MyPlanBean.class);
        // Today's formatted date is stored under "saveTime", and both the today query below and
        // queryLexicon(true) read it back, so they filter on the same date string.
        SharedPreferencesUtils.put(context, "saveTime", TimeUtil.dateFormat(new Date()));
        readWordTableAllList = MyApplication.getDaoInstant().getReadWordTableDao().queryBuilder().
                where(ReadWordTableDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(context, "userId", "-1")))
                .where(ReadWordTableDao.Properties.PlanId.eq(myPlanBean.getId() + ""))
                .list();
        // Same filter as the full list plus Time equal to saveTime, which gives only today's
        // recordings.
        readWordTableTodayList = MyApplication.getDaoInstant().getReadWordTableDao().queryBuilder().
                where(ReadWordTableDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(context, "userId", "-1")))
                .where(ReadWordTableDao.Properties.PlanId.eq(myPlanBean.getId() + ""))
                .where(ReadWordTableDao.Properties.Time.eq(SharedPreferencesUtils.get(context, "saveTime", TimeUtil.dateFormat(new Date()))))
                .list();
        // planDayTotal must parse as an integer. Example: a target of "20" with 5 rows today gives
        // num 15, and the unread words are cut to their first 15; if none are unread, today's
        // words are shown instead.
        if (readWordTableTodayList.size() < (Integer.valueOf(myPlanBean.getPlanDayTotal()))) {
            int num = (Integer.valueOf(myPlanBean.getPlanDayTotal())) - readWordTableTodayList.size();
            list = queryLexicon(false);
            if (list.size() > num)
                list = list.subList(0, num);
            else if (list.size() == 0) {
                list = queryLexicon(true);
            }
        } else {
            // The daily target is already met, so today's recorded words are listed again.
            list = queryLexicon(true);
            CustomToast.showToast(context, "今日计划数已完成");
        }
        // The bar's range is the whole plan (planTotal), and its value is every word recorded for
        // the plan so far.
        progress.setMax(Integer.valueOf(myPlanBean.getPlanTotal()));
        progress.setProgress(readWordTableAllList.size());
        pronounceAdapter = new PronounceAdapter(context, list, myPlanBean.getId() + "", this);
        recycleview.setAdapter(pronounceAdapter);
    }

    /**
     * Builds a raw WHERE clause over the lexicon table, aliased T in greenDAO raw queries. With
     * todayRead false it keeps words whose _id is not among this plan and user's WORD_IDs; with
     * true it keeps those recorded on the saveTime date. Both keep only the plan's chapters.
     * Arguments are added in placeholder order: plan id, user id, the optional time, then each
     * chapter id.
     */
    private List<LexiconTable> queryLexicon(boolean todayRead) {
        List<String> args = new ArrayList<>();
        args.add(myPlanBean.getId() + "");
        args.add((String) SharedPreferencesUtils.get(context, "userId", "-1"));
        StringBuilder where = new StringBuilder(todayRead ? " where  T._id  in" : " where  T._id not in");
        where.append(" (select WORD_ID from READ_WORD_TABLE B where B.PLAN_ID=? and B.USER_ID =?");
        if (todayRead) {
            where.append(" and B.TIME =?");
            args.add(String.valueOf(SharedPreferencesUtils.get(context, "saveTime", TimeUtil.dateFormat(new Date()))));
        }
        where.append(" ) and  T.CHAPTER_ID in (");
        // Example: chapterId "3, 7" splits into "3" and " 7", which are trimmed to "3" and "7" and
        // give "in (?,?)".
        String[] chapterIds = String.valueOf(myPlanBean.getChapterId()).split(",");
        for (int i = 0; i < chapterIds.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args.add(chapterIds[i].trim());
        }
        where.append(")");
        return MyApplication.getDaoInstant().getLexiconTableDao().queryRaw(where.toString(), args.toArray(new String[0]));
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView finished early because the plan extra was
        // missing, so no adapter was built.
        if (pronounceAdapter != null)
            pronounceAdapter.Reset();
    }

    /**
     * Position of the word being recorded. startmatch and stopmatch set it; permissionForM,
     * onRequestPermissionsResult and recoderPath read it. It stays -1 until the first call.
     */
    int postions = -1;

    /**
     * On API levels above 22 the runtime permissions are checked first; otherwise recording starts
     * at once under the name "t_" plus the word.
     */
    @Override
    public void startmatch(int postion) {
        postions = postion;
        //Android 6.0以上要进行运行时权限检测   
        if (android.os.Build.VERSION.SDK_INT > 22) {
            permissionForM();
        } else {
            AudioRecoderUtils.getInstant(this).startRecord("t_" + list.get(postion).getWord(), this);
        }
    }

    @Override
    public void stopmatch(int postion) {
        // Set again here because recoderPath uses postions to decide which word the saved file
        // belongs to.
        postions = postion;
        AudioRecoderUtils.getInstant(this).stopRecord();

    }

    @Override
    public void updateProcess() {
        // Queried again after recoderPath's write, so the bar and the operTotal sent later include
        // the new recording.
        readWordTableAllList = MyApplication.getDaoInstant().getReadWordTableDao().queryBuilder()
                .where(ReadWordTableDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(context,
                        "userId", "-1")))
                .where(ReadWordTableDao.Properties.PlanId.eq(myPlanBean.getId() + ""))
                .list();
        progress.setProgress(readWordTableAllList.size());
        // A plain string event "update_plan" tells other subscribers that plan progress changed.
        EventBus.getDefault().post("update_plan");
    }

    //完善 6.0之后要运行时获取权限
    private void permissionForM() {
        //检测是否有录音的权限  
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //提示并且申请权限  
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // Both permissions are already granted, so recording starts here; otherwise request
            // code 1 is sent, and recording resumes in onRequestPermissionsResult.
            AudioRecoderUtils.getInstant(this).startRecord("t_" + list.get(postions).getWord(), this);
        }
    }

    //申请权限的回调 
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the request made in permissionForM.
            case 1://权限申请的请求码，你申请录音权限的时候会用，同样用作回调  
                // Only the first result is checked, which is RECORD_AUDIO because of the order
                // used in the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //允许  
                    AudioRecoderUtils.getInstant(this).startRecord("t_" + list.get(postions).getWord(), this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void recoderPath(String path) {
        CustomToast.showToast(context, "录音成功");
        // Finds any existing row for this plan, word and user. Only the first match is updated
        // with the new file and marked read. With no match, a new row is created with match "0"
        // and today's date.
        List<ReadWordTable> readWordTables = MyApplication.getDaoInstant().getReadWordTableDao().queryBuilder()
                .where(ReadWordTableDao.Properties.PlanId.eq(myPlanBean.getId() + ""))
                .where(ReadWordTableDao.Properties.WordId.eq(list.get(postions).getWordId()))
                .where(ReadWordTableDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(context, "userId", "-1")))
                .list();

        if (readWordTables.size() > 0) {
            ReadWordTable readWordTable = readWordTables.get(0);
            readWordTable.setFileName(path);
            readWordTable.setIsRead(true);
            MyApplication.getDaoInstant().getReadWordTableDao().update(readWordTable);
        } else {
            ReadWordTable readWordTable = new ReadWordTable();
            readWordTable.setFileName(path);
            readWordTable.setIsRead(true);
            readWordTable.setMatch("0");
            readWordTable.setPlanId(myPlanBean.getId() + "");
            readWordTable.setWordId((list.get(postions).getWordId()));
            readWordTable.setUserId((String) SharedPreferencesUtils.get(context, "userId", "-1"));
            // The same dateFormat as saveTime, so a row written today counts in today's query on
            // the next visit that day.
            readWordTable.setTime(TimeUtil.dateFormat(new Date()));
            MyApplication.getDaoInstant().getReadWordTableDao().insertOrReplace(readWordTable);
        }
        updateProcess();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Update();
            // Returning true consumes the key, so the default back handling does not close the
            // screen before Update's request returns.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Posts this plan's progress. operTotal is the count of all recorded rows; operDay is
     * TimeUtil.differentDays from the plan's creation date (as yyyy-MM-dd) to now, plus one;
     * matchRate is sent as "0".
     */
    public void Update() {
        shwoDialog(1, "提交数据中");
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        map.put("planCode", myPlanBean.getPlanCode());
        map.put("planType", myPlanBean.getPlanType());
        map.put("operTotal", readWordTableAllList.size() + "");
        map.put("operDay", (TimeUtil.differentDays(TimeUtil.timeFormat(myPlanBean.getCreateTime(), "yyyy-MM-dd"),
                new Date()) + 1) + "");
        map.put("matchRate", "0");

        new HttpBuilder("api/student/updatePlanProgress", context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        // Success and error both dismiss the dialog and finish, so the screen
                        // closes whichever way the request ends.
                        dismissDialog();
                        // PlanET(true) is posted only when the upload succeeds.
                        EventBus.getDefault().post(new PlanET(true));
                        finish();
                    }
                }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                dismissDialog();
                finish();
            }
        }).post();
    }
}
