/*
 * Maps task kinds to factory methods that build TaskRunnable instances. Each constant overrides
 * one or two getRunnable overloads, and every overload it does not override returns null. Only
 * package_scan builds a task, a TaskPackageScan. getTaskEnum picks a constant by its declaration
 * order.
 */
package com.code.space.lib.framework.task;

import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.framework.api.base.TaskRunnable;
import com.code.space.lib.framework.task.scan_folder.ScanProcessObserver;
import com.code.space.lib.framework.task.scan_folder.TaskPackageScan;

/**
 * @des 任务类型枚举
 */
public enum ProjectTaskEnum {

    storage_init {
        @Override
        public TaskRunnable getRunnable(AppCallback call, Object... args) {

            return null;
        }
    },

    update_check {
        @Override
        public TaskRunnable getRunnable() {
            return null;
        }
    },

    package_scan {
        @Override
        public TaskRunnable getRunnable(Object... args) {
            // Requires exactly three args in the order Boolean, String, ScanProcessObserver, for
            // example (true, path, observer). Any other shape returns null instead of throwing.
            if (args == null || args.length != 3 || !(args[0] instanceof Boolean)
                    || !(args[1] instanceof String) || !(args[2] instanceof ScanProcessObserver)) {
                return null;
            }
            return new TaskPackageScan((Boolean) args[0], (String) args[1], (ScanProcessObserver) args[2]);
        }
    },

    file_scan {
        @Override
        public TaskRunnable getRunnable(long size, Object filePath, AppCallback call) {
            return null;
        }
    },

    refresh_memory_db {

        @Override
        public TaskRunnable getRunnable(AppCallback call) {
            return null;
        }

        @Override
        public TaskRunnable getRunnable(AppCallback call, Object... args) {
            return null;
        }
    },

    zip {
        @Override
        public TaskRunnable getRunnable() {
            return null;
        }
    },

    unzip {
        @Override
        public TaskRunnable getRunnable() {
            return null;
        }
    },

    upload_files {
        @Override
        public TaskRunnable getRunnable() {
            return null;
        }
    },

    backup_app {
        @Override
        public TaskRunnable getRunnable() {
            return null;
        }
    };


    /**
     * The index is the ordinal, so reordering the constants changes the mapping. With nine
     * constants, 2 gives package_scan, while -1 or 9 throws IllegalArgumentException.
     */
    public static ProjectTaskEnum getTaskEnum(int index) {
        if (index < 0 || index >= values().length)
            throw new IllegalArgumentException("not defined in project task enum");
        return values()[index];
    }

    /**
     * This is the default for every overload: callers must use the overload that a constant
     * overrides, or they get null.
     */
    public TaskRunnable getRunnable() {
        return null;
    }

    public TaskRunnable getRunnable(long size, Object filePath, AppCallback call) {
        return null;
    }

    public TaskRunnable getRunnable(AppCallback call) {
        return null;
    }

    public TaskRunnable getRunnable(AppCallback call, Object... args) {
        return null;
    }

    public TaskRunnable getRunnable(Object... args) {
        return null;
    }

}
