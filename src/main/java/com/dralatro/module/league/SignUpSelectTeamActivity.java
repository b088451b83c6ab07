/*
 * Lists the user's teams for a league sign-up and, once one is picked, opens
 * SignUpSelectPlayersActivity for it. PresenterSignUpSelectTeam owns the data list the adapter
 * shows and calls back through IViewSignUpSelectTeam. The OK button goes to presenter.onOk, and
 * toSelectPlayer is the view callback that launches the players screen. When that screen finishes
 * with RESULT_OK, this one passes the same result to its own caller and closes.
 */
package com.dralatro.module.league;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.mvp.view.IView;
import com.dralatro.view.SuperList;

public class SignUpSelectTeamActivity extends BaseActivity implements IView,IViewSignUpSelectTeam {

    private SuperList<AdapterSignUpSelectTeam> list;
    private AdapterSignUpSelectTeam adapter;
    private PresenterSignUpSelectTeam presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_signup_select_team);
        presenter = new PresenterSignUpSelectTeam(this);
        findViewById(R.id.back).setOnClickListener(this);
        TextView title =  (TextView) findViewById(R.id.title);
        title.setText("选择球队");
        findViewById(R.id.ok).setOnClickListener(this);
        FrameLayout c = (FrameLayout) findViewById(R.id.container);
        SuperList.SBuilder<AdapterSignUpSelectTeam> builder = new SuperList.SBuilder<>();
        // The adapter wraps presenter.getDatas(), so the presenter must be created first.
        adapter = new AdapterSignUpSelectTeam(this,presenter.getDatas());
        list = builder.setEmptyEnable(true).
                setFailedEnable(true).
                setPullDownRefreshEnable(false).
                setPullUpRefreshEnable(false).
                setLoadingEnable(true).
                create(this,builder,adapter);
        c.addView(list);
        // Runs only after list exists, since notifyAllItem and the other view callbacks the
        // presenter may call all use list.
        presenter.onCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code used in toSelectPlayer; any other outcome, such as backing out
        // of the players screen, leaves this screen open.
        if(requestCode==110&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Same state codes as the players screen: 1 failed, 4 loading, 3 redraw all rows, 5 empty;
     * other codes are ignored.
     */
    @Override
    public void notifyAllItem(int what) {
        switch (what){
            case 1:
                list.showFaildView();
                break;

            case 4:
                list.showLoadingView();
                break;
            case 3:
                list.notifyDataSetChanged();
                break;
            case 5:
                list.showEmptyView();
                break;
        }
    }

    @Override
    public void setItemClick(OnItemClickResponse itemClick) {
        list.getAdapter().setItemListener(itemClick);
    }

    @Override
    public void notifyItem(int position) {
        list.notifyItemChanged(position);
    }

    /**
     * The champId argument is not read; champId (default 0) and maxNum (default -1) are copied
     * from this activity's own launching intent.
     */
    @Override
    public void toSelectPlayer(int champId) {
        Intent intent = new Intent(SignUpSelectTeamActivity.this,SignUpSelectPlayersActivity.class);
        intent.putExtra("champId",getIntent().getIntExtra("champId",0));
        intent.putExtra("maxNum",getIntent().getIntExtra("maxNum",-1));
        int result = adapter.getSelectTeamId();
        // getSelectTeamId returns -1 when no team is selected; the user is asked to choose one and
        // nothing is launched.
        if(result==-1){
            showToast("请选择球队");
            return;
        }
        intent.putExtra("teamId",result);
        startActivityForResult(intent,110);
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
    public void showToast(String text) {
        toast(text);
    }

    @Override
    public void showToast(int strId) {
        toast(strId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.ok:
                presenter.onOk();
                break;
        }
    }

    @Override
    public Context getmContext() {
        return this;
    }
}
