/*
 * Shows the players of one team for a league sign-up, lets the user tick players and edit jersey
 * numbers, and hands the choice to PresenterSignUpSelectPlayer. The presenter owns the data list
 * that the adapter is built on. It drives the screen back through the IView and
 * IViewSignUpSelectPlayer callbacks: list state codes, toasts, a limit notice, and finishing with
 * a result. Jersey edits reach the presenter two ways: directly from the adapter's change
 * listener, and when the soft keyboard closes with an edit pending.
 */
package com.dralatro.module.league;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.activity.BaseActivity;
import com.dralatro.dialog.DialogForNoticeDark;
import com.dralatro.listener.OnDialogListener;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.OnSoftKeyboardListener;
import com.dralatro.mvp.view.IView;
import com.dralatro.view.SuperList;

public class SignUpSelectPlayersActivity extends BaseActivity implements IView,IViewSignUpSelectPlayer {

    private SuperList<AdapterSignUpSelectPlayer> list;
    private AdapterSignUpSelectPlayer adapter;
    private PresenterSignUpSelectPlayer presenter;
    /**
     * Built on the first showNotice call and reused by every later call.
     */
    DialogForNoticeDark dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_signup_select_team);
        presenter = new PresenterSignUpSelectPlayer(this);
        // Used only to build the adapter; presenter.onCreate below reads teamId from the intent
        // again, with the same default of 0.
        int teamId = getIntent().getIntExtra("teamId",0);
        findViewById(R.id.back).setOnClickListener(this);
        TextView title =  (TextView) findViewById(R.id.title);
        title.setText("选择球员");
        findViewById(R.id.ok).setOnClickListener(this);
        FrameLayout c = (FrameLayout) findViewById(R.id.container);
        SuperList.SBuilder<AdapterSignUpSelectPlayer> builder = new SuperList.SBuilder<>();
        // The adapter is given presenter.getDatas() itself, so the presenter must be created
        // before this line.
        adapter = new AdapterSignUpSelectPlayer(this,presenter.getDatas(),teamId);
        adapter.setClickListener(new OnItemClickResponse() {
            @Override
            public void onItemClick(int position, int viewId, Object obj, View convertView) {
                switch (viewId){
                    case R.id.select_players:
                        // Only taps on the select_players view change the selection; clicks
                        // reported with any other view id are ignored.
                        adapter.setChecked(position, (ModelTeamPlayer)obj);
                        break;
                }
            }
        });
        list = builder.setEmptyEnable(true).
                setFailedEnable(true).
                setPullDownRefreshEnable(false).
                setPullUpRefreshEnable(false).
                setLoadingEnable(true).
                create(this,builder,adapter);
        c.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        list.setOnKeyBoardListener(new OnSoftKeyboardListener() {//监听软键盘的关闭
            @Override
            public void onShow() {
                Log.i("keyboard_show","keyboard_show");
            }

            @Override
            public void onHidden() {
                Log.i("keyboard_hidden","keyboard_hidden");
                // The adapter's pending flag is set through setShouldSetJerNum; while it is false,
                // closing the keyboard sends nothing.
                if(adapter.isShouldSetJersey()) {
                    presenter.netSetJersey(adapter.getPositionJersey(), adapter.getNumberJersy());
                }
            }
        });
        adapter.setJerseyChangeListener(new AdapterSignUpSelectPlayer.OnJerseyChangeListener() {
            @Override
            public void onJerseyChange(int playerId, String jersey) {
                presenter.netSetJersey(playerId,jersey);
            }
        });
        // champId and maxNum default to -1 when the launching intent lacks them, while teamId
        // defaults to 0. This call comes last, after list and adapter exist, because callbacks
        // such as notifyAllItem and setShouldSetJerNum use them.
        presenter.onCreate(getIntent().getIntExtra("teamId",0),getIntent().getIntExtra("champId",-1),getIntent().getIntExtra("maxNum",-1));

    }


    /**
     * Maps presenter state codes to list views: 1 shows the failed view, 4 loading, 3 redraws all
     * rows, and 5 shows the empty view; any other code does nothing.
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
                // The selected players are read from the adapter at the moment of the tap and
                // passed to the presenter as they are.
                presenter.onOk(adapter.getSelectPlayers());
                break;
        }
    }

    @Override
    public Context getmContext() {
        return this;
    }

    @Override
    public boolean getDoLoad() {
        return list.getDoLoading();
    }

    @Override
    public void setDoLoad(boolean doLoad) {
        list.setDoLoading(doLoad);
    }

    @Override
    public void setShouldSetJerNum(boolean should) {
        adapter.setShouldSetJersey(should);
    }

    @Override
    public void setResultFinish(int resultCode) {
        // The result code set here is what SignUpSelectTeamActivity checks in onActivityResult for
        // request 110 before closing itself too.
        setResult(resultCode);
        finish();
    }

    @Override
    public void showNotice(int count) {
        if(dialog==null){
            dialog = new DialogForNoticeDark.Sbuilder(this).
                    setNotice("报名人数超过上限："+count+"人").
                    setOk("确认").setOkListener(new OnDialogListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            }).create();
        }
        // Each call toggles the dialog: a call made while it is showing dismisses it instead of
        // showing it again.
        if(dialog.isShowing()) dialog.dismiss(); else dialog.show();
    }
}
