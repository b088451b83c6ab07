/*
 * An EventObject that only records its source; it adds no fields.
 */
package com.code.space.lib.framework.util.device.pickerdialog;

import java.util.EventObject;

public class MyEvent extends EventObject{
    public MyEvent(Object source) {
        super(source);
    }
}
