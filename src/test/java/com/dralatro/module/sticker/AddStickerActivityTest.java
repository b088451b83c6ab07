/*
 * Writes a small PNG to the app cache, opens AddStickerActivity for it through its start helper,
 * and waits for the sticker list from the backend. After tapping next, it checks the returned
 * image list: the first entry is a path to a non-empty file and the second is the string add.
 */
package com.dralatro.module.sticker;

import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.code.space.ss.freekicker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AddStickerActivityTest {

    @Test
    public void thePictureWithItsStickersGoesBackToThePost() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/tweet/getShootStickers", "{\"status\":1,\"msg\":\"\",\"total\":2,\"datas\":[{\"activityGraph\":\"/pic/s1.png\"},"
                + "{\"activityGraph\":\"/pic/s2.png\"}]}");
        // The 40 by 20 bitmap is written as PNG, which ignores the quality value 100 because it is
        // lossless. This gives the activity a real image file to open.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 3 and the absolute path go into the launch intent, which the test captures
        // and builds the activity from.
        AddStickerActivity.startActivityForResult(post, 3, picture.getAbsolutePath());
        Intent started = shadowOf(post).getNextStartedActivityForResult().intent;
        AddStickerActivity activity = Robolectric.buildActivity(AddStickerActivity.class, started).setup().get();
        waitFor(backend, "apis/tweet/getShootStickers");
        // Two stickers, one for each entry in the canned datas array.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.sticker_list)).getAdapter().getItemCount());

        activity.findViewById(R.id.next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> images = shadowOf(activity).getResultIntent().getStringArrayListExtra("images");
        assertEquals("add", images.get(1));
        // File.length returns 0 for a missing file, so this fails unless the first entry names a
        // file with content.
        assertTrue(images.get(0), new File(images.get(0)).length() > 0);
        assertTrue(activity.isFinishing());
    }
}
