// Stand-in for FFmpegAndroid's (com.github.hiteshsondhi88.libffmpeg) FFmpeg: hands each command line to this machine's ffmpeg program.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * One worker thread runs the commands one after another, in the order given (so none is refused as
 * already running); the handlers hear onStart, onProgress (each output line), onSuccess or onFailure
 * (by exit status, with the whole output) and onFinish on the main thread.
 */
public class FFmpeg {

    private static FFmpeg instance;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ffmpeg");
            thread.setDaemon(true);
            return thread;
        }
    });
    private long timeout = Long.MAX_VALUE;

    /**
     * The context is not used here, because no binary is unpacked into the app's files.
     */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** A command running longer than this many milliseconds is stopped and fails. */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /** Success when ffmpeg runs here. */
    public void loadBinary(final FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // This never throws here, and success only means that an ffmpeg program on this machine
        // answered -version, not that a binary for the device's CPU was loaded as in
        // FFmpegAndroid.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    public void run() {
                        handler.onStart();
                    }
                });
                final boolean runs = ffmpeg(new String[]{"-version"}, null, new StringBuilder()) == 0;
                post(new Runnable() {
                    public void run() {
                        if (runs) {
                            handler.onSuccess();
                        } else {
                            handler.onFailure();
                        }
                        handler.onFinish();
                    }
                });
            }
        });
    }

    public void execute(final String[] cmd, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    public void run() {
                        handler.onStart();
                    }
                });
                final StringBuilder output = new StringBuilder();
                final int status = ffmpeg(cmd, handler, output);
                post(new Runnable() {
                    public void run() {
                        if (status == 0) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        });
    }

    /** Runs ffmpeg with args, its output lines into output (and to handler's onProgress); its exit status, -1 if it could not run or ran too long. */
    private int ffmpeg(String[] args, final ExecuteBinaryResponseHandler handler, final StringBuilder output) {
        List<String> command = new ArrayList<>();
        // The program is found by name on this machine's path rather than taken from the app's
        // files.
        command.add("ffmpeg");
        command.addAll(Arrays.asList(args));
        try {
            final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
                        for (String line; (line = in.readLine()) != null; ) {
                            output.append(line).append('\n');
                            if (handler != null) {
                                final String progress = line;
                                post(new Runnable() {
                                    public void run() {
                                        handler.onProgress(progress);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        output.append(e).append('\n');
                    }
                }
            });
            reader.start();
            boolean done = process.waitFor(timeout, TimeUnit.MILLISECONDS);
            if (!done) {
                process.destroyForcibly().waitFor();
            }
            reader.join();
            if (!done) {
                output.append("ffmpeg stopped after ").append(timeout).append(" ms\n");
                return -1;
            }
            return process.exitValue();
        } catch (Exception e) {
            output.append(e).append('\n');
            return -1;
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
