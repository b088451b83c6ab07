/*
 * Password-reset screen with phone, verification-code and new-password rows, plus a get-code
 * button and a cannot-receive link, driven by PresenterResetPass through IViewB, IViewResetPass
 * and IViewShowMistakeDialog. openActivity passes a phone number as the "phone" extra, and
 * setTranPhone lets the presenter put a number into the phone row. The getters only warn: they
 * show a toast on empty or malformed input yet return the raw text, so the caller decides what is
 * valid. updateTimer drives the get-code button's label and enabled state during the resend
 * countdown.
 */
package com.dralatro.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.dialog.DialogCodeMistake;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.utils.TextMarchUtil;

public class ActivityNewResetPassWord extends BaseActivity implements IViewB, IViewResetPass, IViewShowMistakeDialog {
    /**
     * 重置密码
     */
    TextView title;
    /**
     * 返回上一级
     */
    View back;
    /**
     * 无按钮
     */
    View action;
    /**
     * 获取验证码
     */
    TextView getVerCode;
    /**
     * 手机号
     */
    TextView phoneTitle;
    /**
     * 请输入手机号
     */
    EditText phoneEdit;
    /**
     * 验证码
     */
    TextView verCodeTitle;
    /**
     * 请输入验证码
     */
    EditText verCodeEdit;
    /**
     * 新密码
     */
    TextView passWordTitle;
    /**
     * 请输入密码
     */
    EditText passWordEdit;
    /**
     * 下一步
     */
    TextView next;
    /**
     * 无法收到验证码
     */
    TextView tvCannotReceiv;
    PresenterResetPass presenter;
    /**
     * Static entry point that carries the phone number to the new screen under the "phone" extra.
     */
    public static void openActivity(Context context, String phone) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityNewResetPassWord.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reedit_password);
        // Unlike the registration screen, the layout is set before the presenter is created.
        // presenter.onCreate still runs last, so all view fields are assigned first.
        presenter = new PresenterResetPass(this);
        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        back = findViewById(R.id.back);
        action = findViewById(R.id.action);
        View phoneNumLay = findViewById(R.id.edit_info_top);
        // The three rows reuse the same edit_bar and edit_title ids, so each lookup is scoped to
        // its own row container.
        phoneEdit = (EditText) phoneNumLay.findViewById(R.id.edit_bar);
        phoneTitle = (TextView) phoneNumLay.findViewById(R.id.edit_title);
        View verCodeLay = findViewById(R.id.edit_info_center);
        verCodeEdit = (EditText) verCodeLay.findViewById(R.id.edit_bar);
        verCodeTitle = (TextView) verCodeLay.findViewById(R.id.edit_title);
        View passWordLay = findViewById(R.id.edit_info_bottom);
        passWordEdit = (EditText) passWordLay.findViewById(R.id.edit_bar);
        passWordTitle = (TextView) passWordLay.findViewById(R.id.edit_title);
        getVerCode = (TextView) findViewById(R.id.get_ver_code);
        next = (TextView) findViewById(R.id.oval_corner_button);
        tvCannotReceiv = (TextView) findViewById(R.id.tv_new_reedit_cannot_receive);
        presenter.onCreate();
    }

    @Override
    public void set(int key) {
        // The action slot is hidden because this screen has no right-hand button; key is not read.
        action.setVisibility(View.GONE);
        title.setText("重置密码");
        phoneTitle.setText("手机号");
        phoneEdit.setHint("输入手机号");
        verCodeTitle.setText("验证码");
        verCodeEdit.setHint("输入验证码");
        passWordTitle.setText("新密码");
        passWordEdit.setHint("输入新密码");
        next.setText("下一步");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        passWordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void setLisener(View.OnClickListener click, PullToRefreshListener onRefreshlisener, OnItemClickResponse listener) {
        back.setOnClickListener(click);
        getVerCode.setOnClickListener(click);
        next.setOnClickListener(click);
        tvCannotReceiv.setOnClickListener(click);
    }
    @Override
    public String getPhone() {
        String phone = phoneEdit.getEditableText().toString();
        // Empty and badly formatted numbers share one toast, and the text is still returned
        // unchanged.
        if (TextUtils.isEmpty(phone) || !TextMarchUtil.isMobileNO(phone)) {
            toast("请输入正确的手机号码！");
        }
        return phone;
    }
    @Override
    public String getVerCode() {
        String code = verCodeEdit.getEditableText().toString();
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码!");
        }

        return code;
    }
    @Override
    public String getNewPass() {
        // The password is returned as typed, without hashing.
        String pass = passWordEdit.getEditableText().toString();
        if (TextUtils.isEmpty(pass)) {
            toast("请输入密码!");
        }
        return pass;
    }
    @Override
    public void updateTimer(String text) {
        getVerCode.setText(text);
        // Only the exact text "重新获取" re-enables the button. Any other label, such as a countdown,
        // disables it, so callers must pass that literal when the countdown ends.
        if (TextUtils.equals("重新获取", text)) {
            getVerCode.setEnabled(true);
        } else {
            getVerCode.setEnabled(false);
        }
    }
    @Override
    public void setTranPhone(String phone) {
        phoneEdit.setText(phone);
    }
    @Override
    public void login() {
        // Opens login and closes this screen so back does not return to the reset form.
        ActivityNewLogin.startActivityToLogin(this);
        finish();
    }


    @Override
    public void showMistakeDialog() {
        // A new dialog is created on each call.
        DialogCodeMistake mistake = new DialogCodeMistake(this);
        mistake.show();
    }
    @Override
    public Context getContext() {
        return this;
    }
}
