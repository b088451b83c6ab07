/*
 * Reads the device address book, sends its phone numbers to the server to find matching users and
 * then their teams, and lists those teams with the names of the matched users. Control runs from
 * onCreateView into a background PhoneTask that fills phoneList and phoneNumbers, then back on the
 * main thread into the user search, whose reply fills teamIdPhoneName and starts the team search.
 * The team reply is joined with teamIdPhoneName by team id into teamInfoList, which backs both the
 * list adapter and item clicks. The two searches must run in this order, because the team rows
 * take their names from the entries the user search leaves.
 */
package com.dralatro.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.api.network.http.RequestFactory;
import com.android.volley.VolleyError;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.lib.tools.thread.AsyncTask;
import com.code.space.lib.widget.adaptor.GenericViewAdapter;
import com.code.space.lib.widget.adaptor.GenericViewHolder;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelPhone;
import com.code.space.ss.dralatro.model.base.ModelSearchPhoneTeamInfo;
import com.code.space.ss.dralatro.model.base.ModelSearchTeamInfo;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrappers.WrappersSearchTeamInfo;
import com.code.space.ss.dralatro.model.wrappers.WrappersUsers;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the teams found through the contacts' phone numbers and opens a team's page when its row
 * is tapped.
 */
public class SearchPhoneFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	public static final String ACTION_NAME = "SearchPhoneFragment";
	private ListView mPhoneListView;
	/**
	 * One entry per address-book contact, rebuilt by readPhone; entries may have no phone number.
	 */
	private List<ModelPhone> phoneList = new ArrayList<ModelPhone>();
	private List<ModelPhone> phoneInDBList = new ArrayList<ModelPhone>();
	private List<ModelSearchTeamInfo> mList = new ArrayList<ModelSearchTeamInfo>();
	private List<ModelSearchPhoneTeamInfo> teamInfoList = new ArrayList<ModelSearchPhoneTeamInfo>();
	private List<ModelUsers> usersList = new ArrayList<ModelUsers>();
	/**
	 * Space-free numbers taken from phoneList; stays null until getPhoneNumbers first runs.
	 */
	private List<String> phoneNumbers;
	private List<String> teamIdList = new ArrayList<String>();
	private Map<Integer, List<String>> map = new HashMap<Integer, List<String>>();
	/**
	 * User-search matches, each holding a user's main team id and name; getListViewData groups
	 * these names by team id.
	 */
	private List<TeamIdPhoneName> teamIdPhoneName = new ArrayList<TeamIdPhoneName>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.frag_search_phone, null);
		mPhoneListView = (ListView) layout.findViewById(R.id.player_photo_listview);
		// Starts the contact read and the two chained searches; the list stays empty until the
		// team reply arrives.
		handControl();
		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 处理控件逻辑
	 */
	private void handControl() {
		PhoneTask phoneTask = new PhoneTask();
		phoneTask.execute();
		L.w("test phones", StringHelper.concat(phoneNumbers, "|"));
		setLisenter();
	}

	/**
	 * 获取手机号码
	 */
	private List<String> getPhoneNumbers() {
		// Always builds a new list from phoneList, skipping contacts with no number and removing
		// spaces, so "138 0000" becomes "1380000".
		phoneNumbers = new ArrayList<String>();
		for (int i = 0; i < phoneList.size(); i++) {
			String phone = phoneList.get(i).getPhoneNumber();
			if (phone != null) {
				String phoneWithoutSpace = phone.replace(" ", "");
				phoneNumbers.add(phoneWithoutSpace);
			}
		}

		L.w("phoneNumbers:", phoneNumbers.toString());
		return phoneNumbers;
	}

	/**
	 * Joins the numbers with "|", appending each followed by a separator and then the last one
	 * once more; for ["a","b"] the result is "a|b|b", and an empty list gives "".
	 */
	private String getPhonePattern(List<String> phonelist) {
		StringBuffer phonepattern = new StringBuffer();
		for (int i = 0; i < phonelist.size(); i++) {
			phonepattern.append(phonelist.get(i) + "|");
			if (i == phonelist.size() - 1) {
				phonepattern.append(phonelist.get(i));
			}
		}
		L.w("wo de dian hua :" + phonepattern.toString());
		return phonepattern.toString();
	}

	private void setLisenter() {
		mPhoneListView.setOnItemClickListener(this);
	}

	/**
	 * 根据手机号码读取球队信息
	 * 
	 * @param phone
	 *            手机号码，“|”隔开
	 */

	private void getTeamInfoByPhone(String phone) {
		HttpRequestHelper handler = (HttpRequestHelper) Api.http.getHandler();
		Map<String, Object> params = new HashMap<String, Object>();
		// Both searches send the same parameters: the current user id, the "|" joined numbers and
		// zero coordinates.
		params.put("userId", App.Quickly.getUserId());
		params.put("phoneList", phone);
		params.put("longtitude", 0.0);
		params.put("latitude", 0.0);
		handler.sendRequest(RequestFactory.getNewRequest(
				"apis/search/team",
				params,
				new CommonResponceListener<WrappersSearchTeamInfo>() {

					@Override
					protected void handleResponse(
							WrappersSearchTeamInfo response,
							GenericRequest<?> request) {

						// Raw team results; getListViewData tolerates a null value here and then
						// returns an empty list.
						mList = response.getDatas();
						// Empties the list held by the current adapter before a new list and a new
						// adapter replace it.
						if (!teamInfoList.isEmpty()) {
							teamInfoList.clear();
						}
						// teamInfoList must be the list given to the adapter, because onItemClick
						// looks rows up in it by position.
						teamInfoList = getListViewData(mList, teamIdPhoneName);
						SearchPhoneAdapter mSearchPhoneAdapter = new SearchPhoneAdapter(
								teamInfoList,
								new int[] { R.layout.item_search_phone_team });
						mPhoneListView.setAdapter(mSearchPhoneAdapter);
					}

					@Override
					protected void handleErr(VolleyError error,
							GenericRequest<?> request, NetResponseCode respCode,
							String errinfo) {
					}
				}, WrappersSearchTeamInfo.class, 1));
	}

	/**
	 * 根据手机号码读取用户
	 * 
	 * @param phone
	 *            手机号码，“|”隔开
	 */

	private void getUserInfoByPhone(String phone) {
		HttpRequestHelper handler = (HttpRequestHelper) Api.http.getHandler();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", App.Quickly.getUserId());
		params.put("phoneList", phone);
		params.put("longtitude", 0.0);
		params.put("latitude", 0.0);
		handler.sendRequest(RequestFactory.getNewRequest(
				"apis/search/user",
				params, new CommonResponceListener<WrappersUsers>() {

					@Override
					protected void handleResponse(WrappersUsers response,
							GenericRequest<?> request) {
						if (response != null) {
							List<ModelUsers> users = response.getData();

							// When the reply is null or has no users, the team search is never
							// started and the list stays as it was.
							if (users != null && !users.isEmpty()) {
								// 如果没有清.
								if (teamIdPhoneName.isEmpty()) {
									for (int i = 0; i < users.size(); i++) {
										ModelUsers user = users.get(i);
										String phoneNUmber = user.getTelphone();
										int teamId = user
												.getUserBelongToMainTeam();
										TeamIdPhoneName teamPhone = new TeamIdPhoneName();
										teamPhone.setTeamId(teamId);
										teamPhone.setPhoneName(user
												.getUserName());
										// A missing phone number is stored as "" so the entry
										// never holds null.
										if (phoneNUmber == null) {
											phoneNUmber = "";
										}
										teamPhone.setPhoneNUmber(phoneNUmber);
										teamIdPhoneName.add(teamPhone);
									}
								}
								// Rebuilds phoneNumbers from phoneList before starting the team
								// search, which needs teamIdPhoneName already filled.
								getTeamInfoByPhone(getPhonePattern(getPhoneNumbers()));
							}
						}

					}

					@Override
					protected void handleErr(VolleyError error,
							GenericRequest<?> request, NetResponseCode respCode,
							String errinfo) {
					}
				}, WrappersUsers.class, 1));
	}

	/**
	 * Makes one row per team and collects the names of the matched users whose main team id equals
	 * that team's id. For team 7 and entries (7,"A"), (3,"B"), (7,"C"), the row gets ["A","C"].
	 */
	private List<ModelSearchPhoneTeamInfo> getListViewData(
			List<ModelSearchTeamInfo> mList,
			List<TeamIdPhoneName> teamIdPhoneName) {
		List<ModelSearchPhoneTeamInfo> teamInfoList = new ArrayList<ModelSearchPhoneTeamInfo>();
		if (mList != null && teamIdPhoneName != null) {
			for (ModelSearchTeamInfo teamSearchInfo : mList) {
				// names is created on the first entry, so it stays null only when teamIdPhoneName
				// is empty; otherwise it is a list, possibly empty, and the view holder handles
				// both.
				List<String> names = null;
				ModelSearchPhoneTeamInfo searchPhoneTeamInfo = new ModelSearchPhoneTeamInfo();
				int teamId = teamSearchInfo.getTeamId();
				for (TeamIdPhoneName teamPhoneName : teamIdPhoneName) {
					if (names == null) {
						names = new ArrayList<String>();
					}
					if (teamId == teamPhoneName.getTeamId()) {
						names.add(teamPhoneName.getPhoneName());
					}
				}
				searchPhoneTeamInfo.setInfo(teamSearchInfo);
				searchPhoneTeamInfo.setNameList(names);
				teamInfoList.add(searchPhoneTeamInfo);
			}
		}
		return teamInfoList;
	}

	/**
	 * Pairs a matched user's main team id with that user's name and phone number.
	 */
	class TeamIdPhoneName {

		private String phoneName;
		private int teamId;
		private String phoneNUmber;

		public String getPhoneName() {
			return phoneName;
		}

		public void setPhoneName(String phoneName) {
			this.phoneName = phoneName;
		}

		public int getTeamId() {
			return teamId;
		}

		public void setTeamId(int teamId) {
			this.teamId = teamId;
		}

		public String getPhoneNUmber() {
			return phoneNUmber;
		}

		public void setPhoneNUmber(String phoneNUmber) {
			this.phoneNUmber = phoneNUmber;
		}

		public TeamIdPhoneName() {
			super();
		}

		@Override
		public String toString() {
			return "[phoneName=" + phoneName + ", teamId=" + teamId
					+ ", phoneNUmber=" + phoneNUmber + "]";
		}

	}

	/**
	 * Reads the contacts off the main thread and then starts the user search on the main thread
	 * once the read is done.
	 */
	class PhoneTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			readPhone();
			// Fills phoneNumbers, which onPostExecute uses to build the search pattern.
			getPhoneNumbers();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			getUserInfoByPhone(getPhonePattern(phoneNumbers));
		}
	}

	/**
	 * 读取通讯录中的手机
	 */
	private void readPhone() {
		L.v("---" + System.currentTimeMillis());
		// Clears earlier contacts so that a repeated read does not add them twice.
		if (phoneList != null && !phoneList.isEmpty()) {
			phoneList.clear();
		}
		Activity activity = getActivity();
		/** 联系人提供者的内容解析者 */
		ContentResolver resolver = activity.getContentResolver();
		/** 获取内容提供者地址 如：content://com.android.contacts/contacts */
		Cursor cursor = null;
		try {
			cursor = resolver
					.query(ContactsContract.Contacts.CONTENT_URI, null, null,
							null, null);
			if (cursor != null) {
				// Each contact costs one extra query against the phone table, filtered by its
				// contact id.
				while (cursor.moveToNext()) {
					ModelPhone phone = new ModelPhone();
					String name = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String id = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));
					/** 按照联系人的id查询电话 */
					Cursor phones = resolver
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null, "contact_id=" + id, null, null);

					phone.setPhoneName(name);
					String number = null;
					if (phones != null) {
						// When a contact has several numbers, each overwrites the last, so only
						// the final one read is kept.
						while (phones.moveToNext()) {
							number = phones
									.getString(phones
											.getColumnIndex(
													ContactsContract
													.CommonDataKinds.Phone.NUMBER));
						}
					}
					// The per-contact cursor is closed right away so that one cursor is not left
					// open for each contact.
					if (phones != null) {
						phones.close();
						phones = null;
					}
					if (number != null) {
						phone.setPhoneNumber(number);
					}

					// Contacts without a number are still added; getPhoneNumbers skips them later.
					phoneList.add(phone);
				}

			}
		} finally {
			// The finally block closes the contacts cursor even when a query or read throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		L.v("---" + System.currentTimeMillis());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		// Position indexes teamInfoList, the same list that backs the adapter, so each tap maps to
		// the row shown.
		if (teamInfoList.size() > 0) {
			ModelSearchPhoneTeamInfo phoneInfo = teamInfoList.get(position);
			ModelSearchTeamInfo team = phoneInfo.getInfo();
			int teamId = team.getTeamId();
			L.w("SearchPhoneFragment:" + teamId);
			ActivityNewTeamInfo.openActivity(getActivity(), teamId);
		}
	}

	/**
	 * Binds each ModelSearchPhoneTeamInfo row to the single item_search_phone_team layout.
	 */
	class SearchPhoneAdapter extends GenericViewAdapter<ModelSearchPhoneTeamInfo> {

		protected SearchPhoneAdapter(
				List<ModelSearchPhoneTeamInfo> values, int[] layoutRes) {
			super(values, layoutRes);
		}

		@Override
		protected GenericViewHolder<ModelSearchPhoneTeamInfo> buildViewHolder(
				int position, View convertView,
				ModelSearchPhoneTeamInfo data) {
			return new SearchPhoneViewHolder(position, convertView);
		}

		class SearchPhoneViewHolder extends
				GenericViewHolder<ModelSearchPhoneTeamInfo> {

			private TextView item_team_changdi;
			private ImageView item_team_image;
			private TextView item_team_jifen;
			private TextView item_team_kouhao;
			private TextView item_team_name;
			private TextView item_team_number;

			private TextView phone_team_text1;
			private TextView phone_team_text2;
			private TextView phone_team_douhao;
			private TextView phone_team_text;

			/**
			 * Looks up every view of the row once, so that setData only has to assign values.
			 */
			public SearchPhoneViewHolder(long index, View convertView) {
				super(index, convertView);

				item_team_changdi = (TextView) convertView
						.findViewById((R.id.item_phone_team_changdi));
				item_team_image = (ImageView) convertView
						.findViewById((R.id.item_phone_team_image));
				item_team_jifen = (TextView) convertView
						.findViewById((R.id.item_phone_team_jifen));
				item_team_kouhao = (TextView) convertView.findViewById(R.id.item_team_location);
				item_team_name = (TextView) convertView
						.findViewById((R.id.item_phone_team_name));
				item_team_number = (TextView) convertView
						.findViewById((R.id.item_phone_team_number));

				phone_team_text1 = (TextView) convertView
						.findViewById((R.id.phone_team_text1));
				phone_team_douhao = (TextView) convertView
						.findViewById((R.id.phone_team_douhao));
				phone_team_text2 = (TextView) convertView
						.findViewById((R.id.phone_team_text2));
				phone_team_text = (TextView) convertView
						.findViewById(R.id.phone_team_text);
			}

			@Override
			public void setData(int position, ModelSearchPhoneTeamInfo data) {
				ModelSearchTeamInfo team = data.getInfo();
				List<String> names = data.getNameList();
				item_team_changdi.setText(team.getPitchName());
				ImageLoaderUtil.displayTeamCircleIcon(team.getTeamImage(),
						item_team_image);
				item_team_jifen.setText(String.valueOf(team.getScore()));
				item_team_kouhao.setText(team.getSignature());
				item_team_name.setText(team.getTeamName());
				item_team_number.setText(team.getMemberCount() + "人");
				// Rows are reused, so all name views are shown again before being hidden for this
				// row's name count.
				phone_team_text1.setVisibility(View.VISIBLE);
				phone_team_text2.setVisibility(View.VISIBLE);
				phone_team_douhao.setVisibility(View.VISIBLE);
				phone_team_text.setVisibility(View.VISIBLE);
				// At most the first two names are shown: two or more names show both with the
				// separator, one name hides the second name and the separator, and none hides all
				// four name views.
				if (names != null && names.size() >= 2) {
					phone_team_text1.setText(names.get(0));
					phone_team_text2.setText(names.get(1));

				} else if (names != null && names.size() == 1) {
					phone_team_text1.setText(names.get(0));
					phone_team_text2.setVisibility(View.GONE);
					phone_team_douhao.setVisibility(View.GONE);
				} else if ((names == null || names.size() == 0)) {
					phone_team_text1.setVisibility(View.GONE);
					phone_team_text2.setVisibility(View.GONE);
					phone_team_douhao.setVisibility(View.GONE);
					phone_team_text.setVisibility(View.GONE);
				}
			}

		}

	}
}
