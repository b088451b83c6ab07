/*
 * Checks EditVideoActivity, opened from the local clip list. With two clips picked, it joins them
 * into one highlight named from the name field and hands it to the music screen. With one clip
 * truncated, it closes the progress dialog, shows a failure toast and starts nothing. Each test
 * first keeps two 2 s clips, 60000 ms apart, through Videos.keep so the list has rows to pick.
 */
package com.dralatro.module.video.highlights.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.highlights.recorder.ActivityAddBgm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest {

    /** A 2 s clip as the highlights recorder keeps it: its file, its row and its day's set. */
    private static void record(String event, long time) throws Exception {
        // The file is named after the time in ms in the cache dir; the truncation test uses that
        // name to find the second clip's file.
        File clip = Videos.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), time + ".mp4"), Videos.PICTURE, 2, true);
        Videos.keep(clip, event, time);
    }

    @Test
    public void thePickedClipsMakeAHighlightUnderItsName() throws Exception {
        record("进球", 1765700000000L);
        record("扑救", 1765700060000L);

        LocalVideoListActivity list = Robolectric.buildActivity(LocalVideoListActivity.class).setup().get();
        list.findViewById(R.id.edit_video).performClick();
        EditVideoActivity activity = Robolectric.buildActivity(EditVideoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ScreenRows.idle();
        List<View> picks = new ArrayList<>();
        // Collects one selection view per listed clip; exactly two are expected.
        ScreenRows.texts(ScreenRows.list(activity.getWindow().getDecorView()), R.id.select_btn_container, picks);
        assertEquals(2, picks.size());
        picks.get(0).performClick();
        picks.get(1).performClick();
        ((EditText) activity.findViewById(R.id.input_video_list_name)).setText("Cup final");
        activity.findViewById(R.id.edit_video).performClick();
        // Read right after the click, so this is the dialog the joining shows.
        Dialog progress = ShadowDialog.getLatestDialog();

        // header, the two clips, footer; then the music screen opens for it
        Videos.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent music = shadowOf(activity).getNextStartedActivity();
        assertNotNull(music);
        assertEquals(ActivityAddBgm.class.getName(), music.getComponent().getClassName());
        File highlight = new File(music.getStringExtra("path"));
        // The space in "Cup final" becomes an underscore in the file name.
        assertEquals("Cup_final.mp4", highlight.getName());
        // 6.0 s is the two 2 s clips plus 2 s for header and footer together.
        assertEquals("video,audio 6.0", Videos.probe(highlight));
        assertFalse(progress.isShowing());
    }

    @Test
    public void aClipCutOffWhileRecordingEndsTheWaitWithAMessage() throws Exception {
        record("进球", 1765700000000L);
        record("扑救", 1765700060000L);
        // the second recording was cut off: only the first half of its file was written
        File cut = new File(RuntimeEnvironment.getApplication().getCacheDir(), 1765700060000L + ".mp4");
        byte[] bytes = Files.readAllBytes(cut.toPath());
        Files.write(cut.toPath(), Arrays.copyOf(bytes, bytes.length / 2));

        LocalVideoListActivity list = Robolectric.buildActivity(LocalVideoListActivity.class).setup().get();
        list.findViewById(R.id.edit_video).performClick();
        EditVideoActivity activity = Robolectric.buildActivity(EditVideoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ScreenRows.idle();
        List<View> picks = new ArrayList<>();
        ScreenRows.texts(ScreenRows.list(activity.getWindow().getDecorView()), R.id.select_btn_container, picks);
        picks.get(0).performClick();
        picks.get(1).performClick();
        ((EditText) activity.findViewById(R.id.input_video_list_name)).setText("Cup final");
        activity.findViewById(R.id.edit_video).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();

        // Asserted because a failed join must still close the dialog rather than leave it waiting.
        assertTrue(Videos.idleUntil(() -> !progress.isShowing()));
        assertEquals("集锦生成失败", ShadowToast.getTextOfLatestToast());
        // No music screen is started for a failed highlight.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
