/*
 * Wraps one ModelMatchInfos as the data of a DataWrapper; setData returns this for chaining, and
 * getData returns null until it is set.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelMatchInfos;

public class WrapperMatchInfos extends DataWrapper {
	ModelMatchInfos data;

	public final ModelMatchInfos getData() {
		return data;
	}

	public final WrapperMatchInfos setData(ModelMatchInfos data) {
		this.data = data;
		return this;
	}
}
