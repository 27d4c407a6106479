/*
 * Shows short toasts, cancelling the previous one first so that quick calls replace each other
 * instead of queuing.
 */
package com.lanvano.jxpowerword.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框，新的提示替换正在显示的提示
 */
public class CustomToast {
    private static Toast mToast;

    public static void showToast(Context context, String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        // The application context is used so that the static toast never keeps a reference to the
        // calling activity.
        mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
