/*
 * Turns the home state into a list of integer row types in buildRows, and HomeListAdapter maps
 * each type to a holder and to one bind call on HomeListPresenterImpl. The rows are rebuilt and
 * the whole adapter refreshed after each successful load, which a swipe refresh or an activity
 * result with code 2, 3, 4 or 6 starts. Post rows carry TYPE_TWEET plus the TweetModel item type
 * and are bound by their index counted from tweetStart; other rows are bound by their list
 * position. The summed scroll offset in totalDy sets the title bar's background alpha, and resume
 * and pause are passed on to the presenter.
 */
package com.dralatro.module.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.listener.CallBack;
import com.dralatro.module.home.holder.AdHolder;
import com.dralatro.module.home.holder.ClockHolder;
import com.dralatro.module.home.holder.CreateAndJoinHolder;
import com.dralatro.module.home.holder.DiscussHolder;
import com.dralatro.module.home.holder.DynamicHolder;
import com.dralatro.module.home.holder.EmptyHolder;
import com.dralatro.module.home.holder.HotDynamicHolder;
import com.dralatro.module.home.holder.LoginAndRegisterHolder;
import com.dralatro.module.home.holder.LookAllDynamicHolder;
import com.dralatro.module.home.holder.MenuHolder;
import com.dralatro.module.home.holder.ProgrameHolder;
import com.dralatro.module.home.holder.PublishDynamicHolder;
import com.dralatro.module.home.holder.ScheduleHolder;
import com.dralatro.module.home.holder.TagHolder;
import com.dralatro.module.home.holder.TopHolder;
import com.dralatro.module.home.holder.VoteHolder;
import com.dralatro.module.home.model.HomeListModel;
import com.dralatro.module.home.model.HomeListModelImpl;
import com.dralatro.module.home.model.TweetModel;
import com.dralatro.module.home.presenter.HomeListPresenterImpl;
import com.dralatro.view.DynamicItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the main team's header, its menu, clock-in, ad, schedule and programme rows, the
 * hot topic and hot posts, then the team's posts, all from the home list answer. Rows are bound by
 * HomeListPresenterImpl. A guest gets the login row, a user without a team the create/join row.
 */
public class CPHomeFragment extends BaseFragment implements HomeListModelImpl.CallBack<Integer> {

    /**
     * Row types 1 to 14 sit below TYPE_TWEET, so a post type of 100 plus a non-negative item type
     * cannot clash with them.
     */
    private static final int TYPE_TOP = 1;
    private static final int TYPE_MENU = 2;
    private static final int TYPE_CLOCK = 3;
    private static final int TYPE_AD = 4;
    private static final int TYPE_SCHEDULE = 5;
    private static final int TYPE_EMPTY = 6;
    private static final int TYPE_PROGRAME = 7;
    private static final int TYPE_LOGIN = 8;
    private static final int TYPE_CREATE_JOIN = 9;
    private static final int TYPE_DISCUSS = 10;
    private static final int TYPE_HOT_DYNAMIC = 11;
    private static final int TYPE_LOOK_ALL = 12;
    private static final int TYPE_PUBLISH = 13;
    private static final int TYPE_TAG = 14;
    /** a post: 100 + TweetModel's item type */
    private static final int TYPE_TWEET = 100;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView listView;
    private View titleBar;
    private ImageView bgPlaceHolder;
    private HomeListPresenterImpl presenter;
    private HomeListAdapter adapter;
    /** rows shown, by type; posts are TYPE_TWEET + item type */
    private List<Integer> rows = new ArrayList<>();
    /** row index of the first post */
    private int tweetStart;
    /** how far the list is scrolled, in px; the title bar fades in over the first rows */
    private int totalDy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cp_home, container, false);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refresh);
        listView = (RecyclerView) root.findViewById(R.id.home_list);
        titleBar = root.findViewById(R.id.home_title_bar);
        bgPlaceHolder = (ImageView) root.findViewById(R.id.home_list_bg);

        // The fragment implements HomeListModelImpl.CallBack<Integer>, and its onSuccess and
        // onError below take the outcome of each load.
        presenter = new HomeListPresenterImpl(getActivity(), this, this);
        adapter = new HomeListAdapter();
        // Rows are built before the adapter is attached, so the first layout already reflects
        // whatever the model holds; the presenter must exist by then.
        buildRows();
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The sum of dy tracks how far the list has moved from its top; any real scroll
                // also dismisses the guide while it is showing for the first time.
                totalDy += dy;
                updateTitleBar();
                if (dy != 0 && presenter.isFirstShowGuide()) {
                    presenter.dismissGuide();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        // Sets the starting alpha; with totalDy at 0, the background is fully transparent.
        updateTitleBar();
        return root;
    }

    /**
     * Takes off the height of a row that was collapsed above the visible part, so the title bar
     * keeps following the real scroll position.
     */
    public void setTotalDy(int removedHeight) {
        // Clamped at 0: with totalDy 120 and 200 px removed, totalDy becomes 0, not -80.
        totalDy = Math.max(0, totalDy - removedHeight);
        updateTitleBar();
    }

    private void updateTitleBar() {
        // Nothing happens before the views exist or when the bar has no background.
        if (titleBar == null || titleBar.getBackground() == null) return;
        // The fade runs over three bar heights: a 50 px bar gives a range of 150, so 75 px of
        // scroll gives 75*255/150 = 127, and 150 px or more gives 255. A bar not yet laid out has
        // height 0, which gives a range of 1 and full alpha for any scroll. mutate keeps the alpha
        // change from reaching other views that share the drawable.
        int range = Math.max(1, titleBar.getHeight() * 3);
        titleBar.getBackground().mutate().setAlpha(Math.min(255, Math.max(0, totalDy) * 255 / range));
    }

    @Override
    public void onSuccess(Integer status) {
        // The spinner is stopped on both outcomes, so a failed refresh does not leave it turning.
        refreshLayout.setRefreshing(false);
        buildRows();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        refreshLayout.setRefreshing(false);
        // An empty message falls back to the network error string.
        Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? getString(R.string.network_error) : msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * XunqiuActivity hands on the results of the screens the home rows open: the leave reason (7) is
     * sent for the match that asked; a created match (2), a published photo or video (3, 4) or a
     * changed match (6) reloads the home list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 7:
                ScheduleItemPresenter schedule = presenter.getScheduleItemPresenter();
                // The leave is sent only when the schedule presenter holds a pending leaveModel
                // and a result Intent came back; the reason is the "reason" extra. Success redraws
                // all rows, and an error is ignored.
                if (schedule.leaveModel != null && data != null) {
                    schedule.leave(data.getStringExtra("reason"), schedule.leaveModel, schedule.leaveView, new CallBack<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
                break;
            case 2:
            case 3:
            case 4:
            case 6:
                // A refresh reloads the home data, and onSuccess then rebuilds the rows.
                presenter.refresh();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    /**
     * The top row always comes first. It is followed by the login row for a guest, the create/join
     * row for a user whose main team id is 0 or less, or otherwise menu, clock, the ad when
     * present, schedule or the empty row, and programme. Discuss and hot-post rows follow when
     * they have content; then come publish for team members, the tag row and the posts when there
     * are posts, and look-all for a team with posts. A guest with a hot id, no hot image and 3
     * posts gets TOP, LOGIN, DISCUSS, TAG and three post rows, with tweetStart 4.
     */
    private void buildRows() {
        HomeListModel model = presenter.getHomeListModel();
        rows.clear();
        rows.add(TYPE_TOP);
        boolean hasTeam = false;
        if (!App.Quickly.isLogin(getActivity())) {
            rows.add(TYPE_LOGIN);
        } else if (App.Quickly.getMainTeamId() <= 0) {
            rows.add(TYPE_CREATE_JOIN);
        } else {
            hasTeam = true;
            rows.add(TYPE_MENU);
            rows.add(TYPE_CLOCK);
            if (model.getIndexAdBean() != null) {
                rows.add(TYPE_AD);
            }
            // A null or empty schedule still takes a slot, filled by the empty row.
            rows.add(model.getScheduleBean() != null && model.getScheduleBean().size() > 0 ? TYPE_SCHEDULE : TYPE_EMPTY);
            rows.add(TYPE_PROGRAME);
        }
        if (model.getDiscussModel().getHotId() != 0) {
            rows.add(TYPE_DISCUSS);
        }
        // The hot-post row depends only on the first image url being non-empty.
        if (!TextUtils.isEmpty(model.getHotDynamicModel().getImageUrl(0))) {
            rows.add(TYPE_HOT_DYNAMIC);
        }
        if (hasTeam) {
            rows.add(TYPE_PUBLISH);
        }
        TweetModel tweets = model.getTweetModel();
        if (tweets.getCount() > 0) {
            rows.add(TYPE_TAG);
        }
        // Post i sits at position tweetStart + i; with no posts, tweetStart equals the row count.
        tweetStart = rows.size();
        for (int i = 0; i < tweets.getCount(); i++) {
            rows.add(TYPE_TWEET + tweets.getItemType(i));
        }
        if (hasTeam && tweets.getCount() > 0) {
            rows.add(TYPE_LOOK_ALL);
        }
    }

    class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The stored type is both the view type and the key for binding, so onCreateViewHolder
            // and onBindViewHolder must handle the same values.
            return rows.get(position);
        }

        private View inflate(int layout, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_TOP:
                    return new TopHolder(inflate(R.layout.home_list_top, parent));
                case TYPE_MENU:
                    return new MenuHolder(inflate(R.layout.home_list_menu, parent));
                case TYPE_CLOCK:
                    return new ClockHolder(inflate(R.layout.home_list_clock, parent));
                case TYPE_AD:
                    return new AdHolder(inflate(R.layout.home_list_ad, parent));
                case TYPE_SCHEDULE:
                    return new ScheduleHolder(inflate(R.layout.home_list_schedule, parent));
                case TYPE_EMPTY:
                    return new EmptyHolder(inflate(R.layout.home_list_empty, parent));
                case TYPE_PROGRAME:
                    return new ProgrameHolder(inflate(R.layout.home_list_programe, parent));
                case TYPE_LOGIN:
                    return new LoginAndRegisterHolder(inflate(R.layout.home_list_login_register, parent));
                case TYPE_CREATE_JOIN:
                    return new CreateAndJoinHolder(inflate(R.layout.home_list_create_join, parent));
                case TYPE_DISCUSS:
                    return new DiscussHolder(inflate(R.layout.home_list_discuss, parent));
                case TYPE_HOT_DYNAMIC:
                    return new HotDynamicHolder(inflate(R.layout.home_list_hot_dynamic, parent));
                case TYPE_LOOK_ALL:
                    return new LookAllDynamicHolder(inflate(R.layout.home_list_look_all_dynamic, parent));
                case TYPE_PUBLISH:
                    return new PublishDynamicHolder(inflate(R.layout.home_list_publish_dynamic, parent));
                case TYPE_TAG:
                    return new TagHolder(inflate(R.layout.home_list_tag, parent));
                // Type 2 posts get VoteHolder, and types 6 and 7 get an empty FrameLayout filled
                // at bind time; every other type, unknown ones included, falls to the post frame
                // in default.
                case TYPE_TWEET + 2: // TweetModel.ITEM_TYPE_VOTE
                    return new VoteHolder(inflate(R.layout.home_list_vote, parent));
                case TYPE_TWEET + 6: // TweetModel.ITEM_TYPE_TRANSFER_MARKET_PLAYER
                case TYPE_TWEET + 7: // TweetModel.ITEM_TYPE_TRANSFER_MARKET_TEAM
                    FrameLayout card = new FrameLayout(parent.getContext());
                    card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new RecyclerView.ViewHolder(card) {
                    };
                default: {
                    // posts with pictures or a video
                    FrameLayout frame = new FrameLayout(parent.getContext());
                    frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    DynamicItemView item = new DynamicItemView(parent.getContext());
                    // The item view sits inside the frame under this id, since the holder is built
                    // from the frame rather than from the DynamicItemView.
                    item.setId(R.id.item);
                    frame.addView(item);
                    return new DynamicHolder(frame);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = rows.get(position);
            // posts are bound by their index in the tweet list
            int tweet = position - tweetStart;
            switch (type) {
                case TYPE_TOP:
                    // Header rows are bound by their position in the whole list.
                    presenter.bindTopHolder(position, (TopHolder) holder, bgPlaceHolder);
                    break;
                case TYPE_MENU:
                    presenter.bindMenuHolder(position, (MenuHolder) holder);
                    break;
                case TYPE_CLOCK:
                    presenter.bindClockHolder(position, (ClockHolder) holder);
                    break;
                case TYPE_AD:
                    presenter.bindAdHolder(position, (AdHolder) holder);
                    break;
                case TYPE_SCHEDULE:
                    presenter.bindScheduleHolder(position, (ScheduleHolder) holder);
                    break;
                case TYPE_EMPTY:
                    presenter.bindEmptyViewHolder(position, (EmptyHolder) holder);
                    break;
                case TYPE_PROGRAME:
                    presenter.bindProgrameHolder(position, (ProgrameHolder) holder);
                    break;
                case TYPE_LOGIN:
                    presenter.bindLoginAndRegister(position, (LoginAndRegisterHolder) holder);
                    break;
                case TYPE_CREATE_JOIN:
                    presenter.bindCreateAndJoin(position, (CreateAndJoinHolder) holder);
                    break;
                case TYPE_DISCUSS:
                    presenter.bindDiscussHolder(position, (DiscussHolder) holder);
                    break;
                case TYPE_HOT_DYNAMIC:
                    presenter.bindHotDynamicHolder(position, (HotDynamicHolder) holder);
                    break;
                case TYPE_LOOK_ALL:
                    presenter.bindLookAllDynamicHolder(position, (LookAllDynamicHolder) holder);
                    break;
                case TYPE_PUBLISH:
                    presenter.bindPublishDynamicHolder(position, (PublishDynamicHolder) holder);
                    break;
                case TYPE_TAG:
                    presenter.bindTagHolder(position, (TagHolder) holder);
                    break;
                case TYPE_TWEET + 2:
                    presenter.bindVoteHolder(tweet, (VoteHolder) holder);
                    break;
                case TYPE_TWEET + 6:
                    ((FrameLayout) holder.itemView).removeAllViews();
                    presenter.bindTransferMarketPlayer(tweet, holder);
                    break;
                case TYPE_TWEET + 7:
                    ((FrameLayout) holder.itemView).removeAllViews();
                    presenter.bindTransferMarketTeam(tweet, holder);
                    break;
                default:
                    // Matches the default in onCreateViewHolder, so every other type is a
                    // DynamicHolder here.
                    presenter.bindDynamicHolder(tweet, (DynamicHolder) holder);
                    break;
            }
        }
    }
}
