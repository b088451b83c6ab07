/*
 * Builds the title, description, thumbnail and link for each kind of share: team invitations,
 * match sign-ups, post-match reports, leagues, news, the app itself and feed posts. It hands them
 * to UmShareUtils.shareDetail. The two sign-up entry points, one for ModelMatch and one for
 * ModelPublishMatch, both reduce their model to the twelve-argument overload, which picks text and
 * icon by match kind. Separate methods skip shareDetail and send requests directly: through the
 * WeChat SDK via WXUtils.getApi, or through the QQ/Qzone SDK via the shared TencentUtil instance.
 * reset puts "待定" in place of any empty name before it reaches share text.
 */
package com.dralatro.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.freekicker.network.BmListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.dralatro.utilsclass.WXUtils;
import com.dralatro.model.ModelPublishMatch;
import com.dralatro.view.ShareViewTypeA;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ShareUtil {
    /**
     * 分享邀请函
     * @param context 上下文
     * @param modelTeam 球队
     * @param bitmap 分享图标
     */
    public static void shareInvitation(Activity context, ModelTeam modelTeam, Bitmap bitmap) {
        // modelTeam must be non-null because its id goes straight into the link. Both the title
        // and content resource strings are format patterns that take the team name as their only
        // argument.
        String link = "http://share.example/free_kicker/pages/invitation?teamId="+modelTeam.getTeamId()+"&from=groupmessage&isappinstalled=1";
        String teamName = modelTeam.getTeamName();
        String title = String.format(context.getResources().getString(R.string.share_weixin_join_team_title), teamName);
        String content = String.format(context.getResources().getString(R.string.share_weixin_join_team_content), teamName);
        new UmShareUtils().shareDetail(context, bitmap, title, content, link);
    }



    //分享球队邀请
    public static void shareInvitationFamily(Context context, int teamId, String teamName, Bitmap bitmap){
        // Same texts as shareInvitation(Activity, ModelTeam, Bitmap), but the link is prefixed
        // with VolleyUtil.share_web_server. The context is cast to Activity, so passing any other
        // Context throws ClassCastException.
        String shareUrl = VolleyUtil.share_web_server + "free_kicker/pages/invitation?teamId="+teamId+"&from=groupmessage&isappinstalled=1";
        String title = String.format(context.getResources().getString(R.string.share_weixin_join_team_title), teamName);
        String content = String.format(context.getResources().getString(R.string.share_weixin_join_team_content), teamName);
        new UmShareUtils().shareDetail((Activity)context,bitmap, title, content, shareUrl);
    }

    /**
     *分享比赛报名
     * @param context
     */
    public static void shareMatchSignUp(Activity context,ModelMatch match,boolean isFriendMatch){
        // A null match shares nothing. The team and pitch instances read below are not checked and
        // must be present.
        if(match==null){
            return;
        }
        // 比赛类型 70 为队内赛
        String title=match.getMatchType()== 70?match.getTeamTeamAInstance().getTeamName()+"队内赛":match.getTitle();
        // The final argument tells the overload the match is internal, which lets it replace the
        // title again for friendly matches.
        shareMatchSignUp(context, match.getMatchId(), match.getTeamTeamAInstance().getTeamName(), match.getTeamTeamBInstance().getTeamName(),
                match.getPitchMatchPitchInstance().getPitchName(), match.getMatchTime(), title, match.getTeamAColor(),
                match.getMatchDescription(), match.getMatchChampionshipId(), isFriendMatch, match.getMatchType()== 70);
    }
    /**
     * This model supplies no title, kit colour or description and passes championship id 0, so
     * this path never gets the league thumbnail.
     */
    public static void shareMatchSignUp(Activity context,ModelPublishMatch match,boolean isFriendMatch){
        shareMatchSignUp(context, match.getMatchId(), match.getTeamAname(), match.getTeamBname(),
                match.getPitchName(), match.getMatchTime(), "", "",
                "", 0, isFriendMatch, match.getMatchType()== 70);
    }
    /**
     * The central builder. The link always uses side=0. The text starts as "时间：…，地点：…", and the
     * branch then sets the title, icon and any kit-colour suffix. Finally a non-zero championship
     * id overrides the icon.
     */
    public static void shareMatchSignUp(Activity context,int matchId, String teamAName,String teamBName,//id，A对名称，B队名称
            String pitchName, Date matchTime,String matchTitle, String ClothesColor, String Description,//赛场名称，比赛时间，比赛名称，A队队服颜色，比赛描述
            int championShipId,boolean isFriendMatch,boolean isInternal       ) {
        String matchName;

        Bitmap bitmapThumb;

        // Empty or null names become "待定" (to be decided), so no part of the share text is blank.
        teamAName=reset(teamAName);
        teamBName=reset(teamBName);
        pitchName=reset(pitchName);
        // Month-day, then the short weekday name in the device locale, then 24-hour time. For
        // example "03-15 Sat 19:30" under an English locale.
        SimpleDateFormat format=new SimpleDateFormat("MM-dd E HH:mm", Locale.getDefault());
        String matchTimeStr=format.format(matchTime);

        String shareUrl= "http://share.example/free_kicker/pages/warmup"+"?matchId="+matchId+"&side=0";

        String pitchNameContent="时间："+matchTimeStr+"，地点："+(TextUtils.isEmpty(pitchName)?"待定":pitchName);
        // Friendly match. The title is "<matchTitle>：<teams>", or "比赛：<teams>" when no title was
        // given, where <teams> is share_weixin_title formatted with both team names. A missing kit
        // colour is shown as "待定".
        if(isFriendMatch){
            bitmapThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.wechat_warmup);
            matchName=String.format(context.getResources().getString(R.string.share_weixin_title), teamAName, teamBName);
            if(!TextUtils.isEmpty(matchTitle)){
                matchTitle = matchTitle + "：" + matchName;
            }else {
                matchTitle="比赛：" + matchName;
            }
            Log.i("球衣","球衣：" + ClothesColor);
            if(!TextUtils.isEmpty(ClothesColor)){
                pitchNameContent+="，球衣："+ClothesColor;
            }else{
                pitchNameContent+="，球衣："+"待定";
            }
            // Internal matches discard the title built above, so the share reads just "<team
            // A>队内赛".
            if(isInternal){
                matchTitle=teamAName+"队内赛";
            }
        }else{//活动报名
            // Activity sign-up. The incoming matchTitle is ignored. The title comes from
            // Description, falling back to "活动", and no kit colour is appended.
            bitmapThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.wechat_activity);
            matchName="活动报名：" + (TextUtils.isEmpty(Description) ? "活动" : Description);
            matchTitle=matchName;
        }
        // Checked last so that a league match gets the league icon whichever branch ran.
        if(championShipId != 0){
            bitmapThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.wechat_league);
        }
        new UmShareUtils().shareDetail(context,bitmapThumb,matchTitle,pitchNameContent,shareUrl);
    }

    /**
     *分享赛后战报
     * @param context
     */
    public static void shareMatchResult(Activity context, ModelMatch match,boolean isFriendMatch) {
        String title;
        String shareUrl;

        Bitmap bitmapThumb;
        SimpleDateFormat format=new SimpleDateFormat("MM-dd E HH:mm", Locale.getDefault());
        int matchId = match.getMatchId();
        String teamAName = reset(match.getTeamTeamAInstance().getTeamName());
        String teamBName = reset(match.getTeamTeamBInstance().getTeamName());
        String pitchName = reset(match.getPitchMatchPitchInstance().getPitchName());
        String matchTimeStr=format.format(match.getMatchTime());
        shareUrl= VolleyUtil.share_web_server+"free_kicker/pages/warmup"+"?matchId="+matchId+"&side=0";
        String pitchNameContent="时间："+matchTimeStr+"\n地点："+(TextUtils.isEmpty(pitchName)?"待定":pitchName);
        String ClothesColor=match.getTeamAColor();
        if(!TextUtils.isEmpty(ClothesColor)){
            pitchNameContent+="\n球衣："+ClothesColor;
        }else{
            pitchNameContent+="\n球衣："+"待定";
        }
        bitmapThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.wechat_warmup);
        // Internal is tested before friendly. Example: team A "红队" with 3 and team B "蓝队" with 1
        // in a non-friendly match gives "战报：红队 3－1 蓝队". The friendly title carries no score.
        if(match.getMatchType()== 70){
            title = "战报："+teamAName+" 队内赛 "+match.getTeamAScore()+"－"+match.getTeamBScore();
        }else if(isFriendMatch){
            title = "战报："+String.format(context.getResources().getString(R.string.share_weixin_title), teamAName, teamBName);
        }else{
            title = "战报："+teamAName +" "+match.getTeamAScore()+"－" + match.getTeamBScore()+" "+ teamBName;
        }
        // A non-zero championship id swaps the warm-up icon for the league icon.
        if(match.getMatchChampionshipId() != 0){
            bitmapThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.wechat_league);
        }


        new UmShareUtils().shareDetail(context,bitmapThumb,title,"战报中有详细的进球，助攻，红黄牌等技术统计哦！",shareUrl);
    }

    /**
     * Uses the shareDetail overload without a bitmap. The link carries only the championship id.
     */
    public static void shareLeague(Activity context, int id, String name) {
        String link = "http://share.example/free_kicker/pages/sharepages"+"?matchChampionshipId="+id;
        new UmShareUtils().shareDetail(context,"","热乎乎的战报新鲜呈送！",link);
    }
    public static void shareNews(final Activity context, String url, final String title, Bitmap bitmap){
        new UmShareUtils().shareDetail(context,bitmap, title, "来自绿茵的资讯", url);
    }

    /**
     * Maps null or "" to "待定" and returns every other string unchanged.
     */
    private static String reset(String str){
        return TextUtils.isEmpty(str)?"待定":str;
    }

    /**
     * 分享app
     * @param context 上下文
     * @param bitmap 分享图片
     */
    public static void shareInvitation(Activity context, Bitmap bitmap) {
        // Overload of shareInvitation told apart only by its parameters. It shares the app's
        // homepage with fixed text.
        new UmShareUtils().shareDetail(context, bitmap, "来自绿茵", "", "http://www.app.example/");
    }
    public static void shareWebPage(Activity context, String link, String title, String content, Bitmap bitmap){
        // 未实现
    }
    /**
     * When a user is logged in, the title is prefixed with that user's name. With no user, the
     * title starts directly with "推荐".
     */
    public static void shareApp(Activity context){
        ModelUsers user=App.Quickly.getUser();
        String title=(user!=null?user.getUserName():"")+"推荐最好用的足球app给你";
        new UmShareUtils().shareDetail(context,title,"绿茵APP：足球爱好者的世界。很多球队用它管理球队，统计数据，记录财务，约球比赛。", "http://a.app.qq.com/o/simple.jsp?pkgname=com.code.space.ss.freekicker");
    }

    /**
     * 生成当前队伍的阵容图片，并弹出菜单分享
     * @param actContext 活动
     * @param matchId 比赛id
     * @param side 队伍一方
     * @param teamName 队伍名称
     * @param teamColor 球衣颜色
     */
    public static void shareLineUp(Activity actContext,int matchId, int side, String teamName, String teamColor){
        ShareViewTypeA shareViewTypeA=new ShareViewTypeA(actContext);
        shareViewTypeA.set(matchId,side,teamName,teamColor);
        // The lineup popup is anchored to the bottom edge of the activity's decor view, with no
        // offset.
        shareViewTypeA.showAtLocation(actContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Sends a WeChat video message. scene picks the WeChat target and transaction identifies the
     * request. Unlike the two methods below, this one does not check whether WeChat is installed.
     */
    public static void shareVideoToWX(String url, String title, String description, byte[] thumbData, String transaction, Context context, int scene){
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;
        req.transaction = transaction;
        WXUtils.getApi(context).sendReq(req);
    }
    public static void shareToWX(Context context, String description,String title,String content, byte[] thumbData, String transaction,int scene){
        WXTextObject textObject = new WXTextObject();
        // The text object's body is description, while the message's description field gets
        // content.
        textObject.text = description;

        WXMediaMessage msg = new WXMediaMessage();
        msg.title=title;
        msg.mediaObject = textObject;
        msg.description = content;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;
        req.transaction = transaction;
        IWXAPI api = WXUtils.getApi(context);
        // The request is built first either way. Without WeChat installed, only a toast is shown
        // and the request is dropped.
        if(!api.isWXAppInstalled()){
            Toast.makeText(context, R.string.install_wechat, Toast.LENGTH_LONG).show();
        }else{
            api.sendReq(req);
        }
    }
    public static void shareWebPageToWX(Context context, String url, String title,String description,byte[] thumbData, String transaction,int scene){
        // Same flow as shareToWX, but the message wraps a web page URL.
        WXWebpageObject webObject = new WXWebpageObject();
        webObject.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webObject);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;
        req.transaction = transaction;
        IWXAPI api = WXUtils.getApi(context);
        if(!api.isWXAppInstalled()){
            Toast.makeText(context, R.string.install_wechat, Toast.LENGTH_LONG).show();
        }else{
            api.sendReq(req);
        }
    }
    public static void shareToQZone(Activity activity, IUiListener listener, String title, String summary, String targetUrl, ArrayList<String> imageUrl) {
        // Qzone takes a list of image URLs under "imageUrl", while shareToQQ takes a single string
        // under the same key.
        final Bundle params = new Bundle();
        // 1：图文分享
        params.putInt("req_type", 1);
        params.putString("title",title);
        params.putString("summary",summary);
        params.putString("targetUrl",targetUrl);
        params.putStringArrayList("imageUrl", imageUrl);
        TencentUtil.getInstance(activity).shareToQzone(activity, params, listener);
    }

    public static void shareToQQ(Activity activity, IUiListener listener, String title, String summary, String targetUrl, String imageUrl) {
        final Bundle params = new Bundle();
        // 1：图文分享
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);

        TencentUtil.getInstance(activity).shareToQQ(activity, params, listener);
    }

    public static void shareDynamic(final Activity context, int tweetId, String imgUrl, String content,final String title) {
        // The link carries both the tweet id and the logged-in user's id.
        final String shareUrl= VolleyUtil.share_web_server+"free_kicker/share_pages/tweet?tweetId="+tweetId+"&loginUserId="+ App.Quickly.getUserId();
        // A null or empty imgUrl is passed as "". The launcher icon bitmap is passed too. Sharing
        // happens only inside the BmListener callback, once a bitmap is delivered.
        PicassoUtils.getShareBm(context, TextUtils.isEmpty(imgUrl) ? "" : imgUrl, BitmapFactory.decodeResource(context.getResources(), com.evrelia.mrqUtils.R.drawable.ic_launcher), new BmListener() {
            @Override
            public void get(Bitmap bitmap) {
                new UmShareUtils().shareDetail(context, bitmap, title, CheckUtils.checkName(content, "绿茵资讯"), shareUrl);
            }
        });

    }
}
