/*
 * Runs a short-message dialog inside one layout that switches between picking a member group,
 * reviewing a group's members and choosing players. show() stores the match id, copies groups and
 * players into adapter-backed lists and calls setType, which toggles the visible header, list and
 * footer. Tapping a group loads its members through onItemClick and enters the detail mode. There,
 * member taps and select-all keep gCheck and the title in step with the message balance. The send
 * button then sends to the checked members, opens the purchase screen, opens the group editor or
 * calls an external listener, depending on type.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.MsgEditDetailActivity;
import com.dralatro.activity.MsgGroupActivity;
import com.dralatro.activity.train_plus_tac.SMShoppingActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.responseListener;
import com.dralatro.model.BeanMsgGroups;
import com.dralatro.model.BeanMsgGroupsDatas;
import com.dralatro.model.BeanMsgGroupsDatasItems;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.MobclickAgentUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogMsgList extends JConcreteDialog implements View.OnClickListener, OnItemClickResponse {

    private static final String STRING_BUY_MSG = "购买短信";
    public static final int TYPE_GROUPS = 1;
    public static final int TYPE_PLAYERS = 2;
    public static final int TYPE_DETAIL = 3;
    public static final int TYPE_OTHERS = 4;
    /**
     * Current mode, one of the TYPE_ constants; onClick branches on it, and any other value leaves
     * the views unchanged.
     */
    private int type;
    View rootView;
    ListView listGroup;
    ListView listDetail;
    List<BeanMsgGroupsDatas> groupDatas;
    List<BeanMsgGroupsDatasItems> detailDatas;
    GroupsAdapter groupAdapter;
    DetailAdapter detailAdapter;

    TextView msgCount;

    View topGroup;
    View topPlayer;
    View bottomDetail;
    TextView bottomGroup;
    TextView sure;
    TextView cancle;
    TextView selectAll;
    TextView title;
    /**
     * gCheck is recomputed in setType and after select-all. On each member tap it only moves by
     * one, so it stays right only while every check change goes through those paths.
     */
    int gCheck;
    int gCount;
    String gName = "";
    responseListener clickResponse;
    BeanMsgGroups groups;
    int matchId;
    int teamId;

    public DialogMsgList(Context context, int theme, Builder builder) {
        super(context, theme, builder);
    }

    public DialogMsgList(Context context, Builder builder) {
        super(context, builder);
    }

    public DialogMsgList(Context context, Builder builder, int teamId) {
        super(context, builder);
        this.teamId = teamId;
    }

    @Override
    public View bodyCreate() {
        // The backing lists are created once here and shared with their adapters. setGroupDatas
        // and setDetailDatas refill them in place with clear and addAll, so the adapters keep the
        // same list objects.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_list, null);
        listGroup = (ListView) rootView.findViewById(R.id.list_groups);
        listDetail = (ListView) rootView.findViewById(R.id.list_detail);
        msgCount = (TextView) rootView.findViewById(R.id.msg_count);
        bottomGroup = (TextView) rootView.findViewById(R.id.group_bottom);
        topGroup = rootView.findViewById(R.id.group_top);
        topPlayer = rootView.findViewById(R.id.player_top);
        bottomDetail = rootView.findViewById(R.id.detail_bottom);
        cancle = (TextView) rootView.findViewById(R.id.cancle);
        sure = (TextView) rootView.findViewById(R.id.send_msg);
        selectAll = (TextView) rootView.findViewById(R.id.select_all);
        title = (TextView) rootView.findViewById(R.id.msg_list_title);
        groupDatas = new ArrayList<>();
        detailDatas = new ArrayList<>();
        groupAdapter = new GroupsAdapter(mContext, groupDatas);
        detailAdapter = new DetailAdapter(mContext, detailDatas);
        listGroup.setAdapter(groupAdapter);
        listDetail.setAdapter(detailAdapter);
        bottomGroup.setOnClickListener(this);
        groupAdapter.setOnItemClickResponse(this);
        detailAdapter.setOnItemClickResponse(this);
        selectAll.setOnClickListener(this);
        cancle.setOnClickListener(this);
        sure.setOnClickListener(this);
        return rootView;
    }

    public int getType() {
        return type;
    }

    /**
     * The dialog is opened before data is filled and the mode is set. setType gets a null group
     * here, and its TYPE_DETAIL branch reads the group's name and count.
     */
    public void show(int type, BeanMsgGroups groups, List<BeanMsgGroupsDatasItems> players, int matchId) {
        super.show();
        this.matchId = matchId;
        setGroupDatas(groups);
        setDetailDatas(players);
        setType(type, null);
    }

    /**
     * A null argument leaves the previous data, balance and height untouched. The list is capped
     * at half the screen height, with rows counted at 67 dp. At 3x density that is 201 px, so on a
     * 1920 px screen five groups need 1005 px > 960 and are capped, while four (804 px) wrap their
     * content.
     */
    private void setGroupDatas(BeanMsgGroups groups) {
        if (groups != null) {
            this.groups = groups;
            msgCount.setText(String.valueOf(groups.getMessageCount()));
            if (groups.getDatas() != null) {
                if (groups.getDatas().size() * DensityUtil.dip2px(67) > DensityUtil.DIM_SCREEN_HEIGHT / 2f) {
                    listGroup.getLayoutParams().height = (int) (DensityUtil.DIM_SCREEN_HEIGHT / 2f);
                } else {
                    listGroup.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                groupDatas.clear();
                groupDatas.addAll(groups.getDatas());
                groupAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * This list uses the same half-screen cap with 50 dp rows. Every incoming player object is
     * marked checked before it is copied, so a fresh member list starts fully selected.
     */
    private void setDetailDatas(List<BeanMsgGroupsDatasItems> players) {
        if (players != null) {
            if (players.size() * DensityUtil.dip2px(50) > DensityUtil.DIM_SCREEN_HEIGHT / 2f) {
                listDetail.getLayoutParams().height = (int) (DensityUtil.DIM_SCREEN_HEIGHT / 2f);
            } else {
                listDetail.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            for (BeanMsgGroupsDatasItems item : players) {
                item.setCheck(true);
            }
            detailDatas.clear();
            detailDatas.addAll(players);
            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The group argument is read only in TYPE_DETAIL, and there it must be non-null. TYPE_PLAYERS
     * and TYPE_OTHERS share one layout and reset the send button to its yellow confirm look.
     */
    public void setType(int type, BeanMsgGroupsDatas group) {
        this.type = type;
        switch (type) {
            case TYPE_GROUPS:
                topPlayer.setVisibility(View.GONE);
                topGroup.setVisibility(View.VISIBLE);
                listGroup.setVisibility(View.VISIBLE);
                listDetail.setVisibility(View.GONE);
                bottomDetail.setVisibility(View.GONE);
                bottomGroup.setVisibility(View.VISIBLE);
                title.setText("选择分组");
                break;
            case TYPE_PLAYERS:
            case TYPE_OTHERS:
                topPlayer.setVisibility(View.VISIBLE);
                topGroup.setVisibility(View.GONE);
                listGroup.setVisibility(View.GONE);
                listDetail.setVisibility(View.VISIBLE);
                bottomDetail.setVisibility(View.VISIBLE);
                bottomGroup.setVisibility(View.GONE);
                sure.setText("确定");
                sure.setBackgroundResource(R.drawable.round_fram_yellow_warm_solid);
                break;
            case TYPE_DETAIL:
                topPlayer.setVisibility(View.GONE);
                topGroup.setVisibility(View.VISIBLE);
                listGroup.setVisibility(View.GONE);
                listDetail.setVisibility(View.VISIBLE);
                bottomDetail.setVisibility(View.VISIBLE);
                bottomGroup.setVisibility(View.GONE);
                // When the message balance is below the checked count, the send button becomes the
                // gray STRING_BUY_MSG button. A balance of 3 with 5 checked gives the purchase
                // label, and 5 with 5 keeps the send label. Without groups data, the send label is
                // shown.
                int checkCount = 0;
                for (int i = 0; i < detailDatas.size(); i++) {
                    if (detailDatas.get(i).isCheck()) {
                        checkCount++;
                    }
                }
                if (groups != null && groups.getMessageCount() < checkCount) {
                    sure.setText(STRING_BUY_MSG);
                    sure.setBackgroundResource(R.drawable.round_fram_gray_warm_solid);
                } else {
                    sure.setText("群发短信");
                    sure.setBackgroundResource(R.drawable.round_fram_yellow_warm_solid);
                }
                gName = CheckUtils.checkName(group.getGroupName(), "未命名");
                // gCheck counts checked list items, while gCount comes from the group itself, so
                // the two numbers in the title need not match the list size.
                gCheck = getCheckedPlayers().size();
                gCount = group.getGroupCount();
                title.setText(gName + " (" + gCheck + "/" + gCount + ")");
                break;

            default:
                break;
        }

    }

    /**
     * 发消息
     */
    private void sendMsgToPlayer(final int groupId) {
        // Joins the user ids of checked members, each followed by a comma: ids 12 and 40 give
        // "12,40,", which the substring trims to "12,40". With nothing checked, the prompt is
        // shown and the dialog stays open.
        String ids = "";
        for (int i = 0; i < detailDatas.size(); i++) {
            if (detailDatas.get(i).isCheck()) {
                ids = ids + detailDatas.get(i).getUsersId() + ",";
            }
        }
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.showToast(mContext, "请选择队员");
            return;
        }
        dismiss();
        // The dialog is already dismissed here, yet the response handler still updates its list
        // and balance. mContext must be a BaseActivity to queue the request, and the team id comes
        // from App.Quickly, not from teamId.
        final String finalIds = ids.substring(0, ids.length() - 1);
        ((BaseActivity) mContext).addNewRequest(NetRequest.netSendMsgToPlayer(mContext, groupId, matchId, App.Quickly.getMainTeamId(), finalIds,
                new CommonResponseListener<String>() {
                    @Override
                    protected void handleResponse(String response) {
                        try {
                            JSONObject ob = new JSONObject(response);
                            // Only status 1 changes state: it clears all checks, shows the new
                            // balance from "data", dismisses and falls into default. Every parsed
                            // status ends by showing the server's "msg".
                            int status = ob.getInt("status");
                            switch (status) {
                                case -2:
                                    break;
                                case -1:
                                    break;
                                case 1:
                                    for (int i = 0; i < detailDatas.size(); i++) {
                                        detailDatas.get(i).setCheck(false);
                                    }
                                    detailAdapter.notifyDataSetChanged();
                                    msgCount.setText(ob.getInt("data") + "");
                                    // 直接刷新短信余量
                                    dismiss();
                                default:
                                    break;
                            }
                            ToastUtils.showToast(mContext, ob.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both parsed and unparsable responses, but network errors go
                        // to handleErr instead.
                        App.notifyAllMsgChanges();
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode status, String msg) {
                        ToastUtils.showToast(mContext, R.string.network_error);
                    }
                }));
    }

    /**
     * 创建群组
     */
    private void createNewGroup() {
        // Does nothing on an empty list, and prompts when nothing is checked. The ArrayList casts
        // hold because both helper methods build ArrayLists.
        if (detailDatas != null && detailDatas.size() > 0) {
            List<BeanMsgGroupsDatasItems> checkedPlayer = getCheckedPlayers();
            List<BeanMsgGroupsDatasItems> unCheckedPlayer = getUncheckedPlayers();
            if (checkedPlayer.size() <= 0) {
                ToastUtils.showToast(mContext, "请选择队员");
                return;
            }

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("players", (ArrayList<? extends Parcelable>) checkedPlayer);
            intent.putParcelableArrayListExtra("otherPlayers", (ArrayList<? extends Parcelable>) unCheckedPlayer);
            intent.setClass(mContext, MsgEditDetailActivity.class);
            mContext.startActivity(intent);

        }

    }

    /**
     * Each call returns a new list that holds the same item objects, so flag changes made through
     * it reach detailDatas.
     */
    public List<BeanMsgGroupsDatasItems> getCheckedPlayers() {
        List<BeanMsgGroupsDatasItems> checkedPlayer = new ArrayList<>();
        for (int i = 0; i < detailDatas.size(); i++) {
            if (detailDatas.get(i).isCheck()) {
                checkedPlayer.add(detailDatas.get(i));
            }
        }
        return checkedPlayer;
    }


    public List<BeanMsgGroupsDatasItems> getUncheckedPlayers() {
        List<BeanMsgGroupsDatasItems> unChkedPlayer = new ArrayList<>();
        for (int i = 0; i < detailDatas.size(); i++) {
            if (!detailDatas.get(i).isCheck()) {
                unChkedPlayer.add(detailDatas.get(i));
            }
        }
        return unChkedPlayer;
    }


    @Override
    public void onClick(View v) {
        // In TYPE_DETAIL, cancel goes back to the group list and leaves the member flags as they
        // are.
        switch (v.getId()) {
            case R.id.group_bottom:
                MsgGroupActivity.toMsgGroupActivity(mContext, matchId);
                dismiss();
                break;
            case R.id.cancle:
                if (type == TYPE_DETAIL) {
                    setType(TYPE_GROUPS, null);
                } else {
                    dismiss();
                }
                break;
            case R.id.select_all:
                // Only TYPE_DETAIL refreshes the title and send state here, recounting gCheck from
                // the flags.
                for (BeanMsgGroupsDatasItems item : detailDatas) {
                    item.setCheck(true);
                    detailAdapter.notifyDataSetChanged();
                }
                if (type == TYPE_DETAIL) {
                    gCheck = getCheckedPlayers().size();
                    showCheckCount();
                }
                break;
            case R.id.send_msg:
                if (type == TYPE_DETAIL) {
                    MobclickAgentUtil.onEvent("1333");// 群发短信
                    // The button label acts as the state, since setType or showCheckCount last set
                    // it to either the purchase label or a send label.
                    if (((TextView) v).getText().equals(STRING_BUY_MSG)) {
                        Intent intent = new Intent(mContext, SMShoppingActivity.class);
                        mContext.startActivity(intent);
                        dismiss();
                    } else {
                        // The group id comes from the first member, so the list must hold members
                        // of one group; an empty list reaches the empty-selection prompt.
                        sendMsgToPlayer(detailDatas.isEmpty() ? 0 : detailAdapter.getItem(0).getGroupId());
                    }
                } else if (type == TYPE_PLAYERS) {
                    // The dialog closes even when nothing was checked and only the prompt
                    // appeared.
                    createNewGroup();
                    dismiss();
                } else if (type == TYPE_OTHERS) {
                    // Without a listener, the button does nothing and the dialog stays open.
                    if (clickResponse != null) {
                        clickResponse.response(v, this);
                        dismiss();
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemClick(int position, int containerViewId, Object object, View v) {
        // A group tap loads that group's members, all checked, and enters TYPE_DETAIL. A member
        // tap flips one flag and adjusts gCheck without recounting, so unticking one of 5 checked
        // members gives 4.
        switch (containerViewId) {
            case R.id.group_list_cotainer:  // 点击分组
                setDetailDatas(groupAdapter.getItem(position).getGroupItems());
                setType(TYPE_DETAIL, groupAdapter.getItem(position));
                break;
            case R.id.msg_list_player_container:  // 点击分组成员
                boolean check = detailAdapter.getItem(position).isCheck();
                detailAdapter.getItem(position).setCheck(!check);
                detailAdapter.notifyDataSetChanged();
                gCheck += check ? -1 : 1;
                showCheckCount();
                break;

            default:
                break;
        }
    }

    /** Shows gCheck in the title; same balance rule as setType applies in TYPE_DETAIL. */
    private void showCheckCount() {
        title.setText(gName + " (" + gCheck + "/" + gCount + ")");
        if (groups != null && groups.getMessageCount() < gCheck) {
            sure.setText(STRING_BUY_MSG);
            sure.setBackgroundResource(R.drawable.round_fram_gray_warm_solid);
        } else {
            sure.setText("群发短信");
            sure.setBackgroundResource(R.drawable.round_fram_yellow_warm_solid);
        }
    }

    public static class MlBuilder extends Builder {
        public MlBuilder(Context context) {
            super(context);
        }

        @Override
        public DialogMsgList create() {
            return new DialogMsgList(context, this);
        }
    }

    public void setOnClickResponse(responseListener listener) {
        clickResponse = listener;
    }

}
