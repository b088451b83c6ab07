/*
 * Builds a tabbed screen whose tab titles come from the restRoomTabsTitle list of a single Config
 * object fetched in the background. When that query returns, each title gets a page:
 * DressingHeadlineFragment for the first, and for the rest a DressingFunnyFragment that receives
 * the title as its titleName argument. Only then are the pager adapter and the MagicIndicator tab
 * strip attached, so the strip and pager stay empty until the callback runs. initData, setData and
 * setListener have empty bodies, and all setup happens in initView.
 */
package com.dralatro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import callback.ZMTFeedsCallback;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.code.space.ss.dralatro.R;
import com.dralatro.adapter.DressingPagerAdapter;
import com.dralatro.module.home.view.ColorFlipPagerTitleView;
import com.obmevia.zmtfeeds.zmt.ZMTNewsFeedsUI;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DressingRoomFragment extends BaseFragment {

    private View view;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Filled only inside the Config callback. The tab strip count reads from this list, so it must
     * stay the same length as mTitles.
     */
    private List<Fragment> mFragments;
    private List<String> mTitles;
    private FragmentPagerAdapter mAdapter;
    private FrameLayout mFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fg_dressinging_room, container, false);
        initView(view);
        initData();
        setData();
        setListener();
        return view;
    }

    private void initView(View view) {

        mMagicIndicator = (MagicIndicator) view.findViewById(R.id.mi_fg_dressinging_room);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_fg_dressinging_room);


        //初始化片段和标题
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();

        AVQuery<AVObject> tracker = new AVQuery<>("Config");
        // Looks up one fixed Config row by its objectId, and only its first result is read.
        tracker.whereEqualTo("objectId", "562dd6ab00b07d3623572f22");
        tracker.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        tracker.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // Exits if the fragment has been detached before the query returned, since
                // getChildFragmentManager and the views need an attached fragment.
                if (getActivity() == null) {
                    return;
                }
                if (e == null) {

                    mTitles = list.get(0).getList("restRoomTabsTitle");
                    list.get(0).getList("bootEvaluatingTabsTitle");

                    // The adapter takes the mFragments list before it is filled. The loop below
                    // adds to that same list, and notifyDataSetChanged then publishes the pages.
                    mAdapter = new DressingPagerAdapter(getChildFragmentManager()
                            , mTitles, mFragments);

                    if (mTitles != null && mTitles.size() != 0) {
                        // Keeps every page alive. For example, 4 titles give a limit of 3, so all
                        // 4 fragments stay in memory while swiping.
                        mViewPager.setOffscreenPageLimit(mTitles.size() - 1);
                        for (int i = 0; i < mTitles.size(); i++) {
                            if (i == 0) {
                                // The first tab always gets the headline list, whatever its title
                                // says.
                                mFragments.add(new DressingHeadlineFragment());
                            } else {

                                DressingFunnyFragment fragment = new DressingFunnyFragment();
                                String titleName = mTitles.get(i);
                                Bundle bundle = new Bundle();
                                bundle.putString("titleName", titleName);
                                fragment.setArguments(bundle);

                                mFragments.add(fragment);

                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    // The adapter is attached even when no titles came back, which gives an empty
                    // pager.
                    mViewPager.setAdapter(mAdapter);

                    //新版指示器代码
                    initMagicIndicator7();
                }
            }
        });
    }

    private void initMagicIndicator7() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#141414"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows mFragments, which has one entry per title after the Config
                // callback.
                return mFragments == null ? 0 : mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorFlipPagerTitleView(context);
                // The index is both the page index and the title index, because pages were created
                // in title order.
                titleView.setText(mTitles.get(index));
                titleView.setNormalColor(Color.parseColor("#5A5A5A"));
                titleView.setSelectedColor(Color.parseColor("#ffffff"));
                titleView.setPadding(60, 0, 60, 0);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager, and ViewPagerHelper.bind keeps the
                        // strip in step when the user swipes instead.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives a fixed-width underline of 12dp, centred under the selected
                // tab, instead of one that matches the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#FEB913"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Ad result callback handed to the feeds fragment, with empty handlers so both success and
     * failure are ignored.
     */
    private ZMTFeedsCallback zmtFeedsCallback = new ZMTFeedsCallback() {
        @Override
        public void getAdSuccess() {
        }

        @Override
        public void getAdFail(String s) {
        }
    };


    private void initFeedsByOneStep() {

        // Uses the activity's fragment manager, not the child manager, so the feeds fragment goes
        // into the host activity's R.id.linearLayout container.
        FragmentTransaction mFeedsFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment mFeedsFragment = ZMTNewsFeedsUI.createFeedsFragment(zmtFeedsCallback, null);

        mFeedsFragmentTransaction.replace(R.id.linearLayout,
                mFeedsFragment);

        // commitAllowingStateLoss does not throw if the activity has already saved its state, at
        // the cost of possibly losing this transaction on restore.
        mFeedsFragmentTransaction.commitAllowingStateLoss();

    }


    private void initData() {

    }

    private void setData() {
    }

    private void setListener() {

    }

}
