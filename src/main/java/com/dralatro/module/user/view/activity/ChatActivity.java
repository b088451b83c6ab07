/*
 * One-to-one chat screen on the Hyphenate SDK. onCreate maps the app user id to a chat user name
 * through HuanXinUtil, builds a title, a message list and an input bar in code, registers a
 * message listener and fills the list. refresh is the single redraw path: it reads the whole
 * conversation, marks each message read and rebuilds the lines. It runs at start, after a send and
 * on every incoming message, and the listener added in onCreate is removed in onDestroy.
 */
package com.dralatro.module.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatro.activity.BaseActivity;
import com.dralatro.utils.HuanXinUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 与一名球员的单聊：显示与他的会话消息，收到新消息时刷新，可发送文字
 */
public class ChatActivity extends BaseActivity {

    /**
     * The peer's chat user name: it is the conversation key, the recipient of sent messages and
     * the test for who wrote a message.
     */
    private String mHuanXinUserName;
    /**
     * The adapter holds this very list, so refresh clears and refills it instead of replacing it.
     */
    private final List<String> mLines = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void start(Context context, int userId) {
        Intent starter = new Intent(context, ChatActivity.class);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the userId extra is missing; it goes to getHuanXinUserName unchanged.
        mHuanXinUserName = HuanXinUtil.getHuanXinUserName(getIntent().getIntExtra("userId", -1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(HuanXinUtil.getXunqiuUserName(mHuanXinUserName));
        root.addView(title);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mLines);
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                // Whitespace-only input is ignored, but non-empty text is sent untrimmed.
                if (!TextUtils.isEmpty(text.trim())) {
                    EMClient.getInstance().chatManager().sendMessage(new EMMessage(EMMessage.Type.TXT,
                            EMClient.getInstance().getCurrentUser(), mHuanXinUserName, text, System.currentTimeMillis()));
                    input.setText("");
                    refresh();
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        // Registered after mAdapter exists, because a callback leads to refresh, which uses it.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Pairs with addMessageListener in onCreate; without it the SDK would keep calling into
        // this finished activity.
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        super.onDestroy();
    }

    /**
     * Looks up the peer's conversation by name; when it is absent, creates one and puts it into
     * the returned map so later calls find it.
     */
    private EMConversation conversation() {
        Map<String, EMConversation> all = EMClient.getInstance().chatManager().getAllConversations();
        EMConversation conversation = all.get(mHuanXinUserName);
        if (conversation == null) {
            conversation = new EMConversation(mHuanXinUserName);
            all.put(mHuanXinUserName, conversation);
        }
        return conversation;
    }

    private void refresh() {
        mLines.clear();
        for (EMMessage message : conversation().getAllMessages()) {
            // Listing a message marks it read.
            message.setUnread(false);
            // Anything not sent by the peer is labelled as mine; for example, a message from the
            // current user shows as "我：hi".
            boolean mine = !mHuanXinUserName.equals(message.getFrom());
            mLines.add((mine ? "我" : HuanXinUtil.getXunqiuUserName(mHuanXinUserName)) + "：" + message.getText());
        }
        mAdapter.notifyDataSetChanged();
    }

    private final EMMessageListener mMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
}
