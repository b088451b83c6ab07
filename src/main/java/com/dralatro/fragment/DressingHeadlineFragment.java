/*
 * Shows a pull-to-refresh list of RRSouce news items under a banner of topic items, both loaded in
 * the background from AVQuery queries. onCreateView must inflate and find the views before the
 * queries run, because their callbacks write to the adapter and banner. initData starts three
 * requests: a count of sticky items into mStick, the first list page through loadMore(0), and the
 * topic items for the banner. Pulling down reloads from scratch and pulling up appends older
 * items. Tapping a row or a banner slide opens VideoCommentActivity with that item's objectId.
 */
package com.dralatro.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.FindCallback;
import com.code.space.ss.dralatro.R;
import com.dralatro.activity.VideoCommentActivity;
import com.dralatro.activity.train_plus_tac.model.GlideImageLoader;
import com.dralatro.activity.train_plus_tac.model.RRSouce;
import com.dralatro.adapter.DressingAdapter;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DressingHeadlineFragment extends Fragment {

    private View view;
    private PullToRefreshListView mListView;
    private DressingAdapter mAdapter;
    /**
     * Rows backing mAdapter. Replaced on a fresh load, appended on paging, and indexed by the row
     * click handler.
     */
    private List<RRSouce> mData;
    /**
     * Topic items in banner order, so a banner slide index maps straight into this list.
     */
    private List<RRSouce> mDataTopic;
    private Banner mBanner;
    /**
     * Banner image URLs, filled in the same loop and order as mTitles and mDataTopic.
     */
    private List<String> mList;
    private List<String> mTitles;
    /**
     * Grows by 20 after each non-empty page and is reset to 0 by pull-down. loadMore only uses it
     * as a zero or non-zero flag.
     */
    private int mStart = 0;
    /**
     * Number of items with news_stick == 1. It stays 0 until the count callback arrives, and
     * loadMore compares it to mData.size() to choose a query.
     */
    private int mStick = 0;
    private ConnectivityManager mManager;
    private RelativeLayout mRelativeLayoutEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dressing_headline, container, false);
        initView(view);
        initData();
        setData();
        setListener();
        return view;
    }

    private void initView(View view) {

        mRelativeLayoutEmpty = (RelativeLayout) view.findViewById(R.id.rl_fragment_dressing_headline_empty);

        // The empty-state layout is hidden from the start, and no shown code makes it visible
        // again.
        mRelativeLayoutEmpty.setVisibility(View.GONE);

        mListView = (PullToRefreshListView) view.findViewById(R.id.ptr_fg_dressing_one);


        // BOTH turns on pull-down refresh and pull-up paging, which go to the two callbacks of
        // OnRefreshListener2.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_dressing_one, null);
        mBanner = (Banner) header.findViewById(R.id.xb_fg_dressing_one);
        mData = new ArrayList<>();
        mDataTopic = new ArrayList<>();
        // The adapter holds the mData reference itself, so later clear/addAll calls followed by
        // notifyDataSetChanged update the list in place.
        mAdapter = new DressingAdapter(getActivity(), mData, true);

        //获取实际的ListView，否则addHeaderView会报错
        ListView lv = mListView.getRefreshableView();
        // The banner sits as a header row, so list positions passed to the click handler are
        // offset from mData indices.
        lv.addHeaderView(header);
        lv.setDivider(null);

        //如果在refresh的时候，通过此方法(仅第一次调用有效)来动态的修改刷新栏中的文字
        setListView();
    }

    private void initData() {
        //置顶的数量，不管是时间排序还是置顶排序，都是一样的
        AVQuery<RRSouce> newsSuperlative = AVObject.getQuery(RRSouce.class);
        // Counts every item with news_stick == 1. Only the count is kept, and the paging logic in
        // loadMore relies on it.
        newsSuperlative.whereEqualTo("news_stick", 1);//属于置顶新闻
        newsSuperlative.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        newsSuperlative.countInBackground(new CountCallback() {
            @Override
            public void done(int i, AVException avException) {
                if (avException == null) {
                    mStick = i;
                }
            }
        });

        loadMore(0);

        mList = new ArrayList<>();
        mTitles = new ArrayList<>();
        AVQuery<RRSouce> innerObjectInterest = AVObject.getQuery(RRSouce.class);
        innerObjectInterest.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        innerObjectInterest.whereEqualTo("news_topic", 1);
        innerObjectInterest.orderByDescending("createdAt");
        // Banner content depends on this callback, so start() is only called once the topic items
        // have arrived.
        innerObjectInterest.findInBackground(new FindCallback<RRSouce>() {

            @Override
            public void done(List<RRSouce> avObjects, AVException e) {
                if (e == null) {
                    mDataTopic.addAll(avObjects);
                    // The adapter is built only on mData, so this refresh does not put topic items
                    // into the list itself.
                    mAdapter.notifyDataSetChanged();

                    for (int i = 0; i < avObjects.size(); i++) {
                        mList.add(avObjects.get(i).getNews_pic().getUrl());
                        mTitles.add(avObjects.get(i).getNews_title());
                    }


                    //设置banner样式
                    mBanner.setBannerStyle(4);
                    //设置图片加载器
                    mBanner.setImageLoader(new GlideImageLoader());
                    //设置图片集合
                    mBanner.setImages(mList);
                    //设置banner动画效果
                    mBanner.setBannerAnimation(Transformer.DepthPage);
                    //设置标题集合（当banner样式有显示title时）
                    mBanner.setBannerTitles(mTitles);
                    //设置自动轮播
                    mBanner.isAutoPlay(true);
                    //设置轮播时间
                    mBanner.setDelayTime(6000);
                    //设置指示器位置（当banner模式中有指示器时）
                    mBanner.setIndicatorGravity(5);
                    //banner设置方法全部调用完毕时最后调用
                    mBanner.start();
                } else {
                    // On failure the banner is never configured or started.
                    Toast.makeText(getActivity(), "请连接网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setData() {
        mListView.setAdapter(mAdapter);
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position subtracted below skips the header rows that come before the first
                // data row.
                if (view != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), VideoCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("objectId", mData.get(position - 2).getObjectId());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                //以下几步都是为了动态修改刷新时的各种状态下显示的文字
                ILoadingLayout startLabels = pullToRefreshBase.getLoadingLayoutProxy(false, true);
                // The no-argument proxy covers both ends, so this also resets the release and
                // refreshing labels of the bottom layout.
                pullToRefreshBase.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                pullToRefreshBase.getLoadingLayoutProxy().setRefreshingLabel("正在为您刷新");
                startLabels.setPullLabel("上拉加载更多");
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Passing 0 makes loadMore use the base query and clear mData before adding the
                // new page.
                mStart = 0;
                loadMore(mStart);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Any non-zero mStart makes loadMore page on from the last loaded item's createdAt
                // rather than by offset.
                loadMore(mStart);
            }
        });

        mBanner.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Bundle bundle = new Bundle();
                                            Intent it = new Intent();
                                            // mDataTopic and the banner image list were filled in
                                            // the same order, so the slide position indexes the
                                            // matching item.
                                            bundle.putString("objectId", mDataTopic.get(position).getObjectId());
                                            it.setClass(getActivity(), VideoCommentActivity.class);
                                            it.putExtra("bundle", bundle);
                                            startActivity(it);
                                        }
                                    }

        );
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止轮播
        mBanner.stopAutoPlay();
    }

    /**
     * The position argument only tells a fresh load (0) from a follow-up page. Paging works by
     * createdAt cutoffs and the sticky count, not by skipping rows.
     */
    private void loadMore(final int position) {

        //置顶：news_top为1
        AVQuery<RRSouce> newsSuperlative = AVObject.getQuery(RRSouce.class);
        newsSuperlative.whereEqualTo("news_top", 1);
        //不是热闹：news_topic为0
        AVQuery<RRSouce> newsRelative = AVObject.getQuery(RRSouce.class);
        newsRelative.whereEqualTo("news_topic", 0);

        //置顶且不是热闹的新闻：news_top为1且news_topic为0
        List<AVQuery<RRSouce>> list_1 = new ArrayList<>();
        list_1.add(newsSuperlative);
        list_1.add(newsRelative);

        // Matches items that have news_top == 1 and news_topic == 0. Every query below keeps this
        // condition.
        AVQuery<RRSouce> newsSuperlative_1 = AVQuery.and(list_1);

        //属于置顶：news_stick为1
        AVQuery<RRSouce> newsRelative_2 = AVObject.getQuery(RRSouce.class);
        newsRelative_2.whereEqualTo("news_stick", 1);

        List<AVQuery<RRSouce>> listStick = new ArrayList<>();
        listStick.add(newsSuperlative_1);
        listStick.add(newsRelative_2);

        // The base query returns sticky items first (news_stick descending) and then the newest
        // first. Only the first load and empty-list calls use it.
        AVQuery<RRSouce> newsQuery = AVQuery.or(listStick);
        newsQuery.addDescendingOrder("news_stick");
        newsQuery.addDescendingOrder("createdAt");
        newsQuery.limit(20);

        // Example: with mStick = 25, the first page loads 20 sticky rows, so 20 < 25 and the else
        // branch fetches sticky rows older than the last one. At 25 rows the first branch starts
        // non-sticky rows from the newest, and at 45 rows the middle branch continues non-sticky
        // rows older than the last one.
        if (position > 0 && mData.size() > 0) {
            //已加载数量与置顶数量相等
            if (mStick == mData.size()) {

                AVQuery<RRSouce> Stick = AVObject.getQuery(RRSouce.class);
                Stick.whereEqualTo("news_stick", 0);

                List<AVQuery<RRSouce>> listStick2 = new ArrayList<>();
                listStick2.add(newsSuperlative_1);
                listStick2.add(Stick);

                newsQuery = AVQuery.and(listStick2);
                newsQuery.orderByDescending("createdAt");
                newsQuery.limit(20);

            } else if (mStick < mData.size()) {
                //没有置顶的新闻
                AVQuery<RRSouce> Stick = AVObject.getQuery(RRSouce.class);
                Stick.whereEqualTo("news_stick", 0);

                List<AVQuery<RRSouce>> listStick2 = new ArrayList<>();
                listStick2.add(newsSuperlative_1);
                listStick2.add(Stick);

                newsQuery = AVQuery.and(listStick2);
                // Rows arrive newest first, so the last row's createdAt is the cutoff for the next
                // older page.
                newsQuery.whereLessThan("createdAt", mData.get(mData.size() - 1).getCreatedAt());
                newsQuery.orderByDescending("createdAt");
                newsQuery.limit(20);
            } else {
                //置顶数量
                AVQuery<RRSouce> Stick = AVObject.getQuery(RRSouce.class);
                Stick.whereEqualTo("news_stick", 1);

                List<AVQuery<RRSouce>> listStick2 = new ArrayList<>();
                listStick2.add(newsSuperlative_1);
                listStick2.add(Stick);

                newsQuery = AVQuery.and(listStick2);
                newsQuery.whereLessThan("createdAt", mData.get(mData.size() - 1).getCreatedAt());
                newsQuery.orderByDescending("createdAt");
                newsQuery.limit(20);
            }
        }

        newsQuery.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        // NETWORK_ELSE_CACHE falls back to a cached result only when the network fails, and cached
        // results older than one day are not used.
        newsQuery.setMaxCacheAge(TimeUnit.DAYS.toMillis(1));
        newsQuery.findInBackground(new FindCallback<RRSouce>() {
            @Override
            public void done(List<RRSouce> avObjects, AVException avException) {
                // Exits if the fragment is detached, because the code below needs getActivity()
                // for the toast and the date label.
                if (getActivity() == null) {
                    return;
                }
                if (avException == null) {
                    if (avObjects.size() > 0) {
                        if (position == 0) {
                            // The clear happens only when data arrived, so a failed or empty
                            // refresh keeps the old rows on screen.
                            mData.clear();
                        }
                        mData.addAll(avObjects);
                        mAdapter.notifyDataSetChanged();
                        // Every path ends with onRefreshComplete, otherwise the refresh indicator
                        // would stay visible.
                        mListView.onRefreshComplete();

                        mStart += 20;
                    } else {
                        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        mListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
                        // An empty page marks the end of the list. All three bottom labels show
                        // end-of-list text until a pull-down resets them.
                        endLabels.setReleaseLabel("我是有底线的");
                        endLabels.setPullLabel("我是有底线的");
                        endLabels.setRefreshingLabel("我是有底线的");
                        mListView.onRefreshComplete();
                    }
                } else {
                    Toast.makeText(getActivity(), "请连接网络", Toast.LENGTH_SHORT).show();
                    mListView.onRefreshComplete();
                }
            }
        });
    }

    private void setListView() {
        //listView背景
        mListView.getChildAt(0).setBackgroundColor(Color.rgb(30, 30, 30));
        int i = mListView.getChildCount();
        mListView.getChildAt(i - 1).setBackgroundColor(Color.rgb(30, 30, 30));
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        mListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        //如果在refresh的时候，通过此方法(仅第一次调用有效)来动态的修改刷新栏中的文字
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false); // 获取下拉刷新对象
        mListView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
        mListView.getLoadingLayoutProxy().setRefreshingLabel("正在为您刷新");
        startLabels.setPullLabel("下拉更新"); // 刚下拉时显示的提示
        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true); // 获取上拉加载对象
        endLabels.setPullLabel("上拉加载更多"); // 刚上拉时显示的提示
    }
}
