/*
 * Checks that deleting a selected clip in LocalVideoListActivity removes its file, its row on
 * screen and its database row, and leaves the other clip alone. Two empty clip files are kept
 * through Videos.keep before the activity is built. The title button is clicked once before
 * selecting and once after, and the dialog that follows is confirmed.
 */
package com.dralatro.module.video.highlights.view;

import static com.dralatro.module.ScreenTexts.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.ScreenTexts;
import com.dralatro.module.video.highlights.db.dao.VideoItemDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoListActivityTest {

    /** A clip as the highlights recorder keeps it: its file, its row and its day's set. */
    private static File record(String event, long time) throws Exception {
        // An empty file is enough, since the test only checks whether the file still exists.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), time + ".mp4");
        // Fails if a file of that name is left from before, because createNewFile then returns
        // false.
        assertTrue(clip.createNewFile());
        return Videos.keep(clip, event, time);
    }

    @Test
    public void aSelectedLocalClipIsDeleted() throws Exception {
        File goal = record("进球", 1765700000000L);
        File save = record("扑救", 1765700060000L);

        LocalVideoListActivity activity = Robolectric.buildActivity(LocalVideoListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(ScreenTexts.waitFor(root, "进球"));
        assertTrue(ScreenTexts.shows(root, "扑救"));

        activity.findViewById(R.id.title_button).performClick();
        ScreenRows.idle();
        // Walks up from the text view until an ancestor holds a selection button, which is that
        // clip's row.
        View clip = (View) withText(root, "进球").getParent();
        while (clip.findViewById(R.id.select_btn_container) == null) {
            clip = (View) clip.getParent();
        }
        clip.findViewById(R.id.select_btn_container).performClick();
        activity.findViewById(R.id.title_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ScreenRows.idle();

        assertFalse(goal.exists());
        assertTrue(save.exists());
        assertTrue(ScreenTexts.shows(root, "扑救"));
        assertFalse(ScreenTexts.shows(root, "进球"));
        // One row is left for that day, the kept clip that was not deleted.
        assertEquals(1, new VideoItemDao(RuntimeEnvironment.getApplication()).findAll("2026-12-14", "desc").size());
    }
}
