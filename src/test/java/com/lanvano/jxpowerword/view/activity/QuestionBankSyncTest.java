/*
 * Checks that the question bank sync fills the local database with every kind of topic. Two tests
 * cover this. One checks that a second sync of the same file keeps the rows, with unchanged ids.
 * The other checks that a sync which fails on an unreadable topic clears the stored TOPIC_FILE and
 * leaves the rows already loaded. assertBankRows spot-checks the parsed content of each topic
 * type. It then compares each table's row count with a tally of the server bank's topicType
 * values.
 */
package com.lanvano.jxpowerword.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvano.jxpowerword.AppTest;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.Listen;
import com.lanvano.jxpowerword.bean.dao.ListenSelected;
import com.lanvano.jxpowerword.bean.dao.Lyric;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Read;
import com.lanvano.jxpowerword.bean.dao.Word;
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
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.QuestionBankArea;

/** The question bank sync into the local database, and the database it fills. */
public class QuestionBankSyncTest extends AppTest {

    /**
     * Returns the TOPIC_FILE preference, "" when unset. After a good sync it holds a URL on the
     * test server.
     */
    private static String topicFile() {
        return (String) SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), "TOPIC_FILE", "");
    }

    /**
     * Joins the keys of the options marked correct, in list order. For example, A false, B true
     * gives "B", and A and C correct gives "AC". With none marked it gives "".
     */
    private static String answerKeys(List<Option> options) {
        StringBuilder keys = new StringBuilder();
        for (Option option : options) {
            keys.append(option.getAnswer() ? option.getKey() : "");
        }
        return keys.toString();
    }

    /**
     * Takes alternating keys and values, so it needs an even number of arguments. With an odd
     * count, pairs[i+1] runs past the end.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void assertBankRows(DaoSession db) {
        // Clears the session's cached entities, so the queries below read the rows back from the
        // tables.
        db.clear();
        // Each query matches exactly one row by its pid, and unique() returns that row.
        assertEquals("B", answerKeys(db.getSingleDao().queryBuilder().where(SingleDao.Properties.Pid.eq("S001")).unique().getOptions()));
        assertEquals("AC", answerKeys(db.getMultiDao().queryBuilder().where(MultiDao.Properties.Pid.eq("M001")).unique().getOptions()));
        assertEquals("B", answerKeys(db.getJudgeDao().queryBuilder().where(JudgeDao.Properties.Pid.eq("J002")).unique().getOptions()));
        Read read = db.getReadDao().queryBuilder().where(ReadDao.Properties.Pid.eq("R001")).unique();
        assertEquals("How does Tom go to school?", read.getOptions().get(1).getTitle());
        assertEquals("C", answerKeys(read.getOptions().get(1).getOptions()));
        // The translation's sample answer is stored as its own field.
        assertEquals("I get up at seven every morning.", db.getTranslateDao().queryBuilder().where(TranslateDao.Properties.Pid.eq("T001")).unique().getSample());
        assertTrue(db.getWriteDao().queryBuilder().where(WriteDao.Properties.Pid.eq("C001")).unique().getSample().startsWith("My best friend"));
        Lyric lyric = db.getLyricDao().queryBuilder().where(LyricDao.Properties.Pid.eq("G001")).unique();
        assertEquals(2, lyric.getCount());
        // The standard maps blank number to word, and getCount matches its two entries.
        assertEquals(map("1", "went", "2", "visited"), lyric.getStandard());
        assertEquals(map("1", "2", "2", "2"), lyric.getAnswers());
        Word word = db.getWordDao().queryBuilder().where(WordDao.Properties.Pid.eq("E001")).unique();
        assertEquals("C", answerKeys(word.getOptions().get(1).getOptions()));
        // a listening question is keyed by its topicId; its parts keep their own kinds of options
        Listen listen = db.getListenDao().queryBuilder().where(ListenDao.Properties.Pid.eq("1020")).unique();
        List<ListenSelected> parts = listen.getOptions();
        // The three parts keep their bank order, each with its own subtype.
        assertEquals(Arrays.asList("L-Z", "L-H", "L-W"), Arrays.asList(parts.get(0).getSubType(), parts.get(1).getSubType(), parts.get(2).getSubType()));
        assertEquals("B", answerKeys(parts.get(0).getSelectedOptions().get(1).getOptions()));
        assertEquals("music", parts.get(1).getOptions().get(1).getVal());
        assertEquals("3", parts.get(2).getScore());
        // every topic of the bank has its row
        Map<String, Integer> counts = new HashMap<>();
        // Tallies the bank's topics per type. For example, two "S" topics give S=2.
        QuestionBankArea.bank(server).forEach(t -> counts.merge(t.getAsJsonObject().get("topicType").getAsString(), 1, Integer::sum));
        long[] rows = {db.getSingleDao().count(), db.getMultiDao().count(), db.getJudgeDao().count(), db.getReadDao().count(),
                db.getWriteDao().count(), db.getLyricDao().count(), db.getWordDao().count(), db.getListenDao().count(), db.getTranslateDao().count()};
        for (int i = 0; i < rows.length; i++) {
            // Letter i of "SMJRCGELT" must name the type of rows[i], so the two orders must match.
            // A type missing from the bank gives a null count and fails on unboxing.
            assertEquals((long) counts.get("SMJRCGELT".substring(i, i + 1)), rows[i]);
        }
    }

    @Test
    public void syncAfterLoginFillsTheBankAndKeepsItWhileTheFileIsTheSame() {
        login();
        Intent intent = bankSync();
        sync(intent);
        DaoSession db = MyApplication.getDaoInstant();
        // A good sync records the file it loaded.
        assertTrue(topicFile().startsWith(server.url()));
        assertBankRows(db);

        // Keeping the same id shows the second sync left the row in place rather than deleting and
        // inserting it again.
        Long id = db.getSingleDao().queryBuilder().where(SingleDao.Properties.Pid.eq("S001")).unique().getId();
        sync(intent);
        assertEquals(id, db.getSingleDao().queryBuilder().where(SingleDao.Properties.Pid.eq("S001")).unique().getId());
        assertBankRows(db);
    }

    @Test
    public void aFailedDownloadClearsTheFileSoTheNextRunLoadsItAgain() {
        login();
        Intent intent = bankSync();
        sync(intent);
        // the bank's file now starts with a topic the app can't read: a single choice without options
        JsonObject broken = new JsonObject();
        broken.addProperty("topicType", "S");
        broken.addProperty("topicCode", "S999");
        // The server's live bank, so changes here are what the next sync downloads.
        JsonArray bank = QuestionBankArea.bank(server);
        // Moves the original first topic to the end and puts the broken one first. The bank then
        // has one extra topic, and parsing meets the broken one before any other.
        JsonElement first = bank.set(0, broken);
        bank.add(first);
        try {
            sync(intent);
        } finally {
            // Restores the order and size even if the sync throws, so the later syncs see the
            // original bank.
            bank.set(0, first);
            bank.remove(bank.size() - 1);
        }
        // Cleared, so the next sync cannot take the file as already loaded.
        assertEquals("", topicFile());
        // the bank loaded before stays as it was
        assertBankRows(MyApplication.getDaoInstant());

        sync(intent);
        assertTrue(topicFile().startsWith(server.url()));
        assertBankRows(MyApplication.getDaoInstant());
    }
}
