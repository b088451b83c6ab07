/*
 * Works out and creates the folders a video recorder writes to (temporary segments, finished
 * videos, background music, highlights and picture videos) and builds file paths inside them. The
 * constructor settles every folder once, creating each one on disk. Most of them sit under the
 * app's external cache, or under a shared external folder when that cache can't be read or
 * written. Finished videos and highlights go under the public Movies folder instead. Callers
 * register the files they produce in the in-memory lists, and the clear methods later delete those
 * files from disk.
 */
package com.dralatro.api.newrecorder;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class VideoDiskCache {

    public static final String CACHE_DIR_NAME = "video_cache_max";
    public static final String TEMP_DIR_NAME = "video_temp_max";

    public static final String BGM_DIR_NAME = "bgm_cache_max";
    public static final String BGM_TEMP_DIR_NAME = "bgm_temp_max";


    public static final String HIGH_LIGHT_DIR = "寻球集锦";

    public static final String PIC_VIDEO_INSET = "pic_video_max";
    public File tempDir;
    public File cacheDir;

    public File bgmDir;
    public File bgmTempDir;

    public File highLightDir;

    public File picVideoDir;

    /**
     * Each getter called here checks storage state and may create folders, so construction does
     * disk work. The fields keep what was found at this moment, so a later mount or unmount of
     * storage is not reflected.
     */
    public VideoDiskCache(Context context) {

        tempDir = new File(getVideoTempDir(context));

        cacheDir = new File(getVideoCacheDir(context));

        bgmDir = new File(getBgmCacheDir(context));
        bgmTempDir = getBgmTempDir(context);
        highLightDir = getHighLightDir(context);
        picVideoDir = getPicVideoDir(context);
    }

    /**
     * 记录最新的3个MP4
     */
    public List<File> tempFilesMp4 = new ArrayList<>(3);

    /**
     * 记录中所有的ts子文件，有可能是同一个录制的片段，有可能是多个录制出来的片段
     */
    public List<File> tempFilesTs = new ArrayList<>();

    /**
     * Files queued to be joined; only clearMp4JoinFiles deletes them, and clearTempDir leaves this
     * list alone.
     */
    public List<File> tempFilesMp4Join = new ArrayList<>();

    /**
     * Finished outputs in the order they were added; nothing here removes entries, and
     * getLastCacheFile reads the newest one.
     */
    public List<File> cacheFiles = new ArrayList<>();
    /**
     * Keeps a ring of the three most recent files. With a, b and c held, adding d removes a from
     * the list and deletes it from disk, leaving b, c and d. The == 3 test holds only while this
     * method is the one adding to the list.
     */
    public void addTempMp4(String filePath) {
        if (tempFilesMp4.size() == 3) {
            File file = tempFilesMp4.remove(0);
            if (file.exists()) {
                file.delete();
            }
        }
        tempFilesMp4.add(new File(filePath));
    }

    public void addTsFiles(String filePath) {
        tempFilesTs.add(new File(filePath));
    }

    /**
     * A file already gone is skipped, and the list is emptied after the loop whatever the deletes
     * returned.
     */
    public void clearTsFiles() {


        Iterator<File> it = tempFilesTs.iterator();
        while (it.hasNext()) {
            File x = it.next();
            if (x.exists()) {
                x.delete();
            }
        }
        tempFilesTs.clear();
    }


    public void clearMp4JoinFiles() {
        Iterator<File> it = tempFilesMp4Join.iterator();
        while (it.hasNext()) {
            File x = it.next();
            if (x.exists()) {
                x.delete();
            }
        }
        tempFilesMp4Join.clear();
    }

    public void addMp4JoinFile(String file) {
        tempFilesMp4Join.add(new File(file));
    }

    public void addCacheFile(String file) {
        cacheFiles.add(new File(file));
    }


    /**
     * If storage is mounted and the external cache exists, the folder goes there. It moves under
     * createXunqiuDir when that cache can't be read or written, and falls back to the internal
     * cache dir when storage is not mounted.
     */
    private String getBgmCacheDir(Context context) {
        File file = new File("");
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File dir = context.getExternalCacheDir();
            if (dir != null) {
                file = new File(dir.getAbsolutePath() + File.separator
                        + BGM_DIR_NAME);

                // The read and write check is on the external cache root, not on the subfolder.
                if ((!dir.canWrite()) || (!dir.canRead())) {
                    file = new File(
                            createXunqiuDir() + File.separator + BGM_DIR_NAME);
                }
            }
        } else {
            file = new File(context.getCacheDir() + File.separator
                    + BGM_DIR_NAME);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Same choice of location as getBgmCacheDir, but it returns the File itself rather than its
     * path.
     */
    private File getBgmTempDir(Context context) {
        File file = new File("");
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File dir = context.getExternalCacheDir();
            if (dir != null) {
                file = new File(dir.getAbsolutePath() + File.separator
                        + BGM_TEMP_DIR_NAME);

                if ((!dir.canWrite()) || (!dir.canRead())) {
                    file = new File(createXunqiuDir() + File.separator
                            + BGM_TEMP_DIR_NAME);
                }
            }
        } else {
            file = new File(context.getCacheDir() + File.separator
                    + BGM_TEMP_DIR_NAME);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private File getPicVideoDir(Context context) {
        File file = new File("");
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File dir = context.getExternalCacheDir();
            if (dir != null) {
                file = new File(dir.getAbsolutePath() + File.separator
                        + PIC_VIDEO_INSET);

                if ((!dir.canWrite()) || (!dir.canRead())) {
                    file = new File(createXunqiuDir() + File.separator
                            + PIC_VIDEO_INSET);
                }
            }
        } else {
            file = new File(context.getCacheDir() + File.separator
                    + PIC_VIDEO_INSET);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private String getVideoTempDir(Context context) {
        File file = new File("");
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File dir = context.getExternalCacheDir();
            if (dir != null) {
                file = new File(dir.getAbsolutePath() + File.separator
                        + TEMP_DIR_NAME);

                if ((!dir.canWrite()) || (!dir.canRead())) {
                    file = new File(
                            createXunqiuDir() + File.separator + TEMP_DIR_NAME);
                }
            }
        } else {
            file = new File(
                    context.getCacheDir() + File.separator + TEMP_DIR_NAME);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Shared folder at the external storage root, used as the parent of the cache folders when the
     * app's external cache isn't usable.
     */
    public String createXunqiuDir() {
        File xunqiu = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                "xunqiu_cache");
        // used as the parent directory of the cache folders
        if (!xunqiu.exists()) {
            xunqiu.mkdirs();
        }
        return xunqiu.getAbsolutePath();
    }

    /**
     * Unlike the cache-based folders, finished videos land in public Movies, or in the internal
     * files dir when storage is not mounted, so they outlive cache clearing.
     */
    public String getVideoCacheDir(Context context) {
        File file = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES) + File.separator
                    + CACHE_DIR_NAME);
        } else {
            file = new File(context.getFilesDir() + File.separator
                    + CACHE_DIR_NAME);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public File getHighLightDir(Context context) {
        File file = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES) + File.separator
                    + HIGH_LIGHT_DIR);
        } else {
            file = new File(context.getFilesDir() + File.separator
                    + HIGH_LIGHT_DIR);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * The two lists are only emptied here. The files themselves go through the directory listing,
     * which removes every entry directly inside tempDir, including ones never registered.
     */
    public void clearTempDir() {
        if (tempFilesMp4 != null) {
            tempFilesMp4.clear();
        }
        if (tempFilesTs != null) {
            tempFilesTs.clear();
        }

        if (tempDir.exists()) {
            File[] fileArrays = tempDir.listFiles();
            for (File x : fileArrays) {
                x.delete();
            }
        }
    }

    /**
     * Returns null when the folder is missing; otherwise returns whatever listFiles gives.
     */
    public File[] listCacheDir() {
        if (cacheDir.exists()) {
            return cacheDir.listFiles();
        } else {
            return null;
        }
    }


    public void clearBgmTempDir() {
        if (bgmTempDir.exists()) {
            for (File x : bgmTempDir.listFiles()) {
                if (x.exists()) {
                    x.delete();
                }
            }
        }
    }

    /**
     * Only the temp and cache folders are checked; the music, highlight and picture folders are
     * not.
     */
    public boolean canWirteAndReadDir() {
        boolean tempCanRead = tempDir.canRead();
        boolean tempCanWrite = tempDir.canWrite();
        boolean cacheCanWrite = cacheDir.canWrite();
        boolean cacheCanRead = cacheDir.canRead();

        return tempCanRead && tempCanWrite && cacheCanRead && cacheCanWrite;
    }

    /**
     * fileFormate is used by formatMs, nameFormate names the videos, and dirFormate names the
     * per-day folders; the first two use the default locale.
     */
    public SimpleDateFormat fileFormate = new SimpleDateFormat("HH:mm:ss");
    public SimpleDateFormat nameFormate = new SimpleDateFormat("HH_mm_ss");
    public SimpleDateFormat dirFormate = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

    /**
     * Builds cacheDir/<day folder>/<HH_mm_ss>.mp4. Only the day folder is created (mkdir, one
     * level, so cacheDir must already exist), and two calls in the same second return the same
     * path.
     */
    public String createCacheFile() {
        long time = System.currentTimeMillis();
        File file = new File(cacheDir, dirFormate.format(time));
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator + nameFormate.format(time) + ".mp4";
    }


    /**
     * If pkName.mp4 already exists, the current millis are appended once; that second name is not
     * checked again.
     */
    public String createCacheFile(String pkName) {
        long time = System.currentTimeMillis();
        File file = new File(cacheDir, dirFormate.format(time));
        if (!file.exists()) {
            file.mkdir();
        }
        String path = file.getAbsolutePath() + File.separator + pkName + ".mp4";

        if (new File(path).exists()) {
            path = file.getAbsolutePath() + File.separator + pkName + System.currentTimeMillis() + ".mp4";
        }

        return path;
    }

    public String createTsFile() {

        String name = String.valueOf(System.currentTimeMillis());
        return createDiffName(tempDir.getAbsolutePath(), name, ".ts");
    }

    /**
     * Millis and i are joined as digits, so millis 1000 with i 7 gives 10007.ts. No existence
     * check is made.
     */
    public String createTsFile(int i) {
        return tempDir + File.separator + System.currentTimeMillis() + i
                + ".ts";
    }

    /**
     * Appends "1" until the name is free. If 123.ts exists it tries 1231.ts, then 12311.ts, and so
     * on. It only returns a path and never creates the file.
     */
    public String createDiffName(String dir, String name, String suffix) {
        File f = new File(dir, name + suffix);
        if (f.exists()) {
            Log.e("haha", "haha");
            return createDiffName(dir, name + "1", suffix);
        } else {
            return f.getAbsolutePath();
        }
    }

    public String createMp4File() {
        return tempDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";
    }

    public String createBgmFile(String fileName) {
        return bgmDir.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * String.replace swaps every ".mp4" in the path, not just the suffix, so /a.mp4x/b.mp4 becomes
     * /a.tsx/b.ts.
     */
    public String createTsFileFromMp4(String mp4FilePath) {
        return mp4FilePath.replace(".mp4", ".ts");
    }

    public String createBgmTempFile() {
        return createDiffName(bgmTempDir.getAbsolutePath(), String.valueOf(System.currentTimeMillis()), ".aac");
    }

    public String createHighLightFile(String fileName) {
        return highLightDir.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Takes the last day entry and then the last file inside it, in whatever order listFiles
     * returns them, which Java does not define. An empty folder, or a last entry that is a plain
     * file, gives "".
     */
    public String getCurrentFile() {
        File file = cacheDir;
        File[] days = file.listFiles();
        if (days == null || days.length <= 0) {
            return "";
        }
        int index = days.length - 1;
        if (index < 0) {
            return "";
        }
        File[] videos = days[index].listFiles();
        if (videos != null && videos.length > 0) {
            return videos[videos.length - 1].getAbsolutePath();
        }
        return "";
    }

    /**
     * Raw offset only, so daylight saving is not counted.
     */
    public long getTimeOffset() {
        return TimeZone.getDefault().getRawOffset();
    }

    /**
     * Formats a duration as HH:mm:ss. SimpleDateFormat renders in the default zone, so the raw
     * offset is subtracted to cancel it. In UTC+8, 65000 ms minus 28800000 displays as 00:01:05.
     * Zero or negative input is clamped to 1 ms, giving 00:00:00, and durations of 24 hours or
     * more wrap around.
     */
    public String formatMs(long time) {
        return fileFormate.format(Math.max(time, 1) - getTimeOffset())
                .toString();
    }

    /**
     * Null when nothing has been registered with addCacheFile.
     */
    public File getLastCacheFile() {
        if (cacheFiles.size() > 0) {
            return cacheFiles.get(cacheFiles.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Deletes the entries directly inside picVideoDir; the folder itself stays.
     */
    public void clearPicVideo() {
        if (picVideoDir.exists()) {
            for (File x : picVideoDir.listFiles()) {
                x.delete();
            }
        }
    }

}
