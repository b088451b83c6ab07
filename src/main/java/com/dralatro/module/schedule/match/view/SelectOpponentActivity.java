/*
 * Lets the user pick a match opponent by typing a team name, which queries the server as the text
 * changes, or by choosing from a locally saved list of private team names. Server results fill the
 * list through SearchTeamAdapter; when no result exactly matches the typed name, an add option
 * saves that name to preferences and returns it. The picked name and id go back to the caller as
 * the activity result. Private names are returned with id -1 and server teams with their own id.
 * The cancel button returns RESULT_CANCELED and the invite button opens the invitation screen
 * instead.
 */
package com.dralatro.module.schedule.match.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.lib.widget.adaptor.GenericViewAdapter;
import com.code.space.lib.widget.adaptor.GenericViewHolder;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelSearchTeamInfo;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.wrappers.WrappersSearchTeamInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.invitation.ActivityInvitation;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.TextMarchUtil;

import java.util.List;

public class SelectOpponentActivity extends BaseActivity 
{
	private final static String TAG = "SelectOpponentActivity";
	private EditText mSearchContent;
	private View mSearchCancel;
	private ListView mListView;

	private LinearLayout addOpponent;
	private TextView addOpponentText;
	private View noTeam;
	private View noTeam2;
	/**
	 * Result of the latest exact-name comparison. It is kept between search responses, so an empty
	 * response leaves the previous value.
	 */
	private boolean contains;
	public View btn_invite;

	/**
	 * Snapshot of the field text taken before each edit, used to restore the text when an emoji is
	 * rejected.
	 */
	private String inputAfterText;
	// 光标位置
	private int cursorPos;
	// 是否重置了EditText的内容
	private boolean resetText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_opponent);

		mSearchContent = (EditText) findViewById(R.id.et_activity_select_oppnent_search);
		mSearchCancel = findViewById(R.id.tv__activity_select_oppnent_cancle);
		mListView = (ListView) findViewById(R.id.lv_activity_select_oppnent);
		addOpponent = (LinearLayout) findViewById(R.id.add_opponent);
		addOpponentText = (TextView) this.findViewById(R.id.add_opponent_text);
		noTeam = findViewById(R.id.rl_activity_select_oppnent);
		noTeam2 = findViewById(R.id.rl_activity_select_oppnent_empty);
		btn_invite = findViewById(R.id.btn_invite);
		noTeam2.setVisibility(View.GONE);

		mSearchCancel.setOnClickListener(this);
		btn_invite.setOnClickListener(this);

		// Each accepted edit sends a new search with the raw, untrimmed text. Responses all go to
		// the shared listener, which rebuilds the list.
		mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (!resetText) {
                    cursorPos = mSearchContent.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!resetText) {
                    // Text shorter than two characters is never checked for emoji.
                    if (s.length() >= 2
                            && TextMarchUtil.containsEmoji(s.toString())) {
                        resetText = true;
                        Toast.makeText(SelectOpponentActivity.this,
                                "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                        // setText fires this watcher again while resetText is true.
                        // beforeTextChanged then skips the snapshot, and the else branch below
                        // clears the flag. The restored text is searched on that nested pass.
                        mSearchContent.setText(inputAfterText);
                        CharSequence text = mSearchContent.getText();
                        // 新输入的内容不符合要求，还原成之前的内容，并把光标移到末尾
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                        return;
                    }

                } else {
                    resetText = false;
                }
                String key = s.toString();
                RequestSender.searchTeam(SelectOpponentActivity.this, 0, key, listener);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		addOpponent.setOnClickListener(this);
		loadPrivateTeam();

		// This runs after the watcher is attached, so a preset name fills the field and starts a
		// search right away.
		String teamName = getIntent().getStringExtra("teamName");
		if (!TextUtils.isEmpty(teamName)) {
			mSearchContent.setText(teamName);
		}
	}

	/**
	 * Shows the saved private names when the stored value is non-empty. With nothing stored, the
	 * list and empty views keep their layout state and the add option is only hidden. A stored
	 * value of just "|" splits into zero entries, so the empty view is shown instead.
	 */
	private void loadPrivateTeam() {
		SharedPreferences preferences = getSharedPreferences("private_team",
				Context.MODE_APPEND);
		String privateTeam = preferences.getString("team", "");
		addOpponent.setVisibility(View.GONE);
		if (!privateTeam.equals("")) {
			String[] privateTeams = privateTeam.split("\\|");
			if (privateTeams.length > 0) {
				mListView.setVisibility(View.VISIBLE);
				noTeam.setVisibility(View.GONE);
				noTeam2.setVisibility(View.GONE);
				mListView.setAdapter(new PrivatePitchAdapter(privateTeams));
				mListView.setOnItemClickListener(privateItemClick);
			} else {
				mListView.setVisibility(View.GONE);
				noTeam.setVisibility(View.VISIBLE);
				noTeam2.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Names are stored as one "|"-joined string with the newest first, so "|" is stripped from the
	 * name. For example, stored "A|B" plus "C" becomes "C|A|B". Adding "C" to an empty store gives
	 * "C|", which splits back to just ["C"] because split drops trailing empty strings.
	 */
	private void addPrivatePitch(String pitchName) {
		pitchName = pitchName.replace("|", "");
		SharedPreferences preferences = getSharedPreferences("private_team",
				Context.MODE_APPEND);
		String privateTeam = preferences.getString("team", "");
		privateTeam = pitchName + "|" + privateTeam;
		preferences.edit().putString("team", privateTeam).commit();
	}

	/**
	 * Trimmed field text, used for the exact-match check and for the name saved through the add
	 * option.
	 */
	private String getKey() {
		String key = mSearchContent.getText().toString().trim();
		return key;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv__activity_select_oppnent_cancle:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.add_opponent:
			String team = getKey();
			addPrivatePitch(team);
			// The id -1 marks a private name, as opposed to a server team id.
			setResult(team, -1);
			finish();
			break;
		case R.id.btn_invite:
			ActivityInvitation.openActivity(this);
			finish();
			break;
		}
	}

	private ListView.OnItemClickListener privateItemClick = new ListView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String privateTeam = (String) parent.getItemAtPosition(position);
			setResult(privateTeam, -1);
			finish();
		}
	};

	/**
	 * Packs the name under "teamName" and the id under "teamId" with RESULT_OK. This overload is
	 * separate from Activity.setResult(int, Intent).
	 */
	private void setResult(String teamName, int teamId) {
		Intent data = new Intent();
		data.putExtra("teamName", teamName);
		data.putExtra("teamId", teamId);
		setResult(RESULT_OK, data);
	}

	/**
	 * Compares only the first eleven results (indexes 0 to 10) to the trimmed key, with
	 * case-sensitive equality. For example, key "Lions" against result "lions" leaves contains
	 * false, so the add option is shown. With an empty key, the loop stops at once with contains
	 * false, and the add option stays hidden.
	 */
	private void checkDataContains(List<ModelSearchTeamInfo> datas) {
		for (int i = 0; i < datas.size(); i++) {
			String teamName = datas.get(i).getTeamName();

			if (!TextUtils.isEmpty(getKey()) && i <= 10) {
                Log.i(TAG, "teamName : " + teamName + "\t key :" + getKey());
                Log.i(TAG, " " + !TextUtils.isEmpty(teamName)
                                + " -- "
                                + TextUtils.equals(teamName, getKey()));
				// 对大小写进行区分
				if (!TextUtils.isEmpty(teamName)
						&& TextUtils.equals(teamName, getKey())) {
					contains = true;
					break;
				} else {
					contains = false;
				}
			} else {
				contains = false;
				break;
			}
		}
		Log.i(TAG, "contains :" + contains);
		// The add option's label always mirrors the current key, even when the option is hidden.
		addOpponentText.setText(getKey());
		if (contains) {
			addOpponent.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(getKey())) {
				addOpponent.setVisibility(View.GONE);
			} else {
				addOpponent.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Plain list adapter over the split private names. Each item is the name string, and the item
	 * id is its position.
	 */
	class PrivatePitchAdapter extends BaseAdapter {

		String[] mData = new String[] {};

		public PrivatePitchAdapter(String[] datas) {
			this.mData = datas;
		}

		@Override
		public int getCount() {
			return mData.length;
		}

		@Override
		public String getItem(int position) {
			return mData[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView pitchName;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when no recycled view exists, and keeps the TextView in the tag
			// so reused rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						SelectOpponentActivity.this).inflate(R.layout.item_private_pitch, null);
				holder = new ViewHolder();
				holder.pitchName = ((TextView) convertView
						.findViewById(R.id.pitch_name));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String data = getItem(position);
			holder.pitchName.setText(data);
			return convertView;
		}
	}

	private CommonResponseListener<WrappersSearchTeamInfo> listener = new CommonResponseListener<WrappersSearchTeamInfo>() {

		@Override
		protected void handleResponse(WrappersSearchTeamInfo response) {
			// checkDataContains runs before the branch below. In the empty case that branch then
			// forces the add option visible, whatever the key is.
			List<ModelSearchTeamInfo> modelTeams = response.getDatas();
			Log.d("modelTeam", StringHelper.JsonHelper.toJson(modelTeams));
			checkDataContains(modelTeams);
			// A non-empty result swaps the list's adapter and click handler from private names to
			// server teams, so clicks return a real team id.
			if (modelTeams.size() > 0) {
				SearchTeamAdapter adapter = new SearchTeamAdapter(modelTeams,
						new int[] { R.layout.item_team });
				mListView.setAdapter(adapter);

				mListView.setOnItemClickListener(itemClick);

				mListView.setVisibility(View.VISIBLE);
				noTeam.setVisibility(View.GONE);
				noTeam2.setVisibility(View.GONE);

			} else {
				mListView.setVisibility(View.GONE);
				addOpponent.setVisibility(View.VISIBLE);
				noTeam.setVisibility(View.GONE);
				noTeam2.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void handleErr(VolleyError error, NetResponseCode status, String msg) {
			L.w(status.getMsg(), " ", msg);
			ToastUtils.showToast(SelectOpponentActivity.this,
					R.string.network_error);
		}
	};

	/**
	 * Adapter that builds a SearchViewHolder over the item_team layout for each result.
	 */
	class SearchTeamAdapter extends
			GenericViewAdapter<ModelSearchTeamInfo> {

		protected SearchTeamAdapter(List<ModelSearchTeamInfo> dataList,
				int[] resIds) {
			super(dataList, resIds);
		}

		@Override
		protected GenericViewHolder<ModelSearchTeamInfo> buildViewHolder(
				int pos, View convertView, ModelSearchTeamInfo data) {
			SearchViewHolder holder = new SearchViewHolder(pos, convertView);
			return holder;
		}

	}

	private ListView.OnItemClickListener itemClick = new ListView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the clicked result through the adapter and returns its name and id as the
			// activity result.
			ModelTeam team = (ModelTeam) parent.getItemAtPosition(position);
			setResult(team.getTeamName(), team.getTeamId());
			finish();
		}
	};

	/**
	 * Binds one search result into the item_team row views; the constructor resolves each view
	 * once.
	 */
	class SearchViewHolder extends
	GenericViewHolder<ModelSearchTeamInfo> {
		private TextView item_team_changdi;
		private ImageView item_team_image;
		private TextView item_team_jifen;
		private TextView item_team_kouhao;
		private TextView item_team_name;
		private TextView item_team_number;

		public SearchViewHolder(long pos, View myView) {
			super(pos, myView);
			item_team_changdi = (TextView) myView
					.findViewById(R.id.item_team_changdi);
			item_team_image = (ImageView) myView
					.findViewById(R.id.item_team_image);
			item_team_jifen = (TextView) myView
					.findViewById(R.id.item_team_jifen);
			item_team_kouhao = (TextView) myView
					.findViewById(R.id.item_team_kouhao);
			item_team_name = (TextView) myView
					.findViewById(R.id.item_team_name);
			item_team_number = (TextView) myView
					.findViewById(R.id.item_team_number);
		}

		@Override
		public void setData(int pos, ModelSearchTeamInfo data) {
			item_team_changdi.setText(data.getPitchName());
			ImageLoaderUtil.displayTeamCircleIcon(data.getTeamImage(),
					item_team_image);
			item_team_jifen.setText(String.valueOf(data.getScore()));
			item_team_kouhao.setText(data.getSignature());
			item_team_name.setText(data.getTeamName());
			// The member count is shown with a people-count suffix appended.
			item_team_number.setText(data.getMemberCount() + "人");
		}
	}
}
