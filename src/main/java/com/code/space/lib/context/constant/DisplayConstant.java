/*
 * Reads the default display's metrics once, in a static initializer that runs when the class is
 * first used, and exposes them as static fields. The application instance must already exist by
 * then, since its context supplies the window manager.
 */
package com.code.space.lib.context.constant;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.code.space.lib.context.MApplication;

/**
 * 用于初始化显示相关的常量
 */
public class DisplayConstant {
  public static final float refreshRate;
  // 显示屏高宽
  public static final int width, height;
  // 像素密度
  public static final float density;
  public static final int dpi;
  public static final float xdpi, ydpi;
  /**
   * Set from Display.getSize on API 14 and above, otherwise left at 0; unlike the other fields,
   * these are not final.
   */
  public static int oWidth, oHeight;

  static {
    Context context = MApplication.getInstance().getApplicationContext();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    refreshRate = display.getRefreshRate();
    Point point = new Point();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    width = metrics.widthPixels;
    height = metrics.heightPixels;
    density = metrics.density;
    dpi = metrics.densityDpi;
    xdpi = metrics.xdpi;
    ydpi = metrics.ydpi;
    if (Build.VERSION.SDK_INT >= 14) {
      display.getSize(point);
      oWidth = point.x;
      oHeight = point.y;
    } else {
      oWidth = 0;
      oHeight = 0;
    }

  }

}
