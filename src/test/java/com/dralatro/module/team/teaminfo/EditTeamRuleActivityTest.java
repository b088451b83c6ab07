/*
 * Has the signed-in captain edit the team rules, then checks the form request that is sent and the
 * rules kept in App afterwards. Rules are held as one string with the title and content joined by
 * [***]. The editor splits that string into its two fields and joins them again on saving. The
 * @After hook signs out so no account carries into other tests.
 */
package com.dralatro.module.team.teaminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.login.TestAccount;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.Arrays;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class EditTeamRuleActivityTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theCaptainRewritesTheTeamsRules() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/team/add/teamRules", "{\"status\":1,\"msg\":\"已保存\"}");
        // User 7 signs in and is set as leader of main team 9, which is the captain case the
        // editor is opened for.
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        App.QuicklySet.setMainTeamInfo(new Gson().fromJson("{\"teamInfo\":{\"teamId\":9,\"teamRules\":\"守时[***]迟到罚款\"},"
                + "\"leader\":{\"usersId\":7}}", WrapperTeamAllInfo.class));

        Activity rules = Robolectric.buildActivity(Activity.class).setup().get();
        EditTeamRuleActivity.open(rules, 9);
        Intent started = shadowOf(rules).getNextStartedActivity();
        EditTeamRuleActivity editor = Robolectric.buildActivity(EditTeamRuleActivity.class, started).setup().get();
        assertEquals("守时", ((TextView) editor.findViewById(R.id.rule_title)).getText().toString());
        assertEquals("迟到罚款", ((TextView) editor.findViewById(R.id.rule_content)).getText().toString());

        ((TextView) editor.findViewById(R.id.rule_content)).setText("迟到罚十元[***]");
        // The typed content ends with a stray [***]; the request and the stored rules both come
        // out without it.
        editor.findViewById(R.id.title_button).performClick();
        ScreenRows.waitFor(backend, "apis/team/add/teamRules");
        // The editor finishes only after the save, so the test idles up to 100 rounds until it is
        // finishing.
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            ScreenRows.idle();
        }
        // The form body is URL-decoded and split at & so each field is compared whole, in any
        // order.
        String body = URLDecoder.decode(backend.requests("apis/team/add/teamRules").get(0).body, "UTF-8");
        assertTrue(body, Arrays.asList(body.split("&")).containsAll(Arrays.asList("teamId=9", "title=守时", "content=迟到罚十元")));
        assertTrue(editor.isFinishing());
        assertEquals("守时[***]迟到罚十元", App.Quickly.getMainTeam().getTeamInfo().getTeamRules());
    }
}
