/*
 * Shows a list of messages as swipe-to-delete rows. When a row is tapped, the message is marked
 * read on the server, and then the page chosen by its numeric message type opens. The constructor
 * parses each message's JSON content once into messageContent, a list kept index-aligned with
 * datas. getView takes the row text from it, and some click paths read ids from it while others
 * parse the raw content string again. A row click shows a loading dialog and sends the read
 * request; the request's callback calls the same toggle again to dismiss the dialog, sets the
 * local state to read, refreshes the list and opens the target page. Open swipe rows are tracked
 * so that starting to open one closes the others, and a delete removes the row from both lists
 * only after the server reports success.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.dralatro.activity.GuidePageActivity;
import com.dralatro.activity.MatchMessageAcivity;
import com.dralatro.activity.MessageListActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.dialog.DialogLoadingSimpleStyle;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.model.BeanMessageTranfer;
import com.dralatro.model.BeanProcessMessageResult;
import com.dralatro.module.challenge.ActivityClgHome;
import com.dralatro.module.fund.view.activity.TeamFundActivity;
import com.dralatro.module.schedule.event.view.EventDetailActivity;
import com.dralatro.module.schedule.match.view.DressingRoomActivity;
import com.dralatro.module.schedule.match.view.InputScoreActivity;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.user.view.activity.ChatActivity;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.module.vote.activity.VoteDetailActivity;
import com.dralatro.module.yueball.yuedetail.YueDetailActivity;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.SlideDeleteLayout;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterMsgList extends BaseAdapter implements View.OnClickListener {
    /**
     * Backing list, one row per entry. The constructor stores the caller's list reference itself,
     * so the removal in the delete callback also changes the caller's list.
     */
    List<BeanMessageTranfer> datas;
    LayoutInflater inflater;
    Context mContext;
    int type;

    /**
     * Parent passed to the most recent getView call, overwritten on every bind.
     */
    private ViewGroup viewGroup;
    /**
     * Rows that reported being open. It is filled by onOpen and emptied by onClose of the shared
     * slide listener, and read by closeAll.
     */
    private List<SlideDeleteLayout> openedList = new ArrayList<SlideDeleteLayout>();
    /**
     * A single listener instance shared by every row, set again on each bind so that recycled rows
     * keep reporting into openedList.
     */
    SlideDeleteLayout.onSlideListener onSlideListener = new SlideDeleteLayout.onSlideListener() {
        @Override
        public void onClose(SlideDeleteLayout slideDeleteLayout) {
            // A row that finished closing no longer needs closing, so it leaves the tracking list.
            openedList.remove(slideDeleteLayout);
        }

        @Override
        public void onOpen(SlideDeleteLayout slideDeleteLayout) {
            // Added only when the open finishes, not when it starts.
            openedList.add(slideDeleteLayout);
        }

        @Override
        public void onStartOpen(SlideDeleteLayout slideDeleteLayout) {
            // When a row starts to open, it has not reached onOpen yet, so closeAll only closes
            // rows opened earlier. Only the newly swiped row is left open.
            closeAll();
        }

        @Override
        public void onStartClose(SlideDeleteLayout slideDeleteLayout) {

        }
    };
    private Bundle parentMessageId;
    /**
     * Entry i is the parsed content of datas.get(i). Any change to datas must be mirrored here, or
     * the text and ids read by position belong to another message.
     */
    List<JSONObject> messageContent ;

    /**
     * Requires a non-null data list, because its size is read right away. The context is kept both
     * for inflating rows and for starting activities.
     */
    public AdapterMsgList(Context context, List<BeanMessageTranfer> data, int type) {
        super();
        this.datas = data;
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.type = type;
        // Placeholder handed to PicassoUtils for rows whose icon is loaded from a URL.
        defaultIcon = mContext.getResources().getDrawable(R.drawable.news_placeholder_bg);
        messageContent = new ArrayList<JSONObject>();
        // Content that fails to parse is logged and adds an empty object to messageContent.
        for (int i =0; i< data.size(); i++){
            try {
                messageContent.add(new JSONObject(data.get(i).getMessageContent()));
            } catch (JSONException e) {
                e.printStackTrace();
                messageContent.add(new JSONObject());
            }
        }

    }

    public void setUnreadVisibility(Bundle parentMessageId) {
        this.parentMessageId = parentMessageId;
    }

    @Override
    public int getCount() {
        // The row count comes from datas alone. The delete callback keeps messageContent the same
        // length, so position lookups into it stay within range.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number itself rather than the message bean, so callers of getItem
        // get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A single holder field overwritten on each bind. It is used only within the getView call that
     * sets it.
     */
    Holder holder;

    /**
     * Created on the first loadingDialogCreate call and then reused for every later show and
     * dismiss.
     */
    DialogLoadingSimpleStyle loadingDialog;

    Drawable defaultIcon;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewGroup = parent;
        SlideDeleteLayout slideDeleteLayout;
        // A new row is inflated, its child views are looked up once into a Holder, and the Holder
        // is stored as the row's tag for later reuse.
        if (convertView == null) {
            slideDeleteLayout = (SlideDeleteLayout) inflater.inflate(R.layout.item_message_list, null);
            holder = new Holder();
            holder.container =(SlideDeleteLayout) slideDeleteLayout.findViewById(R.id.item_msg_list_container);
            holder.icon_msg = (ImageView) slideDeleteLayout.findViewById(R.id.icon_msg);
            holder.content_msg = (TextView) slideDeleteLayout.findViewById(R.id.content_msg);
            holder.text_msg = (TextView) slideDeleteLayout.findViewById(R.id.text_msg);
            holder.time_msg = (TextView) slideDeleteLayout.findViewById(R.id.time_msg);
            holder.item_msg_container = (RelativeLayout) slideDeleteLayout.findViewById(R.id.item_msg_container);
            // The content area's width is set once, at inflation, to the screen width from
            // DensityUtil. Reused rows keep that width.
            holder.item_msg_container.getLayoutParams().width = (int) DensityUtil.DIM_SCREEN_WIDTH;
            holder.notice_flag = (TextView) slideDeleteLayout.findViewById(R.id.notice_flag);
            holder.item_msg_delete = slideDeleteLayout.findViewById(R.id.item_msg_delete);
            slideDeleteLayout.setTag(holder);
        }else {
            // A recycled row brings its Holder back through the tag set when it was first
            // inflated.
            holder = (Holder) convertView.getTag();
            slideDeleteLayout =  (SlideDeleteLayout)convertView;
        }

        BeanMessageTranfer messageTranfer = datas.get(position);

        // If the parsed object has no "msg" string, getString throws and the text is not set. This
        // includes the empty object stored for unparsable content. A recycled row then keeps the
        // text of the message it showed before.
        try {
            holder.content_msg.setText(messageContent.get(position).getString("msg").trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.text_msg.setText(messageTranfer.getMessageTitle());
        holder.time_msg.setText(DateUtil.formatStyleA(messageTranfer.getMessageTime()));
        // The icon is chosen in order. Two fixed title strings come first, then type 68, then
        // types 41, 42 and 43, then types 406 and 407. Any other message loads its image URL as a
        // rounded icon. For example, a type 42 message whose title matches neither string shows
        // message_logo.
        int messageType = datas.get(position).getMessageType();
        if(messageTranfer.getMessageTitle().equals("上传场地成功")){
            holder.icon_msg.setImageResource(R.drawable.relevant_success_bg);
        }else if(messageTranfer.getMessageTitle().equals("上传场地失败")){
            holder.icon_msg.setImageResource(R.drawable.relevant_failure_bg);
        }else if(datas.get(position).getMessageType() == 68){
            holder.icon_msg.setImageResource(R.drawable.news_xunqiu_bg);
        }else if(messageType == 42 || messageType == 43 || messageType == 41){
            holder.icon_msg.setImageResource(R.drawable.message_logo);
        }else if (messageType == 406 || messageType == 407){
            holder.icon_msg.setImageResource(R.drawable.ic_msg_yue_ball);
        }else {
            PicassoUtils.initRoundRectIcon(mContext, messageTranfer.getMessageImgUrl(), holder.icon_msg, defaultIcon, R.dimen.st_data_list_item_icon_size, R.dimen.st_data_list_item_icon_size);
        }
        // The position is stored as the tag of both clickable views and read back in onClick.
        // Because the tag is set again on each bind, a recycled row reports its current position,
        // not the one it was inflated for.
        holder.item_msg_delete.setTag(position);
        holder.item_msg_delete.setOnClickListener(this);
        slideDeleteLayout.setOnSlideListener(onSlideListener);


        holder.item_msg_container.setTag(position);
        holder.item_msg_container.setOnClickListener(this);
        // The flag is reset to GONE first because rows are recycled. Only a message state of 0
        // makes it visible again, so a row marked read (state 1) loses the flag on the next
        // refresh.
        holder.notice_flag.setVisibility(View.GONE);
        if ( messageTranfer.getMessageState() == 0 ){
            holder.notice_flag.setVisibility(View.VISIBLE);
        }
        //该类型的消息禁止滑动删除
        if (messageTranfer.getMessageType() == 50){
            // Both branches set the slide flag explicitly. Without that, a recycled row that last
            // showed a type 50 message would stay locked for the next message.
            holder.container.setSlide(false);
        } else {
            holder.container.setSlide(true);
        }
        return slideDeleteLayout;
    }

    /**
     * Asks each row in openedList to close. Called from onStartOpen, so that only the row being
     * swiped ends up open.
     */
    public void closeAll(){
        for(int i=0;i<openedList.size();i++ ){
            openedList.get(i).close();
        }
    }

    /**
     * Caches the child views of one row so that getView does not look them up again on reuse.
     */
    static class Holder{

        SlideDeleteLayout container;
        ImageView icon_msg;
        TextView content_msg, text_msg, time_msg, notice_flag;


        RelativeLayout item_msg_container;
        View item_msg_delete;

    }

    /**
     * Handles both the row body and the delete view. The message index comes from the view's tag,
     * and the view id picks the action.
     */
    @Override
    public void onClick(View v) {
        // Both click targets carry an Integer position tag set in getView. The value is parsed
        // back from its string form.
        int position = Integer.valueOf(v.getTag().toString());
        switch (v.getId()) {
            case R.id.item_msg_container:
                // Shows the loading dialog, since it is hidden at this point. Each branch below
                // calls loadingDialogCreate once more, either in a request callback or right away,
                // which dismisses it.
                loadingDialogCreate();
                int messageType = datas.get(position).getMessageType();
                // Most types send netSetMessageRead with the flag "1" and act only in the
                // callbacks. On success, the local state becomes 1 and a page opens. On error,
                // only the dialog is dismissed, so the row stays unread.
                switch(messageType){
                    case 68:
                        // Type 68 marks the message read and then opens GuidePageActivity with a
                        // fixed action string.
                        RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1" ,new CommonResponseListener<String>() {
                            @Override
                            protected void handleResponse(String response) {
                                loadingDialogCreate();
                                // The local state changes only after the server accepts the read
                                // request. The refresh that follows then hides the unread flag for
                                // this row.
                                datas.get(position).setMessageState(1);
                                notifyDataSetChanged();
                                Intent intent = new Intent();
                                intent.setClass(mContext, GuidePageActivity.class);
                                intent.setAction("MessageActivity_TixingFrag");
                                mContext.startActivity(intent);
                            }

                            @Override
                            protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                loadingDialogCreate();
                            }
                        });
                        break;
                    case 1://邀请队友
                            // Type 1 opens the team page in its invitation mode, passing the
                            // message id along with the team id.
                            RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                                @Override
                                protected void handleResponse(String response) {
                                    loadingDialogCreate();
                                    datas.get(position).setMessageState(1);
                                    notifyDataSetChanged();
                                    // teamId comes from the raw content string through getTeamId,
                                    // not from messageContent. getTeamId gives null when teamId
                                    // cannot be read, and then no page opens.
                                    String teamId = getTeamId(datas.get(position).getMessageContent());
                                    if (teamId != null) {
                                        // getTeamId builds its result with String.valueOf on an
                                        // int, so Integer.valueOf here gets a plain decimal
                                        // string.
                                        ActivityNewTeamInfo.openActivityFroInvitation(mContext, Integer.valueOf(teamId), datas.get(position).getMessageId());
                                    }
                                }

                                @Override
                                protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                    loadingDialogCreate();
                                }
                            });
                        break;
                    case 3:
                    case 4:
                            // Types 3 and 4 use optInt, which gives 0 when teamId is missing, so
                            // the team page opens with id 0. Only unparsable content skips the
                            // page.
                            RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                                @Override
                                protected void handleResponse(String response) {
                                    loadingDialogCreate();
                                    datas.get(position).setMessageState(1);
                                    notifyDataSetChanged();
                                    try {
                                        JSONObject jsonObject = new JSONObject(datas.get(position).getMessageContent());
                                        int teamId = jsonObject.optInt("teamId");
                                        ActivityNewTeamInfo.openActivity(mContext, teamId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                    loadingDialogCreate();
                                }
                            });
                        break;
                    case 5:
                            // Type 5 opens the profile of the sending user, taken from getFromId
                            // rather than from the content.
                            RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                                @Override
                                protected void handleResponse(String response) {
                                    loadingDialogCreate();
                                    datas.get(position).setMessageState(1);
                                    notifyDataSetChanged();
                                    ActivityNewPlayerInfo.openActivity(mContext, String.valueOf(datas.get(position).getFromId()));
                                }

                                @Override
                                protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                    loadingDialogCreate();
                                }
                            });
                        break;
                    case 6:
                            // Type 6 follows the same path as type 5: mark read, then open the
                            // sender's profile.
                            RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                                @Override
                                protected void handleResponse(String response) {
                                    loadingDialogCreate();
                                    datas.get(position).setMessageState(1);
                                    notifyDataSetChanged();
                                    ActivityNewPlayerInfo.openActivity(mContext, String.valueOf(datas.get(position).getFromId()));
                                }

                                @Override
                                protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                    loadingDialogCreate();
                                }
                            });
                        break;
                    case 31:
                        // Type 31 opens the chat with the sender first, then marks the row read
                        // and refreshes it.
                        RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                            @Override
                            protected void handleResponse(String response) {
                                loadingDialogCreate();
                                int fromId = datas.get(position).getFromId();
                                ChatActivity.start(mContext, fromId);
                                datas.get(position).setMessageState(1);
                                notifyDataSetChanged();
                            }

                            @Override
                            protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                loadingDialogCreate();
                            }
                        });
                        break;
                    case 32:
                        // Type 32 takes redirectUrl from the parsed messageContent entry. If the
                        // key is missing, the page still starts, only without a loadUrl extra.
                        RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                            @Override
                            protected void handleResponse(String response) {
                                loadingDialogCreate();
                                Intent intent = new Intent(mContext, UserLeaderActivity.class);
                                intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
                                try {
                                    intent.putExtra("loadUrl", messageContent.get(position).getString("redirectUrl"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mContext.startActivity(intent);
                                datas.get(position).setMessageState(1);
                                notifyDataSetChanged();
                            }

                            @Override
                            protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                loadingDialogCreate();
                            }
                        });
                        break;
                    case 33:
                    case 34:
                            RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                                @Override
                                protected void handleResponse(String response) {
                                    loadingDialogCreate();
                                    datas.get(position).setMessageState(1);
                                    notifyDataSetChanged();
                                    ActivityNewPlayerInfo.openActivity(mContext, String.valueOf(datas.get(position).getFromId()));

                                }

                                @Override
                                protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                    loadingDialogCreate();
                                }
                            });
                        break;
                    case 35:
                            // Type 35 reads redirectUrl from a fresh parse of the raw content.
                            // content stays empty when parsing or the lookup fails, and the
                            // discussion URL and share URL are then built from that empty string.
                            RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                                @Override
                                protected void handleResponse(String response) {
                                    loadingDialogCreate();
                                    String content = "";
                                    try {
                                        JSONObject object = new JSONObject(datas.get(position).getMessageContent());
                                        content = (String) object.get("redirectUrl");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    datas.get(position).setMessageState(1);
                                    notifyDataSetChanged();
                                    Intent intent = new Intent(mContext, UserLeaderActivity.class);
                                    intent.putExtra("from", UserLeaderActivity.FROM_ROUND_TABLE);
                                    // The share URL is derived from the discussion URL built here,
                                    // not from the raw redirectUrl.
                                    String url = NetRequest.getDiscussDetailUrl(mContext, content);
                                    intent.putExtra("loadUrl", url);
                                    intent.putExtra("shareUrl", NetRequest.getDiscussDetailShareUrl(mContext, url));
                                    mContext.startActivity(intent);
                                }

                                @Override
                                protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                    loadingDialogCreate();
                                }
                            });
                        break;
                    case 41:
                        // Types 41, 42 and 43 differ only in the flags passed to setMessageRead.
                        // Type 41 passes history false and tab 0, type 42 passes history true and
                        // tab 0, and type 43 passes history false and tab 1.
                        setMessageRead(position, false, 0);
                        break;
                    case 42:
                        setMessageRead(position, true, 0);
                        break;
                    case 43:
                        setMessageRead(position, false, 1);
                        break;
                    case 44:
                            // Type 44 keeps teamId in a field of the callback that starts at 0. A
                            // missing or non-numeric teamId therefore opens the team fund page
                            // with 0.
                            RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                                private JSONObject jsonObject;
                                private int teamId;

                                @Override
                                protected void handleResponse(String response) {
                                    loadingDialogCreate();
                                    datas.get(position).setMessageState(1);
                                    Intent intent = new Intent(mContext, TeamFundActivity.class);
                                    String content = datas.get(position).getMessageContent();
                                    try {
                                        jsonObject = new JSONObject(content);
                                        teamId = jsonObject.getInt("teamId");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    intent.putExtra("teamId", teamId);
                                    mContext.startActivity(intent);
                                    notifyDataSetChanged();
                                }

                                @Override
                                protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                    loadingDialogCreate();

                                }
                            });

                        break;
                    case 45:
                            // Type 45 reads its fields in order, and the first failing key stops
                            // the rest, which keep their defaults. For example, content with
                            // redirectUrl but no voteThemeId opens the vote page with that URL,
                            // ids 0 and a null theme.
                            RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                                private int fromUserId;
                                private JSONObject jsonObject;
                                private String redirectUrl;
                                private String theme;
                                private int voteThemeId;

                                @Override
                                protected void handleResponse(String response) {
                                    loadingDialogCreate();
                                    datas.get(position).setMessageState(1);
                                    String content = datas.get(position).getMessageContent();
                                    try {
                                        jsonObject = new JSONObject(content);
                                        redirectUrl = jsonObject.getString("redirectUrl");
                                        voteThemeId = jsonObject.getInt("voteThemeId");
                                        fromUserId = jsonObject.getInt("fromUserId");
                                        theme = jsonObject.getString("voteTheme");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    VoteDetailActivity.open(mContext, redirectUrl, voteThemeId, fromUserId, theme);
                                    notifyDataSetChanged();
                                }

                                @Override
                                protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                    loadingDialogCreate();
                                }
                            });
                        break;
                    case 46:
                        // Types 46 to 49 and 400 to 403 share one helper. The helper marks the
                        // message read and then routes on the type it is given.
                        startChallengeDetailActivity(position, 46);
                        break;
                    case 47:
                        startChallengeDetailActivity(position, 47);
                        break;
                    case 48:
                        startChallengeDetailActivity(position, 48);
                        break;

                    case 49:
                        startChallengeDetailActivity(position, 49);
                        break;

                    case 50:
                        // Type 50 sends no read request. It opens MatchMessageActivity directly
                        // with the title, content and id.
                        startMatchMessageActivity(position);
                        break;
                    case 62:
                            // Type 62 follows the same path as types 3 and 4: optInt gives team id
                            // 0 when the key is missing.
                            RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1",  new CommonResponseListener<String>() {
                                @Override
                                protected void handleResponse(String response) {
                                    loadingDialogCreate();
                                    datas.get(position).setMessageState(1);
                                    notifyDataSetChanged();
                                        try {
                                            JSONObject json = new JSONObject(datas.get(position).getMessageContent());
                                            int teamId = json.optInt("teamId");
                                            ActivityNewTeamInfo.openActivity(mContext, teamId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                }

                                @Override
                                protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                    loadingDialogCreate();
                                }
                            });
                        break;
                    case 63:
                           // Type 63 checks whether the message was still unread and, if so, logs
                           // its addition value. The check must run before setMessageState(1),
                           // which overwrites the value it tests.
                           RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                                    @Override
                                    protected void handleResponse(String response) {
                                        loadingDialogCreate();
                                        notifyDataSetChanged();
                                        L.i("MessageState ------ : "+datas.get(position).getMessageState());
                                        // State 0 means unread, which matches the check in getView
                                        // that shows the notice flag.
                                        if (datas.get(position).getMessageState() == 0){
                                            String array = null;
                                            try {
                                                L.i("JSON addition " + datas.get(position).getMessageContent());
                                                JSONObject json = new JSONObject(datas.get(position).getMessageContent());
                                                array = (String) json.get("addition");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            L.i("addition : "+array);
                                        }
                                        datas.get(position).setMessageState(1);
                                        ActivityNewPlayerInfo.openActivity(mContext, String.valueOf(datas.get(position).getFromId()));
                                    }

                                    @Override
                                    protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                        loadingDialogCreate();
                                    }
                                });
                        break;

                    case 64:
                        // Type 64 passes the addition string, the recipient id, the message id and
                        // whether the message was unread to the profile page. The unread test has
                        // to run before the state is set to 1.
                        RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                                @Override
                                protected void handleResponse(String response) {
                                    loadingDialogCreate();
                                    notifyDataSetChanged();
                                    L.i("MessageState ------ : "+datas.get(position).getMessageState());
                                    String array = null;
                                    try {
                                        L.i("JSON addition " + datas.get(position).getMessageContent());
                                        JSONObject json = new JSONObject(datas.get(position).getMessageContent());
                                        array = (String) json.get("addition");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    L.i("addition : "+array);
                                    // noRead records the state before this click marks the message
                                    // read. A message opened a second time passes false.
                                    boolean noRead = false;
                                    if (datas.get(position).getMessageState() == 0){
                                        noRead = true;
                                    }
                                    datas.get(position).setMessageState(1);
                                    ActivityNewPlayerInfo.openActivity(mContext, String.valueOf(datas.get(position).getFromId()),datas.get(position).getToId(),datas.get(position).getMessageId(),array,noRead,1);
                                }

                                @Override
                                protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                    loadingDialogCreate();
                                }
                            });
                        break;
                    case 400:
                        startChallengeDetailActivity(position, 400);
                        break;
                    case 401:
                        startChallengeDetailActivity(position, 401);
                        break;
                    case 402:
                        startChallengeDetailActivity(position, 402);
                        break;

                    case 403:
                        startChallengeDetailActivity(position, 403);
                        break;
                    case 404:
                        // Type 404 makes the second toggle at once, so the dialog closes again and
                        // nothing else happens.
                        loadingDialogCreate();
                        break;
                    case 405:
                        // Type 405 opens the dressing room for the matchId in the content, after
                        // the message is marked read.
                        startMatchDetail(position, 405);
                        break;
                    case 406:   // 约球
                    case 407:
                        // Types 406 and 407 use the listener form of setMessageRead. The listener
                        // reads eventId from the raw content, and a failure only logs, so no
                        // detail page opens.
                        setMessageRead(new SimpleResponseListener<String>(){
                            @Override
                            protected void handleResponse(String response) {
                                super.handleResponse(response);
                                String messageContent = datas.get(position).getMessageContent();
                                try {
                                    JSONObject mJsonObject = new JSONObject(messageContent);
                                    int eventId = mJsonObject.getInt("eventId");
                                    YueDetailActivity.start(mContext,eventId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },position);

                        break;
                    default:
                        // Any other type is only marked read and refreshed. No page opens.
                        RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
                            @Override
                            protected void handleResponse(String response) {
                                loadingDialogCreate();
                                datas.get(position).setMessageState(1);
                                notifyDataSetChanged();
                            }

                            @Override
                            protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                                loadingDialogCreate();
                            }
                        });
                        break;
                }
                break;

            case R.id.item_msg_delete:
                // Deletion uses the current user's id from App.Quickly. It does not show the
                // loading dialog.
                RequestSender.deleteMessage(mContext, App.Quickly.getUserId(), datas.get(position).getMessageId() + "", new CommonResponseListener<BeanProcessMessageResult>() {
                    @Override
                    protected void handleResponse(BeanProcessMessageResult response) {
                        // A status of 1 counts as deleted. The row then leaves both datas and
                        // messageContent at the same index, so later positions still pair each
                        // message with its own content.
                        if (response.getStatus() == 1){
                            datas.remove(position);
                            // 保持解析后的内容与消息列表一致
                            if (position < messageContent.size()) {
                                messageContent.remove(position);
                            }
                            notifyDataSetChanged();
                        } else {
                            // Any other status, or a failed request, leaves the list unchanged and
                            // shows a toast.
                            ToastUtils.showToast(mContext, "消息删除失败！");
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                        ToastUtils.showToast(mContext, "消息删除失败！");
                    }
                });
                break;
        }
    }

    /**
     * Marks the message read, then hands the response to the given listener before setting the
     * state to 1 and refreshing. The listener therefore runs while the message still has its old
     * state.
     */
    private void setMessageRead(final SimpleResponseListener<String> listener, final int position) {
        RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
            @Override
            protected void handleResponse(String response) {
                loadingDialogCreate();
                listener.onResponse(response);
                datas.get(position).setMessageState(1);
                notifyDataSetChanged();
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                loadingDialogCreate();
            }
        });
    }

    /**
     * Marks the message read, then opens DressingRoomActivity with the matchId from the raw
     * content. If parsing fails, the matchId field keeps its default of 0. The type argument is
     * not read in this method.
     */
    private void startMatchDetail(final int position, final int type) {
        RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
            private JSONObject jsonObject;
            private int matchId;

            @Override
            protected void handleResponse(String response) {
                loadingDialogCreate();
                datas.get(position).setMessageState(1);
                notifyDataSetChanged();
                String messageContent = datas.get(position).getMessageContent();
                try {
                    jsonObject = new JSONObject(messageContent);
                    matchId = jsonObject.getInt("matchId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent i = new Intent();

                i.setClass(mContext, DressingRoomActivity.class);
                i.putExtra("matchId", matchId);
                mContext.startActivity(i);
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                loadingDialogCreate();
            }
        });
    }

    /**
     * Marks the message read, then picks the page by type. An unparsable content string is
     * replaced by an empty object, so the id lookups below throw and the ids stay 0.
     */
    private void startChallengeDetailActivity(final int position, final int type) {
        RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
            private int challengeId;
            private JSONObject jsonObject;
            private int matchId;

            @Override
            protected void handleResponse(String response) {
                loadingDialogCreate();
                datas.get(position).setMessageState(1);
                notifyDataSetChanged();
                String messageContent = datas.get(position).getMessageContent();
                try {
                    jsonObject = new JSONObject(messageContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonObject = new JSONObject();
                }
                Intent intent = new Intent();
                // Every type that onClick passes here (46 to 49 and 400 to 403) matches one of the
                // three named branches. Types 402 and 403 go to score entry, and the rest go to
                // the challenge home page.
                switch (type) {
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                        intent.setClass(mContext, ActivityClgHome.class);
                        try {
                            challengeId = jsonObject.getInt("challengeId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("challengeId", challengeId);
                        mContext.startActivity(intent);
                        break;
                    // Types 402 and 403 open score entry with matchId. A missing key leaves the
                    // field at 0.
                    case 402:
                    case 403:  // 记分
                        intent.setClass(mContext, InputScoreActivity.class);
                        try {
                            matchId = jsonObject.getInt("matchId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("matchId", matchId);
                        mContext.startActivity(intent);
                        break;
                    // Types 400 and 401 open the same challenge page as types 46 to 49, with the
                    // same challengeId lookup.
                    case 400:
                    case 401:
                        intent.setClass(mContext, ActivityClgHome.class);
                        try {
                            challengeId = jsonObject.getInt("challengeId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("challengeId", challengeId);
                        mContext.startActivity(intent);
                        break;
                    default:
                        mContext.startActivity(intent);
                        break;
                }
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                loadingDialogCreate();
            }
        });
    }
    /**
     * Sends no read request and makes both dialog toggles itself. mContext must be a
     * MessageListActivity, because of the cast used to start the page.
     */
    private  void startMatchMessageActivity(int i){
        loadingDialogCreate();
        Intent intent = new Intent(mContext, MatchMessageAcivity.class);
        intent.putExtra("title", datas.get(i).getMessageTitle());
        intent.putExtra("content", datas.get(i).getMessageContent());
        intent.putExtra("messageId", datas.get(i).getMessageId());
        ((MessageListActivity) mContext).startActivity(intent);
    }
    /**
     * Marks the message read and then opens a match-related page. matchId comes from the parsed
     * messageContent entry and stays -1 when that key is missing.
     */
    private void setMessageRead(final int position, final boolean isHistory, final  int tab) {
        RequestSender.netSetMessageRead(mContext, "" + datas.get(position).getMessageId(), "1", new CommonResponseListener<String>() {
            @Override
            protected void handleResponse(String response) {
                loadingDialogCreate();
                datas.get(position).setMessageState(1);
                notifyDataSetChanged();
                Intent intent = null;
                JSONObject object = null;
                int matchId = -1;
                try {
                    // The pre-parsed entry is used here, so content that failed to parse (an empty
                    // object) leaves matchId at -1.
                    object = messageContent.get(position);
                    matchId = object.getInt("matchId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BeanMessageTranfer messageTranfer = datas.get(position);

                // A title containing the fixed phrase opens EventDetailActivity with matchId and
                // history only. Any other title opens DressingRoomActivity, which also gets the
                // tab. For example, a type 43 message with {"matchId":7} and another title opens
                // the dressing room with matchId 7, history false and tab 1.
                if (messageTranfer!=null && messageTranfer.getMessageTitle().contains("更新了活动信息")){
                    intent = new Intent(mContext, EventDetailActivity.class);
                    intent.putExtra("matchId", matchId);
                    intent.putExtra("history", isHistory);
                    mContext.startActivity(intent);
                } else {
                    intent = new Intent(mContext, DressingRoomActivity.class);
                    intent.putExtra("matchId", matchId);
                    intent.putExtra("history", isHistory);
                    intent.putExtra("tab", tab);
                    mContext.startActivity(intent);
                }
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode respcd, String respmsg) {
                loadingDialogCreate();
            }
        });
    }

    /**
     * Reads the team id from the teamId key of the JSON content. For {"msg":"x","teamId":12}
     * the result is 12. Returns null when the content cannot be parsed or teamId cannot be read
     * as a number.
     */
    public String getTeamId(String urlString){
        try {
            // getInt also accepts a numeric string value, so {"teamId":"12"} gives "12" as well.
            // String.valueOf returns plain decimal text that Integer.valueOf can read back.
            return String.valueOf(new JSONObject(urlString).getInt("teamId"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Acts as a toggle: a hidden dialog is shown and a showing one is dismissed. Callers therefore
     * pair each call before a request with one call in its callback.
     */
    protected void loadingDialogCreate() {
        if (loadingDialog == null) {
            loadingDialog = new DialogLoadingSimpleStyle.Sbuilder(mContext).create();
            // Touches outside the dialog do not cancel it, so it stays until the matching second
            // call dismisses it.
            loadingDialog.setIsCancleOutTouch(false);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            loadingDialog.show();
        }

    }
}
