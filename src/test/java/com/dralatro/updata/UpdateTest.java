/*
 * Runs the update check from settings through to the installer. A canned getLatestVersionApp
 * answer offers version 999, and the test confirms the dialog. Robolectric records started
 * services and activities without running them, so the test builds DownloadService from the
 * recorded intent and then polls for the installer intent. The downloaded file is checked against
 * the apk path the server sent and the "dest" extra.
 */
package com.dralatro.updata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.SettingMenusActivity;
import com.dralatro.service.DownloadService;

import java.io.File;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings' "check for updates": a newer version on the server is offered, confirming downloads
 * it in the download service and hands the file to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The apk path here is the one the download must request later from Backend.
        backend.answer("app/getLatestVersionApp", "{\"status\":1,\"msg\":\"\",\"data\":{\"versionNum\":\"999\","
                + "\"checkSwitch\":1,\"apk\":\"/apk/xq999.apk\",\"updateContent\":\"new\"}}");
        Application app = RuntimeEnvironment.getApplication();

        SettingMenusActivity settings = Robolectric.buildActivity(SettingMenusActivity.class,
                new Intent(app, SettingMenusActivity.class)).setup().get();
        settings.findViewById(R.id.check_update).performClick();
        Dialog dialog = null;
        // The dialog waits on the server reply: poll up to 100 × 50 ms = 5 s, running the main
        // looper each time.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        dialog.findViewById(R.id.confirm).performClick();

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and startId 1, as the system would on a first start.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent install = null;
        // Polled the same way, because the installer starts only after the download ends.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The service's "dest" extra names the file it wrote, and the installer intent must point
        // at that same path.
        File apk = new File(download.getStringExtra("dest"));
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // the image server's stand-in serves every path as a small image: the file holds those bytes
        assertEquals(1, backend.requests("/apk/xq999.apk").size());
        assertTrue(apk.length() > 0);
    }
}
