/*
 * Loads and pages a feed of posts into datas, the list the view renders, and handles taps on its
 * rows. onCreate stores the feed type and id, wires the view's listeners and requests the first
 * page. Pull-down, pull-up and the for-more row call netDatas with isMore false or true. netDatas
 * picks the request by type, and each answer ends in showPage, which rebuilds or extends datas and
 * tells the view which state to show; failures go to onFailed. The loading flag keeps a second
 * page request from starting while one runs. Paging cursors come from the loaded data:
 * lastUpdateTime, the number of posts, or the last post's id.
 */
package com.dralatro.module.dynamic.recommend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.network.BmListener;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.model.BaseResponse;
import com.dralatro.model.BeanDynamicRefresh;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.team.family.PackageFamily;
import com.dralatro.mvp.view.IViewA;
import com.dralatro.net.Jnet;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.view.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of one feed of posts, chosen by the "type" extra: "team" (the team of "id"), "city",
 * "personal" (the posts of user "id") or "family" (the main team's family, with its card on top).
 */
public class PresenterSingleDynaList {
    /**
     * Page size of the personal feed; only the personal request passes it.
     */
    private static final int COUNT = 10;

    private IViewSingleDyna view;
    private IViewA viewA;
    /**
     * Rows in display order: each post is a CommData of type 3 carrying the post, and the family
     * card is type 6 and gets no post.
     */
    private List<CommData> datas = new ArrayList<>();
    private String type;
    private String id;
    /**
     * Cursor for further team and city pages. Only non-empty values from page responses replace
     * it, so it survives refreshes, and family responses never set it.
     */
    private String lastUpdateTime;
    /**
     * Set by netDatas and cleared by showPage, onFailed and the unknown-type case.
     */
    private boolean loading;

    public PresenterSingleDynaList(IViewSingleDyna view, IViewA viewA) {
        this.view = view;
        this.viewA = viewA;
    }

    public List<CommData> getDatas() {
        return datas;
    }

    public void onCreate(String type, String id) {
        this.type = type;
        this.id = id;
        view.initSet(type);
        view.setListener(click, itemClick, refreshListener);
        netDatas(false);
    }

    /**
     * Counts only rows that carry a post, so a row without one, such as the family card, doesn't
     * shift the personal offset.
     */
    private int countDynas() {
        int n = 0;
        for (CommData c : datas) {
            if (c.data != null) n++;
        }
        return n;
    }

    /**
     * Scans from the end for the last loaded post's id, or returns 0 when datas holds no post; a
     * further family page starts from this id.
     */
    private int lastTweetId() {
        for (int i = datas.size() - 1; i >= 0; i--) {
            if (datas.get(i).data != null) return datas.get(i).data.getTId();
        }
        return 0;
    }

    /** Puts one page into datas: a first page replaces the list, a further page is appended. */
    private void showPage(boolean isMore, CommData head, List<BeanItemDynamicRefresh> items) {
        loading = false;
        // A first page drops every old row, the card included, and puts the new card, if any, on
        // top.
        if (!isMore) {
            datas.clear();
            if (head != null) datas.add(head);
        }
        // A null item list adds nothing, but the view is still updated below.
        if (items != null) {
            for (BeanItemDynamicRefresh item : items) {
                CommData c = new CommData();
                c.type = 3;
                c.data = item;
                datas.add(c);
            }
        }
        // For example, a first page with no card and no items leaves datas empty; city then shows
        // its setting state, and the other feeds show the empty state.
        if (datas.size() == 0) {
            view.refreshItems("city".equals(type) ? "setting" : "empty");
            view.finishPullToRefresh("刷新完成，暂无数据");
            return;
        }
        view.refreshItems("datas");
        // With rows already shown, an empty or null page only changes the message to the no-more
        // text; a family first page with its card and no posts also lands here.
        view.finishPullToRefresh(items == null || items.size() == 0 ? "没有更多了" : "刷新完成");
    }

    /**
     * Clears loading so the next pull can retry; datas is left as it was.
     */
    private void onFailed() {
        loading = false;
        viewA.toast(R.string.network_error);
        view.finishPullToRefresh("刷新失败");
    }

    /**
     * Listener for team, city and personal pages; a status other than 1 counts as failure and
     * changes neither datas nor the cursor.
     */
    private CommonResponseListener<BeanDynamicRefresh> pageListener(final boolean isMore) {
        return new CommonResponseListener<BeanDynamicRefresh>() {
            @Override
            protected void handleResponse(BeanDynamicRefresh response) {
                if (response.getStatus() != 1) {
                    onFailed();
                    return;
                }
                // Keeps the old cursor when the response carries none.
                if (!TextUtils.isEmpty(response.getLastUpdateTime())) {
                    lastUpdateTime = response.getLastUpdateTime();
                }
                showPage(isMore, null, response.getDatas());
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode code, String desc) {
                onFailed();
            }
        };
    }

    public void netDatas(final boolean isMore) {
        // Ignored while a page is loading or before onCreate has set the type; loading is not set
        // in either case.
        if (loading || type == null) return;
        loading = true;
        NewRequest request = null;
        switch (type) {
            case "team":
                // Team feed passes 0 and id; a further page also passes lastUpdateTime.
                request = isMore ? RequestSender.netGetDyMoreFreshList(viewA.getContext(), 0, id, lastUpdateTime, pageListener(true))
                        : RequestSender.netGetDyFreshList(viewA.getContext(), 0, id, pageListener(false));
                break;
            case "city":
                // The city feed uses one request that takes the isMore flag and the cursor.
                request = NetRequest.netGetDynaLocalDatas(viewA.getContext(), isMore, lastUpdateTime, pageListener(isMore));
                break;
            case "personal":
                // Offset paging: for example, after 20 posts a further page asks from 20 for COUNT
                // (10) more, while a first page starts at 0.
                request = RequestSender.netGetPersonalAlbum(viewA.getContext(), id, isMore ? countDynas() : 0, COUNT, pageListener(isMore));
                break;
            case "family":
                // Family answers get no status check here; on a first page the card row holds the
                // whole response.
                CommonResponseListener<PackageFamily> familyListener = new CommonResponseListener<PackageFamily>() {
                    @Override
                    protected void handleResponse(PackageFamily response) {
                        CommData head = null;
                        if (!isMore) {
                            head = new CommData();
                            head.type = 6;
                            head.familys = response;
                        }
                        showPage(isMore, head, response.getDatas());
                    }

                    @Override
                    protected void handleErr(VolleyError volleyError, NetResponseCode code, String desc) {
                        onFailed();
                    }
                };
                // A further family page continues after the last loaded post's id, or 0 when no
                // post is loaded.
                request = isMore ? Jnet.netGetFamilyUp(viewA.getContext(), lastTweetId(), familyListener)
                        : Jnet.netGetFamilyDown(viewA.getContext(), familyListener);
                break;
            default:
                // For an unknown type the flag is undone so later calls aren't blocked, and no
                // request is sent.
                loading = false;
                return;
        }
        viewA.addNewRequest(request);
    }

    private PullToRefreshListener refreshListener = new PullToRefreshListener() {
        @Override
        public void onPullDownRefresh(PullToRefreshRecyclerView pullToRefreshLayout) {
            netDatas(false);
        }

        @Override
        public void onPullUpRefresh(PullToRefreshRecyclerView pullToRefreshLayout) {
            netDatas(true);
        }
    };

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_groud:
                    view.exitFullScreen();
                    break;
                case R.id.go_to_set:
                    view.goSetting();
                    break;
                case R.id.family_invitation:
                    // 邀请亲友加入球队亲友团
                    PicassoUtils.getShareBm(viewA.getContext(), App.Quickly.getMainTeam().getTeamInfo().getTeamImage(),
                            BitmapFactory.decodeResource(viewA.getContext().getResources(), com.evrelia.mrqUtils.R.drawable.ic_launcher), new BmListener() {
                                @Override
                                public void get(Bitmap bm) {
                                    // The link carries the main team's id; App.Quickly must have a
                                    // main team, since its info also supplies the image and the
                                    // title.
                                    String webUrl = VolleyUtil.share_web_server + "free_kicker/pages/invitation?teamId="
                                            + App.Quickly.getMainTeamId() + "&from=groupmessage&isappinstalled=1";
                                    String title = App.Quickly.getMainTeam().getTeamInfo().getTeamName() + "邀请您加入球队亲友团";
                                    // The context must be an Activity for the share call.
                                    new UmShareUtils().shareDetail((Activity) viewA.getContext(), bm, title, "亲友团是球场边最靓丽的风景，快加入球队为亲人加油助威吧！", webUrl);
                                }
                            });
                    break;
            }
        }
    };

    private OnItemClickResponse itemClick = new OnItemClickResponse() {
        @Override
        public void onItemClick(final int position, int viewId, Object o, View v) {
            CommData item = (CommData) o;
            // Every branch below except for-more reads the tapped row's post.
            BeanItemDynamicRefresh bean = item.data;
            switch (viewId) {
                case R.id.rd_add_fantastic:
                    netForPraise(bean, position, v);
                    break;
                case R.id.item_fresh_list_container:
                    // Posts of type 1 open the vote screen; every other type opens the detail
                    // screen with the whole row.
                    if (bean.getType() == 1) {
                        view.toVote(bean);
                    } else {
                        view.toDynaDetail(item);
                    }
                    break;
                case R.id.dy_team_a_icon:
                case R.id.dy_team_a_name:
                    // The first argument is true only for a named team with a non-zero id and
                    // state 0; the id and state are passed either way.
                    view.toTeamView(!TextUtils.isEmpty(bean.getTeamAName()) && bean.getTeamAId() != 0 && bean.getIsTeamAState() == 0, bean.getTeamAId(), bean.getIsTeamAState());
                    break;
                case R.id.dy_team_b_icon:
                case R.id.dy_team_b_name:
                    view.toTeamView(!TextUtils.isEmpty(bean.getTeamBName()) && bean.getTeamBId() != 0 && bean.getIsTeamBState() == 0, bean.getTeamBId(), bean.getIsTeamBState());
                    break;
                case R.id.dy_user_icon:
                case R.id.dy_user_name:
                    view.toPersonalView(item);
                    break;
                case R.id.img_sub_item_dy_most_fresh_list:
                    // The picture's index within the post is stored on the tapped view under
                    // tag_sub_position.
                    view.toPicDisplayer(Integer.parseInt(v.getTag(R.id.tag_sub_position).toString()), item);
                    break;
                case R.id.item_dyna_img_one:
                    view.toPicDisplayer(0, item);
                    break;
                case R.id.for_more:
                    netDatas(true);
                    break;
                case R.id.dyna_video_container:
                    // The context must be a BaseActivity, which supplies the video player.
                    ViewVideoPlayer vp = ((BaseActivity) viewA.getContext()).getVideoInstance();
                    FrameLayout container = (FrameLayout) v;
                    // A player already in the container means it plays: a second tap goes full screen.
                    if (container.getChildAt(0) != null) {
                        view.fullScreen();
                    } else {
                        // On the first tap the player is sized and plays the image server address
                        // plus the post's video path in the tapped container, together with the
                        // view from tag_cur_textview, starting muted.
                        vp.fixVideoSize(false);
                        vp.addVideo(container, VolleyUtil.ImgServer + bean.getVideoUrl(), (View) v.getTag(R.id.tag_cur_textview));
                        vp.mute();
                    }
                    break;
            }
        }
    };

    /** "1" withdraws a praise already given, "0" gives one. */
    private void netForPraise(final BeanItemDynamicRefresh bean, final int position, final View button) {
        // Chosen from the post's state at tap time. For example, praised 0 with count 5 sends "0",
        // and on success the post becomes praised 1 with count 6.
        final String praise = bean.getPraised() > 0 ? "1" : "0";
        // The button stays disabled until one of the callbacks runs, so each tap sends one
        // request.
        button.setEnabled(false);
        viewA.addNewRequest(NetRequest.netFavor(viewA.getContext(), praise, bean.getTId(), new CommonResponseListener<BaseResponse>() {
            @Override
            protected void handleResponse(BaseResponse response) {
                button.setEnabled(true);
                // Only a positive status changes the local state and redraws that row; any other
                // status changes nothing and shows no message.
                if (response.getStatus() > 0) {
                    if (praise.equals("0")) {
                        bean.setPraised(1);
                        bean.setPraiseCount(bean.getPraiseCount() + 1);
                        viewA.toast("点赞成功");
                    } else {
                        bean.setPraised(0);
                        bean.setPraiseCount(bean.getPraiseCount() - 1);
                        viewA.toast("已取消点赞");
                    }
                    view.refreshSingleItem(position);
                }
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode code, String desc) {
                button.setEnabled(true);
                viewA.toast(R.string.network_error);
            }
        }));
    }
}
