package com.code.space.lib.framework.api._base;

public abstract class RootInstallCallback implements AppCallback {

    @Override
    public int onCallBack(Object... args) {
        // Expects exactly (Boolean, String); any other shape returns -1 and handle is never
        // called.
        if (args != null && args.length == 2 && args[0] instanceof Boolean && args[1] instanceof String) {
            boolean ret = (boolean) args[0];
            String msg = (String) args[1];
            return handle(ret, msg);
        }
        return -1;
    }

    protected abstract int handle(boolean ret, String msg);

}
