/*
 * Lists default drawable resources whose bitmaps are decoded either eagerly when the constant is
 * built or lazily into a shared cache on first request. getBitmap first uses the constant's own
 * bitmap, then the cache. Whenever a held bitmap has been recycled, it decodes the resource again
 * and keeps the new one.
 */
package com.code.space.lib.data;

import android.graphics.Bitmap;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.data_structure.CommonImageCache;
import com.code.space.lib.tools.BitmapHelper;
import com.code.space.ss.baselib.R;

public enum DefaultBitmapEnum {
  sDefaultIcon(R.drawable.ic_launcher, false)//
  ;
  private final int resId;
  private Bitmap bitmap;
  private static volatile CommonImageCache<Integer> cache;

  private DefaultBitmapEnum(int resId, boolean instant) {
    this.resId = resId;
    this.bitmap = instant ? BitmapHelper.decodeRes(resId) : null;
  }

  /**
   * Looks up the drawable id by name; an id of 0 or below throws IllegalArgumentException.
   */
  private DefaultBitmapEnum(String resName, boolean instant) {
    this.resId = MApplication.getResourceId(resName, "drawable");
    if (this.resId <= 0)
      throw new IllegalArgumentException();
    this.bitmap = instant ? BitmapHelper.decodeRes(resId) : null;
  }

  /**
   * 注意: 取出的bitmap是共享的, 不要自行release
   */
  public Bitmap getBitmap() {
    if (this.bitmap != null) {
      if (this.bitmap.isRecycled())
        return this.bitmap = BitmapHelper.decodeRes(resId);
      return this.bitmap;
    }
    // One cache is shared by all constants and is created on the first lazy lookup.
    if (cache == null) {
      synchronized (DefaultBitmapEnum.class) {
        cache = CommonImageCache.getImageCache(200 * 1024);
      }
    }
    Bitmap b = cache.getBitmap(resId);
    if (b != null) {
      if (b.isRecycled()) {
        b = BitmapHelper.decodeRes(resId);
        cache.putBitmap(resId, b);
      }
      return b;
    }
    b = BitmapHelper.decodeRes(resId);
    cache.putBitmap(resId, b);
    return b;
  }

  public static void release() {
  }

  public int getResId() {
    return resId;
  }
}
