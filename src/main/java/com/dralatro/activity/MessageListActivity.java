package com.dralatro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.adapter.AdapterMsgList;
import com.dralatro.model.BeanMessageTranfer;
import com.dralatro.model.BeanProcessMessageResult;
import com.dralatro.module.login.ActivityNewLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * MessageActivity sends these values as the "type" extra. They pick the title and are also
     * passed to the adapter.
     */
    public static final int MSG_TYPE_APPLY_IN = 0, MSG_TYPE_INVITATION = 1,
            MSG_TYPE_ABOUT_ME = 2, MSG_TYPE_XUNQIU_TEAM = 3,
            MSG_TYPE_TRANSACTION = 4, MSG_TYPE_MATCH = 5;
    public static final int REQUEST_CODE = 6;

    ListView list;
    AdapterMsgList adapter;
    List<BeanMessageTranfer> datas;
    int type;
    ViewStub resultView;
    private View markRead;
    private String msgIds;//反馈给服务器的 message id 字符串 “12345，123465,”
    private ArrayList<BeanMessageTranfer> Unread;//未读取的消息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initView();
        initSet();
    }

    private void initSet() {
        TextView text_title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title_text);
        // A missing type falls back to 0, the apply-in group.
        type = getIntent().getIntExtra("type", 0);
        datas.clear();
        // The "datas" extra has to be present, since a null list throws at addAll.
        ArrayList<BeanMessageTranfer> tranfers =
                getIntent().getParcelableArrayListExtra("datas");
        datas.addAll(tranfers);
        switch (type) {
            case MSG_TYPE_ABOUT_ME:
                text_title.setText("与我相关");
                break;
            case MSG_TYPE_APPLY_IN:
                text_title.setText("入队申请");
                break;
            case MSG_TYPE_INVITATION:
                text_title.setText("邀请加盟");
                break;
            case MSG_TYPE_TRANSACTION:
                text_title.setText("球队事务");
                break;
            case MSG_TYPE_XUNQIU_TEAM:
                text_title.setText("寻球团队");
                break;
            case MSG_TYPE_MATCH:
                text_title.setText("赛事");
                break;
        }
        findViewById(R.id.view_back).setOnClickListener(this);

        //初始化消息标记全部已读
        markRead = findViewById(R.id.message_list_mark_read);
        markRead.setOnClickListener(this);
        adapter = new AdapterMsgList(this, datas, type);
        list.setAdapter(adapter);
        list.setOnScrollListener(this);
        if (tranfers.size() <= 0) {
            setupResultView(true, true);
        } else {
            setupResultView(false, true);
        }
        // The button starts hidden, and getUnreadMessageIds shows it again only if some message is
        // unread.
        markRead.setVisibility(View.GONE);
        // This runs after the adapter is set up. It collects the ids of every message, not only
        // the unread ones, each followed by a comma: ids 7 and 9 give "7,9,".
        msgIds = getUnreadMessageIds();
    }

    private void initView() {
        list = (ListView) findViewById(R.id.message_list);
        datas = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.message_list_mark_read://点击标记消息已读按钮
                RequestSender.markHasRead(this, App.Quickly
                        .getUserId(), msgIds, new CommonResponseListener<BeanProcessMessageResult>() {
                    @Override
                    protected void handleResponse(BeanProcessMessageResult response) {
                        // Local states change only when the server returns status 1. Any other
                        // status leaves the list unchanged.
                        if (response.getStatus() == 1) {
                            markRead.setVisibility(View.GONE);
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "标记消息已读失败");
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String desc) {
                        ToastUtils.showToast(getApplicationContext(), "标记消息已读失败");
                    }
                });
                break;
        }
    }

    /**
     * 将所有获取的消息标记已读
     */
    protected void notifyDataSetChanged() {

        // Unread holds the same objects as datas, so setting state 1 here is what the adapter
        // shows after the refresh.
        for (int i = 0; i < Unread.size(); i++) {
            Unread.get(i).setMessageState(1);
        }
        adapter.notifyDataSetChanged();
    }

    private String getUnreadMessageIds() {
        Unread = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < datas.size(); i++) {
            BeanMessageTranfer message = datas.get(i);
            if (i == datas.size()) {
                stringBuffer.append(message.getMessageId());
            } else {
                stringBuffer.append(message.getMessageId() + ",");
            }
            if (message.getMessageState() == 0) {
                Unread.add(message);
            }
            // Type 5 is the match group, which never shows the mark-read button, even with unread
            // messages.
            if (Unread.size() > 0 && type != 5) {

                markRead.setVisibility(View.VISIBLE);
            } else {
                markRead.setVisibility(View.GONE);
            }

        }
        return stringBuffer.toString();
    }

    /**
     * The stub is inflated only once, so isNotNetError matters on the first call alone. Later
     * calls just show or hide the inflated view.
     */
    public void setupResultView(boolean isShow, boolean isNotNetError) {
        if (isShow) {
            if (resultView == null) {
                resultView = (ViewStub) findViewById(R.id.result_nothing);
                View rootView = resultView.inflate();
                if (isNotNetError) {
                    rootView.findViewById(R.id.layout_type_two).setVisibility(View.VISIBLE);
                    TextView textView = (TextView) rootView.findViewById(R.id.content_type_two);
                    textView.setText("暂无通知");
                } else {
                    rootView.findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNewLogin.startActivityToLogin(MessageListActivity.this);
                        }
                    });
                }
            } else {
                resultView.setVisibility(View.VISIBLE);
            }
        } else {
            // Nothing has been inflated yet, so there is nothing to hide.
            if (resultView == null) {
                return;
            }
            resultView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // Only the start of a finger drag calls closeAll. Idle and fling do nothing.
                adapter.closeAll();
                break;
            case SCROLL_STATE_FLING:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int i, int i1, int i2) {

    }
}
