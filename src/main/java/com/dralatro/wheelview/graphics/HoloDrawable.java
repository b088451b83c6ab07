package com.dralatro.wheelview.graphics;

import android.graphics.Canvas;

import com.dralatro.wheelview.widget.WheelView;

/**
 * The holo skin: the background with a line above and below the selected row, inset by the
 * corner radius.
 */
public class HoloDrawable extends WheelDrawable {

	private final int mInset;
	private final int mViewWidth;

	public HoloDrawable(int width, int height, WheelView.WheelViewStyle style, int cornerRadius, int viewWidth) {
		super(width, height, style);
		mInset = cornerRadius;
		mViewWidth = viewWidth;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		mPaint.setColor(mStyle.holoBorderColor);
		mPaint.setStrokeWidth(3);
		canvas.drawLine(mInset, bandTop(), mViewWidth - mInset, bandTop(), mPaint);
		canvas.drawLine(mInset, bandBottom(), mViewWidth - mInset, bandBottom(), mPaint);
	}
}
