/*
 * Runs the password-reset screen for a phone account. Tapping the get-code button checks the phone
 * number, locks the phone inputs and asks the server for a reset token. It then starts a
 * background countdown thread that posts to updateBarHandler once a second, and the handler
 * relabels the button and unlocks the inputs when the countdown ends. Tapping reset checks phone
 * and password, hashes the password and sends it with the code and the stored Token. On success
 * the screen opens LoginActivity and closes. The fields flag, shouldBreakRun and Token carry state
 * between the click handler, the countdown thread and the network callbacks.
 */
package com.code.space.ss.dralatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.android.volley.VolleyError;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.utilsclass.EditTextUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ResetActivity extends BaseActivity implements OnClickListener {

    private EditText reset_phone, reset_code, reset_pass;
    private Button reset_get_code, reset_reset_btn;
    private ImageButton reset_phone_delete, reset_pass_delete;
    TextView all_top3_title;
    ImageButton all_top3_back;
    /**
     * True while a code may be requested. A get-code click clears it and the handler's what == 111
     * branch sets it again, so only one countdown thread runs at a time.
     */
    boolean flag = true;
    /**
     * Set by networkGetCode's failure paths to end the countdown early. The countdown thread sets
     * it back to false when it exits, so the next countdown is not ended at once.
     */
    boolean shouldBreakRun = false;
    /**
     * Token is filled from a successful getResetToken response and sent with the reset request. It
     * is still null if reset is tapped before that response arrives.
     */
    String MyCode, Token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        // Must follow setContentView, because initview looks its views up in the inflated layout.
        initview();
    }

    private void initview() {
        reset_pass_delete = (ImageButton) findViewById(R.id.reset_pass_delete);
        reset_phone_delete = (ImageButton) findViewById(R.id.reset_phone_delete);

        reset_get_code = (Button) findViewById(R.id.reset_get_code);
        reset_reset_btn = (Button) findViewById(R.id.reset_reset_btn);

        reset_phone = (EditText) findViewById(R.id.reset_phone);

        reset_code = (EditText) findViewById(R.id.reset_code);

        reset_pass = (EditText) findViewById(R.id.reset_pass);

        all_top3_title = (TextView) findViewById(R.id.all_top3_title);
        all_top3_title.setText("重置密码");
        all_top3_back = (ImageButton) findViewById(R.id.all_top3_back);
        // Every button routes to onClick, which dispatches on the view id.
        reset_pass_delete.setOnClickListener(this);
        reset_phone_delete.setOnClickListener(this);
        reset_get_code.setOnClickListener(this);
        reset_reset_btn.setOnClickListener(this);
        all_top3_back.setOnClickListener(this);
    }

    // arg1 carries the remaining seconds; what == 111 re-enables the inputs
    Handler updateBarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The Handler is created as a field while onCreate runs, so it is bound to the main
            // thread and lets the countdown thread change views. For example, arg1 = 60 shows the
            // label with 60, and arg1 = 0 restores the plain label and clears the background.
            if (msg.arg1 == 0) {
                reset_get_code.setBackgroundResource(android.R.color.transparent);
                reset_get_code.setText("获取验证码");
            } else
                reset_get_code.setText("获取(" + msg.arg1 + ")");
            // A message sent with sendEmptyMessage(111) has arg1 = 0, so it also restores the
            // label before re-enabling the button and phone inputs.
            if (msg.what == 111) {
                flag = true;
                reset_get_code.setClickable(true);
                reset_phone.setEnabled(true);
                reset_phone_delete.setEnabled(true);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Lets BaseActivity's own click handling run before the id dispatch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reset_reset_btn:
                // Both checks must pass, with lengths 11 for the phone and 6 for the password,
                // before any request is built.
                if (EditTextUtil.checkEditText(this, reset_phone.getText().toString(), 11, "手机号")
                        && EditTextUtil.checkEditText(this, reset_pass.getText().toString(), 6,
                        "密码")) {
                    Map<String, Object> reg = new HashMap<String, Object>();
                    reg.put("telphone", reset_phone.getText().toString());
                    // Only the SHA-1 hash of the typed password is sent, not the text itself.
                    reg.put("newUserPass", StringHelper.HashHandler.getHashValue(reset_pass.getText().toString(),
                            StringHelper.HashHandler.HashMethod.sha1));
                    reg.put("code", reset_code.getText().toString());
                    reg.put("Token", Token);
                    networkReset(reg);
                }
                break;
            case R.id.reset_get_code:
                if (!EditTextUtil.checkEditText(this, reset_phone.getText().toString(), 11,
                        "手机号"))
                    return;
                // While a countdown runs, flag is false and the button is unclickable, so repeated
                // taps start nothing.
                if (flag) {
                    flag = !flag;
                    reset_get_code.setBackgroundResource(R.drawable.fillet_button_clicked);
                    reset_get_code.setClickable(false);
                    reset_phone.setEnabled(false);
                    reset_phone_delete.setEnabled(false);
                    // The request is sent before the countdown starts. If it fails, shouldBreakRun
                    // ends the loop at its next check, up to one second later.
                    networkGetCode(reset_phone.getText().toString());
                    new Thread(new Runnable() {
                        public void run() {
                            // Sends 60, 59 and so on down to 0 at one-second steps. At 0 it sends
                            // 111 and breaks, which makes 61 messages over about 60 seconds.
                            int i = 60;
                            while (!shouldBreakRun) {
                                Message msg = updateBarHandler.obtainMessage();
                                msg.arg1 = i;
                                updateBarHandler.sendMessage(msg);
                                L.w(i);
                                if (i <= 0) {
                                    updateBarHandler.sendEmptyMessage(111);
                                    break;
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                i--;
                            }
                            // When the loop exits through shouldBreakRun, no 111 has been sent
                            // yet. This send unlocks the inputs on that path too.
                            shouldBreakRun = false;
                            updateBarHandler.sendEmptyMessage(111);
                        }
                    }).start();
                }
                break;
            case R.id.reset_pass_delete:
                reset_pass.setText("");
                break;
            case R.id.reset_phone_delete:
                reset_phone.setText("");
                break;
            case R.id.all_top3_back:
                finish();
                break;
        }
    }

    public void networkGetCode(String phone) {

        Map<String, Object> reg = new HashMap<>();
        reg.put("telphone", phone);

        getNetworkResponse("account/getResetToken", reg, null, new CommonResponceListener<String>() {
            @Override
            protected void handleErr(VolleyError err, GenericRequest<?> requester,
                                     NetResponseCode code, String response) {
                ToastUtils.showToast(ResetActivity.this, R.string.network_error);
                shouldBreakRun = true;
            }

            @Override
            protected void handleResponse(String response, GenericRequest<?> requester) {
                DataWrapper regObject = StringHelper.JsonHelper.fromJson(response,
                        DataWrapper.class);
                //太频繁
                if (regObject.getStatus() == -100) {
                    Toast.makeText(ResetActivity.this, "您的操作太频繁了", Toast.LENGTH_SHORT).show();
                } else if (regObject.getStatus() < 0) {
                    Log.i("--重置密码返回状态", "state:" + regObject.getStatus());
                    Toast.makeText(ResetActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
                    shouldBreakRun = true;
                } else {
                    // message format: "token,code"
                    String msg = regObject.getMsg();
                    // The message is split on commas: the first part becomes Token and the second
                    // MyCode. For example, "abc,1234" gives Token "abc" and MyCode "1234".
                    String[] temp = msg.split(",");
                    MyCode = temp[1];
                    Token = temp[0];
                }

            }
        });
    }

    public void networkReset(Map<String, Object> param) {
        getNetworkResponse("account/resetPassword", param, null,
                new CommonResponceListener<String>() {
                    @Override
                    protected void handleResponse(String response, GenericRequest<?> requester) {
                        DataWrapper regObject = StringHelper.JsonHelper.fromJson(response,
                                DataWrapper.class);
                        // On a negative status the user stays on this screen with the inputs kept.
                        // Otherwise the screen opens LoginActivity and closes.
                        if (regObject.getStatus() < 0) {
                            Toast.makeText(ResetActivity.this, R.string.reset_pwd_fail, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ResetActivity.this, R.string.reset_pwd_ok, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ResetActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError err, GenericRequest<?> requester,
                                             NetResponseCode code, String response) {
                        // Network errors only show a toast, so the user can tap reset again.
                        ToastUtils.showToast(ResetActivity.this, R.string.network_error);
                    }
                });
    }

}
