/*
 * A confirmation screen shown after a match, training session or event has been created. onCreate
 * reads needMoney, matchId and type from the launching intent and binds either the match layout
 * (type 7 or 70) or the event layout (type 128). It then requests the match details and fills
 * those views when the reply arrives. The loaded match is kept in a field that later click
 * handlers read. From this screen the user can re-edit, sign up (through a payment dialog when
 * needMoney is positive), share to a WeChat chat or to QQ, or open a message-group dialog.
 */
package com.dralatro.module.schedule.match.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.activity.LoginAndRegisterActivity;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.dialog.DialogMsgList;
import com.dralatro.dialog.DialogTakePart;
import com.dralatro.listener.InfoChangeCallBack;
import com.dralatro.model.BeanMsgGroups;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.UserEvent;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Which view fields get bound depends on type: mTeamBIcon, mTeamBName, mMatchJersey,
 * text_sign_stop and text_num_limit are bound only for types 7 and 70, and mEventDesc only for
 * 128.
 */
public class CreateMatchResultActivity extends BaseActivity {
    /**
     * Stays null until detailMatch replies; both share handlers return early while it is null, and
     * the sign-up button skips its past-time check.
     */
    private ModelMatch match;
    private ImageView mTeamAIcon;
    private ImageView mTeamBIcon;
    private TextView mTeamAName;
    private TextView mTeamBName;
    private TextView mEventDesc;
    private TextView mMatchData;
    private TextView mMatchPitch;
    private TextView mMatchJersey;
    /**
     * Falls back to -1 when the launching intent carries no matchId.
     */
    private int matchId;

    private IWXAPI api;
    private Tencent mTencent;
    /**
     * Falls back to -1 when the extra is missing; only a value above zero sends sign-up through
     * DialogTakePart instead of calling signUp directly.
     */
    private float needMoney;

    private TextView text_sign_stop;
    private TextView text_num_limit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_newmatch_finish);
        App.registerMsgChanges(msgCallBack);

        /**微信**/
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(), APP_ID, true);
        // The app is registered with WeChat here, before any sendReq in onClick can run.
        api.registerApp(APP_ID);
        /**QQ**/
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this.getApplicationContext());

        Intent intent = getIntent();
        needMoney = intent.getFloatExtra("needMoney", -1);
        matchId = intent.getIntExtra("matchId", -1);
        // Overwrites the field's default of 7 with the intent's value, or 7 again if the extra is
        // absent.
        type = intent.getIntExtra("type", 7);
        //球赛、集训
        if(type == 7 || type == 70){
            findViewById(R.id.match_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.event_layout).setVisibility(View.GONE);
            mTeamAIcon = (ImageView) findViewById(R.id.team_a_icon);
            mTeamBIcon = (ImageView) findViewById(R.id.team_b_icon);
            mTeamAName = (TextView) findViewById(R.id.team_a_name);
            mTeamBName = (TextView) findViewById(R.id.team_b_name);
            mMatchData = (TextView) findViewById(R.id.match_time);
            mMatchPitch = (TextView) findViewById(R.id.match_pitch);
            mMatchJersey = (TextView) findViewById(R.id.match_jersey);

            text_sign_stop = (TextView)findViewById(R.id.text_sign_stop);
            text_num_limit = (TextView)findViewById(R.id.text_num_limit);

        }
        //活动报名
        else if (type == 128) {
            findViewById(R.id.match_layout).setVisibility(View.GONE);
            findViewById(R.id.event_layout).setVisibility(View.VISIBLE);
            mTeamAIcon = (ImageView) findViewById(R.id.team_a_icon_event);
            mTeamAName = (TextView) findViewById(R.id.team_a_name_event);
            mEventDesc = (TextView) findViewById(R.id.event_desc);
            mMatchData = (TextView) findViewById(R.id.match_time_event);
            mMatchPitch = (TextView) findViewById(R.id.match_pitch_event);
        }

        // Every listener here is the activity itself, so each tap goes through the switch in
        // onClick.
        findViewById(R.id.feedback_title_back).setOnClickListener(this);
        findViewById(R.id.fb_send_btn).setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);
        findViewById(R.id.iv_social_qq).setOnClickListener(this);
        findViewById(R.id.iv_wechat_timeline).setOnClickListener(this);
        findViewById(R.id.tv_acvitity_create_newmatch_reedit).setOnClickListener(this);

        // The response is asynchronous, and the layout branch it fills is chosen by the fetched
        // match type, not by the intent's type.
        RequestSender.detailMatch(this, matchId, new CommonResponseListener<WrapperMatch>() {
            @Override
            protected void handleResponse(WrapperMatch wrapperMatch) {
                match = wrapperMatch.getData();
                String stringPitch = match.getPitchMatchPitchInstance().getPitchName();
                // An empty pitch name is shown as a pending label instead of a blank.
                stringPitch = TextUtils.isEmpty(stringPitch) ? "[待定]" : stringPitch;
                //球赛、集训
                if(match.getMatchType() == 7 || match.getMatchType() == 70){
                    ImageLoaderUtil.displayTeamIcon(match.getTeamTeamAInstance().getTeamImage(), mTeamAIcon);
                    ImageLoaderUtil.displayTeamIcon(match.getTeamTeamBInstance().getTeamImage(), mTeamBIcon);
                    // Inner matches (70) use fixed group labels in place of the two team names.
                    if(match.getMatchType() == 70){
                        mTeamBName.setText("队内B组");
                        mTeamAName.setText("队内A组");
                    }else {
                        mTeamAName.setText(match.getTeamTeamAInstance().getTeamName());
                        String teamBName = match.getTeamTeamBInstance().getTeamName();
                        teamBName = CheckUtils.checkName(teamBName, "待定");
                        mTeamBName.setText(teamBName);
                    }
                    mMatchData.setText(formatDate(match.getMatchTime()));
                    mMatchPitch.setText(stringPitch);
                    //人数限制
                    int upperLimitOfMember =  match.getUpperLimitOfMember();
                    // A zero or negative limit shows the unlimited label; a limit of 12 is shown
                    // as "12".
                    if(upperLimitOfMember<=0){
                        text_num_limit.setText("无限额");
                    }else {
                        text_num_limit.setText(upperLimitOfMember+"");
                    }

                    //截止时间
                    if(match.getDeadline() == null){
                        text_sign_stop.setText("");
                    }else {
                        text_sign_stop.setText(formatDate(match.getDeadline()));
                    }


                    String colorStr = match.getTeamAColor();
                    colorStr = TextUtils.isEmpty(colorStr) ? "无要求" : colorStr;
                    mMatchJersey.setText(colorStr);

                    //活动报名
                }else if (match.getMatchType() == 128) {
                    ImageLoaderUtil.displayTeamIcon(match.getTeamTeamAInstance().getTeamImage(), mTeamAIcon);
                    mTeamAName.setText(match.getTeamTeamAInstance().getTeamName());
                    mMatchData.setText(formatDate(match.getMatchTime()));
                    mMatchPitch.setText(stringPitch);
                    mEventDesc.setText(match.getMatchDescription());

                }

            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode status,String info) {
                if (status == NetResponseCode.forbidden){
                    Intent intent = new Intent(CreateMatchResultActivity.this,LoginAndRegisterActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.showToast(CreateMatchResultActivity.this, R.string.network_error);
                }
            }
        });


    }

    /**
     * Builds a new formatter on each call using the pattern month月day日 hour:minute, so 5 March at
     * 14:30 becomes "03月05日 14:30".
     */
    private  String formatDate(Date date){
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_title_back:
            // Back and re-edit do the same thing: reopen CreateMatchActivity in re-edit mode for
            // this matchId and close this screen.
            case R.id.tv_acvitity_create_newmatch_reedit:
                Intent intent;
                intent = new Intent(this, CreateMatchActivity.class);
                // The type is read again from the intent with the same default, so 7 sets isMatch,
                // 70 also sets isInnerMatch, and 128 or any other value sets isMatch false.
                int launchType = getIntent().getIntExtra("type",7);
                if (launchType == 7) {
                    intent.putExtra("isMatch", true);
                }else if(launchType == 70){
                    intent.putExtra("isMatch", true);
                    intent.putExtra("isInnerMatch", true);
                }else if(launchType == 128){
                    intent.putExtra("isMatch", false);
                }else {
                    intent.putExtra("isMatch", false);
                }
                intent.putExtra("matchId",matchId);
                intent.putExtra("reedit", true);
                startActivity(intent);
                finish();
                break;

            case R.id.fb_send_btn:

                // When the match time has already passed, the screen just closes; if the match has
                // not loaded yet, the confirm dialog is shown anyway.
                if(match != null && match.getMatchTime().before(new Date(System.currentTimeMillis()))){
                    finish();
                    return;
                }

                //弹框询问是否报名
                DialogUtil.showIOSDialog(this, "是否立即报名！", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a positive fee the payment dialog comes first, and it calls signUp
                        // only on success; otherwise signUp runs at once.
                        if (needMoney > 0) {
                            showSingDialog(true);
                        } else {
                            signUp();
                        }

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        break;

        /**
         * 分享到微信好友
         */
        case R.id.iv_wechat:
            // Every share field comes from the loaded match, so nothing happens before detailMatch
            // has replied.
            if (match == null) return;
            MobclickAgentUtil.onEvent("1335");
            //目标页面链接
            String url = "http://share.example/free_kicker/pages/warmup?matchId="+matchId+"&side=0";

            //生成分享数据，包括要跳转的链接，在微信中显示的分享图片，标题，描述
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;

            // The warm-up thumbnail is the default; type 128 swaps it below.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.wechat_warmup);

            //主客队名称
            String teamA = match.getTeamTeamAInstance().getTeamName();
            String teamB= match.getTeamTeamBInstance().getTeamName();
            teamB = TextUtils.isEmpty(teamB)? "待定": teamB;

            // The share title resource is filled with the two team names, and an empty team B
            // falls back to a pending label; team A has no fallback in this branch.
            String sender = String.format(getResources().getString(R.string.share_weixin_title), teamA, teamB);
            String showName;

            // The pattern includes the locale's short weekday name, e.g. "03-05 Wed 14:30" in an
            // English locale.
            String matchTime = new SimpleDateFormat("MM-dd E HH:mm", Locale.getDefault()).format(match.getMatchTime());
            String addr = match.getPitchMatchPitchInstance().getPitchName();
            String shirtColor = match.getTeamAColor();

            String name = match.getTitle();

            //如果无比赛名则置为  “比赛”
            name = TextUtils.isEmpty(name) ? "比赛" : name;

            String title = name + "：" + sender;
            //球衣颜色
            shirtColor = TextUtils.isEmpty(shirtColor) ? "待定" : shirtColor;

            //如果无“比赛地址”，则将其设为“待定”
            addr = TextUtils.isEmpty(addr)? "待定": addr;

            //内容描述
            String content = "时间："+ matchTime +"，地点："+ addr +"，球衣："+ shirtColor;


            // For events (intent type 128), the thumbnail, title and description are replaced, and
            // the description drops the jersey part.
            if(type == 128) {
                thumb = BitmapFactory.decodeResource(getResources(),R.drawable.wechat_activity);
                title = TextUtils.isEmpty(match.getMatchDescription()) ? "活动报名：" + "活动" : "活动报名：" + match.getMatchDescription();
                content = "时间："+ matchTime +"，地点："+ addr;
            }

            // An inner match (match type 70) overrides whichever title was built above with team
            // A's name plus the inner-match suffix.
            showName = match.getMatchType() == 70 ? teamA + "队内赛" : title;

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = showName;
            msg.description = content;
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current millisecond time serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // The session scene sends the card to a chat rather than to the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;

            api.sendReq(req);

            break;


        case  R.id.iv_wechat_timeline:
            // Despite the button id, this loads the team's message groups, and only users with
            // manage-team permission may go on.
            if(!App.Quickly.hasManageTeamPermission()){
                toast("只有队长或者管理员才能发送短信");
                return;
            }
            // The loading dialog is left for groupsListener, which stops the progress on both
            // success and error.
            loadingDialogCreate();
            addNewRequest(NetRequest.netGetMsgGroups(this,App.Quickly.getMainTeamId(),matchId,groupsListener));
            break;
        case R.id.iv_social_qq:
            // Builds the same card as the WeChat branch, but both team names fall back to the
            // pending label and the thumbnail is saved to storage so its path can be passed.
            if (match == null) return;
            MobclickAgentUtil.onEvent("1335");
             url = "http://share.example/free_kicker/pages/warmup?matchId="+matchId+"&side=0";
             teamA = match.getTeamTeamAInstance().getTeamName();
             teamB= match.getTeamTeamBInstance().getTeamName();
             title = match.getTitle();
            teamA = TextUtils.isEmpty(teamA)? "待定": teamA;
            teamB = TextUtils.isEmpty(teamB)? "待定": teamB;

            sender = String.format(getResources().getString(R.string.share_weixin_title), teamA, teamB);

            title = TextUtils.isEmpty(title) ? "比赛" : title;
            title += "：" + sender;
            // The inner-match title is applied before the event check below, so for an event that
            // check replaces it again.
            if(match.getMatchType() == 70) {
                title = teamA  + "队内赛";
            }

            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd E HH:mm", Locale.getDefault());
            matchTime = sdf.format(match.getMatchTime());
            shirtColor = match.getTeamAColor();
            addr = match.getPitchMatchPitchInstance().getPitchName();
            addr = TextUtils.isEmpty(addr)? "待定": addr;
            shirtColor = TextUtils.isEmpty(shirtColor) ? "待定" : shirtColor;

            content = "时间："+matchTime+"，地点："+addr+"，球衣："+shirtColor;
            String path;

            // The event branch is chosen by the intent's type, while the inner-match title above
            // used the fetched match type.
            if(type == 128) {
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.wechat_activity);
                path = BitmapUtil.saveBmToSdCard("wechat_activity", bitmap);
                Log.i("活动图片路径", "path:" + path);

                title = TextUtils.isEmpty(match.getMatchDescription()) ? "活动报名：" + "活动" : "活动报名："+match.getMatchDescription();
                content = "时间：" + matchTime + "，地点：" + addr;
            }else {

                path = BitmapUtil.saveBmToSdCard("wechat_warmup", BitmapFactory.decodeResource(this.getResources(),R.drawable.wechat_warmup));

            }

            mShareToQQ(title, content, url, path);
            break;


    }



}

    /**
     * Does nothing when isEquate is false. Otherwise it compares the fee with the cached balance:
     * with a fee of 20 and a balance of 15, the dialog gets true, and with a balance of 25 it gets
     * false. Either dialog calls signUp when it reports success.
     */
    private void showSingDialog(boolean isEquate) {
        float curMoney = App.Quickly.getBalance();
        if (isEquate) {
            DialogTakePart dTP = null;
            if (needMoney > curMoney) {
                dTP = new DialogTakePart(this, true, needMoney);
                dTP.show();
            } else {
                dTP = new DialogTakePart(this, false,needMoney);
                dTP.show();

            }
            dTP.setOnAttendSuccessListener(new DialogTakePart.OnAttendSuccessListener() {
                @Override
                public void onSuccess() {
                    signUp();
                }
            });
        }
    }


    /**
     * Signs up the current user for matchId under the main team. Any server reply closes the
     * screen after a toast: a positive status means success, -1 means already signed up, and
     * anything else means failure. A network error does not close the screen.
     */
    private void signUp() {
        RequestSender.signUpMatch(this, matchId, App.Quickly.getUserId(), App.Quickly.getMainTeamId(), new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper dataWrapper) {
                int statu = dataWrapper.getStatus();

                    if (statu > 0) {
                        Toast.makeText(CreateMatchResultActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                    } else if (statu == -1) {
                        Toast.makeText(CreateMatchResultActivity.this, "您已经报名过了", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CreateMatchResultActivity.this, "报名失败,请核对信息", Toast.LENGTH_SHORT).show();
                    }
                    finish();
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode status,String info) {
                if (status == NetResponseCode.forbidden){

                    Intent intent = new Intent(CreateMatchResultActivity.this,LoginAndRegisterActivity.class);
                    startActivity(intent);
                }else {

                    ToastUtils.showToast(CreateMatchResultActivity.this, R.string.network_error);
                }
            }

        });

    }


     /**
      * Declared here but set in onCreate; the share branches read it to detect events (128).
      */
     int type = 7;

    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(UserEvent event) {
        // The event is received on the main thread, but its what value is only read and not acted
        // on.
        int what = event.what;
    }

    private DialogMsgList dialogMsgList;
    /**
     * The dialog is created once and reused. Each call toggles it: a visible dialog is dismissed,
     * otherwise it is shown with the given groups and matchId.
     */
    private void createMsgListDialog(BeanMsgGroups list) {
        if(dialogMsgList==null){
            dialogMsgList = new DialogMsgList.MlBuilder(this).create();
            dialogMsgList.setCanceledOnTouchOutside(true);
        }
        if (dialogMsgList.isShowing()) {
            dialogMsgList.dismiss();
        } else {
            dialogMsgList.show(1, list, null,matchId);
        }
    }



    /**
     * Holds the last successful groups reply and is cleared by msgCallBack; the timeline button
     * still sends a new request each time.
     */
    BeanMsgGroups groups;
    /**
     * Registered in onCreate and unregistered in onDestroy. Any info change drops the cached groups.
     */
    private InfoChangeCallBack msgCallBack = new InfoChangeCallBack() {
        @Override
        public void onInfoChange() {
            groups=null;
        }
    };

    /**
     * A negative status in the reply stops the progress but opens no dialog and leaves the cached
     * groups as they were.
     */
    private CommonResponseListener<BeanMsgGroups> groupsListener = new CommonResponseListener<BeanMsgGroups>() {

        @Override
        protected void handleResponse(BeanMsgGroups response) {
            setProgress(false);
            if (response.getStatus() < 0) {
                return;
            }
            groups=response;

            createMsgListDialog(response);

        }

        @Override
        protected void handleErr(VolleyError volleyError, NetResponseCode status,String info) {
            ToastUtils.showToast(CreateMatchResultActivity.this, R.string.network_error);
            setProgress(false);
        }
    };

    /**
     * 微信分享相关
     */
    String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The imageUrl passed from onClick is the local path returned by BitmapUtil.saveBmToSdCard,
     * not a web address.
     */
    private void mShareToQQ(String title,String description,String url,String imageUrl){

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary",  description);
        params.putString("targetUrl",  url);
        params.putString("imageUrl",imageUrl);
        params.putString("appName",  "寻球");
        mTencent.shareToQQ(this, params, new BaseUiListener());

    }

    /**
     * Every outcome of the QQ share (complete, error and cancel) is ignored.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    protected void onDestroy() {
        // The callback is unregistered before super.onDestroy so that msgCallBack stops receiving
        // changes once this screen is gone.
        App.unregisterMsgChanges(msgCallBack);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1000 and RESULT_OK leads straight to signUp; any other code
        // or result is ignored here.
        if (requestCode== 1000 && resultCode==RESULT_OK) {
            signUp();
        }
    }

}
