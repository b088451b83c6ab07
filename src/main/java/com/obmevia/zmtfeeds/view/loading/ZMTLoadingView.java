/*
 * View that animates a 270-degree arc by moving its start angle 10 degrees each frame and
 * scheduling another frame after 30 ms while it is shown.
 */
package com.obmevia.zmtfeeds.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 列表底部的加载圈：一段转动的圆弧
 */
public class ZMTLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;

    public ZMTLoadingView(Context context) {
        this(context, null);
    }

    public ZMTLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setLoadingColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 32 dp square; resolveSize lets an exact or smaller parent size take precedence.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting the stroke width keeps the outer half of the stroke inside the view.
        float size = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth();
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        canvas.drawArc(left, top, left + size, top + size, angle, 270, false, paint);
        // Wraps at 360, so 350 becomes 0; a full turn takes 36 frames, about 1.08 s at 30 ms each.
        angle = (angle + 10) % 360;
        // The redraw loop stops once the view is hidden and starts again the next time it is
        // drawn.
        if (isShown()) {
            postInvalidateDelayed(30);
        }
    }
}
