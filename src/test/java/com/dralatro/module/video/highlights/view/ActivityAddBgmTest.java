package com.dralatro.module.video.highlights.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.code.space.ss.dralatro.R;
import com.dralatro.api.newrecorder.VideoDiskCache;
import com.dralatro.module.highlights.recorder.ActivityAddBgm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActivityAddBgmTest {

    @Test
    public void theChosenTrackIsPutUnderTheHighlight() throws Exception {
        // the track (1 s) covers the highlight less its 2 s head: it is only cut
        assertEquals("video,audio 3.0", addMusic(3));
    }

    @Test
    public void aTrackShorterThanTheHighlightIsRepeatedUnderIt() throws Exception {
        // 7 s less the 2 s head needs five passes of the 1 s track: copies are joined, then cut
        assertEquals("video,audio 7.0", addMusic(7));
    }

    /** Adds the second track to a highlight of the given seconds; what ffprobe reads in the video handed to publish. */
    private static String addMusic(int seconds) throws Exception {
        File highlight = Videos.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "final.mp4"), Videos.PICTURE, seconds, false);
        Videos.knowLength(highlight.getPath(), highlight);
        Videos.knowLength(new VideoDiskCache(RuntimeEnvironment.getApplication()).createBgmFile("electric_romeo.aac"),
                new File("src/main/assets/electric_romeo.aac"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        // as the edit screen opens it for the highlight it made
        Activity edit = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAddBgm.open(edit, highlight.getAbsolutePath(), "final", null);
        ActivityAddBgm activity = Robolectric.buildActivity(ActivityAddBgm.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.music_2).performClick();
        activity.findViewById(R.id.the_next).performClick();

        assertTrue(Videos.idleUntil(activity::isFinishing));
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishMediaActivity.class.getName(), publish.getComponent().getClassName());
        // the highlight's picture, and a sound it had not
        return Videos.probe(new File(publish.getStringExtra("video_path")));
    }
}
