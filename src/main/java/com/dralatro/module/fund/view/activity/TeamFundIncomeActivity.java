/*
 * Records an income entry for a team fund, launched for a result in one of three modes passed as
 * the "mode" extra. The list's rows come from FundIncomeAdapter: row 0 is a header bundle holding
 * type, description, money and date, and in fee mode it is followed by a done section and an
 * undone section, each with a total row, titled picker rows and ModelFee item rows. onLoadNextPage
 * builds these rows for the current mode, either from a server fund detail, from fees passed in
 * the intent, or through the type selection. The four selected lists mirror the item rows, and
 * setTotal sums them by fee state into the total rows and the title. The OK button then sends the
 * entry through add() or submit(), depending on the mode.
 */
package com.dralatro.module.fund.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelFee;
import com.code.space.ss.dralatro.model.base.ModelFund;
import com.code.space.ss.dralatro.model.wrapper.WrapperFundDetail;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.fund.view.adapter.FundIncomeAdapter;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.SpecialViewUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnItemEventListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own listener for list paging, row clicks, row edit events, the date picker
 * and the player picker, so every callback below works on the same list and fields.
 */
public class TeamFundIncomeActivity extends BaseActivity implements OnPageLoadListener, OnItemClickListener,
		DatePickerDialog.OnDateSetListener, DialogUtil.OnPlayerSelectedListener, OnItemEventListener {

	/**
	 * Values for the "mode" extra, copied into the mode field in onCreate and checked by
	 * onLoadNextPage, createSelectPlayerTitle and onClick.
	 */
	public static final int MODE_DEFAULT=0;
	public static final int MODE_ADD_DONE=2;
	public static final int MODE_AFTER_EXPEND=4;

	private TextView mTitle;
	private ListView mListView;

	/**
	 * Both come from the intent with 0 as the default; a fundId of 0 means no existing fund, and
	 * only then can the type row open the type dialog.
	 */
	private int teamId;
	private int fundId;

	/**
	 * The chosen date, seeded with today; monthOfYear is zero-based like Calendar, so it is shown
	 * as monthOfYear + 1.
	 */
	private int year;
	private int monthOfYear;
	private int dayOfMonth;

	
	/**
	 * Fee ids that came with an existing fund in MODE_ADD_DONE; newPayees drops these so they are
	 * not sent again.
	 */
	private ArrayList<Integer> ids=new ArrayList<>();
	
	/**
	 * Income type code, where -1 means none chosen yet; submit refuses to send while it is -1, and
	 * 0 selects the fee layout with player sections.
	 */
	private int type = -1;

	
	/**
	 * Lists that mirror the item rows: "Done" and "UnDone" match the two sections, "User" holds
	 * players from the picker and "Other" holds entries typed in by hand.
	 */
	private List<ModelFee> selectedDoneUser=new ArrayList<>();
	private List<ModelFee> selectedDoneOther=new ArrayList<>();
	private List<ModelFee> selectedUnDoneUser=new ArrayList<>();
	private List<ModelFee> selectedUnDoneOther=new ArrayList<>();

	/**全部收入额**/
	private double total =0;
	
	/**
	 * Per-player amount passed in by newIncomeAfterExpend, used as the header money in
	 * MODE_AFTER_EXPEND.
	 */
	private double average=0;
	/**0 单纯的收入*/
	private int mode;
	
	/**
	 * Opens a blank entry; no fundId is set, so it reads as 0 and the type row stays selectable.
	 */
	public static void newIncome(Activity activity, int requestCode,int teamId) {
		Intent intent=new Intent(activity,TeamFundIncomeActivity.class);
		intent.putExtra("teamId", teamId);
		intent.putExtra("mode",MODE_DEFAULT);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Adds payees to an existing fund by delegating to the private launcher with MODE_ADD_DONE.
	 */
	public static void addIncome(Activity activity, int requestCode,
			int teamId, int fundId, ArrayList<ModelFee> usersFees) {
		addIncome(activity, requestCode, MODE_ADD_DONE, teamId, fundId);
	}

	/**
	 * Puts the fees in the intent as a Serializable list; onLoadNextPage reads them back under
	 * "fees" and places them in the undone section.
	 */
	public static void newIncomeAfterExpend(Activity activity, int requestCode,
			int teamId,ArrayList<ModelFee> usersFees, double average) {
		Intent intent = new Intent(activity, TeamFundIncomeActivity.class);
		intent.putExtra("teamId", teamId);
		intent.putExtra("mode", MODE_AFTER_EXPEND);
		intent.putExtra("fees", usersFees);
		intent.putExtra("average", average);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Shared launcher that puts the team, the mode and the fund id as extras.
	 */
	private static void addIncome(Activity activity, int requestCode, int mode,
			int teamId, int fundId) {

		Intent intent = new Intent(activity, TeamFundIncomeActivity.class);
		intent.putExtra("teamId", teamId);
		intent.putExtra("mode", mode);
		intent.putExtra("fundId", fundId);
		activity.startActivityForResult(intent, requestCode);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_team_fund_income);

		// The back, cancel and OK views all route through onClick.
		findViewById(R.id.title_back).setOnClickListener(this);

		findViewById(R.id.btn_cancel).setOnClickListener(this);

		findViewById(R.id.btn_ok).setOnClickListener(this);

		mTitle=(TextView)findViewById(com.evrelia.mrqUtils.R.id.title_text);
		
		mListView = (ListView) findViewById(com.example.socialutils.R.id.listView);

		// Seeds the header date with today, in the device's default calendar.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		monthOfYear = c.get(Calendar.MONTH);
		dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		
		
		// A missing extra reads as 0, so a launch without "average" gives a header amount of 0.
		teamId=getIntent().getIntExtra("teamId", 0);
		fundId=getIntent().getIntExtra("fundId", 0);
		average=getIntent().getDoubleExtra("average",0);
		
		mode=getIntent().getIntExtra("mode",MODE_DEFAULT);
		
		// Attaches the adapter and registers this activity for paging, row events and row clicks;
		// the rows themselves are built in onLoadNextPage.
		SpecialViewUtil.set(mListView.setAdapter(new FundIncomeAdapter(this)))
				.setOnPageLoadListener(this).setOnItemEventListener(this)
				.setOnItemClickListener(this).show();
		
		
		// total is still 0 here, so the title first shows a zero sum.
		updateTitle();
	}

	@Override
	public void onLoadNextPage(int firstIndex) {
		
		// For an existing fund, the header is filled from the server fund detail and is not
		// editable.
		if(mode==MODE_ADD_DONE){
			RequestSender.detailTeamFund(this, teamId, fundId, new CommonResponseListener<WrapperFundDetail>() {
				protected void handleResponse(WrapperFundDetail response) {
					final ModelFund fund = response.getData();
					type = fund.getType();
					Bundle bundle=new Bundle();
					bundle.putBoolean("del", false);
					
					bundle = new Bundle();
					bundle.putBoolean("editable", false);
					bundle.putString("type", getString(fund.getTypeString()));
					bundle.putString("desc", fund.getDescription());
					bundle.putDouble("money", fund.getAverage());
					bundle.putString("date", year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
					
					final ArrayList<Data> data=new ArrayList<Data>();
					Data.add(data,bundle , FundIncomeAdapter.VIEW_TYPE_BASE);
					
					
					
					// A fee with state 1 goes to the undone list and any other state goes to the
					// done list, which matches calculate, where the first total row sums state 0
					// and the second sums state 1.
					final List<ModelFee> collectFees = fund.getFeeList();
					if(collectFees!=null){
						for(ModelFee modelFee:collectFees){
							
							if(modelFee.getState()==1){
								selectedUnDoneUser.add(modelFee);
							}else{
								selectedDoneUser.add(modelFee);
							}
							// Remembers each loaded fee id so newPayees can leave it out of the
							// request.
							ids.add(modelFee.getId());
						}
					}
					
					// The sections are built after the lists are filled, so the loaded fees appear
					// as item rows under their headings.
					createSelectPlayerTitle(data);
					mListView.addData(data);

					// Recomputes both section totals from the loaded fees and refreshes the title.
					setTotal();
					
				};

				protected void handleErr(com.android.volley.VolleyError error, com.code.space.lib.framework.api.network.http.NetResponseCode code, String msg) {
					mListView.addData(null);
				};
			});

		}else if(mode==MODE_AFTER_EXPEND){
			// After an expense, the fee type is fixed at 0 and the header amount is the per-player
			// average from the intent.
			final Intent intent = getIntent();
			type=0;
			Bundle bundle=new Bundle();
			bundle.putBoolean("del", false);
			
			bundle = new Bundle();
			bundle.putBoolean("editable", false);
			bundle.putString("type", getString(R.string.fund_type_fee));
			bundle.putString("desc", "");
			bundle.putDouble("money", average);
			bundle.putString("date", year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
			
			final ArrayList<Data> data=new ArrayList<Data>();
			Data.add(data,bundle , FundIncomeAdapter.VIEW_TYPE_BASE);
			
			createSelectPlayerTitle(data);
			mListView.addData(data);
			
			final List<ModelFee> collectFees = (List<ModelFee>) intent.getSerializableExtra("fees");
			// The sections already exist at this point, so onPlayerSelected can find the
			// "s_undone" title and insert the passed fees right after it.
			onPlayerSelected(collectFees, "s_undone");

		}else{
			// The default mode starts in fee mode, as if the first type had been picked.
			onTypeDialogSelected(0);
		}
		
	}

	/**
	 * 启用会费模式
	 */
	private void ModeFee() {
		
			Bundle bundle=null;
		
			// Keeps the money of the current header row when one exists; otherwise an empty bundle
			// yields 0.
			if(mListView.getAdapter().getItemCount()>0){
				bundle=mListView.getAdapter().getItemDataTag(0);
			}else
				bundle=new Bundle();
			
			mListView.clear();
		
			
			// Clears the lists together with the rows, so the lists never keep fees that no longer
			// have a row.
			selectedDoneUser.clear();
			selectedDoneOther.clear();
			selectedUnDoneUser.clear();
			selectedUnDoneOther.clear();
			
			final ArrayList<Data> data=new ArrayList<Data>();
			final Bundle header = new Bundle();
			header.putString("date", year+"-"+(monthOfYear+1)+"-"+String.format("%02d", dayOfMonth));
			header.putBoolean("editable", true);
			header.putDouble("money", bundle.getDouble("money"));
			Data.add(data,header , FundIncomeAdapter.VIEW_TYPE_BASE);
			
			createSelectPlayerTitle(data);
			
			mListView.addData(data);
		
	}

	/**
	 * Appends, in this order: done total, "s_done" title, done users, "o_done" title, undone
	 * total, "s_undone" title, undone users, "o_undone" title; onPlayerSelected and
	 * onOtherSelected insert new rows right after the matching title.
	 */
	private void createSelectPlayerTitle(ArrayList<Data> data) {
		// 球员条目共用的属性
		final Bundle itemBundle = new Bundle();
		// Loaded payees of an existing fund are shown read-only; all other modes let the amounts
		// be edited.
		if(mode==MODE_ADD_DONE){
			itemBundle.putBoolean("editable", false);
		}else{
			itemBundle.putBoolean("editable", true);
		}
		
		Bundle bundle = new Bundle();
		// The "done" flag only marks the row; setTotal fills its money from the first total row it
		// meets.
		bundle.putBoolean("done", true);
		Data.add(data,bundle, FundIncomeAdapter.VIEW_TYPE_TOTAL);

		


		bundle = new Bundle();
		bundle.putString("from", "s_done");
		Data.add(data,"选择球员", bundle, FundIncomeAdapter.VIEW_TYPE_TITLE);
		

		
		// Inserting at data.size() appends the current done users right after their title row.
		Data.addList(data, data.size(), selectedDoneUser, itemBundle, 2);

		bundle = new Bundle();
		bundle.putString("from", "o_done");
		Data.add(data,"其它球员", bundle, FundIncomeAdapter.VIEW_TYPE_TITLE);
		
		
		
		bundle = new Bundle();
		bundle.putBoolean("done", false);
		Data.add(data,bundle, FundIncomeAdapter.VIEW_TYPE_TOTAL);

		bundle = new Bundle();
		bundle.putString("from", "s_undone");
		Data.add(data,"选择球员", bundle, FundIncomeAdapter.VIEW_TYPE_TITLE);
		

		Data.addList(data,  data.size(), selectedUnDoneUser, itemBundle, 2);

		bundle = new Bundle();
		bundle.putString("from", "o_undone");
		Data.add(data,"其它球员", bundle, FundIncomeAdapter.VIEW_TYPE_TITLE);
		
	}
	/**
	 * 启用OTHER模式
	 */
	private void ModeOther() {
		
		Bundle bundle=null;
		
		// Same reset as ModeFee, but only the header row is rebuilt, so there are no total rows
		// and the sum comes from the header amount through onItemEvent instead.
		if(mListView.getAdapter().getItemCount()>0){
			bundle=mListView.getAdapter().getItemDataTag(0);
		}else
			bundle=new Bundle();
		
		mListView.clear();
	
		
		selectedDoneUser.clear();
		selectedDoneOther.clear();
		selectedUnDoneUser.clear();
		selectedUnDoneOther.clear();
		
		final ArrayList<Data> data=new ArrayList<Data>();
		final Bundle header = new Bundle();
		header.putString("date", year+"-"+(monthOfYear+1)+"-"+String.format("%02d", dayOfMonth));
		header.putBoolean("editable", true);
		header.putDouble("money", bundle.getDouble("money"));
		Data.add(data,header , FundIncomeAdapter.VIEW_TYPE_BASE);
		
		mListView.addData(data);
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_cancel:
		case R.id.title_back:
			finish();
			break;

		case R.id.btn_ok:
			// MODE_ADD_DONE adds payees to the existing fund, while MODE_AFTER_EXPEND and the
			// default mode create a new entry through submit.
			if(mode!=MODE_DEFAULT){
				if(mode==MODE_ADD_DONE)
					add();
				else if(mode==MODE_AFTER_EXPEND)
					submit();
			}else
				submit();
			break;

		}
	}
	
	/**
	 * Reads the header row and sends only the payees not loaded with the fund.
	 */
	private void add() {
		final ListAdapter adapter = mListView.getAdapter();
		if(adapter==null) return;
		final ArrayList<Data> data = adapter.getDataSet();
		if(data==null) return;
		if(data.isEmpty()) return;
		
		// Row 0 is always the header bundle, so the description, amount and date are read from its
		// tag.
		final Bundle attr = adapter.getItemDataTag(0);
		final String desc = attr.getString("desc", "");
		final double money = attr.getDouble("money", 0);
		final String date = attr.getString("date", year+"-"+(monthOfYear)+"-"+String.format("%02d", dayOfMonth));

		
		// Ids loaded with the fund are dropped, so only newly added payees are sent.
		final List<ModelFee> payees = newPayees();
		
		// When nothing new was added, the activity still reports RESULT_OK and closes without a
		// request.
		if (payees.isEmpty()) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		
		final CommonResponseListener<DataWrapper> l = new CommonResponseListener<DataWrapper>() {
			protected void handleResponse(DataWrapper response) {
				final int status = response.getStatus();
				// A positive status closes the screen with RESULT_OK and -1 shows a permission
				// message; any other status leaves the screen open with no message.
				if (status > 0) {
					ToastUtils.showToast(TeamFundIncomeActivity.this, "添加收入成功");
					setResult(RESULT_OK);
					finish();
				} else if (status == -1) {
					ToastUtils.showToast(TeamFundIncomeActivity.this, "您没有权限");
				}
			};

			protected void handleErr(
					com.android.volley.VolleyError error,
					com.code.space.lib.framework.api.network.http.NetResponseCode code,
					String msg) {
				ToastUtils.showToast(TeamFundIncomeActivity.this,
						R.string.network_error);
			};
		};

		// The amount goes out as a signed string, so a money of 50.0 is sent as "+50.0".
		RequestSender.addTeamFundPayee(this, teamId, fundId, desc, "+" + money, date,
				payees, l);
		
	}
	/**
	 * The done and undone payees with the manual entries, less the ids loaded with the fund.
	 */
	private List<ModelFee> newPayees() {
		// Order is done users, done others, undone users, undone others; for example, with ids [7]
		// and payees whose ids are 7 and 9, only the payee with id 9 is returned.
		final List<ModelFee> payees = new ArrayList<>(selectedDoneUser);
		payees.addAll(selectedDoneOther);
		payees.addAll(selectedUnDoneUser);
		payees.addAll(selectedUnDoneOther);
		// Iterating backwards keeps the indexes valid while removing.
		for (int i = payees.size() - 1; i >= 0; i--) {
			final int userId = payees.get(i).getId();
			if (ids.contains(userId))
				payees.remove(i);
		}
		return payees;
	}

	/**
	 * 提交
	 */
	private void submit() {
		final ListAdapter adapter = mListView.getAdapter();
		if(adapter==null) return;
		final ArrayList<Data> data = adapter.getDataSet();
		if(data==null) return;
		if(data.isEmpty()) return;
		
		final Bundle attr = adapter.getItemDataTag(0);
		final String desc = attr.getString("desc", "");
		final double money = attr.getDouble("money", 0);
		final String date = attr.getString("date", year+"-"+(monthOfYear)+"-"+String.format("%02d", dayOfMonth));

		// Blocks the request until an income type has been chosen.
		if(type==-1){
			ToastUtils.showToast(this, "请选择收入类型");
			return;
		}
		
		// total comes from setTotal in fee mode and from the header amount in other modes, so a
		// zero here means there is nothing to record.
		if(total==0){
			ToastUtils.showToast(this, "您还未添加任何收款人 或 总收入金额为0");
			return;
		}
		
		// The same payees as add() sends.
		final List<ModelFee> payees = newPayees();
		
		// Fee income is sent with its payee list through addTeamFund.
		if (type == 0) {
			
			
			if (payees.size() == 0) {
				ToastUtils.showToast(this, "请选择球员");
				return;
			}
			
			
			if (payees.isEmpty()) {
				setResult(RESULT_OK);
				finish();
				return;
			}

			
			
			final CommonResponseListener<DataWrapper> l = new CommonResponseListener<DataWrapper>() {
				protected void handleResponse(DataWrapper response) {
					final int status = response.getStatus();
					if (status > 0) {
						ToastUtils.showToast(TeamFundIncomeActivity.this, "添加收入成功");
						setResult(RESULT_OK);
						finish();
					} else if (status == -1) {
						ToastUtils.showToast(TeamFundIncomeActivity.this, "您没有权限");
					}
				};

				protected void handleErr(
						com.android.volley.VolleyError error,
						com.code.space.lib.framework.api.network.http.NetResponseCode code,
						String msg) {
					ToastUtils.showToast(TeamFundIncomeActivity.this,
							R.string.network_error);
				};
			};

		
			RequestSender.addTeamFund(this, teamId, type, desc, "+" + money, date,
					payees, l);
		}else{
			if(money==0){
				ToastUtils.showToast(this, "请输入金额");
			}
			
			// Other income types are sent through the expense call, with the header amount and no
			// payees.
			final CommonResponseListener<DataWrapper> l = new CommonResponseListener<DataWrapper>() {
				protected void handleResponse(DataWrapper response) {
					final int status = response.getStatus();
					if (status > 0) {
						ToastUtils.showToast(TeamFundIncomeActivity.this, "添加收入成功");
						setResult(RESULT_OK);
						finish();
					} else if (status == -1) {
						ToastUtils.showToast(TeamFundIncomeActivity.this, "您没有权限");
					}
				};

				protected void handleErr(
						com.android.volley.VolleyError error,
						com.code.space.lib.framework.api.network.http.NetResponseCode code,
						String msg) {
					ToastUtils.showToast(TeamFundIncomeActivity.this,
							R.string.network_error);
				};
			};

			
			RequestSender.addTeamFundExpend(this, teamId, -1, type, desc, "+" + money, date,l);
		}
		
	}

	@Override
	public void onItemClick(int index, Data data, int id, View v) {

		// The id tells which view inside the row was clicked.
		switch (id) {
		case R.id.delete:
			// Removes the row at index and treats its object as a ModelFee, so this case expects
			// item rows only.
			ModelFee deleteItem = (ModelFee) mListView.getAdapter()
					.getDataSet().remove(index).getObject();
			final int userId = deleteItem.getUserId();
			
			setTotal();
			
			// A userId of 0 marks a hand-typed entry, matched by name; every match is removed from
			// both the done and the undone list, going backwards so the indexes stay valid.
			if (userId == 0) {
				final String name=deleteItem.getName();
				
				for (int i = selectedDoneOther.size() - 1; i >= 0; i--) {
					if(name.equals(selectedDoneOther.get(i).getName())){
						selectedDoneOther.remove(i);
					}
				}
				for (int i = selectedUnDoneOther.size() - 1; i >= 0; i--) {
					if(name.equals(selectedUnDoneOther.get(i).getName())){
						selectedUnDoneOther.remove(i);
					}
				}
				
			} else {
				for (int i = selectedDoneUser.size() - 1; i >= 0; i--) {
					if(selectedDoneUser.get(i).getUserId()==userId){
						selectedDoneUser.remove(i);
					}
				}
				for (int i = selectedUnDoneUser.size() - 1; i >= 0; i--) {
					if(selectedUnDoneUser.get(i).getUserId()==userId){
						selectedUnDoneUser.remove(i);
					}
				}

			}
			
			// setTotal ran above, so the title and total rows already reflect the removal.
			mListView.getAdapter().notifyDataSetChanged();
			break;
		case R.id.ll_expend_type:
			// The type can only be changed for a new entry; an existing fund keeps its type.
			if(fundId==0)
				showTypeDialog();
			break;
		case R.id.ll_expend_date:
			showDateDialog();
			break;
		case R.id.ll_title:
			// Title rows open the player picker or the manual input dialog, depending on the title
			// text.
			showSelectPlayer(data);
			break;
		
		}

	}

	@Override
	public void onItemEvent(int index, int id, Object... params) {
		// An edited item amount triggers a full recount, while an edited header amount becomes the
		// total directly when the type is not 0.
		if (id == R.id.amount) {
			setTotal();
		} else if (id == R.id.expend_money) {
			Bundle bundle = (Bundle) params[0];
			if(type!=0){
				total = bundle.getDouble("money");
				updateTitle();
			}
		}
	}

	/**
	 * 计算总和
	 */
	private void setTotal() {
		// Each total row gets the sum for the next state: with done fees of 30 and 20 (state 0)
		// and one undone fee of 50 (state 1), the rows show 50 and 50 and total is 100.
		total = 0;
		double temp=0;
		int state=0;

		for (int i = 0; i < mListView.getAdapter().getItemCount(); i++) {
			final Data data = mListView.getAdapter().getDataSet().get(i);

			if (data.getItemViewType() == FundIncomeAdapter.VIEW_TYPE_TOTAL) {
					temp = calculate(state++);
					
					total += temp;

					// Only a changed row is refreshed, which avoids redrawing rows whose sum is
					// unchanged.
					if (temp != data.getTag().getDouble("money")) {
						data.getTag().putDouble("money", temp);
						mListView.getAdapter().notifyItemChanged(i);
					}
			}
		}
		updateTitle();
	}
	
	private void updateTitle(){
		mTitle.setText(getString(R.string.title_team_fund_income, total));
	}
	
	/**
	 * Sums the amounts of all item rows whose fee has the given state; fees are grouped by state,
	 * not by their row position.
	 */
	private double calculate(int state) {
		double temp = 0;

		for (Data d : mListView.getAdapter().getDataSet()) {
			if (d.getItemViewType() == FundIncomeAdapter.VIEW_TYPE_ITEM) {
				final ModelFee mf = (ModelFee)d.getObject();
				if (mf.getState() == state) {
					temp += mf.getAmount();
				}
			}
		}
		return temp;
	}
	
	/**
	 * The title text and the "from" tag of the clicked row pick the dialog and the target section.
	 */
	private void showSelectPlayer(Data data) {
		String title=(String) data.getObject();
		String from=data.getTag().getString("from");
		
		if("选择球员".equals(title)){

			ListAdapter listAdapter = mListView.getAdapter();
			double money = listAdapter.getItemDataTag(0).getDouble("money", 0);
			
			
			
			ArrayList<Integer> ids=new ArrayList<Integer>();
			
			// This local list holds user ids already selected in the target section and passes
			// them to the picker; it hides the field of the same name.
			if("s_undone".equals(from)){
				for(int i=0;i<selectedUnDoneUser.size();i++){
					ids.add(selectedUnDoneUser.get(i).getUserId());
				}
			}else{
				for(int i=0;i<selectedDoneUser.size();i++){
					ids.add(selectedDoneUser.get(i).getUserId());
				}
			}
			
			DialogUtil.showSelectPlayer(this,from, teamId, money, ids, this);
		}else{
			ListAdapter listAdapter = mListView.getAdapter();
			double money = listAdapter.getItemDataTag(0).getDouble("money", 0);
			
			// A hand-typed fee arrives as the clicked view's tag and is routed with the title's
			// "from" value.
			DialogUtil.showInputPlayer(this,from, money,new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final ModelFee fee = (ModelFee) v.getTag();
					onOtherSelected(fee, from);
				}
			});
		}
		
	}

	private void showDateDialog() {
		new DatePickerDialog(this, android.R.style.Theme_Holo_Panel, this, year,
				monthOfYear, dayOfMonth).show();
	}

	private void showTypeDialog() {
		new AlertDialog.Builder(this, android.R.style.Theme_Holo_Panel).setItems(
				R.array.team_fund_income_type,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						onTypeDialogSelected(which);
					}
				}).show();
	}

	/**
	 * Maps the dialog position to a type code and then rebuilds the rows for that type.
	 */
	private void onTypeDialogSelected(final int which) {
		final String type_str = getResources().getStringArray(
				R.array.team_fund_income_type)[which];

		// An index outside 0 to 4 leaves type unchanged.
		switch (which) {
		case 0:
			this.type = 0;
			break;
		case 1:
			this.type = 2;
			break;
		case 2:
			this.type = 4;
			break;
		case 3:
			this.type = 100;
			break;
		case 4:
			this.type = 6;
			break;
		}
		// The fee type rebuilds the player sections and starts from a zero total.
		if(which==0){
			total=0;
			ModeFee();
		}else{
			// Other types take the current header amount as the total before the header is rebuilt
			// with that same amount.
			if(mListView.getAdapter().getItemCount()>0){
				total=mListView.getAdapter().getItemDataTag(0).getDouble("money");
			}else
				total=0;
			ModeOther();
		}
		updateTitle();
		// The type label is written after the rebuild, so it ends up in the new header row.
		mListView.getAdapter().getItemDataTag(0).putString("type", type_str);
		mListView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// Keeps the picked date for the header and for the default date used by later rebuilds.
		this.year = year;
		this.monthOfYear = monthOfYear;
		this.dayOfMonth = dayOfMonth;

		// Calendar months are zero-based, so the header shows monthOfYear + 1 and a two-digit day.
		mListView
				.getAdapter()
				.getItemDataTag(0)
				.putString(
						"date",
						String.valueOf(year) + "-" + (monthOfYear + 1) + "-"
								+ String.format("%02d", dayOfMonth));
		mListView.getAdapter().notifyItemChanged(0);
	}



	@Override
	public void onPlayerSelected(List<ModelFee> fees, String from) {
		
		// Any value other than "s_done" places the fees in the undone section.
		int i=0;
		
		if("s_done".equals(from)){
			final ArrayList<Data> data = mListView.getAdapter().getDataSet();

			// Inserts right after the first matching title row and recounts; if no row has that
			// tag, nothing is added.
			for (; i < data.size(); i++) {
				final Bundle tag = data.get(i).getTag();
				if (tag != null && "s_done".equals(tag.getString("from"))) {
					Data.addList(data, i + 1, fees, 2);
					mListView.getAdapter().notifyDataSetChanged();
					selectedDoneUser.addAll(fees);
					setTotal();
					break;
				}
			}
		}else{
			final ArrayList<Data> data = mListView.getAdapter().getDataSet();

			for (; i < data.size(); i++) {
				final Bundle tag = data.get(i).getTag();
				if (tag != null && "s_undone".equals(tag.getString("from"))) {
					Data.addList(data, i + 1, fees, 2);
					mListView.getAdapter().notifyDataSetChanged();
					selectedUnDoneUser.addAll(fees);
					setTotal();
					break;
				}
			}
		}
		
	}
	
	private void onOtherSelected(ModelFee fee, String from) {
		// Adds one hand-typed fee under "o_done" or, for any other value, under "o_undone", then
		// records it in the matching Other list and recounts.
		final ArrayList<Data> data = mListView.getAdapter().getDataSet();

		int i=0;
		if("o_done".equals(from)){
			for (; i < data.size(); i++) {
				final Bundle tag = data.get(i).getTag();
				if (tag != null && "o_done".equals(tag.getString("from"))) {
					Data.add(data, i + 1, fee, FundIncomeAdapter.VIEW_TYPE_ITEM);
					mListView.getAdapter().notifyDataSetChanged();
					selectedDoneOther.add(fee);
					setTotal();
					break;
				}
			}
		}else{
			for (; i < data.size(); i++) {
				final Bundle tag = data.get(i).getTag();
				if (tag != null && "o_undone".equals(tag.getString("from"))) {
					Data.add(data, i + 1, fee, FundIncomeAdapter.VIEW_TYPE_ITEM);
					mListView.getAdapter().notifyDataSetChanged();
					selectedUnDoneOther.add(fee);
					setTotal();
					break;
				}
			}
		}
		
	}
}
