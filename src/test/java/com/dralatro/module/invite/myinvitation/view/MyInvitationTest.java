/*
 * Checks the invitations screen against a reply with a 30-point total. The reply holds Wang,
 * invitation 4, not awarded and with one team, and Chen, invitation 7, awarded and with no team.
 * The test reads the texts and award buttons from the list found under the decor view and checks
 * the total, Wang's team label and Chen's no-team label. It then clicks the first award button and
 * checks the URL in the started intent.
 */
package com.dralatro.module.invite.myinvitation.view;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.code.space.ss.freekicker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyInvitationTest {

    @Test
    public void listsTheInviteesAndClaimsTheAwardOfTheUnawardedOnes() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/invitation/myInvitations", "{\"status\":1,\"msg\":\"\",\"totalIntegral\":30,\"datas\":["
                + "{\"invitationId\":4,\"telphone\":\"13800000003\",\"invitedName\":\"Wang\",\"registerState\":0,\"integral\":30,"
                + "\"isAwarded\":0,\"teams\":[{\"teamName\":\"Reds\",\"memberCount\":11}]},"
                + "{\"invitationId\":7,\"telphone\":\"13800000004\",\"invitedName\":\"Chen\",\"registerState\":1,\"integral\":0,"
                + "\"isAwarded\":1}]}");

        MyInvitationActivity activity = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        waitFor(backend, "apis/invitation/myInvitations");
        List<View> award = new ArrayList<>();
        List<String> texts = texts(list(activity.getWindow().getDecorView()), R.id.i_want_receive_award, award);

        assertTrue(texts.toString(), texts.contains("30"));
        // The team label joins teamName Reds with memberCount 11 as "Reds(11人)".
        assertTrue(texts.toString(), texts.indexOf("Wang") < texts.indexOf("Reds(11人)"));
        assertTrue(texts.toString(), texts.contains("已注册"));
        assertTrue(texts.toString(), texts.indexOf("Chen") < texts.indexOf("未创建球队"));

        award.get(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        String url = started.getStringExtra("loadUrl");
        // totleScore is the parameter name as the screen sends it, and 30 is the reply's
        // totalIntegral.
        assertTrue(url, url.contains("totleScore=30"));
        // Requiring & or the end of the URL right after 4 stops an id such as 45 from matching.
        assertTrue(url, url.contains("invitationIds=4&") || url.endsWith("invitationIds=4"));
    }
}
