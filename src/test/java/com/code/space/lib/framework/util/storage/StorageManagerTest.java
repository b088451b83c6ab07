/*
 * Mounts a removable volume on a temporary folder through the Robolectric shadow of the system
 * storage service, with StatFs figures registered for that folder. It then checks that the
 * application's own StorageManager singleton lists that folder's path among the sizes it returns
 * for getStorageSize(true).
 */
package com.code.space.lib.framework.util.storage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.UserHandle;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.framework.api.storage.DiskInfoItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class StorageManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A second card mounted beside the main storage is listed among the storage sizes. */
	@Test
	public void secondCardIsListedInStorageSizes() throws Exception {
		File card = folder.newFolder("sdcard1");
		// Registers block counts for the folder, so StatFs on it returns these figures instead of
		// failing under Robolectric.
		ShadowStatFs.registerStats(card, 100000, 50000, 50000);
		// This is the platform storage service, named in full because the class under test has the
		// same simple name.
		android.os.storage.StorageManager system = (android.os.storage.StorageManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.STORAGE_SERVICE);
		shadowOf(system).addStorageVolume(new StorageVolumeBuilder("card", card, "card", UserHandle.CURRENT,
				Environment.MEDIA_MOUNTED).setIsRemovable(true).build());

		boolean listed = false;
		for (DiskInfoItem item : StorageManager.getInstance().getStorageSize(true)) {
			// Null entries are skipped; a single entry with a matching path is enough.
			listed |= item != null && card.getAbsolutePath().equals(item.getPath());
		}
		assertTrue(listed);
	}
}
