/*
 * An EventListener whose EventActivated does nothing unless a subclass overrides it.
 */
package com.code.space.lib.framework.util.device.pickerdialog;

import java.util.EventListener;

public class MyListener implements EventListener {

    public void EventActivated(MyEvent event) {
    }
}
