/*
 * Shows the main team's message groups for one match and hands a chosen group to
 * MsgEditDetailActivity. onCreate registers msgCallBack with App and sends two independent
 * requests. One fetches the group list, which groupsListener writes into datas for the adapter;
 * the other fetches the team details, from which playerListener builds allPlayers. Tapping a group
 * passes its members, the team players not in it, its id and its name to the edit screen in edit
 * mode. msgCallBack repeats the group-list request whenever App signals a change, and onDestroy
 * unregisters it.
 */
package com.dralatro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.dialog.DialogMsgList;
import com.dralatro.dialog.GroupsAdapter;
import com.dralatro.listener.InfoChangeCallBack;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanMsgGroups;
import com.dralatro.model.BeanMsgGroupsDatas;
import com.dralatro.model.BeanMsgGroupsDatasItems;
import com.dralatro.net.NetRequest;

import java.util.ArrayList;
import java.util.List;

public class MsgGroupActivity extends BaseActivity implements OnItemClickResponse {

	TextView newGroup;
	ListView list;
	ImageView back;
	GroupsAdapter adapter;
	DialogMsgList dialog;
	List<BeanMsgGroupsDatas> datas;
	List<BeanMsgGroupsDatasItems> allPlayers;
	/**
	 * The "matchId" extra, or -1 when absent; it is sent with every group-list request.
	 */
	int matchId;

	/**
	 * Registered with App in onCreate and unregistered in onDestroy. App.notifyAllMsgChanges, which
	 * the edit screen calls after a successful save or delete, reloads the group list here.
	 */
	private InfoChangeCallBack msgCallBack = new InfoChangeCallBack() {

		@Override
		public void onInfoChange() {
			addNewRequest(NetRequest.netGetMsgGroups(MsgGroupActivity.this, 
					App.Quickly.getMainTeamId(), matchId, groupsListener));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_group_msg);
		super.onCreate(savedInstanceState);
		App.registerMsgChanges(msgCallBack);
		newGroup = (TextView) findViewById(R.id.new_group);
		list = (ListView) findViewById(R.id.list);
		back = (ImageView) findViewById(R.id.back);
		datas = new ArrayList<BeanMsgGroupsDatas>();
		allPlayers = new ArrayList<BeanMsgGroupsDatasItems>();
		adapter = new GroupsAdapter(this, datas);
		matchId = getIntent().getIntExtra("matchId", -1);

		list.setAdapter(adapter);

		newGroup.setOnClickListener(this);
		adapter.setOnItemClickResponse(this);
		back.setOnClickListener(this);
		addNewRequest(NetRequest.netGetMsgGroups(this, 
				App.Quickly.getMainTeamId(), matchId, groupsListener));
		// The two replies can arrive in either order. Until the team reply is handled allPlayers
		// is empty, so a group opened before then gets an empty list of other players.
		addNewRequest(RequestSender.detailTeam(this, 
				App.Quickly.getMainTeamId(), null, playerListener));

	}

	/**
	 * Flattens the team into allPlayers in the order leader, admins, members, copying name, image
	 * and user id into new items. Clearing first makes a repeated reply replace the list instead
	 * of extending it.
	 */
	CommonResponseListener<WrapperTeamAllInfo> playerListener = new CommonResponseListener<WrapperTeamAllInfo>() {

		@Override
		protected void handleResponse(WrapperTeamAllInfo response) {
			if (response == null) {
				return;
			}

			List<ModelTeamPlayer> dataList = new ArrayList<ModelTeamPlayer>();
			dataList.add(response.getLeader());
			if (response.getAdmins() != null) {
				dataList.addAll(response.getAdmins());
			}
			if (response.getMembers() != null) {
				dataList.addAll(response.getMembers());
			}
			allPlayers.clear();
			for (int i = 0; i < dataList.size(); i++) {
				BeanMsgGroupsDatasItems item = new BeanMsgGroupsDatasItems();
				item.setUserName(dataList.get(i).getUserName());
				item.setUserImage(dataList.get(i).getUserImage());
				item.setUsersId(dataList.get(i).getUsersId());
				allPlayers.add(item);
			}
		}

		@Override
		protected void handleErr(VolleyError e, NetResponseCode status, String message) {
			ToastUtils.showToast(MsgGroupActivity.this, R.string.network_error);
		}
	};

	private CommonResponseListener<BeanMsgGroups> groupsListener = new CommonResponseListener<BeanMsgGroups>() {

		@Override
		protected void handleResponse(BeanMsgGroups response) {
			// A negative status is ignored. Otherwise the returned list replaces the shown groups;
			// an empty or missing one clears them.
			if (response.getStatus() < 0) {
				return;
			}

			datas.clear();
			if (response.getDatas() != null) {
				datas.addAll(response.getDatas());
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void handleErr(VolleyError e, NetResponseCode status, String message) {
			ToastUtils.showToast(MsgGroupActivity.this, R.string.network_error);
		}
	};

	/**
	 * Creates the dialog on the first call only. Each later tap on the new-group button toggles
	 * it, dismissing it if it is showing and otherwise showing it over allPlayers.
	 */
	private void createNewGroupDialog() {
		if (dialog == null) {
			dialog = new DialogMsgList.MlBuilder(this).create();
			dialog.setCanceledOnTouchOutside(true);
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		} else {
			dialog.show(2, null,
					allPlayers, -1);
		}
	}

	@Override
	protected void onDestroy() {
		App.unregisterMsgChanges(msgCallBack);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.new_group:
			createNewGroupDialog();
			break;
		}
	}

	/**
	 * The extra keys match those MsgEditDetailActivity reads. onItemClick, the caller here, builds
	 * both lists as ArrayList, so the casts to ArrayList succeed.
	 */
	private void editGroup(List<BeanMsgGroupsDatasItems> players
			, List<BeanMsgGroupsDatasItems> otherPlayers, int groupId, String groupName) {
		Intent intent = new Intent();
		intent.putExtra("groupName", groupName);
		intent.putExtra("groupId", groupId);
		intent.putExtra("type", MsgEditDetailActivity.TYPE_EDIT);
		intent.putParcelableArrayListExtra("players",
				(ArrayList<? extends Parcelable>) players);
		intent.putParcelableArrayListExtra("otherPlayers",
				(ArrayList<? extends Parcelable>) otherPlayers);
		intent.setClass(this, MsgEditDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(int position, int viewId, Object item,
			View view) {
		// Switches on the viewId argument supplied by the adapter, not on view.getId().
		switch (viewId) {
		case R.id.group_list_cotainer:
			// Copy of the group's members, left empty when the group has none. others is
			// allPlayers minus these by equals: allPlayers [A, B, C, D] and group [B, D] give
			// others [A, C].
			List<BeanMsgGroupsDatasItems> players = new ArrayList<BeanMsgGroupsDatasItems>();
			List<BeanMsgGroupsDatasItems> groupItems = adapter.getItem(position).getGroupItems();
			if(groupItems != null){
				players.addAll(groupItems);
			}
			if(allPlayers != null){
				List<BeanMsgGroupsDatasItems> others = new ArrayList<BeanMsgGroupsDatasItems>();
				others.addAll(allPlayers);
				others.removeAll(players);
				editGroup(players, others, adapter.getItem(position).getGroupId(), adapter.getItem(position).getGroupName());
			}
			break;
		}
	}
	
	/**
	 * Static entry point that starts this screen with the match id that later selects which groups
	 * are listed.
	 */
	public static void toMsgGroupActivity(Context context, int matchId){
		Intent intent = new Intent();
		intent.setClass(context, MsgGroupActivity.class);
		intent.putExtra("matchId", matchId);
		context.startActivity(intent);
	}

}
