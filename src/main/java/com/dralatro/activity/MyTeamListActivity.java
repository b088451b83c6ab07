/*
 * Lists the teams one user belongs to and lets the signed-in user switch their main team. The
 * "userId" extra picks whose teams are shown, and comparing it with App.Quickly.getUserId sets the
 * title and whether the add-team menu appears. onLoadNextPage requests the user's team memberships
 * and appends them to the list, and TeamAdapter binds each membership through TeamHolder. A tap on
 * a row opens that team's info screen. A tap on the not-main-team icon switches the main team and
 * then rebinds every row so the icons follow the change.
 */
package com.dralatro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.base.ModelTeamMembers;
import com.code.space.ss.dralatro.model.wrappers.WrappersTeamMembers;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.SpecialViewUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;
import com.evrelia.mrqUtils.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyTeamListActivity extends BaseActivity implements
		OnPageLoadListener, OnItemClickListener {

	/**
	 * Set to -1 when the intent has no "userId"; used both for the title check and for each
	 * listTeam request.
	 */
	int userId;
	private TextView title;
	private ImageView menu;
	private ImageView back;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_team_list);

		userId = getIntent().getIntExtra("userId", -1);

		initView();

		SpecialViewUtil.set(mListView.setAdapter(new TeamAdapter(this)))
				.setOnItemClickListener(this).setOnPageLoadListener(this)
				.show();

	}

	private void initView() {
		title = (TextView) findViewById(R.id.all_titlebar_txt);
		back = (ImageView) findViewById(R.id.all_titlbar_left);
		menu = (ImageView) findViewById(R.id.all_titlebar_right);
		mListView = (ListView) findViewById(R.id.my_join_team_list);
		back.setOnClickListener(this);
		// Only the signed-in user's own list shows the add-team menu. For anyone else the menu is
		// GONE, so the listener set on it below cannot fire.
		if (userId == App.Quickly.getUserId()) {
			title.setText("我的球队");
			menu.setVisibility(View.VISIBLE);
		} else {
			title.setText("他的球队");
			menu.setVisibility(View.GONE);
		}
		menu.setImageResource(R.drawable.icon_add_team);
		menu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_titlbar_left:
			finish();
			break;
		case R.id.all_titlebar_right:
			startActivity(new Intent(this, CreateTeamActivity.class));
			break;
		}
	}

	@Override
	public void onLoadNextPage(int pageIndex) {
		// Appends rather than replaces: each reply's memberships are wrapped by Data.translate and
		// added to the list. A null reply or a null list adds nothing, and a network error shows a
		// toast.
		RequestSender.listTeam(this, userId,
				new CommonResponseListener<WrappersTeamMembers>() {

					@Override
					protected void handleResponse(WrappersTeamMembers response) {
						if (response != null) {
							List<ModelTeamMembers> list = response.getData();
							if (list != null) {
								ArrayList<Data> datas = Data.translate(list);
								mListView.addData(datas);
							}
						}
					}

					@Override
					protected void handleErr(VolleyError e,
							NetResponseCode status, String message) {
						ToastUtils
								.showToast(MyTeamListActivity.this,
										R.string.network_error);
					}
				});

	}

	@Override
	public void onItemClick(int position, Data itemData, int id, View view) {
		// These are the same two ids passed as the clicks array in onCreateItemViewHolder. Each
		// row's Data wraps a ModelTeamMembers, so the cast holds for rows added by onLoadNextPage.
		switch (id) {
		case R.id.item:
			ActivityNewTeamInfo.openActivity(this, ((ModelTeamMembers) itemData.getObject()).getTeamMembersTeamId());
			break;
		case R.id.item_my_team_not_mainteam:
			updateMainTeam(((ModelTeamMembers) itemData.getObject()).getTeamMembersTeamId());
			break;
		}

	}

	/**
	 * The Runnable runs after switchTeam finishes. notifyDataSetChanged rebinds every row, so the
	 * main-team and not-main-team icons are recomputed against App.Quickly.getMainTeamId before
	 * the App listeners are notified and the success toast shows.
	 */
	private void updateMainTeam(int teamId) {

		MultiRequestSender.switchTeam(this, teamId, new Runnable() {

			@Override
			public void run() {
				mListView.getAdapter().notifyDataSetChanged();
				App.notifyAllMTICListener();
				ToastUtils.showToast(MyTeamListActivity.this, "主球队更换成功");
			}
		});

	}

	private void isBelongToTeam(int teamId, final Data data) {
		RequestSender.netJudgeBelongTo(this, App.Quickly.getUserId(), teamId,
				new CommonResponseListener<String>() {
					@Override
					protected void handleResponse(String response) {

						Log.i("response", response);
						if (Boolean.parseBoolean(response)) {
							ActivityNewTeamInfo.openActivity(MyTeamListActivity.this, ((ModelTeamMembers) data.getObject()).getTeamMembersTeamId());
						} else {
							Toast.makeText(MyTeamListActivity.this, "非球队队员无法查看",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					protected void handleErr(VolleyError e,
							NetResponseCode status, String message) {
						Toast.makeText(MyTeamListActivity.this, "访问网络失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Holds the views of one item_my_team row, looked up in findView; the clicks array goes to the
	 * base class along with the row view.
	 */
	class TeamHolder extends ViewHolder {

		private ImageView item_team_image;
		private TextView item_team_jifen;
		private TextView item_team_name;
		private TextView item_team_number;
		private TextView item_team_kouhao;
		ImageView not_main_team;
		ImageView main_team;

		ImageView item_isCapayin;
		ImageView item_isBaby;

		public TeamHolder(View itemView, int[] clicks) {
			super(itemView, clicks);
		}

		protected void findView(View itemView) {
			item_team_image = (ImageView) itemView
					.findViewById(R.id.item_my_team_image);
			item_team_jifen = (TextView) itemView
					.findViewById(R.id.item_my_team_jifen);
			item_team_kouhao = (TextView) itemView
					.findViewById(R.id.item_my_team_kouhao);
			item_team_name = (TextView) itemView
					.findViewById(R.id.item_my_team_name);
			item_team_number = (TextView) itemView
					.findViewById(R.id.item_my_team_number);
			item_isBaby = (ImageView) itemView.findViewById(R.id.isBaby);
			item_isCapayin = (ImageView) itemView.findViewById(R.id.isCaptain);
			main_team = (ImageView) itemView
					.findViewById(R.id.item_my_team_mainteam);
			not_main_team = (ImageView) itemView
					.findViewById(R.id.item_my_team_not_mainteam);
		}

	}

	class TeamAdapter extends ListAdapter {

		public TeamAdapter(Context context) {
			super(context);
		}

		protected ViewHolder onCreateItemViewHolder(LayoutInflater inflater,
				ViewGroup parent, int viewType) {
			// Inflating with attachToRoot false returns the row itself and leaves attaching it to
			// the list. The two click ids are the ones onItemClick handles.
			return new TeamHolder(inflater.inflate(R.layout.item_my_team,
					parent, false), new int[] { R.id.item,
					R.id.item_my_team_not_mainteam });
		}

		protected void onBindViewHolder(ViewHolder holder, int position,
				Object item, Bundle payload, int viewType) {
			ModelTeamMembers teamMember = (ModelTeamMembers) item;

			TeamHolder teamHolder = (TeamHolder) holder;

			// Both badges are hidden first, because the holder may have shown another member
			// before. A row then shows a badge only when its own member has that flag.
			teamHolder.item_isCapayin.setVisibility(View.GONE);
			teamHolder.item_isBaby.setVisibility(View.GONE);

			// A member type of 1 shows item_isCapayin, and an isBaby value of 1 shows item_isBaby.
			if (teamMember.getTeamMembersType() == 1)
				teamHolder.item_isCapayin.setVisibility(View.VISIBLE);
			if (teamMember.getIsBaby() == 1)
				teamHolder.item_isBaby.setVisibility(View.VISIBLE);

			ModelTeam team = teamMember.getTeamTeamMembersTeamInstance();
			// With no team instance, the text and image views keep whatever they showed before.
			if (team != null) {
				teamHolder.item_team_jifen.setText(String.valueOf(team.getScore()));
				teamHolder.item_team_name.setText(team.getTeamName());
				teamHolder.item_team_number.setText(team.getMemberCount() + "人");
				ImageLoaderUtil.displayTeamCircleIcon(team.getTeamImage(),
						teamHolder.item_team_image);
				teamHolder.item_team_kouhao.setText(team.getSignature());
			}

			// Exactly one of the two icons is visible. INVISIBLE rather than GONE keeps the hidden
			// icon's space, so the row layout does not shift.
			if (teamMember.getTeamMembersTeamId() == App.Quickly
					.getMainTeamId()) {
				teamHolder.not_main_team.setVisibility(View.INVISIBLE);
				teamHolder.main_team.setVisibility(View.VISIBLE);
			} else {
				teamHolder.not_main_team.setVisibility(View.VISIBLE);
				teamHolder.main_team.setVisibility(View.INVISIBLE);
			}
		}

	}
}
