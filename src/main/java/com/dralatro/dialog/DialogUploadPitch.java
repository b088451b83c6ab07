/*
 * Form dialog for submitting a pitch. bodyCreate inflates the form into JConcreteDialog's body,
 * and show(name) can prefill the name. The sure button validates the fields, sends them with
 * RequestSender.upLoadPitch and dismisses. The mBuilder passed in must be a UPBuilder, whose ok
 * and cancle listeners are cast out of it on each button tap. A successful server reply clears the
 * text fields, so the same dialog opens empty next time.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.listener.responseListener;
import com.dralatro.model.ModelArea;
import com.dralatro.utils.TextMarchUtil;
import com.dralatro.view.picker.AddressPickerView;
import com.dralatro.view.pickerview.OptionsPopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogUploadPitch extends JConcreteDialog implements View.OnClickListener{
	private static final String TAG = "DialogUploadPitch";
	
	View rootView;
	EditText u_p_name;
	EditText u_p_phone;
	private AddressPickerView u_p_area;
	EditText u_p_price;
	EditText u_p_describe;
	TextView u_p_cancle;
	TextView u_p_sure;
	/**
	 * Trimmed field values from the last sure tap, each null when its box was blank; upLoadPitch
	 * reads them.
	 */
	String pName=null; 
	String phoneNum=null;
	String price=null;
	String describe=null;
	String location=null;
	EditText u_p_location;
	private OptionsPopupWindow<ModelArea> pwOptions;
	
	public DialogUploadPitch(Context context,Builder builder) {
		super(context, builder);
	}
	
	public DialogUploadPitch(Context context, int themeResId ,  Builder builder ){
		super(context, themeResId, builder);
	}

	@Override
	public View bodyCreate() {
		rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_upload_pitch, null);
		initView();
		initSet();
		return rootView;
	}
	
	private void initSet() {
		u_p_cancle.setOnClickListener(this);
		u_p_sure.setOnClickListener(this);
	}

	private void initView() {
		u_p_name = (EditText) rootView.findViewById(R.id.u_p_name);
		u_p_phone = (EditText) rootView.findViewById(R.id.u_p_phone);
		u_p_area = (AddressPickerView) rootView.findViewById(R.id.u_p_area);
		u_p_price = (EditText) rootView.findViewById(R.id.u_p_price);
		u_p_describe = (EditText) rootView.findViewById(R.id.u_p_describe);
		u_p_cancle = (TextView) rootView.findViewById(R.id.u_p_cancle);
		u_p_sure = (TextView) rootView.findViewById(R.id.u_p_sure);
		u_p_location=(EditText) rootView.findViewById(R.id.u_p_location);
	}
	
	public void show(String name){
		// Shows first so the body has been created and u_p_name is set before it is written.
		super.show();
		if(!TextUtils.isEmpty(name)){
			u_p_name.setText(name);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.u_p_cancle:
			dismiss();
			// Dismisses before calling the cancle listener, which receives the view and this
			// dialog.
			if(((UPBuilder)mBuilder).cancle!=null)
			((UPBuilder)mBuilder).cancle.response(v, this);
			break;
		case R.id.u_p_sure:
			// Phone, price and description are optional and go to the request as null when blank.
			pName=matchEditText(u_p_name);
			phoneNum=matchEditText(u_p_phone);
			price=matchEditText(u_p_price);
			describe=matchEditText(u_p_describe);
			location=matchEditText(u_p_location);
			// Checks run in the order name, location, emoji in name, chosen area; the first
			// failure shows a toast and keeps the dialog open.
			if (pName == null) {
				Toast.makeText(mContext, "请输入场地名", Toast.LENGTH_SHORT).show();
				return;
			}if(location==null){
				Toast.makeText(mContext,"请输入场地地址",Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextMarchUtil.containsEmoji(pName)) {
				Toast.makeText(mContext, "场地名不能包含特殊字符", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(u_p_area.getAddress())) {
				Toast.makeText(mContext, "请选择场地区域", Toast.LENGTH_SHORT).show();
				return;
			}
			// The request is asynchronous, so the dialog closes and the ok listener runs before
			// any reply arrives.
			upLoadPitch();
			dismiss();
			if(((UPBuilder)mBuilder).ok!=null)
			((UPBuilder)mBuilder).ok.response(v, this);
			break;
		}
	}
	
	private void upLoadPitch(){
		// The user id comes from App.Quickly and the area string from the picker.
		RequestSender.upLoadPitch(mContext, App.Quickly.getUserId(), pName, location, phoneNum, price, describe, null, null, u_p_area.getAddress(), new CommonResponseListener<String>(){
			@Override
			protected void handleResponse(String response) {
				try {
					JSONObject json=new JSONObject(response);
					int status=json.getInt("status");
					// Only status 0 counts as success. Other statuses and unparsable bodies show a
					// failure message.
					if(status==0){
						Toast.makeText(mContext, "场地上传成功，寻球将在1天内审核添加", Toast.LENGTH_SHORT).show();
						// Clears only the text boxes; the area picker keeps its choice.
						clearAllContent();
					}else{
						Toast.makeText(mContext, "场地上传失败", Toast.LENGTH_SHORT).show();
					}
				}catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "场地上传失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleErr(VolleyError e, NetResponseCode code, String message) {
				// Every network error gives the same toast, whatever code or message it carries.
				Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
		});

	}
	/**
	 * 判断editText输入框是否合法
	 * 
	 * @param edittext
	 *            需要判断的editText
	 * @return null不合法 其他表示editText输出内容的string
	 */
	private String matchEditText(EditText edittext) {
		Editable editableText = edittext.getText();
		if (editableText != null) {
			// Whitespace-only input trims to empty and returns null, so "  " counts as absent.
			String tempString = editableText.toString().trim();
			if (!TextUtils.isEmpty(tempString)) {
				return tempString;
			}
		}
		return null;
	}
	
	public String getPitchName(){
		// Unlike matchEditText, this returns an empty string rather than null for a blank box.
		return u_p_name.getText().toString().trim();
	}
	
	private void clearAllContent() {
		// The null checks cover a dialog that was never shown, whose views are unset.
		if (u_p_describe != null) {
			u_p_describe.setText("");
		}
		if (u_p_location != null) {
			u_p_location.setText("");
		}
		if (u_p_name != null) {
			u_p_name.setText("");
		}
		if (u_p_phone != null) {
			u_p_phone.setText("");
		}
		if(u_p_price!=null){
			u_p_price.setText("");
		}
	}

	public static class UPBuilder extends Builder {
		public UPBuilder(Context context) {
			super(context);
		}
		responseListener ok;
		responseListener cancle;
		
		public UPBuilder setResponseListener(responseListener ok,responseListener cancle){
			this.ok = ok;
			this.cancle = cancle;
			return this;
		}

		@Override
		public DialogUploadPitch create() {
			
			// Uses the constructor without a theme, so the dialog gets JBaseDialog's default
			// style.
			return new DialogUploadPitch(context, this);
		}
	}

}
