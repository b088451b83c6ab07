/*
 * Turns a flat list of typed rows into the list views for a match's detail screen: a match summary
 * header, section titles, player rows for sign-up, queue, leave, pending and absence, and an
 * "others" footer. getView inflates a layout from each row's type and caches its child views in a
 * ViewHolder stored as the view's tag, then dispatches to one bind method per type. Every
 * clickable child gets an OnClick that reports the row position and the clicked view's id to one
 * OnItemClickListener, so the caller tells actions apart by view id. Shared state is the data
 * list, the attendance-time flag, the cash deposit amount and the last parent view, which closeAll
 * walks to close open sliding rows.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.view.SlideDeleteLayout;
import com.dralatro.view.SlideDeleteRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One instance serves one list; setData and setCashDeposit change how later getView calls build
 * and fill rows, and the list only reflects them after it redraws.
 */
public class MatchBaseInfoAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; a null list makes the adapter report zero rows.
     */
    private List<BaseInfoItem> mDataSet;
    /**
     * Count shown in the footer of the others section; it is not derived from the row list.
     */
    private int otherNum = 0;

    private Context context;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Last parent passed to getView; closeAll walks its children, so closeAll does nothing until
     * at least one row has been built.
     */
    private ViewGroup viewGroup;
    /**
     * When true, sliding is disabled for every player row, and the cash and manager labels are
     * hidden or left unset.
     */
    private boolean isAttendTime;

    /**
     * One listener shared by every sliding row; when any row starts to open it asks closeAll to
     * close every sliding row currently attached to the list.
     */
    SlideDeleteLayout.onSlideListener onSlideListener = new SlideDeleteLayout.onSlideListener() {
        @Override
        public void onStartOpen(SlideDeleteLayout slideLayout) {
            MatchBaseInfoAdapter.this.closeAll();
        }

        @Override
        public void onStartClose(SlideDeleteLayout slideLayout) {

        }

        @Override
        public void onOpen(SlideDeleteLayout slideLayout) {

        }

        @Override
        public void onClose(SlideDeleteLayout slideLayout) {

        }
    };

    /**
     * The context is used for inflating layouts and reading color resources, so it must stay valid
     * while the list is shown.
     */
    public MatchBaseInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the rows and flags without notifying the list; the caller must call
     * notifyDataSetChanged for visible rows to change.
     */
    public void setData(List<BaseInfoItem> dataSet, int otherNum, boolean
            isAttendTime) {
        this.mDataSet = dataSet;
        this.isAttendTime = isAttendTime;
        this.otherNum = otherNum;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null data set counts as empty, so the list never asks for items of a list that was
        // never set.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public BaseInfoItem getItem(int position) {
        // Assumes 0 <= position < getCount(); an out-of-range index throws from List.get.
        return mDataSet == null ? null : mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across data changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The list uses this to hand getView a convertView of the same type, which is why the tag
        // can be cast to ViewHolder without checking the layout.
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every TYPE_ constant; the constants run 0 to 8, giving nine types.
        return 9;
    }

    /**
     * Any value above zero selects the cash-deposit layouts for signed-up rows; zero or negative
     * selects the plain layouts.
     */
    private float mCashDeposit;

    @Override
    public View getView(int position, View convertView, ViewGroup
            parent) {
        // Remembered for closeAll; each call overwrites it with the current parent.
        viewGroup = parent;
        ViewHolder holder;
        int type = getItemViewType(position);
        // A recycled view is rebuilt not only when absent but when a deposit is now set and the
        // view was inflated from the plain sign layout, so the bind code below finds the cash
        // views it needs.
        if (convertView == null || lacksCashViews(convertView, type)) {
            holder = new ViewHolder();
            // Each case inflates one layout and fills only the holder fields that layout has;
            // every other holder field stays null for that row.
            switch (type) {
                case BaseInfoItem.TYPE_BASE_INFO: {
                    convertView = LayoutInflater.from(context).inflate(R.layout
                            .item_baseinfo, parent, false);
                    holder.tvTime = (TextView) convertView.findViewById(R.id
                            .match_time);
                    holder.tvEndTime = (TextView) convertView.findViewById(R.id
                            .end_time);
                    holder.tvAddress = (TextView) convertView.findViewById(R.id
                            .match_pitch);
                    holder.tvJersey = (TextView) convertView.findViewById(R.id
                            .match_jersey);
                    holder.addressContainer = convertView.findViewById(R.id
                            .info_adress_container);
                    holder.arrowRight = convertView.findViewById(R.id
                            .info_adress_arrow_right);

                    holder.tvDescription = (TextView) convertView.findViewById(R.id
                            .tv_activity_dressing_room_description);

                    holder.tvLeaveCount = (TextView) convertView.findViewById(R.id
                            .sign_1_top);
                    holder.tvCancelCount = (TextView) convertView.findViewById(R
                            .id.sign_1_bottom);

                    holder.tvSignUpCount = (TextView) convertView.findViewById(R
                            .id.sign_2_top);
                    holder.tvLimitCount = (TextView) convertView.findViewById(R
                            .id.sign_2_bottom);

                    holder.tvNotSureCount = (TextView) convertView
                            .findViewById(R.id.sign_3_top);

                    // The three tappable areas over the counters; their clicks reach the listener
                    // with their own view ids.
                    holder.leftPosition = convertView.findViewById(R.id.left_position);
                    holder.centerPosition = convertView.findViewById(R.id.center_position);
                    holder.rightPosition = convertView.findViewById(R.id.right_position);

                    break;
                }
                // Same views as the plain header plus two extra text views, so
                // bindBaseInfoOnChallenge can reuse bindBaseInfo before filling the extras.
                case BaseInfoItem.TYPE_BASE_INFO_ON_CHALLENGE: {
                    convertView = LayoutInflater.from(context).inflate(R
                            .layout.item_baseinfo_on_challenge, parent, false);
                    holder.tvTime = (TextView) convertView.findViewById(R.id
                            .match_time);
                    holder.tvEndTime = (TextView) convertView.findViewById(R.id
                            .end_time);
                    holder.tvAddress = (TextView) convertView.findViewById(R.id
                            .match_pitch);
                    holder.tvJersey = (TextView) convertView.findViewById(R.id
                            .match_jersey);
                    holder.addressContainer = convertView.findViewById(R.id
                            .info_adress_container);
                    holder.arrowRight = convertView.findViewById(R.id
                            .info_adress_arrow_right);

                    holder.tvDescription = (TextView) convertView.findViewById(R.id
                            .tv_activity_dressing_room_description);

                    holder.tvLeaveCount = (TextView) convertView.findViewById(R.id
                            .sign_1_top);
                    holder.tvCancelCount = (TextView) convertView.findViewById(R
                            .id.sign_1_bottom);

                    holder.tvSignUpCount = (TextView) convertView.findViewById(R
                            .id.sign_2_top);
                    holder.tvLimitCount = (TextView) convertView.findViewById(R
                            .id.sign_2_bottom);

                    holder.tvNotSureCount = (TextView) convertView
                            .findViewById(R.id.sign_3_top);
                    holder.leftPosition = convertView.findViewById(R.id.left_position);
                    holder.centerPosition = convertView.findViewById(R.id.center_position);
                    holder.rightPosition = convertView.findViewById(R.id.right_position);

                    // Only this layout sets these two fields; bindBaseInfoOnChallenge is the only
                    // binder that reads them.
                    holder.match_institution = (TextView) convertView.findViewById(R.id.match_institution);
                    holder.cost_text = (TextView) convertView.findViewById(R.id.cost_text);
                    break;
                }
                // Section header with a main title, an optional subtitle and an add icon.
                case BaseInfoItem.TYPE_PLAYER_TITLE: {
                    convertView = LayoutInflater.from(context).inflate(R.layout
                            .item_baseinfo_player_title, parent, false);
                    holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
                    holder.tvTitle2 = (TextView) convertView.findViewById(R.id
                            .title2);
                    holder.iconStAdd = (ImageView) convertView.findViewById(R
                            .id.player_state_add);
                    break;
                }
                case BaseInfoItem.TYPE_PLAYER_ITEM_SIGN: {
                    // The layout is picked from the cash deposit when the view is inflated. A
                    // recycled row without the cash views is inflated again once a deposit is set.
                    if (isHasCashDeposit()) {
                        convertView = LayoutInflater.from(context).inflate(R
                                .layout.item_baseinfo_player_sign_cash_deposit, parent, false);
                        holder.cash_deposit = (TextView) convertView.findViewById(R.id.cash_deposit);
                        holder.manager_signUp = (TextView) convertView.findViewById(R.id.manager_signUp); //由管理员代报名
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R
                                .layout.item_baseinfo_player_sign, parent, false);
                    }
                    // These lookups are common to the plain and cash layouts, so both must define
                    // the same ids.
                    holder.item = convertView.findViewById(R.id.item);
                    holder.playerIcon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.playerName = (TextView) convertView.findViewById(R.id
                            .name);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.signIn = (ImageView) convertView.findViewById(R.id
                            .sign_in);
                    holder.arriveLate = (TextView) convertView.findViewById(R.id
                            .arrive_late);
                    holder.signDelete = (View) convertView.findViewById(R.id
                            .item_sign_cancle);

                    // The inflated root itself must be a SlideDeleteLayout, otherwise this cast
                    // throws ClassCastException.
                    holder.slideLayout = (SlideDeleteLayout) convertView;
                    break;
                }
                // Absent rows have no slide layout and no time view; bindPlayerAbsent only touches
                // icon, name, sign-in and absent views.
                case BaseInfoItem.TYPE_PLAYER_ITEM_ABSENT: {
                    convertView = LayoutInflater.from(context).inflate(R
                            .layout.item_baseinfo_player_absent, parent, false);
                    holder.item = convertView.findViewById(R.id.item);
                    holder.playerIcon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.playerName = (TextView) convertView.findViewById(R.id
                            .name);
                    holder.signIn = (ImageView) convertView.findViewById(R.id
                            .sign_in);
                    holder.absent = (ImageView) convertView.findViewById(R.id
                            .iv_absent);
                    break;
                }
                // Pairs two players in one row, the second shown as queued, with separate cash and
                // manager labels for each.
                case BaseInfoItem.TYPE_PLAYER_ITEM_SIGN_2: {
                    if (isHasCashDeposit()) {
                        convertView = LayoutInflater.from(context).inflate(R
                                .layout.item_baseinfo_player_sign2_cash_deposit, parent, false);
                        holder.cash_deposit = (TextView) convertView.findViewById(R.id.cash_deposit);
                        holder.cash_deposit2 = (TextView) convertView.findViewById(R.id.cash_deposit2);
                        holder.manager_signUp = (TextView) convertView.findViewById(R.id.manager_signUp);
                        holder.manager_signUp2 = (TextView) convertView.findViewById(R.id.manager_signUp2);
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R
                                .layout.item_baseinfo_player_sign2, parent, false);
                    }
                    holder.item = convertView.findViewById(R.id.item);
                    holder.playerIcon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.playerName = (TextView) convertView.findViewById(R.id
                            .name);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.limit = (TextView) convertView.findViewById(R.id
                            .line_limit);
                    //第二个人
                    holder.item2 = convertView.findViewById(R.id.item2);
                    holder.playerIcon2 = (ImageView) convertView.findViewById(R.id.icon2);
                    holder.playerName2 = (TextView) convertView.findViewById(R.id.name2);
                    holder.time2 = (TextView) convertView.findViewById(R.id.time2);
                    holder.signDelete = (View) convertView.findViewById(R.id.item_sign_cancle);
                    // A second delete target for the queued player, distinct from signDelete so
                    // the listener can tell them apart by id.
                    holder.signDeleteQueue = convertView.findViewById(R.id.item_sign_cancle_queue);

                    // SIGN_2 rows store their slide root here and leave slideLayout null, so
                    // canSlide has no effect on them.
                    holder.slideRelativeLaout = (SlideDeleteRelativeLayout) convertView;
                    break;
                }
                case BaseInfoItem.TYPE_PLAYER_ITEM_LEAVE: {
                    convertView = LayoutInflater.from(context).inflate(R
                            .layout.item_baseinfo_player_leave, parent, false);
                    holder.item = convertView.findViewById(R.id.item);
                    holder.playerIcon = (ImageView) convertView.findViewById(R
                            .id.icon);
                    holder.playerName = (TextView) convertView.findViewById(R
                            .id.name);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.reason = (TextView) convertView.findViewById(R.id
                            .reason);
                    holder.exceed = (TextView) convertView.findViewById(R.id
                            .exceed);
                    holder.signIn = (ImageView) convertView.findViewById(R.id
                            .sign_in);
                    holder.leaveDelete = convertView.findViewById(R.id
                            .item_leave_cancle);

                    // Leave rows also require a SlideDeleteLayout root.
                    holder.slideLayout = (SlideDeleteLayout) convertView;
                    break;
                }
                case BaseInfoItem.TYPE_PLAYER_ITEM_PENDING: {
                    convertView = LayoutInflater.from(context).inflate(R
                            .layout.item_baseinfo_player_pending, parent, false);
                    holder.item = convertView.findViewById(R.id.item);
                    holder.playerIcon = (ImageView) convertView.findViewById(R
                            .id.icon);
                    holder.playerName = (TextView) convertView.findViewById(R
                            .id.name);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.signIn = (ImageView) convertView.findViewById(R.id
                            .sign_in);
                    holder.signDelete = convertView.findViewById(R.id
                            .item_pending_cancle);

                    holder.slideLayout = (SlideDeleteLayout) convertView;
                    break;
                }
                // Footer of the others section: a count label, an arrow icon and a container that
                // becomes clickable with permission.
                case BaseInfoItem.TYPE_OTHER_TITLE: {
                    convertView = LayoutInflater.from(context).inflate(R
                            .layout.footview_dress_baseinfo_list, parent, false);
                    holder.othersNum = (TextView) convertView.findViewById(R.id
                            .other_title);
                    holder.iconArrowRight = (ImageView) convertView.findViewById(R
                            .id.for_leader);
                    holder.otherCotainer = convertView.findViewById(R.id
                            .other_container);
                }
                // This break sits outside the braces and ends the OTHER_TITLE case.
                break;
            }
            // Guards a type that matched no case, where nothing was inflated and there is no view
            // to tag.
            if (convertView != null) {
                convertView.setTag(holder);
            }
        } else {
            // Reuses the lookups made when this view was inflated; this relies on every built view
            // having had its holder set as tag.
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs on every call, fresh or recycled, so each binder must set every visible
        // state it depends on rather than rely on defaults.
        switch (type) {
            case BaseInfoItem.TYPE_BASE_INFO:
                bindBaseInfo(position, holder);
                break;
            case BaseInfoItem.TYPE_BASE_INFO_ON_CHALLENGE:
                bindBaseInfoOnChallenge(position, holder);
                break;
            case BaseInfoItem.TYPE_PLAYER_TITLE:
                bindPlayerTitle(position, holder);
                break;
            case BaseInfoItem.TYPE_PLAYER_ITEM_SIGN:
            case BaseInfoItem.TYPE_PLAYER_ITEM_PENDING:
                bindPlayerSign(position, holder, type);
                break;
            case BaseInfoItem.TYPE_PLAYER_ITEM_SIGN_2:
                bind2PlayerSign(position, holder, type);
                break;
            case BaseInfoItem.TYPE_PLAYER_ITEM_LEAVE:
                bindPlayerLeave(position, holder);
                break;
            case BaseInfoItem.TYPE_OTHER_TITLE:
                bindPlayerOthers(position, holder);
                break;
            case BaseInfoItem.TYPE_PLAYER_ITEM_ABSENT:
                bindPlayerAbsent(position, holder);
                break;
        }

        // Click listeners are set again here after binding, replacing those the binders set on the
        // same views; both report the same position, so the result is the same.
        OnClick click = new OnClick(position);
        switch (type) {
            case BaseInfoItem.TYPE_PLAYER_ITEM_LEAVE:
            case BaseInfoItem.TYPE_PLAYER_ITEM_PENDING:
            case BaseInfoItem.TYPE_PLAYER_ITEM_SIGN: {
                holder.playerIcon.setOnClickListener(click);
                holder.item.setOnClickListener(click);
                break;
            }
            case BaseInfoItem.TYPE_PLAYER_ITEM_SIGN_2: {
                holder.playerIcon.setOnClickListener(click);
                holder.playerIcon2.setOnClickListener(click);
                holder.item.setOnClickListener(click);
                holder.item2.setOnClickListener(click);
                break;
            }
        }
        // May be null only when the type matched no inflate case.
        return convertView;
    }


    /**
     * Requires item.player to be non-null.
     */
    private void bindPlayerAbsent(int position, ViewHolder holder) {
        BaseInfoItem item = getItem(position);

        ImageLoaderUtil.displayUserIcon(item.player.getUserImage(), holder
                .playerIcon);
        holder.playerName.setText(item.player.getUserName());

        // Both sign-in and absent buttons show only when it is sign-in time and the user has
        // attendance permission; otherwise they stay in the layout but are invisible.
        if (item.isSignInTime && item.hasAttendPermission) {
            holder.signIn.setVisibility(View.VISIBLE);
            holder.absent.setVisibility(View.VISIBLE);
            holder.signIn.setOnClickListener(new OnClick(position));
            holder.absent.setOnClickListener(new OnClick(position));
        } else {
            holder.signIn.setVisibility(View.INVISIBLE);
            holder.absent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the shared header fields first, then the format and cost texts from the match model.
     */
    private void bindBaseInfoOnChallenge(int position, ViewHolder holder) {
        bindBaseInfo(position, holder);
        BaseInfoItem item = getItem(position);

        holder.match_institution.setText(item.match.getStringFormat());
        holder.cost_text.setText(item.match.getStringCost());

    }

    private void bindPlayerOthers(int position, ViewHolder holder) {
        BaseInfoItem item = getItem(position);
        // The count comes from setData, not from the rows, so it can differ from the number of
        // rows shown.
        holder.othersNum.setText("其他(" + otherNum + ")");
        //有添加权限时显示箭头并可点击进入
        if (item.hasStateAddPermission) {
            // Without permission the container keeps any listener set on an earlier bind of a
            // recycled view.
            holder.iconArrowRight.setVisibility(View.VISIBLE);
            holder.otherCotainer.setOnClickListener(new OnClick(position));
        } else {
            holder.iconArrowRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requires item.player to be non-null; the leave row shows either the sign-in button or the
     * time, never both.
     */
    private void bindPlayerLeave(int position, ViewHolder holder) {
        BaseInfoItem item = getItem(position);

        ImageLoaderUtil.displayUserIcon(item.player.getUserImage(), holder
                .playerIcon);
        holder.playerName.setText(item.player.getUserName());
        // Called on each bind because a recycled row may come from a different attendance or
        // permission state.
        canSlide(holder);

        if (item.isSignInTime && item.hasAttendPermission) {
            holder.signIn.setVisibility(View.VISIBLE);
            holder.signIn.setOnClickListener(new OnClick(position));
            holder.time.setVisibility(View.INVISIBLE);
        } else {
            holder.signIn.setVisibility(View.INVISIBLE);
            holder.time.setVisibility(View.VISIBLE);
        }
        // The delete action under the slide reports this position with the delete view's id.
        holder.leaveDelete.setOnClickListener(new OnClick(position));

        holder.slideLayout.setOnSlideListener(onSlideListener);
        holder.time.setText(formatTime2(item.player.getMatchStateTime()));
        String cancel = "";
        // A match state of 3 puts a prefix in front of the leave reason; for other states the
        // reason is shown alone.
        if (item.player.getMatchState() == 3) {
            cancel = "（取消报名）";
        }
        holder.reason.setText(cancel + item.player.getLeaveReason());
        // The exceed label and the time color move together: a recycled view is reset to the
        // normal color when the flag is false.
        if (item.exceed) {
            holder.exceed.setVisibility(View.VISIBLE);
            holder.time.setTextColor(Color.parseColor("#f5a623"));
        } else {
            holder.exceed.setVisibility(View.GONE);
            holder.time.setTextColor(Color.parseColor("#5c5857"));
        }

        holder.item.setOnClickListener(new OnClick(position));
    }

    /**
     * Sliding is on only outside attendance time and when the app-level manage permission check
     * passes; rows without a SlideDeleteLayout are skipped by the null checks.
     */
    private void canSlide(ViewHolder holder) {
        if ((!isAttendTime && App.Quickly.hasManageTeamPermission())) {//如果不是出勤时间，有管理权限的话可以进行侧滑。出勤时间不能侧滑
            if (holder.slideLayout != null) {
                holder.slideLayout.setSlide(true);
            }
        } else {
            if (holder.slideLayout != null) {
                holder.slideLayout.setSlide(false);
            }
        }
    }

    /**
     * Requires both item.player and item.player2 to be non-null; the cash block runs only when a
     * deposit is set, which the re-inflate check in getView guarantees the cash views exist for.
     */
    private void bind2PlayerSign(int position, ViewHolder holder, int type) {
        BaseInfoItem item = getItem(position);
        // Per player, a captain act of 1 shows the manager label and hides the amount; otherwise
        // the amount shows only when above zero, e.g. a deduct amount of 20 shows "20" and 0 hides
        // the label.
        if (isHasCashDeposit()) {
            if (!isAttendTime) {
                // 第一个人
                if (item.player.getCaptainAct() == 1) {
                    holder.manager_signUp.setVisibility(View.VISIBLE);
                    holder.cash_deposit.setVisibility(View.GONE);
                } else {
                    if (item.player.getDeductAmount() > 0) { //显示抵扣的现金(现金比赛)
                        holder.cash_deposit.setVisibility(View.VISIBLE);
                        holder.cash_deposit.setText(String.valueOf(item.player.getDeductAmount()));
                    } else {
                        holder.cash_deposit.setVisibility(View.GONE);
                    }
                    holder.manager_signUp.setVisibility(View.GONE);
                }
                //第二个人
                if (item.player2.getCaptainAct() == 1) {
                    holder.manager_signUp2.setVisibility(View.VISIBLE);
                    holder.cash_deposit2.setVisibility(View.GONE);
                } else {
                    if (item.player2.getDeductAmount() > 0) { //显示抵扣的现金(现金比赛)
                        holder.cash_deposit2.setVisibility(View.VISIBLE);
                        holder.cash_deposit2.setText(String.valueOf(item.player2.getDeductAmount()));
                    } else {
                        holder.cash_deposit2.setVisibility(View.GONE);
                    }
                    holder.manager_signUp2.setVisibility(View.GONE);
                }
            } else {
                // During attendance time all four cash and manager labels are hidden for both
                // players.
                holder.cash_deposit2.setVisibility(View.GONE);
                holder.cash_deposit.setVisibility(View.GONE);
                holder.manager_signUp.setVisibility(View.GONE);
                holder.manager_signUp2.setVisibility(View.GONE);
            }
        }
        //第一个人
        canSlide(holder);
        ImageLoaderUtil.displayUserIcon(item.player.getUserImage(),
                holder.playerIcon);
        holder.playerName.setText(item.player.getUserName());
        holder.time.setText(formatTime2(item.player.getMatchStateTime()));
        // The limit text is precomputed by the caller and shown as given.
        holder.limit.setText(item.limit);

        //第二个人
        ImageLoaderUtil.displayUserIcon(item.player2.getUserImage(),
                holder.playerIcon2);
        // The second player's name always gets the queued prefix in this row type.
        holder.playerName2.setText("（排队）"+item.player2.getUserName());
        holder.time2.setText(formatTime2(item.player2.getMatchStateTime()));

        holder.signDelete.setOnClickListener(new OnClick(position));
        holder.signDeleteQueue.setOnClickListener(new OnClick(position));
        holder.item.setOnClickListener(new OnClick(position));
        holder.item2.setOnClickListener(new OnClick(position));
        // Hands this adapter to the row's slide layout, which is the only link between that layout
        // and the adapter in this code.
        holder.slideRelativeLaout.setAdaper(this);
    }

    /**
     * Serves both SIGN and PENDING rows; PENDING layouts have no cash or late views, so those
     * fields are null there.
     */
    private void bindPlayerSign(int position, ViewHolder holder, int type) {
        BaseInfoItem item = getItem(position);

        ImageLoaderUtil.displayUserIcon(item.player.getUserImage(),
                holder.playerIcon);
        // The type check keeps PENDING rows, whose cash fields are null, out of this block; the
        // captain-act and amount rules match bind2PlayerSign.
        if (isHasCashDeposit() && type == BaseInfoItem.TYPE_PLAYER_ITEM_SIGN && !isAttendTime) {
            if (item.player.getCaptainAct() == 1) {
                holder.manager_signUp.setVisibility(View.VISIBLE);
                holder.cash_deposit.setVisibility(View.GONE);
            } else {
                holder.manager_signUp.setVisibility(View.GONE);
                if (item.player.getDeductAmount() > 0) { //显示抵扣的现金(现金比赛)
                    holder.cash_deposit.setVisibility(View.VISIBLE);
                    holder.cash_deposit.setText(String.valueOf(item.player
                            .getDeductAmount()));
                } else {
                    holder.cash_deposit.setVisibility(View.GONE);
                }
            }
        }
        String ispending = "";
        // A match state of 4 adds a prefix to the name.
        if (item.player.getMatchState() == 4) {
            ispending = "（排队）";
        }
        String arriveLate = "";

        // The late suffix is added only when attend state is 1 and the player has attended, e.g.
        // state 1 but not attended gives no suffix.
        if(item.player.getAttendState() == 1 && item.player.getHasAttend()){
            arriveLate = "\t （迟到）";
        }

        // For PENDING and SIGN rows slideLayout is set, so this toggles sliding.
        canSlide(holder);
        holder.playerName.setText(ispending + item.player.getUserName() + arriveLate);
        holder.time.setText(formatTime2(item.player.getMatchStateTime()));
        holder.item.setOnClickListener(new OnClick(position));

        holder.slideLayout.setOnSlideListener(onSlideListener);

        holder.signDelete.setOnClickListener(new OnClick(position));
        //球员签到的相关逻辑
        if (item.isSignInTime) {
            holder.signIn.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.INVISIBLE);
            // An attended player sees the sign-out image if permitted; without permission the
            // button is hidden and the time shows instead.
            if (item.player.getHasAttend()) {
                if (holder.arriveLate != null) {
                    holder.arriveLate.setVisibility(View.INVISIBLE);
                }
                if (item.hasAttendPermission) {
                    holder.signIn.setOnClickListener(new OnClick(position));
                    holder.signIn.setImageResource(R.drawable.btn_signout);
                } else {
                    holder.signIn.setVisibility(View.INVISIBLE);
                    holder.time.setVisibility(View.VISIBLE);
                }

            } else {
                // Not yet attended: with permission the sign-in image and the late action show;
                // arriveLate is null on PENDING rows, hence the checks.
                if (item.hasAttendPermission){
                    holder.signIn.setImageResource(R.drawable.btn_signin);
                    holder.signIn.setOnClickListener(new OnClick(position));

                    if (holder.arriveLate != null) {
                        holder.arriveLate.setVisibility(View.VISIBLE);
                        holder.arriveLate.setOnClickListener(new OnClick(position));
                    }
                } else {
                    if (holder.arriveLate != null) {
                        holder.arriveLate.setVisibility(View.INVISIBLE);
                    }
                    holder.signIn.setVisibility(View.INVISIBLE);
                    holder.time.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Outside sign-in time only the time is shown, regardless of attendance or permission.
            holder.signIn.setVisibility(View.INVISIBLE);
            holder.time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read during both inflation and binding, so changing the deposit between the two for one view
     * can pair a layout with the other mode's binding.
     */
    public boolean isHasCashDeposit() {
        return mCashDeposit > 0;
    }

    /**
     * Only sign-up types have cash layouts, and only a positive deposit needs them; all other
     * cases keep the recycled view.
     */
    private boolean lacksCashViews(View convertView, int type) {
        if (!isHasCashDeposit() || (type != BaseInfoItem.TYPE_PLAYER_ITEM_SIGN
                && type != BaseInfoItem.TYPE_PLAYER_ITEM_SIGN_2)) {
            return false;
        }
        // A null cash_deposit means the view came from the plain layout; this assumes the recycled
        // view carries a ViewHolder tag.
        return ((ViewHolder) convertView.getTag()).cash_deposit == null;
    }

    /**
     * titleColor must be a color resource id, since it is resolved through
     * getResources().getColor.
     */
    private void bindPlayerTitle(int position, ViewHolder holder) {
        BaseInfoItem item = getItem(position);
        holder.tvTitle.setText(item.title);
        // getColor throws if titleColor is not a valid resource id, e.g. the default 0 when a
        // title row leaves it unset.
        holder.tvTitle.setTextColor(context.getResources().getColor(item
                .titleColor));
        // The listener is set even when the icon is hidden, but a GONE view receives no taps.
        holder.iconStAdd.setOnClickListener(new OnClick(position));
        if (item.hasStateAddPermission) {
            holder.iconStAdd.setVisibility(View.VISIBLE);
        } else {
            holder.iconStAdd.setVisibility(View.GONE);
        }
        // An empty or null subtitle hides the second title with INVISIBLE, so the header keeps its
        // height.
        if (!TextUtils.isEmpty(item.subTitle)) {
            holder.tvTitle2.setText(item.subTitle);
            holder.tvTitle2.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requires item.match to be non-null; fills time, pitch, jersey, counters and description of
     * the header.
     */
    private void bindBaseInfo(int position, ViewHolder holder) {
        BaseInfoItem item = getItem(position);
        ModelMatch match = item.match;

        //bind time
        holder.tvTime.setText(formatTime(match.getMatchTime()));
        // With no deadline the end-time text is not set on this bind.
        if (match.getDeadline() != null) {
            holder.tvEndTime.setText("报名截止：" + formatTime2(match
                    .getDeadline()));
        }

        //bind address
        if (match.getPitchMatchPitchInstance() != null) {
            String addrss;
            String instance = match.getPitchMatchPitchInstance()
                    .getPitchName();
            if (TextUtils.isEmpty(instance)) {
                instance = "待定";
            }
            addrss = instance;
            holder.tvAddress.setText(addrss);
            holder.arrowRight.setVisibility(View.VISIBLE);
            // A pitch id of 0 hides the arrow; the listener is still attached and a GONE view
            // receives no taps.
            if (match.getPitchMatchPitchInstance().getPitchId() == 0) {
                holder.arrowRight.setVisibility(View.GONE);
            }
            // Only set when the match has a pitch instance.
            holder.arrowRight.setOnClickListener(new OnClick(position));
        }

        //bind jersey
        String teamAColor = match.getTeamAColor();
        // An empty team color is replaced by a fixed placeholder.
        if (TextUtils.isEmpty(teamAColor)) {
            teamAColor = "无要求";
        }
        holder.tvJersey.setText(teamAColor);

        // During sign-in time the counters show leave, cancel, attendance, attendance rate and
        // absences; otherwise leave, cancel, sign-up, limit and pending.
        if (item.isSignInTime) {

            holder.tvLeaveCount.setText(match.getLeaveCount() + "人请假");
            holder.tvCancelCount.setText(item.singLeaveCount
                    + "人取消报名");

            holder.tvSignUpCount.setText(match.getAttendCount() + "人出勤");

            // The rate is scaled to a percent and capped at 100 with one decimal, e.g. 0.853 gives
            // "85.3%" and 1.2 gives "100.0%"; String.format uses the default locale, so the
            // decimal mark can vary.
            holder.tvLimitCount.setText(new StringBuilder().append("出勤率")
                    .append(String.format("%.1f", match.getAttendRate() * 100.0 >
                            100.0 ? 100.0 : 100.0 * match.getAttendRate())).append
                            ("%").toString());

            holder.tvNotSureCount.setText(item.abNum + "人缺勤");

            holder.tvSignUpCount.setTextColor(Color.parseColor("#6CCCE6"));
            holder.tvNotSureCount.setTextColor(Color.parseColor("#e14659"));
        } else {
            holder.tvLeaveCount.setText(match.getLeaveCount() + "人请假");

            holder.tvCancelCount.setText(item.singLeaveCount
                    + "人取消报名");

            holder.tvSignUpCount.setText(match.getSignUpCount() + "人报名");

            // A limit of zero or less is shown as no limit; e.g. 12 shows the limit text with 12.
            if (match.getUpperLimitOfMember() > 0) {
                holder.tvLimitCount.setText("限额" + match.getUpperLimitOfMember()
                        + "人");
            } else {
                holder.tvLimitCount.setText("无限额");
            }
            holder.tvNotSureCount.setText(match.getPendingCount() + "人待定");

            holder.tvSignUpCount.setTextColor(context.getResources().getColor(R
                    .color.green_af));
            holder.tvNotSureCount.setTextColor(Color.parseColor("#c7c7c7"));
        }

        // All three counter areas share one OnClick type; the listener separates them by view id.
        holder.leftPosition.setOnClickListener(new OnClick(position));
        holder.centerPosition.setOnClickListener(new OnClick(position));
        holder.rightPosition.setOnClickListener(new OnClick(position));

        String description = match.getMatchDescription();
        // An empty description removes the view with GONE so no blank space is left.
        if (TextUtils.isEmpty(description)) {
            holder.tvDescription.setVisibility(View.GONE);
        } else {
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setText(description);
        }
    }

    /**
     * Null gives a fixed unknown text; otherwise month-day, short weekday name and 24-hour time in
     * the default locale.
     */
    private String formatTime(Date date) {
        if (date == null) {
            return "未知";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd E HH:mm", Locale
                .getDefault());
        return sdf.format(date);
    }

    /**
     * Same as formatTime without the weekday; a new formatter per call avoids sharing a
     * SimpleDateFormat, which is not thread-safe.
     */
    private String formatTime2(Date date) {
        if (date == null) {
            return "未知";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale
                .getDefault());
        return sdf.format(date);
    }

    /**
     * Receives the row position, the id of the tapped child and that child view itself, despite
     * the parameter name.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int viewId, View convertView);
    }

    /**
     * Captures the position at bind time, so a click reports the position the row had when it was
     * last bound.
     */
    private class OnClick implements View.OnClickListener {
        private int position;

        public OnClick(int p) {
            position = p;

        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so setting it after rows are built still takes
            // effect; with none set, taps do nothing.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, v.getId(), v);
            }
        }
    }

    /**
     * Closes open rows among the children currently attached to the last parent; rows scrolled off
     * screen are not visited.
     */
    public void closeAll() {
        if (viewGroup == null) {
            return;
        }
        int number = viewGroup.getChildCount();
        // Walks attached children by index; for a ListView these are only the on-screen rows.
        for (int i = 0; i < number; i++) {
            View chirdView = viewGroup.getChildAt(i);
            // Plain sliding rows are closed directly.
            if (chirdView instanceof SlideDeleteLayout) {
                SlideDeleteLayout slideDeleteLayout = (SlideDeleteLayout)
                        chirdView;
                slideDeleteLayout.close();
            }
            // Two-player rows use their own closeAll.
            if (chirdView instanceof SlideDeleteRelativeLayout) {
                SlideDeleteRelativeLayout slideDeleteRelativeLayout = (SlideDeleteRelativeLayout) chirdView;
                slideDeleteRelativeLayout.closeAll();
            }
        }
    }

    /**
     * One row of the list; type picks the layout and binder, and only the fields that binder reads
     * need to be set.
     */
    public static class BaseInfoItem {
        public static final int TYPE_BASE_INFO = 0;
        public static final int TYPE_BASE_INFO_ON_CHALLENGE = 1;
        public static final int TYPE_PLAYER_TITLE = 2;
        public static final int TYPE_PLAYER_ITEM_SIGN = 3;
        public static final int TYPE_PLAYER_ITEM_SIGN_2 = 4;
        public static final int TYPE_PLAYER_ITEM_LEAVE = 5;
        public static final int TYPE_PLAYER_ITEM_PENDING = 6;
        public static final int TYPE_OTHER_TITLE = 7;
        public static final int TYPE_PLAYER_ITEM_ABSENT = 8;


        /**
         * Must be one of the TYPE_ constants, since getView only inflates those.
         */
        public int type;
        public ModelMatch match;
        /**
         * Shown as the cancel count in the header.
         */
        public int singLeaveCount;
        /**
         * Shown as the absence count during sign-in time.
         */
        public int abNum;
        public String title;
        public String subTitle;
        /**
         * A color resource id, not a color value.
         */
        public int titleColor;
        public ModelUsers player;
        /**
         * Only read by TYPE_PLAYER_ITEM_SIGN_2 rows, shown as the queued second player.
         */
        public ModelUsers player2;
        /**
         * Switches the exceed label and time color on leave rows.
         */
        public boolean exceed;
        /**
         * Decides between sign-in controls and time on player rows, and between attendance and
         * sign-up counters on the header.
         */
        public boolean isSignInTime;
        public boolean hasAttendPermission;
        public String limit;
        /**
         * Shows the add icon on title rows and makes the others footer clickable.
         */
        public boolean hasStateAddPermission;
    }

    /**
     * Exposes the stored deposit unchanged.
     */
    public float getCashDeposit() {
        return mCashDeposit;
    }

    /**
     * Does not refresh the list; rows rebuilt afterwards pick layouts from the new value.
     */
    public void setCashDeposit(float cashDeposit) {
        mCashDeposit = cashDeposit;
    }

    /**
     * One holder type for every row type; which fields are non-null depends on the layout inflated
     * for that row.
     */
    public class ViewHolder {

        View item;
        View item2;
        ImageView playerIcon;
        ImageView playerIcon2;
        TextView playerName;
        TextView playerName2;
        TextView tvTitle;
        TextView tvTitle2;
        TextView time;
        TextView time2;
        TextView limit;
        ImageView signIn;
        ImageView absent;
        TextView reason;
        TextView exceed;
        TextView arriveLate;
        TextView othersNum;
        TextView cash_deposit;
        TextView cash_deposit2;
        TextView manager_signUp;
        TextView manager_signUp2;

        /**
         * 单元格菜单
         */
        View signDelete;
        /**
         * Queued-player delete target, set only for two-player rows.
         */
        public View signDeleteQueue;
        /**
         * Set for sign, pending and leave rows; null elsewhere, which canSlide checks for.
         */
        public SlideDeleteLayout slideLayout;
        /**
         * Set only for two-player rows.
         */
        public SlideDeleteRelativeLayout slideRelativeLaout;
        ImageView iconArrowRight;
        View otherCotainer;
        ImageView iconStAdd;
        TextView tvTime;
        TextView tvEndTime;
        TextView tvAddress;
        View addressContainer;
        View arrowRight;
        TextView tvJersey;
        TextView tvDescription;
        TextView tvLeaveCount;
        TextView tvCancelCount;
        TextView tvSignUpCount;
        TextView tvLimitCount;
        TextView tvNotSureCount;
        View leaveDelete;
        TextView match_institution;
        TextView cost_text;

        /**
         * Tap targets over the header counters, set for both header types.
         */
        View leftPosition;
        View centerPosition;
        View rightPosition;
    }


}
