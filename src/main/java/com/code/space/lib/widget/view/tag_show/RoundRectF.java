/*
 * A Path that holds a rounded rectangle made of four quarter-circle arcs and four straight edges.
 * set stores the bounds, center, width, height and corner size, then rebuilds the path. The no-arg
 * constructor leaves the path empty and forAc null until set is first called.
 */
package com.code.space.lib.widget.view.tag_show;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * 圆角矩形
 */
public class RoundRectF extends Path {
    /**
     * 圆角直径
     */
    float r;
    float w;
    float h;
    /**
     * 中心点
     */
    float cx, cy;
    float left, top, right, bottom;
    /**
     * 画圆角用的矩形
     */
    RectF forAc;


    public RoundRectF(float l, float t, float r, float b, float rd) {
        set(l, t, r, b, rd);
    }

    public RoundRectF() {
    }

    /**
     * 测试用的固定路径
     */
    private void buildPath(boolean testDraw) {
        this.moveTo(150, 150);
        forAc.set(100, 100, 200, 200);
        this.arcTo(forAc, 90, 90, true);
        this.arcTo(forAc, 270, 90, true);
    }

    /**
     * 由四个角的1/4圆与四边的直线共同围成:
     * 左上角圆,上边线,右上角圆,右边线,右下角圆,下边线,左下角圆,左边线
     */
    private void buildPath() {
        this.reset();
        // Each arcTo passes forceMoveTo true, so every arc starts its own contour at the arc's
        // start point instead of joining the previous piece.
        this.moveTo(left, top + r);
        this.moveTo(left + r, top + r);
        // Each corner arc is traced inside a square of side r, so its radius is r/2 and the
        // straight edges start r/2 in from the corners.
        forAc.set(left, top, left + r, top + r);
        // Start 180 with sweep 90 runs clockwise from the left side to the top. With left 0, top 0
        // and r 10, it goes from (0,5) to (5,0), where the top edge begins.
        this.arcTo(forAc, 180, 90, true);
        this.moveTo(left + r / 2, top);
        this.lineTo(right - r / 2, top);
        this.moveTo(right - r, top + r);
        forAc.set(right - r, top, right, top + r);
        this.arcTo(forAc, 270, 90, true);
        this.moveTo(right, top + r / 2);
        this.lineTo(right, bottom - r / 2);
        this.moveTo(right - r, bottom - r);
        forAc.set(right - r, bottom - r, right, bottom);
        this.arcTo(forAc, 0, 90, true);
        this.moveTo(right - r / 2, bottom);
        this.lineTo(left + r / 2, bottom);
        this.moveTo(left + r, bottom - r);
        forAc.set(left, bottom - r, left + r, bottom);
        this.arcTo(forAc, 90, 90, true);
        this.moveTo(left, bottom - r / 2);
        this.lineTo(left, top + r / 2);
        this.close();
    }

    /**
     * 创建圆角矩形
     */
    public void set(float l, float t, float r, float b, float rd) {
        // Inside set, r is the right-edge parameter and shadows the corner field, so the corner
        // size is stored through this.r.
        cx = (l + r) / 2;
        cy = (t + b) / 2;
        w = Math.abs(l - r);
        h = Math.abs(t - b);
        this.r = rd;
        left = l;
        top = t;
        right = r;
        bottom = b;
        // The arc rectangle is created only once and then reused by every later rebuild.
        if (forAc == null) {
            forAc = new RectF();
        }
        buildPath();
    }

    public float centerX() {
        return cx;
    }

    public float centerY() {
        return cy;
    }
}
