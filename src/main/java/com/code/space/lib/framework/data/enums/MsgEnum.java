/*
 * Defines app event channels, each a constant with a numeric code, a message text and its own
 * observer table. Callers register an AppCallback and keep the returned key to unregister later;
 * update wraps the current observers in a DispatchTask and submits it to one executor shared by
 * all constants, so callbacks run asynchronously and receive the constant's name and the given
 * args.
 */
package com.code.space.lib.framework.data.enums;

import com.code.space.lib.data_structure.WeaklyMap;
import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.framework.api.base.Observable;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.thread.thread_pool.CommonThreadPoolFactory;

import java.util.concurrent.ExecutorService;

public enum MsgEnum implements Observable {

    db_changed(0x0f000003, "") {

    },
    download_fail(0x0f000002, "") {

    },
    download_running_error(0x0f000001, "") {

    },

    download_logical_error(0x10000000, "") {

    },
    download_complete(0x10000001, "download complete") {

    },
    download_sys_pause(0x10000002, "") {

    },
    download_sys_resume(0x10000003, "") {

    },
    download_sys_cancel(0x10000004, "") {

    },
    download_sys_notify(0x10000005, "") {

    },

    err_no_storage(0x10000006, "") {

    },
    err_net_server_wrong(0x10000007, "") {

    },
    err_net_request_wrong(0x10000008, "") {

    },
    info_net_redirect(0x10000009, "") {

    },
    cmd_send(0x1000000a, "") {

    },
    cmd_receive(0x1000000b, "") {

    },

    storage_all_on_green(0x1000000c, "") {

    },
    unable_build_folder(0x1000000d, "") {

    },
    err_net_no_connection(0x1000000e, "") {

    },
    task_scan_scaning_file(0x1000000f,""){},
    task_scan_loading_files(0x10000010,""){},
    db_loading_files(0x10000011,""){},

    load_local_app_info_end(0x20000001, "") {

    },
    update_common_check_end(0x20000002, "") {

    },
    update_iuupdate_check_end(0x20000003, "") {
    };

    private static final ExecutorService dispatchorExecutor = CommonThreadPoolFactory
            .getShortRunExecutor();
    private int msgCode;
    private String msg;

    private WeaklyMap<Integer, AppCallback> observers;

    MsgEnum(final int msgId, final String msg) {
        msgCode = msgId;
        this.msg = msg;
        observers = new WeaklyMap<Integer, AppCallback>();
    }

    public String getMsg() {
        return msg;
    }

    public int getMsgCode() {
        return msgCode;
    }

    @Override
    public int registerObserver(final AppCallback ob) {
        // The key is the observer's identity hash, so registering the same object again replaces
        // its entry instead of adding a second one.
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
        L.x("msg enum", "msg send ", name());
        dispatchorExecutor.submit(new DispatchTask(observers.values(), MsgEnum.this.name(), args));
    }

    /**
     * Logs the constant name, the current epoch milliseconds and the message text under the
     * event_log tag; nothing is dispatched to observers.
     */
    public void doLog() {
        L.x("event_log", MsgEnum.this.name(), "happend in ",
                System.currentTimeMillis(), " msg: ", getMsg());
    }

    @Override
    public String toString() {
        // Gives the code in decimal, not the name: download_complete (0x10000001) prints
        // "268435457"; use name() when the constant name is needed.
        return String.valueOf(msgCode);
    }

}
