/*
 * Hosts the medal list screen and implements MedalListView for its presenter. onCreate sets the
 * title-bar texts and click listeners, then creates the presenter, which starts loading. Title-bar
 * clicks are routed to the presenter, and the team id is read from the launching intent.
 */
package com.dralatro.module.medal.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.medal.presenter.MedalListPresenter;
import com.dralatro.module.medal.presenter.MedalListPresenterImpl;

public class MedalListActivity extends BaseActivity implements MedalListView{

    /**
     * Intent extra key for the team whose medals are shown.
     */
    public static final String TEAM_ID = "team_id";

    public MedalListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_list);
        initSet();
        presenter = new MedalListPresenterImpl(this);
    }

    private void initSet() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.title_button).setOnClickListener(this);

        ((TextView)findViewById(com.evrelia.mrqUtils.R.id.title)).setText("球队勋章");
        TextView mTitle = (TextView) findViewById(R.id.title_button);
        mTitle.setText("说明");
        mTitle.setTextColor(getResources().getColor(R.color.text_gray));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_button:
                presenter.onExplainClick();
                break;
            case R.id.back:
                presenter.onBackClick();
                break;
            default:
                // Other clicks fall through to BaseActivity's handling.
                super.onClick(v);
        }
    }

    @Override
    public RecyclerView getMedalList() {
        return ((RecyclerView) findViewById(R.id.medal_list));
    }

    @Override
    public int getTeamId() {
        // Read fresh from the intent on each call; a missing extra yields team id 0.
        return getIntent().getIntExtra(TEAM_ID, 0);
    }

    @Override
    public void showEmptyView() {

    }
}
