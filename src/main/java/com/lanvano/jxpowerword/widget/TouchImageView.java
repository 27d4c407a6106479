/*
 * Shows a drawable through an image matrix that starts fitted and centred, then lets a pinch scale
 * it and a one-finger move pan it. Every change is applied to the one matrix field, and fix() runs
 * after each change so the image is centred on a short side and shows no gap on a long side. zoom
 * holds the scale relative to the fitted size. fit() resets it whenever the drawable or the view
 * size changes.
 */
package com.lanvano.jxpowerword.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放的图片：图片先适应控件居中显示，双指缩放（1倍至setMaxZoom倍），放大后可拖动
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float maxZoom = 3f;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type, the view draws with the matrix given to setImageMatrix
        // instead of a built-in fit.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the running zoom stays within 1..maxZoom. At zoom 2.5 with
                // maxZoom 3, a factor of 1.5 is cut to 1.2.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), maxZoom / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fix();
                return true;
            }
        });
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pans only with one pointer and no pinch in progress. The delta is taken from the
        // previous event's position, which is stored for every event including the down, so the
        // first move does not jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            fix();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** 图片适应控件并居中，缩放回到1倍 */
    private void fit() {
        Drawable drawable = getDrawable();
        // Returns until a drawable with a known width and a laid-out view both exist;
        // onSizeChanged calls it again once the view has a size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // Takes the smaller ratio so the whole image fits. A 1000x500 image in a 500x500 view
        // scales by 0.5 and is shifted down by 125.
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2, (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /** 比控件小的一边居中，比控件大的一边不留空白 */
    private void fix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // When the image fits along an axis it is centred: an extent of 100..300 in a 500 px
            // view shifts by (500-100-300)/2 = 50, to 150..350.
            return (size - start - end) / 2;
        }
        // Otherwise it closes a gap at either edge. A left edge at 20 shifts by -20, and a right
        // edge at 480 in a 500 px view shifts by 20. An image covering both edges is left as it
        // is.
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
