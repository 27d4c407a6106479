/*
 * Tests the exam part of the test tab. A timed model exam is answered and scored, a test record
 * opens its result, and a timed exam is checked for back-press and countdown expiry. A
 * comprehensive exam opens only in its time window and later opens read-only. Several static
 * helpers here (exams, row, page) are also used by DictationTest. Most steps poll with waitFor,
 * because lists, pages and dialogs fill in after server calls, and a helper's result is valid only
 * once its poll has passed.
 */
package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvano.jxpowerword.bean.AnswerResultBean;
import com.lanvano.jxpowerword.view.activity.MainActivity;
import com.lanvano.jxpowerword.view.activity.navigation.TestRecordActivity;
import com.lanvano.jxpowerword.view.activity.test.TestGeneralActivity;
import com.lanvano.jxpowerword.view.activity.test.TestModelActivity;
import com.lanvano.jxpowerword.view.activity.test.TestModelResultActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.AnswerResultAdapter;
import com.lanvano.jxpowerword.view.adapter.radapter.ExamScheduleAdapter;
import com.lanvano.jxpowerword.view.fragment.TestFragment;
import com.lanvano.jxpowerword.view.fragment.TestPracticeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The exam list, model and comprehensive exams, their results and the test records. */
public class ExamTest extends AppTest {

    /** Logs in and runs the question bank sync that the main screen starts. */
    static MainActivity loginWithBank(String student, String password) {
        // Tests that open an exam log in through this instead of plain login, so the bank sync has
        // run before any exam screen loads.
        MainActivity main = login(student, password);
        syncBank();
        return main;
    }

    /** The main screen's test tab turned to its "评测" page. */
    static TestPracticeFragment exams(MainActivity main) {
        click(main, R.id.tab_test);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TestFragment) {
                return (TestPracticeFragment) tab.getChildFragmentManager().getFragments().get(1);
            }
        }
        // Reached only when no TestFragment is among the main screen's fragments.
        throw new AssertionError("no test tab");
    }

    /** The row of a list that shows the text, once the list has it. */
    static View row(View parent, int list, int id, String text) {
        RecyclerView rows = parent.findViewById(list);
        // A one-element array carries the matched row out of the lambda.
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Only rows currently laid out as children are searched, so a row scrolled out of
                // view is never matched and the poll keeps waiting.
                if (text.equals(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString())) {
                    row[0] = rows.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** The shown page's fragment of an exam (pager noViewPager) or a dictation (viewPager). */
    static Fragment page(FragmentActivity exam, int id) {
        ViewPager pager = exam.findViewById(id);
        waitFor(() -> pager.getAdapter().getCount() > 0);
        // Asks the adapter for the current position's item; the wait above makes sure the adapter
        // holds at least one page first.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** Taps the n-th option (a radio button or a check box row) of the shown page. */
    static void choose(FragmentActivity exam, int id, int... options) {
        // Options are taken by child index within the group, counting from 0, so 1 is the second
        // radio button or row.
        ViewGroup group = page(exam, R.id.noViewPager).getView().findViewById(id);
        for (int option : options) {
            group.getChildAt(option).performClick();
        }
    }

    /** Back on a timed exam asks, and the exam stays open; "继续考试" goes on with it. */
    static void backStaysAsking(FragmentActivity exam) {
        // Both the down and the up event are sent, since Back is handled on the key-up.
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认退出考试?", shadowOf(ask).getMessage().toString());
        assertFalse(exam.isFinishing());
        // Dismissing with the negative button leaves the exam running, so the caller can keep
        // answering.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    static void confirm(String button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button's label is checked before it is pressed, so a different dialog on
        // top fails the test instead of being confirmed.
        assertEquals(button, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void modelExamAnsweredSubmittedAndItsResult() {
        MainActivity main = loginWithBank(STUDENT, PASSWORD);
        TestPracticeFragment exams = exams(main);
        row(exams.getView(), R.id.model_exam_list, R.id.exam_name, "英语模拟考试一").performClick();
        TestModelActivity exam = next(main, TestModelActivity.class);
        // Checked by prefix, because the seconds keep ticking while the test runs.
        assertTrue(text(exam, R.id.time).startsWith("倒计时：1:"));
        // The single choice takes option 1, which matches the standard B checked later. The
        // multiple choice takes 0, 1 and 2 (ABC) against the standard AC, so it counts as wrong.
        choose(exam, R.id.radioGroup, 1);
        click(exam, R.id.next);
        choose(exam, R.id.recyclerView, 0, 1, 2);
        click(exam, R.id.next);
        // M004 keeps its options in the order C, A, B, D: C and A are its right ones
        choose(exam, R.id.recyclerView, 0, 1);
        click(exam, R.id.tv_base_rightText);
        confirm("交卷");
        waitForToast("提交成功");
        TestModelResultActivity result = next(exam, TestModelResultActivity.class);
        assertEquals("得分：6", text(result, R.id.result));
        AnswerResultAdapter answers = (AnswerResultAdapter) ((RecyclerView) result.findViewById(R.id.recyclerView)).getAdapter();
        AnswerResultBean single = answers.getItem(0);
        AnswerResultBean multi = answers.getItem(1);
        assertEquals("B B", single.getAnswer() + " " + single.getStandard());
        assertEquals("ABC AC", multi.getAnswer() + " " + multi.getStandard());
        assertFalse(multi.isRight());
        // the list reloads with the exam's score, and the records show it
        ExamScheduleAdapter list = (ExamScheduleAdapter) ((RecyclerView) exams.getView().findViewById(R.id.model_exam_list)).getAdapter();
        // The exam list reloads by itself after the submit; the wait passes once its first item's
        // score is "6".
        waitFor(() -> list.getItemCount() > 0 && "6".equals(list.getItem(0).getScore()));
        TestRecordActivity records = menu(main, R.id.menu_record, TestRecordActivity.class);
        assertEquals("6分", text(row(records.getWindow().getDecorView(), R.id.recycleview, R.id.record_name, "英语模拟考试一"), R.id.record_score));
    }

    @Test
    public void testRecordOpensItsResult() {
        // Logs in without the bank sync, as only the records screen is needed, with a student who
        // already has a handed-in record.
        TestRecordActivity records = menu(login("20260105", "555555"), R.id.menu_record, TestRecordActivity.class);
        View row = row(records.getWindow().getDecorView(), R.id.recycleview, R.id.record_name, "期末综合考试");
        assertEquals("8分", text(row, R.id.record_score));
        row.performClick();
        TestModelResultActivity result = next(records, TestModelResultActivity.class);
        assertEquals("得分：8分", text(result, R.id.result));
        assertEquals("用时：1小时2分钟3秒", text(result, R.id.time));
        waitForToast("暂无记录");
    }

    @Test
    public void backAsksAndTheCountdownsEndForcesTheSubmit() {
        MainActivity main = loginWithBank(STUDENT, PASSWORD);
        row(exams(main).getView(), R.id.model_exam_list, R.id.exam_name, "英语模拟考试二").performClick();
        TestModelActivity exam = next(main, TestModelActivity.class);
        // Waiting for the first page makes sure the exam has loaded before Back is pressed and the
        // clock is moved.
        page(exam, R.id.noViewPager);
        backStaysAsking(exam);
        // Idling the main looper for 61 seconds runs the countdown ticks queued in that span; for
        // this exam that brings the clock to 0:0:0 and raises the time-up dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("倒计时：0:0:0", text(exam, R.id.time));
        assertEquals("考试时间到!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm("交卷");
        waitForToast("提交成功");
        // Nothing was answered, so the forced submit scores 0.
        assertEquals("得分：0", text(next(exam, TestModelResultActivity.class), R.id.result));
    }

    @Test
    public void comprehensiveExamOnlyInItsTimeThenBrowsed() {
        MainActivity main = loginWithBank("20260105", "555555");
        TestPracticeFragment exams = exams(main);
        row(exams.getView(), R.id.general_exam_list, R.id.exam_name, "期末综合考试").performClick();
        // The first exam is outside its time window, so tapping it only toasts and opens nothing;
        // the second one is then tapped.
        waitForToast("当前不是考试时间");
        row(exams.getView(), R.id.general_exam_list, R.id.exam_name, "期中综合考试").performClick();
        TestGeneralActivity exam = next(main, TestGeneralActivity.class);
        // The countdown is visible while the exam is being taken, in contrast with the browse mode
        // checked at the end.
        assertEquals(View.VISIBLE, exam.findViewById(R.id.time).getVisibility());
        backStaysAsking(exam);
        choose(exam, R.id.radioGroup, 1);
        click(exam, R.id.next);
        choose(exam, R.id.recyclerView, 2, 0);
        click(exam, R.id.tv_base_rightText);
        confirm("交卷");
        waitForToast("提交成功");
        // Unlike the model exam, this test only checks that the exam screen finishes after the
        // submit.
        assertTrue(exam.isFinishing());
        // scored by the stand-in: the single choice (2) and the multiple choice (4)
        TestRecordActivity records = menu(main, R.id.menu_record, TestRecordActivity.class);
        assertEquals("6分", text(row(records.getWindow().getDecorView(), R.id.recycleview, R.id.record_name, "期中综合考试"), R.id.record_score));
        // once handed in, it opens to browse: no countdown, no submit
        ExamScheduleAdapter list = (ExamScheduleAdapter) ((RecyclerView) exams.getView().findViewById(R.id.general_exam_list)).getAdapter();
        // The reloaded list's isSubmit flag for the first item turns to "0" after handing in, and
        // the exam is tapped again only after that.
        waitFor(() -> list.getItemCount() > 0 && "0".equals(list.getItem(0).getIsSubmit()));
        row(exams.getView(), R.id.general_exam_list, R.id.exam_name, "期中综合考试").performClick();
        TestGeneralActivity browse = next(main, TestGeneralActivity.class);
        assertEquals(View.GONE, browse.findViewById(R.id.time).getVisibility());
        assertEquals(View.GONE, browse.findViewById(R.id.tv_base_rightText).getVisibility());
    }
}
