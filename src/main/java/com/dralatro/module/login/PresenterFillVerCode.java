/*
 * Runs the verification-code screen. It drives a 30-second resend countdown, requests a new code,
 * and checks the entered code before moving on. The countdown starts in onCreate and again on each
 * resend: LockTask posts the remaining seconds to a main-looper Handler, which writes them into
 * the view and stops the task at zero. MyCode and Token are filled only by a successful getVerCode
 * reply. They are then read by the confirm check and by getBundle.
 */
package com.dralatro.module.login;

import android.os.Bundle;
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
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.net.Jnet;

import java.util.Timer;
import java.util.TimerTask;

public class PresenterFillVerCode {
    IViewB viewB;
    IViewLogin viewLogin;
    LockTask lockTask;
    /**
     * A single Timer serves the presenter's whole life; only its tasks are cancelled and replaced.
     */
    Timer timer;
    String MyCode;
    String Token;
    private IViewShowMistakeDialog viewDialog;

    public PresenterFillVerCode(ActivityNewFillVcode viewB) {
        this.viewB = viewB;
        this.viewLogin = viewB;
        this.viewDialog = viewB;
        timer = new Timer();
    }

    /**
     * Each tick posts the current value and then decrements it. A task built with 30 sends 30, 29,
     * … 1, 0, one second apart.
     */
    class LockTask extends TimerTask {
        int value = 0;

        public LockTask(int value) {
            this.value = value;
        }

        @Override
        public void run() {
            handler.sendEmptyMessage(value--);
        }
    }

    /**
     * Bound to the main looper, so ticks sent from the Timer's background thread update the view
     * on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A tick of 0 or below ends the countdown and resets the label; any other value is
            // shown as the seconds remaining.
            if (msg.what <= 0) {
                setLoalTask(false);
            } else {
                viewLogin.setLocationText("重新获取（" + msg.what + "）");
            }
        }

        ;
    };


    /**
     * Starting cancels any running task first, so two countdowns never tick at once. The new task
     * fires immediately and then every 1000 ms. Stopping cancels and drops the task and restores
     * the plain resend label.
     */
    public void setLoalTask(boolean start) {
        if (start) {
            if (lockTask != null) {
                lockTask.cancel();
            }
            lockTask = new LockTask(30);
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
        viewB.set(-1);
        viewB.setLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // pwd is the entered phone number followed by the bundle's phone. code is
                    // MyCode when the server has supplied one, otherwise the typed input. The flow
                    // moves on only if the SHA-1 hash of pwd equals code, and nothing happens when
                    // both are empty.
                    case R.id.oval_corner_button:
                        String phone = viewLogin.getPhoneNum();
                        String pwd = phone + viewLogin.getBundle().getString("phone");
                        String code = "";
                        if (TextUtils.isEmpty(getMyCode())) {
                            code = viewLogin.getPassWord();
                        } else {
                            code = getMyCode();
                        }

                        if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(code)) {

                        } else if (TextUtils.equals(StringHelper.HashHandler.getHashValue(pwd, StringHelper.HashHandler.HashMethod.sha1), code)) {
                            viewLogin.openNext(viewLogin.getBundle(), phone);
                        } else {
                            viewB.toast("验证码错误！");
                        }
                        break;
                    case R.id.clear:
                        viewLogin.openRegist();
                        break;
                    // Progress is shown and the countdown restarted before the request is sent, so
                    // the label counts down even if the request later fails.
                    case R.id.resend:
                        viewB.setProgress(true);
                        Bundle date = viewLogin.getBundle();
                        setLoalTask(true);
                        getVerCode(date.getString("phone"), date.getString("pass"));
                        break;
                    case R.id.back:
                        viewB.finish();
                        break;
                    case R.id.tv_new_set_verification_cannot_receive:
                        viewDialog.showMistakeDialog();
                        break;

                }
            }
        }, null, null);
        setLoalTask(true);
    }

    /*获取验证码--发送到哪个手机*/
    public void getVerCode(final String phone, final String pwd) {
        NewRequest<String> instance = Jnet.netGetVerCode(viewB.getContext(), phone, new CommonResponseListener<String>() {
            @Override
            protected void handleResponse(String response) {
                DataWrapper result = StringHelper.JsonHelper.fromJson(response, DataWrapper.class);
                if (result == null) {
                    viewB.setProgress(false);
                    viewB.toast(R.string.network_error);
                    return;
                }

                if (result.getStatus() == -3) {
                    viewB.setProgress(false);
                    viewB.toast(R.string.user_has_reg);
                    viewLogin.openLogin();
                } else if (result.getStatus() == -100) {
                    viewB.setProgress(false);
                    viewB.toast("您的操作太频繁了");
                    viewLogin.openGetVerCode(phone, pwd, "", "");
                    return;
                } else if (result.getStatus() == 0 || result.getStatus() == 1) {
                    viewB.setProgress(false);
                    if (result.getMsg() != null && result.getMsg().split(",").length == 2) {
                        String[] data = result.getMsg().split(",");
                        MyCode = data[1];
                        Token = data[0];
                        viewB.toast("验证码已发送！");
                    } else {
                        viewB.toast(result.getMsg());

                    }
                } else {
                    viewB.toast(result.getMsg());
                    viewB.setProgress(false);
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode errCode, String errMsg) {
                viewB.toast(R.string.network_error);
                viewB.setProgress(false);
            }
        });
        viewB.addNewRequest(instance);
    }

    /**
     * Returns null unless both MyCode and Token are non-empty. Otherwise it writes them, plus
     * phone and pass re-put with their own values, into the bundle returned by
     * viewLogin.getBundle(), and returns that bundle.
     */
    public Bundle getBundle() {
        if (!TextUtils.isEmpty(MyCode) && !TextUtils.isEmpty(Token)) {
            Bundle bundle = viewLogin.getBundle();
            bundle.putString("phone", bundle.getString("phone"));
            bundle.putString("pass", bundle.getString("pass"));
            bundle.putString("MyCode", MyCode);
            bundle.putString("Token", Token);
            return bundle;
        } else {
            return null;
        }
    }

    public String getMyCode() {
        return MyCode;
    }
}
