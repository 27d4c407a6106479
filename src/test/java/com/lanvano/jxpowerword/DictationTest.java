/*
 * Drives a dictation from start to result. It opens the word-sketch screen from the exam page and
 * first tries to start with no unit chosen. It then picks the first two units, types eight words
 * with the third one misspelt, submits, and checks both the result screen and the record the
 * server received. It uses ExamTest's static helpers exams, row and page, so a change to those
 * helpers affects this test too.
 */
package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.view.activity.MainActivity;
import com.lanvano.jxpowerword.view.activity.test.SketchResultActivity;
import com.lanvano.jxpowerword.view.activity.test.SketchWriteActivity;
import com.lanvano.jxpowerword.view.activity.test.WordSketchActivity;
import com.lanvano.jxpowerword.view.activity.test.WordUnitActivity;

import org.junit.Test;

/** Dictation of a course's chosen units, and its result. */
public class DictationTest extends AppTest {

    @Test
    public void dictationOfTwoUnitsCountsTheRightWordsAndShowsTheWrongOneInRed() {
        MainActivity main = login();
        ExamTest.exams(main).getView().findViewById(R.id.word_sketch).performClick();
        WordSketchActivity sorts = next(main, WordSketchActivity.class);
        ExamTest.row(sorts.getWindow().getDecorView(), R.id.recycleView, R.id.tv_name, "四级核心词汇").performClick();
        WordUnitActivity units = next(sorts, WordUnitActivity.class);
        click(units, R.id.start);
        waitForToast("请选择课程章节");
        // The first two grid cells are tapped, so the range shown later reads as two units and the
        // chapter ids sent are 1,2.
        RecyclerView grid = units.findViewById(R.id.recycleView);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        click(units, R.id.start);
        SketchWriteActivity write = next(units, SketchWriteActivity.class);
        String wrong = null;
        // Eight pages are answered, and that count is the denominator the result is checked
        // against, so it has to match the number of words the two chosen units hold.
        for (int i = 0; i < 8; i++) {
            Fragment page = ExamTest.page(write, R.id.viewPager);
            String word = ((LexiconTable) page.getArguments().getSerializable("table")).getWord();
            // Only the third word (i == 2) is kept and typed with an extra "s", so exactly one of
            // eight is wrong: 7/8 right, and 7 / 8 = 0.875 is shown as 87.50%.
            wrong = i == 2 ? word : wrong;
            ((TextView) page.getView().findViewById(R.id.et_write)).setText(i == 2 ? word + "s" : word);
            page.getView().findViewById(R.id.save).performClick();
        }
        click(write, R.id.tv_base_rightText);
        waitForToast("提交成功");
        SketchResultActivity result = next(write, SketchResultActivity.class);
        assertEquals("掌握词汇\n7/8", text(result, R.id.result));
        assertEquals("正确率\n87.50%", text(result, R.id.master));
        assertEquals("四级核心词汇 | Unit 1,Unit 2", text(result, R.id.range));
        TextView row = (TextView) ExamTest.row(result.getWindow().getDecorView(), R.id.recycler_view, R.id.word, wrong);
        assertEquals(Color.RED, row.getCurrentTextColor());
        // The last entry of the server's "speeds" array is read as this submit's record. Its three
        // fields are joined into one string, so a single assertion checks right count 7, error
        // count 1 and chapter ids 1,2.
        JsonObject stored = server.array("speeds").get(server.array("speeds").size() - 1).getAsJsonObject();
        assertEquals("7 1 1,2", stored.get("rightCount").getAsString() + " " + stored.get("errorCount").getAsString() + " " + stored.get("chapterIds").getAsString());
    }
}
