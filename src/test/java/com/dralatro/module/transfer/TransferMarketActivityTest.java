package com.dralatro.module.transfer;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TransferMarketActivityTest {

    @Test
    public void theMarketListsTheRecruitingTeamsTheBackendAnswered() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/transfer/market/getTransferMore", "{\"status\":1,\"msg\":\"\",\"count\":1,\"datas\":[{"
                + "\"eventId\":5,\"createUserId\":9,\"userName\":\"老王\",\"teamId\":3,\"teamName\":\"周末联队\","
                + "\"caption\":\"缺一名门将\",\"position\":\"4\",\"labels\":\"\",\"images\":\"\","
                + "\"contactMethod\":\"手机\",\"contactInformation\":\"13800000000\",\"createTime\":\"2016-05-01 10:00:00\","
                + "\"commentCount\":0,\"commentlist\":[]}]}");

        View root = Robolectric.buildActivity(TransferMarketActivity.class).setup().get().getWindow().getDecorView();

        assertTrue(waitFor(root, "缺一名门将"));
        assertTrue(shows(root, "周末联队"));
        assertEquals(2, backend.requests("apis/transfer/market/getTransferMore").size());
    }
}
