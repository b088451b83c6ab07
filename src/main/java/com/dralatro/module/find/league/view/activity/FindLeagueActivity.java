/*
 * Builds a three-page pager screen where each page is a SuperList whose AdapterLeagueList is bound
 * to the presenter's list for that index, then hands control to the presenter. Most view-contract
 * methods act on the page currently shown by the pager. Back key presses are routed through the
 * presenter so a search can be cleared before leaving.
 */
package com.dralatro.module.find.league.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.find.league.presenter.FindLeaguePresenter;
import com.dralatro.module.find.league.view.FindLeagueView;
import com.dralatro.module.league.AdapterLeagueList;
import com.dralatro.module.league.BeanLLData;
import com.dralatro.module.league.LeagueDetailActivity;
import com.dralatro.view.FindLeagueTabView;
import com.dralatro.view.SuperList;

import java.util.ArrayList;
import java.util.List;

public class FindLeagueActivity extends BaseActivity implements FindLeagueView{
    public FindLeagueTabView tabView;
    public ViewPager pager;
    public TextView title_button;
    private MyPagerAdapter pagerAdapter;
    private EditText search_key;
    public FindLeaguePresenter presenter;
    /**
     * Position in this list is the page index used by the presenter and the pager.
     */
    public List<SuperList<AdapterLeagueList>> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_activity_find_league);
        init();

    }



    private void init() {
        pager = (ViewPager) findViewById(R.id.view_pager);
        tabView = (FindLeagueTabView) findViewById(R.id.tab);
        tabView.setViewPager(pager);
        title_button = (TextView) findViewById(R.id.title_button);
        search_key = (EditText) findViewById(R.id.search_key);
        search_key.setHint("搜索赛事");
        title_button.setText("创建赛事");
        title_button.setTextColor(getResources().getColor(R.color.text_gray));
        ((TextView) findViewById(com.evrelia.mrqUtils.R.id.title)).setText("赛事");

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.title_button).setOnClickListener(this);

        // The presenter is created before the lists because each adapter is built from
        // presenter.getDataList for its index.
        presenter = new FindLeaguePresenter(this,this);
        views = new ArrayList<>();
        for(int i = 0;i<3;i++){
            SuperList.SBuilder builder = new SuperList.SBuilder();
            // Pull-down refresh is off and pull-up is on, matching the presenter, which only acts
            // on pull-up.
            SuperList list = builder.setEmptyEnable(true)
                    .setFailedEnable(true)
                    .setLoadingEnable(true)
                    .setPullDownRefreshEnable(false)
                    .setPullUpRefreshEnable(true)
                    .create(this,builder,new AdapterLeagueList(this, presenter.getDataList(i)));
            views.add(list);
        }
        pagerAdapter = new MyPagerAdapter(this,views);
        getViewPager().setAdapter(pagerAdapter);

        // Called last because init attaches listeners to entries of views and starts the first
        // load.
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_button:
                //创建比赛
                if(!App.Quickly.isLogin()){
                    ToastUtils.showToast("请先登录！");
                    return;
                }
                presenter.createMatch();
                break;

        }
    }

    @Override
    public String getSearchKey() {
        // Trimmed, so a key of only spaces counts as empty for the presenter's checks.
        return search_key.getText().toString().trim();
    }

    @Override
    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    public void setListListener(int mPosition, OnItemClickResponse itemListener, RecyclerView.OnScrollListener scrollListener) {
        RecyclerView rcv = views.get(mPosition).getRecyclerView();
        rcv.addOnScrollListener(scrollListener);
        ((AdapterLeagueList)rcv.getAdapter()).setItemListener(itemListener);
    }

    @Override
    public int getCurrPosition() {
        return pager.getCurrentItem();
    }

    @Override
    public void setFreshListener(int mPosition, PullToRefreshListener pullListener) {
        views.get(mPosition).setPulltoRefreshListener(pullListener);
    }

    @Override
    public void setPagerListener(ViewPager.OnPageChangeListener viewListener) {
        pager.addOnPageChangeListener(viewListener);
    }

    @Override
    public void notifyDataSetChange() {
        views.get(getCurrPosition()).notifyDataSetChanged();
    }

    @Override
    public void addTextChangedListener(TextWatcher viewListener) {
        search_key.addTextChangedListener(viewListener);
    }

    @Override
    public void finishRefresh(String msg) {
        views.get(getCurrPosition()).getRefreshView().finishRefresh(msg);
    }

    @Override
    public void clearSearchKey() {
        search_key.setText("");
    }

    @Override
    public void toLeagueDetail(BeanLLData data) {
        Intent i = new Intent(FindLeagueActivity.this, LeagueDetailActivity.class);
        // The item is passed under the key llData, which the detail screen must read with the same
        // key.
        i.putExtra("llData",data);
        startActivity(i);
    }

    @Override
    public void notifyItem(int position) {
        views.get(getCurrPosition()).getAdapter().notifyItemChanged(position);
    }

    @Override
    public void showToast(String data) {
        ToastUtils.showToast(this,data);
    }

    @Override
    public List<SuperList<AdapterLeagueList>> getViews() {
        return views;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter handles back on key down, and the event still goes on to the base handling
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            presenter.back();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each page view is the SuperList object itself, so isViewFromObject compares identity and
     * instantiateItem adds and returns the same object; destroyItem only detaches it, keeping it
     * in the list for reuse.
     */
    class MyPagerAdapter extends PagerAdapter {

        List<SuperList<AdapterLeagueList>> views;
        public MyPagerAdapter(Context context,List<SuperList<AdapterLeagueList>> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        public List<SuperList<AdapterLeagueList>> getViews(){
            return views;
        }
    }
}
