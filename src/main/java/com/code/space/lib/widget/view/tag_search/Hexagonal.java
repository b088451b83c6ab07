/*
 * Builds a flat-topped regular hexagon path whose side equals r, placed by the top-left of its
 * bounding box. buildPath clears the path, then records the six vertices and the bounds.
 * getAInstance reuses a holder when one is given instead of allocating. The getters report the
 * values from the last build.
 */
package com.code.space.lib.widget.view.tag_search;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

final public class Hexagonal extends Path
{
	/**
	 * Height of a regular hexagon is sqrt(3) times its side.
	 */
	public static final float	sqr3	= (float) Math.sqrt(3);
	private PointF[]			points;											// 六个顶点的位置
	private float				r;												// 半径，指外接圆的， 也是边长
	private float				left;
	private float				top;
	private float				right;
	private float				bottom;
	private float				width;
	private float				height;

	/**
	 * Returns the given holder rebuilt in place, or a new instance when it is null.
	 */
	public static Hexagonal getAInstance(float r, float left, float top, Hexagonal holder)
	{
		if (null == holder)
		{
			holder = new Hexagonal(r, left, top);
		} else
		{
			holder.buildPath(r, left, top);
		}
		return holder;
	}

	/**
	 * @param r
	 *            半径
	 * @param left
	 *            左边位置
	 * @param top
	 *            上边位置
	 */
	public Hexagonal(float r, float left, float top)
	{
		super();
		// Even-odd fill so any overlapping subpaths added later render as holes.
		this.setFillType(FillType.EVEN_ODD);
		buildPath(r, left, top);
	}

	final public void buildPath(float r, float left, float top)
	{
		// Clears the previous outline; without this, each rebuild would append a second hexagon.
		this.reset();
		// A fresh array each build, so arrays handed out earlier keep the old vertices.
		this.points = new PointF[6];
		this.r = r;// 边长
		this.left = left;
		this.top = top;
		// Example with r=10, left=0 and top=0: width 20, height about 17.32. Vertices run
		// clockwise: (5,0), (15,0), (20,8.66), (15,17.32), (5,17.32), (0,8.66).
		this.height = sqr3 * r;
		this.width = 2 * r;
		this.right = left + this.width;
		this.bottom = top + this.height;
		float x = left + r / 2;
		this.moveTo(x, top);
		points[0] = new PointF(x, top);
		x = left + r * 3 / 2;
		this.lineTo(x, top);
		points[1] = new PointF(x, top);
		x = this.right;
		float y = top + sqr3 * r / 2;// 以边长计算
		this.lineTo(x, y);
		points[2] = new PointF(x, y);
		x = left + r * 3 / 2;
		y = this.bottom;
		this.lineTo(x, y);
		points[3] = new PointF(x, y);
		x = left + r / 2;
		this.lineTo(x, y);
		points[4] = new PointF(x, y);
		x = left;
		y = top + sqr3 * r / 2;
		this.lineTo(x, y);
		points[5] = new PointF(x, y);
		this.close();
	}

	// 以下一组get方法
	final public float getR()
	{
		return r;
	}

	final public float getLeft()
	{
		return left;
	}

	final public float getTop()
	{
		return top;
	}

	final public float getRight()
	{
		return right;
	}

	final public float getBottom()
	{
		return bottom;
	}

	final public float getWidth()
	{
		return width;
	}

	final public float getHeight()
	{
		return height;
	}

	public PointF[] getPoints()
	{
		return this.points;
	}

	public PointF getPoints(int i)
	{
		// Only indices 0 to 5 exist.
		if (i >= 6 || i < 0)
		{
			throw new IllegalArgumentException();
		}
		return this.points[i];
	}

	/**
	 * 移动到一个地点
	 * 
	 * @param r
	 *            半径
	 * @param left
	 *            左边位置
	 * @param top
	 *            上边位置
	 */
	public void movePathTo(float r, float left, float top)
	{
		buildPath(r, left, top);
	}

	@Override
	public void transform(Matrix matrix)
	{
		// Moves only the path; left, top, the points and the other cached fields keep their
		// pre-transform values.
		super.transform(matrix);
		this.computeBounds(new RectF(), true);
	}

	public RectF getBounds()
	{
		// Returns a square of side 2r around the hexagon center, the box of its circumscribed
		// circle. With the example above, that is (0,-1.34,20,18.66).
		float cx = (left + right) / 2;
		float cy = (top + bottom) / 2;
		float t = r;
		// 构建一个中心在原地，大小为外接圆的矩形
		return new RectF(cx - t, cy - t, cx + t, cy + t);
	}

}
