/*
 * A button-like compound view: it inflates R.layout.img_layout_button into this LinearLayout and
 * exposes setters for its picture and its text label.
 */
package com.code.space.ss.freekicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

public class LayoutButton extends LinearLayout {

	private TextView menu_item_info;
	private ImageView menu_item_pickture;

	public LayoutButton(Context context) {
		this(context, null);
	}

	/**
	 * Inflation has to come before the two lookups, because the children only exist once the
	 * layout has been attached to this view.
	 */
	public LayoutButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.img_layout_button, this,
				true);
		menu_item_info = (TextView) findViewById(R.id.menu_item_info);
		menu_item_pickture = (ImageView) findViewById(R.id.menu_item_pickture);
	}

	public void setImageResource(int res) {
		menu_item_pickture.setImageResource(res);
	}


	public void setTextInfo(String text) {
		menu_item_info.setText(text);
	}

}
