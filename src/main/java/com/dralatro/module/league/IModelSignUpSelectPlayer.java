/*
 * Model contract for choosing players to enter a championship. It loads the team's full info for a
 * championship, submits the entry with a team id and a content string, sets one player's jersey
 * number, and exposes the loaded players. The network calls report through
 * IModelLeaguList.HttpListener.
 */
package com.dralatro.module.league;

import android.content.Context;

import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.NewRequest;

import java.util.List;

/**
 * 提供mvp中Model功能的抽象接口: 选择队员参赛 model
 */
public interface IModelSignUpSelectPlayer {
    public NewRequest<WrapperTeamAllInfo> netGetSignUpSelectPlayer(final Context context, final int championId, final IModelLeaguList
            .HttpListener listener);

    public NewRequest<String> netSetSignIn(final Context context, final int championId, final int teamId, final String content, final IModelLeaguList
            .HttpListener listener);

    /**
     * The jersey number is passed as a string, the same form AdapterSignUpSelectPlayer keeps in
     * NumberJersy.
     */
    public NewRequest<String> netSetJersey(final Context context, final int playerId, final String NumberJersy,final int championId, final IModelLeaguList
            .HttpListener listener);

    /**
     * Returns players as ModelTeamPlayer, the list type AdapterSignUpSelectPlayer displays.
     */
    public List<ModelTeamPlayer> getTeamListData();

}
