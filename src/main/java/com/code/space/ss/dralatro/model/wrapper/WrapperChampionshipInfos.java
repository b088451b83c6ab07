/*
 * Wraps one ModelChampionshipInfos in a DataWrapper; getData returns null until setData, which
 * returns this for chaining, has been called.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelChampionshipInfos;

public class WrapperChampionshipInfos extends DataWrapper {
	ModelChampionshipInfos data;

	public final ModelChampionshipInfos getData() {
		return data;
	}

	public final WrapperChampionshipInfos setData(ModelChampionshipInfos data) {
		this.data = data;
		return this;
	}
}
