/*
 * Presenter for binding a phone number: it requests a verification code, runs a 30-second resend
 * countdown, checks the entered code locally and then sends the bind request. onCreate must be
 * called first, since it wires the click listener, initialises the view and creates the Timer that
 * setLoalTask schedules on. netGetcode stores the Token and MyCode pair from the server reply. The
 * submit click later compares a SHA-1 of code plus phone against MyCode before calling
 * netBindPhone. Countdown ticks come from a Timer thread and reach the view only through the
 * main-thread Handler.
 */
package com.dralatro.module.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.net.Jnet;
import com.dralatro.utils.L;
import com.dralatro.utils.TextMarchUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PresenterBindPhone {

    IViewB viewB;
    IViewLogin viewLogin;
    Timer timer;
    public PresenterBindPhone(IViewB viewB, IViewLogin viewLogin) {
        this.viewB = viewB;
        this.viewLogin = viewLogin;
    }
    /**
     * true replaces any running countdown with a fresh 30-step task that fires at once and then
     * every second. false cancels it and restores the "重新获取" label, which goes through
     * setLocationText.
     */
    public void setLoalTask(boolean isTimer) {
        if (isTimer) {
            if (lockTask != null) {
                lockTask.cancel();
            }
            lockTask = new LockTask(30);
            // timer is null until onCreate runs, so calling this earlier throws.
            timer.schedule(lockTask, 0, 1000);
        } else {
            if (lockTask != null) {
                lockTask.cancel();
                lockTask = null;
            }
            viewLogin.setLocationText("重新获取");
        }
    }
    public void onCreate() {
        viewB.setLisener(click, null, null);
        viewB.set(-1);
        timer = new Timer();
    }
    LockTask lockTask;
    /**
     * 服务器返回的token
     */
    String Token;
    /**
     * 服务器返回的验证码校验值
     */
    String MyCode;

    /**
     * Runs on the main looper because LockTask fires on the Timer's own thread and views must be
     * touched on the UI thread. msg.what carries the seconds left; at zero or below, the countdown
     * stops.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what <= 0) {
                setLoalTask(false);
            } else {
                viewLogin.setLocationText("重新获取（" + msg.what + "）");
            }
        }
    };

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // 注册
                case R.id.clear_phone:
                    // The clear_phone button leads to registration through openRegist.
                    viewLogin.openRegist();
                    break;
                case R.id.get_verification_code:
                    String value =  viewLogin.getPhoneNum();
                    if (TextUtils.isEmpty(value)) {
                        viewB.toast("请输入手机号");
                        return;
                    }
                    if (!TextMarchUtil.isMobileNO(value)) {
                        viewB.toast("请输入正确的手机号");
                        return;
                    }
                    // The countdown starts as soon as the number passes the checks, before the
                    // code request is answered.
                    setLoalTask(true);
                    netGetcode(value);
                    break;
                case R.id.oval_corner_button:
                    String phone =  viewLogin.getPhoneNum();
                    String pass =  viewLogin.getPassWord();
                    // The hash input is the code followed by the phone: for code "1234", the
                    // string hashed is "1234" then the phone digits. It is computed before any of
                    // the checks below.
                    String Va = pass + phone;
                    String va = StringHelper.HashHandler.getHashValue(Va, StringHelper.HashHandler.HashMethod.sha1);
                    if (TextUtils.isEmpty(phone)) {
                        viewB.toast("请输入手机号");
                        return;
                    }
                    if (!TextMarchUtil.isMobileNO(phone)) {
                        viewB.toast("请输入正确的手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(pass)) {
                        viewB.toast("请输入验证码");
                        return;
                    }
                    // The bind request goes out only when the hash equals MyCode from the last
                    // code request; on a mismatch the click does nothing and shows no message.
                    if (TextUtils.equals(va, MyCode)) {
                        L.i("BindPhone", "phoneNum :" + phone);
                        netBindPhone(phone, Token, pass);
                    }
                    break;
                case R.id.back:
                    viewB.finish();
                    break;
            }
        }
    };

    class LockTask extends TimerTask {
        int value;

        public LockTask(int ttl) {
            this.value = ttl;
        }

        @Override
        public void run() {
            // Posts the current count, then decrements it. Starting from 30, the messages carry
            // 30, 29 and so on down to 0, and the 0 message makes the handler cancel this task
            // about 30 seconds after the start.
            handler.sendEmptyMessage(value--);
        }
    }

    public void netGetcode(String phone) {
        viewB.setProgress(true);
        NewRequest netRequest = Jnet.netGetVerCode(viewB.getContext(), phone, new CommonResponseListener<String>() {

            @Override
            protected void handleResponse(String response) {
                // Progress is turned off on every branch. Status -3 shows the already-registered
                // message and -100 the too-frequent one; any status other than 0 or 1 shows the
                // server message.
                DataWrapper entity = StringHelper.JsonHelper.fromJson(response, DataWrapper.class);
                if (entity == null) {
                    viewB.setProgress(false);
                    viewB.toast(R.string.network_error);
                    return;
                }
                if (entity.getStatus() == -3) {
                    viewB.setProgress(false);
                    viewB.toast(R.string.user_has_reg);
                } else if (entity.getStatus() == -100){
                    viewB.setProgress(false);
                    viewB.toast("您的操作太频繁了");
                }
                else if (entity.getStatus() != 0 && entity.getStatus() != 1) {
                    viewB.toast(entity.getMsg());
                    viewB.setProgress(false);
                } else {
                    viewB.setProgress(false);
                    // A success message must split into exactly two comma-separated parts: the
                    // first becomes Token and the second MyCode, so "t,c" gives Token "t" and
                    // MyCode "c". Otherwise the message is only shown, and the stored pair keeps
                    // its earlier values.
                    if (entity.getMsg() != null && entity.getMsg().split(",").length == 2) {
                        String parts[] = entity.getMsg().split(",");
                        MyCode = parts[1];
                        Token = parts[0];
                        viewB.toast("验证码已发送！");
                    } else {
                        viewB.toast(entity.getMsg());
                    }
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
                viewB.toast(R.string.network_error);
                viewB.setProgress(false);
            }
        });
        viewB.addNewRequest(netRequest);
    }
    /**
     * The argument order passed on to Jnet.netBindPhone differs from this method's: token, code,
     * then phone.
     */
    public void netBindPhone(String phone,String token,String code){
        NewRequest netRequest = Jnet.netBindPhone(viewB.getContext(), token, code, phone, new CommonResponseListener<DataWrapper>() {

            @Override
            protected void handleResponse(DataWrapper dataWrapper) {
                viewB.setProgress(false);
                // Only status 1 runs the app-launch step, whose callback closes this screen and
                // opens login; the server message is shown for every status.
                if(dataWrapper.getStatus() == 1) {
                    MultiRequestSender.appLaunch(viewB.getContext(), false, new Runnable() {
                        @Override
                        public void run() {
                            viewB.finish();
                            viewLogin.openLogin();
                        }
                    });

                }
                viewB.toast(dataWrapper.getMsg());
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
                viewB.setProgress(false);
                viewB.toast(R.string.network_error);
            }
        });
        viewB.addNewRequest(netRequest);
    }
}
