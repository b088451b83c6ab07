package com.dralatro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll picker with its items from left to right.
 */
public class HorizentalPickView extends PickerView {

	public HorizentalPickView(Context context) {
		super(context);
	}

	public HorizentalPickView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean isHorizontal() {
		return true;
	}
}
