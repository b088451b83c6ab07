package com.dralatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.code.space.ss.dralatro.network.PicassoUtils;

/**
 * An ImageView of a picture grid that loads its picture from a server path, cropped to its size.
 */
public class CustomImageView extends ImageView {

	public CustomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void setImageUrl(String url) {
		PicassoUtils.loadPicNoLimit(getContext(), url, null, this);
	}
}
