/*
 * Presents the find-team list. With an empty search key, page 0 loads recommended and nearby teams
 * together under two title rows, and later pages append more nearby teams; with a key, each page
 * is a page of search results. Rows are Data items tagged with FindTeamAdapter types, and
 * onItemClick dispatches on that type. recAndNearCache keeps the unsearched rows, so clearing the
 * search puts them back without a request. All views must be set before nextPage, search,
 * onItemClick or onBack run, since each of these reads them.
 */
package com.dralatro.module.find.team.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelSearchTeamInfo;
import com.code.space.ss.dralatro.model.wrappers.WrappersSearchTeamInfo;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.PersonalInformationEditActivity;
import com.dralatro.model.ModelTeamItem;
import com.dralatro.model.wrapper.WrappersFindTeam;
import com.dralatro.module.find.RecommendCountUtil;
import com.dralatro.module.find.player.presenter.PlayerListPresenter;
import com.dralatro.module.find.player.view.NearbyItemView;
import com.dralatro.module.find.player.view.RecItemView;
import com.dralatro.module.find.player.view.SearchItemView;
import com.dralatro.module.find.player.view.TitleItemView;
import com.dralatro.module.find.team.model.TeamListModel;
import com.dralatro.module.find.team.model.TeamListModelImpl;
import com.dralatro.module.find.team.view.adapter.FindTeamAdapter;
import com.dralatro.module.team.model.TeamFollowModel;
import com.dralatro.module.team.model.TeamFollowModelImpl;
import com.dralatro.mvp.view.ActivityView;
import com.dralatro.mvp.view.ListViewView;
import com.dralatro.net.HttpCallBack;
import com.evrelia.mrqUtils.widget.Data;

import java.util.ArrayList;
import java.util.List;

public class TeamListPresenterImpl implements PlayerListPresenter {
    /**
     * Page size for search and more-nearby requests, and the threshold below which a reply calls
     * pageEnd.
     */
    private static int count = 10;
    private Context mContext;

    private NearbyItemView nearbyItemView;
    private RecItemView recItemView;
    private TitleItemView titleItemView;
    private SearchItemView playerListView;
    private ListViewView listViewView;
    private ActivityView activityView;
    private TeamListModel mModel;
    /**
     * Replaced by the first combined page and appended to by each later nearby page; nearByLoaded
     * counts from it and search replays it.
     */
    private ArrayList<Data> recAndNearCache;

    private  TeamFollowModel teamFollowModel;
    /**
     * Key last read from the search view by nextPage or search; onBack decides by it, not by the
     * view's current text.
     */
    private  String searchKey;

    public TeamListPresenterImpl(Context context) {
        this.mContext = context;
        this.recAndNearCache = new ArrayList<>();
        this.mModel = new TeamListModelImpl(context);
        this.teamFollowModel = new TeamFollowModelImpl(mContext);
    }
    @Override
    public void setNearbyView(NearbyItemView view) {
        this.nearbyItemView = view;
    }

    @Override
    public void setRecView(RecItemView view) {
        this.recItemView = view;
    }

    @Override
    public void setTitleView(TitleItemView view) {
        this.titleItemView = view;
    }

    @Override
    public void setSearchView(SearchItemView view) {
        this.playerListView = view;
    }

    @Override
    public void setListViewView(ListViewView view) {
        this.listViewView = view;
    }

    @Override
    public void setActivityView(ActivityView view) {
        this.activityView = view;
    }
    @Override
    public void nextPage(int page) {
        searchKey = playerListView.getSearchKey();
        if (TextUtils.isEmpty(searchKey)) {
            if(page == 0){
                mModel.getRecommendAndNearBy(recAndNearByCallback);
            }else {
                // Passes the number of nearby rows already cached, not the page index: after a
                // first page with ten nearby teams it passes 10 and asks for 10 more.
                mModel.getMoreNearBy(nearByLoaded(), count, recAndNearByCallback);
            }
        } else {
            // Search pages use the page index as given, and their rows are not cached.
            mModel.search(searchKey, page, count, searchCallback);
        }
    }

    /**
     * Counts only TYPE_NEAR_ITEM rows, skipping titles and recommended rows: a cache of a title,
     * three recommended rows, a title and ten nearby rows gives 10.
     */
    private int nearByLoaded() {
        int n = 0;
        for (Data d : recAndNearCache) {
            if (d.getItemViewType() == FindTeamAdapter.TYPE_NEAR_ITEM) {
                n++;
            }
        }
        return n;
    }

    // item view types: 1 title, 2 recommended, 3 nearby, 4 search result, 5 share
    @Override
    public void onItemClick(int position, Data data, int viewId, View v) {
        switch (data.getItemViewType()){
            case FindTeamAdapter.TYPE_TITLE:
                onTitleItemClick(viewId);
                break;
            case FindTeamAdapter.TYPE_REC_ITEM:
                onRecItemClick((ModelTeamItem) data.getObject(), viewId);
                break;
            case FindTeamAdapter.TYPE_NEAR_ITEM:
                onNearbyItemClick((ModelTeamItem) data.getObject());
                break;
            case FindTeamAdapter.TYPE_SEARCH_ITEM:
                onSearchItemClick((ModelSearchTeamInfo) data.getObject());
                break;
            case 5:
                onShareItemClick();
                break;
        }

    }
    private void onSearchItemClick(ModelSearchTeamInfo item){
        // Search results and nearby rows both open the team through nearbyItemView, by team id.
        nearbyItemView.toNearByDetail(item.getTeamId());
    }
    private void onNearbyItemClick(ModelTeamItem item){
        nearbyItemView.toNearByDetail(item.getTeamId());
    }

    /**
     * The row body opens the detail through recItemView, and the follow button toggles the follow
     * state.
     */
    private void onRecItemClick(ModelTeamItem item, int vid){
        switch (vid){
            case R.id.item:
                recItemView.toRecDetail(item.getTeamId());
                break;
            case R.id.follow:
                follow(item);
                break;
        }
    }
    private void onShareItemClick(){
    }
    private void toSetting(){
        mContext.startActivity(new Intent(mContext, PersonalInformationEditActivity.class));
    }



    /**
     * Toggles following. Flag 0 sends a follow request: status above 0, or exactly -1, sets the
     * flag to 1 and refreshes with notify(-1), each with its own toast, and other statuses toast a
     * failure. Any other flag sends an unfollow request: only status above 0 sets the flag to 0
     * and refreshes, with no special case for -1. Network errors only toast.
     */
    private void  follow(final ModelTeamItem bean){
        if(bean.getIsFollow() == 0) {
            teamFollowModel.follow(bean.getTeamId(), new HttpCallBack<DataWrapper>() {

                @Override
                public void onSuccess(int requestCode, DataWrapper wrapper) {
                    if(wrapper.getStatus() > 0){
                        ToastUtils.showToast(mContext, "关注成功");
                        bean.setIsFollow(1);
                        listViewView.notify(-1);

                    }else if(wrapper.getStatus() == -1){
                        ToastUtils.showToast(mContext,"您已关注过");
                        bean.setIsFollow(1);
                        listViewView.notify(-1);

                    }else{
                        ToastUtils.showToast(mContext, "关注失败");
                    }
                }

                @Override
                public void onError(int requestCode) {
                    ToastUtils.showToast(mContext, R.string.network_error);
                }
            });

        }else{
            teamFollowModel.unFollow(bean.getTeamId(), new HttpCallBack<DataWrapper>() {
                @Override
                public void onSuccess(int requestCode, DataWrapper wrapper) {
                    if(wrapper.getStatus() > 0){
                        ToastUtils.showToast(mContext,"已取消关注");
                        bean.setIsFollow(0);
                        listViewView.notify(-1);

                    }else{
                        ToastUtils.showToast(mContext, "取消关注失败");
                    }
                }

                @Override
                public void onError(int requestCode) {
                    ToastUtils.showToast(mContext, R.string.network_error);
                }
            });
        }
    }

    /**
     * Title row buttons: more asks titleItemView to open more recommendations, and to_set_up
     * starts PersonalInformationEditActivity from mContext.
     */
    private void onTitleItemClick(int viewId) {
        switch (viewId){
            case R.id.more:
                titleItemView.startMoreRecommend();
                break;
            case R.id.to_set_up:
                toSetting();
                break;
        }
    }

    private HttpCallBack<WrappersFindTeam> recAndNearByCallback = new HttpCallBack<WrappersFindTeam>() {
        @Override
        public void onSuccess(int requestCode, WrappersFindTeam wrapper) {
            // A reply starting at 0 is the first page and builds the whole list in order:
            // recommended title, recommended rows, nearby title, nearby rows. Any other start is a
            // later nearby page.
            if(wrapper.getStart() == 0) {
                int recommendTotal = wrapper.getRecommendTotal();
                int nearByTotal = wrapper.getNearByTotal();
                ArrayList<Data> data = new ArrayList<>();

                // Each title bundle carries its section's total for the title row.
                Bundle title = new Bundle();
                title.putString("title", "推荐球队");
                title.putInt("count", recommendTotal);

                Data.add(data, title, FindTeamAdapter.TYPE_TITLE);

                if (recommendTotal > 0) {
                    ArrayList<Data> datas = Data.translate(wrapper.getListRecommend(), FindTeamAdapter.TYPE_REC_ITEM);
                    // Recommended rows pass through RecommendCountUtil.get before they are added.
                    data.addAll(RecommendCountUtil.get(datas));}

                Bundle nearByTitle = new Bundle();
                nearByTitle.putString("title", "附近球队");
                nearByTitle.putInt("count", nearByTotal);
                // Only status -4 adds a status key of 0 to the nearby title; otherwise the key is
                // absent.
                if(wrapper.getStatus() == -4){
                    nearByTitle.putInt("status", 0);
                }

                Data.add(data, nearByTitle, FindTeamAdapter.TYPE_TITLE);

                if(nearByTotal > 0) {
                    List<Data> nearBys = Data.translate(wrapper.getListNearBy(), FindTeamAdapter.TYPE_NEAR_ITEM);
                    data.addAll(nearBys);
                    // The first page judges the end by the nearby total: a total of 7 is under 10
                    // and calls pageEnd, while 25 does not.
                    if (nearByTotal < count) {
                        listViewView.pageEnd();
                    }
                }else{
                    // Having no nearby teams at all also calls pageEnd.
                    listViewView.pageEnd();
                }

                listViewView.addData(data);
                // The cache is replaced after the rows reach the list, so it holds the same rows
                // as the first page.
                recAndNearCache.clear();
                recAndNearCache.addAll(data);


            }else{
                ArrayList<Data> data = new ArrayList<>();
                int nearByTotal = wrapper.getNearByTotal();
                if(nearByTotal > 0) {
                    List<Data> nearBys = Data.translate(wrapper.getListNearBy(), FindTeamAdapter.TYPE_NEAR_ITEM);
                    data.addAll(nearBys);
                    // Later pages compare the rows returned rather than a total: 4 rows calls
                    // pageEnd, a full 10 does not.
                    if(nearBys.size() < count){
                        listViewView.pageEnd();
                    }
                }else{
                    listViewView.pageEnd();
                }

                listViewView.addData(data);
                // Appending grows nearByLoaded: 10 cached nearby rows plus 10 new ones makes the
                // next request pass 20.
                recAndNearCache.addAll(data);

            }
        }
        @Override
        public void onError(int requestCode) {
            // Errors on either kind of page reach the list as a null addData call.
            listViewView.addData(null);
        }
    };
    private HttpCallBack<WrappersSearchTeamInfo> searchCallback = new HttpCallBack<WrappersSearchTeamInfo>() {
        @Override
        public void onSuccess(int requestCode, WrappersSearchTeamInfo wrapper) {
            List<ModelSearchTeamInfo> teamInfos = wrapper.getDatas();
            // Fewer than 10 results calls pageEnd, so 3 results calls it while exactly 10 does
            // not.
            if(teamInfos.size() < count){
                listViewView.pageEnd();
            }
            listViewView.addData(Data.translate(teamInfos, FindTeamAdapter.TYPE_SEARCH_ITEM));

        }
        @Override
        public void onError(int requestCode) {
            listViewView.addData(null);
        }
    };

    @Override
    public void search() {

        searchKey = playerListView.getSearchKey();
        if (TextUtils.isEmpty(searchKey)) {
            searchKey = null;
            if(recAndNearCache != null) {
                listViewView.clear();
                listViewView.addData(recAndNearCache);
            }

        } else {
            listViewView.clear();
            listViewView.show();
        }
    }
    @Override
    public void onBack() {
        // With no search active, back finishes the activity; during a search it clears the key in
        // the view instead.
        if (TextUtils.isEmpty(searchKey)) {
            activityView.doFinish();
        } else {
            playerListView.clearSearchKey();
        }
    }
}
