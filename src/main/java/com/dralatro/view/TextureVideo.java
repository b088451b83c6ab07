/*
 * Plays a video into a TextureView with a MediaPlayer that lives on its own looper thread. When
 * the surface texture becomes available, a Surface and a UI-thread handler are created, and a
 * PlayerVideo thread builds the player, installs HandlerContral as mHandler and, if a path is
 * already set, starts an asynchronous prepare. Public methods such as start, pause, seekTo and
 * openPath post ACTION_* messages to mHandler. Player callbacks post the on* codes to mainHandler,
 * which calls the OnVideoListener and resizes or transforms the view. Destroying the surface
 * texture releases the player and quits the thread's looper.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dralatro.utils.DensityUtil;

import java.io.IOException;

public 
class TextureVideo extends AutoFitTextureView implements TextureView.SurfaceTextureListener {

	/**
	 * mediaPlayer回调
	 */
	public static final int onPrepare = 0x00,
							onComplete = 0x01,
							onError = 0x02,
							onUpdate = 0x03,
							onResize = 0x04,
							onFitVideoSize = 0x05;
	
	/**
	 * mediaPlayer操作
	 */
	public static final int ACTION_PLAY = 0x01,
							ACTION_PAUSE = 0x02,
							ACTION_RESET = 0x03,
							ACTION_RETTACH = 0x04,
							ACTION_OPEN = 0x05,
							ACTION_MUTE = 0x06,
							ACTION_SEEK = 0x07;
	
	/**
	 * Mute requested before the player existed; onPrepared applies it once and clears it.
	 */
	boolean mute;
	
	private Surface surface;
	
	private MediaPlayer mMediaPlayer;
	
	/**
	 * Last size reported by the player; both stay 0 until the first size callback.
	 */
	private int videoWidth,videoHeight;
	
	/**
	 * mainHandler is built in onSurfaceTextureAvailable and so runs on the UI thread; mHandler
	 * runs on the player thread and is null until PlayerVideo has created it.
	 */
	private Handler mainHandler;
	private Handler mHandler;
	
	private PlayerVideo playThread;
	
	private OnVideoListener videoListener;
	
	/**
	 * Source opened when the player thread starts and again on every reopen after completion;
	 * openPath(String) sets it only while the player is not ready.
	 */
	private String path;
	
	public TextureVideo(Context context) {
		super(context);
		init();
	}
	
	public TextureVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextureVideo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		setSurfaceTextureListener(this);
	}
	
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		// Each MediaPlayer setup and reopen draws into this Surface.
		this.surface = new Surface(surface);
		mainHandler = new HandlerMain();
		createVideoInstance();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		if(mainHandler != null){
			// Re-applies sizing for the new view size with the last known video size; the handler
			// skips it while either dimension is 0.
			Message m = mainHandler.obtainMessage(onResize);
			m.arg1 = videoWidth;
			m.arg2 = videoHeight;
			mainHandler.sendMessage(m); 
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		this.surface = null;
		if(mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if(mHandler != null){
			// Quitting the looper lets the PlayerVideo thread leave Looper.loop() and end; a later
			// available texture starts a new thread.
			mHandler.getLooper().quit();
		}
		AudioManager mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.abandonAudioFocus(null);
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		
	}
	
	private void createVideoInstance(){
		// A thread is started only when no player exists; after the texture is destroyed the
		// player is null, so a new one is built.
		if(mMediaPlayer == null){
			playThread = new PlayerVideo();
			playThread.start();
		}
	}      

	public void start(){
		if(mHandler != null){
			mHandler.sendEmptyMessage(ACTION_PLAY);
		}
	}
	
	public void seekTo(int millesecond){
		if(mHandler != null){
			// ACTION_SEEK treats this value as a percentage of the duration, not milliseconds: 25
			// on a 120000 ms video seeks to 30000 ms.
			Message m = mHandler.obtainMessage(ACTION_SEEK);
			m.arg1 = millesecond;
			mHandler.sendMessage(m);
		}
	}
	
	public void mute(){
		// Without a handler and player the flag is kept for onPrepared to apply instead.
		if(mHandler != null && mMediaPlayer != null){
			mHandler.sendEmptyMessage(ACTION_MUTE);
		}else{
			mute = true;
		}
	}
	
	public void reStartVideo(){
		start();
	}
	
	public void openPath(String url){
		// When the player is ready the url travels only in the message and the path field keeps
		// its old value; otherwise the url is stored for the player thread to open when it starts.
		if(mHandler != null && mMediaPlayer != null){
			Message m = mHandler.obtainMessage(ACTION_OPEN);
			Bundle data = new Bundle();
			data.putString("path", url);
			m.setData(data);
			mHandler.sendMessage(m);
		}else{
			this.path = url;
		}
	}
	
	private boolean fitVideoSize;
	
	/**
	 * 自适应视频尺寸 只会适应宽 即视频内容完全填充宽度 
	 * @param b true适应 false恢复默认填充控件
	 */
	public void fitVideoSize(boolean b){
		fitVideoSize = b;
		// Example: screen width 1080 and a 1920x1080 video give 1080*1080/1920 = 607 in integer
		// division, so the height follows the video's aspect.
		if(fitVideoSize && mHandler != null && mMediaPlayer != null && mMediaPlayer.getVideoWidth() != 0){
			int rWidth = (int) DensityUtil.DIM_SCREEN_WIDTH;
			int rHeight = rWidth*videoHeight/videoWidth;
			setAspectRatio(rWidth,rHeight);
		}
	}
	
	public int getVideoWidth(){
		return videoWidth;
	}
	
	public int getVideoHeight(){
		return videoHeight;
	}
	
	/**
	 * Re-sends the stored path; does nothing until both mHandler and the player exist.
	 */
	public void openPath(){
		if(mHandler != null && mMediaPlayer != null){
			Message m = mHandler.obtainMessage(ACTION_OPEN);
			Bundle data = new Bundle();
			data.putString("path", path);
			m.setData(data);
			mHandler.sendMessage(m);
		}
	}
	
	public int getCurrPosition(){
		
		if(mMediaPlayer != null){
			int duration = mMediaPlayer.getCurrentPosition();
			int durr = mMediaPlayer.getDuration();
			// A duration of 0 returns 0 instead of dividing by zero.
			if(durr == 0){
				return 0;
			}
			// Result is a whole percentage: 30000 ms of 120000 ms gives 25.
			return duration * 100 / durr;
		}
		
		return 0;
	}
	
	public int getCurrentMille(){
		if(mMediaPlayer != null){
			return mMediaPlayer.getCurrentPosition();
		}
		
		return 0;
	}
	
	public void removeVideo(){
		if(getParent() != null){
			((ViewGroup)getParent()).removeView(this);
		}
	}
	
	public void removeVideoInLayout(){
		if(getParent() != null){
			((ViewGroup)getParent()).removeViewInLayout(this);
		}
	}
  
	public void addVideo(ViewGroup parent){
		// Detaching first is needed because a view that already has a parent cannot be added to
		// another.
		removeVideo();
		parent.addView(this);
	}
	
	public void setOnVideoListener(OnVideoListener l){ 
		videoListener = l;
	}
	
	/**
	 * This and the other player listeners run on the player thread, because the MediaPlayer is
	 * created there after Looper.prepare(); they hand UI work to mainHandler.
	 */
	private MediaPlayer.OnPreparedListener prepareListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			mp.start(); 
			// The pending mute is consumed here, so only the next prepared source starts silent.
			if(mute){
				mute = false;
				mp.setVolume(0, 0);
			}
			mMediaPlayer.setLooping(true);
			mainHandler.sendEmptyMessage(onPrepare);
		}
	};
	
	private MediaPlayer.OnCompletionListener completeListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer arg0) {
			Log.e("&&&&", "complete"); 
			mainHandler.sendEmptyMessage(onComplete);
			// Prepares the stored path again on this thread, so playback of that source starts
			// over.
			reOpenMediaPlayer();
		}
	};
	
	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp,int what,int extra){
			mainHandler.sendEmptyMessage(onError);
			// Returning true marks the error as handled, so MediaPlayer does not also call
			// onCompletion.
			return true;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener updateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			Log.e("updateListener", "hha:" + percent);
			Message m = mainHandler.obtainMessage(onUpdate);
			m.arg1 = percent; 
			mainHandler.sendMessage(m);
		}
	};
	
	private MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener(){
		public void onVideoSizeChanged(MediaPlayer mp,int width,int height){
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			// Fit mode sends the view width and the height that keeps the video's aspect: a 1080
			// px wide view and a 1280x720 video give 1080*720/1280 = 607.
			if(fitVideoSize){
				Message message = mainHandler.obtainMessage(onFitVideoSize);
				message.arg1 = getWidth();
				message.arg2 = getWidth()*videoHeight / videoWidth;
				Log.e("onFitVideoSize", "videoWidth:"+videoWidth);
				Log.e("onFitVideoSize", "videoHeight:"+videoHeight);
				mainHandler.sendMessage(message);
			}else{
				Message m = mainHandler.obtainMessage(onResize);
				m.arg1 = videoWidth;
				m.arg2 = videoHeight;
				mainHandler.sendMessage(m);
			}
		}
	};
	
	public interface OnVideoListener{
		
		void onPrepare(MediaPlayer mediaPlayer);
		
		void onComplete(MediaPlayer mediaPlayer);
		
		void onError(MediaPlayer mediaPlayer);
		
		void onUpdate(MediaPlayer mediaPlayer,int percent);
	}
	
	class HandlerMain extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case onPrepare:
				if(videoListener != null){
					videoListener.onPrepare(mMediaPlayer);
				}
				break;
			case onComplete:
				if(videoListener != null){
					videoListener.onComplete(mMediaPlayer);
				}
				break;
			case onError:
				if(videoListener != null){
					videoListener.onError(mMediaPlayer);
				}
				break;
			case onUpdate:
				if(videoListener != null){
					videoListener.onUpdate(mMediaPlayer,msg.arg1);
				}
				break;
			case onResize:
				// Zero sizes arrive before the player knows the video size and are skipped.
				int videoWidth = msg.arg1,videoHeight = msg.arg2;
				if(videoWidth != 0 && videoHeight != 0){
					if(getParent() != null){
						// The parent must be a FrameLayout, or this cast fails; the view is sized
						// to fill the parent before the cover transform is applied.
						FrameLayout parent = (FrameLayout)getParent();
						setAspectRatio(parent.getWidth(), parent.getHeight());
						Log.e("resize", "rWidth:"+parent.getWidth()+"--rHeight:"+parent.getHeight());
					}
					
					transformVideo(videoWidth, videoHeight);
				}
				break;
			case onFitVideoSize:
				Log.e("onFitVideoSize", "width:"+msg.arg1);
				Log.e("onFitVideoSize", "height:"+msg.arg2);
				setAspectRatio(msg.arg1, msg.arg2);
				// Fit mode has already sized the view to the video's aspect, so the identity
				// matrix shows the frame without cropping.
				setTransform(new Matrix());
				break;
			} 
		}
	}
	
	private class PlayerVideo extends Thread {

		@Override
		public void run() {
			try {
				 Looper.prepare();
				 // mHandler is set before the player is built; messages posted meanwhile wait in
				 // the queue until Looper.loop() runs, and by then mMediaPlayer exists.
				 mHandler = new HandlerContral(Looper.myLooper());
				 // Releases any player left from an earlier thread before creating a new one.
				 stopPlayBack();
				 mMediaPlayer = new MediaPlayer();
				 mMediaPlayer.setSurface(surface);
				 mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 mMediaPlayer.setScreenOnWhilePlaying(true);
				 mMediaPlayer.setOnPreparedListener(prepareListener);  
				 mMediaPlayer.setOnCompletionListener(completeListener);
				 mMediaPlayer.setOnErrorListener(errorListener);
				 mMediaPlayer.setOnBufferingUpdateListener(updateListener);
				 mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
				 // With no path yet, the player stays idle until openPath sends ACTION_OPEN.
				 if(!TextUtils.isEmpty(path)){
					 mMediaPlayer.setDataSource(path);
					 mMediaPlayer.prepareAsync();
				 }
				 Looper.loop();
				 
			} catch (Exception e) {
				// If the exception comes before Looper.loop(), the thread ends and messages posted
				// to mHandler are never handled.
				e.printStackTrace();
			} 
		}
	}
	
	class HandlerContral extends Handler{

		public HandlerContral(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case ACTION_PLAY:
					mMediaPlayer.start();
					break;
				case ACTION_PAUSE:
					Log.e("Texture", "pause");
					mMediaPlayer.pause();
					break;
				case ACTION_RESET:
					mMediaPlayer.reset();
					break;
				case ACTION_OPEN:
					Bundle data = msg.getData();
					// reset() returns the player to idle, so surface, stream type and source must
					// be set again before the blocking prepare().
					mMediaPlayer.reset();
					mMediaPlayer.setSurface(surface);
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mMediaPlayer.setDataSource(data.getString("path"));
					mMediaPlayer.prepare();
					break;
				case ACTION_MUTE:
					mMediaPlayer.setVolume(0, 0);
					break;
				case ACTION_SEEK:
				{
					int arg1 = msg.arg1;
					// Converts a 0–100 percentage to milliseconds with float division, then
					// truncates.
					int seekval = (int) (arg1 * mMediaPlayer.getDuration() / 100f);
					mMediaPlayer.seekTo(seekval);
				}
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public void pause(){ 
		// Unlike start(), there is no null check, so the player thread must already have set
		// mHandler.
		mHandler.sendEmptyMessage(ACTION_PAUSE);
	}
	
	public void stopPlayBack(){
		if(mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	/**
	 * Reused by transformVideo, which resets it on each call instead of allocating a new one.
	 */
	Matrix matrix;

	private void reOpenMediaPlayer(){
		 if(mMediaPlayer != null){
			try {
			 mMediaPlayer.reset();
			 mMediaPlayer.setSurface(surface);
			 mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			 mMediaPlayer.setScreenOnWhilePlaying(true);
			 mMediaPlayer.setOnPreparedListener(prepareListener);
			 mMediaPlayer.setOnCompletionListener(completeListener);
			 mMediaPlayer.setOnErrorListener(errorListener);
			 mMediaPlayer.setOnBufferingUpdateListener(updateListener);
			 mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
	 			 
			 // An empty path leaves the reset player idle with no source.
			 if(!TextUtils.isEmpty(path)){
				 mMediaPlayer.setDataSource(path);
				 mMediaPlayer.prepareAsync();
			 }
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
	 }
	
	 // Scales the video so that it covers the whole view, centred
	 private void transformVideo(int videoWidth,int videoHeight){
		 
		 // Before layout the view has no size, and the preScale ratios below divide by the view's
		 // width and height.
		 if(getHeight() == 0 || getWidth() == 0){
			 return;
		 }
		 
		 // Example: a 1080x1080 view and a 1920x1080 video give scale = max(0.5625, 1) = 1. preScale
		 // stretches x by 1920/1080 back to the video's aspect, and the translate of (1080-1920)/2
		 // = -420 centres it, cropping 420 px on each side.
		 float viewWidth = getWidth(); 
		 float videoW = videoWidth;
		 float viewHeight = getHeight();
		 float videoH = videoHeight;
		 float scale = Math.max(viewWidth/videoW, viewHeight/videoH);
		 if(matrix == null){
			 matrix = new Matrix();
		 }else{
			 matrix.reset();
		 }
		 // The translate uses integer division, so an odd size difference rounds toward zero.
		 matrix.preTranslate((getWidth()-videoWidth)/2, (getHeight()-videoHeight)/2);
		 matrix.preScale(videoW/getWidth(), videoH/getHeight());
		 // Scaling about the view centre keeps the already centred video centred while it grows to
		 // cover the view.
		 matrix.postScale(scale,scale, getWidth()/2,getHeight()/2);
		 setTransform(matrix);
		 postInvalidate();
	 }
}
