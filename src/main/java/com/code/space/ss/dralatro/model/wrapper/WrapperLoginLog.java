/*
 * Wraps one ModelLoginLog in a DataWrapper; setData is final and returns this, so it can be
 * chained after construction.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelLoginLog;

public class WrapperLoginLog extends DataWrapper {
	ModelLoginLog data;

	public final ModelLoginLog getData() {
		return data;
	}

	public final WrapperLoginLog setData(ModelLoginLog data) {
		this.data = data;
		return this;
	}
}
