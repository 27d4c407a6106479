/*
 * Checks the message center. The system message list loads ten items, then twelve after a push-up
 * load-more. The reply page loads a server page into a web view, and after a confirmed clear the
 * served file no longer holds the old replies. Paging uses CommunityTest's list and pushUp
 * helpers.
 */
package com.lanvano.jxpowerword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lanvano.jxpowerword.view.activity.MainActivity;
import com.lanvano.jxpowerword.view.activity.message.MessageCenterActivity;
import com.lanvano.jxpowerword.view.activity.message.ReplyMessageActivity;
import com.lanvano.jxpowerword.view.activity.message.SystemMessageActivity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** The message center, system messages, replies. */
public class MessageTest extends AppTest {

    @Test
    public void systemMessagesListAndLoadMore() {
        MessageCenterActivity center = menu(login(), R.id.menu_message, MessageCenterActivity.class);
        click(center, R.id.sys_msg_layout);
        SystemMessageActivity messages = next(center, SystemMessageActivity.class);
        RecyclerView list = CommunityTest.list(messages, R.id.recycleView, 10);
        CommunityTest.pushUp(messages, R.id.refreshLayout, list);
        CommunityTest.list(messages, R.id.recycleView, 12);
    }

    @Test
    public void repliesOpenTheirPageAndClear() {
        MessageCenterActivity center = menu(login(), R.id.menu_message, MessageCenterActivity.class);
        click(center, R.id.reply_msg_layout);
        ReplyMessageActivity replies = next(center, ReplyMessageActivity.class);
        // The web view is reached as the first child of the content frame, not by an id.
        WebView web = (WebView) ((FrameLayout) replies.findViewById(R.id.content)).getChildAt(0);
        String page = "/page/interact/20260101.html";
        // The wait compares the last URL the shadow web view was asked to load: the server
        // address, the page path and the currentNo query.
        waitFor(() -> (server.url() + page + "?currentNo=20260101").equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(page(page).contains("Good idea, keep a word notebook."));
        click(replies, R.id.tv_base_rightText);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("清空成功");
        assertTrue(page(page).contains("暂无互动消息"));
        assertFalse(page(page).contains("flash cards"));
        click(replies, R.id.back);
        assertTrue(replies.isFinishing());
    }

    /**
     * Reads the file the server holds at the path as UTF-8, so the checks see the served content
     * rather than what the web view rendered.
     */
    static String page(String path) {
        return new String(server.file(path), StandardCharsets.UTF_8);
    }
}
