/*
 * Static file utilities for an Android app: reading streams and files into bytes or text, copying
 * and writing files, computing CRC32 checksums, and creating, clearing, deleting and sizing
 * folders. Read paths borrow byte buffers from the shared ByteArrayPool and hand them back in
 * finally blocks. The folder helpers build on each other: createNewFile calls
 * forceBuildDicIfNoExist for a missing parent, delFolder empties a tree with clearFolder before
 * removing the leftover directories, and buildFolder and getBaseFile place folders under one base
 * directory in external storage. A few methods are instance methods, so calling them needs a
 * FileHelper object.
 */
package com.code.space.lib.tools;

import android.os.Environment;

import com.code.space.lib.data_structure.ByteArrayPool;
import com.code.space.lib.data_structure.PoolingByteArrayOutputStream;
import com.code.space.lib.framework.data.FileInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class FileHelper {

    /**
     * Name of the base directory that buildFolder and getBaseFile create under the external
     * storage root.
     */
    public static final String BASE_NAME = "test";

    public static final String LOG_FOLDER_NAME = "crash_log";

    public static final String DB_FOLDER_NAME = "dbs";

    /**
     * Selectors for buildFolder: 0 picks LOG_FOLDER_NAME and 1 picks DB_FOLDER_NAME; any other
     * value makes buildFolder throw IOException.
     */
    public static final int FOLDER_TYPE_LOG = 0;
    public static final int FOLDER_TYPE_DB = 1;

    /**
     * Pool buffer size used by readBinaryFile; it is public and not final, so any caller can
     * change it for later reads.
     */
    public static int FILE_READ_BUFFER = 10240;
    /**
     * Allows only word characters and the symbols % + , . / = _ -, one or more of them, so an
     * empty name never matches.
     */
    private static final Pattern SAFE_FILENAME_PATTERN = Pattern.compile("[\\w%+,./=_-]+");


    /**
     * 从流中读出数据
     *
     * @throws java.io.IOException
     */
    public static byte[] readFromStream(InputStream is) throws IOException {
        // Uses the shared pool with 2048 as both the read-buffer size and the output size hint.
        return readFromStream(is, ByteArrayPool.getInstance(), 2048);
    }

    /**
     * 从流中读出数据
     *
     * @throws java.io.IOException
     */
    public static byte[] readFromStream(InputStream is, ByteArrayPool pool,
                                        int poolSize) throws IOException {
        // poolSize is passed both as the output stream's size hint and, below, as the size of the
        // read buffer.
        PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(
                pool, poolSize);
        byte[] buffer = null;
        try {
            if (is != null) {
                buffer = pool.getBuf(poolSize);
                int count;
                // The loop ends when read returns 0 or -1; the stream is not closed here, so the
                // caller still owns it.
                while ((count = is.read(buffer)) > 0) {
                    bytes.write(buffer, 0, count);
                }
            } else {
                throw new IllegalArgumentException(
                        "input stream should not be null");
            }
            return bytes.toByteArray();
        } finally {
            // Runs on every path, including the null-stream exception, so the borrowed buffer goes
            // back to the pool and the output stream is closed.
            pool.returnBuf(buffer);
            bytes.close();
        }
    }

    public static String getFileAppendix(File file) {
        return getFileAppendix(file.getName());
    }

    /**
     * Returns the text from the last dot onward, dot included, so "a.tar.gz" gives ".gz"; a name
     * with no dot, or whose only dot is its first character such as ".profile", gives null because
     * index must be above 0.
     */
    public static String getFileAppendix(String path) {
        int index = path.lastIndexOf('.');
        if (index > 0) {
            return path.substring(index);
        }
        return null;
    }

    public static FileInfo getFileInfo(String path) {
        // Null or blank paths, and paths that do not exist, give null instead of a FileInfo.
        if (path == null || path.trim().equals("")) {
            return null;
        }

        File f = new File(path);
        if (f.exists()) {
            // Passes the modification time, a literal 0 and the length in bytes to FileInfo.
            return new FileInfo(f.lastModified(), 0, f.length());
        } else {
            return null;
        }
    }

    /**
     * Returns false if src cannot be opened or the copy fails; the source stream is closed once
     * copyToFile returns.
     */
    public static boolean copyFile(File src, File dest) {
        boolean result = false;

        try {
            InputStream inputStream = new FileInputStream(src);
            try {
                result = copyToFile(inputStream, dest);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            L.e(e);
        }

        return result;
    }

    /**
     * Replaces destFile with the stream's bytes and returns false on any IOException; with a null
     * stream the destination is still recreated as an empty file and true is returned.
     */
    public static boolean copyToFile(InputStream inputStream, File destFile) {

        try {
            // Deleting first means the copy always starts from an empty file, even if the new
            // content is shorter than the old.
            if (destFile.exists()) {
                destFile.delete();
            }

            FileOutputStream out = new FileOutputStream(destFile);  //若不存在则在创建该文件
            byte[] buffer = null;
            if (inputStream != null) {
                try {
                    buffer = ByteArrayPool.getInstance().getBuf(2048);
                    int bytesRead;
                    // Loops until read returns -1; a read of 0 bytes writes nothing and keeps
                    // going.
                    while ((bytesRead = inputStream.read(buffer)) >= 0) {
                        out.write(buffer, 0, bytesRead);
                    }
                } finally {
                    out.flush();
                    try {
                        // sync asks the OS to push the written bytes to the storage device before
                        // closing; a failure here is ignored, so the copy still counts as done.
                        out.getFD().sync();
                    } catch (IOException e) {
                    }
                    out.close();
                    ByteArrayPool.getInstance().returnBuf(buffer);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when the descriptor syncs or when stream is null, and false only if getFD or
     * sync throws.
     */
    public boolean sync(FileOutputStream stream) {
        try {
            if (stream != null) {
                stream.getFD().sync();
            }
            return true;
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * For example "logs/a.txt" passes because slash and dot are allowed, while "a b.txt" fails on
     * the space.
     */
    public boolean isFilenameSafe(String filename) {
        // Note, we check whether it matches what's known to be safe,
        // rather than what's known to be unsafe. Non-ASCII, control
        // characters, etc. are all unsafe by default.
        return SAFE_FILENAME_PATTERN.matcher(filename).matches();
    }

    public String checkFileMd5(String url) throws IOException {
        return null;
    }

    public static final class FileStatus {
        public int dev;
        public int ino;
        public int mode;
        public int nlink;
        public int uid;
        public int gid;
        public int rdev;
        public long size;
        public int blksize;
        public long blocks;
        public long atime;
        public long mtime;
        public long ctime;
    }

    public static boolean getFileStatus(String path, FileStatus status) {
        return false;
    }

    /**
     * Returns null when the file is null, missing or unreadable, or when reading fails.
     */
    public static String fileToString(File file) {

        if (file != null && file.exists() && file.canRead()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators and nothing is added back, so a file
                    // holding "a\nb" comes back as "ab".
                    builder.append(line);
                }
                return builder.toString();
            } catch (FileNotFoundException e) {
                L.e(e);
            } catch (IOException e1) {
                L.e(e1);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }

            }
        }
        return null;
    }


    /**
     * maxSize sets the mode: positive returns at most the first maxSize bytes, negative returns
     * the last -maxSize bytes, and zero reads the whole file; ellipsis marks a cut, after the head
     * or before the tail.
     */
    public String readTextFile(File file, int maxSize, String ellipsis) throws IOException {
        InputStream input = new FileInputStream(file);
        byte[] buffer = null;

        try {
            long size = file.length();

            // Head mode; a zero-length file with maxSize 0 skips both branches and reaches the
            // chunked read at the bottom.
            if (maxSize > 0 || (size > 0 && maxSize == 0)) {
                // If the size of the file is > 0, we'll use that as a hint for
                // the size of the output buffer, but cap it here so someone
                // can't give us a 500MB file and OOM.
                if (size > 0 && (maxSize == 0 || size < maxSize)) {
                    maxSize = (int) size;
                }

                // One extra byte lets a single read reveal truncation: for a 5000-byte file with
                // maxSize 1000 the read can return 1001, so 1000 bytes plus ellipsis come back,
                // while a 300-byte file caps maxSize at 300 and returns all 300.
                buffer = ByteArrayPool.getInstance().getBuf(maxSize + 1);
                // Only one read call is made, so the result holds at most what that call returns.
                int count = input.read(buffer);
                if (count <= 0) {
                    return "";
                }
                if (count <= maxSize) {
                    return new String(buffer, 0, count);
                }
                if (ellipsis == null) {
                    return new String(buffer, 0, maxSize);
                }
                return new String(buffer, 0, maxSize) + ellipsis;
            } else if (maxSize < 0) {
                byte[] lastBuffer = null;
                byte[] swap;
                boolean isTruncated = false;
                int currentL = 0;
                // Tail mode rotates two buffers: lastBuffer keeps the latest completely filled
                // chunk while buffer receives the next read, and the loop stops on the first read
                // that does not fill a whole buffer.
                while (true) {

                    if (buffer != null) {
                        // Reaching here with a buffer in hand means at least two full chunks were
                        // read, so earlier bytes have already been dropped.
                        isTruncated = true;
                    } else {
                        buffer = ByteArrayPool.getInstance().getBuf(-maxSize);
                    }

                    currentL = input.read(buffer);
                    // The comparison uses buffer.length, the length of the array the pool handed
                    // out, rather than the requested -maxSize.
                    if (currentL != buffer.length) {
                        break;
                    }
                    swap = lastBuffer;
                    lastBuffer = buffer;
                    buffer = swap;
                }

                if (lastBuffer == null && currentL <= 0) {     // nothing read and nothing in the buffer, file is empty
                    return "";
                } else if (lastBuffer == null) {                   // we read the whole thing, all one buffer
                    return new String(buffer, 0, currentL);
                } else {                                    // The file was rather large
                    if (currentL > 0) {  // drop the beginning of the last full buffer and append what was just read
                        // With 100-byte buffers and a 250-byte file, lastBuffer holds bytes 100 to
                        // 199 and the final read returns 50; shifting left by 50 and copying the
                        // 50 new bytes to the end leaves bytes 150 to 249, the last 100.
                        System.arraycopy(lastBuffer, currentL, lastBuffer, 0, lastBuffer.length - currentL);
                        System.arraycopy(buffer, 0, lastBuffer, lastBuffer.length - currentL, currentL);
                        isTruncated = true;
                    }
                    if (ellipsis != null && isTruncated) {
                        // The ellipsis goes in front because the kept text is the end of the file.
                        return ellipsis + new String(lastBuffer);
                    } else {
                        return new String(lastBuffer);
                    }
                }
            }

            // If the file size is 0, we'll assume the file is one of the ones
            // under /proc, which are zero-length but contain data.
            ByteArrayOutputStream contents = new ByteArrayOutputStream();
            int count;

            buffer = ByteArrayPool.getInstance().getBuf(1024);
            // Keeps reading 1024-byte chunks while each read fills the whole buffer; the first
            // short or empty read ends it.
            do {
                count = input.read(buffer);
                if (count > 0) {
                    contents.write(buffer, 0, count);
                }
            } while (count == buffer.length);

            return contents.toString();
        } finally {
            input.close();
            ByteArrayPool.getInstance().returnBuf(buffer);
        }
    }

    /**
     * FileWriter is opened in append mode, so str is added to the end of an existing file rather
     * than replacing it.
     */
    public static void stringToFile(String fileWithPath, String str) throws FileNotFoundException, IOException {
        FileWriter out = new FileWriter(fileWithPath, true);
        try {
            out.write(str);
        } finally {
            out.close();
        }
    }

    public static long checksumCrc32(File file) throws FileNotFoundException, IOException {
        CRC32 checkSummer = new CRC32();
        CheckedInputStream cis = null;
        byte[] buf = null;

        try {
            cis = new CheckedInputStream(new FileInputStream(file), checkSummer);
            buf = ByteArrayPool.getInstance().getBuf(128);
            // Every byte read through CheckedInputStream updates checkSummer, so reading to the
            // end of the file is all that is needed before getValue.
            while (cis.read(buf) >= 0) {
                // Just read for checksum to get calculated.
            }
            return checkSummer.getValue();
        } finally {
            if (cis != null) {
                try {
                    cis.close();
                } catch (IOException e) {
                }
            }

            ByteArrayPool.getInstance().returnBuf(buf);
        }
    }

    /**
     * create a folder if no exist;
     *
     * @throws IOException
     */
    public static File buildDicIfNoExist(String path) throws IOException {
        File file = new File(path);
        boolean ibuid = false;

        if (file.exists()) {
            if (file.isDirectory()) {
                ibuid = true;
            }
        } else {
            ibuid = file.mkdirs();
        }

        if (!ibuid) {
            throw new IOException("can't build fold!");
        }

        return file;
    }

    /**
     * force build a folder, break the old file
     *
     * @throws IOException
     */
    public static File forceBuildDicIfNoExist(String path) throws IOException {
        File file = new File(path);
        boolean ibuid = false;

        if (file.exists()) {
            if (file.isDirectory()) {
                ibuid = true;
            } else {
                if (file.delete()) {
                    ibuid = file.mkdirs();
                }
            }
        } else {
            ibuid = file.mkdirs();
        }

        if (!ibuid) {
            throw new IOException("can't build fold!");
        }

        return file;
    }

    /**
     * Deletes any existing file first, so the result is always a new empty file; returns false if
     * that delete or createNewFile fails.
     */
    public static boolean createNewFile(File file) throws IOException {
        if (file.exists()) {
            if (!file.delete()) {
                return false;
            }
        }

        File parentFile = file.getParentFile();
        if (parentFile != null) {
            if (!parentFile.exists()) {
                // forceBuildDicIfNoExist throws IOException when the parent cannot be made, and
                // that exception passes on to the caller.
                if (forceBuildDicIfNoExist(parentFile.getAbsolutePath()) == null) {
                    return false;
                }
            }
        }

        if (!file.createNewFile()) {
            return false;
        }

        return true;
    }

    /**
     * Boolean version of forceBuildDicIfNoExist: true if the folder exists or was made, a regular
     * file at the path is replaced, and false if a delete or mkdirs fails.
     */
    public static boolean createFileFoler(File folderFile) {
        if (!folderFile.exists()) {
            return folderFile.mkdirs();
        } else {
            if (folderFile.isFile()) {
                if (folderFile.delete()) {
                    return folderFile.mkdirs();
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Deletes every regular file in the tree but leaves the directories, now empty, in place; a
     * path that is not a directory is left alone.
     */
    public static void clearFolder(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    } else if (f.isDirectory()) {
                        clearFolder(f);//递归
                    }
                }
            }
        }
    }

    /**
     * Empties the tree with clearFolder, then recursion removes the empty subdirectories bottom
     * up; the result reflects only the delete of the top-level file.
     */
    public static boolean delFolder(File file) {
        FileHelper.clearFolder(file);
        File[] subs = file.listFiles();
        if (subs != null) {
            for (File f : subs) {
                delFolder(f);
            }
        }
        return file.delete();
    }

    /**
     * Adds up the lengths of all regular files under the folder, recursing into other entries; a
     * missing path or a non-directory gives 0.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the folder cannot be listed, and that case is treated as
            // an empty folder.
            for (File f : files != null ? files : new File[0]) {
                if (f.isFile()) {
                    size += f.length();
                } else {
                    size += getFolderSize(f);//递归
                }
            }
        }
        return size;
    }

    /**
     * Overwrites the whole file with res; returns false when the file cannot be created or written
     * or when any exception is thrown.
     */
    public static boolean writeResToFile(byte[] res, File file) {
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            if (file != null && file.exists() && file.isFile() && file.canWrite()) {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(res);
                fos.flush();
                fos.close();
                return true;
            }
        } catch (Exception e) {
            L.e(e);
        }

        return false;
    }

    public static byte[] readBinaryFile(File file) throws IOException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The stream is read fully into memory, so the returned array is as large as the file.
            return FileHelper.readFromStream(fis, ByteArrayPool.getInstance(), FileHelper.FILE_READ_BUFFER);
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }


    /**
     * Builds the base folder and then the chosen subfolder under it, returning the subfolder
     * whether or not mkdirs succeeded; only an exception inside the try leads to IOException.
     */
    public static File buildFolder(int fileType) throws IOException {
        File file = null;

        try {
            File fileBase = new File(Environment.getExternalStorageDirectory(), FileHelper.BASE_NAME);
            if (!fileBase.exists()) {
                fileBase.mkdirs();
            }

            String folderName = null;
            switch (fileType) {
                case FOLDER_TYPE_LOG:
                    folderName = LOG_FOLDER_NAME;
                    break;
                case FOLDER_TYPE_DB:
                    folderName = DB_FOLDER_NAME;
                    break;
                default:
                    break;
            }
            // For an unknown fileType folderName stays null and File(File, String) throws
            // NullPointerException on a null child; the catch leaves file null so the IOException
            // below is thrown.
            file = new File(fileBase, folderName);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (final Exception e) {
            L.e(e);
        }

        if (file == null) {
            throw new IOException("can't build folder");
        }

        return file;
    }

    /**
     * Returns the base folder under external storage, creating it if absent; the result of mkdirs
     * is not checked, so the folder may still be missing.
     */
    public static File getBaseFile() throws IOException {
        File file = null;

        try {
            file = new File(Environment.getExternalStorageDirectory(), FileHelper.BASE_NAME);

            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (final Exception e) {
            L.e(e);
        }

        if (file == null) {
            throw new IOException("can't build folder");
        }

        return file;
    }
}
