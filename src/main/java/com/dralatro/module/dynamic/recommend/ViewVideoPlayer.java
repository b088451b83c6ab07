/*
 * Manages one inflated player layout (a TextureVideo with a play indicator, a loading spinner and
 * a notice text) that is moved between containers. addVideo detaches the layout from any current
 * parent, adds it to the given container and opens playback. Window attach and detach drive the
 * rest. Attaching shows the loading state and notifies the listener; detaching empties the parent,
 * restores the view hidden by addVideo and notifies the listener. setVideoStates maps the state
 * names to the visibility of the indicator, spinner and notice, and the player's callbacks feed
 * it.
 */
package com.dralatro.module.dynamic.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.view.TextureVideo;

/**
 * Video Player Manager
 * 
 */
public class ViewVideoPlayer {

	FrameLayout videoItem;
	TextureVideo videoPlayer;
	ImageView videoIndicator;
	ProgressBar videoLoading;
	Context context;
	TextView notice;
	View dismissVideoFlag;
	/**
	 * May be null; every call through it is checked first.
	 */
	OnVideoAttachStateChangeListener onVideoAttachStateChangeListener;

	public ViewVideoPlayer(Context context) {
		this.context = context;
		createVideoItem();
	}

	private void createVideoItem() {
		// Inflated without a parent, so the root has no parent until addVideo adds it somewhere.
		videoItem = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_video_player_for_list, null);
		videoPlayer = (TextureVideo) videoItem.findViewById(R.id.video_player);
		videoIndicator = (ImageView) videoItem.findViewById(R.id.video_indicator);
		videoLoading = (ProgressBar) videoItem.findViewById(R.id.video_loading);
		notice = (TextView) videoItem.findViewById(R.id.notice);
		setBackGround();

		videoItem.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewDetachedFromWindow(View v) {
				removeVideoInLayout();
				// The view hidden by addVideo is shown again and forgotten, so it is restored only
				// once per addVideo.
				if (dismissVideoFlag != null) {
					dismissVideoFlag.setVisibility(View.VISIBLE);
					dismissVideoFlag = null;
				}
				if (onVideoAttachStateChangeListener != null) {
					onVideoAttachStateChangeListener.onDettached();
				}
			}

			@Override
			public void onViewAttachedToWindow(View v) {
				setVideoStates("loading");
				if (onVideoAttachStateChangeListener != null) {
					onVideoAttachStateChangeListener.onAttached();
				}
			}
		});

		videoPlayer.setOnVideoListener(new TextureVideo.OnVideoListener() {

			@Override
			public void onPrepare(MediaPlayer mp) {
				setVideoStates("start");
			}

			@Override
			public void onError(MediaPlayer mp) {
				setVideoStates("error");
			}

			@Override
			public void onComplete(MediaPlayer mp) {

			}

			// A value of 100 switches to "start" only while the spinner is visible; any other
			// value shows "loading". For example, 40 gives "loading", 100 while loading gives
			// "start", and 100 with the spinner hidden changes nothing.
			@Override
			public void onUpdate(MediaPlayer mp, int what) {
				if (what == 100) {
					if (videoLoading.getVisibility() == View.VISIBLE) {
						setVideoStates("start");
					}
				} else {
					setVideoStates("loading");
				}
				Log.e("buffer", "" + what);
			}
		});
	}

	/**
	 * 根据加载状况显示标志
	 * 
	 * @param states
	 */
	public void setVideoStates(String states) {
		// A null state throws NullPointerException. Unknown names take the default, which hides
		// the indicator and spinner and clears the notice. "stop" leaves the notice text as it is,
		// and "error" keeps the error text with the indicator hidden.
		switch (states) {
		case "loading":
			videoIndicator.setVisibility(View.INVISIBLE);
			videoLoading.setVisibility(View.VISIBLE);
			notice.setText("");
			break;
		case "start":
			videoIndicator.setVisibility(View.INVISIBLE);
			videoLoading.setVisibility(View.INVISIBLE);
			notice.setText("");
			break;
		case "pause":
			videoIndicator.setVisibility(View.VISIBLE);
			videoIndicator.setImageResource(R.drawable.btn_video_paly);
			videoLoading.setVisibility(View.INVISIBLE);
			notice.setText("");
			break;
		case "stop":
			videoIndicator.setVisibility(View.VISIBLE);
			videoIndicator.setImageResource(R.drawable.btn_video_paly);
			videoLoading.setVisibility(View.INVISIBLE);
			break;
		case "error":
			notice.setText("加载失败！");
			videoIndicator.setVisibility(View.INVISIBLE);
			videoLoading.setVisibility(View.INVISIBLE);
			break;
		default:
			videoIndicator.setVisibility(View.INVISIBLE);
			videoLoading.setVisibility(View.INVISIBLE);
			notice.setText("");
			break;
		}
	}

	public FrameLayout getRoot() {
		return videoItem;
	}

	public void mute() {
		videoPlayer.mute();

	}

	/**
	 * removeVideo runs first because adding a view that already has a parent throws
	 * IllegalStateException. The given flag view is hidden here and shown again when the player
	 * detaches from the window.
	 */
	public void addVideo(ViewGroup layout, String url, View dismissVideoFlag) {
		removeVideo();
		this.dismissVideoFlag = dismissVideoFlag;
		if (dismissVideoFlag != null) {
			dismissVideoFlag.setVisibility(View.GONE);
		}
		videoPlayer.clearRatioSize();
		layout.addView(videoItem);
		videoPlayer.openPath(url);
	}

	public void addVideo(ViewGroup layout) {
		removeVideo();
		videoPlayer.clearRatioSize();
		layout.addView(videoItem);
		videoPlayer.openPath();
	}

	/**
	 * Removes every child of the current parent, not only the player. removeVideoInLayout does the
	 * same without requesting a new layout pass, which is why the detach callback uses it.
	 */
	public void removeVideo() {
		if (videoItem.getParent() != null) {
			ViewGroup parent = (ViewGroup) videoItem.getParent();
			parent.removeAllViews();
		}
	}

	public void removeVideoInLayout() {
		if (videoItem.getParent() != null) {
			ViewGroup parent = (ViewGroup) videoItem.getParent();
			parent.removeAllViewsInLayout();
		}
	}

	private void setBackGround() {
		videoItem.setBackgroundColor(context.getResources().getColor(R.color.transparent));
	}

	public boolean hasParent() {
		return videoItem.getParent() != null;
	}

	/**
	 * Casts the parent to FrameLayout, and returns null while the player is detached.
	 */
	public FrameLayout getParent() {
		if (hasParent()) {
			return (FrameLayout) videoItem.getParent();
		}
		return null;
	}

	/**
	 * Drawing cache stays enabled after this call, and the drawable wraps the cached bitmap
	 * directly.
	 */
	public Drawable getDrwable() {
		videoPlayer.setDrawingCacheEnabled(true);
		Bitmap cacheBitmap = videoPlayer.getDrawingCache();
		// the returned drawable draws this bitmap, so it must not be recycled here
		BitmapDrawable mDrawable = new BitmapDrawable(cacheBitmap);
		return mDrawable;
	}

	public void fixVideoSize(boolean fix) {
		videoPlayer.fitVideoSize(fix);
	}

	public int getVideoWidth() {
		return videoPlayer.getVideoWidth();
	}

	public int getVideoHeight() {
		return videoPlayer.getVideoHeight();
	}

	public void setOnVideoAttachStateChangeListener(OnVideoAttachStateChangeListener onVideoAttachStateChangeListener) {
		this.onVideoAttachStateChangeListener = onVideoAttachStateChangeListener;
	}

	public interface OnVideoAttachStateChangeListener {
		/**
		 * 当视频视图被加到父视图中后执行
		 */
		void onAttached();

		/**
		 * 视频负视图被移除后执行
		 */
		void onDettached();
	}
}
