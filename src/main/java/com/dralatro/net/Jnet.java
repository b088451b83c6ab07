/*
 * Static helpers for the app's server calls and web page addresses. Most net methods copy their
 * arguments as strings into a parameter map, build a NewRequest for an endpoint path with a
 * response class and listener, and add it to the shared Volley queue at once. The call is
 * therefore already in flight when the method returns, and most return the request so the caller
 * can keep or cancel it. Most address helpers instead append the login and device parameters from
 * RequestAtomParam as an encoded query string.
 */
package com.dralatro.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.device.DeviceHelper;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.wrapper.RegNextDataWrapper;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.module.fightboard.PackageFBPlayer;
import com.dralatro.module.invitation.BeanPackage;
import com.dralatro.module.team.family.PackageFamily;
import com.dralatro.module.user.view.fragment.PackageFans;
import com.dralatro.utils.L;

import java.util.HashMap;
import java.util.Map;

public class Jnet {

    /**
     * 跳转web 保险(个人投保)
     */
    public static String getInsurancePersonal(Context context) {
        // The path ends in '?', so the encoded login and device parameters from
        // RequestAtomParam.get() become the whole query string.
        return VolleyUtil.embed_web_server + "free_kicker/web/bx/my/order?" + NewRequest.encodeParameters(RequestAtomParam.getInstance(context).get());
    }

    /**
     * 按年份获取球队成员出勤数据
     */
    public static NewRequest<PackageFBPlayer> netGetPlayerDataAttendance(Context context, int teamId, int year, int userId, CommonResponseListener<PackageFBPlayer> listener) {
        // Each int is sent as its decimal string, so teamId 12 becomes "12". The user id comes
        // from the caller under login_user_id.
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("year", String.valueOf(year));
        params.put("login_user_id", String.valueOf(userId));
        NewRequest<PackageFBPlayer> request = NewRequest.getRequest(context, "apis/team/getUserAttendsByTeamId", listener, PackageFBPlayer.class, params);
        // Because the request is queued here, it is sent even if the caller ignores the returned
        // object.
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    public static NewRequest<String> netSetAbilityModel(Context context, int shoot, int passBall, int dribble, int body, int consciousness, int defense, CommonResponseListener<String> listener) {
        // The six scores go out as decimal strings built by concatenation with an empty string.
        Map<String, String> raw = new HashMap<>();
        raw.put("shoot", shoot + "");
        raw.put("passBall", passBall + "");
        raw.put("dribble", dribble + "");
        raw.put("body", body + "");
        raw.put("consciousness", consciousness + "");
        raw.put("defense", defense + "");

        NewRequest<String> request = NewRequest.postRequest(context, "apis/user/setCapacityModelSet",
                listener, String.class, raw, raw);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    public static String getShareEcupUrl(Context context, String dataId) {
        // dataId serves as the whole base address, and the encoded parameters are appended
        // directly with no '?' or '&' added. dataId must therefore already end where a query can
        // continue.
        String url = dataId + NewRequest.encodeParameters(RequestAtomParam.getInstance(context).get());
        L.e("getShareEcupUrl", dataId);
        return url;
    }

    public static String getWebEcupUrl(Context context) {
        String baseUrl = VolleyUtil.embed_web_server + "free_kicker/web/bet/bet_index?";
        String url = baseUrl + NewRequest.encodeParameters(RequestAtomParam.getInstance(context).get());
        // Logs the base address only, without the appended login token.
        L.e("getWebEcupUrl", baseUrl);
        return url;
    }

    //福利比赛分享奖励
    public static NewRequest<String> netRewardShare(Context context, int type, CommonResponseListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        // type goes out as a decimal string in a POST.
        params.put("type", String.valueOf(type));

        NewRequest<String> request = NewRequest.postRequest(context, "apis/bet/afterShare",
                listener, String.class, params, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    public static void netGetContactsStatus(Context context, String tels, CommonResponseListener<BeanPackage> listener) {
        // Returns nothing. The phone numbers are passed as one string in the position where other
        // calls pass a map, followed by null.
        NewRequest<BeanPackage> request = NewRequest.postRequest(context, "apis/invitation/matchTels",
                listener, BeanPackage.class, tels, null);
        VolleyUtil.getRequestQueue(context).add(request);
    }

    //    邀请好友
    public static NewRequest<String> netPostInvitation(Context context, String telphone, String invitedName, CommonResponseListener<String> listener) {
        Map<String, String> postMap = new HashMap<>();
        // The sender's id is read from App.Quickly, not taken from the caller.
        postMap.put("login_user_id", "" + App.Quickly.getUserId());
        postMap.put("telphone", telphone);
        postMap.put("invitedName", invitedName);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            postMap.put("version", "android_" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NewRequest<String> request = NewRequest.postRequest(context, "apis/invitation/invite", listener, String.class, postMap);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    //获得注册验证码
    public static NewRequest<String> netGetVerCode(Context context, String telphone, CommonResponseListener<String> listener) {

        Map<String, String> params = new HashMap<>();
        params.put("telphone", telphone);

        // A GET whose only parameter is the phone number.
        NewRequest<String> request = NewRequest.getRequest(context, "account/getToken", listener, String.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    //用户注册
    public static NewRequest<RegNextDataWrapper> netRegist(Context context, String userPass, String telphone, String position, String userImage, String userName, String userGender, String userAreaId, String token, String myCode, String platform, String unionId, String resetCode, CommonResponseListener<RegNextDataWrapper> listener) {

        // Only non-empty fields are added, so a null or "" argument leaves its key out rather than
        // sending a blank value; a call with only userPass and telphone set sends just those two
        // keys. Several keys differ from the argument names: resetCode goes as code, token as
        // Token, myCode as MyCode and unionId as union_id.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userPass))
            params.put("userPass", userPass);
        if (!TextUtils.isEmpty(resetCode))
            params.put("code", resetCode);
        if (!TextUtils.isEmpty(telphone))
            params.put("telphone", telphone);
        if (!TextUtils.isEmpty(position))
            params.put("position", position);
        if (!TextUtils.isEmpty(userImage))
            params.put("userImage", userImage);
        if (!TextUtils.isEmpty(userName))
            params.put("userName", userName);
        if (!TextUtils.isEmpty(userGender))
            params.put("userGender", userGender);
        if (!TextUtils.isEmpty(userAreaId))
            params.put("userAreaId", userAreaId);
        if (!TextUtils.isEmpty(token))
            params.put("Token", token);
        if (!TextUtils.isEmpty(myCode))
            params.put("MyCode", myCode);
        if (!TextUtils.isEmpty(platform))
            params.put("platform", platform);
        if (!TextUtils.isEmpty(unionId))
            params.put("union_id", unionId);

        NewRequest<RegNextDataWrapper> request = NewRequest.getRequest(context, "account/register", listener, RegNextDataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    //第三方注册
    public static NewRequest<DataWrapper> netThirdRegist(Context context, String userName, String userImage, String userGender, String position, String userAreaId, String unionId, String platform, CommonResponseListener<DataWrapper> listener) {

        Map<String, String> params = new HashMap<>();
        // Unlike netRegist, every field is put as given with no emptiness check, so a null
        // argument is stored as a null map value.
        params.put("userName", userName);
        params.put("userImage", userImage);
        params.put("userGender", userGender);
        params.put("userAreaId", userAreaId);
        params.put("union_id", unionId);
        params.put("platform", platform);
        params.put("position", position);

        NewRequest<DataWrapper> request = NewRequest.postRequestNoget(context, "account/socialRegister", listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    //qq登录
    public static NewRequest<String> netQQRequest(Context context, String openid, CommonResponseListener<String> listener) {

        Map<String, String> postParams = new HashMap<>();
        // The openid argument is sent under the access_token key, together with the device serial
        // number read from the framework's DeviceHelper.
        postParams.put("access_token", openid);
        postParams.put("deviceId",
                ((DeviceHelper) Api.device.getHandler()).getSerialNumber());
        // postRequestNobase gets null in the first map position and the parameters in the second.
        NewRequest<String> request = NewRequest.postRequestNobase(context, "account/qqLogin", listener, String.class, null, postParams);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    //忘记密码-获得验证码
    public static NewRequest<String> getResetVerCode(Context context, String telphone, CommonResponseListener<String> listener) {
        // Despite the get prefix, this method and getResetPass build and queue a request just as
        // the net methods do.
        Map<String, String> params = new HashMap<>();
        params.put("telphone", telphone);

        NewRequest<String> request = NewRequest.getRequest(context, "account/getResetToken", listener, String.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    //重置密码-更改密码
    public static NewRequest<String> getResetPass(Context context, String telphone, String newUserPass, String code, String Token, CommonResponseListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        // Phone, new password, code and Token travel together in one GET to the reset endpoint.
        params.put("telphone", telphone);
        params.put("newUserPass", newUserPass);
        params.put("code", code);
        params.put("Token", Token);

        NewRequest<String> request = NewRequest.getRequest(context, "account/resetPassword", listener, String.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    //邀请--查看规则
    public static String getInvitationRulesUrl(Context context) {
        // As with the insurance address, the path ends in '?', so the encoded parameters become
        // the query.
        return VolleyUtil.embed_web_server + "/free_kicker/web/invitation/gameRule?" + NewRequest.encodeParameters(RequestAtomParam.getInstance(context).get());
    }

    public static NewRequest<DataWrapper> netBindPhone(Context context, String token, String code, String newPhone, CommonResponseListener<DataWrapper> listener) {

        Map<String, String> params = new HashMap<>();
        // Here the key is lower-case token, unlike the Token key used by netRegist and
        // getResetPass.
        params.put("token", token);
        params.put("code", code);
        params.put("newPhone", newPhone);

        NewRequest<DataWrapper> request = NewRequest.postRequest(context, "account/reBind", listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }


    /**
     * 获得球队好友数据
     */
    public static NewRequest<PackageFamily> netGetFamilyDown(Context context, CommonResponseListener<PackageFamily> listener) {
        Map<String, String> params = new HashMap<>();
        // The team id is always the user's main team from App.Quickly; each friend method below
        // uses it as well.
        params.put("teamId", "" + App.Quickly.getMainTeamId());

        NewRequest<PackageFamily> request = NewRequest.getRequest(context, "apis/team/friends", listener, PackageFamily.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 获得好友动态
     */
    public static NewRequest<PackageFamily> netGetFamilyUp(Context context, int tweetId, CommonResponseListener<PackageFamily> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", "" + App.Quickly.getMainTeamId());
        // tweetId goes out under the start key, the same key netGetFamilyMemberList uses for its
        // index.
        params.put("start", "" + tweetId);

        NewRequest<PackageFamily> request = NewRequest.getRequest(context, "apis/team/friends/tweet", listener, PackageFamily.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 获得好友列表   list
     */
    public static NewRequest<PackageFamily> netGetFamilyMemberList(Context context, int index, CommonResponseListener<PackageFamily> listener) {
        Map<String, String> params = new HashMap<>();

        params.put("teamId", "" + App.Quickly.getMainTeamId());
        params.put("start", "" + index);

        NewRequest<PackageFamily> request = NewRequest.getRequest(context, "apis/team/friends/list", listener, PackageFamily.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 删除好友
     */
    public static NewRequest<String> netRemoveFamilyMember(Context context, int userId, CommonResponseListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        // A POST naming the main team and the user to remove.
        params.put("teamId", "" + App.Quickly.getMainTeamId());
        params.put("userId", "" + userId);

        NewRequest<String> request = NewRequest.postRequest(context, "apis/team/friends/remove", listener, String.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 动态分享链接地址
     */
    public static String getDynaShareUrl(Context context, int tweetId) {
        // The tweet id is written into the query by hand, and '&' joins the encoded parameters
        // after it. For tweetId 42 the address reads .../tweet?tweetId=42& followed by the encoded
        // login and device values. This helper uses the share server, not the embed server.
        String url = VolleyUtil.share_web_server + "free_kicker/share_pages/tweet?tweetId=" + tweetId + "&" + NewRequest.encodeParameters(RequestAtomParam.getInstance(context).get());

        return url;
    }

    /**
     * 获得球迷
     */
    public static NewRequest<PackageFans> netGetFans(Context context, int userId, CommonResponseListener<PackageFans> listener) {
        Map<String, String> params = new HashMap<>();
        // A GET carrying the user id whose fans are listed.
        params.put("userId", "" + userId);

        NewRequest<PackageFans> request = NewRequest.getRequest(context, "apis/user/getFollwers", listener, PackageFans.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    //    活动h5跳转
    public static String getInsuranceBuyUrl(Context context) {
        // Returns a fixed address: the context is not used and no login or device parameters are
        // appended.
        return "http://m.sdk.baozhunniu.com/ballIndex061578" +
                "?ak=YOUR_AK" +
                "&code=061578";
    }
}
