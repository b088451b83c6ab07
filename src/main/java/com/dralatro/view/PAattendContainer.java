/*
 * Shows a sortable attendance table: three clickable header titles and one RecyclerView row per
 * player, with attendances, sign-ups and a rounded attendance percentage coloured by band.
 * notifyDatas replaces the rows, ordered by attendance descending. Each header click re-sorts the
 * same list in place through AttComparator with that column's key, flips the column's direction
 * flag and arrow, and refreshes. initSet creates the list and the adapter; the adapter is an inner
 * class that reads the container's datas field directly.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelPlyerAttendance;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PAattendContainer extends VCListView implements View.OnClickListener{
	List<ModelPlyerAttendance> datas;
	ListAdapter mListAdapter;
	/**
	 * Both arrows are shared by all three header titles and get their bounds in initSet.
	 */
	Drawable arrowDesRight;
	Drawable arrowAscRight;
 	

	TextView subTitleAttence;
	TextView subTitleSign;
	TextView subTitlePro;
	
	/**
	 * These start false, so a column's first click sorts ascending and each later click flips the
	 * direction.
	 */
	boolean attAsc;
	boolean signAsc;
	boolean proAsc;

	public PAattendContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PAattendContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PAattendContainer(Context context) {
		super(context);
	}

	@Override
	public ViewGroup createTopView(ViewGroup parentView) {
		ViewGroup vg = (ViewGroup) (LayoutInflater.from(getContext()).inflate(R.layout.pa_attend_container_top, parentView, false));
		subTitleAttence = (TextView) vg.findViewById(R.id.title_b);
		subTitleSign = (TextView) vg.findViewById(R.id.title_c);
		subTitlePro = (TextView) vg.findViewById(R.id.title_d);
		subTitleAttence.setOnClickListener(this);
		subTitleSign.setOnClickListener(this);
		subTitlePro.setOnClickListener(this);
		return vg;
	}
	
	
	@Override
	public void initSet() {
		super.initSet();

        // Bounds must be set, because setCompoundDrawables draws nothing for a drawable with empty
        // bounds.
        arrowDesRight = getResources().getDrawable(R.drawable.icon_arrow_des);
        arrowDesRight.setBounds(0, 0, arrowDesRight.getMinimumWidth(), arrowDesRight.getMinimumHeight());
        arrowAscRight = getResources().getDrawable(R.drawable.icon_arrow_asc);
        arrowAscRight.setBounds(0, 0, arrowAscRight.getMinimumWidth(), arrowAscRight.getMinimumHeight());
		
		// The list is created before the adapter. notifyDatas refills it in place, and the adapter
		// reads this same field.
		datas=new ArrayList<ModelPlyerAttendance>();
		mListAdapter = new ListAdapter();
		setAdapter(mListAdapter);
	}
	
	/**
	 * Collections.sort reorders the caller's own list, by attendance descending, before the copy.
	 * Using clear plus addAll keeps the datas object itself unchanged.
	 */
	public void notifyDatas(List<ModelPlyerAttendance> datas){
		Collections.sort(datas, new AttComparator(AttComparator.ATT, false));
		this.datas.clear();
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		
		// Each branch sorts first, then updates the arrow, refreshes, and finally stores the new
		// direction, so the flag records the order now shown.
		switch (v.getId()) {
		case R.id.title_b: //出勤
			if (attAsc) {
				Collections.sort(datas, new AttComparator(AttComparator.ATT, false));

				subTitleAttence.setCompoundDrawables(null, null, arrowDesRight, null);
				
				notifyDataSetChanged();
				attAsc = false;
			} else {
				Collections.sort(datas, new AttComparator(AttComparator.ATT, true));

				subTitleAttence.setCompoundDrawables(null, null, arrowAscRight, null);
				
				notifyDataSetChanged();
				attAsc = true;
			}			
			break;
		case R.id.title_c: //报名
			if (signAsc) {
				Collections.sort(datas, new AttComparator(AttComparator.SIGN, false));
				
				subTitleSign.setCompoundDrawables(null, null, arrowDesRight, null);
				
				notifyDataSetChanged();
				signAsc = false;
			} else {
				Collections.sort(datas, new AttComparator(AttComparator.SIGN, true));
				
				subTitleSign.setCompoundDrawables(null, null, arrowAscRight, null);

				notifyDataSetChanged();
				signAsc = true;
			}
			break;
		case R.id.title_d://出勤率
			
			// This logs the flag's value from before this click.
			Log.i("出勤率","proAsc:"+proAsc);
			if (proAsc) {
				Collections.sort(datas, new AttComparator(AttComparator.PRO, false));
				
				subTitlePro.setCompoundDrawables(null, null, arrowDesRight, null);

				
				notifyDataSetChanged();
				proAsc = false;
			} else {
				Collections.sort(datas, new AttComparator(AttComparator.PRO, true));

				subTitlePro.setCompoundDrawables(null, null, arrowAscRight, null);


				notifyDataSetChanged();
				proAsc = true;
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * One comparator serves all three columns: type picks the key and asc the direction.
	 * Descending order comes from swapping the arguments to cmpareToInt.
	 */
	class AttComparator implements Comparator<ModelPlyerAttendance>{
		public static final int ATT=0;
		public static final int SIGN=1;
		public static final int PRO=2;
		private boolean asc=true;
		
		int type;
		public AttComparator(int type,boolean asc){
			this.type=type;
			this.asc=asc;
		}

		@Override
		public int compare(ModelPlyerAttendance lhs, ModelPlyerAttendance rhs) {
			switch (type) {
			case ATT:
				int lhsAtt= lhs.getAttend();
				int rhsAtt=rhs.getAttend();
                return asc ? cmpareToInt(lhsAtt, rhsAtt) : cmpareToInt(rhsAtt, lhsAtt);
			case SIGN:
				int lhsSign=lhs.getSignUp();
				int rhsSign=rhs.getSignUp();
                return asc ? cmpareToInt(lhsSign, rhsSign) : cmpareToInt(rhsSign, lhsSign);
			case PRO:
				// This uses float division, so a zero sign-up count does not throw. Attend 3 over
				// 0 gives Infinity, which Math.round turns into Integer.MAX_VALUE, so it sorts
				// highest; 0 over 0 gives NaN, which rounds to 0. For example, 5 of 8 is 62.5,
				// which rounds to 63.
				int lhsPro = Math.round(lhs.getAttend()*100f/lhs.getSignUp());
				int rhsPro = Math.round(rhs.getAttend()*100f/rhs.getSignUp());
                return asc ? cmpareToInt(lhsPro, rhsPro) : cmpareToInt(rhsPro, lhsPro);
			}
			// This is reached only for a type other than the three constants, in which case every
			// pair compares equal.
			return 0;
		}

        /**
         * This is a three-way comparison without subtraction, so it cannot overflow an int.
         */
        private int cmpareToInt(int lhs, int rhs)
        {
		return lhs > rhs ? 1 : (lhs == rhs ? 0 : -1);
        }
	}
	
	/**
	 * The adapter has no list of its own; it uses the container's datas, getContext and
	 * getResources.
	 */
	class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	 
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
			View convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_stadium_data, parent,false);
			
			return new MyHolder(convertView);
		}
		@Override
		public int getItemCount() {
			return datas.size();
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			MyHolder viewHolder=(MyHolder) holder;
			ModelPlyerAttendance data=datas.get(position);
			viewHolder.st_player_name.setText(data.getUserName());
			viewHolder.st_data_type_a.setText(data.getAttend()+"");
			viewHolder.st_data_type_b.setText(data.getSignUp()+"");
			PicassoUtils.initRoundRectIconResize(getContext(), data.getUserImage(), viewHolder.st_player_icon, getContext().getResources().getDrawable(R.drawable.avatar_default_user),DensityUtil.dip2px(45f),DensityUtil.dip2px(45f));

            //判断出勤率颜色
            int attendVal = Math.round(data.getAttend()*100f/data.getSignUp());
            // The value is clamped to 0–100. An attendance above sign-ups, such as 9 of 8 (113),
            // shows 100%, and so does a zero sign-up count with attendances, which rounds from
            // Infinity to Integer.MAX_VALUE.
            if(attendVal>100){ attendVal=100; }
            if(attendVal<0){ attendVal=0; }
            // The bands match the activity table: above 75 is top, 61 to 75 is middle, and 60 or
            // less is bottom. For example, 5 of 8 gives 63, which is the middle band.
            if(attendVal > 75){
                viewHolder.st_data_type_c.setTextColor(getResources().getColor(R.color.att_text_color_top));
            }else if(attendVal >60){
                viewHolder.st_data_type_c.setTextColor(getResources().getColor(R.color.att_text_color_middle));
            }else{
                viewHolder.st_data_type_c.setTextColor(getResources().getColor(R.color.att_text_color_bottom));
            }
			viewHolder.st_data_type_c.setText(attendVal+"%"); //出勤率

            // Gender 0 selects the women's icon and background; any other value selects the men's
            // icon and the other background.
            if(datas.get(position).getUserGender() == 0){
                viewHolder.st_player_sex_icon.setImageResource(R.drawable.icon_sex_women);
                viewHolder.sex_a_age_container.setBackgroundResource(R.drawable.bt_player_params_sex_women);
            }else{
                viewHolder.st_player_sex_icon.setImageResource(R.drawable.icon_sex_men);
                viewHolder.sex_a_age_container.setBackgroundResource(R.drawable.bt_player_params_sex_a_age);
            }
            viewHolder.st_plaer_sex_a_age.setText(DateUtil.getAgeByBirthday(data.getUserBirthday())+"");
            viewHolder.st_player_point.setImageResource(PositionUtil.getPositionResourceId(data.getPosition()));
		}
		
		
		/**
		 * The row's child views are looked up once when the row is inflated, so binding only
		 * writes values.
		 */
		class MyHolder extends RecyclerView.ViewHolder{
	        ImageView st_player_icon;  //头像
	        TextView st_player_name;  //名字
	        TextView st_plaer_sex_a_age; // 性别年龄
	        ImageView st_player_point; //位置

	        TextView st_data_type_a; //出勤
	        TextView st_data_type_b; //报名
	        TextView st_data_type_c; //出勤率

			ImageView st_player_sex_icon; // 性别
			LinearLayout sex_a_age_container; // 性别年龄
			
			public MyHolder(View itemView) {
				super(itemView);
				st_player_icon =(ImageView) itemView.findViewById(R.id.st_player_icon);
				st_player_name =(TextView) itemView.findViewById(R.id.st_player_name);
				st_plaer_sex_a_age =(TextView) itemView.findViewById(R.id.st_plaer_sex_a_age);
				st_player_point =(ImageView) itemView.findViewById(R.id.st_player_point);
				st_data_type_a =(TextView) itemView.findViewById(R.id.st_data_type_a);
				st_data_type_b =(TextView) itemView.findViewById(R.id.st_data_type_b);
				st_data_type_c =(TextView) itemView.findViewById(R.id.st_data_type_c);
				st_player_sex_icon =(ImageView) itemView.findViewById(R.id.st_player_sex_icon);
				sex_a_age_container =(LinearLayout) itemView.findViewById(R.id.sex_a_age_container);
			}
		}
		
 	}
	

}
