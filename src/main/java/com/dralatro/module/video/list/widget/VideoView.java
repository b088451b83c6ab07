/*
 * Wraps an IjkVideoView in a frame with title, play button, loading spinner, seek bar, time
 * labels, thumbnail and error text, and serves as the player's IMediaController. start(String)
 * stores a URL and calls start(), which releases the previous player, sets the path and starts;
 * the player's prepared, info, error and completion callbacks then toggle the spinner, thumbnail
 * and error text. A Handler with this view as callback runs two messages: what 0 refreshes the
 * seek bar and times every 20 ms, and what 2 hides the overlay 3 seconds after it is shown. Full
 * screen moves this view from its FrameLayout parent into a dialog and back.
 */
package com.dralatro.module.video.list.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.MobclickAgentUtil;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.media.IMediaController;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.widget.media.TextureRenderView;

/**
 * 对{@link IjkVideoView}进行的封装 自行添加更多view
 *
 * @see tv.danmaku.ijk.media.player.IMediaPlayer
 */
public class VideoView extends FrameLayout implements IMediaController, Handler.Callback {
    public static final String TAG = VideoView.class.getSimpleName();
    /**
     * log writes to Logcat only when this is true.
     */
    private static final boolean LOG_ENABLE = L.LOG_ENABLE;
    private IjkVideoView mVideoView;
    private TextureRenderView mRenderView;
    /**
     * Path given to setVideoPath; start() returns at once while it is null or empty.
     */
    private String mUrl;
    /**
     * 视频标题
     */
    private TextView mTitle;
    /**
     * 视频开始播放
     */
    private ImageView mPlay;
    private ProgressBar mLoadingProgress;
    /**
     * 播放控制条
     */
    private LinearLayout mControlBar;
    /**
     * 播放进度
     */
    private SeekBar mSeekBar;
    private TextView mCurrentTime;
    private TextView mTotalTime;
    /**
     * 全屏事件
     */
    private ImageView mFullScreen;
    /**
     * Created in setListener with this view as its callback, so handleMessage runs each message on
     * the thread that built the view.
     */
    private Handler mHandler;
    /**
     * 音量图标
     */
    private ImageView mVolume;
    /**
     * 预览图
     */
    private ImageView mThumbnail;
    /**
     * 是否显示工具条
     */
    private boolean mOverlapShowing;
    /**
     * True from showLandscape until showPortrait; the full-screen button and setFullScreen read it
     * to pick the next step.
     */
    private boolean isFullScreen;
    /**
     * 错误提示
     */
    private View mErrorView;
    /**
     * FrameLayout that held this view before full screen; showPortrait adds the view back into it.
     */
    private FrameLayout mParent;
    private Dialog mDialog;
    /**
     * Set only while showLandscape or showPortrait moves this view, so the detach and attach
     * caused by the move resume instead of pausing and skip mListener.
     */
    private boolean mOrientationChenge;
    private AttachStateChangeListener mListener;
    private OnProgressChangeListener mProgressChangeListener;
    private OnOverlapVisibilityChangeListener mOnOverlapVisibilityChangeListener;

    /**
     * Each constructor calls init, so the layout, views and player listeners exist before any
     * public method runs.
     */
    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 将毫秒换算为时间 00:00
     *
     * @param time 毫秒值
     * @return 返回转化后的时间
     */
    public static String buildTimeMilli(long time) {

        // Whole seconds only, so 999 ms gives 00:00 while zero or less gives --:--.
        long totalSeconds = time / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        if (time <= 0) {
            return "--:--";
        }

        // From 100 hours the hour field is unpadded; e.g. 3725000 ms is 3725 s, hours 1, minutes
        // 2, seconds 5, giving 01:02:05, and 65000 ms gives 01:05.
        if (hours >= 100) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    private void init() {
        // Inflating into this frame must come before findView, and findView before setListener,
        // since listeners attach to the found views; the spinner starts visible.
        LayoutInflater.from(getContext()).inflate(R.layout.video_view_1, this, true);
        setBackgroundColor(0xFF000000);
        findView();
        setListener();
        showLoadingView();
    }

    private void findView() {
        mVideoView = (IjkVideoView) findViewById(R.id.video_view);
        mTitle = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        mPlay = (ImageView) findViewById(R.id.play);

        mLoadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

        mControlBar = (LinearLayout) findViewById(R.id.control_bar);
        mVolume = (ImageView) findViewById(R.id.volume);
        mCurrentTime = (TextView) findViewById(R.id.current_time);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mTotalTime = (TextView) findViewById(R.id.total_time);
        mFullScreen = (ImageView) findViewById(R.id.full_screen);
        mThumbnail = (ImageView) findViewById(R.id.thumbnail);

        mErrorView = findViewById(R.id.error_view);
    }

    private void setListener() {
        mRenderView = new TextureRenderView(getContext());
        // The render view is built here with a 90 degree rotation and handed to the player on the
        // next lines.
        mRenderView.setVideoRotation(90);

        mVideoView.setMediaController(this);
        mVideoView.setRenderView(mRenderView);

        mHandler = new Handler(this);

        // At the end of playback the overlay and thumbnail return and the spinner is hidden.
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                log("onCompletion");
                showOverlap();
                showThumbnailView();
                hideLoadingView();
            }
        });

        // Shows the player's what code both in a toast and in the error text, and hides the
        // spinner.
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                log(String.format(Locale.CHINA, "onError what: %d \t extra: %d", what, extra));
                String msg;
                msg = "播放失败 错误码：" + what;
                ToastUtils.showToast(msg);

                hideLoadingView();
                showErrorView(msg);
                return false;
            }
        });

        // Sizes the render view to the video, sets the seek bar maximum to the duration in
        // milliseconds, starts the 20 ms tick, and resumes with the thumbnail still shown until
        // the first frame renders.
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                log("onPrepared");
                mRenderView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                mSeekBar.setMax((int) mVideoView.getDuration());
                mHandler.sendEmptyMessage(0);
                resume(false);
            }
        });
        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                log(String.format(Locale.CHINA, "onInfo what: %d \t extra: %d", what, extra));
                // Buffering start and end toggle the spinner; the first rendered frame hides
                // thumbnail, error text and spinner together.
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        showLoadingView();
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        hideLoadingView();
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        hideThumbnailView();
                        hideErrorView();
                        hideLoadingView();
                        break;
                }
                return false;
            }
        });

        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying())
                    pause();
                else
                    resume();
            }
        });
        // Toggles on isFullScreen; event 6003 is reported only when entering full screen.
        mFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                log("mFullScreen");
                if (isFullScreen) {
                    showPortrait();
                } else {
                    MobclickAgentUtil.onEvent("6003");
                    showLandscape();
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, so the setProgress calls from the tick, which also move
                // the bar, do not trigger a seek.
                if (fromUser) {
                    mVideoView.seekTo(progress);
                    setProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each ACTION_DOWN toggles the overlay; returning false lets the touch continue to the
        // view's normal handling.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mOverlapShowing) {
                        hideOverlap();
                    } else {
                        showOverlap();
                    }

                }
                return false;
            }
        });
    }

    private void showErrorView(String msg) {
        // The layout's error view must be a TextView for the cast below.
        mErrorView.setVisibility(VISIBLE);
        ((TextView) mErrorView).setText(msg);
    }

    private void hideErrorView() {
        mErrorView.setVisibility(GONE);
    }

    private void hideThumbnailView() {
        mThumbnail.setVisibility(GONE);
    }

    private void showThumbnailView() {
        mThumbnail.setVisibility(VISIBLE);
    }

    /**
     * Orientation and window flags change only when the context is an Activity; the flag around
     * showDialog keeps the reparenting from pausing playback.
     */
    private void showLandscape() {
        mOrientationChenge = true;
        log("showPortrait start");
        isFullScreen = true;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        showDialog();
        log("showPortrait completion");
        mOrientationChenge = false;
    }

    private void showDialog() {
        // The parent must be a FrameLayout; removeAllViews detaches this view, and any siblings,
        // before the dialog takes it.
        mParent = (FrameLayout) getParent();
        mParent.removeAllViews();

        mDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Width gets the screen height and height the screen width, matching the screen once it
        // turns landscape.
        mDialog.setContentView(this, new ViewGroup.LayoutParams((int) DensityUtil.DIM_SCREEN_HEIGHT, (int) DensityUtil.DIM_SCREEN_WIDTH));
        mDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            // Back while in full screen returns to portrait; back is consumed even when not in
            // full screen.
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 监听返回按钮
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (isFullScreen)
                            showPortrait();
                        return true;
                    default:
                        return false;
                }
            }
        });
        mDialog.show();
    }

    /**
     * Needs mDialog and mParent from an earlier showLandscape; the button and setFullScreen call
     * it only while isFullScreen is true.
     */
    private void showPortrait() {
        mOrientationChenge = true;
        log("showPortrait start");
        isFullScreen = false;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mDialog.dismiss();
        // Detaches this view from the dialog's content container first, since a view can be added
        // to only one parent at a time.
        if (getParent() != null) {
            ((FrameLayout) getParent()).removeAllViews();
        }
        // Re-added to the saved parent at full width and 211 dp tall.
        mParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(211)));
        log("showPortrait completion");
        mOrientationChenge = false;
    }

    public void setThumbnail(String imgUrl) {
        PicassoUtils.load(getContext(), mThumbnail, imgUrl);
    }

    public void setVideoTitle(String title) {
        // An empty or null title leaves the current text in place.
        if (TextUtils.isEmpty(title)) return;
        mTitle.setText(title);
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    @Override
    public void start(String url) {
        // Clears any old error and shows spinner and thumbnail before starting; the thumbnail
        // stays until the first frame renders.
        setUrl(url);

        hideErrorView();
        showLoadingView();
        showThumbnailView();

        start();
    }

    @Override
    public void setProgress() {
        // Player positions are milliseconds narrowed to int for the seek bar.
        int progress = (int) mVideoView.getCurrentPosition();
        int total = (int) mVideoView.getDuration();
        mSeekBar.setProgress(progress);
        if (progress >= 0)
            mCurrentTime.setText(buildTimeMilli(progress));

        int percentageBuffered = mVideoView.getBufferPercentage();
        // Integer math drops remainders; e.g. total 125000 and 45 percent buffered gives 125000 /
        // 100 = 1250, times 45 = 56250, and above 90 percent the bar fills to total.
        int secondaryProgress = total / 100 * percentageBuffered;
        mSeekBar.setSecondaryProgress(percentageBuffered > 90 ? total : secondaryProgress);
        if (total >= 0)
            mTotalTime.setText(buildTimeMilli(total));

        // Called on every refresh, including each 20 ms tick, with the same milliseconds shown in
        // the labels.
        if (mProgressChangeListener != null) {
            mProgressChangeListener.onChange(progress, total);
        }

        log(String.format(Locale.CHINA, "max %d \t progress: %d \t buffer:%d \t Percentage:%d",
                total, progress, secondaryProgress, mVideoView.getBufferPercentage()));
    }

    /**
     * onPrepared passes false so the thumbnail stays until rendering starts; resume() passes true
     * to hide it at once.
     */
    public void resume(boolean hideThumbnail) {
        log("resume");
        if (hideThumbnail)
            hideThumbnailView();

        mVideoView.start();
        mPlay.setImageResource(R.drawable.icon_pause_1);
    }

    @Override
    public void resume() {
        resume(true);
    }

    @Override
    public void pause() {
        // Event 6002 is reported on every pause; removing message 0 stops the progress tick until
        // it is sent again.
        MobclickAgentUtil.onEvent("6002");
        log("pause");
        mPlay.setImageResource(R.drawable.icon_play_1);
        mVideoView.pause();
        mHandler.removeMessages(0);
    }

    @Override
    public void stop() {
        // Stops only a playing player, but always clears keep-screen-on when the context is an
        // Activity.
        if (mVideoView.isPlaying()) {
            log("stop");
            mPlay.setImageResource(R.drawable.icon_pause_1);
            mVideoView.stopPlayback();
        }
        if (getContext() instanceof Activity)
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void reset() {
        mVideoView.reset();
    }

    /**
     * Hides the overlay and releases the previous player before setting the new path, then keeps
     * the screen on while the context is an Activity.
     */
    public void start() {
        if (TextUtils.isEmpty(mUrl))
            return;
        log("start url :" + mUrl);
        hideOverlap();
        release();

        mPlay.setImageResource(R.drawable.icon_pause_1);
        mVideoView.setVideoPath(mUrl);
        mVideoView.start();

        if (getContext() instanceof Activity)
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 显示视频加载数据动画
     */
    public void showLoadingView() {
        mLoadingProgress.setVisibility(VISIBLE);
    }

    /**
     * 隐藏视频加载动画
     */
    public void hideLoadingView() {
        mLoadingProgress.setVisibility(INVISIBLE);
    }

    /**
     * 显示视频标题
     */
    public void showVideoTitle() {
        mTitle.setVisibility(VISIBLE);
    }

    /**
     * 隐藏视频标题
     */
    public void hideVideoTitle() {
        mTitle.setVisibility(GONE);
    }

    /**
     * Cancels any pending auto-hide so it cannot fire later, then reports false to the visibility
     * listener.
     */
    public void hideOverlap() {
        mOverlapShowing = false;
        hideVideoTitle();
        hideControlBar();
        hidePlayButton();
        mHandler.removeMessages(2);
        if (mOnOverlapVisibilityChangeListener != null) {
            mOnOverlapVisibilityChangeListener.onChange(mOverlapShowing);
        }
    }

    /**
     * 隐藏播放图标
     */
    private void hidePlayButton() {
        mPlay.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        log("onAttachedToWindow");
        // A move caused by full screen resumes playback; any other attach is only forwarded to
        // mListener.
        if (mOrientationChenge) resume();
        if (mListener != null && !mOrientationChenge) mListener.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        log("onDetachedFromWindow");
        // Any detach not caused by full screen pauses playback and is forwarded to mListener.
        if (!mOrientationChenge) pause();
        if (mListener != null && !mOrientationChenge) mListener.onDetachedFromWindow();
    }

    public void showOverlap() {
        mOverlapShowing = true;
        showVideoTitle();
        showControlBar();
        showPlayButton();
        // Starts a progress tick so the shown times are current, and replaces any pending hide
        // with a fresh 3 second one, so each tap extends the overlay.
        mHandler.sendEmptyMessage(0);
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, 3000);
        if (mOnOverlapVisibilityChangeListener != null) {
            mOnOverlapVisibilityChangeListener.onChange(mOverlapShowing);
        }
    }

    /**
     * 显示播放图标
     */
    private void showPlayButton() {
        mPlay.setVisibility(VISIBLE);
    }

    private void showControlBar() {
        mControlBar.setVisibility(VISIBLE);
    }

    /**
     * 隐藏播放控制条
     */
    public void hideControlBar() {
        mControlBar.setVisibility(GONE);
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void show() {

    }

    /**
     * 释放播放资源
     */
    public void release() {
        mVideoView.release(true);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setTitle(String title) {
        this.mTitle.setText(title);
    }

    private void log(String msg) {
        if (LOG_ENABLE)
            Log.i(TAG, msg);
    }

    /**
     * Message 0 reposts itself every 20 ms, about 50 refreshes a second, until pause removes it;
     * message 2 hides the overlay.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                setProgress();
                mHandler.sendEmptyMessageDelayed(0, 20);
                break;
            case 2:
                //控制条显示3秒后自动关闭
                hideOverlap();
                break;
        }
        return false;
    }

    public void setFullScreen(boolean isFullScreen) {
        // Does nothing if already in the asked state, so showPortrait runs here only after
        // showLandscape.
        if (isFullScreen) {
            if (this.isFullScreen)
                return;
            showLandscape();
        } else {
            if (!this.isFullScreen)
                return;
            showPortrait();
        }
    }

    /**
     * 视频播放完成监听
     */
    public void setCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        // A non-null listener replaces the completion handling set in setListener, so the overlay,
        // thumbnail and spinner changes at the end of playback no longer run; null keeps the
        // built-in one.
        if (listener != null)
            mVideoView.setOnCompletionListener(listener);
    }

    public void setOnAttachStateChangeListener(AttachStateChangeListener listener) {
        mListener = listener;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener progressChangeListener) {
        mProgressChangeListener = progressChangeListener;
    }

    public void setOnOverlapVisibilityChangeListener(OnOverlapVisibilityChangeListener l) {
        mOnOverlapVisibilityChangeListener = l;
    }

    /**
     * Called only for attach and detach not caused by switching full screen.
     */
    public interface AttachStateChangeListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

    /**
     * Receives the new overlay state each time showOverlap or hideOverlap runs, including the
     * timed hide.
     */
    public interface OnOverlapVisibilityChangeListener {
        void onChange(boolean overlapShowing);
    }

    public interface OnProgressChangeListener {
        /**
         * @param progress 播放进度
         * @param total    总进度
         */
        void onChange(int progress, int total);
    }
}
