/*
 * Registration screen that binds the views of two included input rows, fills in their labels and
 * input types, and hands user actions to PresenterRegist, which talks back through the IViewB and
 * IViewLogin methods. The phone and password getters validate the input and show a toast on
 * failure, returning an empty string so callers can treat "" as rejected. The password comes back
 * as its SHA-1 hash, never as typed text. Navigation methods start the login, verification-code or
 * third-party launcher screens, and the location, court and xunqiu callbacks are empty here.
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
import com.code.space.ss.dralatro.utilsclass.EditTextUtil;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.utils.L;
import com.dralatro.utils.TextMarchUtil;
import com.dralatro.view.pickerview.OptionsPopupWindow;

public class ActivityNewRegist extends BaseActivity implements IViewB, IViewLogin{
    /**
     * 请输入密码
     */
    EditText editPassWord;
    /**
     * 请输入手机号
     */
    EditText editPhoneNum;
    /**
     * 手机号
     */
    TextView editPhoneTitle;
    /**
     * 密码
     */
    TextView editPassTitle;
    /**
     * 下一步
     */
    TextView next;
    /**
     * 注册
     */
    TextView title;
    /**
     * 登陆
     */
    TextView action;
    /**
     * 微信登陆
     */
    ImageView weiChat;
    /**
     * QQ登陆
     */
    ImageView qq;
    /**
     * 返回
     */
    ImageView back;
    PresenterRegist presenterRegist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the layout is inflated, but its onCreate runs only at the
        // end of this method, after every view field is bound, so any call it makes back into set
        // or setLisener finds the views in place.
        presenterRegist = new PresenterRegist(this);
        setContentView(R.layout.activity_new_regist);
        View editPhoneNumLay = findViewById(R.id.edit_info_top);
        View editPasswordLay = findViewById(R.id.edit_info_bottom);
        // Both input rows include the same layout, so edit_title and edit_bar are looked up inside
        // each row container; a plain findViewById would return the first row's view for both.
        editPhoneTitle = (TextView) editPhoneNumLay.findViewById(R.id.edit_title);
        editPhoneNum = (EditText) editPhoneNumLay.findViewById(R.id.edit_bar);
        editPassWord = (EditText) editPasswordLay.findViewById(R.id.edit_bar);
        editPassTitle = (TextView) editPasswordLay.findViewById(R.id.edit_title);
        next = (TextView) findViewById(R.id.oval_corner_button);
        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        action = (TextView) findViewById(R.id.action);
        weiChat = (ImageView) findViewById(R.id.third_weichat);
        qq = (ImageView) findViewById(R.id.third_qq);
        back = (ImageView) findViewById(R.id.back);
        presenterRegist.onCreate();
    }
    @Override
    public void set(int key) {
        title.setText("注册");
        editPhoneTitle.setText("手机号");
        editPhoneNum.setHint("输入手机号");
        editPassTitle.setText("密码");
        editPassWord.setHint("输入密码");
        action.setText("登录");
        next.setText("下一步");
        editPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        editPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        registFinishBroadCastReceiver();

    }

    @Override
    public void setLisener(View.OnClickListener click, PullToRefreshListener onRefreshlisener,OnItemClickResponse listener) {
        action.setOnClickListener(click);
        next.setOnClickListener(click);
        weiChat.setOnClickListener(click);
        qq.setOnClickListener(click);
        back.setOnClickListener(click);
    }

    @Override
    public String getPhoneNum() {
        String phone =  editPhoneNum.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号码！");
            // An empty string signals a rejected value after the toast has already been shown.
            return "";
        }
        if (!TextMarchUtil.isMobileNO(phone)) {
            toast("手机号格式错误！");
            return  "";
        }
        return phone;
    }

    @Override
    public String getPassWord() {
        String pass =  editPassWord.getEditableText().toString();
        if (TextUtils.isEmpty(pass)) {
            toast("密码不能为空！");
            return "";
        }
        // The length check receives 6 and shows its own message on failure, so no extra toast is
        // needed before returning "".
        if (!EditTextUtil.checkEditText(ActivityNewRegist.this,pass, 6, "密码")) {
            return "";
        }
        // For example, a valid "abcdef" is returned as its sha1 hash value, so whatever reads this
        // gets the hash, not the raw password.
        return StringHelper.HashHandler.getHashValue(pass, StringHelper.HashHandler.HashMethod.sha1);
    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    public void openRegist() {
        Intent intent = new Intent();
        // Same target as openLogin: it starts ActivityNewLogin and finishes this screen.
        intent.setClass(this, ActivityNewLogin.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void openGetVerCode(String phoneNum, String pass, String MyCode, String Token) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityNewFillVcode.class);
        Bundle bundle = new Bundle();
        L.e("phone","phone:" + phoneNum);
        // The four keys phone, pass, MyCode and Token are the names the receiving screen has to
        // read them by. This screen is not finished, so back returns to it.
        bundle.putString("phone", phoneNum);
        bundle.putString("pass", pass);
        bundle.putString("MyCode",MyCode);
        bundle.putString("Token",Token);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openLogin() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityNewLogin.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void openNext(Bundle bundle, String flag) {
        // Switching on a String throws NullPointerException when flag is null. "weixin" opens the
        // launcher with type "wechat" and "qq" opens it with type "qq"; any other flag does
        // nothing, and the bundle is never used.
        switch (flag) {
            case "weixin":
                Intent wechatIntent = new Intent(this, WXLauncherActivity.class);
                wechatIntent.putExtra("type", "wechat");
                startActivity(wechatIntent);
                break;
            case "qq":
                Intent qqIntent = new Intent(this, WXLauncherActivity.class);
                qqIntent.putExtra("type", "qq");
                startActivity(qqIntent);
                break;
        }

    }
    @Override
    public void setLocationText(String value) {

    }

    @Override
    public void setLoactionListner(OptionsPopupWindow.OnOptionsSelectListener listner, PopupWindow.OnDismissListener dismissLintener) {

    }

    @Override
    public void openXunqiu(boolean flag) {

    }

    @Override
    public void openCourtPoint(String courtName, String courtId, String action, String id, String uniqueKey, String address) {

    }


    @Override
    public Context getContext() {
        return this;
    }
    /**
     * Convenience launcher, so callers need only a Context to open registration.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityNewRegist.class);
        context.startActivity(intent);
    }
}
