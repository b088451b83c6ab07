/*
 * Lets the user pick a picture from the gallery or take one with the camera, then hands it to the
 * system crop activity and returns the file path to the caller. The flow runs from a menu click,
 * to an external picker or camera, to onActivityResult, to a copy or capture callback that
 * measures the image, and then to cropPicture, whose result ends the activity through doReturn.
 * The Uri fields and outputX/outputY are shared state that must survive between these external
 * round trips. Every exit goes through doReturn with RESULT_SUCCESSFUL plus a path under
 * SELECTED_PIC, or with RESULT_CANCEL.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoSelectedActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Crop frame ratio passed to the crop intent; initData sets 1:1, so the crop is square.
	 */
	private int aspectX;// 裁剪宽高比例
	private int aspectY;
	/**
	 * Requested crop output size; initData sets 300, then the callbacks overwrite it with the
	 * image's shorter side, and cropPicture clamps it.
	 */
	private int outputX;// 裁剪尺寸,最大值
	private int outputY;
	private boolean needCut;// 是否需要裁剪
	/**
	 * Second resolution only, so two names built in the same second and with the same prefix are
	 * identical and map to the same temp file.
	 */
	private static SimpleDateFormat nameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
			Locale.getDefault());
	public static final String SELECTED_PIC = "selected_pic";
	public static final String SELECT_TYPE = "select_type";
	/**
	 * Image the crop step reads: the copied gallery file, or the file pre-created for the camera.
	 */
	private Uri mSelectedPhotoUri;
	/**
	 * Crop destination, created in cropPicture before the crop activity starts and read back when
	 * REQUEST_CUT returns.
	 */
	private Uri mCutPhotoUri;
	public final static int TYPE_USER_ICON = 1011;
	public final static int TYPE_KITCHEN_ICON = 1021;
	public final static int TYPE_KITCHEN_PIC = 1022;
	public final static int TYPE_FOOD_PIC = 1031;
	private int selectType;
	private View mMenu;
	/**
	 * Bounds used by cropPicture on the requested output side.
	 */
	public static final int MAX_OUT_X=1000;
	public static final int MIN_OUT_X=300;
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_PHOTOS = 2;
	public static final int REQUEST_CUT = 3;

	/**
	 * These are 1 and 2, not Activity.RESULT_OK (-1), so callers must compare the result code
	 * against these constants.
	 */
	public static final int RESULT_SUCCESSFUL = 0x01;
	public static final int RESULT_CANCEL = 0x02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.photo_select_dialog);
		initDialog();
		initData();
	}

	protected void initData() {
		aspectX = 1;
		aspectY = 1;
		outputX = 300;
		outputY = 300;
		needCut = true;
	}

	/**
	 * The caller's onActivityResult gets requestCode with RESULT_SUCCESSFUL or RESULT_CANCEL; the
	 * extras hold the path under SELECTED_PIC.
	 */
	public static void startThis(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, PhotoSelectedActivity.class);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(com.hyphenate.easeui.R.anim.push_bottom_in,
				com.hyphenate.easeui.R.anim.push_bottom_out);
	}

	public static void startThis(Fragment fragment, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), PhotoSelectedActivity.class);
		fragment.startActivityForResult(intent, requestCode);
		fragment.getActivity().overridePendingTransition(com.hyphenate.easeui.R.anim.push_bottom_in,
				com.hyphenate.easeui.R.anim.push_bottom_out);
	}

	/**
	 * The menu is shown at start and hidden in onClick once a source is chosen.
	 */
	public void initDialog() {
		findViewById(R.id.photo).setOnClickListener(this);
		findViewById(R.id.camera).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		mMenu = findViewById(R.id.menu);
		mMenu.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo:
			mMenu.setVisibility(View.GONE);
			openPhotos();
			break;
		case R.id.camera:
			mMenu.setVisibility(View.GONE);
			openCamera();
			break;

		case R.id.cancel:
			doReturn(RESULT_CANCEL, null);
			break;
		}
	}

	/**
	 * Any non-OK result from the camera, gallery or crop step finishes the activity with
	 * RESULT_CANCEL; only a successful crop returns a path.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 获取图片
		switch (requestCode) {
		case REQUEST_CAMERA:// 拍照
			if (Activity.RESULT_OK == resultCode) {
				onCameraCallback(data);
			} else {
				toast("用户取消");
				doReturn(RESULT_CANCEL, null);
				return;
			}
			break;
		case REQUEST_PHOTOS:// 从相册中选取
			if (Activity.RESULT_OK == resultCode) {
				onPhotoCallback(data);
			} else {
				toast("用户取消");
				doReturn(RESULT_CANCEL, null);
				return;
			}
			break;
		case REQUEST_CUT:// 裁剪
			if (Activity.RESULT_OK == resultCode) {
				// Guards the case where the crop succeeds but no destination Uri was set by
				// cropPicture.
				if(mCutPhotoUri==null){
					toast("图片加载失败请重试");
					doReturn(RESULT_CANCEL, null);
					return;
				}
				doReturn(BitmapUtil.getPath(PhotoSelectedActivity.this, mCutPhotoUri));
			} else {
				toast("用户取消");
				doReturn(RESULT_CANCEL, null);
				return;
			}
			break;
		}
	}

	private void openPhotos() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, REQUEST_PHOTOS);
	}

	/**
	 * Copies the picked image into this app's temp directory. It measures the copy's shorter side
	 * to size the crop, then crops the copy or returns its path directly.
	 */
	private void onPhotoCallback(Intent data) {
		if (data != null) {
			Uri uri = data.getData();

			mSelectedPhotoUri = getOutputMediaFileUri(PhotoSelectedActivity.this, getPhotoCopiedFileName());
			copyPicture(uri, mSelectedPhotoUri);
			String bm=BitmapUtil.getPath(PhotoSelectedActivity.this, mSelectedPhotoUri);
			outputX = getBmMinWidth(bm);
			outputY = outputX;
			if (needCut) {
				cropPicture(mSelectedPhotoUri);
			} else {
				doReturn(BitmapUtil.getPath(PhotoSelectedActivity.this, mSelectedPhotoUri));
			}
		}
	}

	/**
	 * Streams srcUri into outUri in 8 KB chunks. An IOException is only printed, so a failed copy
	 * leaves a partial or empty target, and both streams are still closed in finally.
	 */
	private void copyPicture(Uri srcUri, Uri outUri) {
		InputStream fs = null;
		OutputStream os = null;

		try {
			os = getContentResolver().openOutputStream(outUri);
			fs = getContentResolver().openInputStream(srcUri);

			byte[] buffer = new byte[8192];
			int i;
			while ((i = fs.read(buffer)) != -1) {
				os.write(buffer, 0, i);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if(os!=null){
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fs!=null){
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Pre-creates the target file and passes it as EXTRA_OUTPUT; the literal request code 1 equals
	 * REQUEST_CAMERA, so the result reaches that branch.
	 */
	private void openCamera() {
		mSelectedPhotoUri = getOutputMediaFileUri(PhotoSelectedActivity.this, getCameraCopiedFileName());
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, mSelectedPhotoUri);
		it.putExtra("return-data", true);// 返回缩略图
		startActivityForResult(it, 1);
	}

	private void onCameraCallback(Intent data) {
		if (data != null) {
			// Preference order: a Uri in the result, then a "data" Bitmap extra saved to a new
			// temp file. If neither is found, mSelectedPhotoUri keeps the file chosen in openCamera.
			Uri uri = data.getData();
			if (uri == null && data.getExtras() != null) {
				Object obj = data.getExtras().get("data");
				if (obj instanceof Bitmap) {
					Bitmap bm = (Bitmap) obj;
					uri = BitmapUtil.addImage(getContentResolver(), "camera", System.currentTimeMillis(),
							getOutputMediaFile(PhotoSelectedActivity.this, getCameraCopiedFileName()).getAbsolutePath(),
							"camera.png", bm);
				}
			}
			if (uri != null) {
				mSelectedPhotoUri = uri;
			}
		}
		// When data is null or holds nothing usable, this path comes from the file set in
		// openCamera.
		String pathString=BitmapUtil.getPath(PhotoSelectedActivity.this, mSelectedPhotoUri);
		Log.i("pathString", ""+pathString);
		outputX = getBmMinWidth(pathString);
		outputY = outputX;
		Log.i("outputY", ""+outputY);
		if (needCut) {
			cropPicture(mSelectedPhotoUri);
		} else {
			doReturn(BitmapUtil.getPath(PhotoSelectedActivity.this, mSelectedPhotoUri));
		}
	}

	/**
	 * Builds a crop request for the system crop activity, writing a JPEG to a new temp file
	 * instead of returning bitmap data.
	 */
	private void cropPicture(Uri uri) {
		// 裁剪图片意图
		mCutPhotoUri = getOutputMediaFileUri(PhotoSelectedActivity.this, getCutFileName());
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		// Clamps the output side to 300..1000: a 3000 px side requests 1000, 640 requests 640, and
		// 200 or the -1 from a missing path requests 300.
		if(outputX>MAX_OUT_X){
			intent.putExtra("outputX", MAX_OUT_X);
			intent.putExtra("outputY", MAX_OUT_X);
		}else if(outputX>MIN_OUT_X){
			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);
		}else{
			intent.putExtra("outputX", MIN_OUT_X);
			intent.putExtra("outputY", MIN_OUT_X);
		}
		intent.putExtra("scale", true);// 是否保留比例
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutPhotoUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, REQUEST_CUT);
	}

	/** Create a file Uri for saving an image or video */
	private static Uri getOutputMediaFileUri(Context mContext, String name) {
		return Uri.fromFile(getOutputMediaFile(mContext, name));
	}

	/** Create a File for saving an image or video */
	private static File getOutputMediaFile(Context mContext, String name) {
		// createNewFile makes an empty file so the Uri points at an existing file. It does nothing
		// if the name already exists, and on IOException the File is still returned.
		File mediaFile = null;
		File mediaStorageDir = new FileUtil(mContext).getTmpDir();
		// Create a media file name
		mediaFile = new File(mediaStorageDir, name);
		try {
			mediaFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mediaFile;
	}

	private static String getCutFileName() {
		return "IMG_Cut_" + nameFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
	}

	private static String getCameraCopiedFileName() {
		return "IMG_CameraCopied_" + nameFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
	}

	private static String getPhotoCopiedFileName() {
		return "IMG_PhotoCopied_" + nameFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
	}

	/**
	 * Back is treated like the cancel button: it returns RESULT_CANCEL with the slide animation
	 * and consumes the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			doReturn(RESULT_CANCEL, null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Wraps the path in a Bundle under SELECTED_PIC and finishes with RESULT_SUCCESSFUL.
	 */
	private void doReturn(String picPath) {
		Bundle data = new Bundle();
		data.putString(SELECTED_PIC, picPath);
		doReturn(RESULT_SUCCESSFUL, data);
	}

	/**
	 * Sets the result with or without extras, finishes, and plays the same slide animation used
	 * when the activity opened.
	 */
	private void doReturn(int code, Bundle data) {
		if (data != null) {
			Intent intent = new Intent();
			intent.putExtras(data);
			setResult(code, intent);
		} else {
			setResult(code);
		}
		finish();
		overridePendingTransition(com.hyphenate.easeui.R.anim.push_bottom_in,
				com.hyphenate.easeui.R.anim.push_bottom_out);
	}

	/**
	 * 获取图片宽高中较小的值
	 *
	 * @param imagePath
	 * @return 宽高中较小的值，路径为空时返回 -1
	 */
	public int getBmMinWidth(String imagePath) {
		// A null path yields -1, which cropPicture raises to MIN_OUT_X.
		if(imagePath==null){
			return -1;
		}
		// 加载图片的大小
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 设为 true表示只解析图片尺寸，不加载到内存
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);
		// 设置缩放比例
		opts.inSampleSize = 1;
		// Only the header is decoded, so for a 4000x3000 image this returns 3000 without loading
		// pixels.
		return Math.min(opts.outHeight, opts.outWidth);
	}
}
