/*
 * Shows a team's player activity list. On view creation it requests the team's activity data,
 * stores the match count, copies the players into a local list sorted by activity count
 * descending, and refreshes the adapter. Each row shows name, activity count, a match percentage
 * clamped to 0–100 and coloured by thresholds, plus avatar, gender, age and position icons.
 * Tapping either column header flips that header's own direction flag, swaps its arrow and
 * re-sorts the same list by activity count. setTeamId must be called before the view is created,
 * because the request reads teamId at that point.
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelPlayerActive;
import com.code.space.ss.dralatro.model.wrappers.WrapperPlayerDataActive;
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

/**
 * 球场数据界面-活跃界面
 */
@SuppressWarnings("deprecation")
public class StDataActiveFragment extends BaseFragment implements View.OnClickListener {
	View rootView;
	ListView list ;
	TextView sortAttend;
	TextView sortActiveValue ;
	/**
	 * This list is shared by the adapter and the sort handlers. It is created once in initView,
	 * then cleared and refilled in place, so the adapter always holds the same list object.
	 */
	List<ModelPlayerActive> datas ;
	/**
	 * Each header keeps its own direction flag. Both start false, so the first tap on either
	 * header sorts ascending.
	 */
	boolean attAsc ;
	boolean actAsc ;
	ListAdapter adapter ;
	Drawable arrowDesRight;
	Drawable arrowAscRight;
	TextView st_active_count;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frament_st_data_active, container, false) ;
		// initView must run before initSet and before the request, because both use the views,
		// adapter and list it creates.
		initView() ;
		initSet() ;
		
		addNewRequest(RequestSender.netGetPlayerDataActive(getActivity(), teamId, 0, new CommonResponseListener<WrapperPlayerDataActive>() {
			@Override
			protected void handleResponse(WrapperPlayerDataActive response) {
				// A null list leaves the previous rows and match count untouched. matchCount is
				// set before notifyDataSetChanged so that redrawn rows compute their percentage
				// against the new count.
				if(response.getDatas() != null){
					matchCount = response.getMatchCount();
					st_active_count.setText(String.valueOf(response.getMatchCount()));
					datas.clear();
					datas.addAll(response.getDatas());
					// The initial order is descending by activity count, which matches the false
					// state of both direction flags.
					Collections.sort(datas, new ActComparator(false));
					adapter.notifyDataSetChanged();
				}
			}
			@Override
			protected void handleErr(VolleyError err, NetResponseCode code,String content) {
				// On failure only a toast is shown, and the list keeps whatever rows it already
				// had.
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
			}
		})) ;
		
		return rootView;
	}
	
	/**
	 * This defaults to 0 if setTeamId is not called before onCreateView, and that 0 is then sent
	 * with the request.
	 */
	int teamId ;
	public void setTeamId(int teamId){
		this.teamId = teamId;
	}

	private void initSet() {
		sortAttend.setOnClickListener(this);
		sortActiveValue.setOnClickListener(this);
		list.setAdapter(adapter);
	}

	private void initView() {
		st_active_count = (TextView) rootView.findViewById(R.id.st_active_count);
		sortAttend = (TextView) rootView.findViewById(R.id.title_c);
		sortActiveValue = (TextView) rootView.findViewById(R.id.title_d);
		list = (ListView) rootView.findViewById(R.id.att_data_list);
		adapter = new ListAdapter();
		datas = new ArrayList<ModelPlayerActive>() ;
		
		arrowDesRight = this.getResources().getDrawable(R.drawable.icon_arrow_des);
		// setCompoundDrawables draws nothing without bounds, so each arrow gets bounds from its
		// minimum size here, once, before any header tap uses it.
		arrowDesRight.setBounds(0, 0, arrowDesRight.getMinimumWidth(),arrowDesRight.getMinimumHeight());
		arrowAscRight = this.getResources().getDrawable(R.drawable.icon_arrow_asc);
		arrowAscRight.setBounds(0, 0, arrowAscRight.getMinimumWidth(),arrowAscRight.getMinimumHeight());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Both branches re-sort by activity count. Only the tapped header's flag and arrow change,
		// and the other header keeps its arrow.
		case R.id.title_d:
			if(actAsc){
				// 降序
				sortActiveValue.setCompoundDrawables(null,null, arrowDesRight, null);
				actAsc = false ;
				Collections.sort(datas, new ActComparator(false));
				adapter.notifyDataSetChanged();
			}else{
				// 升序
				sortActiveValue.setCompoundDrawables(null,null, arrowAscRight, null);
				actAsc = true ;
				Collections.sort(datas, new ActComparator(true));
				adapter.notifyDataSetChanged();
			}
			break ;
		// This header also sorts through ActComparator by activity count, using its own attAsc
		// flag for the direction.
		case R.id.title_c:
			if(attAsc){
				// 降序
				sortAttend.setCompoundDrawables(null,null, arrowDesRight, null);
				attAsc = false ;
				Collections.sort(datas, new ActComparator(false));
				adapter.notifyDataSetChanged();
			}else{
				// 升序
				sortAttend.setCompoundDrawables(null,null, arrowAscRight, null);
				attAsc = true ;
				Collections.sort(datas, new ActComparator(true));
				adapter.notifyDataSetChanged();
			}
			break ;
		}
	}
	
	/**
	 * Uses explicit comparisons rather than m - n, so extreme counts cannot overflow into the
	 * wrong sign. For example, m = Integer.MAX_VALUE and n = -1 returns 1.
	 */
	private int cmpareToInt(int m,int n){
		return m > n ? 1 : m == n ? 0 : -1 ;
	}
	
	/**
	 * Set from each successful response and read by every row as the denominator of its
	 * percentage.
	 */
	int matchCount ;
	
	class ListAdapter extends BaseAdapter{
		/**
		 * Loaded once per adapter and shown as the Picasso placeholder while each avatar loads.
		 */
		Drawable defaultPic = getResources().getDrawable(com.evrelia.mrqUtils.R.drawable.ic_launcher);
		Transformation t = new PicRoundRecTransfer();
		
		@Override
		public int getCount() {
			return datas.size() ;
		}

		@Override
		public Object getItem(int position) {
			return position ;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			// Row views are recycled. A new row is inflated, its child views are looked up once
			// and cached in a ViewHolder tag, and the first data column is hidden at creation
			// only.
			if(convertView == null){
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_stadium_data, null);
				holder = new ViewHolder() ;
				holder.st_player_icon = (ImageView) convertView.findViewById(R.id.st_player_icon);
				holder.st_player_name = (TextView) convertView.findViewById(R.id.st_player_name);
				holder.st_plaer_sex_a_age = (TextView) convertView.findViewById(R.id.st_plaer_sex_a_age);
				holder.st_player_point= (ImageView) convertView.findViewById(R.id.st_player_point);
				holder.st_data_type_a= (TextView) convertView.findViewById(R.id.st_data_type_a);
				holder.st_data_type_b = (TextView) convertView.findViewById(R.id.st_data_type_b);
				holder.st_data_type_c = (TextView) convertView.findViewById(R.id.st_data_type_c);
				holder.st_player_sex_icon= (ImageView) convertView.findViewById(R.id.st_player_sex_icon);
				holder.sex_a_age_container = (LinearLayout) convertView.findViewById(R.id.sex_a_age_container);
				holder.st_data_type_a.setVisibility(View.GONE);
				convertView.setTag(holder);
			}else{
				holder =(ViewHolder) convertView.getTag();
			}
			
			ModelPlayerActive itemData = datas.get(position);
		
			holder.st_player_name.setText(itemData.getUserName());
			
			holder.st_data_type_b.setText(itemData.getActivityCount()+"");
			// Computes the share of matches attended: activity 7 over 9 matches gives 700/9 ≈
			// 77.8, which rounds to 78. A matchCount of 0 leaves the value at 0 instead of
			// dividing by zero.
			int actPercent = 0;
			if(matchCount != 0){
				actPercent = Math.round(itemData.getActivityCount()*100.0f/matchCount) ;
			}
			
			// Clamped to 0–100, so an activity count above matchCount, or a negative one, still
			// shows a valid percentage.
			if(actPercent > 100){
				actPercent = 100 ;
			}else if(actPercent < 0){
				actPercent = 0 ;
			}
			
			// The thresholds are strict: 76 and up uses the top colour, 61–75 the middle colour,
			// and 60 or below the bottom colour. The 78 from the example above gets the top
			// colour.
			if(actPercent > 75){
				holder.st_data_type_c.setTextColor(getResources().getColor(R.color.att_text_color_top));
			}else if(actPercent > 60){
				holder.st_data_type_c.setTextColor(getResources().getColor(R.color.att_text_color_middle));
			}else{
				holder.st_data_type_c.setTextColor(getResources().getColor(R.color.att_text_color_bottom));
			}
			
			holder.st_data_type_c.setText(new StringBuilder().append(actPercent).append("%")
					.toString());
			
			
			
			// The avatar URL is the image server prefix followed directly by the stored image
			// path.
			initPic(new StringBuilder().append(VolleyUtil.ImgServer).append(itemData.getUserImage()).toString(), holder.st_player_icon);
			// Gender 0 selects the women icon and background; any other value gets the men
			// styling.
			if(itemData.getUserGender() == 0){
				holder.st_player_sex_icon.setImageResource(R.drawable.icon_sex_women);
				holder.sex_a_age_container.setBackgroundResource(R.drawable.bt_player_params_sex_women);
			}else{
				holder.st_player_sex_icon.setImageResource(R.drawable.icon_sex_men);
				holder.sex_a_age_container.setBackgroundResource(R.drawable.bt_player_params_sex_a_age);
			}
			holder.st_plaer_sex_a_age.setText(new StringBuilder().append(DateUtil.getAgeByBirthday(itemData.getUserBirthday())).toString());
			holder.st_player_point.setImageResource(PositionUtil.getPositionResourceId(itemData.getPosition()));
			return convertView;
		}
	
		public void initPic(String url,ImageView view) {
			// Each request is tagged with the activity, which lets Picasso pause or cancel them as
			// a group. Each avatar is then resized to the list icon dimension and passed through
			// the rounded-rectangle transformation.
			Picasso p = Picasso.with(getActivity());
			RequestCreator rc = p.load(url).tag(getActivity());
			rc.placeholder(defaultPic);
			rc.resizeDimen(R.dimen.st_data_list_item_icon_size, R.dimen.st_data_list_item_icon_size);
			rc.transform(t).into(view);
		}
		
		class ViewHolder {
			ImageView st_player_icon;
			TextView st_player_name;
			LinearLayout sex_a_age_container;
			TextView st_plaer_sex_a_age;
			ImageView st_player_sex_icon;
			ImageView st_player_point;
			TextView st_data_type_a;
			TextView st_data_type_b;
			TextView st_data_type_c;

		}

	}
	
	/**
	 * Orders players by activity count only; asc = false swaps the arguments to give descending
	 * order. With counts 3 on the left and 5 on the right, it returns -1 ascending and 1
	 * descending. Equal counts return 0, so Collections.sort keeps their existing relative order.
	 */
	class ActComparator implements Comparator<ModelPlayerActive>{
		boolean asc ;
		public static final int RED = 0;
        public static final int YELLOW = 1;
		public ActComparator(boolean asc) {
			this.asc = asc ;
		}
		
		@Override
		public int compare(ModelPlayerActive lhs, ModelPlayerActive rhs) {
			int lhsCount = lhs.getActivityCount();
        	int rhsCount = rhs.getActivityCount();
        	return asc ? cmpareToInt(lhsCount, rhsCount) : cmpareToInt(rhsCount, lhsCount);
			
		}
		
	}
}
