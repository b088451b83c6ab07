package com.code.space.lib.framework.api.network;

import com.code.space.lib.framework.api.base.GenericHelper;

/**
 * 网络状态
 */
public interface NetworkInfoHelper extends GenericHelper {
}
