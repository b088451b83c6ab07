/*
 * Uploads a video post as a multipart HTTP request and shows its progress in a floating toast-type
 * bar. onStartCommand reads the target, the form parameters and the share choices from the intent,
 * then queues sendFrom through App.addTask. sendFrom builds the entity, sizes the bar and reports
 * progress and the result by sending codes to handler. handler runs on the main thread and owns
 * the overlay: negative codes show or remove the bar or record the outcome, and any other code is
 * a progress value.
 */
package com.dralatro.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ProgressBar;

import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.dralatro.utils.CustomMultipartEntity;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.UserEvent;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UploadVideoService extends Service implements Handler.Callback{
	private static final String TAG = "UploadVideoService";
	/**
	 * Control codes are negative so they stay apart from progress values, which are the
	 * transferred bytes divided by 100.
	 */
	private static final int SHOW_PROGRESS = -1;
	private static final int UPLOAD_ERROR = -2;
	private static final int UPLOAD_SUCCESS = -3;
	private static final int REMOVE_PROGRESS = -4;
	public WindowManager service;
	private ProgressBar progress;
	public byte[] bytes;
	private String tweetsContent;
	public View progressView;
	public BroadcastReceiver receiver;
	/**
	 * Records whether progressView is attached, so the dialog-close receiver only removes a view
	 * that was actually added.
	 */
	private boolean progressShowing;
	private Handler handler;
	private boolean[] selected;
	private String videoPath;
	private WindowManager.LayoutParams progressParams;
	/**
	 * True from each start command until handleMessage sees a success or an error. Event code 15
	 * may re-show the bar only while it is true.
	 */
	private boolean uploading;
	public static final String UPLOAD_URL = "url";
	public static final String UPLOAD_PARAMS = "params";
	public static final String SELECTED_SHARES = "share";
	public static final String PUBLISH_HIGHLIGHTS_START = "PUBLISH_HIGHLIGHTS_START";
	/**
	 * Holds the sum of the screenshot and video sizes in bytes; string parts are not counted. It
	 * is reset on every start command so that a new upload does not add onto the previous total.
	 */
	public long length = 0l;
	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler(this);
		service = (WindowManager) getSystemService(WINDOW_SERVICE);
		initProgressParams();
		initViews();
		EventBus.getDefault().register(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               // WindowManager.removeView throws for a view that is not attached, hence the flag
               // check.
               if (progressShowing) {
            	   progressShowing = false;
            	   service.removeView(progressView);
               }
            }
        };
        registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		length = 0l;
		@SuppressWarnings("unchecked")
		final HashMap<String, Object> params 
		= (HashMap<String, Object>) intent.getSerializableExtra(UPLOAD_PARAMS);
		videoPath = intent.getStringExtra(UPLOAD_URL);
		selected = intent.getBooleanArrayExtra(SELECTED_SHARES);
		uploading = true;
		App.addTask(new Runnable() {
			
			@Override
			public void run() {
				sendFrom(videoPath, params);
			}
		});
		EventBus.getDefault().post(new UserEvent(9));
		sendBroadcast(new Intent(PUBLISH_HIGHLIGHTS_START));
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(UserEvent event){
		// Code 12 removes the bar, and the REMOVE_PROGRESS message also stops the service.
		if (event.what==12) {
			handler.sendEmptyMessage(REMOVE_PROGRESS);
		}
		
		if (event.what==15) {
    		// The bar is shown again only while an upload is in flight.
    		if (uploading) {
    			handler.sendEmptyMessage(SHOW_PROGRESS);
			}
    	}
	}
	
	@SuppressWarnings({ "deprecation" })
	public void sendFrom(String url,HashMap<String, Object> params){
		try {
			HttpPost post = new HttpPost(url);
			CustomMultipartEntity entity = new CustomMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
					new CustomMultipartEntity.ProgressListener() {
				@Override
				public void transferred(long transferredBytes) {
					Log.e(TAG, "已上传 : " + Formatter.formatFileSize(getApplicationContext(), transferredBytes));
					// Progress is scaled down by 100. For example, 1,234,567 bytes sent gives a
					// value of 12,345.
					handler.sendEmptyMessage((int) (transferredBytes/100));
				}
			});
			Log.e(TAG, "param size : " + params.size());
			for(Map.Entry<String, Object> param : params.entrySet()){
				Object value = param.getValue();
				// Each known key expects its own type: a byte array for the screenshot, a File for
				// the video, and Strings for every other key. Any other type makes the cast throw,
				// and the catch below then reports an upload error.
				if ("videoScreenshotImg".equals(param.getKey())) {
					// Kept in a field so the share bundle can reuse the screenshot bytes.
					bytes = (byte[]) value;
					length += bytes.length;
					entity.addPart(param.getKey(), new ByteArrayBody(bytes, "image"));
				}else if ("videoFile".equals(param.getKey())) {
					FileBody fbody = new FileBody((File) value);
					length += fbody.getContentLength();
					entity.addPart(param.getKey(), fbody);
				}else if ("tweetsContent".equals(param.getKey())) {
					tweetsContent = (String) value;
					entity.addPart(param.getKey(), new StringBody((String)value));
				}else {
					StringBody stringBody = new StringBody((String)value);
					entity.addPart(param.getKey(), stringBody);
				}
			}

			Log.e(TAG, "maxProgress : " + Formatter.formatFileSize(getApplicationContext(), length));
			// Uses the same divide-by-100 scale as the listener. For example, a 50,000-byte image
			// plus a 2,000,000-byte video gives a maximum of 20,500.
			progress.setMax((int) length/100);
			post.setEntity(entity);
			DefaultHttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
			// The bar is shown before execute, which blocks until the whole entity is sent and a
			// response arrives.
			handler.sendEmptyMessage(SHOW_PROGRESS);
			HttpResponse res = client.execute(post);
			String result = EntityUtils.toString(res.getEntity(), HTTP.UTF_8);
			L.e(TAG, result);
			if (res.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {
				if (result != null) {
					L.e(TAG, "发布视频返回：" + result);
					JSONObject json = new JSONObject(result);
					// getInt and getString throw when "status" or "msg" is missing. The exception
					// lands in the catch, which reports an upload error.
					int status = json.getInt("status");
					json.getString("msg");
					L.v("PublishPhotoActivity  status " + status);
					// A positive status counts as success, and generateShareParam also uses it as
					// the tweetId in the share link.
					if (status > 0) {
						L.e(TAG, "发布动态成功！！！！！");
						EventBus.getDefault()
						.post(new UserEvent(10, 
								json,
								generateShareParam("我在寻球发布了动态，快来围观吧！", status)));
						handler.sendEmptyMessage(UPLOAD_SUCCESS);
					} else {
						handler.sendEmptyMessage(UPLOAD_ERROR);
					}
				} else {
					handler.sendEmptyMessage(UPLOAD_ERROR);
				}
			} else {
				handler.sendEmptyMessage(UPLOAD_ERROR);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(UPLOAD_ERROR);
			e.printStackTrace();
		}
	}

	/**
	 * Collects what a share needs: the chosen targets, the post text, a link built from the share
	 * server, the returned id and the current user id, the title, and the screenshot bytes.
	 */
	private Bundle generateShareParam(String desc,int status){
		Bundle param = new Bundle();
		param.putBooleanArray("selected", selected);
		param.putString("content", tweetsContent);
		// For example, status 42 gives a link ending in "tweet?tweetId=42&loginUserId=" followed
		// by the user id.
		param.putString("url", VolleyUtil.share_web_server+"free_kicker/share_pages/tweet?tweetId="+status+"&loginUserId="+App.Quickly.getUserId());
		param.putString("title",desc);
		param.putByteArray("key_image_byte", bytes);
		return param;
	}
	
	private void initProgressParams() {
		progressParams = new LayoutParams();
		// The bar never takes focus, so input still reaches the app below, and the screen stays on
		// while the bar is shown.
		progressParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_NOT_FOCUSABLE;
		progressParams.alpha = 1f;
		progressParams.width = LayoutParams.MATCH_PARENT;
		progressParams.height = LayoutParams.WRAP_CONTENT;
		progressParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		progressParams.format = PixelFormat.TRANSLUCENT;
		progressParams.type = LayoutParams.TYPE_TOAST;
		progressParams.y = DensityUtil.dip2px(44);
		progressParams.packageName = getApplicationContext().getPackageName();
	}
	
	private void initViews() {
		progressView = View.inflate(getApplicationContext(), R.layout.ui_toast, null);
		progress = (ProgressBar) progressView.findViewById(R.id.progress_bar);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case REMOVE_PROGRESS:
			try {
				progressShowing = false;
				service.removeView(progressView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			stopSelf();
			break;
		case UPLOAD_ERROR:
			uploading = false;
			// Removal goes through a queued message so that it also stops the service.
			handler.sendEmptyMessage(REMOVE_PROGRESS);
			EventBus.getDefault().post(new UserEvent(11));
			break;
		case SHOW_PROGRESS:
			try {
				progressShowing = true;
				// addView throws if the view is already attached, so the catch detaches it and
				// adds it again with the same params.
				service.addView(progressView, progressParams);
			} catch (Exception e) {
				service.removeView(progressView);
				service.addView(progressView, progressParams);
			}
			break;
		case UPLOAD_SUCCESS:
			uploading = false;
			// Deletes the file at videoPath before the bar is removed and the service stops.
			deleteFile();
			handler.sendEmptyMessage(REMOVE_PROGRESS);
			break;
		default:
			// For example, what 12,345 moves the bar to 12,345 out of the maximum set in sendFrom.
			progress.setProgress(msg.what);
			break;
		}
		return false;
	}

	private void deleteFile() {
		File file = new File(videoPath);
		if (file.exists())file.delete();
	}
}
