/*
 * Picks one base storage folder, "XunQiu" on external storage when it is mounted or else the app's
 * internal files directory, and hands out subfolders under it. It also writes bitmaps as JPEG and
 * deletes files or whole directory trees. The base is fixed once in the constructor, and each
 * folder getter recreates its folder if it has gone missing. getInstance keeps the first instance
 * it builds, so any Context passed on later calls is ignored.
 */
package com.dralatro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static final String TMP = ".tmp";
    public static final String ICONS = ".icon";
    public static final String LINE_UP = "LineUp";

    /**
     * Built lazily by getInstance; after the first call the stored Context and base folder never
     * change.
     */
    private static FileUtil instance;
    private Context mContext;
    private File mBaseDir;

    public FileUtil(Context context) {
        this.mContext = context;
        // The storage state is read only here, so if the media is unmounted later the base path
        // still points at external storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mBaseDir = new File(Environment.getExternalStorageDirectory(), "XunQiu");
        } else {
            mBaseDir = mContext.getFilesDir();
        }
        tryMakeDirs(mBaseDir);
    }

    public static FileUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtil(context);
        }
        return instance;
    }

    /**
     * 返回临时文件夹
     *
     * @return 文件对象
     */
    public File getTmpDir() {
        // Each call checks again and recreates the folder, so it still works after
        // delete(getTmpDir()) has removed it.
        return tryMakeDirs(new File(mBaseDir, TMP));
    }

    /**
     * 返回图片文件夹
     *
     * @return 文件对象
     */
    public File getIconsDir() {
        return tryMakeDirs(new File(mBaseDir, ICONS));
    }

    /**
     * 返回阵容文件夹
     *
     * @return 文件对象
     */
    public File getLineUpDir() {
        return tryMakeDirs(new File(mBaseDir, LINE_UP));
    }

    /**
     * 如果文件夹不存在，就尝试创建这个文件夹
     *
     * @param file 文件夹
     * @return 文件夹
     */
    private File tryMakeDirs(File file) {
        // The result of mkdirs is not checked, so the File is returned whether or not the folder
        // now exists.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static void saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // Quality 100 JPEG, so any alpha channel is lost; an existing file is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            // Failures are only printed, so the caller cannot tell whether the image was written.
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void delete(File file) {
        // A path that is neither a file nor a directory, such as one that does not exist, falls
        // through and nothing happens.
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles returns null on an I/O error; the folder is then deleted directly, which
            // fails quietly if it still has content.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            // This runs after the children are removed; if any child could not be deleted, this
            // delete fails without notice.
            file.delete();
        }
    }

}
