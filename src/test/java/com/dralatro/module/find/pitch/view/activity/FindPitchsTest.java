/*
 * Checks that the pitch finder searches around the device's simulated GPS fix and opens the tapped
 * pitch. The backend is given one canned pitch, id 21, for the search path before the activity is
 * built. The test then waits for that request, reads the list rows' texts and checks that the sent
 * query carries the simulated latitude and longitude. Last, it clicks the first row and inspects
 * the intent the activity started.
 */
package com.dralatro.module.find.pitch.view.activity;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.code.space.ss.freekicker.R;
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
public class FindPitchsTest {

    @Test
    public void listsThePitchesAroundAndOpensOne() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/search/pitch", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"pitchId\":21,\"pitchName\":\"Chaoyang Park\","
                + "\"location\":\"Chaoyang\"}]}");

        // the phone's position, which the pitches are searched around
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix carries the current time, and its coordinates 39.9 and 116.4 are exactly what
        // the query assertions below look for, so changing one means changing the other.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enabling the provider and simulating the fix both happen before the activity is built,
        // so a fix already exists when the screen starts.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);

        FindPitchsActivity activity = Robolectric.buildActivity(FindPitchsActivity.class).setup().get();
        waitFor(backend, "apis/search/pitch");
        List<View> items = new ArrayList<>();
        List<String> texts = texts(list(activity.findViewById(R.id.listView)), R.id.item, items);
        assertTrue(texts.toString(), texts.contains("Chaoyang Park"));
        String query = backend.requests("apis/search/pitch").get(0).query;
        assertTrue(query, query.contains("lat=39.9"));
        assertTrue(query, query.contains("lon=116.4"));

        // The first view the test collected under R.id.item is the Chaoyang Park row, so its
        // pitchId 21 is expected back as the PitchId extra.
        items.get(0).performClick();
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PitchDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(21, started.getIntExtra("PitchId", 0));
    }
}
