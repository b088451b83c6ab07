/*
 * Hosts a four-page swiping feed whose pages are pull-to-refresh lists, acting as the view side of
 * a presenter pair. onCreateView builds a PresenterReco, and onViewCreated builds the pages over
 * the presenter's per-page data lists before calling presenter.onCreate, so the presenter's later
 * callbacks can index pagerAdapter.views. Through the IViewReco methods the presenter asks the
 * fragment to refresh lists, highlight title tabs and advance the banner pager on page 0. It also
 * asks it to open detail, album, web, team, topic or photo screens. Title taps and the publish
 * button are handled in onClick, and banner auto-scroll is switched off when the fragment is
 * hidden, destroyed or touched.
 */
package com.dralatro.module.dynamic.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.AlbumActivity;
import com.dralatro.activity.PublishPhotoActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.dialog.DialogListSelector;
import com.dralatro.dialog.DialogPhotoDisplayer;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.insurance.JwebActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.record.view.MediaRecordActivity;
import com.dralatro.module.roundtable.view.HistoryRoundTableActivity;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.topic.activity.TopicDetailActivity;
import com.dralatro.module.topic.activity.TopicListActivity;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.view.ILooping;
import com.dralatro.view.SuperList;

import java.util.ArrayList;
import java.util.List;

public class DynaFragment extends BaseFragment implements View.OnClickListener, IViewReco {

    View rootView;
    View titleCenter;
    View titleLeft;
    View titleRight;
    private View titleSameCity;
    private View followRedDot;
    ViewPager pager;
    View tcIndicator;
    View tlIndicator;
    View trIndicator;
    private View sameCityIndicator;
    TextView tcText;
    TextView tlText;
    TextView trText;
    private TextView sameCityText;
    View publishDy;

    MyPagerAdapter pagerAdapter;
    PresenterReco presenter;
    DialogListSelector listSelector;
    /**
     * Empty-state messages indexed by page number; onViewCreated reads emptyText[i] for i from 0
     * to 3, so the array needs one entry per page, and page 2 gets its own message about having no
     * followed players.
     */
    private String[] emptyText = {"暂无数据", "暂无数据", "你还没有关注的球员", "暂无数据"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_dyna, container, false);
        presenter = new PresenterReco(this, new ModelReco());
        // Casts the host to XunqiuActivity, so this fragment can only live inside that activity;
        // any other host throws ClassCastException here.
        presenter.setViewVideo(((XunqiuActivity) getActivity()).getVideoInstance());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleCenter = rootView.findViewById(R.id.title_center);
        titleLeft = rootView.findViewById(R.id.title_left);
        titleRight = rootView.findViewById(R.id.title_right);
        titleSameCity = rootView.findViewById(R.id.title_left);
        followRedDot = rootView.findViewById(R.id.follow_new);
        tcText = (TextView) rootView.findViewById(R.id.title_center_text);
        tlText = (TextView) rootView.findViewById(R.id.title_left_text);
        trText = (TextView) rootView.findViewById(R.id.title_right_text);
        sameCityText = (TextView) rootView.findViewById(R.id.title_samecity_text);
        tcIndicator = rootView.findViewById(R.id.title_center_indicator);
        tlIndicator = rootView.findViewById(R.id.title_left_indicator);
        trIndicator = rootView.findViewById(R.id.title_right_indicator);
        sameCityIndicator = rootView.findViewById(R.id.title_samecity_indicator);
        pager = (ViewPager) rootView.findViewById(R.id.dyna_pager);
        publishDy = rootView.findViewById(R.id.publish_dynamic);

        publishDy.setOnClickListener(this);
        titleCenter.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        sameCityText.setOnClickListener(this);

        // Builds exactly four lists, one per pager page, each backed by a RecommendAdapter over
        // presenter.getDatas(i); showDatas later ignores its list argument and only notifies, so
        // new rows reach the screen through whatever getDatas(i) handed the adapter here.
        List<SuperList> views = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            SuperList.SBuilder builder = new SuperList.SBuilder();
            SuperList rv = builder
                    .setEmptyEnable(true)
                    .setFailedEnable(true)
                    .setLoadingEnable(true)
                    .setEmptyText(emptyText[i])
                    .setPullDownRefreshEnable(true)
                    .setPullUpRefreshEnable(true)
                    .create(getActivity(), builder,
                            new RecommendAdapter(getContext(), presenter.getDatas(i)));
            // Only page 0 swaps the default divider for DynaDecoration, spacing its cards by 8dp
            // converted to pixels by dip2px.
            if (i == 0) {
                rv.removeItemDecoration();
                rv.getRecyclerView().addItemDecoration(new DynaDecoration(DensityUtil.dip2px(8)));
            }
            views.add(rv);

        }
        pagerAdapter = new MyPagerAdapter(getActivity(), views);
        pager.setAdapter(pagerAdapter);

        // Called last, after the pager adapter is set, because the presenter's callbacks index
        // pagerAdapter.views.
        presenter.onCreate();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When getUserId returns -1 the banner loop and the video are left untouched.
        if (App.Quickly.getUserId() == -1) return;

        if (hidden) {
            presenter.setPagerLoop(false);
            // Hiding also asks the host to remove its video view, the same instance handed to the
            // presenter in onCreateView.
            if (getActivity() != null) ((XunqiuActivity) getActivity()).removeVideo();
        } else {
            presenter.setPagerLoop(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (App.Quickly.getUserId() == -1) return;

        // Stops banner auto-scroll when the view is torn down, under the same user-id guard as
        // onHiddenChanged.
        presenter.setPagerLoop(false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.publish_dynamic: {

                // A user who is not logged in is sent to login instead of seeing the publish
                // choices.
                MobclickAgentUtil.onEvent("2000");
                if (!App.Quickly.isLogin(getActivity())) {
                    ActivityNewLogin.startActivityToLogin(getActivity());
                    return;
                }

                List<String> titles = new ArrayList<>();
                titles.add("图文");
                titles.add("短视频");
                List<View.OnClickListener> listeners = new ArrayList<>();
                // Listeners match titles by index: the first opens photo-and-text publishing with
                // the main team id, the second opens video recording, and each dismisses the
                // cached selector first.
                listeners.add(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        listSelector.dismiss();
                        Intent intent = new Intent(getActivity(), PublishPhotoActivity.class);
                        intent.putExtra("teamId", App.Quickly.getMainTeamId());
                        startActivity(intent);
                    }
                });
                listeners.add(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        listSelector.dismiss();
                        Intent intent = new Intent(getActivity(), MediaRecordActivity.class);
                        startActivity(intent);
                    }
                });
                // The selector is built on the first tap and reused afterwards, so the titles and
                // listeners built on later taps are not passed to it.
                if (listSelector == null) {
                    listSelector = (DialogListSelector) new DialogListSelector
                            .LSBuilder(getActivity())
                            .setTitles(titles)
                            .setListeners(listeners)
                            .create();
                    listSelector.setCanceledOnTouchOutside(true);
                }
                listSelector.show();
                break;
            }
            case R.id.title_center: {

                MobclickAgentUtil.onEvent("2005");
                // This tab-to-page mapping must agree with setTitle: left is page 0, same-city 1,
                // center 2, right 3.
                pager.setCurrentItem(2, false);
                break;
            }
            case R.id.title_left: {

                MobclickAgentUtil.onEvent("2006");
                pager.setCurrentItem(0, false);
                break;
            }
            case R.id.title_right: {

                MobclickAgentUtil.onEvent("2007");
                pager.setCurrentItem(3, false);
                break;
            }
            case R.id.title_samecity_text: {  //这是同城

                pager.setCurrentItem(1, false);
                break;
            }
        }
    }

    /**
     * Shows a photo viewer over urls that opens on position. After show(), it strips the decor
     * padding and stretches the window to match parent in both directions, centered, so the photos
     * span the whole screen.
     */
    private void createDialogDsplay(List<String> urls, int position) {

        DialogPhotoDisplayer dg = new DialogPhotoDisplayer.PhotoDisplayerbuilder(getContext())
                .createByDatas(urls, null);
        dg.setSelectPosition(position);
        dg.show();

        Window w = dg.getWindow();
        View v = w.getDecorView();
        v.setPadding(0, 0, 0, 0);
        w.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
    }


    @Override
    public SuperList<RecommendAdapter> getListView(int index) {

        // index is a page number from 0 to 3; any larger value throws IndexOutOfBoundsException
        // from the list.
        return pagerAdapter.views.get(index);
    }

    @Override
    public void showDatas(int index, List<CommData> list) {

        // The list argument is not read; the whole page is simply rebound from its adapter's data.
        pagerAdapter.views.get(index).notifyDataSetChanged();
    }

    @Override
    public void showMoreDatas(int index, List<CommData> list) {


    }

    @Override
    public void showFantastic(int page, int index) {

        // page selects the pager page and index the row, so only that one row rebinds rather than
        // the whole list.
        pagerAdapter.views.get(page).notifyItemChanged(index);
    }

    @Override
    public void toDynaDetail(CommData d, String fun) {

        BeanItemDynamicRefresh bean = d.data;
        MobclickAgentUtil.onEvent("2011");
        Intent intent = new Intent();
        intent.setClass(getContext(), UserLeaderActivity.class);
        intent.putExtra("tweetId", bean.getTId());
        intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
        intent.putExtra("shareTitle", fun);
        intent.putExtra("toUserId", bean.getUserId());

        // Uses only the first entry of a comma-separated url string as the share image, so
        // "a.jpg,b.jpg" gives "a.jpg". A null url gives "", and then the video screenshot url is
        // sent instead, as it also is when the first entry is empty.
        String imgUrl = bean.getImgUrl() == null ? "" : bean.getImgUrl().split(",")[0];
        intent.putExtra("imgUrl", TextUtils.isEmpty(imgUrl) ? bean.getVideoScreenshotUrl() : imgUrl);
        intent.putExtra("content", bean.getContent());
        intent.putExtra("contentUrl", bean.getContentUrl());

        getContext().startActivity(intent);
    }

    @Override
    public void toPersonalAlbum(String userId) {

        Intent intent = new Intent();
        intent.setClass(getActivity(), AlbumActivity.class);
        Bundle bundle = new Bundle();
        // The album screen reads its arguments from a nested Bundle stored under the key "bundle",
        // with "from" set to 2.
        bundle.putInt("from", 2);
        bundle.putString("userId", userId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void toLinkWeb(String link) {

        Intent intent = new Intent();
        intent.setClass(getActivity(), UserLeaderActivity.class);
        // Opens the same screen as toDynaDetail but in loop-view mode, passing the banner link as
        // webLink and a fixed content string.
        intent.putExtra("from", UserLeaderActivity.FROM_LOOP_VIEW);
        intent.putExtra("content", "寻球分享");
        intent.putExtra("webLink", link);
        startActivity(intent);
    }

    @Override
    public void toTopicList() {

        MobclickAgentUtil.onEvent("2004");
        TopicListActivity.open(getActivity());
    }

    @Override
    public void toPersonalView(CommData d) {

        BeanItemDynamicRefresh beans = d.data;
        int userId = beans.getUserId();
        // The numeric user id is converted to a string because openActivity takes it in that form.
        ActivityNewPlayerInfo.openActivity(getContext(), String.valueOf(userId));
    }

    @Override
    public void toTeamView(boolean isExist, int teamName, int result) {

        // isExist takes precedence. Otherwise a result of 1 shows a "no info for this team yet"
        // toast and any other value shows a "team does not exist" toast. The int named teamName is
        // what gets passed on as the team identifier.
        if (isExist) {
            ActivityNewTeamInfo.openActivity(getContext(), teamName);
        } else {
            if (result == 1) {
                Toast.makeText(getContext(), "暂无该球队信息", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "球队不存在", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void toPicDisplayer(int position, CommData d) {

        BeanItemDynamicRefresh bean = d.data;
        MobclickAgentUtil.onEvent("2012");
        String imgUrl = bean.getImgUrl();
        // A null or empty url string shows a load-failed toast and opens no viewer.
        if (TextUtils.isEmpty(imgUrl)) {
            Toast.makeText(getContext(), "数据加载失败...", Toast.LENGTH_SHORT).show();
            return;
        }
        // A string "a,b,c" becomes three urls, and position picks which one the viewer opens on.
        String[] images = imgUrl.split(",");
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < images.length; i++) datas.add(images[i]);
        createDialogDsplay(datas, position);
    }

    @Override
    public void setLoop() {

        // The banner pager lives inside page 0's adapter; a null result means it has not been
        // built yet, and nothing happens.
        ViewPager p = ((RecommendAdapter) pagerAdapter.getViews().get(0).getAdapter()).getLoopPager();
        if (p == null) return;
        ILooping il = (ILooping) p.getAdapter();
        int length = il.getCircleCount();

        // With more than two slides the pager steps forward by one. With exactly two it alternates
        // by modulo, so current item 1 becomes (1+1)%2 = 0. With one or none the presenter's loop
        // is stopped, since there is nothing to rotate.
        if (length > 2) {
            p.setCurrentItem(p.getCurrentItem() + 1);
        } else if (length == 2) {
            p.setCurrentItem((p.getCurrentItem() + 1) % 2);
        } else {
            presenter.setPagerLoop(false);
        }
    }

    @Override
    public void setTitle(int posi) {

        // Resets all four tabs to grey with hidden indicators, then lights only the one for posi;
        // a posi outside 0 to 3 leaves every tab grey.
        tcText.setTextColor(getResources().getColor(R.color.grey));
        tlText.setTextColor(getResources().getColor(R.color.grey));
        trText.setTextColor(getResources().getColor(R.color.grey));
        sameCityText.setTextColor(getResources().getColor(R.color.grey));
        tcIndicator.setVisibility(View.INVISIBLE);
        tlIndicator.setVisibility(View.INVISIBLE);
        trIndicator.setVisibility(View.INVISIBLE);
        sameCityIndicator.setVisibility(View.INVISIBLE);
        switch (posi) {
            case 0:
                tlText.setTextColor(getResources().getColor(R.color.white));
                tlIndicator.setVisibility(View.VISIBLE);
                break;
            case 1:
                sameCityText.setTextColor(getResources().getColor(R.color.white));
                sameCityIndicator.setVisibility(View.VISIBLE);
                break;
            case 2:
                tcText.setTextColor(getResources().getColor(R.color.white));
                tcIndicator.setVisibility(View.VISIBLE);
                break;
            case 3:
                trText.setTextColor(getResources().getColor(R.color.white));
                trIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public Context getMyContext() {

        return getActivity();
    }

    @Override
    public int getCurrPosi() {

        // Returns the current page number from 0 to 3, in the same numbering that setTitle and
        // onClick use.
        return pager.getCurrentItem();
    }

    @Override
    public BaseFragment getMyFragment() {

        return this;
    }

    @Override
    public void setPagerListner(ViewPager.OnPageChangeListener listener) {

        // Adds rather than replaces, so each call registers another listener and repeated calls
        // produce duplicate callbacks.
        pager.addOnPageChangeListener(listener);
    }

    @Override
    public void setListListener(int index, OnItemClickResponse l, RecyclerView.OnScrollListener sl) {

        // Item clicks go to the page's adapter and scroll events go to the RecyclerView of that
        // same page.
        RecyclerView t = pagerAdapter.views.get(index).getRecyclerView();
        pagerAdapter.views.get(index).getAdapter().setOnItemResponse(l);
        t.addOnScrollListener(sl);
    }

    @Override
    public void setLoopListner(OnItemClickResponse l) {

        RecommendAdapter adapter = pagerAdapter.views.get(0).getAdapter();
        adapter.getLoopAdapter().setOnItemResponse(l);
        adapter.getLoopPager().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Down or move pauses auto-scroll and up resumes it; returning false leaves the
                // event to the ViewPager, so manual swipes still work.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    presenter.setPagerLoop(false);//停止滚动
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    presenter.setPagerLoop(true);
                }
                return false;
            }
        });
    }

    @Override
    public void toInfo(String mRt) {

        MobclickAgentUtil.onEvent("2002");
        startActivity(new Intent(getActivity(), HistoryRoundTableActivity.class));
    }

    @Override
    public void toCity() {

        MobclickAgentUtil.onEvent("2003");
        // Opens the dynamic list screen in "city" mode with "-1" as its id string.
        ActivityDynaList.openActivity(getActivity(), "city", String.valueOf(-1));
    }

    @Override
    public void setFreshListener(int index, PullToRefreshListener pl) {

        pagerAdapter.views.get(index).setPulltoRefreshListener(pl);
    }

    @Override
    public void showNothingView(int type) {

        // The nothing view must contain an R.id.bt_login button; without it findViewById returns
        // null and the next call throws a NullPointerException.
        View v = pagerAdapter.views.get(type).showNothingView();
        v.findViewById(R.id.bt_login).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNewLogin.startActivityToLogin(getActivity());
                    }
                });

    }

    @Override
    public void toInsurance(String url) {

        JwebActivity.startWeb(getActivity(), 0, url);
    }

    @Override
    public void setRedDotVisibility(int visible) {

        // Takes View.VISIBLE, View.INVISIBLE or View.GONE, passed straight to the red dot on the
        // follow tab.
        followRedDot.setVisibility(visible);
    }

    @Override
    public void toTopicDetail(int id) {

        TopicDetailActivity.open(getActivity(), id);
    }

    /**
     * Spaces page 0's cards: every row except adapter positions 0 and 1 gets a top gap of height
     * pixels, and the last row also gets a bottom gap. With five rows, rows 2, 3 and 4 get top
     * gaps, and row 4 also gets a bottom gap.
     */
    class DynaDecoration extends RecyclerView.ItemDecoration {

        int height;  //单位都是px

        public DynaDecoration(int sjg) {

            height = sjg;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            if (parent.getChildAdapterPosition(view) != 0 && parent.getChildAdapterPosition(view) != 1) {
                outRect.top = height; //前两个条目之外的条目设置顶部间距
            }

            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = height;  //最后一条底部要设置间距
            }
        }
    }
}
