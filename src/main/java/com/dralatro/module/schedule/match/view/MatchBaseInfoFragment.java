/*
 * Shows one match's roster grouped by participation state, together with a bar of sign-up buttons
 * for the current user, and sends the user's roster actions to the server. onCreate reads the
 * match id and history flag, onViewCreated binds the views, and onActivityCreated starts
 * detailMatch. When the response arrives, onMatchDetailFinish stores it in match, bindBaseInfo
 * rebuilds the adapter list, and bindSignBtns restyles the buttons unless the match is history.
 * Every action that succeeds marks the data changed and calls detailMatch again, so the screen is
 * always redrawn from fresh server data. The leaveUserId field carries whose leave request is sent
 * across the detour through LeaveActivity and onActivityResult.
 */
package com.dralatro.module.schedule.match.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.activity.LoginAndRegisterActivity;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.PitchMapActivity;
import com.dralatro.adapter.MatchBaseInfoAdapter;
import com.dralatro.dialog.DialogDressroomOtherPlayer;
import com.dralatro.dialog.DialogTakePart;
import com.dralatro.dialog.PlayerInfoPopupWindow;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.model.BaseResponse;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.MobclickAgentUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 比赛信息列表
 */
public class MatchBaseInfoFragment extends BaseFragment
    implements
    View.OnClickListener,
    MatchBaseInfoAdapter.OnItemClickListener,AbsListView.OnScrollListener {

  /**
   * 取消报名
   */
  private static final int CANCLE_ENROLL = 0;
  /**
   * 取消待定
   */
  private static final int CANCLE_PENDING = 1;

  /**
   * 取消请假
   */
  private static final int CANCLE_LEAVE = 2;

  private static final int CANCLE_LEAVE_AFTER_REGISTRATION = 3;
    /**
     * 取消排队
     */
  private static final int CANCLE_QUEUE = 4;
  /**
   * 加载页面
   */
  private View mLoading;
  /**
   * 列表
   */
  private ListView mListView;
  /**
   * 是否为历史比赛
   */
  private boolean isHistory;
  /**
   * 比赛ID
   */
  private int matchId;
  /**
   * 列表适配器
   */
  private MatchBaseInfoAdapter mAdapter;

  /**
   * 报名按钮
   */
  private View signRight;
  /**
   * Icon and label inside the right button; bindSignBtns swaps both to match the user's state.
   */
  private ImageView signRightIv;
  private TextView signRightTv;

  /**
   * 左边的按钮--未定和请假都在
   */
  private View signLeftBtns;
  /**
   * 左边的 未定按钮
   */
  private View signLeftBtnsNot;
  /**
   * Icon and label of the pending button; bindSignBtns greys them once the user is pending (state
   * 1).
   */
  private ImageView signLeftBtnsNotIv;
  private TextView signLeftBtnsNotTv;
  /**
   * 左边的请假按钮
   */
  private View signLeftBtnsLeave;
  /**
   * Icon and label of the leave button inside the left group.
   */
  private ImageView signLeftBtnsLeaveIv;
  private TextView signLeftBtnsLeaveTv;

  /**
   * 左边只显示一个状态文字和图标
   */
  private View signLeftTxt;
  /**
   * Icon and label of the single status line that bindSignBtns shows in place of the left buttons
   * once the user has a settled state.
   */
  private ImageView signLeftTxtIv;
  private TextView signLeftTxtTv;
  /**
   * List indices of section headers, written as a side effect of createList1 and createList2 and
   * read only by the log line in onItemClick. In createList2 centerPosition is written twice, and
   * rightPosition is written only when there is no deposit, so it can keep a value from an earlier
   * build.
   */
  private int leftPosition;
  private int centerPosition;
  private int rightPosition;

  /**
   * Current match model; null until the first load finishes. onActivityCreated uses this to decide
   * between fetching and re-binding a match already held when the view is recreated.
   */
  private ModelMatch match;

  /**
   * Container of the sign-up buttons. It is hidden until the first bind, shown before the check-in
   * window, and hidden inside it.
   */
  private View signLayout;

  /**
   * Set from the same response as match, just after onMatchDetailFinish; signUp reads the deposit
   * from this field.
   */
  private ModelMatch data;

  /**
   * Whose leave request leave(String) sends. Every path that leads to a leave request sets it
   * first: to the current user from the buttons, or to the tapped member from the other-team
   * dialog.
   */
  public int leaveUserId = App.Quickly.getUserId();
  /**
   * Created lazily by createOthersDialog; bindBaseInfo refreshes its data after each load while it
   * is showing.
   */
  DialogDressroomOtherPlayer dialogOthers;
  /**
   * Set to true by bindBaseInfo once the check-in window opens and never set back to false in this
   * class; it is passed to the dialog so its rows know the phase.
   */
  boolean signInTime = false;

  /**
   * Missing arguments leave isHistory false and matchId 0. The adapter is created here so it
   * already exists when onActivityCreated binds data.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle b = getArguments();
    if (b != null) {
      isHistory = b.getBoolean("history", false);
      matchId = b.getInt("matchId", 0);
    }
    mAdapter = new MatchBaseInfoAdapter(getActivity());
    mAdapter.setOnItemClickListener(this);
  }

  /**
   * Orders members by the time their state last changed, earliest first. Each member sorted with
   * it needs a non-null state time, because getTime is called on it.
   */
  Comparator<ModelUsers> comparator = new Comparator<ModelUsers>() {

    @Override public int compare(ModelUsers lhs, ModelUsers rhs) {
      return Long.compare(lhs.getMatchStateTime().getTime(), rhs.getMatchStateTime().getTime());
    }
  };
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_match_baseinfo_new, container, false);
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    // Looks up every button view and routes three clickable areas to onClick; the other left views
    // are only restyled.
    mListView = (ListView) v.findViewById(R.id.listview);
    mLoading = v.findViewById(R.id.rl_loading);

    signLeftBtns =  v.findViewById(R.id.sign_up_left_btns);
    signLeftBtnsNot =  v.findViewById(R.id.sign_up_left_btns_not);
    signLeftBtnsNotIv =  (ImageView)v.findViewById(R.id.sign_up_left_btns_not_iv);
    signLeftBtnsNotTv =  (TextView)v.findViewById(R.id.sign_up_left_btns_not_tv);
    signLeftBtnsLeave =  v.findViewById(R.id.sign_up_left_btns_leave);
    signLeftBtnsLeaveIv =  (ImageView)v.findViewById(R.id.sign_up_left_btns_leave_iv);
    signLeftBtnsLeaveTv =  (TextView)v.findViewById(R.id.sign_up_left_btns_leave_tv);

    signLeftTxt =  v.findViewById(R.id.sign_up_left_txt);
    signLeftTxtIv =  (ImageView)v.findViewById(R.id.sign_up_left_txt_iv);
    signLeftTxtTv = (TextView)v.findViewById(R.id.sign_up_left_txt_tv);

    signRight = v.findViewById(R.id.sign_up_right);
    signRightIv = (ImageView)v.findViewById(R.id.sign_up_right_iv);
    signRightTv = (TextView)v.findViewById(R.id.sign_up_right_tv);

    signRight.setOnClickListener(this);
    signLeftBtnsNot.setOnClickListener(this);
    signLeftBtnsLeave.setOnClickListener(this);
    mListView.setOnScrollListener(this);

    signLayout = v.findViewById(R.id.ll_activity_dressing_room_2);
    // Stays hidden until bindBaseInfo decides from the match time whether the sign-up bar belongs
    // on screen.
    signLayout.setVisibility(View.GONE);

  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK is handled. An isDelete extra closes the screen; any other OK result
    // reloads the match.
    if (requestCode == DressingRoomActivity.REQUEST_EDIT_MATCH) {
      if (resultCode == Activity.RESULT_OK) {

        if (data != null && data.getBooleanExtra("isDelete", false)) {
          finish();
          return;
        }
        detailMatch();
      }
    } else if (requestCode == 300) {
      Log.i("REQUEST_LEAVE-fragment", "result");
      if (resultCode == Activity.RESULT_OK) {
        String reason = data.getStringExtra("reason");
        L.v(reason);
        leave(reason);
      }
    }
  }

  /**
   * On a first start there is no match yet, so the data is marked changed, a fetch starts and the
   * activity shows progress. If a match is already held, it is re-bound without a network call.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (match == null) {
      mLoading.setVisibility(View.GONE);
      mListView.setVisibility(View.VISIBLE);
      setMatchDataChange();
      detailMatch();
      ((BaseActivity)getActivity()).setProgress(true);
    } else {
      onMatchDetailFinish(match);
    }
  }

  /**
   * 比赛信息由于界面操作发生变化
   */
  private boolean matchDataChange = false;

  /**
   * 设置比赛数据发生变化
   */
  private void setMatchDataChange() {
    // Nothing in this class resets the flag, so once set it stays true for the life of the
    // fragment.
    matchDataChange = true;
  }

  /**
   * 获取比赛详情
   */
  private void detailMatch() {
    // Fetches the match by matchId. The success and error handlers both clear the activity's
    // progress indicator first, so it never stays on.
    addNewRequest(RequestSender.detailMatch(getActivity(), matchId,
        new CommonResponseListener<WrapperMatch>() {
          @Override protected void handleResponse(WrapperMatch response) {
            Log.v("response", response.toString());
            FragmentActivity activity = getActivity();
            if (activity != null) {
              ((BaseActivity)activity).setProgress(false);
            }
            // Progress is cleared before this check so the spinner still stops when the fragment
            // has been detached; views are only touched while the fragment is added.
            if (!isAdded()) {
              return;
            }
            if (response == null) {
              return;
            }
            if (response.getData() != null) {
              // onMatchDetailFinish assigns match before data is set, so code run during binding
              // sees the new match and the previous data.
              onMatchDetailFinish(response.getData());
              data = response.getData();
            }
          }

          @Override protected void handleErr(VolleyError err, NetResponseCode status, String msg) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
              ((BaseActivity)activity).setProgress(false);
            }
          }
        }));
  }

  /**
   * 比赛详情获取完毕
   */
  private void onMatchDetailFinish(ModelMatch data) {
    // The loading view is hidden and the list shown on every bind, including a re-bind from
    // onActivityCreated.
    mLoading.setVisibility(View.GONE);
    mListView.setVisibility(View.VISIBLE);
    this.match = data;
    bindBaseInfo();
    // History matches keep the buttons as laid out; the bar's visibility is still set by
    // bindBaseInfo.
    if (!isHistory) {
      bindSignBtns();
    }
  }

  /**
   * 绑定基础信息
   */
  private void bindBaseInfo() {
    // The check-in window opens 45 minutes (2,700,000 ms) before match time. For a match at 19:00,
    // a bind at 18:20 is after 18:15, so the check-in list from createList2 is used and the
    // sign-up bar is hidden; a bind at 18:00 uses createList1 and shows the bar.
    Date mtime=match.getMatchTime();
    Date afterTime30min = new Date(mtime.getTime() - (45 * 60 * 1000));//提前45分钟
    boolean after = new Date(System.currentTimeMillis()).after(afterTime30min);
    if (after) {
      signInTime = true;
      mAdapter.setCashDeposit(match.getCashDeposit());
      // The adapter also gets the other team's size, with a null member list counted as 0, and the
      // window flag.
      mAdapter.setData(createList2(),
          match.getOtherTeamMembers() != null ? match.getOtherTeamMembers().size() : 0, after);
      signLayout.setVisibility(View.GONE);
    } else {
      mAdapter.setCashDeposit(match.getCashDeposit());
      mAdapter.setData(createList1(),
          match.getOtherTeamMembers() != null ? match.getOtherTeamMembers().size() : 0, after);
      signLayout.setVisibility(View.VISIBLE);
    }
    // Refreshes the other-team dialog only while it is open; a closed dialog gets fresh data when
    // createOthersDialog shows it again.
    if (dialogOthers != null && dialogOthers.isShowing()) {
      dialogOthers.setData(match.getOtherTeamMembers(), itemClick, signInTime);
    }
    mListView.setAdapter(mAdapter);
  }
  /**
   * 绑定报名按钮
   */
  public  void bindSignBtns() {
    int state = match.getUserState();
    boolean signUpEnd = signUpEnd(match.getDeadline());

    if (signUpEnd) {
      signRightTv.setText("报名已截止");
      signRight.setEnabled(false);
      signRight.setBackgroundResource(R.drawable.match_baseinfo_sign_btn_5_bg);
      switch (state) {
        case 1:
          signLeftBtnsNot.setBackgroundColor(Color.TRANSPARENT);
          signLeftBtnsNotIv.setImageResource(R.drawable.icon_state_unditermined);
          signLeftBtnsNotTv.setTextColor(Color.parseColor("#979797"));
          break;
        case 2:
        case 3:
          signLeftBtns.setVisibility(View.INVISIBLE);
          signLeftTxt.setVisibility(View.VISIBLE);
          signLeftTxtTv.setText("已完成请假");
          signLeftTxtTv.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.orange));
          signLeftTxtIv.setImageResource(R.drawable.icon_state_leave);
          break;
      }
    } else {
      signRight.setEnabled(true);

      switch (state) {
        case 404:
          signRightTv.setText("报名");
          signRightIv.setImageResource(R.drawable.icon_btn_enlist);
          signRight.setBackgroundResource(R.drawable.match_baseinfo_sign_btn_3_bg);
          signLeftBtns.setVisibility(View.VISIBLE);
          signLeftTxt.setVisibility(View.INVISIBLE);

          signLeftBtnsNot.setBackgroundResource(R.drawable.match_baseinfo_sign_btn_1_bg);
          signLeftBtnsNotIv.setImageResource(R.drawable.icon_btn_undetermined);
          signLeftBtnsNotTv.setTextColor(Color.parseColor("#000000"));

          break;
        case 1:
          signLeftBtnsNot.setBackgroundColor(Color.TRANSPARENT);
          signLeftBtnsNotIv.setImageResource(R.drawable.icon_state_unditermined);
          signLeftBtnsNotTv.setTextColor(Color.parseColor("#979797"));
          break;
        // Signed up: the right button now reads as a leave action, and onClick sends state 0 to
        // leave(true).
        case 0:
          signRightIv.setImageResource(R.drawable.icon_btn_enlist);
          signRight.setBackgroundResource(R.drawable.match_baseinfo_sign_btn_3_bg);

          signLeftTxtTv.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.orange));
          signLeftTxtIv.setImageResource(R.drawable.icon_state_leave);


          signLeftBtns.setVisibility(View.INVISIBLE);
          signLeftTxt.setVisibility(View.VISIBLE);
          signRightTv.setText("请假");
          signLeftTxtTv.setText("已完成报名");
          break;
        // On leave: the right button offers signing up again, and the left side shows the
        // completed-leave text.
        case 2:
        case 3:
          signRightIv.setImageResource(R.drawable.icon_btn_leave);
          signRight.setBackgroundResource(R.drawable.match_baseinfo_sign_btn_2_bg);
          signLeftTxtTv.setTextColor(getResources().getColor(R.color.green_af));
          signLeftTxtIv.setImageResource(R.drawable.icon_state_lineup);

          
          signLeftBtns.setVisibility(View.INVISIBLE);
          signLeftTxt.setVisibility(View.VISIBLE);

          signRightTv.setText("报名");
          signLeftTxtTv.setText("已完成请假");


          break;
        // Queued: the right button reads as cancelling the sign-up, and onClick sends state 4 to
        // leave(true).
        case 4:
          signRightTv.setText("取消报名");
          signRightIv.setImageResource(R.drawable.icon_btn_enlist);
          signRight.setBackgroundResource(R.drawable.match_baseinfo_sign_btn_4_bg);

          signLeftBtns.setVisibility(View.INVISIBLE);
          signLeftTxt.setVisibility(View.VISIBLE);
          signLeftTxtTv.setText("排队中...");

          signLeftTxtTv.setTextColor(getResources().getColor(R.color.green_af));
          signLeftTxtIv.setImageResource(R.drawable.icon_state_lineup);


          break;
      }
    }
  }
  /**
   * True once the deadline has passed, or once match time has passed whatever the deadline. A null
   * deadline leaves only the match-time test. Example: deadline 18:00 and match at 19:00 give
   * false at 17:50 and true at 18:05.
   */
  private boolean signUpEnd(Date date){
    return (date != null && System.currentTimeMillis() > date.getTime()) || System.currentTimeMillis() >  match.getMatchTime().getTime();
  }

  /**
   * Higher attendState first, then earlier state time. With lhs state 1 and rhs state 2 the
   * difference is 2 - 1 = 1, which is positive, so the state-2 member sorts ahead.
   */
  private Comparator<? super ModelUsers> hasSignInComparator = new Comparator<ModelUsers>() {
    @Override public int compare(ModelUsers lhs, ModelUsers rhs) {
      int state = rhs.getAttendState() - lhs.getAttendState();
      if (state == 0) {
        return Long.compare(lhs.getMatchStateTime().getTime(), rhs.getMatchStateTime().getTime());
      }
      return state;
    }
  };

  /**
   * 签到时间内的数据
   */
  private List<MatchBaseInfoAdapter.BaseInfoItem> createList2() {

    List<MatchBaseInfoAdapter.BaseInfoItem> list = new ArrayList<MatchBaseInfoAdapter.BaseInfoItem>();
    List<ModelUsers> abs = new ArrayList<>();
    List<ModelUsers> sLeave = new ArrayList<>();
    List<ModelUsers> hLeave = new ArrayList<>();
    List<ModelUsers> has = new ArrayList<>();
    List<ModelUsers> benchs = new ArrayList<>();
    List<ModelUsers> un = new ArrayList<>();
    List<ModelUsers> applyMember = new ArrayList<>();// 已报名成员
    boolean hasAttend = false;
    // Members who have attended go to has. Members flagged as not showing up go to benchs. The
    // rest are bucketed by matchState. Only one of these three branches applies to each member.
    for (int i = 0; i < match.getMemberList().size(); i++) {
      ModelUsers p = match.getMemberList().get(i);
      // Records whether the current user has attended; attended members may act on others' rows
      // through the hasAttendPermission flags below.
      if (p.getUsersId() == App.Quickly.getUserId()) {
        hasAttend = p.getHasAttend();
      }
      if (p.getHasAttend()) {
        has.add(p);
      } else {
        //放鸽子的队员
        if (p.getHasStandSbUp()) {
          benchs.add(p);
        }else {
          switch (p.getMatchState()) {
            case 0:
              // 暂时将排队队员归为缺勤
            case 4:

              // Each member in state 0 or 4 is added to both lists. The deposit test later decides
              // which list is shown.
              abs.add(p);
              applyMember.add(p);//算作报名队员
              break;
            case 1:
              un.add(p);
              break;
            case 2:
              hLeave.add(p);
              break;
            case 3:
              sLeave.add(p);
              break;
            // Members with any other state appear in no section.
            default:
          }
        }
      }
    }
    // The pending list un is not sorted here and keeps the server's order.
    Collections.sort(abs, comparator);
    Collections.sort(sLeave, comparator);
    Collections.sort(hLeave, comparator);
    Collections.sort(benchs, comparator);
    Collections.sort(has, hasSignInComparator);
    Collections.sort(applyMember, hasSignInComparator);


    // The first row describes the match itself: type 1 for a challenge match and 0 otherwise, with
    // the absence and leave counts.
    MatchBaseInfoAdapter.BaseInfoItem baseItem = new MatchBaseInfoAdapter.BaseInfoItem();
    baseItem.abNum = abs.size();
    if(match.getChallengeId()>0){
      baseItem.type= 1;
    }else {
      baseItem.type = 0;
    }
    baseItem.match = match;
    baseItem.isSignInTime = true;
    baseItem.singLeaveCount= sLeave.size();
    list.add(baseItem);
    // 签到-报名
    if (match.getCashDeposit() > 0){
      MatchBaseInfoAdapter.BaseInfoItem aitem = new MatchBaseInfoAdapter.BaseInfoItem();
      aitem.type = 2;
      aitem.title = "报名 (" + applyMember.size() + ")";
      aitem.hasStateAddPermission = match.isTeamACaptainOrAdmin();
      aitem.titleColor = R.color.green_af;
      list.add(aitem); // 标题
      // Overwritten by the attendance header below, so after this method returns it always points
      // at the attendance header.
      centerPosition = list.size() - 1;
      for (ModelUsers p : applyMember) {
        MatchBaseInfoAdapter.BaseInfoItem ip = new MatchBaseInfoAdapter.BaseInfoItem();
        ip.type = 8;
        ip.player = p;
        ip.isSignInTime = true;
        ip.hasAttendPermission = match.isTeamACaptainOrAdmin();
        list.add(ip);
      }
    } else {
      // 签到-缺勤
      MatchBaseInfoAdapter.BaseInfoItem citem = new MatchBaseInfoAdapter.BaseInfoItem();
      citem.type = 2;
      citem.title = "缺勤 (" + abs.size() + ")";
      citem.titleColor = R.color.red_e1;
      list.add(citem); // 标题
      // Only this branch sets rightPosition in this method.
      rightPosition = list.size() - 1;
      for (ModelUsers p : abs) {
        MatchBaseInfoAdapter.BaseInfoItem ip = new MatchBaseInfoAdapter.BaseInfoItem();
        ip.type = 3;
        ip.player = p;
        ip.isSignInTime = true;
        ip.hasAttendPermission = match.isTeamACaptainOrAdmin() || hasAttend;
        list.add(ip);
      }
    }

    // 签到-请假
    MatchBaseInfoAdapter.BaseInfoItem ditem = new MatchBaseInfoAdapter.BaseInfoItem();
    ditem.type = 2;
    ditem.title = "请假 (" + (hLeave.size() + sLeave.size()) + ")";
    ditem.titleColor = com.hyphenate.easeui.R.color.orange;
    list.add(ditem); // 标题
    leftPosition = list.size() - 1;
    for (ModelUsers p : sLeave) {
      MatchBaseInfoAdapter.BaseInfoItem ip = new MatchBaseInfoAdapter.BaseInfoItem();
      ip.type = 5;
      ip.player = p;
      ip.isSignInTime = true;
      ip.hasAttendPermission = match.isTeamACaptainOrAdmin() || hasAttend;
      // exceed marks a state-3 leave taken after the deadline and needs both dates. Example: with
      // a deadline of 18:00, a leave at 18:10 gives true and a leave at 17:50 gives false. State-2
      // rows below are never marked.
      ip.exceed = match.getDeadline() != null && p.getMatchStateTime() != null && p.getMatchStateTime().after(match.getDeadline());
      list.add(ip);
    }
    for (ModelUsers p : hLeave) {
      MatchBaseInfoAdapter.BaseInfoItem ip = new MatchBaseInfoAdapter.BaseInfoItem();
      ip.type = 5;
      ip.player = p;
      ip.isSignInTime = true;
      ip.hasAttendPermission = match.isTeamACaptainOrAdmin() || hasAttend;
      ip.exceed = false;
      list.add(ip);
    }


    // Pending members appear as type 6 rows, in the unsorted order noted above.
    MatchBaseInfoAdapter.BaseInfoItem dubaoitem = new MatchBaseInfoAdapter.BaseInfoItem();
    dubaoitem.type = 2;
    dubaoitem.title = "待定(" + un.size() + ")";
    dubaoitem.titleColor = R.color.grey_c7;
    list.add(dubaoitem); // 标题
    for (ModelUsers p : un) {
      MatchBaseInfoAdapter.BaseInfoItem ip = new MatchBaseInfoAdapter.BaseInfoItem();
      ip.type = 6;
      ip.player = p;
      ip.isSignInTime = true;
      ip.hasAttendPermission = match.isTeamACaptainOrAdmin() || hasAttend;
      list.add(ip);
    }

    // 签到-出勤
    MatchBaseInfoAdapter.BaseInfoItem bitem = new MatchBaseInfoAdapter.BaseInfoItem();
    bitem.type = 2;
    bitem.title = "出勤 (" + has.size() + ")";
    bitem.hasStateAddPermission = match.isTeamACaptainOrAdmin();
    bitem.titleColor = R.color.blue_6c;
    list.add(bitem); // 标题
    centerPosition = list.size() - 1;
    for (ModelUsers p : has) {

      MatchBaseInfoAdapter.BaseInfoItem ip = new MatchBaseInfoAdapter.BaseInfoItem();
      ip.type = 3;
      ip.player = p;
      ip.isSignInTime = true;
      ip.hasAttendPermission = match.isTeamACaptainOrAdmin() || hasAttend;

      list.add(ip);
    }

    // Rows here allow no actions, and the header offers no add button.
    if (match.getCashDeposit() > 0) { // 有押金，才可能存在放鸽子
      MatchBaseInfoAdapter.BaseInfoItem didtem = new MatchBaseInfoAdapter.BaseInfoItem();
      didtem.type = 2;
      didtem.title = "放鸽子 (" + benchs.size() + ")";
      didtem.hasStateAddPermission = false;
      didtem.titleColor = R.color.grey_c7;
      list.add(didtem);
      for (ModelUsers p : benchs) {
        MatchBaseInfoAdapter.BaseInfoItem dip = new MatchBaseInfoAdapter.BaseInfoItem();
        dip.type = 8;
        dip.player = p;
        dip.isSignInTime = true;
        dip.hasAttendPermission = false;
        list.add(dip);
      }
    }
    return list;
  }

  /**
   * 未到签到前的数据
   */
  private List<MatchBaseInfoAdapter.BaseInfoItem> createList1() {
    List<MatchBaseInfoAdapter.BaseInfoItem> list = new ArrayList<MatchBaseInfoAdapter.BaseInfoItem>();

    List<ModelUsers> has = new ArrayList<>();
    List<ModelUsers> queue = new ArrayList<>(); // 排队
    List<ModelUsers> lLeave = new ArrayList<>();
    List<ModelUsers> sLeave = new ArrayList<>();
    List<ModelUsers> un = new ArrayList<>();
    for (int i = 0; i < match.getMemberList().size(); i++) {
      ModelUsers p = match.getMemberList().get(i);
      switch (p.getMatchState()) {
        case 0:
          has.add(p);
          break;
        case 4:
          queue.add(p);
          break;
        case 3:
          sLeave.add(p);
          break;
        case 1:
          un.add(p);
          break;
        case 2:
          lLeave.add(p);
          break;
      }
    }
    Collections.sort(has,comparator);
    Collections.sort(queue, comparator);
    Collections.sort(lLeave, comparator);
    Collections.sort(sLeave, comparator);
    Collections.sort(un, comparator);

    // Header row, built the same way as in createList2 except for the window flag.
    MatchBaseInfoAdapter.BaseInfoItem baseItem = new MatchBaseInfoAdapter.BaseInfoItem();
    if(match.getChallengeId()>0){
      baseItem.type= 1;
    }else {
      baseItem.type = 0;
    }
    baseItem.match = match;
    baseItem.isSignInTime = false;
    baseItem.singLeaveCount = sLeave.size();
    list.add(baseItem);

    // 报名部分
    MatchBaseInfoAdapter.BaseInfoItem itema = new MatchBaseInfoAdapter.BaseInfoItem();
    itema.type = 2;
    // Signed-up and queued members share one section, so the count adds both.
    itema.title = "报名 (" + (has.size()+queue.size()) + ")";
    if (match.isTeamACaptainOrAdmin()) {
      itema.hasStateAddPermission = true;
    } else {
      itema.hasStateAddPermission = false;
    }
    itema.titleColor = R.color.green_af;
    list.add(itema); // 标题
    centerPosition = list.size()-1;

    // 既有报名又有排队时，在两者之间显示限额
    if (has.size() > 0 && queue.size() > 0) {
      int limitNum = match.getUpperLimitOfMember();
      itema.subTitle = "限额" + limitNum + "人";
      ModelUsers head = has.remove(has.size() - 1);
      ModelUsers queuehead = queue.remove(0);
      for (ModelUsers p : has) {
        MatchBaseInfoAdapter.BaseInfoItem ip = new MatchBaseInfoAdapter.BaseInfoItem();
        ip.type = 3;
        ip.player = p;
        ip.isSignInTime = false;
        list.add(ip);
      }
      MatchBaseInfoAdapter.BaseInfoItem limitIp = new MatchBaseInfoAdapter.BaseInfoItem();
      limitIp.type = 4;
      limitIp.player = head;
      limitIp.player2 = queuehead;
      limitIp.limit = "限额" + limitNum + "人";
      limitIp.isSignInTime = false;
      list.add(limitIp);
      for (ModelUsers p : queue) {
        MatchBaseInfoAdapter.BaseInfoItem ip2 = new MatchBaseInfoAdapter.BaseInfoItem();
        ip2.type = 3;
        ip2.player = p;
        ip2.isSignInTime = false;
        list.add(ip2);
      }
    } else if (has.size() > 0 && queue.size() == 0) {
      for (ModelUsers p : has) {
        MatchBaseInfoAdapter.BaseInfoItem ip = new MatchBaseInfoAdapter.BaseInfoItem();
        ip.type = 3;
        ip.player = p;
        list.add(ip);
      }
    } else if (has.size() == 0 && queue.size() > 0) {
      int limitNum = match.getUpperLimitOfMember();
      itema.subTitle = "限额" + limitNum + "人";
      for (ModelUsers p : queue) {
        MatchBaseInfoAdapter.BaseInfoItem ip = new MatchBaseInfoAdapter.BaseInfoItem();
        ip.type = 3;
        ip.player = p;
        ip.isSignInTime = false;
        list.add(ip);
      }
    }

    // 请假部分
    MatchBaseInfoAdapter.BaseInfoItem bitem = new MatchBaseInfoAdapter.BaseInfoItem();
    bitem.type = 2;
    bitem.title = "请假 (" + (lLeave.size() + sLeave.size()) + ")";
    if (match.isTeamACaptainOrAdmin()) {
      bitem.hasStateAddPermission = true;
    } else {
      bitem.hasStateAddPermission = false;
    }
    bitem.titleColor = com.hyphenate.easeui.R.color.orange;
    list.add(bitem); // 标题
    leftPosition = list.size() - 1;
    for (ModelUsers p : sLeave) {

      MatchBaseInfoAdapter.BaseInfoItem ip = new MatchBaseInfoAdapter.BaseInfoItem();
      ip.type = 5;
      ip.player = p;
      ip.exceed = match.getDeadline() != null && p.getMatchStateTime() != null && p.getMatchStateTime().after(match.getDeadline());
      list.add(ip);
    }

    for (ModelUsers p : lLeave) {
      MatchBaseInfoAdapter.BaseInfoItem ip = new MatchBaseInfoAdapter.BaseInfoItem();
      ip.type = 5;
      ip.player = p;
      ip.exceed=false;
      list.add(ip);
    }
    // 待定部分
    MatchBaseInfoAdapter.BaseInfoItem ditem = new MatchBaseInfoAdapter.BaseInfoItem();
    ditem.type = 2;
    ditem.title = "待定 (" + un.size() + ")";
    ditem.titleColor = R.color.grey_c7;
    list.add(ditem); // 标题
    rightPosition = list.size() - 1;
    for (ModelUsers p : un) {
      MatchBaseInfoAdapter.BaseInfoItem ip = new MatchBaseInfoAdapter.BaseInfoItem();
      ip.type = 6;
      ip.player = p;
      list.add(ip);
    }

    // 操作功能
    MatchBaseInfoAdapter.BaseInfoItem fitem = new MatchBaseInfoAdapter.BaseInfoItem();
    fitem.type = 7;
    fitem.hasStateAddPermission = match.isTeamACaptainOrAdmin();
    list.add(fitem);
    return list;
  }

  /**
   * Click handler handed to the other-team dialog, keyed by the clicked child view's id. The
   * sign-up action skips the deposit dialog when the member is someone else. The leave action sets
   * leaveUserId and sends a fixed reason directly, without opening LeaveActivity.
   */
  OnItemClickResponse itemClick = new OnItemClickResponse() {
    @Override public void onItemClick(int position, int id, Object data, View view) {
      MobclickAgentUtil.onEvent("1330");
      ModelUsers m = (ModelUsers) data;
      switch (view.getId()) {

        case R.id.sign_in_list:// 签到
          updateAttend(m.getUsersId(), false);
          break;
        case R.id.sign:// 报名
          leaveUserId = m.getUsersId();
          if (leaveUserId == App.Quickly.getUserId()) {
            signUp(m.getUsersId(), App.Quickly.getMainTeamId(), false);
          } else {
            signUp(m.getUsersId(),App.Quickly.getMainTeamId(), true);
          }
          break;
        case R.id.leave:// 请假
          leaveUserId = m.getUsersId();
          leave("队长/管理员代请假");
          break;
      }
    }
  };
  /**
   * Shared response handler for the cancel and late-arrival requests. It reads status and msg from
   * the JSON body. If parsing fails, status stays -1 and msg stays empty, so the else branch shows
   * an empty message.
   */
  CommonResponseListener<String> listener =
      new CommonResponseListener<String>() {
        private JSONObject jsonObject;

        @Override
        protected void handleResponse(String response) {
          String msg = "";
          int status = -1;
          try {
            jsonObject = new JSONObject(response);
            status = jsonObject.getInt("status");
            msg = jsonObject.getString("msg");
          } catch (JSONException e) {
            e.printStackTrace();
          }

          // Only status 1 counts as success; that reloads the match, and any other status shows
          // the server's message.
          if (status == 1) {
            setMatchDataChange();
            detailMatch();
            ToastUtils.showToast(getActivity(), "成功");
          } else {
            ToastUtils.showToast(getActivity(), msg);
          }
        }

        @Override
        protected void handleErr(VolleyError err, NetResponseCode status, String msg) {
          ToastUtils.showToast(getActivity(), R.string.network_error);
        }
      };
  /**
   * position selects the adapter item, and id is the id of the child view tapped inside that row.
   */
  @Override public void onItemClick(int position, int id, View view) {
    L.v(leftPosition+" "+centerPosition+" "+rightPosition);
    MatchBaseInfoAdapter.BaseInfoItem item = mAdapter.getItem(position);
    switch (id) {

      // 点击warning标志
      case R.id.iv_absent:
        // The confirmation warns that the member's deposit goes to the team account. On confirm,
        // the non-attendance request is sent; its message is shown whatever the result, and the
        // match reloads only on status 1.
        DialogUtil.showIOSDialog(view.getContext(),"放鸽子用户的报名押金将会扣到球队账户中，确定他未到场吗？", "确定", "取消",
          new View.OnClickListener() {
          @Override public void onClick(View view) {
            addNewRequest(NetRequest.nonAttendance(item.player.getUsersId(), matchId, new SimpleResponseListener<BaseResponse>() {
              @Override protected void handleResponse(BaseResponse response) {
                super.handleResponse(response);
                ToastUtils.showToast(response.getMsg());
                if (response.getStatus() == 1) {
                  setMatchDataChange();
                  detailMatch();
                }
              }
            }));
          }
        }, null);
        break;
      case R.id.sign_in:// 签到
        // Members with position 101 are turned away with a toast saying the friends-and-family
        // group cannot check in.
        if(item.player.getPosition()==101){
          ToastUtils.showToast(getActivity(),"亲友团不可以签到哦");
          return;
        }
        // Passing the member's current hasAttend as isCancel makes the tap a toggle: a member who
        // has attended is checked out, and anyone else is checked in.
        updateAttend(item.player.getUsersId(), item.player.getHasAttend());
        break;
      case R.id.info_adress_container:
      case R.id.info_adress_arrow_right:
      case R.id.right_position:
        // A pitch id of 0 means no pitch is attached, so the tap does nothing.
        if(item.match.getPitchMatchPitchInstance().getPitchId()!=0){
          Intent intent = new Intent(getActivity(), PitchMapActivity.class);
          intent.putExtra("lat", item.match.getPitchMatchPitchInstance().getLatitude());
          intent.putExtra("lon", item.match.getPitchMatchPitchInstance().getLongtitude());
          intent.putExtra("pitchAddress", item.match.getPitchMatchPitchInstance().getLocation());
          intent.putExtra("pitchName", item.match.getPitchMatchPitchInstance().getPitchName());
          getActivity().startActivity(intent);
        }
        break;
      case com.obmevia.zmtfeeds.R.id.icon:
      case R.id.icon2:
      case R.id.item:
      case R.id.item2:
        // The player popup starts from the tapped view's position in the window.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        new PlayerInfoPopupWindow.Builder(getActivity()).setContainer(getActivity().getWindow().getDecorView())
          .setStartingPoint(location[0], location[1])
          .setDuration(250L)
          .setPlayerID(item.player.getUsersId())
          .setFrom(4)
          .setTheme(-1)
          .build();
        break;
      case R.id.item_leave_cancle:// 取消请假
        // Friends-group users are ignored silently here, without a toast, and the same check
        // guards the other cancel actions and late arrival.
        if (App.Quickly.isFriends()) {
          return;
        }
        addNewRequest(
          NetRequest.cancleEnrollOrLeaveOrPending(getActivity(), item.player.getUsersId(), matchId,
            match.getTeamTeamAInstance().getTeamId(), CANCLE_LEAVE, listener));
        break;
      case R.id.item_sign_cancle:// 取消报名
        if (App.Quickly.isFriends()) {
          return;
        }
        // A queued member (state 4) is cancelled with the queue code, and anyone else with the
        // sign-up code.
        if (item.player.getMatchState()==4) {
          addNewRequest(
            NetRequest.cancleEnrollOrLeaveOrPending(getActivity(), item.player.getUsersId(), matchId,
              match.getTeamTeamAInstance().getTeamId(), CANCLE_QUEUE, listener));
        }else {
          addNewRequest(
            NetRequest.cancleEnrollOrLeaveOrPending(getActivity(), item.player.getUsersId(), matchId,
              match.getTeamTeamAInstance().getTeamId(), CANCLE_ENROLL, listener));

        }
        break;
      case R.id.item_sign_cancle_queue:// 取消排队
        if (App.Quickly.isFriends()) {
          return;
        }
        // player2 is the first queued member on the limit row that createList1 builds, so this
        // cancels that member's place in the queue.
        addNewRequest(
            NetRequest.cancleEnrollOrLeaveOrPending(getActivity(), item.player2.getUsersId(), matchId,
                match.getTeamTeamAInstance().getTeamId(), CANCLE_QUEUE, listener));
        break;

      case R.id.item_pending_cancle:// 取消待定
        if (App.Quickly.isFriends()) {
          return;
        }
        addNewRequest(
            NetRequest.cancleEnrollOrLeaveOrPending(getActivity(), item.player.getUsersId(), matchId,
                match.getTeamTeamAInstance().getTeamId(), CANCLE_PENDING, listener));
        break;
      case R.id.player_state_add:// 添加球员
        createOthersDialog();
        break;
      // 迟到
      case R.id.arrive_late:
        if (App.Quickly.isFriends()) {
          return;
        }
        // Uses the shared listener, so the match reloads only when the response status is 1.
        addNewRequest(NetRequest.arriveLate(getActivity(), item.player.getUsersId(), matchId, listener));
         ToastUtils.showToast(getActivity(), "迟到点击");
        break;
      case R.id.other_container:
        createOthersDialog();
        break;
    }
  }

  /**
   * The first call creates and shows the dialog. Later calls toggle it, and the data is set again
   * each time it is reopened so it matches the latest match.
   */
  private void createOthersDialog() {
    if (dialogOthers == null) {
      dialogOthers = new DialogDressroomOtherPlayer.DopBuilder(getActivity()).create();
      dialogOthers.show();
      dialogOthers.setData(match.getOtherTeamMembers(), itemClick, signInTime);
    } else {
      if (dialogOthers.isShowing()) {
        dialogOthers.dismiss();
      } else {
        dialogOthers.show();
        dialogOthers.setData(match.getOtherTeamMembers(), itemClick, signInTime);
      }
    }
  }

  /**
   * The user's state is read once before the switch; each button then acts on it.
   */
  @Override public void onClick(View view) {

    int state = match.getUserState();
    switch (view.getId()) {
      case R.id.sign_up_left_btns_not:
        // 亲友团不可以参加比赛
        if (App.Quickly.isFriends()&&match.getMatchType()!=128) {
          ToastUtils.showToast(mContext,"亲友团不可以参加比赛哦！");
          return;
        }
        // Only a user with no response yet (404) can mark themselves pending. Signed-up, queued
        // and on-leave users get a toast, and a pending user gets no feedback.
        int MATCH_UNDALIVED_USERSTATE = 404;
        if(match.getUserState() == MATCH_UNDALIVED_USERSTATE){
          pending();
        }else {
          switch (state) {
            case 0:
            case 4:
              ToastUtils.showToast(getActivity(), "您已报名过了");
              break;
            case 2:
            case 3:
              ToastUtils.showToast(getActivity(), "您已请假过了");
              break;
          }
        }
        break;
      case R.id.sign_up_left_btns_leave:
        if (App.Quickly.isFriends()) {
          ToastUtils.showToast(mContext,"亲友团不可以参加比赛哦！");
          return;
        }
        // leave(false) opens LeaveActivity without the cancel-sign-up warning unless the deadline
        // has passed.
        leaveUserId = App.Quickly.getUserId();
        leave(false);
        break;
      case R.id.sign_up_right:
        // 亲友团不可以参加比赛
        if (App.Quickly.isFriends()&&match.getMatchType()!=128) {
          ToastUtils.showToast(mContext,"亲友团不可以参加比赛哦！");
          return;
        }
        int userId = App.Quickly.getUserId();
        int currentTeamId = match.getTeamTeamAInstance().getTeamId();
        // Signed-up (0) and queued (4) users go through leave with the warning that leaving
        // cancels the sign-up. Every other state signs the current user up for team A.
        if (state == 0) {
          leaveUserId = App.Quickly.getUserId();
          leave(true);
        }else if (state == 4) {
          leaveUserId = App.Quickly.getUserId();
          leave(true);
        } else {
          signUp(userId, currentTeamId, false);
        }
        break;
    }
  }

  /**
   * 待定
   */
  private void pending() {

    // Marks the current user pending for team A; a status above 0 reloads the match, and the
    // server message is shown either way.
    RequestSender.pendingMatch(getActivity(), matchId, App.Quickly.getUserId(), match.getTeamA(),
        new CommonResponseListener<DataWrapper>() {
          @Override
          protected void handleResponse(DataWrapper response) {
            if (response.getStatus() > 0) {
              setMatchDataChange();
              ToastUtils.showToast(getActivity(), response.getMsg());
              detailMatch();
            } else {
              ToastUtils.showToast(getActivity(), response.getMsg());
            }
          }

          @Override
          protected void handleErr(VolleyError err, NetResponseCode status, String msg) {
            ToastUtils.showToast(getActivity(), R.string.network_error);
          }
        });
  }

  /**
   * 请假
   */
  public void leave(boolean flag) {
    // After the deadline or match start, a dialog asks the user to talk to the captain before
    // LeaveActivity opens. Before that, checkSign decides whether a warning is needed. Either way
    // the leave itself is sent from onActivityResult.
    if (signUpEnd(match.getDeadline())) {
      DialogUtil.showIOSDialog(getActivity(),"现请假可能会影响到人员安排，请与队长沟通。", "#f5a623",
          null, "已沟通！","算了", new View.OnClickListener() {
            @Override public void onClick(View view) {
              Intent intent = new Intent(getActivity(), LeaveActivity.class);
              startActivityForResult(intent, 300);
            }
          }, null);
    } else {
      checkSign(flag);
    }
  }
  /**
   * With flag true the user is warned that leaving cancels the sign-up and that signing up again
   * puts them further back; with false, LeaveActivity opens at once.
   */
  private void checkSign(boolean flag) {
    if (flag) {
      DialogUtil.showIOSDialog(getActivity(),"请假将取消报名，再次报名将排名靠后哦。", "#f5a623",
          null, "请假！", "算了",new View.OnClickListener() {
            @Override public void onClick(View view) {
              Intent intent = new Intent(getActivity(), LeaveActivity.class);
              startActivityForResult(intent, 300);
            }
          }, null);
    }else {
      Intent intent = new Intent(getActivity(), LeaveActivity.class);
      startActivityForResult(intent, 300);
    }
  }

  /**
   * 报名
   */
  public void signUp(int userId, int currentTeamId, boolean isSignFriends) {
    float cashDeposit = data.getCashDeposit();
    if (cashDeposit > 0 && !isSignFriends) { // 没有好友报名才需要
      showCashDialog(cashDeposit);
      return;
    }
    ((BaseActivity) getActivity()).setProgress(true);
    RequestSender.signUpMatch(getActivity(), matchId, userId, currentTeamId,
        new CommonResponseListener<DataWrapper>() {
          @Override
          protected void handleResponse(DataWrapper response) {
            int status = response.getStatus();
            if (status >= 0) {
              setMatchDataChange();
              detailMatch();
              if (status > 0) {
                ToastUtils.showToast(getActivity(), "报名成功");
              } else {
                // 排队返回0
                ToastUtils.showToast(getActivity(), "您将进入排队模式，可能无法保证出场，请与队长保持沟通");
              }
            } else if (status == -1){
              ((BaseActivity) getActivity()).setProgress(false);
              ToastUtils.showToast(getActivity(), "您已经报名过了");
            } else if (status == -2){
              ((BaseActivity) getActivity()).setProgress(false);
              ToastUtils.showToast(getActivity(), "报名已截止");
            } else {
                ((BaseActivity) getActivity()).setProgress(false);
              ToastUtils.showToast(getActivity(), "报名失败,请核对信息");
            }
          }

          @Override
          protected void handleErr(VolleyError err, NetResponseCode status, String msg) {
              ((BaseActivity) getActivity()).setProgress(false);
            // A forbidden response sends the user to the login and register screen instead of
            // showing the network error.
            if (status == NetResponseCode.forbidden) {
              Intent intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
              startActivity(intent);
            } else {
              ToastUtils.showToast(getActivity(), R.string.network_error);
            }
          }
        });
  }

  /**
   * 展示比赛押金
   */
  private void showCashDialog(float cash) {
    // Example: a balance of 10 against a deposit of 20 gives insufficient = true; an equal balance
    // counts as enough.
    boolean insufficient = App.Quickly.getBalance() < cash;
    new DialogTakePart(mContext, insufficient, cash).show();
  }

  /**
   * 请假
   */
  private void leave(String reason) {
    ((BaseActivity) getActivity()).setProgress(true);
    RequestSender.unSignUpMatch(getActivity(), reason, matchId, leaveUserId, match.getTeamA(),
        new CommonResponseListener<DataWrapper>() {
          @Override
          protected void handleResponse(DataWrapper response) {
            if (response == null){
                ToastUtils.showToast(getActivity(),"网络错误，请重试");
                return;
            }
            int status = response.getStatus();
            if (status == 0) {
              setMatchDataChange();
              detailMatch();
                ToastUtils.showToast(getActivity(), "请假成功");
            } else if(status == -1){
              ((BaseActivity) getActivity()).setProgress(false);
              ToastUtils.showToast(getActivity(), "你已经请过假了");
            } else {
              ((BaseActivity) getActivity()).setProgress(false);
              Toast.makeText(getActivity(), "请假失败", Toast.LENGTH_SHORT).show();
            }
          }

          @Override
          protected void handleErr(VolleyError err, NetResponseCode status, String msg) {
            ((BaseActivity) getActivity()).setProgress(false);
            ToastUtils.showToast(getActivity(), R.string.network_error);
          }
        });
  }

  /**
   * 打电话
   */
  private void call(String phone) {
    AlertDialog.Builder builder = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
    } else {
      builder = new AlertDialog.Builder(getActivity());
    }
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(phone)) {
          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
          startActivity(intent);
        } else {
          Toast.makeText(getActivity(), "该球员没有联系方式", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
      }
    }).setTitle("温馨提示").setMessage("您是否确认给该球员拨打电话").show();

  }

  /**
   * 签到和取消签到
   */
  private void updateAttend(int id, boolean isCancel) {
    ((BaseActivity) getActivity()).setProgress(true);
    RequestSender.signInMatch(getActivity(), matchId, id, isCancel,
        new CommonResponseListener<DataWrapper>() {
          @Override
          protected void handleResponse(DataWrapper response) {
            if (response.getStatus() == 1) {
              setMatchDataChange();
              if (isCancel) {
                ToastUtils.showToast(getActivity(), "签退成功");
              } else {
                ToastUtils.showToast(getActivity(), "签到成功");
              }
              detailMatch();
            } else {
              Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
              ((BaseActivity) getActivity()).setProgress(false);
            }
          }

          @Override
          protected void handleErr(VolleyError err, NetResponseCode status, String msg) {
            ((BaseActivity) getActivity()).setProgress(false);
            ToastUtils.showToast(getActivity(), R.string.network_error);
          }
        });
  }

  /**
   * When the user starts dragging the list, the adapter is told to close all rows, and closeAll
   * skips this if the adapter does not exist yet.
   */
  @Override public void onScrollStateChanged(AbsListView absListView, int i) {
    if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == i) {
      closeAll();
    }
  }

  public void closeAll() {
    if (mAdapter != null) {
      mAdapter.closeAll();
    }
  }


  @Override public void onScroll(AbsListView absListView, int i, int i1, int i2) {

  }
  /**
   * Lets the host ask whether the match changed. Because onActivityCreated sets the flag before
   * the first fetch, this returns true after any first load, not only after an edit.
   */
  public boolean matchDataIsChange(){
    return matchDataChange;
  }
}
