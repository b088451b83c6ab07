/*
 * Screen for binding a new phone number. Requesting a code calls "account/getToken", whose reply
 * supplies a token and a hashed code that are kept in Token and MyCode, and starts a 30-second
 * countdown that keeps the button disabled. On commit, the SHA-1 of the typed code followed by the
 * number is compared with MyCode on the device; only a match sends the bind request with the
 * stored token. A successful bind returns the new number to the caller with result code 1.
 */
package com.dralatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.utilsclass.EditTextUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.dialog.DialogCodeMistake;
import com.dralatro.net.NetRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * MyCode and Token stay null until a getToken reply is parsed, so a commit before that always
 * fails the local check.
 */
public class ChangePhoneNumberActivity extends BaseActivity {
    private TextView phoneText;
    private TextView identifyingCodeText;
    private TextView getIdentifyingCode;

    /**
     * True while no countdown is running; it stops a second countdown thread from starting when
     * the code is requested again.
     */
    private boolean flag = true;

    private String MyCode;
    private String Token;
    private TextView tvCannotReceive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);

        findView();
        setClick();
    }


    private void findView() {
        phoneText = (TextView) findViewById(R.id.phone_text);
        identifyingCodeText = (TextView) findViewById(R.id.identifying_code_text);
        getIdentifyingCode = (TextView) findViewById(R.id.get_identifying_code);
        tvCannotReceive = (TextView) findViewById(R.id.tv_change_phone_cannot_receive);
    }


    private void setClick() {
        findViewById(R.id.get_identifying_code).setOnClickListener(this);
        findViewById(R.id.phone_delete).setOnClickListener(this);
        findViewById(R.id.change_phone_number_identifying_code).setOnClickListener(this);
        findViewById(R.id.change_phone_number_title_back).setOnClickListener(this);
        findViewById(R.id.change_phone_number_commit).setOnClickListener(this);
        tvCannotReceive.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_phone_number_title_back:
                finish();
                break;
            case R.id.change_phone_number_commit:
                checkVerificationCode(phoneText.getText().toString(), identifyingCodeText.getText().toString());
                break;
            case R.id.get_identifying_code:
                getIdentifyingCode(phoneText.getText().toString());
                break;
            case R.id.phone_delete:
                phoneText.setText("");
                break;
            case R.id.tv_change_phone_cannot_receive:
                // Opens DialogCodeMistake.
                new DialogCodeMistake(this).show();
                break;
        }

    }



    /**
     * The number must pass checkEditText with length 11 before the button is disabled and the
     * request is sent; the button is re-enabled only by the final countdown message.
     */
    private void getIdentifyingCode(String number) {

        if (!EditTextUtil.checkEditText(this, number, 11, "手机号"))
            return;

        getIdentifyingCode.setClickable(false);

        networkGetCode(number);

        if (flag) {
            flag = !flag;
            // 30-second countdown before the code can be requested again
            new Thread(new Runnable() {
                private Message msg;

                @Override
                public void run() {
                    // Sends arg1 values 30 down to 0, one per second, which is 31 messages, then a
                    // final message with what 110. For example, the label reads "(30)" first,
                    // shows the plain label at 0, and is clickable again after 110.
                    int i = 30;

                    while (true) {
                        msg = Message.obtain();
                        msg.arg1 = i;
                        handler.sendMessage(msg);
                        L.w(i);
                        if (i <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt only cuts one sleep short; the loop still counts down
                            // to 0.
                            e.printStackTrace();
                        }
                        i--;

                    }
                    handler.sendEmptyMessage(110);


                }
            }).start();
        }

    }


    private void checkVerificationCode(String number, String code) {

        // The code must pass checkEditText with length 4.
        if (!EditTextUtil.checkEditText(this, code, 4, getResources().getString(R.string.valid_code)))
            return;


        // Hashes the code followed by the number. For example, code 1234 and number 10000000000
        // give the SHA-1 of "123410000000000", which must equal the hash from the getToken reply.
        String HashMyCode = StringHelper.HashHandler.getHashValue(code + number, StringHelper.HashHandler.HashMethod.sha1);

        if (HashMyCode.equals(MyCode)) {
            // The bind request is sent before the success toast is shown.
            BindPhoneNumber(number, code);
            Toast.makeText(ChangePhoneNumberActivity.this, "验证码正确", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ChangePhoneNumberActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
        }

    }


    private void BindPhoneNumber(final String newPhoneNumber, String code) {
        // Does nothing unless a token has been received, so no request is sent in that case.
        if (newPhoneNumber != null && code != null && Token != null) {
            NewRequest request = NetRequest.BindPhoneNumber(getApplicationContext(), newPhoneNumber, code, Token, new CommonResponseListener<String>() {
                private int status;
                private String msg;
                private JSONObject jsonObject;

                @Override
                protected void handleErr(VolleyError e, NetResponseCode code, String message) {
                }

                @Override
                protected void handleResponse(String object) {
                    if (object != null) {
                        try {
                            jsonObject = new JSONObject(object);
                            status = jsonObject.getInt("status");
                            msg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            // If the reply is not valid JSON, status keeps its previous value,
                            // which starts at 0, so the failure toast is shown with whatever msg
                            // holds.
                            e.printStackTrace();
                        }
                        if (status == 1) {
                            ToastUtils.showToast(ChangePhoneNumberActivity.this.getApplicationContext(), "绑定成功!!");
                            Intent intent = new Intent();
                            intent.putExtra("telPhone", newPhoneNumber);
                            // The caller receives result code 1 and the new number under
                            // "telPhone".
                            ChangePhoneNumberActivity.this.setResult(1, intent);
                            ChangePhoneNumberActivity.this.finish();
                        } else {
                            ToastUtils.showToast(ChangePhoneNumberActivity.this.getApplicationContext(), "绑定失败!!" + msg);
                        }
                    }

                }
            });
            // Registered so that onDestroy cancels it if the screen closes first.
            addNewRequest(request);

        }

    }


    public void networkGetCode(String phone) {


        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("telphone", phone);
        getNetworkResponse("account/getToken", paramsMap, null, new CommonResponceListener<String>() {
            @Override
            protected void handleResponse(String response, GenericRequest<?> request) {
                DataWrapper data = StringHelper.JsonHelper.fromJson(response, DataWrapper.class);
                if (data == null) {
                    ToastUtils.showToast(getApplicationContext(), R.string.network_error);
                    return;
                }

                // Status -3 and -100 each show a fixed message. Statuses 0 and 1 are both treated
                // as success. Any other status shows the server's msg.
                if (data.getStatus() == -3) {
                    Toast.makeText(getApplicationContext(), R.string.user_has_reg, Toast.LENGTH_SHORT).show();
                } else if (data.getStatus() == -100) {
                    Toast.makeText(getApplicationContext(), "您的操作太频繁了", Toast.LENGTH_SHORT).show();
                } else if (data.getStatus() == 0 || data.getStatus() == 1) {
                    // message carries "token,hashedCode"
                    if (data.getMsg() != null && data.getMsg().split(",").length == 2) {
                        String[] tempdata = data.getMsg().split(",");
                        MyCode = tempdata[1];
                        Token = tempdata[0];
                    } else {
                        Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            protected void handleErr(com.android.volley.VolleyError e, GenericRequest<?> request, NetResponseCode code, String message) {
                ToastUtils.showToast(getApplicationContext(), R.string.network_error);
            }
        });
    }


    /**
     * Created when the activity is constructed on the main thread, so messages sent from the
     * countdown thread are handled on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The final 110 message has arg1 0, so it also resets the label to its plain text.
            if (msg.arg1 == 0) {
                getIdentifyingCode.setText("获取");
            } else {
                getIdentifyingCode.setText("获取(" + msg.arg1 + ")");
            }
            if (msg.what == 110) {
                flag = true;
                getIdentifyingCode.setClickable(true);
            }
        }
    };

}
