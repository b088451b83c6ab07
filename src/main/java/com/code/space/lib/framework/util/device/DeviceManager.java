/*
 * A singleton that reads device details from Android system services: wifi MAC, Android id,
 * serial, memory figures and the active network type. getUUID makes a random id once and stores it
 * in preferences, so later calls return the same value. The MAC and Android id come back as an
 * empty string, not null, when unavailable.
 */
package com.code.space.lib.framework.util.device;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.device.DeviceHelper;
import com.code.space.lib.framework.api.pref.PreferanceHelper;
import com.code.space.lib.framework.util.AbstractManager;

import java.util.UUID;

public class DeviceManager extends AbstractManager implements DeviceHelper {

	private static volatile DeviceManager instance;

	public static DeviceManager getInstance() {
		if (instance == null) {
			synchronized (DeviceManager.class) {
				if (instance == null) {
					instance = new DeviceManager();
				}
			}
		}
		return instance;
	}

	@SuppressWarnings("deprecation")
	@Override
	public String getMacAddress() {
		try {
			WifiManager wm = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			// No wifi service, no connection info or a denied permission all give an empty string.
			return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		} catch (SecurityException e) {
			return "";
		}
	}

	@Override
	public String getAndroidId() {
		String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	@SuppressWarnings("deprecation")
	@Override
	public String getSerialNumber() {
		return Build.SERIAL;
	}

	@Override
	public synchronized String getUUID() {
		PreferanceHelper pref = (PreferanceHelper) Api.pref.getHandler();
		String uuid = pref.getString("sys_variable", "device_uuid", null);
		// Null, not an empty default, marks that no id is stored yet.
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			pref.putString("sys_variable", "device_uuid", uuid);
		}
		return uuid;
	}

	private ActivityManager.MemoryInfo memoryInfo() {
		ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// Fills mi in place; totalMem and availMem are in bytes.
		am.getMemoryInfo(mi);
		return mi;
	}

	@Override
	public long getMemoryAll() {
		return memoryInfo().totalMem;
	}

	@Override
	public long getCurMemoryAvailable() {
		return memoryInfo().availMem;
	}

	@SuppressWarnings("deprecation")
	@Override
	public String getCurNetType(boolean detail) {
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is not connected also counts as none.
		if (info == null || !info.isConnected()) {
			return "none";
		}
		String type = info.getTypeName().toLowerCase();
		// Example: with detail, a connected mobile network of subtype LTE gives "mobile LTE"; an
		// empty subtype gives only the type.
		if (detail && info.getSubtypeName() != null && info.getSubtypeName().length() > 0) {
			return type + " " + info.getSubtypeName();
		}
		return type;
	}
}
