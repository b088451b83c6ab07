/*
 * Login screen for phone number and password, with two third-party login buttons and links to
 * register and reset password, driven by PresenterLogin through the presener field. onCreate binds
 * the views and then calls presener.onCreate. The presenter fills the labels through set, wires
 * every button to one listener, reads the validated inputs through getPhoneNum and getPassWord,
 * and then moves on through openXunqiu, openRegist, openLogin or openNext. The password leaves
 * this class only as a SHA-1 hash.
 */
package com.dralatro.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.activity.WXLauncherActivity;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.TextMarchUtil;
import com.dralatro.view.pickerview.OptionsPopupWindow;

public class ActivityNewLogin extends BaseActivity implements IViewB, IViewLogin {
    TextView title;
    TextView forget;
    TextView editPhoneTitle;
    TextView editPassTitle;
    EditText editPhoneNum;
    EditText editPassWord;

    TextView action;
    TextView login;

    PresenterLogin presener;
    ImageView qq;
    ImageView weiChat;
    ImageView back;

    /**
     * Starts the login screen with no extras.
     */
    public static void startActivityToLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityNewLogin.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presener = new PresenterLogin(this);
        setContentView(R.layout.activity_new_login);
        View editPhone = findViewById(R.id.edit_info_top);
        View editPass = findViewById(R.id.edit_info_bottom);
        editPhoneTitle = (TextView) editPhone.findViewById(R.id.edit_title);
        editPhoneNum = (EditText) editPhone.findViewById(R.id.edit_bar);
        editPassWord = (EditText) editPass.findViewById(R.id.edit_bar);
        editPassTitle = (TextView) editPass.findViewById(R.id.edit_title);
        forget = (TextView) findViewById(R.id.forget_password);
        login = (TextView) findViewById(R.id.oval_corner_button);
        weiChat = (ImageView) findViewById(R.id.third_weichat);
        qq = (ImageView) findViewById(R.id.third_qq);
        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        action = (TextView) findViewById(R.id.action);
        back = (ImageView) findViewById(R.id.back);
        // Called after all view lookups, so that the presenter's callbacks find the fields bound.
        presener.onCreate();
    }

    @Override
    public void set(int type) {
        title.setText("登录");
        editPhoneTitle.setText("手机号");
        editPhoneNum.setHint("输入手机号");
        editPassTitle.setText("密码");
        editPassWord.setHint("输入密码");
        action.setText("注册");
        login.setText("登录");
        // Phone keypad for the number; the password field uses a text input type with the password
        // variation, so its input is masked.
        editPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        editPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        registFinishBroadCastReceiver();
    }

    @Override
    public void setLisener(
            View.OnClickListener onClickListener,
            PullToRefreshListener pullToRefreshListener,
            OnItemClickResponse onItemClickResponse) {
        action.setOnClickListener(onClickListener);
        forget.setOnClickListener(onClickListener);
        login.setOnClickListener(onClickListener);
        weiChat.setOnClickListener(onClickListener);
        qq.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
    }

    @Override
    public String getPhoneNum() {
        // Returns the number, or "" after a toast when it is empty or fails
        // TextMarchUtil.isMobileNO.
        String phone = editPhoneNum.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号码！");
            return "";
        } else if (!TextMarchUtil.isMobileNO(phone)) {
            toast("手机号格式错误！");
            return "";
        } else {
            return phone;
        }
    }

    @Override
    public String getPassWord() {
        String pass = editPassWord.getEditableText().toString();
        if (TextUtils.isEmpty(pass)) {
            toast("密码不能为空！");
            return "";
        } else {
            // Hashed with SHA-1 here, so callers receive only the hash, or "" when the field is
            // empty.
            return StringHelper.HashHandler.getHashValue(pass, StringHelper.HashHandler.HashMethod.sha1);
        }
    }

    @Override
    public void openXunqiu(boolean registNewUser) {
        // Records event "1302" and opens XunqiuActivity with CLEAR_TOP, passing registNewUser as
        // "hasMsg"; finish() removes login from the back stack.
        MobclickAgentUtil.onEvent("1302");
        toast(R.string.login_success);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, XunqiuActivity.class);
        intent.putExtra("hasMsg", registNewUser);
        startActivity(intent);
        finish();
    }

    @Override
    public void openRegist() {
        // Records event "1300" and replaces this screen with ActivityNewRegist.
        MobclickAgentUtil.onEvent("1300");
        Intent intent = new Intent();
        intent.setClass(this, ActivityNewRegist.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void openLogin() {
        // Here openLogin opens the reset-password screen, passing whatever is typed in the phone
        // field without validation.
        ActivityNewResetPassWord.openActivity(this, editPhoneNum.getEditableText().toString());
    }

    @Override
    public void openGetVerCode(String img, String phone, String code, String imgCode) {

    }

    @Override
    public void openNext(Bundle bundle, String type) {
        // Both cases start WXLauncherActivity and differ only in the "type" extra: "weixin" sends
        // "wechat", "qq" sends "qq", and any other value does nothing.
        switch (type) {
            case "weixin":
                Intent intent = new Intent(this, WXLauncherActivity.class);
                intent.putExtra("type", "wechat");
                startActivity(intent);
                break;
            case "qq":
                intent = new Intent(this, WXLauncherActivity.class);
                intent.putExtra("type", "qq");
                startActivity(intent);
                break;
        }
    }

    @Override
    public Bundle getBundle() {
        // This screen supplies no bundle.
        return null;
    }

    @Override
    public void setLocationText(String text) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openCourtPoint(String image, String areaId, String gender, String name, String type, String unionId) {

    }

    @Override
    public void setLoactionListner(OptionsPopupWindow.OnOptionsSelectListener onOptionsSelectListener, PopupWindow.OnDismissListener onDismissListener) {

    }
}
