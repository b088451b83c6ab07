/*
 * Carries one ModelAttrInfo in a DataWrapper; the final setData returns this, so it can be chained
 * after construction.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelAttrInfo;

public class WrapperAttrInfo extends DataWrapper {
	ModelAttrInfo data;

	public final ModelAttrInfo getData() {
		return data;
	}

	public final WrapperAttrInfo setData(ModelAttrInfo data) {
		this.data = data;
		return this;
	}
}
