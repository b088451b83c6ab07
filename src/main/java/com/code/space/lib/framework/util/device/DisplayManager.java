/*
 * A singleton for display tasks. It converts units through the context's display metrics, posts
 * toasts to the main thread and shows dialogs on the activity in front. It also lays full-screen
 * colored masks on that activity's decor view. Masks are kept in a list guarded by its own lock,
 * so they can be found by id and removed later.
 */
package com.code.space.lib.framework.util.device;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.framework.api.device.DisplayHelper;
import com.code.space.lib.framework.util.AbstractManager;

import java.util.ArrayList;
import java.util.List;

public class DisplayManager extends AbstractManager implements DisplayHelper {

	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Alpha 0x77 in the top byte, ORed into colors that were opaque.
	 */
	static final int MASK_ALPHA = 0x77000000;

	private static volatile DisplayManager instance;

	private final List<View> masks = new ArrayList<View>();

	/**
	 * Button listener of a dialog with a content view of its own.
	 */
	public static abstract class CommonLs implements DialogInterface.OnClickListener {
	}

	/**
	 * Called with the picked index of each wheel (0 for wheels the picker lacks).
	 */
	public interface CommonPicker {
		void myClick(PickerDialog dialog, int left, int right, int down);
	}

	public static DisplayManager getInstance() {
		if (instance == null) {
			synchronized (DisplayManager.class) {
				if (instance == null) {
					instance = new DisplayManager();
				}
			}
		}
		return instance;
	}

	public static DisplayManager getInstance(Context context) {
		DisplayManager manager = getInstance();
		manager.setC(context);
		return manager;
	}

	@Override
	public int getPixFromDp(int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 px
		// and becomes 5.
		return (int) (getPixFromUnits(TypedValue.COMPLEX_UNIT_DIP, dp) + 0.5f);
	}

	@Override
	public float getPixFromUnits(int unit, float value) {
		return TypedValue.applyDimension(unit, value, getContext().getResources().getDisplayMetrics());
	}

	@Override
	public void showAlertDialog(String msg) {
		Activity cur = MApplication.getCurrentActivity();
		if (cur == null) {
			return;
		}
		new CommonDialog(cur, 0, "提示", "确定", null, msg, null, null, null).show();
	}

	@Override
	public void showToast(final String msg) {
		// Posted to the main looper so showToast may be called from any thread.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public int getMaskColor(int color) {
		// Example: opaque red 0xFFFF0000 becomes 0x77FF0000; a color with any other alpha, such as
		// 0x80FF0000, is returned unchanged.
		return (color >>> 24) == 0xff ? (color & 0x00ffffff) | MASK_ALPHA : color;
	}

	@Override
	public int addMaskView(String tag, int color) {
		Activity cur = MApplication.getCurrentActivity();
		if (cur == null) {
			return -1;
		}
		View mask = new View(cur);
		mask.setTag(tag);
		mask.setBackgroundColor(color);
		// A generated id gives each mask a distinct value to return and to remove by.
		mask.setId(View.generateViewId());
		((ViewGroup) cur.getWindow().getDecorView()).addView(mask,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Listed only after it is attached, so a failing addView leaves no entry.
		synchronized (masks) {
			masks.add(mask);
		}
		return mask.getId();
	}

	@Override
	public void removeMaskView(int id) {
		synchronized (masks) {
			// Walks backwards so removing an entry does not skip the next one.
			for (int i = masks.size() - 1; i >= 0; i--) {
				if (masks.get(i).getId() == id) {
					detach(masks.remove(i));
				}
			}
		}
	}

	@Override
	public void removeAllView() {
		synchronized (masks) {
			for (View v : masks) {
				detach(v);
			}
			// Cleared after the loop, because removing inside a for-each would throw
			// ConcurrentModificationException.
			masks.clear();
		}
	}

	@Override
	public int getMaskViewCount() {
		synchronized (masks) {
			return masks.size();
		}
	}

	private static void detach(View v) {
		if (v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
	}
}
