/*
 * Verification-code step of signup, driven by PresenterFillVerCode. onCreate binds the views and
 * then calls presenter.onCreate. Through the view methods, the presenter fills the labels and the
 * phone number shown, wires one click listener, updates the resend button text, shows a wrong-code
 * dialog and finally opens ActivityNewEditPersonalInfo. getPhoneNum returns the typed code and
 * getPassWord returns the code stored in the intent extras under "MyCode", so the two can be
 * compared.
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

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.dialog.DialogCodeMistake;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.view.pickerview.OptionsPopupWindow;

public class ActivityNewFillVcode extends BaseActivity implements IViewB, IViewLogin, IViewShowMistakeDialog {
    TextView next;
    EditText editCode;
    ImageView back;
    TextView editCodeTitle;
    TextView title;
    View action;
    TextView resend;
    PresenterFillVerCode presenter;
    ImageView clear;
    TextView phone;

    TextView tvCannotReceive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PresenterFillVerCode(this);
        setContentView(R.layout.activity_new_set_verification_code);
        editCodeTitle = (TextView) findViewById(R.id.edit_title);
        editCode = (EditText) findViewById(R.id.edit_bar);
        next = (TextView) findViewById(R.id.oval_corner_button);
        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        action = (TextView) findViewById(R.id.action);
        back = (ImageView) findViewById(R.id.back);
        clear = (ImageView) findViewById(R.id.clear);
        resend = (TextView) findViewById(R.id.resend);
        phone = (TextView) findViewById(R.id.phone_num);
        tvCannotReceive = (TextView) findViewById(R.id.tv_new_set_verification_cannot_receive);
        // Called last, so that the presenter's callbacks find every view field bound.
        presenter.onCreate();
    }

    @Override
    public void set(int type) {
        title.setText("填写验证码");
        action.setVisibility(View.GONE);
        // Expects a "phone" string in the intent extras; with no extras at all this line throws.
        phone.setText(getIntent().getExtras().getString("phone"));
        editCode.setHint("输入验证码");
        editCodeTitle.setText("验证码");
        next.setText("下一步");
        // Uses the phone-style keypad for typing the code.
        editCode.setInputType(InputType.TYPE_CLASS_PHONE);
        registFinishBroadCastReceiver();
    }

    @Override
    public void setLisener(
            View.OnClickListener onClickListener,
            PullToRefreshListener pullToRefreshListener,
            OnItemClickResponse onItemClickResponse) {
        clear.setOnClickListener(onClickListener);
        resend.setOnClickListener(onClickListener);
        next.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        tvCannotReceive.setOnClickListener(onClickListener);
    }

    @Override
    public void openXunqiu(boolean registNewUser) {
    }

    @Override
    public String getPhoneNum() {
        // Returns the typed code, or "" after a toast when the field is empty.
        String code = editCode.getEditableText().toString();
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码！");
            return "";
        } else {
            return code;
        }
    }

    @Override
    public String getPassWord() {
        // Reads the code carried in the intent extras under "MyCode"; "" after a toast means none
        // was carried.
        String myCode = getIntent().getExtras().getString("MyCode");
        if (TextUtils.isEmpty(myCode)) {
            toast("请确保已经收到验证码！");
            return "";
        } else {
            return myCode;
        }
    }

    @Override
    public void openRegist() {
        // Clears the typed code, letting the user enter it again.
        editCode.getEditableText().clear();
    }

    @Override
    public void openLogin() {
    }

    @Override
    public void openGetVerCode(String img, String phone, String code, String imgCode) {

    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    public void openNext(Bundle bundle, String code) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityNewEditPersonalInfo.class);
        // The presenter's bundle takes priority and the passed bundle is only the fallback; either
        // way the confirmed code is added under "code" before the next screen starts.
        Bundle bl = presenter.getBundle();
        if (bl != null) {
            bl.putString("code", code);
            intent.putExtras(bl);
        } else {
            bundle.putString("code", code);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void setLocationText(String text) {
        // The resend button is enabled only when the text is exactly "重新获取"; any other text
        // disables it while still showing that text.
        if (TextUtils.equals(text, "重新获取")) {
            resend.setEnabled(true);
            resend.setText(text);
        } else {
            resend.setEnabled(false);
            resend.setText(text);
        }
    }

    @Override
    public void showMistakeDialog() {
        // Builds a new dialog on every call rather than reusing one.
        DialogCodeMistake dialogCodeMistake = new DialogCodeMistake(this);
        dialogCodeMistake.show();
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
