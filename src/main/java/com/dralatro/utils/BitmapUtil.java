package com.dralatro.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers: view snapshots, stacking and overlaying pictures for shares, scaling and
 * rotating, thumbnails, and saving to storage.
 */
public class BitmapUtil {

	private static final String SAVE_DIR = "xunqiu";

	/** Draws the view as it is laid out now; null when it has no size yet. */
	public static Bitmap getViewCache(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** top above bottom, centred, on a transparent ground, as wide as the wider. */
	public static Bitmap join(Bitmap top, Bitmap bottom) {
		return join(top, bottom, Color.TRANSPARENT);
	}

	/** top above bottom on a ground of the given colour. */
	public static Bitmap join(Bitmap top, Bitmap bottom, int color) {
		if (top == null) {
			return bottom;
		}
		if (bottom == null) {
			return top;
		}
		int width = Math.max(top.getWidth(), bottom.getWidth());
		Bitmap out = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(color);
		canvas.drawBitmap(top, (width - top.getWidth()) / 2f, 0, null);
		canvas.drawBitmap(bottom, (width - bottom.getWidth()) / 2f, top.getHeight(), null);
		return out;
	}

	/** first above second with a gap (negative: overlapping) on a ground of the given colour. */
	public static Bitmap mosaic(Bitmap first, Bitmap second, int gap, int color) {
		int width = Math.max(first.getWidth(), second.getWidth());
		int height = Math.max(first.getHeight(), first.getHeight() + gap + second.getHeight());
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(color);
		canvas.drawBitmap(second, (width - second.getWidth()) / 2f, first.getHeight() + gap, null);
		canvas.drawBitmap(first, (width - first.getWidth()) / 2f, 0, null);
		return out;
	}

	/** Three pictures one above the other with the same gap. */
	public static Bitmap mosaic(Bitmap first, Bitmap second, Bitmap third, int gap, int color) {
		return mosaic(mosaic(first, second, gap, color), third, gap, color);
	}

	/** top drawn over the upper part of bg; the result has bg's size. */
	public static Bitmap cover(Bitmap bg, Bitmap top) {
		Bitmap out = bg.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(out).drawBitmap(top, (out.getWidth() - top.getWidth()) / 2f, 0, null);
		return out;
	}

	/** The picture on a ground of the given colour. */
	public static Bitmap cover(int color, Bitmap top) {
		Bitmap out = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(color);
		canvas.drawBitmap(top, 0, 0, null);
		return out;
	}

	/** title scaled to the picture's width and drawn over its top. */
	public static Bitmap reCover(Bitmap bitmap, Bitmap title) {
		int h = title.getHeight() * bitmap.getWidth() / title.getWidth();
		Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(out).drawBitmap(zoomImg(title, bitmap.getWidth(), h), 0, 0, null);
		return out;
	}

	/** The medal card centred on the background picture, scaled to fit it. */
	public static Bitmap medalShareBitmapCover(Bitmap background, Bitmap medal) {
		Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
		float scale = Math.min(1f, Math.min(out.getWidth() / (float) medal.getWidth(),
				out.getHeight() / (float) medal.getHeight()));
		Bitmap m = zoomImg(medal, (int) (medal.getWidth() * scale), (int) (medal.getHeight() * scale));
		new Canvas(out).drawBitmap(m, (out.getWidth() - m.getWidth()) / 2f, (out.getHeight() - m.getHeight()) / 2f, null);
		return out;
	}

	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		Matrix matrix = new Matrix();
		matrix.postScale(((float) newWidth) / bm.getWidth(), ((float) newHeight) / bm.getHeight());
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	public static Bitmap reSizeBm(Bitmap bm, int width, int height) {
		return Bitmap.createScaledBitmap(bm, width, height, true);
	}

	/** The rotation that the photo's EXIF data asks for, in degrees. */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap getVideoThumbnail(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			return retriever.getFrameAtTime();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static Bitmap getImageThumbnail(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = Math.max(1, Math.min(options.outWidth / Math.max(1, width), options.outHeight / Math.max(1, height)));
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/** The file path behind a content or file uri. */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/** Writes the bitmap to directory/filename and enters it in the media store. */
	public static Uri addImage(ContentResolver cr, String title, long dateTaken, String directory,
			String filename, Bitmap source) {
		File dir = new File(directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, filename);
		if (!write(source, file, Bitmap.CompressFormat.PNG, 100)) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, title);
		values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return uri != null ? uri : Uri.fromFile(file);
	}

	public static void saveBitmap(String fileName, Bitmap bm, String path) {
		saveBitmap(fileName, bm, path, 100);
	}

	public static void saveBitmap(String fileName, Bitmap bm, String path, int quality) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		write(bm, new File(dir, fileName), Bitmap.CompressFormat.JPEG, quality);
	}

	/** Saves into the app's folder on external storage; the path, or "" without storage. */
	public static String saveBmToSdCard(String name, Bitmap bitmap) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "";
		}
		File dir = new File(Environment.getExternalStorageDirectory(), SAVE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, name);
		return write(bitmap, file, name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100)
				? file.getAbsolutePath() : "";
	}

	/** As saveBmToSdCard, and tells the gallery about the new picture. */
	public static String saveBmToSdCardAndShow(Context context, String name, Bitmap bitmap) {
		String path = saveBmToSdCard(name, bitmap);
		if (path.length() > 0) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
		}
		return path;
	}

	private static boolean write(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(format, quality, out);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
