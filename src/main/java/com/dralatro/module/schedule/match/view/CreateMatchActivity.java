/*
 * Hosts a pager for creating a schedule entry on one of three pages (match, event, inner match),
 * or a single page when an existing entry is edited. onCreate reads the intent flags, builds all
 * three fragments in one of three ways, wires the header tabs, and picks the starting page and
 * highlighted tab. The header text and line lists are indexed the same as the pager positions in
 * create mode. The send button is disabled and passed to the createOrUpdateMatch method of
 * whichever fragment is current. Pages 0 and 2 require team-management permission, and a user
 * without it is moved back to page 1.
 */
package com.dralatro.module.schedule.match.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.utils.MobclickAgentUtil;

import java.util.ArrayList;

/**
 * 用于创建（编辑）赛程
 */
public class CreateMatchActivity extends BaseActivity {

    private ViewPager mViewPager;
    private CreateEventFragment createEventFragment;
    private CreateMatchFragment createMatchFragment;
    private CreateInnerMatchFragment createInnerMatchFragment;
    /**
     * Together with edit, these flags choose the one fragment used in edit mode: match plus inner
     * gives the inner-match fragment, match alone gives the match fragment, and neither gives the
     * event fragment.
     */
    private boolean isMatch;
    private boolean isInnerMatch;
    private boolean edit;
    /**
     * Parallel lists for the left, center and right tabs, so index j in both lists refers to the
     * same tab.
     */
    private ArrayList<TextView> mTextList = new ArrayList<>();
    private ArrayList<TextView> mLineList = new ArrayList<>();
    private View mSendBtn;

    /**
     * Opens this screen in edit mode for an inner match, because a matchId other than -1 makes
     * edit true in onCreate.
     */
    public static void innerMatchEditForResult(Activity context, int matchId, int requestCode) {
        Intent intent = new Intent(context, CreateMatchActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("isMatch", true);
        intent.putExtra("isInnerMatch", true);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_newmatch_act);

        findViewById(R.id.feedback_title_back).setOnClickListener(this);
        Intent intent = getIntent();
        isMatch = intent.getBooleanExtra("isMatch", false);
        // A missing matchId reads as -1, so for example matchId 42 means edit mode and no extra
        // means create mode.
        edit = intent.getIntExtra("matchId", -1) != -1;
        isInnerMatch = intent.getBooleanExtra("isInnerMatch", false);

        String pitchId = intent.getStringExtra("pitchId");
        String pitchName = intent.getStringExtra("pitchName");
        // Both pitch extras must be present for this branch to run, and it is checked before edit,
        // so the title is not changed here. pitchId goes through Integer.parseInt, so a
        // non-numeric value throws NumberFormatException.
        if (pitchId != null && pitchName != null) {
            createMatchFragment = CreateMatchFragment.newInstance(Integer.parseInt(pitchId), pitchName);
            createInnerMatchFragment = CreateInnerMatchFragment.newInstance(Integer.parseInt(pitchId), pitchName);
            createEventFragment = CreateEventFragment.newInstance(Integer.parseInt(pitchId), pitchName);
        } else if (edit) {
            TextView tv = (TextView) findViewById(R.id.feedback_title_title);
            tv.setText("编辑日程");
            int matchId = intent.getIntExtra("matchId", -1);
            // The "reedit" extra switches to the FromResult factories, which use the same matchId.
            if (getIntent().getBooleanExtra("reedit", false)) {
                createMatchFragment = CreateMatchFragment.newInstanceFromResult(matchId);
                createEventFragment = CreateEventFragment.newInstanceFromResult(matchId);
                createInnerMatchFragment = CreateInnerMatchFragment.newInstanceFromResult(matchId);
            } else {
                createMatchFragment = CreateMatchFragment.newInstance(matchId);
                createEventFragment = CreateEventFragment.newInstance(matchId);
                createInnerMatchFragment = CreateInnerMatchFragment.newInstance(matchId);
            }
        } else {
            createMatchFragment = new CreateMatchFragment();
            createEventFragment = new CreateEventFragment();
            createInnerMatchFragment = new CreateInnerMatchFragment();
        }
        mSendBtn = findViewById(R.id.fb_send_btn);
        mSendBtn.setOnClickListener(this);
        findViewById(com.obmevia.zmtfeeds.R.id.left).setOnClickListener(this);
        findViewById(com.youth.banner.R.id.center).setOnClickListener(this);
        findViewById(com.obmevia.zmtfeeds.R.id.right).setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTextList.add((TextView) findViewById(R.id.left_txt));
        mTextList.add((TextView) findViewById(R.id.center_txt));
        mTextList.add((TextView) findViewById(R.id.right_txt));

        mLineList.add((TextView) findViewById(R.id.left_line));
        mLineList.add((TextView) findViewById(R.id.center_line));
        mLineList.add((TextView) findViewById(R.id.right_line));


        // Calling setCurrentItem(1) inside this listener selects page 1, which runs onPageSelected
        // again with position 1 and highlights that tab.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.i("onPageSelected", "position :" + position);
                selectTab(position);
                if ((position == 0 || position == 2) && !App.Quickly.hasManageTeamPermission()) {
                    mViewPager.setCurrentItem(1);
                    ToastUtils.showToast(CreateMatchActivity.this, "只有队长或管理员有权创建比赛哟～");
                }

                // The analytics event is logged every time page 2 is selected, including the case
                // just above where the user is sent back to page 1.
                if (position == 2)
                    MobclickAgentUtil.onEvent("1161");
            }
        });
        mViewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        // In edit mode the pager has only page 0, so only the tab highlight changes: 2 for an
        // inner match, 0 for a match, 1 for an event.
        if (edit) {
            if (isMatch) {
                if (isInnerMatch)
                    selectTab(2);
                else
                    selectTab(0);
            } else
                selectTab(1);
        } else if (isMatch) {
            mViewPager.setCurrentItem(0);
            selectTab(0);
        } else {
            // With no type given in create mode, the permission check decides the first page: page
            // 0 if allowed, otherwise page 1.
            if (App.Quickly.hasManageTeamPermission()) {
                mViewPager.setCurrentItem(0);
                selectTab(0);
            } else {
                selectTab(1);
                mViewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Gives the chosen tab white text and a visible underline, and gives the others grey text and
     * a hidden underline. A position outside 0 to 2 leaves every tab grey.
     */
    private void selectTab(int position) {
        for (int j = 0; j < mTextList.size(); j++) {
            if (position == j) {
                mTextList.get(j).setTextColor(Color.parseColor("#ffffff"));
                mLineList.get(j).setVisibility(View.VISIBLE);
            } else {
                mTextList.get(j).setTextColor(Color.parseColor("#979797"));
                mLineList.get(j).setVisibility(View.INVISIBLE);
            }
        }
    }

    class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the pager reuses fragments restored by the FragmentManager, so the
            // fields are pointed at the instances actually shown.
            Object f = super.instantiateItem(container, position);
            // onClick calls createOrUpdateMatch through these fields, so they must point at the
            // fragments actually shown.
            if (f instanceof CreateMatchFragment)
                createMatchFragment = (CreateMatchFragment) f;
            else if (f instanceof CreateEventFragment)
                createEventFragment = (CreateEventFragment) f;
            else if (f instanceof CreateInnerMatchFragment)
                createInnerMatchFragment = (CreateInnerMatchFragment) f;
            return f;
        }

        @Override
        public Fragment getItem(int position) {
            // In edit mode every position returns the same chosen fragment. getCount returns 1, so
            // only position 0 is ever requested.
            if (edit) {
                if (isMatch) {
                    if (isInnerMatch)
                        return createInnerMatchFragment;
                    else
                        return createMatchFragment;
                } else
                    return createEventFragment;
            }
            switch (position) {
                case 0:
                    return createMatchFragment;
                case 1:
                    return createEventFragment;
                case 2:
                    return createInnerMatchFragment;
            }
            // Because getCount caps create mode at three pages, positions outside 0 to 2 are not
            // requested.
            return null;
        }

        @Override
        public int getCount() {
            return edit ? 1 : 3;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_title_back:
                finish();
                break;
            case R.id.fb_send_btn:
                // The button is disabled before the dispatch and handed to the fragment's
                // createOrUpdateMatch.
                mSendBtn.setEnabled(false);
                if (edit) {
                    if (isMatch) {
                        if (isInnerMatch)
                            createInnerMatchFragment.createOrUpdateMatch(mSendBtn);
                        else
                            createMatchFragment.createOrUpdateMatch(mSendBtn);
                    } else
                        createEventFragment.createOrUpdateMatch(mSendBtn);
                } else {
                    // In create mode the visible page decides the target: 0 is a match, 1 an
                    // event, and 2 an inner match, with an analytics event logged first for 2.
                    switch (mViewPager.getCurrentItem()) {
                        case 0:
                            createMatchFragment.createOrUpdateMatch(mSendBtn);
                            break;
                        case 1:
                            createEventFragment.createOrUpdateMatch(mSendBtn);
                            break;
                        case 2:
                            MobclickAgentUtil.onEvent("1162");
                            createInnerMatchFragment.createOrUpdateMatch(mSendBtn);
                            break;
                    }
                }
                break;
            case com.obmevia.zmtfeeds.R.id.left:
                // In edit mode each header tab goes to page 0, because that is the only page.
                if (edit) {
                    mViewPager.setCurrentItem(0);
                } else {
                    // Without permission the tap shows a toast and leaves the page unchanged.
                    if (App.Quickly.hasManageTeamPermission()) {
                        mViewPager.setCurrentItem(0);
                    } else {
                        ToastUtils.showToast(this, "只有队长或管理员有权创建比赛哟～");
                    }
                }

                break;
            case com.youth.banner.R.id.center://更改成第二个赛程
                if (edit) {
                    mViewPager.setCurrentItem(0);
                } else {
                    // The center tab (the event page) needs no permission check.
                    mViewPager.setCurrentItem(1);
                }
                break;
            case com.obmevia.zmtfeeds.R.id.right:
                if (edit) {
                    mViewPager.setCurrentItem(0);
                } else {
                    // This is the same permission rule as the left tab, with a toast message
                    // specific to inner matches.
                    if (App.Quickly.hasManageTeamPermission()) {
                        mViewPager.setCurrentItem(2);
                    } else {
                        ToastUtils.showToast(this, "只有队长或管理员有权创建队内赛哟～");
                    }
                }
                break;
        }
    }

    public void sendBtBgChange() {
        // mSendBtn is assigned only in onCreate, so calls made before that do nothing. The cast
        // requires the fb_send_btn view to be a TextView or a subclass of it.
        if (mSendBtn != null) {
            ((TextView) mSendBtn).setTextColor(getResources().getColor(R.color.yellow_fd));
        }
    }
}
