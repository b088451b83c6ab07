/*
 * Keeps the signed-in user's id, token, profile, main team and balance. Id and token are read from
 * the "app_http_request" preference group but written through the HTTP helper's constant keys.
 * Profile and team are stored as JSON under "sys_variable" and cached in memory after the first
 * read or update, so the clear calls reset both the cache and the stored value. The single
 * instance takes its preference and HTTP helpers from Api when it is first created.
 */
package com.code.space.lib.framework.util.account;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.pref.PreferanceHelper;
import com.code.space.lib.framework.util.AbstractManager;
import com.code.space.lib.framework.util.http.HttpManager;
import com.code.space.lib.tools.StringHelper;

public class AccountManager extends AbstractManager implements AccountHelper {

	private Object accountData;
	private Object mainTeamData;
	private PreferanceHelper ph;
	private HttpRequestHelper hh;

	private static volatile AccountManager instance;

	/**
	 * Double-checked lazy creation; the volatile field makes the fully built instance visible to
	 * other threads.
	 */
	public static AccountManager getInstance() {
		if (instance == null) {
			synchronized (HttpManager.class) {
				if (instance == null) {
					instance = new AccountManager();
				}
			}
		}
		return instance;
	}

	private AccountManager() {
		ph = (PreferanceHelper) Api.pref.getHandler();
		hh = (HttpRequestHelper) Api.http.getHandler();
	}

	@Override
	public String getUserId() {
		// Yields "-1" when no id has been stored.
		return ph.getString(
				"app_http_request",
				"login_user_id", "-1");
	}

	@Override
	public String setUserId(int userId) {
		return hh.putConstantKey("login_user_id",
				String.valueOf(userId));
	}

	@Override
	public String setUserAccessToken(String token) {
		return hh.putConstantKey("login_token", token);
	}

	@Override
	public String getUserAccessToken() {
		return ph.getString(
				"app_http_request",
				"login_token", "");
	}

	@Override
	public <T> T getUserInfo(Class<T> clazz) {
		// The first successful parse is cached and returned to every later call, whatever clazz
		// they pass; with nothing stored the result is null and the next call tries again.
		if (accountData == null) {
			synchronized (AccountManager.class) {
				if (accountData == null) {
					String json = ph.getString(
							"sys_variable",
							"login_user_info",
							null);
					if (json != null) {
						accountData = StringHelper.JsonHelper.fromJson(json, clazz);
					}
				}
			}
		}
		return (T) accountData;
	}

	@Override
	public boolean updateUserInfo(Object accountData) {
		// Serialises before taking the lock, and reports success when the preference write returns
		// zero or more.
		String json = StringHelper.JsonHelper.toJson(accountData);
		synchronized (AccountManager.class) {
			this.accountData = accountData;
		}
		return ph.putObject("sys_variable",
				"login_user_info", json) >= 0;
	}

	@Override
	public <T> T getMainTeamInfo(Class<T> clazz) {
		if (mainTeamData == null) {
			synchronized (AccountManager.class) {
				if (mainTeamData == null) {
					String json = ph.getString(
							"sys_variable",
							"main_team_info",
							null);
					if (json != null) {
						mainTeamData = StringHelper.JsonHelper.fromJson(json, clazz);
					}
				}
			}
		}
		return (T) mainTeamData;
	}

	@Override
	public boolean updateMainTeam(Object mainTeamData) {
		String json = StringHelper.JsonHelper.toJson(mainTeamData);
		synchronized (AccountManager.class) {
			this.mainTeamData = mainTeamData;
		}
		return ph.putObject("sys_variable",
				"main_team_info", json) >= 0;
	}

	@Override
	public void clearUser() {
		// Resetting the cache makes the next getUserInfo go back to the stored value, which this
		// overwrites with null.
		accountData = null;
		ph.putString("sys_variable",
				"login_user_info", null);
	}

	@Override
	public void clearTeam() {
		mainTeamData = null;
		ph.putString("sys_variable",
				"main_team_info", null);
	}

	@Override
	public <T> void setTeamMember(Class<T> clazz) {
	}

	@Override
	public void setBalance(float balance) {
		ph.putFloat("sys_variable",
				"balance_key", balance);
	}

	@Override
	public float getBalance() {
		return ph.getFloat("sys_variable",
				"balance_key");
	}

}
