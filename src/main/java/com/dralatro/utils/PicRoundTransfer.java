/*
 * Crops the largest centred square out of the source, paints it through a shader as a circle into
 * a new bitmap, and recycles both the crop and the source.
 */
package com.dralatro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: cuts the picture's centre square into a circle.
 */
public class PicRoundTransfer implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// A 300 x 200 source gives size 200 and a crop starting at x = 50, y = 0.
		Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
				(source.getHeight() - size) / 2, size, size);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		// createBitmap can hand back the source itself when the crop covers it all, so it is only
		// recycled here when it is a separate bitmap.
		if (squared != source) {
			squared.recycle();
		}
		source.recycle();
		return output;
	}

	@Override
	public String key() {
		// The key never changes because the transformation takes no parameters.
		return "round";
	}
}
