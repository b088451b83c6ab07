/*
 * A plain Dialog subclass built with a given context and theme.
 */
package com.code.space.lib.framework.util.device;

import android.app.Dialog;
import android.content.Context;

/**
 * 选择器对话框
 */
public class PickerDialog extends Dialog {
	public PickerDialog(Context context, int theme) {
		super(context, theme);
	}
}
