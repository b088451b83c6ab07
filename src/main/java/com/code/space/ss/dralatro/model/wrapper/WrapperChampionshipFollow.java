/*
 * Carries one ModelChampionshipFollow as the data of a DataWrapper; the final setData returns
 * this, so construction and setting fit in one expression.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelChampionshipFollow;

public class WrapperChampionshipFollow extends DataWrapper {
	ModelChampionshipFollow data;

	public final ModelChampionshipFollow getData() {
		return data;
	}

	public final WrapperChampionshipFollow setData(
			ModelChampionshipFollow data) {
		this.data = data;
		return this;
	}
}
