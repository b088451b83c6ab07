/*
 * Same observer and dispatch scheme as MsgEnum, but each constant's code is a string, and most
 * constants shown carry an empty code and message. Registration returns the observer's identity
 * hash as the key for unregisterObserver; update hands the current observers to a DispatchTask on
 * the constant's executor, so delivery is asynchronous.
 */
package com.code.space.lib.framework.data.enums;

import com.code.space.lib.data_structure.WeaklyMap;
import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.framework.api.base.Observable;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.thread.thread_pool.CommonThreadPoolFactory;

import java.util.concurrent.ExecutorService;

public enum SysMsgEnum implements Observable {

    download_complete("android.intent.action.BOOT_COMPLETED", "download complete") {

    },
    download_sys_pause("", "") {

    },
    download_sys_resume("", "") {

    },
    download_sys_cancel("", "") {

    },

    err_net_no_connection("", ""){

    },
    err_no_storage("", ""){

    },
    err_net_server_wrong("", ""){

    },
    err_net_request_wrong("", ""){

    },
    info_net_redirect("", ""){

    },

    ;

    private String msgCode;
    private String msg;

    private WeaklyMap<Integer, AppCallback> observers;
    private ExecutorService dispatchorExecutor;

    SysMsgEnum(final String msgId, final String msg) {
        this.msgCode = msgId;
        this.msg = msg;
        observers = new WeaklyMap<>();
        // Each constant fetches its executor reference in its own constructor instead of sharing a
        // static field.
        dispatchorExecutor = CommonThreadPoolFactory.getShortRunExecutor();
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgCode() {
        return msgCode;
    }

    @Override
    public int registerObserver(final AppCallback ob) {
        int hashCode = System.identityHashCode(ob);
        observers.put(hashCode, ob);
        return hashCode;
    }

    @Override
    public AppCallback unregisterObserver(final int hashCode) {
        return observers.remove(hashCode);
    }

    @Override
    public void update(final Object args) {
        dispatchorExecutor.submit(new DispatchTask(observers.values(), SysMsgEnum.this.name(), args));
    }

    public void doLog() {
        L.x("event_log", SysMsgEnum.this.name(), "happend in ",
                System.currentTimeMillis(), " msg: ", getMsg());
    }

    @Override
    public String toString() {
        // Returns the code string itself, so for download_complete it is the Android
        // BOOT_COMPLETED intent action rather than the constant name.
        return msgCode;
    }

}
