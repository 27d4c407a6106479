/*
 * Shows interaction messages in an embedded AgentWeb page whose address comes from the server, and
 * lets the user clear them. initView prepares the AgentWeb container and calls getReplyMessage.
 * That request posts the stored user data, keeps the two issue ids, builds the page URL and loads
 * it. The "清空" title text opens a confirmation dialog; confirming calls clearReplyMessage, which
 * posts the stored ids and reloads the same URL. The back button first steps back through the web
 * history and closes the screen only when there is none.
 */
package com.lanvano.jxpowerword.view.activity.message;

import com.lanvano.jxpowerword.config.ApiConfig;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.just.library.AgentWeb;
import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.ReplyMessageBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.base.BaseActivity;

/**
 * 互动消息
 */
public class ReplyMessageActivity extends BaseActivity {

    @BindView(R.id.content)
    FrameLayout content;

    /**
     * Built the first time the clear text is tapped and reused for every later tap.
     */
    private AlertDialog dialog;

    /**
     * Configured container that has no page yet; each go(url) call on it produces the live web
     * instance.
     */
    private AgentWeb.PreAgentWeb ready;
    private AgentWeb web;
    /**
     * The URL and both ids are set only by a successful getReplyMessage; clearReplyMessage and its
     * reload read them.
     */
    private String url;
    private String stuIssueId;
    private String teaIssueId;

    @Override
    public int initLayout() {
        return R.layout.activity_reply_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // web stays null until the URL request succeeds; back() returns false when there
                // is no history to go back to, and then the activity finishes.
                if (web == null || !web.back()) {
                    finish();
                }
            }
        });
        setTitle("互动消息");
        setReightText("清空");
        showDelectButton();
        // The -1, -1 layout parameters make the web view fill the content frame.
        ready = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(content, new FrameLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator()
                .defaultProgressBarColor()//使用默认进度条颜色
                .createAgentWeb()
                .ready();
        // The request starts only after ready is assigned, because its success handler calls
        // ready.go.
        getReplyMessage();
    }

    /**
     * 页面初始化监听事件
     */
    @Override
    public void initListener() {
        clickReightText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReplyMessageActivity.this);
                    builder.setMessage("确定清空所有互动消息?");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            clearReplyMessage();
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    // Not cancelable, so only its two buttons close it.
                    dialog.setCancelable(false);
                }
                dialog.show();
            }
        });
    }

    /**
     * 获取互动消息url
     */
    private void getReplyMessage() {
        // Each stored value falls back to the string "-1" when the preference is missing.
        new HttpBuilder("api/student/getInteractMsg", context)
                .params("userId", String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")))
                .params("version", "1.0.0")
                .params("currentNo", String.valueOf(SharedPreferencesUtils.get(context, "currentNo", "-1")))
                .params("token", String.valueOf(SharedPreferencesUtils.get(context, "token", "-1")))
                .tag(this).success(new com.lanvano.jxpowerword.net.retrofit.interfaces.Success() {

            @Override
            public void Success(int code, String model, String message) {
                dismissDialog();
                // Only code 200 loads the page; any other code just shows the server's message.
                if (code == 200) {
                    ReplyMessageBean replyMessageBean = GsonUtil.GsonToBean(model, ReplyMessageBean.class);
                    stuIssueId = replyMessageBean.getStuIssueId();
                    teaIssueId = replyMessageBean.getTeaIssueId();
                    // The address is the base from ApiConfig.server, then the returned path, then
                    // the currentNo query. For example, path "/msg" with currentNo "3" gives base
                    // + "/msg?currentNo=3".
                    url = ApiConfig.server("http://203.0.113.10:8089") + replyMessageBean.getUrl() + "?currentNo=" + SharedPreferencesUtils.get(context, "currentNo", "-1");
                    web = ready.go(url);
                    // Caching is off, so reloading after a clear fetches fresh content instead of
                    // the old page.
                    web.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    web.getAgentWebSettings().getWebSettings().setSupportZoom(true);
                } else {
                    CustomToast.showToast(context, message);
                }
            }
        }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                CustomToast.showToast(context, msg);
            }
        }).post();
    }

    /**
     * 清空互动消息
     */
    private void clearReplyMessage() {
        shwoDialog(2, "Loading...");
        new HttpBuilder("api/student/clearInteractMsg", context).tag(this)
                .params("token", String.valueOf(SharedPreferencesUtils.get(context, "token", "-1")))
                .params("version", "1.0.0")
                .params("currentNo", String.valueOf(SharedPreferencesUtils.get(context, "currentNo", "-1")))
                .params("userId", String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1")))
                .params("stuIssueId", TextUtils.isEmpty(stuIssueId) ? "" : stuIssueId)
                .params("teaIssueId", TextUtils.isEmpty(teaIssueId) ? "" : teaIssueId)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        CustomToast.showToast(context, message);
                        // Reloads the page on any success response, whatever its code, so the view
                        // reflects the server's state after the clear.
                        web = ready.go(url);
                    }
                }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                dismissDialog();
                CustomToast.showToast(context, msg);
            }
        }).post();
    }
}
