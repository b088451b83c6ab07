/*
 * Tracks whether the user is dragging an AbsListView, and on each scroll event fires one of two
 * optional callbacks. The end callback fires when fewer than five items lie below the visible
 * window. Otherwise the top callback fires when the first item is visible. The pressing flag is
 * written by onScrollStateChanged and read through getPressing. Both callbacks are set through the
 * setters and may stay null.
 */
package com.code.space.lib.widget.listener;

import android.widget.AbsListView;

import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.tools.L;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通用的listview列表滚动监听的实现类
 */
public final class CommonOnScrollListener implements AbsListView.OnScrollListener
{
	private final AtomicBoolean pressing = new AtomicBoolean(false);
	private AppCallback onScrollToEnd;
	private AppCallback onScrollToTop;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// True only while the finger drags the list; fling and idle states both clear it.
		pressing.set(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// 剩余不足5项时视为滚动到底部
		boolean res = totalItemCount - firstVisibleItem - visibleItemCount < 5;
		L.w("list item remain", totalItemCount - firstVisibleItem - visibleItemCount);
		// For example, 50 items with first 40 and 8 visible leave 2, which is below 5, so the end
		// callback receives 2. The end test is checked first, so a short list sitting at item 0
		// reports end, not top.
		if (res)
		{
			if (onScrollToEnd != null)
			{
				onScrollToEnd.onCallBack(totalItemCount - firstVisibleItem - visibleItemCount);
			}
			L.w("list scroll called", onScrollToEnd);
		} else if (firstVisibleItem == 0)
		{
			if (null != onScrollToTop)
			{
				onScrollToTop.onCallBack(0);
			}
			L.w("list scroll called", onScrollToTop);
		}
	}

	public void setOnScrollToEnd(AppCallback onScrollToEnd)
	{
		this.onScrollToEnd = onScrollToEnd;
	}

	public void setOnScrollToTop(AppCallback onScrollToTop)
	{
		this.onScrollToTop = onScrollToTop;
	}

	public boolean getPressing()
	{
		return pressing.get();
	}
}
