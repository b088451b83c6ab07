/*
 * Saves the Config row the dressing-room fragment reads through AVObject, adds the fragment to a
 * bare host activity and runs the main looper. A Config without the tab-title list must leave the
 * pager with zero pages. Removing the fragment before the Config load completes must not throw
 * once pending work runs.
 */
package com.dralatro.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.avos.avoscloud.AVObject;
import com.code.space.ss.dralatro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DressingRoomFragmentTest {

    @Test
    public void aConfigWithoutTabTitlesShowsNoTabs() {
        // the Config row the screen reads, without its restRoomTabsTitle list
        AVObject.createWithoutData("Config", "562dd6ab00b07d3623572f22").save();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DressingRoomFragment fragment = new DressingRoomFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the looper is
        // idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.vp_fg_dressinging_room);
        assertEquals(0, pager.getAdapter().getCount());
    }

    @Test
    public void leavingBeforeTheConfigArrivesDoesNotCrash() {
        AVObject config = AVObject.createWithoutData("Config", "562dd6ab00b07d3623572f22");
        config.put("restRoomTabsTitle", Arrays.asList("头条", "搞笑"));
        config.save();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DressingRoomFragment fragment = new DressingRoomFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment is removed right after being added and before idling, so the loaded Config
        // reaches a fragment that has already gone.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // No assertion follows: the test passes if running the queued work throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
