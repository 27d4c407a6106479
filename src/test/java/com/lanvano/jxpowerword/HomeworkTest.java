package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvano.jxpowerword.view.activity.MainActivity;
import com.lanvano.jxpowerword.view.activity.home.ExercisesActivity;
import com.lanvano.jxpowerword.view.fragment.HomeFragment;
import com.lanvano.jxpowerword.view.fragment.WorkFragment;

import org.junit.Test;

/** J17, J18: online homework and photo homework, from the home tab. */
public class HomeworkTest extends AppTest {

    static Fragment child(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (home instanceof HomeFragment) {
                for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(fragment)) {
                        return fragment;
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row at the position of a list, once the list has it (laid out). */
    static View row(RecyclerView list, int position) {
        View[] row = new View[1];
        waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null && (row[0] = holder.itemView) != null;
        });
        return row[0];
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The list of the page the homework screen shows. */
    static RecyclerView page(ExercisesActivity ex) {
        int current = ((ViewPager) ex.findViewById(R.id.view_pager)).getCurrentItem();
        for (Fragment page : ex.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("postion") == current) {
                return page.getView().findViewById(R.id.recycleview);
            }
        }
        throw new AssertionError("no page " + current);
    }

    /** The option list inside a row of a page's list. */
    static RecyclerView inner(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    /** Writes into a text field as the user does: it gets the focus first. */
    static void write(View field, String text) {
        field.requestFocus();
        ((TextView) field).setText(text);
    }

    @Test
    public void onlineHomework() {
        MainActivity main = login();
        RecyclerView works = child(main, WorkFragment.class).getView().findViewById(R.id.recycle_plan);
        assertEquals("Unit 1 在线作业", rowText(works, 0, R.id.tv_names));
        assertEquals("去完成", rowText(works, 0, R.id.tv_statu));
        row(works, 0).performClick();
        ExercisesActivity ex = next(main, ExercisesActivity.class);
        assertEquals(9, ((ViewPager) ex.findViewById(R.id.view_pager)).getAdapter().getCount());
        row(page(ex), 1).performClick();                            // S: B, right
        click(ex, R.id.next_page);
        row(page(ex), 0).performClick();                            // M: A and B, C missed
        row(page(ex), 1).performClick();
        click(ex, R.id.next_page);
        row(page(ex), 1).performClick();                            // J: B, wrong
        click(ex, R.id.next_page);
        row(inner(page(ex), 0, R.id.gridview_unit), 1).performClick();     // R: first part B, right
        click(ex, R.id.next_page);
        write(row(inner(page(ex), 0, R.id.gridview_unit), 0).findViewById(R.id.edt_contant), "went"); // G: first blank, right
        click(ex, R.id.next_page);
        row(inner(page(ex), 0, R.id.gridview_unit), 1).performClick();     // E: first part B, right
        click(ex, R.id.next_page);
        row(inner(inner(page(ex), 0, R.id.recycleview), 0, R.id.gridview_unit), 1).performClick(); // L: first choice B, right
        click(ex, R.id.next_page);
        View translation = ex.findViewById(R.id.edt_filling);
        write(translation, "I get up at seven.");                   // T and C: written, marked by the teacher
        click(ex, R.id.next_page);
        assertEquals("提交", text(ex, R.id.next_page));
        write(ex.findViewById(R.id.edt_filling), "My best friend is Tom.");
        click(ex, R.id.next_page);
        latestDialog().findViewById(R.id.confirm_button).performClick();
        waitForToast("作业提交成功");
        waitFor(() -> "已完成".equals(rowText(works, 0, R.id.tv_statu)));
        assertEquals("得分：11/50", rowText(works, 0, R.id.tv_score));

        // again, answers shown: right and wrong options marked
        row(works, 0).performClick();
        ExercisesActivity review = next(main, ExercisesActivity.class);
        int green = review.getResources().getColor(R.color.green);
        int red = review.getResources().getColor(R.color.red);
        click(review, R.id.next_page);
        RecyclerView multi = page(review);
        assertEquals(green, ((TextView) row(multi, 0).findViewById(R.id.tv_option)).getCurrentTextColor());
        assertEquals(red, ((TextView) row(multi, 1).findViewById(R.id.tv_option)).getCurrentTextColor());
        assertEquals(View.GONE, row(multi, 1).findViewById(R.id.img_dg).getVisibility());
        assertEquals(View.VISIBLE, row(multi, 2).findViewById(R.id.img_dg).getVisibility());
    }
}
