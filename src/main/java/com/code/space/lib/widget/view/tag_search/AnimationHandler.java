/*
 * Drives one AnimationType on a single tag. Each next call advances currentStep, then either lets
 * the type compute a frame or ends the animation. finish and cancel report SUCCESSED or CANCELED
 * to the callback. Without a callback, they return the tag to the common state instead. reset
 * reuses the same handler for another animation.
 */
package com.code.space.lib.widget.view.tag_search;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.tools.L;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AnimationHandler
{
	public static final int SUCCESSED = 0;
	public static final int CANCELED = 1;
	AnimationType animation;
	AppCallback finishCallback;
	final TagItemImpl tag;
	final AtomicInteger currentStep;
	final AtomicBoolean running;

	public AnimationHandler(AnimationType animation, AppCallback finishCallback, TagItemImpl item)
	{
		this.animation = animation;
		this.finishCallback = finishCallback;
		this.tag = item;
		currentStep = new AtomicInteger(0);
		running = new AtomicBoolean(true);
	}

	public void reset(AnimationType animation, AppCallback finishCallback)
	{
		this.animation = animation;
		this.finishCallback = finishCallback;
		this.currentStep.set(0);
		this.running.set(true);
	}

	public void next()
	{
		int i = currentStep.getAndIncrement();
		// With stepCount 3, the calls seeing i of 0, 1 and 2 compute frames and the fourth call
		// finishes. computeNextFrame reads currentStep after the increment, so it sees 1 to
		// stepCount.
		if (i < animation.stepCount)
		{
			animation.computeNextFrame(this);
		} else
		{
			finish();
		}
		L.v("animation next", i, " / ", animation.stepCount);
	}

	public void finish()
	{
		// The running check makes finish report only once, even if next keeps being called after
		// the last frame.
		if (running.get())
		{
			running.set(false);
			if (null != finishCallback)
			{
				L.v("tag view", "finish called");
				finishCallback.onCallBack(tag, SUCCESSED);

			} else
			{
				tag.setState(TagState.common);
			}
		}
	}

	public void cancel()
	{
		if (null != finishCallback)
		{
			finishCallback.onCallBack(tag, CANCELED);
		} else
		{
			tag.setState(TagState.common);
		}
	}

	public void draw(Canvas canvas, Paint paint)
	{
		// Only the move and rotate types draw anything extra; every other type draws nothing here.
		if (animation == AnimationType.self_move)
		{
			tag.drawLink(canvas, paint);
		} else if (animation == AnimationType.self_rotate)
		{
			tag.drawText(canvas, "请稍侯");
		}
	}

}
