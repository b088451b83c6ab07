/*
 * Adapts the framework wheel to this package's interfaces: setAdapter wraps a WheelAdapter in the
 * framework's adapter type, and one framework change listener registered in the constructor
 * records the new index and passes each change to every listener added here, in the order added.
 * getCurrentItem returns that recorded index, which starts at 0.
 */
package com.dralatro.view.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The options picker's wheel: the framework's wheel (drag to change the centre item) fed by this
 * package's WheelAdapter and heard through this package's OnWheelChangedListener.
 */
public class WheelView extends com.code.space.lib.framework.util.device.pickerdialog.WheelView {

	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.addChangingListener(new com.code.space.lib.framework.util.device.pickerdialog.OnWheelChangedListener() {
			@Override
			public void onChanged(com.code.space.lib.framework.util.device.pickerdialog.WheelView wheel,
					int oldValue, int newValue) {
				// Stored before the listeners run, so they already see the new index through
				// getCurrentItem.
				currentItem = newValue;
				for (OnWheelChangedListener l : changingListeners) {
					l.onChanged(WheelView.this, oldValue, newValue);
				}
			}
		});
	}

	public void setAdapter(final WheelAdapter adapter) {
		super.setAdapter(new com.code.space.lib.framework.util.device.pickerdialog.WheelAdapter() {
			@Override
			public String getItem(int index) {
				return adapter.getItem(index);
			}

			@Override
			public int getItemsCount() {
				return adapter.getItemsCount();
			}

			@Override
			public int getMaximumLength() {
				return adapter.getMaximumLength();
			}
		});
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		// Listeners are never removed, and one added twice is called twice.
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}
}
