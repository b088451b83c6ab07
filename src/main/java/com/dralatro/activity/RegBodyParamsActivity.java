/*
 * Registration step that reads height in centimetres from a vertical picker and weight in
 * kilograms from a horizontal one, then opens NextRegActivity. The "bundle" extra is taken as
 * transferData, as in the birthday step. On Next it gets integer "userHeight" and "userWeight"
 * entries and is forwarded under the same key, together with the optional "type" and "data"
 * extras.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.activity.NextRegActivity;
import com.dralatro.view.HorizentalPickView;
import com.dralatro.view.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高体重
 */
public class RegBodyParamsActivity extends Activity implements View.OnClickListener {

	private Bundle transferData;
	public static RegBodyParamsActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_body_params);
		activity=this;
		initView();
		setClick();
	}

	//设置点击事件
	private void setClick() {
		icon_back.setOnClickListener(this);
		icon_next.setOnClickListener(this);
	}



	private PickerView view_height;
	private HorizentalPickView view_weight;
	private ImageView icon_back;
	private TextView icon_next;

	//初始化控件
	private void initView() {
		icon_back = (ImageView) findViewById(R.id.body_param_back);
		icon_next = (TextView) findViewById(R.id.body_param_next);
		view_height = (PickerView) findViewById(R.id.body_param_height);
		view_weight = (HorizentalPickView) findViewById(R.id.body_param_weight);
		initData();
	}

	//初始化数据，定义高度和体重的范围
	private void initData() {
		// Heights run 150 to 210 (61 entries) and weights 35 to 110 (76 entries). Selected index
		// 25 holds "175" and index 35 holds "70".
		List<String> dataHeight = new ArrayList<>();
		List<String> dataWeight = new ArrayList<>();
		//设置数据
		for (int i = 150; i < 211; i++) {
			dataHeight.add("" + i);
		}
		for (int i = 35; i < 111; i++) {
			dataWeight.add("" + i);
		}
		view_height.setData(dataHeight);
		view_height.setTextUnit("CM");
		view_height.setSelected(25);
		view_weight.setData(dataWeight);
		view_weight.setTextUnit("KG");
		view_weight.setSelected(35);
		// The incoming bundle is read here, inside initView, before setClick wires the Next button
		// that writes to it.
		transferData=getIntent().getBundleExtra("bundle");
	}

	//点击返回或进入下一步
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.body_param_back:
				finish();
				break;
			case R.id.body_param_next:
				toNext();
				break;
			default:
				break;
		}
	}

	//下一步的触发动作
	private void toNext() {
		String height = view_height.getCurData();
		String weight = view_weight.getCurData();
		Log.i("身高体重", "身高：" + height + "-体重：" + weight);
		// Every picker entry was built from an int, so a listed value parses directly. For
		// example, "175" and "70" are stored as 175 and 70.
		setTransferData(Integer.parseInt(height), Integer.parseInt(weight));
		//注册中所获得的分装的数据传给下一个界面
		Intent intent=new Intent(this, NextRegActivity.class);
		intent.putExtra("bundle",transferData);
		// Same rule as the birthday step: type and data go on only when type is set.
		if (getIntent().getStringExtra("type")!=null){
			intent.putExtra("type",getIntent().getStringExtra("type"));
			intent.putExtra("data",getIntent().getBundleExtra("data"));
		}
		startActivity(intent);
	}

	//定义传递数据的方法
	private void setTransferData(int userHeight,int userWeight){
		// Without an incoming bundle, height and weight are not kept.
		if(transferData!=null){
			transferData.putInt("userHeight",userHeight);
			transferData.putInt("userWeight",userWeight);
		}
	}

	private void setBundle(String phone, String pwd, Object areaId, Object userName, Object userImg, Object userBirth, Object token, Object code, Object randomKey, Object userId) {
	}
}
