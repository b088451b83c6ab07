/*
 * Reads the device address book into name-and-number lists and into a joined number string.
 * getPhoneInfo and getPhoneInfo2 run the same two queries and differ only in the model type they
 * fill. The first query reads every contact's id and display name with emoji removed; the second
 * reads every phone row whose contact id is in that set and makes one entry per number. Each
 * method keeps its result in a static list that is cleared and refilled on every call, so a list
 * returned earlier changes under its holder. getPhoneList and getPhoneList2 load their list only
 * while it is still null.
 */
package com.code.space.ss.freekicker.utilsclass;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.model.base.ModelPhone;
import com.code.space.ss.dralatro.model.base.ModelPhone2;
import com.dralatro.utils.TextMarchUtil;

import java.util.List;
import java.util.Map;

public class PhoneUtils {

	/**
	 * Both loaders are static synchronized methods, so they lock the class and cannot clear or
	 * fill their lists at the same time.
	 */
	public synchronized static List<ModelPhone> getPhoneInfo() {

		if (phoneList == null) {
			phoneList = CollectionBuilder.newArrayList(50);
		} else
			phoneList.clear();

		// phoneMap links each contact id to a name-only model, so the second query can find the
		// name for each number.
		Map<String, ModelPhone> phoneMap = CollectionBuilder.newHashMap();
		ContentResolver resolver = MApplication.getAppContext()
				.getContentResolver();

		// 取出所有的名字和id号存起来
		StringBuilder contactIds = new StringBuilder();
		Cursor phone = null;
		// Exceptions from this first query are not caught here; they propagate to the caller after
		// the cursor is closed.
		try {
			phone = resolver.query(ContactsContract.Contacts.CONTENT_URI, null,
					null, null, null);
			if (phone != null) {
				while (phone.moveToNext()) {
					ModelPhone contact = new ModelPhone();
					String name = phone
							.getString(phone
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					contact.setPhoneName(TextMarchUtil.replaceEmoji(name, ""));
					String contactId = phone
							.getString(phone
									.getColumnIndex(ContactsContract.Contacts._ID));
					contactIds.append(",").append(contactId);
					phoneMap.put(contactId, contact);
				}
			}
		} finally {
			if (phone != null)
				phone.close();
		}

		// An empty builder means no contacts were found, and the cleared cached list is returned.
		// Otherwise the leading comma is dropped, so ",5,9" becomes "5,9".
		if (contactIds.length() > 1) {
			contactIds.deleteCharAt(0);
		} else
			return phoneList;

		// Builds a selection such as contact_id in (5,9) with the ids written inline, so one query
		// fetches the numbers for every contact.
		String selection = StringHelper.concat(Phone.CONTACT_ID, " in (",
				contactIds, ")");

		Cursor phones = null;
		try {
			phones = resolver.query(Phone.CONTENT_URI, null, selection, null,
					null);
			if (phones != null) {
				while (phones.moveToNext()) {
					String contactId = phones.getString(phones
							.getColumnIndex(Phone.CONTACT_ID));
					String phoneNumber = phones.getString(phones
							.getColumnIndex(Phone.NUMBER));

					// Rows with a null number are skipped. A contact with two numbers yields two
					// entries with the same name, and a contact with no numbers never appears.
					if (phoneNumber != null) {
						ModelPhone model = phoneMap.get(contactId);
						if (model != null) {
							// Each number gets a new entry, so the name-only model in phoneMap
							// stays unchanged for that contact's other numbers.
							ModelPhone entry = new ModelPhone();
							entry.setPhoneName(model.getPhoneName());
							entry.setPhoneNumber(phoneNumber);
							phoneList.add(entry);
						}

					}
				}
			}
		} catch (Exception e) {
			// A failure in the number query is logged and null is returned, while the static list
			// keeps any entries added before the failure.
			L.e(e);
			return null;
		} finally {
			if (phones != null)
				phones.close();
		}
		return phoneList;
	}

	/**
	 * Runs the same steps as getPhoneInfo, but fills ModelPhone2 through setUserName and
	 * setTelphone and stores the result in phoneList2.
	 */
	public synchronized static List<ModelPhone2> getPhoneInfo2() {

		if (phoneList2 == null) {
			phoneList2 = CollectionBuilder.newArrayList(50);
		} else
			phoneList2.clear();

		Map<String, ModelPhone2> phoneMap = CollectionBuilder.newHashMap();
		ContentResolver resolver = MApplication.getAppContext()
				.getContentResolver();

		// 取出所有的名字和id号存起来
		StringBuilder contactIds = new StringBuilder();
		Cursor phone = null;
		try {
			phone = resolver.query(ContactsContract.Contacts.CONTENT_URI, null,
					null, null, null);
			if (phone != null) {
				while (phone.moveToNext()) {
					ModelPhone2 contact = new ModelPhone2();
					String name = phone
							.getString(phone
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					contact.setUserName(TextMarchUtil.replaceEmoji(name, ""));
					String contactId = phone
							.getString(phone
									.getColumnIndex(ContactsContract.Contacts._ID));
					contactIds.append(",").append(contactId);
					phoneMap.put(contactId, contact);
				}
			}
		} finally {
			if (phone != null)
				phone.close();
		}

		if (contactIds.length() > 1) {
			contactIds.deleteCharAt(0);
		} else
			return phoneList2;

		String selection = StringHelper.concat(Phone.CONTACT_ID, " in (",
				contactIds, ")");

		Cursor phones = null;
		try {
			phones = resolver.query(Phone.CONTENT_URI, null, selection, null,
					null);
			if (phones != null) {
				while (phones.moveToNext()) {
					String contactId = phones.getString(phones
							.getColumnIndex(Phone.CONTACT_ID));
					String phoneNumber = phones.getString(phones
							.getColumnIndex(Phone.NUMBER));

					if (phoneNumber != null) {
						ModelPhone2 model = phoneMap.get(contactId);
						if (model != null) {
							ModelPhone2 entry = new ModelPhone2();
							entry.setUserName(model.getUserName());
							entry.setTelphone(phoneNumber);
							phoneList2.add(entry);
						}

					}
				}
			}
		} catch (Exception e) {
			L.e(e);
			return null;
		} finally {
			if (phones != null)
				phones.close();
		}
		return phoneList2;
	}

	private static List<ModelPhone> phoneList;

	/**
	 * Loads the list on first use only. Later address book changes show up only after getPhoneInfo
	 * is called again.
	 */
	public static List<ModelPhone> getPhoneList() {
		if (phoneList == null) {
			return getPhoneInfo();
		}
		return phoneList;
	}

	private static List<ModelPhone2> phoneList2;

	public static List<ModelPhone2> getPhoneList2() {
		if (phoneList2 == null) {
			return getPhoneInfo2();
		}
		return phoneList2;
	}

	/**
	 * Joins every phone number on the device with "|", so numbers 123 and 456 give "123|456". It
	 * skips the contact-id filter and leaves the cached lists untouched.
	 */
	public static String getPhoneList(Context context) {
		StringBuilder sb = new StringBuilder();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					Phone.CONTENT_URI, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String phoneNumber = cursor.getString(cursor
							.getColumnIndex(Phone.NUMBER));
					if (phoneNumber != null) {
						sb.append(phoneNumber).append("|");
					}
				}
			}
			// Removes the trailing separator left by the loop; with no numbers the result is an
			// empty string.
			if (sb.toString().endsWith("|")) {
				sb.deleteCharAt(sb.length() - 1);
			}
		} catch (Exception e) {
			// A failure is logged, and whatever was joined before it is still returned.
			L.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sb.toString();
	}
}
