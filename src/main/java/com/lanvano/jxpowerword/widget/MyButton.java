package com.lanvano.jxpowerword.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The record button of a pronunciation row: pressed and held to record, released to stop. A button
 * is clickable, so the release reaches its touch listener after the press.
 */
public class MyButton extends AppCompatButton {

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
