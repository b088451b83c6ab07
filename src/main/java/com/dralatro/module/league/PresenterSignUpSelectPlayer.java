/*
 * Handles the sign-up step where players of one team are chosen for a championship, and where
 * jersey numbers can be changed. onCreate stores the team, championship and player limit and then
 * fetches the roster. onOk and netSetJersey read those stored values, so onCreate has to run
 * first. The view's doLoad flag works as a shared busy lock: each request's onLoading clears it,
 * each terminal callback sets it again, and neither action starts while it is false.
 */
package com.dralatro.module.league;

import android.app.Activity;
import android.text.TextUtils;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.mvp.view.IView;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PresenterSignUpSelectPlayer {
    private IView iView;
    private IViewSignUpSelectPlayer viewSelectTeam;
    private IModelSignUpSelectPlayer modelSelectTeam;
    private int teamId;
    /**
     * Upper bound on the number of selected players, checked in onOk.
     */
    private int maxNum;
    private int championshipId;

    public PresenterSignUpSelectPlayer(SignUpSelectPlayersActivity iV) {
        this.iView = iV;
        this.viewSelectTeam = iV;
        modelSelectTeam = new SignUpSelectPlayerModel();
    }

    public List<ModelTeamPlayer> getDatas() {
        return modelSelectTeam.getTeamListData();
    }

    public void onCreate(int teamId, int championshipId, int maxNum) {
        this.teamId = teamId;
        this.maxNum = maxNum;
        this.championshipId = championshipId;
        // Each roster callback passes its own code to notifyAllItem: 4 while loading, 3 with data,
        // 5 with none and 1 on failure.
        modelSelectTeam.netGetSignUpSelectPlayer(iView.getmContext(), teamId, new IModelLeaguList.HttpListener() {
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

    /**
     * Selections are keyed by an integer, but only the user ids of the values reach the server.
     */
    public void onOk(Map<Integer, ModelTeamPlayer> selectPlayers) {
        if (selectPlayers == null || selectPlayers.size() <= 0) {
            iView.showToast("请选择球员");
            return;
        } else {
            StringBuilder sb = new StringBuilder();
            Set<Integer> set = selectPlayers.keySet();
            // With maxNum 3 and four selected players, the view shows the limit notice and nothing
            // is sent.
            if (set.size() > maxNum) {
                viewSelectTeam.showNotice(maxNum);
                return;
            }
            // User ids are joined in key-set order. Ids 12 and 34 become "12,34" once the trailing
            // comma is removed below.
            for (Integer id : set) {
                sb.append(String.valueOf(selectPlayers.get(id).getUsersId()));
                sb.append(",");
            }
            if (set.size() > 0)
                sb.deleteCharAt(sb.length() - 1);
            // While a request is still in flight doLoad is false, so a second tap returns here.
            if (!viewSelectTeam.getDoLoad()) {
                return;
            }
            NewRequest<String> request = modelSelectTeam.netSetSignIn(iView.getmContext(), championshipId, teamId, sb.toString(), new IModelLeaguList.HttpListener() {
                @Override
                public void onNoData() {
                    viewSelectTeam.setProgress(false);
                    viewSelectTeam.setDoLoad(true);
                    iView.showToast("报名失败");
                }

                @Override
                public void onLoading() {
                    viewSelectTeam.setProgress(true);
                    viewSelectTeam.setDoLoad(false);
                }

                @Override
                public void onHaveData() {
                    viewSelectTeam.setProgress(false);
                    viewSelectTeam.setDoLoad(true);
                    iView.showToast("报名成功");
                    viewSelectTeam.setResultFinish(Activity.RESULT_OK);
                }

                @Override
                public void onFailed() {
                    viewSelectTeam.setProgress(false);
                    viewSelectTeam.setDoLoad(true);
                    iView.showToast(R.string.network_error);
                }

                @Override
                public void onException() {
                    viewSelectTeam.setProgress(false);
                    viewSelectTeam.setDoLoad(true);
                    iView.showToast("数据解析异常");
                }
            });
            // The request is registered with the view only when the model returned one.
            if (request != null) {
                iView.addRequest(request);
            }
        }
    }

    /**
     * Ignored while another request runs or when the value is empty. The model returns null when
     * the number is unchanged; then no callback fires and doLoad stays true.
     */
    public void netSetJersey(final int position, final String value) {
        if (viewSelectTeam.getDoLoad()) {
            if (TextUtils.isEmpty(value))
                return;
            NewRequest<String> request = modelSelectTeam.netSetJersey(iView.getmContext(), position, value, teamId, new IModelLeaguList.HttpListener() {
                @Override
                public void onLoading() {
                    viewSelectTeam.setDoLoad(false);
                }

                @Override
                public void onHaveData() {
                    viewSelectTeam.notifyItem(position);
                    viewSelectTeam.setDoLoad(true);
                    // Each terminal outcome clears the view's pending jersey-edit flag.
                    viewSelectTeam.setShouldSetJerNum(false);
                    iView.showToast("设置球衣号码成功");
                }

                @Override
                public void onFailed() {
                    viewSelectTeam.setDoLoad(true);
                    viewSelectTeam.setShouldSetJerNum(false);
                    iView.showToast(R.string.network_error);
                }

                @Override
                public void onException() {
                    viewSelectTeam.setDoLoad(true);
                    viewSelectTeam.setShouldSetJerNum(false);
                    iView.showToast("设置球衣号码失败");
                }
            });
            if (request != null)
                iView.addRequest(request);
        }
    }
}
