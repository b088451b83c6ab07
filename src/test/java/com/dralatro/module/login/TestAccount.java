package com.dralatro.module.login;

import android.content.Context;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.util.account.AccountManager;
import com.code.space.lib.framework.util.pref.PreferanceManager;
import com.dralatro.net.RequestAtomParam;

/**
 * Signs a user in and out the way the app does after a sign-in answer (PresenterLogin) and on
 * settings' sign-out (SettingMenusActivity). The lib's account singletons outlive Robolectric's
 * per-test Application, so tests that sign in also sign out.
 */
public final class TestAccount {
    private TestAccount() {
    }

    public static void signIn(Context context, int userId, String token) {
        RequestAtomParam.getInstance(context).set(userId, token);
        ((AccountHelper) Api.account.getHandler()).setUserId(userId);
        ((AccountHelper) Api.account.getHandler()).setUserAccessToken(token);
        ((HttpRequestHelper) Api.http.getHandler()).putConstantKey("Rtoken", token);
    }

    public static void signOut(Context context) {
        ((PreferanceManager) Api.pref.getHandler()).clearPrefValues("app_http_request");
        AccountManager account = (AccountManager) Api.account.getHandler();
        account.clearUser();
        account.clearTeam();
        RequestAtomParam.getInstance(context).set(-1, "");
    }
}
