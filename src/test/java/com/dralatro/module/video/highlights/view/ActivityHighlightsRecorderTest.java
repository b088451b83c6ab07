/*
 * Two tests of the highlights recorder. The first walks from the home screen's match schedule to
 * the recorder and records one segment. It then swaps that file for a 2 s clip ffprobe can read,
 * tags it as a goal by a match player, and checks the clip list, the database row and the file's
 * streams. The second drives the muxer and audio encoder directly under a MediaCodec shadow that
 * holds back the audio thread's first input buffer, and checks that stopping at that moment leaves
 * nothing uncaught on that thread. Network answers come from the local Backend.
 */
package com.dralatro.module.video.highlights.view;

import static com.dralatro.module.ScreenRows.idle;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaCodec;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.ss.freekicker.R;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.api.newrecorder.MediaAudioEncoder;
import com.dralatro.api.newrecorder.MediaEncoder;
import com.dralatro.api.newrecorder.MediaMuxerWrapper;
import com.dralatro.api.newrecorder.VideoDiskCache;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.highlights.recorder.ActivityHighlightsRecorder;
import com.dralatro.module.video.highlights.bean.VideoItemBean;
import com.dralatro.module.video.highlights.db.dao.VideoItemDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityHighlightsRecorderTest {

    /**
     * Depth-first search for the first view that has the id and is shown; a matching view that is
     * hidden is passed over and its children are searched. Returns null when no shown view has the
     * id.
     */
    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * The .mp4 files in dir, sorted by name so that index 0 below is the first in that order; dir
     * must exist, since listFiles gives null otherwise.
     */
    private static File[] segments(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".mp4"));
        Arrays.sort(files);
        return files;
    }

    @Test
    public void aCutDuringTheMatchKeepsTheClipItLists() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // Kick-off 30 * 60 * 1000 ms, half an hour, before now, in the same form as the matchTime
        // field it is put into.
        String kickOff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() - 30 * 60 * 1000));
        backend.answer("account/launch", "{\"status\":1,\"msg\":\"\",\"user\":{\"usersId\":7,\"userBelongToMainTeam\":9}}");
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"teamInfo\":{\"teamId\":9,\"teamName\":\"Reds\"},\"leader\":{\"usersId\":7}}");
        // Match 12 is played by team 9, the main team that the launch answer gives user 7, and
        // user 7 is that team's leader.
        backend.answer("apis/team/index", "{\"status\":1,\"msg\":\"\",\"matchdatas\":[{\"matchId\":12,\"teamA\":9,\"matchRunState\":0,"
                + "\"userState\":0,\"signUpCount\":5,\"matchTime\":\"" + kickOff + "\"}]}");
        // The single member is the player whose name the goal tag must carry in the final check.
        backend.answer("apis/matches/12", "{\"status\":1,\"msg\":\"\",\"data\":{\"matchId\":12,\"memberList\":[{\"usersId\":5,\"userName\":\"李雷\"}]}}");
        ((AccountHelper) Api.account.getHandler()).setUserId(7);

        XunqiuActivity home = Robolectric.buildActivity(XunqiuActivity.class).setup().get();
        waitFor(backend, "apis/team/index");
        RecyclerView schedule = (RecyclerView) home.findViewById(R.id.home_list);
        View shoot = null;
        // Up to 100 rounds that idle the loopers, then scroll each position into view until a row
        // shows the shoot button. If none ever does, shoot stays null and the click below throws.
        for (int n = 0; n < 100 && shoot == null; n++) {
            idle();
            for (int i = 0; i < schedule.getAdapter().getItemCount() && shoot == null; i++) {
                // findViewByPosition returns null for positions that are not laid out, so each one
                // is scrolled to and laid out first.
                schedule.scrollToPosition(i);
                idle();
                View row = schedule.getLayoutManager().findViewByPosition(i);
                if (row != null) shoot = find(row, R.id.shoot_video_btn);
            }
        }
        shoot.performClick();
        waitFor(backend, "apis/matches/12");
        ActivityHighlightsRecorder recorder = Robolectric.buildActivity(ActivityHighlightsRecorder.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();

        // No camera preview runs here (no GL), so the record button is never enabled: its click is run directly.
        File temp = new VideoDiskCache(recorder).tempDir;
        recorder.findViewById(R.id.go).performClick();
        // Runs at least 20 idle passes, then keeps going with no upper bound until the first
        // segment file exists.
        for (int i = 0; i < 20 || segments(temp).length < 1; i++) idle();
        recorder.findViewById(R.id.go).performClick();
        // the next segment starts; before the main thread hears of it, the stopped one holds what the camera
        // recorded until the cut (the recorder keeps segments over 300000 bytes: a noisy picture)
        for (int i = 0; i < 200 && segments(temp).length < 2; i++) Thread.sleep(20);
        File recorded = segments(temp)[0];
        // Overwrites the stopped segment with a generated 2 s 240x180 clip at 10 frames per second
        // that ffprobe can read, while the recorder has not yet moved on to it.
        Files.copy(Videos.make(new File(recorder.getCacheDir(), "pitch.mp4"), "nullsrc=size=240x180:rate=10,geq=random(1)*255:128:128", 2, true).toPath(),
                recorded.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Videos.knowLength(recorded.getPath(), recorded);
        // Taken right after the cut, so this is the saving dialog; the test then waits for it to
        // close.
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(Videos.idleUntil(() -> !saving.isShowing()));

        // the cut clip, marked as a goal by a player of the match, is what the clip list shows
        Dialog flag = ShadowDialog.getLatestDialog();
        assertTrue(flag.isShowing());
        flag.findViewById(R.id.set_event_02).performClick();
        idle();
        // The event picked above and the member picked here make up the event name checked at the
        // end.
        flag.findViewById(R.id.icon_00).performClick();
        flag.findViewById(R.id.right_button).performClick();
        // it is kept off the main thread (read no rows meanwhile: a read can make that write fail)
        for (int i = 0; i < 40; i++) idle();
        recorder.findViewById(R.id.pic).performClick();
        LocalVideoListActivity list = Robolectric.buildActivity(LocalVideoListActivity.class, shadowOf(recorder).getNextStartedActivity()).setup().get();
        idle();
        List<View> shown = new ArrayList<>();
        ScreenRows.texts(ScreenRows.list(list.getWindow().getDecorView()), R.id.video_container, shown);
        assertEquals(1, shown.size());
        // Clips are looked up by today's date in yyyy.MM.dd form; findAll with "desc" and get(0)
        // take the first row that day.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(new Date());
        VideoItemBean clip = new VideoItemDao(list).findAll(today, "desc").get(0);
        assertEquals("李雷 进球", clip.getEventName());
        // 2.0 s is the length of the clip written in place of the segment.
        assertEquals("video,audio 2.0", Videos.probe(new File(clip.getVideoPath())));
    }

    /** A codec that hands the microphone thread its first input buffer only once the segment has been closed (or after a second). */
    @Implements(MediaCodec.class)
    public static class SlowInputCodec extends ShadowMediaCodec {
        /**
         * Released once the audio thread first asks for an input buffer; the test waits on it
         * before stopping.
         */
        static final CountDownLatch asked = new CountDownLatch(1);
        /**
         * Released by the muxer's finished callback set in the test, which frees the held audio
         * thread.
         */
        static final CountDownLatch closed = new CountDownLatch(1);
        /**
         * A one-slot array so that the handler lambda can store into it; it holds what the audio
         * thread throws uncaught.
         */
        static final Throwable[] crash = new Throwable[1];
        /**
         * Set on the first call from a thread named AudioThread, so later calls are not held.
         */
        static Thread microphone;

        @Implementation
        @Override
        protected int native_dequeueInputBuffer(long timeoutUs) {
            // Only the first call on a thread named AudioThread blocks. Every other call goes
            // straight to the parent shadow.
            if (Thread.currentThread().getName().equals("AudioThread") && microphone == null) {
                microphone = Thread.currentThread();
                // Installed before the thread blocks, so an exception it throws after release is
                // recorded.
                microphone.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
                asked.countDown();
                try {
                    // The result of await is ignored, so a timeout and a release both go on to the
                    // real dequeue.
                    closed.await(1, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                }
            }
            return super.native_dequeueInputBuffer(timeoutUs);
        }
    }

    @Test
    @Config(shadows = SlowInputCodec.class)
    public void aSegmentStoppedWhileTheMicrophoneWaitsForTheCodecEndsWithoutACrash() throws Exception {
        // Registers an AAC (audio/mp4a-latm) encoder with 2048-byte buffers whose codec copies
        // input to output unchanged.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(2048, 2048, (in, out) -> out.put(in)));
        MediaMuxerWrapper muxer = new MediaMuxerWrapper(new File(RuntimeEnvironment.getApplication().getCacheDir(), "segments").getPath());
        // The muxer's finished callback is what frees the held audio thread.
        muxer.setOnRecorderFinished(SlowInputCodec.closed::countDown);
        // The listener methods are empty; the outcome is read from the latches and the crash slot.
        new MediaAudioEncoder(muxer, new MediaEncoder.MediaEncoderListener() {
            @Override
            public void onPrepared(MediaEncoder encoder) {
            }

            @Override
            public void onStopped(MediaEncoder encoder) {
            }
        });
        muxer.prepare();
        muxer.startRecording();
        // Waits up to 5 s until the audio thread is blocked inside the dequeue.
        assertTrue(SlowInputCodec.asked.await(5, TimeUnit.SECONDS));

        // stopped while the microphone's first frame is still waiting for an input buffer
        muxer.stopRecording();
        assertTrue(SlowInputCodec.closed.await(10, TimeUnit.SECONDS));
        // Joining for up to 5 s lets anything the thread throws after release be recorded before
        // the check.
        SlowInputCodec.microphone.join(5000);
        assertNull(SlowInputCodec.crash[0]);
        // Removes the registered encoder so that later tests do not find it.
        ShadowMediaCodec.clearCodecs();
    }
}
