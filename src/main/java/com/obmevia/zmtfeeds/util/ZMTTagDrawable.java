/*
 * Drawable that strokes a one-pixel rounded rectangle around its bounds in the ARGB color it is
 * given; alpha and color filter are applied to the same paint.
 */
package com.obmevia.zmtfeeds.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 标签的描边圆角背景
 */
public class ZMTTagDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ZMTTagDrawable(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Insetting by half the stroke width keeps the 1-pixel line wholly inside the bounds
        // instead of half clipped at the edges.
        rect.set(bounds.left + 0.5f, bounds.top + 0.5f, bounds.right - 0.5f, bounds.bottom - 0.5f);
        // Corner radii of 4 pixels.
        canvas.drawRoundRect(rect, 4, 4, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the outline is painted and the inside stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
