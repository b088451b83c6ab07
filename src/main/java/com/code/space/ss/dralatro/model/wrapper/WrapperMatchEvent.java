/*
 * Carries one ModelMatchEvent in a DataWrapper; both accessors are final, and setData returns the
 * wrapper so calls can be chained.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelMatchEvent;

/**
 * Match:比赛事件。服务返回对象
 */
public class WrapperMatchEvent extends DataWrapper {
	ModelMatchEvent data;

	public final ModelMatchEvent getData() {
		return data;
	}

	public final WrapperMatchEvent setData(ModelMatchEvent data) {
		this.data = data;
		return this;
	}
}
