/*
 * Shows a discussion topic as a web page inside an AgentWeb view, with a title-bar button that
 * opens the member list for the same discussion. initView reads the discussion code and page
 * address from the intent, using a fixed address when the url extra is empty or absent, and loads
 * the page. Pause, resume and destroy are forwarded to the web view's lifecycle, and key presses
 * go to the web view first.
 */
package com.lanvano.jxpowerword.view.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.just.library.AgentWeb;
import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.view.base.BaseActivity;

public class TopicDiscussActivity extends BaseActivity {


    @BindView(R.id.activity_learn_detail)
    FrameLayout activityLearnDetail;

    private AgentWeb agentWeb;
    private String url;
    private String DiscussCode="";
    @Override
    public int initLayout() {
        return R.layout.activity_topic_discuss;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("话题讨论");
        setReightText("成员");
        DiscussCode=getIntent().getStringExtra("DiscussCode");
        // TextUtils.isEmpty is true both for a missing extra (null) and for an empty string, so
        // either case uses the fallback address.
        url=TextUtils.isEmpty(getIntent().getStringExtra("url"))?
                "https://www.baidu.com":getIntent().getStringExtra("url");
        setTitle("话题详情");
        // Replaces the earlier back button handler so that back clicks go to agentWeb.back(),
        // and leave the screen when the page has no history.
        showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!agentWeb.back()) {
                    finish();
                }
            }
        });
        showDelectButton();
        // agentWeb is assigned after the back handler is registered. The handler only dereferences
        // it on a click, which comes after initView has returned.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(activityLearnDetail, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor() // 使用默认进度条颜色
                .createAgentWeb()
                .ready()
                .go(url);
        // Turns off cache use so that each load fetches the page from the network, and allows
        // zooming.
        agentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        agentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(true);
    }

    @Override
    public void initListener() {
        clickReightText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same DiscussCode on, so the member list belongs to this topic's
                // discussion.
                Intent intent=new Intent(context,DiscussMembersActivity.class);
                intent.putExtra("DiscussCode",DiscussCode);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onPause() {
        // Each lifecycle forward runs before the matching super call.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If AgentWeb handles the key, the event stops here. Otherwise the activity's default key
        // handling runs.
        return agentWeb.handleKeyEvent(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }
}
