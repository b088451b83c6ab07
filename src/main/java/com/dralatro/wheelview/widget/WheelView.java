/*
 * Turns a ListView into a picker. Every row is itemHeight tall, the view is measured to exactly
 * wheelSize rows, and padding of half the rows above and below lets the first and last items reach
 * the middle. When scrolling stops, snap() rounds to the nearest row, and setSelection stores it
 * and pushes the matching list from joinedDatas into the joined wheel. Skin and style are only
 * read in onSizeChanged, so set them before layout.
 */
package com.dralatro.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dralatro.utils.DensityUtil;
import com.dralatro.wheelview.adapter.BaseWheelAdapter;
import com.dralatro.wheelview.graphics.DrawableFactory;

import java.util.HashMap;
import java.util.List;

/**
 * A wheel of wheelSize rows; the middle row is the selection. A scroll comes to rest with a row
 * in the middle. A joined wheel shows the list that joinDatas keeps under this wheel's selected
 * item.
 */
public class WheelView<T> extends ListView implements IWheelView<T> {

	public enum Skin {
		Common, Holo, None
	}

	/** Colours of the wheel and the height of its rows (set by the wheel). */
	public static class WheelViewStyle {
		public int backgroundColor = Color.WHITE;
		public int selectedBandColor = 0xFFEEEEEE;
		public int holoBorderColor = 0xFF83CDE6;
		public int itemHeight;
	}

	private final int itemHeight = DensityUtil.dip2px(40);
	private int wheelSize = WHEEL_SIZE;
	private boolean loop = LOOP;
	private boolean wheelClickable = CLICKABLE;
	private BaseWheelAdapter<T> adapter;
	private Skin skin = Skin.None;
	private WheelViewStyle style = new WheelViewStyle();
	private int selection;
	private WheelView<T> joinedWheel;
	private HashMap<String, List<T>> joinedDatas;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// No divider, so rows sit exactly itemHeight apart, as snap() assumes; with clipToPadding
		// off, rows stay visible inside the padding around the middle.
		setDivider(null);
		setVerticalScrollBarEnabled(false);
		setClipToPadding(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					snap();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				if (wheelClickable) {
					setSelection(position);
				}
			}
		});
	}

	@Override
	public void setWheelSize(int size) {
		// Even sizes grow by one so that a single row is in the middle: 4 becomes 5, with 2 rows
		// of padding on each side.
		wheelSize = size % 2 == 0 ? size + 1 : size;
		int pad = itemHeight * (wheelSize / 2);
		setPadding(0, pad, 0, pad);
		requestLayout();
	}

	@Override
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	@Override
	public void setWheelClickable(boolean clickable) {
		this.wheelClickable = clickable;
	}

	@Override
	public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
		this.adapter = adapter;
		setAdapter(adapter);
		setWheelSize(wheelSize);
	}

	@Override
	public void setWheelData(List<T> data) {
		if (adapter != null) {
			adapter.setData(data);
			setSelection(0);
		}
	}

	@Override
	public void joinDatas(HashMap<String, List<T>> datas) {
		this.joinedDatas = datas;
	}

	@Override
	public void join(WheelView wheelView) {
		this.joinedWheel = wheelView;
	}

	public void setSkin(Skin skin) {
		this.skin = skin;
	}

	public void setStyle(WheelViewStyle style) {
		this.style = style;
	}

	@Override
	public void setSelection(int position) {
		// Clamps into range; with no adapter or no items the result is 0. A top offset of 0 places
		// the row just below the top padding, which is the middle row.
		selection = Math.max(0, Math.min(position, adapter == null ? 0 : adapter.getCount() - 1));
		setSelectionFromTop(selection, 0);
		onSelectionChanged();
	}

	public int getCurrentPosition() {
		return selection;
	}

	public T getSelectionItem() {
		return adapter == null || adapter.getCount() == 0 ? null : adapter.getItem(selection);
	}

	private void snap() {
		View first = getChildAt(0);
		if (first == null) {
			return;
		}
		// offset is how far the first visible row has scrolled up past the top padding. With
		// itemHeight 120 and offset 310, 310 / 120 adds 2, and the remainder 70 leaves 50 to the
		// next row, which is under 60, so it rounds up to +3.
		int offset = getPaddingTop() - first.getTop();
		int position = getFirstVisiblePosition() + offset / itemHeight;
		if (itemHeight - offset % itemHeight < itemHeight / 2) {
			position++;
		}
		setSelection(position);
	}

	private void onSelectionChanged() {
		T item = getSelectionItem();
		if (joinedWheel != null && joinedDatas != null && item != null) {
			// Keyed by the selected item's toString(); with no match, the joined wheel keeps its
			// current data.
			List<T> list = joinedDatas.get(item.toString());
			if (list != null) {
				joinedWheel.setWheelData(list);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A selection set before the first measure was placed without the padding: place it again.
		setSelectionFromTop(selection, 0);
		// Drawables read style.itemHeight for the band, so it is set before the drawable is built.
		style.itemHeight = itemHeight;
		setBackground(DrawableFactory.createDrawable(skin, w, h, style, DensityUtil.dip2px(4), w));
	}

	/** The height every row gets. */
	public int getItemHeight() {
		return itemHeight;
	}
}
