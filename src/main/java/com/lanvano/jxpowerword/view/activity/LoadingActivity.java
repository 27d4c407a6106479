/*
 * Splash screen. Unless the launch only brought an existing task to the front, it applies the
 * saved user's notification preference to the push agent. After three seconds it opens
 * LoginActivity and closes itself. onDestroy removes the pending message, so a splash closed early
 * does not open the login screen later.
 */
package com.lanvano.jxpowerword.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

public class LoadingActivity extends BaseActivity {
    // 启动页图片显示时间
    private static final int SHOW_TIME_MIN = 3000;

    private Handler handler;

    /**
     * 初始化布局资源文件
     */
    @Override
    public int initLayout() {
        return R.layout.activity_loading;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        goneBaseTitle();
        Intent startIntent = getIntent();
        int flags = startIntent.getFlags();
        // This flag is set when the launch only brings an already running task forward. The splash
        // then closes at once instead of starting another login screen, and handler stays null.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //  已被带到前台时直接关闭启动页
            finish();
        } else {

            PushAgent mPushAgent = PushAgent.getInstance(context);
            // The user id saved at login names a per-user preferences file; with no saved id the
            // file named "-1" is read, and notifications default to on.
            String userId = String.valueOf(SharedPreferencesUtils.get(this, "userId", "-1"));
            SharedPreferences perperitys = getSharedPreferences(userId, MODE_PRIVATE);
            if (perperitys.getBoolean("PREFERENCE_NOTIFICATION", true)) {
//                打开通知
                mPushAgent.enable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
            } else {
//                关闭通知
                mPushAgent.disable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
            }
            handler = new Handler(getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            };
            // The message content is ignored; any message on this handler opens the login screen.
            handler.sendEmptyMessageDelayed(0, SHOW_TIME_MIN);
        }
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListener() {
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
