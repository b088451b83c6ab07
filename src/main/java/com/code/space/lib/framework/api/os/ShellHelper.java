package com.code.space.lib.framework.api.os;

import com.code.space.lib.framework.api.base.GenericHelper;

public interface ShellHelper extends GenericHelper {
}
