/*
 * Model contract that loads the teams offered for a championship and exposes them as
 * ModelTeamMembers, the list type AdapterSignUpSelectTeam displays.
 */
package com.dralatro.module.league;

import android.content.Context;

import com.code.space.ss.dralatro.model.base.ModelTeamMembers;
import com.code.space.ss.dralatro.model.wrappers.WrappersTeamMembers;
import com.code.space.ss.dralatro.network.NewRequest;

import java.util.List;

/**
 * 提供mvp中Model功能的抽象接口: 选择球队参赛 model
 */
public interface IModelSignUpSelectTeam {
    public NewRequest<WrappersTeamMembers> netGetSignUpSelectTeam(final Context context, final int championId, final IModelLeaguList
            .HttpListener listener);

    public List<ModelTeamMembers> getTeamListData();

}
