/*
 * Fixed pixel sizes: 960 by 544 for the highlights screen, plus a separate 800 by 480 pair.
 */
package com.dralatro.utils;

public class HighlightsConfig {

    /**
     * 精彩界面高度
     */
    public static final int HEIGHT = 544;

    /**
     * 界面宽度
     */
    public static final int WIDTH = 960;

    /**
     * 宽度为800像素
     */
    public static final int WIDTH_800 = 800;

    /**
     * 高度为480像素
     */
    public static final int HEIGHT_480 = 480;

}
