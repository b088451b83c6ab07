/*
 * Loads one match and its recorded player events, and shows how many events of each type were
 * recorded and by whom. It also lets the user edit each type in InputScoreSubActivity, then
 * submits both scores with all events. onCreate requests the match detail; detailListener fills
 * team names and scores and only then requests the event list. eventListener builds the per-type
 * ItemData lists and draws them. eventsMap points at whichever map is shown, and showEvents,
 * getEvents and onActivityResult all read it. For an inner match (type 70) there are two maps,
 * group A and group B. submit refuses to run until the event list has arrived.
 */
package com.dralatro.module.schedule.match.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelMatchEvent;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.dralatro.model.wrappers.WrappersMatchEvent;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.module.schedule.match.view.InputScoreSubActivity.ItemData;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.MobclickAgentUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class InputScoreActivity extends BaseActivity {

	@ViewInject(R.id.team_a)
	private TextView mTeamAName;

	@ViewInject(R.id.team_b)
	private TextView mTeamBName;

	@ViewInject(R.id.score_a)
	private EditText mTeamAScore;

	@ViewInject(R.id.score_b)
	private EditText mTeamBScore;

	@ViewInject(R.id.score_1)
	private TextView mTeamScore;

	@ViewInject(R.id.score_1_names)
	private TextView mTeamNames;

	@ViewInject(R.id.score_2)
	private TextView mAssistScore;

	@ViewInject(R.id.score_2_names)
	private TextView mAssistNames;

	@ViewInject(R.id.score_save)
	private TextView mFallSave;

	@ViewInject(R.id.score_save_names)
	private TextView mSaveNames;

	@ViewInject(R.id.score_7)
	private TextView mInterceptNum;

	@ViewInject(R.id.score_7_names)
	private TextView mInterceptNames;


	@ViewInject(R.id.score_3)
	private TextView mYellowNum;

	@ViewInject(R.id.score_3_names)
	private TextView mYellowNames;

	@ViewInject(R.id.score_4)
	private TextView mRedNum;

	@ViewInject(R.id.score_4_names)
	private TextView mRedNames;

	@ViewInject(R.id.score_oolong)
	private TextView mOolongBall;

	@ViewInject(R.id.score_oolong_names)
	private TextView mOolongNames;


	@ViewInject(R.id.group)
	private View groupContainer;
	@ViewInject(R.id.group_a)
	private View groupA;
	@ViewInject(R.id.group_b)
	private View groupB;

	/**
	 * Defaults to 0 when the caller passes no "matchId"; it is used for every request and for the
	 * fromHome hand-off.
	 */
	private int modelMatchId;
	private ModelMatch modelMatch;
	/**
	 * Defaults to -1 and is only echoed back to the caller in the result intent after a successful
	 * save.
	 */
	private int position;

	/**
	 * Raw server events; submit checks it for null to tell whether loading has finished, since it
	 * is set in the same callback that builds eventsMap.
	 */
	private List<ModelMatchEvent> mEventList;
	/**
	 * Aliases eventsMapA or eventsMapB for an inner match, or a separate map otherwise, so that
	 * switching groups is just a reassignment followed by showEvents.
	 */
	private SparseArray<ArrayList<InputScoreSubActivity.ItemData>> eventsMap;//当前显示的事件
	private SparseArray<ArrayList<InputScoreSubActivity.ItemData>> eventsMapA = new SparseArray<ArrayList<InputScoreSubActivity.ItemData>>();//groupNum==0
	private SparseArray<ArrayList<InputScoreSubActivity.ItemData>> eventsMapB = new SparseArray<ArrayList<InputScoreSubActivity.ItemData>>();//groupNum==1

	/**
	 * Set when the match type is 70; it selects two-group handling in eventListener, submit, the
	 * score caps and onActivityResult.
	 */
	private boolean isInnerMatch;//组内联赛
	private boolean isTeamInnerMatch;//组内联赛A

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_score_new);
		ViewUtils.inject(this);

		modelMatchId = getIntent().getIntExtra("matchId", 0);
		position = getIntent().getIntExtra("position", -1);
		getIntent().getBooleanExtra("reset", false);
		// The event list is not requested here, because transformData needs the member lists that
		// only the match detail supplies.
		addNewRequest(RequestSender.detailMatch(this, modelMatchId, detailListener));
	}

	private CommonResponseListener<WrapperMatch> detailListener = new SimpleResponseListener<WrapperMatch>() {
		@Override
		protected void handleResponse(WrapperMatch wrapper) {
			if (wrapper == null || wrapper.getData() == null) {
				ToastUtils.showToast(InputScoreActivity.this, "比赛信息加载失败");
				return;
			}

			modelMatch = wrapper.getData();
			isInnerMatch = (modelMatch.getMatchType() == 70);

			ModelTeam teamA = modelMatch.getTeamTeamAInstance();
			ModelTeam teamB = modelMatch.getTeamTeamBInstance();

			if (teamA != null) {
				mTeamAName.setText(teamA.getTeamName());
				// A negative stored score leaves the field empty, so submit will demand an entry
				// instead of sending the old value.
				if (modelMatch.getTeamAScore() >= 0 ) {
					mTeamAScore.setText(modelMatch.getTeamAScore() + "");
				}
			}

			if (teamB != null) {
				mTeamBName.setText(teamB.getTeamName());
				if (modelMatch.getTeamBScore() >= 0) {
					mTeamBScore.setText(modelMatch.getTeamBScore() + "");
				}
			}
			// Group A starts selected, which matches eventListener making eventsMapA the shown
			// map; the real team names are overwritten with group labels.
			if (isInnerMatch) {
				groupContainer.setVisibility(View.VISIBLE);
				groupA.setSelected(true);
				isTeamInnerMatch = true;
				mTeamAName.setText("队内A组");
				mTeamBName.setText("队内B组");
			} else {
				groupContainer.setVisibility(View.GONE);
			}

			// Chained after the detail response so that modelMatch is set before any events are
			// transformed.
			addNewRequest(RequestSender.listMatchEvents(InputScoreActivity.this, modelMatchId, eventListener));
		}
	};

	private CommonResponseListener<WrappersMatchEvent> eventListener = new SimpleResponseListener<WrappersMatchEvent>() {
		@Override
		protected void handleResponse(WrappersMatchEvent wrapper) {
			if (wrapper == null || wrapper.getData() == null || modelMatch == null) {
				return;
			}
			mEventList = wrapper.getData();

			// Both groups are built from the same server list, with each map keeping only events
			// whose group number matches (0 for A, 1 for B).
			if (isInnerMatch) {
				transformData(wrapper, eventsMapA, 0);
				transformData(wrapper, eventsMapB, 1);
				eventsMap =  eventsMapA;

			} else {
				// A fresh map is created on each response, so a repeated response replaces the
				// lists rather than appending to them.
				eventsMap = new SparseArray<ArrayList<ItemData>>();
				transformData(wrapper, eventsMap, 0);
			}

			showEvents();
		}

		// For each type in TypeArray, builds one ItemData per member (signUp 1) and then one per
		// other-team member (signUp 0), attaching the events that match type, user id and group.
		// Example: 3 members and 2 other-team members give every type a 5-item list in that order,
		// even when no events match.
		private void transformData(WrappersMatchEvent wrapper, SparseArray<ArrayList<ItemData>> eventsMap, int group) {
			List<ModelMatchEvent> events = wrapper.getData();

			List<ModelUsers> members = modelMatch.getMemberList();
			List<ModelUsers> otherTeamMembers = modelMatch.getOtherTeamMembers();
			for (int i = 0; i < ModelMatchEvent.TypeArray.length; i ++) {
				int type = ModelMatchEvent.TypeArray[i];

				ArrayList<ItemData> itemDatas = new ArrayList<ItemData>();
				// Registered before filling, so every type has a list even when both member lists
				// are null; the list is then empty.
				eventsMap.put(type, itemDatas);

				if (members != null) {
					for (ModelUsers member : members) {
						ItemData itemData = new ItemData();
						itemData.user = member;
						itemData.type = type;
						itemData.signUp = 1;

						for (ModelMatchEvent event : events) {
							if (event.getEventType() == type && event.getMatchEventUserId() == member.getUsersId()
									&& event.getGroupNum() == group) {
								itemData.events.add(event);
							}
						}
						itemDatas.add(itemData);
					}
				}

				if (otherTeamMembers != null) {
					for (ModelUsers member : otherTeamMembers) {
						ItemData itemData = new ItemData();
						itemData.user = member;
						itemData.type = type;
						itemData.signUp = 0;

						for (ModelMatchEvent event : events) {
							if (event.getEventType() == type && event.getMatchEventUserId() == member.getUsersId()
									&& event.getGroupNum() == group) {
								itemData.events.add(event);
							}
						}
						itemDatas.add(itemData);
					}
				}
			}//end for

		}
	};


	/**
	 * Position j of both view arrays must match TypeArray[j], which is the same index order the
	 * click handlers use: goal, assist, intercept, save, yellow, red, own goal.
	 */
	private void showEvents() {
		TextView[] valuesView = {mTeamScore, mAssistScore, mInterceptNum, mFallSave, mYellowNum, mRedNum, mOolongBall};
		TextView[] namesView = {mTeamNames, mAssistNames, mInterceptNames, mSaveNames, mYellowNames, mRedNames, mOolongNames};
		for (int j = 0; j < ModelMatchEvent.TypeArray.length; j++) {
			int type = ModelMatchEvent.TypeArray[j];
			ArrayList<InputScoreSubActivity.ItemData> items = eventsMap.get(type);
			if (items == null) {
				continue;
			}

			StringBuilder sb = new StringBuilder();
			int result = 0;
			for (InputScoreSubActivity.ItemData item : items) {
				if (item.events.size() == 0) {
					continue;
				}
				result += item.events.size();
				// Example: user X with 2 events and Y with 1 builds "X(2) ,Y(1) ,", the trailing
				// comma is trimmed, and the total shown is 3; users with no events are skipped.
				sb.append(item.user.getUserName()).append("(").append(item.events.size()).append(")").append(" ,");
			}
			if (sb.toString().endsWith(",")) {
				sb.deleteCharAt(sb.length() - 1);
			}
			String names = sb.toString();
			// When no user has an event of this type, a placeholder text is shown and the count
			// stays 0.
			if (TextUtils.isEmpty(names)) {
				names = "暂无";
			}

			namesView[j].setText(names);
			valuesView[j].setText(String.valueOf(result));
		}
	}

	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}

	/**
	 * Selection state matters beyond the display: onTeamSetScore and onAssistSetScore read
	 * groupA.isSelected() to choose which score caps them.
	 */
	@OnClick(R.id.group_a)
	public void groupA(View v) {
		MobclickAgentUtil.onEvent("1163");
		groupB.setSelected(false);
		v.setSelected(true);
		eventsMap = eventsMapA;
		showEvents();
	}

	@OnClick(R.id.group_b)
	public void groupB(View v) {
		MobclickAgentUtil.onEvent("1163");
		groupA.setSelected(false);
		v.setSelected(true);
		eventsMap = eventsMapB;
		showEvents();
	}

	@OnClick(R.id.submit)
	public void submit(View view) {
		MobclickAgentUtil.onEvent("1328");
		// Guards against submitting before eventListener has built the maps, which the loops below
		// need.
		if (mEventList == null) {
			ToastUtils.showToast(this, "数据加载中，请稍候");
			return;
		}
		final String strA = mTeamAScore.getText().toString();
		final String strB = mTeamBScore.getText().toString();
		if (TextUtils.isEmpty(strA)) {
			ToastUtils.showToast(this, "主队得分不能为空");
			return;
		}
		if (TextUtils.isEmpty(strB)) {
			ToastUtils.showToast(this, "客队得分不能为空");
			return;
		}
		// isDigitsOnly rejects signs and decimal points, so negative or fractional scores end
		// here.
		if (TextUtils.isDigitsOnly(strA) && TextUtils.isDigitsOnly(strB)) {
		} else {
			ToastUtils.showToast(this, "输入分数必须为数字");
			return;
		}
		final int aScore = Integer.parseInt(strA);
		final int bScore = Integer.parseInt(strB);
		// The limit is inclusive: 30 is accepted, 31 is rejected.
		if (aScore > 30 || bScore > 30) {
			ToastUtils.showToast(this, "录入比分应不大于30分");
			return;
		}
		List<ModelMatchEvent> events = new ArrayList<ModelMatchEvent>();

		// Each event's group number is restamped from the map it sits in (0 for A, 1 for B) before
		// the two lists are joined, so events edited in the sub screen carry the right group.
		if (isInnerMatch) {
			for (int i = 0; i < ModelMatchEvent.TypeArray.length; i ++) {
				int type = ModelMatchEvent.TypeArray[i];
				ArrayList<ItemData> itemDatas = eventsMapA.get(type);
				for (ItemData itemData : itemDatas) {
					events.addAll(itemData.events);
				}
			}
			for (ModelMatchEvent event: events) {
				event.setGroupNum(0);
			}

			List<ModelMatchEvent> bEvents = new ArrayList<ModelMatchEvent>();
			for (int i = 0; i < ModelMatchEvent.TypeArray.length; i ++) {
				int type = ModelMatchEvent.TypeArray[i];
				ArrayList<ItemData> itemDatas = eventsMapB.get(type);
				for (ItemData itemData : itemDatas) {
					bEvents.addAll(itemData.events);
				}
			}
			for (ModelMatchEvent event: bEvents) {
				event.setGroupNum(1);
			}

			events.addAll(bEvents);
		} else {
			for (int i = 0; i < ModelMatchEvent.TypeArray.length; i ++) {
				int type = ModelMatchEvent.TypeArray[i];
				ArrayList<ItemData> itemDatas = eventsMap.get(type);
				for (ItemData itemData : itemDatas) {
					events.addAll(itemData.events);
				}
			}
		}
		// Every event, from either group, is tagged with team A's id.
		for (ModelMatchEvent event : events) {
			event.setMatchEventTeamId(modelMatch.getTeamA());
		}

		addNewRequest(RequestSender.updateEvents(this, modelMatchId, aScore, bScore, events, new CommonResponseListener<DataWrapper>() {
			@Override
			protected void handleResponse(DataWrapper wrapper) {
				if (wrapper != null) {
					int result = wrapper.getStatus();
					// Any non-negative status counts as success; -1, -2 and -3 each show their own
					// message, and other negative values show nothing.
					if (result >= 0) {
						ToastUtils.showToast(InputScoreActivity.this, "比分录入成功");
						Intent intent = new Intent();
						intent.putExtra("aScore", aScore);
						intent.putExtra("bScore", bScore);
						intent.putExtra("position", position);
						// Opened from home, the result goes to DressingRoomActivity in history
						// mode instead of back to the caller, reusing the same intent with the
						// score extras.
						if (getIntent().getBooleanExtra("fromHome", false)) {
							intent.setClass(InputScoreActivity.this, DressingRoomActivity.class);
							intent.putExtra("matchId", modelMatchId);
							intent.putExtra("history", true);
							startActivity(intent);
							finish();
							return;
						}
						setResult(RESULT_OK, intent);
						finish();
					} else if (result == -1) {
						ToastUtils.showToast(InputScoreActivity.this, "您不是队长");
					} else if (result == -2) {
						ToastUtils.showToast(InputScoreActivity.this, "没有该比赛");
					} else if (result == -3) {
						ToastUtils.showToast(InputScoreActivity.this, "进球数不科学");
					}
				}
			}

			@Override
			protected void handleErr(VolleyError error, NetResponseCode code, String errMsg) {
				ToastUtils.showToast(InputScoreActivity.this, R.string.network_error);
			}
		}));
	}

	/**
	 * Caps the goal count at the typed score of the team being edited: the selected group's field
	 * in an inner match, otherwise team A. Example: "3" gives max 3; an empty or non-numeric field
	 * gives Integer.MAX_VALUE. The request code is the event type, which onActivityResult uses as
	 * the key when storing the returned list.
	 */
	@OnClick(R.id.score_1_names)
	public void onTeamSetScore(View view) {
		Intent intent = new Intent(this, InputScoreSubActivity.class);

		//max
		String teamScore = null;
		if (isInnerMatch) {
			if (groupA.isSelected()) {
				teamScore = mTeamAScore.getText().toString().trim();
			} else {
				teamScore = mTeamBScore.getText().toString().trim();
			}
		} else {
			teamScore = mTeamAScore.getText().toString().trim();
		}

		int max = Integer.MAX_VALUE;
		if (!(TextUtils.isEmpty(teamScore) || !TextUtils.isDigitsOnly(teamScore))) {
			max = Integer.parseInt(teamScore);
		}
		intent.putExtra("max", max);
		intent.putExtra("matchId", modelMatch.getMatchId());
		int type = ModelMatchEvent.TypeArray[0];
		ArrayList<InputScoreSubActivity.ItemData> items = getEvents(type);
		intent.putExtra("events", items);
		intent.putExtra("type", type);
		startActivityForResult(intent, type);
	}

	/**
	 * Assists use the same cap as goals, taken from the same score field.
	 */
	@OnClick(R.id.score_2_names)
	public void onAssistSetScore(View view) {
		Intent intent = new Intent(this, InputScoreSubActivity.class);
		//max
		String teamScore = null;
		if (isInnerMatch) {
			if (groupA.isSelected()) {
				teamScore = mTeamAScore.getText().toString().trim();
			} else {
				teamScore = mTeamBScore.getText().toString().trim();
			}
		} else {
			teamScore = mTeamAScore.getText().toString().trim();
		}
		int max = Integer.MAX_VALUE;
		if (!(TextUtils.isEmpty(teamScore) || !TextUtils.isDigitsOnly(teamScore))) {
			max = Integer.parseInt(teamScore);
		}
		intent.putExtra("max", max);
		intent.putExtra("matchId", modelMatch.getMatchId());
		int type = ModelMatchEvent.TypeArray[1];
		ArrayList<InputScoreSubActivity.ItemData> items = getEvents(type);
		intent.putExtra("events", items);
		intent.putExtra("type", type);
		startActivityForResult(intent, type);
	}

	/**
	 * No "max" extra is sent for intercepts, so the sub screen applies its own default; the same
	 * holds for saves and own goals.
	 */
	@OnClick(R.id.score_7_names)
	public void onIntercept(View view) {
		MobclickAgentUtil.onEvent("1164");
		Intent intent = new Intent(this, InputScoreSubActivity.class);
		intent.putExtra("matchId", modelMatch.getMatchId());
		int type = ModelMatchEvent.TypeArray[2];
		ArrayList<InputScoreSubActivity.ItemData> items = getEvents(type);
		intent.putExtra("events", items);
		intent.putExtra("type", type);
		startActivityForResult(intent, type);
	}

	@OnClick(R.id.score_3_names)
	public void onYellowSetScore(View view) {
		Intent intent = new Intent(this, InputScoreSubActivity.class);
		// A per-user limit of 1 is passed for yellow cards; red cards below get the same limit.
		intent.putExtra("max", 1);
		intent.putExtra("matchId", modelMatch.getMatchId());
		int type = ModelMatchEvent.TypeArray[4];
		ArrayList<InputScoreSubActivity.ItemData> items = getEvents(type);
		intent.putExtra("events", items);
		intent.putExtra("type", type);
		startActivityForResult(intent, type);
	}

	@OnClick(R.id.score_4_names)
	public void onRedSetScore(View view) {
		Intent intent = new Intent(this, InputScoreSubActivity.class);
		intent.putExtra("max", 1);
		intent.putExtra("matchId", modelMatch.getMatchId());
		int type = ModelMatchEvent.TypeArray[5];
		ArrayList<InputScoreSubActivity.ItemData> items = getEvents(type);
		intent.putExtra("events", items);
		intent.putExtra("type", type);
		startActivityForResult(intent, type);
	}

	@OnClick(R.id.score_save_names)
	public void onFallSave(View view) {
		Intent intent = new Intent(this, InputScoreSubActivity.class);
		intent.putExtra("matchId", modelMatch.getMatchId());
		int type = ModelMatchEvent.TypeArray[3];
		ArrayList<InputScoreSubActivity.ItemData> items = getEvents(type);
		intent.putExtra("events", items);
		intent.putExtra("type", type);
		startActivityForResult(intent, type);
	}


	@OnClick(R.id.score_oolong_names)
	public void onOolongBall(View view) {
		Intent intent = new Intent(this, InputScoreSubActivity.class);
		intent.putExtra("matchId", modelMatch.getMatchId());
		int type = ModelMatchEvent.TypeArray[6];
		ArrayList<InputScoreSubActivity.ItemData> items = getEvents(type);
		intent.putExtra("events", items);
		intent.putExtra("type", type);
		startActivityForResult(intent, type);
	}

	/**
	 * Returns the shown group's list, which is null only if eventListener has not run yet; the
	 * caller sends it as a serializable extra.
	 */
	private ArrayList<InputScoreSubActivity.ItemData> getEvents(int type) {
		return eventsMap.get(type);
	}

	/**
	 * Handles results from InputScoreSubActivity. "list" holds the edited lists for the requested
	 * type and "mTempMember" holds users added in that screen. The added users are appended to
	 * every type's lists, in both groups for an inner match, and their events are cleared for the
	 * types other than the returned one. The returned list then replaces the shown map's entry for
	 * requestCode, and the sums are redrawn.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			ArrayList<InputScoreSubActivity.ItemData> items = (ArrayList<ItemData>) data.getSerializableExtra("list");
			// The loops below iterate this list without a null check, so the sub screen must
			// always return it with RESULT_OK.
			ArrayList<ItemData> mTempMember = (ArrayList<ItemData>) data.getSerializableExtra("mTempMember");
			int type = data.getIntExtra("type", 0);

			//总分
			if (requestCode == ModelMatchEvent.TypeArray[0] && TextUtils.isEmpty(mTeamAScore.getText().toString().trim())) {
				int str = 0;
				if (items != null) {
					for (ItemData item : items) {
						str += item.events.size();
					}
				}
				mTeamAScore.setText(String.valueOf(str));
			}
			//乌龙球计入比分
			if (requestCode == ModelMatchEvent.TypeArray[6]) {
				// Own goals add the returned "oolongBallAdd" to team B's score, with the value
				// passed through CheckUtils.checkScore both before and after the addition.
				int str = CheckUtils.checkScore(this, mTeamBScore.getText().toString());
				str = str + data.getIntExtra("oolongBallAdd", 0);
				mTeamBScore.setText("" + CheckUtils.checkScore(this, String.valueOf(str)));
			}

			for (int i = 0; i < ModelMatchEvent.TypeArray.length; i ++) {
				if (type == ModelMatchEvent.TypeArray[i]) {
					ArrayList<InputScoreSubActivity.ItemData> eventsList;
					ArrayList<InputScoreSubActivity.ItemData> eventsListB;
					if (isInnerMatch) {
						eventsList = eventsMapA.get(ModelMatchEvent.TypeArray[i]);
						eventsListB = eventsMapB.get(ModelMatchEvent.TypeArray[i]);
						for(ItemData item : mTempMember){
							eventsList.add(item);
							eventsListB.add(item);
						}
					} else {
						eventsList = eventsMap.get(ModelMatchEvent.TypeArray[i]);
						for(ItemData item : mTempMember){
							eventsList.add(item);
						}
					}
				} else {
					ArrayList<InputScoreSubActivity.ItemData> eventsList;
					ArrayList<InputScoreSubActivity.ItemData> eventsListB;
					if (isInnerMatch) {
						eventsList = eventsMapA.get(ModelMatchEvent.TypeArray[i]);
						eventsListB = eventsMapB.get(ModelMatchEvent.TypeArray[i]);
						for(ItemData item : mTempMember){
							item.events = new ArrayList<ModelMatchEvent>();
							eventsList.add(item);
							eventsListB.add(item);
						}
					} else {
						eventsList = eventsMap.get(ModelMatchEvent.TypeArray[i]);
						for(ItemData item : mTempMember){
							item.events = new ArrayList<ModelMatchEvent>();
							eventsList.add(item);
						}
					}
				}
			}
			// Keyed by requestCode rather than by the "type" extra, and written into whichever
			// group map is currently shown.
			eventsMap.put(requestCode, items);
			showEvents();
		}
	}
}
