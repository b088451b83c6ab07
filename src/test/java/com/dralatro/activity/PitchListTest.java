/*
 * Tests the all-pitches screen and its list fragment against the fake backend's pitch search path.
 * The first test checks that one search result becomes one row, and that tapping it starts the
 * detail screen with PitchId 31, which then shows the name from the detail answer. The second
 * relies on the list asking twice on opening and then feeds the fragment the scroll callbacks of
 * reaching the last shown row, expecting a third request that starts after that row. The last two
 * answer the search with HTML so that no pitches arrive. They check that a fling over the empty
 * list asks for no further page, and that removing the fragment while its first page fails throws
 * nothing.
 */
package com.dralatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.fragment.PitchListFragment;
import com.dralatro.module.ScreenRows;

import java.time.Duration;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * All pitches: the search answer's pitches are listed, and a tap opens the pitch's page, which
 * shows what the server holds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PitchListTest {

    @Test
    public void pitchesAreListedAndOpen() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // One pitch, id 31; the id must reach the detail intent and the detail answer below.
        backend.answer("apis/search/pitch", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"pitchId\":31,\"pitchName\":\"East Park\",\"location\":\"River Rd 1\",\"priceInfo\":\"200/h\"}]}");
        backend.answer("api/v1/pitches/31", "{\"status\":1,\"msg\":\"\",\"data\":"
                + "{\"pitchId\":31,\"pitchName\":\"East Park\",\"location\":\"River Rd 1\",\"pitchDesc\":\"grass\",\"priceInfo\":\"200/h\"}}");

        AllPitchListActivity pitches = Robolectric.buildActivity(AllPitchListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllPitchListActivity.class)).setup().get();
        ListView list = (ListView) pitches.findViewById(R.id.lv_activity_all_field_field);
        // The adapter can still be null until the first answer arrives, so both cases keep the
        // loop waiting.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("apis/search/pitch answered", 1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("East Park", ((TextView) row.findViewById(R.id.tv_item_all_field_name)).getText().toString());
        // endsWith leaves room for text shown before the location in the address field.
        assertTrue(((TextView) row.findViewById(R.id.tv_item_all_field_map)).getText().toString().endsWith("River Rd 1"));

        row.performClick();
        Intent open = shadowOf(pitches).getNextStartedActivity();
        assertEquals(PitchDetailActivity.class.getName(), open.getComponent().getClassName());
        // The key is PitchId with a capital P; a default of 0 makes a missing extra fail.
        assertEquals(31, open.getIntExtra("PitchId", 0));
        PitchDetailActivity detail = Robolectric.buildActivity(PitchDetailActivity.class, open).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.tv_activity_field_detail_name);
        for (int i = 0; i < 100 && !"East Park".contentEquals(name.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("East Park", name.getText().toString());
    }

    @Test
    public void theNextPageStartsAfterThePitchesShown() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/search/pitch", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"pitchId\":31,\"pitchName\":\"East Park\",\"location\":\"River Rd 1\"}]}");

        AllPitchListActivity pitches = Robolectric.buildActivity(AllPitchListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllPitchListActivity.class)).setup().get();
        ListView list = (ListView) pitches.findViewById(R.id.lv_activity_all_field_field);
        // the list loads on opening and again once the location answers
        for (int i = 0; i < 100 && backend.requests("apis/search/pitch").size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The sleep and drain let the second answer settle; both answers hold the same single
        // pitch, and exactly one row is expected.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());

        // scrolled to the end of the one pitch shown
        PitchListFragment fragment = (PitchListFragment) pitches.getSupportFragmentManager().findFragmentById(R.id.pitch_list_wrap);
        // onScroll with first visible 0, visible count 1 and total 1 means the last row is on
        // screen; the idle state change that follows is what must bring the next page request.
        fragment.onScroll(list, 0, 1, 1);
        fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        for (int i = 0; i < 100 && backend.requests("apis/search/pitch").size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Index 2 is the third search request; start=1 equals the one pitch already shown.
        String query = backend.requests("apis/search/pitch").get(2).query;
        assertTrue(query, query.contains("start=1"));
    }

    @Test
    public void flingingTheListBeforeAnyPitchesCameDoesNotCrash() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // the first pages fail, so no pitches are listed
        backend.answer("apis/search/pitch", "<html>busy</html>");

        AllPitchListActivity pitches = Robolectric.buildActivity(AllPitchListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllPitchListActivity.class)).setup().get();
        // Waits for the two opening requests, both of which get the unparseable answer.
        for (int i = 0; i < 100 && backend.requests("apis/search/pitch").size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = (ListView) pitches.findViewById(R.id.lv_activity_all_field_field);
        // a turn of the watch's crown over the empty list ends in the list's fling
        list.fling(-2000);
        // Advancing the looper clock by two seconds lets the fling run out and its scroll
        // callbacks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // and there is no page after nothing to ask for
        assertEquals(2, backend.requests("apis/search/pitch").size());
    }

    @Test
    public void leavingWhileTheFirstPageFailsDoesNotCrash() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/search/pitch", "<html>busy</html>");
        // A bare FragmentActivity hosts the fragment, so it runs outside the all-pitches screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PitchListFragment fragment = new PitchListFragment();
        // Both transactions use commitNow, so the fragment is added and removed at once, before
        // its first request can be answered.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // No assertion follows; the test fails only if an exception is thrown while this waits on
        // the search path.
        ScreenRows.waitFor(backend, "apis/search/pitch");
    }
}
