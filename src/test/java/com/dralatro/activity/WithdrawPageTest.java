/*
 * Opens the team balance screen the way any activity would through its start helper, then taps
 * withdraw. It checks that the plain web screen starts and loads exactly its url extra, a withdraw
 * URL carrying account and team parameters. The back button must finish that page.
 */
package com.dralatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.pay.TeamBalanceActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The team balance's "withdraw" opens the withdraw web page in the plain web screen; back leaves
 * it when the page has no history.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawPageTest {

    @Test
    public void withdrawOpensItsPageAndBackLeaves() {
        Backend.start().reset();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TeamBalanceActivity.start(caller);
        // The balance screen is built from the intent TeamBalanceActivity.start queued on the
        // caller, so the test uses exactly the extras that helper sets.
        Activity balance = Robolectric.buildActivity(TeamBalanceActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        balance.findViewById(R.id.withdraw_deposit).performClick();
        Intent open = shadowOf(balance).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://203.0.113.10:80/free_kicker/web/pay/tixian?"));
        assertTrue(loaded, loaded.contains("&account=1&teamId="));
        // The loaded URL must equal the url extra unchanged, so the web screen adds nothing to it.
        assertEquals(open.getStringExtra("url"), loaded);

        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }
}
