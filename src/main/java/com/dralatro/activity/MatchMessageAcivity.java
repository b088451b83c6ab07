/*
 * Shows the match messages for one championship and lets the user open, mark read or delete them.
 * onCreate reads the title, messageId and championshipId from the launching intent, builds the
 * list view, and then requests the messages from the server. The response listener stores the
 * message beans in datas and parses each message's JSON content into messageContent at the same
 * index, and the adapter reads from both by position. Tapping a row marks it read locally and on
 * the server, then opens a league, team or leader screen chosen by message type. Deleting a row
 * calls the server and, on success, removes the same index from both lists.
 */
package com.dralatro.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.model.BeanMessage;
import com.dralatro.model.BeanMessageTranfer;
import com.dralatro.model.BeanProcessMessageResult;
import com.dralatro.module.league.BeanLLData;
import com.dralatro.module.league.LeagueDetailActivity;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.SlideDeleteLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchMessageAcivity extends BaseActivity {

    private LinearLayout contaner;
    private String title;
    private RecyclerView msgList;
    /**
     * Id of the message that opened this screen, taken from the intent; it is -1 when the extra is
     * absent.
     */
    private int messageId;
    /**
     * Parsed from the intent's "content" JSON; it stays at the field default of 0 if that parse
     * throws.
     */
    private int championshipId;
    private TextView tv_title;
    /**
     * Parsed content of each message, index-aligned with datas; onBindViewHolder and deleteMsg
     * look entries up by adapter position.
     */
    List<JSONObject> messageContent = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initSet, which uses tv_title, mark_read and contaner;
        // getIntentData must run before netWork, which sends messageId and championshipId.
        setContentView(R.layout.match_msg_activity);
        getIntentData();
        initView();
        initSet();
        netWork();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        messageId = intent.getIntExtra("messageId", -1);
        String content = intent.getStringExtra("content");
        try {
            // The championship id is read from the JSON in the "content" extra; a JSONException is
            // only logged.
            championshipId = new JSONObject(content).getInt("championshipId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void netWork() {
        addNewRequest(NetRequest.getMatchMsg(this, messageId, championshipId, listener));
    }

    private CommonResponseListener<BeanMessage> listener = new CommonResponseListener<BeanMessage>() {
        @Override
        protected void handleResponse(BeanMessage response) {
            // An empty list shows the no-content view instead of the list.
            if (response.getDatas().size() <= 0) {
                setupResultView(true, true);
            } else {
                setupResultView(false, true);
                datas = response.getDatas();
                // Besides returning every message id joined by commas, this rebuilds Unread and
                // shows the mark-read button when any message has state 0.
                msgIds = getUnreadMessageIds();
                adapter = new MatchMsgAdapter(datas);
                adapter.setmOnItemClickListener(mOnItemClickListener);
                msgList.setAdapter(adapter);
                // The parse loop runs after the adapter is attached, but in the same callback, so
                // messageContent holds one entry per message in datas.
                for (int i = 0; i < response.getDatas().size(); i++) {
                    try {
                        // Entries are appended in response order to line up with datas. A message
                        // whose content fails to parse adds an empty entry.
                        messageContent.add(new JSONObject(response.getDatas().get(i).getMessageContent()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        messageContent.add(new JSONObject());
                    }
                }
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode responseCode, String remark) {
            // Any request failure shows the same no-content view as an empty list.
            setupResultView(true, true);
        }
    };

    private void initSet() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(title);
        // The list is built in code and added to contaner at full width and height.
        msgList = new RecyclerView(this);
        msgList.setLayoutManager(new LinearLayoutManager(this));
        mark_read.setOnClickListener(this);
        // The button stays hidden until getUnreadMessageIds finds a message with state 0.
        mark_read.setVisibility(View.GONE);
        contaner.addView(msgList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initView() {
        contaner = (LinearLayout) findViewById(R.id.contaner);
        tv_title = (TextView) findViewById(R.id.match_msg_activity_title);
        mark_read = findViewById(R.id.message_list_mark_read);
    }

    private View mark_read;

    /**
     * Handles the mark-read button, which registers this activity as its listener; other ids go
     * only to the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.message_list_mark_read:
                markRead();
                break;
        }
    }

    /**
     * Comma-joined ids of all loaded messages, not only the unread ones.
     */
    private String msgIds;

    private void markRead() {
        // msgIds is recomputed here, so Unread is refreshed to the current unread rows before the
        // request is sent.
        RequestSender.markHasRead(this, App.Quickly.getUserId(),
                (msgIds = getUnreadMessageIds()), new CommonResponseListener<BeanProcessMessageResult>() {

                    @Override
                    protected void handleResponse(BeanProcessMessageResult response) {
                        // Only status 1 counts as success; then each message collected in Unread
                        // gets state 1 and the button is hidden.
                        if (response.getStatus() == 1) {
                            for (int i = 0; i < Unread.size(); i++) {
                                Unread.get(i).setMessageState(1);
                            }
                            adapter.notifyDataSetChanged();
                            mark_read.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "标记消息已读失败");
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode responseCode, String remark) {
                        ToastUtils.showToast(getApplicationContext(), "标记消息已读失败");
                    }
                });

    }

    /**
     * Messages whose state was 0 at the last call to getUnreadMessageIds.
     */
    private ArrayList<BeanMessageTranfer> Unread;

    /**
     * Walks datas once, collecting unread items and building the id string. For ids 5, 7 and 9 the
     * result is "5,7,9", because the last item gets no trailing comma. An empty list returns "".
     */
    private String getUnreadMessageIds() {
        Unread = new ArrayList<BeanMessageTranfer>();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < datas.size(); i++) {
            BeanMessageTranfer item = datas.get(i);
            if (i == datas.size() - 1) {
                sb.append(item.getMessageId());
            } else {
                sb.append(item.getMessageId() + ",");
            }
            if (item.getMessageState() == 0) {
                Unread.add(item);
            }
            // This only ever sets the button visible; it is never hidden here.
            if (Unread.size() > 0) {// 有未读消息时显示“标为已读”
                mark_read.setVisibility(View.VISIBLE);
            }
        }
        return sb.toString();
    }

    private MatchMsgAdapter adapter;

    private class MatchMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private OnRecyclerViewItemClickListener mOnItemClickListener = null;
        private Drawable defaultIcon;
        /**
         * Holds the activity's datas list itself, so removeItem also shrinks the activity's list.
         */
        private List<BeanMessageTranfer> datas;

        public MatchMsgAdapter(List<BeanMessageTranfer> datas) {
            this.datas = datas;
            defaultIcon = getResources().getDrawable(R.drawable.news_placeholder_bg);
        }

        public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        /**
         * Removes by index and redraws everything; callers must remove the same index from
         * messageContent to keep the two lists aligned.
         */
        public void removeItem(int position) {
            datas.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BeanMessageTranfer data = datas.get(position);
            mViewHolder mholder = (mViewHolder) holder;
            JSONObject mJSONObject = null;
            try {
                // The entry is looked up by position, which relies on messageContent having the
                // same order and length as datas. A message without a "msg" key throws, and the
                // exception is only logged.
                mJSONObject = messageContent.get(position);
                mholder.content_msg.setText(mJSONObject.getString("msg").trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mholder.divider.setVisibility(View.VISIBLE);

            mholder.text_msg.setText(data.getMessageTitle());
            mholder.time_msg.setText(DateUtil.formatStyleA(data.getMessageTime()));
            PicassoUtils.initRoundRectIcon(MatchMessageAcivity.this, data.getMessageImgUrl(), mholder.icon_msg, defaultIcon, R.dimen.st_data_list_item_icon_size,
                    R.dimen.st_data_list_item_icon_size);
            // Row positions are stored as tags so that onClick can report which row was tapped.
            // They are refreshed on each bind because views are recycled.
            mholder.item_msg_delete.setTag(position);
            mholder.item_msg_delete.setOnClickListener(this);

            ((SlideDeleteLayout) mholder.itemView).setOnSlideListener(onSlideListener);

            mholder.item_msg_container.setTag(position);
            mholder.item_msg_container.setOnClickListener(this);

            // The flag is reset before the state check because a recycled view may still show the
            // dot from an earlier row.
            mholder.notice_flag.setVisibility(View.GONE);

            if (data.getMessageState() == 0) {//判断是否红点提示消息未读
                mholder.notice_flag.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // The parent is saved so that closeAll can reach the row views currently attached to
            // it.
            this.viewGroup = viewGroup;
            mViewHolder holder = new mViewHolder(LayoutInflater.from(MatchMessageAcivity.this).inflate(R.layout.item_message_list, viewGroup, false));
            return holder;
        }

        private ViewGroup viewGroup;

        /**
         * Closes every row view currently attached to the list. Each child must be a
         * SlideDeleteLayout, or the cast fails.
         */
        public void closeAll() {
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                ((SlideDeleteLayout) viewGroup.getChildAt(i)).close();
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_msg_delete:
                    if (mOnItemClickListener != null) {
                        // Delete passes the raw position tag to the activity; a container tap
                        // passes the bean at that position.
                        mOnItemClickListener.onMsgDelete(v, (Integer) (v.getTag()));
                    }
                    break;
                case R.id.item_msg_container:
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, datas.get((Integer) (v.getTag())));
                    }
                    break;
            }
        }

        private class mViewHolder extends RecyclerView.ViewHolder {
            ImageView icon_msg;
            TextView content_msg;
            TextView text_msg;
            TextView time_msg;
            RelativeLayout item_msg_container;
            View notice_flag;
            View item_msg_delete;
            View divider;

            public mViewHolder(View itemView) {
                super(itemView);
                icon_msg = (ImageView) itemView.findViewById(R.id.icon_msg);
                content_msg = (TextView) itemView.findViewById(R.id.content_msg);
                text_msg = (TextView) itemView.findViewById(R.id.text_msg);
                time_msg = (TextView) itemView.findViewById(R.id.time_msg);
                item_msg_container = (RelativeLayout) itemView.findViewById(R.id.item_msg_container);
                // The row content is set to the full screen width taken from DensityUtil.
                item_msg_container.getLayoutParams().width = (int) (DensityUtil.DIM_SCREEN_WIDTH);
                notice_flag = itemView.findViewById(R.id.notice_flag);
                item_msg_delete = itemView.findViewById(R.id.item_msg_delete);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }

    private SlideDeleteLayout.onSlideListener onSlideListener = new SlideDeleteLayout.onSlideListener() {

        @Override
        public void onStartOpen(SlideDeleteLayout SlideLayout) {
            // Opening any row first closes all attached rows.
            adapter.closeAll();
        }

        @Override
        public void onStartClose(SlideDeleteLayout SlideLayout) {

        }

        @Override
        public void onOpen(SlideDeleteLayout SlideLayout) {

        }

        @Override
        public void onClose(SlideDeleteLayout SlideLayout) {

        }
    };

    /**
     * Messages from the last successful response; it is null until that response arrives.
     */
    private List<BeanMessageTranfer> datas;
    private ViewStub resultView;
    private OnRecyclerViewItemClickListener mOnItemClickListener = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, BeanMessageTranfer data) {
            // A row not rejected is marked read locally at once, before the server replies.
            // setMessageRead repeats this when the reply has status 1.
            if (data.getMessageState() >= 0) {
                data.setMessageState(1);
            }
            adapter.notifyDataSetChanged();
            // Besides the server call, setMessageRead also opens the screen for this message.
            setMessageRead(data);
        }

        @Override
        public void onMsgDelete(View view, int position) {
            deleteMsg(view, position);
        }
    };

    private void deleteMsg(final View v, final int position) {
        // The server id comes from the "messageId" key in the parsed content, not from the bean;
        // -1 is sent if that key is missing.
        int messageId;
        JSONObject json = null;
        try {
            json = messageContent.get(position);
            messageId = json.getInt("messageId");
        } catch (JSONException e) {
            e.printStackTrace();
            messageId = -1;
        }
        RequestSender.deleteMessage(this, App.Quickly.getUserId(), messageId + "",
                new CommonResponseListener<BeanProcessMessageResult>() {

                    @Override
                    protected void handleResponse(BeanProcessMessageResult response) {
                        if (response.getStatus() == 1) {
                            // The index is read from the view's tag when the reply arrives, not
                            // from the position argument.
                            int removed = (Integer) v.getTag();
                            // keep the parsed contents aligned with the adapter's list
                            messageContent.remove(removed);
                            adapter.removeItem(removed);
                        } else {
                            ToastUtils.showToast(MatchMessageAcivity.this, "消息删除失败！");
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode responseCode, String remark) {
                        ToastUtils.showToast(MatchMessageAcivity.this, "消息删除失败！");
                    }
                });
    }

    protected void setMessageRead(final BeanMessageTranfer data) {
        // The id and the flag "1" are sent as strings; the reply is read as raw JSON and only
        // status 1 updates the row.
        RequestSender.netSetMessageRead(this, data.getMessageId() + "", "1", new CommonResponseListener<String>() {

            @Override
            protected void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        data.setMessageState(1);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String remark) {

            }
        });
        // Navigation starts right away, without waiting for the server reply.
        mStartActivity(data);
    }

    private Intent intent;

    /**
     * Chooses the target by message type. Types 51 and 53 open the league detail, 52 opens the
     * team info, and 54 opens the leader screen. Any other type does nothing. Ids that fail to
     * parse fall back to -1.
     */
    private void mStartActivity(BeanMessageTranfer data) {
        String messageContent1 = data.getMessageContent();
        BeanLLData llData = new BeanLLData();
        int championshipId = -1;
        int teamId;
        switch (data.getMessageType()) {
            case 51:
            case 53:
                // A negative state shows a toast and returns without opening anything.
                if (data.getMessageState() < 0) {
                    ToastUtils.showToast(this, " 审核未通过");
                    return;
                }
                try {
                    championshipId = new JSONObject(messageContent1).getInt("championshipId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                llData.setChampionshipId(championshipId);
                intent = new Intent(this, LeagueDetailActivity.class);
                llData.setChampionshipId(championshipId);
                intent.putExtra("llData", llData);
                startActivity(intent);
                break;
            case 52:
                try {
                    teamId = new JSONObject(messageContent1).getInt("teamId");
                } catch (JSONException e) {
                    e.printStackTrace();
                    teamId = -1;
                }
                ActivityNewTeamInfo.openActivity(this, teamId);
                break;
            case 54:
                try {
                    championshipId = new JSONObject(messageContent1).getInt("championshipId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                llData.setChampionshipId(championshipId);
                // The league id is passed inside a BeanLLData together with 19.
                UserLeaderActivity.startLeagueActivity(this, 19, llData);
                break;
        }
    }

    /**
     * The stub is inflated only on the first call with isNothing true, so the text or login button
     * chosen then stays for later calls. Later calls only toggle visibility through the stub.
     * Hiding before any inflation does nothing.
     */
    public void setupResultView(boolean isNothing, boolean isNotLogin) {
        if (isNothing) {
            if (resultView == null) {
                resultView = (ViewStub) findViewById(R.id.result_nothing);
                View inflatedView = resultView.inflate();
                if (isNotLogin) {
                    // When isNotLogin is true, the layout_type_two block is shown with its text.
                    // Otherwise the bt_login button is wired to open the login screen.
                    inflatedView.findViewById(R.id.layout_type_two).setVisibility(View.VISIBLE);
                    ((TextView) inflatedView.findViewById(R.id.content_type_two)).setText("暂无通知");
                } else {
                    inflatedView.findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ActivityNewLogin.startActivityToLogin(MatchMessageAcivity.this);

                        }
                    });
                }
            } else {
                resultView.setVisibility(View.VISIBLE);
            }
        } else {
            if (resultView == null) {
                return;
            } else {
                resultView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks from the adapter to the activity. The delete callback receives the adapter
     * position taken from the view tag.
     */
    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view, BeanMessageTranfer data);

        void onMsgDelete(View view, int position);
    }
}
