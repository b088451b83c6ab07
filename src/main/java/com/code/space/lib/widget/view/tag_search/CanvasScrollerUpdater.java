/*
 * Scrolls the view in TOTAL equal offset steps, covering the distance from point dist[0..1] to
 * point dist[2..3].
 */
package com.code.space.lib.widget.view.tag_search;

public class CanvasScrollerUpdater extends AbstractCanvasUpdater
{
	public static final int TOTAL = 5;
	float stepX, stepY;
	private float dx, dy;

	public CanvasScrollerUpdater(TagSearchView view)
	{
		super(view);

	}

	@Override
	protected void handleUpdate()
	{
		v.addScreenOffset(stepX, stepY);
	}

	@Override
	protected void setDist(float[] dist)
	{
		// Arrays of other lengths leave the previous step values in place. For {0,0,100,50}, each
		// of the five steps adds (20,10).
		if (dist.length == 4)
		{
			dx = dist[2];
			dy = dist[3];
			stepX = (dist[2] - dist[0]) / TOTAL;
			stepY = (dist[3] - dist[1]) / TOTAL;
		}
	}

	@Override
	protected int getTotal()
	{
		return TOTAL;
	}

}
