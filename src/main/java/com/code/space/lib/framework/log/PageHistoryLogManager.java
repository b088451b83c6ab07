/*
 * Keeps a bounded shared queue of the most recent pages, at most five, plus the last added page,
 * and turns them into one log string. Each add either reuses the current page when the name
 * repeats or queues a new one, evicting the oldest when full. It then calls a static
 * addPageDisplayLog(Context) method on a logger class found by reflection. The queue and
 * lastPageHistory are read and changed inside add and getLog only while holding the queue's lock.
 * getInstance hands out the one shared manager.
 */
package com.code.space.lib.framework.log;

import android.content.Context;
import android.util.Log;

import com.code.space.lib.context.constant.AppConstant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 自定义页面历史日志管理
 */
public class PageHistoryLogManager {
	/**
	 * A LinkedList, so getLog can also index it as a List.
	 */
	private final static Queue<PageHistory> PAGE_HISTORY_QUEUE = new LinkedList<>();
	private PageHistory lastPageHistory;
	private Method addPageDisplayLogMethod;
	private int maxSize = 5;

	private PageHistoryLogManager() {
	}

	/**
	 * The method is looked up once and then cached. If the class or method is missing, the error
	 * is printed and null is returned, and the lookup runs again on the next call.
	 */
	private Method getAddPageDisplayLogMethod() {
		if (addPageDisplayLogMethod == null) {
			synchronized (PageHistoryLogManager.class) {
				if (addPageDisplayLogMethod == null) {
					try {
						Class<?> clientLogger = Class.forName("com.yingyonghui.market.log.ClientLogger");
						addPageDisplayLogMethod = clientLogger.getDeclaredMethod("addPageDisplayLog", Context.class);
						addPageDisplayLogMethod.setAccessible(true);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return addPageDisplayLogMethod;
	}

	public PageHistory add(Context ctx, String pageName) {
		return add(ctx, pageName, null);
	}

	public PageHistory add(Context ctx, String pageName, OnAddPageListener listener) {
		synchronized (PAGE_HISTORY_QUEUE) {
			PageHistory pageHistory;
			// Returning the existing object keeps the clicks already recorded on it, and leaves
			// both the queue and the display-log call untouched.
			if (lastPageHistory != null && lastPageHistory.getName().equals(pageName)) {
				pageHistory = lastPageHistory;
				if (AppConstant.isDebug) {
					Log.w("PageHistory", "pageName - 恢复旧的 - " + pageName);
					Log.d("PageHistory", getLog());
				}
			} else {
				pageHistory = PageHistory.create(pageName);
				if (PAGE_HISTORY_QUEUE.size() >= maxSize)
					PAGE_HISTORY_QUEUE.poll();
				// The listener sees the new page before it enters the queue and before the
				// display-log call.
				if (listener != null)
					listener.onAddPage(pageHistory);
				PAGE_HISTORY_QUEUE.add(pageHistory);
				lastPageHistory = pageHistory;
				if (AppConstant.isDebug) {
					Log.d("PageHistory", "pageName - 创建新的 - " + pageName);
					Log.d("PageHistory", getLog());
				}
				Method m = getAddPageDisplayLogMethod();
				if (m != null) {
					try {
						// The null target works because addPageDisplayLog is invoked as a static
						// method. Any failure is printed, and add still returns the page.
						m.invoke(null, ctx);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}
			return pageHistory;
		}
	}

	/**
	 * There are three cases. If the name matches the last page, the argument itself is returned
	 * without being queued. A different name queues a name-only copy and drops its clicks. With no
	 * last page, the argument object itself is queued.
	 */
	public PageHistory add(Context context, PageHistory pageHistory) {
		synchronized (PAGE_HISTORY_QUEUE) {
			if (lastPageHistory != null) {
				if (lastPageHistory.getName().equals(pageHistory.getName())) {
					if (AppConstant.isDebug) {
						Log.w("PageHistory", "pageHistory - 恢复旧的 - " + pageHistory.getName());
						Log.d("PageHistory", getLog());
					}
					return pageHistory;
				} else {
					pageHistory = PageHistory.create(pageHistory);
					if (AppConstant.isDebug)
						Log.d("PageHistory", "pageHistory - 创建新的 - " + pageHistory.getName());
				}
			} else {
				if (AppConstant.isDebug)
					Log.d("PageHistory", "pageHistory - 直接添加 - " + pageHistory.getName());
			}
			if (PAGE_HISTORY_QUEUE.size() >= maxSize)
				PAGE_HISTORY_QUEUE.poll();
			PAGE_HISTORY_QUEUE.add(pageHistory);
			lastPageHistory = pageHistory;
			if (AppConstant.isDebug)
				Log.d("PageHistory", getLog());
			Method m = getAddPageDisplayLogMethod();
			if (m != null) {
				try {
					m.invoke(null, context);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
			return pageHistory;
		}
	}

	public PageHistory getLastPage() {
		return lastPageHistory;
	}

	public String getLog() {
		synchronized (PAGE_HISTORY_QUEUE) {
			String log;
			// The cast holds because the queue is a LinkedList. Entries are read newest first and
			// joined with "#", so pages A, B, C added in that order give "C#B#A". Blank entries
			// are skipped, and an empty queue yields null.
			List<PageHistory> pageHistoryList = (List<PageHistory>) PAGE_HISTORY_QUEUE;
			int size = pageHistoryList.size();
			StringBuffer buffer = null;
			for (int i = 0; i < size; i++) {
				String str = pageHistoryList.get(size - 1 - i).getLog();
				if (str == null || "".equals(str.trim()))
					continue;
				if (buffer == null)
					buffer = new StringBuffer();
				else
					buffer.append("#");
				buffer.append(str);
			}
			if (buffer != null)
				log = buffer.toString();
			else
				log = null;
			return log;
		}
	}

	public interface OnAddPageListener {
		void onAddPage(PageHistory ph);
	}

	private static PageHistoryLogManager singletonInstance;

	public static PageHistoryLogManager getInstance() {
		if (singletonInstance == null) {
			synchronized (PageHistoryLogManager.class) {
				if (singletonInstance == null)
					singletonInstance = new PageHistoryLogManager();
			}
		}
		return singletonInstance;
	}
}
