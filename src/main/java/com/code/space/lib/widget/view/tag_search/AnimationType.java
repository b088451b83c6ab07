/*
 * Each constant carries its frame count and its own per-frame computation. AnimationHandler.next
 * calls that computation with the handler as context, so a constant can read the current step and
 * the tag it animates.
 */
package com.code.space.lib.widget.view.tag_search;

import com.code.space.lib.tools.L;

public enum AnimationType
{
	/** 自身的旋转动画 */
	self_rotate(6)
	{
		@Override
		public void computeNextFrame(AnimationHandler context)
		{
			int index = context.currentStep.get();
			float[] center = context.tag.getCenter();
			// The first frame sees index 1, because the handler has already incremented the step,
			// so the rotation is set once.
			if (index == 1)
			{
				context.tag.matrix.setRotate(0x1e, center[0], center[1]);
				L.v("tag view", " set rotate ", index, context.tag.matrix);
			}
		}

	},
	/** 子孙一整层的旋转动画 */
	child_rotate(12)
	{
		@Override
		public void computeNextFrame(AnimationHandler context)
		{

		}
	},
	/** 自身的移动动画 */
	self_move(3)
	{
		@Override
		public void computeNextFrame(AnimationHandler context)
		{
			int index = context.currentStep.get();
			TagItem item = context.tag;
			float[] step = item.getStep();
			float[] target = item.getTarget();
			int stepCount = this.stepCount;
			// Splits the distance from the step point to the target evenly. With step (0,0),
			// target (30,60) and count 3, the delta is (10,20). Frames with index 1 to 3 then
			// place the center at (10,20), (20,40) and (30,60), ending on the target.
			float xs = (target[0] - step[0]) / stepCount;
			float ys = (target[1] - step[1]) / stepCount;
			L.v("tag view", " move step", xs, ys);
			item.setNewCenter(step[0] + xs * index, step[1] + ys * index);
		}
	},
	self_move_arc(5)
	{
		@Override
		public void computeNextFrame(AnimationHandler context)
		{

		}
	},
	/** 整个画面的移动动画 */
	canvas_move(7)
	{
		@Override
		public void computeNextFrame(AnimationHandler context)
		{
		}
	};
	static final float degree15 = 0.2617994F;
	/**
	 * Fixed per constant; AnimationHandler compares its step counter against it to decide when to
	 * finish.
	 */
	final int stepCount;

	public int getStepCount()
	{
		return stepCount;
	}

	AnimationType(int stepCount)
	{
		this.stepCount = stepCount;
	}

	public abstract void computeNextFrame(AnimationHandler context);
}
