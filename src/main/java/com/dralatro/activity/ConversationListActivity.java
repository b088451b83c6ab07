/*
 * Shows the chat conversation list in an EaseConversationListFragment and opens a chat when a row
 * is tapped. start() launches the screen from any Context. onCreate sets the title and back button
 * and puts the fragment in the content container. A tap maps the last message's user name through
 * HuanXinUtil to an id for ChatActivity.
 */
package com.dralatro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.module.user.view.activity.ChatActivity;
import com.dralatro.utils.HuanXinUtil;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;


public class ConversationListActivity extends BaseActivity implements EaseConversationListFragment.EaseConversationListItemClickListener{

    private EaseConversationListFragment mFragment;


    public static void start(Context context) {
        Intent i = new Intent(context, ConversationListActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);

        mFragment = new EaseConversationListFragment();
        mFragment.setConversationListItemClickListener(this);
        ((TextView)findViewById(com.evrelia.mrqUtils.R.id.title)).setText("留言中心");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // commitAllowingStateLoss commits even after state has been saved, at the cost of losing
        // this transaction on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mFragment).commitAllowingStateLoss();
    }

    /**
     * on list item clicked
     * @param conversation
     */
    @Override
    public void onListItemClicked(EMConversation conversation) {

        // The chat partner is taken from the last message's user name; a null or empty name opens
        // nothing.
        String username = conversation.getLastMessage().getUserName();
        if (username != null && !username.isEmpty()) {
            ChatActivity.start(this, HuanXinUtil.getXunqiuUserId(username));
        }
    }
}
