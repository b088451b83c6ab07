package com.code.space.lib.framework.util.device.pickerdialog;

/**
 * Wheel scrolled listener interface.
 * <p>It uses for notifying the client
 * when wheel view's scrolling state is changed
 *
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
