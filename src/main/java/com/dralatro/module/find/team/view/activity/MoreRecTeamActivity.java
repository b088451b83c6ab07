/*
 * Lists recommended teams on their own paged screen, opened through start. onCreate hands a
 * MoreRecPresenterImpl a ListViewViewProxy and this activity as its recommended-item view, then
 * shows the list at once. Item clicks and next-page requests go to the presenter, which calls back
 * into toRecDetail to open a team's info screen.
 */
package com.dralatro.module.find.team.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.find.player.presenter.MoreRecPresenter;
import com.dralatro.module.find.player.view.RecItemView;
import com.dralatro.module.find.team.presenter.MoreRecPresenterImpl;
import com.dralatro.module.find.team.view.adapter.FindTeamAdapter;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.mvp.view.ActivityView;
import com.dralatro.mvp.view.ListViewViewProxy;
import com.dralatro.utils.SpecialViewUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

public class MoreRecTeamActivity extends BaseActivity implements ActivityView, RecItemView,
        OnItemClickListener, OnPageLoadListener {
    private ListView mListView;
    /**
     * Receives the list proxy and this activity in onCreate before the list is shown, and handles
     * all clicks and page loads.
     */
    private MoreRecPresenter mListViewPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_rec_team);
        mListView = (ListView) findViewById(R.id.listView);

        mListViewPresenter = new MoreRecPresenterImpl(this);
        mListViewPresenter.setListViewView(new ListViewViewProxy(mListView));
        mListViewPresenter.setRecItemView(this);

        // The back view finishes directly rather than going through the presenter.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // No empty view is set here, so an empty result has no prompt the way the find screen has.
        SpecialViewUtil.set(mListView).setAdapter(new FindTeamAdapter(this)).setOnItemClickListener(this)
                .setOnPageLoadListener(this);
        // Called right after setup, so a list load starts each time the activity is created.
        mListView.show();
    }

    /**
     * Launches this screen from any Context; nothing extra goes into the Intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MoreRecTeamActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void doFinish() {
        finish();
    }

    /**
     * Left empty because this activity holds no text field to hide a keyboard from.
     */
    @Override
    public void hideKeyboard() {

    }

    @Override
    public void onItemClick(int viewType, Data data, int position, View view) {
        mListViewPresenter.onItemClick(viewType, data, position, view);
    }

    @Override
    public void onLoadNextPage(int nextPage) {
        mListViewPresenter.nextPage(nextPage);
    }

    /**
     * The received id is passed on as the team id for the team info screen.
     */
    @Override
    public void toRecDetail(int userId) {
        ActivityNewTeamInfo.openActivity(this, userId);
    }
}
