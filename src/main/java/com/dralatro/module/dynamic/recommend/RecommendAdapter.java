/*
 * Turns a list of CommData rows into a mixed recommendation feed for a RecyclerView, choosing a
 * layout and a binder for each row from the row's int type. getItemViewType first refines generic
 * type-3 rows into vote, transfer, video or single-image types and writes the new type back into
 * the row; onBindViewHolder then switches on that stored type. The isScrolling flag makes binders
 * show placeholder images, and notifyImageLoad later loads the real ones. Most clickable views
 * carry a position tag that onClick forwards to the OnItemClickResponse listener. The menu row
 * grows and shrinks in five height steps driven by setHeight.
 */
package com.dralatro.module.dynamic.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.FoundRankingActivity;
import com.dralatro.activity.train_plus_tac.TacActivity;
import com.dralatro.activity.train_plus_tac.ZMActivity;
import com.dralatro.activity.webpage.WebDetailActivity;
import com.dralatro.config.TotalConstants;
import com.dralatro.insurance.JwebActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.model.ModelPlayerItem;
import com.dralatro.model.ModelTeamItem;
import com.dralatro.module.dynamic.recommend.bean.ChoiceTweetPageVarientyBean;
import com.dralatro.module.dynamic.recommend.view.ChoicerDynamicView;
import com.dralatro.module.find.league.view.activity.FindLeagueActivity;
import com.dralatro.module.find.pitch.view.activity.FindPitchsActivity;
import com.dralatro.module.find.player.view.activity.FindPlayersActivity;
import com.dralatro.module.find.team.view.activity.FindTeamsActivity;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.store.YouzanStoreActivity;
import com.dralatro.module.team.family.BeanFamilyMember;
import com.dralatro.module.team.family.PackageFamily;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.topic.activity.TopicDetailActivity;
import com.dralatro.module.topic.model.Topic;
import com.dralatro.module.transfer.TransferMarketActivity;
import com.dralatro.module.transfer.widget.FindTeamItemView;
import com.dralatro.module.transfer.widget.RecruitingPlayersItemView;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.module.yueball.yuemain.YueMainActivity;
import com.dralatro.net.Jnet;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.ListViewUtils;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.SharedPreUtils;
import com.dralatro.utils.SimpleViewHolder;
import com.dralatro.utils.YouzanUtil;
import com.dralatro.view.AutoFlowManager;
import com.dralatro.view.CircleIndicator;
import com.dralatro.view.CommunityMenuView;
import com.dralatro.view.MyTextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements View.OnClickListener so bound views can share one listener instance; the tag rule
 * that listener depends on is described at onClick. Rows are addressed by their adapter position
 * in data, so the list given to the constructor must stay in step with any notify calls made on
 * this adapter.
 */
class RecommendAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {
    private final static String TAG = "RecommendAdapter";
    /**
     * Backing list passed to the constructor and held by reference, so changes the caller makes to
     * it show up here once the adapter is notified. getItemViewType also writes refined types back
     * into its elements.
     */
    List<CommData> data;
    /**
     * Assigned by initLoopPager each time a loop-pager holder is created, and returned by
     * getLoopPager.
     */
    ViewPager mPager;
    AutoFlowManager mAutoFlowManager;
    Context context;
    private LayoutInflater inflate;
    /**
     * The menu holder most recently built in onCreateViewHolder; setHeight resizes its frame, so
     * only that holder's menu changes height.
     */
    private MenuHolder holder;
    /**
     * Side length in pixels of one square picture in the three-column grid. It is computed once in
     * the constructor and used both for the grid's layout params and as the resize target for grid
     * image loads.
     */
    private int picWidth;
    private LinearLayout.LayoutParams leftParams, centerParams, rightParams;
    OnItemClickResponse onItemResponse;
    /**
     * While true, binders set placeholder drawables in image views instead of starting loads; it
     * is changed from outside through setIsScrolling.
     */
    boolean isScrolling;
    RecoPagerAdapter mMyPagerAdapter;
    /**
     * Holds the last strip adapter created by bindRecommendPlayerOrTeam. Each strip recycler keeps
     * its own adapter, so this field points only at the newest one.
     */
    private RecommendPlayerOrTeamAdapter recommendPlayerOrTeamAdapter;


    /**
     * Menu icons, index-aligned with meunText and with the cases of MenuClickListener: index 7 is
     * the expand entry and index 9 the collapse entry. initMenuView reads exactly ten entries, so
     * both arrays must keep at least ten.
     */
    private int[] icons = {
            // 运动保险
            R.drawable.ic_dynamic_insurance,
            // 赛事
            R.drawable.ic_dynamic_event,
            // 约球广场
            R.drawable.ic_yueball_dynamic,
            // 在线订场
            R.drawable.ic_dynamic_book,
            // 球队
            R.drawable.ic_dynamic_seek_qiudui,
            // 球员
            R.drawable.ic_dynamic_seek_feeter,
            // 转会市场
            R.drawable.ic_dynamic_transfer,
            // 更多箭头down
            R.drawable.ic_dynamic_more_down,
            // 球场
            R.drawable.ic_dynamic_seek_ball,
            // 更多箭头up
            R.drawable.ic_dynamic_more_up

    };

    /**
     * Menu labels in the same order as icons; the padding spaces inside some labels are part of
     * the displayed text.
     */
    private String[] meunText = {"运动保险",
            "  赛事  ",
            "约球广场",
            "在线订场",
            " 找球队 ",
            " 找球员 ",
            "转会市场",
            "  更多  ",
            " 找球场 ",
            "  更多  "};
    private MenuHolder menuHolder;
    /**
     * Grid adapter for the menu. MenuClickListener reads and flips its hasMore state to choose
     * between expanding the menu and opening the ranking screen.
     */
    private MenuAdapter adapter;
    /**
     * Menu entries built by initMenuView. Entry 7 is edited in place when the menu expands or
     * collapses, and the grid shows the change when setHeight calls notifyDataSetChanged.
     */
    private LinkedList<MenuBean> datas;
    /**
     * Direction of the current height sequence. notifyAdapterHeight stores it so the handler's
     * later steps move in the same direction.
     */
    private boolean menuExpanded;
    /**
     * Time in milliseconds of the last accepted expand or collapse request. It starts at 0, so the
     * first request always passes the 200 ms check.
     */
    private long lastTimemills;

    /**
     * Stores the list and the context, then precomputes the square picture size and its three
     * layout params. A grid row is three pictures wide with 5 px margins on both sides of the
     * middle one, so picWidth = (screen width − 30 dp − 10 px) / 3, truncated to int. Example: on
     * a 1080 px wide screen where dip2px(30) returns 90, picWidth is (1080 − 90 − 10) / 3 = 326.
     */
    public RecommendAdapter(Context context, List<CommData> data) {
        this.data = data;
        this.context = context;
        inflate = LayoutInflater.from(context);
        this.picWidth = (int) ((DensityUtil.DIM_SCREEN_WIDTH - DensityUtil.dip2px(30) - 10) / 3);
        leftParams = new LinearLayout.LayoutParams(picWidth, picWidth);
        centerParams = new LinearLayout.LayoutParams(picWidth, picWidth);
        // Only the middle picture gets side margins; the 10 px subtracted above covers these two 5
        // px margins.
        centerParams.setMargins(5, 0, 5, 0);
        rightParams = new LinearLayout.LayoutParams(picWidth, picWidth);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only type-3 rows are refined, and the new type is written back into the row, so later calls
     * for the same row skip the refinement and return the stored value. The checks run in this
     * order: data type 1 becomes 7 (vote); data type 2 becomes 14 or 15, depending on whether
     * getTransferTypeNum is 0; otherwise a picOrVideo of 1, 2 or 3 becomes 5 (video); otherwise an
     * image list with exactly one comma-separated entry becomes 8. A row with no images or several
     * images stays 3 and is bound as the picture grid.
     */
    @Override
    public int getItemViewType(int position) {
        CommData data1 = data.get(position);
        if (data1.type == 3) {
            if (data1.data.getType() == 1) {
                data1.type = 7;
            } else if (data1.data.getType() == 2) {
                if (data1.data.getTransferTypeNum() == 0) {
                    // 2-1
                    data1.type = 14;
                } else {
                    // 2-2
                    data1.type = 15;
                }
            } else {
                int picOrVideo = data1.data.getPicOrVideo();
                if (picOrVideo == 1 || picOrVideo == 2 || picOrVideo == 3) {
                    data1.type = 5;
                } else {
                    String imgUrl = data1.data.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // Example: "a.jpg" splits into one entry and becomes type 8, while
                        // "a.jpg,b.jpg" splits into two and stays 3. split drops trailing empty
                        // strings, so "a.jpg," also counts as one entry.
                        String[] arr = imgUrl.split(",");
                        if (arr.length == 1) {
                            data1.type = 8;
                        }
                    }
                }
            }
        }
        return data1.type;
    }


    /**
     * Switches on the stored row type instead of calling getItemViewType. This relies on
     * RecyclerView having called getItemViewType for this position first, which it does before it
     * creates or binds a holder. Types 0 and 1 bind nothing here because their holders set
     * themselves up in their constructors. The holder class for each type must match what
     * onCreateViewHolder builds, or the casts below throw.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = data.get(position).type;
        switch (type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                TitleHolder title = (TitleHolder) holder;
                // A visible flag of true hides the title icon; false shows it.
                if (data.get(position).visible) {
                    title.dyIcon.setVisibility(View.GONE);
                } else {
                    title.dyIcon.setVisibility(View.VISIBLE);
                }
                // An empty notice leaves in place the text from the layout or from an earlier
                // bind.
                if (!TextUtils.isEmpty(data.get(position).notice)) {
                    title.dyTitle.setText(data.get(position).notice);
                }
                break;
            case 3:
                bindDynaData(holder, position);
                break;
            case 4:
                ForMoreHolder moreHolder = (ForMoreHolder) holder;
                // The load-more row reports its clicks through onClick with its own position, so
                // the listener receives this row and can tell it apart from content rows.
                moreHolder.itemView.setOnClickListener(this);
                moreHolder.itemView.setTag(R.id.tag_cur_position, position);
                moreHolder.notice.setText(data.get(position).notice);
                // Here the visible flag controls the progress spinner.
                moreHolder.progress.setVisibility(data.get(position).visible ? View.VISIBLE
                        : View.GONE);
                break;
            case 5:
                bindVideoDatas(holder, position);
                break;
            case 6:
                bindFamily((HolderFamilys) holder, position);
                break;
            case 7:
                binddVoteHolder((HolderVote) holder, position);
                break;
            case 8:
                bindOneData((HolderOne) holder, position);
                break;
            case 9:
                bindRecommendPlayerOrTeam((HolderRecommendPlayerOrTeam) holder, position, RecommendPlayerOrTeamAdapter.TYPE_PLAYER);
                break;
            case 10:
                bindRecommendPlayerOrTeam((HolderRecommendPlayerOrTeam) holder, position, RecommendPlayerOrTeamAdapter.TYPE_TEAM);
                break;
            case 11:
                // Fills the four slots from the row's mChoiceTweets. The instanceof check skips
                // the bind if a holder of another class arrives.
                if (holder instanceof HolderChoicer) {
                    ((HolderChoicer) holder).bindViewHolder(position, data.get(position).mChoiceTweets);
                }
                break;
            case 12:
                if (holder instanceof HolderRoundTableTwo) {
                    HolderRoundTableTwo holderTac = (HolderRoundTableTwo) holder;
                }
                break;
            case 13:
                // Hands the row's page list to the holder's horizontal strip. The instanceof check
                // guards against a holder of another class.
                if (holder instanceof HolderKickerTalk) {
                    ((HolderKickerTalk) holder).bindViewHolder(position, data.get(position).mWePages);
                }
                break;
            // Types 14 and 15 have no inflated layout: onCreateViewHolder makes the custom view
            // itself the item view. The item view is cast back here and given the row bean
            // converted by BeanItemDynamicRefresh.transform.
            case 14:
                // 2-1
                RecruitingPlayersItemView recruitingPlayersItemView = (RecruitingPlayersItemView) holder.itemView;
                recruitingPlayersItemView.bindData(BeanItemDynamicRefresh.transform(data.get(position).data));
                break;
            case 15:
                // 2-2
                FindTeamItemView findTeamItemView = (FindTeamItemView) holder.itemView;
                findTeamItemView.bindData(BeanItemDynamicRefresh.transform(data.get(position).data));
                break;
        }
    }


    /**
     * Each strip recycler gets its own inner adapter. The layout manager and adapter are attached
     * to a recycler only on its first bind; later binds just swap the data and type. A
     * null list hides the row, but it still keeps its position in the feed.
     */
    private void bindRecommendPlayerOrTeam(final HolderRecommendPlayerOrTeam holder, int position, int type) {
        // Raw List because the player strip holds ModelPlayerItem and the team strip holds
        // ModelTeamItem; setData casts it to the right list according to the type.
        List recommendDatas = null;
        if (type == RecommendPlayerOrTeamAdapter.TYPE_PLAYER) {
            recommendDatas = data.get(position).recommendPlayerDatas;
            holder.tag_text.setText("推荐球员");
        } else {
            recommendDatas = data.get(position).recommendTeamDatas;
            holder.tag_text.setText("推荐球队");
        }
        if (recommendDatas != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            // The first bind of each recycler attaches an adapter and its layout manager; later
            // binds just swap its data.
            RecyclerView.Adapter stripAdapter = holder.recycler_view.getAdapter();
            if (stripAdapter instanceof RecommendPlayerOrTeamAdapter) {
                ((RecommendPlayerOrTeamAdapter) stripAdapter).setData(recommendDatas, type);
            } else {
                recommendPlayerOrTeamAdapter = new RecommendPlayerOrTeamAdapter();
                LinearLayoutManager layoutManager =
                        new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.recycler_view.setLayoutManager(layoutManager);
                holder.recycler_view.setAdapter(recommendPlayerOrTeamAdapter);
                recommendPlayerOrTeamAdapter.setData(recommendDatas, type);
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Feeds one horizontal strip of recommended players or teams, followed by a trailing tile that
     * opens the full search screen. The mode is kept in type and set by setData; the list for that
     * mode must be set before RecyclerView asks for the item count. Example: four players give
     * five positions, with 0 to 3 bound as people and 4 as the trailing tile.
     */
    private class RecommendPlayerOrTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * These are modes passed to setData, not item view types; the view types are TYPE_ITEM and
         * TYPE_OTHER.
         */
        static final int TYPE_PLAYER = -2;
        static final int TYPE_TEAM = -3;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_OTHER = -1;
        List<ModelPlayerItem> recommendPlayerData;
        private List<ModelTeamItem> recommendTeamData;
        /**
         * Current mode. Any value other than TYPE_PLAYER is treated as team mode throughout this
         * adapter.
         */
        public int type;

        /**
         * TYPE_OTHER gets the trailing-tile layout; every other view type gets the person layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_OTHER) {
                return new OtherPlayerHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_player_other, parent, false));
            } else {
                return new PlayerItemHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_player_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Asks getItemViewType again rather than relying on the holder class. Both follow the
            // same position-to-type rule, so they agree.
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case TYPE_ITEM:
                    PlayerItemHolder playerItemHolder = (PlayerItemHolder) holder;
                    if (type == TYPE_PLAYER) {
                        ModelPlayerItem item = recommendPlayerData.get(position);
                        playerItemHolder.user_name.setText(item.getUserName());
                        playerItemHolder.user_from.setText(item.getFrom());
                        ImageLoaderUtil.displayUserCircleIcon(item.getUserImage(), playerItemHolder.user_icon);
                        // Although the tag key is named for a position, the value stored here is
                        // the user id. The click handler below reads it back as an int and opens
                        // that player.
                        holder.itemView.setTag(R.id.tag_cur_position, item.getUsersId());
                    } else {
                        ModelTeamItem item = recommendTeamData.get(position);
                        playerItemHolder.user_name.setText(item.getTeamName());
                        playerItemHolder.user_from.setText(item.getFrom());
                        ImageLoaderUtil.displayUserCircleIcon(item.getTeamImage(), playerItemHolder.user_icon);
                        // Likewise, the team id is stored under the position tag key for the click
                        // handler.
                        holder.itemView.setTag(R.id.tag_cur_position, item.getTeamId());
                    }

                    // A new listener is attached on every bind. It reads the id tag and the
                    // adapter's mode at click time, so a recycled holder opens the entity it is
                    // showing now.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When App.Quickly.isLogin is false,
                            // ActivityNewLogin.startActivityToLogin runs instead of opening the
                            // profile.
                            if (App.Quickly.isLogin(context)) {
                                int clickedPlayerPosition = (int) v.getTag(R.id.tag_cur_position);
                                // type is read from the adapter when the click happens, not when
                                // the holder was bound.
                                if (type == TYPE_PLAYER) {
                                    String playerUserId = String.valueOf(clickedPlayerPosition);
                                    L.i(TAG, "ActivityNewPlayerInfo.openActivity " + "userId :" + playerUserId);
                                    ActivityNewPlayerInfo.openActivity(context, playerUserId);
                                } else {
                                    L.i(TAG, "ActivityNewTeamInfo.openActivity " + "teamId :" + String.valueOf(clickedPlayerPosition));
                                    ActivityNewTeamInfo.openActivity(context, clickedPlayerPosition);
                                }
                            } else {
                                ActivityNewLogin.startActivityToLogin(context);
                            }
                        }
                    });
                    break;
                case TYPE_OTHER:
                    // The trailing tile opens FindPlayersActivity or FindTeamsActivity according
                    // to the mode, behind the same login check.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (App.Quickly.isLogin(context)) {
                                if (type == TYPE_PLAYER) {
                                    context.startActivity(new Intent(context, FindPlayersActivity.class));
                                } else {
                                    context.startActivity(new Intent(context, FindTeamsActivity.class));
                                }
                            } else {
                                ActivityNewLogin.startActivityToLogin(context);
                            }
                        }
                    });
                    break;
            }
        }

        /**
         * Positions below the list size are people. The position one past the end, and anything
         * beyond it, is the trailing tile.
         */
        @Override
        public int getItemViewType(int position) {
            if (type == TYPE_PLAYER) {
                if (position < recommendPlayerData.size()) {
                    return TYPE_ITEM;
                }
            } else {
                if (position < recommendTeamData.size()) {
                    return TYPE_ITEM;
                }
            }
            return TYPE_OTHER;
        }

        /**
         * One more than the list size, to make room for the trailing tile; an empty list still
         * shows the tile on its own.
         */
        @Override
        public int getItemCount() {
            int itemCount;
            if (type == TYPE_PLAYER) {
                itemCount = recommendPlayerData.size();
            } else {
                itemCount = recommendTeamData.size();
            }
            return itemCount + 1;
        }

        /**
         * Sets the mode and replaces only the list for that mode, leaving the other list as it
         * was, then redraws the whole strip.
         */
        public void setData(Object data, int type) {
            this.type = type;
            if (type == TYPE_PLAYER) {
                this.recommendPlayerData = (List) data;
            } else {
                this.recommendTeamData = (List) data;
            }
            notifyDataSetChanged();
        }


        /**
         * Used for both players and teams: the same name, origin and icon views show either kind.
         */
        private class PlayerItemHolder extends RecyclerView.ViewHolder {
            TextView user_name;
            TextView user_from;
            ImageView user_icon;

            PlayerItemHolder(View itemView) {
                super(itemView);
                user_from = ((TextView) itemView.findViewById(R.id.user_from));
                user_name = ((TextView) itemView.findViewById(R.id.user_name));
                user_icon = ((ImageView) itemView.findViewById(R.id.user_icon));
            }
        }

        /**
         * Trailing-tile holder. It has no views to bind; its click listener is attached in
         * onBindViewHolder.
         */
        private class OtherPlayerHolder extends RecyclerView.ViewHolder {

            OtherPlayerHolder(View view) {
                super(view);
            }
        }
    }


    /**
     * Binds a post with one picture: author header, optional match score, text with topic tags,
     * the picture, praise and comment counts, up to three comment previews, follow state and
     * badges. Each clickable view is tagged with the row position so onClick can tell the listener
     * which row was hit; the listener tells the views apart by id. While isScrolling is true only
     * placeholders are set, and HolderOne.loadImage does the real loads later.
     */
    private void bindOneData(HolderOne holder, final int position) {
        CommData commData = data.get(position);
        BeanItemDynamicRefresh cell = commData.data;

        // Placeholder while scrolling; the real avatar is loaded by loadImage once notifyImageLoad
        // is called for this holder.
        if (isScrolling) {
            holder.dy_user_icon.setImageResource(R.drawable.user_icon_default);
        } else {
            PicassoUtils.initRoundIconResize(context, cell.getUserImage(),
                    holder.dy_user_icon, context.getResources().getDrawable(
                            R.drawable.user_icon_default),
                    R.dimen.dy_data_list_item_user_icon_size,
                    R.dimen.dy_data_list_item_user_icon_size);
        }
        holder.dy_user_name.setText(cell.getUserName());
        holder.dy_main_team_name.setText(cell.getUserMainTeamName());
        holder.dy_main_team_area.setText(cell.getUserAreaName());
        // The area label collapses when the area name is empty.
        holder.dy_main_team_area
                .setVisibility(TextUtils.isEmpty(cell.getUserAreaName()) ? View.GONE
                        : View.VISIBLE);
        // Reset to visible first because a recycled holder may have hidden it for an earlier row;
        // the match block below hides it again when there is no match.
        holder.dy_match_result_container.setVisibility(View.VISIBLE);
        holder.dy_user_icon.setTag(R.id.tag_cur_position, position);
        holder.dy_user_name.setTag(R.id.tag_cur_position, position);
        holder.itemView.setTag(R.id.tag_cur_position, position);
        holder.itemView.setOnClickListener(this);
        holder.dy_user_icon.setOnClickListener(this);
        holder.dy_user_name.setOnClickListener(this);

        // Gender 1 gets the white background drawable; any other value gets the pink one.
        if (cell.getUserGender() == 1) {
            holder.user_icon_back_circle
                    .setBackgroundResource(R.drawable.dynamic_user_icon_bg_white);
        } else {
            holder.user_icon_back_circle
                    .setBackgroundResource(R.drawable.dynamic_user_icon_bg_pink);
        }
        // 比赛
        try {
            // A match id of zero or less means the post has no match, so the score section is
            // hidden.
            if (cell.getMatchId() <= 0) {
                holder.dy_match_result_container.setVisibility(View.GONE);
            } else {
                if (isScrolling) {
                    holder.dy_team_a_icon
                            .setImageResource(R.drawable.icon_team_logo_null);
                    holder.dy_team_b_icon
                            .setImageResource(R.drawable.icon_team_logo_null);
                } else {
                    PicassoUtils.loadPicResizeR(
                            context,
                            cell.getTeamAImage(),
                            context.getResources().getDrawable(
                                    R.drawable.icon_team_logo_null),
                            holder.dy_team_a_icon,
                            R.dimen.dy_data_list_item_user_icon_size,
                            R.dimen.dy_data_list_item_user_icon_size);
                    PicassoUtils.loadPicResizeR(
                            context,
                            cell.getTeamBImage(),
                            context.getResources().getDrawable(
                                    R.drawable.icon_team_logo_null),
                            holder.dy_team_b_icon,
                            R.dimen.dy_data_list_item_user_icon_size,
                            R.dimen.dy_data_list_item_user_icon_size);
                }

                holder.dy_team_a_name.setText(cell.getTeamAName());
                // An empty team B name is shown as the fixed placeholder text 待定.
                if (TextUtils.isEmpty(cell.getTeamBName())) {
                    holder.dy_team_b_name.setText("待定");
                } else {
                    holder.dy_team_b_name.setText(cell.getTeamBName());
                }
                // A getIsScoreEntered of 0 shows VS. Any other value shows both scores; for
                // example, 2 and 1 give "2 - 1".
                if (cell.getIsScoreEntered() == 0) {
                    holder.dy_team_score.setText("VS");
                } else {
                    holder.dy_team_score.setText(cell.getTeamAScore() + " - "
                            + cell.getTeamBScore());
                }

                holder.dy_team_a_name.setTag(R.id.tag_cur_position, position);
                holder.dy_team_a_name.setOnClickListener(this);
                holder.dy_team_b_name.setTag(R.id.tag_cur_position, position);
                holder.dy_team_b_name.setOnClickListener(this);

                holder.dy_team_a_icon.setTag(R.id.tag_cur_position, position);
                holder.dy_team_a_icon.setOnClickListener(this);
                holder.dy_team_b_icon.setTag(R.id.tag_cur_position, position);
                holder.dy_team_b_icon.setOnClickListener(this);
            }
        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the match block hides the whole match section
            // instead of failing the bind.
            holder.dy_match_result_container.setVisibility(View.GONE);
        }

        // 文字
        holder.dy_user_speak.setText("");
        // The text view is cleared and hidden first because it is recycled and the topic tags
        // below are appended rather than set. Without the reset, tags from an earlier row would
        // pile up.
        holder.dy_user_speak.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(cell.getContent())) {
            holder.dy_user_speak.setVisibility(View.VISIBLE);
            // Content is trimmed before display. Content that is blank but not empty still makes
            // the view visible, with empty text.
            holder.dy_user_speak.setText(cell.getContent().trim());
        }
        List<Topic> topics = cell.getTopics();
        // Each named topic is appended as #name# together with an Intent for TopicDetailActivity
        // carrying topicId and topicName; topics with empty names are skipped. Topics alone make
        // the text view visible even when the post has no content.
        if (topics != null && topics.size() > 0) {
            holder.dy_user_speak.setVisibility(View.VISIBLE);
            Intent intent = null;
            for (int i = 0; i < topics.size(); i++) {
                // A fresh Intent for each topic, so every appended tag keeps its own extras.
                intent = new Intent(context, TopicDetailActivity.class);
                String textTopic = topics.get(i).getTopicName();
                int topicId = topics.get(i).getTopicId();
                if (!TextUtils.isEmpty(textTopic)) {
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("topicName", textTopic);
                    holder.dy_user_speak.append("#" + textTopic + "#", intent);
                }
            }
        }

        // 图片

        holder.picOne.setOnClickListener(this);
        // The picture view is tagged and listens for clicks even when it is hidden below, so a
        // picture click reports this row.
        holder.picOne.setTag(R.id.tag_cur_position, position);

        String imgUrl = cell.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            holder.picOne.setVisibility(View.VISIBLE);
            if (isScrolling) {
                holder.picOne
                        .setImageResource(R.drawable.pic_wait_for_complete);
            } else {
                // Loaded as a fixed 220 dp square, unlike the grid pictures, which use picWidth.
                PicassoUtils.loadPicResize(context, imgUrl, context
                                .getResources().getDrawable(
                                        R.drawable.pic_wait_for_complete),
                        holder.picOne, DensityUtil.dip2px(220),
                        DensityUtil.dip2px(220));
            }

        } else {
            holder.picOne.setVisibility(View.GONE);
        }

        // 赞
        if (cell.getPraised() > 0) {
            // A getPraised greater than 0 shows the active icon with a yellow count; otherwise the
            // inactive icon with a light count.
            holder.rd_fantastic_icon
                    .setImageResource(R.drawable.icon_dynamic_zambia_active);
            holder.rd_fantastic_count.setTextColor(context.getResources()
                    .getColor(R.color.yellow_fd));
        } else {
            holder.rd_fantastic_icon
                    .setImageResource(R.drawable.icon_dynamic_zambia_nagtive);
            holder.rd_fantastic_count.setTextColor(context.getResources()
                    .getColor(R.color.text_white_light_a));
        }
        holder.rd_publish_count
                .setText(String.valueOf(cell.getCommentCount()));
        holder.rd_fantastic_count.setText(String.valueOf(cell.getPraiseCount()));
        // When isShowTime is false the time label is blanked; when true it shows DateUtil.diffDate
        // of the creation time.
        if (cell.isShowTime()) {
            holder.rd_ago.setText(DateUtil.diffDate(cell.getCreateTime()));
        } else {
            holder.rd_ago.setText("");
        }

        holder.rd_add_fantastic.setTag(R.id.tag_cur_position, position);
        holder.rd_add_fantastic.setOnClickListener(this);
        // 评论
        List<BeanCommentItem> commentlist = cell.getCommentlist();
        // Shows up to three comment previews. comments, commentUsers and commentTxts are
        // index-aligned arrays over the same three rows, so the named rows are set visible and the
        // extras are then hidden through the array. Example: two comments show rows 0 and 1 and
        // hide row 2; an empty or null list hides all three rows and the all-comments link.
        if (commentlist != null && commentlist.size() > 0) {
            holder.commentTop.setVisibility(View.VISIBLE);
            holder.commentCenter.setVisibility(View.VISIBLE);
            holder.commentBot.setVisibility(View.VISIBLE);
            holder.allComment.setVisibility(View.VISIBLE);

            for (int i = 0; i < holder.comments.length; i++) {
                if (i < commentlist.size()) {
                    // 有评论
                    holder.comments[i].setVisibility(View.VISIBLE);
                    // The author appears as the name plus a colon, with 未知: passed to
                    // CheckUtils.checkName as the fallback; the content fallback is an empty
                    // string.
                    holder.commentUsers[i].setText(CheckUtils.checkName(
                            commentlist.get(i).getUserName() + ":", "未知:"));
                    holder.commentTxts[i].setText(CheckUtils.checkName(commentlist
                            .get(i).getContent(), ""));
                } else {
                    // 没有评论
                    holder.comments[i].setVisibility(View.GONE);
                }

            }
        } else {
            holder.commentTop.setVisibility(View.GONE);
            holder.commentCenter.setVisibility(View.GONE);
            holder.commentBot.setVisibility(View.GONE);
            holder.allComment.setVisibility(View.GONE);
        }
        // 关注
        if (cell.getIsFollow() == 1) {
            // A getIsFollow of 1 shows the followed label in grey; any other value shows the
            // follow prompt in yellow.
            holder.att.setTextColor(context.getResources().getColor(
                    R.color.grey_9b));
            holder.att.setText("已关注");
        } else {
            holder.att.setTextColor(context.getResources().getColor(
                    R.color.yellow_fd));
            holder.att.setText("+ 关注");
        }
        // 隐藏
        if (hintAtt) {
            // hintAtt is a package-level flag that starts false; while it is set, the follow
            // button is hidden in each content row bound.
            holder.att.setVisibility(View.GONE);
        }
        holder.att.setOnClickListener(this);
        holder.att.setTag(R.id.tag_cur_position, position);

        // 分享
        holder.share.setOnClickListener(this);
        holder.share.setTag(R.id.tag_cur_position, position);
        // The player badge shows when getUserGasGathering is at least 100; the team badge uses a
        // threshold of 200 on getTeamGasGathering.
        holder.addVPlayer.setVisibility(cell.getUserGasGathering() >= 100 ? View.VISIBLE : View.GONE);
        holder.addVTeam.setVisibility(cell.getTeamGasGathering() >= 200 ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds a video post. The header, match, praise, comment, follow and badge steps match
     * bindOneData; the differences are noted where they occur. The cover image is the video
     * screenshot, and the video container carries both the row position and the play-flag view as
     * tags, so whoever handles the click can read the flag view from the tag.
     */
    private void bindVideoDatas(RecyclerView.ViewHolder itemHolder, int position) {
        VideoHolder holder = (VideoHolder) itemHolder;
        BeanItemDynamicRefresh cell = data.get(position).data;

        if (isScrolling) {
            holder.dy_user_icon.setImageResource(R.drawable.user_icon_default);
        } else {
            PicassoUtils.initRoundIconResize(context, cell.getUserImage(),
                    holder.dy_user_icon, context.getResources().getDrawable(
                            R.drawable.user_icon_default),
                    R.dimen.dy_data_list_item_user_icon_size,
                    R.dimen.dy_data_list_item_user_icon_size);
        }
        holder.dy_user_name.setText(cell.getUserName());
        holder.dy_main_team_name.setText(cell.getUserMainTeamName());
        holder.dy_main_team_area.setText(cell.getUserAreaName());
        holder.dy_main_team_area
                .setVisibility(TextUtils.isEmpty(cell.getUserAreaName()) ? View.GONE
                        : View.VISIBLE);
        holder.dy_match_result_container.setVisibility(View.VISIBLE);
        holder.dy_user_icon.setTag(R.id.tag_cur_position, position);
        holder.dy_user_name.setTag(R.id.tag_cur_position, position);
        holder.itemView.setTag(R.id.tag_cur_position, position);
        holder.itemView.setOnClickListener(this);
        holder.dy_user_icon.setOnClickListener(this);
        holder.dy_user_name.setOnClickListener(this);

        if (cell.getUserGender() == 1) {
            holder.user_icon_back_circle
                    .setBackgroundResource(R.drawable.dynamic_user_icon_bg_white);
        } else {
            holder.user_icon_back_circle
                    .setBackgroundResource(R.drawable.dynamic_user_icon_bg_pink);
        }
        // 比赛
        try {
            if (cell.getMatchId() <= 0) {
                holder.dy_match_result_container.setVisibility(View.GONE);
            } else {
                if (isScrolling) {
                    holder.dy_team_a_icon
                            .setImageResource(R.drawable.icon_team_logo_null);
                    holder.dy_team_b_icon
                            .setImageResource(R.drawable.icon_team_logo_null);
                } else {
                    PicassoUtils.loadPicResizeR(context, cell.getTeamAImage(),
                            context.getResources().getDrawable(
                                    R.drawable.icon_team_logo_null),
                            holder.dy_team_a_icon,
                            R.dimen.dy_data_list_item_user_icon_size,
                            R.dimen.dy_data_list_item_user_icon_size);
                    PicassoUtils.loadPicResizeR(context, cell.getTeamBImage(),
                            context.getResources().getDrawable(
                                    R.drawable.icon_team_logo_null),
                            holder.dy_team_b_icon,
                            R.dimen.dy_data_list_item_user_icon_size,
                            R.dimen.dy_data_list_item_user_icon_size);
                }

                holder.dy_team_a_name.setText(cell.getTeamAName());
                if (TextUtils.isEmpty(cell.getTeamBName())) {
                    holder.dy_team_b_name.setText("待定");
                } else {
                    holder.dy_team_b_name.setText(cell.getTeamBName());
                }
                if (cell.getIsScoreEntered() == 0) {
                    holder.dy_team_score.setText("VS");
                } else {
                    holder.dy_team_score.setText(cell.getTeamAScore() + " - "
                            + cell.getTeamBScore());
                }

                holder.dy_team_a_name.setTag(R.id.tag_cur_position, position);
                holder.dy_team_a_name.setOnClickListener(this);
                holder.dy_team_b_name.setTag(R.id.tag_cur_position, position);
                holder.dy_team_b_name.setOnClickListener(this);

                holder.dy_team_a_icon.setTag(R.id.tag_cur_position, position);
                holder.dy_team_a_icon.setOnClickListener(this);
                holder.dy_team_b_icon.setTag(R.id.tag_cur_position, position);
                holder.dy_team_b_icon.setOnClickListener(this);
            }
        } catch (NullPointerException e) {
            holder.dy_match_result_container.setVisibility(View.GONE);
        }

        // 文字
        holder.dy_user_speak.setText("");
        holder.dy_user_speak.setVisibility(View.GONE);
        // Unlike bindOneData, blank content counts as absent here, and content that is present is
        // shown untrimmed.
        if (!TextUtils.isEmpty(cell.getContent()) && !TextUtils.isEmpty(cell.getContent().trim())) {
            holder.dy_user_speak.setVisibility(View.VISIBLE);
            holder.dy_user_speak.setText(cell.getContent());
        }
        List<Topic> topics = cell.getTopics();
        if (topics != null && topics.size() > 0) {
            holder.dy_user_speak.setVisibility(View.VISIBLE);
            Intent intent = null;
            for (int i = 0; i < topics.size(); i++) {
                intent = new Intent(context, TopicDetailActivity.class);
                String textTopic = topics.get(i).getTopicName();
                int topicId = topics.get(i).getTopicId();
                if (!TextUtils.isEmpty(textTopic)) {
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("topicName", textTopic);
                    holder.dy_user_speak.append("#" + textTopic + "#", intent);
                }
            }
        }

        // 赞
        if (cell.getPraised() > 0) {
            holder.rd_fantastic_icon
                    .setImageResource(R.drawable.icon_dynamic_zambia_active);
            holder.rd_fantastic_count.setTextColor(context.getResources()
                    .getColor(R.color.yellow_fd));
        } else {
            holder.rd_fantastic_icon
                    .setImageResource(R.drawable.icon_dynamic_zambia_nagtive);
            holder.rd_fantastic_count.setTextColor(context.getResources()
                    .getColor(R.color.text_white_light_a));
        }
        holder.rd_publish_count
                .setText(String.valueOf(cell.getCommentCount()));
        holder.rd_fantastic_count.setText(String.valueOf(cell.getPraiseCount()));
        if (cell.isShowTime()) {
            holder.rd_ago.setText(DateUtil.diffDate(cell.getCreateTime()));
        } else {
            holder.rd_ago.setText("");
        }
        // 视频
        if (isScrolling) {
            // Screenshot placeholder while scrolling; VideoHolder.loadImage loads the screenshot
            // later.
            holder.videoFront.setImageResource(R.drawable.pic_wait_for_complete);
        } else {
            PicassoUtils.intRectImage(
                    context,
                    cell.getVideoScreenshotUrl(),
                    holder.videoFront,
                    context.getResources().getDrawable(
                            R.drawable.pic_wait_for_complete));
        }
        // The corner icon shows only for picOrVideo 2. Values 1 and 3 also reach this binder
        // through getItemViewType but get no corner icon.
        if (cell.getPicOrVideo() == 2) {
            holder.corner_icon.setVisibility(View.VISIBLE);
        } else {
            holder.corner_icon.setVisibility(View.GONE);
        }
        // The play flag is made visible on every bind.
        holder.videoFlag.setVisibility(View.VISIBLE);
        holder.videoContainer.setTag(R.id.tag_cur_position, position);
        // The flag view itself is stored as a tag, so the click handler can get it from the
        // container.
        holder.videoContainer.setTag(R.id.tag_cur_textview, holder.videoFlag);
        holder.videoContainer.setOnClickListener(this);

        holder.rd_add_fantastic.setTag(R.id.tag_cur_position, position);
        holder.rd_add_fantastic.setOnClickListener(this);
        // 评论
        List<BeanCommentItem> commentlist = cell.getCommentlist();
        if (commentlist != null && commentlist.size() > 0) {
            holder.commentTop.setVisibility(View.VISIBLE);
            holder.commentCenter.setVisibility(View.VISIBLE);
            holder.commentBot.setVisibility(View.VISIBLE);
            holder.allComment.setVisibility(View.VISIBLE);

            for (int i = 0; i < holder.comments.length; i++) {
                if (i < commentlist.size()) {
                    // 有评论
                    holder.comments[i].setVisibility(View.VISIBLE);
                    holder.commentUsers[i].setText(CheckUtils.checkName(
                            commentlist.get(i).getUserName() + ":", "未知:"));
                    holder.commentTxts[i].setText(CheckUtils.checkName(commentlist
                            .get(i).getContent(), ""));
                } else {
                    // 没有评论
                    holder.comments[i].setVisibility(View.GONE);
                }

            }
        } else {
            holder.commentTop.setVisibility(View.GONE);
            holder.commentCenter.setVisibility(View.GONE);
            holder.commentBot.setVisibility(View.GONE);
            holder.allComment.setVisibility(View.GONE);
        }
        // 关注
        if (cell.getIsFollow() == 1) {
            holder.att.setTextColor(context.getResources().getColor(
                    R.color.grey_9b));
            holder.att.setText("已关注");
        } else {
            holder.att.setTextColor(context.getResources().getColor(
                    R.color.yellow_fd));
            holder.att.setText("+ 关注");
        }
        // 隐藏
        if (hintAtt) {
            holder.att.setVisibility(View.GONE);
        }
        holder.att.setOnClickListener(this);
        holder.att.setTag(R.id.tag_cur_position, position);

        // 分享
        holder.share.setOnClickListener(this);
        holder.share.setTag(R.id.tag_cur_position, position);
        holder.addVPlayer.setVisibility(cell.getUserGasGathering() >= 100 ? View.VISIBLE : View.GONE);
        holder.addVTeam.setVisibility(cell.getTeamGasGathering() >= 200 ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds a post whose picture list has several entries, or none, into a grid of up to nine
     * pictures in three rows of three; the other sections are bound as in bindOneData. Each
     * picture carries three tags: the row position, its own index in the grid, and the whole subs
     * list, so a click handler receives the row, the tapped index and all picture views together.
     */
    private void bindDynaData(RecyclerView.ViewHolder itemHolder, int position) {
        MyHolder holder = (MyHolder) itemHolder;
        BeanItemDynamicRefresh cell = data.get(position).data;

        if (isScrolling) {
            holder.dy_user_icon.setImageResource(R.drawable.user_icon_default);
        } else {
            PicassoUtils.initRoundIconResize(context, cell.getUserImage(), holder.dy_user_icon, context.getResources().getDrawable(R.drawable.user_icon_default),
                    R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);
        }
        holder.dy_user_name.setText(cell.getUserName());
        holder.dy_main_team_name.setText(cell.getUserMainTeamName());
        holder.dy_main_team_area.setText(cell.getUserAreaName());
        holder.dy_main_team_area
                .setVisibility(TextUtils.isEmpty(cell.getUserAreaName()) ? View.GONE
                        : View.VISIBLE);
        holder.dy_match_result_container.setVisibility(View.VISIBLE);
        holder.dy_user_icon.setTag(R.id.tag_cur_position, position);
        holder.dy_user_name.setTag(R.id.tag_cur_position, position);
        holder.itemView.setTag(R.id.tag_cur_position, position);
        holder.itemView.setOnClickListener(this);
        holder.dy_user_icon.setOnClickListener(this);
        holder.dy_user_name.setOnClickListener(this);

        if (cell.getUserGender() == 1) {
            holder.user_icon_back_circle
                    .setBackgroundResource(R.drawable.dynamic_user_icon_bg_white);
        } else {
            holder.user_icon_back_circle
                    .setBackgroundResource(R.drawable.dynamic_user_icon_bg_pink);
        }
        // 比赛
        try {
            if (cell.getMatchId() <= 0) {
                holder.dy_match_result_container.setVisibility(View.GONE);
            } else {
                if (isScrolling) {
                    holder.dy_team_a_icon.setImageResource(R.drawable.icon_team_logo_null);
                    holder.dy_team_b_icon.setImageResource(R.drawable.icon_team_logo_null);
                } else {
                    PicassoUtils.loadPicResizeR(context, cell.getTeamAImage(), context.getResources().getDrawable(R.drawable.icon_team_logo_null),
                            holder.dy_team_a_icon, R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);
                    PicassoUtils.loadPicResizeR(context, cell.getTeamBImage(), context.getResources().getDrawable(R.drawable.icon_team_logo_null),
                            holder.dy_team_b_icon, R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);
                }

                holder.dy_team_a_name.setText(cell.getTeamAName());
                if (TextUtils.isEmpty(cell.getTeamBName())) {
                    holder.dy_team_b_name.setText("待定");
                } else {
                    holder.dy_team_b_name.setText(cell.getTeamBName());
                }
                if (cell.getIsScoreEntered() == 0) {
                    holder.dy_team_score.setText("VS");
                } else {
                    holder.dy_team_score.setText(cell.getTeamAScore() + " - "
                            + cell.getTeamBScore());
                }

                holder.dy_team_a_name.setTag(R.id.tag_cur_position, position);
                holder.dy_team_a_name.setOnClickListener(this);
                holder.dy_team_b_name.setTag(R.id.tag_cur_position, position);
                holder.dy_team_b_name.setOnClickListener(this);

                holder.dy_team_a_icon.setTag(R.id.tag_cur_position, position);
                holder.dy_team_a_icon.setOnClickListener(this);
                holder.dy_team_b_icon.setTag(R.id.tag_cur_position, position);
                holder.dy_team_b_icon.setOnClickListener(this);
            }
        } catch (NullPointerException e) {
            holder.dy_match_result_container.setVisibility(View.GONE);
        }

        // 文字
        holder.dy_user_speak.setText("");
        holder.dy_user_speak.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(cell.getContent())) {
            holder.dy_user_speak.setVisibility(View.VISIBLE);
            holder.dy_user_speak.setText(cell.getContent().trim());
        }
        List<Topic> topics = cell.getTopics();
        if (topics != null && topics.size() > 0) {
            holder.dy_user_speak.setVisibility(View.VISIBLE);
            Intent intent = null;
            for (int i = 0; i < topics.size(); i++) {
                intent = new Intent(context, TopicDetailActivity.class);
                String textTopic = topics.get(i).getTopicName();
                int topicId = topics.get(i).getTopicId();
                if (!TextUtils.isEmpty(textTopic)) {
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("topicName", textTopic);
                    holder.dy_user_speak.append("#" + textTopic + "#", intent);
                }
            }
        }


        // 图片

        holder.dy_photo_container.setVisibility(View.GONE);
        // All three rows and the outer container are hidden up front, and only rows that receive a
        // picture are shown again below, so a recycled holder does not keep rows from a previous
        // post.
        holder.dy_photo_container_a.setVisibility(View.GONE);
        holder.dy_photo_container_b.setVisibility(View.GONE);
        holder.dy_photo_container_c.setVisibility(View.GONE);
        String imgUrl = cell.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            String[] arr = imgUrl.split(",");

            // All nine picture slots are hidden before the loop shows one slot per URL.
            for (int i = 0; i < holder.subs.size(); i++) {
                holder.subs.get(i).pic.setVisibility(View.GONE);
            }
            // The grid has nine slots, so the list may hold at most nine URLs; a tenth index would
            // be out of range for subs. Indexes 0 to 2 go to row a, 3 to 5 to row b, and 6 and up
            // to row c. Example: five URLs fill row a, put two pictures in row b, and leave row c
            // hidden.
            for (int i = 0; i < arr.length; i++) {

                holder.subs.get(i).pic.setVisibility(View.VISIBLE);
                holder.subs.get(i).pic.setTag(R.id.tag_cur_position, position);
                holder.subs.get(i).pic.setTag(R.id.tag_sub_position, i);
                holder.subs.get(i).pic.setTag(R.id.tag_cur_textview, holder.subs);
                holder.subs.get(i).pic.setOnClickListener(this);
                if (isScrolling) {
                    holder.subs.get(i).pic.setImageResource(R.drawable.pic_wait_for_complete);
                } else {
                    // Each URL gets _200 appended before loading and is resized to a picWidth
                    // square.
                    PicassoUtils.loadPicResize(
                            context, arr[i] + "_200",
                            context.getResources().getDrawable(
                                    R.drawable.pic_wait_for_complete),
                            holder.subs.get(i).pic, picWidth, picWidth);
                }

                if (i < 3) {
                    holder.dy_photo_container_a.setVisibility(View.VISIBLE);
                } else if (i < 6) {
                    holder.dy_photo_container_b.setVisibility(View.VISIBLE);
                } else {
                    holder.dy_photo_container_c.setVisibility(View.VISIBLE);
                }

            }

            if (arr.length >= 0) {
                holder.dy_photo_container.setVisibility(View.VISIBLE);
            }

        }
        // 赞
        if (cell.getPraised() > 0) {
            holder.rd_fantastic_icon
                    .setImageResource(R.drawable.icon_dynamic_zambia_active);
            holder.rd_fantastic_count.setTextColor(context.getResources()
                    .getColor(R.color.yellow_fd));
        } else {
            holder.rd_fantastic_icon
                    .setImageResource(R.drawable.icon_dynamic_zambia_nagtive);
            holder.rd_fantastic_count.setTextColor(context.getResources()
                    .getColor(R.color.text_white_light_a));
        }
        holder.rd_publish_count
                .setText(String.valueOf(cell.getCommentCount()));
        holder.rd_fantastic_count.setText(String.valueOf(cell.getPraiseCount()));
        if (cell.isShowTime()) {
            holder.rd_ago.setText(DateUtil.diffDate(cell.getCreateTime()));
        } else {
            holder.rd_ago.setText("");
        }
        holder.rd_add_fantastic.setTag(R.id.tag_cur_position, position);
        holder.rd_add_fantastic.setOnClickListener(this);
        // 评论
        List<BeanCommentItem> commentlist = cell.getCommentlist();
        if (commentlist != null && commentlist.size() > 0) {
            holder.commentTop.setVisibility(View.VISIBLE);
            holder.commentCenter.setVisibility(View.VISIBLE);
            holder.commentBot.setVisibility(View.VISIBLE);
            holder.allComment.setVisibility(View.VISIBLE);

            for (int i = 0; i < holder.comments.length; i++) {
                if (i < commentlist.size()) {
                    // 有评论
                    holder.comments[i].setVisibility(View.VISIBLE);
                    holder.commentUsers[i].setText(CheckUtils.checkName(
                            commentlist.get(i).getUserName() + ":", "未知:"));
                    holder.commentTxts[i].setText(CheckUtils.checkName(commentlist
                            .get(i).getContent(), ""));
                } else {
                    // 没有评论
                    holder.comments[i].setVisibility(View.GONE);
                }

            }
        } else {
            holder.commentTop.setVisibility(View.GONE);
            holder.commentCenter.setVisibility(View.GONE);
            holder.commentBot.setVisibility(View.GONE);
            holder.allComment.setVisibility(View.GONE);
        }
        // 关注
        if (cell.getIsFollow() == 1) {
            holder.att.setTextColor(context.getResources().getColor(
                    R.color.grey_9b));
            holder.att.setText("已关注");
        } else {
            holder.att.setTextColor(context.getResources().getColor(
                    R.color.yellow_fd));
            holder.att.setText("+ 关注");
        }
        // 隐藏
        if (hintAtt) {
            holder.att.setVisibility(View.GONE);
        }
        holder.att.setOnClickListener(this);
        holder.att.setTag(R.id.tag_cur_position, position);

        // 分享
        holder.share.setOnClickListener(this);
        holder.share.setTag(R.id.tag_cur_position, position);
        holder.addVPlayer.setVisibility(cell.getUserGasGathering() >= 100 ? View.VISIBLE : View.GONE);
        holder.addVTeam.setVisibility(cell.getTeamGasGathering() >= 200 ? View.VISIBLE : View.GONE);
    }


    /**
     * Inflates one layout per feed type from 0 to 15 and returns null for any other type. Holders
     * for types 0 and 1 finish their own setup in their constructors, and creating a type-1 holder
     * also replaces the menu holder field that setHeight resizes. Types 9 and 10 share a layout;
     * bind time decides whether the strip shows players or teams.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        switch (viewType) {
            case 0: {
                View view = inflate.inflate(R.layout.dy_recommend_loop_pager,
                        parent, false);
                LoopHolder holder = new LoopHolder(view);
                return holder;
            }
            case 1: {
                View view = inflate.inflate(R.layout.item_menu_reco_list,
                        parent, false);
                holder = new MenuHolder(view);
                return holder;
            }

            case 2: {
                View view = inflate.inflate(R.layout.item_title_reco_list,
                        parent, false);
                return new TitleHolder(view);
            }
            case 3: {
                View view = inflate.inflate(R.layout.item_new_dyna_nine,
                        parent, false);
                return new MyHolder(view);
            }
            case 4: {
                View view = inflate.inflate(R.layout.for_more_view, parent,
                        false);
                return new ForMoreHolder(view);
            }
            case 5: {
                View view = inflate.inflate(R.layout.item_new_dyna_video,
                        parent, false);
                return new VideoHolder(view);
            }
            case 6: {
                View view = inflate.inflate(R.layout.item_entrance_family_top, parent, false);
                return new HolderFamilys(view);
            }
            case 7: {
                View view = inflate.inflate(R.layout.item_vote_most_fresh_list, parent, false);
                return new HolderVote(view);
            }
            case 8: {
                View view = inflate.inflate(R.layout.item_new_dyna_one, parent,
                        false);
                return new HolderOne(view);
            }
            case 9:
                return new HolderRecommendPlayerOrTeam(inflate.inflate(R.layout.item_recommend_player, parent,
                        false));
            case 10:
                return new HolderRecommendPlayerOrTeam(inflate.inflate(R.layout.item_recommend_player, parent,
                        false));
            case 11:
                return new HolderChoicer(inflate.inflate(R.layout.dynamic_list_choicer, parent, false));
            case 12:
                return new HolderRoundTableTwo(inflate.inflate(R.layout.dynamic_list_tac, parent, false));
            case 13: {
                return new HolderKickerTalk(inflate.inflate(R.layout.dynamic_list_kicker_talk, parent, false));
            }
            case 14: {
                // 2-1
                return new SimpleViewHolder(new RecruitingPlayersItemView(context));
            }
            case 15: {
                // 2-2
                return new SimpleViewHolder(new FindTeamItemView(context));
            }
        }
        return null;
    }

    public AutoFlowManager getAutoFlowManager() {
        return mAutoFlowManager;
    }

    public RecoPagerAdapter getLoopAdapter() {
        return mMyPagerAdapter;
    }

    public ViewPager getLoopPager() {
        return mPager;
    }

    /**
     * Affects only binds made after the call. Rows already bound with placeholders keep them until
     * notifyImageLoad is called for their holders.
     */
    public void setIsScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    /**
     * Wires the loop pager and its indicator, sizes the pager to the full screen width with a
     * height of 0.4 times that width, and builds its RecoPagerAdapter. Example: a 1080 px wide
     * screen gives a 1080 × 432 pager. The pager and adapter are also stored in the adapter's
     * fields, so getLoopPager and getLoopAdapter return those of the most recently created loop
     * holder.
     */
    private void initLoopPager(View view, LoopHolder holder) {
        holder.mPager = mPager = (ViewPager) view.findViewById(R.id.dy_pager);
        holder.mIndicator = (CircleIndicator) view
                .findViewById(R.id.dy_pager_indicator);
        int screenWidth = (int) DensityUtil.DIM_SCREEN_WIDTH;
        FrameLayout.LayoutParams loopPagerParams = new FrameLayout.LayoutParams(
                screenWidth,
                (int) (screenWidth * 0.4f));
        holder.mPager.setLayoutParams(loopPagerParams);
        mMyPagerAdapter = new RecoPagerAdapter(context, holder.mPager,
                holder.mIndicator);
        holder.mPager.setAdapter(mMyPagerAdapter);
    }

    /**
     * Wires the menu row: three header entries and a ten-entry grid built from icons and meunText.
     * After the grid is sized, the outer frame is set 51 dp shorter than the grid, and setHeight's
     * steps grow or shrink the frame from that starting height.
     */
    private void initMenuView(View view, MenuHolder holder) {
        menuHolder = holder;
        holder.fl = ((FrameLayout) view.findViewById(R.id.fl_rcadapter_menu));
        holder.menuInfo = view.findViewById(R.id.menu_info);
        holder.menuCity = view.findViewById(R.id.menu_city);
        holder.menuTopic = view.findViewById(R.id.menu_topic);
        holder.gv = ((GridView) view.findViewById(R.id.gv_item_menu_list));

        // All three header entries carry the fixed tag 1 instead of their real row position, so
        // onClick reports row 1 for them, and the listener tells them apart by view id.
        holder.menuInfo.setOnClickListener(this);
        holder.menuInfo.setTag(R.id.tag_cur_position, 1);
        holder.menuCity.setOnClickListener(this);
        holder.menuCity.setTag(R.id.tag_cur_position, 1);
        holder.menuTopic.setOnClickListener(this);
        holder.menuTopic.setTag(R.id.tag_cur_position, 1);

        datas = new LinkedList<MenuBean>();

        // Exactly ten entries, read from icons and meunText by index.
        for (int i = 0; i < 10; i++) {
            MenuBean bean = new MenuBean();
            bean.icon = icons[i];
            bean.text = meunText[i];
            datas.add(bean);
        }
        adapter = new MenuAdapter(context, datas);
        holder.gv.setAdapter(adapter);
        // The height read just below is taken from the grid's layout params after this call.
        ListViewUtils.setGridViewHeight(holder.gv);
        // The frame is cast to RecyclerView.LayoutParams, so it must be the item root that
        // RecyclerView lays out.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.fl
                .getLayoutParams();
        params.topMargin = 0;

        int height = ((FrameLayout.LayoutParams) holder.gv.getLayoutParams()).height;

        // Example: with a grid height of 600 px and dip2px(51) returning 153, the frame becomes
        // 447 px tall.
        height = -DensityUtil.dip2px(51) + height;
        setGridViewHeight(holder.fl, height);
    }

    /**
     * One grid entry: a drawable resource id and a label. Entry 7 is changed in place by the
     * expand and collapse clicks.
     */
    private class MenuBean {
        int icon;
        String text;
    }

    /**
     * Backs the menu grid from the shared datas list. hasMore starts true and means the menu is
     * collapsed, with entry 7 acting as the expand button; MenuClickListener flips it.
     */
    private class MenuAdapter extends BaseAdapter {
        private Context context;
        private LinkedList<MenuBean> views;
        private boolean hasMore = true;

        MenuAdapter(Context context, LinkedList<MenuBean> views) {
            this.context = context;
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object getItem(int i) {
            return views.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new CommunityMenuView is built on every call and the convert view is not reused,
            // so each notifyDataSetChanged recreates all entries with the current icon and text
            // from datas.
            MenuBean bean = views.get(i);
            CommunityMenuView cmv = new CommunityMenuView(context);
            cmv.setBackground(null);
            cmv.setTvText(bean.text);
            cmv.setIvIcon(bean.icon);
            // Each entry gets a listener holding its index, and that index selects the action in
            // MenuClickListener.
            cmv.setOnClickListener(new MenuClickListener(i));
            return cmv;
        }

        public boolean hasMore() {
            return hasMore;
        }

        public void setState(boolean state) {
            hasMore = state;
        }
    }

    /**
     * Runs the action for one menu entry, chosen by its grid index. Several actions first check
     * whether getUserId() is -1 and, if so, call ActivityNewLogin.startActivityToLogin instead.
     * Entries 7 and 9 toggle the menu: 7 expands it when collapsed and opens the ranking screen
     * when already expanded, while 9 collapses it and restores entry 7.
     */
    class MenuClickListener implements View.OnClickListener {
        private int position;

        public MenuClickListener(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View v) {
            switch (position) {
                case 0:
                    // The login check comes first here, so the analytics event below is sent only
                    // when a user id is set.
                    if (App.Quickly.getUserId() == -1) {
                        ActivityNewLogin.startActivityToLogin(context);
                        return;
                    }
                    MobclickAgentUtil.onEvent("4007");
                    SharedPreUtils.setParam(context, "param_new_ins", true);
                    JwebActivity.startWeb(context, 0, Jnet.getInsuranceBuyUrl(context));
                    break;
                case 1:
                    MobclickAgentUtil.onEvent("4014");
                    context.startActivity(new Intent(context, FindLeagueActivity.class));
                    break;
                case 2:
                    if (App.Quickly.getUserId() == -1) {
                        ActivityNewLogin.startActivityToLogin(context);
                        return;
                    }
                    MobclickAgentUtil.onEvent("4017");
                    // Casts the context to Activity, so this entry needs the adapter to have been
                    // built with an Activity context.
                    YueMainActivity.startActivity((Activity) context);
                    break;
                case 3:
                    // Opens the web link only when the constant is non-empty; otherwise the tap
                    // does nothing.
                    if (!TextUtils.isEmpty(TotalConstants.quyundongWebLink)) {
                        WebDetailActivity.start(context, TotalConstants.quyundongWebLink);
                    }
                    break;
                case 4:
                    // Here the event is sent before the login check, so taps without a user id are
                    // counted too.
                    MobclickAgentUtil.onEvent("4010");
                    if (App.Quickly.getUserId() == -1) {
                        ActivityNewLogin.startActivityToLogin(context);
                        return;
                    }
                    context.startActivity(new Intent(context, FindTeamsActivity.class));
                    break;
                case 5:
                    MobclickAgentUtil.onEvent("4009");
                    if (App.Quickly.getUserId() == -1) {
                        ActivityNewLogin.startActivityToLogin(context);
                        return;
                    }
                    context.startActivity(new Intent(context, FindPlayersActivity.class));
                    break;
                case 6:
                    MobclickAgentUtil.onEvent("4016");
                    TransferMarketActivity.start(context);
                    break;
                case 7:
                    // Collapsed state: entry 7 becomes the ranking entry in place, hasMore goes
                    // false, and the frame starts growing. The grid redraw that shows the new
                    // label happens inside setHeight.
                    if (adapter.hasMore()) {
                        MenuBean bean = datas.get(7);
                        bean.icon = R.drawable.ic_dynamic_paihang;
                        bean.text = "排行";
                        adapter.setState(false);
                        notifyAdapterHeight(true);
                    } else {
                        // Expanded state: entry 7 is now the ranking entry, so the tap opens
                        // FoundRankingActivity after the login check.
                        MobclickAgentUtil.onEvent("4015");
                        if (App.Quickly.getUserId() == -1) {
                            ActivityNewLogin.startActivityToLogin(context);
                            return;
                        }
                        context.startActivity(new Intent(context, FoundRankingActivity.class));
                    }

                    break;
                case 8:
                    MobclickAgentUtil.onEvent("4011");
                    context.startActivity(new Intent(context, FindPitchsActivity.class));
                    break;
                case 9:
                    // Collapse: entry 7 goes back to the down-arrow expand entry, and the frame
                    // starts shrinking.
                    MenuBean bean = datas.get(7);
                    bean.icon = R.drawable.ic_dynamic_more_down;
                    bean.text = "更多";
                    adapter.setState(true);
                    notifyAdapterHeight(false);
                    break;
            }
        }
    }

    /**
     * Starts an expand or collapse unless one was accepted less than 200 ms earlier, or a step
     * sequence is still running, which index values from 1 to 4 signal. Example: a tap at 1000 ms
     * is accepted, and a second tap at 1150 ms is dropped by the time check.
     */
    private void notifyAdapterHeight(boolean menuExpanded) {
        // 控制动画时间
        if ((System.currentTimeMillis() - lastTimemills) < 200) return;
        // 动画过程中，另一个请求失效
        if (index < 5 && index > 0) {
            return;
        }
        // The timestamp and direction are stored only for accepted requests, and the handler reads
        // that direction on later steps.
        lastTimemills = System.currentTimeMillis();
        this.menuExpanded = menuExpanded;
        setHeight(menuExpanded);
    }

    /**
     * Step counter for the current height sequence: 0 when idle, 1 to 4 while steps remain, and
     * reset to 0 after the fifth step.
     */
    private int index = 0;
    /**
     * Each message handled here runs one more height step in the stored direction. The Handler is
     * created without a Looper argument, so it uses the looper of the thread that builds the
     * adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setHeight(menuExpanded);
        }
    };

    /**
     * Moves the menu frame by one fifth of 63 dp per call and counts the step; five calls make one
     * full move. Example: if dip2px(63) is 189, each step is 37 px after integer division, and
     * five steps move 185 px. After the fifth step, index is reset and no further step or grid
     * refresh is requested. A menu holder must already exist, since its frame is read here.
     */
    private void setHeight(boolean menuExpanded) {
        int height = ((RecyclerView.LayoutParams) holder.fl
                .getLayoutParams()).height;
        if (menuExpanded) {
            height = DensityUtil.dip2px(63) / 5 + height;
            setGridViewHeight(holder.fl, height);
        } else {
            setGridViewHeight(holder.fl,
                    height + -(DensityUtil.dip2px(63) / 5));
        }
        index++;
        if (index >= 5) {
            index = 0;
            return;
        }
        handler.postDelayed(null, 2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Resizes the menu frame passed in; its params are cast to RecyclerView.LayoutParams, so the
     * view must be a RecyclerView item root.
     */
    private void setGridViewHeight(FrameLayout gv, int height) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) gv.getLayoutParams();
        params.height = height;
        gv.setLayoutParams(params);
    }


    private void initTitView(View view, TitleHolder holder) {
        holder.dyTitle = (TextView) view.findViewById(R.id.item_title_txt);
        holder.dyIcon = view.findViewById(R.id.item_title_icon);
    }

    /**
     * Looks up every view of the grid-post layout into the holder, fills the three index-aligned
     * comment arrays that the binder loops over, and builds the nine picture slots.
     */
    private void initDynaView(View view, MyHolder holder) {

        holder.user_icon_back_circle = (ImageView) view
                .findViewById(R.id.user_icon_back_circle);

        holder.dy_user_icon = (ImageView) view.findViewById(R.id.dy_user_icon);
        holder.dy_user_name = ((TextView) view.findViewById(R.id.dy_user_name));
        holder.dy_main_team_name = ((TextView) view
                .findViewById(R.id.dy_main_team_name));
        holder.dy_main_team_area = ((TextView) view
                .findViewById(R.id.dy_main_team_area));
        holder.dy_match_result_container = ((ViewGroup) view
                .findViewById(R.id.dy_match_result_container));
        holder.dy_team_a_icon = (ImageView) view
                .findViewById(R.id.dy_team_a_icon);
        holder.dy_team_b_icon = (ImageView) view
                .findViewById(R.id.dy_team_b_icon);
        holder.dy_team_a_name = ((TextView) view
                .findViewById(R.id.dy_team_a_name));
        holder.dy_team_score = ((TextView) view
                .findViewById(R.id.dy_team_score));
        holder.dy_team_b_name = ((TextView) view
                .findViewById(R.id.dy_team_b_name));
        holder.dy_user_speak = ((MyTextView) view
                .findViewById(R.id.dy_user_speak));
        holder.dy_photo_container = ((ViewGroup) view
                .findViewById(R.id.dy_photo_container));
        holder.dy_photo_container_a = ((LinearLayout) view
                .findViewById(R.id.dy_photo_container_a));
        holder.dy_photo_container_b = ((LinearLayout) view
                .findViewById(R.id.dy_photo_container_b));
        holder.dy_photo_container_c = ((LinearLayout) view
                .findViewById(R.id.dy_photo_container_c));
        holder.rd_publish_count = ((TextView) view
                .findViewById(R.id.rd_publish_count));
        holder.rd_fantastic_count = ((TextView) view
                .findViewById(R.id.rd_fantastic_count));
        holder.rd_ago = ((TextView) view.findViewById(R.id.rd_ago));
        holder.rd_fantastic_icon = ((ImageView) view
                .findViewById(R.id.rd_fantastic_icon));
        holder.rd_add_fantastic = (view.findViewById(R.id.rd_add_fantastic));
        holder.commentTop = (view.findViewById(R.id.dyna_comment_container_top));
        holder.commentCenter = (view
                .findViewById(R.id.dyna_comment_container_center));
        holder.commentBot = (view.findViewById(R.id.dyna_comment_container_bot));
        holder.comments[0] = holder.commentTop;
        holder.comments[1] = holder.commentCenter;
        holder.comments[2] = holder.commentBot;
        holder.commentTopUser = (TextView) view
                .findViewById(R.id.dyna_comment_user_top);

        holder.commentCenterUser = (TextView) view
                .findViewById(R.id.dyna_comment_user_center);
        holder.commentBotUser = (TextView) view
                .findViewById(R.id.dyna_comment_user_bot);

        holder.commentUsers[0] = holder.commentTopUser;
        holder.commentUsers[1] = holder.commentCenterUser;
        holder.commentUsers[2] = holder.commentBotUser;

        holder.commentTopTxt = (TextView) view
                .findViewById(R.id.dyna_comment_txt_top);

        holder.commentCenterTxt = (TextView) view
                .findViewById(R.id.dyna_comment_txt_center);
        holder.commentBotTxt = (TextView) view
                .findViewById(R.id.dyna_comment_txt_bot);

        holder.commentTxts[0] = holder.commentTopTxt;
        holder.commentTxts[1] = holder.commentCenterTxt;
        holder.commentTxts[2] = holder.commentBotTxt;
        holder.allComment = view.findViewById(R.id.dyna_find_all_comment);
        holder.att = (TextView) view.findViewById(R.id.dyna_att);
        holder.share = (view.findViewById(R.id.dyna_share));
        holder.addVPlayer = (ImageView) view.findViewById(R.id.item_dyna_add_v_player);
        holder.addVTeam = (ImageView) view.findViewById(R.id.item_dyna_add_v_team);
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(0, 0, 0, 0);
        view.setLayoutParams(layout);

        // 子项视图
        holder.subs = new ArrayList<SubHolder>();
        SubHolder sub = null;
        View item = null;
        // Nine slots, three per row, where j = i % 3 picks the left, centre or right params.
        // Example: i = 4 goes to row b in the centre position, with the 5 px side margins. The
        // inflated sub-layout root is cast to ImageView, so it must be one.
        for (int i = 0; i < 9; i++) {
            int j = i % 3;
            sub = new SubHolder();
            // Inflated without a parent, so the layout's own root layout params are dropped and
            // addChild supplies the shared square params instead.
            item = inflate.inflate(R.layout.sub_item_dy_most_fresh_list, null);
            sub.pic = ((ImageView) item);
            holder.subs.add(sub);
            if (i < 3) {
                addChild(holder.dy_photo_container_a, j, sub);
            } else if (i < 6) {
                addChild(holder.dy_photo_container_b, j, sub);
            } else {
                addChild(holder.dy_photo_container_c, j, sub);
            }
        }
    }

    /**
     * Does the same lookups as initDynaView for the shared sections, plus the video views, and
     * fills the holder's three comment arrays. The video area is sized to half the screen width;
     * for example, a 1080 px wide screen gives 540 px.
     */
    private void initVideoView(View view, VideoHolder holder) {

        holder.user_icon_back_circle = (ImageView) view
                .findViewById(R.id.user_icon_back_circle);

        holder.dy_user_icon = (ImageView) view.findViewById(R.id.dy_user_icon);
        holder.dy_user_name = ((TextView) view.findViewById(R.id.dy_user_name));
        holder.dy_main_team_name = ((TextView) view
                .findViewById(R.id.dy_main_team_name));
        holder.dy_main_team_area = ((TextView) view
                .findViewById(R.id.dy_main_team_area));
        holder.dy_match_result_container = ((ViewGroup) view
                .findViewById(R.id.dy_match_result_container));
        holder.dy_team_a_icon = (ImageView) view
                .findViewById(R.id.dy_team_a_icon);
        holder.dy_team_b_icon = (ImageView) view
                .findViewById(R.id.dy_team_b_icon);
        holder.dy_team_a_name = ((TextView) view
                .findViewById(R.id.dy_team_a_name));
        holder.dy_team_score = ((TextView) view
                .findViewById(R.id.dy_team_score));
        holder.dy_team_b_name = ((TextView) view
                .findViewById(R.id.dy_team_b_name));
        holder.dy_user_speak = ((MyTextView) view
                .findViewById(R.id.dy_user_speak));
        holder.rd_publish_count = ((TextView) view
                .findViewById(R.id.rd_publish_count));
        holder.rd_fantastic_count = ((TextView) view
                .findViewById(R.id.rd_fantastic_count));
        holder.rd_ago = ((TextView) view.findViewById(R.id.rd_ago));
        holder.rd_fantastic_icon = ((ImageView) view
                .findViewById(R.id.rd_fantastic_icon));
        holder.rd_add_fantastic = (View) view.findViewById(R.id.rd_add_fantastic);
        // 视频
        holder.videoContainer = ((FrameLayout) view
                .findViewById(R.id.dyna_video_container));
        holder.videoItem = ((FrameLayout) view
                .findViewById(R.id.dyna_video_item));
        holder.videoFront = ((ImageView) view.findViewById(R.id.dyna_video_front));
        holder.videoFlag = ((ImageView) view.findViewById(R.id.video_flag));
        holder.commentTop = (view.findViewById(R.id.dyna_comment_container_top));
        holder.commentCenter = (view
                .findViewById(R.id.dyna_comment_container_center));
        holder.commentBot = (view.findViewById(R.id.dyna_comment_container_bot));
        holder.comments[0] = holder.commentTop;
        holder.comments[1] = holder.commentCenter;
        holder.comments[2] = holder.commentBot;
        holder.commentTopUser = (TextView) view
                .findViewById(R.id.dyna_comment_user_top);

        holder.commentCenterUser = (TextView) view
                .findViewById(R.id.dyna_comment_user_center);
        holder.commentBotUser = (TextView) view
                .findViewById(R.id.dyna_comment_user_bot);

        holder.commentUsers[0] = holder.commentTopUser;
        holder.commentUsers[1] = holder.commentCenterUser;
        holder.commentUsers[2] = holder.commentBotUser;

        holder.commentTopTxt = (TextView) view
                .findViewById(R.id.dyna_comment_txt_top);

        holder.commentCenterTxt = (TextView) view
                .findViewById(R.id.dyna_comment_txt_center);
        holder.commentBotTxt = (TextView) view
                .findViewById(R.id.dyna_comment_txt_bot);

        holder.commentTxts[0] = holder.commentTopTxt;
        holder.commentTxts[1] = holder.commentCenterTxt;
        holder.commentTxts[2] = holder.commentBotTxt;
        holder.allComment = view.findViewById(R.id.dyna_find_all_comment);
        holder.att = (TextView) view.findViewById(R.id.dyna_att);
        holder.share = (view.findViewById(R.id.dyna_share));

        holder.addVPlayer = (ImageView) view.findViewById(R.id.item_dyna_add_v_player);
        holder.addVTeam = (ImageView) view.findViewById(R.id.item_dyna_add_v_team);
        ViewGroup.LayoutParams videoParams = holder.videoItem
                .getLayoutParams();
        videoParams.height = (int) (DensityUtil.DIM_SCREEN_WIDTH / 2f);
        holder.videoItem.setLayoutParams(videoParams);

        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(0, 0, 0, 0);
        view.setLayoutParams(layout);

        holder.corner_icon = ((ImageView) view
                .findViewById(R.id.corner_icon));
    }

    /**
     * One picture slot in the nine-slot grid.
     */
    static class SubHolder {
        ImageView pic;
    }

    /**
     * Column 0, 1 or 2 picks the left, centre or right params; any other value adds nothing. The
     * params objects are created once in the constructor and shared by every slot of every holder.
     */
    private void addChild(LinearLayout line, int j, SubHolder holder) {
        switch (j) {
            case 0:
                line.addView(holder.pic, leftParams);
                break;
            case 1:
                line.addView(holder.pic, centerParams);
                break;
            case 2:
                line.addView(holder.pic, rightParams);
                break;
            default:
                break;
        }
    }

    /**
     * Until a listener is set, clicks routed through onClick are dropped.
     */
    public void setOnItemResponse(OnItemClickResponse onItemResponse) {
        this.onItemResponse = onItemResponse;
    }

    /**
     * While true, the content binders hide the follow button; it starts false.
     */
    boolean hintAtt;

    /**
     * Holds the family summary card: team header, five new-member slots and three ranking slots.
     * Each group of named fields is also stored in an array in slot order, so bindFamily can loop
     * by index.
     */
    private class HolderFamilys extends RecyclerView.ViewHolder {
        View newTitle;
        View helpfulTitle;
        ImageView teamIcon;
        TextView teamName;
        TextView familyNum;
        View newFirst;
        View newSecond;
        View newThird;
        View newFourth;
        View newFiveth;
        View helpfulDividerFirst;
        View helpfulDividerSecond;
        View helpfulDividerThird;
        View helpfulFirst;
        View helpfulSecond;
        View helpfulThird;
        ImageView newFirstIcon;
        ImageView newSecondIcon;
        ImageView newThirdIcon;
        ImageView newFourthIcon;
        ImageView newFivethIcon;
        TextView newFirstName;
        TextView newSecondName;
        TextView newThirdName;
        TextView newFourthName;
        TextView newFivethName;
        View[] newFamilys = new View[5];
        TextView[] newNames = new TextView[5];
        ImageView[] newIcons = new ImageView[5];
        // 助攻榜
        View[] helpfulFamilys = new View[3];
        View[] helpfulDivider = new View[3];
        TextView helpfulRankFirst;
        TextView helpfulRankSecond;
        TextView helpfulRankThird;
        TextView[] helpfulRanks = new TextView[3];
        ImageView helpfulIconFirst;
        ImageView helpfulIconSecond;
        ImageView helpfulIconThird;
        ImageView[] helpfulIcons = new ImageView[3];
        TextView helpfulNameFirst;
        TextView helpfulNameSecond;
        TextView helpfulNameThird;
        TextView[] helpfulNames = new TextView[3];
        TextView helpfulBiFirst;
        TextView helpfulBiSecond;
        TextView helpfulBiThird;
        TextView[] helpfulQiuBis = new TextView[3];
        TextView helpfulQiFirst;
        TextView helpfulQiSecond;
        TextView helpfulQiThird;
        TextView[] helpfulRenqis = new TextView[3];
        ImageView helpfulImgFirst;
        ImageView helpfulImgSecond;
        ImageView helpfulImgThird;
        ImageView[] helpfulImgs = new ImageView[3];

        HolderFamilys(View view) {
            super(view);
            newTitle = view.findViewById(R.id.family_top_new_family_title);
            helpfulTitle = view.findViewById(R.id.family_top_helpful_title);
            teamIcon = (ImageView) view.findViewById(R.id.family_top_team_icon);
            teamName = (TextView) view.findViewById(R.id.family_top_team_name);
            familyNum = (TextView) view.findViewById(R.id.family_top_family_number);

            // 新晋球探
            newFirst = view.findViewById(R.id.family_top_first_user);
            newSecond = view.findViewById(R.id.family_top_second_user);
            newThird = view.findViewById(R.id.family_top_third_user);
            newFourth = view.findViewById(R.id.family_top_fourth_user);
            newFiveth = view.findViewById(R.id.family_top_fiveth_user);
            newFamilys[0] = newFirst;
            newFamilys[1] = newSecond;
            newFamilys[2] = newThird;
            newFamilys[3] = newFourth;
            newFamilys[4] = newFiveth;

            // 助攻
            helpfulDividerFirst = view.findViewById(R.id.family_top_helpful_divider_first);
            helpfulDividerSecond = view.findViewById(R.id.family_top_helpfer_divider_second);
            helpfulDividerThird = view.findViewById(R.id.family_top_helpfur_divider_third);
            helpfulDivider[0] = helpfulDividerFirst;
            helpfulDivider[1] = helpfulDividerSecond;
            helpfulDivider[2] = helpfulDividerThird;

            helpfulFirst = view.findViewById(R.id.family_top_helpful_user_first);
            helpfulSecond = view.findViewById(R.id.family_top_helpful_user_second);
            helpfulThird = view.findViewById(R.id.family_top_helpfur_user_third);
            helpfulFamilys[0] = helpfulFirst;
            helpfulFamilys[1] = helpfulSecond;
            helpfulFamilys[2] = helpfulThird;

            // 新晋球探
            newFirstIcon = (ImageView) newFirst.findViewById(R.id.family_verticle_icon);
            newSecondIcon = (ImageView) newSecond.findViewById(R.id.family_verticle_icon);
            newThirdIcon = (ImageView) newThird.findViewById(R.id.family_verticle_icon);
            newFourthIcon = (ImageView) newFourth.findViewById(R.id.family_verticle_icon);
            newFivethIcon = (ImageView) newFiveth.findViewById(R.id.family_verticle_icon);
            newIcons[0] = newFirstIcon;
            newIcons[1] = newSecondIcon;
            newIcons[2] = newThirdIcon;
            newIcons[3] = newFourthIcon;
            newIcons[4] = newFivethIcon;

            newFirstName = (TextView) newFirst.findViewById(R.id.family_verticle_name);
            newSecondName = (TextView) newSecond.findViewById(R.id.family_verticle_name);
            newThirdName = (TextView) newThird.findViewById(R.id.family_verticle_name);
            newFourthName = (TextView) newFourth.findViewById(R.id.family_verticle_name);
            newFivethName = (TextView) newFiveth.findViewById(R.id.family_verticle_name);
            newNames[0] = newFirstName;
            newNames[1] = newSecondName;
            newNames[2] = newThirdName;
            newNames[3] = newFourthName;
            newNames[4] = newFivethName;

            // 球探助攻榜
            helpfulRankFirst = (TextView) helpfulFirst.findViewById(R.id.family_hori_rank);
            helpfulRankSecond = (TextView) helpfulSecond.findViewById(R.id.family_hori_rank);
            helpfulRankThird = (TextView) helpfulThird.findViewById(R.id.family_hori_rank);
            helpfulRanks[0] = helpfulRankFirst;
            helpfulRanks[1] = helpfulRankSecond;
            helpfulRanks[2] = helpfulRankThird;

            helpfulIconFirst = (ImageView) helpfulFirst.findViewById(R.id.family_hori_icon);
            helpfulIconSecond = (ImageView) helpfulSecond.findViewById(R.id.family_hori_icon);
            helpfulIconThird = (ImageView) helpfulThird.findViewById(R.id.family_hori_icon);
            helpfulIcons[0] = helpfulIconFirst;
            helpfulIcons[1] = helpfulIconSecond;
            helpfulIcons[2] = helpfulIconThird;

            helpfulNameFirst = (TextView) helpfulFirst.findViewById(R.id.family_hori_name);
            helpfulNameSecond = (TextView) helpfulSecond.findViewById(R.id.family_hori_name);
            helpfulNameThird = (TextView) helpfulThird.findViewById(R.id.family_hori_name);
            helpfulNames[0] = helpfulNameFirst;
            helpfulNames[1] = helpfulNameSecond;
            helpfulNames[2] = helpfulNameThird;

            helpfulBiFirst = (TextView) helpfulFirst.findViewById(R.id.family_hori_first_value);
            helpfulBiSecond = (TextView) helpfulSecond.findViewById(R.id.family_hori_first_value);
            helpfulBiThird = (TextView) helpfulThird.findViewById(R.id.family_hori_first_value);
            helpfulQiuBis[0] = helpfulBiFirst;
            helpfulQiuBis[1] = helpfulBiSecond;
            helpfulQiuBis[2] = helpfulBiThird;

            helpfulQiFirst = (TextView) helpfulFirst.findViewById(R.id.family_hori_second_value);
            helpfulQiSecond = (TextView) helpfulSecond.findViewById(R.id.family_hori_second_value);
            helpfulQiThird = (TextView) helpfulThird.findViewById(R.id.family_hori_second_value);
            helpfulRenqis[0] = helpfulQiFirst;
            helpfulRenqis[1] = helpfulQiSecond;
            helpfulRenqis[2] = helpfulQiThird;

            helpfulImgFirst = (ImageView) helpfulFirst.findViewById(R.id.family_hori_third_value);
            helpfulImgSecond = (ImageView) helpfulSecond.findViewById(R.id.family_hori_third_value);
            helpfulImgThird = (ImageView) helpfulThird.findViewById(R.id.family_hori_third_value);
            helpfulImgs[0] = helpfulImgFirst;
            helpfulImgs[1] = helpfulImgSecond;
            helpfulImgs[2] = helpfulImgThird;
        }
    }

    /**
     * Fills the family card from the row's PackageFamily: team header, up to five new members and
     * up to three ranked members. Missing new-member slots become INVISIBLE so the shown ones keep
     * their positions, while an empty or null list hides all five with GONE. Missing ranking slots
     * and their dividers are GONE in both branches. Example: three new members show slots 0 to 2
     * and leave slots 3 and 4 invisible.
     */
    private void bindFamily(HolderFamilys holder, final int position) {
        final PackageFamily familys = data.get(position).familys;

        PicassoUtils.initRoundIconSize(context, familys.getTeamImage(), holder.teamIcon, context.getResources().getDrawable(R.drawable.team_icon_1_1), DensityUtil.dip2px(30), DensityUtil.dip2px(30));
        holder.teamName.setText(CheckUtils.checkName(familys.getTeamName(), "未知"));
        holder.familyNum.setText(CheckUtils.checkName(familys.getFriendCount() + "人", "0人"));
        // 新晋球探
        List<BeanFamilyMember> newFamilys = familys.getNewFriends();
        if (newFamilys != null && newFamilys.size() > 0) {
            for (int i = 0; i < holder.newFamilys.length; i++) {
                if (i >= newFamilys.size()) {
                    holder.newFamilys[i].setVisibility(View.INVISIBLE);
                } else {
                    final BeanFamilyMember family = newFamilys.get(i);
                    holder.newFamilys[i].setVisibility(View.VISIBLE);
                    PicassoUtils.initRoundIconSize(context, family.getUserImage(), holder.newIcons[i], context.getResources().getDrawable(R.drawable.team_icon_1_1), DensityUtil.dip2px(30), DensityUtil.dip2px(30));
                    holder.newNames[i].setText(CheckUtils.checkName(family.getUserName(), "未知"));
                    final int po = i;
                    holder.newFamilys[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the member list again at click time, using the index captured
                            // when the slot was bound.
                            ActivityNewPlayerInfo.openActivity(context, "" + familys.getNewFriends().get(po).getUsersId());
                        }
                    });
                }
            }
        } else {
            for (int i = 0; i < holder.newFamilys.length; i++) {
                holder.newFamilys[i].setVisibility(View.GONE);
            }
        }

        // 球探助攻榜
        final List<BeanFamilyMember> helpfulFamilys = familys.getFriendRanking();
        if (helpfulFamilys != null && helpfulFamilys.size() > 0) {
            for (int i = 0; i < holder.helpfulFamilys.length; i++) {
                if (i >= helpfulFamilys.size()) {
                    holder.helpfulFamilys[i].setVisibility(View.GONE);
                    holder.helpfulDivider[i].setVisibility(View.GONE);
                } else {
                    holder.helpfulFamilys[i].setVisibility(View.VISIBLE);
                    holder.helpfulDivider[i].setVisibility(View.VISIBLE);
                    // The rank text is the slot index plus one, and each of the first three ranks
                    // gets its own text color.
                    holder.helpfulRanks[i].setText((i + 1) + "");
                    int color = Color.parseColor("#ff6056");
                    switch (i) {
                        case 0:
                            color = Color.parseColor("#ff6056");
                            break;
                        case 1:
                            color = Color.parseColor("#ffbd2e");
                            break;
                        case 2:
                            color = Color.parseColor("#51c162");
                            break;
                    }
                    holder.helpfulRanks[i].setTextColor(color);
                    PicassoUtils.initRoundIconSize(context, helpfulFamilys.get(i).getUserImage(),
                            holder.helpfulIcons[i], context.getResources().getDrawable(R.drawable.team_icon_1_1),
                            DensityUtil.dip2px(30), DensityUtil.dip2px(30));
                    holder.helpfulNames[i].setText(CheckUtils.checkName(helpfulFamilys.get(i).getUserName(), "未知"));
                    holder.helpfulQiuBis[i].setText(helpfulFamilys.get(i).getClockScore() + "");
                    holder.helpfulRenqis[i].setText(helpfulFamilys.get(i).getBpop() + "");
                    final int po = i;
                    holder.helpfulFamilys[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNewPlayerInfo.openActivity(context, "" + helpfulFamilys.get(po).getUsersId());
                        }
                    });
                }
            }
        } else {
            for (int i = 0; i < holder.helpfulFamilys.length; i++) {
                holder.helpfulFamilys[i].setVisibility(View.GONE);
                holder.helpfulDivider[i].setVisibility(View.GONE);
            }
        }

        // Clicking the new-members title goes through onClick with this row's position.
        holder.newTitle.setOnClickListener(this);
        holder.newTitle.setTag(R.id.tag_cur_position, position);
    }

    private class HolderVote extends RecyclerView.ViewHolder {

        ImageView user_icon_back_circle;
        ImageView vote_user_icon;
        TextView vote_user_name;
        TextView vote_main_team_name;
        TextView vote_time;
        TextView item_vote_title;
        TextView vote_partake_count;
        ImageView vote_put_top;
        ImageView vote_icon;

        HolderVote(View view) {
            super(view);
            user_icon_back_circle = (ImageView) view.findViewById(R.id.user_icon_back_circle);
            vote_user_icon = (ImageView) view.findViewById(R.id.vote_user_icon);
            vote_user_name = (TextView) view.findViewById(R.id.vote_user_name);
            vote_main_team_name = (TextView) view.findViewById(R.id.vote_main_team_name);
            vote_time = (TextView) view.findViewById(R.id.vote_time);
            item_vote_title = (TextView) view.findViewById(R.id.item_vote_title);
            vote_partake_count = (TextView) view.findViewById(R.id.vote_partake_count);
            vote_put_top = (ImageView) view.findViewById(com.obmevia.zmtfeeds.R.id.top);
            vote_icon = (ImageView) view.findViewById(R.id.vote_icon);
        }
    }

    /**
     * Binds a vote post (type 7). Inside this method the local variable data is the row's bean; it
     * hides the adapter's list field of the same name. Unlike the other content binders, the
     * avatar is loaded here even while scrolling.
     */
    private void binddVoteHolder(final HolderVote holder, final int position) {
        final CommData cell = data.get(position);
        BeanItemDynamicRefresh data = cell.data;

        PicassoUtils.initRoundIconResize(context, data.getUserImage(),
                holder.vote_user_icon, context.getResources().getDrawable(
                        R.drawable.user_icon_default),
                R.dimen.dy_data_list_item_user_icon_size,
                R.dimen.dy_data_list_item_user_icon_size);

        holder.vote_user_name.setText(data.getUserName());
        holder.vote_main_team_name.setText(data.getUserMainTeamName());
        holder.vote_user_icon.setTag(R.id.tag_cur_position, position);
        holder.vote_user_name.setTag(R.id.tag_cur_position, position);
        holder.vote_user_icon.setOnClickListener(this);
        holder.vote_user_name.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(R.id.tag_cur_position, position);
        holder.vote_time.setText(DateUtil.diffDate(data.getCreateTime()));
        // A pinned vote (getPutTop of 1) shows the top marker in place of the time.
        holder.vote_put_top.setVisibility(data.getPutTop() == 1 ? View.VISIBLE : View.GONE);
        holder.vote_time.setVisibility(data.getPutTop() == 1 ? View.GONE : View.VISIBLE);
        holder.item_vote_title.setText(data.getTheme());

        holder.vote_partake_count.setText(String.valueOf(data.getNumberOfParticipants()) + "人参加");
        if (data.getUserGender() == 1) {
            holder.user_icon_back_circle
                    .setBackgroundResource(R.drawable.dynamic_user_icon_bg_white);
        } else {
            holder.user_icon_back_circle
                    .setBackgroundResource(R.drawable.dynamic_user_icon_bg_pink);
        }

        // A positive getmId selects the icon_mvp_vote drawable; zero or less selects the plain
        // vote drawable.
        if (data.getmId() > 0) {
            holder.vote_icon.setImageResource(R.drawable.icon_mvp_vote);
        } else {
            holder.vote_icon.setImageResource(R.drawable.dy_item_vote);
        }
    }

    /**
     * Shared click handler. The view must carry a tag under tag_cur_position whose string form
     * parses as an int, or parseInt throws; the parse happens before the listener check. The
     * parsed value indexes data, and the listener receives the position, the view id, the row and
     * the view, so it can tell avatar, name, praise, share and other targets apart. With no
     * listener set, the click is dropped.
     */
    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag(R.id.tag_cur_position).toString());
        if (onItemResponse != null) {
            onItemResponse.onItemClick(position, v.getId(), data.get(position), v);
        }
    }

    /**
     * Starts the real image loads for a holder that was bound while scrolling. The row type
     * decides which holder class is expected, and the instanceof check skips a holder of another
     * class; null holders and other types are ignored.
     */
    public void notifyImageLoad(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        switch (getItemViewType(position)) {
            case 3:
                if (holder instanceof MyHolder) {
                    ((MyHolder) holder).loadImage(position);
                }
                break;
            case 5:
                if (holder instanceof VideoHolder) {
                    ((VideoHolder) holder).loadImage(position);
                }
                break;
            case 8:
                if (holder instanceof HolderOne) {
                    ((HolderOne) holder).loadImage(position);
                }
                break;
        }
    }

    /**
     * Cancels pending image requests on the holder's image views, with the same type and class
     * checks as notifyImageLoad.
     */
    void cancleImageLoad(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        switch (getItemViewType(position)) {
            case 3:
                if (holder instanceof MyHolder) {
                    ((MyHolder) holder).cancleImageLoad();
                }
                break;
            case 5:
                if (holder instanceof VideoHolder) {
                    ((VideoHolder) holder).cancleImageLoad();
                }
                break;
            case 8:
                if (holder instanceof HolderOne) {
                    ((HolderOne) holder).cancleImageLoad();
                }
                break;
        }
    }

    /**
     * Header pager row. Its constructor wires the pager through initLoopPager, which also stores
     * the pager in the adapter's fields.
     */
    private class LoopHolder extends RecyclerView.ViewHolder {
        View mPagerPanel;
        ViewPager mPager;
        CircleIndicator mIndicator;

        LoopHolder(View view) {
            super(view);
            initLoopPager(view, this);
        }
    }

    /**
     * Menu row: a frame that is the item root, whose height setHeight changes, wrapping the grid
     * and three header entries.
     */
    private class MenuHolder extends RecyclerView.ViewHolder {
        FrameLayout fl;
        GridView gv;
        View menuInfo;
        View menuCity;
        View menuTopic;

        MenuHolder(View view) {
            super(view);
            initMenuView(view, this);
        }
    }

    private class TitleHolder extends RecyclerView.ViewHolder {
        TextView dyTitle;
        View dyIcon;

        TitleHolder(View view) {
            super(view);
            initTitView(view, this);
        }
    }

    /**
     * Holds the single-picture post views. The comment arrays are filled in the constructor so the
     * binder can loop over the rows by index.
     */
    private class HolderOne extends RecyclerView.ViewHolder {

        ImageView user_icon_back_circle;
        ImageView addVPlayer;
        ImageView addVTeam;
        ImageView dy_user_icon;
        TextView dy_user_name;
        TextView dy_main_team_name;
        TextView dy_main_team_area;
        ViewGroup dy_match_result_container;
        ImageView dy_team_a_icon;
        ImageView dy_team_b_icon;
        TextView dy_team_a_name;
        TextView dy_team_score;
        TextView dy_team_b_name;
        MyTextView dy_user_speak;
        ImageView picOne;
        TextView rd_publish_count;
        TextView rd_fantastic_count;
        TextView rd_ago;
        ImageView rd_fantastic_icon;
        View rd_add_fantastic;
        View commentTop;
        View commentCenter;
        View commentBot;
        TextView commentTopUser;

        TextView commentCenterUser;
        TextView commentBotUser;
        TextView commentTopTxt;
        TextView commentCenterTxt;
        TextView commentBotTxt;

        View allComment;

        TextView att;

        View share;
        View[] comments = new View[3];
        TextView[] commentUsers = new TextView[3];
        TextView[] commentTxts = new TextView[3];

        HolderOne(View view) {
            super(view);
            user_icon_back_circle = (ImageView) view
                    .findViewById(R.id.user_icon_back_circle);
            addVPlayer = (ImageView) view.findViewById(R.id.item_dyna_add_v_player);
            addVTeam = (ImageView) view.findViewById(R.id.item_dyna_add_v_team);

            dy_user_icon = (ImageView) view.findViewById(R.id.dy_user_icon);
            dy_user_name = ((TextView) view.findViewById(R.id.dy_user_name));
            dy_main_team_name = ((TextView) view
                    .findViewById(R.id.dy_main_team_name));
            dy_main_team_area = ((TextView) view
                    .findViewById(R.id.dy_main_team_area));
            dy_match_result_container = ((ViewGroup) view
                    .findViewById(R.id.dy_match_result_container));
            dy_team_a_icon = (ImageView) view
                    .findViewById(R.id.dy_team_a_icon);
            dy_team_b_icon = (ImageView) view
                    .findViewById(R.id.dy_team_b_icon);
            dy_team_a_name = ((TextView) view
                    .findViewById(R.id.dy_team_a_name));
            dy_team_score = ((TextView) view
                    .findViewById(R.id.dy_team_score));
            dy_team_b_name = ((TextView) view
                    .findViewById(R.id.dy_team_b_name));
            dy_user_speak = ((MyTextView) view
                    .findViewById(R.id.dy_user_speak));
            picOne = ((ImageView) view
                    .findViewById(R.id.item_dyna_img_one));
            rd_publish_count = ((TextView) view
                    .findViewById(R.id.rd_publish_count));
            rd_fantastic_count = ((TextView) view
                    .findViewById(R.id.rd_fantastic_count));
            rd_ago = ((TextView) view
                    .findViewById(R.id.rd_ago));
            rd_fantastic_icon = ((ImageView) view
                    .findViewById(R.id.rd_fantastic_icon));
            rd_add_fantastic = (view
                    .findViewById(R.id.rd_add_fantastic));
            commentTop = (view
                    .findViewById(R.id.dyna_comment_container_top));
            commentCenter = (view
                    .findViewById(R.id.dyna_comment_container_center));
            commentBot = (view
                    .findViewById(R.id.dyna_comment_container_bot));
            comments[0] = commentTop;
            comments[1] = commentCenter;
            comments[2] = commentBot;
            commentTopUser = (TextView) view.findViewById(R.id.dyna_comment_user_top);

            commentCenterUser = (TextView) view.findViewById(R.id.dyna_comment_user_center);
            commentBotUser = (TextView) view.findViewById(R.id.dyna_comment_user_bot);

            commentUsers[0] = commentTopUser;
            commentUsers[1] = commentCenterUser;
            commentUsers[2] = commentBotUser;


            commentTopTxt = (TextView) view.findViewById(R.id.dyna_comment_txt_top);

            commentCenterTxt = (TextView) view.findViewById(R.id.dyna_comment_txt_center);
            commentBotTxt = (TextView) view.findViewById(R.id.dyna_comment_txt_bot);

            commentTxts[0] = commentTopTxt;
            commentTxts[1] = commentCenterTxt;
            commentTxts[2] = commentBotTxt;

            allComment = view.findViewById(R.id.dyna_find_all_comment);
            att = (TextView) view.findViewById(R.id.dyna_att);
            share = (view.findViewById(R.id.dyna_share));

        }

        /**
         * Does the loads that bindOneData skipped while scrolling: the picture, the avatar, and
         * both team logos when the post has a match. The position must still point at the row this
         * holder shows.
         */
        void loadImage(int position) {
            CommData commData = data.get(position);
            BeanItemDynamicRefresh cell = commData.data;
            String imgUrl = cell.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                PicassoUtils.loadPicResize(context, imgUrl, context
                                .getResources().getDrawable(
                                        R.drawable.pic_wait_for_complete),
                        picOne, DensityUtil.dip2px(220),
                        DensityUtil.dip2px(220));
            }
            PicassoUtils.initRoundIconResize(context, cell.getUserImage(),
                    dy_user_icon, context.getResources().getDrawable(
                            R.drawable.user_icon_default),
                    R.dimen.dy_data_list_item_user_icon_size,
                    R.dimen.dy_data_list_item_user_icon_size);
            if (cell.getMatchId() > 0) {
                PicassoUtils.loadPicResizeR(
                        context,
                        cell.getTeamAImage(),
                        context.getResources().getDrawable(
                                R.drawable.icon_team_logo_null),
                        dy_team_a_icon,
                        R.dimen.dy_data_list_item_user_icon_size,
                        R.dimen.dy_data_list_item_user_icon_size);

                PicassoUtils.loadPicResizeR(
                        context,
                        cell.getTeamBImage(),
                        context.getResources().getDrawable(
                                R.drawable.icon_team_logo_null),
                        dy_team_b_icon,
                        R.dimen.dy_data_list_item_user_icon_size,
                        R.dimen.dy_data_list_item_user_icon_size);
            }
        }

        /**
         * Cancels requests on all four image views, whether or not they are currently shown.
         */
        private void cancleImageLoad() {
            PicassoUtils.cancleRequest(context, picOne);
            PicassoUtils.cancleRequest(context, dy_user_icon);
            PicassoUtils.cancleRequest(context, dy_team_a_icon);
            PicassoUtils.cancleRequest(context, dy_team_b_icon);
        }

    }

    /**
     * Grid-post holder, set up by initDynaView; subs holds the nine picture slots in row order.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        ImageView user_icon_back_circle;
        ImageView addVPlayer;
        ImageView addVTeam;
        ImageView dy_user_icon;
        TextView dy_user_name;
        TextView dy_main_team_name;
        TextView dy_main_team_area;
        ViewGroup dy_match_result_container;
        ImageView dy_team_a_icon;
        ImageView dy_team_b_icon;
        TextView dy_team_a_name;
        TextView dy_team_score;
        TextView dy_team_b_name;
        MyTextView dy_user_speak;
        ViewGroup dy_photo_container;
        LinearLayout dy_photo_container_a;
        LinearLayout dy_photo_container_b;
        LinearLayout dy_photo_container_c;
        TextView rd_publish_count;
        TextView rd_fantastic_count;
        TextView rd_ago;
        ImageView rd_fantastic_icon;
        View rd_add_fantastic;
        View commentTop;
        View commentCenter;
        View commentBot;
        TextView commentTopUser;

        TextView commentCenterUser;
        TextView commentBotUser;
        TextView commentTopTxt;
        TextView commentCenterTxt;
        TextView commentBotTxt;

        View allComment;

        TextView att;

        View share;
        ArrayList<SubHolder> subs;
        View[] comments = new View[3];
        TextView[] commentUsers = new TextView[3];
        TextView[] commentTxts = new TextView[3];

        public MyHolder(View view) {
            super(view);
            initDynaView(view, this);
        }

        /**
         * Loads every grid picture with the same _200 suffix and picWidth size that bindDynaData
         * uses, so the list must fit the nine slots. It then loads the avatar and, for posts with
         * a match, both team logos.
         */
        public void loadImage(int position) {
            CommData commData = data.get(position);
            BeanItemDynamicRefresh cell = commData.data;
            String imgUrl = cell.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                String[] arr = imgUrl.split(",");
                for (int i = 0; i < arr.length; i++) {
                    PicassoUtils.loadPicResize(
                            context, arr[i] + "_200",
                            context.getResources().getDrawable(
                                    R.drawable.pic_wait_for_complete),
                            subs.get(i).pic, picWidth, picWidth);
                }
            }
            PicassoUtils.initRoundIconResize(context, cell.getUserImage(),
                    dy_user_icon, context.getResources().getDrawable(
                            R.drawable.user_icon_default),
                    R.dimen.dy_data_list_item_user_icon_size,
                    R.dimen.dy_data_list_item_user_icon_size);
            if (cell.getMatchId() > 0) {
                PicassoUtils.loadPicResizeR(
                        context,
                        cell.getTeamAImage(),
                        context.getResources().getDrawable(
                                R.drawable.icon_team_logo_null),
                        dy_team_a_icon,
                        R.dimen.dy_data_list_item_user_icon_size,
                        R.dimen.dy_data_list_item_user_icon_size);

                PicassoUtils.loadPicResizeR(
                        context,
                        cell.getTeamBImage(),
                        context.getResources().getDrawable(
                                R.drawable.icon_team_logo_null),
                        dy_team_b_icon,
                        R.dimen.dy_data_list_item_user_icon_size,
                        R.dimen.dy_data_list_item_user_icon_size);
            }
        }

        /**
         * Cancels requests on all nine slots, including hidden ones, then on the avatar and both
         * logos.
         */
        private void cancleImageLoad() {
            for (int i = 0; i < subs.size(); i++) {
                PicassoUtils.cancleRequest(context, subs.get(i).pic);
            }

            PicassoUtils.cancleRequest(context, dy_user_icon);
            PicassoUtils.cancleRequest(context, dy_team_a_icon);
            PicassoUtils.cancleRequest(context, dy_team_b_icon);
        }

    }

    private class ForMoreHolder extends RecyclerView.ViewHolder {
        ProgressBar progress;
        TextView notice;

        ForMoreHolder(View view) {
            super(view);
            progress = ((ProgressBar) view.findViewById(R.id.progress));
            notice = ((TextView) view.findViewById(R.id.notice));
        }
    }

    /**
     * Video-post holder, set up by initVideoView.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        ImageView user_icon_back_circle;
        ImageView addVPlayer;
        ImageView addVTeam;
        ImageView dy_user_icon;
        TextView dy_user_name;
        TextView dy_main_team_name;
        TextView dy_main_team_area;
        ViewGroup dy_match_result_container;
        ImageView dy_team_a_icon;
        ImageView dy_team_b_icon;
        TextView dy_team_a_name;
        TextView dy_team_score;
        TextView dy_team_b_name;
        MyTextView dy_user_speak;
        TextView rd_publish_count;
        TextView rd_fantastic_count;
        TextView rd_ago;
        ImageView rd_fantastic_icon;
        View rd_add_fantastic;
        FrameLayout videoContainer;
        FrameLayout videoItem;
        ImageView videoFront;
        ImageView videoFlag;
        View commentTop;
        View commentCenter;
        View commentBot;
        TextView commentTopUser;

        TextView commentCenterUser;
        TextView commentBotUser;
        TextView commentTopTxt;
        TextView commentCenterTxt;
        TextView commentBotTxt;
        TextView att;
        View share;
        ImageView corner_icon;

        View allComment;
        /**
         * These initialisers run before the constructor body, while the named fields are still
         * null; initVideoView then overwrites each array entry with the looked-up view.
         */
        View[] comments = {commentTop, commentCenter,
                commentBot};
        TextView[] commentUsers = {commentTopUser,
                commentCenterUser, commentBotUser};
        TextView[] commentTxts = {commentTopTxt,
                commentCenterTxt, commentBotTxt};


        public VideoHolder(View view) {
            super(view);
            initVideoView(view, this);
        }

        /**
         * Does the loads that bindVideoDatas skipped while scrolling: the screenshot, the avatar,
         * and both team logos when the post has a match.
         */
        public void loadImage(int position) {
            CommData commData = data.get(position);
            BeanItemDynamicRefresh cell = commData.data;
            PicassoUtils.intRectImage(
                    context,
                    cell.getVideoScreenshotUrl(),
                    videoFront,
                    context.getResources().getDrawable(
                            R.drawable.pic_wait_for_complete));

            PicassoUtils.initRoundIconResize(context, cell.getUserImage(),
                    dy_user_icon, context.getResources().getDrawable(
                            R.drawable.user_icon_default),
                    R.dimen.dy_data_list_item_user_icon_size,
                    R.dimen.dy_data_list_item_user_icon_size);
            if (cell.getMatchId() > 0) {
                PicassoUtils.loadPicResizeR(
                        context,
                        cell.getTeamAImage(),
                        context.getResources().getDrawable(
                                R.drawable.icon_team_logo_null),
                        dy_team_a_icon,
                        R.dimen.dy_data_list_item_user_icon_size,
                        R.dimen.dy_data_list_item_user_icon_size);

                PicassoUtils.loadPicResizeR(
                        context,
                        cell.getTeamBImage(),
                        context.getResources().getDrawable(
                                R.drawable.icon_team_logo_null),
                        dy_team_b_icon,
                        R.dimen.dy_data_list_item_user_icon_size,
                        R.dimen.dy_data_list_item_user_icon_size);
            }
        }

        private void cancleImageLoad() {
            PicassoUtils.cancleRequest(context, videoFront);

            PicassoUtils.cancleRequest(context, dy_user_icon);
            PicassoUtils.cancleRequest(context, dy_team_a_icon);
            PicassoUtils.cancleRequest(context, dy_team_b_icon);
        }

    }

    /**
     * Row made of a title text and a nested horizontal list for a recommendation strip.
     */
    private class HolderRecommendPlayerOrTeam extends RecyclerView.ViewHolder {
        TextView tag_text;
        RecyclerView recycler_view;

        HolderRecommendPlayerOrTeam(View view) {
            super(view);
            recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
            tag_text = (TextView) view.findViewById(com.evrelia.mrqUtils.R.id.title_text);
        }
    }


    /**
     * Four fixed slots for chosen posts; bindViewHolder places each post by its getUpToChoice
     * value from 1 to 4.
     */
    private class HolderChoicer extends RecyclerView.ViewHolder {
        private ChoicerDynamicView[] mViews = new ChoicerDynamicView[4];

        HolderChoicer(View view) {
            super(view);
            mViews[0] = (ChoicerDynamicView) itemView.findViewById(R.id.item_1);
            mViews[1] = (ChoicerDynamicView) itemView.findViewById(R.id.item_2);
            mViews[2] = (ChoicerDynamicView) itemView.findViewById(R.id.item_3);
            mViews[3] = (ChoicerDynamicView) itemView.findViewById(R.id.item_4);
        }

        /**
         * A null or empty list returns early and leaves the slots as they were. Entries that are
         * null, or whose choice value is outside 1 to 4, are skipped; if two entries share a
         * value, the later one wins. A slot with no matching entry keeps whatever it showed
         * before.
         */
        void bindViewHolder(int position, List<ChoiceTweetPageVarientyBean.ChoiceTweets> mChoiceTweets) {
            if (mChoiceTweets == null || mChoiceTweets.isEmpty()) {
                return;
            }
            for (int i = 0; i < mChoiceTweets.size(); i++) {
                ChoiceTweetPageVarientyBean.ChoiceTweets temp = mChoiceTweets.get(i);
                if (temp != null) {
                    // 按推荐位 1~4 放到对应的视图
                    switch (temp.getUpToChoice()) {
                        case 1:
                            mViews[0].setData(temp);
                            break;
                        case 2:
                            mViews[1].setData(temp);
                            break;
                        case 3:
                            mViews[2].setData(temp);
                            break;
                        case 4:
                            mViews[3].setData(temp);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Fixed banner row. Its only behaviour is opening TacActivity on click, wired once in the
     * constructor.
     */
    private class HolderRoundTableTwo extends RecyclerView.ViewHolder {
        private ImageView mBackgroundPic;
        private TextView mTitle;
        private TextView mDesc;

        HolderRoundTableTwo(View view) {
            super(view);
            mBackgroundPic = (ImageView) view.findViewById(R.id.background_pic);
            mTitle = (TextView) view.findViewById(com.evrelia.mrqUtils.R.id.title);
            mDesc = (TextView) view.findViewById(R.id.desc);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view != null) {
                        view.getContext().startActivity(new Intent(view.getContext(), TacActivity.class));
                    }
                }
            });
        }

    }

    /**
     * Row with a horizontal news strip. The layout manager and adapter are attached once when the
     * holder is built, and each bind only swaps the list.
     */
    private class HolderKickerTalk extends RecyclerView.ViewHolder {
        KickerTalkAdapter mAdapter;
        final RecyclerView mRecyclerView;

        HolderKickerTalk(View view) {
            super(view);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            mAdapter = new KickerTalkAdapter();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.setAdapter(mAdapter);
        }

        /**
         * A null list keeps the strip's current contents.
         */
        void bindViewHolder(int position, List<ChoiceTweetPageVarientyBean.WePages> mWePages) {
            if (mWePages != null) {
                mAdapter.setData(mWePages);
            }
        }

        /**
         * Lays out a header card, one card per page, and a trailing more card. Example: three
         * pages give five positions: 0 is the header, 1 to 3 are pages 0 to 2, and 4 is the more
         * card. An unset list gives zero items; an empty list still gives the header and the more
         * card.
         */
        private class KickerTalkAdapter extends RecyclerView.Adapter {
            /**
             * TYPE_HEADER and TYPE_PAGE both use KickerTalkHolder but remain separate view types,
             * so a header holder is not recycled for a page, or the reverse.
             */
            private static final int TYPE_HEADER = 0;
            private static final int TYPE_MORE = 1;
            private static final int TYPE_PAGE = 2;
            List<ChoiceTweetPageVarientyBean.WePages> mList;

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Only TYPE_MORE gets its own layout.
                if (viewType == TYPE_MORE) {
                    return new MoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kicker_talk_item_more, parent, false));
                }
                return new KickerTalkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kicker_talk_item, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                int type = getItemViewType(position);
                switch (type) {
                    case TYPE_HEADER:
                        KickerTalkHolder kickerTalkHolder = (KickerTalkHolder) holder;
                        kickerTalkHolder.onBindViewHolder(null);
                        break;
                    case TYPE_MORE:
                        MoreHolder moreHolder = (MoreHolder) holder;
                        String link = getMoreWebLink(moreHolder.itemView.getContext());
                        moreHolder.onBindViewHolder(link);
                        break;
                    case TYPE_PAGE:
                        // Pages start at position 1 because position 0 is the header.
                        int pos = position - 1;
                        KickerTalkHolder itemHolder = (KickerTalkHolder) holder;
                        ChoiceTweetPageVarientyBean.WePages wePages = mList.get(pos);
                        itemHolder.onBindViewHolder(wePages);
                        break;
                }
            }

            /**
             * Builds the more link from VolleyUtil.embed_web_server, a fixed path, and the common
             * request parameters encoded as a query string by NewRequest.encodeParameters. It is
             * rebuilt on every bind, so it picks up the current parameter values.
             */
            private String getMoreWebLink(Context context) {
                RequestAtomParam param = RequestAtomParam.getInstance(context);
                String s = NewRequest.encodeParameters(param.get());
                return VolleyUtil.embed_web_server + "free_kicker/web/we_page/wePages?" + s;
            }

            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    return TYPE_HEADER;
                }
                // Checked after the header test, so with an empty list position 1 is the more
                // card.
                if (position == mList.size() + 1) {
                    return TYPE_MORE;
                }
                return TYPE_PAGE;
            }

            @Override
            public int getItemCount() {
                // Before setData is called there are no items, so getItemViewType is not asked
                // about a null list.
                if (mList == null) {
                    return 0;
                }
                return mList.size() + 2;
            }

            public void setData(List<ChoiceTweetPageVarientyBean.WePages> mList) {
                this.mList = mList;
                notifyDataSetChanged();
            }

            /**
             * Card for the header and for each page; a page's url is kept as a view tag and read
             * by the click listener.
             */
            private class KickerTalkHolder extends RecyclerView.ViewHolder {
                private ImageView mPic;
                private TextView mTitle;
                private TextView mDesc;

                KickerTalkHolder(View view) {
                    super(view);
                    mPic = (ImageView) view.findViewById(R.id.pic);
                    mTitle = (TextView) view.findViewById(com.evrelia.mrqUtils.R.id.title);
                    mDesc = (TextView) view.findViewById(R.id.desc);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty url, which is what the header card has because only page
                            // binds set the tag, opens ZMActivity without a login check. Page
                            // cards need App.Quickly.isLogin to pass; then the url check decides
                            // between the store activity and WebDetailActivity.
                            String url = (String) view.getTag(R.id.tag_cur_data);
                            if (TextUtils.isEmpty(url)) {
                                Intent intent = ZMActivity.newIntent(view.getContext());
                                view.getContext().startActivity(intent);
                                return;
                            }
                            if (!App.Quickly.isLogin(view.getContext())) {
                                ToastUtils.showToast("您还没有登录哦！");
                                return;
                            }
                            boolean checkYouzanUrl = YouzanUtil.checkYouzanUrl(url);
                            if (checkYouzanUrl) {
                                YouzanStoreActivity.open(view.getContext(), url);
                            } else {
                                WebDetailActivity.start(view.getContext(), url);
                            }
                        }
                    });
                }

                public void onBindViewHolder(ChoiceTweetPageVarientyBean.WePages pages) {
                    // A header bind sets the fixed picture and the 足坛快讯 title and leaves the
                    // description as it is in the layout.
                    if (pages == null) {
                        mPic.setBackgroundResource(R.drawable.zm_ad_into);
                        mTitle.setText("足坛快讯");
                    } else {
                        itemView.setTag(R.id.tag_cur_data, pages.getUrl());
                        PicassoUtils.load(itemView.getContext(), mPic, pages.getPic());
                        mTitle.setText(pages.getTitle());
                        mDesc.setText(pages.getDes());
                    }
                }

            }

            /**
             * Trailing card. The link is stored as a tag on bind and opened in WebDetailActivity
             * on click, but only when App.Quickly.isLogin passes; otherwise a toast is shown.
             */
            private class MoreHolder extends RecyclerView.ViewHolder {

                MoreHolder(View view) {
                    super(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!App.Quickly.isLogin(view.getContext())) {
                                ToastUtils.showToast("您还没有登录哦！");
                                return;
                            }
                            String url = (String) view.getTag(R.id.tag_cur_data);
                            WebDetailActivity.start(view.getContext(), url);
                        }
                    });
                }

                public void onBindViewHolder(String s) {
                    itemView.setTag(R.id.tag_cur_data, s);
                }
            }
        }
    }


}
