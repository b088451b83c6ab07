package com.dralatro.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtil {
    /**
     * 获取主题颜色属性
     * @param context 上下文
     * @param themeAttr 想要获取的颜色属性
     * @param defaultColor 默认颜色的资源id
     * @return 主题颜色
     */
    public static int getColor(Context context, int themeAttr, int defaultColor) {
        // Reads themeAttr from the current theme and falls back to the defaultColor resource when
        // the attribute is unset. Read the value before recycle.
        TypedArray array=context.getTheme().obtainStyledAttributes(new int[]{themeAttr});
        int colorAccent= array.getColor(0, context.getResources().getColor(defaultColor));
        array.recycle();
        return colorAccent;
    }
}
