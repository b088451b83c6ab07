package com.dralatro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.dialog.DialogPictureNewUser;
import com.dralatro.dialog.DialogPictureNoReg;
import com.dralatro.fragment.FoundHomeFragment;
import com.dralatro.module.dynamic.recommend.DynaFragment;
import com.dralatro.module.dynamic.recommend.ViewVideoPlayer;
import com.dralatro.module.home.view.CPHomeFragment;
import com.dralatro.module.user.view.activity.ChatActivity;
import com.dralatro.module.user.view.fragment.FragmentNewPlayer;
import com.dralatro.utils.BackQuitUtil;
import com.dralatro.utils.SharedPreUtils;

/**
 * The main screen: four tabs (home, posts, discovery, own profile), each a fragment that is
 * shown while its tab is picked and hidden otherwise. It also hosts the full-screen video of the
 * feeds, and closes on the "com.dralatro.activity.XunqiuActivity.finish" broadcast that sign-in
 * sends before opening a new main screen. It shows the new-user dialog after a registration, the
 * register prompt to a guest until closed once, and opens what a clicked push or chat notification
 * names.
 */
public class XunqiuActivity extends BaseActivity implements View.OnClickListener {

    public static final String ACTION_FINISH = "com.dralatro.activity.XunqiuActivity.finish";

    /** The main screen while it exists; sign-in and registration close it through this. */
    public static XunqiuActivity activity;

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_dynamic, R.id.tab_found, R.id.tab_mine};
    private static final String TAB_TAG = "xunqiu_tab_";

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private final TextView[] tabs = new TextView[TAB_IDS.length];
    private int current = -1;
    private FrameLayout videoBackground;
    private FrameLayout videoContainer;

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_xunqiu);
        videoBackground = (FrameLayout) findViewById(R.id.video_full_bg);
        videoContainer = (FrameLayout) findViewById(R.id.video_full_container);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = (TextView) findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
        registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));
        if (savedInstanceState != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TAB_IDS.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
                if (fragments[i] != null) {
                    ft.hide(fragments[i]);
                }
            }
            ft.commitAllowingStateLoss();
        }
        showTab(0);
        handleIntent(getIntent());
    }

    /** The extras of registration ("isnewregester", "youzan_url") and of a push ("isPush", "UMessageExtra"). */
    private void handleIntent(Intent intent) {
        if (intent.getIntExtra("isnewregester", 0) == 1) {
            new DialogPictureNewUser(this, intent.getStringExtra("youzan_url")).show();
        } else if (App.Quickly.getUserId() <= 0
                && (Boolean) SharedPreUtils.getParam(this, DialogPictureNoReg.IS_FIRST_SHOW, true)) {
            new DialogPictureNoReg(this).show();
        }
        if (intent.getBooleanExtra("isPush", false)) {
            Bundle extra = intent.getBundleExtra("UMessageExtra");
            // the chat notification's messageType is "-50", with the sender's id
            if (extra != null && "-50".equals(extra.getString("messageType"))) {
                ChatActivity.start(this, extra.getInt("userId"));
            } else {
                startActivity(new Intent(this, MessageActivity.class));
            }
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new CPHomeFragment();
            case 1:
                return new DynaFragment();
            case 2:
                return new FoundHomeFragment();
            default:
                return new FragmentNewPlayer();
        }
    }

    /** Shows the tab's fragment, made on its first showing, and hides the one shown before. */
    public void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
            tabs[current].setSelected(false);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            ft.add(R.id.main_container, fragments[index], TAB_TAG + index);
        } else {
            ft.show(fragments[index]);
        }
        ft.commitAllowingStateLoss();
        tabs[index].setSelected(true);
        current = index;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
                return;
            }
        }
    }

    /** The feeds' inline video (under its item's cover picture) goes full screen over the tabs. */
    public void fullScreen(ImageView cover, FrameLayout root, ViewVideoPlayer player) {
        fullScreen(root, player);
    }

    @Override
    public FrameLayout getBackGround() {
        return videoBackground;
    }

    @Override
    public FrameLayout getContainerView() {
        return videoContainer;
    }

    /** Takes the shared video player out of whatever feed item holds it. */
    public void removeVideo() {
        getVideoInstance().removeVideo();
    }

    /** Results of screens that the tabs open go to the tab shown. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (current >= 0 && fragments[current] != null) {
            fragments[current].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        BackQuitUtil.tryQuit(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
