/*
 * Hosts the searchable, filterable championship list as the view side of PresenterLeagueList. It
 * builds the list widget around the presenter's data list, then the presenter attaches the
 * item-click, filter, text-change and pull-to-refresh listeners through the setters here. The
 * presenter drives the display through notifyAllItem and notifyItem, reads the search and filter
 * text back, and opens a detail screen through toLeagueDetail. The filter drop-down is built once
 * and toggled on each setFilterWindow call.
 */
package com.dralatro.module.league;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.mvp.view.IView;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.SuperList;

public class LeagueListActivity extends BaseActivity implements IView, IViewLeaguList {

    PresenterLeagueList presenter;

    View        back;
    TextView    filter;
    TextView    title;
    EditText    search;
    FrameLayout container;

    PopupWindow screeningWindow;

    SuperList<AdapterLeagueList> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout, because its data list is read below when the
        // adapter is built.
        presenter = new PresenterLeagueList(this);
        setContentView(R.layout.activity_league_list);

        back = findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setText("赛事");
        filter = (TextView) findViewById(R.id.filter);
        search = (EditText) findViewById(R.id.search_key);
        search.setHint("搜索赛事名称");
        container = (FrameLayout) findViewById(R.id.container);
        SuperList.SBuilder builder = new SuperList.SBuilder();
        // Pull-down refresh is off and pull-up loading is on, so further pages load only by
        // scrolling to the end. The empty, failed and loading views can replace the rows.
        list = builder
                .setEmptyEnable(true)
                .setFailedEnable(true)
                .setPullDownRefreshEnable(false)
                .setPullUpRefreshEnable(true)
                .setLoadingEnable(true)
                .create(this, builder, new AdapterLeagueList(this, presenter.getDatas()));

        container.addView(list);
        // This is called after the list is added to the container, so any presenter callback finds
        // the views already bound.
        presenter.onCreate();
    }


    @Override
    public void notifyAllItem(int type) {
        // Every status first ends any running refresh. Code 1 shows the failed view, 3 redraws the
        // rows, 4 shows loading and 5 shows empty; other codes change nothing more.
        list.getRefreshView().finishRefresh("加载结束");
        switch (type) {
            case 1:
                list.showFaildView();
                break;
            case 3:
                list.notifyDataSetChanged();
                break;
            case 4:
                list.showLoadingView();
                break;
            case 5:
                list.showEmptyView();
                break;
        }
    }

    @Override
    public void notifyItem(int pos) {
        list.notifyItemChanged(pos);
    }

    @Override
    public String getSearch() {
        // Returns an empty string rather than null when there is no text.
        if (search.getText() != null) {
            return search.getText().toString();
        }
        return "";
    }

    @Override
    public void toLeagueDetail(BeanLLData data) {
        Intent intent = new Intent(this, LeagueDetailActivity.class);
        // LeagueDetailActivity.onCreate requires this "llData" extra.
        intent.putExtra("llData", data);
        startActivity(intent);
    }

    @Override
    public void addRequest(NewRequest request) {
        addNewRequest(request);
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    public void showToast(String Msg) {
        toast(Msg);
    }

    @Override
    public void setFilterWindow(boolean isAllSolgan, View.OnClickListener listener) {
        // The window is built on the first call only, so the listener passed that first time stays
        // attached to the all and local options and later listener arguments are ignored. Its
        // width is a third of the screen, and the att option and its divider are hidden.
        if (screeningWindow == null) {
            screeningWindow = new PopupWindow(this);
            screeningWindow.setWidth((int) (DensityUtil.DIM_SCREEN_WIDTH / 3f));
            screeningWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // A background drawable, together with outside-touch and focus, lets a tap outside the
            // window close it.
            screeningWindow.setBackgroundDrawable(new BitmapDrawable());
            screeningWindow.setOutsideTouchable(true);
            screeningWindow.setFocusable(true);
            View contentView = LayoutInflater.from(this).inflate(
                    R.layout.item_ranking_screening, null);
            screeningWindow.setContentView(contentView);
            contentView.findViewById(R.id.all)
                    .setOnClickListener(listener);
            contentView.findViewById(R.id.local)
                    .setOnClickListener(listener);
            contentView.findViewById(R.id.att).setVisibility(View.GONE);
            contentView.findViewById(R.id.divider_b).setVisibility(View.GONE);
        }

        if (screeningWindow != null && filter != null) {
            // Each call toggles the window: an open window closes, and a closed one opens under
            // the filter text, 3 dp higher.
            if (screeningWindow.isShowing()) {
                screeningWindow.dismiss();
            } else {
                screeningWindow.showAsDropDown(filter, 0,
                        DensityUtil.dip2px(-3f));
            }
        }
    }

    @Override
    public void setItemClick(OnItemClickResponse listener) {
        ((AdapterLeagueList) list.getRecyclerView().getAdapter()).setItemListener(listener);
    }

    @Override
    public void setfilterClick(View.OnClickListener listener) {
        // One listener serves both the filter and back views, so it has to tell them apart by view
        // id.
        filter.setOnClickListener(listener);
        back.setOnClickListener(listener);
    }

    @Override
    public void showToast(int resid) {
        toast(resid);
    }

    @Override
    public void setFilterTxt(String txt) {
        filter.setText(txt);
        // After the text is set, this toggles the window, which closes it when it is open, as it
        // is while an option is being picked.
        setFilterWindow(false, null);
    }

    @Override
    public void setTextWatcher(TextWatcher watcher) {
        search.addTextChangedListener(watcher);
    }

    @Override
    public String getFilterTxt() {
        return filter.getText().toString();
    }

    @Override
    public void setOnPullRefreshListener(PullToRefreshListener listener) {
        list.setPulltoRefreshListener(listener);
    }

    @Override
    public Context getmContext() {
        return this;
    }
}
