/*
 * Lists a team's or a user's matches page by page and handles the actions on each row: signing up,
 * taking leave, sharing, entering a score and opening match details. onStart reads the fragment
 * arguments and requests the first page. The shared callback appends each page to the
 * ScheduleAdapter and switches between the list and the empty view. Scrolling near the end
 * requests the next page, with loadingMore blocking repeat requests. Row clicks arrive through
 * onItemClick and lead to dialogs or activities. Their results return through onActivityResult
 * with request code 6 or 7 and patch the adapter item in place before the list is refreshed.
 */
package com.dralatro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.activity.LoginAndRegisterActivity;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.wrappers.WrappersMatch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.adapter.ScheduleAdapter;
import com.dralatro.module.schedule.event.view.EventDetailActivity;
import com.dralatro.module.schedule.match.view.CreateMatchActivity;
import com.dralatro.module.schedule.match.view.DressingRoomActivity;
import com.dralatro.module.schedule.match.view.InputScoreActivity;
import com.dralatro.module.schedule.match.view.LeaveActivity;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.ShareUtil;

import java.util.List;

public class UserMatchFragment extends BaseFragment implements AbsListView.OnScrollListener, ScheduleAdapter.OnItemClickListener {

    private static final String TAG = "UserMatchFragment";

    private RelativeLayout mRlEmpty;
    private TextView mTvEmpty;
    private ListView mListView;
    private ScheduleAdapter mAdapter;
    /**
     * Read from the arguments in onStart and passed both to the list requests and to
     * mAdapter.create, so every appended row carries the same flag.
     */
    private boolean isHistory;
    /**
     * Read from the arguments with -1 as the default. loadNextPage sends a team request only when
     * this is positive; otherwise it sends a user request using userId.
     */
    private int teamId;
    private int userId;
    /**
     * Advanced by the size of each arriving page. Only the first request in onStart reads it;
     * scroll-triggered requests use the list's row count as their offset instead.
     */
    private int start = 0;
    private int count = 20;
    public static boolean setScore;
    /**
     * The total most recently reported by the server, overwritten on every page.
     */
    private int total = 0;
    /**
     * True means a scroll may start a load. It is cleared when one starts and set again when the
     * response or error arrives.
     */
    private boolean loadingMore = true;

    /**
     * Every page request from loadNextPage, first or later, reports to this one listener.
     */
    CommonResponseListener<WrappersMatch> callback = new CommonResponseListener<WrappersMatch>() {

        @Override
        protected void handleResponse(WrappersMatch wrappersMatch) {
            // Re-arms the scroll trigger once a page has arrived (handleErr re-arms it too).
            loadingMore = true;
            List<ModelMatch> matchlist = wrappersMatch.getData();
            total = wrappersMatch.getTotal();
            start += matchlist.size();
            L.i(TAG, StringHelper.JsonHelper.toJson(matchlist));
            // The empty view is shown only when nothing was loaded before and this page is also
            // empty. An empty later page leaves the list as it is.
            if (mAdapter.getCount() == 0 && matchlist.isEmpty()) {
                showEmpty("该球队没有比赛...");
            } else {
                // The check runs before the new rows are added, so it compares the rows from
                // earlier pages with the total. For example, with 20 rows loaded and a total of
                // 20, the next page triggers the toast.
                if (mAdapter.getCount() == total) {
                    ToastUtils.showToast(mContext, "没有更多数据了~~~");
                }
                showListView();
                // create wraps the matches with the isHistory flag into adapter items, and addData
                // appends them after the existing rows.
                mAdapter.addData(mAdapter.create(isHistory, matchlist));
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void handleErr(VolleyError e, NetResponseCode code, String err) {
            // Nothing is done once the fragment is detached, because the toast needs an activity.
            if (getActivity() == null) {
                return;
            }
            loadingMore = true;
            L.i(TAG, code.getMsg() + " " + err);
            ToastUtils.showToast(getActivity(), R.string.network_error);
            // A failed first page shows the error in the empty view instead of a blank screen.
            if (mAdapter.getCount() == 0) {
                showEmpty(mContext.getString(R.string.network_error));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, null);
        mListView = (ListView) root.findViewById(com.example.socialutils.R.id.listView);
        mRlEmpty = (RelativeLayout) root.findViewById(R.id.rl_empty);
        mTvEmpty = (TextView) root.findViewById(R.id.tv_empty);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built here, and onStart runs after onViewCreated, so mAdapter already
        // exists when onStart checks it.
        mAdapter = new ScheduleAdapter(getActivity(), false);
        mAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment must be given arguments; isHistory, teamId and userId all come from them.
        Bundle args = getArguments();
        isHistory = args.getBoolean("isHistory");
        teamId = args.getInt("teamId", -1);
        userId = args.getInt("userId", -1);
        // Loading only when the adapter is empty means a return to this fragment neither reloads
        // nor duplicates rows.
        if (mAdapter.isEmpty()) {
            // Both the list and the empty view are hidden until the callback shows one of them.
            showProgress();
            loadNextPage(teamId, start, count);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 6 is used when starting DressingRoomActivity, EventDetailActivity and
        // InputScoreActivity, and only the first and last of these are sent a position. Any result
        // code is accepted as long as data is present. A missing position ends the handling here.
        if (requestCode == 6) {
            if (data != null) {
                int aScore = data.getIntExtra("aScore", -1);
                int bScore = data.getIntExtra("bScore", -1);
                int pos = data.getIntExtra("position", -1);
                if (pos == -1) {
                    return;
                }
                ScheduleAdapter.BigModelMatch bigModel = mAdapter.getItem(pos);
                // A returned 0–0 is stored as 2–2. Any other pair is stored as given, including -1
                // for a missing extra.
                if (aScore == 0 && bScore == 0) {
                    aScore = 2;
                    bScore = 2;
                }
                bigModel.match.setTeamAScore(aScore);
                bigModel.match.setTeamBScore(bScore);
                // The status setters receive the same values as the score setters.
                bigModel.match.setTeamAStatus(aScore);
                bigModel.match.setTeamBStatus(bScore);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK && data != null) {
            String msg = data.getStringExtra("reason");
            int position = data.getIntExtra("position", -1);
            leave(msg, App.Quickly.getUserId(), position);
        }
    }

    /**
     * Hides both the list and the empty view; no other widget is shown here while loading.
     */
    private void showProgress() {
        mListView.setVisibility(View.GONE);
        mRlEmpty.setVisibility(View.GONE);
    }

    private void showEmpty(String empty) {
        mListView.setVisibility(View.GONE);
        mRlEmpty.setVisibility(View.VISIBLE);
        mTvEmpty.setText(empty);
    }

    private void showListView() {
        mListView.setVisibility(View.VISIBLE);
        mRlEmpty.setVisibility(View.GONE);
    }

    /**
     * The teamId, start and count parameters shadow the fields. isHistory and userId are still
     * read from the fields.
     */
    protected void loadNextPage(int teamId, int start, int count) {
        if (teamId > 0) {
            RequestSender.listMatch(getActivity(), teamId, isHistory, start, count, callback);
        } else {
            RequestSender.listUserMatch(getActivity(), userId, isHistory, start, count, callback);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires once scrolling stops with the last visible row within 10 of the end. With 20 rows,
        // position 10 or higher triggers it. Clearing loadingMore stops repeat requests until a
        // page arrives or fails.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 10 && loadingMore) {
            loadingMore = false;
            L.i(TAG, "view.getCount() :"
                    + view.getCount() + "\t "
                    + "view.getLastVisiblePosition() :"
                    + view.getLastVisiblePosition() + "\t " + "mAdapter.getCount()"
                    + mAdapter.getCount() + "\t " + "");

            // The offset is the list's current row count, so after 40 rows the request asks from
            // position 40.
            loadNextPage(teamId, view.getCount(), count);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * type is the id of the clicked view inside the row. The isBeloingToTeam argument defaults to
     * true; when it is false, every click is ignored.
     */
    @Override
    public void onItemClick(int position, int type, View v) {
        boolean isBeloingToTeam = getArguments().getBoolean("isBeloingToTeam", true);
        if (!isBeloingToTeam) {
            return;
        }

        // Rows of view type 1 open DressingRoomActivity with the full match and its position. All
        // other types open EventDetailActivity with only the match id.
        int itemViewType = mAdapter.getItemViewType(position);
        ScheduleAdapter.BigModelMatch bigModelMatch = mAdapter.getItem(position);
        ModelMatch match = bigModelMatch.match;
        switch (type) {
            case R.id.ll_item_xunqiu0:
                // The clicked view's tag must hold a Boolean saying whether the user is on leave;
                // the cast unboxes it.
                boolean isOnLeave = (boolean) v.getTag();
                doLeave(position, isOnLeave);
                break;
            case R.id.ll_item_xunqiu1:
                //报名参赛
                boolean isBaoming = match.getUserState() == 0 || match.getUserState() == 4;
                if (isBaoming) {
                    if (itemViewType == 1) {
                        Intent intent = new Intent(getActivity(), DressingRoomActivity.class);
                        intent.putExtra("match", match);
                        intent.putExtra("matchId", match.getMatchId());
                        intent.putExtra("history", bigModelMatch.isHistory);
                        intent.putExtra("type", itemViewType);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 6);
                    } else {
                        Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                        intent.putExtra("matchId", match.getMatchId());
                        intent.putExtra("history", bigModelMatch.isHistory);
                        intent.putExtra("type", itemViewType);
                        startActivityForResult(intent, 6);
                    }
                } else {
                    boolean _isOnLeave = (boolean) v.getTag();
                    doSignUp(match, v, position, _isOnLeave);
                }
                break;
            case R.id.ll_item_xunqiu2:
                //分享
                doShare(match, itemViewType);
                break;
            case R.id.iv_item_xunqiu_set_score://填写赛果
                // Passing the row position lets the code-6 result in onActivityResult write the
                // scores back to this row.
                Intent intent = new Intent(getActivity(), InputScoreActivity.class);
                intent.putExtra("matchId", match.getMatchId());
                intent.putExtra("position", position);
                startActivityForResult(intent, 6);
                break;
            case R.id.add_match://添加比赛
                Intent createMatchIntent = new Intent(getActivity(), CreateMatchActivity.class);
                // Started without a result, so this list is not refreshed when it closes.
                startActivity(createMatchIntent);
                break;
            default:
                // Any other view in the row opens the same details as the sign-up case above.
                if (itemViewType == 1) {
                    Intent dressingRoomIntent = new Intent(getActivity(), DressingRoomActivity.class);
                    dressingRoomIntent.putExtra("match", match);
                    dressingRoomIntent.putExtra("matchId", match.getMatchId());
                    dressingRoomIntent.putExtra("history", bigModelMatch.isHistory);
                    dressingRoomIntent.putExtra("type", itemViewType);
                    dressingRoomIntent.putExtra("position", position);
                    startActivityForResult(dressingRoomIntent, 6);
                } else {
                    Intent eventDetailIntent = new Intent(getActivity(), EventDetailActivity.class);
                    eventDetailIntent.putExtra("matchId", match.getMatchId());
                    eventDetailIntent.putExtra("history", bigModelMatch.isHistory);
                    eventDetailIntent.putExtra("type", itemViewType);
                    startActivityForResult(eventDetailIntent, 6);
                }
                break;
        }
    }

    private void doShare(ModelMatch match, int itemViewType) {
        // The boolean passed to ShareUtil is true only for view type 1.
        ShareUtil.shareMatchSignUp(getActivity(), match, itemViewType == 1);
    }

    /**
     * The ids are copied into finals for the dialog listeners, and the team id comes from the
     * match's team A instance. When not on leave, confirming calls signUp. When on leave,
     * confirming opens LeaveActivity with code 7, and the result is handled by leave.
     */
    private void doSignUp(ModelMatch match, View btnSignUp, int position, boolean isOnLeave) {
        final int matchId = match.getMatchId();
        final int userId = App.Quickly.getUserId();
        final int teamId = match.getTeamTeamAInstance().getTeamId();
        final int index = position;

        if (!isOnLeave) {
            DialogUtil.showIOSDialog(getActivity(), "确定报名参加该场比赛？", "#6ccce6", null, "报名！", "算了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signUp(btnSignUp, userId, teamId, matchId, index);
                }
            }, null);
        } else {
            DialogUtil.showIOSDialog(getActivity(), "是否取消报名并请假？", "#f5a623", null, "请假！", "算了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), LeaveActivity.class);
                    i.putExtra("position", index);
                    startActivityForResult(i, 7);
                }
            }, null);
        }
    }

    /**
     * A user already on leave only gets a toast. Otherwise the dialog text depends on whether the
     * user state is 0 or 4. Confirming opens LeaveActivity with code 7, whose result
     * onActivityResult passes to leave.
     */
    private void doLeave(final int position, boolean isLeave) {
        if (isLeave) {
            ToastUtils.showToast(getActivity(), "您已请假");
        } else {
            String des;
            ModelMatch m = mAdapter.getItem(position).match;
            if (m.getUserState() == 0 || m.getUserState() == 4) {
                des = "请假将取消报名，再次报名将排名靠后哦。";
            } else {
                des = "是否确定请假？";
            }
            DialogUtil.showIOSDialog(getActivity(), des, "#f5a623", null, "请假！", "算了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), LeaveActivity.class);
                    i.putExtra("position", position);
                    startActivityForResult(i, 7);
                }
            }, null);
        }
    }

    private void signUp(final View btnSignUp, int userId, int teamId, int matchId, final int pos) {
        // The button stays disabled while the request is in flight. Both handlers re-enable it,
        // but only while the fragment still has an activity.
        btnSignUp.setEnabled(false);
        RequestSender.signUpMatch(getActivity(), matchId, userId, teamId, new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper dataWrapper) {
                if (getActivity() == null) {
                    return;
                }
                btnSignUp.setEnabled(true);
                if (dataWrapper == null) return;
                // A status above 0 sets state 0 and a status of 0 sets state 4, each with its own
                // toast. The values -1 and -2 and any other negative value each show only a
                // message.
                int status = dataWrapper.getStatus();
                ScheduleAdapter.BigModelMatch item = mAdapter.getItem(pos);
                if (status >= 0) {
                    // This is read before the state is overwritten, because the overwrite loses
                    // whether the user was on leave (state 2 or 3).
                    boolean isOnLeave = (item.match.getUserState() == 2) || (item.match.getUserState() == 3);
                    if (status > 0) {
                        item.match.setUserState(0);
                    } else {
                        item.match.setUserState(4);
                    }
                    int signupCount = item.match.getSignUpCount();
                    // The sign-up count rises by one for both state 0 and state 4.
                    item.match.setSignUpCount(signupCount + 1);

                    int leaveCount = item.match.getLeaveCount();
                    // The leave count drops only when the user was on leave, and it is clamped at
                    // 0, so a count of 0 stays 0.
                    if (isOnLeave) {
                        leaveCount--;
                        if (leaveCount < 0) {
                            leaveCount = 0;
                        }
                        item.match.setLeaveCount(leaveCount);
                    }
                    mAdapter.notifyDataSetChanged();

                    if (status > 0) {
                        ToastUtils.showToast(getActivity(), "报名成功");
                    } else {
                        ToastUtils.showToast(getActivity(), "您将进入排队模式，可能无法保证出场，请与队长保持沟通");
                    }
                } else if (status == -1) {
                    ToastUtils.showToast(getActivity(), "您已经报名过了");
                } else if (status == -2) {
                    ToastUtils.showToast(getActivity(), "报名已截止");
                } else {
                    ToastUtils.showToast(getActivity(), "报名失败,请核对信息");
                }
            }

            @Override
            protected void handleErr(VolleyError e, NetResponseCode code, String err) {
                if (getActivity() == null) {
                    return;
                }
                btnSignUp.setEnabled(true);

                // A forbidden response opens the login screen; every other error shows the
                // network-error toast.
                if (code == NetResponseCode.forbidden) {
                    Intent intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), R.string.network_error);
                }
            }
        });
    }


    private void leave(String msg, int userId, int position) {
        // The item is looked up once, before the request, and the response handler updates that
        // same object. The team sent is match.getTeamA().
        final ScheduleAdapter.BigModelMatch item = mAdapter.getItem(position);
        RequestSender.unSignUpMatch(getActivity(), msg, item.match.getMatchId(), userId,
                item.match.getTeamA(), new CommonResponseListener<DataWrapper>() {
                    @Override
                    protected void handleResponse(DataWrapper dataWrapper) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (dataWrapper == null) return;
                        int status = dataWrapper.getStatus();
                        // On status 0, state 0 becomes 3 and any other state becomes 2, and the
                        // leave count rises by one. The sign-up count drops, clamped at 0, only
                        // when the state was 0. A state of 4 therefore becomes 2 and leaves the
                        // sign-up count unchanged.
                        if (status == 0) {
                            boolean isSignedUp = item.match.getUserState() == 0;
                            item.match.setUserState(isSignedUp ? 3 : 2);

                            int leaveCount = item.match.getLeaveCount();
                            item.match.setLeaveCount(leaveCount + 1);

                            int count = item.match.getSignUpCount();
                            if (isSignedUp) {
                                count--;
                                if (count < 0) count = 0;
                                item.match.setSignUpCount(count);
                            }
                            mAdapter.notifyDataSetChanged();
                            ToastUtils.showToast(getActivity(), "请假成功");
                        } else if (status == -1) {
                            ToastUtils.showToast(getActivity(), "你已经请过假了");
                        } else {
                            Toast.makeText(getActivity(), "请假失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError e, NetResponseCode code, String err) {
                        if (getActivity() == null) {
                            return;
                        }
                        // As in signUp, a forbidden response opens the login screen, here through
                        // the activity's startActivity.
                        if (code == NetResponseCode.forbidden) {
                            Intent intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            ToastUtils.showToast(getActivity(), R.string.network_error);
                        }
                    }

                });
    }
}
