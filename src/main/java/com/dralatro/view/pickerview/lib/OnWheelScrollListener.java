/*
 * Callbacks a WheelView reports to when a user scroll starts and finishes.
 */
package com.dralatro.view.pickerview.lib;

/**
 * 这个类是 当用户滚动滑轮时里面所产生的事件的接口
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
