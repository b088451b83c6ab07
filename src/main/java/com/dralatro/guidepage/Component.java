/*
 * Describes one guide-page overlay piece, which supplies its own inflated view plus an anchor
 * side, a fit position and x/y offsets, all drawn from the constants declared here.
 */
package com.dralatro.guidepage;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    //裁剪方式 圆形
    int CIRCLE = 1;
    //裁剪方式 圆角矩形
    int ROUNDRECT = 0;

    //指定**之后 通过xy偏移倒到准确的位置
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    //当前component的位置
    int FIT_START = 0x00000010;
    int FIT_CENTER = 0x00000020;
    int FIT_END = 0x00000030;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
