/*
 * Contract for a screen that can hide the keyboard and close itself.
 */
package com.dralatro.mvp.view;

public interface ActivityView {
    public void hideKeyboard();
    public void doFinish();
}
