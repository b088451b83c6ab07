package com.code.space.lib.framework.api._base;

import android.os.Handler;
import android.os.Looper;

import com.code.space.lib.tools.L;

/**
 * 在主线程中执行回调
 */
public abstract class UiCallBack implements AppCallback {

    protected final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    @Override
    public int onCallBack(final Object... args) {
        // Posted to the main looper, so runInUi runs later and may run after this method has
        // returned.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only NullPointerException is caught and reported; any other exception still
                // propagates on the main thread.
                try {
                    runInUi(args);
                } catch (NullPointerException ex) {//本类NPE只上报，不抛出
                    L.reportToServer(Thread.currentThread(), ex);
                }
            }
        });
        // Returns 0 at once; the value from runInUi is dropped.
        return 0;
    }

    protected abstract int runInUi(Object... args);
}
