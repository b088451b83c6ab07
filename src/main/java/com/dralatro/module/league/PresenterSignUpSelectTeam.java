/*
 * Loads the logged-in user's teams for sign-up, reports each load stage to the view as a
 * notifyAllItem code, and forwards the confirmed choice to the player-selection step.
 */
package com.dralatro.module.league;

import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeamMembers;
import com.dralatro.mvp.view.IView;

import java.util.List;

public class PresenterSignUpSelectTeam {
    private IView iView;
    private IViewSignUpSelectTeam viewSelectTeam;
    private IModelSignUpSelectTeam modelSelectTeam;
    private int teamId;

    public PresenterSignUpSelectTeam(SignUpSelectTeamActivity iV) {
        this.iView = iV;
        this.viewSelectTeam = iV;
        modelSelectTeam = new SignUpSelectTeamModel();
    }

    public List<ModelTeamMembers> getDatas() {
        return modelSelectTeam.getTeamListData();
    }

    public void onCreate() {
        // The user id from App.Quickly decides whose teams are fetched.
        modelSelectTeam.netGetSignUpSelectTeam(iView.getmContext(), App.Quickly.getUserId(), new IModelLeaguList.HttpListener() {
            @Override
            public void onNoData() {
                viewSelectTeam.notifyAllItem(5);
            }

            @Override
            public void onLoading() {
                viewSelectTeam.notifyAllItem(4);
            }

            @Override
            public void onHaveData() {
                viewSelectTeam.notifyAllItem(3);
            }

            @Override
            public void onFailed() {
                viewSelectTeam.notifyAllItem(1);
            }

        });
    }

    public void onOk() {
        viewSelectTeam.toSelectPlayer(teamId);
    }
}
