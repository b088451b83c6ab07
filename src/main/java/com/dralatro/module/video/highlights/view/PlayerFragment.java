/*
 * Plays one video, taken from the arguments under VIDEO_URL, in an IjkVideoView, with a control
 * bar that shows position, duration and buffering. A Handler bound to this fragment drives the bar
 * through three messages. SHOW_PROGRESS refreshes the seek bar every 20 ms while the bar is
 * visible, and HIDE_OVERLAY hides the bar five seconds after it was last shown. ON_LOADED, posted
 * once the player is prepared, reveals the bar and removes the loading panel. Finger lifts passed
 * to onTouchEvent toggle the bar, the play button toggles playback, and the full-screen button
 * swaps container size and screen orientation.
 */
package com.dralatro.module.video.highlights.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.ss.dralatro.R;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.utils.DensityUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;

/**
 * Description: 自定义播放器
 */
public class PlayerFragment extends BaseFragment implements Handler.Callback, SeekBar.OnSeekBarChangeListener, View.OnClickListener, IMediaPlayer.OnPreparedListener
{
    /**
     * 控制条显示
     */
    private static final int SHOW_PROGRESS = 0;
    /**
     * 控制条消失
     */
    private static final int HIDE_OVERLAY = 2;
    /**
     * 加载框 隐藏和控制条状态
     */
    private static final int ON_LOADED = 1;

    /**
     * 视频地址
     */
    public static final String VIDEO_URL = "URL";
    /**
     * Its max is set to the duration in ms and its progress to the position in ms, so a dragged
     * value can go straight to seekTo.
     */
    private SeekBar mProgress;
    private TextView mCurrent_time;
    private TextView mDuration;
    private LinearLayout mRl_loading;
    private FrameLayout mVideo_container;
    private ImageView mFull_screen;
    /**
     * Buffering percentage text, rewritten by onBufferChanged.
     */
    private TextView mTv_buffer;
    private ImageView mPlay;
    /**
     * 是否全屏标记 默认不是
     */
    private boolean isFull;
    /**
     * 控制条播放器
     */
    public View mControl_bar;
    /**
     * Built with no Looper argument in onCreateView, so it uses the main thread's looper and
     * handleMessage may touch views.
     */
    private Handler mHandler;
    private IjkVideoView mVideoPlayer;

    public PlayerFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.video_player, container, false);
        bindViews(view);
        initVideoPlayer();
        return view;
    }

    /**
     * 视图绑定
     */
    private void bindViews(View view)
    {
        mVideo_container = (FrameLayout) view.findViewById(R.id.video_container);
        mVideoPlayer = (IjkVideoView) view.findViewById(R.id.video_player);
        mPlay = (ImageView) view.findViewById(R.id.play);
        mCurrent_time = (TextView) view.findViewById(R.id.current_time);
        mProgress = (SeekBar) view.findViewById(R.id.progress);
        mProgress.setOnSeekBarChangeListener(this);
        mDuration = (TextView) view.findViewById(R.id.duration);
        mFull_screen = (ImageView) view.findViewById(R.id.full_screen);
        mRl_loading = (LinearLayout) view.findViewById(R.id.rl_loading);
        mTv_buffer = (TextView) view.findViewById(R.id.tv_buffer);
        mControl_bar = view.findViewById(R.id.control_bar);
        mFull_screen.setOnClickListener(this);
        mPlay.setOnClickListener(this);
    }

    /**
     * 初始化播放器相关数据
     */
    private void initVideoPlayer()
    {
        // Created before the URL check, so the handler exists for onPause's hideOverlay even when
        // this method returns early.
        mHandler = new Handler(this);
        Bundle data = getArguments();
        // Arguments must have been set with a Bundle holding VIDEO_URL before the view is created.
        String url = data.getString(VIDEO_URL);

        if (TextUtils.isEmpty(url))
        {
            Toast.makeText(getActivity(), "视频地址为空 ! ", Toast.LENGTH_LONG).show();
            return;
        }
        // onPrepared only posts ON_LOADED; the loading panel shown below stays up until that
        // message is handled.
        mVideoPlayer.setOnPreparedListener(this);
        mVideoPlayer.setVideoPath(url);
        mVideoPlayer.start();
        showLoading();
        // The bar starts hidden and appears when ON_LOADED is handled.
        hideOverlay();
    }


    @Override
    public void onResume()
    {
        // Playback restarts every time the fragment resumes, including the first resume right
        // after initVideoPlayer already called start.
        mVideoPlayer.start();
        super.onResume();
    }

    @Override
    public void onPause()
    {
        // Hiding first also removes pending SHOW_PROGRESS messages, which ends the 20 ms refresh
        // loop while paused.
        hideOverlay();
        mVideoPlayer.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView()
    {
        mVideoPlayer.stopPlayback();
        super.onDestroyView();
    }

    /**
     * touch 控制
     *
     * @return 始终返回 false
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        // Only the finger-up action toggles, so one tap counts once rather than also on down and
        // move.
        if (action == MotionEvent.ACTION_UP)
        {
            // The bar's visibility is the only toggle state; no separate flag is kept.
            if (mControl_bar.getVisibility() != View.VISIBLE)
            {
                showOverlay();
            }
            else
            {
                hideOverlay();
            }
        }
        // Returning false leaves the event unconsumed for whoever forwarded it.
        return false;
    }


    private void showOverlay()
    {
        mControl_bar.setVisibility(View.VISIBLE);
        // Starts the refresh loop at once; handleMessage reposts SHOW_PROGRESS every 20 ms until
        // hideOverlay removes it.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        // Removing a pending HIDE_OVERLAY before scheduling a new one restarts the countdown, so
        // the bar stays 5000 ms after the latest show, not the first.
        mHandler.removeMessages(HIDE_OVERLAY);
        mHandler.sendEmptyMessageDelayed(HIDE_OVERLAY, 5000);
    }


    private void hideOverlay()
    {
        mControl_bar.setVisibility(View.GONE);
        // Removing SHOW_PROGRESS breaks the self-reposting loop; a pending HIDE_OVERLAY is left,
        // and when it fires it just hides an already hidden bar.
        mHandler.removeMessages(SHOW_PROGRESS);
    }


    private int setOverlayProgress()
    {
        // Returns position 0 without touching any view.
        if (mVideoPlayer == null)
        {
            return 0;
        }
        int position = mVideoPlayer.getCurrentPosition();
        int duration = mVideoPlayer.getDuration();
        // Max is set before progress because a SeekBar clamps progress to its current max. Each
        // setProgress that changes the value also calls onProgressChanged with fromUser false,
        // which refreshes the buffer display.
        mProgress.setMax(duration);
        mProgress.setProgress(position);
        // Negative values leave the previous label text in place.
        if (position >= 0)
        {
            mCurrent_time.setText(millisToString(position, false));
        }
        if (duration >= 0)
        {
            mDuration.setText(millisToString(duration, false));
        }
        return position;
    }


    private void showLoading()
    {
        mRl_loading.setVisibility(View.VISIBLE);
    }


    private void hideLoading()
    {
        mRl_loading.setVisibility(View.GONE);
    }

    public void onBufferChanged(float percent)
    {
        // 100 or more hides the loading panel and anything lower shows it, so a buffering drop
        // during playback brings the panel back.
        if (percent >= 100)
        {
            hideLoading();
        }
        else
        {
            showLoading();
        }
        // The cast truncates, so 42.7 is shown as 42%.
        mTv_buffer.setText("正在缓冲中..." + (int) percent + "%");

    }

    public void onLoadComplet()
    {
        // Posts instead of calling directly, so the overlay and loading changes run in
        // handleMessage on the handler's thread.
        mHandler.sendEmptyMessage(ON_LOADED);
    }

    public void onError()
    {
        Toast.makeText(getActivity(), "Player Error Occur！", Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case SHOW_PROGRESS:
                setOverlayProgress();
                // Reposting from inside the handler makes a loop of about 50 refreshes a second
                // that runs until hideOverlay removes SHOW_PROGRESS.
                mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 20);
                break;

            case HIDE_OVERLAY:
                hideOverlay();
                break;

            // Sent by onPrepared and onLoadComplet: showOverlay starts the refresh loop and the
            // five-second hide timer, then the loading panel goes away.
            case ON_LOADED:
                showOverlay();
                hideLoading();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }

    /**
     * 时间转换
     *
     * @param millis    时长
     * @param textView  是否以时分秒文字显示
     */
    private String millisToString(long millis, boolean textView) {
        // Works on the absolute value and restores a leading minus at the end. Example: 3,723,456
        // ms gives ms 456, then 3723 s gives sec 3, 62 min gives min 2, and hours 1.
        boolean negative = millis < 0;
        millis = java.lang.Math.abs(millis);
        int ms = (int) millis % 1000;

        millis /= 1000;
        int sec = (int) (millis % 60);
        millis /= 60;
        int min = (int) (millis % 60);
        millis /= 60;
        int hours = (int) millis;

        String time;
        // Locale.US keeps ASCII digits whatever the device locale; pattern 00 pads to two digits
        // and 000 to three.
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("00");
        DecimalFormat msFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        msFormat.applyPattern("000");
        // Text form keeps only the largest units: 1h02min for the example above, 2min for 125,000
        // ms, 45s for 45,000 ms.
        if (textView) {
            if (hours > 0) {
                time = (negative ? "-" : "") + hours + "h" + format.format(min) + "min";
            } else if (min > 0) {
                time = (negative ? "-" : "") + min + "min";
            } else {
                time = (negative ? "-" : "") + sec + "s";
            }
        } else {
            // Clock form with milliseconds: 3,723,456 gives 1:02:03:456 and 125,000 gives
            // 2:05:000; minutes are zero-padded only when hours are shown.
            if (hours > 0) {
                time = (negative ? "-" : "") + hours + ":" + format.format(min) + ":" + format.format(sec) + ":" + msFormat.format(ms);
            } else {
                time = (negative ? "-" : "") + min + ":" + format.format(sec) + ":" + msFormat.format(ms);
            }
        }
        return time;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // fromUser separates drags from the setProgress calls made by setOverlayProgress.
        if (fromUser)
        {
            // Progress is in ms because max is the duration, so it is passed to seekTo unchanged
            // and the labels are refreshed at once.
            mVideoPlayer.seekTo(progress);
            setOverlayProgress();
        }
        else
        {
            // Programmatic changes come from the 20 ms refresh, so the buffer indicator updates
            // whenever that refresh moves the bar.
            onBufferChanged(mVideoPlayer.getBufferPercentage());
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.full_screen:
                fullScreen();
                break;
            case R.id.play:
                // The icon shows what the next tap will do: play while paused, pause while
                // playing.
                if (mVideoPlayer.isPlaying()){
                    mVideoPlayer.pause();
                    mPlay.setBackgroundResource(R.drawable.icon_play);
                }else {
                    mVideoPlayer.start();
                    mPlay.setBackgroundResource(R.drawable.icon_pause);
                }

                break;
        }

    }

    /**
     * Description :全屏和标准屏幕切换
     */
    private void fullScreen()
    {
        // isFull flips on each call, so the two layouts alternate.
        if (!isFull)
        {
            isFull = true;
            // Full screen: the container fills its parent and the activity is locked to landscape.
            mVideo_container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
           getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            isFull = false;
            // Normal size: height is 480/860 of DensityUtil.DIM_SCREEN_WIDTH, truncated; a width
            // of 1080 gives 480 × 1080 / 860 ≈ 602.8, so 602.
            mVideo_container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (480f * DensityUtil.DIM_SCREEN_WIDTH / 860f)));
           getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp)
    {

        // Only posts ON_LOADED; the overlay and loading changes happen in handleMessage.
        mHandler.sendEmptyMessage(ON_LOADED);
    }


}
