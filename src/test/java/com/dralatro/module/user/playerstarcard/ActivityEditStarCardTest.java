/*
 * Opens the star card editor for user 7's abilities and checks the points budget and the save
 * request. The six loaded values are 60 + 70 + 80 + 50 + 65 + 75 = 400, so of the 420 in all, 20
 * remain. The editor is opened for a result through ActivityEditStarCard.into and built from the
 * intent it starts.
 */
package com.dralatro.module.user.playerstarcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.freekicker.R;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.login.TestAccount;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityEditStarCardTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void thePlayersAbilitiesStayInTheBudgetAndAreSaved() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/user/setCapacityModelSet", "{\"status\":1,\"msg\":\"保存成功\"}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        ModelUsers me = new Gson().fromJson("{\"usersId\":7,\"passBall\":60,\"dribble\":70,\"shoot\":80,\"defense\":50,"
                + "\"body\":65,\"consciousness\":75}", ModelUsers.class);

        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityEditStarCard.into(profile, me);
        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        ActivityEditStarCard card = Robolectric.buildActivity(ActivityEditStarCard.class, started).setup().get();
        assertEquals("20", ((TextView) card.findViewById(R.id.my_values)).getText().toString());
        // value2 shows 80, which among the loaded values only shoot holds.
        assertEquals("80", ((TextView) card.findViewById(R.id.value2)).getText().toString());

        // 420 points in all: passing can only take the 20 left
        ((SeekBar) card.findViewById(R.id.ratio0)).setProgress(100);
        // Asking 100 for passing gives only 60 + 20 = 80, and nothing stays left.
        assertEquals(80, ((SeekBar) card.findViewById(R.id.ratio0)).getProgress());
        assertEquals("0", ((TextView) card.findViewById(R.id.my_values)).getText().toString());

        card.findViewById(R.id.sure).performClick();
        ScreenRows.waitFor(backend, "apis/user/setCapacityModelSet");
        String body = backend.requests("apis/user/setCapacityModelSet").get(0).body;
        // Passing goes out as 80 and the five other values unchanged.
        for (String value : new String[]{"shoot=80", "passBall=80", "dribble=70", "body=65", "consciousness=75", "defense=50"}) {
            assertTrue(body, body.contains(value));
        }
        // Saving also finishes the editor.
        assertTrue(card.isFinishing());
    }
}
