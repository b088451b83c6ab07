/*
 * Holds a list of strings and a selected index, and draws up to three items on each side of the
 * selection, offset by the current drag. onTouchEvent turns drag distance into whole-step changes
 * of the selection and keeps the leftover in moved, so the text follows the finger; on release
 * moved goes back to zero and the listener hears the selection. isHorizontal picks the axis and
 * the item size, 60dp across or 40dp down.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll picker: the selected item large in the middle, its neighbours smaller and fainter on
 * either side. Dragging moves the selection one item per item size; on release the listener
 * hears the selected text. Vertical, or horizontal in HorizentalPickView.
 */
public class PickerView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<String> data = new ArrayList<String>();
	private String unit = "";
	private int selected;
	private float downPos;
	private float moved;
	private onSelectListener selectListener;

	public interface onSelectListener {
		void onSelect(String text, View v);
	}

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Whether the items run from left to right instead of top to bottom. */
	protected boolean isHorizontal() {
		return false;
	}

	public void setData(List<String> data) {
		this.data = data;
		// Clamps the old index into the new list; an empty list gives index 0.
		selected = Math.min(selected, Math.max(0, data.size() - 1));
		invalidate();
	}

	public void setTextUnit(String unit) {
		this.unit = unit;
		invalidate();
	}

	public void setSelected(int index) {
		if (index >= 0 && index < data.size()) {
			selected = index;
			invalidate();
		}
	}

	public String getCurData() {
		return data.isEmpty() ? "" : data.get(selected);
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.selectListener = listener;
	}

	private float itemSize() {
		return DensityUtil.dip2px(isHorizontal() ? 60 : 40);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float pos = isHorizontal() ? event.getX() : event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPos = pos;
			moved = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			moved = pos - downPos;
			// The cast truncates toward zero, so the selection moves once per full item size. E.g.
			// with an item size of 40px and a drag of +95px, steps is 2, downPos advances 80px and
			// moved keeps the last 15px.
			int steps = (int) (moved / itemSize());
			if (steps != 0 && !data.isEmpty()) {
				// Dragging down or right moves to earlier items; the index is clamped at both
				// ends, while downPos still advances by the full steps.
				selected = Math.max(0, Math.min(data.size() - 1, selected - steps));
				downPos += steps * itemSize();
				moved -= steps * itemSize();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moved = 0;
			invalidate();
			// An empty list notifies no one.
			if (selectListener != null && !data.isEmpty()) {
				selectListener.onSelect(getCurData(), this);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Draws items selected-3 through selected+3, cut to the bounds of the list.
		for (int i = Math.max(0, selected - 3); i < Math.min(data.size(), selected + 4); i++) {
			int distance = Math.abs(i - selected);
			float shift = (i - selected) * itemSize() + moved;
			paint.setTextSize(DensityUtil.sp2px(distance == 0 ? 22 : 16));
			// Neighbours fade with distance: alpha 195, 135 and 75 for distances 1 to 3.
			paint.setColor(distance == 0 ? Color.WHITE : Color.argb(255 - distance * 60, 170, 170, 170));
			String text = data.get(i) + (distance == 0 ? unit : "");
			float x = isHorizontal() ? cx + shift : cx;
			// Subtracting half of descent plus ascent centres the text on the point instead of
			// standing it on the baseline.
			float y = (isHorizontal() ? cy : cy + shift) - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, x, y, paint);
		}
	}
}
