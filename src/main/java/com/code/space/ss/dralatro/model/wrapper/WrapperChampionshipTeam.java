/*
 * Wraps one ModelChampionshipTeam as the data of a DataWrapper; setData stores the reference and
 * returns this, and getData returns null until then.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelChampionshipTeam;

public class WrapperChampionshipTeam extends DataWrapper {
	ModelChampionshipTeam data;

	public final ModelChampionshipTeam getData() {
		return data;
	}

	public final WrapperChampionshipTeam setData(ModelChampionshipTeam data) {
		this.data = data;
		return this;
	}
}
