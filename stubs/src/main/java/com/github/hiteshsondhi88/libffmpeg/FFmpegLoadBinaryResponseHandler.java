// Stand-in for FFmpegAndroid's (com.github.hiteshsondhi88.libffmpeg) FFmpegLoadBinaryResponseHandler: hears how loading ffmpeg went.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler {
    void onStart();

    void onFailure();

    void onSuccess();

    void onFinish();
}
