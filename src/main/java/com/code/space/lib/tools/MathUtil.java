package com.code.space.lib.tools;

public class MathUtil {
	public static double degreeToRnd(float degree) {
		return degree * Math.PI / 180;
	}

	/**
	 * Square of the distance between (x1, y1) and (x2, y2).
	 */
	public static float distanceS(float x1, float y1, float x2, float y2) {
		float dx = x1 - x2, dy = y1 - y2;
		return dx * dx + dy * dy;
	}
}
