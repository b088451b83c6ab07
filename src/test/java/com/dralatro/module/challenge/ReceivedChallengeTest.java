/*
 * Opens the received-challenge detail screen against a stubbed challenge-info answer, with
 * challengeId 5 and type 2 in the intent. One test checks the shown name, the refuse label and the
 * visible accept button. It then taps accept and expects one accept request, result code 111 and a
 * second info request. The other test taps the call button, confirms in the latest dialog, and
 * expects the started intent to carry a tel: URI with the answered number.
 */
package com.dralatro.module.challenge;

import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReceivedChallengeTest {

    @Test
    public void acceptingAReceivedChallengeTellsTheBackendAndTheHome() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/challenge/getChallengeInfo", "{\"status\":1,\"msg\":\"\",\"data\":{\"eventId\":5,\"opponentName\":\"Lions\","
                + "\"role\":1,\"challengeState\":0,\"isCanceled\":0,\"memberCount\":12,\"opponentArea\":\"Haidian\","
                + "\"lastPlayTime\":\"2025-12-01 10:00:00\",\"commonFormation\":\"5,7\",\"commonRegularPlayTime\":\"6\"}}");
        // The accept answer is registered up front as well, so the tap later needs no further
        // setup.
        backend.answer("apis/challenge/acceptChallenge", "{\"status\":1,\"msg\":\"accepted\"}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRecieveChallengDetail.class);
        // challengeId 5 matches the eventId in the answer and the challengeId=5 the accept query
        // must carry.
        intent.putExtra("challengeId", 5);
        intent.putExtra("type", 2);
        ActivityRecieveChallengDetail activity = Robolectric.buildActivity(ActivityRecieveChallengDetail.class, intent).setup().get();
        waitFor(backend, "apis/challenge/getChallengeInfo");
        assertEquals("Lions", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("拒绝挑战", ((TextView) activity.findViewById(R.id.deal_math)).getText().toString());
        // The refuse label and the visible accept button are what this letter's answered state
        // values must produce.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recieve_clg).getVisibility());

        activity.findViewById(R.id.recieve_clg).performClick();
        // waitFor runs 40 looper rounds after the accept request arrives, which gives the reload
        // of the letter time to reach the backend before the count below.
        waitFor(backend, "apis/challenge/acceptChallenge");
        List<Backend.Request> sent = backend.requests("apis/challenge/acceptChallenge");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).query, sent.get(0).query.contains("challengeId=5"));
        // the home list reloads on 111, and the letter is read again
        assertEquals(111, shadowOf(activity).getResultCode());
        // The two info requests are the one sent when the screen opened and the reload after
        // accepting.
        assertEquals(2, backend.requests("apis/challenge/getChallengeInfo").size());
    }

    @Test
    public void callingTheOpponentDialsHisNumber() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // Only the fields the call needs are answered; opponentUserTel is the number the dial
        // intent must carry.
        backend.answer("apis/challenge/getChallengeInfo", "{\"status\":1,\"msg\":\"\",\"data\":{\"eventId\":5,\"opponentName\":\"Lions\","
                + "\"role\":1,\"challengeState\":0,\"isCanceled\":0,\"opponentUserTel\":\"13800001111\"}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRecieveChallengDetail.class);
        intent.putExtra("challengeId", 5);
        intent.putExtra("type", 2);
        ActivityRecieveChallengDetail activity = Robolectric.buildActivity(ActivityRecieveChallengDetail.class, intent).setup().get();
        waitFor(backend, "apis/challenge/getChallengeInfo");

        activity.findViewById(R.id.call).performClick();
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, here the
        // confirmation raised by the call tap; its ok view then starts the dial.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        // getNextStartedActivity returns the intent recorded by the activity's shadow, so no phone
        // activity has to exist.
        assertEquals("tel:13800001111", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
