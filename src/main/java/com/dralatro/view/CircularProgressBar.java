/*
 * Draws a faint full ring and over it a white arc whose sweep is the clamped progress, both inset
 * so the stroke stays inside the view.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dralatro.utils.DensityUtil;

/**
 * A ring that fills clockwise from the top to the given percentage (0 to 100).
 */
public class CircularProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float progress;

	public CircularProgressBar(Context context) {
		this(context, null);
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		// Stroke width is fixed at 4 dp in pixels.
		paint.setStrokeWidth(DensityUtil.dip2px(4));
	}

	public void setProgress(float progress) {
		// Values outside 0 to 100 are clamped, so 150 draws a full ring and -5 an empty one.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setProgress(int progress) {
		setProgress((float) progress);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insets the oval by half the stroke, since a stroke is centred on its path and would be
		// clipped at the edges.
		float half = paint.getStrokeWidth() / 2;
		oval.set(half, half, getWidth() - half, getHeight() - half);
		paint.setColor(0x33FFFFFF);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.WHITE);
		// Starts at -90 degrees, the top, sweeping 3.6 degrees per percent: 25 gives 90 degrees.
		canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
	}
}
