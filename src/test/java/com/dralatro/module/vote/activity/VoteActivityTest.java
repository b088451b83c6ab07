/*
 * Checks the vote forms from typing to sending. Two tests fill VoteActivity or CopyOfVoteActivity,
 * press send, and read what Backend recorded for apis/vote/create. Two more check that
 * VoteOptionLinearLayout keeps each OptionView's option identical to the one in its own list. The
 * last opens the editor from the detail screen and sends at once. Each sending test starts
 * Backend, resets it and sets its canned answer before building the activity, so the request made
 * on send meets that answer and no earlier test's records.
 */
package com.dralatro.module.vote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.vote.model.Option;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {

    @Test
    public void aVoteWithTwoOptionsIsSentAndItsIdHandedBack() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The status 15 in this answer is the number the screen must hand back as voteThemeId
        // below.
        backend.answer("apis/vote/create", "{\"status\":15,\"msg\":\"发布成功\"}");

        // as the post screen opens it for a new vote
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteActivity.class);
        intent.putExtra("startType", 2);
        VoteActivity activity = Robolectric.buildActivity(VoteActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.vote_title)).setText("周六踢哪里");
        ListView options = (ListView) activity.findViewById(R.id.vote_option_list);
        BaseAdapter adapter = (BaseAdapter) options.getAdapter();
        String[] answers = {"体育中心", "大学城"};
        for (int i = 0; i < answers.length; i++) {
            // Each row comes from the adapter itself for positions 0 and 1, with a null
            // convertView so a new row is built, and the two answers are typed into it.
            View row = adapter.getView(i, null, options);
            ((EditText) row.findViewById(R.id.vote_option_text)).setText(answers[i]);
        }
        activity.findViewById(R.id.send_btn).performClick();
        // Replies are polled in real time: sleep 25 ms, then run what waits on the paused main
        // looper, at most 200 times (about 5 s), stopping once the activity finishes.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // 15 here is the status from the canned answer, so the id is taken from the reply's status
        // field.
        assertEquals(15, shadowOf(activity).getResultIntent().getIntExtra("voteThemeId", -1));
        List<Backend.Request> sent = backend.requests("apis/vote/create");
        assertEquals(1, sent.size());
        // Query and body are joined so the check holds whichever of the two carries the options.
        String request = sent.get(0).query + " " + sent.get(0).body;
        assertTrue(request, request.contains("体育中心") && request.contains("大学城"));
    }

    @Test
    public void theCopiedFormSendsTheOptionsTypedIntoItsRows() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/vote/create", "{\"status\":15,\"msg\":\"发布成功\"}");

        Activity activity = Robolectric.buildActivity(CopyOfVoteActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.vote_title)).setText("周六踢哪里");
        // In this form the option rows are direct children of the list view group, and the first
        // two exist as soon as it is set up.
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.vote_option_list);
        ((EditText) rows.getChildAt(0).findViewById(R.id.vote_option_text)).setText("体育中心");
        ((EditText) rows.getChildAt(1).findViewById(R.id.vote_option_text)).setText("大学城");
        activity.findViewById(R.id.send_btn).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<Backend.Request> sent = backend.requests("apis/vote/create");
        assertEquals(1, sent.size());
        String request = sent.get(0).query + " " + sent.get(0).body;
        assertTrue(request, request.contains("体育中心") && request.contains("大学城"));
    }

    @Test
    public void anOptionRowAddedToTheCopiedFormIsKeptAmongItsOptions() {
        Activity activity = Robolectric.buildActivity(CopyOfVoteActivity.class).setup().get();
        // One click after the two starting rows puts the new row at child index 2.
        activity.findViewById(R.id.vote_add_option).performClick();

        VoteOptionLinearLayout rows = (VoteOptionLinearLayout) activity.findViewById(R.id.vote_option_list);
        // assertSame needs the very same Option object in the row and in the layout's list, not an
        // equal copy.
        assertSame(((OptionView) rows.getChildAt(2)).getOption(), rows.getOption(2));
    }

    @Test
    public void optionsSetOnTheCopiedFormReplaceItsRows() {
        Activity activity = Robolectric.buildActivity(CopyOfVoteActivity.class).setup().get();
        VoteOptionLinearLayout rows = (VoteOptionLinearLayout) activity.findViewById(R.id.vote_option_list);
        ArrayList<Option> options = new ArrayList<Option>();
        for (int i = 0; i < 3; i++) {
            Option option = new Option();
            option.setIndex(i);
            options.add(option);
        }
        // The layout already holds two rows, so a count of 3 rather than 5 shows setData replaces
        // them instead of appending.
        rows.setData(options);

        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertSame(rows.getOption(i), ((OptionView) rows.getChildAt(i)).getOption());
        }
    }

    @Test
    public void resendingAnEditBeforeItsDetailArrivesAsksForATitle() throws Exception {
        Backend.start().reset();
        // User id 9 is also the id passed to open below, which makes the logged-in user the vote's
        // owner.
        App.QuicklySet.setUserInfos(new ModelUsers().setUsersId(9));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VoteDetailActivity.open(caller, "vote/16", 16, 9, "周六踢哪里");
        // Robolectric only records started activities, so each recorded intent is built into a
        // real activity by hand.
        Activity detail = Robolectric.buildActivity(VoteDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.icon_edit).performClick();
        Activity edit = Robolectric.buildActivity(VoteActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        // the owner taps send and confirms before the vote's detail has come back
        edit.findViewById(R.id.send_btn).performClick();
        // Backend was reset with no answer for the vote's detail, so the form still has no title
        // when the dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        assertEquals("你还没有添加投票标题呢~", ShadowToast.getTextOfLatestToast());
    }
}
