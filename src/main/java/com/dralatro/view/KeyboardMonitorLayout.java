package com.dralatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A root layout that notices the soft keyboard: the window shrinks when it opens and grows back
 * when it closes.
 */
public class KeyboardMonitorLayout extends RelativeLayout {

	private InputWindowListener listener;

	public interface InputWindowListener {
		void show();

		void hidden();
	}

	public KeyboardMonitorLayout(Context context) {
		super(context);
	}

	public KeyboardMonitorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(InputWindowListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener == null || oldh == 0 || Math.abs(h - oldh) < oldh / 4) {
			return;
		}
		if (h < oldh) {
			listener.show();
		} else {
			listener.hidden();
		}
	}
}
