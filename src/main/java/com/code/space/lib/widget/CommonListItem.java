/*
 * Abstract View base for list items that adds nothing to View; its three constructors only forward
 * to the matching View constructors.
 */
package com.code.space.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class CommonListItem extends View {

	public CommonListItem(Context context) {
		super(context);
	}

	public CommonListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommonListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
