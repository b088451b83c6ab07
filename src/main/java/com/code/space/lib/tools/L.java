/*
 * Wraps Android logcat and file logging behind static calls. w, v and e go to logcat only while
 * both available and debugable are true. f appends lines to log.txt in the folder from
 * FileHelper.buildFolder(0), building it lazily through buildFile, while LD and reportToServer
 * write their own files in that same folder. A lazily created singleton holds a LogCache of
 * strings. When the cache reaches LOG_COUNT entries it calls sendLog, which packs them between
 * headerMsg and tailMsg and then clears the cache.
 */
package com.code.space.lib.tools;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.code.space.lib.context.constant.AppConstant;
import com.code.space.lib.data_structure.ByteArrayPool;
import com.code.space.lib.data_structure.PoolingByteArrayOutputStream;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.device.DeviceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;

public final class L {
    public static final String ROOT = "root_debug.txt";
    public static final String DEFAULT_TAG = "default";
    /**
     * cansend defaults to false, so sendLog does nothing until it is set; available is cleared by
     * disable and mutes w, v and e.
     */
    static boolean cansend, available = true;
    /**
     * Copied once at class load, so later changes to AppConstant.isDebug don't affect w, v and e,
     * while f, LD and print read AppConstant.isDebug on every call.
     */
    static boolean debugable = AppConstant.isDebug;
    /**
     * Set together with baseFolder by buildFile; either one being null makes f and getLogfile call
     * buildFile again.
     */
    private static volatile File logFile;
    private static volatile File baseFolder;
    private volatile static L instance;
    public static volatile boolean LOG_TO_FILE = true;
    public static boolean RECORD_CALLER = false;
    /**
     * Stream onto logFile used by f; it stays null when buildFile failed, and then f writes
     * nothing.
     */
    private static volatile PrintStream print = null;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    DeviceHelper deviceHelper;
    private String userIdentify;
    private String headerMsg;
    private String tailMsg;
    /**
     * Capacity of LogCache; adding the entry that brings the list to this count triggers sendLog.
     */
    public static final int LOG_COUNT = 50;
    public final static int LEVEL_INFO = 4;
    public final static int LEVEL_WARN = LEVEL_INFO + 1;
    public final static int LEVEL_ERROR = LEVEL_WARN + 1;
    public static final String ERR_TAG = "error";
    /**
     * Labels for the three state lines written after the stack trace in reportToServer, in this
     * order: network type, available/total memory, then UUID.
     */
    public final static String[] ERR_INFO = {"network_state",
            "memory_state", "err_state"};
    /**
     * Crash file name pattern of millis timestamp, root cause class name and version code; e.g. an
     * IOException at millis 1000 with version 3 gives err_report_1000_java.io.IOException_3_0.txt.
     */
    public static final String ERR_FILE = "err_report_%d_%s_%d_0.txt";
    public LogCache logCache;

    /**
     * Runs once for the singleton, so the time inside headerMsg is the creation time of the
     * instance, not the time of each send.
     */
    private L() {
        logCache = new LogCache(LOG_COUNT);
        deviceHelper = (DeviceHelper) Api.device.getHandler();
        // Comma-joined identity string that is embedded in headerMsg.
        userIdentify = StringHelper.concat(",", deviceHelper.getMacAddress(), deviceHelper.getAndroidId(), deviceHelper.getSerialNumber(), Build.MODEL, Build.VERSION.SDK_INT, AppConstant.versionCode, AppConstant.channel);
        // headerMsg and tailMsg open and close a JSON-like object whose msg value sendLog fills
        // with the cached entries.
        headerMsg = StringHelper.concat(
                "{\"time\":\"",
                System.currentTimeMillis(),
                "\",\"user\":\"",
                userIdentify,
                "\",\"msg\":\"");
        tailMsg = ("\"}");
    }

    public void disableFeature() {
    }

    /**
     * Copies the cache into an array first so the loop works on a snapshot. It then writes the
     * header, each entry wrapped as [entry], and the tail into a pooled stream.
     */
    public static void sendLog() {
        L.x("log", "log send");

        if (cansend) {
            int size = getInstance().logCache.size();
            ByteArrayPool byteArrayPool = ByteArrayPool.getInstance();
            String[] copyData = new String[size];
            copyData = getInstance().logCache.toArray(copyData);
            PoolingByteArrayOutputStream mReusableOutputStream = new PoolingByteArrayOutputStream(
                    byteArrayPool, 4096);
            try {
                mReusableOutputStream.write(instance.headerMsg.getBytes());
                for (final String log : copyData) {
                    mReusableOutputStream.write("[".getBytes());
                    mReusableOutputStream.write(log.getBytes());
                    mReusableOutputStream.write("],".getBytes());
                }
                mReusableOutputStream.write(instance.tailMsg.getBytes());
            } catch (IOException e1) {
                L.e(e1);
            } finally {
                byteArrayPool.returnBuf(null);
                try {
                    mReusableOutputStream.close();
                } catch (IOException e) {
                    L.e(e);
                }
                // Runs in finally, so the cache is emptied even when writing threw an IOException.
                instance.logCache.clear();
            }
        }
    }

    /**
     * Assigns print, logFile and baseFolder in finally, so after a failure they hold whatever was
     * reached. If buildFolder throws, all three become null and the next f retries. If
     * createNewFile throws, the files are set but print stays null.
     */
    static void buildFile() {
        PrintStream stream = null;
        File last = null;
        File cur = null;
        try {
            cur = FileHelper.buildFolder(0);
            last = new File(cur, "log.txt");
            w("test log", cur.getAbsoluteFile());
            if (!last.exists()) {
                last.createNewFile();
            }
            // PrintStream(File) truncates, so each rebuild starts log.txt empty.
            stream = new PrintStream(last);
            x("log built!!");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            print = stream;
            logFile = last;
            baseFolder = cur;
        }
    }

    public static void disable() {
        available = false;
    }

    /**
     * Builds lazily so callers get the file f writes to; returns null when building failed.
     */
    public static File getLogfile() {
        if ((logFile == null || baseFolder == null)) {
            buildFile();
        }
        return logFile;
    }

    public static void setRECORD_CALLER(boolean RECORD_CALLER) {
        L.RECORD_CALLER = RECORD_CALLER;
    }

    /**
     * Opens the named file in append mode on each call and closes it afterward, so entries from
     * separate calls accumulate; does nothing outside debug builds.
     */
    public static void LD(String tag, String root) {
        if (AppConstant.isDebug) {
            try {
                File f = FileHelper.buildFolder(0);
                File tar = new File(f, root);
                // A missing folder is created before the file; otherwise only a missing file is
                // created.
                if (!f.exists()) {
                    f.mkdirs();
                    tar.createNewFile();
                } else if (!tar.exists())
                    tar.createNewFile();
                PrintStream debugPrint = new PrintStream(new FileOutputStream(
                        tar, true), true);

                StringBuilder tree = new StringBuilder();
                StackTraceElement elements[] = null;

                // With RECORD_CALLER set, the whole current stack, innermost frame first, is
                // appended as Class.method(line)---> per frame.
                if (RECORD_CALLER) {
                    tree.append("caller:");
                    elements = Thread.currentThread().getStackTrace();
                    for (StackTraceElement sElement : elements) {
                        tree.append(sElement.getClassName());
                        tree.append(".");
                        tree.append(sElement.getMethodName());
                        tree.append("(");
                        tree.append(sElement.getLineNumber());
                        tree.append(")");
                        tree.append("--->");
                    }
                }

                // Entry layout is the time as HH:mm:ss, a space, the tag, a newline, the caller
                // chain, then a blank line.
                String finall = StringHelper.concat(
                        StringHelper.DataTimeHanlder.getCurrentDateTimeString("HH:mm:ss"), " ",
                        tag, "\n", tree, "\n\n");

                debugPrint.write(finall.getBytes());
                debugPrint.flush();
                debugPrint.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads only public fields from cls.getFields(), one name:value per line. A field that can't
     * be read leaves an empty line. Returns an empty string outside debug builds or on any other
     * failure.
     */
    public static <T> String print(T object, Class<T> cls) {
        if (AppConstant.isDebug) {
            try {
                StringBuilder sb = new StringBuilder();
                Field fields[] = cls.getFields();
                for (Field f : fields) {
                    f.setAccessible(true);
                    try {
                        Object found = f.get(object);
                        sb.append(f.getName()).append(":")
                                .append(found == null ? "null" : found.toString());
                    } catch (Exception ignore) {
                    }
                    sb.append("\n");
                }
                return sb.toString();
            } catch (Exception ignore) {
            }
        }
        return "";
    }

    public static File getBaseFolder() throws IOException {
        return FileHelper.buildFolder(0);
    }

    /**
     * With two or more arguments and a String first, that string becomes the tag and is still
     * passed into the message. A single argument, even a String, is logged under DEFAULT_TAG.
     * Exceptions are swallowed.
     */
    public static void w(Object... args) {
        if (available & debugable) {
            try {
                String finall = StringHelper.concat(" ", args);
                if (args.length > 1 && args[0] instanceof String) {
                    Log.w(args[0].toString(), finall);
                } else {
                    Log.w(DEFAULT_TAG, finall);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Logs at info level, using the same tag rule as w.
     */
    public static void v(Object... args) {
        if (available & debugable) {
            try {
                String finall = StringHelper.concat(" ", args);
                if (args.length > 1 && args[0] instanceof String) {
                    Log.i(args[0].toString(), finall);
                } else {
                    Log.i(DEFAULT_TAG, finall);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Also writes in release builds when the first argument is Boolean true, and that flag is
     * joined into the line too. A line is written only if the file exists and is writable and the
     * stream is open.
     */
    public static void f(Object... args) {
        try {
            if (AppConstant.isDebug
                    || (args != null && args.length > 0
                    && args[0] instanceof Boolean && (boolean) args[0])) {
                if ((logFile == null || baseFolder == null)) {
                    buildFile();
                }
                String finall = StringHelper.concat(" ", args);
                if ((logFile != null && logFile.exists()
                        && logFile.canWrite()) && print != null) {
                    print.println(finall);
                    print.flush();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Besides the tag rule of w, a lone Throwable is logged with its toString as tag and its stack
     * trace attached; everything else goes under ERR_TAG.
     */
    public static void e(Object... args) {
        if (available & debugable) {
            try {
                String finall = StringHelper.concat(" ", args);
                if (args.length > 1 && args[0] instanceof String) {
                    Log.e(args[0].toString(), finall);
                } else if (args.length == 1 && args[0] instanceof Throwable) {
                    Throwable e = (Throwable) args[0];
                    Log.e(e.toString(), e.getMessage(), e);
                } else {
                    Log.e(ERR_TAG, finall);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Needs at least one argument, because args[0] is read when the call to x is built.
     */
    public static void cL(Object... args) {
        L.x("log", "add log called", args[0], args.length);
    }

    public static String reportToServer(String msg) {
        return "done";
    }

    /**
     * Returns null on every path, and returns early when the device handler can't be cast or
     * fetched. The file is named after the innermost cause, but the full outer stack trace is
     * printed, followed by an end marker and the three state lines.
     */
    public static String reportToServer(Thread thread, Throwable ex) {

        DeviceHelper ah;
        try {
            ah = (DeviceHelper) (Api.device.getHandler());
        } catch (Exception e) {
            return null;
        }

        try {
            Throwable realExp = ex;
            // e.g. a RuntimeException wrapping an IOException names the file after
            // java.io.IOException.
            while (realExp.getCause() != null) {
                realExp = realExp.getCause();
            }
            String errName = realExp.getClass().getName();

            File baseFolder = FileHelper.buildFolder(0);

            String name = String.format(ERR_FILE, System.currentTimeMillis(),
                    errName, AppConstant.versionCode);
            File errFile = new File(baseFolder, name);
            if (!errFile.exists()) {
                errFile.createNewFile();
            }

            PrintWriter errorPrinter = null;

            try {
                // FileWriter without append overwrites any existing content of errFile.
                FileWriter pw = new FileWriter(errFile);
                errorPrinter = new PrintWriter(pw);
                ex.printStackTrace(errorPrinter);
                errorPrinter.write("\n_____end_____\n");
                errorPrinter.write(L.ERR_INFO[0]);
                errorPrinter.write(" ");
                errorPrinter.write(ah.getCurNetType(true));
                errorPrinter.write("\n");
                errorPrinter.write(L.ERR_INFO[1]);
                errorPrinter.write(" ");
                errorPrinter.write(ah.getCurMemoryAvailable() + "/"
                        + ah.getMemoryAll());
                errorPrinter.write("\n");
                errorPrinter.write(L.ERR_INFO[2]);
                errorPrinter.write(" ");
                errorPrinter.write(ah.getUUID());
            } catch (IOException e) {
                L.e(e);
            } finally {
                if (errorPrinter != null) {
                    errorPrinter.flush();
                    errorPrinter.close();
                }
            }

        } catch (Exception e) {
            L.e(e);
        }

        return null;
    }

    /**
     * Prepends an "at time:" entry to the arguments; run joins them with " || " and adds the
     * result to the singleton's cache, which may trigger sendLog.
     */
    private static final class SendLogTask implements Runnable {
        private final Object[] args;

        private SendLogTask(Object[] args) {
            this.args = new Object[args.length + 1];
            this.args[0] = "at time:" + System.currentTimeMillis();
            System.arraycopy(args, 0, this.args, 1, args.length);
        }

        @Override
        public void run() {
            String finall = StringHelper.concat(" || ", this.args);
            getInstance().logCache.add(finall);
        }
    }

    /**
     * Only add takes lock, and the sendLog it triggers runs while holding it. With cansend true
     * the list is emptied each time it reaches size entries; otherwise it keeps growing.
     */
    private final class LogCache extends ArrayList<String> {
        private static final long serialVersionUID = -4599615892150015561L;
        /**
         * Threshold; inside add, size() is the element count and size is this limit.
         */
        final int size;
        final Object lock = new Object();

        private LogCache(int size) {
            super(size);
            this.size = size;
        }

        @Override
        public boolean add(String object) {
            L.x("log", "list add ", object);
            synchronized (lock) {
                boolean rec = super.add(object);
                if (this.size() >= size) {
                    L.sendLog();
                }
                return rec;
            }
        }
    }

    // Trace output is switched off; calls are kept as no-ops.
    public static void x(Object... args) {
    }

    private class LogThread extends Thread {

    }

    /**
     * Creates the singleton on first use; construction reads device data through Api.device, so
     * that handler must be available by then.
     */
    private static L getInstance() {
        if (instance == null) {
            synchronized (L.class) {
                instance = new L();
            }
        }
        return instance;
    }
}
