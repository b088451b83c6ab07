package com.dralatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.model.BeanMessage;
import com.dralatro.model.BeanMessageTranfer;
import com.dralatro.utils.MobclickAgentEventUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: fetches every message, splits them by type into five groups, and shows an unread
 * count for each group.
 */
public class MessageTypeActivity extends FragmentActivity implements View.OnClickListener {

    View type_in_apply;
    TextView notice_in_apply;
    View type_invitation;
    TextView notice_invitation;
    View type_about_me;
    TextView notice_about_me;
    View type_xunqiu_team;
    TextView notice_xunqiu_team;
    View type_transaction;
    TextView notice_transaction;

    TextView text_in_apply;
    TextView text_invitation;
    TextView text_about_me;
    TextView text_xunqiu_team;
    TextView text_transaction;

    /**
     * These lists are created in initView and refilled on every response; onClick passes them to
     * the list screen.
     */
    ArrayList<BeanMessageTranfer> MsgIWantIn;// 申请加入私有变量,3,64已通过,4未通过,
    ArrayList<BeanMessageTranfer> MsgIWantYou;// 有人想加入我队伍私有变量,1,5赛事邀约,6
    ArrayList<BeanMessageTranfer> MsgMyAbout;// 其它私有变量,21比赛,32系统
    ArrayList<BeanMessageTranfer> MsgteamAbout;// 合作专属
    // 62预定结果提醒，65交易成功提醒，66评论提醒，67星级评分提醒
    ArrayList<BeanMessageTranfer> MsgXunqiuAbout;// 寻球专属

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_type);
        // initView must run first because initSet registers listeners on the views it finds.
        initView();
        initSet();
    }


    @Override
    protected void onResume() {
        // Reloads on every resume, so counts reflect messages read on the list screen before
        // returning here.
        netWork();
        super.onResume();
    }


    /**
     * Response and error callbacks touch views and lists directly, so the activity's views must
     * already exist when this is called.
     */
    private void netWork() {
        RequestSender.netGetMessageList(this, new CommonResponseListener<BeanMessage>() {

            @Override
            protected void handleResponse(BeanMessage response) {
                List<BeanMessageTranfer> dataTS = response.getDatas();
                // Cleared before refilling so repeated resumes never duplicate entries.
                MsgIWantYou.clear();
                MsgIWantIn.clear();
                MsgteamAbout.clear();
                MsgMyAbout.clear();
                MsgXunqiuAbout.clear();
                // 计算没读的消息
                int unread_invitation = 0;
                int unread_in_apply = 0;
                int unread_about_me = 0;
                int unread_xunqiu_team = 0;
                int unread_transaction = 0;
                BeanMessageTranfer itemDataTS;
                // Messages whose type matches no case are dropped and appear in no group.
                for (int i = 0; i < dataTS.size(); i++) {
                    itemDataTS = dataTS.get(i);
                    switch (itemDataTS.getMessageType()) {

                        // 有人想加入我队伍私有变量,1,5赛事邀约,6
                        case 1:
                        case 5:
                        case 6: {
                            MsgIWantYou.add(itemDataTS);
                            // A message state of 0 counts as unread.
                            if (itemDataTS.getMessageState() == 0) {
                                unread_invitation++;
                                // Only the first unread message's title in each group is shown as
                                // the preview; a group with no unread messages leaves its preview
                                // text untouched.
                                if (unread_invitation == 1) {
                                    text_invitation.setText(itemDataTS.getMessageTitle());
                                }
                            }
                            break;
                        }
                        // 申请加入私有变量,3,64已通过,4未通过,
                        case 3:
                        case 4:
                        case 64: {
                            MsgIWantIn.add(itemDataTS);
                            if (itemDataTS.getMessageState() == 0) {
                                unread_in_apply++;
                                if (unread_in_apply == 1) {
                                    text_in_apply.setText(itemDataTS.getMessageTitle());
                                }
                            }
                            break;
                        }
                        // 其它私有变量,21比赛,32系统
                        case 21:
                        case 32: {
                            MsgMyAbout.add(itemDataTS);
                            if (itemDataTS.getMessageState() == 0) {
                                unread_about_me++;
                                if (unread_about_me == 1) {
                                    text_about_me.setText(itemDataTS.getMessageTitle());
                                }
                            }
                            break;
                        }
                        // 交易变量,专属合作62预定结果提醒，65交易成功提醒，66评论提醒，67星级评分提醒
                        case 62:
                        case 65:
                        case 66:
                        case 67: {
                            MsgteamAbout.add(itemDataTS);
                            if (itemDataTS.getMessageState() == 0) {
                                unread_transaction++;
                                if (unread_transaction == 1) {
                                    text_transaction.setText(itemDataTS.getMessageTitle());
                                }
                            }
                            break;
                        }
                        // 寻球有关,
                        case 68: {
                            MsgXunqiuAbout.add(itemDataTS);
                            if (itemDataTS.getMessageState() == 0) {
                                unread_xunqiu_team++;
                                if (unread_xunqiu_team == 1) {
                                    text_xunqiu_team.setText(itemDataTS.getMessageTitle());
                                }
                            }
                            break;
                        }
                    }
                }
                // Each badge is shown with its count only when the count is above zero; otherwise
                // it is removed from the layout with GONE.
                if (unread_in_apply > 0) {
                    notice_in_apply.setVisibility(View.VISIBLE);
                    notice_in_apply.setText(unread_in_apply + "");
                } else {
                    notice_in_apply.setVisibility(View.GONE);
                }
                if (unread_invitation > 0) {
                    notice_invitation.setVisibility(View.VISIBLE);
                    notice_invitation.setText(unread_invitation + "");
                } else {
                    notice_invitation.setVisibility(View.GONE);
                }

                if (unread_xunqiu_team > 0) {
                    notice_xunqiu_team.setVisibility(View.VISIBLE);
                    notice_xunqiu_team.setText(unread_xunqiu_team + "");
                } else {
                    notice_xunqiu_team.setVisibility(View.GONE);
                }
                if (unread_about_me > 0) {
                    notice_about_me.setVisibility(View.VISIBLE);
                    notice_about_me.setText(unread_about_me + "");
                } else {
                    notice_about_me.setVisibility(View.GONE);
                }
                if (unread_transaction > 0) {
                    notice_transaction.setVisibility(View.VISIBLE);
                    notice_transaction.setText(unread_transaction + "");
                } else {
                    notice_transaction.setVisibility(View.GONE);
                }
            }


            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String content) {
                // On failure the lists and badges keep whatever the previous successful load set.
                Toast.makeText(MessageTypeActivity.this, "网络访问失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void initSet() {
        findViewById(R.id.view_back).setOnClickListener(this);
        type_in_apply.setOnClickListener(this);
        type_invitation.setOnClickListener(this);
        type_about_me.setOnClickListener(this);
        type_xunqiu_team.setOnClickListener(this);
        type_transaction.setOnClickListener(this);
        // Badges start hidden until the first response reports unread counts.
        notice_in_apply.setVisibility(View.GONE);
        notice_invitation.setVisibility(View.GONE);
        notice_about_me.setVisibility(View.GONE);
        notice_xunqiu_team.setVisibility(View.GONE);
        notice_transaction.setVisibility(View.GONE);
    }

    private void initView() {
        type_in_apply = findViewById(R.id.type_in_apply);
        type_invitation = findViewById(R.id.type_invitation);
        type_about_me = findViewById(R.id.type_about_me);
        type_xunqiu_team = findViewById(R.id.type_xunqiu_team);
        type_transaction = findViewById(R.id.type_transaction);

        notice_in_apply = (TextView) findViewById(R.id.notice_in_apply);
        notice_invitation = (TextView) findViewById(R.id.notice_invitation);
        notice_about_me = (TextView) findViewById(R.id.notice_about_me);
        notice_xunqiu_team = (TextView) findViewById(R.id.notice_xunqiu_team);
        notice_transaction = (TextView) findViewById(R.id.notice_transaction);

        text_in_apply = (TextView) findViewById(R.id.text_apply_in);
        text_invitation = (TextView) findViewById(R.id.text_invitation);
        text_about_me = (TextView) findViewById(R.id.text_about_me);
        text_xunqiu_team = (TextView) findViewById(R.id.text_xunqiu_team);
        text_transaction = (TextView) findViewById(R.id.text_transaction);
        MsgIWantIn = new ArrayList<BeanMessageTranfer>();
        MsgIWantYou = new ArrayList<BeanMessageTranfer>();
        MsgMyAbout = new ArrayList<BeanMessageTranfer>();
        MsgteamAbout = new ArrayList<BeanMessageTranfer>();
        MsgXunqiuAbout = new ArrayList<BeanMessageTranfer>();
    }

    private void skipToActivity(int type, ArrayList<BeanMessageTranfer> datas) {
        Intent intent = new Intent();
        intent.setClass(this, MessageListActivity.class);

        // The group list travels as a parcelable extra, so the list screen gets its own copy of
        // the entries.
        intent.putParcelableArrayListExtra("datas", datas);
        // type is 0 apply, 1 invitation, 2 match info, 3 xunqiu, 4 transaction, matching onClick.
        intent.putExtra("type", type);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.type_in_apply:// 申请
                // The statistics event is sent before navigating; each group has its own event id,
                // from 1048 to 1052.
                MobclickAgentEventUtil.clickEventStatistics(this, "1048");
                skipToActivity(0, MsgIWantIn);
                break;
            case R.id.type_invitation:// 约球
                MobclickAgentEventUtil.clickEventStatistics(this, "1049");
                skipToActivity(1, MsgIWantYou);

                break;
            case R.id.type_about_me:// 比赛信息
                MobclickAgentEventUtil.clickEventStatistics(this, "1050");
                skipToActivity(2, MsgMyAbout);
                break;
            case R.id.type_xunqiu_team:// 寻球
                MobclickAgentEventUtil.clickEventStatistics(this, "1051");
                skipToActivity(3, MsgXunqiuAbout);
                break;
            case R.id.type_transaction:// 交易
                MobclickAgentEventUtil.clickEventStatistics(this, "1052");
                skipToActivity(4, MsgteamAbout);
                break;
            default:
                break;
        }

    }
}
