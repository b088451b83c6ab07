/*
 * Shows a team's players as a scrollable list under a header, and sends the captain's, admins' and
 * members' actions to the server. Player lists enter through notifyDatas or getPlayers. Each is
 * sorted by jersey number and copied into the one datas list that ListAdapter also holds, so every
 * change to datas must be followed by a notify call. Jersey numbers are edited inline: the adapter
 * records the focused row and the typed text in this container, and netSetJerseyNumber sends it
 * when focus leaves or on a layout pass. initSet must run before notifyDatas, because it creates
 * datas. setIsTemporary and showAddButton use header views that createTopView sets.
 */
package com.dralatro.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.api.network.http.RequestFactory;
import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.PlayersAchievementActivity;
import com.dralatro.dialog.DialogEditMember;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.ShareUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own header click listener; its inner ListAdapter handles clicks on each row.
 */
public class PAplayersContainer extends VCListView implements View.OnClickListener {

    public final static int POSITION_ADMIN = 2;
    public final static int POSITION_LEADER = 3;
    public final static int POSITION_MENBER = 1;
    private TextView textrole, textNum;
    private ListAdapter adapter;
    /**
     * Sort arrows shown beside the number header; initSet gives them bounds, which
     * setCompoundDrawables needs before it can draw them.
     */
    Drawable arrowDesRight, arrowAscRight;
    /**
     * One list instance shared with the adapter; notifyDatas clears and refills it rather than
     * replacing it, so the adapter always sees the current rows.
     */
    List<ModelTeamPlayer> datas;
    /**
     * Current sort direction of the number header. notifyDatas always sorts descending but leaves
     * this flag and the arrow as they were.
     */
    boolean playerAsc;
    /**
     * When true, the settings icon on each row is shown, except on the current user's own row.
     */
    boolean IAmLeader;
    private Context context;
    WrapperTeamAllInfo detail;
    int teamId;
    /**
     * When true, tapping a row offers to hand the captaincy to that player instead of opening
     * their profile.
     */
    boolean isTransfer;
    /**
     * When true, every row shows the editable jersey field instead of the read-only number.
     */
    boolean hasManageTeamPermission;
    private LinearLayout llAddMember;
    private TextView tvNote;
    /**
     * Holds the name and number from the add dialog and the phone passed to setNameAndPhone.
     */
    private Temporarybean temporarybean;
    /**
     * 添加按钮弹出Dialog
     **/
    private DialogEditMember dialog;
    private ModelTeam modelTeam;
    /**
     * 是否需要设置球衣号码
     */
    private boolean shouldSendJnumber = false;
    /**
     * 是否需要notify数据集合
     */
    private boolean shouldNotify = false;
    /**
     * 是否在球队中
     */
    private boolean isInTeam = false;
    /**
     * 是否显示添加按钮
     */
    private boolean showTemporary = false;
    /**
     * 是否是临时成员界面
     */
    private boolean isTemporary = false;
    /**
     * 球衣号码
     */
    private String curString;
    ModelTeamPlayer leader;
    /**
     * Position of the row whose jersey field last gained focus; netSetJerseyNumber reads this
     * row's user id.
     */
    private int curIndex;
    /**
     * Called after a new temporary member is added with a positive status.
     */
    private OnDataChangeListener onDataChangeListener;

    /**
     * 数据改变返回接口调用
     */
    public interface OnDataChangeListener {

        void refresh();
    }


    public PAplayersContainer(Context context) {
        super(context);
        initMe(context);
    }

    public PAplayersContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMe(context);
    }

    public PAplayersContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMe(context);
    }

    /**
     * Stores only the context and a fresh bean; the list, adapter and header views are built later
     * in initSet and createTopView.
     */
    private void initMe(Context context) {
        temporarybean = new Temporarybean();
        this.context = context;


    }

    /**
     * Decides whether a successful jersey response rebinds the list. The layout listener sets it
     * to true, while losing focus sets it to false, so a save sent on focus loss updates the model
     * without redrawing the rows.
     */
    public void setShouldNotify(boolean shouldNotify) {
        this.shouldNotify = shouldNotify;
    }

    /**
     * Set by afterTextChanged; netSetJerseyNumber sends only while it is true and clears it first,
     * so one edit gives at most one request even when focus loss and a layout pass both call it.
     */
    public void setShouldSendJnumber(boolean shouldSendJnumber) {
        this.shouldSendJnumber = shouldSendJnumber;
    }

    public String getCurString() {
        return curString;
    }

    /**
     * Raw text of the edited jersey field; the adapter stores "0" when the field is empty.
     */
    public void setCurString(String curString) {
        this.curString = curString;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public int getTeamId() {
        return teamId;
    }

    public WrapperTeamAllInfo getDetail() {
        return detail;
    }

    public void setIsTransfer(boolean isTransfer) {
        this.isTransfer = isTransfer;
    }


    /**
     * Inflates the header. The title_c case does nothing, title_d toggles the sort, and the add
     * row opens the add-member dialog.
     */
    @Override
    public ViewGroup createTopView(ViewGroup parent) {
        ViewGroup top = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pa_players_container_top, parent, false);
        textrole = (TextView) top.findViewById(R.id.title_c);
        textNum = (TextView) top.findViewById(R.id.title_d);
        llAddMember = (LinearLayout) top.findViewById(R.id.ll_teamleader_add);
        tvNote = (TextView) top.findViewById(R.id.tv_player_note);
        textrole.setOnClickListener(this);
        textNum.setOnClickListener(this);
        llAddMember.setOnClickListener(this);
        return top;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setLlAddMember(int state) {
        llAddMember.setVisibility(state);
    }

    /**
     * Builds the arrow drawables, the shared list and the adapter, then registers a layout
     * listener that retries any pending jersey save.
     */
    @Override
    public void initSet() {
        super.initSet();
        arrowDesRight = getResources().getDrawable(R.drawable.icon_arrow_des);
        arrowDesRight.setBounds(0, 0, arrowDesRight.getMinimumWidth(), arrowDesRight.getMinimumHeight());
        arrowAscRight = getResources().getDrawable(R.drawable.icon_arrow_asc);
        arrowAscRight.setBounds(0, 0, arrowAscRight.getMinimumWidth(), arrowAscRight.getMinimumHeight());
        datas = new ArrayList<ModelTeamPlayer>();
        adapter = new ListAdapter(getContext(), datas, this);
        setAdapter(adapter);
        // Fires on every global layout pass of this view's tree, which includes the resize when
        // the soft keyboard closes. Each pass calls netSetJerseyNumber, which returns at once
        // unless an edit is pending.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.i("关闭键盘", "--");
                setShouldNotify(true);
                netSetJerseyNumber(curIndex);
            }
        });
    }

    /**
     * Loads the team icon and shares the invitation with the bitmap if loading succeeds, or with
     * null if it fails; both paths log the same analytics event. It needs modelTeam from
     * notifyDatas, and the context must be a PlayersAchievementActivity because of the casts.
     */
    private void weixinShare() {


        String teamIconUrl = modelTeam.getTeamImage();


        // The request path is a fixed base prefix with the team's image path appended.
        ImageLoader.getInstance().loadImage("http://203.0.113.10:80/free_kicker/" + teamIconUrl,
                ImageLoaderUtil.getTeamIconImageOptions(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {
                        ShareUtil.shareInvitation(
                                (PlayersAchievementActivity) getContext(), modelTeam, null);
                        MobclickAgentUtil.onEvent("1312");//分享邀请码

                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1,
                                                  Bitmap arg2) {
                        ShareUtil.shareInvitation(
                                (PlayersAchievementActivity) getContext(), modelTeam, arg2);
                        MobclickAgentUtil.onEvent("1312");//分享邀请码

                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }
                });
    }

    /**
     * Stores the permission flags and team detail that the adapter reads while binding. It then
     * sorts the caller's list in place, descending, before copying it into datas, so the caller's
     * own list is reordered too.
     */
    public void notifyDatas(List<ModelTeamPlayer> list, int teamId, boolean isManage, boolean IAmLeader, WrapperTeamAllInfo detail, boolean IaminTeam) {
        this.isInTeam = IaminTeam;
        this.modelTeam = detail.getTeamInfo();
        this.hasManageTeamPermission = isManage;
        this.IAmLeader = IAmLeader;
        this.teamId = teamId;
        this.detail = detail;
        // Descending order: jersey numbers 7, 10 and 3 become 10, 7 and 3. The comparator reads
        // isTemporary at sort time to choose which number field to compare.
        Collections.sort(list, new AttComparator(false));
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_c:
                break;
            case R.id.title_d:

                // Each click flips between ascending and descending, and swaps the arrow to match
                // the new order.
                if (playerAsc) {
                    Collections.sort(datas, new AttComparator(false));
                    textNum.setCompoundDrawables(null, null, arrowDesRight, null);
                    playerAsc = false;
                    notifyDataSetChanged();
                } else {
                    Collections.sort(datas, new AttComparator(true));
                    textNum.setCompoundDrawables(null, null, arrowAscRight, null);
                    playerAsc = true;
                    notifyDataSetChanged();
                }
                break;
            case R.id.ll_teamleader_add:
                MobclickAgentUtil.onEvent("1158");//临时队员，添加
                /**添加按钮弹出Dialog**/
                dialog = new DialogEditMember(getContext(), false);
                dialog.setPhoneSelectListener(new DialogEditMember.PhoneSelectListener() {

                    @Override
                    public void select(String number, String name) {
                        // An empty number is sent as "0"; an empty name stops the add and shows a
                        // toast.
                        if (TextUtils.isEmpty(number)) {
                            number = "0";
                        }
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showToast(getContext(), "请填写球员姓名");
                            return;
                        }
                        temporarybean.setName(name);
                        temporarybean.setNumber(number);

                        CommonResponseListener<DataWrapper> listener = new CommonResponseListener<DataWrapper>() {
                            @Override
                            protected void handleResponse(DataWrapper dataWrapper) {
                                int status = dataWrapper.getStatus();
                                String msg = dataWrapper.getMsg();
                                // Any positive status asks the owner to reload. The server's
                                // message is shown whatever the status.
                                if (status > 0) {
                                    if (onDataChangeListener != null) {
                                        onDataChangeListener.refresh();
                                    }
                                }
                                ToastUtils.showToast(context, msg);
                            }

                            @Override
                            protected void handleErr(VolleyError volleyError, NetResponseCode responseCode, String errMsg) {
                                ToastUtils.showToast(getContext(), errMsg);
                            }
                        };
                        ((BaseActivity) getContext()).addNewRequest(
                                RequestSender.addNewMember(
                                        getContext(),
                                        App.Quickly.getMainTeamId(),
                                        temporarybean.getName(),
                                        String.valueOf(temporarybean.getNumber()),
                                        listener));

                    }
                });
                dialog.show();
                break;

            default:
                break;
        }
    }


    /**
     * Orders players by jersey number, ascending or descending as set in the constructor.
     */
    class AttComparator implements Comparator<ModelTeamPlayer> {
        private boolean asc = true;

        public AttComparator(boolean asc) {
            this.asc = asc;

        }


        /**
         * Compares with explicit branches rather than subtracting, so extreme values such as
         * Integer.MIN_VALUE cannot overflow the difference.
         */
        private int cmpareToInt(int x, int y) {
            if (x > y) {
                return 1;
            } else if (x == y) {
                return 0;
            } else {
                return -1;
            }
        }

        @Override
        public int compare(ModelTeamPlayer s1, ModelTeamPlayer s2) {

            // Temporary lists sort by the main-team jersey number; all other lists sort by the
            // player's jersey number.
            if (isTemporary) {
                int firstNumber = s1.getMainTeamJerseyNumber();
                int secondNumber = s2.getMainTeamJerseyNumber();

                if (asc) {
                    return cmpareToInt(firstNumber, secondNumber);
                } else {
                    // Descending order comes from swapping the arguments: for 7 and 10 it returns
                    // cmpareToInt(10, 7) = 1, so 10 sorts first.
                    return cmpareToInt(secondNumber, firstNumber);
                }

            } else {


                int firstNumber = s1.getJerseyNumber();
                int secondNumber = s2.getJerseyNumber();

                if (asc) {
                    return cmpareToInt(firstNumber, secondNumber);
                } else {
                    return cmpareToInt(secondNumber, firstNumber);
                }
            }
        }

    }

    /**
     * 获取球队成员数据
     */
    private void getPlayers() {

        // Reloads the whole roster from the team detail request and passes it through notifyDatas,
        // which also recomputes the permission flags.
        setLoadingData(false);
        ((BaseActivity) context).addNewRequest(RequestSender.detailTeam(context, teamId, null,
                new CommonResponseListener<WrapperTeamAllInfo>() {
                    @Override
                    protected void handleResponse(WrapperTeamAllInfo wrapperTeamAllInfo) {

                        // A local list that shadows the field; notifyDatas copies it into the
                        // shared list. The order is leader, then admins, then members.
                        List<ModelTeamPlayer> datas = new ArrayList<ModelTeamPlayer>();
                        List<ModelTeamPlayer> members = wrapperTeamAllInfo.getMembers();
                        List<ModelTeamPlayer> admins = wrapperTeamAllInfo.getAdmins();
                        ModelTeamPlayer leader = wrapperTeamAllInfo.getLeader();
                        boolean IAmAdmin = false;
                        boolean IAmLeader = false;
                        boolean IAmInTeam = false;
                        if (leader != null) {
                            datas.add(leader);
                            // The user counts as admin, leader and in-team when they are the
                            // leader; the two lines after it copy that result.
                            if (App.Quickly.getUserId() == leader.getUsersId()) IAmAdmin = true;
                            IAmLeader = IAmAdmin;
                            IAmInTeam = IAmAdmin;
                        }
                        if (admins != null) {
                            for (ModelTeamPlayer admin : admins) {
                                // Marks each admin model so rows show the admin label and the menu
                                // offers removal rather than appointment.
                                admin.setAdmine(true);
                                IAmAdmin = IAmAdmin || App.Quickly.getUserId() == admin.getUsersId();
                                datas.add(admin);
                                // Reset to IAmAdmin on each pass, so after the loop it is true
                                // exactly when the user is the leader or any admin.
                                IAmInTeam = IAmAdmin;
                            }
                        }
                        if (members != null) {
                            datas.addAll(members);
                            // Members are scanned only if the user was not already found, stopping
                            // at the first match.
                            if (!IAmInTeam) {
                                for (ModelTeamPlayer modelTeamPlayer : members) {
                                    IAmInTeam = modelTeamPlayer.getUsersId() == App.Quickly.getUserId();
                                    if (IAmInTeam) {
                                        break;
                                    }
                                }
                            }
                        }
                        // The admin result doubles as the manage permission, so the leader and
                        // admins can edit every jersey number.
                        notifyDatas(datas, teamId, IAmAdmin, IAmLeader, wrapperTeamAllInfo, IAmInTeam);
                    }

                    @Override
                    protected void handleErr(VolleyError volleyError, NetResponseCode responseCode,
                                             String errMsg) {
                        ToastUtils.showToast(context, "连接网络失败");
                    }
                }));

    }

    /**
     * 将某一用户移出队
     */
    public void removeUserFromTeam(final ModelTeamPlayer person) {
        // Asks the manageTeamMember endpoint to remove person, with the current user as operator
        // and fixed type and operation codes.
        L.w("tui chu team>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        HttpRequestHelper builder = (HttpRequestHelper) Api.http
                .getHandler();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("teamId", teamId);
        params.put("userId", App.Quickly.getUserId());
        params.put("memberId", person.getUsersId());
        params.put("type", 3);
        params.put("operationType", 9);

        L.v(params.toString());
        builder.sendRequest(RequestFactory.getNewRequest("apis/team/manageTeamMember", params, new CommonResponceListener<Object>() {
            @Override
            protected void handleResponse(Object arg0, GenericRequest<?> arg1) {
                try {
                    JSONObject jsonObj = new JSONObject(arg0.toString());
                    int result = jsonObj.optInt("status");
                    // On success it marks the activity result OK and removes person from the
                    // shared list by equals, then rebinds.
                    if (3 == result) {//操作成功
                        ((Activity) getContext()).setResult(Activity.RESULT_OK);
                        Toast.makeText(getContext(), "移出球员成功！", Toast.LENGTH_SHORT).show();
                        datas.remove(person);
                        notifyDataSetChanged();
                    } else if (2 == result) {//操作失败
                        Toast.makeText(getContext(), "该球员是队长不能被移出！", Toast.LENGTH_SHORT).show();

                    } else {//其他异常
                        Toast.makeText(getContext(), "未知错误！", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is only logged, and the list stays
                    // unchanged.
                    e.printStackTrace();
                }


            }

            @Override
            protected void handleErr(com.android.volley.VolleyError arg0, GenericRequest<?> arg1, NetResponseCode arg2, String arg3) {
            }
        }, Object.class, 1));


    }

    /**
     * isAdmin is the player's current state: false sends the appoint code and true sends the
     * removal code, and the toast text follows the same choice.
     */
    public void setTeamAdmin(boolean isAdmin, int teamId, int userId) {
        RequestSender.setTeamAdmin(getContext(),
                App.Quickly.getUserId(), teamId, userId, !isAdmin ? 12 : 13,
                new CommonResponseListener<DataWrapper>() {

                    @Override
                    protected void handleResponse(DataWrapper arg0) {
                        int status = arg0.getStatus();
                        if (status == 2) {//操作失败
                            Toast.makeText(getContext(), !isAdmin ? "任命失败！" : "移出失败！", Toast.LENGTH_SHORT).show();

                        } else if (status == 3) {
                            // A successful change reloads the roster so the admin labels and flags
                            // come from the server again.
                            getPlayers();
                            ((Activity) getContext()).setResult(Activity.RESULT_OK);
                            Toast.makeText(getContext(), !isAdmin ? "管理员任命成功！" : "管理员移出成功！", Toast.LENGTH_SHORT).show();

                        } else {//其他异常
                            Toast.makeText(getContext(), "未知错误！", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    protected void handleErr(VolleyError arg0, NetResponseCode arg1, String arg2) {
                    }
                });
    }


    /**
     * Sends the pending jersey number, if any. The request uses the row at curIndex, while the
     * reply updates the row at curIndexCopy, so callers pass curIndex.
     */
    public void netSetJerseyNumber(final int curIndexCopy) {
        if (shouldSendJnumber) {
            shouldSendJnumber = false;
            // curString must parse as an integer; afterTextChanged stores "0" for an empty field,
            // so clearing the field sends 0.
            final int jeNum = Integer.parseInt(curString.trim());

            RequestSender.netSetJerseyNumber(getContext(),
                    App.Quickly.getUserId(), datas.get(curIndex).getUsersId(), teamId,
                    jeNum, new CommonResponseListener<String>() {
                        @Override
                        protected void handleResponse(String json) {
                            try {

                                JSONObject jsonObject = new JSONObject(json);
                                int respCode = jsonObject.getInt("status");
                                // This endpoint reports success with status 0, unlike the
                                // manageTeamMember calls, which use 3.
                                if (respCode == 0) {
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), "更改球衣号码成功", Toast.LENGTH_SHORT).show();
                                    }
                                    datas.get(curIndexCopy).setJerseyNumber(jeNum);
                                    // Without a rebind, the visible number keeps the typed text
                                    // while the model is updated.
                                    if (shouldNotify) {
                                        notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getContext(), "更改球衣号码失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        protected void handleErr(VolleyError volleyError, NetResponseCode responseCode,
                                                 String errMsg) {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "网路连接失败", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
        }
    }

    // 队长或管理员将队长身份转移给队员
    public void showDialog(String msg, final int userId) {

        // Confirmation dialog; only the positive button starts the captain transfer.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                transferCaptain(false, userId);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage(msg);
        builder.create().show();
    }

    // 队长或管理员将队长身份转移给队员
    private void transferCaptain(final boolean fromMenu, int userId) {

        HttpRequestHelper builder = (HttpRequestHelper) Api.http
                .getHandler();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("teamId", teamId);
        params.put("userId", App.Quickly.getUserId());
        params.put("memberId", userId);
        params.put("operationType", 11);
        // Uses the same endpoint as removeUserFromTeam with a different operation code and no type
        // parameter.
        builder.sendRequest(RequestFactory.getNewRequest("apis/team/manageTeamMember", params, new CommonResponceListener<Object>() {
            @Override
            protected void handleResponse(Object arg0, GenericRequest<?> arg1) {
                try {
                    JSONObject jsonObj = new JSONObject(arg0.toString());
                    int result = jsonObj.optInt("status");
                    if (2 == result) {//操作失败
                        Toast.makeText(getContext(), "您未能移交成功！", Toast.LENGTH_SHORT).show();

                    } else if (3 == result) {
                        Toast.makeText(getContext(), "队长移交成功！", Toast.LENGTH_SHORT).show();
                        ((Activity) getContext()).setResult(Activity.RESULT_OK);
                        if (fromMenu) {
                            isTransfer = false;
                            ((Activity) getContext()).finish();
                        }
                    } else {//其他异常
                        Toast.makeText(getContext(), "未知错误！", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            protected void handleErr(com.android.volley.VolleyError arg0, GenericRequest<?> arg1, NetResponseCode arg2, String arg3) {

            }
        }, Object.class, 1));


    }

    /**
     * A single adapter instance is the text, focus and click listener for all rows, and finds the
     * row from the view's tag. It holds the outer class's datas instance, not a copy.
     */
    class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
                                                                   TextWatcher, View.OnFocusChangeListener, View.OnClickListener {


        private static final int ITEM_VIEW_TYPE_RECRUITING_PLAYER = 1;
        private static final int ITEM_VIEW_TYPE_PLAYER = 2;
        List<ModelTeamPlayer> datas;
        PAplayersContainer container;
        Context mContext;
        private MyHolder holder;


        public ListAdapter(Context context, List<ModelTeamPlayer> datas, PAplayersContainer is) {
            super();
            this.mContext = context;
            this.datas = datas;
            this.container = is;
        }

        @Override
        public int getItemCount() {
            // When the user is in the team, one extra row follows the players: the recruiting row
            // showing the invitation code.
            if (isInTeam) {
                return datas.size() + 1;
            }
            return datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the extra row's position equals datas.size(); when the user is not in the team,
            // no position reaches it.
            return position == datas.size() ? ITEM_VIEW_TYPE_RECRUITING_PLAYER : ITEM_VIEW_TYPE_PLAYER;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case ITEM_VIEW_TYPE_RECRUITING_PLAYER:
                    RecruitingPlayerHolder playerHolder = (RecruitingPlayerHolder) holder;
                    playerHolder.itemView.setOnClickListener(this);
                    // Needs modelTeam, which notifyDatas sets.
                    playerHolder.invite_ocde.setText("邀请码 ：" + modelTeam.getInvitationCode());
                    break;
                case ITEM_VIEW_TYPE_PLAYER:
                    MyHolder h = (MyHolder) holder;
                    this.holder = h;
                    ModelTeamPlayer model = datas.get(position);
                    if (model != null) {
                        PicassoUtils.initRoundRectIcon(mContext, model.getUserImage(),
                                h.touxiang, mContext.getResources()
                                        .getDrawable(R.drawable.avatar_default_user),
                                R.dimen.st_data_list_item_icon_size,
                                R.dimen.st_data_list_item_icon_size);

                        h.name.setText(model.getUserName());
                        // Only genders 0 and 1 set a background; other values keep whatever the
                        // recycled view had.
                        if (model.getUserGender() == 0) {
                            h.sex.setBackgroundResource(R.drawable.bg_sex_nv);
                        } else if (model.getUserGender() == 1) {
                            h.sex.setBackgroundResource(R.drawable.bg_sex_nan);
                        }
                        int age = DateUtil.getAgeByBirthday(model
                                .getUserBirthday());
                        h.age.setText("" + age);
                        h.people_text.setText(model.getUserSignature());
                        h.people_position.setImageResource(PositionUtil.getPositionResourceId(model.getPosition()));
                        if (model.isIsCaptain()) {
                            h.captainIcon.setVisibility(View.VISIBLE);
                            h.userType.setVisibility(View.VISIBLE);
                            h.userType.setText("队长");
                            h.userType.setTextColor(mContext.getResources().getColor(R.color.font_green));
                        } else if (model.isAdmine()) {
                            h.userType.setVisibility(View.VISIBLE);
                            h.userType.setText("管理员");
                            h.userType.setTextColor(mContext.getResources().getColor(R.color.font_blue));
                            h.captainIcon.setVisibility(View.GONE);
                        } else {
                            h.userType.setVisibility(View.INVISIBLE);
                            h.userType.setText("");
                            h.captainIcon.setVisibility(View.GONE);
                        }
                        // Visibility changes only for a leader; for others the settings icon keeps
                        // its layout default or its recycled state.
                        if (IAmLeader) {
                            if (model.getUsersId() == App.Quickly.getUserId()) {
                                h.setting.setVisibility(View.INVISIBLE);
                            } else {
                                h.setting.setVisibility(View.VISIBLE);
                            }
                        }


                        /**
                         * 如果是在临时球员界面，则队长和管理员都有权利操作
                         */
                        int userId = App.Quickly.getUserId();
                        // On the temporary screen, any leader or admin gets the settings icon,
                        // which overrides the leader rule above.
                        if (isTemporary) {
                            if (App.Quickly.isTeamLeader(userId) || App.Quickly.isTeamAdmin(userId)) {
                                h.setting.setVisibility(View.VISIBLE);
                            } else {
                                h.setting.setVisibility(View.INVISIBLE);
                            }
                        }

                        h.player_num_edit.setVisibility(View.VISIBLE);
                        // Lets onFocusChange learn which row's field gained focus.
                        h.edit_invisible.setTag(R.id.tag_cur_position, position);
                        // Detaches the watcher before setting text, so filling the field from the
                        // model does not mark a save; it is attached again below.
                        h.edit_invisible.removeTextChangedListener(this);
                        if (isTemporary) {
                            String jerseyNumber = String.valueOf(model.getMainTeamJerseyNumber());
                            h.edit_invisible.setText(jerseyNumber);
                        } else {
                            h.edit_invisible.setText(String.valueOf(model.getJerseyNumber()));
                        }

                        if (isTemporary) {
                            h.edit_content_show.setText(String.valueOf(model.getMainTeamJerseyNumber()));
                        } else {
                            h.edit_content_show.setText((String.valueOf(model.getJerseyNumber())));
                        }
                        h.edit_content_show.setVisibility(View.VISIBLE);

                        h.edit_invisible.addTextChangedListener(this);
                        h.edit_invisible.setOnFocusChangeListener(this);
                        // The edit field is hidden by default and shown again only on the user's
                        // own row or for managers, with the read-only number hidden in its place.
                        h.edit_invisible.setVisibility(View.GONE);

                        h.item_container.setCardBackgroundColor(Color.parseColor("#333234"));

                        h.item_container.setTag(R.id.tag_cur_position, position);
                        h.item_container.setOnClickListener(this);
                        if (App.Quickly.getUserId() == model.getUsersId()) {
                            h.edit_invisible.setVisibility(View.VISIBLE);
                            h.edit_content_show.setVisibility(View.INVISIBLE);
                            // The current user's own row gets a darker card shade than the other
                            // rows.
                            h.item_container.setCardBackgroundColor(Color.parseColor("#2D2D2D"));
                        }

                        if (hasManageTeamPermission) {
                            h.edit_invisible.setVisibility(View.VISIBLE);
                            h.edit_content_show.setVisibility(View.INVISIBLE);
                        }


                        // A plain tag, unlike the keyed tag on the card, because the menu handler
                        // reads it with getTag().
                        h.setting.setTag(position);
                        h.setting.setOnClickListener(this);

                    }
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case ITEM_VIEW_TYPE_RECRUITING_PLAYER:
                    return new RecruitingPlayerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recruiting_player, parent, false));
                case ITEM_VIEW_TYPE_PLAYER:
                    // Temporary mode picks its layout when each holder is created, so holders made
                    // before setIsTemporary keep the normal layout.
                    if (isTemporary) {
                        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_found_people_temporary_member, parent, false));
                    }
                    return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_found_people, parent, false));
            }
            // Reached only for a view type this adapter never returns.
            return null;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the text and flags a save, but does not know which row changed; the row comes
            // from curIndex, set when focus arrived.
            String toString = s.toString();
            if (TextUtils.isEmpty(toString)) {
                container.setCurString("0");
            } else {
                container.setCurString(toString);
            }
            container.setShouldSendJnumber(true);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus records the row; losing it turns off rebinding and sends the pending
            // number for that row.
            if (hasFocus) {
                int position = Integer.parseInt(v.getTag(R.id.tag_cur_position).toString());
                container.setCurIndex(position);
            } else {
                container.setShouldNotify(false);
                int curIndex = container.getCurIndex();
                container.netSetJerseyNumber(curIndex);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_container:
                    // The card's position tag picks the row; in transfer mode the tap asks about
                    // handing over the captaincy, otherwise non-temporary rows open the player's
                    // profile.
                    int tag = Integer.parseInt(v.getTag(R.id.tag_cur_position).toString());
                    ModelTeamPlayer model = datas.get(tag);
                    if (isTransfer) {
                        if (datas != null && datas.size() != 0) {
                            container.showDialog("是否要将队长职务托付给他", model.getUsersId());
                        }
                    } else {
                        if (!isTemporary) {
                            ActivityNewPlayerInfo.openActivity(mContext, String.valueOf(model.getUsersId()));
                        }
                    }
                    break;
                case R.id.iv_item_found_people_setting:
                    if (isTemporary) {
                        MobclickAgentUtil.onEvent("1160");
                    }
                    // The player and their admin flag are captured now, so the menu acts on this
                    // row even if the list changes before a choice.
                    final int position = Integer.parseInt(v.getTag().toString());
                    final ModelTeamPlayer player = datas.get(position);
                    final boolean isAdmin = player.isAdmine();
                    // Each menu index matches a branch below: 0 transfer, 1 admin toggle, 2
                    // remove, 3 cancel; in temporary mode 0 remove, 1 edit, 2 cancel.
                    String[] items = {"移交队长袖标", isAdmin ? "移出管理员" : "任命为管理员", "移出球队", "取消"};
                    String[] temporaryitems = {"移出球队", "编辑资料", "取消"};
                    if (isTemporary) {
                        items = temporaryitems;
                    }
                    new AlertDialog.Builder(mContext, android.R.style.Theme_Holo_Panel).setItems(items,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (isTemporary) {
                                        if (which == 0) {
                                            removeTemporaryMember(App.Quickly.getMainTeamId(), player.getUsersId(), position);
                                        } else if (which == 1) {
                                            DialogEditMember editDialog = new DialogEditMember(getContext(), true);
                                            int number = player.getMainTeamJerseyNumber();
                                            editDialog.setNameAndNumber(player.getUserName(), String.valueOf(number));
                                            editDialog.setPhoneSelectListener(new DialogEditMember.PhoneSelectListener() {

                                                @Override
                                                public void select(String number, String name) {
                                                    // An empty number rejects the edit here, unlike the
                                                    // add dialog, which turns an empty number into "0".
                                                    if (TextUtils.isEmpty(number)) {
                                                        ToastUtils.showToast(context, "手机号码不正确");
                                                        return;
                                                    }
                                                    editMember(number, name, player.getUsersId(), position);

                                                }
                                            });
                                            editDialog.show();
                                        }
                                        dialog.dismiss();
                                        return;
                                    }

                                    if (which == 0) {
                                        container.transferCaptain(false, player.getUsersId());
                                        dialog.dismiss();
                                    } else if (which == 1) {
                                        // At most three admins: with 3 admins, appointing a
                                        // non-admin shows a toast, while removing an existing
                                        // admin still goes ahead.
                                        if (container.getDetail().getAdmins()
                                                .size() >= 3 && !isAdmin) {
                                            Toast.makeText(mContext, "管理员名额已满", Toast.LENGTH_SHORT).show();
                                        } else {
                                            container.setTeamAdmin(isAdmin, container.getTeamId(), player.getUsersId());
                                        }
                                        dialog.dismiss();
                                    } else if (which == 2) {
                                        container.removeUserFromTeam(player);
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }

                            }).create().show();
                    break;
                case R.id.item_recruitin_itemview:
                    weixinShare();
                    break;
            }

        }

        /**
         * Saves a temporary member's name and number. When status is 1, it updates the model at
         * position and rebinds; number must parse as an integer.
         */
        private void editMember(final String number, final String name, final int userId, final int position) {

            CommonResponseListener<DataWrapper> commonResponseListener = new CommonResponseListener<DataWrapper>() {

                @Override
                protected void handleResponse(DataWrapper dataWrapper) {
                    int status = dataWrapper.getStatus();
                    String msg = dataWrapper.getMsg();
                    if (status == 1) {
                        ModelTeamPlayer player = datas.get(position);
                        player.setMainTeamJerseyNumber(Integer.parseInt(number));
                        player.setUserName(name);
                        notifyDataSetChanged();
                    }
                    ToastUtils.showToast(getContext(), msg);
                }

                @Override
                protected void handleErr(VolleyError volleyError, NetResponseCode responseCode,
                                         String errMsg) {
                    ToastUtils.showToast(getContext(), errMsg);
                }
            };
            ((BaseActivity) getContext()).addNewRequest(
                    RequestSender.editMember(
                            getContext(),
                            number,
                            name,
                            userId,
                            App.Quickly.getMainTeamId(),
                            commonResponseListener));
        }

        /**
         * Deletes a temporary member, and on status 1 removes the row at the position captured
         * when the menu opened.
         */
        private void removeTemporaryMember(int teamId, int userId, final int position) {


            CommonResponseListener<DataWrapper> listener = new CommonResponseListener<DataWrapper>() {

                @Override
                protected void handleResponse(DataWrapper dataWrapper) {
                    int status = dataWrapper.getStatus();
                    String msg = dataWrapper.getMsg();
                    if (status == 1) {
                        datas.remove(position);
                        notifyDataSetChanged();
                    }
                    ToastUtils.showToast(mContext, msg);
                }

                @Override
                protected void handleErr(VolleyError volleyError, NetResponseCode responseCode,
                                         String errMsg) {

                    ToastUtils.showToast(getContext(), errMsg);
                }
            };
            ((BaseActivity) mContext).addNewRequest(
                    RequestSender.
                            removeTemporaryMember(mContext, teamId, userId, listener));
        }

        /**
         * Caches the row's child views. player_num_edit is the area that holds the editable and
         * read-only jersey views.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            RelativeLayout sex;
            ImageView people_position, captainIcon, touxiang;
            TextView name, age, userType,
                    people_text, edit_content_show;
            ImageView setting;
            EditText edit_invisible;
            CardView item_container;
            View player_num_edit;

            public MyHolder(View convertView) {
                super(convertView);
                this.sex = (RelativeLayout) convertView.findViewById(R.id.people_sex);
                this.people_position = (ImageView) convertView.findViewById(R.id.people_cb);
                this.captainIcon = (ImageView) convertView.findViewById(R.id.people_c);
                this.touxiang = (ImageView) convertView
                        .findViewById(R.id.people_touxiang);
                this.name = (TextView) convertView.findViewById(R.id.people_name);
                this.age = (TextView) convertView.findViewById(R.id.people_age);
                this.userType = (TextView) convertView.findViewById(R.id.tv_item_found_people_member);
                this.setting = (ImageView) convertView.findViewById(R.id.iv_item_found_people_setting);
                this.people_text = (TextView) convertView
                        .findViewById(R.id.people_text);
                this.edit_invisible = (EditText) convertView
                        .findViewById(R.id.edit_invisible);
                item_container = (CardView) convertView.findViewById(R.id.item_container);
                player_num_edit = convertView.findViewById(R.id.player_num_edit);
                edit_content_show = (TextView) convertView.findViewById(R.id.edit_content_show);
            }
        }


        /**
         * The itemView field hides ViewHolder's own itemView and points to the inner view whose id
         * onClick matches to start the share.
         */
        class RecruitingPlayerHolder extends RecyclerView.ViewHolder {
            View itemView;
            TextView invite_ocde;

            public RecruitingPlayerHolder(View arg0) {
                super(arg0);
                this.itemView = arg0.findViewById(R.id.item_recruitin_itemview);
                this.invite_ocde = (TextView) arg0.findViewById(R.id.invite_ocde);
            }
        }


    }


    /**
     * Plain holder for the add-member inputs; the number stays a string until it is sent.
     */
    private static class Temporarybean {
        private String name;
        private String phoneName;
        private String phone;
        private String number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneName() {
            return phoneName;
        }

        public void setPhoneName(String phoneName) {
            this.phoneName = phoneName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * An empty phone is ignored. The add-button click must have run first, since that click
     * creates the dialog.
     */
    public void setNameAndPhone(String name, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        temporarybean.setPhoneName(name);
        temporarybean.setPhone(phone);
        dialog.setPhoneNumber(phone);
    }

    /**
     * Switches the header note and hides the role column; the comparator, binding and menus also
     * read this flag, so set it before loading data.
     */
    public void setIsTemporary(boolean isTemporary) {
        this.isTemporary = isTemporary;
        if (isTemporary) {
            tvNote.setText("临时队员是队长或管理员手动创建的球员");
            textrole.setVisibility(View.GONE);
        }
    }

    /**
     * The add row appears only when requested and the current user is the team's leader or an
     * admin.
     */
    public void showAddButton(boolean show) {
        this.showTemporary = show;
        int userId = App.Quickly.getUserId();
        boolean leader = App.Quickly.isTeamLeader(userId);
        boolean admin = App.Quickly.isTeamAdmin(userId);
        if (showTemporary && (leader || admin)) {
            setLlAddMember(View.VISIBLE);
        } else {
            setLlAddMember(View.GONE);
        }
    }

    /**
     * Rebinds every row from the shared list without re-sorting it.
     */
    public void notifData() {
        adapter.notifyDataSetChanged();
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }
}
