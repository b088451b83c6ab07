package com.code.space.ss.freekicker.utilsclass;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures to files for upload.
 */
public class BitMapUtils {

    /**
     * Writes bitmap to file as a JPEG of quality 80.
     */
    public static void compressBitmap(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
