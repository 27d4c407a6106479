/*
 * An abstract CountDownTimer with the same constructor; subclasses supply onTick and onFinish.
 */
package com.lanvano.jxpowerword.utils;

import android.os.CountDownTimer;

/**
 * 倒计时
 */
public abstract class CountDownTimerUtils extends CountDownTimer {

    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
