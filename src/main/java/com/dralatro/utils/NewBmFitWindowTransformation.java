/*
 * Picasso transformation that scales any bitmap at least a third of the screen width wide to
 * exactly the screen width, keeping its aspect ratio. Narrower bitmaps pass through untouched.
 */
package com.dralatro.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

/**
 * 用于改变图片宽高
 */
public class NewBmFitWindowTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {

        int sizeW = source.getWidth();
        int sizeH = source.getHeight();
        int tempSize2 = (int) (DensityUtil.DIM_SCREEN_WIDTH/3.0F);
        if(sizeW >= tempSize2) {
            // 按屏幕宽度等比缩放
            Matrix matrix = new Matrix();
            // For example, with a screen width of 1080 and a 540x300 bitmap, the scale is 2.0 and
            // the result is 1080x600. A 300-wide bitmap is under 360 and is returned as is.
            float scaleWidth = DensityUtil.DIM_SCREEN_WIDTH / (sizeW*1.0f);
            float scaleHeight = DensityUtil.DIM_SCREEN_WIDTH / (sizeW*1.0f);
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizeBmp = Bitmap.createBitmap(source, 0, 0, sizeW, sizeH, matrix, true);
            if (resizeBmp != source) {
                source.recycle();
            }
            return resizeBmp;
        }
        return source;
    }

    @Override
    public String key() {
        return "newBmFitWindow";
    }
}
