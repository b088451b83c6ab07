/*
 * Carries one ModelFormation as the data of a DataWrapper; setData returns this for chaining, and
 * getData returns null until it is set.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelFormation;

public class WrapperFormation extends DataWrapper {
	ModelFormation data;

	public final ModelFormation getData() {
		return data;
	}

	public final WrapperFormation setData(ModelFormation data) {
		this.data = data;
		return this;
	}
}
