/*
 * Hosts the find-players screen: a search box, a paged list and a back button, with each user
 * action forwarded to a PlayerListPresenterImpl. The activity registers itself with the presenter
 * as the title, recommendation, nearby, search and activity view. The presenter then calls back
 * here to read or clear the search key, hide the keyboard, open the more-recommendations screen,
 * open a player's detail page or finish. Paging and item clicks from the list go straight to the
 * presenter's nextPage and onItemClick.
 */
package com.dralatro.module.find.player.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.find.player.presenter.PlayerListPresenter;
import com.dralatro.module.find.player.presenter.PlayerListPresenterImpl;
import com.dralatro.module.find.player.view.NearbyItemView;
import com.dralatro.module.find.player.view.RecItemView;
import com.dralatro.module.find.player.view.SearchItemView;
import com.dralatro.module.find.player.view.TitleItemView;
import com.dralatro.module.find.player.view.adapter.FindPlayerAdapter;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.mvp.view.ActivityView;
import com.dralatro.mvp.view.ListViewViewProxy;
import com.dralatro.utils.KeyboardUtil;
import com.dralatro.utils.SpecialViewUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

public class FindPlayersActivity extends BaseActivity implements ActivityView, SearchItemView, TitleItemView, NearbyItemView, RecItemView, OnItemClickListener, OnPageLoadListener {

    private ListView mListView;
    private PlayerListPresenter mPlayerListPresenter;
    private EditText mSearchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_player);
        mListView = (ListView) findViewById(R.id.listView);
        mSearchKey = (EditText) findViewById(R.id.search_key);

        // All views, including the ListViewViewProxy wrapping the list, are handed to the
        // presenter here, before any listener below can call into it.
        mPlayerListPresenter = new PlayerListPresenterImpl(this);
        mPlayerListPresenter.setTitleView(this);
        mPlayerListPresenter.setRecView(this);
        mPlayerListPresenter.setNearbyView(this);
        mPlayerListPresenter.setSearchView(this);

        mPlayerListPresenter.setListViewView(new ListViewViewProxy(mListView));
        mPlayerListPresenter.setActivityView(this);

        mSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit runs a search, including the empty text set by clearSearchKey, since
                // setText also notifies TextWatcher listeners.
                mPlayerListPresenter.search();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerListPresenter.onBack();
            }
        });

        // Item clicks and page loads from the list are routed to this activity, which forwards
        // them to the presenter.
        SpecialViewUtil.set(mListView)
                .setAdapter(new FindPlayerAdapter(this))
                .setOnItemClickListener(this)
                .setOnPageLoadListener(this)
                .pageable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // show() runs only while the adapter is empty, so returning to a screen that already has
        // rows does not call it again.
        if (mListView.getAdapter().getItemCount() == 0){
            mListView.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only if the presenter calls
        // doFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPlayerListPresenter.onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onLoadNextPage(int page) {
        mPlayerListPresenter.nextPage(page);
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtil.hideKeyBoard(this, mSearchKey);
    }

    @Override
    public String getSearchKey() {
        // Surrounding whitespace is trimmed, so a key made only of spaces comes back empty.
        return mSearchKey.getText().toString().trim();
    }

    @Override
    public void clearSearchKey() {
        mSearchKey.setText("");
    }

    @Override
    public void startMoreRecommend() {
        MoreRecPlayerActivity.start(this);
    }

    @Override
    public void onItemClick(int position, Data data, int viewType, View view) {
        mPlayerListPresenter.onItemClick(position, data, viewType, view);
    }

    @Override
    public void toNearByDetail(int userId) {
        startPlayerDetail(userId);
    }

    @Override
    public void toRecDetail(int userId) {
        startPlayerDetail(userId);
    }

    /**
     * Nearby and recommended players share this detail screen, which takes the user id as a
     * string.
     */
    private void startPlayerDetail(int userId) {
        ActivityNewPlayerInfo.openActivity(this, String.valueOf(userId));
    }
}
