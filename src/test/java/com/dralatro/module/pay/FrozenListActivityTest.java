/*
 * Checks that the frozen-deposit list started from a wallet screen shows only the deposits still
 * frozen. The fake backend answers the wallet endpoint with two deposits, one with userState 0 and
 * one with userState 1. A bare activity calls the static starter, and the intent it fires is used
 * to build the list screen.
 */
package com.dralatro.module.pay;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FrozenListActivityTest {

    @Test
    public void aPlayersFrozenListHoldsOnlyTheDepositsStillFrozen() throws Exception {
        Backend backend = Backend.start();
        // Reset comes before answer, so only the answer set below applies to this test.
        backend.reset();
        backend.answer("apis/user/wallet", "{\"status\":1,\"msg\":\"\",\"data\":{\"balance\":100,\"frozenAmount\":20,"
                + "\"deposits\":[{\"teamAname\":\"周末联队\",\"teamBname\":\"星期天\",\"cashDeposit\":20,\"userState\":0},"
                + "{\"teamAname\":\"老男孩\",\"teamBname\":\"星期六\",\"cashDeposit\":30,\"userState\":1}]}}");

        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        FrozenListActivity.startPlayerFrozenList(wallet);
        // The starter only fires an intent, and the shadow returns it so the real screen can be
        // built from it with its extras.
        Intent started = shadowOf(wallet).getNextStartedActivity();
        View root = Robolectric.buildActivity(FrozenListActivity.class, started).setup().get().getWindow().getDecorView();

        assertTrue(waitFor(root, "周末联队 VS 星期天"));
        // shows checks at once without waiting, and by now waitFor has already seen the first row.
        // So a missing second team means the userState 1 deposit was left out, not that it is
        // still loading.
        assertFalse(shows(root, "老男孩"));
    }
}
