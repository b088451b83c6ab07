/*
 * Shows a team's per-player yellow and red card counts. onCreateView inflates the layout, wires
 * the two header TextViews and the adapter, then requests the data. A successful response replaces
 * listData, sorts it by yellow cards in descending order and refreshes the list. Each header click
 * re-sorts the shared listData with a PuComparator for its column and toggles that column's
 * direction flag and arrow. The row layout reused from the attendance list has its first data
 * column hidden. teamId must be set through setTeamId before the view is created, because the
 * request reads it there.
 */
package com.renmevik;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.code.space.ss.dralatro.model.base.ModelPlayerPunishment;
import com.code.space.ss.dralatro.model.wrapper.WrapperPlayerDataPunishment;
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

public class StDataPunishmentFragment extends BaseFragment implements
		View.OnClickListener {

	View rootView;
	ListView pu_data_list;
	LayoutInflater inflater;

	TextView puTitleRed;
	TextView puTitleYellow;

	ListAdapter mListAdapter;

	Drawable arrowDesRight;
	Drawable arrowAscRight;

	List<ModelPlayerPunishment> listData;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflated with a null parent, so the layout parameters declared on the root element of
		// this layout are not applied.
		rootView = inflater.inflate(R.layout.fragment_st_data_punishment, null);
		initView();
		initSet();

		// Errors are ignored, and a status other than 1 leaves the list as it was, so a failed
		// load shows an empty list.
		addNewRequest(RequestSender.netGetPlayerDataPunishment(getActivity(), teamId,
				0, App.Quickly.getUserId(),
				new CommonResponseListener<WrapperPlayerDataPunishment>() {

					@Override
					protected void handleErr(VolleyError err,
							NetResponseCode code, String content) {

					}

					@Override
					protected void handleResponse(
							WrapperPlayerDataPunishment response) {
						if (response.getStatus() == 1) {
							listData.clear();
							listData.addAll(response.getDatas());
							// The initial order is descending by yellow cards while ascYellow is
							// false, so the first tap on the yellow header sorts ascending.
							Collections.sort(listData,new PuComparator(PuComparator.YELLOW,false));
							mListAdapter.notifyDataSetChanged();
						}
					}
				}));
		return rootView;
	}

	/**
	 * true means the column was last sorted ascending. Both flags start false.
	 */
	boolean ascRed, ascYellow;

	private void initSet() {

		listData = new ArrayList<ModelPlayerPunishment>();
		mListAdapter = new ListAdapter();
		pu_data_list.setAdapter(mListAdapter);

		puTitleRed.setOnClickListener(this);
		puTitleYellow.setOnClickListener(this);
	}

	private void initView() {
		pu_data_list = (ListView) rootView.findViewById(R.id.pu_data_list);
		puTitleRed = (TextView) rootView.findViewById(R.id.pu_title_red);
		puTitleYellow = (TextView) rootView.findViewById(R.id.pu_title_yellow);

		// setCompoundDrawables uses the drawable's own bounds, so the bounds must be set for the
		// arrows to appear.
		arrowDesRight = getResources().getDrawable(R.drawable.icon_arrow_des);
		arrowDesRight.setBounds(0, 0, arrowDesRight.getMinimumWidth(),
				arrowDesRight.getMinimumHeight());
		arrowAscRight = getResources().getDrawable(R.drawable.icon_arrow_asc);
		arrowAscRight.setBounds(0, 0, arrowAscRight.getMinimumWidth(),
				arrowAscRight.getMinimumHeight());

	}

	/**
	 * Only the clicked column's flag and arrow change. The other header keeps whatever arrow it
	 * showed before.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pu_title_yellow:
			if (ascYellow) {
				Collections.sort(listData,new PuComparator(PuComparator.YELLOW,false));
				puTitleYellow.setCompoundDrawables(null, null, arrowDesRight,
						null);
				mListAdapter.notifyDataSetChanged();
				ascYellow = false;
			} else {
				Collections.sort(listData,new PuComparator(PuComparator.YELLOW,true));
				puTitleYellow.setCompoundDrawables(null, null, arrowAscRight,
						null);
				mListAdapter.notifyDataSetChanged();
				ascYellow = true;
			}

			break;
		case R.id.pu_title_red:			
			if (ascRed) {
				Collections.sort(listData,new PuComparator(PuComparator.RED,false));
				puTitleRed
						.setCompoundDrawables(null, null, arrowDesRight, null);
				mListAdapter.notifyDataSetChanged();
				ascRed = false;
			} else {
				Collections.sort(listData,new PuComparator(PuComparator.RED,true));
				puTitleRed
						.setCompoundDrawables(null, null, arrowAscRight, null);
				mListAdapter.notifyDataSetChanged();
				ascRed = true;
			}
			break;
		}
	}

	/**
	 * Defaults to 0 when setTeamId is not called before onCreateView.
	 */
	int teamId;

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	/**
	 * Compares players by red or yellow card count. Descending order swaps the arguments to
	 * cmpareToInt instead of negating the result.
	 */
	class PuComparator implements Comparator<ModelPlayerPunishment> {

		public static final int RED = 0;
		public static final int YELLOW = 1;

		boolean asc;
		int type;

		/**
		 * type is expected to be RED or YELLOW. Any other value makes every comparison 0, so the
		 * stable sort keeps the existing order.
		 */
		public PuComparator(int type, boolean asc) {
			this.type = type;
			this.asc = asc;
		}

		public int compare(ModelPlayerPunishment lhs, ModelPlayerPunishment rhs) {
			switch (type) {
			case RED:
				int lhsRed = lhs.getRedCards();
				int rhsRed = rhs.getRedCards();
				return asc ? cmpareToInt(lhsRed, rhsRed) : cmpareToInt(rhsRed, lhsRed);
			case YELLOW:
				int lhsYellow = lhs.getYellowCards();
				int rhsYellow = rhs.getYellowCards();
				return asc ? cmpareToInt(lhsYellow, rhsYellow) : cmpareToInt(rhsYellow, lhsYellow);
			}
			return 0;
		}

		/**
		 * Yields only 1, 0 or -1 and compares values instead of subtracting them, so large counts
		 * cannot overflow.
		 */
		private int cmpareToInt(int first, int second) {
			return first > second ? 1 : first == second ? 0 : -1;
		}

	}

	/**
	 * Binds listData straight into rows of the shared stadium-data item layout, so listData
	 * changes need notifyDataSetChanged.
	 */
	private class ListAdapter extends BaseAdapter {

		Drawable defaultPic = getResources().getDrawable(
				com.evrelia.mrqUtils.R.drawable.ic_launcher);

		public int getCount() {
			return listData.size();
		}

		Transformation t = new PicRoundRecTransfer();

		/**
		 * Returns the boxed position, not the model. Data must be read from listData.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			// Each row view is created here once and its holder is stored as the tag. Recycled
			// rows skip this block, so per-item values below are set on every bind.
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

				// Hidden only when the row is inflated. Recycled rows come from this adapter, so
				// the column stays hidden in them.
				holder.st_data_type_a.setVisibility(View.GONE);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ModelPlayerPunishment itemData = listData.get(position);

			holder.st_player_name.setText(itemData.getUserName());
			// Column b shows yellow cards and column c red cards, each in a fixed color applied on
			// every bind.
			holder.st_data_type_b.setTextColor(Color.parseColor("#f5a623"));
			holder.st_data_type_c.setTextColor(Color.parseColor("#d0021b"));

			holder.st_data_type_b.setText(itemData.getYellowCards() + "");
			holder.st_data_type_c.setText(itemData.getRedCards() + "");

			initPic(VolleyUtil.ImgServer + itemData.getUserImage(),
					holder.st_player_icon);

			// A gender of 0 picks the women icon and background. Every other value picks the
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
		 * Loads the avatar via Picasso. It shows the default icon until the image arrives, resizes
		 * the image to the list icon dimension, applies the rounded transformation, and tags the
		 * request with the activity.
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
