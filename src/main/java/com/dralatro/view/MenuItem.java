/*
 * Builds a vertical, centred pair of a 40dp square plain View for the icon and a centred TextView
 * for the label; callers reach both through the getters to set the icon and the text.
 */
package com.dralatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatro.utils.DensityUtil;

/**
 * One entry of the home menu: an icon above a label.
 */
public class MenuItem extends LinearLayout {

	private final View icon;
	private final TextView text;

	public MenuItem(Context context) {
		this(context, null);
	}

	public MenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		icon = new View(context);
		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		addView(icon, new LayoutParams(DensityUtil.dip2px(40), DensityUtil.dip2px(40)));
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public View getIcon() {
		return icon;
	}

	public TextView getText() {
		return text;
	}
}
