/*
 * Checks that a text value is non-null and non-empty, and shows a short toast with the given
 * message when it is not.
 */
package com.code.space.ss.freekicker.utilsclass;

import android.content.Context;
import android.widget.Toast;

public class CheckUpEditext {

	Context context;

	public CheckUpEditext(Context context) {
		this.context = context;
	}

	public boolean checkText(String text, String msg) {
		boolean result = false;
		// Whitespace-only text passes.
		if (null != text && !text.equals("")) {
			result = true;
		} else {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
		return result;
	}

}
