/*
 * Describes the views a player screen hands to a controller, so the controller can drive playback,
 * seeking, the play and full-screen buttons, loading and error views, and the volume, brightness
 * and fast-forward overlays without knowing the screen's layout. Every member is a getter, and
 * nothing here says how the controller uses them.
 */
package tv.danmaku.ijk.media.widget.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 播放器界面向 CustomMediaController 提供的控件
 */
public interface IControllerView {
    IjkVideoView getVideoView();

    SeekBar getSeekBar();

    View getTouchControllerView();

    ImageView getPlayButton();

    ImageView getPlayStateButton();

    View getFullScreenButton();

    /**
     * Returns a plain int that the implementing screen supplies for the paused look of the button,
     * paired with the playing value below.
     */
    int getPauseButtonBackgroundResource();

    int getPlayingButtonBackgroundResource();

    View getLoadingView();

    ViewGroup getControllerBar();

    View getBackButton();

    TextView getDurationTimeView();

    TextView getCurrentTimeView();

    TextView getVolumeText();

    ImageView getVolumeIcon();

    View getVolumeContainer();

    TextView getBrightnessText();

    View getBrightnessContainer();

    View getFastForwardContainer();

    /**
     * Returns an array of text views for the fast-forward overlay; its length and order are set by
     * the implementing screen.
     */
    TextView[] getFastForwardViews();

    View getErrorView();
}
