/*
 * Exercises the home tab's homework. An online homework has nine question pages, answered one
 * after another, submitted and scored, then reopened with right and wrong options coloured. An
 * untouched homework is submitted after a cancelled prompt. Photo homework goes from a deadline
 * toast through taking two photos, submitting, viewing one and pinch-zooming it. The helpers find
 * fragments and rows by polling, because each list fills in after its request returns, and row
 * positions are adapter positions that must be laid out before a tap. The last test edits the
 * server's homework array and restores it in a finally block.
 */
package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.lanvano.jxpowerword.view.activity.MainActivity;
import com.lanvano.jxpowerword.view.activity.home.DeliveryWorkActivity;
import com.lanvano.jxpowerword.view.activity.home.ExercisesActivity;
import com.lanvano.jxpowerword.view.activity.home.HandWorkActivity;
import com.lanvano.jxpowerword.view.activity.home.ImageShowActivity;
import com.lanvano.jxpowerword.view.activity.home.ShowHandWorkActivity;
import com.lanvano.jxpowerword.view.fragment.HomeFragment;
import com.lanvano.jxpowerword.view.fragment.WorkFragment;
import com.lanvano.jxpowerword.widget.TouchImageView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Online homework and photo homework, from the home tab. */
public class HomeworkTest extends AppTest {

    /**
     * Searches only the child fragments of the HomeFragment and returns the first of the given
     * type; fails with the type's simple name if none is attached.
     */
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
            // findViewHolderForAdapterPosition returns null until the position is bound and laid
            // out, so the poll retries; the assignment inside the condition stores the row view
            // while testing it.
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
            // Pages are matched by their "postion" int argument against the pager's current index.
            // A fragment without arguments is skipped, while one whose arguments lack that key
            // reads as 0 and would match page 0.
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
        // Nine pages are answered in order below, the last two with free text.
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
        // On the last page the next button's label turns to the submit text, and pressing it opens
        // the confirm dialog instead of another page.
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
        // One page forward reaches the multiple-choice question. Its colours and marks are checked
        // against the choices made on that page earlier (A and B chosen, C missed).
        click(review, R.id.next_page);
        RecyclerView multi = page(review);
        assertEquals(green, ((TextView) row(multi, 0).findViewById(R.id.tv_option)).getCurrentTextColor());
        assertEquals(red, ((TextView) row(multi, 1).findViewById(R.id.tv_option)).getCurrentTextColor());
        assertEquals(View.GONE, row(multi, 1).findViewById(R.id.img_dg).getVisibility());
        assertEquals(View.VISIBLE, row(multi, 2).findViewById(R.id.img_dg).getVisibility());
    }

    @Test
    public void unansweredSubmitAsksThenHandsInNothing() {
        MainActivity main = login();
        RecyclerView works = child(main, WorkFragment.class).getView().findViewById(R.id.recycle_plan);
        row(works, 1).performClick();
        ExercisesActivity ex = next(main, ExercisesActivity.class);
        // The first tap moves to the second page; the second tap, on the last page, opens the
        // submit prompt.
        click(ex, R.id.next_page);
        click(ex, R.id.next_page);
        Dialog ask = latestDialog();
        assertEquals("是否提交作业\n(Ps:请检查是否已完成所有题目)", ((TextView) ask.findViewById(R.id.tv_tip)).getText().toString());
        ask.findViewById(R.id.cancel_button).performClick();
        // Cancelling closes the prompt but leaves the screen open, and the next tap on the same
        // button shows that same dialog again.
        assertFalse(ask.isShowing());
        assertFalse(ex.isFinishing());
        click(ex, R.id.next_page);
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.confirm_button).performClick();
        waitForToast("作业提交成功");
        waitFor(() -> "已完成".equals(rowText(works, 1, R.id.tv_statu)));
        // Nothing was answered, so the score is 0 of the homework's 3 points.
        assertEquals("得分：0/3", rowText(works, 1, R.id.tv_score));
    }

    @Test
    public void photoHomework() {
        MainActivity main = login();
        child(main, WorkFragment.class).getView().findViewById(R.id.img_add).performClick();
        DeliveryWorkActivity list = next(main, DeliveryWorkActivity.class);
        RecyclerView works = list.findViewById(R.id.recycleview);
        // Row 1 is past its deadline, so tapping it only toasts, while row 0 is still open and
        // leads to the upload screen.
        assertEquals("未完成", rowText(works, 1, R.id.tv_statu));
        row(works, 1).performClick();
        waitForToast("作业已截止");
        assertEquals("去完成", rowText(works, 0, R.id.tv_statu));
        row(works, 0).performClick();
        HandWorkActivity hand = next(list, HandWorkActivity.class);
        click(hand, R.id.btn_post);
        waitForToast("至少选择一张照片");
        RecyclerView photos = hand.findViewById(R.id.recycleview);
        // Each round taps the add tile at position taken - 1, right after the photos taken so far,
        // picks the camera in the dialog, and waits for the list to grow by one. After the first
        // photo it holds 2 items (one photo and the tile), after the second 3.
        for (int taken = 1; taken <= 2; taken++) {
            row(photos, taken - 1).performClick();                 // the add tile after the photos
            latestDialog().findViewById(R.id.btn_caram).performClick();
            int count = taken + 1;
            waitFor(() -> photos.getAdapter().getItemCount() == count);
        }
        click(hand, R.id.btn_post);
        waitForToast("作业提交成功");
        waitFor(() -> "已完成".equals(rowText(works, 0, R.id.tv_statu)));
        row(works, 0).performClick();
        ShowHandWorkActivity show = next(list, ShowHandWorkActivity.class);
        RecyclerView shown = show.findViewById(R.id.hand_work);
        waitFor(() -> shown.getAdapter().getItemCount() == 2);
        row(shown, 1).findViewById(R.id.image_show).performClick();
        ImageShowActivity image = next(show, ImageShowActivity.class);
        TouchImageView view = image.findViewById(R.id.img_show);
        waitFor(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 48); // the photo, not the placeholder
        // The scale is read from the image matrix before and after the pinch, which is expected to
        // double it.
        float fit = scale(view);
        pinch(view, 200, 1200);
        assertEquals(2 * fit, scale(view), 0.001);

        // once the class has no photo homework, a refresh empties the list
        List<JsonObject> moved = new ArrayList<>();
        // Photo homework records are those whose submitType is "1"; blanking their classCode makes
        // the refreshed list for this class come back empty.
        for (JsonElement work : server.array("homework")) {
            if ("1".equals(work.getAsJsonObject().get("submitType").getAsString())) {
                moved.add(work.getAsJsonObject());
                work.getAsJsonObject().addProperty("classCode", "");
            }
        }
        try {
            // Calls the refresh callback directly with a null argument instead of pulling the
            // list.
            list.onRefresh(null);
            waitFor(() -> works.getAdapter().getItemCount() == 0 && list.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        } finally {
            // Puts "K01" back on every moved record even if the wait fails, returning the array to
            // how it was.
            moved.forEach(work -> work.addProperty("classCode", "K01"));
        }
    }

    static float scale(ImageView view) {
        // The image matrix holds nine values, and MSCALE_X is its horizontal scale factor.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers moving apart from the one span to the other (the zoom starts at twice the first). */
    static void pinch(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Both fingers sit on the view's horizontal centre line, placed symmetrically around the
        // centre, so only the span between them changes.
        float y = view.getHeight() / 2f;
        float x = view.getWidth() / 2f;
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // Span per event: down and pointer-down at from, a first move to 2 * from, then a move to
        // to and pointer-up at to. With 200 and 1200 that gives 200, 200, 400, 1200, 1200.
        float[] spans = {from, from, 2 * from, to, to};
        // Pointer index 1 is shifted into the action bits, so the second finger's down and up
        // refer to it.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = x - spans[i] / 2;
            b.x = x + spans[i] / 2;
            a.y = b.y = y;
            // Events share one down time and are spaced 20 ms apart; the first carries one pointer
            // and the rest two, while the arrays always hold both, so only the count changes.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], i == 0 ? 1 : 2, ids,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }
}
