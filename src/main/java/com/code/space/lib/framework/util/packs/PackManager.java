/*
 * Answers two kinds of package questions: whether the app has a current activity, and what an APK
 * file on disk contains. The two running-state checks look only at MApplication's current
 * activity: with none they report others and quitting, and with one they report self and not
 * quitting. getInfoFromeFile has the package manager parse the archive with its signatures. It
 * copies the name and versions, loads the label and description from the archive, and turns the
 * first signature into a SHA-1 hex string.
 */
package com.code.space.lib.framework.util.packs;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.framework.api.packs.PackInfo;
import com.code.space.lib.framework.api.packs.PacksHelper;
import com.code.space.lib.framework.util.AbstractManager;
import com.code.space.lib.tools.StringHelper;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PackManager extends AbstractManager implements PacksHelper {

	private static volatile PackManager instance;

	public static PackManager getInstance() {
		if (instance == null) {
			synchronized (PackManager.class) {
				if (instance == null) {
					instance = new PackManager();
				}
			}
		}
		return instance;
	}

	@Override
	public TopActivityState testAppIsRunning() {
		return MApplication.getCurrentActivity() == null ? TopActivityState.others : TopActivityState.self;
	}

	@Override
	public boolean testCurrentAppIsQuiting() {
		return MApplication.getCurrentActivity() == null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public PackInfo getInfoFromeFile(File file) {
		if (file == null || !file.isFile()) {
			return null;
		}
		PackageManager pm = getContext().getPackageManager();
		String path = file.getAbsolutePath();
		PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
		if (info == null) {
			return null;
		}
		PackInfo pack = new PackInfo();
		pack.packageName = info.packageName;
		pack.version = info.versionCode;
		pack.versionName = info.versionName;
		ApplicationInfo app = info.applicationInfo;
		if (app != null) {
			// The label and description below are loaded through these paths, so they must point
			// at the archive being read.
			app.sourceDir = path;
			app.publicSourceDir = path;
			CharSequence label = pm.getApplicationLabel(app);
			pack.appName = label == null ? null : label.toString();
			CharSequence desc = app.loadDescription(pm);
			pack.shortDescription = desc == null ? null : desc.toString();
		}
		if (info.signatures != null && info.signatures.length > 0) {
			try {
				// Only the first signature is hashed; its 20 digest bytes become 40 lower-case hex
				// characters.
				pack.signature = StringHelper.HashHandler.encodeHex(
						MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray()));
			} catch (NoSuchAlgorithmException e) {
				pack.signature = null;
			}
		}
		return pack;
	}
}
