/*
 * Loads one team's player records from the network and lists each player with goals, assists,
 * gender, age, position and avatar. Tapping the goals or assists title re-sorts the list by that
 * column and flips its direction on each tap. onCreateView binds the views, creates the list and
 * adapter, and only then sends the request. The response replaces the contents of listData, and
 * the fragment, the comparator and the adapter all share that one list. teamId is read when the
 * request is built, so setTeamId has to run before the view is created.
 */
package com.renmevik;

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
import com.code.space.ss.dralatro.model.base.ModelPlayerRecord;
import com.code.space.ss.dralatro.model.wrapper.WrapperPlayerDataRecord;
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

public class StDataRecordFragment extends BaseFragment implements View.OnClickListener {
	
	ListView re_data_list;
	TextView reTitleGoa;
	TextView reTitleAss;
	
	Drawable arrowDesRight;
	Drawable arrowAscRight;
	
	/**
	 * True while that column is sorted ascending. Both start false, which matches the initial
	 * goals-descending order, so the first tap on a title sorts it ascending.
	 */
	boolean goaAsc;
	boolean assAsc;
	
	int teamId;
	
	
	List<ModelPlayerRecord> listData;
	ListAdapter mListAdapter;

	LayoutInflater inflater;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_st_data_record, null);
		initView();
		initSet();
		addNewRequest(RequestSender.netGetPlayerDataRecord(getActivity(), teamId, 0, App.Quickly.getUserId(), new CommonResponseListener<WrapperPlayerDataRecord>() {

			@Override
			protected void handleResponse(WrapperPlayerDataRecord response) {
				// Only status 1 replaces the rows; any other status leaves the current list and
				// order untouched.
				if (response.getStatus() == 1) {
					StDataRecordFragment.this.listData.clear();
					StDataRecordFragment.this.listData.addAll(response.getDatas());
					// The initial order is most goals first, so the adapter is notified only after
					// sorting.
					Collections.sort(StDataRecordFragment.this.listData, new RecComparator(RecComparator.GOA, false));
					StDataRecordFragment.this.mListAdapter.notifyDataSetChanged();
				}
			}
			@Override
			protected void handleErr(VolleyError err, NetResponseCode code, String content) {
			}
		}));
		return rootView;
	}

	/**
	 * Runs after initView because it attaches the adapter to the list view found there. It also
	 * has to run before the request is sent, so listData exists when the response arrives.
	 */
	private void initSet() {
		listData = new ArrayList<>();
		mListAdapter = new ListAdapter();
		re_data_list.setAdapter(mListAdapter);
		reTitleAss.setOnClickListener(this);
		reTitleGoa.setOnClickListener(this);
	}

	private void initView() {
		re_data_list = (ListView) rootView.findViewById(R.id.re_data_list);
		reTitleGoa = (TextView) rootView.findViewById(R.id.record_title_goa);
		reTitleAss = (TextView) rootView.findViewById(R.id.record_title_ass);
		
		arrowDesRight = getResources().getDrawable(R.drawable.icon_arrow_des);
		// setCompoundDrawables draws a drawable only within bounds already set on it. Without
		// these bounds the sort arrows would not appear.
		arrowDesRight.setBounds(0, 0, arrowDesRight.getMinimumWidth(), arrowDesRight.getMinimumHeight());
		arrowAscRight = getResources().getDrawable(R.drawable.icon_arrow_asc);
		arrowAscRight.setBounds(0, 0, arrowAscRight.getMinimumWidth(), arrowAscRight.getMinimumHeight());
	}

	@Override
	public void onClick(View v) {
		// The tapped column's flag decides the new direction and is then inverted. For example, if
		// assAsc is false, the list sorts by ascending assists, shows the ascending arrow and sets
		// assAsc to true. The other column's flag and arrow are left unchanged.
		switch (v.getId()) {
		case R.id.record_title_ass:
			if (assAsc) {
				Collections.sort(listData, new RecComparator(RecComparator.ASS,false));
				reTitleAss.setCompoundDrawables(null, null, arrowDesRight, null);
				mListAdapter.notifyDataSetChanged();
				assAsc = false;
			} else {
				Collections.sort(listData, new RecComparator(RecComparator.ASS,true));
				reTitleAss.setCompoundDrawables(null, null, arrowAscRight, null);
				mListAdapter.notifyDataSetChanged();
				assAsc = true;
			}
			break;
		case R.id.record_title_goa:
			if (goaAsc) {
				Collections.sort(listData, new RecComparator(RecComparator.GOA,false));
				reTitleGoa.setCompoundDrawables(null, null, arrowDesRight, null);
				mListAdapter.notifyDataSetChanged();
				goaAsc = false;
			} else {
				Collections.sort(listData, new RecComparator(RecComparator.GOA,true));
				reTitleGoa.setCompoundDrawables(null, null, arrowAscRight, null);
				mListAdapter.notifyDataSetChanged();
				goaAsc = true;
			}
			break;
		default:
			break;
		}
	}
	
	class RecComparator implements Comparator<ModelPlayerRecord> {
		public static final int ASS = 1;
		public static final int GOA = 0;
		
		int type;
		boolean asc;
		
		
		public RecComparator(int type,boolean asc) {
			this.type = type;
			this.asc = asc;
		}

		@Override
		public int compare(ModelPlayerRecord lhs, ModelPlayerRecord rhs) {
			// A type other than GOA or ASS makes every pair compare equal. Collections.sort is
			// stable, so that leaves the order unchanged.
			switch (type) {
			case GOA:
				 int lhsGoals = lhs.getGoalCount();
				 int rhsGoals = rhs.getGoalCount();
				 // Descending order comes from swapping the arguments. With goals 3 and 5,
				 // ascending gives cmpareToInt(3, 5) = -1, so the 3-goal player comes first.
				 // Descending gives cmpareToInt(5, 3) = 1, so the 5-goal player comes first.
				 return asc ? cmpareToInt(lhsGoals, rhsGoals) : cmpareToInt(rhsGoals, lhsGoals);
			case ASS:
				 int lhsAssists = lhs.getAssists();
				 int rhsAssists = rhs.getAssists();
				 return asc ? cmpareToInt(lhsAssists, rhsAssists) : cmpareToInt(rhsAssists, lhsAssists);
			default:
				return 0;
			}
		}
		
		/**
		 * Returns only the sign from comparisons, without subtracting, so extreme int values
		 * cannot overflow.
		 */
		private int cmpareToInt(int first,int second){
			return first > second ? 1 : (first == second ? 0 : -1);
 		}
		
	}

	public class ListAdapter extends BaseAdapter {
		
		/**
		 * Shown in the avatar view while the player's picture loads.
		 */
		Drawable defaultPic = getResources().getDrawable(com.evrelia.mrqUtils.R.drawable.ic_launcher);
		Transformation t = new PicRoundRecTransfer();

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index, not the record; getView reads listData directly by position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		
	

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when no recycled view is offered, and its holder is
			// stored as the tag. st_data_type_a is hidden once at that point, so recycled rows
			// keep it hidden.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_stadium_data, null);
				holder = new ViewHolder();
				holder.st_player_icon = (ImageView) convertView.findViewById(R.id.st_player_icon);
				holder.st_player_name = (TextView) convertView.findViewById(R.id.st_player_name);
				holder.st_plaer_sex_a_age = (TextView) convertView.findViewById(R.id.st_plaer_sex_a_age);
				holder.st_player_point = (ImageView) convertView.findViewById(R.id.st_player_point);
				holder.st_data_type_a = (TextView) convertView.findViewById(R.id.st_data_type_a);
				holder.st_data_type_b = (TextView) convertView.findViewById(R.id.st_data_type_b);
				holder.st_data_type_c = (TextView) convertView.findViewById(R.id.st_data_type_c);
				holder.st_player_sex_icon = (ImageView) convertView.findViewById(R.id.st_player_sex_icon);
				holder.sex_a_age_container = (LinearLayout) convertView.findViewById(R.id.sex_a_age_container);
				holder.st_data_type_a.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ModelPlayerRecord itemData = listData.get(position);
			
			holder.st_player_name.setText(itemData.getUserName());
			holder.st_data_type_b.setText(itemData.getGoalCount() + "");
			holder.st_data_type_c.setText(itemData.getAssists() + "");
			
			// The image URL is the server prefix joined to the user's image path.
			initPic(VolleyUtil.ImgServer + itemData.getUserImage(), holder.st_player_icon);

			// Gender 0 selects the women's icon and background; any other value selects the men's.
			if (listData.get(position).getUserGender() == 0) {
				holder.st_player_sex_icon.setImageResource(R.drawable.icon_sex_women);
				holder.sex_a_age_container.setBackgroundResource(R.drawable.bt_player_params_sex_women);
			} else {
				holder.st_player_sex_icon.setImageResource(R.drawable.icon_sex_men);
				holder.sex_a_age_container.setBackgroundResource(R.drawable.bt_player_params_sex_a_age);
			}
			
			// Age is computed from the stored birthday and shown as plain text.
			holder.st_plaer_sex_a_age.setText(DateUtil.getAgeByBirthday(itemData.getUserBirthday()) + "");
			
			holder.st_player_point.setImageResource(PositionUtil.getPositionResourceId(itemData.getPosition()));
			return convertView;
		}
		
		public void initPic(String url, ImageView view){
			Picasso p = Picasso.with(getActivity());
			// Tagging with the activity groups these loads so Picasso can pause or cancel them by
			// that tag.
			RequestCreator rc = p.load(url).tag(getActivity());
			rc.placeholder(defaultPic);

			// Without centerCrop, resizeDimen scales the picture to exactly the icon size in both
			// dimensions before transformation t runs.
			rc.resizeDimen(R.dimen.st_data_list_item_icon_size, R.dimen.st_data_list_item_icon_size);
			rc.transform(t).into(view);
		}

		class ViewHolder{
			ImageView st_player_point;
			ImageView st_player_icon;
			ImageView st_player_sex_icon;
			TextView st_player_name;
			TextView st_plaer_sex_a_age;
			TextView st_data_type_a;
			LinearLayout sex_a_age_container;
			TextView st_data_type_b;
			TextView st_data_type_c;
		}
	}

	/**
	 * Must be called before onCreateView, since the request reads teamId there.
	 */
	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}
}
