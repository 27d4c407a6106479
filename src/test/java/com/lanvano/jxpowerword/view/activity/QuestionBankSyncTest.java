package com.lanvano.jxpowerword.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvano.jxpowerword.AppTest;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.bean.dao.LexiconZHOptionsTable;
import com.lanvano.jxpowerword.bean.dao.Listen;
import com.lanvano.jxpowerword.bean.dao.ListenSelected;
import com.lanvano.jxpowerword.bean.dao.Lyric;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Read;
import com.lanvano.jxpowerword.bean.dao.ReadWordTable;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.dao.Word;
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
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.QuestionBankArea;

/** J6: the question bank sync into the local database, and the database it fills. */
public class QuestionBankSyncTest extends AppTest {

    /** Logs in and returns the sync that the main screen starts. */
    private static Intent syncStartedAfterLogin() {
        login();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateTopicService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the sync as the system runs an IntentService's intent. */
    private static void run(Intent intent) {
        Robolectric.buildIntentService(UpdateTopicService.class, intent).create().handleIntent();
    }

    private static String topicFile() {
        return (String) SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), "TOPIC_FILE", "");
    }

    private static String answerKeys(List<Option> options) {
        StringBuilder keys = new StringBuilder();
        for (Option option : options) {
            keys.append(option.getAnswer() ? option.getKey() : "");
        }
        return keys.toString();
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void assertBankRows(DaoSession db) {
        db.clear();
        assertEquals("B", answerKeys(db.getSingleDao().queryBuilder().where(SingleDao.Properties.Pid.eq("S001")).unique().getOptions()));
        assertEquals("AC", answerKeys(db.getMultiDao().queryBuilder().where(MultiDao.Properties.Pid.eq("M001")).unique().getOptions()));
        assertEquals("B", answerKeys(db.getJudgeDao().queryBuilder().where(JudgeDao.Properties.Pid.eq("J002")).unique().getOptions()));
        Read read = db.getReadDao().queryBuilder().where(ReadDao.Properties.Pid.eq("R001")).unique();
        assertEquals("How does Tom go to school?", read.getOptions().get(1).getTitle());
        assertEquals("C", answerKeys(read.getOptions().get(1).getOptions()));
        assertEquals("I get up at seven every morning.", db.getTranslateDao().queryBuilder().where(TranslateDao.Properties.Pid.eq("T001")).unique().getSample());
        assertTrue(db.getWriteDao().queryBuilder().where(WriteDao.Properties.Pid.eq("C001")).unique().getSample().startsWith("My best friend"));
        Lyric lyric = db.getLyricDao().queryBuilder().where(LyricDao.Properties.Pid.eq("G001")).unique();
        assertEquals(2, lyric.getCount());
        assertEquals(map("1", "went", "2", "visited"), lyric.getStandard());
        assertEquals(map("1", "2", "2", "2"), lyric.getAnswers());
        Word word = db.getWordDao().queryBuilder().where(WordDao.Properties.Pid.eq("E001")).unique();
        assertEquals("C", answerKeys(word.getOptions().get(1).getOptions()));
        // a listening question is keyed by its topicId; its parts keep their own kinds of options
        Listen listen = db.getListenDao().queryBuilder().where(ListenDao.Properties.Pid.eq("1020")).unique();
        List<ListenSelected> parts = listen.getOptions();
        assertEquals(Arrays.asList("L-Z", "L-H", "L-W"), Arrays.asList(parts.get(0).getSubType(), parts.get(1).getSubType(), parts.get(2).getSubType()));
        assertEquals("B", answerKeys(parts.get(0).getSelectedOptions().get(1).getOptions()));
        assertEquals("music", parts.get(1).getOptions().get(1).getVal());
        assertEquals("3", parts.get(2).getScore());
        // every topic of the bank has its row
        Map<String, Integer> counts = new HashMap<>();
        QuestionBankArea.bank(server).forEach(t -> counts.merge(t.getAsJsonObject().get("topicType").getAsString(), 1, Integer::sum));
        long[] rows = {db.getSingleDao().count(), db.getMultiDao().count(), db.getJudgeDao().count(), db.getReadDao().count(),
                db.getWriteDao().count(), db.getLyricDao().count(), db.getWordDao().count(), db.getListenDao().count(), db.getTranslateDao().count()};
        for (int i = 0; i < rows.length; i++) {
            assertEquals((long) counts.get("SMJRCGELT".substring(i, i + 1)), rows[i]);
        }
    }

    @Test
    public void syncAfterLoginFillsTheBankAndKeepsItWhileTheFileIsTheSame() {
        Intent intent = syncStartedAfterLogin();
        run(intent);
        DaoSession db = MyApplication.getDaoInstant();
        assertTrue(topicFile().startsWith(server.url()));
        assertBankRows(db);

        Long id = db.getSingleDao().queryBuilder().where(SingleDao.Properties.Pid.eq("S001")).unique().getId();
        run(intent);
        assertEquals(id, db.getSingleDao().queryBuilder().where(SingleDao.Properties.Pid.eq("S001")).unique().getId());
        assertBankRows(db);
    }

    @Test
    public void aFailedDownloadClearsTheFileSoTheNextRunLoadsItAgain() {
        Intent intent = syncStartedAfterLogin();
        // the bank's file now starts with a topic the app can't read: a single choice without options
        JsonObject broken = new JsonObject();
        broken.addProperty("topicType", "S");
        broken.addProperty("topicCode", "S999");
        JsonArray bank = QuestionBankArea.bank(server);
        JsonElement first = bank.set(0, broken);
        bank.add(first);
        try {
            run(intent);
        } finally {
            bank.set(0, first);
            bank.remove(bank.size() - 1);
        }
        assertEquals("", topicFile());
        assertEquals(0, MyApplication.getDaoInstant().getSingleDao().count());

        run(intent);
        assertTrue(topicFile().startsWith(server.url()));
        assertBankRows(MyApplication.getDaoInstant());
    }

    @Test
    public void answersAndWordsReadBackAsStoredAndAsTheRawQueriesFindThem() {
        DaoSession db = MyApplication.getDaoInstant();
        // Result's columns come back in its constructor's own order
        Result result = new Result(null, "1", "B", map("1", "A", "2", "C"), "EX1", "R001", "R001-1", "1020", "R");
        db.getResultDao().insert(result);
        db.clear();
        Result read = db.getResultDao().queryBuilder().where(ResultDao.Properties.ExercisesCode.eq("EX1"),
                ResultDao.Properties.UserID.eq("1"), ResultDao.Properties.TopicType.eq("R")).unique();
        assertEquals(Arrays.asList("B", "R001", "R001-1", "1020"), Arrays.asList(read.getAnswer(), read.getTopicCode(), read.getNolCode(), read.getTopicId()));
        assertEquals(map("1", "A", "2", "C"), read.getAnswerMap());
        // one session: a row loaded twice is the same object
        assertSame(read, db.getResultDao().load(read.getId()));

        // a word and the plan's record of reading it, found by the SQL the word lists run
        LexiconZHOptionsTable choice = new LexiconZHOptionsTable();
        choice.setSelectVal("苹果");
        db.getLexiconTableDao().insertOrReplaceInTx(Collections.singletonList(new LexiconTable(7L, 3, null, null, null, null, null,
                "apple", null, "苹果", "CET4", null, null, Collections.singletonList(choice), null)));
        ReadWordTable readWord = new ReadWordTable();
        readWord.setWordId(7L);
        readWord.setPlanId("9");
        readWord.setUserId("1");
        readWord.setTime("2026-01-01");
        db.getReadWordTableDao().insertOrReplace(readWord);
        db.clear();
        List<LexiconTable> words = db.getLexiconTableDao().queryRaw(" where  T._id  in (select WORD_ID from READ_WORD_TABLE B where B.PLAN_ID=? "
                + "and B.USER_ID =? and B.TIME =? ) and  T.CHAPTER_ID in (?)", "9", "1", "2026-01-01", "3");
        assertEquals("apple", words.get(0).getWord());
        assertEquals("苹果", words.get(0).getZHSelect().get(0).getSelectVal());
    }
}
