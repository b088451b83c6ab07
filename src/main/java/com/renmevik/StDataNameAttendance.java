/*
 * Shows a team's per-player attendance table. onCreateView inflates the layout, wires the three
 * header TextViews and the list adapter, then sends one network request. A successful response
 * replaces listData, sorts it by attendance count in descending order and refreshes the list.
 * Clicking a header re-sorts the shared listData with an AttComparator for that column and flips
 * that column's direction flag, so repeated clicks alternate between ascending and descending and
 * show the matching arrow. setTeamId has to be called before the view is created, because the
 * request reads teamId there.
 */
package com.renmevik;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelPlyerAttendance;
import com.code.space.ss.dralatro.model.wrapper.WrapperPlayerDataAttendance;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.PicRoundRecTransfer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StDataNameAttendance extends BaseFragment implements View.OnClickListener {

	View rootView;
	ListView att_data_list;
	LayoutInflater inflater;

	TextView subTitleAttence;
	TextView subTitleSign;
	TextView subTitlePro;

	ListAdapter mListAdapter;

	Drawable arrowDesRight;
	Drawable arrowAscRight;

	List<ModelPlyerAttendance> listData;

	/**
	 * initView must run before initSet, because initSet attaches listeners to the views initView
	 * looks up. initSet must also run before the request, because it creates the listData that the
	 * response callback fills.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_st_data_attendanse, container,
				false);
		initView();
		initSet();

		// handleErr does nothing, so a failed request leaves the list empty. A response whose
		// status is anything other than 1 also leaves listData untouched.
		addNewRequest(RequestSender.netGetPlayerDataAttendance(getActivity(),
				0, teamId, App.Quickly.getUserId(),
				new CommonResponseListener<WrapperPlayerDataAttendance>() {

					@Override
					protected void handleErr(VolleyError err,
							NetResponseCode code, String content) {
					}

					@Override
					protected void handleResponse(
							WrapperPlayerDataAttendance response) {
						if (response.getStatus() == 1) {
							listData.clear();
							listData.addAll(response.getDatas());
							// The list starts in descending attendance order while attAsc is still
							// false, so the first tap on the attendance header sorts it ascending.
							Collections.sort(listData,new AttComparator(AttComparator.ATT, false));		
							mListAdapter.notifyDataSetChanged();
						}
					}
				}));
		return rootView;
	}

	/**
	 * Each flag is true when its column was last sorted ascending. All three start false, though
	 * only the attendance column is actually sorted when the data loads.
	 */
	boolean attAsc, signAsc, proAsc;

	private void initSet() {

		listData = new ArrayList<ModelPlyerAttendance>();
		mListAdapter = new ListAdapter();
		att_data_list.setAdapter(mListAdapter);

		subTitleAttence.setOnClickListener(this);
		subTitleSign.setOnClickListener(this);
		subTitlePro.setOnClickListener(this);

	}

	private void initView() {
		att_data_list = (ListView) rootView.findViewById(R.id.att_data_list);
		subTitleAttence = (TextView) rootView.findViewById(R.id.title_b);
		subTitleSign = (TextView) rootView.findViewById(R.id.title_c);
		subTitlePro = (TextView) rootView.findViewById(R.id.title_d);
		// Bounds are set here because setCompoundDrawables draws a drawable at its own bounds.
		// Without them the arrows would have zero size and not show.
		arrowDesRight = getResources().getDrawable(R.drawable.icon_arrow_des);
		arrowDesRight.setBounds(0, 0, arrowDesRight.getMinimumWidth(),
				arrowDesRight.getMinimumHeight());
		arrowAscRight = getResources().getDrawable(R.drawable.icon_arrow_asc);
		arrowAscRight.setBounds(0, 0, arrowAscRight.getMinimumWidth(),
				arrowAscRight.getMinimumHeight());
	}

	/**
	 * Each branch sorts listData, swaps that header's arrow, refreshes the list and flips only
	 * that column's flag. The other headers keep their previous arrows and flags.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_d:
			Log.i("出勤率", "proAsc:" + proAsc);
			if (proAsc) {
				Collections.sort(listData, new AttComparator(AttComparator.PRO, false));
				subTitlePro.setCompoundDrawables(null, null,
						arrowDesRight, null);
				mListAdapter.notifyDataSetChanged();
				proAsc = false;
			} else {
				Collections.sort(listData, new AttComparator(AttComparator.PRO, true));
				subTitlePro.setCompoundDrawables(null, null,
						arrowAscRight, null);
				mListAdapter.notifyDataSetChanged();
				proAsc = true;
			}
			break;
		case R.id.title_c:
			if (signAsc) {
				Collections.sort(listData, new AttComparator(AttComparator.SIGN,false));
				subTitleSign.setCompoundDrawables(null, null, arrowDesRight,
						null);
				mListAdapter.notifyDataSetChanged();
				signAsc = false;
			} else {
				Collections.sort(listData, new AttComparator(AttComparator.SIGN,true));
				subTitleSign.setCompoundDrawables(null, null, arrowAscRight,
						null);
				mListAdapter.notifyDataSetChanged();
				signAsc = true;
			}
			break;
		case R.id.title_b:
			if (attAsc) {
				Collections.sort(listData, new AttComparator(AttComparator.ATT,false));
				subTitleAttence.setCompoundDrawables(null, null,
						arrowDesRight, null);
				mListAdapter.notifyDataSetChanged();
				attAsc = false;
			} else {
				Collections.sort(listData, new AttComparator(AttComparator.ATT,true));
				subTitleAttence.setCompoundDrawables(null, null,
						arrowAscRight, null);
				mListAdapter.notifyDataSetChanged();
				attAsc = true;
			}
			break;
		}
	}

	/**
	 * Stays 0 if setTeamId is never called before onCreateView sends the request.
	 */
	int teamId;

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	/**
	 * Orders players by one column chosen at construction. asc picks the direction by swapping the
	 * arguments passed to cmpareToInt.
	 */
	class AttComparator implements Comparator<ModelPlyerAttendance> {

		public static final int ATT = 0;
		public static final int SIGN = 1;
		public static final int PRO = 2;

		int type;
		private boolean asc = true;

		/**
		 * type is expected to be ATT, SIGN or PRO. Any other value makes compare return 0 for
		 * every pair, and because Collections.sort is stable the order is then left unchanged.
		 */
		public AttComparator(int type,boolean asc) {
			this.type = type;
			this.asc = asc;
		}

		public int compare(ModelPlyerAttendance lhs, ModelPlyerAttendance rhs) {
			switch (type) {
			case ATT:
				int lhsAttend = lhs.getAttend();
				int rhsAttend = rhs.getAttend();
				return asc ? cmpareToInt(lhsAttend, rhsAttend) : cmpareToInt(rhsAttend, lhsAttend);
			case SIGN:
				int lhsSignUp = lhs.getSignUp();
				int rhsSignUp = rhs.getSignUp();
				return asc ? cmpareToInt(lhsSignUp, rhsSignUp) : cmpareToInt(rhsSignUp, lhsSignUp);
			case PRO:
				// For example, 3 attended out of 4 signed up gives 300f / 4 = 75.0, which rounds
				// to 75. Unlike getView, this value is not clamped to the 0–100 range.
				int lhsPercent = Math.round(lhs.getAttend() * 100f / lhs.getSignUp());
				int rhsPercent = Math.round(rhs.getAttend() * 100f / rhs.getSignUp());
				return asc ? cmpareToInt(lhsPercent, rhsPercent) : cmpareToInt(rhsPercent, lhsPercent);
			}
			return 0;
		}

		/**
		 * Returns exactly 1, 0 or -1 by comparing rather than subtracting, so values of opposite
		 * sign cannot overflow the result.
		 */
		private int cmpareToInt(int first, int second) {
			return first > second ? 1 : first == second ? 0 : -1;
		}

	}

	/**
	 * Renders listData directly, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	class ListAdapter extends BaseAdapter {

		/**
		 * Evaluated when the adapter is constructed inside onCreateView, where getResources is
		 * available because the fragment is attached.
		 */
		Drawable defaultPic = getResources().getDrawable(
				com.evrelia.mrqUtils.R.drawable.ic_launcher);
		Transformation t = new PicRoundRecTransfer();

		public int getCount() {
			return listData.size();
		}

		/**
		 * Returns the position boxed as an Integer, not the player model. Callers that need the
		 * data must read listData.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			// Lookups happen once per inflated row, and the holder is stored as the view's tag.
			// Recycled rows reuse the holder, so every field must be set again on each bind.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.list_item_stadium_data, null);
				holder = new ViewHolder();
				holder.st_player_icon = (ImageView) convertView
						.findViewById(R.id.st_player_icon);
				holder.st_player_name = (TextView) convertView
						.findViewById(R.id.st_player_name);
				holder.st_plaer_sex_a_age = (TextView) convertView
						.findViewById(R.id.st_plaer_sex_a_age);
				holder.st_player_point = (ImageView) convertView
						.findViewById(R.id.st_player_point);
				holder.st_data_type_a = (TextView) convertView
						.findViewById(R.id.st_data_type_a);
				holder.st_data_type_b = (TextView) convertView
						.findViewById(R.id.st_data_type_b);
				holder.st_data_type_c = (TextView) convertView
						.findViewById(R.id.st_data_type_c);
				holder.st_player_sex_icon = (ImageView) convertView
						.findViewById(R.id.st_player_sex_icon);
				holder.sex_a_age_container = (LinearLayout) convertView
						.findViewById(R.id.sex_a_age_container);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ModelPlyerAttendance itemData = listData.get(position);

			holder.st_player_name.setText(itemData.getUserName());

			holder.st_data_type_a.setText(itemData.getAttend() + "");
			holder.st_data_type_b.setText(itemData.getSignUp() + "");

			initPic(VolleyUtil.ImgServer + itemData.getUserImage(),
					holder.st_player_icon);

			// Same percentage as the PRO sort. For example, 7 attended out of 10 signed up gives
			// 70.
			int attPercent = Math.round(itemData.getAttend() * 100f
					/ itemData.getSignUp());

			// Clamps the displayed value to 0–100, so a player with more attendances than sign-ups
			// shows 100%.
			if (attPercent > 100) {
				attPercent = 100;
			} else if (attPercent < 0) {
				attPercent = 0;
			}

			// The comparisons are strict, so exactly 75 gets the middle color and exactly 60 the
			// bottom color. For example, 70 also falls in the middle band.
			if (attPercent > 75) {
				holder.st_data_type_c.setTextColor(getResources().getColor(
						R.color.att_text_color_top));
			} else if (attPercent > 60) {
				holder.st_data_type_c.setTextColor(getResources().getColor(
						R.color.att_text_color_middle));
			} else {
				holder.st_data_type_c.setTextColor(getResources().getColor(
						R.color.att_text_color_bottom));
			}

			holder.st_data_type_c.setText(attPercent + "%");

			// A gender of 0 selects the women icon and background. Every other value selects the
			// men's.
			if (listData.get(position).getUserGender() == 0) {

				holder.st_player_sex_icon
						.setImageResource(R.drawable.icon_sex_women);
				holder.sex_a_age_container
						.setBackgroundResource(R.drawable.bt_player_params_sex_women);
			} else {
				holder.st_player_sex_icon
						.setImageResource(R.drawable.icon_sex_men);
				holder.sex_a_age_container
						.setBackgroundResource(R.drawable.bt_player_params_sex_a_age);
			}
			holder.st_plaer_sex_a_age.setText(""
					+ DateUtil.getAgeByBirthday(itemData.getUserBirthday()));

			holder.st_player_point
					.setImageResource(PositionUtil.getPositionResourceId(itemData
							.getPosition()));

			return convertView;
		}

		class ViewHolder {
			ImageView st_player_icon;
			TextView st_player_name;
			TextView st_plaer_sex_a_age;
			ImageView st_player_point;

			TextView st_data_type_a;
			TextView st_data_type_b;
			TextView st_data_type_c;

			ImageView st_player_sex_icon;
			LinearLayout sex_a_age_container;
		}

		/**
		 * Loads the avatar through Picasso with the default icon as placeholder. It resizes the
		 * image to the list icon dimension on both sides and applies the rounded transformation.
		 * Requests are tagged with the activity so they can be managed as a group.
		 */
		public void initPic(String imgPath, ImageView view) {
			Picasso p = Picasso.with(getActivity());
			RequestCreator rc = p.load(imgPath).tag(getActivity());
			rc.placeholder(defaultPic);
			rc.resizeDimen(R.dimen.st_data_list_item_icon_size,
					R.dimen.st_data_list_item_icon_size);
			rc.transform(t).into(view);
		}
	}

}
