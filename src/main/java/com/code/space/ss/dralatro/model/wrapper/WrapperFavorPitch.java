/*
 * Carries one ModelFavorPitch in a DataWrapper; the final setData returns this, so setting can be
 * chained onto construction.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelFavorPitch;

public class WrapperFavorPitch extends DataWrapper {
	ModelFavorPitch data;

	public final ModelFavorPitch getData() {
		return data;
	}

	public final WrapperFavorPitch setData(ModelFavorPitch data) {
		this.data = data;
		return this;
	}
}
