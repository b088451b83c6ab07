/*
 * Runs a fixed-step animation on a TagSearchView. setDist blocks touch, resets the step counter,
 * lets the subclass compute per-step deltas, then marks the updater running. Each run call applies
 * one step and refreshes the view until getTotal steps are done. After that, finishUpdate restores
 * touch and calls back with 0.
 */
package com.code.space.lib.widget.view.tag_search;

import com.code.space.lib.framework.api.base.AppCallback;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

abstract public class AbstractCanvasUpdater implements Runnable
{
	protected final TagSearchView v;
	protected final AtomicInteger step;
	protected final AtomicBoolean running;
	protected volatile AppCallback callback;

	public AbstractCanvasUpdater(TagSearchView view)
	{
		this.v = view;
		step = new AtomicInteger(0);
		running = new AtomicBoolean(false);
	}

	public void reset()
	{
		step.set(0);
	}

	@Override
	public void run()
	{
		if (running.get())
		{
			// With a total of 5, indices 0 to 4 apply a step and the sixth call, at index 5,
			// finishes.
			int idx = step.getAndIncrement();
			if (idx < getTotal())
			{
				handleUpdate();
				v.refresh(true);
			} else
			{
				finishUpdate();
			}
		}
	}

	public void setDist(float[] dist, AppCallback callback)
	{
		this.callback = callback;
		v.blockTouching();
		reset();
		// Must follow reset and come before running is set, so no run call applies a half-computed
		// step.
		setDist(dist);
		this.callback = callback;
		this.running.set(true);
		v.refresh(true);
	}

	/** 真正的更新逻辑实现 */
	abstract protected void handleUpdate();

	/** 设定的距离和步长等参数的逻辑 */
	abstract protected void setDist(float[] dist);

	/** 定义个总步数 */
	abstract protected int getTotal();

	protected void finishUpdate()
	{
		// Cleared before the callback, so a callback that starts a new animation is not
		// overridden.
		running.set(false);
		v.allowTouching();
		if (null != callback)
		{
			callback.onCallBack(0);
		}
	}

	public boolean getRunning()
	{
		return running.get();
	}
}
