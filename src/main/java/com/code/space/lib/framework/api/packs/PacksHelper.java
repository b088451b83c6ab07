package com.code.space.lib.framework.api.packs;

import com.code.space.lib.framework.api.base.GenericHelper;

public interface PacksHelper extends GenericHelper {
}
