/*
 * Builds a rounded-rectangle path clockwise from the left edge. Each corner arc is inscribed in an
 * r-by-r box, so the corner radius is r/2. set records the center, size and edges, reuses one
 * RectF for the arc boxes, then builds the path.
 */
package com.code.space.lib.widget.view.tag_search;

import android.graphics.Path;
import android.graphics.RectF;

public class RoundRectF extends Path
{
	float cx;
	float cy;
	RectF forAc;
	float w, h, r, left, top, right, bottom;

	public RoundRectF(float left, float top, float right, float bottom, float r)
	{
		super();
		set(left, top, right, bottom, r);
	}

	private void buildPath()
	{
		moveTo(left, top + r);

		// top left arc
		forAc.set(left, top, left + r, top + r);
		arcTo(forAc, 180, 90);
		lineTo(right - r, top);

		// top right arc
		forAc.set(right - r, top, right, top + r);
		arcTo(forAc, 270, 90);
		lineTo(right, bottom - r);

		// bottom right arc
		forAc.set(right - r, bottom - r, right, bottom);
		arcTo(forAc, 0, 90);
		lineTo(left + r, bottom);

		// bottom left arc
		forAc.set(left, bottom - r, left + r, bottom);
		arcTo(forAc, 90, 90);

		close();
	}

	public void set(float left, float top, float right, float bottom, float r)
	{
		// Center and size are computed from the raw edges. Swapped edges still give a positive
		// width and height.
		cx = (left + right) / 2;
		cy = (top + bottom) / 2;
		this.w = Math.abs(left - right);
		this.h = Math.abs(top - bottom);
		this.r = r;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		if (null == forAc)
		{
			forAc = new RectF();
		}
		buildPath();
	}

	public float centerX()
	{
		return cx;
	}

	public float centerY()
	{
		return cy;
	}
}
