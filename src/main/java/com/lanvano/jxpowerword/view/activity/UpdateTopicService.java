/*
 * Keeps the local question bank in step with the server by asking it for the current bank file
 * URL, then downloading that file and rebuilding every question table from it when the URL differs
 * from the last one installed. Control runs from startIntent to onHandleIntent, which makes a
 * synchronous Retrofit call through the private UpdateTopic interface and hands the new URL to
 * downloadFile. downloadFile parses the JSON array and, inside one database transaction, clears
 * nine tables and routes each item by its topic type to one insert method. The SharedPreferences
 * key TOPIC_FILE records the installed URL between runs. The daoSession field, set in onCreate, is
 * shared by every insert method.
 */
package com.lanvano.jxpowerword.view.activity;

import com.lanvano.jxpowerword.config.ApiConfig;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.SelectedOptions;
import com.lanvano.jxpowerword.bean.TopicCountBean;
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
import com.lanvano.jxpowerword.dao.SingleDao;
import com.lanvano.jxpowerword.dao.TranslateDao;
import com.lanvano.jxpowerword.dao.WordDao;
import com.lanvano.jxpowerword.dao.WriteDao;
import com.lanvano.jxpowerword.net.retrofit.interceptor.HttpLoggingInterceptor;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonConverterFactory;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * As an IntentService, requests from repeated startIntent calls are queued and handled one at a
 * time on a single worker thread, so the blocking network and database work below never runs on
 * the main thread.
 */
public class UpdateTopicService extends IntentService {
    /**
     * Obtained from the application in onCreate, which runs before any onHandleIntent, so the
     * insert methods can rely on it being set.
     */
    private DaoSession daoSession;

    public static void startIntent(Context context) {
        Intent intent = new Intent(context, UpdateTopicService.class);
        context.startService(intent);
    }

    public UpdateTopicService() {
        super("UpdateTopicService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        daoSession = MyApplication.getDaoInstant();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            String downloadUrl = String.valueOf(SharedPreferencesUtils.get(getApplicationContext(),"TOPIC_FILE",""));
            // Backslashes become forward slashes, the same replacement downloadFile applies to a
            // URL before opening it.
            downloadUrl = downloadUrl.replace("\\", "/");
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Level NONE makes the interceptor log nothing for this client.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.server("http://203.0.113.24:8089"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            UpdateTopic updateTopic = mRetrofit.create(UpdateTopic.class);
            // Posts the form fields wordCount "0", the stored token (an empty string when none is
            // saved) and the app's server SQL version; execute blocks this worker thread until the
            // response arrives.
            Call<TopicCountBean> call = updateTopic.checkTopic("0", (String) SharedPreferencesUtils.get(getApplicationContext(), "token", ""), VersionUtils.getServerSQLVersionNameFromAPP(getApplicationContext()));
            Response<TopicCountBean> response = call.execute();
            TopicCountBean topicCountBean = response.body();
            TopicCountBean.ObjectBean objectBean = topicCountBean != null ? topicCountBean.getObject() : null;
            // A download happens only when the response has result 200, carries an object, and
            // names a URL different from the stored one, so an unchanged URL skips all database
            // work.
            if (topicCountBean != null && topicCountBean.getResult() == 200 && objectBean != null && !objectBean.getDownloadUrl().equals(downloadUrl)) {
                boolean isSuccess = downloadFile(objectBean.getDownloadUrl());
                if (isSuccess) {
                    // The URL is recorded only after the whole transaction committed, so the next
                    // run treats this file as installed.
                    SharedPreferencesUtils.put(getApplicationContext(),"TOPIC_FILE", objectBean.getDownloadUrl());
                } else {
                    // On any failure the stored URL is replaced, so the failed URL is never
                    // recorded as installed and a later run downloads it again.
                    SharedPreferencesUtils.put(getApplicationContext(),"TOPIC_FILE", "");
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when the file was read, parsed and every insert finished; any exception
     * returns false after the transaction is rolled back.
     */
    private boolean downloadFile(String urlString) {
        try {
            urlString = urlString.replace("\\", "/");
            URL url = new URL(urlString);
            InputStream inputStream = url.openStream();
            // readLine drops line terminators, so the lines are joined with nothing between them
            // before being parsed as a single JSON array.
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
            } finally {
                br.close();
            }
            List<WorkTopicBean> topicBeans = GsonUtil.jsonArrayToList(builder.toString(), new ArrayList<WorkTopicBean>(), WorkTopicBean.class);
            // Deleting the nine tables and inserting the new rows share one transaction: if
            // parsing of any item or any insert throws, setTransactionSuccessful is never reached
            // and endTransaction rolls everything back, leaving the previous questions in place.
            daoSession.getDatabase().beginTransaction();
            daoSession.getSingleDao().deleteAll();
            daoSession.getListenDao().deleteAll();
            daoSession.getLyricDao().deleteAll();
            daoSession.getWordDao().deleteAll();
            daoSession.getWriteDao().deleteAll();
            daoSession.getReadDao().deleteAll();
            daoSession.getJudgeDao().deleteAll();
            daoSession.getMultiDao().deleteAll();
            daoSession.getTranslateDao().deleteAll();
            for (int i = 0; i < topicBeans.size(); i++) {
                WorkTopicBean bean = topicBeans.get(i);
                // Topic types other than the nine listed fall through and are skipped; a null
                // topic type makes the string switch throw, which rolls back the whole batch.
                switch (bean.getTopicType()) {
                    case "S":
                        insertSingle(bean);
                        break;
                    case "M":
                        insertMulti(bean);
                        break;
                    case "J":
                        insertJudge(bean);
                        break;
                    case "R":
                        insertRead(bean);
                        break;
                    case "C":
                        insertWrite(bean);
                        break;
                    case "G":
                        insertLyric(bean);
                        break;
                    case "E":
                        insertWord(bean);
                        break;
                    case "L":
                        insertListen(bean);
                        break;
                    case "T":
                        insertTranslate(bean);
                        break;
                }
            }
            daoSession.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The check is needed because an exception from opening or reading the URL happens
            // before beginTransaction, when there is no transaction to end.
            if (daoSession.getDatabase().inTransaction()) {
                daoSession.getDatabase().endTransaction();
            }
        }
        return true;
    }

    /**
     * Stores the topic text, code and sample only; this type carries no options.
     */
    private void insertTranslate(WorkTopicBean bean) {
        TranslateDao translateDao = daoSession.getTranslateDao();
        Translate translate = new Translate();
        translate.setContent(bean.getTopicText());
        translate.setPid(bean.getTopicCode());
        translate.setSample(bean.getSample());
        translateDao.insert(translate);
    }

    /**
     * Each selectList entry becomes one Option of key, value and answer flag, kept in the server's
     * order; insertMulti and insertJudge build their rows the same way.
     */
    private void insertSingle(WorkTopicBean bean) {
        SingleDao singleDao = daoSession.getSingleDao();
        Single model = new Single();
        model.setContent(bean.getTopicText());
        model.setPid(bean.getTopicCode());
        model.setScore(bean.getTopicScore());
        ArrayList<Option> optionArrayList = new ArrayList<>();
        List<WorkTopicOptBean> options = bean.getSelectList();
        for (int j = 0; j < options.size(); j++) {
            WorkTopicOptBean optBean = options.get(j);
            Option option = new Option(optBean.getSelectKey(), optBean.getSelectVal(), optBean.isAnswer());
            optionArrayList.add(option);
        }
        model.setOptions(optionArrayList);
        singleDao.insert(model);
    }

    private void insertMulti(WorkTopicBean bean) {
        MultiDao multiDao = daoSession.getMultiDao();
        Multi multi = new Multi();
        multi.setContent(bean.getTopicText());
        multi.setScore(bean.getTopicScore());
        multi.setPid(bean.getTopicCode());
        ArrayList<Option> optionArrayList = new ArrayList<>();
        List<WorkTopicOptBean> options = bean.getSelectList();
        for (int j = 0; j < options.size(); j++) {
            WorkTopicOptBean optBean = options.get(j);
            Option option = new Option(optBean.getSelectKey(), optBean.getSelectVal(), optBean.isAnswer());
            optionArrayList.add(option);
        }
        multi.setOptions(optionArrayList);
        multiDao.insert(multi);
    }

    private void insertJudge(WorkTopicBean bean) {
        JudgeDao judgeDao = daoSession.getJudgeDao();
        Judge judge = new Judge();
        judge.setContent(bean.getTopicText());
        judge.setScore(bean.getTopicScore());
        judge.setPid(bean.getTopicCode());
        List<WorkTopicOptBean> options = bean.getSelectList();
        ArrayList<Option> optionList = new ArrayList<>();
        for (WorkTopicOptBean op : options) {
            Option option = new Option(op.getSelectKey(), op.getSelectVal(), op.isAnswer());
            optionList.add(option);
        }
        judge.setOptions(optionList);
        judgeDao.insert(judge);
    }

    /**
     * Like insertTranslate, keeps only text, code and sample.
     */
    private void insertWrite(WorkTopicBean bean) {
        WriteDao mWriteDao = daoSession.getWriteDao();
        Write write = new Write();
        write.setContent(bean.getTopicText());
        write.setPid(bean.getTopicCode());
        write.setSample(bean.getSample());
        mWriteDao.insert(write);
    }

    /**
     * Each selectList entry becomes a ReadOption holding its own sub-topic title, score and nested
     * option list, so one passage row carries all of its questions.
     */
    private void insertRead(WorkTopicBean bean) {
        ReadDao readDao = daoSession.getReadDao();
        Read read = new Read();
        read.setContent(bean.getTopicText());
        read.setPid(bean.getTopicCode());
        ArrayList<ReadOption> readOptions = new ArrayList<>();
        List<WorkTopicOptBean> optBeans = bean.getSelectList();
        for (WorkTopicOptBean optBean : optBeans) {
            ReadOption readOption = new ReadOption();
            readOption.setTitle(optBean.getSubTopic());
            readOption.setScore(optBean.getTopicScore());
            ArrayList<Option> optionArrayList = new ArrayList<>();
            for (WorkTopicOptsBean optsBean : optBean.getSelectOps()) {
                optionArrayList.add(new Option(optsBean.getSelectKey(), optsBean.getSelectVal(), optsBean.isAnswer()));
            }
            readOption.setOptions(optionArrayList);
            readOptions.add(readOption);
        }
        read.setOptions(readOptions);
        readDao.insert(read);
    }

    /**
     * Builds two maps keyed by 1-based position: standard takes the value of the first selectOps
     * entry of each item, answers takes each item's score. For two items the keys are "1" and "2"
     * in both maps, and count is 2.
     */
    private void insertLyric(WorkTopicBean bean) {
        LyricDao lyricDao = daoSession.getLyricDao();
        com.lanvano.jxpowerword.bean.dao.Lyric lyric = new Lyric();
        lyric.setContent(bean.getTopicText());
        lyric.setPid(bean.getTopicCode());
        List<WorkTopicOptBean> optionList = bean.getSelectList();
        lyric.setCount(optionList.size());
        HashMap<String, String> standardMap = new HashMap<>();
        for (int i = 0; i < optionList.size(); i++) {
            WorkTopicOptBean optBean = optionList.get(i);
            // get(0) throws on an item with empty selectOps, which rolls back the whole download.
            standardMap.put(String.valueOf(i + 1), optBean.getSelectOps().get(0).getSelectVal());
        }
        lyric.setStandard(standardMap);
        HashMap<String, String> answerMap = new HashMap<>();
        for (int i = 0; i < optionList.size(); i++) {
            WorkTopicOptBean optBean = optionList.get(i);
            answerMap.put(String.valueOf(i + 1), optBean.getTopicScore());
        }
        lyric.setAnswers(answerMap);
        lyricDao.insert(lyric);
    }

    /**
     * Unlike the other insert methods, pid comes from the topic id rather than the topic code.
     * Each selectTopic entry becomes a ListenSelected whose options come from every selectList
     * item that has the same topic code.
     */
    private void insertListen(WorkTopicBean bean) {
        ListenDao listenDao = daoSession.getListenDao();
        Listen listen = new Listen();
        listen.setPid(String.valueOf(bean.getTopicId()));
        listen.setUrl(bean.getVoice());
        ArrayList<ListenSelected> selectedList = new ArrayList<>();
        for (WorkTopicSelctBean selectBean : bean.getSelectTopic()) {
            ListenSelected selected = new ListenSelected();
            if ("L-W".equals(selectBean.getSubTopicType())) {
                // For "L-W" the score comes from the select entry itself, with an empty score
                // stored as "".
                selected.setScore(TextUtils.isEmpty(selectBean.getTopicScore()) ? "" : selectBean.getTopicScore());
            }
            selected.setNolCode(selectBean.getNolCode());
            selected.setSubType(selectBean.getSubTopicType());
            selected.setSubTopic(selectBean.getSubTopic());
            ArrayList<Option> optionArrayList = new ArrayList<>();
            ArrayList<SelectedOptions> selectOptions = new ArrayList<>();
            // The full selectList is scanned for every select entry, so items are matched by topic
            // code rather than by position; TextUtils.equals also treats two null codes as a
            // match.
            for (WorkTopicOptBean optBean : bean.getSelectList()) {
                if (TextUtils.equals(optBean.getTopicCode(), selectBean.getTopicCode())) {
                    if ("L-H".equals(selectBean.getSubTopicType()) || "L-Z".equals(selectBean.getSubTopicType())) {
                        // For "L-H" and "L-Z" the score is taken from the matching item, and when
                        // several items match, the last one's score remains.
                        selected.setScore(optBean.getTopicScore());
                    }
                    // Options of every matching item are appended to one flat list, so two
                    // matching items with three options each give six options.
                    for (WorkTopicOptsBean optsBean : optBean.getSelectOps()) {
                        optionArrayList.add(new Option(optsBean.getSelectKey(), optsBean.getSelectVal(), optsBean.isAnswer()));
                    }
                    // "L-Z" additionally keeps the options grouped per matching item, with that
                    // item's sub-topic and code, so the grouping survives alongside the flat list.
                    if ("L-Z".equals(selectBean.getSubTopicType())) {
                        ArrayList<Option> options = new ArrayList<>();
                        for (WorkTopicOptsBean optsBean : optBean.getSelectOps()) {
                            options.add(new Option(optsBean.getSelectKey(), optsBean.getSelectVal(), optsBean.isAnswer()));
                        }
                        selectOptions.add(new SelectedOptions(optBean.getSubTopic(), optBean.getNolCode(), options));
                    }
                }
            }
            selected.setOptions(optionArrayList);
            selected.setSelectedOptions(selectOptions);
            selectedList.add(selected);
        }
        listen.setOptions(selectedList);
        listenDao.insert(listen);
    }

    /**
     * Type is always set to "0"; count is the number of option groups, and each group keeps its
     * score as a string and its own options.
     */
    private void insertWord(WorkTopicBean bean) {
        WordDao wordDao = daoSession.getWordDao();
        Word word = new Word();
        word.setPid(bean.getTopicCode());
        word.setContent(bean.getTopicText());
        word.setType("0");
        List<WorkTopicOptBean> optBeans = bean.getSelectList();
        word.setCount(optBeans.size());
        List<Word.WordOption> optionList = new ArrayList<>();
        for (int i = 0; i < optBeans.size(); i++) {
            Word.WordOption wordOption = new Word.WordOption();
            WorkTopicOptBean optBean = optBeans.get(i);
            // String.valueOf turns the score into its string form whatever type the getter
            // returns.
            wordOption.setScore(String.valueOf(optBean.getTopicScore()));
            List<Option> optionList1 = new ArrayList<>();
            for (WorkTopicOptsBean optsBean : optBean.getSelectOps()) {
                optionList1.add(new Option(optsBean.getSelectKey(), optsBean.getSelectVal(), optsBean.isAnswer()));
            }
            wordOption.setOptions(optionList1);
            optionList.add(wordOption);
        }
        word.setOptions(optionList);
        wordDao.insert(word);
    }

    /**
     * Used only through mRetrofit.create in onHandleIntent; because the path starts with a slash,
     * Retrofit resolves it from the root of the base URL's host rather than under any base path.
     */
    private interface UpdateTopic {
        @FormUrlEncoded
        @POST("/api/student/checkTopic")
        Call<TopicCountBean> checkTopic(@Field("wordCount") String wordCount, @Field("token") String token, @Field("version") String version);
    }
}
