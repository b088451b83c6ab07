/*
 * Builds share content for WeChat, WeChat moments, QQ and QZone through the Umeng SDK and shows a
 * plain dialog of four platforms, posting the matching content when one is picked. The panel
 * methods all funnel into one openPanel that registers the SDK handlers, fills the four content
 * objects and posts through the shared static controller. The direct methods skip the dialog: the
 * WeChat ones hand a scaled JPEG thumbnail to ShareUtil with a transaction tag and scene, and the
 * QQ ones post through a controller the caller supplies. Results not sent to a caller's listener
 * are only logged.
 */
package com.dralatro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.ByteArrayOutputStream;

/**
 * Sharing through Umeng to a platform picked from a list (WeChat, moments, QQ, QZone), and straight to WeChat with
 * the transactions "share_to_wx" / "share_to_sof" whose answers the screens hear as UserEvents.
 */
public class UmShareUtils {

	/**
	 * One controller shared by every panel share; its share media is overwritten on each post.
	 */
	public static UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/** Registers the platforms the panel offers. */
	public void setPlantform(Activity activity) {
		// Handlers are registered again on every call, since openPanel calls this before each
		// share.
		new UMWXHandler(activity, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET").addToSocialSDK();
		new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
	}

	public void shareDetail(Activity activity, Bitmap bitmap, String title, String content, String url) {
		// A null bitmap falls back to the app's launcher icon.
		openPanel(activity, new UMImage(activity, bitmap == null ? appIcon(activity) : bitmap), title, content, url);
	}

	/** As above, the platform's answer going to the given listener. */
	public void shareDetail(Activity activity, Bitmap bitmap, String title, String content, String url,
			SocializeListeners.SnsPostListener listener) {
		openPanel(activity, new UMImage(activity, bitmap == null ? appIcon(activity) : bitmap), title, content, url,
				listener);
	}

	public void shareDetail(Activity activity, String imageUrl, String title, String content, String url) {
		// A null or empty image URL also falls back to the launcher icon.
		openPanel(activity, TextUtils.isEmpty(imageUrl) ? new UMImage(activity, appIcon(activity))
				: new UMImage(activity, imageUrl), title, content, url);
	}

	public void shareDetail(Activity activity, String title, String content, String url) {
		openPanel(activity, new UMImage(activity, appIcon(activity)), title, content, url);
	}

	/** Shares a picture alone. */
	public void sharePic(Activity activity, Bitmap bitmap) {
		// With a null URL openPanel sets only the image, so the share carries no title, text or
		// link.
		openPanel(activity, new UMImage(activity, bitmap), null, null, null);
	}

	private void openPanel(Activity activity, UMImage image, String title, String content, String url) {
		// Without a caller listener, results only reach the log.
		openPanel(activity, image, title, content, url, LOG_RESULT);
	}

	private void openPanel(Activity activity, UMImage image, String title, String content, String url,
			final SocializeListeners.SnsPostListener listener) {
		setPlantform(activity);
		WeiXinShareContent weixin = new WeiXinShareContent();
		CircleShareContent circle = new CircleShareContent();
		QQShareContent qq = new QQShareContent();
		QZoneShareContent qzone = new QZoneShareContent();
		weixin.setShareImage(image);
		circle.setShareImage(image);
		qq.setShareImage(image);
		qzone.setShareImage(image);
		// Title, text and link are set only when there is a URL; otherwise each platform gets the
		// image alone.
		if (url != null) {
			weixin.setTitle(title);
			weixin.setShareContent(content);
			weixin.setTargetUrl(url);
			// Moments show the title alone.
			circle.setTitle(title);
			// Moments get the title as their text, so the content argument is not used there.
			circle.setShareContent(title);
			circle.setTargetUrl(url);
			qq.setTitle(title);
			qq.setShareContent(content);
			qq.setTargetUrl(url);
			qzone.setTitle(title);
			qzone.setShareContent(content);
			qzone.setTargetUrl(url);
		}
		// These two arrays and the dialog labels share one order; the index of the tapped item
		// picks from both, so a change to one must be made to all three.
		final UMediaObject[] contents = { weixin, circle, qq, qzone };
		final SHARE_MEDIA[] platforms = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE };
		new AlertDialog.Builder(activity).setItems(new String[] { "微信", "朋友圈", "QQ", "QQ空间" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Media is set on the shared controller right before posting, since the
						// post sends whatever media it holds.
						mController.setShareMedia(contents[which]);
						mController.postShare(activity, platforms[which], listener);
					}
				}).show();
	}

	private static Bitmap appIcon(Activity activity) {
		// Decodes the app's icon resource, so the result is only a bitmap when that icon is a
		// bitmap drawable.
		return BitmapFactory.decodeResource(activity.getResources(), activity.getApplicationInfo().icon);
	}

	public static void shareToWX(Activity activity, String url, String title, String content, Bitmap bitmap) {
		// Session scene with tag "share_to_wx"; the thumbnail is null when no bitmap is given.
		ShareUtil.shareWebPageToWX(activity, url, title, content, thumb(bitmap), "share_to_wx",
				SendMessageToWX.Req.WXSceneSession);
	}

	public static void shareToSOF(Activity activity, String url, String title, String content, Bitmap bitmap) {
		// Same as above but the timeline scene with tag "share_to_sof".
		ShareUtil.shareWebPageToWX(activity, url, title, content, thumb(bitmap), "share_to_sof",
				SendMessageToWX.Req.WXSceneTimeline);
	}

	public static void shareToQQ(Activity activity, String url, String title, String content, byte[] image,
			UMSocialService controller) {
		// Registers the QQ handler on each call, as the panel path does.
		new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		QQShareContent qq = new QQShareContent();
		qq.setTitle(title);
		qq.setShareContent(content);
		qq.setTargetUrl(url);
		// Without image bytes the QQ share goes out with no picture.
		if (image != null) {
			qq.setShareImage(new UMImage(activity, image));
		}
		post(activity, controller, qq, SHARE_MEDIA.QQ);
	}

	public static void shareToQZone(Activity activity, String url, String title, String content, byte[] image,
			UMSocialService controller) {
		new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setTitle(title);
		qzone.setShareContent(content);
		qzone.setTargetUrl(url);
		if (image != null) {
			qzone.setShareImage(new UMImage(activity, image));
		}
		post(activity, controller, qzone, SHARE_MEDIA.QZONE);
	}

	private static void post(Activity activity, UMSocialService controller, UMediaObject media, SHARE_MEDIA platform) {
		controller.setShareMedia(media);
		// Posts through the caller's controller, not the shared one, with results only logged.
		controller.postShare(activity, platform, LOG_RESULT);
	}

	/**
	 * Ignores the start and logs the platform and result code on completion.
	 */
	private static final SocializeListeners.SnsPostListener LOG_RESULT = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA share_media, int code, SocializeEntity entity) {
			L.i("UmShareUtils", share_media + " share result " + code);
		}
	};

	/** A WeChat thumbnail: at most 120 px wide, JPEG. */
	private static byte[] thumb(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = Math.min(120, bitmap.getWidth());
		// Scales to at most 120 px wide and keeps the aspect ratio: 480 x 320 becomes 120 x 80, a
		// 90 px wide image stays 90 wide, and the Math.max calls keep the height at least 1 and
		// the divisor above zero.
		int h = Math.max(1, bitmap.getHeight() * w / Math.max(1, bitmap.getWidth()));
		Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 85 keeps the thumbnail's byte size small.
		small.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}
}
