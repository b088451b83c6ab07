/*
 * Checks the account screen, which fills its views from two backend answers: the wallet, with its
 * balances and deposit list, and the account balance. One test answers both. The other gives the
 * balance endpoint a failing status with no data and checks that the wallet part still renders.
 */
package com.dralatro.module.pay;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PersonAccountActivityTest {

    @Test
    public void theWalletShowsTheBalancesAndTheDepositsTheBackendAnswered() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/user/wallet", "{\"status\":1,\"msg\":\"\",\"data\":{\"balance\":100,\"frozenAmount\":20,"
                + "\"deposits\":[{\"teamAname\":\"周末联队\",\"teamBname\":\"星期天\",\"cashDeposit\":50,\"userState\":0,"
                + "\"matchSignTime\":\"2016-05-01 10:00\"}]}}");
        // The account balance comes from its own endpoint, so 8.5 here and the wallet's balance of
        // 100 land in different views.
        backend.answer("apis/user/account/balance", "{\"status\":1,\"msg\":\"\",\"data\":{\"balance\":8.5}}");

        View root = Robolectric.buildActivity(PersonAccountActivity.class).setup().get().getWindow().getDecorView();

        assertTrue(waitFor(root, "周末联队"));
        // Balances are formatted with two decimals: 8.5 becomes 8.50, 100 becomes 100.00 and
        // frozenAmount 20 becomes 20.00. The deposit's cashDeposit of 50 appears as 50.0 followed
        // by its unit.
        assertTrue(shows(root, "8.50"));
        assertTrue(shows(root, "100.00"));
        assertTrue(shows(root, "20.00"));
        assertTrue(shows(root, "50.0 元"));
        assertTrue(shows(root, "冻结中"));
    }

    @Test
    public void theWalletShowsItsDepositsWhenTheBalanceAnswerHasNoData() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/user/wallet", "{\"status\":1,\"msg\":\"\",\"data\":{\"balance\":100,\"frozenAmount\":20,"
                + "\"deposits\":[{\"teamAname\":\"周末联队\",\"teamBname\":\"星期天\",\"cashDeposit\":50,\"userState\":0,"
                + "\"matchSignTime\":\"2016-05-01 10:00\"}]}}");
        // Status -1 and no data field: the deposit row and the wallet balance asserted below must
        // still appear.
        backend.answer("apis/user/account/balance", "{\"status\":-1,\"msg\":\"\"}");

        View root = Robolectric.buildActivity(PersonAccountActivity.class).setup().get().getWindow().getDecorView();

        // The deposit row is waited for first, since the wallet answer arrives asynchronously.
        assertTrue(waitFor(root, "周末联队"));
        assertTrue(shows(root, "100.00"));
    }
}
