package com.code.space.lib.framework.api.network.http;

import com.code.space.lib.framework.api.base.GenericHelper;

public interface HttpRequestHelper extends GenericHelper {
}
