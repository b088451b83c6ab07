/*
 * Receives the action, code and arguments that adapter subclasses forward.
 */
package com.evrelia.mrqUtils.widget;

public interface OnItemEventListener {
    void onItemEvent(int action, int code, Object... args);
}
