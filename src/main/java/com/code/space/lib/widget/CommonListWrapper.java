package com.code.space.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Declares a list and a header field. The constructors only delegate to RelativeLayout.
 */
public final class CommonListWrapper extends RelativeLayout {
	private CommonListView list;
	private View header;

	public CommonListWrapper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommonListWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonListWrapper(Context context) {
		super(context);
	}

}
