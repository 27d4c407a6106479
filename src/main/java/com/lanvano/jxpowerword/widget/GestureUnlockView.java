/*
 * Draws a 3x3 grid of circles and records the order in which a finger touches them. onTouchEvent
 * appends points to touched. When the finger lifts in check mode, it builds the key and asks the
 * listener whether the key is correct, and the answer becomes the result state. onDraw colors the
 * touched circles and connecting lines by that state. touched and result persist after the finger
 * lifts, so the last pattern stays on screen until the next touch starts over.
 */
package com.lanvano.jxpowerword.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势：点按行从左到右编号1到9，手指经过的点依次连成密钥（如"14789"），
 * 抬起时在校验模式下交给OnUnlockListener判断
 */
public class GestureUnlockView extends View {
    /** 校验模式：抬起时校验画出的密钥 */
    public static final int MODE_CHECK = 33;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> touched = new ArrayList<>();
    /**
     * Defaults to 0, so no key is checked until setMode(MODE_CHECK) is called.
     */
    private int mode;
    private OnUnlockListener listener;
    private float fingerX;
    private float fingerY;
    /** 0 drawing, 1 right, -1 wrong */
    private int result;

    public GestureUnlockView(Context context) {
        this(context, null);
    }

    public GestureUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides shrink to the smaller one so the grid cells are square.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    private float centerX(int point) {
        // The column comes from (point-1)%3: with a width of 300, point 5 sits at x 150 and point
        // 7 at x 50.
        return ((point - 1) % 3 + 0.5f) * getWidth() / 3;
    }

    private float centerY(int point) {
        // The row comes from (point-1)/3: with a height of 300, point 7 sits at y 250.
        return ((point - 1) / 3 + 0.5f) * getHeight() / 3;
    }

    private float radius() {
        // A tenth of the width, e.g. 30 for a 300-pixel view, used both to draw the circles and as
        // the hit distance.
        return getWidth() / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched.clear();
                result = 0;
                // fall through: the first point may be under the finger
            case MotionEvent.ACTION_MOVE:
                // A point joins only when the finger comes within radius of its center and it is
                // not already in the list. Points are never repeated, and circles passed between
                // without entering them are not added.
                for (int point = 1; point <= 9; point++) {
                    if (!touched.contains(point) && Math.hypot(fingerX - centerX(point), fingerY - centerY(point)) <= radius()) {
                        touched.add(point);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // An empty pattern or a missing listener leaves result at 0, and outside check
                // mode nothing is verified.
                if (!touched.isEmpty() && mode == MODE_CHECK && listener != null) {
                    StringBuilder key = new StringBuilder();
                    for (int point : touched) {
                        key.append(point);
                    }
                    if (listener.isUnlockSuccess(key.toString())) {
                        result = 1;
                        listener.onSuccess();
                    } else {
                        result = -1;
                        listener.onFailure();
                    }
                }
                break;
        }
        invalidate();
        // Returning true keeps the view receiving the MOVE and UP events of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = result == 1 ? Color.rgb(67, 160, 71) : result == -1 ? Color.rgb(229, 57, 53) : Color.rgb(30, 136, 229);
        for (int point = 1; point <= 9; point++) {
            // Touched circles are filled in the state color, and the others are drawn as gray
            // outlines.
            paint.setStyle(touched.contains(point) ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(touched.contains(point) ? color : Color.GRAY);
            canvas.drawCircle(centerX(point), centerY(point), radius(), paint);
        }
        paint.setColor(color);
        for (int i = 1; i < touched.size(); i++) {
            canvas.drawLine(centerX(touched.get(i - 1)), centerY(touched.get(i - 1)), centerX(touched.get(i)), centerY(touched.get(i)), paint);
        }
        // The trailing line to the finger is drawn only while result is 0, so it disappears once a
        // check has decided the pattern.
        if (result == 0 && !touched.isEmpty()) {
            int last = touched.get(touched.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
        }
    }

    public interface OnUnlockListener {
        boolean isUnlockSuccess(String key);

        void onSuccess();

        void onFailure();
    }
}
