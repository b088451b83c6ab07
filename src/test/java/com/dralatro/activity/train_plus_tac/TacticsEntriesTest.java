/*
 * Checks two ways into the tactics screen against canned backend answers: the tactics row of the
 * posts tab, and the picture on the lineup list reached from a team member's home menu. Each path
 * collects the views carrying a given picture id, expects exactly one, and hands it to
 * showsAndOpensTactics. That helper checks that an image is set and laid out with height, and that
 * a tap starts TacActivity. Tests run on a 1200dp-tall screen, and the account is signed out after
 * each one.
 */
package com.dralatro.activity.train_plus_tac;

import static com.dralatro.module.ScreenRows.idle;
import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.module.dynamic.recommend.DynaFragment;
import com.dralatro.module.lineup.view.LineupListActivity;
import com.dralatro.module.login.TestAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The ways into the tactics: the posts tab's tactics row and the tactical board's picture show and open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TacticsEntriesTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    /**
     * Every test starts from a reset backend whose home index answer has empty match and post
     * lists; each test adds its own answers on top.
     */
    private static Backend backend() {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/team/index", "{\"status\":1,\"msg\":\"\",\"matchdatas\":[],\"tweetdatas\":[]}");
        return backend;
    }

    /** The entry shows its picture, and a tap on it opens the tactics. */
    private static void showsAndOpensTactics(Activity screen, View picture, View tapped) {
        assertNotNull(((ImageView) picture).getDrawable());
        // A non-zero height shows the picture was laid out, not only given a drawable.
        assertTrue(picture.getHeight() > 0);
        tapped.performClick();
        assertEquals(TacActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postsTabTacticsRowShowsAndOpensTheTactics() throws Exception {
        Backend backend = backend();
        backend.answer("apis/tweet/getChoiceTweetPageVarienty", "{\"status\":1,\"msg\":\"\",\"hotspot\":{\"hotId\":3,\"title\":\"Derby\"}}");

        XunqiuActivity main = Robolectric.buildActivity(XunqiuActivity.class).setup().get();
        main.findViewById(R.id.tab_dynamic).performClick();
        waitFor(backend, "apis/tweet/getChoiceTweetPageVarienty");
        // The posts fragment is taken as the second one in the manager, so this depends on the
        // order in which the tabs' fragments were added.
        RecyclerView feed = ((DynaFragment) main.getSupportFragmentManager().getFragments().get(1)).getListView(0).getRecyclerView();
        List<View> pictures = new ArrayList<>();
        List<String> texts = texts(feed, R.id.background_pic, pictures);

        assertTrue(texts.toString(), texts.contains("实战技术"));
        assertEquals(1, pictures.size());
        // The tap goes to the picture's parent here, while the lineup entry below is tapped on the
        // picture itself.
        showsAndOpensTactics(main, pictures.get(0), (View) pictures.get(0).getParent());
    }

    @Test
    public void tacticalBoardPictureShowsAndOpensTheTactics() throws Exception {
        Backend backend = backend();
        // the home menu is there for a member of a team
        backend.answer("account/launch", "{\"status\":1,\"msg\":\"\",\"user\":{\"usersId\":7,\"userBelongToMainTeam\":9}}");
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"teamInfo\":{\"teamId\":9,\"teamName\":\"Reds\"}}");
        // Signing in as user 7 matches the launch answer naming main team 9, the team membership
        // the home menu needs.
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "token7");
        XunqiuActivity main = Robolectric.buildActivity(XunqiuActivity.class).setup().get();
        waitFor(backend, "apis/team/index");
        List<View> menu = new ArrayList<>();
        // The menu row may appear only after later answers are handled, so the list is searched up
        // to 100 times with an idle between tries; if no button is found, get(0) below fails.
        for (int i = 0; i < 100 && menu.isEmpty(); i++) {
            idle();
            texts((RecyclerView) main.findViewById(R.id.home_list), R.id.home_list_menu_btn2, menu);
        }
        menu.get(0).performClick();
        Intent board = shadowOf(main).getNextStartedActivity();
        assertEquals(LineupListActivity.class.getName(), board.getComponent().getClassName());

        LineupListActivity lineups = Robolectric.buildActivity(LineupListActivity.class, board).setup().get();
        List<View> pictures = new ArrayList<>();
        texts(list(lineups.getWindow().getDecorView()), R.id.ccccccccc, pictures);
        assertEquals(1, pictures.size());
        showsAndOpensTactics(lineups, pictures.get(0), pictures.get(0));
    }
}
