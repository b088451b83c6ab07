/*
 * Opens SelectPitchActivity, which sends a pitch search on its own when it starts. Checks that the
 * one pitch the backend returns is listed, and that tapping it finishes the screen with that
 * pitch's name and id.
 */
package com.dralatro.module.schedule.match.view;

import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.ScreenRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SelectPitchActivityTest {

    @Test
    public void aChallengesPitchIsPickedFromTheSearch() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/search/pitch", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"pitchId\":21,\"pitchName\":\"朝阳体育场\",\"location\":\"朝阳路1号\"}]}");

        // as accepting a challenge asks for the pitch
        SelectPitchActivity activity = Robolectric.buildActivity(SelectPitchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPitchActivity.class)).setup().get();
        // No input is given before this wait, so the search must be sent as the screen starts.
        waitFor(backend, "apis/search/pitch");
        ListView pitches = (ListView) activity.findViewById(R.id.lv_activity_all_field_field);
        ScreenRows.idle();
        // One item, matching the single entry in the canned answer, so the adapter adds no extra
        // rows.
        assertEquals(1, pitches.getAdapter().getCount());

        // performItemClick calls the list's item click listener directly, with position and id 0.
        pitches.performItemClick(pitches.getChildAt(0), 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("朝阳体育场", shadowOf(activity).getResultIntent().getStringExtra("pitchName"));
        assertEquals(21, shadowOf(activity).getResultIntent().getIntExtra("pitchId", 0));
    }
}
