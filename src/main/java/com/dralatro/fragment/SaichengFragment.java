/*
 * Shows a league's match schedule: it requests the matches for the "chamId" argument and flattens
 * them into one list that mixes round headers, date rows and match rows. A multi-layout adapter
 * picks a row layout and binder by each item's class. Each binder formats its own item and shows
 * placeholder text for a 1970 match time or a missing pitch.
 */
package com.dralatro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.widget.adaptor.GenericViewAdapter;
import com.code.space.lib.widget.adaptor.GenericViewHolder;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.wrappers.WrappersMatch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.utilsclass.LunData;
import com.code.space.ss.freekicker.utilsclass.LunUtil;
import com.code.space.ss.freekicker.utilsclass.ModelMatchData;
import com.code.space.ss.dralatro.utilsclass.TimeData;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.utils.ImageLoaderUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SaichengFragment extends BaseFragment {
	
	ListView saicheng_listview;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_sai_cheng, container,
				false);

		saicheng_listview = (ListView) view
				.findViewById(R.id.saicheng_listview);

		
		// getInt returns 0 when the key is absent; the arguments bundle itself must be non-null.
		int chamId = getArguments().getInt("chamId");

		//添加联赛信息
		RequestSender.detailLeague(getContext(), chamId,
				new CommonResponseListener<WrappersMatch>() {

					@Override
					protected void handleResponse(WrappersMatch response) {
						// A null data list becomes an empty list and so an empty adapter. The
						// order of the layout array must match the view type numbers 0, 1 and 2
						// from getItemViewType.
						List khds = modelMathToDataInfo(response.getData());
						MatchItemAdaptor adapter = new MatchItemAdaptor(khds,
								new int[] { R.layout.item_liansai_pk,
										R.layout.item_liansai_text,
										R.layout.item_liansai_time });
						saicheng_listview.setAdapter(adapter);

					}

					@Override
					protected void handleErr(VolleyError error,
							NetResponseCode code, String errMsg) {

						// On failure only a toast appears; the list keeps whatever adapter it had,
						// or none.
						ToastUtils.showToast(getActivity(),
								R.string.network_error);
					}
				});
		
		return view;
	}

		
	
	/**
	 * 把json解析得到的列表信息转换成本地ListView适配器显示的列表
	 */
	private List modelMathToDataInfo(List<ModelMatch> j) {
		// Headers appear only where neighbouring matches differ, so input is expected grouped by
		// round and date. Types [1,1,2] on days [D1,D1,D2] give: round 1, date D1, match 0, match
		// 1, round 2, date D2, match 2.
		List dp = new ArrayList();
		if (j==null){
			return dp;
		}
		if (j.size() > 0) {
			// The first match has no predecessor to compare with, so it always opens with a round
			// header and a date row.
			int type = j.get(0).getMatchType();
			LunData ld = new LunData();
			ld.setLun(String.valueOf(type));
			dp.add(ld);

			TimeData tp = new TimeData();
			Date date = new Date();
			String p = date.getMinutes() + "" + date.getDay();
			Date date2 = j.get(0).getMatchTime();
			tp.setDate(date2);
			String p2 = date2.getMinutes() + "" + date2.getDay();
			
			// Whatever text is set here is not displayed, because TimeDataHolder formats getDate
			// instead.
			if (p2.endsWith(p)) {
				tp.setTime("今天");
				
			} else {
				tp.setTime(date2.getYear()+1900 + "-" + (date2.getMonth()+1)
						+ "-" + date2.getDate());
			}
			dp.add(tp);
			
			ModelMatchData md = new ModelMatchData();
			md.setM(j.get(0));
			dp.add(md);
		}

		// Each step emits rows for match i+1 by comparing it with match i, so the last index adds
		// nothing.
		for (int i = 0; i < j.size(); i++) {

			if (j.size() > (i + 1)) {

				Date date2 = j.get(i+1).getMatchTime();
				String p = toS(date2);

				ModelMatchData md = new ModelMatchData();
				md.setM(j.get(i + 1));

				// Within a round, a date row is added only when match i's day string does not end
				// with match i+1's, so consecutive same-day matches share one. A new round always
				// gets a header and a date row, even on the same day.
				if (j.get(i).getMatchType() == j.get(i + 1).getMatchType()) {

					if (toS(j.get(i).getMatchTime()).endsWith(p)) {
						dp.add(md);
					} else {
						TimeData tp = new TimeData();
						tp.setTime(p);
						tp.setDate(j.get(i+1).getMatchTime());
						dp.add(tp);
						dp.add(md);
					}
				} else {
					int type = j.get(i + 1).getMatchType();
					LunData ld = new LunData();
					ld.setLun(String.valueOf(type));
					dp.add(ld);
					TimeData tp = new TimeData();
					tp.setTime(p);
					tp.setDate(j.get(i+1).getMatchTime());
					dp.add(tp);
					dp.add(md);
				}
			}

		}

		return dp;

	}
	/**
	 * getYear()+1900 is computed as an int before string joining because + runs left to right on
	 * two ints. No zero padding, e.g. "2023-3-5". Uses the default time zone.
	 */
	public String toS(Date date){
		String s = date.getYear()+1900 + "-" + (date.getMonth()+1) + "-"
				+ date.getDate();
		return s;
		
	}

	// 创建联赛列表数据适配器类
	class MatchItemAdaptor extends GenericViewAdapter {

		protected MatchItemAdaptor(List datas, int[] layouts) {
			super(datas, layouts);
		}

		@Override
		protected GenericViewHolder buildViewHolder(int position,
				View convertView, Object object) {
			// The number picks the layout at that index in the constructor's array. An item of any
			// other class gives -1 and throws.
			int type = getItemViewType(position);

			if (type == 0) {
				return new MatchViewHolder(position, convertView);
			} else if (type == 1) {
				return new LunDataHolder(position, convertView);
			} else if (type == 2) {
				return new TimeDataHolder(position, convertView);
			}

			throw new IllegalArgumentException();
		}

		@Override
		public int getItemViewType(int position) {
			Object o = getItem(position);
			if (o instanceof ModelMatchData) {
				return 0;
			} else if (o instanceof LunData) {
				return 1;
			} else if (o instanceof TimeData) {
				return 2;
			}
			return -1;
		}

	}

	/**
	 * 联赛列表binder类
	 *
	 */
	 class LunDataHolder extends GenericViewHolder {
		TextView tx;

		public LunDataHolder(long id, View view) {
			super(id, view);
			tx = (TextView) view.findViewById(R.id.item_liansai_textview_mm);
		}

		@Override
		public void setData(int position, Object object) {
			LunData datainfo = (LunData) object;
			// The round was stored with String.valueOf of an int, so parsing it back succeeds;
			// LunUtil turns the number into the header label.
			int type = Integer.parseInt(datainfo.getLun());
			tx.setText(LunUtil.getLun(type));
		}
	}

	/**
	 * 时间 viewbinder
	 *
	 */
	 class TimeDataHolder extends GenericViewHolder {
		TextView tx;

		public TimeDataHolder(long id, View view) {
			super(id, view);
			tx = (TextView) view
					.findViewById(R.id.item_liansai_textview_time);
		}

		@Override
		public void setData(int position, Object object) {
			TimeData datainfo = (TimeData) object;
			Date date2=datainfo.getDate();
			Calendar cal=Calendar.getInstance(Locale.getDefault());
			cal.setTime(date2);
			// A date in 1970, in the default time zone, shows placeholder text; any other date is
			// printed as yyyy-MM-dd.
			if(cal.get(Calendar.YEAR)==1970){
				tx.setText("待定");
			}else{
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			String date=sdf.format(datainfo.getDate());
			tx.setText(date);
			}

		}
	}

	/**
	 * 单条比赛binder类
	 *
	 */
	class MatchViewHolder extends GenericViewHolder {

		ImageView liansai_image_left, liansai_image_right;
		TextView liansai_image_left_team_name, liansai_image_right_team_name,
				liansai_text_time, liansai_text_local;

		public MatchViewHolder(long id, View view) {
			super(id, view);

			liansai_image_left = (ImageView) view
					.findViewById(R.id.liansai_image_left);
			liansai_image_right = (ImageView) view
					.findViewById(R.id.liansai_image_right);
			liansai_image_left_team_name = (TextView) view
					.findViewById(R.id.liansai_image_left_team_name);
			liansai_image_right_team_name = (TextView) view
					.findViewById(R.id.liansai_image_right_team_name);
			liansai_text_time = (TextView) view
					.findViewById(R.id.liansai_text_time);
			liansai_text_local = (TextView) view
					.findViewById(R.id.liansai_text_local);

		}

		@Override
		public void setData(int position, Object object) {
			// Both team instances are dereferenced without a check and so must be non-null; only
			// the pitch may be null.
			ModelMatchData datainfo = (ModelMatchData) object;

			liansai_image_left_team_name.setText(datainfo.getM()
					.getTeamTeamAInstance().getTeamName());
			liansai_image_right_team_name.setText(datainfo.getM()
					.getTeamTeamBInstance().getTeamName());
			
			ImageLoaderUtil.displayTeamIcon(datainfo.getM()
					.getTeamTeamAInstance().getTeamImage(), liansai_image_left);
			ImageLoaderUtil.displayTeamIcon(datainfo.getM()
					.getTeamTeamBInstance().getTeamImage(), liansai_image_right);
			
			Date date = datainfo.getM().getMatchTime();
			Calendar cal=Calendar.getInstance(Locale.getDefault());
			cal.setTime(date);
			// Same 1970 rule; otherwise only hour and minute, since the day is shown on the date
			// row above.
			if(cal.get(Calendar.YEAR)==1970){
				liansai_text_time.setText("待定");
			}else{
			DateFormat format = new SimpleDateFormat("HH:mm");
			String str = format.format(date);
			liansai_text_time.setText(str);
			}

			ModelPitch pic = datainfo.getM().getPitchMatchPitchInstance();
			if (pic != null) {
				String s = pic.getPitchName();
				liansai_text_local.setText(s);
			} else {
				liansai_text_local.setText("待定");
			}

		}

	}
	
	

}
