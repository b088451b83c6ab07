/*
 * Carries one ModelFund in a DataWrapper; unlike the other wrappers, its setter returns void and
 * neither accessor is final.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelFund;

public class WrapperFundDetail extends DataWrapper {

	private ModelFund data;

	public ModelFund getData() {
		return data;
	}

	public void setData(ModelFund data) {
		this.data = data;
	}

}
