package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.lanvano.jxpowerword.view.activity.navigation.TestRecordActivity;
import com.lanvano.jxpowerword.view.activity.test.TestModelResultActivity;

import org.junit.Test;

/** J22 to J24: the exam list, model and comprehensive exams, their results and the test records. */
public class ExamTest extends AppTest {

    /** The list, once it has rows. */
    static RecyclerView rows(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void testRecordOpensItsResult() {
        TestRecordActivity records = menu(login("20260105", "555555"), R.id.menu_record, TestRecordActivity.class);
        RecyclerView list = rows(records.findViewById(R.id.recycleview));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("期末综合考试", text(records, R.id.record_name));
        assertEquals("8分", text(records, R.id.record_score));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestModelResultActivity result = next(records, TestModelResultActivity.class);
        assertEquals("得分：8分", text(result, R.id.result));
        assertEquals("用时：1小时2分钟3秒", text(result, R.id.time));
        waitForToast("暂无记录");
    }
}
