/*
 * Collects a player name and a jersey number of up to three characters, and returns both through
 * PhoneSelectListener when the confirm text is tapped. Values given with setNameAndNumber before
 * the views exist are kept in name and number, and initView writes them into the fields. After
 * that, setNameAndNumber writes into the fields directly. isEdit, fixed in the constructor,
 * changes the button label and whether the analytics event is sent.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.utils.MobclickAgentUtil;

public class DialogEditMember extends JBaseDialog implements View.OnClickListener {

    private LinearLayout llRoot;
    private LinearLayout llRoot2;
    private EditText etName;
    private EditText etNumber;
    private TextView tvComplete;

    private String phoneNumber;
    private PhoneSelectListener phoneSelectListener;

    private boolean isEdit = false;

    /**
     * These default to empty strings so initView can call setText even if setNameAndNumber was
     * never called.
     */
    private String number = "";
    private String name = "";

    public interface PhoneSelectListener{

        void select(String number,String name);
    }


    public DialogEditMember(Context context,boolean isEdit) {
        super(context);
        this.context = context;
        this.isEdit = isEdit;
    }

    private Context context;

    @Override
    public void initContentView() {
        setContentView(R.layout.dialog_edit_member);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setIsCancleOutTouch(true);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.WindowSlideTopAnim );
        initView();
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.et_addmember_dialog_name);
        etNumber = (EditText) findViewById(R.id.et_addmember_dialog_number);
        tvComplete = (TextView) findViewById(R.id.tv_dialog_addmember_select);
        llRoot = (LinearLayout) findViewById(R.id.ll_dialog_edit);
        llRoot2 = (LinearLayout) findViewById(R.id.ll_dialog_edit2);
        etName.setText(name);
        etNumber.setText(number);
        if(isEdit){
            tvComplete.setText("确认修改");
        }
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the dialog stays open. The
                // listener gets the number first and the name second.
                if (phoneSelectListener != null) {
                    phoneSelectListener.select(etNumber.getText().toString(),etName.getText().toString());
                    dismiss();
                    if(!isEdit){
                        // The event is sent only when adding a member, not when editing one.
                        MobclickAgentUtil.onEvent("1159");
                    }
                }
            }
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                Editable editable1 = etNumber.getText();

                int len = editable1.length();
                // Cutting the text to three characters calls setText, which fires afterTextChanged
                // again. That second pass sees length 3 and stops. For example, typing "1234" with
                // the caret at 4 gives "123" with the caret clamped to 3.
                if(len > 3) {
                    ToastUtils.showToast(context, "球衣号码不能超过三位");

                    int selEndIndex = Selection.getSelectionEnd(editable1);
                    String str = editable1.toString();
                    //截取新字符串
                    String newStr = str.substring(0,3);
                    etNumber.setText(newStr);
                    editable1 = etNumber.getText();

                    //新字符串的长度
                    int newLen = editable1.length();
                    //旧光标位置超过字符串长度
                    if(selEndIndex > newLen)
                    {
                        selEndIndex = editable1.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable1, selEndIndex);

                }
            }
        });

        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        // The empty onClick below still makes llRoot2 clickable, so taps on it are handled here
        // and do not reach llRoot's dismiss handler.
        llRoot2.setOnClickListener(this);
    }

    public PhoneSelectListener getPhoneSelectListener() {
        return phoneSelectListener;
    }

    public void setPhoneSelectListener(PhoneSelectListener phoneSelectListener) {
        this.phoneSelectListener = phoneSelectListener;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setNameAndNumber(String nameStr,String numberStr){
        name = nameStr;
        number = numberStr;
        // Empty values are not written into existing fields, so they keep the text they already
        // have.
        if(!TextUtils.isEmpty(name) && etName!=null){
            etName.setText(name);
        }
        if(!TextUtils.isEmpty(number) && etNumber!=null){
            etNumber.setText(number);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
