/*
 * Plays one URI through a platform-backed player onto the Surface of a TextureRenderView, and
 * forwards prepared, completion, error and info events to the listeners set from outside. Two
 * state fields work together: the current state records where the player really is, and the target
 * state records what callers asked for, so a start() or seekTo() made while preparing is carried
 * out when preparation ends. The player can be opened before the surface exists; the texture
 * listener attaches the surface when it arrives, or opens the video if a URI is set but no player
 * exists yet.
 */
package tv.danmaku.ijk.media.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放视频的控件：在 TextureRenderView 上播放一个地址，状态和回调交给外面的控制层
 */
public class IjkVideoView extends FrameLayout {
    /**
     * Player states kept in mCurrentState and mTargetState; only PREPARED, PLAYING, PAUSED and
     * PLAYBACK_COMPLETED count as playable in isInPlaybackState().
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * When null, openVideo() returns without doing anything, so a surface arriving before a URI is
     * set opens nothing.
     */
    private Uri mUri;
    private int mCurrentState = STATE_IDLE;
    /**
     * The state callers asked for; it survives release(false), which lets onPrepared() start
     * playback that was requested before the player was ready.
     */
    private int mTargetState = STATE_IDLE;
    private IMediaPlayer mMediaPlayer;
    private TextureRenderView mRenderView;
    /**
     * Wraps the render view's SurfaceTexture while it exists and is set back to null when the
     * texture is destroyed; openVideo() attaches it only when it is non-null.
     */
    private Surface mSurface;
    private IMediaController mMediaController;
    private int mCurrentBufferPercentage;
    /**
     * A seek position in milliseconds, held until the player can seek; 0 means no seek is pending.
     */
    private int mSeekWhenPrepared;

    /**
     * Outside listeners, called after this view has updated its own state for the same event.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Swaps in a render view: the old one is removed from this layout first, so only one texture
     * view is ever a child.
     */
    public void setRenderView(TextureRenderView renderView) {
        if (mRenderView != null) {
            removeView(mRenderView);
        }
        mRenderView = renderView;
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The texture is ready: wrap it in a Surface and hand it to an existing player, or
                // open the video now if no player exists yet.
                mSurface = new Surface(surface);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                } else {
                    openVideo();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Detach the player from the dying surface before dropping the reference, so the
                // player does not keep drawing into a released Surface.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                mSurface = null;
                // Returning true lets TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // Centred with wrap-content size, so the aspect-fitted size measured by TextureRenderView
        // sits in the middle of this frame.
        addView(mRenderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMediaController(IMediaController controller) {
        mMediaController = controller;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    /**
     * Sets a new source: the pending seek is cleared, a render view is created on first use, and
     * the player is opened at once whether or not the surface is ready.
     */
    public void setVideoURI(Uri uri) {
        mUri = uri;
        mSeekWhenPrepared = 0;
        if (mRenderView == null) {
            setRenderView(new TextureRenderView(getContext()));
        }
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Builds and prepares a fresh player for mUri: release(false) drops any earlier player but
     * keeps the target state, then the listeners, data source and any ready surface are set before
     * prepareAsync() moves the state to PREPARING.
     */
    private void openVideo() {
        if (mUri == null) {
            return;
        }
        release(false);
        try {
            mMediaPlayer = new AndroidMediaPlayer();
            mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    // The state must become PREPARED before the seek and start below, because both
                    // check isInPlaybackState() and would otherwise only record intent again.
                    mCurrentState = STATE_PREPARED;
                    if (mRenderView != null) {
                        mRenderView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                    }
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mp);
                    }
                    if (mMediaController != null) {
                        mMediaController.setEnabled(true);
                    }
                    // For example, seekTo(5000) called while preparing stored 5000; here it seeks
                    // and clears the pending value, then start() runs if start() had been called
                    // before.
                    if (mSeekWhenPrepared != 0) {
                        seekTo(mSeekWhenPrepared);
                    }
                    if (mTargetState == STATE_PLAYING) {
                        start();
                    }
                }
            });
            mMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                    if (mRenderView != null) {
                        mRenderView.setVideoSize(width, height);
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    // Both states become COMPLETED so that no earlier start intent is replayed;
                    // the player still counts as playable, so seeking and start() keep working.
                    mCurrentState = STATE_PLAYBACK_COMPLETED;
                    mTargetState = STATE_PLAYBACK_COMPLETED;
                    if (mMediaController != null) {
                        mMediaController.hide();
                    }
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mp);
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    // Both states become ERROR, which makes isInPlaybackState() false, so later
                    // start(), pause() and seekTo() only record intent or a pending seek.
                    mCurrentState = STATE_ERROR;
                    mTargetState = STATE_ERROR;
                    if (mMediaController != null) {
                        mMediaController.hide();
                    }
                    // Reports the error as not handled (false) when no outside error listener is
                    // set.
                    return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
                }
            });
            mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
                }
            });
            mMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                    mCurrentBufferPercentage = percent;
                }
            });
            // A new player starts with no buffered data, so the percentage is reset before the
            // source is set.
            mCurrentBufferPercentage = 0;
            mMediaPlayer.setDataSource(getContext(), mUri);
            // If the surface is not ready yet, the player prepares without one and the texture
            // listener attaches it later.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception e) {
            // Any failure while setting up the player, such as a bad data source, leaves both
            // states at ERROR and is reported through the outside error listener.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, 1, 0);
            }
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    /** 停止播放并释放播放器，之后要重新设置地址 */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // Stop first so that playback ends before reset() and release() free the player.
            mMediaPlayer.stop();
        }
        release(true);
        mUri = null;
    }

    /** 释放播放器；clearTargetState 为 true 时连“要播放”的意图一起清掉 */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            // reset() and then release() free the player's resources; the field is nulled so that
            // every check that needs a player sees that none exists.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            // With false the target state is kept, which lets openVideo() reopen a source and
            // still start it once prepared.
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /** 回到空闲状态，可以重新设置地址 */
    public void reset() {
        release(true);
        mUri = null;
        // The pending seek is cleared too, unlike in stopPlayback(), so a later source starts from
        // the beginning.
        mSeekWhenPrepared = 0;
    }

    /**
     * Starts at once when the player is playable; otherwise it only records the intent, which
     * onPrepared() acts on.
     */
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // Set in both cases, so a start() made during preparation is not lost.
        mTargetState = STATE_PLAYING;
    }

    /**
     * Pauses only a player that is really playing; the target becomes PAUSED in any case, so a
     * start() requested earlier during preparation is cancelled.
     */
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * Returns -1 when there is no playable player, so callers can tell that the duration is
     * unknown from a real length.
     */
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    /**
     * Returns 0 rather than -1 before playback can report a position.
     */
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * When the player cannot seek yet, the position is stored and applied in onPrepared(); a
     * successful seek clears any older pending value.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * Returns the last percentage reported by the player's buffering callback, or 0 when no player
     * exists.
     */
    public int getBufferPercentage() {
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    /**
     * True only for a non-null player in PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED state;
     * this single check guards every call that reaches the player.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }
}
