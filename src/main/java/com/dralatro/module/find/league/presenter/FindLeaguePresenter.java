/*
 * Runs a three-page league browser (page indices 0, 1 and 2), each page backed by one list held in
 * FindLeagueModel, plus a search that can replace a page's contents. It attaches itself to the
 * view as item-click, scroll, pull-to-refresh, page-change and search-text listener. It is also
 * its own CallBack for first loads and searches, so any success redraws whichever page is current.
 * Pull-up loads report through getMoreCallBack instead, which also ends the refresh indicator. The
 * model is built in the constructor so getDataList works before init; init must run only after the
 * view holds its three lists.
 */
package com.dralatro.module.find.league.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.webpage.ManagerLeagueWebActivity;
import com.dralatro.listener.CallBack;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.find.league.model.FindLeagueModel;
import com.dralatro.module.find.league.view.FindLeagueView;
import com.dralatro.module.league.BeanLLData;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.view.PullToRefreshRecyclerView;

import java.util.List;

public class FindLeaguePresenter extends RecyclerView.OnScrollListener implements
        PullToRefreshListener, ViewPager.OnPageChangeListener, OnItemClickResponse, TextWatcher,CallBack<Integer>{

    private FindLeagueModel model;
    private int scrollState = 0;
    public final FindLeagueView leagueView;
    public final Context mContext;
    public FindLeaguePresenter(Context context,FindLeagueView view){
        this.mContext = context;
        this.leagueView = view;
        // The model must exist here because the activity calls getDataList while building its
        // lists, before init.
        onCreate();
    }

    private void onCreate(){
        model = new FindLeagueModel();
    }
    /**
     * Needs the view to already hold lists at indices 0 to 2, then loads only the current page.
     */
    public void init(){
        for(int i = 0;i<3;i++){
            leagueView.setListListener(i,this,this);
            leagueView.setFreshListener(i,this);
        }
        leagueView.setPagerListener(this);
        leagueView.addTextChangedListener(this);
        netWork(leagueView.getCurrPosition());
    }
    private void netWork(int position) {
        // Offset 0 fetches the first batch; passing this presenter as callback means success
        // redraws the current page.
        model.netGetMatchDataList(mContext,0,position, this);
    }

    /**
     * A non-blank search key is cleared instead of closing; clearing the text fires
     * afterTextChanged, which searches again with an empty key.
     */
    public void back(){
        if(TextUtils.isEmpty(leagueView.getSearchKey())){
            ((Activity) mContext).finish();
        }else{
            leagueView.clearSearchKey();
        }
    }
    public void createMatch(){
        String url = RequestAtomParam.getUrl("http://203.0.113.10:80/free_kicker/web/league/create",mContext);
        ManagerLeagueWebActivity.startCreateLeague(mContext,url);
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onPullUpRefresh(PullToRefreshRecyclerView v) {
        // Without a search key the offset is the page's current size, so with 20 rows loaded the
        // next request starts at 20.
        if(!TextUtils.isEmpty(leagueView.getSearchKey())){
            model.searchMatch(mContext,leagueView.getCurrPosition(),true,leagueView.getSearchKey(),getMoreCallBack);
        }else{
            model.netGetMatchDataList(mContext, getDataList(leagueView.getCurrPosition()).size(), leagueView.getCurrPosition(),getMoreCallBack);
        }
    }

    @Override
    public void onPullDownRefresh(PullToRefreshRecyclerView v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any search is discarded on page change, and the list of the page the search ran on is
        // emptied so it reloads when next shown.
        if(!TextUtils.isEmpty(leagueView.getSearchKey())){
            leagueView.clearSearchKey();
        }
        if(!model.getSearchDataList().isEmpty()){
            model.getSearchDataList().clear();
            getDataList(model.getSearchPagePosition()).clear();
        }
        // Only an empty page is fetched; e.g. search on page 0, swipe to 1: page 0 is emptied,
        // page 1 loads if empty, page 0 reloads when reselected.
        if(getDataList(position).isEmpty()) {
            netWork(position);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns null for any index outside 0 to 2, so callers that call size() on the result need a
     * valid page.
     */
    public List<BeanLLData> getDataList(int page){
        if(page == 0){
            return model.getAllMatchDataList();
        }else if(page == 1){
            return model.getLocalMatchDataList();
        }else if(page == 2){
            return model.getMyMatchDataList();
        }
        return null;
    }

    @Override
    public void onItemClick(final int position, int viewId, Object data, final View v) {
        final BeanLLData item = (BeanLLData) data;
        switch(viewId){
            case R.id.item_league:
                leagueView.toLeagueDetail(item);
                break;
            case R.id.item_att:
                // A user id of -1 sends the user to login and no follow request is made.
                if(App.Quickly.getUserId() == -1){
                    ActivityNewLogin.startActivityToLogin(mContext);
                    return;
                }
                // The tapped view stays disabled until either reply, so a second tap cannot start
                // an overlapping request.
                v.setEnabled(false);
                final int page = leagueView.getCurrPosition();
                model.netSetFollowState(mContext,item, new CallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        // The tapped item flips and its row is redrawn on the page it was tapped
                        // on, whichever page shows when the reply arrives.
                        // isFollow flips between 0 and 1.
                        item.setIsFollow(item.getIsFollow() == 0?1:0);
                        v.setEnabled(true);
                        leagueView.getViews().get(page).getAdapter().notifyItemChanged(position);
                    }

                    @Override
                    public void onError() {
                        v.setEnabled(true);
                        leagueView.showToast("操作失败");
                    }
                });
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including clearing the box, searches the current page with the flag false,
        // and results redraw it through onSuccess.
        model.searchMatch(mContext,leagueView.getCurrPosition(),false,s.toString(),this);
    }

    @Override
    public void onSuccess(Integer status) {
        leagueView.notifyDataSetChange();
    }

    @Override
    public void onError() {

    }
    /**
     * Status 0 means nothing more to load and 1 means a batch arrived; any other value leaves the
     * refresh indicator running.
     */
    protected CallBack<Integer> getMoreCallBack = new CallBack<Integer>() {
        @Override
        public void onSuccess(Integer status) {
            switch(status){
                case 0:
                    leagueView.finishRefresh("没有更多数据啦!");
                    leagueView.notifyDataSetChange();
                    break;
                case 1:
                    leagueView.finishRefresh("加载完成");
                    leagueView.notifyDataSetChange();
                    break;
            }
        }

        @Override
        public void onError() {
            leagueView.finishRefresh("加载失败");
        }
    };
}
