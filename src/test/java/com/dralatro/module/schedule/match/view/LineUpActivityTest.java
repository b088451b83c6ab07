/*
 * Opens LineUpActivity through its start helper with a new LineUpBean, picks the 4-3-3 formation
 * and saves. It checks that the activity finishes with RESULT_OK and that LitePal holds exactly
 * one row of type 1, with that key, category 11 and eleven player items.
 */
package com.dralatro.module.schedule.match.view;

import static com.dralatro.module.ScreenTexts.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dralatro.module.lineup.bean.LineUpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LineUpActivityTest {

    @Test
    public void aNewTacticsBoardIsSavedWithTheChosenFormation() {
        Activity board = Robolectric.buildActivity(Activity.class).setup().get();
        // start launches for result with request code 100. Robolectric does not run started
        // activities, so the test captures the intent and builds the activity itself.
        LineUpActivity.start(board, 100, LineUpBean.newInstance());
        Intent started = shadowOf(board).getNextStartedActivityForResult().intent;
        LineUpActivity activity = Robolectric.buildActivity(LineUpActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();

        withText(root, "4-3-3").performClick();
        withText(root, "保存").performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The true argument makes LitePal load associated rows eagerly, so getPlayerItems is
        // filled in for the size check.
        List<LineUpBean> saved = DataSupport.where("type = ?", "1").find(LineUpBean.class, true);
        assertEquals(1, saved.size());
        assertEquals("4-3-3", saved.get(0).getLineUpKey());
        assertEquals(11, saved.get(0).getCategory());
        assertEquals(11, saved.get(0).getPlayerItems().size());
    }
}
