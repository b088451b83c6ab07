/*
 * Hosts an ijk video player inside a RelativeLayout. Construction inflates the item layout into
 * this view, wires a CustomMediaController that is given this view as its IControllerView, and
 * installs a texture renderer rotated by 90. The controller then reaches the layout's widgets
 * through the getters below, which look a view up by id on first use and cache it in a field. Host
 * code forwards activity lifecycle calls and configuration changes here; orientation changes are
 * posted to a handler that toggles window fullscreen flags and resizes this view, and setVideoUrl
 * hands the address to the controller to start playback.
 */
package tv.danmaku.ijk.media.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import tv.danmaku.ijk.media.playerLib.R;

/**
 * 播放器控件
 */
public class VideoPlayView extends RelativeLayout implements IControllerView {

    private View rView;
    private boolean isPause;
    private boolean portrait;
    /**
     * Created during field initialization, so it posts to the looper of the thread that constructs
     * the view.
     */
    private Handler handler = new Handler();
    public String url;
    public IjkVideoView main_video;
    public SeekBar seekBar;

    /**
     * Filled lazily by getTouchControllerView; like the other cached views it stays null until its
     * getter runs.
     */
    public View touch_controller;
    // 全屏暂停按钮
    private ImageView play_image;

    private ImageView video_play;
    private ImageView video_fullscreen;

    private View media_controller;
    private View loading;
    private ViewGroup controller_bar;
    private View back_button;

    private TextView durationTime;
    private TextView currentTime;

    //音量
    private TextView volumeText;
    private ImageView volumeIcon;
    private View volumeContainer;
    //亮度
    private TextView brightnessText;
    private ImageView brightnessIcon;
    private View brightnessContainer;
    //进度
    private View fastForwardContainer;
    //textView数组
    public TextView[] textViews;

    //错误提示
    private View errorView;
    /**
     * Set once in initViews; doOnConfigurationChanged checks it before resizing.
     */
    private IjkVideoView mVideoView;
    private CustomMediaController mediaController;

    public VideoPlayView(Context context) {
        super(context);
        initViews();
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can reach them.
        rView = LayoutInflater.from(getContext()).inflate(R.layout.view_video_item, this, true);
        mVideoView = findViewById(R.id.main_video);
        // The controller receives this view so that it can reach the getters below for its
        // buttons, seek bar and overlays.
        mediaController = new CustomMediaController(getContext(), this);
        mVideoView.setMediaController(mediaController);
        TextureRenderView textureRenderView = new TextureRenderView(getContext());
        // The rotation is set on the renderer before it is handed to the video view.
        textureRenderView.setVideoRotation(90);
        mVideoView.setRenderView(textureRenderView);

    }



    public void onChanged(Configuration newConfig) {
        // Any orientation other than portrait, including undefined, is treated as landscape and
        // takes the fullscreen path.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        doOnConfigurationChanged(portrait);
    }

    /**
     * 播放器生命周期
     */
    public void onPause() {
        // Each lifecycle method only forwards to the controller, so playback state is kept there
        // rather than in this view.
        mediaController.pause();

    }

    public void onResume() {
        mediaController.resume();
    }

    public void onStop() {
        mediaController.stop();
    }


    // 改变屏幕状态回调
    public void doOnConfigurationChanged(final boolean portrait) {
        if (mVideoView != null) {
            // Posting defers the resize until the current message has finished, so the layout
            // change runs after the configuration callback returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Fullscreen is the inverse of portrait: landscape adds the flags and portrait
                    // clears them.
                    setFullScreen(!portrait);
                    if (portrait) {
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        // In portrait the view fills its parent instead of using fixed pixel
                        // sizes.
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        Log.e("handler", "400");
                        setLayoutParams(layoutParams);
                        requestLayout();
                    } else {
                        // Landscape sizes the view to the display's pixel width and height. This
                        // path reads the resources from the context directly, so any context
                        // works.
                        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        // If the metrics report 1920 pixels wide and 1080 high, the params become
                        // 1920 by 1080.
                        layoutParams.height = screenHeight;
                        layoutParams.width = screenWidth;
                        Log.e("handler", "height==" + screenHeight + "\n" + "width==" + screenWidth);
                        setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    // 设置全屏时的系统UI属性
    private void setFullScreen(boolean enabled) {
        // Window flags can only be changed through an Activity, so any other context leaves the
        // window untouched.
        if (getContext() != null && getContext() instanceof Activity) {
            WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
            if (enabled) {
                // The OR sets only the fullscreen bit and keeps every other window flag.
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                ((Activity) getContext()).getWindow().setAttributes(attrs);
                ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                // ANDing with the complement clears only the fullscreen bit.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((Activity) getContext()).getWindow().setAttributes(attrs);
                ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

    }

    public SeekBar getSeekBar() {
        // If the id is absent, the field stays null and the lookup repeats on every call.
        if (seekBar == null) {
            seekBar = findViewById(R.id.app_video_seekBar);
        }
        return seekBar;
    }

    public View getTouchControllerView() {
        if (touch_controller == null)
            touch_controller = findViewById(R.id.touch_controller);
        return touch_controller;
    }


    /**
     * Caches into main_video, separately from mVideoView, although both are looked up by the same
     * id.
     */
    public IjkVideoView getVideoView() {
        if (main_video == null)
            main_video = findViewById(R.id.main_video);
        return main_video;
    }


    public ImageView getPlayButton() {
        if (play_image == null)
            play_image = findViewById(R.id.play_image);
        return play_image;

    }

    public ImageView getPlayStateButton() {
        if (video_play == null)
            video_play = (ImageView) findViewById(R.id.app_video_play);
        return video_play;

    }

    public View getFullScreenButton() {
        if (video_fullscreen == null)
            video_fullscreen = (ImageView) findViewById(R.id.app_video_fullscreen);
        return video_fullscreen;
    }

    /**
     * Returns a drawable id for the controller to apply, without any view lookup.
     */
    public int getPauseButtonBackgroundResource() {
        return R.drawable.icon_pause;
    }

    public int getPlayingButtonBackgroundResource() {
        return R.drawable.icon_play;
    }

    public View getControllerView() {
        if (media_controller == null)
            media_controller = findViewById(R.id.media_controller);
        return media_controller;
    }

    public View getLoadingView() {
        if (loading == null)
            loading = findViewById(R.id.loading);
        return loading;

    }

    public ViewGroup getControllerBar() {
        if (controller_bar == null)
            controller_bar = findViewById(R.id.app_video_bottom_box);
        return controller_bar;
    }

    public View getBackButton() {
        if (back_button == null)
            back_button = findViewById(R.id.back_button);
        return back_button;
    }

    public TextView getDurationTimeView() {
        if (durationTime == null)
            durationTime = findViewById(R.id.app_video_endTime);
        return durationTime;
    }

    public TextView getCurrentTimeView() {
        if (currentTime == null)
            currentTime = findViewById(R.id.app_video_currentTime);
        return currentTime;
    }

    public TextView getVolumeText() {
        if (volumeText == null)
            volumeText = findViewById(R.id.app_video_volume);
        return volumeText;
    }

    public ImageView getVolumeIcon() {
        if (volumeIcon == null)
            volumeIcon = findViewById(R.id.app_video_volume_icon);
        return volumeIcon;
    }

    public View getVolumeContainer() {
        if (volumeContainer == null)
            volumeContainer = findViewById(R.id.app_video_volume_box);
        return volumeContainer;
    }

    public TextView getBrightnessText() {
        if (brightnessText == null)
            brightnessText = findViewById(R.id.app_video_brightness);
        return brightnessText;
    }

    public ImageView getBrightnessIcon() {
        if (brightnessIcon == null)
            brightnessIcon = findViewById(R.id.app_video_brightness_icon);
        return brightnessIcon;
    }

    public View getBrightnessContainer() {
        if (brightnessContainer == null)
            brightnessContainer = findViewById(R.id.app_video_brightness_box);
        return brightnessContainer;
    }

    public View getFastForwardContainer() {
        if (fastForwardContainer == null)
            fastForwardContainer = findViewById(R.id.app_video_fastForward_box);
        return fastForwardContainer;
    }

    public TextView[] getFastForwardViews() {
        // The array is built once, so a slot whose id is missing stays null and is not looked up
        // again.
        if (textViews == null) {
            textViews = new TextView[3];
            // The order is fixed: app_video_fastForward at index 0, the target view at 1 and the
            // total view at 2.
            textViews[0] = findViewById(R.id.app_video_fastForward);
            textViews[1] = findViewById(R.id.app_video_fastForward_target);
            textViews[2] = findViewById(R.id.app_video_fastForward_all);
        }
        return textViews;
    }


    public View getErrorView() {
        if (errorView == null)
            errorView = findViewById(R.id.error_view);
        return errorView;
    }

    public void setVideoUrl(String url) {
        // The url is stored before the controller starts, so it is already in the field when
        // playback begins.
        this.url = url;
        mediaController.start(url);
    }

}
