/*
 * Exercises the points, class sign-in and sign-in record screens under Robolectric, checked
 * against the test server's data. Before each test, place() sets the system property that
 * AMapLocationClient reads on startLocation and grants fine location. Each test enters a screen
 * from the menu after login, then moves between activities with next and result. The draw helper
 * enters gesture keys by sending touch events to GestureUnlockView. Expected values such as the
 * points total and the sign-in count come from the server's arrays, not from fixed numbers.
 */
package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.amap.api.maps2d.MapsInitializer;
import com.google.gson.JsonElement;
import com.lanvano.jxpowerword.view.activity.navigation.CourseTimeActivity;
import com.lanvano.jxpowerword.view.activity.navigation.GestureActivity;
import com.lanvano.jxpowerword.view.activity.navigation.LocationActivity;
import com.lanvano.jxpowerword.view.activity.navigation.ScoreActivity;
import com.lanvano.jxpowerword.view.activity.navigation.ScoreDetailActivity;
import com.lanvano.jxpowerword.view.activity.navigation.SignedActivity;
import com.lanvano.jxpowerword.view.activity.navigation.SignedRecordActivity;
import com.lanvano.jxpowerword.widget.GestureUnlockView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Points, class sign-in, sign-in records. */
public class SignTest extends AppTest {

    @Before
    public void place() {
        // the map fetches no tiles from outside; the location stand-in reports this place
        MapsInitializer.setNetworkEnable(false);
        // The format is "latitude,longitude,address". AMapLocationClient splits it into at most
        // three parts, so the address may hold commas, and a new value is only seen at the next
        // startLocation.
        System.setProperty("jxpowerword.location", "30.5728,114.3594,江城大学外国语学院");
        // Granted through the application's shadow so that runtime checks for fine location pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void pointsAndTheirDetailPages() {
        // Sums this student's integral entries for the header. For example, entries 5 and 3 give
        // total 8, shown as "8分". count is the number of rows the detail list should reach once
        // all pages are loaded.
        int total = 0;
        int count = 0;
        for (JsonElement e : server.array("integrals")) {
            if (e.getAsJsonObject().get("studentNo").getAsString().equals(STUDENT)) {
                total += e.getAsJsonObject().get("integral").getAsInt();
                count++;
            }
        }
        String shown = total + "分";
        ScoreActivity score = menu(login(), R.id.menu_score, ScoreActivity.class);
        waitFor(() -> shown.equals(text(score, R.id.score)));
        click(score, R.id.score);
        ScoreDetailActivity detail = next(score, ScoreDetailActivity.class);
        // The first page is checked at 15 rows. Pushing up on the refresh layout loads more, and
        // the list is then checked against all count entries.
        RecyclerView list = CommunityTest.list(detail, R.id.recyclerView, 15);
        CommunityTest.pushUp(detail, R.id.smartRefreshLayout, list);
        CommunityTest.list(detail, R.id.recyclerView, count);
    }

    @Test
    public void signInWithTheGestureAtAChosenPlace() {
        SignedActivity signed = menu(login(), R.id.menu_signed, SignedActivity.class);
        // Course and address both come from the first place set in place().
        waitFor(() -> text(signed, R.id.tv_course).equals("综合英语") && text(signed, R.id.tv_address).equals("江城大学外国语学院"));
        // another place
        System.setProperty("jxpowerword.location", "30.5801,114.3702,江城大学图书馆");
        // The property changes before the location screen opens, so the fix that screen receives
        // reports the library.
        click(signed, R.id.tv_address);
        LocationActivity location = next(signed, LocationActivity.class);
        waitFor(() -> text(location, R.id.tv_address).equals("江城大学图书馆"));
        click(location, R.id.btn_sure);
        // Without handing back LocationActivity's result, SignedActivity would keep the old
        // address.
        result(location, signed);
        assertEquals("江城大学图书馆", text(signed, R.id.tv_address));

        click(signed, R.id.img_sign);
        GestureActivity gesture = next(signed, GestureActivity.class);
        // Taken just before drawing, so the check below counts only this sign-in.
        int before = server.array("signins").size();
        // "123" is the top row and is rejected, so the gesture screen stays open. "14789" traces
        // the left column, then the bottom row.
        draw(gesture, "123");
        assertFalse(gesture.isFinishing());
        draw(gesture, "14789");
        waitForToast("签到成功");
        assertTrue(gesture.isFinishing());
        assertEquals(before + 1, server.array("signins").size());

        click(signed, R.id.rea_img);
        SignedRecordActivity records = next(signed, SignedRecordActivity.class);
        RecyclerView list = CommunityTest.list(records, R.id.recycleview, 1);
        assertEquals("综合英语", text(records, R.id.tv_course));
        // The record shows longitude before latitude, both from the library place
        // 30.5801,114.3702.
        assertEquals("经度 114.3702  纬度 30.5801", text(records, R.id.tv_place));
    }

    @Test
    public void aCourseNotOpenHasNoGesture() {
        SignedActivity signed = menu(login(), R.id.menu_signed, SignedActivity.class);
        click(signed, R.id.lin_course);
        CourseTimeActivity courses = next(signed, CourseTimeActivity.class);
        // Picks the second course row (index 1), which the next assertion expects to be 英语听说.
        CommunityTest.list(courses, R.id.recycle_plan, 2).getChildAt(1).performClick();
        result(courses, signed);
        assertEquals("英语听说", text(signed, R.id.tv_course));
        click(signed, R.id.img_sign);
        waitForToast("未到签到时间或暂无签到手势");
    }

    @Test
    public void aClassWithNoCourseToday() {
        // A second account, whose class has no course today.
        SignedActivity signed = menu(login("20250201", "222222"), R.id.menu_signed, SignedActivity.class);
        waitForToast("暂无课程可签到");
        assertTrue(signed.isFinishing());
    }

    /** Hands a finished screen's result to the screen that started it. */
    static void result(Activity from, Activity to) {
        // A screen that has not finished has set no result, so handing one on would be
        // meaningless.
        assertTrue(from.isFinishing());
        // The shadow delivers the starting intent, result code and result data to the
        // onActivityResult of to.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Draws the key on the 3x3 pattern, points 1 to 9 row by row. */
    static void draw(Activity activity, String key) {
        GestureUnlockView view = activity.findViewById(R.id.unlock);
        // Waits for layout, since the point centres are computed from the view's size.
        waitFor(() -> view.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // Runs key.length()+1 times. i=0 sends DOWN on the first point, the middle steps send
        // MOVE, and the last pass clamps to the final point and sends UP. For "123" that is DOWN
        // 1, MOVE 2, MOVE 3, UP 3.
        for (int i = 0; i <= key.length(); i++) {
            int point = key.charAt(Math.min(i, key.length() - 1)) - '1';
            // Point p (0-based) sits in column p%3 and row p/3, at the cell's centre. For example,
            // '5' gives p=4, so x=w/2 and y=h/2.
            float x = (point % 3 + 0.5f) * view.getWidth() / 3;
            float y = (point / 3 + 0.5f) * view.getHeight() / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == key.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the same downTime and eventTime.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }
}
