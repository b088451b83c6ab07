/*
 * Checks that UploadVideoService, given a null intent as on a restart after its process was
 * killed, answers START_NOT_STICKY and stops itself.
 */
package com.dralatro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadVideoServiceTest {

    @Test
    public void aRestartWithoutItsIntentStopsTheService() {
        // The service is only created; onStartCommand is then called directly with flags 0 and
        // startId 2.
        UploadVideoService service = Robolectric.buildService(UploadVideoService.class).create().get();

        // as Android restarts a sticky service whose process it killed: no intent
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 2));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
