/*
 * Drives the transfer market screen against the test backend in three tests: listing recruiting
 * teams from one canned answer, and listing them again after the screen is recreated. The third
 * publishes a player's seek-a-team post with the typed contact. The publish test signs in user 7
 * with main team 9 and opens the form from the market's add menu. It builds the form from the
 * intent the market starts for a result. The @After hook signs out so the next test starts signed
 * out.
 */
package com.dralatro.module.transfer;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.login.TestAccount;
import com.dralatro.module.transfer.seek.SeekTeamAndPlayerActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Pattern;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TransferMarketActivityTest {
    /**
     * One recruiting entry from team 3, 周末联队, whose caption 缺一名门将 is the text the list tests wait
     * for.
     */
    private static final String ONE_RECRUITING_TEAM = "{\"status\":1,\"msg\":\"\",\"count\":1,\"datas\":[{"
            + "\"eventId\":5,\"createUserId\":9,\"userName\":\"老王\",\"teamId\":3,\"teamName\":\"周末联队\","
            + "\"caption\":\"缺一名门将\",\"position\":\"4\",\"labels\":\"\",\"images\":\"\","
            + "\"contactMethod\":\"手机\",\"contactInformation\":\"13800000000\",\"createTime\":\"2016-05-01 10:00:00\","
            + "\"commentCount\":0,\"commentlist\":[]}]}";

    @Test
    public void theMarketListsTheRecruitingTeamsTheBackendAnswered() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/transfer/market/getTransferMore", ONE_RECRUITING_TEAM);

        View root = Robolectric.buildActivity(TransferMarketActivity.class).setup().get().getWindow().getDecorView();

        assertTrue(waitFor(root, "缺一名门将"));
        assertTrue(shows(root, "周末联队"));
        // Opening the market asks this endpoint twice, and the test holds that count.
        assertEquals(2, backend.requests("apis/transfer/market/getTransferMore").size());
    }

    @Test
    public void theMarketListsAgainAfterTheScreenIsRecreated() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/transfer/market/getTransferMore", ONE_RECRUITING_TEAM);

        // as on a rotation: the pager's fragments come back from the saved state
        ActivityController<TransferMarketActivity> market = Robolectric.buildActivity(TransferMarketActivity.class).setup();
        // recreate destroys and rebuilds the activity, handing its saved state to the new
        // instance.
        market.recreate();

        assertTrue(waitFor(market.get().getWindow().getDecorView(), "缺一名门将"));
    }

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPlayerSeekingATeamPublishesWithTheTypedContact() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        App.QuicklySet.setMainTeamInfo(new Gson().fromJson("{\"teamInfo\":{\"teamId\":9,\"teamName\":\"红星队\"}}", WrapperTeamAllInfo.class));

        TransferMarketActivity market = Robolectric.buildActivity(TransferMarketActivity.class).setup().get();
        market.findViewById(R.id.add_btn).performClick();
        market.findViewById(R.id.find_team_text).performClick();
        Intent seek = shadowOf(market).getNextStartedActivityForResult().intent;
        SeekTeamAndPlayerActivity form = Robolectric.buildActivity(SeekTeamAndPlayerActivity.class, seek).setup().get();
        ((TextView) form.findViewById(R.id.et_transfer_contact_method)).setText("13800000000");
        // a label, as the grid shows it
        GridView labels = (GridView) form.findViewById(R.id.gv_transfer_seek_team_player);
        // The grid lays out its rows when the main looper runs, so it is idled first for
        // getChildAt(0) to find the first label's row.
        shadowOf(getMainLooper()).idle();
        labels.getChildAt(0).findViewById(R.id.cb_transfer_item_select).performClick();
        form.findViewById(R.id.tv_transfer_publish).performClick();
        ScreenRows.waitFor(backend, "apis/transfer/market/publish");

        String body = backend.requests("apis/transfer/market/publish").get(0).body;
        // The body is multipart: the part named contactInformation, with any content type, must
        // hold exactly the typed number.
        assertTrue(body, Pattern.compile("name=\"contactInformation\"\r\nContent-Type: [^\r]*\r\n\r\n13800000000\r\n").matcher(body).find());
    }
}
