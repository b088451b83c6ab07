/*
 * Declares the tabbed recommend view. Most methods take an item index that selects which tab's
 * list they act on, and getCurrPosi reports the tab now shown. The rest wire listeners, show data
 * or the empty state, and open target screens from clicked rows.
 */
package com.dralatro.module.dynamic.recommend;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dralatro.fragment.BaseFragment;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.view.SuperList;

import java.util.List;

public interface IViewReco {
    public int getCurrPosi();
    public void setListListener(int item, OnItemClickResponse listener,RecyclerView.OnScrollListener scrollListener);
    /**
     * showDatas replaces a tab's rows, while showMoreDatas appends a further page to them.
     */
    public void showDatas(int item, List<CommData> datas);
    public void showMoreDatas(int item, List<CommData> datas);
    public void setFreshListener(int item, PullToRefreshListener listener);
    public void setLoopListner(OnItemClickResponse listener);
    public void setPagerListner(ViewPager.OnPageChangeListener listener);

    public Context getMyContext();
    public void setRedDotVisibility(int visibility);
    public BaseFragment getMyFragment();

    void toPersonalView(CommData item);

    void toPersonalAlbum(String id);

    void toInfo(String data);

    void toInsurance(String data);

    void toLinkWeb(String data);

    void toDynaDetail(CommData item, String id);

    void toTopicDetail(int id);

    void toPicDisplayer(int pos, CommData item);

    void toTeamView(boolean isOpenTeam, int teamId, int teamState);

    /**
     * Gives the presenter the list widget of the chosen tab.
     */
    SuperList<RecommendAdapter> getListView(int item);

    void toTopicList();

    void toCity();

    void setLoop();

    void showNothingView(int item);

    void setTitle(int item);

    void showFantastic(int item, int type);
}
