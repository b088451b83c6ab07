/*
 * Same spinning arc as ZMTLoadingView with the same two constructors, and no added behavior.
 */
package com.obmevia.zmtfeeds.view.loading;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 资讯首页加载频道时的加载圈
 */
public class ZMTLoadingHome extends ZMTLoadingView {

    public ZMTLoadingHome(Context context) {
        super(context);
    }

    public ZMTLoadingHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
