/*
 * Shows two full-screen translucent dialogs, one to pick a share target and one to confirm a free
 * SMS send. Each action button dismisses its dialog before calling the caller's listener.
 * getDeviceInfo gathers device identifiers into a JSON string. The inner OnSendSms listener
 * composes a match notice text from a ModelMatch.
 */
package com.dralatro.utils;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelTeam;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class SmsDialogUtil {

    /**
     *对话框，显示点击哪一个进行分享
     */
    public static void showWeChatShareDialog(Context context, View.OnClickListener normalShare, View.OnClickListener weChatShare, View.OnClickListener timeLineShare){
        // The dialog_send_weichat layout must contain iv_share, iv_wechat and iv_wechat_timeline,
        // or findViewById returns null here.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_send_weichat);
        dialog.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the caller's listener runs. Each listener must be
                // non-null or the click throws.
                dialog.dismiss();
                normalShare.onClick(view);
            }
        });
        dialog.findViewById(R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                weChatShare.onClick(view);
            }
        });
        dialog.findViewById(R.id.iv_wechat_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                timeLineShare.onClick(view);
            }
        });
        dialog.show();
    }
    /**
     *对话框，点击发送 或者取消
     */
    public static void showFreeSmsDialog(Context context,int count, View.OnClickListener ok){
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_send_msg);
        TextView tv_count=(TextView) dialog.findViewById(R.id.count);
        // String.valueOf is required because setText(int) would treat the count as a string
        // resource id.
        tv_count.setText(String.valueOf(count));
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ok.onClick(v);
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and ok is never called.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns {"mac":…, "device_id":…}. device_id falls back from the telephony device id, to the
     * Wi-Fi MAC, to Settings.Secure.ANDROID_ID, each step taken only when the previous value is
     * empty. Any exception, such as a missing permission, makes the method return null.
     */
    public static String getDeviceInfo(Context context) {
        try{
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

            String device_id = tm.getDeviceId();
            WifiInfo info = wifi.getConnectionInfo();
            String wifiMac=info.getMacAddress();
            // With org.json, putting a null value removes the key, so "mac" is absent when no MAC
            // is reported.
            json.put("mac", wifiMac);

            if( TextUtils.isEmpty(device_id) ){
                device_id = wifiMac;
            }

            if( TextUtils.isEmpty(device_id) ){
                device_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            return json.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A non-static inner class, so it needs an enclosing SmsDialogUtil instance. The match must
     * carry team and pitch instances.
     */
    class OnSendSms implements View.OnClickListener{
        private ModelMatch match;
        public OnSendSms(ModelMatch match) {
            this.match = match;
        }

        @Override
        public void onClick(View v) {
            ModelTeam teamA = match.getTeamTeamAInstance();
            ModelTeam teamB = match.getTeamTeamBInstance();
            String teamNameA = teamA.getTeamName();
            String teamNameB = teamB.getTeamName();
            // Year-month-day followed by 24-hour time, in the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            String date = sdf.format(match.getMatchTime());
            String pitch = match.getPitchMatchPitchInstance().getPitchName();
            String shareUrl = "http://share.example/free_kicker/pages/warmup?matchId="+match.getMatchId()+"&side=0";
            String content = "［绿茵科技］比赛通知："+teamNameA+" VS "+teamNameB+"，"+ date +"，"
                    +pitch+"。回复“Y”报名或点击链接："+shareUrl+"报名。退订回复TD";
        }
    }
}
