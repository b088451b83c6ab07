// Stand-in for FFmpegAndroid's (com.github.hiteshsondhi88.libffmpeg) FFmpegCommandAlreadyRunningException; the stand-in queues commands instead of refusing them.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
