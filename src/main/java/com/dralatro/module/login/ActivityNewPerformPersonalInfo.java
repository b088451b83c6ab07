/*
 * Phone-binding screen that collects a phone number and a verification code. It is opened for a
 * result with request code 110 from either an Activity or a BaseFragment. PresenterBindPhone,
 * which receives this activity for both of its constructor arguments, drives it: it configures the
 * form through set(-1), wires one listener, reads the raw inputs and updates the get-code button
 * text. openLogin reports success back to the caller by setting result code 110.
 */
package com.dralatro.module.login;

import android.app.Activity;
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
import com.dralatro.fragment.BaseFragment;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.view.pickerview.OptionsPopupWindow;

public class ActivityNewPerformPersonalInfo extends BaseActivity implements IViewB, IViewLogin {
    TextView editPhoneTitle;
    TextView editCodeTitle;
    EditText editCode;
    EditText editPhoneNum;
    TextView complete;
    TextView title;
    ImageView back;
    TextView action;
    ImageView clearPhone;
    TextView getCode;
    PresenterBindPhone presenter;


    public static void openActivity(Activity context) {
        Intent intent = new Intent(context,
                ActivityNewPerformPersonalInfo.class);
        // Request code 110; the caller's onActivityResult has to match it.
        context.startActivityForResult(intent, 110);
    }

    public static void openActivity(BaseFragment fragment) {
        Intent intent = new Intent(fragment.getContext(),
                ActivityNewPerformPersonalInfo.class);
        // Started through the fragment, so the result is delivered to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, 110);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PresenterBindPhone(this, this);
        setContentView(R.layout.activity_new_perform_personal_infomation);
        View editTop = findViewById(R.id.edit_info_top);
        View editBottom = findViewById(R.id.edit_info_bottom);
        editPhoneTitle = (TextView) editTop.findViewById(R.id.edit_title);
        editPhoneNum = (EditText) editTop.findViewById(R.id.edit_bar);
        editCode = (EditText) editBottom.findViewById(R.id.edit_bar);
        editCodeTitle = (TextView) editBottom.findViewById(R.id.edit_title);
        complete = (TextView) findViewById(R.id.oval_corner_button);
        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        action = (TextView) findViewById(R.id.action);
        back = (ImageView) findViewById(R.id.back);
        clearPhone = (ImageView) findViewById(R.id.clear_phone);
        getCode = (TextView) findViewById(R.id.get_verification_code);
        // Called after every view lookup, so that the presenter's callbacks find the fields bound.
        presenter.onCreate();

    }

    @Override
    public void set(int type) {
        // Only type -1 configures the form; every other type does nothing.
        if (type == -1) {
            title.setText("绑定手机号");
            // INVISIBLE keeps the action view's space in the layout, unlike GONE.
            action.setVisibility(View.INVISIBLE);
            editPhoneTitle.setText("手机号");
            editPhoneNum.setHint("输入手机号");
            editCodeTitle.setText("验证码");
            editCode.setHint("输入验证码");
            complete.setText("完成");
            editPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
            editCode.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }


    @Override
    public void setLisener(View.OnClickListener listener, PullToRefreshListener pullToRefreshListener, OnItemClickResponse onItemClickResponse) {
        back.setOnClickListener(listener);
        clearPhone.setOnClickListener(listener);
        getCode.setOnClickListener(listener);
        complete.setOnClickListener(listener);
    }

    @Override
    public void openXunqiu(boolean registNewUser) {

    }

    @Override
    public String getPhoneNum() {
        // Returns the raw phone text with no checks here; it may be empty.
        return editPhoneNum.getEditableText().toString();
    }

    @Override
    public String getPassWord() {
        // Returns the typed verification code as raw text.
        return editCode.getEditableText().toString();
    }

    @Override
    public void openRegist() {
        // Clears only the phone field; the code field keeps its text.
        editPhoneNum.getEditableText().clear();
    }

    @Override
    public void openLogin() {
        // Sets result 110 without finishing; the caller receives it once this activity finishes.
        setResult(110);
    }

    @Override
    public void openGetVerCode(String img, String phone, String code, String imgCode) {

    }


    @Override
    public void setLocationText(String text) {
        // The get-code button is enabled only when the text is exactly "重新获取"; any other text
        // disables it.
        if (TextUtils.equals(text, "重新获取")) {
            getCode.setEnabled(true);
            getCode.setText(text);
        } else {
            getCode.setEnabled(false);
            getCode.setText(text);
        }
    }

    @Override
    public Bundle getBundle() {
        return null;
    }

    @Override
    public void openNext(Bundle bundle, String code) {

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
