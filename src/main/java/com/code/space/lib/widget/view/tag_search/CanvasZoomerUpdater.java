/*
 * Zooms the view in TOTAL equal steps about the pivot dist[0], dist[1].
 */
package com.code.space.lib.widget.view.tag_search;

class CanvasZoomerUpdater extends AbstractCanvasUpdater
{
	public static final int TOTAL = 5;
	private float zoom, zoomStep;
	private float dx, dy;

	public CanvasZoomerUpdater(TagSearchView view)
	{
		super(view);
	}

	@Override
	protected void handleUpdate()
	{
		v.addScreenZoom(zoomStep, dx, dy);
	}

	@Override
	protected void setDist(float[] dist)
	{
		if (dist.length == 4)
		{
			dx = dist[0];
			dy = dist[1];
			zoom = dist[2];
			// For example, a target of 2 and a current zoom of 1 give a step of 0.2 for each of
			// five steps.
			zoomStep = (zoom - dist[3]) / TOTAL;
		}
	}

	@Override
	protected int getTotal()
	{
		return TOTAL;
	}
}
