/*
 * Message-center menu with three entries. initView stamps all three time labels with the current
 * time formatted by TimeUtil. The click handler opens the system-message or reply-message screen,
 * or shows a not-yet-available toast for the third entry.
 */
package com.lanvano.jxpowerword.view.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.TimeUtil;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.Date;

public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.sys_msg)
    TextView sysMsg;
    @BindView(R.id.sys_msg_time)
    TextView sysMsgTime;
    @BindView(R.id.reply_msg)
    TextView replyMsg;
    @BindView(R.id.reply_msg_time)
    TextView replyMsgTime;
    @BindView(R.id.my_msg)
    TextView myMsg;
    @BindView(R.id.my_msg_time)
    TextView myMsgTime;

    @Override
    public int initLayout() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("消息中心");
        // One string is computed once, when the screen is created, and shared by all three labels;
        // it does not come from any message data.
        String time = TimeUtil.dateFormat(new Date());
        sysMsgTime.setText(time);
        replyMsgTime.setText(time);
        myMsgTime.setText(time);
    }

    @Override
    public void initListener() {

    }


    /**
     * One handler serves all three row layouts and tells them apart by view id.
     */
    @OnClick({R.id.sys_msg_layout, R.id.reply_msg_layout, R.id.my_msg_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sys_msg_layout:
                startActivity(new Intent(getApplicationContext(),SystemMessageActivity.class));
                break;
            case R.id.reply_msg_layout:
                startActivity(new Intent(getApplicationContext(),ReplyMessageActivity.class));
                break;
            case R.id.my_msg_layout:
                // This entry opens no screen; it only shows the notice.
                CustomToast.showToast(context,"暂未开放此功能，敬请期待");

                break;
        }
    }
}
