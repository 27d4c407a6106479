/*
 * Shows the answer details of one practice exercise: each question's stored user answer next to
 * the correct one, plus accuracy and duration fetched from the server. startIntent passes code,
 * name and topicType as extras, and initView reads them, starts the request in getData, then loads
 * this user's local Result rows for the exercise. For each row it looks up the question by topic
 * code or topic id, works out the standard answer and adds one or more AnswerResultBean rows to
 * the adapter. The redo action deletes those results and the saved progress, then opens the
 * practice screen for the topic type. onDestroy cancels the request.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.AnswerResultBean;
import com.lanvano.jxpowerword.bean.PracticeResultBean;
import com.lanvano.jxpowerword.bean.SelectedOptions;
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
import com.lanvano.jxpowerword.dao.DaoSession;
import com.lanvano.jxpowerword.dao.JudgeDao;
import com.lanvano.jxpowerword.dao.ListenDao;
import com.lanvano.jxpowerword.dao.LyricDao;
import com.lanvano.jxpowerword.dao.MultiDao;
import com.lanvano.jxpowerword.dao.ReadDao;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.dao.SingleDao;
import com.lanvano.jxpowerword.dao.TranslateDao;
import com.lanvano.jxpowerword.dao.WordDao;
import com.lanvano.jxpowerword.dao.WriteDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.TimeUtil;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.AnswerResultAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 练习的答案统计页面
 */
public class PracticeResultActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.time)
    TextView time;

    AnswerResultAdapter adapter;
    /*当前题目的code*/
    String code;
    String name;
    /**
     * "L" matches stored Result types "L-W", "L-H" and "L-Z", "Z" matches any type for the
     * exercise, and every other letter is compared as is.
     */
    String topicType;// S M J C T R E G L Z
    /**
     * Assigned in initView right after getData is started, and read again by resetResult, which
     * only runs from a click after initView has finished.
     */
    DaoSession daoSession;

    /**
     * The extra keys written here must match the ones initView reads back with getStringExtra.
     */
    public static void startIntent(Context context, String code, String topicType, String name) {
        Intent intent = new Intent(context, PracticeResultActivity.class);
        intent.putExtra("topicType", topicType);
        intent.putExtra("code", code);
        intent.putExtra("name", name);

        context.startActivity(intent);
    }


    @Override
    public int initLayout() {
        return R.layout.activity_practice_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        showBackButton();
        setTitle("答案详情");

        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        name = intent.getStringExtra("name");
        topicType = intent.getStringExtra("topicType");
        // resetResult has no "Z" case in its switch, so for that type the redo action is not
        // offered at all.
        if (!TextUtils.equals(topicType,"Z")) {
            setReightText("重做");
            clickReightText(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetResult();
                }
            });
        }
        // The request is asynchronous and its callback only fills the header views, so the local
        // query below does not wait for it.
        getData();
        daoSession = MyApplication.getDaoInstant();
        QueryBuilder<Result> queryBuilder = daoSession.getResultDao().queryBuilder();
        // The user filter uses the "userId" preference, with "" when it is unset. Every branch
        // also filters by the exercise code.
        if ("L".equals(topicType)) {
            queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(code),
                    ResultDao.Properties.TopicType.in("L-W", "L-H", "L-Z"),
                    ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this, "userId", "")));
        } else if("Z".equals(topicType)){
            queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(code),
                    ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this, "userId", "")));
        }else {

            queryBuilder.where(ResultDao.Properties.ExercisesCode.eq(code),
                    ResultDao.Properties.TopicType.eq(topicType),
                    ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this, "userId", "")));
        }

        /*已存在的答案*/
        List<Result> data = queryBuilder.list();

        adapter = new AnswerResultAdapter(this);
        // With no rows the adapter is still attached below, so the list stays empty and only a
        // toast is shown.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {// "S M J C T R E G L "
                Result result = data.get(i);
                String temp = result.getTopicType();
                // This is a substring test, so each single-letter type S, M, J, C or T takes this
                // branch, while "L-W", "E" or "G" fall through to the later branches.
                if ("SMJCT".contains(temp)) {
                    AnswerResultBean set = new AnswerResultBean();
                    // Numbers follow the query order of the rows, 1-based, so the third row is
                    // labelled "3".
                    set.setNo(String.valueOf(i + 1));
                    set.setAnswer(TextUtils.isEmpty(result.getAnswer()) ? "" : result.getAnswer());
                    switch (temp) {
                        case "S":
                            // The question must exist locally: list().get(0) takes the first
                            // Single whose Pid equals the result's topic code and throws when
                            // nothing matches.
                            Single single = daoSession.getSingleDao().queryBuilder().where(SingleDao.Properties.Pid.eq(result.getTopicCode())).list().get(0);
                            List<Option> option = single.getOptions();
                            for (int j = 0; j < option.size(); j++) {
                                Option op = option.get(j);
                                // The first option flagged as correct gives the standard key. If
                                // no option is flagged, the standard stays unset.
                                if (op.getAnswer()) {
                                    set.setStandard(op.getKey());
                                    break;
                                }
                            }
                            break;
                        case "M":
                            Multi multi = daoSession.getMultiDao().queryBuilder().where(MultiDao.Properties.Pid.eq(result.getTopicCode())).list().get(0);
                            List<Option> options = multi.getOptions();
                            StringBuilder builder = new StringBuilder();
                            for (int j = 0; j < options.size(); j++) {
                                Option op = options.get(j);
                                if (op.getAnswer()) {
                                    // Correct keys are joined with no separator, then sorted.
                                    builder.append(op.getKey());
                                }
                            }
                            set.setStandard(sortString(builder.toString()));
                            String standard = set.getStandard();
                            String answer = sortString(set.getAnswer());
                            set.setAnswer(answer);
                            // Only multiple choice gets a right or wrong flag. Both sides are
                            // sorted, so an answer "CA" becomes "AC" and matches correct options
                            // C and A in any stored order.
                            boolean isRight = TextUtils.equals(answer, standard);
                            set.setRight(isRight);
                            break;
                        case "J":
                            // Judge questions are handled exactly like single choice: the key of
                            // the first correct option.
                            Judge judge = daoSession.getJudgeDao().queryBuilder().where(JudgeDao.Properties.Pid.eq(result.getTopicCode())).list().get(0);
                            List<Option> options1 = judge.getOptions();
                            for (int j = 0; j < options1.size(); j++) {
                                Option op = options1.get(j);
                                if (op.getAnswer()) {
                                    set.setStandard(op.getKey());
                                    break;
                                }
                            }
                            break;
                        case "C":
                            // Writing and translation have no key to compare, so the stored sample
                            // text is shown as the standard and no right or wrong flag is set.
                            Write write = daoSession.getWriteDao().queryBuilder().where(WriteDao.Properties.Pid.eq(result.getTopicCode())).list().get(0);
                            String sample = write.getSample();
                            set.setStandard(sample);
                            break;
                        case "T":
                            Translate translate = daoSession.getTranslateDao().queryBuilder().where(TranslateDao.Properties.Pid.eq(result.getTopicCode())).list().get(0);
                            String tralate = translate.getSample();
                            set.setStandard(tralate);
                            break;
                    }
                    adapter.addItem(set);
                } else if ("L-W".equals(temp) || "L-Z".equals(temp)||"L-H".equals(temp)) {
                    QueryBuilder<Listen> builder = daoSession.getListenDao().queryBuilder();
                    // Unlike the other types, the question is found by topic id rather than topic
                    // code, and a missing question is skipped instead of failing.
                    List<Listen> list = builder.where(ListenDao.Properties.Pid.eq(result.getTopicId())).list();
                    if (list != null && list.size() > 0) {
                        List<ListenSelected> options1 = list.get(0).getOptions();
                        for (int j = 0; j < options1.size(); j++) {
                            ListenSelected listenSelected = options1.get(j);
                            if (TextUtils.equals(result.getTopicType(), "L-W")) {
                                // For "L-W", every ListenSelected whose nolCode equals the
                                // result's nolCode adds a row. Its standard is the val of that
                                // entry's first option.
                                if (TextUtils.equals(listenSelected.getNolCode(), result.getNolCode())) {
                                    String val = listenSelected.getOptions().get(0).getVal();
                                    AnswerResultBean set = new AnswerResultBean();
                                    set.setNo(String.valueOf(i + 1));
                                    set.setAnswer(TextUtils.isEmpty(result.getAnswer()) ? "" : result.getAnswer());
                                    set.setStandard(val);
                                    adapter.addItem(set);
                                }
                            } else if(TextUtils.equals(result.getTopicType(), "L-H")){

                                List<Option> options = listenSelected.getOptions();
                                for (int k = 0; k < options.size(); k++) {
                                    // The nolCode check sits inside the option loop, so a matching
                                    // entry yields one row per option. For example, the third
                                    // result's second option is numbered "3.2" and takes its
                                    // answer from answerMap key "2".
                                    if (listenSelected.getNolCode().equals(result.getNolCode())){
                                        Option option = options.get(k);
                                        AnswerResultBean set = new AnswerResultBean();
                                        set.setNo(String.valueOf(i + 1) + "." + (k + 1));
                                        set.setStandard(option.getVal());
                                        set.setAnswer(result.getAnswerMap()!=null && result.getAnswerMap().containsKey(String.valueOf(k + 1))
                                                ? result.getAnswerMap().get(String.valueOf(k + 1)) : "");
                                        adapter.addItem(set);
                                    }
                                }
                            }else if (TextUtils.equals(result.getTopicType(), "L-Z")){
                                // For "L-Z" the nolCode is matched one level deeper, on each
                                // SelectedOptions group. Each matching group adds one row with the
                                // key of its first correct option and the user's whole answer
                                // string.
                                List<SelectedOptions> selectedOptions = listenSelected.getSelectedOptions();
                                for (int k = 0; k < selectedOptions.size(); k++) {
                                    SelectedOptions selectedOption = selectedOptions.get(k);
                                    if (TextUtils.equals(selectedOption.getNolCode(),result.getNolCode())){
                                        List<Option> options2 = selectedOption.getOptions();
                                        for (int l = 0; l < options2.size(); l++) {
                                            Option option = options2.get(l);
                                            if (option.getAnswer()){
                                                AnswerResultBean set = new AnswerResultBean();
                                                set.setNo(String.valueOf(i + 1));
                                                set.setStandard(option.getKey());
                                                set.setAnswer(TextUtils.isEmpty(result.getAnswer()) ? "" : result.getAnswer());
                                                adapter.addItem(set);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {// "E R G "
                    // Fill-in types keep one answer per blank in a map keyed "1", "2" and so on.
                    // Rows with no answers add nothing at all.
                    Map<String, String> answerMap = result.getAnswerMap();
                    if (answerMap == null || answerMap.size() == 0) {
                        continue;
                    }
                    // Keys are rebuilt from 1 up to the map size, so the map is expected to hold
                    // consecutive keys starting at "1".
                    for (int j = 0; j < answerMap.size(); j++) {
                        AnswerResultBean set = new AnswerResultBean();
                        // Evaluated left to right, i + 1 is an int sum before the string join, so
                        // i = 0 and j = 1 give "1.2".
                        set.setNo(i + 1 + "." + (j + 1));
                        set.setAnswer(answerMap.get(String.valueOf(j + 1)).trim());
                        switch (temp) {
                            case "E":
                                // The word question is queried again for each blank, and option
                                // group j supplies the standard for blank j, which assumes one
                                // group per answered blank.
                                Word word = daoSession.getWordDao().queryBuilder().where(WordDao.Properties.Pid.eq(result.getTopicCode())).list().get(0);
                                List<Word.WordOption> options = word.getOptions();
                                List<Option> options1 = options.get(j).getOptions();
                                for (int k = 0; k < options1.size(); k++) {
                                    Option option = options1.get(k);
                                    if (option.getAnswer()) {
                                        set.setStandard(option.getKey().trim());
                                        break;
                                    }
                                }
                                break;
                            case "G":
                                // The lyric's standard map uses the same "1"-based keys as the
                                // answer map. A blank with no standard entry gets neither a
                                // standard nor a flag.
                                Lyric lyric = daoSession.getLyricDao().queryBuilder().where(LyricDao.Properties.Pid.eq(result.getTopicCode())).list().get(0);
                                Map<String, String> standard = lyric.getStandard();
                                if (standard.containsKey(String.valueOf(j + 1))) {
                                    String standardStr = standard.get(String.valueOf(j + 1));
                                    set.setStandard(standardStr.trim());
                                    // Marked as the score counts it: lower-cased and trimmed.
                                    set.setRight(TextUtils.equals(standardStr.toLowerCase().trim(), set.getAnswer().toLowerCase()));
                                }
                                break;
                            case "R":
                                // Reading follows the word pattern: the j-th ReadOption group
                                // gives the correct key for blank j.
                                Read read = daoSession.getReadDao().queryBuilder().where(ReadDao.Properties.Pid.eq(result.getTopicCode())).list().get(0);
                                List<ReadOption> readOptions = read.getOptions();
                                List<Option> options2 = readOptions.get(j).getOptions();
                                for (int k = 0; k < options2.size(); k++) {
                                    Option option = options2.get(k);
                                    if (option.getAnswer()) {
                                        set.setStandard(option.getKey().trim());
                                        break;
                                    }
                                }
                                break;
                        }
                        adapter.addItem(set);
                    }
                }
            }
        } else {
            // context is the activity context held by BaseActivity, the same one used for the
            // dialog and the toasts.
            Toast.makeText(context, "暂无记录", Toast.LENGTH_SHORT).show();
        }

        // The adapter is attached only after every row has been added, so the list is drawn once
        // with the full data.
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    @Override
    public void initListener() {

    }

    /*重做题目*/
    private void resetResult() {
        // Every stored result of the current user for this exercise code is removed, whatever its
        // topic type.
        // The saved progress entry under the same code in "practice" is removed too.
        ResultDao resultDao = daoSession.getResultDao();
        List<Result> list = resultDao.queryBuilder().where(ResultDao.Properties.ExercisesCode.eq(code),
                ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this, "userId", ""))).list();
        // deleteInTx removes every matched row in one database transaction.
        resultDao.deleteInTx(list);

        getSharedPreferences("practice", Context.MODE_PRIVATE).edit().remove(code).apply();

        Intent intent = null;



        // Types with no case here, such as "T", leave intent null. The deletion above still takes
        // effect, but the screen stays open.
        switch (topicType) {
            case "S":
                intent = new Intent(context, PracticeSingleActivity.class);
                break;
            case "M":
                intent = new Intent(context, PracticeMultiActivity.class);
                break;
            case "J":
                intent = new Intent(context, PracticeJudgeActivity.class);
                break;
            case "C":
                intent = new Intent(context, PracticeWriteActivity.class);
                break;
            case "G":
                intent = new Intent(context, PracticeWordFillActivity.class);
                break;
            case "E":
                intent = new Intent(context, PracticeWordChooseActivity.class);
                break;
            case "R":
                intent = new Intent(context, PracticeReadEssayActivity.class);
                break;
            case "L":
                intent = new Intent(context, PracticeListenActivity.class);
                break;


        }

        // The practice screen gets the same code and name extras. finish removes this result page,
        // so going back does not return to the cleared results.
        if (intent != null) {
            intent.putExtra("code", code);
            intent.putExtra("name", name);
            startActivity(intent);
            finish();
        }

    }


    private void getData() {
        // The loading dialog is dismissed in both the success and the error callback.
        shwoDialog(2, "loading");
        // tag(this) lets onDestroy cancel the request. Missing preferences are sent as "-1" for
        // the token and "0" for the class code and student number.
        new HttpBuilder("api/student/getExercisesScoreInfo", this).tag(this)
                .params("token", (String) SharedPreferencesUtils.get(context, "token", "-1"))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                .params("classCode", String.valueOf(SharedPreferencesUtils.get(this, "classCode", "0")))
                .params("studentNo", String.valueOf(SharedPreferencesUtils.get(this, "studentNo", "0")))
                .params("exercisesCode", code)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        // Only a 200 reply shows the header. Any other status just closes the
                        // dialog and leaves the views as they were laid out.
                        if (code == 200) {
                            PracticeResultBean practiceResultBean = GsonUtil.GsonToBean(model, PracticeResultBean.class);

                            header.setVisibility(View.VISIBLE);
                            result.setVisibility(View.VISIBLE);
                            time.setVisibility(View.VISIBLE);

                            String resultStr = "准确率：" + practiceResultBean.getPrecisionRate() + "%";
                            // The duration arrives as a string and must parse as a long before
                            // TimeUtil formats it as hours, minutes and seconds.
                            String timeStr = "时长：" + TimeUtil.tmpToHourMinSec(Long.parseLong(practiceResultBean.getDuration()));

                            result.setText(resultStr);
                            time.setText(timeStr);

                        }
                    }
                }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                dismissDialog();
                CustomToast.showToast(context, msg);
            }
        }).post();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the tag set in getData drops the pending request once the activity goes
        // away.
        HttpUtil.cancel(this);
    }

    /*对字符串进行排序*/
    private String sortString(String s) {

        // TextUtils.isEmpty also covers null, so a missing answer compares as "" rather than
        // failing.
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        char[] arr = s.toCharArray();

        for (int i = 0; i < arr.length; i++) {
            for (int j = i + 1; j < arr.length; j++) {
                if (arr[i] > arr[j]) {
                    char c = arr[i];
                    arr[i] = arr[j];
                    arr[j] = c;
                }
            }
        }

        return new String(arr);
    }
}
