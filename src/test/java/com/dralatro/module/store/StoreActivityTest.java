/*
 * Signs in a test account and opens StoreActivity for team 9 through its open helper. Checks that
 * it shows the coin-exchange title, hides the left container, and loads the goods page in its
 * embedded WebView with the team and user ids in the URL. Signing out after each test keeps the
 * account from carrying into other tests.
 */
package com.dralatro.module.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.login.TestAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theCoinShopOpensTheTeamsGoodsPage() {
        // User id 7 is what the login_user_id check expects at the end.
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        StoreActivity.open(home, 9);
        // open starts the activity without asking for a result, so getNextStartedActivity is used
        // here.
        Intent started = shadowOf(home).getNextStartedActivity();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, started).setup().get();

        assertEquals("球币兑换区", ((TextView) store.findViewById(R.id.right_title)).getText().toString());
        assertEquals(View.GONE, store.findViewById(R.id.left_container).getVisibility());
        // The WebView id comes from another module's R class, and the search is done inside
        // webpage_container.
        WebView page = (WebView) store.findViewById(R.id.webpage_container).findViewById(com.example.socialutils.R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // Only the prefix and two parameters are checked, so the order of parameters and any
        // others do not matter.
        assertTrue(url, url.startsWith("http://203.0.113.10:80/free_kicker/activity/goods?"));
        assertTrue(url, url.contains("teamId=9"));
        assertTrue(url, url.contains("login_user_id=7"));
    }
}
