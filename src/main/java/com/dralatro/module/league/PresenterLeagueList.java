/*
 * Drives the league list screen. It loads leagues through the model, wires the screen's filter,
 * search box, pull-up and item listeners, and turns each network callback into refresh calls on
 * the view. Filtered lists and search results are both read through model.getdatas(), so item
 * positions and notify calls refer to that one list. Every load passes an action: AC_CLEAR reloads
 * from scratch and AC_ADDALL fetches a further page. The model's data status decides whether a
 * page request continues a search or a filtered list.
 */
package com.dralatro.module.league;

import android.content.Context;
import android.support.design.R;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.app.App;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.mvp.view.IView;
import com.dralatro.view.PullToRefreshRecyclerView;

import java.util.List;

public class PresenterLeagueList {
    IView view;
    IViewLeaguList viewList;

    /**
     * Created with the presenter, so the loaded list lives as long as this presenter does.
     */
    IModelLeaguList model = new LeagueListModel();

    /**
     * The activity plays two roles, so view and viewList point at the same object. view supplies
     * the context, toasts and finishing, and viewList takes the list-specific calls.
     */
    public PresenterLeagueList(LeagueListActivity iV) {
        this.view = iV;
        this.viewList = iV;
    }

    public List<BeanLLData> getDatas() {
        return model.getdatas();
    }

    /**
     * Must run once after the view exists. It starts the first unfiltered load with AC_CLEAR, then
     * registers each view listener, and each listener only forwards into the private handlers
     * below.
     */
    public void onCreate() {
        netGetList(LeagueListModel.AC_CLEAR, LeagueListModel.FILTER_ALL);
        viewList.setfilterClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResponse(v);
            }
        });

        viewList.setItemClick(new OnItemClickResponse() {
            @Override
            public void onItemClick(int position, int id, Object o, View view) {
                onItemResponse(position, id, o, view);
            }
        });

        viewList.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text replaces the list with search results. Clearing the box
                // reloads the normal list, using the local filter whenever the filter label
                // differs from the literal compared here.
                if (s != null && !TextUtils.isEmpty(s.toString()))
                    netGetSearchList(LeagueListModel.AC_CLEAR, s.toString());
                else {
                    int act = LeagueListModel.FILTER_ALL;
                    if (!viewList.getFilterTxt().equals("全部")) act = LeagueListModel.FILTER_LOCAL;
                    netGetList(LeagueListModel.AC_CLEAR, act);
                }
            }
        });

        viewList.setOnPullRefreshListener(new PullToRefreshListener() {
            @Override
            public void onPullDownRefresh(PullToRefreshRecyclerView recyclerView) {

            }

            @Override
            public void onPullUpRefresh(PullToRefreshRecyclerView recyclerView) {
                // Pull-up loads the next page of whatever the list shows. A search continues with
                // the box's current text; otherwise the stored filter type is reused.
                if (model.getDataStatus() == LeagueListModel.FILTER_SEARCH) {
                    netGetSearchList(LeagueListModel.AC_ADDALL, viewList.getSearch());
                } else {
                    netGetList(LeagueListModel.AC_ADDALL, model.getDataStatus());
                }
            }
        });
    }

    /**
     * Both the filter buttons and the filter window end up here, because the window is opened with
     * a listener that calls back into this method. The all and local cases store the tapped view's
     * text as the filter label and reload from scratch.
     */
    private void onResponse(View v) {
        switch (v.getId()) {
            case R.id.all:
                viewList.setFilterTxt(((TextView) v).getText().toString());
                netGetList(LeagueListModel.AC_CLEAR, LeagueListModel.FILTER_ALL);
                break;
            case com.code.space.ss.freekicker.R.id.local:
                viewList.setFilterTxt(((TextView) v).getText().toString());
                netGetList(LeagueListModel.AC_CLEAR, LeagueListModel.FILTER_LOCAL);
                break;
            case com.code.space.ss.freekicker.R.id.filter:
                viewList.setFilterWindow(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onResponse(v);
                    }
                });
                break;
            case com.code.space.ss.freekicker.R.id.back:
                view.doFinish();
                break;
        }
    }

    /**
     * The row object is cast to BeanLLData up front, so every item click must carry a league bean.
     */
    private void onItemResponse(final int position, int view_id, Object o, View view) {
        BeanLLData data = (BeanLLData) o;
        switch (view_id) {
            case com.code.space.ss.freekicker.R.id.item_league:
                viewList.toLeagueDetail(data);
                break;
            case com.code.space.ss.freekicker.R.id.item_att:
                // A user id of -1 opens the login screen and skips the follow request.
                if (App.Quickly.getUserId() == -1) {
                    ActivityNewLogin.startActivityToLogin(this.view.getmContext());
                    return;
                }
                // The follow button stays disabled until a netSetAtt callback re-enables it, so
                // repeated taps cannot send overlapping toggles.
                view.setEnabled(false);
                netSetAtt(this.view.getmContext(), data, position, view);
                break;
            // The for-more row triggers the same paging as a pull-up.
            case com.code.space.ss.freekicker.R.id.for_more:
                if (model.getDataStatus() == LeagueListModel.FILTER_SEARCH) {
                    netGetSearchList(LeagueListModel.AC_ADDALL, viewList.getSearch());
                } else {
                    netGetList(LeagueListModel.AC_ADDALL, model.getDataStatus());
                }
                break;
        }
    }

    /**
     * A clearing load redraws the whole list, with code 4 while loading and code 1 on failure. A
     * paging load only redraws the last row, and only when the list is non-empty. onHaveData
     * always redraws everything with code 3.
     */
    private void netGetList(final int action, int type) {
        model.netGetLeaguList(view.getmContext(), action, type, new IModelLeaguList.HttpListener() {

            @Override
            public void onNoData() {
                // The size check keeps an empty list from notifying index -1.
                if (model.getdatas().size() > 0)
                    viewList.notifyItem(model.getdatas().size() - 1);
            }

            @Override
            public void onLoading() {
                if (action == LeagueListModel.AC_CLEAR) viewList.notifyAllItem(4);
                else if (model.getdatas().size() > 0)
                    viewList.notifyItem(model.getdatas().size() - 1);
            }

            @Override
            public void onHaveData() {
                viewList.notifyAllItem(3);
            }

            @Override
            public void onFailed() {
                view.showToast(com.code.space.ss.freekicker.R.string.network_error);
                if (action == LeagueListModel.AC_CLEAR) viewList.notifyAllItem(1);
                else if (model.getdatas().size() > 0)
                    viewList.notifyItem(model.getdatas().size() - 1);
            }
        });
    }

    /**
     * Mirrors netGetList with the search text in place of a filter type, so the view reacts the
     * same way to both kinds of load.
     */
    private void netGetSearchList(final int action, String s) {
        model.netGetLeaguSearch(view.getmContext(), action, s, new IModelLeaguList.HttpListener() {

            @Override
            public void onNoData() {
                if (model.getdatas().size() > 0)
                    viewList.notifyItem(model.getdatas().size() - 1);
            }

            @Override
            public void onLoading() {
                if (action == LeagueListModel.AC_CLEAR) viewList.notifyAllItem(4);
                else if (model.getdatas().size() > 0)
                    viewList.notifyItem(model.getdatas().size() - 1);
            }

            @Override
            public void onHaveData() {
                viewList.notifyAllItem(3);
            }

            @Override
            public void onFailed() {
                view.showToast(com.code.space.ss.freekicker.R.string.network_error);
                if (action == LeagueListModel.AC_CLEAR) viewList.notifyAllItem(1);
                else if (model.getdatas().size() > 0)
                    viewList.notifyItem(model.getdatas().size() - 1);
            }
        });
    }

    /**
     * Each outcome re-enables the button that onItemResponse disabled.
     */
    private void netSetAtt(Context context, BeanLLData data, final int position, final View view_item) {
        model.netSetAtt(context, data, new IModelLeaguList.HttpListener() {
            @Override
            public void onNoData() {
                view_item.setEnabled(true);
                view.showToast("操作失败");
            }

            @Override
            public void onHaveData() {
                // On success the follow flag is flipped locally instead of reloading: 0 becomes 1,
                // and 1 or any other value becomes 0. The position is the one captured at click
                // time, so it must still index the same bean.
                BeanLLData data = model.getdatas().get(position);
                data.setIsFollow(data.getIsFollow() == 0 ? 1 : 0);
                view_item.setEnabled(true);
                viewList.notifyItem(position);
            }

            @Override
            public void onFailed() {
                view_item.setEnabled(true);
                view.showToast("操作失败");
            }

        });
    }
}
