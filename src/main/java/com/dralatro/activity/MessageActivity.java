package com.dralatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.HuanXinUtil;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息显示主界面
 */
public class MessageActivity extends BaseActivity {

    TextView notice_in_apply, notice_invitation, notice_about_me, notice_session, notice_match
            , notice_xunqiu_team, notice_transaction;

    View type_in_apply, type_invitation, type_about_me, type_xunqiu_team, type_transaction, type_session,match_message;

    TextView
            text_in_apply, text_invitation, text_about_me, text_xunqiu_team, text_transaction,
            text_match, text_session;

    TextView
            time_apply_in, time_invitation, time_about_me, time_xunqiu_team, time_transaction,
            time_match, time_session;

    /**
     * One list per message group. Each response refills them in place, and onClick hands the
     * current list to MessageListActivity.
     */
    ArrayList<BeanMessageTranfer> MsgIWantIn, MsgIWantYou, MsgMyAbout, MsgteamAbout,
            MsgXunqiuAbout, MsgMatch;

    public static final String QUERY_MESSAGE = "apis/message/getAll";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_type);
        initView();
        initSet();
    }

    /**
     * Fetching on every resume makes the groups and badges reflect read states changed on other
     * screens, such as the list opened from here.
     */
    @Override
    protected void onResume() {
        netWork();
        super.onResume();
    }

    private void netWork() {
        loadingDialogCreate();
        addNewRequest(RequestSender.netGetMessageList(this,
                new CommonResponseListener<BeanMessage>() {

                    @Override
                    protected void handleResponse(BeanMessage response) {
                        // The log line calls toString on the list, so a response whose datas is
                        // null throws here before any grouping.
                        List<BeanMessageTranfer> datas = response.getDatas();
                        L.i("MessageActivity handleResponse " + datas.toString());
                        // Counters start at zero for every response. Only messages whose state is
                        // 0 count toward a badge.
                        int count_in_apply = 0, count_invitation = 0, count_about_me = 0, count_xunqiu_team = 0
                                , count_transaction = 0, count_match = 0;
                        // Clear before regrouping: onResume fetches again on every return to this
                        // screen, and without this the same messages would pile up in every group.
                        MsgIWantYou.clear();
                        MsgIWantIn.clear();
                        MsgteamAbout.clear();
                        MsgMyAbout.clear();
                        MsgXunqiuAbout.clear();
                        MsgMatch.clear();
                        for (int i = 0; i < datas.size(); ++i) {
                            BeanMessageTranfer tranfer = datas.get(i);
                            //按消息类型分组，未列出的类型忽略
                            switch (tranfer.getMessageType()) {
                                // The server message type decides the group. A type with no case
                                // here falls to default and is dropped from every list and badge,
                                // so a new type needs a case added.
                                case 3:
                                case 4:
                                case 63:
                                case 64:
                                    MsgIWantIn.add(tranfer);
                                    if (tranfer.getMessageState() == 0)
                                        ++count_in_apply;
                                    // Only the first message of a group sets the preview row, so
                                    // the row shows whichever message the server listed first. For
                                    // types 3 then 64, the title of the type 3 message stays.
                                    if (MsgIWantIn.size() == 1) {
                                        text_in_apply.setText(tranfer.getMessageTitle());
                                        time_apply_in.setText(DateUtil.formatStyleA(tranfer.getMessageTime()));
                                    }
                                    break;
                                case 1:
                                case 5:
                                case 6:
                                    MsgIWantYou.add(tranfer);
                                    if (tranfer.getMessageState() == 0)
                                        ++count_invitation;
                                    if (MsgIWantYou.size() == 1) {
                                        text_invitation.setText(tranfer.getMessageTitle());
                                        time_invitation.setText(DateUtil.formatStyleA(tranfer.getMessageTime()));
                                    }
                                    break;
                                case 21:
                                case 31:
                                case 32:
                                case 33:
                                case 34:
                                case 35:
                                    Log.i("RedirectUrl", "what:" + datas.get(i).getRedirectUrl());
                                    MsgMyAbout.add(tranfer);
                                    if (tranfer.getMessageState() == 0)
                                        ++count_about_me;
                                    if (MsgMyAbout.size() == 1) {
                                        text_about_me.setText(tranfer.getMessageTitle());
                                        time_about_me.setText(DateUtil.formatStyleA(tranfer.getMessageTime()));
                                    }
                                    break;
                                case 50:
                                    MsgMatch.add(tranfer);
                                    if (tranfer.getMessageState() == 0)
                                        ++count_match;
                                    if (MsgMatch.size() == 1) {
                                        text_match.setText(tranfer.getMessageTitle());
                                        time_match.setText(DateUtil.formatStyleA(tranfer
                                                .getMessageTime()));
                                    }
                                    break;
                                case 41:
                                case 42:
                                case 43:
                                case 44:
                                case 45:
                                case 46:
                                case 47:
                                case 48:
                                case 49:
                                case 62:
                                case 65:
                                case 66:
                                case 67:
                                case 400:
                                case 401:
                                case 402:
                                case 403:
                                case 404:
                                case 405:
                                case 406:
                                case 407:
                                    MsgteamAbout.add(tranfer);
                                    if (tranfer.getMessageState() == 0)
                                        ++count_transaction;
                                    // This time is written for every message in the group, so it
                                    // ends on the last one's time, while the title below is set
                                    // from the first.
                                    time_transaction.setText(DateUtil.formatStyleA(tranfer.getMessageTime()));
                                    if (MsgteamAbout.size() == 1)
                                        text_transaction.setText(tranfer.getMessageTitle());
                                    break;
                                case 68:
                                    MsgXunqiuAbout.add(tranfer);
                                    if (tranfer.getMessageState() == 0)
                                        ++count_xunqiu_team;
                                    if (MsgXunqiuAbout.size() == 1) {
                                        text_xunqiu_team.setText(tranfer.getMessageTitle());
                                        time_xunqiu_team.setText(DateUtil.formatStyleA
                                                (tranfer.getMessageTime()));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // A zero count hides the badge. Otherwise it shows the count, for example
                        // 3 unread becomes "3".
                        if (count_in_apply > 0) {
                            notice_in_apply.setVisibility(View.VISIBLE);
                            notice_in_apply.setText(count_in_apply + "");
                        } else
                            notice_in_apply.setVisibility(View.GONE);
                        if (count_invitation > 0) {
                            notice_invitation.setVisibility(View.VISIBLE);
                            notice_invitation.setText(count_invitation + "");
                        } else
                            notice_invitation.setVisibility(View.GONE);
                        if (count_xunqiu_team > 0) {
                            notice_xunqiu_team.setVisibility(View.VISIBLE);
                            notice_xunqiu_team.setText(count_xunqiu_team + "");
                        } else
                            notice_xunqiu_team.setVisibility(View.GONE);
                        if (count_about_me > 0) {
                            notice_about_me.setVisibility(View.VISIBLE);
                            notice_about_me.setText(count_about_me + "");
                        } else
                            notice_about_me.setVisibility(View.GONE);
                        if (count_transaction > 0) {
                            notice_transaction.setVisibility(View.VISIBLE);
                            notice_transaction.setText(count_transaction + "");
                        } else
                            notice_transaction.setVisibility(View.GONE);
                        // The match badge only changes visibility and never shows a number, unlike
                        // the other groups.
                        if (count_match > 0)
                            notice_match.setVisibility(View.VISIBLE);
                        else
                            notice_match.setVisibility(View.GONE);

                        loadingDialogCreate();
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String desc) {
                        Toast.makeText(MessageActivity.this, "网络访问失败", Toast.LENGTH_SHORT).show();
                        loadingDialogCreate();
                    }
                }));
    }

    /**
     * Badges start hidden, so nothing shows until the first response sets real counts. The session
     * badge is handled in onStart instead.
     */
    private void initSet() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.message_address_list).setOnClickListener(this);

        type_in_apply.setOnClickListener(this);
        type_invitation.setOnClickListener(this);
        type_about_me.setOnClickListener(this);

        type_xunqiu_team.setOnClickListener(this);
        type_transaction.setOnClickListener(this);
        type_session.setOnClickListener(this);
        match_message.setOnClickListener(this);

        notice_in_apply.setVisibility(View.GONE);
        notice_invitation.setVisibility(View.GONE);
        notice_about_me.setVisibility(View.GONE);

        notice_xunqiu_team.setVisibility(View.GONE);
        notice_transaction.setVisibility(View.GONE);
        notice_match.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The unread chat count comes from the chat SDK's local state rather than the message
        // request. onStart runs before onResume, so the session row updates before the request
        // starts.
        int conversationUnreadTotal = EMClient.getInstance().chatManager().getUnreadMessageCount();
        if (conversationUnreadTotal > 0) {
            notice_session.setVisibility(View.VISIBLE);
            notice_session.setText(conversationUnreadTotal + "");
        } else
            notice_session.setVisibility(View.GONE);
        HuanXinUtil.HuanXinMessage message = HuanXinUtil.getLastMessage();
        // With no last message, the session row keeps the text it already has.
        if (message != null) {
            text_session.setText(HuanXinUtil.getXunqiuUserName(message.getFrom())
                    + ":" + message.getBody());
            // The message time is in epoch milliseconds, which is what Date expects.
            time_session.setText(DateUtil.MMdd_HHmm.format(new Date(message.getMsgTime())));
        }
    }

    /**
     * This must run before initSet and any request, because both use these views and lists. The
     * lists are created only here.
     */
    private void initView() {
        type_in_apply = findViewById(R.id.type_in_apply);
        type_invitation = findViewById(R.id.type_invitation);
        type_about_me = findViewById(R.id.type_about_me);

        type_xunqiu_team = findViewById(R.id.type_xunqiu_team);
        type_transaction = findViewById(R.id.type_transaction);
        match_message = findViewById(R.id.match_message);
        type_session = findViewById(R.id.session_container);

        notice_in_apply = (TextView) findViewById(R.id.notice_in_apply);
        notice_invitation = (TextView) findViewById(R.id.notice_invitation);
        notice_about_me = (TextView) findViewById(R.id.notice_about_me);

        notice_xunqiu_team = (TextView) findViewById(R.id.notice_xunqiu_team);
        notice_transaction = (TextView) findViewById(R.id.notice_transaction);
        notice_match = (TextView) findViewById(R.id.notice_match);
        notice_session = (TextView) findViewById(R.id.notice_session);

        text_in_apply = (TextView) findViewById(R.id.text_apply_in);
        text_invitation = (TextView) findViewById(R.id.text_invitation);
        text_about_me = (TextView) findViewById(R.id.text_about_me);

        text_xunqiu_team = (TextView) findViewById(R.id.text_xunqiu_team);
        text_transaction = (TextView) findViewById(R.id.text_transaction);
        text_match = (TextView) findViewById(R.id.text_match);
        text_session = (TextView) findViewById(R.id.text_session);

        time_apply_in = (TextView) findViewById(R.id.time_apply_in);
        time_invitation = (TextView) findViewById(R.id.time_invitation);
        time_about_me = (TextView) findViewById(R.id.time_about_me);

        time_xunqiu_team = (TextView) findViewById(R.id.time_xunqiu_team);
        time_transaction = (TextView) findViewById(R.id.time_transaction);
        time_match = (TextView) findViewById(R.id.time_match);
        time_session = (TextView) findViewById(R.id.time_session);

        MsgIWantIn = new ArrayList<>();
        MsgIWantYou = new ArrayList<>();
        MsgMyAbout = new ArrayList<>();
        MsgteamAbout = new ArrayList<>();
        MsgXunqiuAbout = new ArrayList<>();
        MsgMatch = new ArrayList<>();
    }

    /**
     * The type value must match MessageListActivity's MSG_TYPE_ constants. The list goes through
     * the Intent as parcels, so the other screen gets copies, and changes made there reach this
     * screen only through the next fetch in onResume.
     */
    private void skipToActivity(int type, ArrayList<BeanMessageTranfer> datas) {
        Intent intent = new Intent();
        intent.setClass(this, MessageListActivity.class);
        intent.putParcelableArrayListExtra("datas", datas);
        intent.putExtra("type", type);
        L.i("MessageActivity skipToActivity " + datas.toString());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_in_apply:
                // The type numbers passed here follow MSG_TYPE_APPLY_IN = 0 through MSG_TYPE_MATCH
                // = 5.
                skipToActivity(0, MsgIWantIn);
                break;
            case R.id.type_invitation:
                skipToActivity(1, MsgIWantYou);
                break;
            case R.id.type_about_me:
                skipToActivity(2, MsgMyAbout);
                break;
            case R.id.type_xunqiu_team:
                skipToActivity(3, MsgXunqiuAbout);
                break;
            case R.id.type_transaction:
                skipToActivity(4, MsgteamAbout);
                break;
            case R.id.match_message:
                skipToActivity(5, MsgMatch);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.message_address_list://进入地址簿
                Intent intent = new Intent(this, AddressListActivity.class);
                startActivity(intent);
                break;
            case R.id.session_container:
                ConversationListActivity.start(v.getContext());
                break;
        }
    }

}
