/*
 * One shared loader hands each request to a LoadImage task with a target size. LoadImg uses the
 * size last set by setImageSize, which is the screen size until then; loadImg always uses the
 * screen size. Async requests run on the shared thread pool executor, and sync ones decode on the
 * caller's thread.
 */
package com.evrelia.mrqUtils.photogallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * 本地图片加载：按设定的尺寸缩小解码后显示，可在后台或当场加载
 */
public class ImgLoader {
    private static ImgLoader instance;
    private final int screenWidth;
    private final int screenHeight;
    private int width;
    private int height;

    private ImgLoader(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        width = screenWidth;
        height = screenHeight;
    }

    public static synchronized ImgLoader getInstance(Context context) {
        if (instance == null) {
            // Application context, so the singleton does not hold on to an Activity.
            instance = new ImgLoader(context.getApplicationContext());
        }
        return instance;
    }

    public ImgLoader setImageSize(int width, int height) {
        this.width = width;
        // Applies to every later LoadImg call on the singleton, not just the next one.
        this.height = height;
        return this;
    }

    /** 按 setImageSize 的尺寸加载；isAsync 为 false 时当场解码 */
    public void LoadImg(String path, ImageView imageView, boolean isAsync) {
        LoadImage task = new LoadImage(imageView, path, width, height);
        if (isAsync) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
        } else {
            Bitmap bitmap = task.getLoacalBitmap(path);
            // A null bitmap leaves the ImageView as it was.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /** 按屏幕尺寸在后台加载（查看大图） */
    public void loadImg(String path, ImageView imageView) {
        new LoadImage(imageView, path, screenWidth, screenHeight).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
    }
}
