/*
 * Runs a four-page feed screen, with pages indexed 0 to 3 that the code's own comments call
 * recommend, same city, follow and discover. It wires list, pull-to-refresh and pager listeners on
 * the view, turns clicks and page changes into model requests registered through the view's
 * fragment, and pushes results back with view.showDatas or view.showFantastic. Each page's
 * SuperList carries a doLoading flag that the page fetch methods clear before sending and their
 * callbacks set again, so a second page fetch for the same list returns early while one is
 * pending. A successful recommend load also fetches banner data, which starts a Timer whose task
 * posts to a Handler so the banner advances every 8 seconds.
 */
package com.dralatro.module.dynamic.recommend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.network.BmListener;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.utilsclass.PhoneUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.model.ModelTeamItemList;
import com.dralatro.module.highlights.recorder.ActivityVideoPlayer;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.store.YouzanStoreActivity;
import com.dralatro.module.user.model.UserFollowModel;
import com.dralatro.module.user.model.UserFollowModelImpl;
import com.dralatro.net.HttpCallBack;
import com.dralatro.net.Jnet;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.utils.YouzanUtil;
import com.dralatro.view.PullToRefreshRecyclerView;
import com.dralatro.view.SuperList;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PresenterReco implements OnItemClickResponse {

    /**
     * Shared inline player supplied through setViewVideo; the inline video branch of onItemClick
     * calls it directly, so it has to be set before such an item is tapped.
     */
    private ViewVideoPlayer videoPlayer;
    IViewReco view;
    IModelReco model;
    /**
     * Sends the follow and unfollow requests made in follow(); built from the view's context in
     * the constructor.
     */
    private UserFollowModel userFollowModel;

    //轮播线程
    Timer timer = new Timer();
    /**
     * Current banner rotation task run by the Timer above; kept so setPagerLoop can cancel it
     * before scheduling a fresh one.
     */
    LoopTask loopTask;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the presenter; LoopTask posts to it so view.setLoop runs on that thread rather than
     * on the Timer thread.
     */
    Handler handler;
    /**
     * Presenter-owned list edited by toSameCityTeam and shown on a page; it is a separate list
     * from the model lists returned by getDatas.
     */
    List<CommData> recoDatas;

    /**
     * Only stores collaborators and builds the handler and follow model; no listener is attached
     * and no request is sent until onCreate. view.getMyContext must already be usable here because
     * the follow model is built from it.
     */
    public PresenterReco(IViewReco view, IModelReco model) {
        this.view = view;
        this.model = model;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message code 1 is the only one LoopTask sends; any other code is ignored.
                if (msg.what == 1) {
                    PresenterReco.this.view.setLoop();
                }

            }
        };
        userFollowModel = new UserFollowModelImpl(view.getMyContext());
        recoDatas = new ArrayList<>();

    }


    /**
     * Must run once after construction: it registers listeners for all four lists and the pager,
     * then loads the current page. The final call passes isPullDown true, so the first load
     * happens even when the model already holds data.
     */
    public void onCreate() {
        view.setTitle(0);

        // Pages are fixed at indexes 0 to 3; netWork and getDatas use the same indexes.
        for (int i = 0; i < 4; i++) {
            view.setListListener(i, this, scrollListener);
            view.setFreshListener(i, new PullToRefreshListener() {
                @Override
                public void onPullUpRefresh(PullToRefreshRecyclerView refreshView) {
                    // Pull-up is load-more: the model is told first through onLoading, then
                    // refreshMore true makes netWork fetch whatever the page already holds.
                    model.onLoading(view.getCurrPosi());
                    netWork(view.getCurrPosi(), true, false);

                }

                @Override
                public void onPullDownRefresh(PullToRefreshRecyclerView refreshView) {
                    // Forcing doLoading true before a pull-down means the busy check in the fetch
                    // methods does not skip the refresh when an earlier request left the flag
                    // false.
                    view.getListView(view.getCurrPosi()).setDoLoading(true);
                    netWork(view.getCurrPosi(), false, true);

                }
            });
        }
        view.setPagerListner(new ViewPager.OnPageChangeListener() {
            // Remembers the last pager scroll state so that a swipe loads once, when the pager
            // settles, instead of on both page selection and the return to idle.
            int scrollState = 0;

            @Override
            public void onPageSelected(int positon) {
                view.setTitle(positon);
                // A selection made during a swipe is skipped here because onPageScrollStateChanged
                // loads when the pager comes to rest; a selection made while idle loads right
                // away.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    netWork(view.getCurrPosi(), false, false);
                }

                // Opening page 1 hides the red dot that netForLoopDatas shows when the banner
                // response reports new follow content.
                if (positon == 1) {
                    //同城
                    view.setRedDotVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int positon, float v, int i1) {


            }

            @Override
            public void onPageScrollStateChanged(int newState) {
                this.scrollState = newState;
                // netWork refetches only when the page's data is missing or short, so calling it
                // on every settle does not reload full pages.
                if (newState == ViewPager.SCROLL_STATE_IDLE) {
                    netWork(view.getCurrPosi(), false, false);
                }
            }


        });
        netWork(view.getCurrPosi(), false, true);
    }


    /**
     * A field initializer, so it is assigned before the constructor body runs and onCreate can
     * hand it to every list; it reacts only to scroll state changes, not to each scrolled pixel.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            loadImage(recyclerView);
        }
    };


    /**
     * Previous scroll state seen by loadImage, shared by all four lists; -10 matches no
     * RecyclerView state, so the first call takes the idle path or the fallback path.
     */
    int oldScallState = -10;

    /**
     * Compares the previous and current scroll states to decide whether the visible rows should
     * load or cancel their images, and tells the adapter whether scrolling is in progress; it
     * returns true only when loads were requested. Rows are walked from the first to the last
     * visible adapter position and mapped to children with i - firstPosition, so first 5 and last
     * 8 use children 0 to 3.
     */
    private boolean loadImage(RecyclerView view) {
        int scallState = view.getScrollState();
        RecommendAdapter adapter = (RecommendAdapter) view.getAdapter();
        // Loads when the list has stopped, or when a settling fling is interrupted by a new drag.
        if (scallState == RecyclerView.SCROLL_STATE_IDLE || (oldScallState == RecyclerView.SCROLL_STATE_SETTLING && scallState == RecyclerView.SCROLL_STATE_DRAGGING)) {
            adapter.setIsScrolling(false);
            LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
            int firstPosition = manager.findFirstVisibleItemPosition();
            int lastPosition = manager.findLastVisibleItemPosition();

            for (int i = firstPosition; i <= lastPosition; i++) {
                RecyclerView.ViewHolder holder = view.getChildViewHolder(view.getChildAt(i - firstPosition));
                adapter.notifyImageLoad(holder, i);

            }
            oldScallState = scallState;
            return true;
        }

        // A drag released into a fling: pending loads for the rows on screen now are cancelled and
        // the adapter is marked as scrolling.
        if (oldScallState == RecyclerView.SCROLL_STATE_DRAGGING && scallState == RecyclerView.SCROLL_STATE_SETTLING) {
            adapter.setIsScrolling(true);
            LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
            int firstPosition = manager.findFirstVisibleItemPosition();
            int lastPosition = manager.findLastVisibleItemPosition();

            for (int i = firstPosition; i <= lastPosition; i++) {
                RecyclerView.ViewHolder holder = view.getChildViewHolder(view.getChildAt(i - firstPosition));
                adapter.cancleImageLoad(holder, i);

            }
            oldScallState = scallState;
            return false;

        }
        // Any other transition, such as idle to dragging, only records the state and flags
        // scrolling, leaving pending loads alone.
        oldScallState = scallState;
        adapter.setIsScrolling(true);
        return false;
    }

    /**
     * The switch reads the position argument as the id of the tapped child view; obj is cast to
     * the row's CommData, and sId is forwarded as the item argument to follow, share, praise and
     * showFantastic. Most actions need a logged-in user, where a user id of -1 means none, and
     * stop with a toast otherwise; the picture views, the video container and the info and topic
     * menus skip that check.
     */
    @Override
    public void onItemClick(int sId, int position, Object obj, View v) {
        CommData commData = (CommData) obj;
        BeanItemDynamicRefresh beanItemDynamicRefresh = commData.data;
        switch (position) {
            case R.id.dyna_att:
                if (App.Quickly.getUserId() == -1) {
                    ToastUtils.showToast(view.getMyContext(), "请先登录！");
                    return;
                }
                // follow, share and netForPraise all receive the current page index first and the
                // tapped item second, which arrive inside them as sId and posi or position.
                follow(view.getCurrPosi(), sId, commData, v);
                break;
            case R.id.dyna_share:
                if (App.Quickly.getUserId() == -1) {
                    ToastUtils.showToast(view.getMyContext(), "请先登录！");
                    return;
                }
                share(view.getCurrPosi(), sId, commData);
                break;
            case R.id.rd_add_fantastic:
                if (App.Quickly.getUserId() == -1) {
                    ToastUtils.showToast(view.getMyContext(), "请先登录！");
                    return;
                }
                netForPraise(beanItemDynamicRefresh, view.getCurrPosi(), sId, v);
                break;
            case R.id.dy_user_icon:
            case R.id.dy_user_name:
                if (App.Quickly.getUserId() == -1) {
                    ToastUtils.showToast(view.getMyContext(), "请先登录！");
                    return;
                }
                view.toPersonalView(commData);
                break;
            case R.id.img_sub_item_dy_most_fresh_list: {
                // The index of the tapped picture is read from the view's tag_sub_position tag as
                // text and parsed to an int.
                int subPosition = Integer.parseInt(v.getTag(R.id.tag_sub_position).toString());
                view.toPicDisplayer(subPosition, commData);
                break;
            }
            case R.id.dy_team_a_icon:
            case R.id.dy_team_a_name:
                if (App.Quickly.getUserId() == -1) {
                    ToastUtils.showToast(view.getMyContext(), "请先登录！");
                    return;
                }
                // The first argument is true only when team A has a non-empty name, a non-zero id
                // and state 0; the id and state are passed in every case.
                view.toTeamView(!TextUtils.isEmpty(beanItemDynamicRefresh.getTeamAName()) && beanItemDynamicRefresh.getTeamAId() != 0 && beanItemDynamicRefresh.getIsTeamAState() == 0, beanItemDynamicRefresh.getTeamAId(), beanItemDynamicRefresh.getIsTeamAState());
                break;
            case R.id.dy_team_b_icon:
            case R.id.dy_team_b_name:
                if (App.Quickly.getUserId() == -1) {
                    ToastUtils.showToast(view.getMyContext(), "请先登录！");
                    return;
                }
                view.toTeamView(!TextUtils.isEmpty(beanItemDynamicRefresh.getTeamBName()) && beanItemDynamicRefresh.getTeamBId() != 0 && beanItemDynamicRefresh.getIsTeamBState() == 0, beanItemDynamicRefresh.getTeamBId(), beanItemDynamicRefresh.getIsTeamBState());
                break;
            case R.id.item_fresh_list_container:
                if (App.Quickly.getUserId() == -1) {
                    ToastUtils.showToast(view.getMyContext(), "请先登录！");
                    return;
                }

                String url = commData.data.getContentUrl();

                // Store links open the store screen directly; any other content opens the post
                // detail together with the share title built for it.
                if (YouzanUtil.checkYouzanUrl(url)) {
                    YouzanStoreActivity.open(view.getMyContext(), url);
                } else {

                    view.toDynaDetail(commData, getShareTitle(commData));
                }
                break;
            case R.id.item_dyna_img_one:
                view.toPicDisplayer(0, commData);
                break;

            case R.id.dyna_video_container:
                int picOrVid = commData.data.getPicOrVideo();
                // Types 2 and 3 play in a separate full-screen player activity that receives share
                // data; other types play inline in the row's container.
                if (picOrVid == 2 || picOrVid == 3) {
                    String shareUrl = Jnet.getDynaShareUrl(view.getMyContext(), commData.data.gettId());
                    ActivityVideoPlayer.open(view.getMyContext(), VolleyUtil.ImgServer + commData.data.getVideoUrl(), getShareTitle(commData), TextUtils.isEmpty(commData.data.getContent()) ? "寻球资讯" : commData.data.getContent(), shareUrl);
                } else {
                    FrameLayout container = (FrameLayout) v;
                    FrameLayout tuhView = (FrameLayout) v.getParent();
                    View curPlayerTextView = (View) v.getTag(R.id.tag_cur_textview);
                    // A child already in the container means the shared player is attached there,
                    // so a second tap goes full screen using the image at index 0 of the parent;
                    // otherwise the player is sized, attached and muted.
                    if (container.getChildAt(0) != null) {
                        //全屏
                        ((XunqiuActivity) view.getMyContext()).fullScreen((ImageView) tuhView.getChildAt(0), videoPlayer.getRoot(), videoPlayer);
                    } else {
                        videoPlayer.fixVideoSize(false);
                        videoPlayer.addVideo(container, VolleyUtil.ImgServer + commData.data.getVideoUrl(), curPlayerTextView);
                        videoPlayer.mute();
                    }
                }

                break;

            case R.id.menu_info:
                view.toInfo("http://toutiao.example/m0000000000/");
                break;
            case R.id.for_more://查看更多
                if (App.Quickly.getUserId() == -1) {
                    ToastUtils.showToast(view.getMyContext(), "请先登录！");
                    return;
                }
                // Same order as a pull-up: the model is marked as loading and the item is redrawn
                // before fetching with refreshMore true.
                model.onLoading(view.getCurrPosi());
                view.showFantastic(view.getCurrPosi(), sId);
                netWork(view.getCurrPosi(), true, false);
                break;
            case R.id.menu_city:
                // Uses isLogin instead of the user-id check, and sends guests to the login screen
                // instead of showing a toast.
                if (App.Quickly.isLogin(view.getMyContext())) {
                    view.toCity();
                } else {
                    ActivityNewLogin.startActivityToLogin(view.getMyContext());
                }

                break;
            case R.id.menu_topic:
                view.toTopicList();
                break;
        }
    }


    /**
     * Starts from the launcher icon as the fallback share image, then has PicassoUtils fetch the
     * post's first picture; the callback shares with the bitmap it receives. Nothing is shared
     * when no share URL can be built for the post.
     */
    public void share(int sId, int position, CommData commData) {
        MobclickAgentUtil.onEvent("2009");
        Bitmap shareIcon = BitmapFactory.decodeResource(view.getMyContext().getResources(), com.evrelia.mrqUtils.R.drawable.ic_launcher);
        final String url = Jnet.getDynaShareUrl(view.getMyContext(), commData.data.gettId());
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String[] imgs;
        // An empty image field becomes a single empty entry so imgs[0] exists; a comma list such
        // as "a.jpg,b.jpg" yields "a.jpg".
        if (TextUtils.isEmpty(commData.data.getImgUrl())) {
            imgs = new String[]{""};
        } else {
            imgs = commData.data.getImgUrl().split(",");
        }

        PicassoUtils.getShareBm(view.getMyContext(), imgs[0], shareIcon, new BmListener() {
            @Override
            public void get(Bitmap result) {
                UmShareUtils shareUtils = new UmShareUtils();
                shareUtils.shareDetail((Activity) view.getMyContext(), result, getShareTitle(commData), TextUtils.isEmpty(commData.data.getContent()) ? "寻球资讯" : commData.data.getContent(), url);
            }
        });
    }

    /**
     * Names the poster as 我 ("me") when it is the logged-in user and by user name otherwise; title
     * starts empty, so the result is that name followed by the fixed announcement text.
     */
    private String getShareTitle(CommData commData) {
        String name = "";
        if (commData.data.getUserId() == App.Quickly.getUserId()) {
            name = "我";
        } else {
            name = commData.data.getUserName();
        }
        String title = "";
        if (TextUtils.isEmpty(title)) {
            return name + "在寻球发布了动态，快来围观吧！";
        }
        return title;
    }

    //=====================================数据部分
    public void netWork(int position, boolean refreshMore, boolean isPullDown) {
        // Page 1 needs a logged-in user; guests get the page's empty view and no request is sent.
        if (App.Quickly.getUserId() == -1 && position == 1) {//没有登录
            view.showNothingView(position);
            return;
        }
        switch (position) {
            case 0:
                // Page 0 refetches while it holds four or fewer entries, and the other pages only
                // when they are empty; refreshMore or isPullDown forces the fetch in every case.
                // For example, page 0 with 4 items refetches, while with 5 items it returns.
                if (model.getRecoDatas() == null || model.getRecoDatas().size() <= 4 || refreshMore || isPullDown) {
                    netForRecoDatas(position, refreshMore);
                } else {
                    return;
                }
                break;
            case 1:
                if (model.getSameCity() == null || model.getSameCity().size() <= 0 || refreshMore || isPullDown) {
                    netSameCity(position, refreshMore);
                } else {
                    return;
                }
                break;
            case 2:
                if (model.getAttDatas() == null || model.getAttDatas().size() <= 0 || refreshMore || isPullDown) {
                    netForAttDatas(position, refreshMore);
                } else {
                    return;
                }
                break;
            case 3:
                if (model.getFreshDatas() == null || model.getFreshDatas().size() <= 0 || refreshMore || isPullDown) {
                    netForFreshDatas(position, refreshMore);
                } else {
                    return;
                }
                break;
        }
    }

    /**
     * Keeps a type-10 entry with recommended teams at index 7 of recoDatas. An existing type-10
     * entry there gets the new team list; otherwise a new entry is inserted at 7 when the list has
     * more than 7 items, or appended when it has 7 or fewer. With 12 items and another type at 7,
     * the insert shifts old items 7 to 11 up to 8 to 12; a null or empty response changes nothing.
     */
    private void toSameCityTeam(final int listPosition) {
        NetRequest.getRecommendTeam(view.getMyContext(), PhoneUtils.getPhoneList(view.getMyContext()), new CommonResponseListener<ModelTeamItemList>() {
            @Override
            protected void handleResponse(ModelTeamItemList response) {
                if (response == null || response.getDatas() == null || response.getDatas().size() <= 0) {
                } else {
                    if (recoDatas != null && recoDatas.size() > 7 && recoDatas.get(7).type == 10) {
                        recoDatas.get(7).recommendTeamDatas = response.getDatas();
                    } else {
                        CommData commData = new CommData();
                        commData.type = 10;
                        commData.recommendTeamDatas = response.getDatas();
                        if (recoDatas.size() > 7) {
                            recoDatas.add(7, commData);
                        } else {
                            recoDatas.add(commData);
                        }
                    }
                    view.showDatas(listPosition, recoDatas);
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String failInfo) {

            }
        });
    }

    /**
     * 同城
     *
     * @param position
     * @param refreshMore
     */
    private void netSameCity(final int position, boolean refreshMore) {
        final SuperList listView = view.getListView(position);
        final PullToRefreshRecyclerView refreshView = listView.getRefreshView();
        // Busy check: a request still pending for this list leaves doLoading false, so this call
        // returns without sending.
        if (!listView.getDoLoading()) {
            return;
        }
        // Cleared before the request; success and a failed load-more set it back to true.
        listView.setDoLoading(false);
        view.getMyFragment().addNewRequest(model.toSameCity(view.getMyContext(), refreshMore, new IModelReco.HttpCallBack<List<CommData>>() {
            @Override
            public void onSuccess(List<CommData> list) {
                view.showDatas(position, list);
                listView.setDoLoading(true);
                refreshView.finishRefresh("刷新完成");

                // Once the same-city list is shown, recommended teams for the same page are
                // requested and shown as a separate step.
                getRecommendTeam(listView, position);
            }

            @Override
            public void onEmpty() {
                listView.showEmptyView();
                refreshView.finishRefresh("刷新完成，暂无数据");
            }

            @Override
            public void onError() {
                // A failed first load replaces the list with the failure view; a failed load-more
                // keeps the items, lets the model record the failure and redraws the last row at
                // index size - 1.
                if (!refreshMore) {
                    listView.showFaildView();
                } else {
                    listView.setDoLoading(true);
                    model.onFaild(position);
                    view.showFantastic(position, model.getSameCity().size() - 1);
                }
                refreshView.finishRefresh("刷新失败");
            }
        }));
    }

    /**
     * Adds the model's recommended-team result to the page only while the list still has an
     * adapter; empty and error results are ignored.
     */
    private void getRecommendTeam(final SuperList<RecommendAdapter> listView, final int listPosition) {
        view.getMyFragment().addNewRequest(model.toRecommendTeamDatas(listPosition, 3, view.getMyContext(), new IModelReco.HttpCallBack<List<CommData>>() {
            @Override
            public void onSuccess(List<CommData> result) {
                if (listView != null && listView.getAdapter() != null && result != null) {
                    view.showDatas(listPosition, result);
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onError() {

            }
        }));
    }

    /**
     * 关注
     */
    public void netForAttDatas(final int position, boolean refreshMore) {
        // Same busy-flag and callback handling as netSameCity, without the follow-up team request.
        final SuperList listView = view.getListView(position);
        final PullToRefreshRecyclerView refreshView = listView.getRefreshView();
        if (!listView.getDoLoading()) {
            return;
        }
        // The flag stays false until one of the callbacks below resets it.
        listView.setDoLoading(false);
        view.getMyFragment().addNewRequest(model.toAttDatas(view.getMyContext(), refreshMore, new IModelReco.HttpCallBack<List<CommData>>() {
            @Override
            public void onSuccess(List<CommData> attDatas) {
                view.showDatas(position, attDatas);
                listView.setDoLoading(true);

                refreshView.finishRefresh("刷新完成");

            }

            @Override
            public void onEmpty() {
                listView.showEmptyView();
                refreshView.finishRefresh("刷新完成，暂无数据");
            }

            @Override
            public void onError() {
                if (!refreshMore) {
                    listView.showFaildView();
                } else {
                    listView.setDoLoading(true);
                    model.onFaild(position);
                    view.showFantastic(position, model.getAttDatas().size() - 1);
                }
                refreshView.finishRefresh("刷新失败");
            }
        }));
    }

    /**
     * 发现
     *
     * @param position
     * @param refreshMore
     */
    public void netForFreshDatas(final int position, boolean refreshMore) {
        // Same busy-flag and callback handling as netForAttDatas, but against the model's discover
        // data.
        final SuperList listView = view.getListView(position);
        final PullToRefreshRecyclerView refreshView = listView.getRefreshView();
        if (!listView.getDoLoading()) {
            return;
        }
        listView.setDoLoading(false);
        view.getMyFragment().addNewRequest(model.toFreshDatas(view.getMyContext(), refreshMore, new IModelReco.HttpCallBack<List<CommData>>() {
            @Override
            public void onSuccess(List<CommData> freshDatas) {
                view.showDatas(position, freshDatas);
                listView.setDoLoading(true);
                refreshView.finishRefresh("刷新完成");
            }

            @Override
            public void onEmpty() {
                listView.showEmptyView();
                refreshView.finishRefresh("刷新完成，暂无数据");
            }

            @Override
            public void onError() {
                if (!refreshMore) {
                    listView.showFaildView();
                } else {
                    listView.setDoLoading(true);
                    model.onFaild(position);
                    // The row redrawn is the last one in the model's discover list, found as size
                    // - 1.
                    view.showFantastic(position, model.getFreshDatas().size() - 1);
                }
                refreshView.finishRefresh("刷新失败");
            }
        }));
    }


    /**
     * 推荐
     *
     * @param listPosi
     * @param refreshMore
     */
    public void netForRecoDatas(final int listPosi, boolean refreshMore) {
        // The busy check guards only the main list request; the choice-tweet, banner and player
        // requests are not gated by it.
        final SuperList listView = view.getListView(listPosi);
        final PullToRefreshRecyclerView refreshView = listView.getRefreshView();
        if (!listView.getDoLoading()) {
            return;
        }
        listView.setDoLoading(false);
        // A fresh load also requests the choice-tweet section in parallel; its result goes through
        // showDatas for the same page, and its failures are ignored.
        if (!refreshMore) {
            view.getMyFragment().addNewRequest(model.getChoiceTweetPageVarienty(view.getMyContext(), new IModelReco.HttpCallBack<List<CommData>>() {
                @Override
                public void onSuccess(List<CommData> result) {
                    view.showDatas(listPosi, result);
                }

                @Override
                public void onEmpty() {

                }

                @Override
                public void onError() {

                }
            }));
        }

        // Only this request's callbacks release the doLoading flag.
        view.getMyFragment().addNewRequest(model.toRecoDatas(view.getMyContext(), refreshMore, new IModelReco.HttpCallBack<List<CommData>>() {
            @Override
            public void onSuccess(List<CommData> recoDatas) {

                view.showDatas(listPosi, recoDatas);
                listView.setDoLoading(true);
                // Banner and recommended-player requests start only after main data arrives, so an
                // empty or failed load leaves the banner as it was.
                netForLoopDatas(listView);
                netGetReocmmendPlayerData(listPosi, listView);
                refreshView.finishRefresh("刷新完成");
            }

            @Override
            public void onEmpty() {
                // Unlike the other pages, empty and failed results keep the existing list and only
                // reset the flag, with a toast added on error.
                listView.setDoLoading(true);
                refreshView.finishRefresh("刷新成功，暂无数据");
            }

            @Override
            public void onError() {
                listView.setDoLoading(true);
                ToastUtils.showToast(view.getMyContext(), R.string.network_error);
                refreshView.finishRefresh("刷新失败，请重新刷新");
            }
        }));
    }

    /**
     * Shows recommended players only when the list's adapter and its loop adapter exist, so
     * results that arrive for a list without them are dropped.
     */
    private void netGetReocmmendPlayerData(final int listPosi, final SuperList<RecommendAdapter> listView) {

        view.getMyFragment().addNewRequest(model.toRecommendPlayerDatas(view.getMyContext(), new IModelReco.HttpCallBack<List<CommData>>() {

            @Override
            public void onSuccess(List<CommData> recoPlayerDatas) {
                if (listView != null && listView.getAdapter() != null && listView.getAdapter().getLoopAdapter() != null && recoPlayerDatas != null) {
                    view.showDatas(listPosi, recoPlayerDatas);
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onError() {

            }
        }));
    }

    /**
     * Loads banner pictures and the follow-has-new flag, binds the banner click handler and
     * restarts the 8-second rotation; none of this happens unless the list's adapter has a loop
     * adapter.
     */
    public void netForLoopDatas(final SuperList<RecommendAdapter> listView) {
        view.getMyFragment().addNewRequest(model.toLoopDatas(view.getMyContext(), new IModelReco.HttpCallBack<ModelLoop>() {
            @Override
            public void onSuccess(ModelLoop loop) {
                if (listView != null && listView.getAdapter() != null && listView.getAdapter().getLoopAdapter() != null) {
                    List<ModelRecoLoopPic> loopPic = loop.getDatas();
                    if (loopPic != null) {
                        listView.getAdapter().getLoopAdapter().notifyDatas(loopPic);
                    }
                    // The red dot follows the server flag on every banner load and is hidden again
                    // when page 1 is opened.
                    if (loop.getFollowHasNew()) {
                        view.setRedDotVisibility(View.VISIBLE);
                    } else {
                        view.setRedDotVisibility(View.GONE);
                    }
                    view.setLoopListner(new OnItemClickResponse() {
                        @Override
                        public void onItemClick(int sId, int position, Object obj, View v) {
                            ModelRecoLoopPic loopPic = (ModelRecoLoopPic) obj;
                            if (position == R.id.loop_item) {
                                MobclickAgentUtil.onEvent("2001");
                                // recommendType picks the target: 1 opens a personal album from
                                // the web link, 2 opens a web page or the store when the link
                                // carries the store marker, 3 opens a topic whose id is the web
                                // link parsed as an int, and 4 opens the insurance page.
                                if (loopPic.getRecommendType() == 1) {
                                    if (!TextUtils.isEmpty(loopPic.getWebLink())) {
                                        view.toPersonalAlbum(loopPic.getWebLink());
                                    }
                                } else if (loopPic.getRecommendType() == 2) {
                                    String url = loopPic.getWebLink();
                                    if (TextUtils.isEmpty(url)) return;
                                    if (url.contains("xqyouzanmall=xqyouzanmall")) {
                                        YouzanStoreActivity.open(view.getMyContext(), url);
                                    } else {
                                        if (!TextUtils.isEmpty(loopPic.getWebLink())) {
                                            view.toLinkWeb(loopPic.getWebLink());
                                        }
                                    }
                                } else if (loopPic.getRecommendType() == 3) {
                                    if (!TextUtils.isEmpty(loopPic.getWebLink())) {
                                        view.toTopicDetail(Integer.parseInt(loopPic.getWebLink()));
                                    }
                                } else if (loopPic.getRecommendType() == 4) {
                                    view.toInsurance(Jnet.getInsuranceBuyUrl(view.getMyContext()));
                                }
                            }
                        }
                    });
                    // Runs on every banner load; setPagerLoop cancels the previous task first, so
                    // one rotation runs at a time.
                    setPagerLoop(true);
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onError() {

            }
        }));
    }


    /**
     * Disables the tapped view until the server answers so repeated taps do not send duplicate
     * requests. An isFollow value of 1 means already following and leads to unFollow, and any
     * other value follows. On success the bean's flag is flipped and the item is redrawn through
     * showFantastic(sId, posi); a follow status of -1 means the user was already followed.
     */
    public void follow(final int sId, final int posi, final CommData commData, final View clickView) {
        MobclickAgentUtil.onEvent("2010");
        clickView.setEnabled(false);
        final BeanItemDynamicRefresh bean = commData.data;
        if (bean == null) {
            return;
        }

        if (bean.getIsFollow() != 1) {
            userFollowModel.follow(bean.getUserId(), new HttpCallBack<DataWrapper>() {
                @Override
                public void onSuccess(int code, DataWrapper result) {
                    clickView.setEnabled(true);
                    if (result.getStatus() > 0) {
                        Toast.makeText(view.getMyContext(), "关注成功", Toast.LENGTH_SHORT).show();
                        //改变绑定的数据
                        bean.setIsFollow(1);
                        //提示适配器变化view
                        view.showFantastic(sId, posi);
                    } else if (result.getStatus() == -1) {
                        Toast.makeText(view.getMyContext(), "您已关注过", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(view.getMyContext(), "关注失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(int errorcode) {
                    clickView.setEnabled(true);
                    Toast.makeText(view.getMyContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            if (bean != null && bean.getIsFollow() == 1) {
                userFollowModel.unFollow(bean.getUserId(), new HttpCallBack<DataWrapper>() {
                    @Override
                    public void onSuccess(int code, DataWrapper result) {
                        clickView.setEnabled(true);
                        if (result.getStatus() > 0) {
                            Toast.makeText(view.getMyContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                            //改变关注状态
                            bean.setIsFollow(0);
                            //刷新view
                            view.showFantastic(sId, posi);
                        } else {
                            Toast.makeText(view.getMyContext(), "取消关注失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int errorcode) {
                        clickView.setEnabled(true);
                        Toast.makeText(view.getMyContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }


    /**
     * Maps a page index to the model's list for that page; any index outside 0 to 3 gives null.
     */
    public List<CommData> getDatas(int position) {
        switch (position) {
            case 0:
                return model.getRecoDatas();
            case 1:
                return model.getSameCity();
            case 2:
                return model.getAttDatas();
            case 3:
                return model.getFreshDatas();
        }
        return null;
    }

    /**
     * Runs on the Timer thread and only posts message 1, leaving the view call to the handler's
     * thread.
     */
    class LoopTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * true cancels any running task and schedules a new one after 8000 ms, repeating every 8000
     * ms; false only cancels. The shared Timer itself is never cancelled here, so it can take new
     * tasks later.
     */
    public void setPagerLoop(boolean isTimer) {
        if (isTimer) {
            if (loopTask != null) {
                loopTask.cancel();
            }
            // A new LoopTask is built each time because a TimerTask that was cancelled or already
            // scheduled cannot be scheduled again.
            loopTask = new LoopTask();
            timer.schedule(loopTask, 8000, 8000);
        } else {
            if (loopTask != null) {
                loopTask.cancel();
            }
        }
    }

    /**
     * praise is "1" when the item is already praised, which sends an unpraise, and "0" otherwise.
     * A "0" request marks the bean praised and adds one to the count whatever the server answers,
     * with a toast that differs for >0 and other answers; a "1" request undoes both only when the
     * answer is exactly 1. Example: an unpraised item with count 10 and answer 1 becomes praised
     * with 11. The parameter named view is the tapped button, so the presenter's view is reached
     * as this.view.
     */
    public void netForPraise(final BeanItemDynamicRefresh bean, final int sId, final int position, final View view) {

        // Re-enabled in each of the three callbacks.
        view.setEnabled(false);

        //点赞
        MobclickAgentUtil.onEvent("2008");
        final String praise = bean.getPraised() > 0 ? "1" : "0";
        this.view.getMyFragment().addNewRequest(model.toPraise(this.view.getMyContext(), praise, String.valueOf(bean.getTId()), new IModelReco.HttpCallBack<Integer>() {
            @Override
            public void onSuccess(Integer intResult) {
                view.setEnabled(true);

                if (praise.equals("0")) {
                    if (intResult > 0) {
                        ToastUtils.showToast(PresenterReco.this.view.getMyContext(), "点赞成功");
                    } else {
                        ToastUtils.showToast(PresenterReco.this.view.getMyContext(), "已经赞过");
                    }
                    bean.setPraised(1);
                    bean.setPraiseCount(bean.getPraiseCount() + 1);
                } else if (praise.equals("1") && intResult == 1) {
                    ToastUtils.showToast(PresenterReco.this.view.getMyContext(), "已取消点赞");
                    bean.setPraised(0);
                    bean.setPraiseCount(bean.getPraiseCount() - 1);
                }
                PresenterReco.this.view.showFantastic(sId, position);

            }

            @Override
            public void onError() {
                view.setEnabled(true);
                ToastUtils.showToast(PresenterReco.this.view.getMyContext(), R.string.network_error);
            }

            @Override
            public void onEmpty() {
                view.setEnabled(true);
            }
        }));
    }

    /**
     * Must be called before any inline video tap, because onItemClick uses this player without a
     * null check.
     */
    public void setViewVideo(ViewVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }
}
