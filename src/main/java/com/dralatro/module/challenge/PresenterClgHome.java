/*
 * Drives the challenge home screen. The constructor builds the model and an adapter over
 * model.getDatas(), registers this object for clicks, item taps and pull-to-refresh along with a
 * scroll listener, and then starts two independent requests: the banner picture and the challenge
 * lists. The scroll listener reads that same row list on every scroll, and rows of types 3 and 4
 * carry an Integer group tag. isClg records the selected tab and is read whenever a list reply
 * arrives.
 */
package com.dralatro.module.challenge;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.listener.HttpListener;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.mvp.view.IView;
import com.dralatro.net.HttpCallBack;
import com.dralatro.view.PullToRefreshRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Presenter of the challenge home page: loads the banner and the three groups of challenge
 * letters into ModelClgHome, switches the two tabs and routes the taps of the list.
 */
public class PresenterClgHome implements View.OnClickListener, OnItemClickResponse, PullToRefreshListener {

    private IViewClgHome view;
    private IView iView;
    private IModelClgHome model;
    private AdapterClgHome adapter;
    private boolean isClg = true;

    public PresenterClgHome(IViewClgHome view) {
        this.view = view;
        // The view passed in must also implement IView, or this cast throws ClassCastException.
        this.iView = (IView) view;
        this.model = new ModelClgHome();
        this.adapter = new AdapterClgHome(iView.getmContext(), model.getDatas());
        view.setAdapter(adapter);
        view.setListener(this, this, onScrollListener, this);
        view.setBottomButton(true);
        iView.addRequest(model.netGetClgHomePic(iView.getmContext(), new HttpListener() {
            @Override
            public void onSetData() {
                // Banner rows built before the picture arrived get its URL now; both tabs share
                // these row objects.
                for (DataAdapter row : model.getDatas()) {
                    if (row.getType() == 1) {
                        row.setData(model.getHomePic());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }));
        iView.addRequest(model.netGetClgHome(iView.getmContext(), homeListener));
    }

    private HttpListener homeListener = new HttpListener() {
        @Override
        public void onLoading() {
            // Shows the loading state only while there are no rows yet, so refreshing a filled
            // list keeps its content on screen.
            if (model.getDatas().size() == 0) {
                view.showLoading();
            }
        }

        @Override
        public void onSetData() {
            // A reply that arrives while the intro tab is selected is converted the same way
            // switchTab(false) converts rows, so the list matches the tab.
            if (!isClg) {
                model.translateDatas(false);
            }
            view.refreshDatas("刷新完成");
        }

        @Override
        public void onFailed() {
            view.refreshDatas("刷新失败");
            iView.showToast(R.string.network_error);
        }

        @Override
        public void onException() {
            view.refreshDatas("刷新失败");
        }
    };

    /** 重新获取挑战数据 */
    public void reFreshDatas() {
        // Only the challenge rows are dropped and fetched again; the banner picture is not
        // requested again.
        model.clearClgDatas();
        iView.addRequest(model.netGetClgHome(iView.getmContext(), homeListener));
    }

    private void switchTab(boolean clg) {
        // Set first because, if a reload starts below, homeListener.onSetData reads isClg to shape
        // the new rows.
        isClg = clg;
        // -2 hides the floating bar; the next scroll shows it again if a grouped row is at the
        // top.
        view.notifyTopBar(-2, 0, 0);
        view.setBottomButton(clg);
        view.switchTab(clg);
        // true means the rows were changed in place and only need redrawing; false leads to a full
        // reload.
        if (model.translateDatas(clg)) {
            adapter.notifyDataSetChanged();
        } else {
            reFreshDatas();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                iView.doFinish();
                break;
            case R.id.change_habit:
                view.changeHabit();
                break;
            case R.id.bottom_button:
                Object match = v.getTag(R.id.tag_cur_textview);
                // Only a Boolean true tag opens team matching; a missing or false tag opens
                // IwantChallenge.
                if (match instanceof Boolean && (Boolean) match) {
                    view.matchTeams();
                } else {
                    view.IwantChallenge();
                }
                break;
            default:
                // 悬浮栏：打开该类战书的列表
                Object type = v.getTag(R.id.tag_cur_textview);
                if (type instanceof Integer) {
                    view.toTypeList((Integer) type);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position, int viewId, Object object, View v) {
        // object must be a DataAdapter. The tab cases never read it, while the other cases read
        // its data, tag or type.
        DataAdapter da = (DataAdapter) object;
        switch (viewId) {
            case R.id.tab_clg:
                switchTab(true);
                break;
            case R.id.tab_intro:
                switchTab(false);
                break;
            case R.id.clg_home_detail:
                view.toDetail(((BeanClgHomeDatas) da.getData()).getEventId(), (Integer) da.getTag());
                break;
            case R.id.item_msg_delete:
                deleteClg(position, (BeanClgHomeDatas) da.getData(), (Integer) da.getTag());
                break;
            case R.id.math_player:
                view.showBigImg(1);
                break;
            case R.id.authentication:
                view.showBigImg(2);
                break;
            case R.id.update:
                view.showBigImg(3);
                break;
            case R.id.detail_rules:
                view.toClgRulesWeb();
                break;
            default:
                // Other taps act only on type-3 rows, the group headers, by opening that group's
                // list.
                if (da.getType() == 3) {
                    view.toTypeList((Integer) da.getTag());
                }
                break;
        }
    }

    /**
     * On status 1 the row is removed from the model and then from the view at the same position,
     * and any swiped-open row closes. msg is shown whatever the status, and a reply that is not
     * JSON is only logged.
     */
    private void deleteClg(final int position, BeanClgHomeDatas bean, int type) {
        // 收到的战书 noticeType 0，其余 1
        int noticeType = type == 2 ? 0 : 1;
        iView.addRequest(model.deleteClg(iView.getmContext(), bean.getEventId(), noticeType, new HttpCallBack<String>() {
            @Override
            public void onError(int errorCode) {
                iView.showToast(R.string.network_error);
            }

            @Override
            public void onSuccess(int id, String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.optInt("status") == 1) {
                        model.deletClgItem(position);
                        view.deleteClgItem(position);
                        view.closeOpenLayout();
                    }
                    iView.showToast(obj.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    @Override
    public void onPullDownRefresh(PullToRefreshRecyclerView pullToRefreshLayout) {
        reFreshDatas();
    }

    @Override
    public void onPullUpRefresh(PullToRefreshRecyclerView pullToRefreshLayout) {
    }

    /**
     * Keeps the floating bar in step with the group of the first visible row: -2 hides it, -1 pins
     * it, a position tells that the next group's header is at offset and pushes the bar up.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Closes a swiped-open row as soon as the user starts dragging the list.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                view.closeOpenLayout();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            List<DataAdapter> datas = model.getDatas();
            int first = lm.findFirstVisibleItemPosition();
            // first is -1 when nothing is visible; the size check also covers a list that shrank
            // before this callback.
            if (first < 0 || first >= datas.size()) {
                return;
            }
            DataAdapter item = datas.get(first);
            if ((item.getType() != 3 && item.getType() != 4) || !(item.getTag() instanceof Integer)) {
                view.notifyTopBar(-2, 0, 0);
                return;
            }
            int group = (Integer) item.getTag();
            int next = first + 1;
            View nextView = lm.findViewByPosition(next);
            // Example: if first row 5 is a type-4 row of group 2 and row 6 is a header with top
            // 40, this gives notifyTopBar(6, 40, 2) and pushes the bar up. If row 6 is not a
            // header or is not laid out, the bar is pinned using row 5's top.
            if (next < datas.size() && datas.get(next).getType() == 3 && nextView != null) {
                view.notifyTopBar(next, nextView.getTop(), group);
            } else {
                View firstView = lm.findViewByPosition(first);
                view.notifyTopBar(-1, firstView == null ? 0 : firstView.getTop(), group);
            }
        }
    };
}
