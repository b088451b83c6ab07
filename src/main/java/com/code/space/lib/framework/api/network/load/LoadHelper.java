package com.code.space.lib.framework.api.network.load;

import com.code.space.lib.framework.api.base.GenericHelper;

public interface LoadHelper extends GenericHelper {
}
