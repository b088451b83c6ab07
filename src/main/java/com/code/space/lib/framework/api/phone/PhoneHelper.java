package com.code.space.lib.framework.api.phone;

import com.code.space.lib.framework.api.base.GenericHelper;
import com.code.space.lib.framework.util.phone.PhoneCallBack;

import java.util.List;

/**
 * 通讯录
 */
public interface PhoneHelper extends GenericHelper {
	/**
	 * Reads off the main thread, answers on it.
	 */
	void getContacts(PhoneCallBack callBack);

	List<ModelPhone> getContacts();
}
