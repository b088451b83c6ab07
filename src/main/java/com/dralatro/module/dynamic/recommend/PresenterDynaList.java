/*
 * Presents the recommended dynamics feed by connecting an IViewDynaList screen to a ModelReco data
 * source. oncreate must run first: it installs one item-click handler that sends each clicked view
 * id to a praise request, a detail, team, profile or picture screen, a video player, or a load of
 * more items. It also installs the pull-to-refresh listener and starts the first load.
 * netForFreshDatas only sends requests while view.doLoading() allows it, and the success and
 * more-items error callbacks re-enable loading through doLoadingSet(true). Row data lives in the
 * model, and the view is told which rows to redraw.
 */
package com.dralatro.module.dynamic.recommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.GestureListener;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.highlights.recorder.ActivityVideoPlayer;
import com.dralatro.module.store.YouzanStoreActivity;
import com.dralatro.net.Jnet;

import java.util.List;

public class PresenterDynaList {
    IViewDynaList view;
    ModelReco model;

    public PresenterDynaList(IViewDynaList view, ModelReco model) {
        this.view = view;
        this.model = model;
    }

    public void oncreate() {
        // Inside this listener the parameter named view shadows the presenter's field, so the
        // presenter's view is reached through PresenterDynaList.this.view.
        view.setListListener(new OnItemClickResponse() {
            @Override
            public void onItemClick(final int position, int id, Object o, View view) {
                // Each clicked row carries a CommData whose data field holds the dynamic that
                // every branch below reads.
                final CommData item = (CommData) o;
                final BeanItemDynamicRefresh bean = item.data;
                switch (id) {
                    case R.id.rd_add_fantastic:
                        netForPraise(bean, position, view);
                        break;
                    case R.id.item_fresh_list_container:
                        String url = bean.getContentUrl();
                        // A content URL carrying this marker opens the store activity and returns,
                        // so the detail screen is not opened as well.
                        if (url.contains("xqyouzanmall=xqyouzanmall")) {
                            YouzanStoreActivity.open(PresenterDynaList.this.view.getContex(), url);
                            return;
                        }
                        PresenterDynaList.this.view.toDynaDetail(item);
                        break;
                    case R.id.dy_team_b_icon:
                    case R.id.dy_team_b_name:
                        // The first argument is true only when team B has a non-empty name, a
                        // non-zero id and a state of 0; id and state are passed through either
                        // way.
                        PresenterDynaList.this.view.toTeamView(!TextUtils.isEmpty(bean.getTeamBName()) && bean.getTeamBId() != 0 && bean.getIsTeamBState() == 0, bean.getTeamBId(), bean.getIsTeamBState());
                        break;
                    case R.id.dy_team_a_icon:
                    case R.id.dy_team_a_name:
                        PresenterDynaList.this.view.toTeamView(!TextUtils.isEmpty(bean.getTeamAName()) && bean.getTeamAId() != 0 && bean.getIsTeamAState() == 0, bean.getTeamAId(), bean.getIsTeamAState());
                        break;
                    case R.id.for_more:
                        // Marks the clicked row with state 2 in the model and redraws only that
                        // row, then appends data with formore true.
                        PresenterDynaList.this.model.onLoading(2);
                        PresenterDynaList.this.view.notifyItem(position);
                        netForFreshDatas(true);
                        break;
                    case R.id.dy_user_icon:
                    case R.id.dy_user_name:
                        PresenterDynaList.this.view.toPersonalView(item);
                        break;
                    case R.id.dyna_video_container:
                        // Types 2 and 3 open the full-screen player with a share link and caption,
                        // the caption falling back to a fixed text when the content is empty;
                        // other types play inline below.
                        if (bean.getPicOrVideo() == 2 || bean.getPicOrVideo() == 3) {
                            String urlLink = Jnet.getDynaShareUrl(PresenterDynaList.this.view.getContex(),bean.gettId());
                            ActivityVideoPlayer.open(PresenterDynaList.this.view.getContex(), VolleyUtil.ImgServer + bean.getVideoUrl(), getShareTitle(item),
                                    TextUtils.isEmpty(bean.getContent()) ? "寻球资讯" : bean.getContent(), urlLink);
                            return;
                        }
                        // The casts require the clicked view to be a FrameLayout inside a
                        // FrameLayout and the context to be a BaseActivity; otherwise a
                        // ClassCastException is thrown.
                        final ViewVideoPlayer vp = ((BaseActivity) PresenterDynaList.this.view.getContex()).getVideoInstance();
                        final FrameLayout el = (FrameLayout) view;
                        final FrameLayout parr = (FrameLayout) view.getParent();
                        // A child already in the container means the video is attached, so a
                        // second tap goes full screen with the parent's first child as the cover
                        // image.
                        if (el.getChildAt(0) != null) {
                            ((DynaListActivity) PresenterDynaList.this.view.getContex()).fullScreen((ImageView) parr.getChildAt(0),
                                    vp.getRoot(), vp);
                            return;
                        }
                        View textView = (View) el.getTag(R.id.tag_cur_textview);
                        // A first tap attaches the shared player to this container, muted.
                        vp.fixVideoSize(false);
                        vp.addVideo(el, VolleyUtil.ImgServer + bean.getVideoUrl(), textView);
                        vp.mute();
                        break;
                    case R.id.img_sub_item_dy_most_fresh_list:
                        // The tapped picture's index is read from its tag; a null tag throws
                        // NullPointerException and a non-numeric one throws NumberFormatException.
                        int pos = Integer.parseInt(view.getTag(R.id.tag_sub_position).toString());
                        PresenterDynaList.this.view.toPicDisplayer(pos, item);
                        break;
                }
            }
        });
        view.setRefreshListener(new GestureListener() {
            @Override
            public void onPull(View view) {
                netForFreshDatas(false);
            }
        });
        // Loads the first page as soon as the listeners are in place.
        netForFreshDatas(false);
    }

    private String getShareTitle(CommData item) {
        String title;
        // A dynamic posted by the logged-in user gets a fixed first-person subject; any other gets
        // the poster's user name.
        if (item.data.getUserId() == App.Quickly.getUserId())
            title = "我";
        else title = item.data.getUserName();
        if (TextUtils.isEmpty(""))
            title += "在寻球发布了动态，快来围观吧！";
        else title = "";
        return title;
    }

    public List<CommData> getDatas() {
        return model.getFreshDatas();
    }

    /**
     * Sends two requests when view.doLoading() allows it: one for the dynamics and one for
     * recommended teams. formore true appends to the list, and on failure only the last row is
     * redrawn.
     */
    public void netForFreshDatas(final boolean formore) {
        // A false result sends no request, so a pull or a more-items tap made while loading is
        // ignored.
        if (!view.doLoading())
            return;
        view.addRequest(model.toCityDatas(view.getContex(), formore, new IModelReco.HttpCallBack<List<CommData>>() {
            @Override
            public void onEmpty() {
                view.showLoadResult(1);
            }

            @Override
            public void onSuccess(List<CommData> data) {
                view.notifyViews();
                view.doLoadingSet(true);
            }

            @Override
            public void onError() {
                // A failed first load or refresh shows result screen 0; a failed append sets state
                // 2 in the model to failed and redraws the last row so it can be tapped again.
                if (!formore) {
                    view.showLoadResult(0);
                } else {
                    model.onFaild(2);
                    view.notifyItem(model.getFreshDatas().size() - 1);
                    view.doLoadingSet(true);
                }
            }
        }));
        // The team request goes out on every call, appends included, and its empty and error
        // callbacks leave the view as it is.
        view.addRequest(model.toRecommendTeamDatas(3, 7, view.getContex(), new IModelReco.HttpCallBack<List<CommData>>() {
            @Override
            public void onEmpty() {
            }

            @Override
            public void onSuccess(List<CommData> data) {
                view.notifyViews();
                view.doLoadingSet(true);
            }

            @Override
            public void onError() {
            }
        }));

    }


    /**
     * Already praised (count above 0) sends "1" to cancel; otherwise it sends "0" to praise. The
     * button stays disabled until the answer or an error re-enables it.
     */
    public void netForPraise(final BeanItemDynamicRefresh itemData, final int position, final View button) {
        final String praiseFlag;
        if (itemData.getPraised() > 0)
            praiseFlag = "1";
        else
            praiseFlag = "0";
        button.setEnabled(false);
        view.addRequest(model.toPraise(view.getContex(), praiseFlag, String.valueOf(itemData.getTId()), new IModelReco.HttpCallBack<Integer>() {

            @Override
            public void onEmpty() {

            }

            @Override
            public void onSuccess(Integer data) {
                button.setEnabled(true);
                // When praising, the row is marked praised and its count is raised by one whether
                // or not the server count is above 0; only the toast differs. For example, a count
                // of 5 becomes 6.
                if (praiseFlag.equals("0")) {
                    if (data > 0)
                        ToastUtils.showToast(view.getContex(), "点赞成功");
                    else
                        ToastUtils.showToast(view.getContex(), "已经赞过");
                    itemData.setPraised(1);
                    itemData.setPraiseCount(itemData.getPraiseCount() + 1);
                } else if (praiseFlag.equals("1")) {
                    // When cancelling, the row changes only if the server returns exactly 1:
                    // praised goes to 0 and the count drops by one.
                    if (data == 1) {
                        ToastUtils.showToast(view.getContex(), "已取消点赞");
                        itemData.setPraised(0);
                        itemData.setPraiseCount(itemData.getPraiseCount() - 1);
                    }
                }
                view.notifyItem(position);
            }

            @Override
            public void onError() {
                button.setEnabled(true);
                ToastUtils.showToast(view.getContex(), R.string.network_error);
            }
        }));
    }
}
