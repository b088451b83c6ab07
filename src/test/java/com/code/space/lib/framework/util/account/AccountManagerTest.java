/*
 * Checks that the account handler keeps the signed-in user: the id and access token set are read
 * back, with the id as a string and "-1" before any id is set. A user object stored with
 * updateUserInfo is read back as the given class, and after clearUser it reads back as null.
 */
package com.code.space.lib.framework.util.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class AccountManagerTest {

	/**
	 * Public and static so it can be read back by class; name is the only field, and the test
	 * checks it after the round trip.
	 */
	public static class User {
		String name;
	}

	/** Sign-in keeps the user: the id and token written through the HTTP helper are what the account reads back. */
	@Test
	public void signedInUserIsKept() {
		AccountHelper account = (AccountHelper) Api.account.getHandler();
		// No user id has been set at this point in a fresh test run, so the id reads back as "-1".
		assertEquals("-1", account.getUserId());
		account.setUserId(42);
		account.setUserAccessToken("tok");
		// The id is set as the int 42 and read back as the string "42".
		assertEquals("42", account.getUserId());
		assertEquals("tok", account.getUserAccessToken());

		User u = new User();
		u.name = "li";
		account.updateUserInfo(u);
		assertEquals("li", account.getUserInfo(User.class).name);
		account.clearUser();
		assertNull(account.getUserInfo(User.class));
	}
}
