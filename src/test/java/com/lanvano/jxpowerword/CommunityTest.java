/*
 * Checks the community tab after login. It waits for the class's topics, opens the first one, and
 * checks the URL its web page loads. It then opens the member list from the title bar and checks
 * that the back button closes the topic screen. The list() and pushUp() helpers have package
 * access, so other tests in the package can reuse them.
 */
package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lanvano.jxpowerword.view.activity.MainActivity;
import com.lanvano.jxpowerword.view.activity.community.DiscussMembersActivity;
import com.lanvano.jxpowerword.view.activity.community.TopicDiscussActivity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** The community tab, a topic's page and its members. */
public class CommunityTest extends AppTest {

    static RecyclerView list(android.app.Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        // Waits for both the adapter count and at least one laid-out child, so a caller can click
        // getChildAt(0) right away.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /** Pushes the refresh layout up at the end of its list: the next page. */
    static void pushUp(android.app.Activity activity, int refreshId, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Waits until the list cannot scroll further down, so the pull starts with the list at its
        // bottom.
        waitFor(() -> !list.canScrollVertically(1));
        long now = SystemClock.uptimeMillis();
        View layout = activity.findViewById(refreshId);
        // A down at y 300 and a move to y 100 with the same timestamp make a 200 px upward drag;
        // no up event is sent.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 100, 0));
    }

    @Test
    public void topicOpensItsPageAndMembers() {
        MainActivity main = login();
        click(main, R.id.tab_community);
        // the class's two topics, not the other class's
        RecyclerView topics = list(main, R.id.recycleView, 2);
        topics.getChildAt(0).performClick();
        TopicDiscussActivity topic = next(main, TopicDiscussActivity.class);
        WebView web = (WebView) ((FrameLayout) topic.findViewById(R.id.activity_learn_detail)).getChildAt(0);
        // The URL carries the topic's id and code, plus the signed-in student's number and the
        // type S.
        assertEquals(server.url() + "/page/discuss/D001.html?id=1&discussCode=D001&currentNo=20260101&currentType=S",
                shadowOf(web).getLastLoadedUrl());
        // Also checks that the server holds the page's text, not only that the URL was requested.
        assertTrue(new String(server.file("/page/discuss/D001.html"), StandardCharsets.UTF_8).contains("How do you learn new words?"));
        click(topic, R.id.tv_base_rightText);
        DiscussMembersActivity members = next(topic, DiscussMembersActivity.class);
        list(members, R.id.recycleView, 2);
        assertEquals("小组总数：2人", text(members, R.id.tv_num));
        // the page has no history, so the title's back leaves the screen
        click(topic, R.id.back);
        assertTrue(topic.isFinishing());
    }
}
