package com.code.space.lib.framework.api.pref;

import com.code.space.lib.framework.api.base.GenericHelper;

public interface PreferanceHelper extends GenericHelper {
}
