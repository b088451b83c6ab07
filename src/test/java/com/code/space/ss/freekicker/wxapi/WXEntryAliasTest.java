/*
 * Checks that the manifest resolves activity names under the application id's wxapi package to
 * this package's wxapi screens, both for sign-in and for pay.
 */
package com.code.space.ss.freekicker.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.code.space.ss.dralatro.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat answers sign-in and pay at <application id>.wxapi.WXEntryActivity / WXPayEntryActivity: those reach the wxapi screens. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryAliasTest {

    private static String target(String className) {
        Intent fromWeChat = new Intent().setClassName(BuildConfig.APPLICATION_ID, BuildConfig.APPLICATION_ID + ".wxapi." + className);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(fromWeChat, 0);
        // targetActivity is set only for an activity-alias, so an ordinary activity declared under
        // that name would give null and fail the comparison.
        return info.activityInfo.targetActivity;
    }

    @Test
    public void weChatsSignInAndPayAnswersReachTheWxapiScreens() {
        assertEquals(WXEntryActivity.class.getName(), target("WXEntryActivity"));
        assertEquals(WXPayEntryActivity.class.getName(), target("WXPayEntryActivity"));
    }
}
