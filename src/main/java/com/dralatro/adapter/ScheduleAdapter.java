/*
 * Adapts a list of scheduled matches and events for an Android list view. Each row has one of two
 * layouts, chosen by the match type code. The caller fills the adapter through setData or addData,
 * often wrapping raw matches with create first. Those calls record, for each position, whether the
 * row starts a new calendar day, and getView later reads that flag to decide whether the date
 * header shows. Every button on a row reports back through one OnItemClickListener as a position,
 * a view id and the view.
 */
package com.dralatro.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.dralatro.utils.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each row is inflated once per view type and then reused. For that reason every bind pass sets
 * the visibility, text and listeners of each view it touches again, so that nothing stale from
 * another position carries over.
 */
public class ScheduleAdapter extends BaseAdapter {

    /**
     * Values returned by getItemViewType. Both are below the count given by getViewTypeCount, as
     * the list view requires.
     */
    public static final int TYPE_MATCH = 1;
    public static final int TYPE_EVENT = 2;

    /**
     * Pairs a match with a flag that picks the row layout. When isHistory is true the row shows
     * attendance and score; when false it shows time, pitch and the sign-up and leave buttons.
     */
    public class BigModelMatch {
        public boolean isHistory;
        public ModelMatch match;
        public BigModelMatch(boolean isHistory, ModelMatch match) {
            this.isHistory = isHistory;
            this.match = match;
        }
    }

    /**
     * The rows in display order. Positions in this list are the keys used in needDateTitle.
     */
    List<BigModelMatch> mDataList = new ArrayList<>();
    /**
     * Maps a position to whether that row should show a date header. SparseBooleanArray.get
     * returns false for a key that was never put, so such a row gets a header only when setTitle
     * finds the match in progress.
     */
    SparseBooleanArray needDateTitle = new SparseBooleanArray();

    private FragmentActivity mActivity;

    /**
     * Decides two things: whether the last row shows the add-match button, and which permission
     * check bindViewMatch uses for score entry.
     */
    private boolean needAddMatch;
    /**
     * Screen metrics, read once in the constructor. bindViewMatch uses the density to turn a dp
     * margin into pixels.
     */
    private DisplayMetrics outMetrics;

    /**
     * Needs a live activity, because the default display metrics come from its window manager.
     */
    public ScheduleAdapter(FragmentActivity activity, boolean needAddMatch) {
        this.mActivity = activity;
        this.outMetrics = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(outMetrics);
        this.needAddMatch = needAddMatch;
    }

    /**
     * May be null. Every click handler checks it before calling it, so clicks do nothing until a
     * listener is set.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Wraps each match with the same history flag and returns a new list; the adapter's own list
     * is not touched. An empty input gives an empty list, and a null input throws in the for-each
     * loop.
     */
    public List<BigModelMatch> create(boolean isHistory, List<ModelMatch> mDataList) {
        List<BigModelMatch> data = new ArrayList<>();
        for (ModelMatch model : mDataList) {
            data.add(new BigModelMatch(isHistory, model));
        }
        return data;
    }

    /**
     * Empties the row list but leaves needDateTitle as it was. The caller must refresh the list
     * view afterwards, since this method does not notify it.
     */
    public void clear() {
        mDataList.clear();
    }

    /**
     * Replaces all rows with a fresh list. The list is new, so lastSize is always 0 and header
     * flags are written at positions 0 to n-1. A null argument leaves the adapter empty. No change
     * notification is sent.
     */
    public void setData(List<BigModelMatch> data) {
        mDataList = new ArrayList<>();
        if (data != null) {
            int lastSize = mDataList.size();
            // Starts empty so the first row's formatted date never matches it, and position 0
            // always gets a header.
            String beforeDateStr = "";
            for (int i = 0; i < data.size(); i++) {
                BigModelMatch m = data.get(i);
                mDataList.add(m);
                String currentDateStr = formatMatchDate(m.match.getMatchTime());
                // Compares formatted day strings ("MM月dd日 E"), not timestamps. Example: matches at
                // 09:00 and 20:00 on the same day give equal strings, so the second one gets false
                // and shows no header.
                if (beforeDateStr.equals(currentDateStr)) {
                    needDateTitle.put(i + lastSize, false);
                } else {
                    needDateTitle.put(i + lastSize, true);
                }
                beforeDateStr = currentDateStr;
            }
        }
    }

    /**
     * Appends rows after the current ones. Header flags are keyed at i + lastSize; for example, 3
     * new items added to 5 existing rows write the flags for positions 5, 6 and 7.
     */
    public void addData(List<BigModelMatch> data) {
        if (data != null) {
            int lastSize = mDataList.size();
            // Reset for each batch, so the first appended row always gets a header, even when it
            // falls on the same day as the last row already in the list.
            String beforeDateStr = "";
            for (int i = 0; i < data.size(); i++) {
                BigModelMatch m = data.get(i);
                mDataList.add(m);
                String currentDateStr = formatMatchDate(m.match.getMatchTime());
                if (beforeDateStr.equals(currentDateStr)) {
                    needDateTitle.put(i + lastSize, false);
                } else {
                    needDateTitle.put(i + lastSize, true);
                }
                beforeDateStr = currentDateStr;
            }
        }
    }

    /**
     * Decides whether a history row shows the entered score or the score-entry icon.
     */
    private boolean hasUpdateScore(int position) {
        BigModelMatch match = getItem(position);
        Integer teamAStatus = match.match.getTeamAStatus();
        Integer teamBStatus = match.match.getTeamBStatus();
        // The two status values are unboxed and added. Example: A=0 and B=1 gives 1, so the score
        // shows; both 0 gives the entry icon instead.
        boolean show = (teamAStatus + teamBStatus) > 0;
        return show;
    }

    /**
     * Reports 4 slots, though only TYPE_MATCH (1) and TYPE_EVENT (2) are ever returned.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public BigModelMatch getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Uses the position as the id, so ids shift whenever rows are added before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type code 128 selects the event layout; every other code uses the match layout.
     */
    @Override
    public int getItemViewType(int position) {
        BigModelMatch m = getItem(position);
        if (m.match.getMatchType() == 128) {
            return TYPE_EVENT;
        }
        return TYPE_MATCH;
    }

    /**
     * Inflates the layout that fits the row type and caches its child views in a ViewHolder stored
     * as the view's tag. A recycled convertView always comes back with the same type, so its
     * holder has the matching fields. Then bindView fills the row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int itemViewType = getItemViewType(position);

        View v = convertView;
        ViewHolder holder = null;
        // For the event layout, the holder fields that only the match layout has stay null. The
        // event bind path never reads them.
        if (v == null) {
            holder = new ViewHolder();
            switch (itemViewType) {
                case TYPE_MATCH: {
                    v = LayoutInflater.from(mActivity).inflate(R.layout.item_schedule_future_match, parent, false);

                    holder.dataTitle_line0 = v.findViewById(R.id.tv_item_xunqiu_date_line_0);
                    holder.dataTitle = (TextView) v.findViewById(R.id.tv_item_xunqiu_date);
                    holder.dataTitle_line = v.findViewById(R.id.tv_item_xunqiu_date_line);

                    holder.teamAIcon = (ImageView) v.findViewById(R.id.team_a_icon);
                    holder.teamBIcon = (ImageView) v.findViewById(R.id.team_b_icon);
                    holder.teamAName = (TextView) v.findViewById(R.id.team_a_name);
                    holder.teamBName = (TextView) v.findViewById(R.id.team_b_name);
                    holder.matchTime = (TextView) v.findViewById(R.id.match_time);
                    holder.pitchName = (TextView) v.findViewById(R.id.match_pitch);
                    holder.ivQuickSignIn = (ImageView) v.findViewById(R.id.iv_item_xunqiu_quicksignin);
                    holder.ivSetScore = (ImageView) v.findViewById(R.id.iv_item_xunqiu_set_score);
                    holder.rlShowScore = v.findViewById(R.id.rl_item_xunqiu_show_score);
                    holder.tvScoreA = (TextView) v.findViewById(R.id.score_a);
                    holder.tvScoreB = (TextView) v.findViewById(R.id.score_b);
                    holder.leagueIcon = (ImageView) v.findViewById(R.id.is_league);
                    holder.line = v.findViewById(R.id.tv_line_0);
                    holder.btnLeave = v.findViewById(R.id.ll_item_xunqiu0);
                    holder.btnSignUp = v.findViewById(R.id.ll_item_xunqiu1);
                    holder.btnInvite = v.findViewById(R.id.ll_item_xunqiu2);

                    holder.leaveCount = (TextView) v.findViewById(R.id.tv_item_xunqiu_leave_count);
                    holder.leaveTxt = (TextView) v.findViewById(R.id.tv_item_xunqiu_leave_txt);
                    holder.signUpTxt = (TextView) v.findViewById(R.id.tv_item_xunqiu_signup_txt);
                    holder.signUpCount = (TextView) v.findViewById(R.id.tv_item_xunqiu_signup_count);
                    holder.rlPeopleCount = v.findViewById(R.id.rl_item_xunqiu1);
                    holder.rlAttendance = v.findViewById(R.id.rl_item_xunqiu2);
                    holder.peopleCount = (TextView) v.findViewById(R.id.tv_item_xunqiu2_people_number);
                    holder.attendance = (TextView) v.findViewById(R.id.tv_item_xunqiu2_attendance);
                    holder.addMatch = v.findViewById(R.id.add_match);
                    holder.ivAddMatch = (ImageView) v.findViewById(R.id.iv_all_pitch);

                }
                break;
                case TYPE_EVENT: {
                    v = LayoutInflater.from(mActivity).inflate(R.layout.item_schedule_future_event, parent, false);
                    holder.dataTitle_line0 = v.findViewById(R.id.tv_item_xunqiu_date_line_0);
                    holder.dataTitle = (TextView) v.findViewById(R.id.tv_item_xunqiu_date);
                    holder.dataTitle_line = v.findViewById(R.id.tv_item_xunqiu_date_line);
                    holder.teamAIcon = (ImageView) v.findViewById(R.id.team_a_icon);
                    holder.teamAName = (TextView) v.findViewById(R.id.team_a_name);
                    holder.eventDesc = (TextView) v.findViewById(R.id.event_desc);
                    holder.matchTime = (TextView) v.findViewById(R.id.event_time);
                    holder.pitchName = (TextView) v.findViewById(R.id.event_pitch);
                    holder.ivQuickSignIn = (ImageView) v.findViewById(R.id.iv_item_xunqiu_quicksignin);
                    holder.leagueIcon = (ImageView) v.findViewById(R.id.is_league);
                    holder.bottomLayout = v.findViewById(R.id.bottom_layout);

                    holder.btnLeave = v.findViewById(R.id.ll_item_xunqiu0);
                    holder.leaveCount = (TextView) v.findViewById(R.id.tv_item_xunqiu_leave_count);
                    holder.leaveTxt = (TextView) v.findViewById(R.id.tv_item_xunqiu_leave_txt);

                    holder.btnSignUp = v.findViewById(R.id.ll_item_xunqiu1);
                    holder.btnInvite = v.findViewById(R.id.ll_item_xunqiu2);
                    holder.signUpTxt = (TextView) v.findViewById(R.id.tv_item_xunqiu_signup_txt);
                    holder.signUpCount = (TextView) v.findViewById(R.id.tv_item_xunqiu_signup_count);

                    holder.addMatch = v.findViewById(R.id.add_match);
                    holder.ivAddMatch = (ImageView) v.findViewById(R.id.iv_all_pitch);
                }
                break;
            }
            // The holder is stored as the view's tag so the next reuse can skip the findViewById
            // lookups.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Binding runs on every call, whether the view is new or recycled.
        bindView(position, v, holder, itemViewType, getItem(position));
        return v;
    }

    /**
     * Sends the row to the binder for its layout. A type other than the two known ones binds
     * nothing.
     */
    private void bindView(int position, View v, ViewHolder holder, int itemViewType, BigModelMatch m) {
        switch (itemViewType) {
            case TYPE_MATCH: {
                bindViewMatch(position, v, holder, itemViewType, m);
            }
            break;
            case TYPE_EVENT: {
                bindViewEvent(position, v, holder, itemViewType, m);
            }
            break;
        }
    }

    /**
     * Turns the match into a small category code that picks the corner icon. Checks run in order:
     * a positive challenge id gives 0, then type 7 gives 3, 70 gives 5, 128 gives 4, and 30 to 127
     * gives 2. After that, 8 or any value of 128 and above gives -1, and everything else gives 1.
     * Examples: 70 gives 5 rather than 2 because it is tested first; 8 and 200 give -1; 5 and 20
     * give 1.
     */
    private int getMatchType(ModelMatch match) {
        int ret = -1;
        int matchType = match.getMatchType();
        if (match.getChallengeId() > 0) {
            ret = 0;
        } else if (matchType == 7) {
            ret = 3;
        } else if (matchType == 70) {
            ret = 5;

        } else if (matchType == 128) {
            ret = 4;
        } else if (matchType >= 30 && matchType < 128) {
            ret = 2;
        } else if ((matchType >= 7 &&
                (matchType <= 8
                        || (matchType >= 30)))) {
            ret = -1;
        } else {
            ret = 1;// cup matches
        }
        return ret;
    }

    /**
     * Binds a match-layout row in three stages. First the corner icon and team names, then one of
     * two groups of views depending on isHistory, and last the date header and add-match button.
     * setTitle runs after the isHistory branch, so its in-progress overrides for time, pitch,
     * quick sign-in and score visibility take effect over that branch.
     */
    private void bindViewMatch(final int position, final View conver, final ViewHolder holder, int itemViewType,
                               final BigModelMatch m) {
        ModelMatch match = m.match;
        ModelTeam teamInfoA = match.getTeamTeamAInstance();
        final ModelTeam teamInfoB = match.getTeamTeamBInstance();
        final int matchType = getMatchType(match);

        // Hides the line above the first row's header but keeps its space, since INVISIBLE is used
        // rather than GONE.
        if (position == 0) {
            holder.dataTitle_line0.setVisibility(View.INVISIBLE);
        } else {
            holder.dataTitle_line0.setVisibility(View.VISIBLE);
        }

        // A positive cash deposit wins over the category icon. Only categories 0, 1, 2, 3 and 5
        // set an icon in the other branch.
        if (match.getCashDeposit() > 0.0f) {
            holder.leagueIcon.setImageResource(R.drawable.ic_yajin_righttoup);
        } else {
            if (matchType == 2) {
                holder.leagueIcon.setImageResource(R.drawable.icon_match_type_league);
            } else if (matchType == 0) {
                holder.leagueIcon.setImageResource(R.drawable.icon_match_type_clg);
            } else if (matchType == 3) {
                holder.leagueIcon.setImageResource(R.drawable.icon_match_type_match);
            } else if (matchType == 1) {
                holder.leagueIcon.setImageResource(R.drawable.icon_match_type_cup);
            } else if (matchType == 5) {
                holder.leagueIcon.setImageResource(R.drawable.ic_inner_event_right);
            }
        }


        // Team A is dereferenced without a check, so every match must carry a team A. Team B may
        // be null, and then its views show no icon and "待定".
        ImageLoaderUtil.displayTeamIcon(teamInfoA.getTeamImage(), holder.teamAIcon);
        holder.teamAName.setText(teamInfoA.getTeamName());
        if (teamInfoB != null) {
            ImageLoaderUtil.displayTeamIcon(teamInfoB.getTeamImage(), holder.teamBIcon);
            String teamNameB = teamInfoB.getTeamName();
            teamNameB = TextUtils.isEmpty(teamNameB) ? "待定" : teamNameB;
            holder.teamBName.setText(teamNameB);
        } else {
            holder.teamBIcon.setImageDrawable(null);
            holder.teamBName.setText("待定");
        }

        // The time's text size and the pitch's bottom margin are set on every bind. Example: at
        // density 3.0 the margin is (int)(10 * 3.0) = 30 px.
        holder.matchTime.setTextSize(24);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.pitchName.getLayoutParams();
        params.bottomMargin = (int) (10 * outMetrics.density);
        // For upcoming matches, the action buttons show and the attendance and score views are
        // hidden.
        if (!m.isHistory) {
            //布局处理
            holder.btnLeave.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.btnSignUp.setVisibility(View.VISIBLE);
            holder.btnInvite.setVisibility(View.VISIBLE);

            holder.rlPeopleCount.setVisibility(View.GONE);
            holder.rlAttendance.setVisibility(View.GONE);
            holder.matchTime.setVisibility(View.VISIBLE);
            holder.pitchName.setVisibility(View.VISIBLE);
            holder.ivQuickSignIn.setVisibility(View.GONE);
            holder.ivSetScore.setVisibility(View.GONE);

            holder.rlShowScore.setVisibility(View.GONE);

            //赋值
            holder.matchTime.setText(formatMatchTime(match.getMatchTime()));
            // With no pitch object, the pitch text is not updated and keeps whatever the recycled
            // view last showed.
            if (match.getPitchMatchPitchInstance() != null) {
                String pitchName = match.getPitchMatchPitchInstance().getPitchName();
                pitchName = TextUtils.isEmpty(pitchName) ? "待定" : pitchName;
                holder.pitchName.setText(pitchName);
            }
            holder.signUpCount.setText("" + match.getSignUpCount());

            // User states 0 and 4 count as signed up and states 2 and 3 as on leave. Any other
            // state shows both buttons in the neutral grey style.
            boolean showYellow = match.getUserState() == 0
                    || match.getUserState() == 4;
            if (showYellow) {/*已报名*/
                holder.signUpCount.setTextColor(Color.parseColor("#1E1E1E"));
                holder.signUpTxt.setTextColor(Color.parseColor("#6CCCE6"));
                holder.signUpTxt.setText("已报名");
                holder.signUpCount.setBackgroundResource(R.drawable.icon_has_signup_count);
            } else {/*报名*/
                holder.signUpCount.setTextColor(Color.parseColor("#999999"));
                holder.signUpTxt.setTextColor(Color.parseColor("#999999"));
                holder.signUpTxt.setText("报名");
                holder.signUpCount.setBackgroundResource(R.drawable.icon_signup_count);
            }

            holder.leaveCount.setText("" + match.getLeaveCount());
            boolean showRed = match.getUserState() == 2
                    || match.getUserState() == 3;
            if (showRed) {/*已请假*/
                holder.leaveCount.setTextColor(Color.parseColor("#1E1E1E"));
                holder.leaveTxt.setTextColor(Color.parseColor("#f5a623"));
                holder.leaveTxt.setText("已请假");
                holder.leaveCount.setBackgroundResource(R.drawable.icon_has_leave_count);
            } else {/*请假*/
                holder.leaveCount.setTextColor(Color.parseColor("#999999"));
                holder.leaveTxt.setTextColor(Color.parseColor("#999999"));
                holder.leaveTxt.setText("请假");
                holder.leaveCount.setBackgroundResource(R.drawable.icon_signup_count);
            }

            // Copied into a final local so the click handler can use it. It holds the state as of
            // this bind.
            final boolean hasLeave = showRed;
            holder.btnLeave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The view's tag is set to the leave state just before the callback, so
                        // the listener can read it with view.getTag().
                        holder.btnLeave.setTag(hasLeave);
                        onItemClickListener.onItemClick(position, holder.btnLeave.getId(), holder.btnLeave);
                    }
                }
            });

            final boolean hasSignUp = showYellow;
            holder.btnSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        holder.btnSignUp.setTag(hasSignUp);
                        onItemClickListener.onItemClick(position, holder.btnSignUp.getId(), holder.btnSignUp);
                    }
                }
            });

            holder.btnInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, holder.btnInvite.getId(), holder.btnInvite);
                    }
                }
            });

            holder.ivQuickSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, holder.ivQuickSignIn.getId(), holder.ivQuickSignIn);
                    }
                }
            });
        } else {
            //布局处理
            holder.btnLeave.setVisibility(View.GONE);
            // For past matches, the action buttons are hidden and the attendance count and rate
            // are shown.
            holder.line.setVisibility(View.GONE);
            holder.btnSignUp.setVisibility(View.GONE);
            holder.btnInvite.setVisibility(View.GONE);

            holder.rlPeopleCount.setVisibility(View.VISIBLE);
            holder.rlAttendance.setVisibility(View.VISIBLE);
            holder.matchTime.setVisibility(View.GONE);
            holder.pitchName.setVisibility(View.GONE);
            holder.ivQuickSignIn.setVisibility(View.GONE);

            //赋值
            holder.peopleCount.setText("" + match.getAttendCount());
            // The rate is taken as a fraction and shown with one decimal. Example: 0.756 becomes
            // 75.6 and is shown as "75.6". String.format uses the default locale here, so the
            // decimal mark can vary.
            double percent = match.getAttendRate() * 100;
            holder.attendance.setText("" + String.format("%.1f", percent));

            // With a score recorded, the score views show and the entry icon hides. Otherwise the
            // entry icon shows, enabled or greyed out according to the checks below.
            if (hasUpdateScore(position)) {
                holder.ivSetScore.setVisibility(View.GONE);
                holder.rlShowScore.setVisibility(View.VISIBLE);
                holder.rlShowScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                holder.matchTime.setText(formatMatchTime(match.getMatchTime()));
                if (match.getPitchMatchPitchInstance() != null) {
                    String pitchName = match.getPitchMatchPitchInstance().getPitchName();
                    pitchName = TextUtils.isEmpty(pitchName) ? "待定" : pitchName;
                    holder.pitchName.setText(pitchName);
                }
                holder.tvScoreA.setText(String.valueOf(match.getTeamAScore()));
                holder.tvScoreB.setText(String.valueOf(match.getTeamBScore()));
                holder.tvScoreA.setTextSize(24);
                holder.tvScoreB.setTextSize(24);
            } else {
                holder.ivSetScore.setVisibility(View.VISIBLE);
                holder.rlShowScore.setVisibility(View.GONE);
                //初始化
                if (match.getMatchChampionshipId() != 0) {//比赛已经冠名，不能录入
                    // A nonzero championship id always shows the disabled icon, whatever the
                    // user's role.
                    holder.ivSetScore.setImageResource(R.drawable.icon_noscore);
                    holder.ivSetScore.setEnabled(false);
                } else {
                    // This value is overwritten in both branches below, so only the needAddMatch
                    // branch decides the result.
                    boolean canUpdateScore = match.isTeamACaptainOrAdmin();

                    if (needAddMatch) {//带添加按钮时，队长和管理员均可录入
                        // In add-match mode, permission comes from the current user's leader or
                        // admin role via App.Quickly, not from the match.
                        if (App.Quickly.isTeamLeader(App.Quickly.getUserId()) || App.Quickly.isTeamAdmin(App.Quickly.getUserId())) {
                            canUpdateScore = true;
                        } else {
                            canUpdateScore = false;
                        }
                    } else {// 否则按A队队长或管理员判断
                        canUpdateScore = match.isTeamACaptainOrAdmin();
                    }

                    if (canUpdateScore) {//录入比分
                        holder.ivSetScore.setEnabled(true);
                        holder.ivSetScore.setImageResource(R.drawable.icon_setscore);
                    } else {//比赛可以录入，但是没有权限
                        holder.ivSetScore.setEnabled(false);
                        holder.ivSetScore.setImageResource(R.drawable.icon_noscore);
                    }
                }
                // Set even when the icon is disabled. A disabled view does not deliver clicks, so
                // the listener only fires when entry is allowed.
                holder.ivSetScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position, holder.ivSetScore.getId(), holder.ivSetScore);
                        }
                    }
                });
            }
        }

        //监听
        conver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, conver.getId(), conver);
                }
            }
        });

        //标题设置
        setTitle(itemViewType, position, holder, match);
        //添加赛程
        setAddMatchFunction(position, holder);
    }

    /**
     * Binds an event-layout row. The corner icon depends on the deposit and on type 160. Team A,
     * description, time and pitch are always filled, and only upcoming events show the bottom
     * button bar. As in bindViewMatch, setTitle runs last so its in-progress state can hide team A
     * and show quick sign-in.
     */
    private void bindViewEvent(final int position, final View conver, final ViewHolder holder, int itemViewType,
                               final BigModelMatch m) {
        ModelMatch match = m.match;
        ModelTeam teamInfoA = match.getTeamTeamAInstance();
        // Like the match row, the first position hides the line above its header.
        if (position == 0) {
            holder.dataTitle_line0.setVisibility(View.INVISIBLE);
        } else {
            holder.dataTitle_line0.setVisibility(View.VISIBLE);
        }
        // Only two icons are possible here besides the deposit one: type 160 gets one, and every
        // other event type gets the other.
        if (match.getCashDeposit() > 0.0f) {
            holder.leagueIcon.setImageResource(R.drawable.ic_yajin_righttoup);
        } else if (match.getMatchType() == 160) {
            holder.leagueIcon.setImageResource(R.drawable.icon_corner_matchs);
        } else {
            holder.leagueIcon.setImageResource(R.drawable.icon_corner_player_event);
        }
        holder.ivQuickSignIn.setVisibility(View.GONE);

        ImageLoaderUtil.displayTeamIcon(teamInfoA.getTeamImage(), holder.teamAIcon);
        holder.teamAName.setText(teamInfoA.getTeamName());
        holder.eventDesc.setText(match.getMatchDescription());
        holder.matchTime.setText(formatMatchTime(match.getMatchTime()));
        if (match.getPitchMatchPitchInstance() != null) {
            String pitchName = match.getPitchMatchPitchInstance().getPitchName();
            pitchName = TextUtils.isEmpty(pitchName) ? "待定" : pitchName;
            holder.pitchName.setText(pitchName);
        }

        // Team A views are made visible again in both branches, because setTitle may have set them
        // INVISIBLE when this view last held an in-progress event.
        if (!m.isHistory) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.teamAIcon.setVisibility(View.VISIBLE);
            holder.teamAName.setVisibility(View.VISIBLE);
            holder.signUpCount.setText("" + match.getSignUpCount());
            boolean showYellow = (match.getUserState() == 0 || match.getUserState() == 4);
            if (showYellow) {/*已报名*/
                holder.signUpCount.setTextColor(Color.parseColor("#1E1E1E"));
                holder.signUpTxt.setTextColor(Color.parseColor("#6CCCE6"));
                holder.signUpTxt.setText("已报名");
                holder.signUpCount.setBackgroundResource(R.drawable.icon_has_signup_count);
            } else {/*报名*/
                holder.signUpCount.setTextColor(Color.parseColor("#999999"));
                holder.signUpTxt.setTextColor(Color.parseColor("#999999"));
                holder.signUpTxt.setText("报名");
                holder.signUpCount.setBackgroundResource(R.drawable.icon_signup_count);
            }

            holder.leaveCount.setText("" + match.getLeaveCount());
            boolean showRed = (match.getUserState() == 2 || match.getUserState() == 3);
            if (showRed) {/*已请假*/
                holder.leaveCount.setTextColor(Color.parseColor("#1E1E1E"));
                holder.leaveTxt.setTextColor(Color.parseColor("#f5a623"));
                holder.leaveTxt.setText("已请假");
                holder.leaveCount.setBackgroundResource(R.drawable.icon_has_leave_count);
            } else {/*请假*/
                holder.leaveCount.setTextColor(Color.parseColor("#999999"));
                holder.leaveTxt.setTextColor(Color.parseColor("#999999"));
                holder.leaveTxt.setText("请假");
                holder.leaveCount.setBackgroundResource(R.drawable.icon_signup_count);
            }

            final boolean hasLeave = showRed;
            holder.btnLeave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        holder.btnLeave.setTag(hasLeave);
                        onItemClickListener.onItemClick(position, holder.btnLeave.getId(), holder.btnLeave);
                    }
                }
            });

            final boolean hasSignUp = showYellow;
            holder.btnSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        holder.btnSignUp.setTag(hasSignUp);
                        onItemClickListener.onItemClick(position, holder.btnSignUp.getId(), holder.btnSignUp);
                    }
                }
            });

            holder.btnInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, holder.btnInvite.getId(), holder.btnInvite);
                    }
                }
            });

            holder.ivQuickSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, holder.ivQuickSignIn.getId(), holder.ivQuickSignIn);
                    }
                }
            });
        } else {
            // Past events hide the whole button bar, so the sign-up and leave listeners are not
            // set again.
            holder.bottomLayout.setVisibility(View.GONE);
            holder.teamAIcon.setVisibility(View.VISIBLE);
            holder.teamAName.setVisibility(View.VISIBLE);
            holder.ivQuickSignIn.setVisibility(View.GONE);
        }

        // A click on the whole row reports the root view's id, which lets the listener tell row
        // clicks from button clicks.
        conver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, conver.getId(), conver);
                }
            }
        });

        //标题设置
        setTitle(itemViewType, position, holder, match);
        //添加赛程
        setAddMatchFunction(position, holder);
    }

    /**
     * The add-match button shows only on the last position and only when needAddMatch is true.
     * Every other row hides it, which clears it from recycled views.
     */
    private void setAddMatchFunction(final int position, final ViewHolder holder) {
        if (position == getCount() - 1 && needAddMatch) {
            holder.addMatch.setVisibility(View.VISIBLE);
            holder.ivAddMatch.setImageResource(R.drawable.btn_newgame);
            holder.addMatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, holder.addMatch.getId(), holder.addMatch);
                    }
                }
            });
        } else {
            holder.addMatch.setVisibility(View.GONE);
        }
    }

    /**
     * Decides the row's header and in-progress state. The header shows when needDateTitle marks a
     * new day or when the current time falls between 45 minutes before and 2 hours after the match
     * time, with both ends exclusive. Example: a 19:00 match counts as in progress from just after
     * 18:15 until just before 21:00.
     */
    private void setTitle(int itemViewType, int position, ViewHolder holder, ModelMatch match) {
        Date nTime = match.getMatchTime();
        Calendar dataOne = Calendar.getInstance(Locale.getDefault());
        dataOne.setTime(nTime);
        // nTime becomes the end of the in-progress window: match time plus 120 minutes.
        dataOne.add(Calendar.MINUTE, 2 * 60);
        nTime = dataOne.getTime();
        Calendar dataTwo = Calendar.getInstance(Locale.getDefault());
        dataTwo.setTime(match.getMatchTime());
        // beTime becomes the start of the window: match time minus 45 minutes.
        dataTwo.add(Calendar.MINUTE, -45);
        Date beTime = dataTwo.getTime();//前判断
        Date cTime = new Date(System.currentTimeMillis());
        boolean beforeTime = beTime.before(cTime);
        boolean afterTime = nTime.after(cTime);


        // A match in progress gets a header even when an earlier row on the same day already has
        // one.
        if (needDateTitle.get(position) || (beforeTime && afterTime)) {

            holder.dataTitle.setVisibility(View.VISIBLE);
            holder.dataTitle_line.setVisibility(View.VISIBLE);
            holder.dataTitle.setText(formatMatchDate(match.getMatchTime()));
            holder.dataTitle.setBackgroundResource(R.drawable.bg_match_time);
            // Today's date drops the weekday, adds the "today" suffix and switches to the red
            // background. The in-progress text below can still replace it.
            if (isToday(match.getMatchTime())) {
                holder.dataTitle.setText(formatMatchDate2(match.getMatchTime()) + " 今天");
                holder.dataTitle.setBackgroundResource(R.drawable.bg_match_time_red);
            }
            // In progress, the text and background are replaced. Match rows hide time, pitch and
            // score and show quick sign-in; event rows hide team A and show quick sign-in.
            if (beforeTime && afterTime) {// 开赛前45分钟至开赛后2小时内视为比赛进行中
                holder.dataTitle.setText("比赛进行中！");
                holder.dataTitle.setBackgroundResource(R.drawable.bg_match_time_red);
                if (itemViewType == TYPE_MATCH) {
                    holder.matchTime.setVisibility(View.GONE);
                    holder.pitchName.setVisibility(View.GONE);
                    holder.ivQuickSignIn.setVisibility(View.VISIBLE);
                    holder.ivSetScore.setVisibility(View.GONE);
                    holder.rlShowScore.setVisibility(View.GONE);
                } else {
                    holder.teamAIcon.setVisibility(View.INVISIBLE);
                    holder.teamAName.setVisibility(View.INVISIBLE);
                    holder.ivQuickSignIn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.dataTitle.setVisibility(View.GONE);
            holder.dataTitle_line.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the hour and minute on a 24-hour clock, such as "19:05". A new formatter is made on
     * each call.
     */
    private String formatMatchTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Gives the day string that setData and addData compare for header grouping. Its weekday name
     * depends on the default locale.
     */
    private String formatMatchDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 E", Locale.getDefault());
        return format.format(date);
    }

    /**
     * The same day format without the weekday, used only for today's header.
     */
    private String formatMatchDate2(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Compares year and day of year in the default time zone. Example: 31 December and 1 January
     * of the next year differ in both, so the result is false.
     */
    private boolean isToday(Date date) {
        Calendar today = Calendar.getInstance(Locale.getDefault());
        Calendar now = Calendar.getInstance(Locale.getDefault());
        today.setTime(date);
        now.setTime(new Date(System.currentTimeMillis()));

        // Checking the year as well stops the same day number in another year from counting as
        // today.
        return today.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Holds the cached child views of one inflated row. Fields that exist only in the match layout
     * stay null for event rows.
     */
    class ViewHolder {
        public TextView dataTitle;
        public View dataTitle_line;
        public View dataTitle_line0;
        public ImageView teamAIcon;
        public ImageView teamBIcon;
        public TextView teamAName;
        public TextView teamBName;
        public TextView matchTime;
        public TextView pitchName;
        public TextView leaveCount;
        public ImageView ivSetScore;
        public ImageView ivQuickSignIn;
        public View rlShowScore;
        public TextView tvScoreA;
        public TextView tvScoreB;
        public ImageView leagueIcon;
        public View line;
        public View btnLeave;
        public View btnSignUp;
        public View btnInvite;

        public TextView leaveTxt;
        public TextView signUpTxt;
        public TextView signUpCount;
        /**
         * Private, but still reached by the outer adapter, since Java lets an outer class access a
         * nested class's private members.
         */
        private View addMatch;
        private ImageView ivAddMatch;
        public View rlPeopleCount;
        public View rlAttendance;
        public TextView peopleCount;
        public TextView attendance;

        //活动
        public TextView eventDesc;
        /**
         * Used only by event rows, which bindViewEvent shows for upcoming events and hides for
         * past ones.
         */
        public View bottomLayout;
    }

    /**
     * The single callback for all clicks. viewId tells which part of the row was tapped, and for
     * the leave and sign-up buttons the view's tag holds a Boolean with the current state.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int viewId, View view);
    }
}
