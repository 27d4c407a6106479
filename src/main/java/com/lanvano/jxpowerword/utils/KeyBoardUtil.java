/*
 * Hides the soft keyboard of an activity's window and reports whether it was showing.
 */
package com.lanvano.jxpowerword.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyBoardUtil {

    /**
     * 软键盘显示时将其隐藏，返回隐藏前是否显示
     */
    public static boolean isSoftInputShow(Activity activity) {
        // peekDecorView returns null before the window's views exist; nothing is hidden then and
        // false is returned.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Returns true only when this call actually hid the keyboard.
            return inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }
}
