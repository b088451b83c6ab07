// Stand-in for FFmpegAndroid's (com.github.hiteshsondhi88.libffmpeg) FFmpegNotSupportedException; the stand-in reports a missing ffmpeg through the load handler's onFailure instead.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
