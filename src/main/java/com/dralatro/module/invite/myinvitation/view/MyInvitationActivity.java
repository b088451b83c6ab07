/*
 * Hosts the invitation list screen. It inflates the layout, sets up the back button and title, and
 * hands itself and the list to the presenter. The presenter fills the list and calls showEmptyView
 * when nothing loads.
 */
package com.dralatro.module.invite.myinvitation.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.invite.myinvitation.presenter.MyInvitationPresenterImpl;

public class MyInvitationActivity extends BaseActivity implements MyInvitationView {

    private RecyclerView list;
    private MyInvitationPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        // initView must run first so that list is already set when it is passed to the presenter.
        initView();
        presenter = new MyInvitationPresenterImpl(this, list);
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(com.evrelia.mrqUtils.R.id.title)).setText("我的邀请");
        list = (RecyclerView) findViewById(R.id.my_invitation_list);
    }

    /**
     * Receives the back button's clicks because initView registered this activity as the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                presenter.back();
                break;
        }
    }

    @Override
    public void showEmptyView() {
        // Reveals the empty-state view inside the screen's layout.
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }

}
