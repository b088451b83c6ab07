package com.dralatro.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.app.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows server and local images through Universal Image Loader, with the app's icon options.
 * Server paths are completed with the image server's address.
 */
public class ImageLoaderUtil {

	/**
	 * RGB_565 uses half the memory of ARGB_8888 but has no alpha. Passing 0 as defaultRes means no
	 * placeholder image is shown.
	 */
	private static DisplayImageOptions options(int defaultRes, boolean circle) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
		if (circle) {
			builder.displayer(new CircleBitmapDisplayer());
		}
		return builder.build();
	}

	/**
	 * Initialises the global loader the first time it is needed. Every display method goes through
	 * this, so none can reach an uninitialised ImageLoader.
	 */
	private static ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(App.getAppContext()));
		}
		return loader;
	}

	public static String getUrl(String url, String suffix) {
		loader();
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		if (url.startsWith("file://") || url.startsWith("drawable://")) {
			return url;
		}
		return PicassoUtils.getImgUrl(url) + suffix;
	}

	private static String fileUri(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		return path.startsWith("file://") ? path : "file://" + path;
	}

	/**
	 * Shared by displayTeamIcon and exposed for callers that load team logos through ImageLoader
	 * themselves.
	 */
	public static DisplayImageOptions getTeamIconImageOptions() {
		loader();
		return options(R.drawable.icon_team_logo_null, false);
	}

	public static void displayTeamIcon(String url, ImageView view) {
		loader().displayImage(getUrl(url, ""), view, getTeamIconImageOptions());
	}

	public static void displayTeamCircleIcon(String url, ImageView view) {
		loader().displayImage(getUrl(url, ""), view, options(R.drawable.icon_team_logo_null, true));
	}

	public static void displayDiskTeamCircleIcon(String path, ImageView view) {
		loader().displayImage(fileUri(path), view, options(R.drawable.icon_team_logo_null, true));
	}

	public static void displayLeagueIcon(String url, ImageView view) {
		loader().displayImage(getUrl(url, ""), view, options(R.drawable.icon_team_logo_null, false));
	}

	public static void displayUserIcon(String url, ImageView view) {
		displayUserIcon(url, view, R.drawable.user_icon_default);
	}

	public static void displayUserIcon(String url, ImageView view, int defaultRes) {
		loader().displayImage(getUrl(url, ""), view, options(defaultRes, false));
	}

	public static void displayUserCircleIcon(String url, ImageView view) {
		loader().displayImage(getUrl(url, ""), view, options(R.drawable.user_icon_default, true));
	}

	public static void displayDiskUserCircleIcon(String path, ImageView view) {
		loader().displayImage(fileUri(path), view, options(R.drawable.user_icon_default, true));
	}

	/**
	 * Uses no placeholder, so the view keeps its current content while loading or after a failure.
	 */
	public static void displayBigIcon(String url, ImageView view) {
		loader().displayImage(getUrl(url, ""), view, options(0, false));
	}

	public static void displayBigIconFromFile(String path, ImageView view) {
		loader().displayImage(fileUri(path), view, options(0, false));
	}
}
