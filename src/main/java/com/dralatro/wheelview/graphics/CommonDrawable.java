/*
 * Paints the base background through WheelDrawable.draw, then fills a rounded rectangle across the
 * full view width between bandTop() and bandBottom() in the style's band colour, so the selected
 * row sits on a highlighted strip.
 */
package com.dralatro.wheelview.graphics;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.dralatro.wheelview.widget.WheelView;

/**
 * The common skin: the background with a rounded band behind the selected row.
 */
public class CommonDrawable extends WheelDrawable {

	private final int mCornerRadius;
	private final int mViewWidth;

	public CommonDrawable(int width, int height, WheelView.WheelViewStyle style, int cornerRadius, int viewWidth) {
		super(width, height, style);
		mCornerRadius = cornerRadius;
		mViewWidth = viewWidth;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		mPaint.setColor(mStyle.selectedBandColor);
		canvas.drawRoundRect(new RectF(0, bandTop(), mViewWidth, bandBottom()), mCornerRadius, mCornerRadius, mPaint);
	}
}
