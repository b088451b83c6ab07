// Stand-in for FFmpegAndroid's (com.github.hiteshsondhi88.libffmpeg) ExecuteBinaryResponseHandler: hears how one ffmpeg command runs; each does nothing unless overridden.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    /** One line of ffmpeg's output. */
    public void onProgress(String message) {
    }

    /** ffmpeg exited with 0; its whole output. */
    public void onSuccess(String message) {
    }

    /** ffmpeg failed, could not run or ran too long; its whole output. */
    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
