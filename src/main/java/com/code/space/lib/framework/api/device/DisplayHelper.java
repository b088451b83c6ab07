package com.code.space.lib.framework.api.device;

import com.code.space.lib.framework.api.base.GenericHelper;

public interface DisplayHelper extends GenericHelper {
}
