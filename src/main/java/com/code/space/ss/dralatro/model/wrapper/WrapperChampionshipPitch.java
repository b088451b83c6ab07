/*
 * Carries one ModelChampionshipPitch in a DataWrapper; both accessors are final, and setData
 * returns the wrapper itself so calls can be chained.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelChampionshipPitch;

public class WrapperChampionshipPitch extends DataWrapper {
	ModelChampionshipPitch data;

	public final ModelChampionshipPitch getData() {
		return data;
	}

	public final WrapperChampionshipPitch setData(ModelChampionshipPitch data) {
		this.data = data;
		return this;
	}
}
