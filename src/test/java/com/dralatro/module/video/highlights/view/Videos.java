package com.dralatro.module.video.highlights.view;

import static org.junit.Assert.assertEquals;

import com.dralatro.module.ScreenRows;
import com.dralatro.module.video.highlights.bean.VideoItemBean;
import com.dralatro.module.video.highlights.bean.VideoSetBean;
import com.dralatro.module.video.highlights.db.dao.VideoItemDao;
import com.dralatro.module.video.highlights.db.dao.VideoSetDao;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.Callable;

/** Test helper for the highlight screens: short videos made with ffmpeg, what ffprobe reads in one, waiting on ffmpeg. */
final class Videos {

    private Videos() {
    }

    /** Runs a program; its output (it must exit with 0). */
    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        String text = out.toString("UTF-8");
        assertEquals(text, 0, process.waitFor());
        return text;
    }

    /** A small test picture. */
    static final String PICTURE = "testsrc=size=64x64:rate=10";

    /** A video of the given lavfi picture for the given seconds, with silent sound or none. */
    static File make(File file, String picture, int seconds, boolean sound) throws Exception {
        String t = String.valueOf(seconds);
        if (sound) {
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", picture, "-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono",
                    "-t", t, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.getPath());
        } else {
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", picture, "-t", t, "-c:v", "libx264", "-pix_fmt", "yuv420p", file.getPath());
        }
        return file;
    }

    /** Keeps clip as the highlights recorder does: its row (event, time) and its day's set, 2026-12-14; the clip. */
    static File keep(File clip, String event, long time) {
        VideoItemBean bean = new VideoItemBean();
        bean.setVideoPath(clip.getAbsolutePath());
        bean.setEventName(event);
        bean.setCreateTime(time);
        bean.setParentContainerCreateTime(time);
        bean.setParentContainerCreateData("2026-12-14");
        bean.setVideoThumbnailPath(clip.getAbsolutePath() + ".jpg");
        new VideoItemDao(RuntimeEnvironment.getApplication()).add(bean);
        VideoSetDao sets = new VideoSetDao(RuntimeEnvironment.getApplication());
        if (sets.query("2026-12-14") == null) {
            VideoSetBean set = new VideoSetBean();
            set.setCreateDate("2026-12-14");
            set.setCreateTime(time);
            sets.add(set);
        }
        return clip;
    }

    /** The kinds of file's streams and its length in seconds, as ffprobe reads them: "video,audio 3.0". */
    static String probe(File file) throws Exception {
        String[] lines = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration", "-of", "csv=p=0", file.getPath()).trim().split("\\s+");
        StringBuilder kinds = new StringBuilder();
        for (int i = 0; i < lines.length - 1; i++) {
            kinds.append(i > 0 ? "," : "").append(lines[i].replace(",", ""));
        }
        return kinds + String.format(Locale.ROOT, " %.1f", Double.parseDouble(lines[lines.length - 1]));
    }

    /** Android's media reader (MediaMetadataRetriever) learns the length of what will stand at path: that of file. */
    static void knowLength(String path, File file) throws Exception {
        String seconds = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).trim();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(Double.parseDouble(seconds) * 1000)));
    }

    /** Runs the main looper (ffmpeg's answers come there) until done, for up to 800 turns of ScreenRows.idle. */
    static boolean idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            ScreenRows.idle();
        }
        return done.call();
    }
}
