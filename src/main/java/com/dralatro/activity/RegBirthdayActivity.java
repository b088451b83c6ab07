/*
 * Registration step that collects a birth year and month from two picker wheels and then opens the
 * body-parameters step. The registration data received under the "bundle" extra is kept in
 * transferData. On Next it gets a "userBirthday" string added and is passed on under the same key.
 * The optional "type" and "data" extras are relayed unchanged.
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
import com.dralatro.view.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 生日的属性
 */
public class RegBirthdayActivity extends Activity implements View.OnClickListener, PickerView.onSelectListener{

	private Bundle transferData;
	/**
	 * Assigned this in onCreate, so it points at the most recently created instance.
	 */
	public static RegBirthdayActivity activity;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_birthday);
		activity=this;

		// Views must be bound before setClick attaches listeners to them. transferData is read
		// from the intent only after both, which still works because it is first used on a Next
		// click.
		initView();
		setClick();
		//从其他界面获取数据
		transferData=getIntent().getBundleExtra("bundle");
	}

	//设置点击事件
	private void setClick(){
		icon_back.setOnClickListener(this);
		icon_next.setOnClickListener(this);
		view_year.setOnSelectListener(this);
		view_month.setOnSelectListener(this);
	}

	private PickerView view_year;
	private PickerView view_month;
	private ImageView icon_back;
	private TextView icon_next;
	//初始化界面
	private void initView(){
		icon_back=(ImageView)findViewById(R.id.birthday_back);
		icon_next=(TextView)findViewById(R.id.birthday_next);
		view_year=(PickerView)findViewById(R.id.birthday_year);
		view_month=(PickerView)findViewById(R.id.birthday_month);

		initData();
	}

	//初始化数据
	private void initData(){
		List<String> dataYear= new ArrayList<>();

		List<String> dataMonth= new ArrayList<>();

		// Years 1916 through 2015, 100 entries as strings. Index 68, selected below, holds "1984".
		for (int i=1916;i<2016;i++){
			dataYear.add(""+i);
		}
		// Months 1 to 12 with no zero padding, so index 0 holds "1".
		for (int i=1;i<13;i++){
			dataMonth.add(""+i);
		}
		view_year.setData(dataYear);
		view_year.setTextUnit("年");
		view_year.setSelected(68);
		view_month.setData(dataMonth);
		view_month.setTextUnit("月");
		view_month.setSelected(0);
	}

	//点击事件处理
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.birthday_back:
				finish();
				break;
			case R.id.birthday_next:
				toNext();
				break;
			default:
				break;
		}
	}

	//处理下一步点击触发动作
	private void toNext(){
		// Builds year-month-01 from the current picker texts. For example, 1984 and 3 give
		// "1984-3-01", and the month keeps its single digit.
		String birthday=view_year.getCurData()+"-"+view_month.getCurData()+"-01";
		Log.i("生日",birthday);
		// The date is written only when the incoming intent carried a bundle. Otherwise it is not
		// stored anywhere, and the forwarded bundle extra is null.
		setTransferData(birthday);
		Intent intent=new Intent(this,RegBodyParamsActivity.class);
		intent.putExtra("bundle",transferData);
		// The type and data extras are copied only when type is present, so a flow started with
		// them keeps them through this step.
		if (getIntent().getStringExtra("type")!=null){
			intent.putExtra("type",getIntent().getStringExtra("type"));
			intent.putExtra("data",getIntent().getBundleExtra("data"));
		}
		startActivity(intent);
	}

	private void setTransferData(String telphone, String userPass, int userAreaId,
								 String userImage, String userName, int userGender, String Token, String MyCode, String code){
		transferData.putString("telphone",telphone);
		transferData.putString("userPass",userPass);
		transferData.putString("userImage",userImage);
		transferData.putString("userName",userName);
		transferData.putString("Token",Token);
		transferData.putString("MyCode",MyCode);
		transferData.putString("code",code);
		transferData.putInt("userAreaId",userAreaId);
		transferData.putInt("userGender",userGender);
	}

	private void setTransferData(String userBirthday){
		if(transferData!=null){
			transferData.putString("userBirthday",userBirthday);
		}
	}

	@Override
	public void onSelect(String text, View v) {
		switch (v.getId()){
			case R.id.birthday_month: break;
		}
	}

	private void getIntentData(){
	}
}
