/*
 * Shows the list of recommended players opened through start(), backed by a MoreRecPresenterImpl
 * that receives the list proxy and this activity as its recommendation view. Item clicks and page
 * loads are forwarded to the presenter. The presenter calls toRecDetail to open a player's detail
 * page or doFinish to close the screen.
 */
package com.dralatro.module.find.player.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.find.player.presenter.MoreRecPresenter;
import com.dralatro.module.find.player.presenter.MoreRecPresenterImpl;
import com.dralatro.module.find.player.view.RecItemView;
import com.dralatro.module.find.player.view.adapter.FindPlayerAdapter;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.mvp.view.ActivityView;
import com.dralatro.mvp.view.ListViewViewProxy;
import com.dralatro.utils.SpecialViewUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

public class MoreRecPlayerActivity extends BaseActivity implements ActivityView, RecItemView, OnItemClickListener, OnPageLoadListener {

    private ListView mListView;
    private MoreRecPresenter mListViewPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_rec_player);
        mListView = (ListView) findViewById(R.id.listView);
        mListViewPresenter = new MoreRecPresenterImpl(this);
        mListViewPresenter.setListViewView(new ListViewViewProxy(mListView));
        mListViewPresenter.setRecItemView(this);

        // The back button finishes directly instead of going through the presenter.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreRecPlayerActivity.this.finish();
            }
        });

        SpecialViewUtil.set(mListView)
        .setAdapter(new FindPlayerAdapter(this))
        .setOnItemClickListener(this)
        .setOnPageLoadListener(this);
        // show() runs on every create, unlike the find-players screen, where it is gated on an
        // empty adapter in onStart.
        mListView.show();
    }

    /**
     * Launches this screen from the given Context; no extras are put on the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MoreRecPlayerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onItemClick(int position, Data data, int viewType, View view) {
        mListViewPresenter.onItemClick(position, data, viewType, view);
    }

    @Override
    public void onLoadNextPage(int page) {
        mListViewPresenter.nextPage(page);
    }

    @Override
    public void toRecDetail(int userId) {
        ActivityNewPlayerInfo.openActivity(this, String.valueOf(userId));
    }

    @Override
    public void doFinish() {
        finish();
    }

    /**
     * The ActivityView interface requires this method, and this screen holds no text field whose
     * keyboard would need hiding.
     */
    @Override
    public void hideKeyboard() {

    }
}
