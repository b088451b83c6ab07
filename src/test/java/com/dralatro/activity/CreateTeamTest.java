/*
 * Drives team creation and editing under Robolectric against Backend, with user 12 signed in and
 * the areas loaded through AreaUtil. Results of started screens such as the badge screen, the
 * photo picker and the pitch list are handed back by hand with receiveResult. The tests then wait
 * on waitFor until Backend records the request and read the form that was sent. The camera test
 * runs on PhotoSelectedActivity alone and needs no backend.
 */
package com.dralatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.login.TestAccount;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.utils.AreaUtil;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * "My teams" -> create a team: a badge photo is uploaded, a name and an area are set, the team is
 * created and its page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest {

    /**
     * Runs even when a test fails, so user 12 never stays signed in for other tests.
     */
    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 100 times 50 ms, 5 s, for Backend to record the request. It then sleeps 200 ms
     * more and idles once, so the answer's callback posted to the main thread runs. It never
     * throws: a request that never came shows up as a failure at the later requests(...).get(0).
     */
    private static void waitFor(Backend backend, String pathEnd) throws InterruptedException {
        for (int i = 0; i < 100 && backend.requests(pathEnd).isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newTeamIsCreatedAndItsPageOpens() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The url in this answer is what create must later send as imageUrl.
        backend.answer("apis/utils/upload", "{\"status\":1,\"msg\":\"\",\"data\":{\"url\":\"team/badge77.jpg\"}}");
        // data 77 is the team id that the opened team page must receive.
        backend.answer("apis/team/create", "{\"status\":0,\"msg\":\"\",\"data\":77}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 12, "token12");
        Application app = RuntimeEnvironment.getApplication();
        AreaUtil.init(app); // the areas the splash screen loads

        Intent mine = new Intent(app, MyTeamListActivity.class).putExtra("userId", 12);
        Activity teams = Robolectric.buildActivity(MyTeamListActivity.class, mine).setup().get();
        // The title bar's right button starts CreateTeamActivity, whose intent is taken from the
        // shadow instead of waiting.
        teams.findViewById(R.id.all_titlebar_right).performClick();
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class,
                shadowOf(teams).getNextStartedActivity()).setup().get();

        // badge: the badge screen's "from photos", the picked photo comes back through it
        create.findViewById(R.id.create_team_img).performClick();
        // The badge screen is started for a result, so its answer must later be handed to create
        // by hand.
        ShadowActivity.IntentForResult toBadge = shadowOf(create).getNextStartedActivityForResult();
        TeamBadgeActivity badge = Robolectric.buildActivity(TeamBadgeActivity.class, toBadge.intent).setup().get();
        badge.findViewById(com.evrelia.mrqUtils.R.id.bottom).performClick();
        ShadowActivity.IntentForResult toPhotos = shadowOf(badge).getNextStartedActivityForResult();
        // A real 8 by 8 PNG is written so the upload has a readable image file.
        File photo = new File(app.getCacheDir(), "badge.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker answers with RESULT_FIRST_USER and the file path under SELECTED_PIC; the
        // badge screen must then set its result and finish.
        shadowOf(badge).receiveResult(toPhotos.intent, Activity.RESULT_FIRST_USER,
                new Intent().putExtra(PhotoSelectedActivity.SELECTED_PIC, photo.getAbsolutePath()));
        assertTrue(badge.isFinishing());
        // Passing the badge screen's result code and intent on to create is what starts the upload
        // awaited next.
        shadowOf(create).receiveResult(toBadge.intent, shadowOf(badge).getResultCode(), shadowOf(badge).getResultIntent());
        waitFor(backend, "apis/utils/upload");

        ((EditText) create.findViewById(R.id.create_team_text1)).setText("Lions");
        create.findViewById(R.id.user_to_go).performClick();
        // The area picker is a popup; clicking its first child picks the first area, the same one
        // read back from AreaUtil.getCities below.
        ViewGroup picker = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        picker.getChildAt(0).performClick();

        create.findViewById(R.id.create_team_done).performClick();
        waitFor(backend, "apis/team/create");
        // Waits up to 40 times 50 ms, 2 s, for create to finish itself once the create answer is
        // handled.
        for (int i = 0; i < 40 && !create.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Backend.Request sent = backend.requests("apis/team/create").get(0);
        // Body and query are joined so each field is found wherever it was sent.
        String form = sent.body + "&" + sent.query;
        assertTrue(form, form.contains("name=Lions"));
        // team/badge77.jpg goes form-encoded, with the slash as %2F.
        assertTrue(form, form.contains("imageUrl=team%2Fbadge77.jpg"));
        assertTrue(form, form.contains("userId=12"));
        int area = AreaUtil.getCities(app).get(0).get(0).getLocationId();
        assertTrue(form, form.contains("areaId=" + area));
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(ActivityNewTeamInfo.class.getName(), next.getComponent().getClassName());
        // The team page gets the id 77 from the create answer as an int extra.
        assertEquals(77, next.getIntExtra("teamId", 0));
    }

    /** Opens the edit form of team 40 (its info holding the given extra fields) and picks an area, which an update needs. */
    private static CreateTeamActivity openEditForm(Backend backend, String teamFields) throws InterruptedException {
        // The reset clears earlier answers and requests before this helper's own answers are
        // registered.
        backend.reset();
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"teamInfo\":{\"teamId\":40,"
                + "\"teamName\":\"Lions\",\"teamImage\":\"team/40.jpg\"" + teamFields + "}}");
        backend.answer("apis/team/updateTeamInfo", "{\"status\":1,\"msg\":\"\"}");
        Application app = RuntimeEnvironment.getApplication();
        TestAccount.signIn(app, 12, "token12");
        AreaUtil.init(app);

        // The team id goes in as the String "40", while the create flow checks an int teamId on
        // the team page's intent.
        Intent edit = new Intent(app, CreateTeamActivity.class).setAction("MineHomeTeamActivity").putExtra("teamId", "40");
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class, edit).setup().get();
        // The team info has to be loaded before an area is picked and before the form is sent.
        waitFor(backend, "apis/team/getTeamInfoById");
        create.findViewById(R.id.user_to_go).performClick();
        ViewGroup picker = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        picker.getChildAt(0).performClick();
        return create;
    }

    @Test
    public void editingKeepsTheHomePitchWhenNoneIsPicked() throws Exception {
        Backend backend = Backend.start();
        // the home pitch is left as loaded
        CreateTeamActivity create = openEditForm(backend, ",\"homeFieldId\":12,"
                + "\"pitchHomeFieldInstance\":{\"pitchId\":12,\"pitchName\":\"East Park\"}");

        create.findViewById(R.id.create_team_done).performClick();
        waitFor(backend, "apis/team/updateTeamInfo");

        Backend.Request sent = backend.requests("apis/team/updateTeamInfo").get(0);
        String form = sent.body + "&" + sent.query;
        assertTrue(form, form.contains("teamId=40"));
        assertTrue(form, form.contains("homeFieldId=12"));
    }

    @Test
    public void aPitchPickedFromTheListIsSentByItsId() throws Exception {
        Backend backend = Backend.start();
        CreateTeamActivity create = openEditForm(backend, "");

        // the pitch list hands back what the pitch's detail page put when "select" was tapped
        create.findViewById(R.id.create_team_text2).performClick();
        ShadowActivity.IntentForResult toPitches = shadowOf(create).getNextStartedActivityForResult();
        // PITCH_RESULT as the result code, with the extras the pitch detail page puts, stands for
        // a pick in the list; pitchId 15 is expected as homeFieldId.
        shadowOf(create).receiveResult(toPitches.intent, CreateTeamActivity.PITCH_RESULT, new Intent()
                .putExtra("pitchName", "West Park").putExtra("pitchId", 15).putExtra("areaId", 101).putExtra("mode", "select"));
        create.findViewById(R.id.create_team_done).performClick();
        waitFor(backend, "apis/team/updateTeamInfo");

        Backend.Request sent = backend.requests("apis/team/updateTeamInfo").get(0);
        String form = sent.body + "&" + sent.query;
        assertTrue(form, form.contains("homeFieldId=15"));
    }

    @Test
    public void badgeTakenWithTheCameraGoesToCropping() throws Exception {
        PhotoSelectedActivity photos = Robolectric.buildActivity(PhotoSelectedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoSelectedActivity.class)).setup().get();
        photos.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult toCamera = shadowOf(photos).getNextStartedActivityForResult();
        // EXTRA_OUTPUT is the file the camera was asked to write, so the test writes a real JPEG
        // there.
        Uri taken = toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(taken.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the camera wrote the photo to the file it was given and answers OK with neither a Uri nor extras
        shadowOf(photos).receiveResult(toCamera.intent, Activity.RESULT_OK, new Intent());

        Intent crop = shadowOf(photos).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent must point at that same Uri.
        assertEquals(taken, crop.getData());
    }
}
