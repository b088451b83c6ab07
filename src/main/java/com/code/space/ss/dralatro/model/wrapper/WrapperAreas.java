/*
 * Wraps one ModelAreas as the data of a DataWrapper; setData returns this for chaining, and
 * getData returns null until it is set.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelAreas;

public class WrapperAreas extends DataWrapper {
	ModelAreas data;

	public final ModelAreas getData() {
		return data;
	}

	public final WrapperAreas setData(ModelAreas data) {
		this.data = data;
		return this;
	}

}
