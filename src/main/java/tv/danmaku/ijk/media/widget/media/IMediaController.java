/*
 * Lists the calls a playback control layer answers; IjkVideoView enables it once the player is
 * prepared and hides it on completion or error.
 */
package tv.danmaku.ijk.media.widget.media;

/**
 * 播放控制层：IjkVideoView 在准备好 / 播放完时通知它
 */
public interface IMediaController {
    void start(String url);

    void stop();

    void pause();

    void resume();

    void setProgress();

    void show();

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);
}
