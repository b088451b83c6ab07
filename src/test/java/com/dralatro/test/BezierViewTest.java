/*
 * Draws BezierView inside a 200×200 FrameLayout into a bitmap, using native graphics so the pixels
 * are real, and checks one pixel at the tip of the drag.
 */
package com.dralatro.test;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The pull-to-refresh blob, drawn as part of the screen that holds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BezierViewTest {

    @Test
    public void aDraggedBlobIsDrawnWithoutABackground() {
        FrameLayout screen = new FrameLayout(RuntimeEnvironment.getApplication());
        BezierView blob = new BezierView(RuntimeEnvironment.getApplication());
        screen.addView(blob, new FrameLayout.LayoutParams(200, 200));
        // The exact measure and the layout give the blob its 200×200 size; without them it would
        // have zero size and draw nothing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 200, 200);
        blob.setVaules(0, 60);

        // A new ARGB_8888 bitmap starts fully transparent, so #B0B0B0 at (100, 160) can only come
        // from the blob itself.
        Bitmap shot = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // the tip circle sits where the drag ended, 60px below the centre
        assertEquals(Color.parseColor("#B0B0B0"), shot.getPixel(100, 160));
    }
}
