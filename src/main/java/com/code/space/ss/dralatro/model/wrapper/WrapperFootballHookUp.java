/*
 * Wraps one ModelFootballHookUp in a DataWrapper; both accessors are final, and setData returns
 * the wrapper so calls can be chained.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelFootballHookUp;

public class WrapperFootballHookUp extends DataWrapper {
	ModelFootballHookUp data;

	public final ModelFootballHookUp getData() {
		return data;
	}

	public final WrapperFootballHookUp setData(ModelFootballHookUp data) {
		this.data = data;
		return this;
	}
}
