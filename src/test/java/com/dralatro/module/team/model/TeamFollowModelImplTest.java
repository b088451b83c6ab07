/*
 * Checks that following a team sends one POST for team 7 to the test backend and passes the
 * backend's parsed answer to the callback. The backend is started and cleared and given a canned
 * reply for the follow endpoint. Afterwards the test asks it for the requests it recorded.
 */
package com.dralatro.module.team.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.net.HttpCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TeamFollowModelImplTest {

    @Test
    public void followPostsTheTeamToTheBackendAndHandsOnItsAnswer() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/team/follow", "{\"status\":1,\"msg\":\"followed\"}");
        // A one-slot array lets the anonymous callback hand its result out, since a captured local
        // must stay final; null means no answer has come yet.
        final DataWrapper[] answer = new DataWrapper[1];

        new TeamFollowModelImpl(RuntimeEnvironment.getApplication()).follow(7, new HttpCallBack<DataWrapper>() {
            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onSuccess(int id, DataWrapper data) {
                answer[0] = data;
            }
        });
        // Polls at most 200 times at 25 ms, about 5 seconds in all, idling the main looper each
        // round so work queued on it can run.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(answer[0]);
        assertEquals(1, answer[0].getStatus());
        assertEquals("followed", answer[0].getMsg());
        List<Backend.Request> sent = backend.requests("apis/team/follow");
        assertEquals(1, sent.size());
        assertEquals("POST", sent.get(0).method);
        // The recorded path carries a /free_kicker/ prefix in front of the endpoint key that
        // requests() is looked up by.
        assertEquals("/free_kicker/apis/team/follow", sent.get(0).path);
        // The query is the failure message, so a miss shows what was actually sent.
        assertTrue(sent.get(0).query, sent.get(0).query.contains("teamId=7"));
    }
}
