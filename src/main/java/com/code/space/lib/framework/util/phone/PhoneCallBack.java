/*
 * Callback that receives the contact list once it has been read.
 */
package com.code.space.lib.framework.util.phone;

import com.code.space.lib.framework.api.phone.ModelPhone;

import java.util.List;

public interface PhoneCallBack {

    void onSuccess(List<ModelPhone> callList);
}
