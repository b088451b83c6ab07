/*
 * Shows a match report's statistics: for each event category it lists the players who had events
 * of that kind, then a lineup picture section, and for finished ("history") matches it offers a
 * share button that opens a web report screen. In onStart a history match starts a lineup-picture
 * request and a chain of two requests: the match detail supplies the players of both sides, then
 * the match events are fetched and passed with those players to translateData. Non-history matches
 * and failed requests render the same layout with no player rows. translateData groups the events
 * by type and user into events, flattens them into dataList rows and installs a fresh
 * EventAdapter, which inflates one layout per row kind. The host must call setBaseInfo before the
 * lineup picture is tapped, because the click handler snapshots that view.
 */
package com.dralatro.module.schedule.match.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelMatchEvent;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperLineUp;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.dralatro.model.wrappers.WrappersMatchEvent;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.module.lineup.bean.LineUpBean;
import com.dralatro.module.schedule.match.model.MatchModel;
import com.dralatro.module.schedule.match.model.MatchModelImpl;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.FileUtil;
import com.dralatro.utils.ImageLoaderUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 战报-----技术统计
 */
public class MatchResultRankFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are optional; without them isHistory stays false and match stays null, and
		// onStart then takes only the branch that never reads match.
		Bundle bundle = getArguments();
		if (bundle != null) {
			isHistory = bundle.getBoolean("history", false);
			match = (ModelMatch) bundle.getSerializable("match");
		}
		// Created here because onStart calls it for history matches.
		matchModel = new MatchModelImpl(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_match_result_rank, container,
				false);
	}
 public void setBaseInfo(View baseInfo) {
		this.baseInfo = baseInfo;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView = (ListView) view.findViewById(R.id.listView);
		footShare = (Button) view.findViewById(R.id.foot_share);
		// The share button is shown only for history matches, so openMatchResult is reachable only
		// then.
		if (isHistory) {
			footShare.setVisibility(View.VISIBLE);
		}else{
			footShare.setVisibility(View.GONE);
		}
		
		footShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openMatchResult();
			}
		});
	}
	//打开战报页面并传入分享信息
	private void openMatchResult() {
		
		// Team names and pitch fall back to "待定" (to be decided) through CheckUtils.checkName when
		// the model gives no usable name.
		int matchId = match.getMatchId();
        String teamAName = CheckUtils.checkName(match.getTeamTeamAInstance().getTeamName(), "待定");
        String teamBName = CheckUtils.checkName(match.getTeamTeamBInstance().getTeamName(), "待定");
        String pitch = CheckUtils.checkName(match.getPitchMatchPitchInstance().getPitchName(), "待定");
        // Formats as month-day, short weekday, then 24-hour time, using the device's default
        // locale for the weekday text.
        String matchTime = new SimpleDateFormat("MM-dd E HH:mm", Locale.getDefault()).format(match.getMatchTime());
        

        String webUrl = "http://share.example/free_kicker/pages/warmup?matchId=" + matchId + "&side=0";
        if (!TextUtils.isEmpty(pitch)) {
            pitch = pitch;
        } else {
            pitch = "待定";
        }
        String info = "时间：" + matchTime + "\n地点：" + pitch;
        // An empty jersey color is shown as "待定" rather than left blank.
        String tAColor = match.getTeamAColor();
        if (!TextUtils.isEmpty(tAColor)) {
            info += "\n球衣：" + tAColor;
        } else {
            info += "\n球衣：待定";
        }
        String title;
        // A match type of 70 gets a title with only team A's name and the word for an intra-squad
        // game. Any other type gets "teamA scoreA－scoreB teamB".
        boolean isSelfTeam = match.getMatchType() == 70;
        if (isSelfTeam) {
            title = "战报：" + teamAName + " 队内赛 " + match.getTeamAScore() + "－" + match.getTeamBScore();
        } else {
            title = "战报：" + teamAName + " " + match.getTeamAScore() + "－" + match.getTeamBScore() +
                    " " + teamBName;
        }

        Bitmap thumb = null;
        // The thumbnail bitmap is decoded only when the match belongs to a championship, meaning
        // its championship id is nonzero.
        if (match.getMatchChampionshipId() != 0) {
            thumb = BitmapFactory.decodeResource(getActivity().getResources(),
                    R.drawable.wechat_league);
        }

        Intent intent = new Intent(getActivity(), UserLeaderActivity.class);
        intent.putExtra("from", UserLeaderActivity.FROM_MATCH_RESULT_RANK);
		// The shared request parameters are url-encoded by NewRequest and appended after matchId,
		// so the web page receives the same parameters as the app's own requests.
		HashMap params = RequestAtomParam.getInstance(getActivity()).get();
        intent.putExtra("loadUrl", "http://203.0.113.10:80/free_kicker/web/match/match_result_app?matchId=" + match.getMatchId() + "&"+NewRequest.encodeParameters(params));
        intent.putExtra("shareTitle", title);
        intent.putExtra("shareContent", "战报中有详细的进球，助攻，红黄牌等技术统计哦！");
        intent.putExtra("shareUrl", webUrl);
        startActivity(intent);
	}

	private ListView mListView;

	/**
	 * titles, ends, colors and iconRes are parallel arrays indexed by position in
	 * ModelMatchEvent.TypeArray. translateData reads index i from each, so every array needs at
	 * least TypeArray.length entries. The ends entries are unit suffixes: "球" (goals) or "次"
	 * (times).
	 */
	private String[] titles = new String[] { "射手榜", "助攻榜", "拦截", "扑救",
			"黄牌", "红牌", "乌龙球" };
	private String[] ends = new String[] { "球", "次", "次", "次", "次", "次", "球" };
	private String[] colors = new String[] { "#6ccce6", "#afe66c", "#f57524",
			"#cb45e1", "#ffcc00", "#d0021b", "#ffffff" };

	private int[] iconRes = new int[] { R.drawable.icon_goal_players,
			R.drawable.icon_assist_players,
			R.drawable.icon_intercept_players,
			R.drawable.icon_fall_save,
			R.drawable.icon_yellowcard_players,
			R.drawable.icon_redcard_players,
			R.drawable.icon_oolang_ball };


	private boolean isHistory;

	@Override
	public void onStart() {
		super.onStart();
		if (isHistory) {
			if (match != null) {
				// Runs alongside the detail request. line_up_url is read only when the adapter
				// binds the lineup row, so a reply that arrives after translateData shows up only
				// once that row is bound again.
				matchModel.getLineUpPic(match.getMatchId(), match.getTeamTeamAInstance().getTeamId(), new MatchModel.HttpCallBack<WrapperLineUp>() {
					@Override
					public void onSuccess(WrapperLineUp data) {
						line_up_url = data.getData();
					}

					@Override
					public void onError() {

					}
				});
				// Starts the chain: playerListCallback, then listMatchEvents, then eventsCallback,
				// then translateData.
				RequestSender.detailMatch(getActivity(), match.getMatchId(), playerListCallback);
			}
		} else {
			// Builds the rows without events or players: the two section tags, every category
			// header, and the lineup row.
			translateData(null, null);
		}
	}

	CommonResponseListener<WrapperMatch> playerListCallback = new CommonResponseListener<WrapperMatch>() {
		@Override
		protected void handleResponse(WrapperMatch data) {
			// A reply can arrive after the fragment is detached. Returning here keeps getActivity
			// and the list view from being used then.
			if (!isAdded()) {
				return;
			}
			if (data != null && data.getData()!=null) {
				ModelMatch wrappers = data.getData();
				// Players are this side's members followed by the other team's members. If the
				// member list is null, players stays null and translateData adds no player rows.
				players = wrappers.getMemberList();
				if (wrappers.getOtherTeamMembers() != null && players != null) {
					players.addAll(wrappers.getOtherTeamMembers());
				}
				// Events are requested only after players are known, because translateData needs
				// both to name the players.
				RequestSender.listMatchEvents(getActivity(), match.getMatchId(),
						eventsCallback);
			} else {
				translateData(null, null);
			}
		}

		@Override
		protected void handleErr(VolleyError error, NetResponseCode responseCode, String errString) {
			ToastUtils.showToast(getActivity(), R.string.network_error);
			translateData(null, null);
		}
	};

	final CommonResponseListener<WrappersMatchEvent> eventsCallback = new CommonResponseListener<WrappersMatchEvent>() {

		@Override
		protected void handleResponse(WrappersMatchEvent data) {
			if (!isAdded()) {
				return;
			}
			// When the reply carries no data, translateData is not called and the list keeps
			// whatever it showed before.
			if (data != null) {
				List<ModelMatchEvent> list = data.getData();
				translateData(list, players);
			}
		}

		@Override
		protected void handleErr(VolleyError error,
				NetResponseCode responseCode, String errString) {
			ToastUtils.showToast(getActivity(), R.string.network_error);
			translateData(null, null);
		}
	};

	private List<ModelUsers> players;

	/**
	 * One list row. Header and tag rows use the negative constants. Player rows store the event
	 * type taken from TypeArray instead of TYPE_ITEM_PLAYER, so they fall to the default branches
	 * in getView.
	 */
	class Item {
		public static final int TYPE_ITEM_PLAYER = -4;
		static final int TYPE_ITEM_LINEUP = -3;
		static final int TYPE_TAG_RESULT = -2;
		static final int TYPE_TAG_LINEUP = -1;
		static final int TYPE_ITEM_CATEGORY = -5;
		int type;
		String userName;
		String userImage;
		int iconRes;
		String rightTxt;
		String color;
		String title;

	}

	/**
	 * Maps event type to user id to that user's events of that type. translateData clears and
	 * rebuilds it on every call.
	 */
	private SparseArray<SparseArray<List<ModelMatchEvent>>> events = new SparseArray<SparseArray<List<ModelMatchEvent>>>();
	private List<Item> dataList = new ArrayList<MatchResultRankFragment.Item>();
	public MatchModelImpl matchModel;
	private String line_up_url;
	private Button footShare;
	private ModelMatch match;
	private View baseInfo;

	/**
	 * Accepts null for either argument. A null list is treated as empty, and a null players list
	 * suppresses every player row.
	 */
	private void translateData(List<ModelMatchEvent> list,
			List<ModelUsers> players) {
		if (list == null) {
			list = new ArrayList<ModelMatchEvent>();
		}
		events.clear();
		for (ModelMatchEvent event : list) {

			// Example: two goals by user 5 and one by user 9 give events[goal type] = {5: [e1,
			// e2], 9: [e3]}, which becomes one row per user.
			SparseArray<List<ModelMatchEvent>> userSparseArray = events
					.get(event.getEventType());
			if (userSparseArray == null) {
				userSparseArray = new SparseArray<List<ModelMatchEvent>>();
				events.put(event.getEventType(), userSparseArray);
			}

			List<ModelMatchEvent> userList = userSparseArray.get(event
					.getMatchEventUserId());
			if (userList == null) {
				userList = new ArrayList<ModelMatchEvent>();
				userSparseArray.put(event.getMatchEventUserId(), userList);
			}

			userList.add(event);
		}

		dataList.clear();

		Item matchResult = new Item();
		matchResult.type = Item.TYPE_TAG_RESULT;
		dataList.add(matchResult);

		Log.d("tagg", "translateData: "+ ModelMatchEvent.TypeArray.length);
		// Categories follow TypeArray order, and each header row comes directly before that
		// category's player rows.
		for (int i = 0; i < ModelMatchEvent.TypeArray.length; i++) {
			Item item = new Item();

			item.type = Item.TYPE_ITEM_CATEGORY;
			item.iconRes = iconRes[i];
			item.color = colors[i];
			item.title = titles[i];

			dataList.add(item);

			SparseArray<List<ModelMatchEvent>> playerSparseArray = events
					.get( ModelMatchEvent.TypeArray[i]);
			// Player rows need both events of this type and a players list to look up names and
			// images.
			if (playerSparseArray != null && players != null) {

				for (int j = 0; j < playerSparseArray.size(); j++) {
					List<ModelMatchEvent> playerList = playerSparseArray
							.valueAt(j);
					int size = playerList.size();
					if (size > 0) {
						// Every event in playerList has the same user id because of the grouping,
						// so the first one is enough to identify the player.
						ModelMatchEvent templet = playerList.get(0);
						Item player = new Item();
						player.type =  ModelMatchEvent.TypeArray[i];
						item.color = colors[i];
						// Linear search over all players. If several entries match, the last one
						// wins; if none match, name and image stay null.
						for (ModelUsers u : players) {
							if (u.getUsersId() == templet
									.getMatchEventUserId()) {
								player.userImage = u.getUserImage();
								player.userName = u.getUserName();
							}
						}

						// Builds the minute list. Events with time 12 and 40 give "(12' ,40' ,"
						// then drop the final comma and close to "(12' ,40' ) ", and with "2球"
						// appended the result is "(12' ,40' ) 2球". Events with a time of zero or
						// less are left out of the minutes but still counted in size.
						StringBuilder sb = new StringBuilder("(");
						for (ModelMatchEvent temp : playerList) {
							int time = temp.getMatchEventTime();
							if (time > 0) {
								sb.append(time).append("\' ,");
							}
						}

						if (sb.toString().endsWith(",")) {
							sb.deleteCharAt(sb.length() - 1);
						}
						sb.append(") ");

						// 没有任何时间时只剩 "() "，改为不显示括号
						if (sb.length() == 3) {
							sb = new StringBuilder();
						}

						sb.append(size).append(ends[i]);
						player.rightTxt = sb.toString();
						player.color = colors[i];

						dataList.add(player);
					}
				}
			}
		}

		// The lineup tag and lineup picture rows are always added last, even when there are no
		// events.
		Item lineUpTag = new Item();
		lineUpTag.type = Item.TYPE_TAG_LINEUP;
		dataList.add(lineUpTag);

		Item lineUp = new Item();
		lineUp.type = Item.TYPE_ITEM_LINEUP;

		dataList.add(lineUp);

		// A new adapter is installed on every call, so the list always shows the dataList that was
		// just rebuilt.
		mListView.setAdapter(new EventAdapter());
	}

	/**
	 * True when the two team statuses sum to more than zero. Both values are unboxed, so a null
	 * status throws a NullPointerException.
	 */
	private boolean hasUpdateScore(ModelMatch match) {
		Integer status1 = match.getTeamAStatus();
		Integer status2 = match.getTeamBStatus();
		return status1 + status2 > 0;
	}

	class EventAdapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {

			return dataList.size();
		}

		@Override
		public Item getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return ModelMatchEvent.TypeArray.length + 5;
		}

		@Override
		public int getItemViewType(int position) {
			Item item = this.getItem(position);
			return item != null ? item.type : 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup group) {
			View view = v;
			int type = getItemViewType(position);
			ViewHolder holder = null;
			// A recycled view keeps the holder it was inflated with. This relies on the list
			// handing back only views of the same type, because each layout fills different holder
			// fields.
			if (v == null) {
				holder = new ViewHolder();
				switch (type) {
				case Item.TYPE_ITEM_CATEGORY:
					view = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_match_result_rank_title, null);
					holder.icon = (ImageView) view.findViewById(R.id.icon);
					holder.name = (TextView) view.findViewById(R.id.name);
					break;
				case Item.TYPE_TAG_LINEUP:
				case Item.TYPE_TAG_RESULT:
					view = LayoutInflater.from(getActivity()).inflate(
							R.layout.match_result_tag, null);
					holder.tag_name = (TextView) view.findViewById(R.id.tag_name);
					holder.tag_item = (View) view.findViewById(R.id.tag_item);
					break;
				case Item.TYPE_ITEM_LINEUP:
				
					view = LayoutInflater.from(getActivity()).inflate(
							R.layout.match_result_lineup, null);
					holder.tactics = (ImageView) view.findViewById(R.id.iv_line_up_pic);
					break;
				// Player rows land here because their type is an event type, not one of the layout
				// constants.
				default:

					view = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_match_result_rank_item, null);
					holder.icon = (ImageView) view.findViewById(R.id.icon);
					holder.name = (TextView) view.findViewById(R.id.name);
					holder.rightText = (TextView) view
							.findViewById(R.id.rightText);
					break;
				}

				view.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			Item item = getItem(position);

			switch (type) {
			case Item.TYPE_ITEM_CATEGORY:
				holder.name.setText(item.title);

				holder.name.setTextColor(Color.parseColor(item.color));
				holder.icon.setImageResource(item.iconRes);
				break;
			case Item.TYPE_TAG_LINEUP:
				holder.tag_name.setText("首发阵容");
				
				break;
			case Item.TYPE_TAG_RESULT:
				holder.tag_name.setText("技术统计");

				break;
			case Item.TYPE_ITEM_LINEUP:
				
				// line_up_url is still null if the picture request has not returned or has failed.
				ImageLoaderUtil.displayBigIcon(line_up_url,holder.tactics );
				
				// The adapter itself handles taps on the lineup picture.
				holder.tactics.setOnClickListener(this);
				break;
			case Item.TYPE_ITEM_PLAYER:
			default:
				holder.name.setText(item.userName);

				ImageLoaderUtil.displayUserIcon(item.userImage, holder.icon);

				holder.rightText.setText(item.rightTxt);
				holder.rightText.setTextColor(Color.parseColor(item.color));
				break;
			}
			return view;
		}

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.iv_line_up_pic){
				// Snapshots the baseInfo view to a PNG file named "cell" in the app's temp
				// directory. This happens before the permission check, so the file is written even
				// when the editor does not open.
				Bitmap viewCache = BitmapUtil.getViewCache(baseInfo);
				if (viewCache != null) {
					try {
						viewCache.compress(Bitmap.CompressFormat.PNG, 100,
								new FileOutputStream(new File(FileUtil
										.getInstance(getContext()).getTmpDir(), "cell")));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}

				// Only a team A captain or admin opens the lineup editor, with request code 300,
				// team A, and the match members serialized to JSON.
				if (match.isTeamACaptainOrAdmin()) {
					LineUpBean line = LineUpBean.newInstance(match.getMatchId());
					LineUpActivity.start(MatchResultRankFragment.this, 300, line,
							match.getTeamA(), true,
							StringHelper.JsonHelper.toJson(match.getMemberList()));
				}
			}
		}
	}

	/**
	 * Holds the child views of one inflated row. Each layout fills only its own fields and leaves
	 * the rest null.
	 */
	class ViewHolder {

		ImageView tactics;
		View icon_3;
		ImageView icon;
		TextView name;
		TextView rightText;
		TextView tag_name;
		View tag_item;
		TextView leader_lineup;
		TextView leader_lineup2;
		View share;
		TextView share_text;
	}

}
