/*
 * Checks that a splash image named by the stub server on one launch is fetched but not shown on
 * that launch, and is shown on the launch after it. Three launches run in a fixed order. The first
 * gets past the first-run guide. The second receives the server's image name and requests the
 * image. The third must display it. Each launch resolves the manifest's launcher activity instead
 * of naming the splash class.
 */
package com.dralatro.module.launch.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.code.space.ss.dralatro.R;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash's own image: the server names it on one launch, the app fetches it to its image
 * cache, and the next launch shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashImageTest {

    /**
     * Builds whatever activity the package manager reports as launcher, taken from the launch
     * intent's component class name, and drives it through setup (create, start, resume).
     */
    private static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void imageNamedOnOneLaunchShowsOnTheNext() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // Status 1 answer with display 0 and an image source; the test later waits for a request
        // to that image's path on the same stub backend.
        backend.answer("app/launch/slogan", "{\"status\":1,\"msg\":\"\",\"data\":{\"display\":0,"
                + "\"sloganImgSrc\":\"http://images.example/slogan/s1.png\",\"sloganUrl\":\"\"}}");
        // Used only to consume the first run, so the following launch shows the splash.
        launch(); // first run: the guide

        Activity first = launch();
        // Polls up to 100 times 50 ms apart (about 5 s), idling the main looper each round so
        // posted callbacks run, until the image request arrives.
        for (int i = 0; i < 100 && backend.requests("/slogan/s1.png").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Gives the download half a second to finish before checking that this launch still shows
        // no image of its own.
        Thread.sleep(500);
        assertNull(((ImageView) first.findViewById(R.id.splash_image)).getDrawable());

        Activity next = launch();
        ImageView image = (ImageView) next.findViewById(R.id.splash_image);
        // Same polling as above, ending as soon as the image view gets a drawable.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }
}
