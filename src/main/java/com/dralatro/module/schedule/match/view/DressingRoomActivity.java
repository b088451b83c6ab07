/*
 * Shows one match's detail screen. It reads the match id, history flag and start tab from the
 * launching intent, loads the match over the network, and then in refresh builds a three-page
 * tabbed pager plus a header with team names, icons and score controls. The history flag alone
 * decides whether the screen is pre-match or post-match: it picks one of the two inner adapters
 * and which header controls appear. Editing, score entry and the message-group dialog return
 * through onActivityResult, which either reloads the match or patches the cached match and
 * redraws. The loaded match is shared state that refresh, both adapters, sharing and click
 * handling all read, so they depend on the load having finished.
 */
package com.dralatro.module.schedule.match.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.dialog.DialogMsgList;
import com.dralatro.model.BeanMsgGroups;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.ShareUtil;
import com.dralatro.utils.UserEvent;
import com.evrelia.mrqUtils.fragment.PagerTabView;

import de.greenrobot.event.EventBus;

/**
 * description:赛事详情
 */
public class DressingRoomActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult; onActivityResult acts on the edit and score
     * codes.
     */
    public final static int REQUEST_EDIT_MATCH = 100;//编辑赛事
    public final static int REQUEST_SET_SCORE = 200;//赛事结果
    public final static int REQUEST_LEAVE = 300;//出勤赛事
    /**
     * Values returned by getMatchType, which refresh, onClick and the post-match adapter compare
     * against; getMatchType returns -1 for codes that fit none of them.
     */
    public static final int MATH_TYPE_LEAGUE = 2; // 联赛
    public static final int MATH_TYPE_CUP = 1;// 杯赛
    public static final int MATH_TYPE_CLG = 0;//约战
    public static final int MATH_TYPE_MATCH = 3;// 比赛
    public static final int EVENT_TYPE = 4;//活动
    public static final int MATH_TYPE_INNER_MATCH = 5;//队内赛

    /**
     * Set by the caller and fixed for the activity's life: false gives the pre-match pages and
     * header, true gives the post-match ones.
     */
    private boolean isHistory; // 是否是历史赛事弹出
    private ViewPager mViewPager;
    private MatchPreAdapter matchPreAdapter;
    private MatchPostAdapter matchPostAdapter;
    /**
     * Counter raised by each adapter as it is built; each adapter multiplies the new value by
     * three to get its own range of item ids.
     */
    private long adapterGeneration;

    private int matchId;
    /**
     * Null until the first load reply; replaced on each reload and patched in place after score
     * entry.
     */
    private ModelMatch match;
    private View mBaseInfo;
    private ImageView ivIcon1, ivIcon2, ivVs;
    private TextView tvName1, tvName2;
    private ImageView ivSetScore, ivBack, ivShare, ivEditGame;
    TextView sendMsg;
    /**
     * Page index selected at the end of every refresh; taken from the launching intent, with 0 as
     * the default.
     */
    private int tab = 0;
    private View reEditScore, rlShowScore;
    private TextView tvScoreA, tvScoreB;
    /**
     * Read from the launching intent with -1 as the default; start never sets it.
     */
    private int position;

    private DialogMsgList dialogMsgList;
    BeanMsgGroups groups;

    /**
     * The id arrives as text and is parsed here, so a non-numeric id throws NumberFormatException
     * before any intent is sent. No tab or position extras are added, so onCreate falls back to
     * tab 0 and position -1.
     */
    public static void start(Context context, String matchId,
                             boolean isHistory) {
        Intent intent = new Intent(context, DressingRoomActivity.class);
        intent.putExtra("matchId", Integer.parseInt(matchId));
        intent.putExtra("history", isHistory);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dressing_room_1);
        position = getIntent().getIntExtra("position", -1);
        matchId = getIntent().getIntExtra("matchId", 0);
        isHistory = getIntent().getBooleanExtra("history", false);
        tab = getIntent().getIntExtra("tab", 0);
        // Views must be bound before the load, because the response callback calls refresh, which
        // uses them.
        init();
        detailMatch();
    }

    /**
     * 赛事详情
     */
    private void detailMatch() {
        // The callback runs later; until it stores the match, the field stays null and the pager
        // has no pages.
        RequestSender.detailMatch(this, matchId, new CommonResponseListener<WrapperMatch>() {
            @Override
            protected void handleResponse(WrapperMatch response) {
                // An empty reply is dropped silently, leaving the screen as it was.
                if (response == null || response.getData() == null) {
                    return;
                }
                ModelMatch match = response.getData();
                DressingRoomActivity.this.match = match;
                DressingRoomActivity.this.refresh();
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {
                ToastUtils.showToast(DressingRoomActivity.this, "加载编辑权限失败");
            }
        });
    }
    /**
     * Maps the server's match type code to one of the class constants, and a challenge id above
     * zero wins over any code. Otherwise 7 gives MATH_TYPE_MATCH, 70 gives inner match, 128 gives
     * event, and 30 to 127 give league. Both 8 and anything from 129 up reach the fourth branch
     * and give -1, while codes below 7 and 9 to 29 give cup.
     */
    private int getMatchType(ModelMatch match) {
        int state = match.getMatchType();
        if (match.getChallengeId() > 0)
            return MATH_TYPE_CLG;
        if (state == 7) {
            return MATH_TYPE_MATCH;
        } else if (state == 70) {
            return MATH_TYPE_INNER_MATCH;
        } else if (state == 128) {
            return EVENT_TYPE;
        } else if (state >= 30 && state < 128) {
            return MATH_TYPE_LEAGUE;
        } else if (state >= 7 && (state <= 8 || state >= 30)) {
            return -1;
        } else {
            return MATH_TYPE_CUP;
        }

    }
    /**
     * Redraws the whole screen from the cached match, so it must only run after the match is set.
     * It sets the title, builds a new adapter on every call, replaces the tab strip, and then
     * configures the header in one of three states: pre-match, post-match with a score, or
     * post-match still waiting for a score.
     */
    private void refresh() {
        int type = getMatchType(match);
        TextView titleTv = (TextView) findViewById(R.id.feedback_title_title);
        if (type == MATH_TYPE_MATCH || type == MATH_TYPE_CLG) {
            if (!TextUtils.isEmpty(match.getTitle())) {
                titleTv.setText(match.getTitle());
            } else {
                titleTv.setText("比赛");
            }
        } else if(type == MATH_TYPE_LEAGUE){
            titleTv.setText("联赛");
        }else if(type == MATH_TYPE_CUP){
            titleTv.setText("杯赛");
        }else if(type == MATH_TYPE_INNER_MATCH){
            titleTv.setText("队内赛");
        }else{
            // Events and the -1 code fall through to the generic title.
            titleTv.setText("比赛");
        }
        String[] names = null;
        if (!isHistory) {

            // Each new adapter builds new fragments from the current match. Its fresh id range
            // keeps the pager from reusing fragments left over from the previous adapter.
            matchPreAdapter = new MatchPreAdapter(this,
                    getSupportFragmentManager());
            mViewPager.setAdapter(matchPreAdapter);
            names = matchPreAdapter.getNames();
        } else {
            matchPostAdapter = new MatchPostAdapter(this,
                    getSupportFragmentManager());
            mViewPager.setAdapter(matchPostAdapter);
            names = matchPostAdapter.getNames();
        }
        mViewPager.addOnPageChangeListener(matchPrePageChange);

        LinearLayout subMenu = (LinearLayout) findViewById(R.id.sub_menu);
        PagerTabView mPagerTabView = new PagerTabView.Builder(this)
                .setTabNameSize(13).setTabNames(names)
                .setTabBackgroundColor(Color.parseColor("#2d2d2d"),
                        Color.parseColor("#2d2d2d")).setTabNameColor(Color.parseColor("#5a5a5a"),
                        Color.parseColor("#ffffff")).setLineColor(0).setLineWidth(2)
                .setTipColor(getResources().getColor(R.color.yellow_fd))
                .setTipHeight(2).setViewPager(mViewPager).create();
        // The old tab strip is cleared first, so repeated refreshes leave only one.
        subMenu.removeAllViews();
        subMenu.addView(mPagerTabView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Pre-match header: the vs icons and the message button show, and both score controls
        // hide.
        if (!isHistory) {
            ivVs.setVisibility(View.VISIBLE);
            findViewById(R.id.icon_vs_line).setVisibility(View.VISIBLE);
            sendMsg = ((TextView) findViewById(R.id.icon_vs_line2));
            sendMsg.setVisibility(View.VISIBLE);
            sendMsg.setOnClickListener(this);
            ivSetScore.setVisibility(View.GONE);
            rlShowScore.setVisibility(View.GONE);

            // The edit button shows only for plain and inner matches, and only to team A's captain
            // or admin; INVISIBLE keeps its layout space.
            if (type == MATH_TYPE_MATCH || type == MATH_TYPE_INNER_MATCH) {
                if (match.isTeamACaptainOrAdmin()) {
                    ivEditGame.setVisibility(View.VISIBLE);
                } else
                    ivEditGame.setVisibility(View.INVISIBLE);
            } else
                ivEditGame.setVisibility(View.INVISIBLE);

        } else {
            // The post-match title overrides whatever type-based title was set above.
            TextView tvTite = (TextView) findViewById(R.id.feedback_title_title);
            tvTite.setText("赛果");
            ivVs.setVisibility(View.GONE);
            findViewById(R.id.icon_vs_line).setVisibility(View.GONE);
            findViewById(R.id.icon_vs_line2).setVisibility(View.GONE);
            // A score counts as entered when the two team statuses add up to more than zero, so a
            // recorded 0-0 keeps the entry button showing.
            if (hasUpdateScore(match)) {
                if (type == MATH_TYPE_MATCH || type == MATH_TYPE_INNER_MATCH) {
                    if (match.isTeamACaptainOrAdmin()) {
                        ivEditGame.setVisibility(View.VISIBLE);
                    } else
                        ivEditGame.setVisibility(View.INVISIBLE);
                } else
                    ivEditGame.setVisibility(View.INVISIBLE);

                this.ivSetScore.setVisibility(View.GONE);
                rlShowScore.setVisibility(View.VISIBLE);

                // Only team A's captain or admin may re-enter the score, and the entry screen is
                // opened with the reset flag.
                if (match.isTeamACaptainOrAdmin()) {
                    this.reEditScore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DressingRoomActivity.this, InputScoreActivity.class);
                            intent.putExtra("matchId", matchId);
                            intent.putExtra("reset", true);//回显被修改过的数据
                            startActivityForResult(intent, REQUEST_SET_SCORE);
                        }
                    });
                    this.reEditScore.setVisibility(View.VISIBLE);
                } else
                    this.reEditScore.setVisibility(View.GONE);

                tvScoreA.setText(String.valueOf(match.getTeamAScore()));
                tvScoreB.setText(String.valueOf(match.getTeamBScore()));
                tvScoreA.setTextColor(Color.parseColor("#ffffff"));
                tvScoreB.setTextColor(Color.parseColor("#ffffff"));
                tvScoreA.setTextSize(24);
                tvScoreB.setTextSize(24);
                tvScoreA.setBackgroundColor(Color.parseColor("#00000000"));
                tvScoreB.setBackgroundColor(Color.parseColor("#00000000"));

            } else {
                if (type == MATH_TYPE_MATCH || type == MATH_TYPE_INNER_MATCH) {
                    if (match.isTeamACaptainOrAdmin()) {
                        ivEditGame.setVisibility(View.VISIBLE);
                    } else
                        ivEditGame.setVisibility(View.INVISIBLE);
                } else
                    ivEditGame.setVisibility(View.INVISIBLE);

                ivSetScore.setVisibility(View.VISIBLE);
                rlShowScore.setVisibility(View.GONE);

                // Everyone else sees a disabled button with the no-score icon, so their taps do
                // nothing.
                if (type == MATH_TYPE_MATCH || type == MATH_TYPE_INNER_MATCH) {
                    if (match.isTeamACaptainOrAdmin()) {
                        ivSetScore.setEnabled(true);
                        ivSetScore.setImageResource(R.drawable.icon_setscore);
                    } else {
                        ivSetScore.setEnabled(false);
                        ivSetScore.setImageResource(R.drawable.icon_noscore);
                    }
                } else {
                    ivSetScore.setImageResource(R.drawable.icon_noscore);
                    ivSetScore.setEnabled(false);
                }
                ivSetScore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {// 填写比赛结果
                        Intent intent = new Intent(DressingRoomActivity.this, InputScoreActivity.class);
                        intent.putExtra("matchId", matchId);
                        startActivityForResult(intent, REQUEST_SET_SCORE);
                    }
                });

            }
        }
        // Applied after the new adapter is set, so the index refers to the new pages.
        mViewPager.setCurrentItem(tab);
        // Team A must be present. If team B is missing, its name and icon keep their previous
        // values; if it exists with a blank name, the placeholder text is shown.
        tvName1.setText(match.getTeamTeamAInstance().getTeamName());
        ImageLoaderUtil.displayTeamIcon(match.getTeamTeamAInstance()
                .getTeamImage(), ivIcon1);
        if (match.getTeamTeamBInstance() != null) {
            String name = match.getTeamTeamBInstance().getTeamName();
            if(TextUtils.isEmpty(name)){
                name = "待定";
            }
            tvName2.setText(name);
            ImageLoaderUtil.displayTeamIcon(match.getTeamTeamBInstance()
                    .getTeamImage(), ivIcon2);

        }
        // This listener replaces the one the history branch set, so a tap opens score entry with
        // the loaded match's own id. Whether taps arrive at all still depends on the enabled state
        // set above.
        ivSetScore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 填写比赛结果
                Intent intent = new Intent(DressingRoomActivity.this,
                        InputScoreActivity.class);
                intent.putExtra("matchId", match.getMatchId());
                startActivityForResult(intent, REQUEST_SET_SCORE);
            }
        });
        // Inner matches show fixed group labels in place of the team names set above.
        if(type == MATH_TYPE_INNER_MATCH) {
            tvName2.setText("队内B组");
            tvName1.setText("队内A组");
        }
    }

    /**
     * Statuses, not scores, decide whether a result exists. Both are unboxed, so neither may be
     * null.
     */
    private boolean hasUpdateScore(ModelMatch match) {
        Integer scoreA = match.getTeamAStatus();
        Integer scoreB = match.getTeamBStatus();
        return scoreA + scoreB > 0;
    }

    /**
     * Binds the header views and routes back, share, edit and re-edit taps to the activity's
     * onClick; refresh later replaces the re-edit listener for captains and admins.
     */
    private void init() {
        mBaseInfo = findViewById(R.id.base_info);
        ivIcon1 = (ImageView) findViewById(R.id.team_a_icon);
        ivIcon2 = (ImageView) findViewById(R.id.team_b_icon);
        tvName1 = (TextView) findViewById(R.id.team_a_name);
        tvName2 = (TextView) findViewById(R.id.team_b_name);
        ivVs = (ImageView) findViewById(R.id.icon_vs);
        ivSetScore = (ImageView) findViewById(R.id.iv_item_xunqiu_set_score);
        reEditScore = findViewById(R.id.re_edit_score);
        rlShowScore = findViewById(R.id.rl_item_xunqiu_show_score);
        tvScoreA = (TextView) findViewById(R.id.score_a);
        tvScoreB = (TextView) findViewById(R.id.score_b);
        ivBack = (ImageView) findViewById(R.id.feedback_title_back);
        ivShare = (ImageView) findViewById(R.id.iv_dressing_room_share);
        ivEditGame = (ImageView) findViewById(R.id.iv_dressing_room_editgame);

        mViewPager = (ViewPager) findViewById(R.id.pager_container);

        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivEditGame.setOnClickListener(this);
        this.reEditScore.setOnClickListener(this);


    }

    /**
     * Attached on every refresh; all three callbacks are empty.
     */
    ViewPager.OnPageChangeListener matchPrePageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Handles the edit and score request codes; any other code gets only the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_MATCH) {

            if (resultCode == RESULT_OK) {
                // A delete flag closes the screen before any reload is attempted.
                if (data != null) {// 赛事删除
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    if(isDelete) {
                        finish();
                        return;
                    }
                }
                // The reload is asynchronous, so the forwarding below reaches the current
                // fragments before the reply's refresh replaces the adapter.
                detailMatch();
                if (matchPostAdapter != null && matchPostAdapter.attend != null) {
                    matchPostAdapter.attend.onActivityResult(requestCode,
                            resultCode, data);
                }
                if (matchPreAdapter != null && matchPreAdapter.base != null) {
                    matchPreAdapter.base.onActivityResult(requestCode,
                            resultCode, data);
                }

            }

        } else if (requestCode == REQUEST_SET_SCORE) {
            // Patches the cached match instead of reloading, copying the scores into the statuses
            // so that hasUpdateScore sees them. For example, aScore 2 and bScore 1 give statuses 2
            // and 1, a sum of 3, and refresh shows the score panel; 0 and 0 give a sum of 0 and
            // bring back the set-score button.
            if (data != null && resultCode == RESULT_OK) {

                if(this.match!=null){
                    this.match.setTeamAScore(data.getIntExtra("aScore", 0));
                    this.match.setTeamBScore(data.getIntExtra("bScore", 0));
                    this.match.setTeamAStatus(this.match.getTeamAScore());
                    this.match.setTeamBStatus(this.match.getTeamBScore());
                    refresh();
                }
                // Runs after refresh, overriding its jump to tab, and shows the second page
                // without animation.
                mViewPager.setCurrentItem(1,false);
                data.putExtra("position", position);
            }
        }
    }

    /**
     * Pre-match pages: base info, starting line-up and discussion. All three fragments are built
     * eagerly in the constructor from the outer match, so that match must be non-null and have a
     * team A.
     */
    class MatchPreAdapter extends FragmentPagerAdapter {
        /**
         * Runs before the constructor body. The first adapter gets ids 3, 4 and 5, the next gets
         * 6, 7 and 8, so with three pages the ranges never overlap.
         */
        private final long idBase = 3L * ++adapterGeneration;
        MatchBaseInfoFragment base;
        MatchLineUpFragment lineUp;
        MatchCommentFragment discuss;

        public MatchPreAdapter(Context context, FragmentManager fm) {
            super(fm);
            Bundle base_bundle = new Bundle();
            base_bundle.putBoolean("history", false);
            base_bundle.putSerializable("match", match);
            base_bundle.putInt("matchId", matchId);
            base = (MatchBaseInfoFragment) Fragment.instantiate(context,
                    MatchBaseInfoFragment.class.getName(), base_bundle);
            Bundle lineUp_bundle = new Bundle();
            lineUp_bundle.putSerializable("match", match);
            lineUp_bundle.putInt("matchId", matchId);
            lineUp_bundle.putInt("teamAId", match.getTeamTeamAInstance().getTeamId());
            lineUp = (MatchLineUpFragment) Fragment.instantiate(context,
                    MatchLineUpFragment.class.getName(), lineUp_bundle);
            // The line-up fragment also receives the header view directly.
            lineUp.setBaseInfo(mBaseInfo);
            Bundle discuss_bundle = new Bundle();
            discuss_bundle.putInt("matchId", matchId);
            discuss_bundle.putSerializable("match", match);
            discuss = (MatchCommentFragment) Fragment.instantiate(context,
                    MatchCommentFragment.class.getName(), discuss_bundle);
        }

        /**
         * Returns the prebuilt fragments; indexes past 2 return null, and getCount keeps the pager
         * from asking for them.
         */
        @Override
        public Fragment getItem(int index) {
            switch (index) {
                case 0:
                    return base;
                case 1:
                    return lineUp;
                case 2:
                    return discuss;

                default:
                    return null;
            }

        }

        /**
         * The pager tags the fragments it keeps by item id, not by position, so each adapter's
         * offset keeps its pages apart from older ones.
         */
        @Override
        public long getItemId(int index) {
            return idBase + index;
        }

        @Override
        public int getCount() {
            return 3;
        }

        String[] getNames() {
            return new String[]{"基本信息", "首发阵容", "讨论区"};
        }

    }

    /**
     * Post-match pages: attendance (a base info fragment), result and MVP comments. Exactly one of
     * result and result1 is built, chosen by match type, and getItem makes the same choice.
     */
    class MatchPostAdapter extends FragmentPagerAdapter {
        private final long idBase = 3L * ++adapterGeneration;
        MatchBaseInfoFragment attend;
        MatchResultRankFragment result;
        InnerMatchResultRankFragment result1;
        MatchCommentFragment comment;

        public MatchPostAdapter(Context context, FragmentManager fm) {
            super(fm);
            Bundle attend_bundle = new Bundle();
            attend_bundle.putBoolean("history", false);
            attend_bundle.putSerializable("match", match);
            attend_bundle.putInt("matchId", matchId);
            Log.i("--addmatchid--", "matchId:" + matchId);
            attend = (MatchBaseInfoFragment) Fragment.instantiate(context, MatchBaseInfoFragment.class.getName(), attend_bundle);
            // Inner matches get their own result fragment class; both kinds receive the header
            // view.
            if(getMatchType(match) == MATH_TYPE_INNER_MATCH) {
                Bundle result_bundle = new Bundle();
                result_bundle.putBoolean("history", isHistory);
                result_bundle.putSerializable("match", match);
                result_bundle.putInt("matchId", matchId);
                result1 = (InnerMatchResultRankFragment) Fragment.instantiate(context,
                        InnerMatchResultRankFragment.class.getName(), result_bundle);
                result1.setBaseInfo(mBaseInfo);
            } else {
                Bundle result_bundle = new Bundle();
                result_bundle.putBoolean("history", isHistory);
                result_bundle.putSerializable("match", match);
                result_bundle.putInt("matchId", matchId);
                result = (MatchResultRankFragment) Fragment.instantiate(context,
                        MatchResultRankFragment.class.getName(), result_bundle);
                result.setBaseInfo(mBaseInfo);
            }
            Bundle comment_bundle = new Bundle();
            comment_bundle.putInt("matchId", matchId);
            // Unlike the pre-match discussion page, this one gets the isMVP flag and no match
            // object.
            comment_bundle.putBoolean("isMVP", true);
            comment = (MatchCommentFragment) Fragment.instantiate(context,
                    MatchCommentFragment.class.getName(), comment_bundle);

        }

        @Override
        public Fragment getItem(int index) {
            switch (index) {
                case 0:
                    return attend;
                case 1:
                    // Recomputed from the current match; it agrees with the constructor's choice
                    // as long as the match type is unchanged.
                    if(getMatchType(match) == MATH_TYPE_INNER_MATCH) {
                        return result1;
                    } else {
                        return result;
                    }
                case 2:
                    return comment;
                default:
                    return null;
            }
        }

        @Override
        public long getItemId(int index) {
            return idBase + index;
        }

        @Override
        public int getCount() {
            return 3;
        }

        public String[] getNames() {
            return new String[]{"出勤", "战报", "MVP评选"};
        }

    }

    /**
     * Receives taps from views whose listener is the activity itself; every case except back reads
     * the loaded match or its id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.feedback_title_back:
                finish();
                break;
            case R.id.iv_dressing_room_editgame://编辑赛事
                // Inner matches use CreateMatchActivity's own helper, while other matches open it
                // with the match id and a match flag. Both paths return under REQUEST_EDIT_MATCH.
                if(getMatchType(match) == MATH_TYPE_INNER_MATCH) {
                    CreateMatchActivity.innerMatchEditForResult(this, matchId, REQUEST_EDIT_MATCH);
                } else {
                    intent = new Intent(this, CreateMatchActivity.class);
                    intent.putExtra("matchId", match.getMatchId());
                    intent.putExtra("isMatch", true);
                    startActivityForResult(intent, REQUEST_EDIT_MATCH);
                }
                break;
            case R.id.iv_dressing_room_share://赛事分享

                shareMatch();
                // Passes a fixed event id to MobclickAgentUtil after sharing.
                MobclickAgentUtil.onEvent("1334");
                break;
            case R.id.icon_vs_line2:// 短信
                // Only team A's captain or admin may request the groups. The reply goes to
                // groupsListener, which opens the dialog.
                if (match.isTeamACaptainOrAdmin()) {
                    addNewRequest(NetRequest.netGetMsgGroups(this, App.Quickly.getMainTeamId(), matchId, groupsListener));
                } else {
                    ToastUtils.showToast(this, "只有队长和管理员可以发短信");
                }
                break;
        }
    }

    /**
     * A negative status drops the reply; otherwise the groups are stored in the field and passed
     * to the dialog.
     */
    private CommonResponseListener<BeanMsgGroups> groupsListener = new CommonResponseListener<BeanMsgGroups>() {
        @Override
        protected void handleResponse(BeanMsgGroups response) {
            if(response.getStatus() < 0) {
                return;
            }
            groups = response;
            createMsgListDialog(response);
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {
            ToastUtils.showToast(DressingRoomActivity.this, R.string.network_error);
        }
    };

    /**
     * 短信列表
     */
    private void createMsgListDialog(final BeanMsgGroups groups) {
        // The dialog is built once and reused. Each call toggles it: a showing dialog is
        // dismissed, and a hidden one is shown with the given groups for this match.
        if (dialogMsgList == null) {
            dialogMsgList = new DialogMsgList.MlBuilder(this).create();
            dialogMsgList.setCanceledOnTouchOutside(true);
        }
        if (dialogMsgList.isShowing()) {
            dialogMsgList.dismiss();
        } else {

            dialogMsgList.show(1, groups, null, matchId);
        }
    }

    /**
     * Picks the share kind from what the header shows. The vs icon is visible only before the
     * match, so that case shares sign-up. A visible set-score button means post-match with no
     * score yet. Otherwise a scored result is shared with the flag false.
     */
    public void shareMatch() {

        if (ivVs.getVisibility() == View.VISIBLE) {
            ShareUtil.shareMatchSignUp(this, match, true);
        } else if (ivSetScore.getVisibility() == View.VISIBLE) {//添加比赛结果
            ShareUtil.shareMatchResult(this, match, true);
        } else {
            boolean isEdit = false;
            ShareUtil.shareMatchResult(this, match, isEdit);
        }

    }

    /**
     * Asks the active adapter's base info fragment whether it changed the match and, if so, posts
     * a UserEvent with 0 on the default EventBus before teardown. Nothing is posted if the match
     * never loaded, because no adapter exists then.
     */
    @Override
    protected void onDestroy() {
        boolean isRefresh = false;
        if (!isHistory) {
            if (matchPreAdapter != null && matchPreAdapter.base != null)
                isRefresh = matchPreAdapter.base.matchDataIsChange();
        } else {
            if (matchPostAdapter != null && matchPostAdapter.attend != null)
                isRefresh = matchPostAdapter.attend.matchDataIsChange();
        }
        if (isRefresh) {
            EventBus.getDefault().post(new UserEvent(0));
        }
        super.onDestroy();
    }

}
