/*
 * Runs every special-practice type, general practice and the vocabulary quiz end to end, checking
 * accuracy on the result screens and in the server's stored scores. special logs in, syncs the
 * question bank and opens the test tab, and entry taps an entry on the "专练" page nested inside
 * TestFragment. practise drives one set through the practice list: it opens the row marked "进入答题",
 * answers through a callback, submits with the title bar's right text, waits for "提交成功", then
 * opens the same row now marked "查看成绩". Answers are given by searching the visible page's view
 * tree. views collects shown widgets depth-first, choose taps an option by its key prefix, and
 * write fills an EditText by its index.
 */
package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.bean.dao.LexiconZHOptionsTable;
import com.lanvano.jxpowerword.bean.dao.ReadWordTable;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.dao.DaoSession;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.view.activity.MainActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeGeneralActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeJudgeActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeListActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeListenActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeMultiActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeReadEssayActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeResultActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeSingleActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeWordChooseActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeWordFillActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeWordListActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeWriteActivity;
import com.lanvano.jxpowerword.view.activity.test.WordResultActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.AnswerResultAdapter;
import com.lanvano.jxpowerword.view.fragment.SpecialPracticeFragment;
import com.lanvano.jxpowerword.view.fragment.TestFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import stubserver.PracticeArea;
import stubserver.QuestionBankArea;

/** Special practice of each type, general practice and the vocabulary quiz. */
public class PracticeTest extends AppTest {

    /** Logs in, runs the bank sync and shows the test tab (its first page is "专练"). */
    static MainActivity special(String student, String password) {
        MainActivity main = login(student, password);
        // The bank sync runs before the tab opens, so the practice screens have questions to load.
        syncBank();
        click(main, R.id.tab_test);
        return main;
    }

    /** Taps an entry of the "专练" page and returns the screen it starts. */
    static <T extends Activity> T entry(MainActivity main, int id, Class<T> type) {
        TestFragment test = fragment(main.getSupportFragmentManager(), TestFragment.class);
        // The entry fragment lives in TestFragment's child manager, so searching the activity's
        // own manager would not find it.
        fragment(test.getChildFragmentManager(), SpecialPracticeFragment.class).getView().findViewById(id).performClick();
        return next(main, type);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        // If no fragment of the type is attached, the helper fails with an AssertionError naming
        // the class.
        throw new AssertionError(type.getSimpleName());
    }

    /** The row of the practice list that shows the set's name, once the list has it. */
    static View row(PracticeListActivity list, String name, String status) {
        // Only attached child views are scanned, which means rows currently laid out. A row
        // matches when its R.id.number text is the set name and its R.id.name text is the given
        // status.
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A one-element array lets the polling lambda hand back the row it found.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (name.equals(text(row, R.id.number)) && status.equals(text(row, R.id.name))) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The page the pager shows. */
    static View page(FragmentActivity activity) {
        View[] page = new View[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // The shown page is the fragment whose user-visible hint is set and whose view
                // exists. ViewPager's fragment adapters set that hint only on the current page.
                if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                    page[0] = fragment.getView();
                    return true;
                }
            }
            return false;
        });
        return page[0];
    }

    static <T extends View> List<T> views(View view, Class<T> type, List<T> into) {
        // isShown rules out widgets that are hidden themselves or sit under a hidden ancestor.
        // Because of this, the group and input indexes count only visible widgets, in depth-first
        // layout order.
        if (type.isInstance(view) && view.isShown()) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
        return into;
    }

    /** Taps the option "key. ..." of the page's n-th choice group (or of its check boxes). */
    static void choose(View page, int group, String key) {
        List<RadioGroup> groups = views(page, RadioGroup.class, new ArrayList<>());
        // When the page has no RadioGroup, as on check-box pages, the whole page is searched and
        // the group index is ignored.
        View in = groups.isEmpty() ? page : groups.get(group);
        for (CompoundButton button : views(in, CompoundButton.class, new ArrayList<>())) {
            // An option matches when its text starts with the key followed by a dot, such as "B.".
            // The first match is tapped, and if none matches the helper throws an AssertionError.
            if (button.getText().toString().startsWith(key + ".")) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError(key);
    }

    /** Types into the page's n-th input. */
    static void write(View page, int input, String text) {
        // The input index counts the page's shown EditTexts in layout order, and the text is set
        // directly without focusing the field.
        views(page, EditText.class, new ArrayList<>()).get(input).setText(text);
    }

    /** Opens the set from the list of its type, answers it, submits and opens its result. */
    static PracticeResultActivity practise(PracticeListActivity list, String name, Class<? extends FragmentActivity> type,
                                           Consumer<FragmentActivity> answer) {
        row(list, name, "进入答题").performClick();
        FragmentActivity practice = next(list, type);
        answer.accept(practice);
        // On the practice screens, the title bar's right text is the submit action.
        click(practice, R.id.tv_base_rightText);
        waitForToast("提交成功");
        row(list, name, "查看成绩").performClick();
        return next(list, PracticeResultActivity.class);
    }

    static void nextPage(FragmentActivity practice) {
        click(practice, R.id.next);
    }

    @Test
    public void eachTypeIsAnsweredSubmittedAndShownDone() {
        // Each entry holds the special-practice entry id, the set name, the practice screen class,
        // the expected accuracy text and the answer callback. All entries run one after another on
        // the same logged-in main screen.
        Object[][] types = {
                {R.id.single_choose, "单选练习一", PracticeSingleActivity.class, "33.33", (Consumer<FragmentActivity>) p -> {
                    // With one right answer out of three questions the rate reads 33.33, which is
                    // 1 / 3.
                    choose(page(p), 0, "B");
                    nextPage(p);
                    choose(page(p), 0, "A");
                }},
                // pages M001, M002, M004; M004 keeps its right options in the order C, A
                {R.id.multi_choose, "多选练习一", PracticeMultiActivity.class, "66.67", (Consumer<FragmentActivity>) p -> {
                    choose(page(p), 0, "C");
                    choose(page(p), 0, "A");
                    nextPage(p);
                    choose(page(p), 0, "A");
                    nextPage(p);
                    choose(page(p), 0, "A");
                    choose(page(p), 0, "C");
                }},
                {R.id.judge, "判断练习一", PracticeJudgeActivity.class, "50.00", (Consumer<FragmentActivity>) p -> {
                    // One of the two judgements is right, giving 50.00.
                    choose(page(p), 0, "A");
                    nextPage(p);
                    choose(page(p), 0, "A");
                }},
                {R.id.word_choose, "选择填空练习一", PracticeWordChooseActivity.class, "50.00", (Consumer<FragmentActivity>) p -> {
                    choose(page(p), 0, "B");
                    choose(page(p), 1, "A");
                }},
                {R.id.article_choose, "完形填空练习一", PracticeWordFillActivity.class, "50.00", (Consumer<FragmentActivity>) p -> {
                    // " Went " has surrounding spaces and a capital letter, yet it is counted
                    // right, so one right of two gives 50.00.
                    write(page(p), 0, " Went ");
                    write(page(p), 1, "saw");
                }},
                {R.id.article, "作文练习一", PracticeWriteActivity.class, "0.00", (Consumer<FragmentActivity>) p ->
                        write(page(p), 0, "My best friend is Tom.")},
                {R.id.read, "阅读练习一", PracticeReadEssayActivity.class, "50.00", (Consumer<FragmentActivity>) p -> {
                    choose(page(p), 0, "B");
                    choose(page(p), 1, "A");
                }},
                // two choices, two blanks and a sentence: 3 of 5 right
                {R.id.listening, "听力练习一", PracticeListenActivity.class, "60.00", (Consumer<FragmentActivity>) p -> {
                    // All answers go on one page; choice groups and inputs are each indexed from
                    // zero in layout order.
                    View page = page(p);
                    choose(page, 0, "B");
                    choose(page, 1, "A");
                    write(page, 0, "football");
                    write(page, 1, "art");
                    write(page, 2, "It is a fine day, today");
                }},
        };
        MainActivity main = special(STUDENT, PASSWORD);
        for (Object[] type : types) {
            PracticeListActivity list = entry(main, (Integer) type[0], PracticeListActivity.class);
            @SuppressWarnings("unchecked")
            PracticeResultActivity result = practise(list, (String) type[1], (Class<? extends FragmentActivity>) type[2],
                    (Consumer<FragmentActivity>) type[4]);
            // The test waits for the result header, which only becomes visible once the score has
            // loaded.
            waitFor(() -> result.findViewById(R.id.header).getVisibility() == View.VISIBLE);
            // The set name is passed as the assertion message, so a failure says which type broke.
            assertEquals(type[1] + "", "准确率：" + type[3] + "%", text(result, R.id.result));
            if (type[2] == PracticeWordFillActivity.class) {
                // " Went " for "went" counts in the rate, and its row is marked right too
                assertTrue(((AnswerResultAdapter) ((RecyclerView) result.findViewById(R.id.recyclerView)).getAdapter()).getItem(0).isRight());
            }
        }
        // The server's stored score for the multiple-choice set agrees with 66.67 on screen: 2
        // right of 3.
        JsonObject multi = PracticeArea.score(server, server.data.getAsJsonArray("students").get(0).getAsJsonObject(), "P-M01");
        assertEquals("2", multi.get("rightCount").getAsString());
    }

    @Test
    public void listeningPartsKeepTheirOwnAnswers() {
        MainActivity main = special(STUDENT, PASSWORD);
        // Parts that answer their own questions must not borrow answers from other parts, and
        // 40.00 is the rate that results from only these three answers.
        PracticeResultActivity result = practise(entry(main, R.id.listening, PracticeListActivity.class), "听力练习二",
                PracticeListenActivity.class, p -> {
                    View page = page(p);
                    // the second choice part's only question, then each blank part
                    choose(page, 2, "C");
                    write(page, 0, "nine");
                    write(page, 1, "teacher");
                });
        waitFor(() -> result.findViewById(R.id.header).getVisibility() == View.VISIBLE);
        assertEquals("准确率：40.00%", text(result, R.id.result));
    }

    @Test
    public void redoClearsTheAnswersAndAnEmptySetHasNoQuestions() {
        // This test logs in as the second student, whose results the redo must clear.
        MainActivity main = special("20260102", "654321");
        PracticeListActivity list = entry(main, R.id.judge, PracticeListActivity.class);
        PracticeResultActivity result = practise(list, "判断练习一", PracticeJudgeActivity.class, p -> {
            choose(page(p), 0, "A");
            nextPage(p);
            choose(page(p), 0, "A");
        });
        RecyclerView answers = result.findViewById(R.id.recyclerView);
        AnswerResultAdapter adapter = (AnswerResultAdapter) answers.getAdapter();
        // One of the two answers is right, and the wrong one reports "B" as its standard answer.
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.getItem(0).isRight());
        assertFalse(adapter.getItem(1).isRight());
        assertEquals("B", adapter.getItem(1).getStandard());
        // another student's answer to the same set, stored on this device
        Result other = new Result();
        other.setUserID("1");
        other.setExercisesCode("P-J01");
        ResultDao stored = MyApplication.getDaoInstant().getResultDao();
        stored.insert(other);

        assertEquals("重做", text(result, R.id.tv_base_rightText));
        click(result, R.id.tv_base_rightText);
        Intent[] redo = new Intent[1];
        // Under Robolectric the redo intent is only recorded, not started, so the test polls for
        // it and builds the judge activity from it by hand.
        waitFor(() -> (redo[0] = shadowOf(result).getNextStartedActivity()) != null);
        ActivityController<PracticeJudgeActivity> judge = Robolectric.buildActivity(PracticeJudgeActivity.class, redo[0]).setup();
        PracticeJudgeActivity again = judge.get();
        for (RadioButton button : views(page(again), RadioButton.class, new ArrayList<>())) {
            assertFalse(button.isChecked());
        }
        // turning the device keeps the answer given
        choose(page(again), 0, "B");
        // recreate simulates a configuration change. Option B is the second radio button (index 1)
        // and must still be checked afterwards.
        again = judge.recreate().get();
        assertTrue(views(page(again), RadioButton.class, new ArrayList<>()).get(1).isChecked());
        // redoing, then leaving without submitting, drops this student's answers only
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(again);
        assertEquals(1, stored.queryBuilder().where(ResultDao.Properties.UserID.eq("1")).count());

        PracticeListActivity singles = entry(main, R.id.single_choose, PracticeListActivity.class);
        // "单选练习二" has no questions: opening it shows "暂无题目" and hides the submit action.
        row(singles, "单选练习二", "进入答题").performClick();
        PracticeSingleActivity empty = next(singles, PracticeSingleActivity.class);
        waitForToast("暂无题目");
        assertEquals(View.GONE, empty.findViewById(R.id.tv_base_rightText).getVisibility());
    }

    /** The right option's key of the bank's single choice with the text. */
    static String rightKey(String topicText) {
        // The helper takes the first bank topic whose text matches and returns the key of its
        // first option flagged isAnswer, or throws an AssertionError when there is none.
        for (JsonElement element : QuestionBankArea.bank(server)) {
            JsonObject topic = element.getAsJsonObject();
            if (topic.get("topicText").getAsString().equals(topicText)) {
                for (JsonElement option : topic.getAsJsonArray("selectList")) {
                    if (option.getAsJsonObject().get("isAnswer").getAsBoolean()) {
                        return option.getAsJsonObject().get("selectKey").getAsString();
                    }
                }
            }
        }
        throw new AssertionError(topicText);
    }

    static JsonObject student(int index) {
        return server.data.getAsJsonArray("students").get(index).getAsJsonObject();
    }

    @Test
    public void generalPracticePicksTheConfiguredCountsAndSubmits() {
        MainActivity main = special(STUDENT, PASSWORD);
        PracticeGeneralActivity general = entry(main, R.id.general, PracticeGeneralActivity.class);
        ViewPager pager = general.findViewById(R.id.noViewPager);
        waitFor(() -> pager.getAdapter().getCount() > 0);
        // "ZHXL": two single choices and one of each other type
        assertEquals(10, pager.getAdapter().getCount());
        View page = page(general);
        // Only the first page is answered, and correctly, so each other question counts as an
        // error. That gives errorCount = total - 1 and an accuracy of 100 / total.
        choose(page, 0, rightKey(text(page, R.id.tv_title)));
        click(general, R.id.tv_base_rightText);
        waitForToast("提交成功");
        PracticeResultActivity result = next(general, PracticeResultActivity.class);
        JsonObject score = PracticeArea.score(server, student(0), "GENERAL");
        // General practice is stored under the code "GENERAL" with topicType "Z".
        assertEquals("Z", score.get("topicType").getAsString());
        assertEquals("1", score.get("rightCount").getAsString());
        int total = score.get("exercisesTotal").getAsInt();
        assertEquals(total - 1, score.get("errorCount").getAsInt());
        waitFor(() -> result.findViewById(R.id.header).getVisibility() == View.VISIBLE);
        assertEquals(String.format(Locale.CHINA, "准确率：%.2f%%", 100.0 / total), text(result, R.id.result));
        // A general-practice result shows no redo action.
        assertEquals(View.GONE, result.findViewById(R.id.tv_base_rightText).getVisibility());
    }

    @Test
    public void vocabularyQuizScoresTheReadWords() {
        MainActivity main = special(STUDENT, PASSWORD);
        // four words of the lexicon (in place of the ones that came at the start), the first three of them read
        String[][] words = {{"abandon", "放弃"}, {"ability", "能力"}, {"absent", "缺席的"}, {"absorb", "吸收"}};
        DaoSession db = MyApplication.getDaoInstant();
        for (int i = 0; i < words.length; i++) {
            List<LexiconZHOptionsTable> options = new ArrayList<>();
            for (int k = 0; k < words.length; k++) {
                LexiconZHOptionsTable option = new LexiconZHOptionsTable();
                // Every word gets four options, A to D, holding all four meanings in word order.
                // Its answer key is the letter at its own index, so abandon is A, ability is B,
                // absent is C and absorb is D.
                option.setSelectKey("ABCD".substring(k, k + 1));
                option.setSelectVal(words[k][1]);
                option.setAnswerKey("ABCD".substring(i, i + 1));
                options.add(option);
            }
            db.getLexiconTableDao().insertOrReplace(new LexiconTable(i + 1L, 1, null, null, null, null, null, words[i][0], null,
                    words[i][1], "C401", null, null, options, null));
            // Only the first three words are flagged as read, and the quiz below has 3 pages, one
            // per flagged word.
            db.getReadWordTableDao().insert(new ReadWordTable(null, i + 1L, "1", "1", "2026-01-01", null, i < 3, null));
        }
        PracticeWordListActivity quiz = entry(main, R.id.word, PracticeWordListActivity.class);
        ViewPager pager = quiz.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter().getCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        // the first word right, the second wrong, the third left
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View page = page(quiz);
            shown.add(text(page, R.id.word));
            // Pages can come in any order, so the word's index is taken from the text the page
            // shows.
            int word = Arrays.asList("abandon", "ability", "absent").indexOf(shown.get(i));
            // Adding i shifts the chosen letter on the second page only. On the first page (i = 0)
            // the word's own key is picked, which is right. On the second page (i = 1) the next
            // letter is picked; for example, if "ability" is shown, C is chosen, which is absent's
            // meaning, so the answer is wrong.
            choose(page, 0, "ABCD".substring((word + i) % 4, (word + i) % 4 + 1));
            nextPage(quiz);
        }
        // the quiz's state can be saved (its answers go into the pages' arguments)
        Bundle state = new Bundle();
        // Writing the saved state to a Parcel throws if the quiz put anything unparcelable into
        // it. The parcel is recycled straight afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(quiz, state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.recycle();

        click(quiz, R.id.tv_base_rightText);
        waitForToast("提交成功");
        WordResultActivity result = next(quiz, WordResultActivity.class);
        // One right of three is 33.33%, and the wrong answer plus the unanswered one make the 2
        // errors.
        assertEquals("33.33%", text(result, R.id.result));
        assertEquals("总3题,错误2题", text(result, R.id.extra));
        View first = page(result);
        assertEquals(shown.get(0), text(first, R.id.title));
        // The first result page shows the answer that was given, and it equals the right answer.
        assertEquals(text(first, R.id.ans), text(first, R.id.res));
        // The server stores the quiz score under the code "NIL" with one right answer.
        assertEquals("1", PracticeArea.score(server, student(0), "NIL").get("rightCount").getAsString());
    }
}
