package com.code.space.lib.framework.api.network;

import com.code.space.lib.framework.api.base.GenericHelper;

public interface NetworkInfoHelper extends GenericHelper {
}
