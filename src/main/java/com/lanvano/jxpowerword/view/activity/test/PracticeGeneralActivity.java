/*
 * Runs a mixed practice session built from randomly drawn local questions. On start it deletes
 * stored Result rows for this exercise code, asks the server how many questions of each type to
 * draw, and loads that many per type from the greenDAO tables into one list shown by a
 * non-swipeable ViewPager. initResult then saves one blank Result row per question, or one per
 * sub-item for listening, tagged with the code and user ID. Tapping the "提交" action runs
 * uploadScore, which reads those rows back, grades each type against the options marked correct,
 * posts the totals and opens the result screen.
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
import com.lanvano.jxpowerword.bean.SelectedOptions;
import com.lanvano.jxpowerword.bean.SettingInfoBean;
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
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.TestModelViewPagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 综合训练
 */
public class PracticeGeneralActivity extends BaseActivity {
    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.noViewPager)
    NoScrollViewPager viewPager;

    /**
     * Wall-clock millis taken in initView; uploadScore subtracts it from the current time to get
     * the "duration" it submits.
     */
    private long startTime;

    /**
     * Set in initView before the settings request, so it is ready when the success callback calls
     * the select methods that query it.
     */
    DaoSession daoInstant;

    /**
     * Question beans of several types (Single, Judge, Multi, Read, Lyric, Word, Listen, Write,
     * Translate) in the order they were drawn. Given to the adapter while empty and filled in
     * place in the settings callback, which then calls notifyDataSetChanged. initResult and
     * uploadScore both walk it with instanceof checks.
     */
    List<Object> items;
    List<Result> results;

    /**
     * Exercise code stamped on every Result row this screen creates and used to query them back.
     * It is also passed to the adapter and to the result screen.
     */
    private String code = "GENERAL";

    TestModelViewPagerAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.activity_practice_general;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("综合训练");
        // Timing starts before the network request, so the loading time counts toward the
        // submitted duration.
        startTime = System.currentTimeMillis();
        daoInstant = MyApplication.getDaoInstant();
        ResultDao resultDao = daoInstant.getResultDao();
        // The query filters on exercise code only, so this removes GENERAL rows for every user,
        // not only the current one. Rows left from an earlier session would otherwise be graded
        // together with the new ones.
        List<Result> list = resultDao.queryBuilder().where(ResultDao.Properties.ExercisesCode.eq(code)).list();
        resultDao.deleteInTx(list);
        items = new ArrayList<>();

        results = new ArrayList<>();
        // The adapter is built over the empty list; pages appear only after the callback fills
        // items and notifies it.
        adapter = new TestModelViewPagerAdapter(getSupportFragmentManager(), code, items);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        //获取综合训练的配置信息

        shwoDialog(2, "loading...");
        // Falls back to "0" when no token is stored. Both callbacks dismiss the dialog shown just
        // above.
        new HttpBuilder("api/student/getSetingInfo", this)
                .tag(this)
                .params("token", (String) SharedPreferencesUtils.get(context, "token", "0"))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String message) {
                        dismissDialog();
                        CustomToast.showToast(context, message);
                    }
                })
                // 获取信息
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        // Only a 200 code parses the settings; any other code just shows the
                        // server message.
                        if (code == 200) {
                            List<SettingInfoBean> settingInfoBeans = GsonUtil.jsonArrayToList(model, new ArrayList<SettingInfoBean>(), SettingInfoBean.class);
                            if (null != settingInfoBeans && settingInfoBeans.size() > 0) {
                                for (int i = 0; i < settingInfoBeans.size(); i++) {
                                    SettingInfoBean settingInfoBean = settingInfoBeans.get(i);
                                    // Only the group whose set code is "ZHXL" is used; every other
                                    // group is skipped.
                                    if ("ZHXL".equals(settingInfoBean.getSetCode())) {
                                        List<SettingInfoBean.SetingListBean> listBeans = settingInfoBean.getSetingList();
                                        // Each sub-setting draws setParm1 questions of the type
                                        // named by its set code, appended in list order. For
                                        // example, S with "5" followed by J with "3" gives five
                                        // singles and then three judges. Unknown codes fall
                                        // through to default and add nothing. A setParm1 that is
                                        // not a number makes Integer.parseInt throw.
                                        for (int s = 0; s < listBeans.size(); s++) {
                                            SettingInfoBean.SetingListBean bean = listBeans.get(s);
                                            switch (bean.getSetCode()) {
                                                case "S"://单选
                                                    items.addAll(selectSingle(Integer.parseInt(bean.getSetParm1())));
                                                    break;
                                                case "J"://判断
                                                    items.addAll(selectJudge(Integer.parseInt(bean.getSetParm1())));
                                                    break;
                                                case "M"://多选
                                                    items.addAll(selectMulti(Integer.parseInt(bean.getSetParm1())));
                                                    break;

                                                case "L"://听力

                                                    items.addAll(selectListen(Integer.parseInt(bean.getSetParm1())));
                                                    break;

                                                case "R"://阅读

                                                    items.addAll(selectRead(Integer.parseInt(bean.getSetParm1())));
                                                    break;
                                                case "C"://写作

                                                    items.addAll(selectWrite(Integer.parseInt(bean.getSetParm1())));
                                                    break;
                                                case "E"://词汇

                                                    items.addAll(selectWord(Integer.parseInt(bean.getSetParm1())));
                                                    break;
                                                case "G"://歌词
                                                    items.addAll(selectLyric(Integer.parseInt(bean.getSetParm1())));
                                                    break;
                                                case "T"://翻译
                                                    items.addAll(selectTranslate(Integer.parseInt(bean.getSetParm1())));
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Only a non-empty list gets the submit action and the seeded answer
                            // rows; rows are written before the pager is refreshed.
                            if (null != items && items.size() > 0) {
                                setReightText("提交");
                                initResult();
                                clickReightText(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        uploadScore();
                                    }
                                });
                                viewPager.getAdapter().notifyDataSetChanged();
                            } else {
                                // With no questions the navigation buttons are hidden, and no
                                // submit action is registered.
                                CustomToast.showToast(context, "暂无题目");
                                pre.setVisibility(View.GONE);
                                next.setVisibility(View.GONE);
                            }
                        } else {
                            CustomToast.showToast(context, message);
                        }
                        // Runs for every 200 and non-200 success response; the error callback
                        // dismisses the dialog on its own.
                        dismissDialog();
                    }
                })
                .post();
    }

    @Override
    public void initListener() {

    }

    /**
     * Grades the session from stored Result rows and submits the totals. exercisesTotal counts one
     * per Single, Judge, Multi, Translate and Write, and one per sub-question for Read, Lyric,
     * Word and Listen. rightCount and exercisesScore grow only when a stored answer matches a
     * correct option or a standard value. Each question adds its own parsed score string, so a
     * non-numeric score makes Integer.parseInt throw.
     */
    private void uploadScore() {
        shwoDialog(2, "loading...");
        long durationTime = System.currentTimeMillis() - startTime;
        //精确率
        String precisionRate;
        //正确的条数
        int rightCount = 0;
        //总题目数
        int exercisesTotal = 0;
        // 练习得分
        int exercisesScore = 0;

        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
        QueryBuilder<Result> builder = resultDao.queryBuilder();
        // The user ID default "" matches the default initResult writes, so rows saved without a
        // stored ID are still found.
        builder.where(ResultDao.Properties.ExercisesCode.eq(code), ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this, "userId", "")));
        List<Result> results = builder.list();
        int length = results.size();

        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof Single) {
                Single single = (Single) object;
                exercisesTotal++;
                // Looks for the first "S" row whose topic code is this question's pid. The outer
                // break stops after that row, so only one row is graded per single-choice
                // question.
                for (int s = 0; s < length; s++) {
                    Result result = results.get(s);
                    if (TextUtils.equals(result.getTopicType(), "S") && TextUtils.equals(result.getTopicCode(), single.getPid())) {
                        String answer = result.getAnswer();
                        List<Option> options = single.getOptions();
                        for (int j = 0; j < options.size(); j++) {
                            Option option = options.get(j);
                            // 选项正确&&选项内容正确
                            if (option.getAnswer() && TextUtils.equals(option.getKey(), answer)) {
                                rightCount++;
                                exercisesScore += Integer.parseInt(((Single) object).getScore());
                                break;
                            }
                        }
                        break;
                    }
                }

            } else if (object instanceof Judge) {
                Judge judge = (Judge) object;
                exercisesTotal++;
                for (int s = 0; s < length; s++) {

                    Result result = results.get(s);
                    // Graded the same way as single choice, against the first "J" row for this
                    // pid.
                    if (TextUtils.equals(result.getTopicType(), "J") && TextUtils.equals(result.getTopicCode(), judge.getPid())) {
                        String answer = result.getAnswer();
                        List<Option> options = judge.getOptions();
                        for (int j = 0; j < options.size(); j++) {
                            Option option = options.get(j);
                            // 选项正确&&选项内容正确
                            if (option.getAnswer() && TextUtils.equals(option.getKey(), answer)) {
                                rightCount++;
                                exercisesScore += Integer.parseInt(((Judge) object).getScore());
                                break;
                            }
                        }
                        break;
                    }
                }
            } else if (object instanceof Multi) {
                Multi multi = (Multi) object;
                exercisesTotal++;
                for (int s = 0; s < length; s++) {
                    Result result = results.get(s);
                    // Every matching "M" row is graded, since this loop has no break.
                    if (TextUtils.equals(result.getTopicType(), "M")
                            && TextUtils.equals(result.getTopicCode(), multi.getPid())&&TextUtils.equals(result.getTopicCode(), multi.getPid())) {
                        String answer = result.getAnswer();
                        // Concatenates the keys of all correct options. Both strings are sorted
                        // before comparing, so selection order does not matter: stored "CA"
                        // against correct A and C gives "AC" and "AC", a match. A partial
                        // selection such as "A" scores nothing.
                        StringBuilder s1 = new StringBuilder();
                        List<Option> options = multi.getOptions();
                        for (int j = 0; j < options.size(); j++) {
                            Option option = options.get(j);

                            if (option.getAnswer()) {
                                s1.append(option.getKey());
                            }
                        }
                        if (TextUtils.equals(sortString(answer), sortString(s1.toString()))) {
                            exercisesScore += Integer.parseInt(((Multi) object).getScore());
                            rightCount++;
                        }
                    }
                }
            } else if (object instanceof Read) {
                Read read = (Read) object;
                // A reading question adds one to the total per sub-question, whether or not it was
                // answered.
                int length1 = read.getOptions().size();
                exercisesTotal += length1;
                for (int s = 0; s < length; s++) {
                    Result result = results.get(s);
                    if (TextUtils.equals(result.getTopicType(), "R") && TextUtils.equals(result.getTopicCode(), read.getPid())) {
                        Map<String, String> answer = result.getAnswerMap();
                        List<ReadOption> options = read.getOptions();
                        for (int j = 0; j < options.size(); j++) {
                            ReadOption readSelected = options.get(j);
                            List<Option> options1 = readSelected.getOptions();
                            for (int k = 0; k < options1.size(); k++) {
                                Option option = options1.get(k);
                                // 选项正确&&选项内容正确
                                if (option.getAnswer() && TextUtils.equals(option.getKey(), answer.containsKey(String.valueOf(j + 1)) ? answer.get(String.valueOf(j + 1)) : "")) {
                                    rightCount++;
                                    exercisesScore += Integer.parseInt(readSelected.getScore());
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (object instanceof Lyric) {
                //标准答案
                Lyric lyric = (Lyric) object;
                // The lyric's own count is added to the total, while the loop below grades keys
                // "1" up to the standard map's size.
                exercisesTotal += lyric.getCount();
                Map<String, String> standard = lyric.getStandard();
                //分数
                Map<String, String> answers = lyric.getAnswers();

                for (int s = 0; s < length; s++) {
                    Result result = results.get(s);
                    if (TextUtils.equals(result.getTopicType(), "G") && TextUtils.equals(result.getTopicCode(), lyric.getPid())) {
                        Map<String, String> answer = result.getAnswerMap();
                        // Rows with no answer map are skipped instead of failing on the lookups
                        // below.
                        if (null == answer) {
                            continue;
                        }
                        for (int k = 1; k <= standard.size(); k++) {
                            String key = String.valueOf(k);
                            // Both sides are lowercased, so "Love" matches "love". A missing
                            // standard entry becomes "nil" and a missing answer becomes "null", so
                            // two missing entries never count as a match. Each matching blank adds
                            // the score stored under the same key in the answers map.
                            String value = standard.containsKey(key) ? standard.get(key).toLowerCase() : "nil";
                            if (TextUtils.equals(value, answer.containsKey(key) ? answer.get(key).toLowerCase() : "null")) {
                                rightCount++;
                                exercisesScore += Integer.parseInt(answers.get(key));
                            }
                        }
                    }
                }

            } else if (object instanceof Word) {
                Word word = (Word) object;
                // Word questions total their own count and are graded per sub-item in the same way
                // as reading, keyed by 1-based index.
                exercisesTotal += word.getCount();
                for (int s = 0; s < length; s++) {
                    Result result = results.get(s);
                    if (TextUtils.equals(result.getTopicType(), "E") && TextUtils.equals(result.getTopicCode(), word.getPid())) {
                        Map<String, String> answer = result.getAnswerMap();
                        List<Word.WordOption> options = word.getOptions();
                        for (int j = 0; j < options.size(); j++) {
                            Word.WordOption wordOption = options.get(j);
                            List<Option> wordOptions = wordOption.getOptions();
                            for (int k = 0; k < wordOptions.size(); k++) {
                                Option option = wordOptions.get(k);
                                // 选项正确&&选项内容正确
                                if (option.getAnswer() && TextUtils.equals(option.getKey(), answer.containsKey(String.valueOf(j + 1)) ? answer.get(String.valueOf(j + 1)) : "")) {
                                    rightCount++;
                                    exercisesScore += Integer.parseInt(wordOption.getScore());
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (object instanceof Listen) {
                Listen listen = (Listen) object;

                List<ListenSelected> listenSelecteds = listen.getOptions();
                // Sums listening sub-questions per sub-item. "L-Z" items count their
                // selected-option groups and all other subtypes count their options. For example,
                // an L-Z item with 2 groups and an L-W item with 1 option add 3.
                for (int j = 0; j < listenSelecteds.size(); j++) {
                    ListenSelected listenSelected = listenSelecteds.get(j);
                    if (listenSelected.getSubType().equals("L-Z")) {
                        exercisesTotal += listenSelected.getSelectedOptions().size();
                    } else {
                        exercisesTotal += listenSelected.getOptions().size();
                    }
                }
                //听力类型
                for (int s = 0; s < length; s++) {
                    Result result = results.get(s);
                    String answer = result.getAnswer();
                    Map<String, String> answer1 = result.getAnswerMap();
                    // 听力会话填空
                    if (TextUtils.equals(result.getTopicType(), "L-H")) {
                        List<ListenSelected> options = listen.getOptions();
                        for (int j = 0; j < options.size(); j++) {
                            ListenSelected item = options.get(j);
                            if (TextUtils.equals(item.getSubType(), result.getTopicType())
                                    && TextUtils.equals(item.getNolCode(), result.getNolCode())) {
                                List<Option> options1 = item.getOptions();
                                for (int k = 0; k < options1.size(); k++) {
                                    Option option = options1.get(k);
                                    if (null != answer1) {
                                        if (answer1.containsKey(String.valueOf(k + 1)) && TextUtils.equals(option.getVal(), answer1.get(String.valueOf(k + 1)))) {
                                            rightCount++;
                                            exercisesScore += Integer.parseInt(item.getScore());
                                        }
                                    }

                                }
                            }
                        }
                        // 听力选择
                    } else if (TextUtils.equals(result.getTopicType(), "L-Z")) {
                        List<ListenSelected> options = listen.getOptions();
                        for (int k = 0; k < options.size(); k++) {
                            ListenSelected listenSelected = options.get(k);
                            List<SelectedOptions> selectedOptions = listenSelected.getSelectedOptions();
                            for (SelectedOptions options1 : selectedOptions) {
                                if (TextUtils.equals(listenSelected.getSubType(), result.getTopicType())
                                        && TextUtils.equals(options1.getNolCode(), result.getNolCode())) {

                                    List<SelectedOptions> selectedOptions1 = listenSelected.getSelectedOptions();
                                    for (int j = 0; j < selectedOptions1.size(); j++) {
                                        SelectedOptions selectedOptions2 = selectedOptions1.get(j);
                                        if (TextUtils.equals(selectedOptions2.getNolCode(), result.getNolCode())) {
                                            List<Option> options2 = selectedOptions2.getOptions();
                                            for (Option option : options2) {
                                                if (option.getAnswer() && TextUtils.equals(option.getKey(), answer)) {
                                                    rightCount++;
                                                    exercisesScore += Integer.parseInt(listenSelected.getScore());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        //听力填空
                    } else if (TextUtils.equals(result.getTopicType(), "L-W")) {
                        // The character class keeps only letters, digits and '^' (a '^' that is
                        // not first in a class is literal), and the result is lowercased. For
                        // example, "Hello, World!" becomes "helloworld", which is then compared
                        // with the first option's value cleaned the same way.
                        String lowerCase = answer.replaceAll("[^a-z^A-Z^0-9]", "").toLowerCase();
                        List<ListenSelected> options = listen.getOptions();
                        for (int j = 0; j < options.size(); j++) {
                            ListenSelected item = options.get(j);
                            if (TextUtils.equals(item.getSubType(), result.getTopicType())
                                    && TextUtils.equals(item.getNolCode(), result.getNolCode())) {
                                if (null != item.getOptions() && item.getOptions().size() > 0) {
                                    if (TextUtils.equals(item.getOptions().get(0).getVal().replaceAll("[^a-z^A-Z^0-9]", "").toLowerCase(), lowerCase)) {
                                        rightCount++;
                                        exercisesScore += Integer.parseInt(item.getScore());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                //翻译
            } else if (object instanceof Translate) {

                // Translate and Write count toward the total, but no branch here grades them, so
                // they never add to rightCount or the score.
                exercisesTotal++;

            } else if (object instanceof Write) {
                exercisesTotal++;

            }

        }
        // Everything not counted as right is reported as an error, unanswered questions included.
        int errorCount = exercisesTotal - rightCount;
        //精确率
        precisionRate = String.format(Locale.CHINA, "%.2f", rightCount * 100.0 / exercisesTotal);

        // Sends the whole session as topic type "Z" with sub-type "N". studentNo, userId and
        // classCode fall back to "0" when missing from preferences.
        new HttpBuilder("api/student/shubmitExercisesScoreInfo", getApplicationContext())
                //  多个参数
                .params("duration", String.valueOf(durationTime))
                .params("exercisesCode", code)
                .params("topicType", "Z")
                .params("subTopicType", "N")
                .params("rightCount", String.valueOf(rightCount))
                .params("errorCount", String.valueOf(errorCount))
                .params("exercisesScore", String.valueOf(exercisesScore))
                .params("precisionRate", precisionRate)
                .params("exercisesTotal", String.valueOf(exercisesTotal))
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
                        if (code == 200) {
                            CustomToast.showToast(context, "提交成功");
                            // The callback's own code parameter shadows the field, so the exercise
                            // code is read through the outer instance. The screen finishes only
                            // after a 200 response; other responses leave it open so the user can
                            // submit again.
                            PracticeResultActivity.startIntent(context, PracticeGeneralActivity.this.code, "Z", "综合训练");
                            finish();
                        } else {
                            CustomToast.showToast(context, message);
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {

                    @Override
                    public void Error(int code, String data, String msg) {
                        dismissDialog();
                        CustomToast.showToast(context, msg);
                    }

                }).post();
    }

    /**
     * Steps back one page without animation, with a toast instead on the first page. Does nothing
     * while the adapter is empty.
     */
    @OnClick(R.id.pre)
    public void onPreClicked() {
        if (viewPager.getAdapter().getCount() > 0) {

            if (viewPager.getCurrentItem() <= 0) {
                Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
            }
        }
    }

    /**
     * Steps forward one page without animation, with a toast when the current index is the last
     * one. Does nothing while the adapter is empty.
     */
    @OnClick(R.id.next)
    public void onNextClicked() {
        if (viewPager.getAdapter().getCount() > 0) {

            if ((viewPager.getCurrentItem() + 1) >= viewPager.getAdapter().getCount()) {
                Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
            }
        }
    }

    /**
     * Orders rows with SQLite's random() and caps them at count, giving a fresh random sample on
     * each call. A table with fewer rows returns all of them, and count 0 returns none. The other
     * select methods follow the same pattern for their own tables.
     */
    private List<Single> selectSingle(int count) {

        // 随机抽取 count 道题
        return daoInstant.getSingleDao().queryBuilder().distinct().orderRaw("random()").limit(count).build().list();
    }

    private List<Multi> selectMulti(int count) {

        return daoInstant.getMultiDao().queryBuilder().distinct().orderRaw("random()").limit(count).build().list();
    }

    private List<Judge> selectJudge(int count) {
        return daoInstant.getJudgeDao().queryBuilder().distinct().orderRaw("random()").limit(count).build().list();
    }

    private List<Read> selectRead(int count) {
        return daoInstant.getReadDao().queryBuilder().distinct().orderRaw("random()").limit(count).build().list();
    }

    private List<Lyric> selectLyric(int count) {
        return daoInstant.getLyricDao().queryBuilder().distinct().orderRaw("random()").limit(count).build().list();
    }

    private List<Word> selectWord(int count) {
        return daoInstant.getWordDao().queryBuilder().distinct().orderRaw("random()").limit(count).build().list();
    }

    private List<Listen> selectListen(int count) {
        return daoInstant.getListenDao().queryBuilder().distinct().orderRaw("random()").limit(count).build().list();
    }


    private List<Write> selectWrite(int count) {
        return daoInstant.getWriteDao().queryBuilder().distinct().orderRaw("random()").limit(count).build().list();
    }

    private List<Translate> selectTranslate(int count) {
        return daoInstant.getTranslateDao().queryBuilder().distinct().orderRaw("random()").limit(count).build().list();
    }

    /**
     * Sorts the characters ascending by char value with a pairwise exchange sort, so "CAB" becomes
     * "ABC" and uppercase letters sort before lowercase. Null or empty input returns "", so an
     * unanswered multi-choice question compares as "".
     */
    private String sortString(String string) {
        if (TextUtils.isEmpty(string))
            return "";
        char[] a = string.toCharArray();
        for (int i = 0; i < a.length; i++) {
            for (int j = i + 1; j < a.length; j++) {
                if (a[i] > a[j]) {
                    char temp = a[i];
                    a[i] = a[j];
                    a[j] = temp;
                }
            }
        }
        return new String(a);
    }

    /**
     * Saves one blank Result row per item, tagged with the current user ID (default "") and this
     * exercise code, which is what uploadScore queries by. Single-answer types store their type
     * letter and pid as topic code. Read, Lyric and Word also get an answer map with keys "1" to
     * "n", one blank entry per sub-question or standard blank.
     */
    public void initResult() {
        for (Object _item : items) {
            Result result = new Result();
            result.setUserID((String) SharedPreferencesUtils.get(this, "userId", ""));
            result.setExercisesCode(code);
            if (_item instanceof Judge) {
                Judge judge = (Judge) _item;
                result.setAnswer("");
                result.setTopicType("J");
                result.setTopicCode(judge.getPid());
                result.setTopicId("");
                result.setNolCode("");
            } else if (_item instanceof Single) {
                Single judge = (Single) _item;
                result.setAnswer("");
                result.setTopicType("S");
                result.setTopicCode(judge.getPid());
                result.setTopicId("");
                result.setNolCode("");
            } else if (_item instanceof Multi) {
                Multi judge = (Multi) _item;
                result.setAnswer("");
                result.setTopicType("M");
                result.setTopicCode(judge.getPid());
                result.setTopicId("");
                result.setNolCode("");
            } else if (_item instanceof Read) {
                Read judge = (Read) _item;
                result.setAnswer("");
                result.setTopicType("R");
                result.setTopicCode(judge.getPid());
                // One blank entry per reading sub-question, keyed from "1", matching the index
                // lookups in uploadScore.
                Map<String, String> stringStringMap = new HashMap<>();
                for (int i = 0; i < judge.getOptions().size(); i++) {
                    stringStringMap.put((i + 1) + "", "");
                }

                result.setAnswerMap(stringStringMap);
            } else if (_item instanceof Lyric) {
                Lyric judge = (Lyric) _item;
                result.setAnswer("");
                result.setTopicType("G");
                result.setTopicCode(judge.getPid());
                Map<String, String> stringStringMap = new HashMap<>();
                // Sized from the standard map, the same bound uploadScore's grading loop uses.
                for (int i = 0; i < judge.getStandard().size(); i++) {
                    stringStringMap.put((i + 1) + "", "");
                }
                result.setAnswerMap(stringStringMap);
            } else if (_item instanceof Word) {
                Word judge = (Word) _item;
                result.setAnswer("");
                result.setTopicType("E");
                result.setTopicCode(judge.getPid());
                Map<String, String> stringStringMap = new HashMap<>();

                for (int i = 0; i < judge.getOptions().size(); i++) {
                    stringStringMap.put((i + 1) + "", "");
                }
                result.setAnswerMap(stringStringMap);

            } else if (_item instanceof Listen) {
                // A listening question gets one row per sub-item, keyed by the question pid as
                // topic ID plus the sub-item's number code, rather than by topic code.
                Listen judge = (Listen) _item;
                result.setAnswer("");
                List<ListenSelected> listenSelecteds = judge.getOptions();
                for (ListenSelected listenSelected : listenSelecteds) {
                    // The topic type is still null on the first pass, so the first sub-item fills
                    // the row created above. Each later sub-item saves the filled row and starts a
                    // new one, and the final row is saved after the loop. For example, sub-items
                    // L-Z, L-W and L-H give three rows. A subtype the switch does not list leaves
                    // the current row unchanged.
                    if (result.getTopicType() != null) {
                        MyApplication.getDaoInstant().getResultDao().insertOrReplace(result);
                        result = new Result();
                        result.setUserID((String) SharedPreferencesUtils.get(this, "userId", ""));
                        result.setExercisesCode(code);
                        result.setAnswer("");
                    }
                    switch (listenSelected.getSubType()) {
                        case "L-Z":
                            result.setTopicType("L-Z");
                            result.setTopicId(judge.getPid());
                            result.setNolCode(listenSelected.getNolCode());
                            break;
                        case "L-W":

                            result.setTopicType("L-W");
                            result.setTopicId(judge.getPid());
                            result.setNolCode(listenSelected.getNolCode());
                            break;
                        case "L-H":

                            result.setTopicType("L-H");
                            result.setTopicId(judge.getPid());
                            result.setNolCode(listenSelected.getNolCode());

                            // Conversation blanks get one blank entry per option, keyed from "1",
                            // matching the k+1 lookups when grading.
                            Map<String, String> stringStringMap = new HashMap<>();
                            for (int i = 0; i < listenSelected.getOptions().size(); i++) {
                                stringStringMap.put((i + 1) + "", "");
                            }
                            result.setAnswerMap(stringStringMap);
                            break;
                    }

                }
            } else if (_item instanceof Write) {
                Write judge = (Write) _item;
                result.setAnswer("");
                result.setTopicType("C");
                result.setTopicCode(judge.getPid());
                result.setTopicId("");
                result.setNolCode("");
            } else if (_item instanceof Translate) {
                Translate judge = (Translate) _item;
                result.setAnswer("");
                result.setTopicType("T");
                result.setTopicCode(judge.getPid());
                result.setTopicId("");
                result.setNolCode("");
            }

            // Saves the last row built for this item; for listening this is the row for its final
            // sub-item.
            MyApplication.getDaoInstant().getResultDao().insertOrReplace(result);

        }
    }
}
