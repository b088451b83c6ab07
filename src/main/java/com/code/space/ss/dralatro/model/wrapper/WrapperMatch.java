/*
 * Wraps one ModelMatch in a DataWrapper with a chainable setData. toString prints the match
 * through ModelMatch's own toString, or null when it is unset.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelMatch;

/**
 * Match:比赛。服务返回对象
 */
public class WrapperMatch extends DataWrapper {
	ModelMatch data;

	public final ModelMatch getData() {
		return data;
	}

	public final WrapperMatch setData(ModelMatch data) {
		this.data = data;
		return this;
	}

	@Override
	public String toString() {
		return "WrapperMatch [data=" + data + "]";
	}

}
