/*
 * Wraps one ModelChampionship in a DataWrapper; setData returns the wrapper for chaining, and both
 * accessors are final.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelChampionship;

public class WrapperChampionship extends DataWrapper {
	ModelChampionship data;

	public final ModelChampionship getData() {
		return data;
	}

	public final WrapperChampionship setData(ModelChampionship data) {
		this.data = data;
		return this;
	}
}
