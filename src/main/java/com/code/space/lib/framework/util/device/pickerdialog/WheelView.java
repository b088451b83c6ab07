/*
 * Draws adapter items around currentItem, with the current one in black between two gray lines and
 * the rest in gray. Dragging adds to offset. Each half item passed moves currentItem one step and
 * takes one row height off offset, so the text follows the finger, and lifting resets offset.
 * Indexes wrap when cyclic; otherwise the ends stop the drag. currentItem changes only in
 * setCurrentItem, which notifies the listeners.
 */
package com.code.space.lib.framework.util.device.pickerdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示 visibleItems 项，中间一项为当前项；上下拖动换项，可循环
 */
public class WheelView extends View {
	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/**
	 * Twice the 18sp text size in pixels; the height of one row.
	 */
	private final int itemHeight;
	private float lastY;
	private float offset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.GRAY);
		itemHeight = (int) (textSize * 2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		offset = 0;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Out of range indexes wrap when cyclic, else are ignored; listeners hear of each change.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps negative indexes too: with 10 items, -1 becomes ((-1 % 10) + 10) % 10 = 9, and
			// 12 becomes 2.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Iterates a copy so a listener may add listeners while being notified.
			for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				l.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for visibleItems rows, for example 5 rows of 48 px is 240 px, subject to the
		// parent's spec.
		int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = adapter == null ? 0 : adapter.getItemsCount();
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		// One extra row on each side is drawn for items scrolled partly into view; 5 visible rows
		// give i from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (count == 0) {
				break;
			}
			if (index < 0 || index >= count) {
				if (!cyclic) {
					continue;
				}
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// Subtracting half of descent plus ascent centers the text's middle on the row center
			// instead of its baseline.
			float y = centerY + i * itemHeight + offset - (textPaint.descent() + textPaint.ascent()) / 2;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, x, y, textPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on an empty wheel lets touches pass to the parent.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking the drag away.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// each full item dragged moves the current item one step
			while (offset > itemHeight / 2f && (cyclic || currentItem > 0)) {
				offset -= itemHeight;
				// Dragging down shows earlier items. Example: with itemHeight 48, offset 30 is
				// over 24, so it becomes -18 and the index drops by one.
				setCurrentItem(currentItem - 1);
			}
			// Non-cyclic wheels stop at the last item, and offset keeps growing past it until
			// release.
			while (offset < -itemHeight / 2f && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
				offset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// There is no snap animation; the text jumps back to rest on the current item.
			offset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
