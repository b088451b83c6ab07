/*
 * Hosts the transfer market screen: a ViewPager with two pages, page 0 for recruiting players and
 * page 1 for finding a team. Each page is a TransferMarketFragment given its own
 * TransferMarketPresenter. The activity handles clicks on the two tab indicators, the back button,
 * the location label and the items of a location popup built on first use; a chosen location is
 * shown in the label and posted on the default EventBus. Menu items start the seek activity after
 * login checks, and a matching activity result refreshes both pages.
 */
package com.dralatro.module.transfer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.transfer.seek.SeekTeamAndPlayerActivity;
import com.dralatro.module.transfer.widget.MenuView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 转会市场(在招球员,寻找球队)
 */
public class TransferMarketActivity extends BaseActivity implements MenuView.MenuItemClickListener {

  private ImageView mBack;
  /**
   * Source of the menu item clicks handled in onMenuItemClick.
   */
  private MenuView mMenuView;
  private TextView mTitle;
  private TextView mLocation;
  private FrameLayout mIndicatorRecruitPlayers;
  private FrameLayout mIndicatorFindTeam;
  private TextView mIndicatorRecruitPlayersText;
  private View mIndicatorRecruitPlayersDivider;
  private TextView mIndicatorFindTeamText;
  private View mIndicatorFindTeamDivider;
  private ViewPager mViewPager;

  /**
   * Built on first use in showLocationFilter and reused afterwards.
   */
  private PopupWindow mLocationFilter;

  /**
   * Convenience launcher; it adds no extras.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, TransferMarketActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transfer_market);
    // Views must be found before initListener attaches listeners and before the no-argument
    // onCreate sets the title and adapter; otherwise those calls fail with a NullPointerException.
    findViews();
    initListener();
    onCreate();
  }

  private void findViews() {
    mBack = (ImageView) findViewById(R.id.back);
    // The title id comes from the com.evrelia.mrqUtils resource package, not this app's R.
    mTitle = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
    mLocation = (TextView) findViewById(R.id.location);
    mIndicatorRecruitPlayers = (FrameLayout) findViewById(R.id.indicator_recruit_players);
    mIndicatorRecruitPlayersText = (TextView) findViewById(R.id.indicator_recruit_players_text);
    mIndicatorRecruitPlayersDivider = findViewById(R.id.indicator_recruit_players_divider);
    mIndicatorFindTeam = (FrameLayout) findViewById(R.id.indicator_find_team);
    mIndicatorFindTeamText = (TextView) findViewById(R.id.indicator_find_team_text);
    mIndicatorFindTeamDivider = findViewById(R.id.indicator_find_team_divider);
    mViewPager = (ViewPager) findViewById(R.id.view_pager);
    mMenuView = (MenuView) findViewById(R.id.menu_view);
  }

  private void initListener() {

    mIndicatorRecruitPlayers.setOnClickListener(this);
    mIndicatorFindTeam.setOnClickListener(this);
    mLocation.setOnClickListener(this);
    mBack.setOnClickListener(this);
    mMenuView.setOnMenuItemClickListener(this);

    // Keeps the tab highlight in step with swipes as well as with indicator taps.
    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        super.onPageSelected(position);
        changeIndicator(position);
      }
    });
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.indicator_recruit_players:
        mViewPager.setCurrentItem(0);
        break;
      case R.id.indicator_find_team:
        mViewPager.setCurrentItem(1);
        break;
      case R.id.location:
        showLocationFilter(v);
        break;
      // Only the popup items carry these ids, so mLocationFilter already exists when this branch
      // runs.
      case R.id.filter_local:
      case R.id.filter_all:
        TextView tv = (TextView) v;
        CharSequence location = tv.getText();
        mLocation.setText(location);
        mLocationFilter.dismiss();
        // Subscribers on the default EventBus receive the tapped item's text as a plain String.
        EventBus.getDefault().post(location.toString());
        break;
    }
  }

  private void showLocationFilter(View anchor) {

    // Works as a toggle: a showing popup is hidden, a hidden one is shown again, and only the
    // first call builds it.
    if (mLocationFilter != null && mLocationFilter.isShowing()) {
      mLocationFilter.dismiss();
      return;
    }

    if (mLocationFilter != null && !mLocationFilter.isShowing()) {
      mLocationFilter.showAsDropDown(anchor, -30, 0);
      return;
    }

    if (mLocationFilter == null) {
      mLocationFilter = new PopupWindow(this);
      View v = LayoutInflater.from(this).inflate(R.layout.transfer_market_location_filter, null);
      v.findViewById(R.id.filter_all).setOnClickListener(this);
      v.findViewById(R.id.filter_local).setOnClickListener(this);
      mLocationFilter.setContentView(v);
      // Focusable, with outside touches enabled and a background set, so a tap outside the popup
      // dismisses it.
      mLocationFilter.setFocusable(true);
      mLocationFilter.setOutsideTouchable(true);
      mLocationFilter.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dark_5a)));
      // Sized to the anchor: the same width and twice its height, so a 60 px tall label gives a
      // 120 px popup, shown 30 px left of the anchor.
      mLocationFilter.setWidth(anchor.getWidth());
      mLocationFilter.setHeight(anchor.getHeight() * 2);
      mLocationFilter.showAsDropDown(anchor, -30, 0);
    }
  }

  private void changeIndicator(int position) {
    // Position 1 highlights the find-team tab; every other position highlights the recruit tab.
    if (position == 1) {
      mIndicatorFindTeamText.setTextColor(Color.WHITE);
      mIndicatorFindTeamDivider.setBackgroundColor(getResources().getColor(R.color.yellow_fd));
      mIndicatorRecruitPlayersText.setTextColor(getResources().getColor(R.color.grey_c7));
      mIndicatorRecruitPlayersDivider.setBackgroundColor(Color.TRANSPARENT);
    } else {
      mIndicatorRecruitPlayersDivider.setBackgroundColor(getResources().getColor(R.color.yellow_fd));
      mIndicatorRecruitPlayersText.setTextColor(Color.WHITE);
      mIndicatorFindTeamText.setTextColor(getResources().getColor(R.color.grey_c7));
      mIndicatorFindTeamDivider.setBackgroundColor(Color.TRANSPARENT);
    }
  }

  private void onCreate() {

    mTitle.setText("转会市场");

    // getFragments also sets the fragments field that onActivityResult relies on.
    mViewPager.setAdapter(new MyAdapter(getFragments(), getSupportFragmentManager()));
  }

  /**
   * 获取数据
   */
  public ArrayList<TransferMarketFragment> getFragments() {
    // Each call replaces the field with restored or new fragments and new presenters.
    fragments = new ArrayList<>();
    // The presenter is not stored here; it is only constructed with the fragment and its page
    // index.
    TransferMarketFragment fragment = findOrCreateFragment(0);
    new TransferMarketPresenter(fragment, 0);
    fragments.add(fragment);

    fragment = findOrCreateFragment(1);
    fragments.add(fragment);
    new TransferMarketPresenter(fragment, 1);

    return fragments;
  }

  private TransferMarketFragment findOrCreateFragment(int position) {
    Fragment restored = getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    return restored instanceof TransferMarketFragment
        ? (TransferMarketFragment) restored : TransferMarketFragment.newInstance(position);
  }

  /**
   * Serves the fixed list from getFragments, so its size makes the page count 2.
   */
  private class MyAdapter extends FragmentPagerAdapter {

    private final ArrayList<TransferMarketFragment> mFragments;

    MyAdapter(ArrayList<TransferMarketFragment> fragments, FragmentManager fm) {
      super(fm);
      mFragments = fragments;
    }

    @Override public Fragment getItem(int position) {
      return mFragments.get(position);
    }

    @Override public int getCount() {
      return mFragments.size();
    }
  }

  @Override public void onMenuItemClick(int position) {
    // Read before the switch, although only case 1 uses it.
    int teamId = App.Quickly.getMainTeamId();
    switch (position) {
      case 0: //寻找球队
        if (!App.Quickly.isLogin(TransferMarketActivity.this)) {
          ActivityNewLogin.startActivityToLogin(TransferMarketActivity.this);
          return;
        }
        // Finding a team opens the seek screen with 1 and publishing a recruitment opens it with
        // 0, which matches the pager's page indexes.
        SeekTeamAndPlayerActivity.startActivity(this, 1);
        break;
      case 1: //发布招球员
        if (!App.Quickly.isLogin(TransferMarketActivity.this)) {
          ActivityNewLogin.startActivityToLogin(TransferMarketActivity.this);
          return;
        }
        // Publishing a recruitment also needs a main team; a team id of 0 or less shows a toast
        // instead.
        if (teamId <= 0) {
          ToastUtils.showToast(this, "没有主队不能发布招球员");
          return;
        }
        SeekTeamAndPlayerActivity.startActivity(this, 0);
        break;
    }
  }

  /**
   * Filled by getFragments during onCreate; onActivityResult reads both entries.
   */
  private ArrayList<TransferMarketFragment> fragments;

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 2000 with result code 4000 or 5000 refreshes both pages; all other results
    // are ignored.
    if (requestCode == 2000) {
      if (resultCode == 4000 || resultCode == 5000) {
        fragments.get(0).refresh();
        fragments.get(1).refresh();
      }

    }
  }
}
