/*
 * Shows a team-finding screen with a search field, a paged list and an invite prompt when the list
 * is empty. onCreate builds a TeamListPresenterImpl and registers this activity with it as the
 * title, recommended, nearby, search and activity view, and a ListViewViewProxy as the list view.
 * Text edits, back presses, item clicks and next-page requests are all forwarded to that
 * presenter. The presenter calls back through getSearchKey, clearSearchKey, hideKeyboard, doFinish
 * and the detail methods.
 */
package com.dralatro.module.find.team.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.find.player.presenter.PlayerListPresenter;
import com.dralatro.module.find.player.view.NearbyItemView;
import com.dralatro.module.find.player.view.RecItemView;
import com.dralatro.module.find.player.view.SearchItemView;
import com.dralatro.module.find.player.view.TitleItemView;
import com.dralatro.module.find.team.presenter.TeamListPresenterImpl;
import com.dralatro.module.find.team.view.adapter.FindTeamAdapter;
import com.dralatro.module.invitation.ActivityInvitation;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.mvp.view.ActivityView;
import com.dralatro.mvp.view.ListViewViewProxy;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.KeyboardUtil;
import com.dralatro.utils.SpecialViewUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

public class FindTeamsActivity extends BaseActivity implements ActivityView, SearchItemView, TitleItemView,
        NearbyItemView, RecItemView, OnItemClickListener, OnPageLoadListener {

    private ListView mListView;
    /**
     * Typed as the player-list presenter interface but built as TeamListPresenterImpl; every user
     * action on this screen is forwarded to it.
     */
    private PlayerListPresenter mTeamListPresenter;
    private EditText mSearchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_team);

        mListView = (ListView) findViewById(R.id.listView);
        mSearchKey = (EditText) findViewById(R.id.search_key);

        // The presenter receives all its views before any listener is attached, so the first
        // search or page callback already finds them set.
        mTeamListPresenter = new TeamListPresenterImpl(this);
        mTeamListPresenter.setTitleView(this);
        mTeamListPresenter.setRecView(this);
        mTeamListPresenter.setNearbyView(this);
        mTeamListPresenter.setSearchView(this);
        mTeamListPresenter.setListViewView(new ListViewViewProxy(mListView));
        mTeamListPresenter.setActivityView(this);

        mSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the one made by clearSearchKey, so the presenter
                // searches again each time and reads the key through getSearchKey.
                mTeamListPresenter.search();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTeamListPresenter.onBack();
            }
        });

        // Layout params for the empty view: centred horizontally, with a top margin of 120 passed
        // through DensityUtil.dip2px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = DensityUtil.dip2px(120);

        // Only btn_invite inside the empty view is made clickable, and its clicks reach onClick
        // below with this activity as listener.
        SpecialViewUtil.set(mListView).setAdapter(new FindTeamAdapter(this)).setOnItemClickListener(this)
                .setEmptyView(LayoutInflater.from(this).inflate(R.layout.find_team_empty, null), lp)
                .setOnEmptyViewClickListener(new int[]{R.id.btn_invite}, this).setOnPageLoadListener(this).pageable();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // show is called only while the adapter holds no items, so coming back to the screen after
        // data has loaded does not call it again.
        if (mListView.getAdapter().getItemCount() == 0) {
            mListView.show();
        }
    }

    @Override
    public void onClick(View view) {
        // The only view id handled is the empty view's invite button, which opens the invitation
        // screen.
        if (view.getId() == R.id.btn_invite) {
            ActivityInvitation.openActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to the presenter, so the default back handling is
        // skipped and closing goes through the presenter calling doFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mTeamListPresenter.onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    public void toNearByDetail(int teamId) {
        // Nearby and recommended entries open the same team info screen with the given team id.
        ActivityNewTeamInfo.openActivity(this, teamId);
    }

    @Override
    public void toRecDetail(int teamId) {
        ActivityNewTeamInfo.openActivity(this, teamId);
    }

    @Override
    public void clearSearchKey() {
        // Setting empty text fires the TextWatcher above, which triggers another search.
        mSearchKey.setText("");
    }

    @Override
    public void onItemClick(int viewType, Data data, int position, View view) {
        mTeamListPresenter.onItemClick(viewType, data, position, view);
    }

    @Override
    public void onLoadNextPage(int nextPage) {
        mTeamListPresenter.nextPage(nextPage);
    }

    @Override
    public String getSearchKey() {
        // Trimmed, so "  lions " becomes "lions" and a key of only spaces becomes an empty string.
        return mSearchKey.getText().toString().trim();
    }

    @Override
    public void startMoreRecommend() {
        MoreRecTeamActivity.start(this);
    }
}
