/*
 * Checks the application's static screen bookkeeping through two empty AbstractActivity subclasses
 * driven by Robolectric lifecycle controllers: the count of screens in the stack, the screen in
 * front, the class on top, and the shutdown request when the last screen goes. The stack is static
 * and shared across tests, so counts are measured against a starting value and not as absolute
 * numbers.
 */
package com.code.space.lib.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class MApplicationActivityStackTest {

	public static class Screen extends AbstractActivity {
	}

	public static class OtherScreen extends AbstractActivity {
	}

	/** Every screen's lifecycle keeps the application's count of live screens and the one in front. */
	@Test
	public void lifecycleKeepsStackAndCurrentActivity() {
		// Earlier tests may leave screens in the static stack, so counts are compared with this
		// starting value.
		int before = MApplication.activityInStack();
		ActivityController<Screen> first = Robolectric.buildActivity(Screen.class).create().start().resume();
		assertEquals(before + 1, MApplication.activityInStack());
		assertSame(first.get(), MApplication.getCurrentActivity());

		first.pause();
		ActivityController<OtherScreen> second = Robolectric.buildActivity(OtherScreen.class).create().start().resume();
		// The older screen is paused before the newer one resumes and is stopped after it, as on a
		// device, and the newer one must still be current afterwards.
		first.stop();
		assertEquals(before + 2, MApplication.activityInStack());
		assertSame(second.get(), MApplication.getCurrentActivity());
		assertEquals(OtherScreen.class, MApplication.peekTopActivity());

		second.pause().stop().destroy();
		// After the front screen is destroyed, no screen is current even though the first screen,
		// which is stopped but not destroyed, is still counted in the stack.
		assertNull(MApplication.getCurrentActivity());
		assertEquals(before + 1, MApplication.activityInStack());
	}

	/** A late pause of an older screen leaves the newer one as current. */
	@Test
	public void olderScreensPauseKeepsNewerCurrent() {
		ActivityController<Screen> first = Robolectric.buildActivity(Screen.class).create().start().resume();
		ActivityController<OtherScreen> second = Robolectric.buildActivity(OtherScreen.class).create().start().resume();
		first.pause();
		assertSame(second.get(), MApplication.getCurrentActivity());
	}

	/** When the last screen is gone the app is asked to quit, which starts the shutdown service. */
	@Test
	public void lastScreenGoneStartsShutdown() {
		// Empties the shared stack so that the one screen below is the last one and its destroy
		// triggers the quit path.
		while (MApplication.activityInStack() > 0) {
			MApplication.popActivity();
		}
		Robolectric.buildActivity(Screen.class).create().start().resume().pause().stop().destroy();
		// Robolectric records started services instead of running them, so the intent can be
		// inspected here.
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(QuitService.class.getName(), started.getComponent().getClassName());
		assertEquals("shutdown", started.getStringExtra("op"));
	}
}
