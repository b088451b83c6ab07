/*
 * Fills the full width by height with the style's background colour and gives subclasses the
 * vertical edges of the selected row. Subclasses call super.draw first, then reuse the shared
 * anti-aliased paint for their own marks.
 */
package com.dralatro.wheelview.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.dralatro.wheelview.widget.WheelView;

/**
 * The plain wheel background: the style's background colour.
 */
public class WheelDrawable extends Drawable {

	protected final int mWidth;
	protected final int mHeight;
	protected final WheelView.WheelViewStyle mStyle;
	protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelDrawable(int width, int height, WheelView.WheelViewStyle style) {
		mWidth = width;
		mHeight = height;
		mStyle = style;
	}

	@Override
	public void draw(Canvas canvas) {
		mPaint.setColor(mStyle.backgroundColor);
		canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
	}

	/** The band of the selected row, centred. */
	protected float bandTop() {
		// For height 200 and itemHeight 40, top is 80 and bottom 120; style.itemHeight must be set
		// before drawing, or the band collapses onto the middle line.
		return (mHeight - mStyle.itemHeight) / 2f;
	}

	protected float bandBottom() {
		return (mHeight + mStyle.itemHeight) / 2f;
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
