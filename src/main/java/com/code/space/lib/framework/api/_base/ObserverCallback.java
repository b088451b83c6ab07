package com.code.space.lib.framework.api._base;

import java.util.List;

/**
 * 回调方式
 */
public abstract class ObserverCallback implements AppCallback {

    /**
     * The three notify overloads do nothing by default; subclasses override only the shapes they
     * expect.
     */
    public int notify(String message) {
        return 0;
    }

    public int notify(String message, Object object) {
        return 0;
    }

    public int notify(String message, List<Object> objects) {
        return 0;
    }

    /**
     * Always returns -1, whatever the notify overload returns.
     */
    @Override
    public int onCallBack(Object... args) {
        // Only a call with exactly two arguments and a String first is dispatched; anything else
        // is ignored silently.
        if (args != null && args.length == 2 && args[0] instanceof String) {
            String msg = args[0].toString();
            // A null payload goes to the message-only overload.
            if (args[1] == null) {
                notify(msg);
            } else if (args[1] instanceof List) {
                // Unchecked cast: the list's element types are not verified here.
                List<Object> arr = (List<Object>) args[1];
                notify(msg, arr);
            } else {
                notify(msg, args[1]);
            }
        }
        return -1;
    }
}
