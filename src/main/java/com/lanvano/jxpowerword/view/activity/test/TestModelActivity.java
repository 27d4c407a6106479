/*
 * Runs a timed exam. A worker thread downloads the paper as JSON, and each topic becomes a
 * question model that a pager shows. For each question, or for each listening sub-question, one
 * local Result row is kept for the current user in the greenDAO store. When the user submits, by
 * tapping the submit action or when the countdown ends, uploadScore compares the answers stored in
 * those rows with the correct options and posts the total and the time spent to the server. The
 * models list is shared with the pager adapter, and Result rows for this exam code and user are
 * deleted on entry and on confirmed exit.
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
import com.lanvano.jxpowerword.utils.TimeUtil;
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
 * Instance fields are shared by the countdown callbacks, the download handler, the insert methods
 * and the scoring pass. initView must run first because it sets mCode, url, handler, timer and
 * models, which the other methods read.
 */
public class TestModelActivity extends BaseActivity {

    /**
     * Shows one question model per page; the pre and next buttons move it one page at a time, with
     * smooth scrolling turned off.
     */
    @BindView(R.id.noViewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.time)
    TextView time;


    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;

    TestModelViewPagerAdapter viewPagerAdapter;
    /**
     * Created and started in initView and cancelled in onDestroy, so its finish callback cannot
     * open the time-up dialog after the screen is gone.
     */
    CountDownTimerUtils timer;
    /**
     * Set to true only in the success callback of the score upload, when the server returns code
     * 200.
     */
    boolean isUpload = false;
    /**
     * Exam length from the time extra, defaulting to 0; the timer multiplies it by 60,000 ms, so
     * the value counts minutes.
     */
    int mTime = 0;
    /**
     * Becomes true on the first countdown tick and false again when the countdown finishes.
     */
    private boolean isTime = false;

    /**
     * Full download address for the paper: the stored downUrl prefix followed by the extra's path
     * with backslashes turned into slashes.
     */
    private String url;
    /**
     * Exam type string from the extras; it is sent unchanged as the evaluatingType parameter when
     * the score is posted.
     */
    private String type;
    /**
     * Exam code that every Result query filters on; it is also the key for the stored extra
     * duration in the practice preferences.
     */
    private String mCode;
    /**
     * Background download thread started by getModels; onDestroy only drops this reference and
     * does not stop the thread.
     */
    private Thread thread;
    /**
     * TestHandler created on the main thread in initView; the download thread posts its outcome
     * here so the list and pager are changed on the main thread.
     */
    private Handler handler;
    /**
     * Same list instance handed to the pager adapter, so the insert methods append pages directly,
     * and notifyDataSetChanged makes them visible. Its order is page order and the order in which
     * scoring walks it.
     */
    private List<Object> models;
    /**
     * Wall-clock milliseconds taken in initView just before the download starts; uploadScore
     * measures elapsed time from here.
     */
    private long startTime;
    /**
     * Milliseconds reported as exam duration, computed in uploadScore and reused to format the
     * time shown on the result screen.
     */
    long duration = 0;
    /**
     * Reset to 0 at the start of each uploadScore pass, so a retried submission does not add to
     * the previous total.
     */
    int totalScore = 0;
    /**
     * When true, which is the default if the extra is missing, the hardware back key opens the
     * exit confirmation instead of closing the screen.
     */
    private boolean upload;

    /**
     * @param evaluatingUrl  试卷url
     * @param evaluatingCode 试卷code
     * @param evaluatingName 试卷名称
     * @param type           evaluatingType试卷类型（字符串格式）
     * @param upload         为true时按返回键弹出退出确认
     * @param time           考试时间
     */
    public static void startIntent(Context context,
                                   String evaluatingUrl,
                                   String evaluatingCode,
                                   String evaluatingName,
                                   String type,
                                   boolean upload,
                                   int time) {
        // The extra keys written here must match the keys read back in initView; time is stored as
        // an int count of minutes.
        Intent intent = new Intent(context, TestModelActivity.class);
        intent.putExtra("url", evaluatingUrl);
        intent.putExtra("code", evaluatingCode);
        intent.putExtra("name", evaluatingName);
        intent.putExtra("type", type);
        intent.putExtra("upload", upload);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_test_model;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Reads the extras, clears stale answers, wires the dialogs, starts the countdown,
        // attaches an empty adapter and then starts the download. The countdown therefore begins
        // before the paper has arrived.
        Intent intent = getIntent();

        setTitle(intent.getStringExtra("name"));
        mCode = intent.getStringExtra("code");
        type = intent.getStringExtra("type");
        url = SharedPreferencesUtils.get(this, "downUrl", "") + intent.getStringExtra("url").replace("\\", "/");
        mTime = intent.getIntExtra("time", 0);
        upload = intent.getBooleanExtra("upload", true);

        //清除之前没交卷转台结果缓存数据
        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
        // Both conditions are combined with AND, so only this user's rows for this exam code are
        // deleted. Scoring reads every such row, and answers left from an earlier attempt would
        // otherwise count toward the new total.
        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();
        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                ,ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(context,"userId","")));
        resultDao.deleteInTx(queryBuilder.list());

        // The toolbar back action always asks for confirmation, whatever the upload flag.
        // Continuing only closes the dialog.
        showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(TestModelActivity.this);
                builder.setMessage("是否确认退出考试?");
                builder.setCancelable(true);

                builder.setNegativeButton("继续考试", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // On confirmed exit the partly answered rows are deleted before finishing,
                        // so leaving without submitting keeps no answers for this exam and user.
                        dialog.dismiss();
                        //清除之前没交卷转台结果缓存数据
                        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
                        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();
                        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                                ,ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(context,"userId","")));
                        resultDao.deleteInTx(queryBuilder.list());
                        finish();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();

            }
        });


        // Created here on the main thread so that messages from the download thread are handled on
        // the main thread.
        handler = new TestHandler(this);
        setReightText("提交");


        //确认交卷
        clickReightText(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Submitting early goes through a confirm dialog. Only the
                                // positive button reaches uploadScore; cancelling or touching
                                // outside leaves the exam running.
                                AlertDialog.Builder builder = new AlertDialog.Builder(TestModelActivity.this);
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
                        }
        );


        // Formats the starting minutes as hours, minutes and zero seconds; for example, mTime of
        // 90 shows 1:30:0. Components are not zero-padded, which matches the tick format below.
        String examTimes = "倒计时：" + mTime / 60 + ":" + mTime % 60 + ":0";

        time.setText(examTimes);

        // Total span is mTime minutes in milliseconds, with a 1000 ms step; for mTime 90 that is
        // 5,400,000 ms.
        timer = new CountDownTimerUtils(1000 * 60 * mTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isTime = true;
                // Splits the remaining time into hours, minutes and seconds. For 5,399,000 ms:
                // second 5399, h = 5399 / 3600 = 1, m = 5399 / 60 % 60 = 29, s = 5399 % 60 = 59,
                // shown as 1:29:59.
                long second = millisUntilFinished / 1000;
                long h = second / 3600;
                long m = second / 60 % 60;
                long s = second % 60;
                String examTimes = "倒计时：" + h + ":" + m + ":" + s;
                time.setText(examTimes);
            }

            @Override
            public void onFinish() {
                // Sets the display to zero and forces the submission dialog; the user cannot keep
                // answering past this point through this dialog.
                isTime = false;
                time.setText("倒计时：0:0:0");
                finishExam();
            }
        };
        timer.start();


        // Starts empty so the adapter has a list to hold before the download finishes; the handler
        // fills it and then notifies the adapter.
        models = new ArrayList<>();
        viewPagerAdapter = new TestModelViewPagerAdapter(getSupportFragmentManager(), mCode, models);
        viewPager.setAdapter(viewPagerAdapter);

        // Taken after the countdown starts; the reported duration comes from this value and not
        // from the timer.
        startTime = System.currentTimeMillis();

        // Must come last, because the handler it triggers reads models, viewPagerAdapter and
        // mCode, which are set above.
        getModels();
    }


    /**
     * The dialog cannot be cancelled by back or by an outside touch, and its only button submits.
     * Once time runs out, the screen can only be left through uploadScore.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only when the upload extra was true; other keys,
        // and back with upload false, fall through to default handling.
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
                    //清除之前没交卷转台结果缓存数据
                    ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
                    QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();
                    queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                            ,ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(context,"userId","")));
                    resultDao.deleteInTx(queryBuilder.list());
                    finish();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            // Returning true consumes the back press, so the activity stays open until the user
            // confirms in the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initListener() {

    }

    /**
     * Shows a loading dialog, computes the duration, scores every model against this user's Result
     * rows for the exam code and posts the result. Each branch matches rows by topic type letter,
     * and by topic code except for listening. Scores are parsed from strings with
     * Integer.parseInt. The loading dialog is dismissed in both the error and success callbacks.
     */
    private void uploadScore() {
        shwoDialog(2, "loading...");
        // Elapsed time plus a long stored under the exam code in the practice preferences,
        // defaulting to 0. For example, 600,000 ms elapsed plus 120,000 stored gives 720,000.
        duration = System.currentTimeMillis() - startTime + getSharedPreferences("practice", MODE_PRIVATE).getLong(mCode, 0);
        ResultDao dao = MyApplication.getDaoInstant().getResultDao();
        QueryBuilder<Result> queryBuilder = dao.queryBuilder();
        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                ,ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this,"userId","")));
        // Loaded once and scanned for each model, so the work grows as models times rows.
        List<Result> list = queryBuilder.list();
        int resultSize = list.size();
        totalScore = 0;
        for (int i = 0; i < models.size(); i++) {
            Object o = models.get(i);

            // True/false question: the first row with type J and this topic code is used. The
            // score is added once if the stored key equals the key of any option marked correct.
            if (o instanceof Judge) {
                Judge judge = (Judge) o;
                for (int j = 0; j < resultSize; j++) {

                    Result result = list.get(j);

                    if (TextUtils.equals(result.getTopicType(), "J") && TextUtils.equals(result.getTopicCode(), judge.getPid())) {
                        String answer = result.getAnswer();
                        List<Option> options = judge.getOptions();
                        for (int k = 0; k < options.size(); k++) {
                            Option option = options.get(k);
                            if (option.getAnswer() && TextUtils.equals(option.getKey(), answer)) {
                                totalScore += Integer.parseInt(judge.getScore());
                                break;
                            }
                        }
                        // Stops at the first matching row, so each judge question is scored at
                        // most once.
                        break;
                    }

                }

            } else if (o instanceof Single) {

                Single single = (Single) o;

                for (int j = 0; j < resultSize; j++) {
                    Result result = list.get(j);
                    // Single choice is scored like judge, with type S, one correct key compared
                    // against the stored answer.
                    if (TextUtils.equals(result.getTopicType(), "S") && TextUtils.equals(result.getTopicCode(), single.getPid())) {
                        String answer = result.getAnswer();
                        List<Option> options = single.getOptions();
                        for (int k = 0; k < options.size(); k++) {
                            Option option = options.get(k);
                            if (option.getAnswer() && TextUtils.equals(option.getKey(), answer)) {
                                totalScore += Integer.parseInt(single.getScore());
                                break;
                            }
                        }
                        break;
                    }
                }

            } else if (o instanceof Multi) {
                Multi multi = (Multi) o;
                for (int j = 0; j < resultSize; j++) {
                    Result result = list.get(j);
                    // Multiple choice: the keys of all correct options are joined in option order.
                    // Both strings are sorted before comparing, so only the set of chosen letters
                    // matters, not the order of choice.
                    if (TextUtils.equals(result.getTopicType(), "M") && TextUtils.equals(result.getTopicCode(), multi.getPid()) && TextUtils.equals(result.getTopicCode(), multi.getPid())) {
                        String answer = result.getAnswer();
                        StringBuilder standard = new StringBuilder();
                        List<Option> options = multi.getOptions();
                        for (int k = 0; k < options.size(); k++) {
                            Option option = options.get(k);
                            if (option.getAnswer()) {
                                standard.append(option.getKey());
                            }
                        }
                        // Example: options A correct, B wrong, C correct give standard AC; a
                        // stored answer of CA sorts to AC and earns the topic score, while A alone
                        // or ABC does not.
                        if (TextUtils.equals(sortString(answer), sortString(standard.toString()))) {
                            totalScore += Integer.parseInt(multi.getScore());
                        }
                    }
                }


            } else if (o instanceof Read) {

                Read read = (Read) o;

                for (int j = 0; j < resultSize; j++) {
                    Result result = list.get(j);
                    // Reading question: each sub-question k is checked against the answer map
                    // entry under key k+1. The sub-question's own score is added when that entry
                    // equals a correct option's key.
                    if (TextUtils.equals(result.getTopicType(), "R") && TextUtils.equals(result.getTopicCode(), read.getPid())) {
                        Map<String, String> answerMap = result.getAnswerMap();
                        List<ReadOption> options = read.getOptions();
                        for (int k = 0; k < options.size(); k++) {
                            ReadOption readOption = options.get(k);
                            List<Option> readOptionOptions = readOption.getOptions();
                            for (int l = 0; l < readOptionOptions.size(); l++) {
                                Option option = readOptionOptions.get(l);
                                // A missing key compares as the empty string, which matches no
                                // option key that is non-empty. insertRead seeds every key with an
                                // empty string, so unanswered sub-questions score nothing.
                                if (option.getAnswer() && TextUtils.equals(option.getKey(), answerMap.containsKey(String.valueOf(k + 1)) ? answerMap.get(String.valueOf(k + 1)) : "")) {
                                    totalScore += Integer.parseInt(readOption.getScore());
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (o instanceof Lyric) {

                Lyric lyric = (Lyric) o;

                // The standard map holds each blank's expected text under keys 1 to n, and the map
                // returned by getAnswers holds each blank's score under the same keys, as built in
                // insertLyric.
                Map<String, String> standard = lyric.getStandard();
                Map<String, String> scores = lyric.getAnswers();
                for (int j = 0; j < resultSize; j++) {
                    Result result = list.get(j);
                    if (TextUtils.equals(result.getTopicType(), "G") && TextUtils.equals(result.getTopicCode(), lyric.getPid())) {
                        Map<String, String> answerMap = result.getAnswerMap();

                        if (answerMap != null) {
                            for (int k = 1; k <= standard.size(); k++) {
                                String keyS = String.valueOf(k);

                                // The comparison ignores case. The two fallbacks are different
                                // strings, so a key missing on both sides does not count as a
                                // match.
                                String answer = standard.containsKey(keyS) ? standard.get(keyS).toLowerCase() : "nil";
                                String myAnswer = answerMap.containsKey(keyS) ? answerMap.get(keyS).toLowerCase() : "null";
                                if (TextUtils.equals(answer, myAnswer)) {
                                    // Example: standard Love for key 2 and stored answer love give
                                    // equal lowercase strings, so the score stored under key 2 is
                                    // added.
                                    totalScore += Integer.parseInt(scores.get(keyS));
                                }
                            }

                        }

                    }
                }

            } else if (o instanceof Word) {

                Word word = (Word) o;
                for (int j = 0; j < resultSize; j++) {
                    Result result = list.get(j);
                    // Word question: scored per word option like reading, with the answer map key
                    // k+1 for the option at index k and the option's own score.
                    if (TextUtils.equals(result.getTopicType(), "E") && TextUtils.equals(result.getTopicCode(), word.getPid())) {
                        Map<String, String> answerMap = result.getAnswerMap();

                        List<Word.WordOption> wordOptionList = word.getOptions();
                        for (int k = 0; k < wordOptionList.size(); k++) {
                            Word.WordOption wordOption = wordOptionList.get(k);
                            List<Option> options = wordOption.getOptions();
                            for (int l = 0; l < options.size(); l++) {
                                Option option = options.get(l);
                                if (option.getAnswer() && TextUtils.equals(option.getKey(), answerMap.containsKey(String.valueOf(k + 1)) ? answerMap.get(String.valueOf(k + 1)) : "")) {
                                    totalScore += Integer.parseInt(wordOption.getScore());
                                    break;
                                }
                            }
                        }

                    }
                }

            } else if (o instanceof Listen) {

                // Listening rows are not filtered by topic code here. Each row is matched to a
                // sub-question by its sub-type and its NolCode, which insertListen copies from the
                // sub-question.
                Listen listen = (Listen) o;
                for (int p = 0; p < resultSize; p++) {
                    Result result = list.get(p);
                    String answer = result.getAnswer();
                    Map<String, String> answerMap = result.getAnswerMap();
                    // Fill-in listening: for each option at index l, the answer map entry under
                    // l+1 is compared with the option's value. Each equal entry adds the
                    // sub-question score once.
                    if (TextUtils.equals(result.getTopicType(), "L-H")) {
                        List<ListenSelected> options = listen.getOptions();
                        for (int k = 0; k < options.size(); k++) {
                            ListenSelected listenSelected = options.get(k);
                            if (TextUtils.equals(listenSelected.getSubType(), result.getTopicType())
                                    && TextUtils.equals(listenSelected.getNolCode(), result.getNolCode())) {
                                List<Option> selectedOptions = listenSelected.getOptions();
                                for (int l = 0; l < selectedOptions.size(); l++) {
                                    Option option = selectedOptions.get(l);
                                    if(answerMap!=null && answerMap.containsKey(String.valueOf(l+1)) ) {
                                        if (TextUtils.equals(option.getVal(), answerMap.get(String.valueOf(l + 1)))) {
                                            totalScore += Integer.parseInt(listenSelected.getScore());
                                        }
                                    }
                                }
                            }
                        }
                    } else if (TextUtils.equals(result.getTopicType(), "L-Z")) {
                        // Choice listening: rows carry the NolCode of one SelectedOptions group.
                        // Inside the matching group, a chosen key equal to a correct option adds
                        // that option's own score, which is the group's topic score set in
                        // insertListen.
                        List<ListenSelected> options = listen.getOptions();
                        for (int k = 0; k < options.size(); k++) {
                            ListenSelected listenSelected = options.get(k);
                            List<SelectedOptions> chlidListenSelected = listenSelected.getSelectedOptions();
                            for (SelectedOptions selectedOptions : chlidListenSelected) {
                                if (TextUtils.equals(listenSelected.getSubType(), result.getTopicType())
                                        && TextUtils.equals(selectedOptions.getNolCode(), result.getNolCode())) {
                                    List<SelectedOptions> optionList = listenSelected.getSelectedOptions();
                                    for (int l = 0; l < optionList.size(); l++) {
                                        SelectedOptions selectedOptions1 = optionList.get(l);
                                        if (TextUtils.equals(selectedOptions1.getNolCode(), result.getNolCode())) {

                                            List<Option> options2 = selectedOptions1.getOptions();
                                            for (Option opt : options2) {
                                                if (opt.getAnswer() && TextUtils.equals(opt.getKey(), answer)) {
                                                    totalScore += Integer.parseInt(opt.getScore());
                                                }
                                            }
                                        }
                                    }

                                }

                            }

                        }
                    } else if (TextUtils.equals(result.getTopicType(), "L-W")) {
                        // A null or empty answer becomes the empty string before the comparison.
                        answer = TextUtils.isEmpty(answer) ? "" : answer;
                        List<ListenSelected> options = listen.getOptions();
                        for (int k = 0; k < options.size(); k++) {
                            ListenSelected listenSelected = options.get(k);
                            if (TextUtils.equals(listenSelected.getSubType(), result.getTopicType())
                                    && TextUtils.equals(listenSelected.getNolCode(), result.getNolCode())) {
                                if(listenSelected.getOptions()!=null && listenSelected.getOptions().size()>0){
                                    // Only the first option's value is taken as the expected text.
                                    // When it equals the stored answer, the sub-question score is
                                    // added and the search stops for this row.
                                    String s = listenSelected.getOptions().get(0).getVal();
                                    if (TextUtils.equals(s, answer)) {
                                        totalScore+=Integer.parseInt(listenSelected.getScore());
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }

        // Posted with the computed totals and identity values from preferences, each with a 0
        // default. The tag ties the request to this activity.
        new HttpBuilder("api/student/shubmitEvaluatingScoreInfo", this)
                .tag(this)
                .params("evaluatingCode", mCode)
                .params("evaluatingType", type)
                .params("duration", String.valueOf(duration))
                .params("score", String.valueOf(totalScore))
                .params("token", (String) SharedPreferencesUtils.get(context, "token", "0"))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                .params("studentNo",String.valueOf(SharedPreferencesUtils.get(this,"studentNo","0")))
                .params("userId",String.valueOf(SharedPreferencesUtils.get(this,"userId","0")))
                .params("classCode",String.valueOf(SharedPreferencesUtils.get(this,"classCode","0")))
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // On a transport or request error the loading dialog closes and the
                        // message is shown; the user stays on the exam and can submit again.
                        dismissDialog();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        // Only code 200 counts as accepted. Any other code keeps the exam open and
                        // shows the server's message.
                        if (code == 200) {
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();

                            // Formats the duration in milliseconds for the result screen; the same
                            // totalScore value that was posted is passed along as a string.
                            String format = TimeUtil.tmpToHourMinSec(duration);
                            TestModelResultActivity.startIntent(context, mCode, String.valueOf(totalScore), format);
                            // Tells subscribers to refresh, with the flag and the SC tag, before
                            // this screen finishes.
                            EventBus.getDefault().post(new RefreshEvent(true, "SC"));
                            isUpload = true;
                            dismissDialog();
                            finish();
                        } else {
                            dismissDialog();
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .post();

    }


    @OnClick(R.id.pre)
    public void onPreClicked() {

        // Nothing happens while the adapter is empty, for example before the download completes;
        // at the first page a toast replaces the move.
        if (viewPager.getAdapter().getCount() > 0) {
            if (viewPager.getCurrentItem() <= 0) {
                Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
            }
        }
    }

    @OnClick(R.id.next)
    public void onNextClicked() {

        if (viewPager.getAdapter().getCount() > 0) {
            // Example: with 5 pages and current index 4, 4 + 1 >= 5, so the toast appears; at
            // index 3 the pager moves to 4.
            if (viewPager.getCurrentItem() + 1 >= viewPager.getAdapter().getCount()) {
                Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
            }
        }
    }

    /**
     * Shows a loading dialog and reads the paper on a new thread, because network access must not
     * run on the main thread. The outcome goes to the handler, which closes the dialog.
     */
    private void getModels() {
        shwoDialog(2, "loading");

        // arg1: 1 下载成功, 2 下载或解析失败, 3 关闭流失败
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader reader = null;
                StringBuilder builder = new StringBuilder();
                try {
                    // Replaces backslashes again over the whole address, which includes the stored
                    // prefix that initView did not change.
                    URL urls = new URL(url.replace("\\", "/"));
                    reader = new BufferedReader(new InputStreamReader(urls.openStream(), "UTF-8"));
                    String line;
                    // readLine drops line breaks and nothing is appended in their place, so the
                    // lines are joined directly before parsing.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    // A null parse result is reported as code 2; otherwise the topic list travels
                    // to the handler in obj.
                    TestModelBean testModelBean = GsonUtil.GsonToBean(builder.toString(), TestModelBean.class);
                    if (testModelBean != null) {
                        Message msg = new Message();
                        msg.arg1 = 1;
                        msg.obj = testModelBean.getTopicList();
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    Message msg = new Message();
                    msg.arg1 = 2;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (Exception e) {
                        Message msg = new Message();
                        msg.arg1 = 3;
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Static, with a weak reference to the activity, so a pending message does not keep a finished
     * activity in memory.
     */
    public static class TestHandler extends Handler {

        private WeakReference<TestModelActivity> contextWeakReference;

        TestHandler(TestModelActivity activity) {
            contextWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // If the activity has already been collected, the message is ignored.
            TestModelActivity activity = contextWeakReference.get();

            if (activity != null) {
                // Closes the loading dialog from getModels for both success and failure.
                activity.dismissDialog();
                if (msg.arg1 == 1) {

                    // obj holds the topic list from the parsed paper, placed there by the download
                    // thread only with code 1.
                    List<WorkTopicBean> topicBeans = (List<WorkTopicBean>) msg.obj;
                    for (int i = 0; i < topicBeans.size(); i++) {

                        WorkTopicBean topicBean = topicBeans.get(i);

                        String topicType = topicBean.getTopicType();

                        // Each type letter has its own insert method, which adds a model and seeds
                        // its Result rows. Letters not listed are skipped, so that topic gets no
                        // page.
                        switch (topicType) {
                            case "S":
                                activity.insertSingle(topicBean);
                                break;
                            case "M":
                                activity.insertMulti(topicBean);
                                break;
                            case "J":
                                activity.insertJudge(topicBean);
                                break;
                            case "R":
                                activity.insertRead(topicBean);
                                break;
                            case "C":
                                activity.insertWrite(topicBean);
                                break;
                            case "T":
                                activity.insertTranslate(topicBean);
                                break;
                            case "G":
                                activity.insertLyric(topicBean);
                                break;
                            case "E":
                                activity.insertWord(topicBean);
                                break;
                            case "L":
                                activity.insertListen(topicBean);
                                break;
                        }


                    }

                    // Called once after all models are added, so the pager refreshes with the full
                    // list in download order.
                    activity.viewPagerAdapter.notifyDataSetChanged();
                } else {
                    // Any failure code ends the exam screen after the toast; the countdown is then
                    // cancelled in onDestroy.
                    CustomToast.showToast(activity.context, "试卷下载失败");
                    activity.finish();
                }
            }

        }
    }

    /**
     * Copies text, topic code, score and options, keeping each option's key, value and correct
     * flag, into a Single model and appends it as the next page.
     */
    private void insertSingle(WorkTopicBean bean) {
        Single single = new Single();
        single.setContent(bean.getTopicText());
        single.setPid(bean.getTopicCode());
        single.setScore(bean.getTopicScore());
        ArrayList<Option> list = new ArrayList<>();
        List<WorkTopicOptBean> selectList = bean.getSelectList();
        for (int i = 0; i < selectList.size(); i++) {
            WorkTopicOptBean option = selectList.get(i);
            Option opt = new Option(option.getSelectKey(), option.getSelectVal(), option.isAnswer());
            list.add(opt);
        }
        single.setOptions(list);
        models.add(single);

        // Looks for this user's row with type S and this topic code under the exam code. Because
        // initView cleared this user's rows, the query is normally empty and a blank row is
        // created.
        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();

        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();

        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                , ResultDao.Properties.TopicType.eq("S")
                , ResultDao.Properties.TopicCode.eq(bean.getTopicCode())
                ,ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context,"userId",""))));

        List<Result> results = queryBuilder.list();

        // The new row has no answer yet. Scoring compares a null answer with option keys, so an
        // unanswered question earns nothing.
        if (results == null || results.size() == 0) {
            Result entity = new Result();
            entity.setExercisesCode(mCode);
            entity.setTopicCode(bean.getTopicCode());
            entity.setUserID(String.valueOf(SharedPreferencesUtils.get(context,"userId","-1")));
            entity.setTopicType("S");
            resultDao.insertOrReplace(entity);
        }
    }

    /**
     * Same pattern as insertSingle with type M; the options list keeps every correct flag, because
     * multiple-choice scoring joins all correct keys.
     */
    private void insertMulti(WorkTopicBean bean) {
        Multi multi = new Multi();
        multi.setContent(bean.getTopicText());
        multi.setScore(bean.getTopicScore());
        multi.setPid(bean.getTopicCode());
        ArrayList<Option> optionArrayList = new ArrayList<>();
        List<WorkTopicOptBean> selectList = bean.getSelectList();
        for (int i = 0; i < selectList.size(); i++) {
            WorkTopicOptBean option = selectList.get(i);
            Option opt = new Option(option.getSelectKey(), option.getSelectVal(), option.isAnswer());
            optionArrayList.add(opt);
        }
        multi.setOptions(optionArrayList);
        models.add(multi);

        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();

        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();

        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                , ResultDao.Properties.TopicType.eq("M")
                , ResultDao.Properties.TopicCode.eq(bean.getTopicCode())
                ,ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context,"userId",""))));

        List<Result> results = queryBuilder.list();

        if (results == null || results.size() == 0) {
            Result entity = new Result();
            entity.setExercisesCode(mCode);
            entity.setTopicCode(bean.getTopicCode());
            entity.setUserID(String.valueOf(SharedPreferencesUtils.get(context,"userId","-1")));
            entity.setTopicType("M");
            resultDao.insertOrReplace(entity);
        }
    }

    /**
     * Same pattern as insertSingle with type J, building one Option per entry in the select list.
     */
    private void insertJudge(WorkTopicBean bean) {
        Judge judge = new Judge();
        judge.setContent(bean.getTopicText());
        judge.setScore(bean.getTopicScore());
        judge.setPid(bean.getTopicCode());
        List<WorkTopicOptBean> selectList = bean.getSelectList();
        ArrayList<Option> options = new ArrayList<>();
        WorkTopicOptBean op;
        for (int i = 0; i < selectList.size(); i++) {
            op = selectList.get(i);
            Option option = new Option(op.getSelectKey(), op.getSelectVal(), op.isAnswer());
            options.add(option);
        }
        judge.setOptions(options);
        models.add(judge);

        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();

        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();

        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                , ResultDao.Properties.TopicType.eq("J")
                , ResultDao.Properties.TopicCode.eq(bean.getTopicCode())
                ,ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context,"userId",""))));

        List<Result> results = queryBuilder.list();

        if (results == null || results.size() == 0) {
            Result entity = new Result();
            entity.setExercisesCode(mCode);
            entity.setTopicCode(bean.getTopicCode());
            entity.setUserID(String.valueOf(SharedPreferencesUtils.get(context,"userId","-1")));
            entity.setTopicType("J");
            resultDao.insertOrReplace(entity);
        }
    }

    /**
     * Writing question: only text, code and sample are copied and no score is set. uploadScore has
     * no branch for this model, so it adds nothing to the total.
     */
    private void insertWrite(WorkTopicBean bean) {
        Write write = new Write();
        write.setContent(bean.getTopicText());
        write.setPid(bean.getTopicCode());
        write.setSample(bean.getSample());
        models.add(write);

        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();

        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();

        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                , ResultDao.Properties.TopicType.eq("C")
                , ResultDao.Properties.TopicCode.eq(bean.getTopicCode())
                ,ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context,"userId",""))));

        List<Result> results = queryBuilder.list();

        if (results == null || results.size() == 0) {
            Result entity = new Result();
            entity.setExercisesCode(mCode);
            entity.setTopicCode(bean.getTopicCode());
            entity.setUserID(String.valueOf(SharedPreferencesUtils.get(context,"userId","-1")));
            entity.setTopicType("C");
            resultDao.insertOrReplace(entity);
        }
    }

    /**
     * Translation is built like writing, with type T; uploadScore has no branch for it either.
     */
    private void insertTranslate(WorkTopicBean bean) {
        Translate translate = new Translate();
        translate.setContent(bean.getTopicText());
        translate.setPid(bean.getTopicCode());
        translate.setSample(bean.getSample());
        models.add(translate);

        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();

        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();

        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                , ResultDao.Properties.TopicType.eq("T")
                , ResultDao.Properties.TopicCode.eq(bean.getTopicCode())
                ,ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context,"userId",""))));

        List<Result> results = queryBuilder.list();

        if (results == null || results.size() == 0) {
            Result entity = new Result();
            entity.setExercisesCode(mCode);
            entity.setTopicCode(bean.getTopicCode());
            entity.setUserID(String.valueOf(SharedPreferencesUtils.get(context,"userId","-1")));
            entity.setTopicType("T");
            resultDao.insertOrReplace(entity);
        }
    }

    /**
     * Each select-list entry becomes a sub-question with its title, its own score and its options;
     * sub-question order sets the answer keys 1, 2 and onward.
     */
    private void insertRead(WorkTopicBean bean) {
        Read read = new Read();
        read.setContent(bean.getTopicText());
        read.setPid(bean.getTopicCode());
        ArrayList<ReadOption> options = new ArrayList<>();
        List<WorkTopicOptBean> selectList = bean.getSelectList();
        for (WorkTopicOptBean optBean : selectList) {
            ReadOption readOption = new ReadOption();
            readOption.setTitle(optBean.getSubTopic());
            readOption.setScore(optBean.getTopicScore());
            ArrayList<Option> optionArrayList = new ArrayList<>();
            for (WorkTopicOptsBean topicOptBean : optBean.getSelectOps()) {
                optionArrayList.add(new Option(topicOptBean.getSelectKey(), topicOptBean.getSelectVal(), topicOptBean.isAnswer()));
            }
            readOption.setOptions(optionArrayList);
            options.add(readOption);
        }

        read.setOptions(options);
        models.add(read);

        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();

        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();

        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                , ResultDao.Properties.TopicType.eq("R")
                , ResultDao.Properties.TopicCode.eq(bean.getTopicCode())
                ,ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context,"userId",""))));

        List<Result> results = queryBuilder.list();

        // Seeds one empty entry for each sub-question; for example, three sub-questions give keys
        // 1, 2 and 3, each mapped to an empty string, as reading scoring expects.
        if (results == null || results.size() == 0) {
            Result entity = new Result();
            entity.setExercisesCode(mCode);
            entity.setTopicCode(read.getPid());
            HashMap<String, String> answerMap = new HashMap<>();
            for (int i = 0; i < read.getOptions().size(); i++) {
                answerMap.put(String.valueOf(i + 1), "");
            }
            entity.setAnswerMap(answerMap);
            entity.setUserID(String.valueOf(SharedPreferencesUtils.get(context,"userId","-1")));
            entity.setTopicType("R");
            resultDao.insertOrReplace(entity);
        }
    }

    /**
     * Fill-in-the-blank lyric: one blank per select-list entry, numbered from 1 in list order.
     */
    private void insertLyric(WorkTopicBean bean) {
        Lyric lyric = new Lyric();
        lyric.setContent(bean.getTopicText());
        lyric.setPid(bean.getTopicCode());

        List<WorkTopicOptBean> selectList = bean.getSelectList();
        lyric.setCount(selectList.size());
        HashMap<String, String> standard = new HashMap<>();
        for (int i = 0; i < selectList.size(); i++) {
            WorkTopicOptBean optBean = selectList.get(i);
            // The expected text of each blank is the value of its first option, so every entry
            // needs at least one option.
            standard.put(String.valueOf(i + 1), optBean.getSelectOps().get(0).getSelectVal());
        }
        lyric.setStandard(standard);

        HashMap<String, String> scores = new HashMap<>();
        for (int i = 0; i < selectList.size(); i++) {
            WorkTopicOptBean optBean = selectList.get(i);
            // Per-blank scores go into the map stored through setAnswers, which uploadScore reads
            // back as the score map.
            scores.put(String.valueOf(i + 1), optBean.getTopicScore());
        }
        lyric.setAnswers(scores);

        models.add(lyric);

        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();

        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();

        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                , ResultDao.Properties.TopicType.eq("G")
                , ResultDao.Properties.TopicCode.eq(bean.getTopicCode())
                ,ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context,"userId",""))));

        List<Result> results = queryBuilder.list();

        // The seeded answer map has one empty entry per blank. Scoring treats an empty answer as
        // wrong unless the expected text is also empty.
        if (results == null || results.size() == 0) {
            Result entity = new Result();
            entity.setExercisesCode(mCode);
            entity.setTopicCode(lyric.getPid());
            HashMap<String, String> answerMap = new HashMap<>();
            for (int i = 0; i < lyric.getCount(); i++) {
                answerMap.put(String.valueOf(i + 1), "");
            }
            entity.setAnswerMap(answerMap);
            entity.setUserID(String.valueOf(SharedPreferencesUtils.get(context,"userId","-1")));
            entity.setTopicType("G");
            resultDao.insertOrReplace(entity);
        }
    }

    /**
     * Listening topic: one ListenSelected per sub-question entry. Its options come from the
     * select-list entries whose topic code equals the sub-question's topic code.
     */
    private void insertListen(WorkTopicBean bean) {
        Listen listen = new Listen();
        // The model's id is the numeric topic id as a string, and the topic code is kept
        // separately; Result rows for listening are looked up by this id.
        listen.setPid(String.valueOf(bean.getTopicId()));
        listen.setUrl(bean.getVoice());
        listen.setTopicCode(bean.getTopicCode());

        ArrayList<ListenSelected> options = new ArrayList<>();
        List<WorkTopicSelctBean> beanSelectTopic = bean.getSelectTopic();

        for (WorkTopicSelctBean selctBean : beanSelectTopic) {
            ListenSelected selected = new ListenSelected();

            // Sub-type L-W takes its score from the sub-question entry, using 0 when that score is
            // empty, so parseInt in scoring gets a number.
            if ("L-W".equals(selctBean.getSubTopicType())) {
                selected.setScore(TextUtils.isEmpty(selctBean.getTopicScore())?"0":selctBean.getTopicScore());
            }

            selected.setNolCode(selctBean.getNolCode());
            selected.setSubType(selctBean.getSubTopicType());
            selected.setSubTopic(selctBean.getSubTopic());

            ArrayList<Option> arrayList = new ArrayList<>();

            ArrayList<SelectedOptions> selectedOptions = new ArrayList<>();

            List<WorkTopicOptBean> beanSelectList = bean.getSelectList();
            for (WorkTopicOptBean optBean : beanSelectList) {
                // Links select-list entries to this sub-question by topic code; options from every
                // matching entry are gathered into one list.
                if (TextUtils.equals(optBean.getTopicCode(), selctBean.getTopicCode())) {

                    // For L-H and L-Z the score comes from the matching select-list entry; if
                    // several match, the last one sets it.
                    if ("L-H".equals(selctBean.getSubTopicType()) || "L-Z".equals(selctBean.getSubTopicType())) {
                        selected.setScore(optBean.getTopicScore());
                    }

                    for (WorkTopicOptsBean optsBean : optBean.getSelectOps()) {
                        arrayList.add(new Option(optsBean.getSelectKey(), optsBean.getSelectVal(), optsBean.isAnswer()));
                    }

                    // Choice sub-questions also get one SelectedOptions group per matching entry.
                    // Each option in the group carries the entry's score, which scoring adds per
                    // correct option.
                    if ("L-Z".equals(selctBean.getSubTopicType())) {
                        ArrayList<Option> arrayList1 = new ArrayList<>();
                        for (WorkTopicOptsBean optsBean : optBean.getSelectOps()) {
                            arrayList1.add(new Option(optsBean.getSelectKey(), optsBean.getSelectVal(), optsBean.isAnswer(),"",optBean.getTopicScore()));
                        }
                        selectedOptions.add(new SelectedOptions(optBean.getSubTopic(),optBean.getNolCode(),arrayList1));
                    }
                }
            }
            selected.setOptions(arrayList);
            selected.setSelectedOptions(selectedOptions);
            options.add(selected);

        }
        listen.setOptions(options);
        models.add(listen);

        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();

        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();

        // Matches on exam code, topic id, the three listening sub-types and the user; any existing
        // row skips seeding for the whole topic.
        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                , ResultDao.Properties.TopicId.eq(listen.getPid())
                ,ResultDao.Properties.TopicType.in("L-W","L-Z","L-H")
                ,ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context,"userId",""))));

        List<Result> results = queryBuilder.list();

        if (results == null || results.size() == 0) {

            // L-Z gets one row per SelectedOptions group, keyed by that group's NolCode. Other
            // sub-types get one row keyed by the sub-question's NolCode.
            for (ListenSelected listenSelected : listen.getOptions()) {
                if("L-Z".equals(listenSelected.getSubType())){
                    for (SelectedOptions selectedOption : listenSelected.getSelectedOptions()) {
                        Result result = new Result();
                        result.setExercisesCode(mCode);
                        result.setUserID(String.valueOf(SharedPreferencesUtils.get(context,"userId","-1")));
                        result.setTopicType(listenSelected.getSubType());
                        result.setTopicId(listen.getPid());
                        result.setNolCode(selectedOption.getNolCode());
                        result.setTopicCode(listen.getTopicCode());

                        Map<String, String> map2 = new HashMap<>();

                        for (int i = 0; i < listenSelected.getSelectedOptions().size(); i++) {
                            map2.put(""+(i+1), "");
                        }
                        resultDao.insertOrReplace(result);
                    }
                }else {
                    // The answer map gets one empty entry per option; L-H scoring reads the
                    // entries under 1 to the number of options.
                    Result result = new Result();
                    result.setExercisesCode(mCode);
                    result.setUserID(String.valueOf(SharedPreferencesUtils.get(context,"userId","-1")));
                    result.setTopicType(listenSelected.getSubType());
                    result.setTopicId(listen.getPid());
                    result.setNolCode(listenSelected.getNolCode());
                    result.setTopicCode(listen.getTopicCode());

                    Map<String, String> map = new HashMap<>();
                    for (int i = 0; i < listenSelected.getOptions().size(); i++) {
                        map.put(""+(i+1), "");
                    }
                    result.setAnswerMap(map);
                    resultDao.insertOrReplace(result);
                }
            }
        }
    }

    /**
     * Word question: one WordOption per select-list entry, each with its own score and options,
     * numbered from 1 in list order like reading.
     */
    private void insertWord(WorkTopicBean bean) {
        Word word = new Word();
        word.setPid(bean.getTopicCode());
        word.setContent(bean.getTopicText());
        word.setType("0");

        List<WorkTopicOptBean> selectList = bean.getSelectList();
        word.setCount(selectList.size());

        List<Word.WordOption> wordOptions = new ArrayList<>();

        for (int i = 0; i < selectList.size(); i++) {
            Word.WordOption wordOption = new Word.WordOption();
            WorkTopicOptBean optBean = selectList.get(i);
            // The topic score goes through String.valueOf, so the WordOption score is always a
            // string for parseInt during scoring.
            wordOption.setScore(String.valueOf(optBean.getTopicScore()));

            List<Option> optionArrayList = new ArrayList<>();
            for (WorkTopicOptsBean topicOptsBean : optBean.getSelectOps()) {
                optionArrayList.add(new Option(topicOptsBean.getSelectKey(),topicOptsBean.getSelectVal(),topicOptsBean.isAnswer()));
            }
            wordOption.setOptions(optionArrayList);
            wordOptions.add(wordOption);
        }
        word.setOptions(wordOptions);
        models.add(word);

        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();

        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();

        queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(mCode)
                , ResultDao.Properties.TopicType.eq("E")
                , ResultDao.Properties.TopicCode.eq(bean.getTopicCode())
                ,ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(context,"userId",""))));

        List<Result> results = queryBuilder.list();

        // Seeds empty answers under keys 1 to the word option count, matching the keys that
        // uploadScore reads for each option index.
        if (results == null || results.size() == 0) {
            Result entity = new Result();
            entity.setExercisesCode(mCode);
            HashMap<String, String> answerMap = new HashMap<>();
            for (int i = 0; i < word.getCount(); i++) {
                answerMap.put(String.valueOf(i + 1), "");
            }
            entity.setAnswerMap(answerMap);
            entity.setTopicCode(word.getPid());
            entity.setUserID(String.valueOf(SharedPreferencesUtils.get(context,"userId","-1")));
            entity.setTopicType("E");
            resultDao.insertOrReplace(entity);
        }
    }

    /**
     * Stops the countdown so onFinish cannot show the time-up dialog after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field does not stop a running download; a late message is dropped by
        // TestHandler once the activity has been collected.
        thread = null;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Returns the characters in ascending code order, or an empty string for null or empty input,
     * so that multiple-choice answers compare independent of letter order.
     */
    private String sortString(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            char[] chars = string.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                for (int j = i + 1; j < chars.length; j++) {
                    // Exchange sort that swaps whenever an earlier character is larger; for
                    // example, CAB becomes ABC, and duplicate letters are kept.
                    if (chars[i] > chars[j]) {
                        char temp = chars[i];
                        chars[i] = chars[j];
                        chars[j] = temp;
                    }
                }
            }
            return new String(chars);
        }
    }
}
