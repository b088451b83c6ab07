package com.dralatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An on/off switch drawn by its image's selected state; each tap flips it and then tells the
 * OnClick listener.
 */
public class SwitchImageView extends ImageView {

	private boolean state;
	private OnClick onClick;

	public interface OnClick {
		void onClick(View v);
	}

	public SwitchImageView(Context context) {
		this(context, null);
	}

	public SwitchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setState(!state);
				if (onClick != null) {
					onClick.onClick(v);
				}
			}
		});
	}

	public void setOnClick(OnClick onClick) {
		this.onClick = onClick;
	}

	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
		setSelected(state);
	}
}
