/*
 * Adds the discover fragment to a bare host, removes it at once, then waits for the
 * activity-picture request. The answer should therefore arrive after the fragment has left, and
 * the test passes if nothing throws.
 */
package com.dralatro.fragment;

import static com.dralatro.module.ScreenRows.waitFor;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FoundHomeFragmentTest {

    @Test
    public void leavingBeforeThePictureArrivesDoesNotCrash() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/discover/activityGraph", "{\"status\":1,\"msg\":\"\",\"data\":{\"activityGraph\":\"/pic/act.png\","
                + "\"isHot\":0,\"webLink\":\"http://share.example/act\"}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoundHomeFragment fragment = new FoundHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Removal comes before the wait, so the answer is expected after the fragment is gone.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(backend, "apis/discover/activityGraph");
    }
}
