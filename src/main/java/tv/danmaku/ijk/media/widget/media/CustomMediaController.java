/*
 * Binds an IControllerView's video view, buttons, seek bar and touch surfaces to one controller
 * object in the constructor, then reacts to their events and to player callbacks. Playback goes
 * start, then onPrepared, then resume, and an error shows the error view and stops. A Handler on
 * the constructing thread carries three message codes: 0 refreshes the seek bar and time labels
 * every 20 ms while the bar is shown, 1 shows the bar and clears the loading view once prepared,
 * and 2 hides the bar after a delay. Touches go to a GestureDetector whose scroll handling picks
 * seek, volume or brightness.
 */
package tv.danmaku.ijk.media.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.playerLib.R;

/**
 * 自定义播放控制器
 */

public class CustomMediaController implements IMediaController, Handler.Callback, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener {
    /**
     * Fed by onTouch from both the touch controller view and the video view, so gestures work on
     * either surface.
     */
    private GestureDetector mDetector;
    public boolean enabled;
    /**
     * Built with this as its Callback, so every message lands in handleMessage and runs on the
     * thread that built the controller.
     */
    public Handler mHandler;
    public final IControllerView mControllerView;
    /**
     * Target position in milliseconds computed by onProgressSlide, clamped to the range 0 to the
     * duration.
     */
    private long newPosition;
    /**
     * Last non-empty URL given to start; the play button replays it, and while it is still null
     * start only shows the empty-address toast.
     */
    private String mUrl;
    private boolean fromUser;
    private int progress;
    public final Context mContext;

    /**
     * init runs here, so every getter of controllerView must already return its view. The context
     * is cast to Activity throughout, so it must be one.
     */
    public CustomMediaController(Context context, IControllerView controllerView) {
        mContext = context;
        mControllerView = controllerView;
        init();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }



    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's max is set to the duration in setProgress, so its progress is already in
        // milliseconds and can go straight to seekTo.
        mControllerView.getVideoView().seekTo(seekBar.getProgress());
        // Restarts the refresh loop and the three-second auto-hide after the user lets go.
        show();
    }


    private void init() {
        // Handler(Callback) takes the current thread's Looper, so the controller must be built on
        // a thread that has one, such as the main thread.
        mHandler = new Handler(this);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mDetector = new GestureDetector(mContext, new VideoPlayerGestureDetector());
        mControllerView.getSeekBar().setOnSeekBarChangeListener(this);
        mControllerView.getTouchControllerView().setOnTouchListener(this);
        mControllerView.getVideoView().setOnTouchListener(this);
        mControllerView.getVideoView().setOnInfoListener(this);
        mControllerView.getVideoView().setOnPreparedListener(this);
        mControllerView.getVideoView().setOnCompletionListener(this);
        mControllerView.getPlayButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replays the last URL; on empty input start stops playback and only shows a
                // toast.
                start(mUrl);
            }
        });
        mControllerView.getPlayStateButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between pause and resume, each of which also swaps the state button's
                // image.
                if (mControllerView.getVideoView().isPlaying()) {
                    pause();
                } else {
                    resume();
                }

            }
        });

        mControllerView.getVideoView().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // The loading view is hidden here as well, since onPrepared will not arrive to
                // clear it.
                mControllerView.getErrorView().setVisibility(View.VISIBLE);
                hideLoading();
                stop();
                return false;
            }
        });
        mControllerView.getFullScreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the requested orientation is checked, so any value other than landscape,
                // including unspecified, switches to landscape.
                if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

        });
        mControllerView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In landscape, back returns to portrait first, and only a press in another
                // orientation finishes the activity.
                if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ((Activity) mContext).finish();
                }

            }

        });
    }

    @Override
    public void resume() {
        mControllerView.getVideoView().start();
        mControllerView.getPlayStateButton().setImageResource(mControllerView.getPauseButtonBackgroundResource());
        mControllerView.getPlayButton().setVisibility(View.GONE);
    }

    @Override
    public void start(String url) {
        // stop runs before the empty check, so an empty URL still halts whatever was playing.
        stop();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mContext, "视频地址为空 ! ", Toast.LENGTH_LONG).show();
            return;
        }
        mUrl = url;
        mControllerView.getVideoView().setVideoURI(Uri.parse(url));
        mControllerView.getVideoView().start();
        mControllerView.getPlayButton().setVisibility(View.GONE);
        mControllerView.getPlayStateButton().setImageResource(mControllerView.getPauseButtonBackgroundResource());
        // The loading view stays visible until message 1 from onPrepared, a buffering-end info or
        // an error clears it.
        showLoading();
        // Removes pending refresh messages so the time labels stop updating until show is called
        // again.
        hide();
    }

    private void showLoading() {
        mControllerView.getLoadingView().setVisibility(View.VISIBLE);
    }

    @Override
    public void stop() {
        mControllerView.getVideoView().stopPlayback();
        mControllerView.getPlayStateButton().setImageResource(mControllerView.getPlayingButtonBackgroundResource());
    }

    @Override
    public void pause() {
        mControllerView.getVideoView().pause();
        mControllerView.getPlayStateButton().setImageResource(mControllerView.getPlayingButtonBackgroundResource());
    }

    @Override
    public void show() {
        // The back button appears only in landscape, where it leads back to portrait.
        if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mControllerView.getBackButton().setVisibility(View.VISIBLE);
        } else {
            mControllerView.getBackButton().setVisibility(View.GONE);
        }
        mControllerView.getControllerBar().setVisibility(View.VISIBLE);
        // Starts the self-repeating refresh loop; hide ends it by removing pending message 0.
        mHandler.sendEmptyMessage(0);
        // Removing the pending hide before reposting it gives each show a full three seconds
        // before the bar disappears.
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, 3000);
    }

    @Override
    public void hide() {
        mControllerView.getBackButton().setVisibility(View.GONE);
        mControllerView.getControllerBar().setVisibility(View.GONE);
        mHandler.removeMessages(0);
    }


    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 0 refreshes progress and reposts itself after 20 ms, 1 follows preparation, and 2 is the
        // delayed auto-hide.
        switch (msg.what) {
            case 0:
                setProgress();
                Message nextTick = mHandler.obtainMessage(0);
                mHandler.sendMessageDelayed(nextTick, 20);
                break;
            case 1:
                show();
                hideLoading();
                break;
            case 2:
                hide();
                break;
        }
        // Returning false lets Handler also run its own handleMessage after this callback.
        return false;
    }

    private void hideLoading() {
        mControllerView.getLoadingView().setVisibility(View.GONE);
    }

    @Override
    public void setProgress() {
        IjkVideoView videoView = mControllerView.getVideoView();
        if (videoView == null) {
            return;
        }
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        // The max is reset on every tick, so the bar follows a duration that becomes known only
        // after preparation.
        mControllerView.getSeekBar().setMax(duration);
        mControllerView.getSeekBar().setProgress(position);
        // Labels are only updated for non-negative values, so a negative position or duration
        // leaves the old text.
        if (position >= 0) {
            mControllerView.getCurrentTimeView().setText(buildTimeMilli(position));
        }
        if (duration >= 0) {
            mControllerView.getDurationTimeView().setText(buildTimeMilli(duration));
        }
    }

    /**
     * Splits milliseconds into whole seconds and then hours, minutes and seconds; both constants
     * are in seconds. For example 3,725,000 ms gives 3725 s, 1 h 2 min 5 s and "01:02:05"; 65,000
     * ms gives "01:05"; 100 hours or more drops hour padding; zero or less gives "--:--".
     */
    private String buildTimeMilli(long duration) {
        long MILLI_TIME_MINUTE = 60;
        long MILLI_TIME_HOUR = 3600;
        long time = duration / 1000;

        long hour = time / MILLI_TIME_HOUR;
        long minute = (time % MILLI_TIME_HOUR) / MILLI_TIME_MINUTE;
        long second = time % MILLI_TIME_MINUTE;

        return (duration <= 0) ? "--:--" : (hour >= 100) ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
                : (hour > 0) ? String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second) : String.format(Locale.US, "%02d:%02d", minute, second);
    }

    @Override
    public boolean isShowing() {
        return mControllerView.getControllerBar().getVisibility() == View.VISIBLE;
    }


    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Buffering start and end toggle the loading view; other info codes are ignored and false
        // is returned.
        switch (i) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                showLoading();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                hideLoading();
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Message 1 is queued, so show and hideLoading run after resume has already started
        // playback.
        mHandler.sendEmptyMessage(1);
        resume();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A gesture the detector consumes ends handling here; otherwise the event falls through to
        // the up check.
        if (mDetector.onTouchEvent(event))
            return true;
        // Masking removes the pointer-index bits so the action compares against plain ACTION_UP.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP) {
            endGesture();
        }
        return false;
    }


    /**
     * Chooses one mode per gesture on the first scroll step and then sends each later step to that
     * mode.
     */
    private class VideoPlayerGestureDetector extends GestureDetector.SimpleOnGestureListener {

        /**
         * 当前是否是Seek操作
         */
        private boolean seek;
        /**
         * 当前是否是调节音量操作
         */
        private boolean volumeControl;
        /**
         * 当前屏幕的宽度px
         */
        private float screenWidthPixels;
        /**
         * Set on every down and cleared after the first scroll step, so the mode cannot change
         * mid-gesture.
         */
        private boolean firstTouch;

        VideoPlayerGestureDetector() {
            super();
            // Width is read once, when the controller is built, and splits the screen into left
            // and right halves.
            screenWidthPixels = ((Activity) mContext).getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            firstTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.i("onScroll", "distanceX :" + distanceX + "\t distanceY : " + distanceY);
            float e1x = e1.getX();
            // Both proportions run from the gesture's start point e1, not from the last step, so
            // each value is the total drag so far. Y is positive when the finger moves up; X is
            // positive when it moves left.
            float scrollYProportion = (e1.getY() - e2.getY()) / mControllerView.getVideoView().getHeight();
            float scrollXProportion = (e1x - e2.getX()) / mControllerView.getVideoView().getWidth();

            if (firstTouch) {
                // Horizontal-dominant first steps seek, and a tie also counts as seek.
                seek = Math.abs(distanceX) >= Math.abs(distanceY);
                // A gesture starting on the right half controls volume; one on the left controls
                // brightness.
                volumeControl = e1x > screenWidthPixels * 0.5f;
                firstTouch = false;
            }

            if (seek) {
                // X is negated so a rightward drag gives a positive fraction and moves forward.
                onProgressSlide(-scrollXProportion);
            } else {
                float percent = scrollYProportion;
                if (volumeControl) {
                    //              右边滑动屏幕,改变音量
                    onVolumeSlide(percent);
                } else {
                    //               左边滑动屏幕,改变亮度
                    onBrightnessSlide(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }
    }


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        mControllerView.getPlayStateButton().setImageResource(mControllerView.getPlayingButtonBackgroundResource());
    }

    private AudioManager mAudioManager;
    /**
     * 最大声音
     */
    private int mMaxVolume = -1;

    /**
     * 从右边滑动屏幕,上下改变音量
     *
     * @param percent 滑动的百分比
     */
    private void onVolumeSlide(float percent) {
        // -1 means not fetched yet; the stream maximum is read once and kept.
        if (mMaxVolume == -1) {
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (mMaxVolume < 0) {
                mMaxVolume = 0;
            }
        }

        hide();
        // The volume comes from the maximum, not from the current level: with max 15, a drag of
        // -0.5 gives -7 + 15 = 8, and any upward drag or zero gives 15 after clamping.
        int index = (int) (percent * mMaxVolume) + mMaxVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }

        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        String text;
        // 更新音量显示
        int i = (int) (index * 1.0 / mMaxVolume * 100);
        String s = i + "%";
        if (i == 0) {
            s = "off";
        }
        text = s;
        mControllerView.getVolumeIcon().setImageResource(i == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);

        mControllerView.getVolumeText().setText(text);
        mControllerView.getVolumeContainer().setVisibility(View.VISIBLE);
        // Message 2 hides the controller bar 1.5 s after the last volume step.
        mHandler.sendEmptyMessageDelayed(2, 1500);

    }

    /**
     * 滑动改变进度条
     *
     * @param percent 滑动的百分比
     */
    private void onProgressSlide(float percent) {
        long position = mControllerView.getVideoView().getCurrentPosition();
        long duration = mControllerView.getVideoView().getDuration();
        // The jump is capped at 100 s or the time remaining, whichever is smaller, in both
        // directions. With position 30,000 and duration 600,000, deltaMax is 100,000, and a
        // fraction of 0.25 gives delta 25,000 and target 55,000.
        long deltaMax = Math.min(100 * 1000, duration - position);
        long delta = (long) (deltaMax * percent);


        newPosition = delta + position;
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            // When clamped at zero, delta becomes the full backward distance so the label shows
            // the real jump.
            delta = -position;
        }
        // Jumps under one second truncate to 0 and leave the overlay unchanged. In the example
        // above this gives "+25s", "00:55/" and "10:00".
        int showDelta = (int) delta / 1000;
        if (showDelta != 0) {
            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            TextView[] views = mControllerView.getFastForwardViews();


            // The array must hold at least three views: the jump, the target time with a slash,
            // and the total duration.
            views[0].setText(text + "s");
            views[1].setText(buildTimeMilli(newPosition) + "/");
            views[2].setText(buildTimeMilli(duration));
            mControllerView.getFastForwardContainer().setVisibility(View.VISIBLE);
        }

    }


    /**
     * -1 means the window brightness has not been read yet. Once read, the base is kept for every
     * later gesture.
     */
    private float brightness = -1;

    /**
     * 从左边滑动屏幕,上下改变亮度
     *
     * @param percent 滑动的百分比
     */
    private void onBrightnessSlide(float percent) {

        if (brightness < 0) {
            brightness = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
            // A value of zero or below, such as the window default, is replaced with 0.5 as the
            // base.
            if (brightness <= 0.0f) {
                brightness = 0.5f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }

        Log.d(this.getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent);

        mControllerView.getBrightnessContainer().setVisibility(View.VISIBLE);
        final WindowManager.LayoutParams lpa = ((Activity) mContext).getWindow().getAttributes();
        // The total drag fraction is added to the fixed base: base 0.5 and a drag up 30 % of the
        // height give 0.8, shown as "80%". Results are clamped to 0.01 to 1.
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        // The label shows the clamped value, and the window applies it only once the changed
        // attributes are set back.
        mControllerView.getBrightnessText().setText(((int) (lpa.screenBrightness * 100)) + "%");
        ((Activity) mContext).getWindow().setAttributes(lpa);

    }

    private void endGesture() {


    }

}
