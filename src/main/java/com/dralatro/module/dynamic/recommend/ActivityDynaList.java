/*
 * Activity that shows a pager with a schedule/album page first and, optionally, a video-list page.
 * Callers start it through openActivity with a type string and an id; the type sets the album
 * tab's label and, for "family", shows an invite button that shares a family-invitation link for
 * the main team. The showVideoList extra decides whether the second page and its tab exist. Tab
 * clicks move the pager, onPageSelected restyles the tabs to match, and back first lets the first
 * page leave full screen.
 */
package com.dralatro.module.dynamic.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.freekicker.network.BmListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.video.highlights.view.PublishVideoListFragment;
import com.dralatro.mvp.view.IViewA;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.utils.UserEvent;

import java.util.ArrayList;

public class ActivityDynaList extends BaseActivity implements IViewA, ViewPager.OnPageChangeListener {
    /**
     * Page 0 is the schedule list; page 1, when enabled, is the video list.
     */
    ViewPager container;
    private MyPagerAdapter	pagerAdapter;
    private boolean showVideoList = true;

    /**** video list view begin */
    private View			video_list_container;
    private View			video_list_divider;
    private TextView		video_list_text;
    /**** video list view end */
    /**** video album view begin */
    private View			album_conainer;
    private View			album_divider;
    private TextView		album_text;
    /**** video album view end */

    @Override
	public void onUserEvent(UserEvent event) {
		super.onUserEvent(event);
		// Base handling runs for every event; only code 9 also closes this screen.
		switch(event.what){
		case 9:
			finish();
			break;
		}
	}

    /**
     * Puts the type under "type" and the id under "id"; without a showVideoList extra, onCreate
     * hides the video tab.
     */
    public static void openActivity(Activity ctx, String body,String username) {
        Intent intent = new Intent();
        intent.setClass(ctx, ActivityDynaList.class);
        intent.putExtra("type", body);
        intent.putExtra("id", username);
        ctx.startActivity(intent);
    }

    /**
     * Same extras as above, plus showVideoTab, which onCreate uses to decide whether the video
     * page is added.
     */
    public static void openActivity(Activity ctx, String body,String username,boolean showVideoTab){

        Intent intent = new Intent();
        intent.setClass(ctx, ActivityDynaList.class);
        intent.putExtra("type", body);
        intent.putExtra("id", username);
        intent.putExtra("showVideoList", showVideoTab);

        ctx.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_single_dyna);
        // The pager id comes from the com.obmevia.zmtfeeds R class, not the app's own R.
        container = (ViewPager) findViewById(com.obmevia.zmtfeeds.R.id.container);

        /**** title view get begin */
        setTitleText();
        
        // Must run before the showVideoList branch, which uses the tab fields filled here.
        findTitleViews();

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // Page 0 is always this fragment; onBackPressed casts page 0 to this type.
        fragments.add(new UserScheduleListFragment());

        // Defaults to false when the extra is absent, giving a single-page screen.
        boolean showVideoList = getIntent().getBooleanExtra("showVideoList",false);
        if(showVideoList){
            video_list_container.setVisibility(View.VISIBLE);
            // For the team type the video page is a PublishVideoListFragment given type 1 and the
            // id as teamId; every other type gets a plain VideoListFragment.
            if("team".equals(getIntent().getStringExtra("type"))){

                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("teamId", getIntent().getStringExtra("id"));

                fragments.add(PublishVideoListFragment.instantiate(this, PublishVideoListFragment.class.getName(),bundle));
            }
            else{
                fragments.add(new VideoListFragment());
            }
            // Tab click listeners are set only here, so with a single page neither tab reacts to
            // taps.
            video_list_container.setOnClickListener(this);
            album_conainer.setOnClickListener(this);
        }
        else{
            // With one page the album tab gets the look onPageSelected gives an unselected tab: no
            // divider, white text.
            album_divider.setVisibility(View.GONE);
            album_text.setTextColor(getResources().getColor(R.color.text_white));
            video_list_container.setVisibility(View.GONE);
        }
        /**** title view get end */

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        container.setAdapter(pagerAdapter);
        // Keeps the tab styling in step when the user swipes between pages.
        container.addOnPageChangeListener(this);
    }

    private void setTitleText() {
        // The type extra must be present: switching on a null String throws NullPointerException.
        // Types not listed leave the album label as laid out.
        String type = getIntent().getStringExtra("type");
        switch (type){
            case "team": {
                TextView photoTV = (TextView) findViewById(R.id.album_text);
                photoTV.setText("相册");
            };break;
            case "personal": {
                TextView photoTV = (TextView) findViewById(R.id.album_text);
                photoTV.setText("相册");
            };break;
            case "city": {
                TextView photoTV = (TextView) findViewById(R.id.album_text);
                photoTV.setText("同城");
            };break;
            case "family": {
                TextView photoTV = (TextView) findViewById(R.id.album_text);
                photoTV.setText("亲友团");
                View invite_family_btn = findViewById(R.id.invite_family);
                // The invite button is shown only for the family type.
                invite_family_btn.setVisibility(View.VISIBLE);
                invite_family_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        WrapperTeamAllInfo info = App.Quickly.getMainTeam();
                        // Nothing is shared when there is no main team or it has no team info.
                        if(info != null) {
                            ModelTeam team = info.getTeamInfo();
                            if (team != null) {
                                final String teamImage = team.getTeamImage();
                                final String teamName = team.getTeamName();
                                // Fetches a share bitmap from the team image URL, with the decoded
                                // launcher icon as the other bitmap argument; sharing happens in
                                // the listener once a bitmap arrives.
                                PicassoUtils.getShareBm(ActivityDynaList.this, teamImage, BitmapFactory.decodeResource(ActivityDynaList.this.getResources(), com.evrelia.mrqUtils.R.drawable.ic_launcher), new BmListener() {
                                    @Override
                                    public void get(Bitmap bm) {
                                        MobclickAgentUtil.onEvent("1310");
                                        // The invitation link carries the main team id as its
                                        // teamId query parameter.
                                        String shareUrl = VolleyUtil.share_web_server + "free_kicker/share_pages/family_invitation?teamId="+ App.Quickly.getMainTeamId();
                                        String shareTitle = teamName + "邀请您加入球队亲友团";
                                       // getContext returns this activity, so the cast to Activity
                                       // holds.
                                       new UmShareUtils().shareDetail((Activity)ActivityDynaList.this.getContext(),bm,shareTitle,"亲友团是球场边最靓丽的风景，快加入球队为亲人加油助威吧！",shareUrl);
                                    }
                                });
                            }
                        }
                    }
                });
            };break;
        }
    }

    private void findTitleViews() {
        findViewById(R.id.back).setOnClickListener(this);

        // These views are kept in fields because onCreate and onPageSelected restyle them later.
        album_conainer = findViewById(R.id.album_container);
        album_divider = findViewById(R.id.album_divider);
        album_text = (TextView) findViewById(R.id.album_text);

        video_list_container =  findViewById(R.id.video_list_container);
        video_list_divider = findViewById(R.id.video_list_divider);
        video_list_text = (TextView) findViewById(R.id.video_list_text);
    }

    @Override
    public void onClick(View view) {
        // Tabs map to pager indices: album to 0, video list to 1.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.album_container:
                container.setCurrentItem(0);
                break;
            case R.id.video_list_container:
                container.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // On page 0 the schedule fragment may consume back; exitFullScreen returning true keeps
        // the activity open.
        if(container.getCurrentItem()==0){
            if(((UserScheduleListFragment)pagerAdapter.getItem(0)).exitFullScreen())
                return;
            else{
                super.onBackPressed();
            }
        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selected tab gets a visible divider and yellow text; the other tab loses its divider and
        // turns white.
        switch(position){
            case 0:
                album_divider.setVisibility(View.VISIBLE);
                video_list_divider.setVisibility(View.GONE);
                video_list_text.setTextColor(getResources().getColor(R.color.text_white));
                album_text.setTextColor(getResources().getColor(R.color.yellow_fd));
                break;
            case 1:
                album_divider.setVisibility(View.GONE);
                video_list_divider.setVisibility(View.VISIBLE);
                video_list_text.setTextColor(getResources().getColor(R.color.yellow_fd));
                album_text.setTextColor(getResources().getColor(R.color.text_white));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which the invite share relies on when casting to Activity.
        return this;
    }

    /**
     * Pager adapter over a fixed list of fragments; the list's size is the page count.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<Fragment> fragments;
        public MyPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Replaces the list entry with the fragment the manager actually attached, which after
            // recreation can be a restored instance rather than the one built in onCreate; this
            // keeps getItem, used by onBackPressed, pointing at the live fragment.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}
