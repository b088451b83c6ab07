/*
 * Checks the challenge home screen with a stubbed letter list of two received entries. The rows
 * are read by scrolling the list, and tapping the second row's delete view must send one delete
 * request and remove one adapter item. Both answers are registered before the activity is built,
 * so they are in place whenever the screen asks.
 */
package com.dralatro.module.challenge;

import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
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
public class ChallengeHomeTest {

    @Test
    public void homeListsTheReceivedLettersAndDeletesTheRefusedOne() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/challenge/getChallengesList", "{\"status\":1,\"msg\":\"\",\"receivedChallengeList\":["
                + "{\"eventId\":5,\"opponentName\":\"Lions\",\"role\":1,\"challengeState\":0,\"matchingDegree\":80},"
                + "{\"eventId\":6,\"opponentName\":\"Tigers\",\"role\":1,\"challengeState\":2,\"matchingDegree\":60}]}");
        backend.answer("apis/challenge/deleteChallengeBook", "{\"status\":1,\"msg\":\"deleted\"}");

        ActivityClgHome activity = Robolectric.buildActivity(ActivityClgHome.class).setup().get();
        // waitFor returns once the list request has arrived and then runs 40 more looper rounds,
        // which gives the answer time to reach the adapter before the rows are read.
        waitFor(backend, "apis/challenge/getChallengesList");
        RecyclerView list = activity.list.getRecyclerView();
        List<View> deletes = new ArrayList<>();
        // Because the delete view's id is passed, texts fills deletes with each shown delete view
        // in row order, one per letter row here; the size-2 check relies on that.
        List<String> texts = texts(list, R.id.item_msg_delete, deletes);

        assertTrue(texts.toString(), texts.contains("收到的战书"));
        // Texts are collected row by row and depth first within a row, so a smaller index means an
        // earlier row or an earlier view in the same row.
        assertTrue(texts.toString(), texts.indexOf("Lions") < texts.indexOf("等待我方接受挑战"));
        assertTrue(texts.toString(), texts.indexOf("Tigers") < texts.indexOf("我方已拒绝本次挑战"));
        assertEquals(2, deletes.size());

        // received letters are deleted with type 0; the row goes once the backend agrees
        int rows = list.getAdapter().getItemCount();
        // deletes.get(1) is the second row's delete view, on the Tigers letter with eventId 6,
        // which is why the query must carry challengeId=6.
        deletes.get(1).performClick();
        waitFor(backend, "apis/challenge/deleteChallengeBook");
        List<Backend.Request> sent = backend.requests("apis/challenge/deleteChallengeBook");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).query, sent.get(0).query.contains("challengeId=6"));
        assertTrue(sent.get(0).query, sent.get(0).query.contains("type=0"));
        // rows is read before the click, so the count must drop by exactly one once the delete is
        // answered.
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }
}
