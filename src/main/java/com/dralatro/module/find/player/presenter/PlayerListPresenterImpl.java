/*
 * Each nextPage reads the current search key and picks a feed. With no key, page 0 loads
 * recommended and nearby players and later pages load more nearby players, all through
 * PlayerListModel; with a key, it pages search results. The two HttpCallBack handlers call pageEnd
 * when a page is short or empty, then call addData, and they pass null on error. Successful
 * recommended/nearby pages are appended to recAndNearCache, which both sizes the next nearby
 * request and refills the list in search(). onItemClick routes by row type, and onBack closes the
 * screen only when no search key is held.
 */
package com.dralatro.module.find.player.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrappers.WrappersUsers;
import com.dralatro.activity.PersonalInformationEditActivity;
import com.dralatro.model.ModelPlayerItem;
import com.dralatro.model.wrapper.WrappersFindUser;
import com.dralatro.module.find.RecommendCountUtil;
import com.dralatro.module.find.player.model.PlayerListModel;
import com.dralatro.module.find.player.model.PlayerListModelImpl;
import com.dralatro.module.find.player.view.NearbyItemView;
import com.dralatro.module.find.player.view.RecItemView;
import com.dralatro.module.find.player.view.SearchItemView;
import com.dralatro.module.find.player.view.TitleItemView;
import com.dralatro.module.find.player.view.adapter.FindPlayerAdapter;
import com.dralatro.mvp.view.ActivityView;
import com.dralatro.mvp.view.ListViewView;
import com.dralatro.net.HttpCallBack;
import com.evrelia.mrqUtils.widget.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the find-player list. With an empty search key it shows recommended and nearby players;
 * otherwise it shows search results. The recommended/nearby rows are kept so that clearing the
 * search restores them without a request.
 */
public class PlayerListPresenterImpl implements PlayerListPresenter {
    /**
     * Page size shared by every instance, since it is static; any answer with fewer rows than this
     * ends paging.
     */
    private static int count = 10;
    private Context mContext;

    private NearbyItemView nearbyItemView;
    private RecItemView recItemView;
    private TitleItemView titleItemView;
    private SearchItemView searchItemView;
    private ListViewView listViewView;
    private ActivityView activityView;
    private PlayerListModel mModel;
    /**
     * Title, recommended and nearby rows in the order they were added to the list; cleared only
     * when page 0 loads again.
     */
    private ArrayList<Data> recAndNearCache = new ArrayList<>();
    /**
     * Key of the last nextPage or search call, set to null by search when empty; onBack reads it.
     */
    private String searchKey;

    public PlayerListPresenterImpl(Context context) {
        this.mContext = context;
        this.mModel = new PlayerListModelImpl(context);
    }

    @Override
    public void setTitleView(TitleItemView view) {
        this.titleItemView = view;
    }

    @Override
    public void setRecView(RecItemView view) {
        this.recItemView = view;
    }

    @Override
    public void setNearbyView(NearbyItemView view) {
        this.nearbyItemView = view;
    }

    @Override
    public void setSearchView(SearchItemView view) {
        this.searchItemView = view;
    }

    @Override
    public void setActivityView(ActivityView view) {
        this.activityView = view;
    }

    @Override
    public void setListViewView(ListViewView view) {
        this.listViewView = view;
    }

    @Override
    public void nextPage(int page) {
        // The key is read on every page, so the feed follows whatever text the search view holds
        // at that moment.
        searchKey = searchItemView.getSearchKey();
        if (TextUtils.isEmpty(searchKey)) {
            if (page == 0) {
                mModel.getRecommendAndNearBy(recAndNearByCallback(true));
            } else {
                // The first argument is the count of nearby rows already cached, not the page
                // index; with 10 nearby rows loaded, the next request starts from 10.
                mModel.getMoreNearBy(nearByLoaded(), count, recAndNearByCallback(false));
            }
        } else {
            mModel.search(searchKey, page, count, searchCallback);
        }
    }

    /**
     * Counts only TYPE_NEAR_ITEM rows, so title and recommended rows do not shift the offset; a
     * cache of 2 titles, 3 recommended and 10 nearby rows gives 10.
     */
    private int nearByLoaded() {
        int n = 0;
        for (Data d : recAndNearCache) {
            if (d.getItemViewType() == FindPlayerAdapter.TYPE_NEAR_ITEM) {
                n++;
            }
        }
        return n;
    }

    // item view types: 1 title, 2 recommended, 3 nearby, 4 search result
    @Override
    public void onItemClick(int position, Data data, int viewId, View v) {
        // Recommended and nearby rows hold a ModelPlayerItem and search rows hold a ModelUsers, so
        // each cast matches its type; search results open through the nearby detail view, and
        // unknown types are ignored.
        switch (data.getItemViewType()) {
            case FindPlayerAdapter.TYPE_TITLE:
                if (viewId == R.id.more) {
                    titleItemView.startMoreRecommend();
                } else if (viewId == R.id.to_set_up) {
                    mContext.startActivity(new Intent(mContext, PersonalInformationEditActivity.class));
                }
                break;
            case FindPlayerAdapter.TYPE_REC_ITEM:
                recItemView.toRecDetail(((ModelPlayerItem) data.getObject()).getUsersId());
                break;
            case FindPlayerAdapter.TYPE_NEAR_ITEM:
                nearbyItemView.toNearByDetail(((ModelPlayerItem) data.getObject()).getUsersId());
                break;
            case FindPlayerAdapter.TYPE_SEARCH_ITEM:
                nearbyItemView.toNearByDetail(((ModelUsers) data.getObject()).getUsersId());
                break;
        }
    }

    /**
     * With first true, the rows are the recommended title, the recommended players and then the
     * nearby title, ahead of the nearby players; with false, only nearby players are appended.
     */
    private HttpCallBack<WrappersFindUser> recAndNearByCallback(final boolean first) {
        return new HttpCallBack<WrappersFindUser>() {
            @Override
            public void onSuccess(int requestCode, WrappersFindUser wrapper) {
                ArrayList<Data> data = new ArrayList<>();
                int nearByTotal = wrapper.getNearByTotal();
                if (first) {
                    Bundle title = new Bundle();
                    title.putString("title", "推荐球员");
                    title.putInt("count", wrapper.getRecommendTotal());
                    Data.add(data, title, FindPlayerAdapter.TYPE_TITLE);
                    // A zero total or a null list leaves the section with its title only; the
                    // translated rows pass through RecommendCountUtil.get before being added.
                    if (wrapper.getRecommendTotal() > 0 && wrapper.getListRecommend() != null) {
                        data.addAll(RecommendCountUtil.get(Data.translate(wrapper.getListRecommend(), FindPlayerAdapter.TYPE_REC_ITEM)));
                    }
                    Bundle nearByTitle = new Bundle();
                    nearByTitle.putString("title", "附近球员");
                    nearByTitle.putInt("count", nearByTotal);
                    // Status -4: the user has set no area, so the nearby title asks for it.
                    if (wrapper.getStatus() == -4) {
                        // FindPlayerAdapter shows the set-up button only for the nearby title with
                        // status 0 and a count of 0; without this key it reads -1.
                        nearByTitle.putInt("status", 0);
                    }
                    Data.add(data, nearByTitle, FindPlayerAdapter.TYPE_TITLE);
                }
                List<ModelPlayerItem> nearBys = wrapper.getListNearBy();
                // No nearby players, or a null list, ends paging at once; 7 players against a page
                // of 10 add the rows and end paging, while exactly 10 leave it open.
                if (nearByTotal > 0 && nearBys != null) {
                    data.addAll(Data.translate(nearBys, FindPlayerAdapter.TYPE_NEAR_ITEM));
                    if (nearBys.size() < count) {
                        listViewView.pageEnd();
                    }
                } else {
                    listViewView.pageEnd();
                }
                listViewView.addData(data);
                // Clearing only on the first page lets later pages accumulate, and nearByLoaded
                // depends on that for the next offset.
                if (first) {
                    recAndNearCache.clear();
                }
                recAndNearCache.addAll(data);
            }

            @Override
            public void onError(int requestCode) {
                listViewView.addData(null);
            }
        };
    }

    private HttpCallBack<WrappersUsers> searchCallback = new HttpCallBack<WrappersUsers>() {
        @Override
        public void onSuccess(int requestCode, WrappersUsers wrapper) {
            List<ModelUsers> users = wrapper.getData();
            // A null list is treated as empty, so a successful search still ends paging and adds
            // an empty list, keeping null for errors.
            if (users == null) {
                users = new ArrayList<>();
            }
            if (users.size() < count) {
                listViewView.pageEnd();
            }
            listViewView.addData(Data.translate(users, FindPlayerAdapter.TYPE_SEARCH_ITEM));
        }

        @Override
        public void onError(int requestCode) {
            listViewView.addData(null);
        }
    };

    @Override
    public void search() {
        searchKey = searchItemView.getSearchKey();
        // With no key, the cached rows are put back without any request; with a key, the list is
        // cleared and show is called, and no request is sent from here.
        if (TextUtils.isEmpty(searchKey)) {
            searchKey = null;
            listViewView.clear();
            listViewView.addData(recAndNearCache);
        } else {
            listViewView.clear();
            listViewView.show();
        }
    }

    @Override
    public void onBack() {
        // While a search key is held, back first clears the key instead of closing the screen.
        if (TextUtils.isEmpty(searchKey)) {
            activityView.doFinish();
        } else {
            searchItemView.clearSearchKey();
        }
    }
}
