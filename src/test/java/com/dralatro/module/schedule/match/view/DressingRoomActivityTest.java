/*
 * Exercises the match dressing room against the fake backend. The open helper signs in user 7 and
 * loads match 31, where that user is the only member and teamA's captain or admin. It builds the
 * screen from the schedule list's extras and waits for the enrolled label. Tests then cover
 * leaving with a reason, publishing a line-up, editing the match and reloading after an edit.
 * Others open finished matches 32 and 33 through the static starter to check scores and scorers.
 * The backend field holds the instance whose recorded requests each test reads.
 */
package com.dralatro.module.schedule.match.view;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static com.dralatro.module.ScreenTexts.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.freekicker.R;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.login.TestAccount;
import com.dralatro.module.lineup.bean.PlayerItem;
import com.dralatro.view.FormationView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DressingRoomActivityTest {

    /**
     * Match 31 is used both as the intent's ModelMatch and as the backend's answer. It has user 7
     * as its only member and isTeamACaptainOrAdmin true, which is what the edit and line-up tests
     * rely on.
     */
    private static final String MATCH = "{\"matchId\":31,\"teamA\":9,\"matchType\":7,\"title\":\"周六友谊赛\",\"userState\":0,\"isTeamACaptainOrAdmin\":true,"
            + "\"matchTime\":\"2027-06-05T10:00:00Z\",\"teamTeamAInstance\":{\"teamId\":9,\"teamName\":\"红星队\"},"
            + "\"teamTeamBInstance\":{\"teamId\":4,\"teamName\":\"蓝天队\"},\"memberList\":[{\"usersId\":7,\"userName\":\"李雷\"}]}";

    /**
     * Set by open or by the test itself before any request is read.
     */
    private Backend backend;

    /**
     * Signs in user 7, answers the match fetch and builds the screen with the extras the schedule
     * list uses. It returns only after the enrolled label shows, so each test starts from a loaded
     * screen.
     */
    private DressingRoomActivity open() throws Exception {
        backend = Backend.start();
        backend.reset();
        backend.answer("apis/matches/31", "{\"status\":1,\"msg\":\"\",\"data\":" + MATCH + "}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        // as the schedule list opens a match
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DressingRoomActivity.class);
        // The match is passed as an extra, built from the same JSON the backend answers with.
        intent.putExtra("match", new Gson().fromJson(MATCH, ModelMatch.class));
        intent.putExtra("matchId", 31);
        intent.putExtra("history", false);
        intent.putExtra("type", 1);
        intent.putExtra("position", 0);
        DressingRoomActivity activity = Robolectric.buildActivity(DressingRoomActivity.class, intent).setup().get();
        assertTrue(waitFor(activity.getWindow().getDecorView(), "已完成报名"));
        return activity;
    }

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theDressingRoomShowsTheMatchAndItsTabs() throws Exception {
        View root = open().getWindow().getDecorView();
        assertTrue(shows(root, "周六友谊赛"));
        assertTrue(shows(root, "红星队"));
        assertTrue(shows(root, "蓝天队"));
        assertTrue(shows(root, "首发阵容"));
    }

    @Test
    public void anEnrolledPlayerLeavesTheMatchWithAReason() throws Exception {
        DressingRoomActivity activity = open();
        activity.findViewById(R.id.sign_up_right).performClick();
        // The leave button opens a confirm dialog, and its ok button starts the reason form for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent leave = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LeaveActivity.class.getName(), leave.getComponent().getClassName());
        LeaveActivity form = Robolectric.buildActivity(LeaveActivity.class, leave).setup().get();
        ((TextView) form.findViewById(R.id.editText)).setText("加班");
        form.findViewById(R.id.finish).performClick();
        assertTrue(form.isFinishing());
        // The leave form's result code and intent are fed back to the dressing room by hand, as
        // the two activities are built separately.
        shadowOf(activity).receiveResult(leave, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        ScreenRows.waitFor(backend, "apis/matches/31/users/7");

        List<Backend.Request> sent = backend.requests("apis/matches/31/users/7");
        assertEquals("DELETE", sent.get(0).method);
        // The DELETE carries the typed reason, UTF-8 percent-encoded, in its query along with
        // teamId 9.
        assertTrue(sent.get(0).query, sent.get(0).query.contains("reason=%E5%8A%A0%E7%8F%AD"));
        assertTrue(sent.get(0).query, sent.get(0).query.contains("teamId=9"));
    }

    @Test
    public void afterTheMatchTheDressingRoomShowsScoreAndScorers() throws Exception {
        backend = Backend.start();
        backend.reset();
        backend.answer("apis/matches/32", "{\"status\":1,\"msg\":\"\",\"data\":{\"matchId\":32,\"teamA\":9,\"matchType\":7,"
                + "\"teamAScore\":3,\"teamBScore\":1,\"teamAStatus\":1,\"teamBStatus\":0,\"matchTime\":\"2026-12-05T10:00:00Z\","
                + "\"teamTeamAInstance\":{\"teamId\":9,\"teamName\":\"红星队\"},\"teamTeamBInstance\":{\"teamId\":4,\"teamName\":\"蓝天队\"},"
                + "\"memberList\":[{\"usersId\":7,\"userName\":\"李雷\",\"hasAttend\":true,\"matchStateTime\":\"2026-12-01T10:00:00Z\"}]}}");
        backend.answer("apis/matches/32/events", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"matchEventUserId\":7,\"eventType\":3},"
                + "{\"matchEventUserId\":7,\"eventType\":3}]}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");

        // as a match of the schedule's history opens
        android.app.Activity schedule = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The static starter takes the match id as a string and a history flag; the intent it
        // fires builds the screen.
        DressingRoomActivity.start(schedule, "32", true);
        Intent intent = shadowOf(schedule).getNextStartedActivity();
        DressingRoomActivity activity = Robolectric.buildActivity(DressingRoomActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for the scorer total: user 7 has two events of type 3, shown as 2 goals.
        assertTrue(waitFor(root, "2球"));
        assertEquals("3", ((TextView) activity.findViewById(R.id.score_a)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.score_b)).getText().toString());
        assertTrue(shows(root, "赛果") && shows(root, "战报") && shows(root, "射手榜") && shows(root, "李雷"));
    }

    /**
     * Searches the view tree depth-first and returns the first FormationView. Non-group views end
     * the loop at once, and null comes back if there is none.
     */
    private static FormationView formation(View view) {
        if (view instanceof FormationView) {
            return (FormationView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            FormationView found = formation(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theCaptainPublishesTheMatchLineUp() throws Exception {
        DressingRoomActivity activity = open();
        // Answers the line-up upload ahead of time; the save below sends it to this path.
        backend.answer("apis/matches/31/formation/9", "{\"status\":1,\"msg\":\"\"}");
        // the line-up tab, which the pager holds beside the first one
        View picture = null;
        // The last MatchLineUpFragment found wins. If none is added, picture stays null and the
        // click below throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchLineUpFragment) {
                picture = f.getView().findViewById(R.id.iv_line_up_pic);
            }
        }
        picture.performClick();
        // The line-up picture starts the line-up board for a result.
        Intent lineUp = shadowOf(activity).getNextStartedActivityForResult().intent;
        LineUpActivity board = Robolectric.buildActivity(LineUpActivity.class, lineUp).setup().get();
        assertTrue(shows(board.getWindow().getDecorView(), "李雷"));
        // tap the keeper's place on the pitch, then the player
        FormationView pitch = formation(board.getWindow().getDecorView());
        // The last entry of getPlayerPlaces is taken as the keeper's place.
        PlayerItem keeper = pitch.getPlayerPlaces().get(pitch.getPlayerPlaces().size() - 1);
        // the frames that play the pitch's opening animation, which holds off touches
        Canvas frame = new Canvas(Bitmap.createBitmap(pitch.getWidth(), pitch.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            pitch.draw(frame);
        }
        // getDst gives the place's rectangle on the pitch. A down and an up at its centre, 10 ms
        // apart, make the tap.
        RectF place = pitch.getDst(keeper);
        pitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, place.centerX(), place.centerY(), 0));
        pitch.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, place.centerX(), place.centerY(), 0));
        ScreenRows.idle();
        withText(board.getWindow().getDecorView(), "李雷").performClick();
        // Picking the member fills the keeper's place with that member's name.
        assertEquals("李雷", keeper.getUserName());
        withText(board.getWindow().getDecorView(), "保存").performClick();
        ScreenRows.waitFor(backend, "apis/matches/31/formation/9");
        // Up to 100 idles, stopping once the board finishes after its save answer arrives.
        for (int i = 0; i < 100 && !board.isFinishing(); i++) {
            ScreenRows.idle();
        }

        Backend.Request sent = backend.requests("apis/matches/31/formation/9").get(0);
        assertTrue(sent.query, sent.query.contains("isPush=true"));
        // isPush=true travels in the query, while the picture goes as a multipart field named
        // formationImg.
        assertTrue(sent.body.contains("name=\"formationImg\""));
        assertTrue(board.isFinishing());
        // The board's result is fed back to the dressing room by hand, as the two activities are
        // built separately.
        shadowOf(activity).receiveResult(lineUp, shadowOf(board).getResultCode(), shadowOf(board).getResultIntent());
        // the published picture is shown in the line-up tab
        assertTrue(picture.getTag() != null);
    }

    @Test
    public void theCaptainEditsTheMatchFromTheDressingRoom() throws Exception {
        DressingRoomActivity activity = open();
        activity.findViewById(R.id.iv_dressing_room_editgame).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The edit button starts the creation form for a result, and that form opens prefilled
        // with match 31.
        CreateMatchActivity form = Robolectric.buildActivity(CreateMatchActivity.class, edit).setup().get();
        View root = form.getWindow().getDecorView();
        assertTrue(waitFor(root, "周六友谊赛"));
        assertTrue(shows(root, "编辑日程") && shows(root, "蓝天队"));

        // what the backend answers to the update
        backend.answer("apis/matches/31", "{\"status\":1,\"msg\":\"\"}");
        ((TextView) form.findViewById(R.id.tv_activity_create_newmatch_4)).setText("white");
        // The send saves the edit; the loop after it idles at most 100 times, until the form
        // finishes.
        form.findViewById(R.id.fb_send_btn).performClick();
        for (int i = 0; i < 100 && !form.isFinishing(); i++) {
            ScreenRows.idle();
        }
        // The last request to matches/31 is taken, because the screen's own load also hit that
        // path.
        Backend.Request sent = backend.requests("apis/matches/31").get(backend.requests("apis/matches/31").size() - 1);
        assertEquals("PUT", sent.method);
        // The update is a PUT whose query holds the new colour, the unchanged encoded title, teamB
        // 4 and type 7.
        for (String param : new String[]{"teamAColor=white", "title=%E5%91%A8%E5%85%AD%E5%8F%8B%E8%B0%8A%E8%B5%9B", "teamBId=4", "matchType=7"}) {
            assertTrue(sent.query, sent.query.contains(param));
        }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void afterAnEditTheReloadedMatchShowsItsTabsOnce() throws Exception {
        DressingRoomActivity activity = open();
        activity.findViewById(R.id.iv_dressing_room_editgame).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A changed title lets the wait below tell the reloaded data apart from the first load.
        backend.answer("apis/matches/31", "{\"status\":1,\"msg\":\"\",\"data\":" + MATCH.replace("周六友谊赛", "周日友谊赛") + "}");
        // RESULT_OK from the edit makes the dressing room fetch the match again.
        shadowOf(activity).receiveResult(edit, android.app.Activity.RESULT_OK, new Intent());
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(root, "周日友谊赛"));
        ScreenRows.idle();

        // sub_menu must still hold a single child after the reload, so the tabs are not added a
        // second time.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.sub_menu)).getChildCount());
    }

    /** Whether a row of the list, bound as the list binds it, shows text. */
    private static boolean rowShows(ListView list, String text) {
        // getView with a null convertView binds a fresh row for every position, so rows off screen
        // are checked too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void afterAnInnerMatchEachGroupShowsItsScorers() throws Exception {
        backend = Backend.start();
        backend.reset();
        backend.answer("apis/matches/33", "{\"status\":1,\"msg\":\"\",\"data\":{\"matchId\":33,\"teamA\":9,\"matchType\":70,"
                + "\"teamAScore\":1,\"teamBScore\":2,\"teamAStatus\":1,\"teamBStatus\":0,\"matchTime\":\"2026-12-05T10:00:00Z\","
                + "\"teamTeamAInstance\":{\"teamId\":9,\"teamName\":\"红星队\"},\"teamTeamBInstance\":{\"teamId\":9,\"teamName\":\"红星队\"},"
                + "\"memberList\":[{\"usersId\":7,\"userName\":\"李雷\",\"hasAttend\":true,\"matchStateTime\":\"2026-12-01T10:00:00Z\"},"
                + "{\"usersId\":8,\"userName\":\"韩梅\",\"hasAttend\":true,\"matchStateTime\":\"2026-12-01T10:00:00Z\"}]}}");
        // The three events have groupNum values 0, 1 and 1, so group 0 gets one and group 1 gets
        // two.
        backend.answer("apis/matches/33/events", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"matchEventUserId\":7,\"eventType\":3,\"groupNum\":0},"
                + "{\"matchEventUserId\":8,\"eventType\":3,\"groupNum\":1},{\"matchEventUserId\":8,\"eventType\":3,\"groupNum\":1}]}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");

        android.app.Activity schedule = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DressingRoomActivity.start(schedule, "33", true);
        DressingRoomActivity activity = Robolectric.buildActivity(DressingRoomActivity.class, shadowOf(schedule).getNextStartedActivity()).setup().get();
        // Waits for the events request so the rank list can be filled.
        ScreenRows.waitFor(backend, "apis/matches/33/events");
        ListView results = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InnerMatchResultRankFragment) {
                results = (ListView) f.getView().findViewById(R.id.listView);
            }
        }
        assertTrue(shows(activity.getWindow().getDecorView(), "队内A组"));
        // The group A list comes first: user 7's single event in group 0 shows as 1 goal, and user
        // 8 is absent.
        assertTrue(rowShows(results, "李雷") && rowShows(results, "1球") && !rowShows(results, "韩梅"));

        // The group_b button switches the same list to groupNum 1, where user 8's two events show
        // as 2 goals.
        results.findViewById(R.id.group_b).performClick();
        assertTrue(rowShows(results, "韩梅") && rowShows(results, "2球") && !rowShows(results, "李雷"));
    }
}
