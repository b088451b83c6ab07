/*
 * Handles the phone-and-password login screen. The confirm button checks both fields are non-empty
 * and calls netLogIn; the other buttons route to third-party login, registration, password
 * recovery or back. A successful reply carries comma-separated fields with the user id and token.
 * These are stored in several shared places before the app-launch requests run and messages are
 * fetched, after which the view opens the next screen. Every failure clears the progress indicator
 * and shows a toast.
 */
package com.dralatro.module.login;

import android.text.TextUtils;
import android.view.View;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.android.volley.VolleyError;
import com.code.space.lib.tools.L;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.activity.LoginAndRegisterActivity;
import com.code.space.ss.dralatro.model.base.ModelMessage;
import com.code.space.ss.dralatro.model.wrappers.WrappersMessage;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.utilsclass.MessageUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.HuanXinUtil;
import com.dralatro.utils.UserEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PresenterLogin {

    private IViewB viewB;
    private IViewLogin viewLogin;

    public PresenterLogin(ActivityNewLogin viewB) {
        this.viewB = viewB;
        this.viewLogin = viewB;
    }


    public void onCreate() {
        viewB.set(-1);
        viewB.setLisener(click, null, null);
    }


    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Progress is shown before validation and cleared again if either field is empty,
                // so empty input never leaves the indicator running.
                case R.id.oval_corner_button:
                    viewB.setProgress(true);
                    String phone = viewLogin.getPhoneNum();
                    String pass = viewLogin.getPassWord();
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pass)) {
                        netLogIn(phone, pass);
                    } else {
                        viewB.setProgress(false);
                    }

                    break;
                // Third-party entries pass a null bundle and a provider tag string to openNext.
                case R.id.third_qq:
                    viewLogin.openNext(null, "qq");
                    break;
                case R.id.third_weichat:
                    viewLogin.openNext(null, "weixin");
                    break;
                case R.id.action:
                    viewLogin.openRegist();
                    break;
                case R.id.forget_password:
                    viewLogin.openLogin();
                    break;
                case R.id.back:
                    viewB.finish();
                    break;
            }
        }
    };


    public void netLogIn(String phone, String pwd) {
        RequestSender.netLogin(viewB.getContext(), phone, pwd, new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                // The message's field 0 is the user id, parsed as an int, field 1 is the token,
                // and an optional non-empty field 3 is passed to HuanXinUtil.login. For example,
                // "42,abc" gives id 42 and token "abc" and skips field 3. A message with a single
                // field is reported as an authentication failure.
                if (response.getStatus() == 0) {
                    String str = response.getMsg();
                    String[] data = str.split(",");
                    String userId = data[0];
                    if (data.length == 1) {
                        viewB.toast("身份认证失败！");
                        viewB.setProgress(false);
                        return;
                    }
                    String Rtoken = data[1];
                    int userid = Integer.parseInt(userId);
                    // The id and token are written to three holders: RequestAtomParam, the account
                    // handler, and the HTTP handler's constant key "Rtoken".
                    RequestAtomParam.getInstance(viewB.getContext()).set(userid, Rtoken);
                    ((AccountHelper) Api.account.getHandler()).setUserId(userid);
                    ((AccountHelper) Api.account.getHandler()).setUserAccessToken(Rtoken);
                    ((HttpRequestHelper) Api.http.getHandler()).putConstantKey("Rtoken", Rtoken);

                    if (data.length > 3 && !TextUtils.isEmpty(data[3])) {
                        HuanXinUtil.login(data[3]);//登录环信
                    }
                    // The static LoginAndRegisterActivity reference is finished if it is set.
                    if (LoginAndRegisterActivity.activity != null) {
                        LoginAndRegisterActivity.activity.finish();
                    }

                    // After appLaunch completes, its Runnable fetches messages. On success it
                    // posts UserEvent(20) and opens the next screen, passing whether any message
                    // exists.
                    MultiRequestSender.appLaunch(viewB.getContext(), false, new Runnable() {
                        @Override
                        public void run() {
                            MessageUtils.fetchMessage(new CommonResponceListener<WrappersMessage>() {
                                @Override
                                protected void handleResponse(WrappersMessage responseContent, GenericRequest<?> request) {
                                    List<ModelMessage> datas = responseContent.getData();
                                    EventBus.getDefault().post(new UserEvent(20));
                                    viewLogin.openXunqiu(datas.size() > 0);
                                }

                                @Override
                                protected void handleErr(VolleyError error, GenericRequest<?> request, NetResponseCode errCode, String errMsg) {
                                    // A failed message fetch shows a network error and clears
                                    // progress, and openXunqiu is not called.
                                    viewB.toast(R.string.network_error);
                                    viewB.setProgress(false);
                                }
                            });
                        }
                    });
                } else {
                    // Any status other than 0 is reported as a wrong account or password.
                    L.v("login " + response.getMsg() + " " + response.getStatus());
                    viewB.toast("账号或密码错误！");
                    viewB.setProgress(false);
                }
            }

            @Override
            protected void handleErr(com.android.volley.VolleyError error, NetResponseCode errCode, String errMsg) {
                viewB.toast(R.string.network_error);
                viewB.setProgress(false);
            }
        });
    }

}
