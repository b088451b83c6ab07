package com.code.space.lib.framework.api.phone;

import com.code.space.lib.framework.api.base.GenericHelper;

public interface PhoneHelper extends GenericHelper {
}
