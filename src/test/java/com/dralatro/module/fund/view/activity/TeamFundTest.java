/*
 * Covers the team fund screens for team 9. The tests check the balance header and paging request
 * of TeamFundActivity, the empty view of TotalExpenditureActivity, and a repeated OK in
 * TeamFundIncomeActivity after a failed send. A last test switches between all and due modes
 * across pages and after a changed detail. Every test starts the backend, resets it, registers
 * replies per path and builds the activity with a teamId extra. It then waits for the matching
 * request before reading rows through the ScreenRows helpers.
 */
package com.dralatro.module.fund.view.activity;

import static com.dralatro.module.ScreenRows.idle;
import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.model.base.ModelFee;
import com.evrelia.mrqUtils.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TeamFundTest {

    @Test
    public void teamFundShowsTheTeamsBalance() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // end true marks this as the last page, which the assertions check through a single
        // recorded request and a single header.
        backend.answer("api/v1/teams/9/funds", "{\"status\":1,\"msg\":\"\",\"balance\":120.5,\"income\":200,\"payout\":79.5,\"end\":true,\"datas\":[]}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamFundActivity.class);
        intent.putExtra("teamId", 9);
        TeamFundActivity activity = Robolectric.buildActivity(TeamFundActivity.class, intent).setup().get();
        waitFor(backend, "api/v1/teams/9/funds");
        List<String> texts = texts(list(activity.findViewById(R.id.listView)), 0, null);
        // balance, income, payout and what is still due
        assertTrue(texts.toString(), texts.indexOf("总额 120.50") < texts.indexOf("200.00"));
        assertTrue(texts.toString(), texts.indexOf("200.00") < texts.indexOf("79.50"));
        // the last page: no further request, one header
        assertTrue(texts.toString(), texts.lastIndexOf("总额 120.50") == texts.indexOf("总额 120.50"));
        assertTrue(backend.requests("api/v1/teams/9/funds").size() == 1);
        String query = backend.requests("api/v1/teams/9/funds").get(0).query;
        assertTrue(query, query.contains("start=0"));
        assertTrue(query, query.contains("count=30"));
    }

    @Test
    public void allExpensesWithNoRecordsShowTheEmptyList() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // the app's empty success envelope: no records, no datas

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TotalExpenditureActivity.class);
        intent.putExtra("teamId", 9);
        TotalExpenditureActivity activity = Robolectric.buildActivity(TotalExpenditureActivity.class, intent).setup().get();
        waitFor(backend, "api/v1/teams/9/payouts");
        ListView list = (ListView) activity.findViewById(R.id.content_list);
        // The content list is the widget library's ListView; with no rows its empty view is the
        // one asserted visible.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }

    @Test
    public void aSecondTapOnOkSendsTheSamePayeesAgain() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // the income is not taken, so the screen stays open for another try
        backend.answer("api/v1/teams/9/funds", "{\"status\":0,\"msg\":\"\"}");
        // One payee, user 5 named Cap with amount 20; the name is what the first body is checked
        // for.
        ModelFee fee = new ModelFee();
        fee.setUserId(5);
        fee.setName("Cap");
        fee.setAmount(20);
        fee.setState(1);
        ArrayList<ModelFee> fees = new ArrayList<>();
        fees.add(fee);

        // A plain activity launches the screen: newIncomeAfterExpend starts TeamFundIncomeActivity
        // from it, and the recorded intent is what builds the screen under test.
        Activity expense = Robolectric.buildActivity(Activity.class).setup().get();
        TeamFundIncomeActivity.newIncomeAfterExpend(expense, 1, 9, fees, 20);
        TeamFundIncomeActivity activity = Robolectric.buildActivity(TeamFundIncomeActivity.class,
                shadowOf(expense).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.btn_ok).performClick();
        waitFor(backend, "api/v1/teams/9/funds");
        activity.findViewById(R.id.btn_ok).performClick();
        // Polls until two funds requests are recorded or 200 idle passes run out; if the second
        // never arrives, get(1) below throws.
        for (int i = 0; i < 200 && backend.requests("api/v1/teams/9/funds").size() < 2; i++) {
            idle();
        }

        List<Backend.Request> sent = backend.requests("api/v1/teams/9/funds");
        assertTrue(sent.get(0).body, sent.get(0).body.contains("Cap"));
        // Equal bodies show the second tap resends the same payees rather than an emptied or
        // changed list.
        assertEquals(sent.get(0).body, sent.get(1).body);
    }

    @Test
    public void allShowsEveryRowAfterTheNextPageCameInDueMode() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // page takes the end flag and the joined rows; row takes id, type, undone, description and
        // the month of the date.
        String page = "{\"status\":1,\"msg\":\"\",\"end\":%s,\"datas\":[%s]}";
        String row = "{\"id\":%d,\"type\":%d,\"undone\":%d,\"description\":\"%s\",\"date\":\"2024-%s-10T10:00:00Z\"}";
        StringBuilder rows = new StringBuilder();
        // every other fee is still owed
        for (int i = 1; i <= 24; i++) rows.append(i > 1 ? "," : "").append(String.format(row, i, i % 2 == 1 ? 0 : 1, i % 2, "row" + i, "05"));
        // end false leaves more pages, so reaching the end of the list can ask for another.
        backend.answer("api/v1/teams/9/funds", String.format(page, false, rows));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamFundActivity.class);
        intent.putExtra("teamId", 9);
        TeamFundActivity activity = Robolectric.buildActivity(TeamFundActivity.class, intent).setup().get();
        waitFor(backend, "api/v1/teams/9/funds");
        RecyclerView list = list(activity.findViewById(R.id.listView));
        // Row 0 holds the all and due toggles; this click switches the list to due mode.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_show_due).performClick();
        idle();
        // scrolling to the end of the due rows asks for the next page
        backend.answer("api/v1/teams/9/funds", String.format(page, true, String.format(row, 30, 0, 1, "new", "04")));
        // One large scroll reaches the last due row in a single call.
        list.scrollBy(0, 100000);
        for (int i = 0; i < 200 && backend.requests("api/v1/teams/9/funds").size() < 2; i++) idle();
        waitFor(backend, "api/v1/teams/9/funds");
        list.scrollToPosition(0);
        idle();
        // Back in all mode, row2 and row24, which are not owed and so are absent in due mode, must
        // show together with the paged-in row new.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_show_all).performClick();
        List<String> texts = texts(list, 0, null);
        assertTrue(texts.toString(), texts.contains("row2") && texts.contains("row24") && texts.contains("new"));
        // in due mode a fee's detail comes back changed: the list reloads, and "all" shows the new first page once
        list.scrollToPosition(0);
        idle();
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_show_due).performClick();
        idle();
        // Position 2 is taken as a fee row below the header rows; its click starts a detail
        // screen, and the OK result fed back is what triggers the reload.
        list.getLayoutManager().findViewByPosition(2).findViewById(R.id.item).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        // Waits for the third funds request, the reload after the result.
        for (int i = 0; i < 200 && backend.requests("api/v1/teams/9/funds").size() < 3; i++) idle();
        waitFor(backend, "api/v1/teams/9/funds");
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_show_all).performClick();
        texts = texts(list, 0, null);
        // The reload is answered with the last registered page, which holds new, so exactly one
        // copy shows the old rows were replaced and not appended to.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "new"));
    }
}
