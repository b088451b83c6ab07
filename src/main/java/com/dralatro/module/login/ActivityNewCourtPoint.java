/*
 * Lets a user pick a position on a court layout, then either returns it to the caller (edit mode)
 * or uses it to complete a sign-up. onCreate binds the views, then set and setLisener wire the
 * court buttons, the family button, next and back around one shared position field. Each tap
 * stores the position, updates the label and swaps the highlight images. Next either returns the
 * position as a result, or reads the sign-up extras and calls netRegist or netSocialRegist. A
 * successful sign-up stores the user id and access token, runs MultiRequestSender.appLaunch, then
 * opens XunqiuActivity and finishes.
 */
package com.dralatro.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.util.account.AccountManager;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelMessage;
import com.code.space.ss.dralatro.model.wrapper.RegNextDataWrapper;
import com.code.space.ss.dralatro.model.wrappers.WrappersMessage;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.utilsclass.MessageUtils;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.net.Jnet;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.HuanXinUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.MobclickAgentUtil;

import java.util.List;

public class ActivityNewCourtPoint extends BaseActivity implements IViewB {
    private static final String TAG = "ActivityNewCourtPoint";
    /**
     * Default openType when the Intent has no "openType" extra; only TYPE_EDIT is ever compared,
     * so any other value takes the registration branch.
     */
    public static final int TYPE_REGISTER = -1;
    public static final int TYPE_EDIT = 1;

    public int openType;
    TextView title;
    ImageView back;
    TextView next;
    RelativeLayout court;
    View action;
    TextView pointName;
    /**
     * Selected position as a decimal string, written by set, the court buttons and the family
     * button, and read by next; it is fed to Integer.parseInt, so it must stay numeric.
     */
    String position;
    ImageView family;
    /**
     * Assigned only from a successful netRegist response's data bean; it is forwarded as the
     * "youzan_url" extra and stays null on paths that never set it.
     */
    private String youzanUrl;

    /**
     * Always opens in edit mode (1 equals TYPE_EDIT) with pt as an int "position" extra; the
     * result comes back as a String "position" extra with RESULT_OK, or RESULT_CANCELED from back.
     */
    public static void openActivityForResult(Activity activity, int requestCode, int pt) {
        Intent intent = new android.content.Intent(activity, ActivityNewCourtPoint.class);
        intent.putExtra("openType", 1);
        intent.putExtra("position", pt);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_court_point_selection);
        // The title id comes from the com.evrelia.mrqUtils.R class, not the app's own R.
        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        court = (RelativeLayout) findViewById(R.id.reg_radio_relative);
        action = findViewById(R.id.action);
        family = (ImageView) findViewById(R.id.family);
        next = (TextView) findViewById(R.id.oval_corner_button);
        pointName = (TextView) findViewById(R.id.point_name);
        back = (ImageView) findViewById(R.id.back);
        set(TYPE_REGISTER);
        setLisener(null, null, null);
    }

    @Override
    public void set(int i) {
        title.setText("场上位置");
        action.setVisibility(View.GONE);
        next.setText("完成");
        // The mode is read here rather than in onCreate, so openType is valid only after set has
        // run.
        openType = getIntent().getIntExtra("openType", TYPE_REGISTER);
        if(TYPE_EDIT == openType){
            // Missing extra defaults to 3; for example pt 7 gives position "7" and the label shows
            // PositionUtil.getPositionName(7).
            position = String.valueOf(getIntent().getIntExtra("position", 3));
            pointName.setText(PositionUtil.getPositionName(Integer.parseInt(position)));
        }else{
            // Registration starts with the position mapped from the entry name "reg_amf", so
            // pressing next without a tap still sends a value, although no court button is
            // highlighted for it.
            position = getPositionByName("reg_amf");
        }
        // Every child of court is cast to ImageButton, so any other child type in the layout would
        // throw ClassCastException.
        for (int j = 0; j < court.getChildCount(); j++) {
            final ImageButton imageButton = (ImageButton) court.getChildAt(j);
            String entryName = imageButton.getResources().getResourceEntryName(imageButton.getId());
            // Highlights the button whose resource entry name equals the name PositionUtil gives
            // for the incoming position; only edit mode does this.
            if (openType == TYPE_EDIT && entryName.equals(PositionUtil.getPositionStringEntryName(Integer
                    .parseInt(position)))) {
                imageButton.setImageResource(R.drawable.icon_red_qiuchang_down);
            }
            imageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ImageButton clickButton = (ImageButton) v;
                    // The clicked button gets the "down" image, every other court button gets the
                    // "up" image, and the family button returns to normal, so exactly one court
                    // button shows as chosen.
                    clickButton.setImageResource(R.drawable.icon_red_qiuchang_down);
                    String entryName = clickButton.getResources().getResourceEntryName(clickButton.getId());
                    // The position comes from the clicked button's resource entry name, mapped
                    // through PositionUtil.
                    position = getPosition(v.getId());
                    L.i(TAG, "position:" + position + "\t ResourceEntryName :" + entryName);
                    pointName.setText(PositionUtil.getPositionName(Integer.parseInt(position)));
                    family.setImageResource(R.drawable.icon_position_friends_normal);
                    for (int k = 0; k < court.getChildCount(); k++) {
                        ImageButton imageButton = (ImageButton) court.getChildAt(k);
                        if (clickButton.getId() != imageButton.getId()) {
                            imageButton.setImageResource(R.drawable.icon_red_qiuchang_up);
                        }
                    }
                }
            });
        }
        L.i(TAG, "initPosition:" + position);
    }

    @Override
    public void setLisener(View.OnClickListener listener, PullToRefreshListener listener1, OnItemClickResponse response) {
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(openType == TYPE_EDIT){
                    // In edit mode an empty position only shows a toast and leaves the screen
                    // open, so the caller never receives an empty result.
                    if(!TextUtils.isEmpty(position)){
                        Intent intent = new Intent();
                        intent.putExtra("position",position);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showToast(getContext(), "你还没有选择位置哦");
                    }
                } else {
                    // Registration expects the launching Intent to carry a Bundle of extras; any
                    // missing key reads as null and is passed on as is.
                    Bundle bundle = ActivityNewCourtPoint.this.getIntent().getExtras();
                    String telphone = bundle.getString("phone");
                    String userPass = bundle.getString("pass");
                    String userImage = bundle.getString("userImage");
                    String userName = bundle.getString("userName");
                    String userGender = bundle.getString("userGender");
                    String userAreaId = bundle.getString("userAreaId");
                    String Token = bundle.getString("Token");
                    String MyCode = bundle.getString("MyCode");
                    String code = bundle.getString("code");
                    String type = bundle.getString("type");
                    String unionId = bundle.getString("unionId");
                    L.i(TAG, "code:" + code);
                    // The password and token are masked in the log; only whether they are empty
                    // shows.
                    L.i(TAG, "userPass:" + (TextUtils.isEmpty(userPass) ? "" : "******"));
                    L.i(TAG, "telphone:" + telphone);
                    L.i(TAG, "position:" + position);
                    L.i(TAG, "userImage:" + userImage);
                    L.i(TAG, "userName:" + userName);
                    L.i(TAG, "userGender:" + userGender);
                    L.i(TAG, "userAreaId:" + userAreaId);
                    L.i(TAG, "Token:" + (TextUtils.isEmpty(Token) ? "" : "******"));
                    L.i(TAG, "MyCode:" + MyCode);
                    L.i(TAG, "code:" + code);
                    L.i(TAG, "type:" + type);
                    L.i(TAG, "unionId:" + unionId);
                    // An empty or null "type" means a phone-and-password sign-up with the full
                    // field set; a non-empty type takes the third-party path, which sends fewer
                    // fields.
                    if (TextUtils.isEmpty(type)) {
                        netRegist(userPass, telphone, position, userImage, userName, userGender, userAreaId,
                                Token, MyCode, type, unionId, code);
                    } else {
                        netSocialRegist(userName, userImage, userGender, position, userAreaId, unionId, type);
                    }
                }
            }
        });
        // Selecting the family button derives the position from the family view's own entry name
        // and clears every court highlight, so it and the court buttons exclude each other.
        family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String entryName = v.getResources().getResourceEntryName(v.getId());
                position = getPosition(v.getId());
                L.i(TAG, "position:" + position + "\t ResourceEntryName :" + entryName);
                pointName.setText(PositionUtil.getPositionName(Integer.parseInt(position)));
                family.setImageResource(R.drawable.btn_position_friend_active);
                for (int k = 0; k < court.getChildCount(); k++) {
                    ImageButton imageButton = (ImageButton) court.getChildAt(k);
                    imageButton.setImageResource(R.drawable.icon_red_qiuchang_up);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit-mode callers receive no position.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * 获得position
     *
     * @param id
     */
    public String getPosition(int id) {
        // Maps the view id to its resource entry name, then through PositionUtil; appending ""
        // turns the result into the string form that callers later parse with Integer.parseInt.
        return PositionUtil.getPosition(getResources().getResourceEntryName(id)) + "";
    }

    public String getPositionByName(String name) {
        return PositionUtil.getPosition(name) + "";
    }


    public void netRegist(final String userPass, final String telphone,
                          String position, String userImage,
                          String userName, String userGender,
                          String userAreaId, String Token, String MyCode,
                          String type, String unionId, String code) {
        // The progress indicator stays on until a terminal branch turns it off; the password
        // branch hands that job to netLogIn.
        setProgress(true);
        addNewRequest(Jnet.netRegist(this, userPass, telphone, position, userImage, userName,
                userGender, userAreaId, Token, MyCode, type,
                unionId, code, new CommonResponseListener<RegNextDataWrapper>() {

                    @Override
                    protected void handleResponse(RegNextDataWrapper response) {
                        // Status 1 or 0 counts as success here; any other status ends with the
                        // registration-failure toast.
                        if (response.getStatus() != 1 && response.getStatus() != 0) {
                            setProgress(false);
                            toast(R.string.reg_fail);
                        } else {
                            RegNextDataWrapper.DataBean bean = response.getData();
                            if (bean != null) {
                                youzanUrl = bean.getYouzanUrl();
                            }
                            // With a password the code logs in again through netLogIn; without
                            // one, the response message itself carries the credentials.
                            if (!TextUtils.isEmpty(userPass)) {
                                netLogIn(telphone, userPass);
                            } else {
                                String userIdAndToken = response.getMsg();
                                // The message is comma-separated, for example "42,abc" gives user
                                // id 42 and token "abc", with no HuanXinUtil.login call because
                                // there are fewer than four parts; a non-numeric first part makes
                                // parseInt throw.
                                String[] mm = userIdAndToken.split(",");
                                if (mm.length >= 2) {
                                    int userId = Integer.parseInt(mm[0]);
                                    String accessToken = mm[1];
                                    // The id and token are stored both in RequestAtomParam and in
                                    // AccountManager before appLaunch runs.
                                    RequestAtomParam.getInstance(getContext()).set(userId, accessToken);
                                    AccountManager.getInstance().setUserId(userId);
                                    AccountManager.getInstance().setUserAccessToken(accessToken);
                                    if (mm.length >= 4 && !TextUtils.isEmpty(mm[3])){
                                        //登录环信
                                        HuanXinUtil.login(mm[3]);
                                    }
                                    // The runnable runs after appLaunch; it broadcasts "finish" to
                                    // close the other screens, starts XunqiuActivity with
                                    // FLAG_ACTIVITY_CLEAR_TOP, then finishes this activity.
                                    MultiRequestSender.appLaunch(getContext(), true, new Runnable() {
                                        @Override
                                        public void run() {
                                            setProgress(false);
                                            closeActivitys();
                                            Intent intent = new Intent(getContext(), XunqiuActivity.class);
                                            intent.putExtra("isnewregester", 1);
                                            intent.putExtra("youzan_url", youzanUrl);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                } else {
                                    setProgress(false);
                                    toast(R.string.reg_fail);
                                }
                            }
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode errorCode, String errMsg) {
                        toast(R.string.network_error);
                        setProgress(false);
                    }
                }));
    }


    /**
     * Does not turn the progress indicator on itself; it relies on the caller having done so, and
     * turns it off on every outcome.
     */
    public void netLogIn(final String username, final String passWord) {
        RequestSender.netLogin(getContext(), username, passWord, new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper wrapper) {
                int status = wrapper.getStatus();

                // Login treats only status 0 as success, unlike the social path, which requires 1.
                if (status == 0) {
                    String msg = wrapper.getMsg();
                    String[] parts = msg.split(",");
                    String useId = parts[0];
                    // A message with a single part carries no token, so the login is rejected with
                    // a toast before anything is stored.
                    if(parts.length == 1){
                        toast("身份认证失败！");
                        setProgress(false);
                        return;
                    }
                    String accessToken = parts[1];
                    int userId = Integer.parseInt(useId);
                    RequestAtomParam.getInstance(getContext()).set(userId, accessToken);
                    // The account and HTTP handlers are cast to their concrete helper types; the
                    // token is also registered on the HTTP helper as the constant key "Rtoken".
                    AccountHelper accountHelper = (AccountHelper) Api.account.getHandler();
                    accountHelper.setUserId(userId);
                    accountHelper.setUserAccessToken(accessToken);
                    HttpRequestHelper httpRequestHelper = (HttpRequestHelper) Api.http.getHandler();
                    httpRequestHelper.putConstantKey("Rtoken", accessToken);
                    if (parts.length >= 4 && !TextUtils.isEmpty(parts[3])) {
                        //登录环信
                        HuanXinUtil.login(parts[3]);
                    }
                    // Passes false where both sign-up paths pass true; the message fetch runs only
                    // once appLaunch calls back.
                    MultiRequestSender.appLaunch(getContext(), false, new Runnable(){
                        public void run() {
                            MessageUtils.fetchMessage(new CommonResponceListener<WrappersMessage>() {
                                @Override
                                protected void handleResponse(WrappersMessage response, GenericRequest<?> request) {
                                    // hasMsg is true when the fetch returns at least one message;
                                    // the "finish" broadcast is sent before openXunqiu so that
                                    // earlier screens close first.
                                    List<ModelMessage> modelMessages = response.getData();
                                    Intent finishIntent = new Intent();
                                    finishIntent.setAction("finish");
                                    setProgress(false);
                                    sendBroadcast(finishIntent);
                                    openXunqiu(modelMessages.size() > 0);
                                }

                                @Override
                                protected void handleErr(com.android.volley.VolleyError error, GenericRequest<?> request, NetResponseCode errorCode, String errMsg) {
                                    toast(R.string.network_error);
                                    setProgress(false);
                                }
                            });
                        }
                    });
                    return;
                }
                // Any status other than 0 falls through to the wrong-credentials toast.
                L.i(TAG, "login " + wrapper.getMsg() + " " + wrapper.getStatus());
                toast("账号或密码错误！");
                setProgress(false);
            }

            @Override
            protected void handleErr(VolleyError e, NetResponseCode errorCode, String errMsg) {
                toast(R.string.network_error);
                setProgress(false);
            }
        });
    }

    /**
     * Third-party sign-up succeeds only on status 1; any other status shows the server's message
     * as the toast text.
     */
    public void netSocialRegist(String userName,
                                 String userImage, String userGender,
                                 String position, String userAreaId,
                                 String unionId, String type) {
        setProgress(true);
        Jnet.netThirdRegist(this, userName, userImage,
                userGender, position, userAreaId, unionId,
                type, new CommonResponseListener<DataWrapper>() {
                    @Override
                    protected void handleResponse(DataWrapper res) {
                        if (res.getStatus() == 1) {
                            String msg = res.getMsg();
                            // Uses the same "id,token[,...,chat id]" layout as netRegist: at least
                            // two parts are needed, and the fourth is passed to HuanXinUtil.login
                            // when it is present and non-empty.
                            String[] bean = msg.split(",");
                            if (bean.length >= 2) {
                                int userId = Integer.parseInt(bean[0]);
                                String accessToken = bean[1];
                                RequestAtomParam.getInstance(getContext()).set(userId, accessToken);
                                AccountManager.getInstance().setUserId(userId);
                                AccountManager.getInstance().setUserAccessToken(accessToken);
                                if (bean.length >= 4 && !TextUtils.isEmpty(bean[3])) {
                                    //登录环信
                                    HuanXinUtil.login(bean[3]);
                                }
                                MultiRequestSender.appLaunch(getContext(), true, new Runnable() {
                                    @Override
                                    public void run() {
                                        setProgress(false);
                                        closeActivitys();
                                        MobclickAgentUtil.onEvent("1301");
                                        Intent intent = new Intent(getContext(), XunqiuActivity.class);
                                        intent.putExtra("isnewregester", 1);
                                        intent.putExtra("youzan_url", youzanUrl);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                setProgress(false);
                                toast(R.string.reg_fail);
                            }
                        } else {
                            setProgress(false);
                            toast(res.getMsg());
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode errorCode, String errMsg) {
                        setProgress(false);
                        toast(R.string.network_error);
                    }
                });
    }

    /**
     * Reached only from the login path; it adds the "hasMsg" flag on top of the extras that the
     * sign-up paths send to XunqiuActivity.
     */
    public void openXunqiu(boolean hasMsg) {
        MobclickAgentUtil.onEvent("1301");
        toast(R.string.login_success);
        Intent intent = new Intent();
        intent.putExtra("isnewregester", 1);
        intent.putExtra("youzan_url", youzanUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, XunqiuActivity.class);
        intent.putExtra("hasMsg", hasMsg);
        startActivity(intent);
        finish();
    }

    /**
     * Broadcasts the "finish" action, which any receiver registered for that action can use to
     * close itself; this activity finishes itself separately.
     */
    public void closeActivitys() {
        Intent intent = new Intent();
        intent.setAction("finish");
        sendBroadcast(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
