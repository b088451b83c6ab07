/*
 * Two no-argument hooks for changes in soft keyboard visibility.
 */
package com.dralatro.listener;

public interface OnSoftKeyboardListener {
    /**
     * 软键盘打开的回调
     */
    void onShow();

    /**
     * 软键盘关闭的回调
     */
    void onHidden();
}
