/*
 * Lets the user pick a field position during sign-up or profile editing, then either returns that
 * choice, jumps straight to XunqiuActivity, or posts all collected registration data to
 * "account/register". The position ImageButtons inside reg_radio_relative and the separate family
 * image behave as one exclusive group, and the current choice lives in selectedButtonId as a view
 * id. PositionUtil turns that view's resource entry name into a position code. TempInfo.position
 * carries the last choice between visits: onCreate restores it, and both the top back button and
 * the back key write it. After a successful register call, the session is set up from a follow-up
 * login or from the returned message; MultiRequestSender.appLaunch then runs before XunqiuActivity
 * opens, and earlier sign-up screens are closed through their static activity fields.
 */
package com.code.space.ss.dralatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.ss.model.wrapper.DataWrapper;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.api.network.http.RequestFactory;
import com.code.space.lib.framework.util.account.AccountManager;
import com.android.volley.VolleyError;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.wrapper.RegNextDataWrapper;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.code.space.ss.dralatro.utilsclass.TempInfo;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.RegBirthdayActivity;
import com.dralatro.activity.RegBodyParamsActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.net.RequestAtomParam;

import java.util.HashMap;
import java.util.Map;

public class NextRegActivity extends BaseActivity {
    private static final String TAG = "NextRegActivity";
    /**
     * Extra key set to 1 on XunqiuActivity intents started at the end of a new registration.
     */
    public static final String IS_NEW_REGESTER = "isnewregester";
    /**
     * Extra key that carries youzanUrl from the register response to XunqiuActivity.
     */
    public static final String YOUZAN_URL = "youzan_url";
    ImageButton all_top3_back;
    TextView all_top3_title;
    /**
     * phone and pass are copied from the incoming bundle in onCreate; a non-null pass later
     * decides that the new account logs in through LoginNetwork.
     */
    String phone, pass, code;

    /**
     * 选择的位置
     */
    TextView reg_next_position_name;
    String Token, MyCode;
    RelativeLayout reg_radio_relative;
    Button next_reg_next_btn;
    /**
     * Image outside reg_radio_relative that works as one more choice; tapping it puts its own view
     * id into selectedButtonId.
     */
    ImageView family;
    /* 前面的信息 */
    /*
     * 是否会从个人信息这个界面过来的
     */
    boolean editPersion;
    /*
     * 不是从个人信息界面过来的
     */
    boolean setUserInfo;
    /**
     * 用户
     */
    String userId;

    /**
     * 按钮是否选中
     */
    boolean flag = false;

    /* 选中的id */
    int selectedButtonId = -1;

    /**
     * Static handle to the running instance, assigned in onCreate so other screens can reach it.
     */
    static Activity activity;
    /**
     * Set from the register response before the status check, and read later when the
     * XunqiuActivity intent is built inside the appLaunch callbacks.
     */
    private String youzanUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_reg);
        Intent intent = getIntent();
        // Every field gathered by the earlier sign-up screens arrives in one Bundle under the
        // "bundle" extra.
        Bundle bundle = intent.getBundleExtra("bundle");
        this.pass = bundle.getString("pass");
        this.phone = bundle.getString("phone");

        if (bundle != null) {
            this.editPersion = bundle.getBoolean("edit_persion", false);
            this.setUserInfo = bundle.getBoolean("set_info", false);
        }
        // editPersion is checked before setUserInfo here and in the next-button handler, so when
        // both are true the profile-edit path wins.
        if (!this.editPersion) {
            if (this.setUserInfo) {
                userId = bundle.getString("user_id");
            }
        }
        code = bundle.getString("code");

        // Must run before the restore below, because that code uses reg_radio_relative and family,
        // which findView looks up.
        findView();

        activity = this;
        // -1 means no earlier choice. For any other code, each child's entry name is mapped
        // through PositionUtil; the child whose code equals TempInfo.position gets the pressed
        // image and becomes selectedButtonId.
        if (TempInfo.position != -1) {
            // A stored 101 is shown through the family image and its label rather than through one
            // of the position buttons.
            if (TempInfo.position == 101) {
                reg_next_position_name.setText("亲友团");
                family.setImageResource(R.drawable.btn_position_friend_active);
            } else {
                reg_next_position_name.setText(PositionUtil.getPositionName(TempInfo.position));
                // Every child of reg_radio_relative is cast to ImageButton, so any other child
                // type would throw ClassCastException here and in findView.
                for (int i = 0; i < reg_radio_relative.getChildCount(); i++) {
                    ImageButton ib = (ImageButton) reg_radio_relative.getChildAt(i);
                    int buttonPosition = PositionUtil.getPosition(ib.getResources().getResourceEntryName(ib.getId()));
                    if (buttonPosition == TempInfo.position) {
                        selectedButtonId = ib.getId();
                        ib.setImageResource(R.drawable.icon_red_qiuchang_down);
                    }
                }
            }
        }
    }

    /**
     * Looks up the views and wires every listener. The family listener refers to
     * reg_radio_relative, which is assigned further down in this method; this works because the
     * listener body runs only on a later click.
     */
    private void findView() {
        all_top3_back = (ImageButton) findViewById(R.id.all_top3_back);
        all_top3_title = (TextView) findViewById(R.id.all_top3_title);
        reg_next_position_name = (TextView) findViewById(R.id.reg_next_position_name);
        all_top3_title.setText("场上位置");
        reg_next_position_name.setText("请选择");
        family = (ImageView) findViewById(R.id.family);
        all_top3_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves the choice to TempInfo before closing so the next onCreate can restore it;
                // with nothing picked, the old TempInfo value stays.
                if (selectedButtonId != -1) {
                    TempInfo.position = PositionUtil.getPosition(getResources().getResourceEntryName(selectedButtonId));
                }
                finish();
            }
        });
        family.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The family view's id becomes the selection; its entry name is what the next
                // button later passes on or maps through PositionUtil.
                selectedButtonId = v.getId();
                reg_next_position_name.setText("亲友团");
                family.setImageResource(R.drawable.btn_position_friend_active);
                // 重置的时候，记得让下面的按钮显示他原来的样子
                for (int i = 0; i < reg_radio_relative.getChildCount(); i++) {
                    ImageButton ib = (ImageButton) reg_radio_relative.getChildAt(i);
                    ib.setImageResource(R.drawable.icon_red_qiuchang_up);
                }
            }
        });
        reg_radio_relative = (RelativeLayout) findViewById(R.id.reg_radio_relative);
        next_reg_next_btn = (Button) findViewById(R.id.next_reg_next_btn);
        next_reg_next_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position;
                // -1 means nothing was picked: the label goes back to its placeholder and no
                // screen or request follows.
                if (selectedButtonId == -1) {
                    flag = false;
                    reg_next_position_name.setText("请选择");
                } else {
                    flag = true;
                    position = selectedButtonId;
                    if (flag) {
                        // The entry name of the chosen view's id is the value every branch below
                        // works from.
                        String entryName = getResources().getResourceEntryName(position);
                        Log.e("entryName", "" + entryName);
                        // Profile edit: the raw entry name, not a numeric code, goes back to the
                        // caller with RESULT_OK.
                        if (editPersion) {
                            Intent intent = new Intent();
                            intent.putExtra("position", entryName);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // set_info path: no request is sent. XunqiuActivity starts marked as a
                            // new registration, and the sign-in screens are finished through their
                            // static fields; unlike finishFrontActivity, this path does not set
                            // those fields to null.
                            if (setUserInfo) {
                                Intent intent = new Intent(NextRegActivity.this, XunqiuActivity.class);
                                intent.putExtra(IS_NEW_REGESTER, 1);
                                startActivity(intent);
                                if (RegisterActivity.activity != null) {
                                    RegisterActivity.activity.finish();
                                }
                                if (RegisterCodeActivity.activity != null) {
                                    RegisterCodeActivity.activity.finish();
                                }
                                if (RegisterPwdActivity.activity != null) {
                                    RegisterPwdActivity.activity.finish();
                                }
                                if (LoginAndRegisterActivity.activity != null) {
                                    LoginAndRegisterActivity.activity.finish();
                                }
                                finish();

                            } else {
                                // Otherwise the full registration request is built from the same
                                // bundle that onCreate read.
                                Intent intent = getIntent();
                                Bundle bundle = intent.getBundleExtra("bundle");
                                Map<String, Object> input = new HashMap<String, Object>();
                                // The password is sent only as its SHA-1 hash, and the "userPass"
                                // key is left out when no password came in.
                                if (bundle.getString("pass") != null) {
                                    String mPass = StringHelper.HashHandler.getHashValue(bundle.getString("pass"), StringHelper.HashHandler.HashMethod.sha1);
                                    input.put("userPass", mPass);
                                }
                                input.put("telphone", bundle.getString("phone"));
                                // The request carries the numeric code that PositionUtil derives
                                // from the entry name, not the name itself.
                                int post = PositionUtil.getPosition(entryName);
                                input.put("position", post);
                                input.put("userImage", bundle.getString("userImage"));
                                input.put("userName", bundle.getString("userName"));
                                // Bundle.getInt returns 0 for a missing key, so an absent gender,
                                // area, height or weight is sent as 0.
                                input.put("userGender", bundle.getInt("userGender"));
                                input.put("userAreaId", bundle.getInt("userAreaId"));
                                input.put("userBirthday", bundle.getString("userBirthday"));
                                input.put("Token", bundle.getString("Token"));
                                input.put("MyCode", bundle.getString("MyCode"));
                                input.put("code", bundle.getString("code"));
                                input.put("userHeight", bundle.getInt("userHeight"));
                                input.put("userWeight", bundle.getInt("userWeight"));
                                // A "type" extra marks a third-party sign-up; in that case
                                // union_id is read from the "data" bundle extra, which must then
                                // be present, or getString is called on null.
                                if (getIntent().getStringExtra("type") != null) {
                                    input.put("platform", getIntent().getStringExtra("type"));
                                    input.put("union_id", getIntent().getBundleExtra("data").getString("unionId"));
                                }

                                // only the keys are logged, the values hold password hash and tokens
                                for (Map.Entry<String, Object> entry : input.entrySet()) {
                                    L.e(TAG, entry.getKey());
                                }
                                // The reply is parsed into RegNextDataWrapper through
                                // getNetworkResponsem, which builds a typed request from the given
                                // class.
                                getNetworkResponsem("account/register", input, RegNextDataWrapper.class, new CommonResponceListener<RegNextDataWrapper>() {
                                    @Override
                                    protected void handleResponse(RegNextDataWrapper response, GenericRequest<?> request) {
                                        L.e(TAG, "response ：" + response);
                                        RegNextDataWrapper.DataBean data = response.getData();
                                        // Stored before the status is checked, so both success
                                        // paths can pass the URL on to XunqiuActivity.
                                        youzanUrl = data.getYouzanUrl();
                                        // Statuses 1 and 0 both count as success; any other value
                                        // only shows the failure toast.
                                        if (response.getStatus() == 1 || response.getStatus() == 0) {
                                            // When a password is present, the new account signs in
                                            // with the phone number and the hashed password.
                                            // Without a password, the register message itself
                                            // carries the user id and token.
                                            if (pass != null) {
                                                Map<String, Object> input = new HashMap<>();
                                                String mPass = StringHelper.HashHandler.getHashValue(pass, StringHelper.HashHandler.HashMethod.sha1);
                                                input.put("phone", phone);
                                                input.put("password", mPass);
                                                LoginNetwork(input);
                                            } else {
                                                String msg = response.getMsg();
                                                // The message is expected in the form
                                                // "userId,token". Example: "123,abc" gives user 123
                                                // and token "abc". A message with no comma shows the
                                                // failure toast and returns before
                                                // finishFrontActivity runs, and a non-numeric first
                                                // part makes parseInt throw NumberFormatException.
                                                String[] s = msg.split(",");
                                                if (s.length < 2) {
                                                    Toast.makeText(NextRegActivity.this, R.string.reg_fail, Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                int userId = Integer.parseInt(s[0]);

                                                String Rtoken = s[1];
                                                // The user id and token are stored in
                                                // RequestAtomParam and AccountManager before
                                                // appLaunch is called.
                                                RequestAtomParam.getInstance(NextRegActivity.this).set(userId, Rtoken);

                                                AccountManager.getInstance().setUserId(userId);
                                                AccountManager.getInstance().setUserAccessToken(Rtoken);
                                                // XunqiuActivity opens only when appLaunch runs this
                                                // Runnable; on this path the intent carries
                                                // YOUZAN_URL but not IS_NEW_REGESTER.
                                                MultiRequestSender.appLaunch(NextRegActivity.this, true, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(NextRegActivity.this, XunqiuActivity.class);
                                                        intent.putExtra(YOUZAN_URL, youzanUrl);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                });
                                            }
                                            // Runs as soon as the login request or appLaunch has
                                            // been started, without waiting for either one to
                                            // finish.
                                            finishFrontActivity();
                                        } else {
                                            ToastUtils.showToast(NextRegActivity.this, R.string.reg_fail);
                                        }
                                    }

                                    @Override
                                    protected void handleErr(VolleyError error,
                                                             GenericRequest<?> request, NetResponseCode code, String content) {
                                        // Error details go only to the log; the user sees a
                                        // generic network-error toast.
                                        L.e(TAG, "err" + error);
                                        L.e(TAG, "code" + code);
                                        L.e(TAG, "content" + content);
                                        ToastUtils.showToast(NextRegActivity.this, R.string.network_error);
                                    }
                                });
                            }
                        }
                    } else {
                        Toast.makeText(NextRegActivity.this, "请选择您的位置", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        for (int i = 0; i < reg_radio_relative.getChildCount(); i++) {
            ImageButton ib = (ImageButton) reg_radio_relative.getChildAt(i);
            ib.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ImageButton t = (ImageButton) v;
                    t.setImageResource(R.drawable.icon_red_qiuchang_down);
                    family.setImageResource(R.drawable.btn_position_friend);
                    t.getResources().getResourceEntryName(t.getId());
                    L.w("tag", "" + v.getResources().getResourceEntryName(v.getId()));
                    selectedButtonId = v.getId();
                    reg_next_position_name.setText(PositionUtil
                            .getPositionName(PositionUtil.getPosition(v.getResources().getResourceEntryName(v.getId()))));
                    for (int j = 0; j < reg_radio_relative.getChildCount(); j++) {
                        ImageButton ib = (ImageButton) reg_radio_relative.getChildAt(j);
                        if (t.getId() == ib.getId()) {
                            continue;
                        } else {
                            ib.setImageResource(R.drawable.icon_red_qiuchang_up);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first back-press event, not to repeats. It saves the choice to
        // TempInfo the same way as the top back button, then finishes and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (selectedButtonId != -1) {
                TempInfo.position = PositionUtil.getPosition(getResources().getResourceEntryName(selectedButtonId));
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a request typed by clasz through RequestFactory, logs its URL and hands it to the
     * HttpRequestHelper obtained from Api.http.
     */
    protected <T> void getNetworkResponsem(String url, Map<String, Object> input, Class<T> clasz,
                                           CommonResponceListener<T> responceListener) {
        HttpRequestHelper requestHelper = (HttpRequestHelper) Api.http.getHandler();
        GenericRequest request = RequestFactory.getNewRequest(url, input, responceListener, clasz, 1);
        L.e(TAG, "URL :" + request.getUrl());
        requestHelper.sendRequest(request);
    }

    /**
     * Posts the given credentials to "account/login"; the reply arrives as a raw string and is
     * parsed into DataWrapper by hand.
     */
    public void LoginNetwork(Map<String, Object> input) {
        CommonResponceListener<String> commonResponceListener = new CommonResponceListener<String>() {

            @Override
            protected void handleResponse(String response, GenericRequest<?> request) {

                DataWrapper wrapper = StringHelper.JsonHelper.fromJson(response, DataWrapper.class);

                String msg = wrapper.getMsg();
                // Uses the same "userId,token" message form as register; fewer than two parts
                // shows the failure toast.
                String[] msgInfo = msg.split(",");
                if (msgInfo.length < 2) {
                    ToastUtils.showToast(NextRegActivity.this, R.string.reg_fail);
                    return;
                }
                String userId = msgInfo[0];
                String Rtoken = msgInfo[1];

                // A blank user id leaves the session untouched, and the user stays on this screen.
                if (!userId.trim().equals("")) {
                    int userid = Integer.parseInt(userId);
                    RequestAtomParam.getInstance(NextRegActivity.this).set(userid, Rtoken);
                    AccountHelper accountHelper = (AccountHelper) Api.account.getHandler();
                    accountHelper.setUserId(userid);
                    accountHelper.setUserAccessToken(Rtoken);
                    HttpRequestHelper httpRequestHelper = (HttpRequestHelper) Api.http.getHandler();
                    // The token is also set as a constant key on the HTTP helper, in addition to
                    // being stored on the account helper and in RequestAtomParam.
                    httpRequestHelper.putConstantKey("Rtoken", Rtoken);
                    Toast.makeText(NextRegActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

                    MultiRequestSender.appLaunch(NextRegActivity.this, true, new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(NextRegActivity.this, XunqiuActivity.class);
                            intent.putExtra(IS_NEW_REGESTER, 1);
                            intent.putExtra(YOUZAN_URL, youzanUrl);
                            // Any XunqiuActivity still held in its static field is finished before
                            // the new one starts, so only the new instance stays open.
                            finishAllActivity();
                            finish();
                            startActivity(intent);
                        }
                    });
                }

            }

            @Override
            protected void handleErr(VolleyError error, GenericRequest<?> request, NetResponseCode code, String content) {
                ToastUtils.showToast(NextRegActivity.this, R.string.network_error);
            }
        };
        getNetworkResponse("account/login", input, null, commonResponceListener);
    }

    /**
     * @功能描述：结束之前注册的界面
     */
    private void finishFrontActivity() {
        // Each earlier registration screen that is still referenced is finished and its static
        // field is cleared, so a later call does not finish the same instance again.
        if (RegisterActivity.activity != null) {
            RegisterActivity.activity.finish();
            RegisterActivity.activity = null;
        }
        if (RegisterCodeActivity.activity != null) {
            RegisterCodeActivity.activity.finish();
            RegisterCodeActivity.activity = null;
        }
        if (RegisterPwdActivity.activity != null) {
            RegisterPwdActivity.activity.finish();
            RegisterPwdActivity.activity = null;
        }
        if (PeopleActivity.activity != null) {
            PeopleActivity.activity.finish();
            PeopleActivity.activity = null;
        }
        if (RegBirthdayActivity.activity != null) {
            RegBirthdayActivity.activity.finish();
            RegBirthdayActivity.activity = null;
        }
        if (RegBodyParamsActivity.activity != null) {
            RegBodyParamsActivity.activity.finish();
            RegBodyParamsActivity.activity = null;
        }

    }

    /**
     * Finishes the XunqiuActivity instance held in its static field, if there is one, and clears
     * that field.
     */
    public void finishAllActivity() {
        if (XunqiuActivity.activity != null) {
            XunqiuActivity.activity.finish();
            XunqiuActivity.activity = null;
        }
    }

}
