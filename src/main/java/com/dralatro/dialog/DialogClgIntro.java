/*
 * A dialog whose whole body is one wrap-content ImageView, shown with the dim animated theme and
 * given its drawable by showImg.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.code.space.ss.freekicker.R;

public class DialogClgIntro extends JConcreteDialog {

	public DialogClgIntro(Context context, Builder builder) {
		super(context, R.style.JDialogDimAnimTheme, builder);
	}

	@Override
	public View bodyCreate() {
		img = new ImageView(getContext());
		img.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return img;
	}

	ImageView 	img;
	/**
	 * Shows the dialog and then sets the given drawable resource on the body image.
	 */
	public void showImg(int resId){
		super.show();
		img.setImageResource(resId);
	}
}
