/*
 * Drives the home screen's plan tab, its word lists and the pronunciation trainer through
 * Robolectric, against server data that the tests edit in place. planTab logs in through AppTest,
 * selects the plan tab and waits for the plan name to load, and every test except the last starts
 * from it. words reads a word-list tab by binding every adapter position itself. record sends a
 * press and release to a trainer row's record button. Tests that change a server plan record put
 * the old value back in finally, so later tests see the data they expect.
 */
package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.dao.ReadWordTableDao;
import com.lanvano.jxpowerword.view.activity.MainActivity;
import com.lanvano.jxpowerword.view.activity.home.PronounceTrainActivity;
import com.lanvano.jxpowerword.view.activity.home.WordListActivity;
import com.lanvano.jxpowerword.view.activity.home.WordParaphraseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The plan tab, its word lists and a word's meaning; pronunciation training. */
public class PlanTabTest extends AppTest {
    /**
     * These are the eight words of the first student's plan, in the order they are listed. Before
     * any word is read, word-list tabs 0 and 2 show exactly this list.
     */
    static final List<String> UNITS_1_2 = List.of("abandon", "ability", "absent", "absorb", "academic", "accept", "access", "accident");

    /** Logs in and opens the home screen's plan tab. */
    static MainActivity planTab() {
        MainActivity main = login();
        ((TabLayout) main.findViewById(R.id.tableLayout)).getTabAt(1).select();
        // Selecting the tab is what loads the plan. Polling until the plan name appears ensures
        // the server's answer has reached the views, so callers can assert the other plan fields
        // straight away.
        waitFor(() -> text(main, R.id.tv_plan_name).equals("四级第一二单元"));
        return main;
    }

    /** The words a tab of the word list shows. */
    static List<String> words(WordListActivity wordList, int tab) {
        // The tab index is taken as an index into the fragment manager's list, so it relies on the
        // fragments having been added in tab order.
        Fragment fragment = wordList.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = fragment.getView().findViewById(R.id.recycleview);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is bound into a freshly created holder instead of being looked up.
            // RecyclerView only lays out rows that fit on screen, so this is the only way to read
            // all eight words. View type 0 is passed for every position, so the helper assumes an
            // adapter with a single row type.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            words.add(((TextView) holder.itemView.findViewById(R.id.tv_word)).getText().toString());
        }
        return words;
    }

    /** Presses a row's record button, holds it, and lets go (through the row, as a finger does). */
    static void record(RecyclerView list, int row, long holdMillis) throws InterruptedException {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        View button = item.findViewById(R.id.img_record);
        // The touch point is two pixels inside the button's top-left corner, using getLeft and
        // getTop relative to the button's parent. The event goes to the row, which routes it to
        // the child under that point, the way a real finger does.
        float x = button.getLeft() + 2, y = button.getTop() + 2;
        long down = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The thread really sleeps for the hold, and the up event's time is also stamped down +
        // holdMillis, so the hold length is correct by wall clock and by event time.
        Thread.sleep(holdMillis);
        item.dispatchTouchEvent(MotionEvent.obtain(down, down + holdMillis, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs whatever the release posted, such as the too-short toast or
        // saving the read word, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void planTabShowsPlanAndItsWordListsAndAWordsMeaning() {
        MainActivity main = planTab();
        // The plan covers 8 words over 4 days at 2 per day, and nothing has been read yet.
        assertEquals("4天，每天2个单词", text(main, R.id.tv_plan_info));
        assertEquals("已朗读 0 / 8", text(main, R.id.tv_plan_progress));
        click(main, R.id.btn_word_list);
        WordListActivity wordList = next(main, WordListActivity.class);
        assertEquals(UNITS_1_2, words(wordList, 0));
        // Tab 1 shows only the first two words, matching the daily total of 2.
        assertEquals(List.of("abandon", "ability"), words(wordList, 1));
        assertEquals(UNITS_1_2, words(wordList, 2));
        RecyclerView all = wordList.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleview);
        // Row 2 ("absent") has to be laid out before it can be clicked, so the test polls until
        // the list has bound it.
        waitFor(() -> all.findViewHolderForAdapterPosition(2) != null);
        all.findViewHolderForAdapterPosition(2).itemView.performClick();
        WordParaphraseActivity meaning = next(wordList, WordParaphraseActivity.class);
        assertEquals("absent", text(meaning, R.id.tv_word));
        assertEquals("adj. 缺席的", text(meaning, R.id.tv_mean));
    }

    @Test
    public void recordingMarksWordsReadAndLeavingReportsProgress() throws InterruptedException {
        // Plan 0 in the server's plans array is the one planTab shows. This test lowers its
        // planDayTotal, and the finally block restores it to "2".
        JsonObject plan = server.array("plans").get(0).getAsJsonObject();
        try {
            MainActivity main = planTab();
            click(main, R.id.btn_pronounce);
            PronounceTrainActivity train = next(main, PronounceTrainActivity.class);
            RecyclerView list = train.findViewById(R.id.recycle);
            // The trainer lists one row per word of today's share, which is 2 here.
            assertEquals(2, list.getAdapter().getItemCount());
            // Permissions are granted through the Robolectric application shadow, so recording
            // goes ahead without a permission dialog.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ReadWordTableDao read = MyApplication.getDaoInstant().getReadWordTableDao();
            // A 0 ms hold is rejected with the toast "录音时间太短" and stores no read word. The later
            // 2100 ms holds are each accepted.
            record(list, 0, 0);
            waitForToast("录音时间太短");
            assertEquals(0, read.count());
            record(list, 0, 2100);
            record(list, 1, 2100);
            // Each accepted recording adds one ReadWordTable row, so two recordings make the count
            // 2. The trainer's progress bar and the tab's "已朗读 2 / 8" both follow that count.
            waitFor(() -> read.count() == 2);
            assertEquals(2, ((ProgressBar) train.findViewById(R.id.progress)).getProgress());
            assertEquals("已朗读 2 / 8", text(main, R.id.tv_plan_progress));
            // the plan's daily total is lowered meanwhile (e.g. modified): today's reading is above it
            plan.addProperty("planDayTotal", "1");
            // Leaving the trainer is what reports progress: after it finishes, the server's
            // operTotal reads "2".
            click(train, R.id.back);
            waitFor(train::isFinishing);
            assertEquals("2", plan.get("operTotal").getAsString());
            // The tab reloads the plan and now shows the lowered daily total of 1 word.
            waitFor(() -> text(main, R.id.tv_plan_info).equals("4天，每天1个单词"));
            click(main, R.id.btn_word_list);
            WordListActivity wordList = next(main, WordListActivity.class);
            // Tab 1 still lists both words read today, even though the daily total is now 1. Tab 2
            // drops the two read words and keeps the six from "absent" onward, which is subList(2,
            // 8).
            assertEquals(List.of("abandon", "ability"), words(wordList, 1));
            assertEquals(UNITS_1_2.subList(2, 8), words(wordList, 2));
        } finally {
            plan.addProperty("planDayTotal", "2");
        }
    }

    @Test
    public void planTabWithoutACurrentPlanSaysSo() {
        // Plan 3 in the server data belongs to the second student. Setting its status to "J"
        // leaves that student with no plan for the tab to show, and the finally block sets it back
        // to "X".
        JsonObject plan = server.array("plans").get(3).getAsJsonObject();
        plan.addProperty("status", "J");
        try {
            MainActivity main = login("20260102", "654321");
            waitFor(() -> main.findViewById(R.id.tv_plan_no_data).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, main.findViewById(R.id.lin_plan).getVisibility());
            click(main, R.id.btn_pronounce);
            // With no current plan, the pronounce button starts no activity.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            plan.addProperty("status", "X");
        }
    }
}
