/*
 * Screen for entering a pitch to upload: it inflates activity_upload_pitch and binds the name,
 * phone, price and description fields plus the cancel and confirm labels.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

public class PitchUploadActivity extends Activity {

    EditText u_p_name;
    EditText u_p_phone;
    EditText u_p_price;
    EditText u_p_describe;
    TextView u_p_cancle;
    TextView u_p_sure;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_pitch);


        // initView runs before initSet so the bound views exist for any setup that uses them.
        initView();
        initSet();
    }

    private void initSet() {


    }

    private void initView() {
        u_p_name = (EditText) findViewById(R.id.u_p_name);
        u_p_phone = (EditText) findViewById(R.id.u_p_phone);
        u_p_price = (EditText) findViewById(R.id.u_p_price);
        u_p_describe = (EditText) findViewById(R.id.u_p_describe);
        u_p_cancle = (TextView) findViewById(R.id.u_p_cancle);
        u_p_sure = (TextView) findViewById(R.id.u_p_sure);

    }
}
