/*
 * Checks that OrderListActivity, started through its static open, titles itself for insurance
 * orders and loads the signed-in user's order page. The intent that open starts is read from the
 * host's shadow and used to build the real activity. Sign-in comes first so that the URL carries
 * user 7.
 */
package com.dralatro.module.user.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
public class OrderListActivityTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void myOrdersShowThePlayersInsuranceOrders() {
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListActivity.open(profile);
        Intent started = shadowOf(profile).getNextStartedActivity();
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, started).setup().get();

        assertEquals("保险订单", ((TextView) orders.findViewById(R.id.right_title)).getText().toString());
        // The web view belongs to a layout of the socialutils library, so its id comes from that
        // library's R class.
        WebView page = (WebView) orders.findViewById(R.id.webpage_container).findViewById(com.example.socialutils.R.id.webView);
        // The shadow records the URL handed to loadUrl, so no page is fetched.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("free_kicker/web/bx/my/order?") && url.contains("login_user_id=7"));
    }
}
