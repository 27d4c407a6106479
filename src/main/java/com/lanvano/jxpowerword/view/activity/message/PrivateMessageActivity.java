/*
 * Private-message screen that only sets its layout, back button and title; it loads no data and
 * registers no listeners.
 */
package com.lanvano.jxpowerword.view.activity.message;

import android.os.Bundle;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.view.base.BaseActivity;

/**
 * 私信
 */
public class PrivateMessageActivity extends BaseActivity {
    @Override
    public int initLayout() {
        return R.layout.activity_private_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("私信");

    }

    @Override
    public void initListener() {

    }
}
