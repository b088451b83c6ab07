/*
 * Draws the source through a clamped bitmap shader into a new bitmap of the same size as a rounded
 * rectangle, so the pixels outside the corners stay transparent, then frees the source.
 */
package com.dralatro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: rounds the picture's corners (radii in dp, 4 dp unless given).
 */
public class PicRoundRecTransfer implements Transformation {

	/**
	 * Corner radii in dp, turned into pixels only at draw time.
	 */
	private final float rx;
	private final float ry;

	public PicRoundRecTransfer() {
		this(4.0F, 4.0F);
	}

	public PicRoundRecTransfer(float rx, float ry) {
		this.rx = rx;
		this.ry = ry;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Radii go through DensityUtil.dip2px, so the default of 4 dp becomes 12 px at density 3.
		canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
				DensityUtil.dip2px(rx), DensityUtil.dip2px(ry), paint);
		// Picasso expects a transformation that returns a new bitmap to recycle the source itself.
		if (output != source) {
			source.recycle();
		}
		return output;
	}

	@Override
	public String key() {
		// The radii are part of the cache key, so pictures rounded with different radii are cached
		// apart.
		return "roundRec" + rx + "x" + ry;
	}
}
