/*
 * Checks the pitch chooser as the match form opens it. The fake backend answers the pitch search
 * with one pitch. Clicking that row starts the pitch detail page for a result, in select mode.
 * Feeding the detail page's result code 301 back makes the chooser finish with RESULT_OK and the
 * chosen pitch.
 */
package com.dralatro.module.pitch.choose;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.PitchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityPitchChooseTest {

    @Test
    public void aMatchsHomePitchIsPickedFromTheList() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/search/pitch", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"pitchId\":21,\"pitchName\":\"朝阳体育场\","
                + "\"location\":\"朝阳路1号\",\"priceInfo\":\"300元/场\"}]}");

        // as the match form opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPitchChoose.class);
        // TYPE_CREATE_MATCH is the mode that gives the title checked on the next line.
        intent.putExtra("type", ActivityPitchChoose.TYPE_CREATE_MATCH);
        ActivityPitchChoose activity = Robolectric.buildActivity(ActivityPitchChoose.class, intent).setup().get();
        assertEquals("选择比赛主场", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Waits until the search request has reached the backend before the rows are read.
        waitFor(backend, "apis/search/pitch");
        List<View> rows = new ArrayList<>();
        // rows is filled alongside the returned texts, and its first entry is clicked below as the
        // single pitch's row.
        List<String> texts = texts(list(activity.findViewById(R.id.container)), R.id.item_pitch_choose, rows);
        assertTrue(texts.toString(), texts.contains("朝阳体育场") && texts.contains("300元/场"));

        rows.get(0).performClick();
        // A row click does not finish the chooser directly. It starts the pitch detail page for a
        // result, passing PitchId 21 from the answer and mode select.
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PitchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(21, detail.getIntExtra("PitchId", 0));
        assertEquals("select", detail.getStringExtra("mode"));
        // the pitch's page hands the choice back (301), and the form gets it
        shadowOf(activity).receiveResult(detail, 301, new Intent().putExtra("pitchId", 21).putExtra("pitchName", "朝阳体育场"));
        // On result code 301 the chooser finishes with RESULT_OK and passes the pitch name on.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("朝阳体育场", shadowOf(activity).getResultIntent().getStringExtra("pitchName"));
    }
}
