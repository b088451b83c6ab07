/*
 * Checks that holding the record button records a clip and opens the publishing screen. The test
 * grants camera and audio permissions and registers a back camera with a 480P profile in the
 * shadows. It then presses the button, keeps it held for 1.5 seconds of real time and releases it.
 * Finally it inspects the publishing intent the screen starts for a result.
 */
package com.dralatro.module.record.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.video.highlights.view.PublishMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MediaRecordActivityTest {

    @Test
    public void aHeldRecordButtonRecordsAClipAndOpensItsPublishing() throws Exception {
        // Both permissions are granted up front, so the screen has them when it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing, and the next line gives it a 480P profile: 30 fps,
        // 720x480, MPEG-4 with H.264 video and AAC audio.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_480P,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2000000, 30, 720, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));

        MediaRecordActivity activity = Robolectric.buildActivity(MediaRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaRecordActivity.class)).setup().get();
        // Idling runs work that creation posted to the main looper before the first touch arrives.
        ScreenRows.idle();
        long t = SystemClock.uptimeMillis();
        // A down event on the button starts recording and the matching up event ends it; both use
        // time base t.
        activity.findViewById(R.id.start_record).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The real sleep keeps recording going for 1.5 s, and the up event's time of t + 1500
        // matches that span.
        Thread.sleep(1500);
        ScreenRows.idle();
        activity.findViewById(R.id.start_record).dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 10, 0));

        // Releasing the button starts publishing for a result, with upload type 1 and the path of
        // the recorded .mp4 file.
        Intent publish = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PublishMediaActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(1, publish.getIntExtra(PublishMediaActivity.UPLOAD_TYPE, 0));
        assertTrue(publish.getStringExtra("video_path").endsWith(".mp4"));
    }
}
