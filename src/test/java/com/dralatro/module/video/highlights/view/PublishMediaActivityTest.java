/*
 * Tests PublishMediaActivity. Uploading one clip sends the typed text, a topic, the kind and the
 * file's bytes as a multipart form, then opens the new post's page. A clip renamed in the player
 * pre-fills the publish text with the new name after the topic tag. A recording the server refuses
 * shows a failure toast and stays on disk. Clips are small files of plain bytes, and each screen
 * is built from the intent its opener started.
 */
package com.dralatro.module.video.highlights.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.highlights.recorder.ActivityVideoPlayer;
import com.dralatro.module.login.TestAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PublishMediaActivityTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    /** The value of a multipart form's field. */
    private static String part(String body, String name) {
        // Finds the first occurrence of name="<name>", skips to the blank line (CRLF CRLF, 4
        // chars) that ends the part's headers, and returns the text up to the next CRLF. For
        // example, name="picOrVideo" followed by CRLF CRLF 3 CRLF gives "3". A missing field makes
        // indexOf return -1, and substring then throws.
        String rest = body.substring(body.indexOf("name=\"" + name + "\""));
        rest = rest.substring(rest.indexOf("\r\n\r\n") + 4);
        return rest.substring(0, rest.indexOf("\r\n"));
    }

    @Test
    public void aHighlightIsUploadedWithItsTextAndTopic() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The answer's data is the post's page, which must come back as the loadUrl extra.
        backend.answer("apis/tweet/publish", "{\"status\":1,\"msg\":\"\",\"data\":\"http://203.0.113.10:80/free_kicker/web/tweet?tId=70\"}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Plain text bytes, so the videoFile part can be compared as a string.
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("clip-bytes".getBytes("UTF-8"));
        }

        // as the clip player opens it for one clip
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        PublishMediaActivity.open(player, clip.getAbsolutePath(), PublishMediaActivity.UPLOAD_TYPE_SINGLE, "clip", "clip");
        Intent started = shadowOf(player).getNextStartedActivity();
        PublishMediaActivity activity = Robolectric.buildActivity(PublishMediaActivity.class, started).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.activity_publish_dinamic_content);
        // The text is pre-filled with the topic tag and a comma; typing is appended after them.
        assertEquals("#精彩镜头#,", text.getText().toString());

        text.append("Nice goal");
        activity.findViewById(R.id.title_button).performClick();
        ScreenRows.waitFor(backend, "apis/tweet/publish");
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            ScreenRows.idle();
        }

        Backend.Request sent = backend.requests("apis/tweet/publish").get(0);
        assertTrue(sent.query, sent.query.contains("login_user_id=7"));
        // the text without its topic tag, the topic's id, the kind (one clip) and the clip itself
        assertEquals("Nice goal", part(sent.body, "tweetsContent"));
        assertEquals("86,", part(sent.body, "topicIds"));
        assertEquals("3", part(sent.body, "picOrVideo"));
        assertEquals("clip-bytes", part(sent.body, "videoFile"));
        assertTrue(activity.isFinishing());
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLeaderActivity.class.getName(), post.getComponent().getClassName());
        // The page opened is the data URL from the publish answer.
        assertEquals("http://203.0.113.10:80/free_kicker/web/tweet?tId=70", post.getStringExtra("loadUrl"));
    }

    @Test
    public void aClipsEditedNameIsWhatItsPublishTextNames() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "named.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("clip-bytes".getBytes("UTF-8"));
        }
        // Kept with an event name that differs from the name typed below, so the assertion shows
        // that the typed name wins.
        Videos.keep(clip, "射门", 1000L);

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityVideoPlayer.open(list, clip.getAbsolutePath());
        ActivityVideoPlayer player = Robolectric.buildActivity(ActivityVideoPlayer.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) player.findViewById(R.id.input_video_info)).setText("进球");
        player.findViewById(R.id.publish_image).performClick();

        PublishMediaActivity activity = Robolectric.buildActivity(PublishMediaActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.activity_publish_dinamic_content);
        assertEquals("#精彩镜头#,进球", text.getText().toString());
    }

    @Test
    public void aRecordedVideoTheServerRefusesStaysOnTheDevice() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // Status 0 is the refusal answer.
        backend.answer("apis/tweet/publish", "{\"status\":0,\"msg\":\"fail\"}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write("video-bytes".getBytes("UTF-8"));
        }

        // as the recorder hands its recording over
        Activity recorder = Robolectric.buildActivity(Activity.class).setup().get();
        PublishMediaActivity.startActivityForResult(recorder, 800, video.getAbsolutePath(), 640, 480, PublishMediaActivity.UPLOAD_TYPE_VIDEO);
        Intent started = shadowOf(recorder).getNextStartedActivity();
        PublishMediaActivity activity = Robolectric.buildActivity(PublishMediaActivity.class, started).setup().get();
        activity.findViewById(R.id.title_button).performClick();
        ScreenRows.waitFor(backend, "apis/tweet/publish");
        // Idles until a toast appears, for at most 100 passes; the extra pass after it lets the
        // work that follows the toast run before the file is checked.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ScreenRows.idle();
        }
        ScreenRows.idle();

        assertEquals("视频上传失败！", ShadowToast.getTextOfLatestToast());
        // The refused recording's file is not deleted.
        assertTrue(video.exists());
    }
}
