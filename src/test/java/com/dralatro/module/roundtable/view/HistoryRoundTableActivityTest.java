/*
 * Checks the round-table history list. The fake backend answers with two entries. The test reads
 * the texts of the bound rows, then scrolls to the second row and clicks it. It checks that the
 * web page screen opens with that entry's id, title and a from value of 33.
 */
package com.dralatro.module.roundtable.view;

import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.module.ScreenRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HistoryRoundTableActivityTest {

    @Test
    public void allRoundTablesAreListedAndOneOpens() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/hotspot/getOldHotspots", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"hotId\":5,\"title\":\"主场球衣\",\"des\":\"选哪件\","
                + "\"pvCount\":120,\"partNumber\":8},{\"hotId\":6,\"title\":\"冬训计划\",\"des\":\"怎么练\",\"pvCount\":30,\"partNumber\":2}]}");

        HistoryRoundTableActivity activity = Robolectric.buildActivity(HistoryRoundTableActivity.class).setup().get();
        // The list is read only after the request has reached the backend.
        waitFor(backend, "apis/hotspot/getOldHotspots");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Here 0 and null are passed where the pitch chooser test passes a row id and a list to
        // fill.
        List<String> texts = ScreenRows.texts(list, 0, null);
        // The title is shown wrapped in # marks, and pvCount 120 and partNumber 8 each appear with
        // their label.
        assertTrue(texts.toString(), texts.contains("# 冬训计划 #") && texts.contains("120 浏览") && texts.contains("8 参与"));

        // The scroll and idle lay out position 1; findViewByPosition returns null for a position
        // that has not been laid out.
        list.scrollToPosition(1);
        ScreenRows.idle();
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLeaderActivity.class.getName(), opened.getComponent().getClassName());
        // The values asserted from here on, hotId=6 in loadUrl and the title, belong to the second
        // entry, so they show which row's data was passed.
        assertEquals(33, opened.getIntExtra("from", 0));
        assertTrue(opened.getStringExtra("loadUrl"), opened.getStringExtra("loadUrl").contains("hotspot/detail?hotId=6&"));
        assertEquals("冬训计划", opened.getStringExtra("shareTitle"));
    }
}
