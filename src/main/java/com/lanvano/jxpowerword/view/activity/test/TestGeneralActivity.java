/*
 * Runs one downloaded test paper as a paged exam and submits the answers saved for it. initView
 * reads the launch extras and builds the paper URL. In exam mode it also sets up the countdown,
 * the submit action and the exit confirmation. It then checks the local Result table for rows for
 * this exam and user, and finally calls getModels. getModels downloads the JSON on a worker thread
 * and hands the topic list to TestHandler. The handler sends each topic, by its type code, to an
 * insert method that appends a question model to the list shared with the pager adapter and, on a
 * fresh attempt, stores blank Result rows. uploadScore later reads those rows back, pairs them
 * with the models in pager order and posts them as JSON; confirming an exit deletes them.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.SelectedOptions;
import com.lanvano.jxpowerword.bean.TestModelBean;
import com.lanvano.jxpowerword.bean.TextAnswer;
import com.lanvano.jxpowerword.bean.WorkTopicBean;
import com.lanvano.jxpowerword.bean.WorkTopicOptBean;
import com.lanvano.jxpowerword.bean.WorkTopicOptsBean;
import com.lanvano.jxpowerword.bean.WorkTopicSelctBean;
import com.lanvano.jxpowerword.bean.dao.Judge;
import com.lanvano.jxpowerword.bean.dao.Listen;
import com.lanvano.jxpowerword.bean.dao.ListenSelected;
import com.lanvano.jxpowerword.bean.dao.Lyric;
import com.lanvano.jxpowerword.bean.dao.Multi;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Read;
import com.lanvano.jxpowerword.bean.dao.ReadOption;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.dao.Single;
import com.lanvano.jxpowerword.bean.dao.Translate;
import com.lanvano.jxpowerword.bean.dao.Word;
import com.lanvano.jxpowerword.bean.dao.Write;
import com.lanvano.jxpowerword.bean.event.RefreshEvent;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CountDownTimerUtils;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.TestModelViewPagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Hosts one exam paper. Helpers such as showBackButton, setReightText, shwoDialog, dismissDialog
 * and the context field are not declared in this class and come from BaseActivity or its
 * ancestors.
 */
public class TestGeneralActivity extends BaseActivity {

    /**
     * Set to true only after the server answers a submission with code 200, just before the
     * activity finishes.
     */
    boolean isUpload = false;

    /**
     * Countdown label; hidden when the activity is opened with upload false.
     */
    @BindView(R.id.time)
    TextView time;
    int totalScore = 0;
    /**
     * Exam length in minutes from the "time" extra. The timer multiplies it by 60000, so 90 gives
     * a 5,400,000 ms countdown.
     */
    int mTime = 0;

    /**
     * Built in initView over the same models list instance, so items appended by the insert
     * methods appear once notifyDataSetChanged is called.
     */
    TestModelViewPagerAdapter viewPagerAdapter;
    /**
     * One question per page; the pre and next buttons move it one page at a time.
     */
    @BindView(R.id.noViewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;

    /**
     * Question models in topic-list order, each a Judge, Single, Multi, Read, Lyric, Word, Listen,
     * Write or Translate. uploadScore walks this list in the same order to build the payload.
     */
    private List<Object> models;
    /**
     * Worker that reads the paper; see getModels.
     */
    private Thread thread;
    /**
     * Full paper URL: the stored "downUrl" base followed by the "url" extra, with backslashes
     * turned into forward slashes.
     */
    private String url;
    /**
     * Exam code from the "code" extra. It is the ExercisesCode key of every Result row, is passed
     * to the adapter and is sent as evaluatingCode.
     */
    private String mCode;
    /**
     * True when no Result rows existed for this exam and user at start; only then do the insert
     * methods create and persist blank rows.
     */
    private boolean isCreateResult;

    /**
     * On a fresh attempt this is the list returned by the query, and each new blank row is
     * appended to it; on a resumed attempt it starts as a new empty list that the insert methods
     * leave untouched. uploadScore reads the database, not this list.
     */
    List<Result> results;
    /**
     * Taken in initView before the paper is requested, so the submitted duration includes the
     * download time.
     */
    private long startTime;
    /**
     * Exam-mode flag from the "upload" extra, default true: it turns on the countdown, the submit
     * action and the exit confirmations.
     */
    private boolean upload;
    /**
     * TestHandler that receives the download outcome from the worker thread.
     */
    private Handler handler;

    /**
     * Created only when upload is true and null otherwise, which is why onDestroy checks it.
     */
    CountDownTimerUtils timer;

    /**
     * @param context 上下文
     * @param url     试卷地址
     */
    public static void startIntent(Context context, String url, String code, String title,
                                   String type, boolean upload, int time) {
        // Packs the launch arguments as extras that initView reads back under the same keys. "url"
        // is relative to the stored "downUrl" base, "name" becomes the title and "time" is in
        // minutes.
        Intent intent = new Intent(context, TestGeneralActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("code", code);
        intent.putExtra("name", title);
        intent.putExtra("type", type);
        intent.putExtra("upload", upload);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }


    /**
     * The layout must contain the time, noViewPager, pre and next ids bound by the fields above.
     */
    @Override
    public int initLayout() {
        return R.layout.activity_test_model;
    }

    /**
     * Reads the extras, sets up the exam-mode controls, binds the pager to an empty model list and
     * decides between a fresh and a resumed attempt. getModels is called last because the insert
     * methods it leads to read mCode, isCreateResult and results, all of which are set earlier in
     * this method.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        String title = intent.getStringExtra("name");
        setTitle(title);
        mCode = intent.getStringExtra("code");

        //基地址
        url = String.valueOf(SharedPreferencesUtils.get(this, "downUrl", ""));
        // The "url" extra must be present, since replace is called on it directly. Backslashes
        // become slashes, so a path like a\b.json turns into a/b.json.
        url = url + intent.getStringExtra("url").replace("\\", "/");
        // A missing "time" extra gives 0, so in exam mode the countdown starts at zero.
        mTime = intent.getIntExtra("time", 0);
        // Defaults to exam mode when the extra is absent.
        upload = intent.getBooleanExtra("upload", true);

        // Created on the thread running initView, so messages sent from the download thread are
        // handled on that thread's looper.
        handler = new TestHandler(this);

        if (upload) {
            // In exam mode the toolbar back asks for confirmation. Confirming deletes this
            // attempt's Result rows, so the next opening of the same exam starts again with blank
            // rows.
            showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TestGeneralActivity.this);
                    builder.setMessage("是否确认退出考试?");
                    builder.setCancelable(true);
                    builder.setNegativeButton("继续考试", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
                            QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();
                            // Rows are selected by exam code and user id. deleteInTx then removes
                            // all of them in one transaction before the activity finishes.
                            queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode), ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(context, "userId", "")));
                            resultDao.deleteInTx(queryBuilder.list());
                            finish();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                }
            });

            // Right-hand toolbar text acts as the submit action in exam mode.
            setReightText("提交");

            // Submitting early asks for confirmation first; only the 交卷 button reaches
            // uploadScore.
            clickReightText(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TestGeneralActivity.this);
                    builder.setMessage("考试时间未到，是否确认交卷?");
                    builder.setCancelable(true);
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            uploadScore();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                }
            });


            // The first label is built from minutes before any tick arrives: 90 gives 倒计时：1:30:0,
            // matching what a tick shows for 5400 seconds. Parts are not zero-padded.
            String examTimes = "倒计时：" + (mTime / 60) + ":" + (mTime % 60) + ":" + "0";
            time.setText(examTimes);
            // Counts down mTime minutes in milliseconds, ticking once per second.
            timer = new CountDownTimerUtils(mTime * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining milliseconds are cut to whole seconds and then split up. For
                    // example, 3725000 ms is 3725 s, which gives hour 1, minute 2 and second 5,
                    // shown as 1:2:5.
                    long sub = millisUntilFinished / (1000);

                    long hour = sub / 3600;
                    long minute = (sub / 60) % 60;
                    long second = sub % 60;
                    String t = "倒计时：" + hour + ":" + minute + ":" + second;
                    time.setText(t);
                }

                @Override
                public void onFinish() {
                    // The label is forced to zero before the forced-submit dialog opens.
                    time.setText("倒计时：0:0:0");
                    finishExam();
                }
            };
            timer.start();
        } else {
            // Practice mode: a plain back button, no timer and no submit action.
            showBackButton();
            time.setVisibility(View.GONE);
        }

        models = new ArrayList<>();
        // The adapter keeps the models list itself, which is why items added later show up after
        // notifyDataSetChanged.
        viewPagerAdapter = new TestModelViewPagerAdapter(getSupportFragmentManager(), mCode, models);
        viewPager.setAdapter(viewPagerAdapter);
        startTime = System.currentTimeMillis();

        // Looks for rows already saved for this exam and user to choose between a fresh and a
        // resumed attempt.
        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();
        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode), ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context, "userId", ""))));
        List<Result> list = queryBuilder.list();

        // No rows means a fresh attempt: the query's list becomes results and the insert methods
        // append and insert blank rows. Existing rows mean a resumed attempt: they keep their
        // saved answers and no new rows are created.
        if (list == null || list.size() <= 0) {
            results = list;
            isCreateResult = true;
        } else {
            results = new ArrayList<>();
            isCreateResult = false;
        }
        // Starts the download only after the attempt mode is known.
        getModels();
    }

    /**
     * Shown when the countdown ends. Back and outside touches cannot dismiss it, so the only way
     * out is 交卷, which submits.
     */
    private void finishExam() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("考试时间到!")
                .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        uploadScore();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * In exam mode the hardware back key shows the same exit confirmation as the toolbar back.
     * Returning true consumes the key, so the activity stays open until 确认 is pressed. In practice
     * mode the key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && upload) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("是否确认退出考试?");
            builder.setCancelable(true);
            builder.setNegativeButton("继续考试", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
                    QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();
                    queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode), ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(context, "userId", "")));
                    resultDao.deleteInTx(queryBuilder.list());
                    finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initListener() {

    }

    /**
     * Builds TextAnswer entries by pairing each model, in pager order, with the Result rows that
     * carry its type code and topic code. It then serializes the entries to JSON and posts them
     * with the user and class details. Rows are read from the database again here, so answers
     * written there after initView are included. A question without a matching row adds no entry,
     * except Write and Translate, which always add one.
     */
    private void uploadScore() {
        String user_id = String.valueOf(SharedPreferencesUtils.get(this, "userId", "0"));
        shwoDialog(2, "loading...");
        // Elapsed milliseconds since initView, sent as duration.
        long userTime = System.currentTimeMillis() - startTime;
        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();
        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode), ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this, "userId", "")));
        List<Result> list = queryBuilder.list();

        List<TextAnswer> selectData = new ArrayList<>();

        int size1 = list.size();
        totalScore = 0;
        for (int i = 0; i < models.size(); i++) {
            Object object = models.get(i);
            // Judge: the first row with type "J" and the same topic code yields one entry, and the
            // break stops further matches. A null or empty answer becomes "".
            if (object instanceof Judge) {
                Judge judge = (Judge) object;

                for (int e = 0; e < size1; e++) {
                    Result result = list.get(e);
                    String answer;
                    if (TextUtils.equals(result.getTopicType(), "J") && TextUtils.equals(result.getTopicCode(), judge.getPid())) {
                        answer = result.getAnswer();
                        TextAnswer ca = new TextAnswer();
                        ca.setUserId(user_id);
                        ca.setTopicType("J");
                        ca.setAnswer(TextUtils.isEmpty(answer) ? "" : answer);
                        ca.setTopicCode(judge.getPid());
                        ca.setWorkCode(mCode);
                        selectData.add(ca);
                        break;
                    }
                }
            } else if (object instanceof Single) {
                // Single: same as Judge, but with type "S".
                Single single = (Single) object;

                for (int e = 0; e < size1; e++) {
                    Result result = list.get(e);
                    String answer;
                    if (TextUtils.equals(result.getTopicType(), "S") && TextUtils.equals(result.getTopicCode(), single.getPid())) {
                        answer = result.getAnswer();
                        TextAnswer ca = new TextAnswer();
                        ca.setUserId(user_id);
                        ca.setTopicType("S");
                        ca.setAnswer(TextUtils.isEmpty(answer) ? "" : answer);
                        ca.setTopicCode(single.getPid());
                        ca.setWorkCode(mCode);
                        selectData.add(ca);
                        break;
                    }
                }
            } else if (object instanceof Multi) {
                // Multi: every matching row yields an entry, because there is no break.
                Multi multi = (Multi) object;
                String answer = null;
                for (int e = 0; e < size1; e++) {
                    Result result = list.get(e);
                    if (TextUtils.equals(result.getTopicType(), "M") && TextUtils.equals(result.getTopicCode(), multi.getPid())) {
                        // The topic-code test repeats the one already made, so in effect a null or
                        // empty stored answer becomes "" before the character loop.
                        answer = TextUtils.equals(result.getTopicCode(), multi.getPid()) && !TextUtils.isEmpty(result.getAnswer()) ? result.getAnswer() : "";
                        // Each character is followed by a comma, so "ACD" is sent as "A,C,D," and
                        // an empty answer stays "".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (char char1 : answer.toCharArray()) {
                            stringBuilder.append(char1).append(",");
                        }
                        TextAnswer ca = new TextAnswer();
                        ca.setUserId(user_id);
                        ca.setTopicType("M");
                        ca.setTopicCode(multi.getPid());
                        String t1 = stringBuilder.toString();
                        ca.setAnswer(TextUtils.isEmpty(t1) ? "" : t1);
                        ca.setWorkCode(mCode);
                        selectData.add(ca);
                    }
                }
            } else if (object instanceof Read) {
                // Read: a matching row yields one entry per sub-question. The row's answerMap is
                // looked up by the 1-based index as a string, so the third sub-question reads key
                // "3". A missing key or a null map gives "".
                Read read = (Read) object;
                for (int te = 0; te < size1; te++) {
                    Result result = list.get(te);
                    if (TextUtils.equals(result.getTopicType(), "R") && TextUtils.equals(result.getTopicCode(), read.getPid())) {
                        Map<String, String> answerMap = result.getAnswerMap();
                        List<ReadOption> options = read.getOptions();
                        for (int k = 0; k < options.size(); k++) {
                            ReadOption readOption = options.get(k);
                            List<Option> options1 = readOption.getOptions();
                            TextAnswer textAnswer = new TextAnswer();
                            // The code is taken from the sub-question's first option. insertRead
                            // gives all options of a sub-question the same code, and an empty
                            // option list would make get(0) throw.
                            textAnswer.setNolCode(options1.get(0).getNolCode());
                            textAnswer.setUserId(user_id);
                            textAnswer.setWorkCode(mCode);
                            textAnswer.setTopicType("R");
                            textAnswer.setTopicCode(read.getPid());
                            //选择答案
                            String s = "";
                            if (answerMap != null && answerMap.containsKey(String.valueOf(k + 1))) {
                                s = answerMap.get(String.valueOf(k + 1));
                            }
                            textAnswer.setAnswer(s);
                            selectData.add(textAnswer);
                        }
                    }
                }
            } else if (object instanceof Lyric) {
                // Lyric: one entry per blank. nolCodemMap uses keys "1" to "n" as built in
                // insertLyric, so the k+1 lookups line up; with 3 blanks they are "1", "2" and
                // "3".
                Lyric lyric = (Lyric) object;
                for (int io = 0; io < size1; io++) {
                    Result result = list.get(io);
                    if (TextUtils.equals(result.getTopicType(), "G") && TextUtils.equals(result.getTopicCode(), lyric.getPid())) {
                        Map<String, String> answerMap = result.getAnswerMap();
                        Map<String, String> nolCodemMap = lyric.getNolCodemMap();
                        for (int k = 0; k < nolCodemMap.size(); k++) {
                            TextAnswer textAnswer = new TextAnswer();
                            textAnswer.setNolCode(nolCodemMap.get(String.valueOf(k + 1)));
                            textAnswer.setWorkCode(mCode);
                            textAnswer.setUserId(user_id);
                            textAnswer.setTopicType("G");
                            textAnswer.setTopicCode(lyric.getPid());
                            //选择答案
                            String s = "";
                            if (answerMap != null && answerMap.containsKey(String.valueOf(k + 1))) {
                                s = answerMap.get(String.valueOf(k + 1));
                            }
                            textAnswer.setAnswer(s);
                            selectData.add(textAnswer);
                        }
                    }
                }
            } else if (object instanceof Word) {
                // Word: one entry per WordOption, with the answer looked up by 1-based index and
                // the code taken from the option group's first option.
                Word word = (Word) object;
                for (int j = 0; j < size1; j++) {
                    Result result = list.get(j);
                    if (TextUtils.equals(result.getTopicType(), "E") && TextUtils.equals(result.getTopicCode(), word.getPid())) {
                        Map<String, String> answerMap = result.getAnswerMap();
                        List<Word.WordOption> options = word.getOptions();
                        for (int io = 0; io < options.size(); io++) {
                            String s = "";
                            Word.WordOption wordOption = options.get(io);
                            List<Option> options1 = wordOption.getOptions();
                            if (answerMap != null && answerMap.containsKey(String.valueOf((io + 1)))) {
                                s = answerMap.get(String.valueOf(io + 1));
                            }
                            TextAnswer textAnswer = new TextAnswer();
                            textAnswer.setUserId(user_id);
                            textAnswer.setAnswer(s);
                            textAnswer.setWorkCode(mCode);
                            textAnswer.setNolCode(options1.get(0).getNolCode());
                            textAnswer.setTopicCode(word.getPid());
                            textAnswer.setTopicType("E");
                            selectData.add(textAnswer);
                        }
                    }
                }
            } else if (object instanceof Listen) {
                // Listen: all rows are scanned, not just this topic's. Listen rows are stored with
                // a topic id and nolCode but no topic code, so they are matched by sub-type and
                // nolCode. Every entry is tagged with type "L", the row's sub-type and the
                // Listen's topic code.
                Listen listen = (Listen) object;
                for (int j = 0; j < size1; j++) {
                    Result result = list.get(j);
                    String answer1 = "";
                    answer1 = result.getAnswer();
                    Map<String, String> answerMap = result.getAnswerMap();
                    // L-H: for the sub-question with this row's nolCode, one entry per option. The
                    // answer comes from answerMap at the 1-based option index, and the nolCode
                    // comes from that option.
                    if (TextUtils.equals(result.getTopicType(), "L-H")) {
                        List<ListenSelected> options = listen.getOptions();
                        for (int ix = 0; ix < options.size(); ix++) {
                            ListenSelected listenSelected = options.get(ix);
                            if (TextUtils.equals(listenSelected.getSubType(), result.getTopicType()) && TextUtils.equals(listenSelected.getNolCode(), result.getNolCode())) {
                                List<Option> options1 = listenSelected.getOptions();
                                for (int xo = 0; xo < options1.size(); xo++) {
                                    String s = "";
                                    if (answerMap != null && answerMap.containsKey(String.valueOf(xo + 1))) {
                                        s = answerMap.get(String.valueOf(xo + 1));
                                    }
                                    TextAnswer textAnswer = new TextAnswer();
                                    textAnswer.setWorkCode(mCode);
                                    textAnswer.setNolCode(options1.get(xo).getNolCode());
                                    textAnswer.setUserId(user_id);
                                    textAnswer.setTopicType("L");
                                    textAnswer.setSubTopicType("L-H");
                                    textAnswer.setTopicCode(listen.getTopicCode());
                                    textAnswer.setAnswer(s);
                                    selectData.add(textAnswer);
                                }
                            }
                        }
                    } else if (TextUtils.equals(result.getTopicType(), "L-Z")) {
                        List<ListenSelected> options = listen.getOptions();
                        for (int ix = 0; ix < options.size(); ix++) {
                            ListenSelected listenSelected = options.get(ix);
                            List<SelectedOptions> selectedOptions = listenSelected.getSelectedOptions();
                            for (int xo = 0; xo < selectedOptions.size(); xo++) {
                                SelectedOptions selectedOptions1 = selectedOptions.get(xo);
                                if (TextUtils.equals(listenSelected.getSubType(), result.getTopicType()) && TextUtils.equals(selectedOptions1.getNolCode(), result.getNolCode())) {
                                    TextAnswer textAnswer = new TextAnswer();
                                    textAnswer.setAnswer(TextUtils.isEmpty(answer1) ? "" : answer1);
                                    textAnswer.setTopicType("L");
                                    textAnswer.setSubTopicType("L-Z");
                                    textAnswer.setTopicCode(listen.getTopicCode());
                                    textAnswer.setUserId(user_id);
                                    textAnswer.setNolCode(result.getNolCode());
                                    textAnswer.setWorkCode(mCode);
                                    selectData.add(textAnswer);
                                }
                            }
                        }
                    } else if (TextUtils.equals(result.getTopicType(), "L-W")) {
                        List<ListenSelected> options = listen.getOptions();
                        for (int ix = 0; ix < options.size(); ix++) {
                            ListenSelected listenSelected = options.get(ix);
                            if (TextUtils.equals(listenSelected.getSubType(), result.getTopicType()) && TextUtils.equals(listenSelected.getNolCode(), result.getNolCode())) {
                                if (listenSelected.getOptions() != null && listenSelected.getOptions().size() > 0) {
                                    TextAnswer textAnswer = new TextAnswer();
                                    textAnswer.setAnswer(TextUtils.isEmpty(answer1) ? "" : answer1);
                                    textAnswer.setTopicType("L");
                                    textAnswer.setSubTopicType("L-W");
                                    textAnswer.setTopicCode(listen.getTopicCode());
                                    textAnswer.setUserId(user_id);
                                    textAnswer.setNolCode(result.getNolCode());
                                    textAnswer.setWorkCode(mCode);
                                    selectData.add(textAnswer);
                                }
                            }
                        }
                    }
                }
            } else if (object instanceof Write) {
                // Write: the entry is created before searching and added even when no row matches.
                // Its answer is set only from the first matching row, null or empty becoming "".
                Write write = (Write) object;
                TextAnswer textAnswer = new TextAnswer();
                textAnswer.setUserId(user_id);
                textAnswer.setWorkCode(mCode);
                textAnswer.setTopicCode(write.getPid());
                textAnswer.setTopicType("C");
                for (int j = 0; j < size1; j++) {
                    Result result = list.get(j);
                    if (TextUtils.equals(result.getTopicType(), "C") && TextUtils.equals(result.getTopicCode(), write.getPid())) {
                        textAnswer.setAnswer(TextUtils.isEmpty(result.getAnswer()) ? "" : result.getAnswer());
                        break;
                    }
                }
                selectData.add(textAnswer);
            } else if (object instanceof Translate) {
                // Translate: same as Write, with type "T".
                Translate translate = (Translate) object;
                TextAnswer textAnswer = new TextAnswer();
                textAnswer.setUserId(user_id);
                textAnswer.setWorkCode(mCode);
                textAnswer.setTopicCode(translate.getPid());
                textAnswer.setTopicType("T");
                for (int j = 0; j < size1; j++) {
                    Result result = list.get(j);
                    if (TextUtils.equals(result.getTopicType(), "T") && TextUtils.equals(result.getTopicCode(), translate.getPid())) {
                        textAnswer.setAnswer(TextUtils.isEmpty(result.getAnswer()) ? "" : result.getAnswer());
                        break;
                    }
                }
                selectData.add(textAnswer);
            }
        }

        // The whole list is sent as one JSON string in the selectData parameter.
        String gson = GsonUtil.GsonString(selectData);

        // Submission request. The token and the student and class ids fall back to "0" when not
        // stored.
        new HttpBuilder("api/student/submitEvaluatingList", this)
                .tag(this)
                .params("evaluatingCode", mCode)
                .params("duration", String.valueOf(userTime))
                .params("token", (String) SharedPreferencesUtils.get(context, "token", "0"))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                .params("studentNo", String.valueOf(SharedPreferencesUtils.get(this, "studentNo", "0")))
                .params("userId", user_id)
                .params("classCode", String.valueOf(SharedPreferencesUtils.get(this, "classCode", "0")))
                .params("selectData", gson)
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // Hides the loading dialog and shows the failure message. The exam stays
                        // open, so the user can submit again.
                        dismissDialog();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }).success(new Success() {
            @Override
            public void Success(int code, String model, String message) {
                // The loading dialog is hidden for every response code.
                dismissDialog();
                // Only code 200 counts as accepted: the exam then posts a RefreshEvent on the
                // default EventBus and finishes. Any other code just shows the server message and
                // leaves the exam open.
                if (code == 200) {
                    Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new RefreshEvent(true, "SC"));
                    isUpload = true;
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }).post();
    }

    /**
     * Steps back one page without animation. On the first page it shows a toast instead, and it
     * does nothing while the adapter is empty.
     */
    @OnClick(R.id.pre)
    public void onPreClicked() {
        if (viewPager.getAdapter().getCount() > 0) {
            if (viewPager.getCurrentItem() <= 0) {
                Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
                return;
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        }
    }

    /**
     * Steps forward one page without animation. The last index is count-1, so with 10 pages and
     * current item 9, 9+1 >= 10 and the toast is shown instead.
     */
    @OnClick(R.id.next)
    public void onNextClicked() {
        if (viewPager.getAdapter().getCount() > 0) {
            if (viewPager.getCurrentItem() + 1 >= viewPager.getAdapter().getCount()) {
                Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
                return;
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
        }
    }

    /**
     * Delivers the download outcome to the activity. It holds the activity only through a
     * WeakReference, so a queued message does not keep it reachable; once the activity has been
     * collected, the message is dropped. arg1 1 carries the topic list in obj; any other value is
     * treated as a failed download.
     */
    public static class TestHandler extends Handler {
        private WeakReference<TestGeneralActivity> contextWeakReference;

        TestHandler(TestGeneralActivity context) {
            contextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            final TestGeneralActivity model = contextWeakReference.get();
            if (model != null) {
                // Closes the loading dialog opened by getModels, whatever the outcome.
                model.dismissDialog();
                if (msg.arg1 == 1) {
                    // obj is the list getModels took from getTopicList.
                    List<WorkTopicBean> workTopicBeans = (List<WorkTopicBean>) msg.obj;
                    for (int i = 0; i < workTopicBeans.size(); i++) {
                        WorkTopicBean workTopicBean = workTopicBeans.get(i);
                        String topicType = workTopicBean.getTopicType();
                        // Each topic type code goes to its insert method, and unknown codes are
                        // skipped. A null type would throw, because a switch on a String needs a
                        // non-null value.
                        switch (topicType) {
                            case "S":
                                model.insertSingle(workTopicBean);
                                break;
                            case "M":
                                model.insertMulti(workTopicBean);
                                break;
                            case "J":
                                model.insertJudge(workTopicBean);
                                break;
                            case "R":
                                model.insertRead(workTopicBean);
                                break;
                            case "C":
                                model.insertWrite(workTopicBean);
                                break;
                            case "T":
                                model.insertTranslate(workTopicBean);
                                break;
                            case "G":
                                model.insertLyric(workTopicBean);
                                break;
                            case "E":
                                model.insertWord(workTopicBean);
                                break;
                            case "L":
                                model.insertListen(workTopicBean);
                                break;
                        }
                    }
                    // The models were appended to the list the adapter holds, so this makes the
                    // pager show them.
                    model.viewPagerAdapter.notifyDataSetChanged();
                } else {
                    // Reached for arg1 2, from an empty parse or an IOException, and for arg1 3,
                    // from a failed close.
                    CustomToast.showToast(model.context, "试卷下载失败");
                    model.finish();
                }
            }
        }
    }

    /**
     * Shows the loading dialog and starts a thread that reads the whole paper as UTF-8. Lines are
     * joined without separators, which keeps JSON intact, and the result goes to the handler as a
     * Message.
     */
    private void getModels() {
        shwoDialog(2, "loading");
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                URL url1;
                BufferedReader reader = null;
                StringBuilder sb = new StringBuilder();
                try {
                    // Backslashes are replaced again, so the URL is normalized even if url was set
                    // with them.
                    url1 = new URL(url.replace("\\", "/"));
                    reader = new BufferedReader(new InputStreamReader(url1.openStream(), "UTF-8"));
                    String result;
                    while ((result = reader.readLine()) != null)
                        sb.append(result);
                    TestModelBean studentModel = GsonUtil.GsonToBean(sb.toString(), TestModelBean.class);
                    // A null parse result is reported with arg1 2, like a read failure.
                    if (studentModel != null) {
                        Message message = new Message();
                        message.arg1 = 1;
                        message.obj = studentModel.getTopicList();
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.arg1 = 2;
                        handler.sendMessage(message);
                    }

                } catch (IOException e) {
                    // IOException also covers a malformed URL, because MalformedURLException is
                    // one of its subclasses.
                    Message message = new Message();
                    message.arg1 = 2;
                    handler.sendMessage(message);
                    e.printStackTrace();
                } finally {
                    // The reader is closed on every path. If closing fails, arg1 3 is sent, and
                    // the handler treats it like any failure.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            Message message = new Message();
                            message.arg1 = 3;
                            handler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Turns a single-choice topic into a Single whose options keep the key, the value and the
     * correct-answer flag. On a fresh attempt it also stores a blank "S" row keyed by exam code,
     * topic code and user id, with "-1" when no user id is stored.
     */
    private void insertSingle(WorkTopicBean workTopicBean) {
        Single single = new Single();
        single.setContent(workTopicBean.getTopicText());
        single.setPid(workTopicBean.getTopicCode());
        single.setScore(workTopicBean.getTopicScore());
        ArrayList<Option> options = new ArrayList<>();
        List<WorkTopicOptBean> selectList = workTopicBean.getSelectList();
        for (int i = 0; i < selectList.size(); i++) {
            WorkTopicOptBean optBean = selectList.get(i);
            Option option = new Option(optBean.getSelectKey(), optBean.getSelectVal(), optBean.isAnswer());
            options.add(option);
        }
        single.setOptions(options);
        models.add(single);
        if (isCreateResult) {
            Result result = new Result();
            result.setExercisesCode(mCode);
            result.setTopicCode(single.getPid());
            result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
            result.setTopicType("S");
            results.add(result);
            MyApplication.getDaoInstant().getResultDao().insert(result);
        }
    }

    /**
     * Same as insertSingle, but builds a Multi and a blank "M" row.
     */
    private void insertMulti(WorkTopicBean workTopicBean) {
        Multi multi = new Multi();
        multi.setContent(workTopicBean.getTopicText());
        multi.setScore(workTopicBean.getTopicScore());
        multi.setPid(workTopicBean.getTopicCode());
        ArrayList<Option> options = new ArrayList<>();
        List<WorkTopicOptBean> selectList = workTopicBean.getSelectList();
        for (int i = 0; i < selectList.size(); i++) {
            WorkTopicOptBean optBean = selectList.get(i);
            Option option = new Option(optBean.getSelectKey(), optBean.getSelectVal(), optBean.isAnswer());
            options.add(option);
        }
        multi.setOptions(options);
        models.add(multi);
        if (isCreateResult) {
            Result result = new Result();
            result.setTopicType("M");
            result.setExercisesCode(mCode);
            result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
            result.setTopicCode(multi.getPid());
            results.add(result);
            MyApplication.getDaoInstant().getResultDao().insert(result);
        }
    }

    /**
     * Same as insertSingle, but builds a Judge and a blank "J" row.
     */
    private void insertJudge(WorkTopicBean workTopicBean) {
        Judge judge = new Judge();
        judge.setContent(workTopicBean.getTopicText());
        judge.setScore(workTopicBean.getTopicScore());
        judge.setPid(workTopicBean.getTopicCode());
        List<WorkTopicOptBean> selectList = workTopicBean.getSelectList();
        ArrayList<Option> options = new ArrayList<>();
        for (WorkTopicOptBean op : selectList) {
            Option option = new Option(op.getSelectKey(), op.getSelectVal(), op.isAnswer());
            options.add(option);
        }
        judge.setOptions(options);
        models.add(judge);
        if (isCreateResult) {
            Result result = new Result();
            result.setExercisesCode(mCode);
            result.setTopicCode(judge.getPid());
            result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
            result.setTopicType("J");
            results.add(result);
            MyApplication.getDaoInstant().getResultDao().insert(result);
        }
    }

    /**
     * Writing topics have no options; the topic text and sample are kept, and a blank "C" row is
     * stored on a fresh attempt.
     */
    private void insertWrite(WorkTopicBean workTopicBean) {
        Write write = new Write();
        write.setContent(workTopicBean.getTopicText());
        write.setPid(workTopicBean.getTopicCode());
        write.setSample(workTopicBean.getSample());
        models.add(write);

        if (isCreateResult) {
            Result result = new Result();
            result.setExercisesCode(mCode);
            result.setTopicCode(write.getPid());
            result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
            result.setTopicType("C");
            results.add(result);
            MyApplication.getDaoInstant().getResultDao().insert(result);
        }
    }

    /**
     * Same as insertWrite, but builds a Translate and a blank "T" row.
     */
    private void insertTranslate(WorkTopicBean workTopicBean) {
        Translate translate = new Translate();
        translate.setContent(workTopicBean.getTopicText());
        translate.setPid(workTopicBean.getTopicCode());
        translate.setSample(workTopicBean.getSample());
        models.add(translate);
        if (isCreateResult) {
            Result result = new Result();
            result.setExercisesCode(mCode);
            result.setTopicCode(translate.getPid());
            result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
            result.setTopicType("T");
            results.add(result);
            MyApplication.getDaoInstant().getResultDao().insert(result);
        }
    }

    /**
     * Each selectList item becomes a sub-question with its title, score and options from
     * selectOps, every option tagged with the item's nolCode. The blank "R" row gets an answerMap
     * with keys "1" to "n", one per sub-question; 4 items give keys "1" to "4", all "".
     */
    private void insertRead(WorkTopicBean workTopicBean) {
        Read read = new Read();
        read.setContent(workTopicBean.getTopicText());
        read.setPid(workTopicBean.getTopicCode());
        ArrayList<ReadOption> readOptions = new ArrayList<>();
        List<WorkTopicOptBean> selectList = workTopicBean.getSelectList();
        for (WorkTopicOptBean optBean : selectList) {
            ReadOption readOption = new ReadOption();
            readOption.setTitle(optBean.getSubTopic());
            readOption.setScore(optBean.getTopicScore());
            ArrayList<Option> options = new ArrayList<>();
            List<WorkTopicOptsBean> selectOps = optBean.getSelectOps();
            for (WorkTopicOptsBean topicOptBean : selectOps) {
                Option option = new Option(topicOptBean.getSelectKey(), topicOptBean.getSelectVal(), topicOptBean.isAnswer(), optBean.getNolCode());
                options.add(option);
            }
            readOption.setOptions(options);
            readOptions.add(readOption);
        }
        read.setOptions(readOptions);
        models.add(read);
        if (isCreateResult) {
            Result result = new Result();
            result.setExercisesCode(mCode);
            result.setTopicCode(read.getPid());
            HashMap<String, String> answerMap = new HashMap<>();
            for (int i = 0; i < read.getOptions().size(); i++) {
                answerMap.put(String.valueOf(i + 1), "");
            }
            result.setAnswerMap(answerMap);
            result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
            result.setTopicType("R");
            results.add(result);
            MyApplication.getDaoInstant().getResultDao().insert(result);
        }
    }

    /**
     * For each blank i+1, standard holds the first selectOps value, so every item needs at least
     * one, and nolCodemMap holds the item's nolCode. setAnswers receives the per-blank scores
     * under the same keys. The blank "G" row gets one empty answer per blank.
     */
    private void insertLyric(WorkTopicBean workTopicBean) {
        Lyric lyric = new Lyric();
        lyric.setContent(workTopicBean.getTopicText());
        lyric.setPid(workTopicBean.getTopicCode());
        List<WorkTopicOptBean> selectList = workTopicBean.getSelectList();
        lyric.setCount(selectList.size());
        HashMap<String, String> standard = new HashMap<>();
        HashMap<String, String> nolCodemMap = new HashMap<>();
        for (int i = 0; i < selectList.size(); i++) {
            WorkTopicOptBean optBean = selectList.get(i);
            standard.put(String.valueOf(i + 1), optBean.getSelectOps().get(0).getSelectVal());
            nolCodemMap.put(String.valueOf(i + 1), optBean.getNolCode());
        }
        lyric.setStandard(standard);
        lyric.setNolCodemMap(nolCodemMap);

        HashMap<String, String> score = new HashMap<>();
        for (int i = 0; i < selectList.size(); i++) {
            WorkTopicOptBean optBean = selectList.get(i);
            score.put(String.valueOf(i + 1), optBean.getTopicScore());
        }
        lyric.setAnswers(score);
        models.add(lyric);
        if (isCreateResult) {
            Result result = new Result();
            result.setExercisesCode(mCode);
            result.setTopicCode(lyric.getPid());
            HashMap<String, String> answerMap = new HashMap<>();
            for (int i = 0; i < lyric.getCount(); i++) {
                answerMap.put(String.valueOf(i + 1), "");
            }
            result.setAnswerMap(answerMap);
            result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
            result.setTopicType("G");
            results.add(result);
            MyApplication.getDaoInstant().getResultDao().insert(result);
        }
    }

    /**
     * Builds a Listen with one ListenSelected per selectTopic entry. The options of each come from
     * the selectList items whose topicCode equals the entry's. On a fresh attempt it stores one
     * blank row per L-Z group and one per other sub-question.
     */
    private void insertListen(WorkTopicBean workTopicBean) {
        Listen listen = new Listen();
        // pid is the numeric topic id as text, while the topic code is kept separately because
        // uploadScore sends it.
        listen.setPid(String.valueOf(workTopicBean.getTopicId()));
        listen.setTopicCode(workTopicBean.getTopicCode());
        listen.setUrl(workTopicBean.getVoice());
        ArrayList<ListenSelected> listenSelecteds = new ArrayList<>();
        List<WorkTopicSelctBean> selectTopic = workTopicBean.getSelectTopic();
        for (WorkTopicSelctBean selctBean : selectTopic) {
            ListenSelected listenSelected = new ListenSelected();
            if (TextUtils.equals("L-W", selctBean.getSubTopicType())) {
                // L-W takes its score from the sub-question entry itself, blank when empty. L-H
                // and L-Z take it from the matched items below, where the last match wins.
                listenSelected.setScore(TextUtils.isEmpty(selctBean.getTopicScore()) ? "" : selctBean.getTopicScore());
            }
            listenSelected.setNolCode(selctBean.getNolCode());
            listenSelected.setSubType(selctBean.getSubTopicType());
            listenSelected.setSubTopic(selctBean.getSubTopic());
            ArrayList<Option> options = new ArrayList<>();
            ArrayList<SelectedOptions> selectedOptions = new ArrayList<>();
            List<WorkTopicOptBean> selectList = workTopicBean.getSelectList();
            for (WorkTopicOptBean optBean : selectList) {
                if (TextUtils.equals(optBean.getTopicCode(), selctBean.getTopicCode())) {
                    if (TextUtils.equals("L-H", selctBean.getSubTopicType()) || TextUtils.equals("L-Z", selctBean.getSubTopicType())) {
                        listenSelected.setScore(optBean.getTopicScore());
                    }
                    List<WorkTopicOptsBean> selectOps = optBean.getSelectOps();
                    for (WorkTopicOptsBean optsBean : selectOps) {
                        // The options of every matched item are gathered into one flat list, each
                        // tagged with its item's nolCode.
                        Option option = new Option(optsBean.getSelectKey(), optsBean.getSelectVal(), optsBean.isAnswer(), optBean.getNolCode());
                        options.add(option);
                    }
                    // L-Z also keeps each matched item as its own SelectedOptions group, with its
                    // subTopic and nolCode. Here the fourth Option argument is the item's score.
                    if (TextUtils.equals("L-Z", selctBean.getSubTopicType())) {
                        ArrayList<Option> options1 = new ArrayList<>();
                        List<WorkTopicOptsBean> selectOps1 = optBean.getSelectOps();
                        for (WorkTopicOptsBean optsBean : selectOps1) {
                            Option option = new Option(optsBean.getSelectKey(), optsBean.getSelectVal(), optsBean.isAnswer(), optBean.getTopicScore());
                            options1.add(option);
                        }
                        SelectedOptions selectedOptions1 = new SelectedOptions(optBean.getSubTopic(), optBean.getNolCode(), options1);
                        selectedOptions.add(selectedOptions1);
                    }
                }
            }
            listenSelected.setOptions(options);
            listenSelected.setSelectedOptions(selectedOptions);
            listenSelecteds.add(listenSelected);
        }
        listen.setOptions(listenSelecteds);
        models.add(listen);

        if (isCreateResult) {
            for (ListenSelected listenSelected : listen.getOptions()) {
                if (TextUtils.equals("L-Z", listenSelected.getSubType())) {
                    for (SelectedOptions options : listenSelected.getSelectedOptions()) {
                        Result result = new Result();
                        result.setExercisesCode(mCode);
                        result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
                        // The row's type is the sub-type, such as "L-Z". With the listen pid as
                        // topic id and the group's nolCode, this is what uploadScore matches on.
                        result.setTopicType(listenSelected.getSubType());
                        result.setTopicId(listen.getPid());
                        result.setNolCode(options.getNolCode());
                        results.add(result);
                        MyApplication.getDaoInstant().getResultDao().insert(result);
                    }
                } else {
                    // L-H and L-W sub-questions get one row each, keyed by the sub-question's
                    // nolCode.
                    Result result = new Result();
                    result.setExercisesCode(mCode);
                    result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
                    result.setTopicType(listenSelected.getSubType());
                    result.setTopicId(listen.getPid());
                    result.setNolCode(listenSelected.getNolCode());
                    results.add(result);
                    MyApplication.getDaoInstant().getResultDao().insert(result);
                }
            }
        }
    }

    /**
     * Builds a Word of type "0" with one WordOption per item, holding its score and its options
     * tagged with the item's nolCode. On a fresh attempt the "E" row gets an answerMap with empty
     * values under keys "1" to count.
     */
    private void insertWord(WorkTopicBean workTopicBean) {
        Word word = new Word();
        word.setPid(workTopicBean.getTopicCode());
        word.setContent(workTopicBean.getTopicText());
        word.setType("0");
        List<WorkTopicOptBean> selectList = workTopicBean.getSelectList();
        word.setCount(selectList.size());
        List<Word.WordOption> arrayList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            Word.WordOption wordOption = new Word.WordOption();
            WorkTopicOptBean optBean = selectList.get(i);
            wordOption.setScore(String.valueOf(optBean.getTopicScore()));
            List<Option> list = new ArrayList<>();
            List<WorkTopicOptsBean> selectOps = optBean.getSelectOps();
            for (WorkTopicOptsBean topicOptsBean : selectOps) {
                Option option = new Option(topicOptsBean.getSelectKey(), topicOptsBean.getSelectVal(), topicOptsBean.isAnswer(), optBean.getNolCode());
                list.add(option);
            }
            wordOption.setOptions(list);
            arrayList.add(wordOption);
        }

        word.setOptions(arrayList);
        models.add(word);
        if (isCreateResult) {
            Result result = new Result();
            HashMap<String, String> answerMap = new HashMap<>();
            for (int i = 0; i < word.getCount(); i++) {
                answerMap.put(String.valueOf(i + 1), "");
            }
            result.setAnswerMap(answerMap);
            result.setExercisesCode(mCode);
            result.setTopicCode(word.getPid());
            result.setUserID(String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")));
            result.setTopicType("E");
            results.add(result);
            MyApplication.getDaoInstant().getResultDao().insert(result);
        }
    }

    /**
     * Cancelling the timer stops onFinish from opening the submit dialog after the activity is
     * gone. Nulling thread only drops the reference: the download keeps running, and its message
     * is screened by the handler's weak reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        thread = null;
        if (timer != null) {
            timer.cancel();
        }
    }

}
