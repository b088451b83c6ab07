/*
 * Reports whether the active network is connected, or connected over Wi-Fi, reading it fresh from
 * the connectivity service on each call, and divides two integers with half-up rounding.
 */
package com.dralatro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;

/**
 * Network state, and the division that turns cents into yuan.
 */
public class NetUtil {

	public static boolean hasConnectedNetwork(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service yields null, which both checks above read as no
		// connection.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** v1 / v2 rounded half-up to scale decimals. */
	public static float div(int v1, int v2, int scale) {
		// For example div(1234, 100, 2) gives 12.34; the result passes through float, so it may
		// not be exact, and v2 = 0 makes BigDecimal throw ArithmeticException.
		return new BigDecimal(v1).divide(new BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}
}
