package com.code.space.lib.widget.view.tag_search;

import android.graphics.Paint;

/**
 * tag对象的创建工厂类.
 */
public class TagItemFactory
{
	static final int r = 45;
	public static Paint defaultTextPaint;

	/**
	 * 角度转换为弧度.
	 * 
	 * @param angle
	 *            角度, 一个圆周的角度是360, 360 = 2pi
	 * @return 返回与输入值对应的弧度值
	 */
	public static double transDR(int angle)
	{
		// Takes whole degrees only; 90 gives π/2, about 1.5708.
		return (double) angle / (double) 180 * Math.PI;
	}
}
