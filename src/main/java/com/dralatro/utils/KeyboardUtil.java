/*
 * Wraps the system input method service to open the soft keyboard on a view or close it from that
 * view's window, and needs nothing from the caller beyond a context and a view.
 */
package com.dralatro.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardUtil {

	public static void showKeyBoard(Context context, View view) {
		// The input method serves the focused view, so focus is taken before asking for the
		// keyboard.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyBoard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding goes through the view's window token, so any view in the same window will do.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
