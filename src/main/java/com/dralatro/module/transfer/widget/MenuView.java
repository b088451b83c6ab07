/*
 * A floating add button that opens and closes a two-item menu, "find team" and "recruit players",
 * with animation. Tapping the button or the shadow toggles the menu. Tapping an item closes the
 * menu and reports its index to MenuItemClickListener. Every open or close is also reported to
 * MenuStateChangeListener, before its animation starts.
 */
package com.dralatro.module.transfer.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

/**
 * 转会市场添加菜单
 */
public class MenuView extends RelativeLayout implements  View.OnClickListener{

    private View              mAddShadow;
    private ImageView         mFindTeamIcon;
    private TextView          mFindTeamText;
    private ImageView         mRecruitPlayersIcon;
    private TextView mRecruitPlayersText;
    private ImageView mMenuBtn;

    /**
     * True from the moment menuShow starts until menuHide starts; it is not tied to the animations
     * finishing.
     */
    private boolean                   mMenuShowing;
    private MenuStateChangeListener   mListener;
    private MenuItemClickListener mOnClickListener;

    public MenuView( Context context ) {
        super(context);
        init();
    }

    public MenuView( Context context, AttributeSet attrs ) {
        super(context, attrs);
        init();
    }

    public MenuView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates menu_view with this view as the attached root, so findViews can look up its
     * children directly.
     */
    private void init () {
        LayoutInflater.from(getContext()).inflate(R.layout.menu_view, this, true);
        findViews();
        initListener();
    }

    private void findViews () {
        mAddShadow = findViewById(R.id.add_shadow);
        mFindTeamIcon = (ImageView) findViewById(R.id.find_team_icon);
        mFindTeamText = (TextView) findViewById(R.id.find_team_text);
        mRecruitPlayersIcon = (ImageView) findViewById(R.id.recruit_players_icon);
        mRecruitPlayersText = (TextView) findViewById(R.id.recruit_players_text);
        mMenuBtn = (ImageView) findViewById(R.id.add_btn);
    }

    private void initListener () {
        mMenuBtn.setOnClickListener(this);
        mAddShadow.setOnClickListener(this);
        mFindTeamIcon.setOnClickListener(this);
        mFindTeamText.setOnClickListener(this);
        mRecruitPlayersIcon.setOnClickListener(this);
        mRecruitPlayersText.setOnClickListener(this);
    }

    /**
     * The listener is told about the close first, and the shadow vanishes at once. The four items
     * then slide down, fade out and the button rotates back over 500 ms.
     */
    private void menuHide () {
        if (mListener != null) {
            mListener.onStateChange(false);
        }

        mAddShadow.setVisibility(GONE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        mMenuShowing = false;

        // Offsets are in dp scaled by density: at density 2.0 the recruit items end 100 px lower
        // and the find-team items 200 px lower.
        ObjectAnimator recruitIconMove = ObjectAnimator.ofFloat(mRecruitPlayersIcon, "translationY", 0,
                (50f * density));
        ObjectAnimator recruitTextMove = ObjectAnimator.ofFloat(mRecruitPlayersText, "translationY", 0,
                (50f * density));
        ObjectAnimator findTeamIconMove = ObjectAnimator.ofFloat(mFindTeamIcon, "translationY", 0, (100f * density));
        ObjectAnimator findTeamTextMove = ObjectAnimator.ofFloat(mFindTeamText, "translationY", 0, (100f * density));
        ObjectAnimator menuBtnRotate = ObjectAnimator.ofFloat(mMenuBtn, "rotation", 135, 0);
        ObjectAnimator recruitIconFade = ObjectAnimator.ofFloat(mRecruitPlayersIcon, "alpha", 1.0f, 0.0f);
        ObjectAnimator recruitTextFade = ObjectAnimator.ofFloat(mRecruitPlayersText, "alpha", 1.0f, 0.0f);
        ObjectAnimator findTeamIconFade = ObjectAnimator.ofFloat(mFindTeamIcon, "alpha", 1.0f, 0.0f);
        ObjectAnimator findTeamTextFade = ObjectAnimator.ofFloat(mFindTeamText, "alpha", 1.0f, 0.0f);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd ( Animator animation ) {
                super.onAnimationEnd(animation);
                // The items are hidden with GONE only if the menu is still closed when the
                // animation ends; a reopen during the close leaves them visible.
                if ( !mMenuShowing ) {
                    mRecruitPlayersIcon.setVisibility(GONE);
                    mRecruitPlayersText.setVisibility(GONE);
                    mFindTeamIcon.setVisibility(GONE);
                    mFindTeamText.setVisibility(GONE);
                }
            }
        });
        animSetXY.setDuration(500);
        // OvershootInterpolator moves past the target before settling, so rotation and alpha
        // briefly go beyond their end values.
        animSetXY.setInterpolator(new OvershootInterpolator());
        animSetXY.play(recruitIconMove)
                .with(findTeamIconMove)
                .with(recruitIconFade)
                .with(findTeamIconFade)
                .with(recruitTextMove)
                .with(findTeamTextMove)
                .with(recruitTextFade)
                .with(findTeamTextFade)
                .with(menuBtnRotate);
        animSetXY.start();
    }

    /**
     * Mirror of menuHide: the items start 50 dp and 100 dp low and transparent, then rise and fade
     * in, while the button turns to 135 degrees.
     */
    private void menuShow () {
        if (mListener != null) {
            mListener.onStateChange(true);
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        mMenuShowing = true;

        // Items must be made visible before animating; menuHide leaves them GONE, and the
        // animation would not be seen otherwise.
        mRecruitPlayersIcon.setVisibility(VISIBLE);
        mRecruitPlayersText.setVisibility(VISIBLE);
        mFindTeamIcon.setVisibility(VISIBLE);
        mFindTeamText.setVisibility(VISIBLE);
        mAddShadow.setVisibility(VISIBLE);

        ObjectAnimator recruitIconMove = ObjectAnimator.ofFloat(mRecruitPlayersIcon, "translationY",
                (50f * density), 0);
        ObjectAnimator recruitTextMove = ObjectAnimator.ofFloat(mRecruitPlayersText, "translationY",
                (50f * density), 0);
        ObjectAnimator findTeamIconMove = ObjectAnimator.ofFloat(mFindTeamIcon, "translationY", (100f * density), 0);
        ObjectAnimator findTeamTextMove = ObjectAnimator.ofFloat(mFindTeamText, "translationY", (100f * density), 0);
        ObjectAnimator menuBtnRotate = ObjectAnimator.ofFloat(mMenuBtn, "rotation", 0, 135);
        ObjectAnimator recruitIconFade = ObjectAnimator.ofFloat(mRecruitPlayersIcon, "alpha", 0.0f, 1.0f);
        ObjectAnimator recruitTextFade = ObjectAnimator.ofFloat(mRecruitPlayersText, "alpha", 0.0f, 1.0f);
        ObjectAnimator findTeamIconFade = ObjectAnimator.ofFloat(mFindTeamIcon, "alpha", 0.0f, 1.0f);
        ObjectAnimator findTeamTextFade = ObjectAnimator.ofFloat(mFindTeamText, "alpha", 0.0f, 1.0f);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.setDuration(500);
        animSetXY.setInterpolator(new OvershootInterpolator());
        animSetXY.play(recruitIconMove)
                .with(findTeamIconMove)
                .with(recruitIconFade)
                .with(findTeamIconFade)
                .with(recruitTextMove)
                .with(findTeamTextMove)
                .with(recruitTextFade)
                .with(findTeamTextFade)
                .with(menuBtnRotate);
        animSetXY.start();
    }

    /**
     * The button and the shadow toggle the menu. An item tap always closes the menu before
     * reporting index 0 for find team or 1 for recruit players.
     */
    @Override public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.add_btn:
            case R.id.add_shadow:
                if ( mMenuShowing ) {
                    menuHide();
                } else {
                    menuShow();
                }
                break;
            case R.id.find_team_icon:
            case R.id.find_team_text:
                menuHide();
                if (mOnClickListener != null) {
                    mOnClickListener.onMenuItemClick(0);
                }
                break;
            case R.id.recruit_players_icon:
            case R.id.recruit_players_text:
                menuHide();
                if (mOnClickListener != null) {
                    mOnClickListener.onMenuItemClick(1);
                }
                break;
        }
    }

    /**
     * Only one listener of each kind is kept; setting a new one replaces the old, and null
     * disables the callbacks.
     */
    public void setOnMenuStateChangeListener( MenuStateChangeListener listener ) {
        this.mListener = listener;
    }

    public void setOnMenuItemClickListener( MenuItemClickListener listener ) {
        this.mOnClickListener = listener;
    }

    public interface MenuStateChangeListener {
        void onStateChange( boolean isOpen );
    }

    public interface MenuItemClickListener {
        void onMenuItemClick( int index );
    }
}
