/*
 * Single-method callback through which code hands over a Bitmap.
 */
package com.code.space.ss.freekicker.network;

import android.graphics.Bitmap;

public interface BmListener {

    void get(Bitmap bm);

}
