/*
 * Lets the user build or change one message group from lists passed in the intent, and keeps three
 * lists in step. datas holds the members shown by the adapter, oldDatas a snapshot of the starting
 * members, and others the players the add dialog can offer. Removing a row moves a player from
 * datas to others, and the dialog moves checked players the other way. Save sends a create
 * request, or in edit mode an edit request built from the difference between oldDatas and datas;
 * delete sends a delete request. A reply whose status is above zero calls App.notifyAllMsgChanges
 * and closes the screen.
 */
package com.dralatro.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.dialog.DialogMsgList;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.responseListener;
import com.dralatro.model.BeanMsgGroupsDatasItems;
import com.dralatro.net.NetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgEditDetailActivity extends BaseActivity implements OnItemClickResponse{

	
	/**
	 * Current members, passed to the adapter in onCreate; every later change to this list is
	 * followed by notifyDataSetChanged.
	 */
	DetailAdapter adapter;
	ArrayList<BeanMsgGroupsDatasItems> datas;
	/**
	 * Starting members, filled once in onCreate and not changed afterwards, so editGroup can
	 * compare them with datas.
	 */
	ArrayList<BeanMsgGroupsDatasItems> oldDatas;
	/**
	 * Team players outside the group; the add dialog lists them, and a player moves between others
	 * and datas each time it is added or removed.
	 */
	ArrayList<BeanMsgGroupsDatasItems> others;
	public static final int TYPE_NEW = 0x2;
	public static final int TYPE_EDIT = 0x1;
	/**
	 * Stays TYPE_NEW when the intent carries no "type" extra; onClick uses it to choose between
	 * createNewGroup and editGroup.
	 */
	int type = TYPE_NEW;
	
	ListView list;
	
	EditText groupName;
	
	TextView save;
	TextView addPlayers;
	ImageView back;
	TextView deleteGroup;
	private DialogMsgList dialogOtherPlayers;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_edit_msg_detail);
		super.onCreate(savedInstanceState);
		
		list = (ListView) findViewById(R.id.list);
		groupName = (EditText) findViewById(R.id.group_name);
		save = (TextView) findViewById(R.id.save);
		back = (ImageView) findViewById(R.id.back);
		addPlayers = (TextView) findViewById(R.id.add_players);
		deleteGroup = (TextView) findViewById(R.id.delete_groups);
		datas = new ArrayList<BeanMsgGroupsDatasItems>();
		oldDatas = new ArrayList<BeanMsgGroupsDatasItems>();
		others = new ArrayList<BeanMsgGroupsDatasItems>();
		adapter = new DetailAdapter(this, datas);
		
		list.setAdapter(adapter);
		save.setOnClickListener(this);
		back.setOnClickListener(this);
		adapter.setOnItemClickResponse(this);
		addPlayers.setOnClickListener(this);
		deleteGroup.setOnClickListener(this);
		

		// Missing or empty list extras leave the three lists empty rather than null, so later code
		// never has to null-check them.
		ArrayList<BeanMsgGroupsDatasItems> dataList = getIntent()
				.getParcelableArrayListExtra("players");
		ArrayList<BeanMsgGroupsDatasItems> other = getIntent().getParcelableArrayListExtra("otherPlayers");
		type = getIntent().getIntExtra("type", TYPE_NEW);
		if (dataList != null && dataList.size() > 0) {
			datas.addAll(dataList);
			// oldDatas is its own list holding the same items, so removing a row from datas later
			// does not change it.
			oldDatas.addAll(datas);
			adapter.notifyDataSetChanged();
		}
		if (other != null && other.size() > 0) {
			others.addAll(other);
		}
		groupName.setText(getIntent().getStringExtra("groupName"));
	}

	
	/**
	 * Rejects a name that is empty after trimming, with a toast. Otherwise it sends every current
	 * member id, joined by createIds, together with the main team id. When the status is zero or
	 * below, or the body is not JSON with an int status, the screen stays open with no message; a
	 * network error shows a toast.
	 */
	private void createNewGroup(){
		String groupNameStr = groupName.getText().toString().trim();
		if(TextUtils.isEmpty(groupNameStr)){
			ToastUtils.showToast(this, "请输入分组名");
			return;
		}
		
		String userIds = createIds(datas);
		addNewRequest(NetRequest.netCreateMsgGroup(this, 
				App.Quickly.getMainTeamId(), groupNameStr, userIds,new CommonResponseListener<String>() {
					
					@Override
					protected void handleResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							
							int status = object.getInt("status");
							if(status > 0){
								App.notifyAllMsgChanges();
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					
					@Override
					protected void handleErr(VolleyError e, NetResponseCode status, String message) {
						ToastUtils.showToast(MsgEditDetailActivity.this, R.string.network_error);
					}
				}));
	}
	
	/**
	 * Sends only the changes. mutual is the intersection of the old and current members, allFrom
	 * is the ids in datas but not in mutual, and removeFrom is the ids in oldDatas but not in
	 * mutual; matching uses the items' equals. Example: old [A, B, C] and current [B, C, D] give
	 * mutual [B, C], allFrom "D" and removeFrom "A". The group id comes from the "groupId" extra,
	 * or -1 when it is absent.
	 */
	private void editGroup(){
		String groupNameStr = groupName.getText().toString().trim();
		if(TextUtils.isEmpty(groupNameStr)){
			ToastUtils.showToast(this, "请输入分组名");
			return;
		}
		ArrayList<BeanMsgGroupsDatasItems> playersCopy = new ArrayList<BeanMsgGroupsDatasItems>(); 
		ArrayList<BeanMsgGroupsDatasItems> oldPlayersCopy = new ArrayList<BeanMsgGroupsDatasItems>(); 
		ArrayList<BeanMsgGroupsDatasItems> mutual =new ArrayList<BeanMsgGroupsDatasItems>(); 
		playersCopy.addAll(datas);
		oldPlayersCopy.addAll(oldDatas);
		mutual.addAll(oldPlayersCopy);
		// The returned boolean only tells whether retainAll removed anything, and it is used just
		// for the log line.
		boolean isSelfRetain = mutual.retainAll(datas);
		Log.i("retain", isSelfRetain + ":"+ mutual.size());
		playersCopy.removeAll(mutual);
		String allFrom = createIds(playersCopy);
		
		
		ArrayList<BeanMsgGroupsDatasItems> needToRemove = new ArrayList<BeanMsgGroupsDatasItems>();
		needToRemove.addAll(oldDatas);
		needToRemove.removeAll(mutual);
		String removeFrom = createIds(needToRemove);
		addNewRequest(NetRequest.netEditMsgGroup(this, 
				App.Quickly.getMainTeamId(), getIntent().getIntExtra("groupId", -1), 
				groupNameStr, removeFrom, allFrom, new CommonResponseListener<String>() {
					
					@Override
					protected void handleResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							
							int status = object.getInt("status");
							if(status > 0){
								App.notifyAllMsgChanges();
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					
					@Override
					protected void handleErr(VolleyError e, NetResponseCode status, String message) {
						ToastUtils.showToast(MsgEditDetailActivity.this, R.string.network_error);
					}
				}));
	}
	
	/**
	 * Sends the delete at once with the "groupId" extra, or -1 when absent. A positive status
	 * notifies listeners and closes the screen, other replies are ignored, and a network error
	 * shows a toast.
	 */
	private void deleteGroup(){
		addNewRequest(NetRequest.netDeleteMsgGroup(this, getIntent().getIntExtra("groupId", -1), new CommonResponseListener<String>() {
			
			@Override
			protected void handleResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					
					int status = object.getInt("status");
					if(status > 0){
						App.notifyAllMsgChanges();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			protected void handleErr(VolleyError e, NetResponseCode status, String message) {
				ToastUtils.showToast(MsgEditDetailActivity.this, R.string.network_error);
			}
		}));
	}
	
	/**
	 * Joins the user ids with commas and no trailing comma: ids 5 and 9 give "5,9", a single id
	 * gives just that id, and an empty list gives an empty string.
	 */
	private String createIds(ArrayList<BeanMsgGroupsDatasItems> list){
		String allFrom  = "";
		for(int i = 0; i < list.size(); i++){
			if(i+1 == list.size()){
				allFrom += list.get(i).getUsersId();
			}else{
				allFrom += list.get(i).getUsersId() + ",";
			}
		}
		
		return allFrom;
	}
	
	/**
	 * Builds the dialog and its callback only on the first call and reuses them afterwards; true
	 * shows it over the current others list, false dismisses it.
	 */
	private void setDialogOthers(boolean show){
		if(dialogOtherPlayers == null){
			dialogOtherPlayers = new DialogMsgList.MlBuilder(this)
			.create();
			dialogOtherPlayers.setCanceledOnTouchOutside(true);
			dialogOtherPlayers.setOnClickResponse(new responseListener() {
				
				@Override
				public void response(View v, Dialog dialog) {
					// Checked players leave others and are appended to datas, so the next save
					// counts them as members and the dialog no longer lists them.
					List<BeanMsgGroupsDatasItems> addedPlayers = dialogOtherPlayers.getCheckedPlayers();
					others.removeAll(addedPlayers);
					datas.addAll(addedPlayers);
					adapter.notifyDataSetChanged();
				}
			});
		}
		if(show){
			dialogOtherPlayers.show(4, null, others, -1);
		}else{
			dialogOtherPlayers.dismiss();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// Save does nothing when type is neither TYPE_EDIT nor TYPE_NEW.
		switch (v.getId()) {
		case R.id.save:
			if(type == TYPE_EDIT){
				editGroup();
			}else if(type == TYPE_NEW){
				createNewGroup();
			}
			break;
		case R.id.delete_groups:
			deleteGroup();
			break;
		case R.id.add_players:
			setDialogOthers(true);
			break;
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}


	@Override
	public void onItemClick(int position, int viewId, Object item,
			View view) {
		switch (view.getId()) {
		case R.id.delete:
			// position indexes datas. The removed player is unchecked and returned to
			// others so the dialog can offer it again.
			BeanMsgGroupsDatasItems items = datas.remove(position);
			items.setCheck(false);
			others.add(items);
			adapter.notifyDataSetChanged();
			break;
		}
	}

}
