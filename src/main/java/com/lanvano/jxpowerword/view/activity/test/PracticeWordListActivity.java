/*
 * Runs a vocabulary quiz on words the user has already read. On start it reads the user's
 * direction preference and asks the server for settings. The "CHCS" setting gives how many read
 * words to pick at random from the local ReadWordTable. Their LexiconTable entries are shown in a
 * pager, and the results map is seeded with one blank WordRes per page. On submit, uploadScore
 * builds a review list from items and results, counts right answers, posts the score and opens
 * WordResultActivity.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.SettingInfoBean;
import com.lanvano.jxpowerword.bean.WordRes;
import com.lanvano.jxpowerword.bean.WordsListBean;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.bean.dao.ReadWordTable;
import com.lanvano.jxpowerword.dao.DaoSession;
import com.lanvano.jxpowerword.dao.LexiconTableDao;
import com.lanvano.jxpowerword.dao.ReadWordTableDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.WordListPagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class PracticeWordListActivity extends BaseActivity {
    /**
     * Read from the preferences file named after the user id; when true, the paraphrase is the
     * prompt and the word is the answer.
     */
    boolean preferenceEnOrCh;
    long startTime;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;
    WordListPagerAdapter adapter;
    /**
     * Reset at the start of every uploadScore, so submitting again does not add to the old count.
     */
    int rightCount = 0;
    // answers keyed by 1-based page position
    private HashMap<Integer, WordRes> results = new HashMap<>();
    /**
     * Pages are shown in list order, and page i matches results key i + 1.
     */
    private List<LexiconTable> items = new ArrayList<>();
    /**
     * Cleared and rebuilt on each submit, then passed to WordResultActivity.
     */
    private ArrayList<WordsListBean> wordsListBeans = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_practice_word_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("词汇训练");
        String userID = String.valueOf(SharedPreferencesUtils.get(this, "userId", "-1"));
        SharedPreferences preferences = getSharedPreferences(userID, Context.MODE_PRIVATE);
        preferenceEnOrCh = preferences.getBoolean("PREFERENCE_EN_OR_CH", false);

        startTime = System.currentTimeMillis();

        // The adapter gets items and results when it is created; both are filled later in the
        // settings callback.
        adapter = new WordListPagerAdapter(getSupportFragmentManager(), items, results);
        viewPager.setAdapter(adapter);

        shwoDialog(2, "loading...");
        new HttpBuilder("api/student/getSetingInfo", this)
                .tag(this)
                .params("token", (String) SharedPreferencesUtils.get(context, "token", "0"))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                .error(new Error() {
                    @Override
                    public void Error(int code, String data, String message) {
                        dismissDialog();
                        CustomToast.showToast(context, message);
                    }
                })
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        if (code == 200) {
                            List<SettingInfoBean> settingInfoBeans = GsonUtil.jsonArrayToList(model, new ArrayList<SettingInfoBean>(), SettingInfoBean.class);
                            if (settingInfoBeans != null && settingInfoBeans.size() > 0) {
                                for (int i = 0; i < settingInfoBeans.size(); i++) {
                                    SettingInfoBean settingInfoBean = settingInfoBeans.get(i);
                                    // Only the "CHCS" setting is used; if it is absent, no words
                                    // load and the dialog is simply dismissed.
                                    if ("CHCS".equals(settingInfoBean.getSetCode())) {
                                        // setParm1 is parsed as the word limit, so a setting of 20
                                        // gives at most 20 words.
                                        int anInt = Integer.parseInt(settingInfoBean.getSetParm1());
                                        DaoSession daoInstant = MyApplication.getDaoInstant();
                                        ReadWordTableDao readWordTableDao = daoInstant.getReadWordTableDao();
                                        QueryBuilder<ReadWordTable> builder = readWordTableDao.queryBuilder();
                                        // Picks read words for this user in random order, capped
                                        // at the limit.
                                        builder.where(ReadWordTableDao.Properties.UserId.eq(SharedPreferencesUtils.get(context, "userId", "-1")),
                                                ReadWordTableDao.Properties.IsRead.eq(true)).distinct().orderRaw(" random() ").limit(anInt);
                                        List<ReadWordTable> list = builder.list();
                                        ArrayList<String> strings = new ArrayList<>();
                                        for (int j = 0; j < list.size(); j++) {
                                            Long wordId = list.get(j).getWordId();
                                            strings.add(String.valueOf(wordId));
                                        }
                                        LexiconTableDao lexiconTableDao = daoInstant.getLexiconTableDao();
                                        QueryBuilder<LexiconTable> queryBuilder = lexiconTableDao.queryBuilder();
                                        // The word ids are turned into strings for the IN query,
                                        // and the lexicon rows are shuffled again, so page order
                                        // differs from the read-word pick.
                                        queryBuilder.where(LexiconTableDao.Properties.WordId.in(strings)).orderRaw(" random() ");
                                        List<LexiconTable> lexiconTables = queryBuilder.list();
                                        if (lexiconTables != null && lexiconTables.size() > 0) {
                                            items.addAll(lexiconTables);
                                            // Keys run 1 to items.size() to match pages; each
                                            // starts as not right with an empty answer.
                                            for (int j = 1; j <= items.size(); j++) {
                                                results.put(j, new WordRes(false, ""));
                                            }
                                            pre.setVisibility(View.VISIBLE);
                                            next.setVisibility(View.VISIBLE);

                                            adapter.notifyDataSetChanged();

                                            // Submit is attached only when at least one word has
                                            // loaded, so totalCount in uploadScore is not zero.
                                            setReightText("提交");
                                            clickReightText(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    uploadScore();
                                                }
                                            });
                                        } else {
                                            CustomToast.showToast(context, "暂无可测试单词");
                                        }
                                    }
                                }

                            }
                        } else {
                            CustomToast.showToast(context, message);
                        }
                        dismissDialog();
                    }
                })
                .post();
    }

    @Override
    public void initListener() {

    }

    /**
     * Counts right answers from every entry in results, so the count covers all pages, including
     * pages never opened.
     */
    private void uploadScore() {
        rightCount = 0;
        wordsListBeans.clear();
        shwoDialog(2, "loading...");
        long takeTime = System.currentTimeMillis() - startTime;
        int totalCount = items.size();
        LexiconTable lexicon;
        WordRes wordRes;
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                lexicon = items.get(i);
                // The answer for page i is stored under key i + 1.
                wordRes = results.get(i + 1);
                if (preferenceEnOrCh) {
                    // The prompt and the answer swap places, depending on preferenceEnOrCh.
                    wordsListBeans.add(new WordsListBean(lexicon.getParaphrase(), lexicon.getWord(), wordRes.getRes(), wordRes.getRight()));
                } else {
                    wordsListBeans.add(new WordsListBean(lexicon.getWord(), lexicon.getParaphrase(), wordRes.getRes(), wordRes.getRight()));
                }
            }
        }
        Set<Integer> integers = results.keySet();
        for (Integer integer : integers) {
            Boolean aBoolean = results.get(integer).getRight();
            if (aBoolean) {
                rightCount++;
            }
        }
        int errorCount = totalCount - rightCount;
        // The score is an integer percentage: 7 right of 9 gives 700 / 9 = 77, and precisionRate
        // is "77.78". The exercise code is sent as "NIL" with topic type "H".
        new HttpBuilder("api/student/shubmitExercisesScoreInfo", getApplicationContext()).params("duration", String.valueOf(takeTime))
                .params("exercisesCode", "NIL")
                .params("topicType", "H")
                .params("subTopicType", "N")
                .params("rightCount", String.valueOf(rightCount))
                .params("errorCount", String.valueOf(errorCount))
                .params("exercisesScore", String.valueOf(rightCount * 100 / totalCount))
                .params("precisionRate", String.format(Locale.CHINA,"%.2f", (rightCount * 100.0 / totalCount)))
                .params("token", (String) SharedPreferencesUtils.get(context, "token", "-1"))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                .params("studentNo", String.valueOf(SharedPreferencesUtils.get(this, "studentNo", "0")))
                .params("userId", String.valueOf(SharedPreferencesUtils.get(this, "userId", "0")))
                .params("classCode", String.valueOf(SharedPreferencesUtils.get(this, "classCode", "0")))
                .params("exercisesTotal", String.valueOf(totalCount))
                .tag(this)
                .error(new Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        dismissDialog();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        if (code == 200) {
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            // errorCount, the word total and the review list go to the result
                            // screen before this one finishes.
                            WordResultActivity.startIntent(context, errorCount, items.size(), wordsListBeans);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .post();
    }

    @OnClick(R.id.pre)
    public void onPreClicked() {
        // With an empty pager the button does nothing and shows no toast.
        if (viewPager.getAdapter().getCount() > 0) {
            if (viewPager.getCurrentItem() <= 0) {
                Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
                return;
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        }
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        if (viewPager.getAdapter().getCount() > 0) {
            // The last page stops with a toast instead of moving past the adapter's count.
            if (viewPager.getCurrentItem() + 1 >= viewPager.getAdapter().getCount()) {
                Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
                return;
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
        }
    }
}
