package com.code.space.lib.framework.api.device;

import com.code.space.lib.framework.api.base.GenericHelper;

/**
 * 显示：尺寸换算、提示、遮罩
 */
public interface DisplayHelper extends GenericHelper {
	int getPixFromDp(int dp);

	/**
	 * unit is a TypedValue.COMPLEX_UNIT_* constant.
	 */
	float getPixFromUnits(int unit, float value);

	/**
	 * Shown over the current activity; nothing when none is in front.
	 */
	void showAlertDialog(String msg);

	void showToast(String msg);

	/**
	 * The color a mask is drawn in: an opaque color gets the default mask alpha.
	 */
	int getMaskColor(int color);

	/**
	 * Lays a view of the color over the current activity; returns its id, -1 when no activity is in
	 * front.
	 */
	int addMaskView(String tag, int color);

	void removeMaskView(int id);

	void removeAllView();

	int getMaskViewCount();
}
