/*
 * Lists the players returned by a network call as a contact list, sorted by initial, with letter
 * headers and a side letter bar for jumping to a section. The full response is kept in one list,
 * and a second list, shared by two adapters, holds whatever is on screen. Typing in the search box
 * swaps in a plain adapter showing the matches and removes the letter bar. Clearing the box swaps
 * back to the sectioned adapter and restores the bar. Tapping a row opens a chat with that player.
 * The sectioned adapter must be built first, since its constructor creates the shared list.
 */
package com.dralatro.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.model.BeanItemRankingPlayer;
import com.dralatro.model.BeanRankingPlayer;
import com.dralatro.module.user.view.activity.ChatActivity;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.PinYin;
import com.dralatro.view.QuickIndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddressListActivity extends BaseActivity {
	private TextView address_list_center;
	/**
	 * Plain adapter used only while a search term is present; it reads the same shared list as the
	 * sectioned adapter.
	 */
	private adapter adapter;
	private indexAdapter indexAdapter;
	/**
	 * Rows on screen for whichever adapter is attached; created in the sectioned adapter's
	 * constructor and replaced in place by each adapter's notifyDatas, so row positions and letter
	 * jumps always refer to it.
	 */
	private List<BeanItemRankingPlayer> datas;
	private RelativeLayout content;
	private TextView noContent;
	private QuickIndexBar indexBar;
	private ListView addressList;
	private TextView searchKey;
	/**
	 * Accepts strings made only of ASCII letters, digits or CJK ideographs in the range 4E00 to
	 * 9FA5; names whose first character falls outside it get no letter of their own.
	 */
	public static final String REGULAR_EXPRESSION = "^[A-Za-z0-9\u4e00-\u9fa5]+$";
	private List<BeanItemRankingPlayer> searchResult = new ArrayList<BeanItemRankingPlayer>();
	/**
	 * Full unfiltered response, kept so each search scans everything and clearing the search can
	 * restore the whole list.
	 */
	private List<BeanItemRankingPlayer> source=new ArrayList<BeanItemRankingPlayer>();
	private Handler mHandler=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		initView();
		initSet();
		initNet();
	}

	/**
	 * Called by the side letter bar while the user touches it: the letter is shown in the middle
	 * of the screen and the list scrolls to its section.
	 */
	protected QuickIndexBar.onLetterUpdateListener onLetterUpdateListener = new QuickIndexBar.onLetterUpdateListener() {

		@Override
		public void onLetterUpdate(String letter) {
			showLetter(letter);
			selection(letter);
		}
	}

	;
	protected void showLetter(String letter){
		address_list_center.setText(letter);
		address_list_center.setVisibility(View.VISIBLE);
		// Cancels any pending hide first, so each new letter stays visible for the full 1500 ms
		// and is not hidden early by an older timer.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				address_list_center.setVisibility(View.GONE);
			}
		},1500);
	}

	private void initNet() {
		loadingDialogCreate();
		// On success the sectioned adapter sorts the players, the full list is saved, and a letter
		// bar is built from the names and added to the layout. On failure only the empty-state
		// text is shown.
		addNewRequest(RequestSender.netGetPlayerAtt(this, new CommonResponseListener<BeanRankingPlayer>() {
			@Override
			protected void handleResponse(BeanRankingPlayer response) {
				loadingDialogCreate();
				indexAdapter.notifyDatas(response.getDatas());
				source.addAll(response.getDatas());
				indexBar = new QuickIndexBar(AddressListActivity.this, getIndexTexts(response.getDatas()));
				indexBar.setBackgroundColor(0);
				indexBar.setOnLetterUpdateListener(onLetterUpdateListener);
				content.addView(indexBar);
			}

			@Override
			protected void handleErr(VolleyError err, NetResponseCode netCode, String msg) {
				loadingDialogCreate();
				noContent.setVisibility(View.VISIBLE);
			}

		}));
	}

	/**
	 * Builds the side bar letters from the first character of each name, run through PinYin.
	 * Results that are digits or already present are skipped, the rest are upper-cased and sorted,
	 * and "#" is always appended last. For example, letters collected as C, A, B come out as A, B,
	 * C, #.
	 */
	protected ArrayList<String> getIndexTexts(List<BeanItemRankingPlayer> data) {
		ArrayList<String> indexTexts = new ArrayList<String>();
		String tempName;
		for (int i = 0; i < data.size(); i++) {
			tempName = data.get(i).getUserName();
			if(tempName.length()>0){
				tempName = tempName.charAt(0)+"";
			}
			if(tempName.matches(REGULAR_EXPRESSION)) {
				tempName = PinYin.getPinYin(tempName).charAt(0)+"";
				if(tempName.matches("[0-9]")||indexTexts.contains(tempName.toUpperCase()))continue;
				indexTexts.add(tempName.toUpperCase());
			}
		}
		Collections.sort(indexTexts, new Comparator<String>(){
			@Override
			public int compare(String lhs, String rhs) {
				return lhs.compareTo(rhs);
			}
		});
		indexTexts.add(indexTexts.size(),"#");
		return indexTexts;
	}

	private void initSet() {
		searchKey.setHint("搜索");
		indexAdapter = new indexAdapter(this);
		adapter = new adapter(this);
		addressList.setAdapter(indexAdapter);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final TextView search_key = (TextView) findViewById(R.id.search_key);
		search_key.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				searchResult.clear();
				String otherS = search_key.getText().toString().trim();
				String search = search_key.getText().toString().trim();
				// Makes a second form of the term with the case swapped: one upper-case letter A
				// to Z becomes lower case, while anything else is upper-cased. So "A" also matches
				// "a", and "ab" also matches "AB". A name matches if it contains either form.
				if (otherS.matches("[A-Z]")){
					otherS = otherS.toLowerCase();
				}else{
					otherS = otherS.toUpperCase();
				}
				if(!TextUtils.isEmpty(search)){
					// search the full list, not the previously filtered one
					for (int i = 0; i < source.size(); i++) {
						BeanItemRankingPlayer searchData = source.get(i);
						// The contains check keeps a player from being added twice when both forms
						// match.
						if ((searchData.getUserName().contains(search) || searchData.getUserName().contains(otherS)) && !searchResult.contains(searchData)) {
							searchResult.add(searchData);
						}
					}
					addressList.setAdapter(AddressListActivity.this.adapter);
					AddressListActivity.this.adapter.notifyDatas(searchResult);
					// The letter bar is removed during a search because its letters refer to
					// sections of the sorted list, and the search results have no sections.
					content.removeView(indexBar);
				}else{
					addressList.setAdapter(AddressListActivity.this.indexAdapter);
					// Removing before re-adding keeps the bar from being added twice, since adding
					// a view that already has a parent throws. The null check covers a cleared
					// search before the network response has built the bar.
					content.removeView(indexBar);
					if (indexBar != null) {
						content.addView(indexBar);
					}
					AddressListActivity.this.indexAdapter.notifyDatas(source);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void initView() {
		searchKey = (TextView) findViewById(R.id.search_key);
		noContent = (TextView) findViewById(R.id.address_list_no_content);
		addressList = (ListView) findViewById(R.id.address_list);
		content = (RelativeLayout) findViewById(R.id.address_list_content);
		address_list_center = (TextView) findViewById(R.id.address_list_center);
	}

	/**
	 * The row position was stored as a tag in getView and indexes the shared list, so it points at
	 * the right player only while that list matches what the list view shows.
	 */
	private void itemClick(View v) {
		BeanItemRankingPlayer data = datas.get(Integer.parseInt(v.getTag(R.id.tag_cur_position).toString()));
		ChatActivity.start(v.getContext(), data.getUsersId());
	}

	/**
	 * Scrolls to the first row whose index letter equals the touched letter; if no row has it, the
	 * list does not move.
	 */
	private void selection(String letter) {
		for (int i = 0; i < datas.size(); i++) {
			if(String.valueOf(datas.get(i).getIndexText()).equals(letter)){
				addressList.setSelection(i);
				break;
			}
		}
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById. Only the
	 * sectioned adapter fills indexText.
	 */
	class Holder {
		ImageView icon;
		TextView name;
		View sAaContainer;
		TextView age;
		ImageView point;
		TextView area;
		ImageView sex;
		TextView indexText;
	}

	class adapter extends BaseAdapter implements View.OnClickListener {
		LayoutInflater inflater;
		Holder h;
		Context context;
		Drawable def;

		@SuppressWarnings("deprecation")
		public adapter(Context ctx) {
			this.inflater = LayoutInflater.from(ctx);
			this.context = ctx;
			def = context.getResources().getDrawable(com.evrelia.mrqUtils.R.drawable.ic_launcher);
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (null == v) {
				h = new Holder();
				v = inflater.inflate(
						R.layout.address_list_item, parent, false);
				h.icon = (ImageView) v.findViewById(R.id.icon_player);
				h.name = (TextView) v.findViewById(R.id.name_player);
				h.sex = (ImageView) v.findViewById(R.id.icon_sex_player);
				h.age = (TextView) v.findViewById(R.id.age_player);
				h.point = (ImageView) v.findViewById(R.id.point_player);
				h.area = (TextView) v.findViewById(R.id.area_player);
				h.sAaContainer = v.findViewById(R.id.sex_a_age_container);
				v.setTag(h);
				v.setOnClickListener(this);
			} else {
				h = (Holder) v.getTag();
			}
			BeanItemRankingPlayer t = datas.get(position);
			// A gender of 0 gets the women's icon and background; any other value gets the men's.
			if (t.getUserGender() == 0) {
				h.sex.setImageResource(R.drawable.icon_sex_women);
				h.sAaContainer.setBackgroundResource(R.drawable.bt_player_params_sex_women);
			} else {
				h.sex.setImageResource(R.drawable.icon_sex_men);
				h.sAaContainer.setBackgroundResource(R.drawable.bt_player_params_sex_a_age);
			}
			PicassoUtils.initRoundRectIconResize(context, t.getUserImage(), h.icon, def, DensityUtil.dip2px(60),
					DensityUtil.dip2px(60));
			h.name.setText(t.getUserName());
			h.age.setText("" + DateUtil.getAgeByBirthday(t.getUserBirthday()));
			h.point.setImageResource(PositionUtil.getPositionResourceId(t.getPosition()));
			h.area.setText(DateUtil.formatPlayerDetail(context, t));
			v.setTag(R.id.tag_cur_position, position);
			return v;
		}

		public void notifyDatas(List<BeanItemRankingPlayer> data) {
			datas.clear();
			datas.addAll(data);
			notifyDataSetChanged();
		}

		@Override
		public void onClick(View v) {
			itemClick(v);
		}
	}

	class indexAdapter extends BaseAdapter implements View.OnClickListener {
		LayoutInflater inflater;
		Holder h;
		Context context;
		Drawable def;

		@SuppressWarnings("deprecation")
		public indexAdapter(Context ctx) {
			datas = new ArrayList<BeanItemRankingPlayer>();
			this.inflater = LayoutInflater.from(ctx);
			this.context = ctx;
			def = context.getResources().getDrawable(com.evrelia.mrqUtils.R.drawable.ic_launcher);
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (null == v) {
				h = new Holder();
				v = inflater.inflate(
						R.layout.address_list_item, parent, false);
				h.icon = (ImageView) v.findViewById(R.id.icon_player);
				h.name = (TextView) v.findViewById(R.id.name_player);
				h.sex = (ImageView) v.findViewById(R.id.icon_sex_player);
				h.age = (TextView) v.findViewById(R.id.age_player);
				h.point = (ImageView) v.findViewById(R.id.point_player);
				h.area = (TextView) v.findViewById(R.id.area_player);
				h.sAaContainer = v.findViewById(R.id.sex_a_age_container);
				h.indexText = (TextView) v.findViewById(R.id.index_text);
				v.setTag(h);
				v.setOnClickListener(this);
			} else {
				h = (Holder) v.getTag();
			}
			BeanItemRankingPlayer t = datas.get(position);
			if (t.getUserGender() == 0) {
				h.sex.setImageResource(R.drawable.icon_sex_women);
				h.sAaContainer.setBackgroundResource(R.drawable.bt_player_params_sex_women);
			} else {
				h.sex.setImageResource(R.drawable.icon_sex_men);
				h.sAaContainer.setBackgroundResource(R.drawable.bt_player_params_sex_a_age);
			}
			PicassoUtils.initRoundRectIconResize(context, t.getUserImage(), h.icon, def, DensityUtil.dip2px(60),
					DensityUtil.dip2px(60));
			h.name.setText(t.getUserName());
			h.age.setText("" + DateUtil.getAgeByBirthday(t.getUserBirthday()));
			h.point.setImageResource(PositionUtil.getPositionResourceId(t.getPosition()));
			h.area.setText(DateUtil.formatPlayerDetail(context, t));
			char firstLetter = datas.get(position).getIndexText();
			// The first row is compared with a space, so it shows its header unless its index
			// letter is a space. Later rows show a header only when their letter differs from the
			// row above, which relies on notifyDatas having grouped equal letters together.
			char lastFirstLetter=position == 0 ? ' ' : datas.get(position - 1).getIndexText();
			if (lastFirstLetter == firstLetter) {
				h.indexText.setVisibility(View.GONE);
			} else {
				h.indexText.setVisibility(View.VISIBLE);
			}
			h.indexText.setText(String.valueOf(firstLetter));
			v.setTag(R.id.tag_cur_position, position);
			return v;
		}

		/**
		 * Replaces the shared list with the given data and sorts it by upper-cased PinYin initial.
		 * The comparator also stores each compared item's index letter as a side effect, so
		 * sorting is what assigns the section letters getView reads.
		 */
		public void notifyDatas(List<BeanItemRankingPlayer> data) {
			datas.clear();
			datas.addAll(data);
			Collections.sort(datas, new Comparator<BeanItemRankingPlayer>() {
				@Override
				public int compare(BeanItemRankingPlayer lhs, BeanItemRankingPlayer rhs) {
					// Defaults to '#', which stays when the name is empty, its first character
					// fails the pattern, or the initial is a digit.
					lhs.setIndexText('#');
					rhs.setIndexText('#');
					String tempUserName_lhs=lhs.getUserName();
					String tempUserName_rhs=rhs.getUserName();
					// These stay 0 when the name is empty or its first character fails the
					// pattern.
					int tempR_lhs=0;
					int tempR_rhs=0;
					if(tempUserName_lhs.length()>0){
						String tempS=""+tempUserName_lhs.charAt(0);
						if(tempS.matches(REGULAR_EXPRESSION)){
							tempR_lhs= Character.toUpperCase(PinYin.getPinYin(""+tempUserName_lhs.charAt(0)).charAt(0));
							if(!String.valueOf((char)tempR_lhs).matches("[0-9]")){
								lhs.setIndexText((char) tempR_lhs);
							}
						}
					}
					if(tempUserName_rhs.length()>0){
						String tempS=""+tempUserName_rhs.charAt(0);
						if(tempS.matches(REGULAR_EXPRESSION)){
							tempR_rhs= Character.toUpperCase(PinYin.getPinYin("" + tempUserName_rhs.charAt(0)).charAt(0));
							if(!String.valueOf((char)tempR_rhs).matches("[0-9]")){
								rhs.setIndexText((char) tempR_rhs);
							}
						}
					}
					// non A-Z initials are sorted after the letters
					if(tempR_lhs>90||tempR_lhs<65){
						// Adding 1000 pushes anything outside 65 to 90 ('A' to 'Z') past every
						// letter. For example, 0 becomes 1000 and the digit '5' (53) becomes 1053,
						// both sorting after 'Z' (90).
						tempR_lhs=tempR_lhs+1000;
					}
					if(tempR_rhs>90||tempR_rhs<65){
						tempR_rhs=tempR_rhs+1000;
					}
					// Only the single initial characters are compared, so players with the same
					// initial compare equal and keep their incoming order, because
					// Collections.sort is stable.
					return String.valueOf((char)tempR_lhs).compareTo(String.valueOf((char) tempR_rhs));
				}
			});
			notifyDataSetChanged();
		}

		@Override
		public void onClick(View v) {
			itemClick(v);
		}
	}
}
