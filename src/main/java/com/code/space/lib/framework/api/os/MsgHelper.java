package com.code.space.lib.framework.api.os;

import com.code.space.lib.framework.api.base.GenericHelper;

/**
 * 系统消息
 */
public interface MsgHelper extends GenericHelper {
}
