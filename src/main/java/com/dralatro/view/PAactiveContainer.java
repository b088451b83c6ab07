/*
 * Shows a sortable player activity table: a header with three clickable column titles and one
 * RecyclerView row per player, with weeks since their last match, their activity count and an
 * attendance percentage. notifyDates replaces the rows, ordered by activity count descending, and
 * stores the team match count and last match time that row binding reads later. Each header click
 * re-sorts the shared list in place, flips that column's direction flag and arrow, and refreshes.
 * createTopView must run before notifyDates, because it assigns the count TextView that
 * notifyDates writes.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelPlayerActive;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PAactiveContainer extends VCListView implements View.OnClickListener{
	TextView absenceText,sortAttend,sortActiveValue;
	/**
	 * This is the same list object given to ListAdapter in initSet. It is only cleared and
	 * refilled, never reassigned, so the adapter keeps seeing the current rows.
	 */
	List<ModelPlayerActive> datas;
	ListAdapter adapter;
    Drawable arrowDesRight;
    Drawable arrowAscRight;
    /**
     * These direction flags start false, so a column's first click sorts ascending and each later
     * click flips the direction.
     */
    boolean attAsc;
    boolean actAsc;
	boolean absence;
	/**
	 * This is the denominator of each row's attendance percentage; when it is zero, every row
	 * shows 0%.
	 */
	int matchCount;
    TextView st_active_count;
    /**
     * This is the reference time for the weeks column; when it is null or empty, every row shows a
     * dash.
     */
    private String mTeamLastMatchTime;
	public PAactiveContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PAactiveContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PAactiveContainer(Context context) {
		super(context);
	}

	/**
	 * Collections.sort reorders the caller's own list before the copy, so the caller sees the new
	 * order. Copying with clear plus addAll, rather than assigning, keeps the adapter's reference
	 * valid.
	 */
	public void notifyDates(List<ModelPlayerActive> datas,int matchCount,String teamLastMatchTime){
		Collections.sort(datas, new ActComparator(false));
		st_active_count.setText(String.valueOf(matchCount));
		this.datas.clear();
		this.datas.addAll(datas);
		this.matchCount=matchCount;
		this.mTeamLastMatchTime = teamLastMatchTime;
		// matchCount and mTeamLastMatchTime are stored before this refresh, so rebound rows use
		// the new values.
		super.notifyDataSetChanged();
	}
	@Override
	public ViewGroup createTopView(ViewGroup parentView) {
		ViewGroup vg = (ViewGroup) (LayoutInflater.from(getContext()).inflate(R.layout.pa_active_container_top, parentView, false));
		absenceText = (TextView) vg.findViewById(R.id.title_a);
        st_active_count= (TextView) vg.findViewById(R.id.st_active_count);
		sortAttend = (TextView) vg.findViewById(R.id.title_c);
		sortActiveValue = (TextView) vg.findViewById(R.id.title_d);
		// All three titles go to onClick, which tells them apart by view id.
		absenceText.setOnClickListener(this);
		sortAttend.setOnClickListener(this);
		sortActiveValue.setOnClickListener(this);
		return vg;
	}

    @Override
    public ViewGroup createBottomView(ViewGroup parentView) {
        return super.createBottomView(parentView);
    }

    @Override
	public void initSet() {
		super.initSet();
        // Bounds are set here because setCompoundDrawables draws nothing for a drawable with empty
        // bounds. The same two arrow instances are shared by every header title.
        arrowDesRight = getResources().getDrawable(R.drawable.icon_arrow_des);
        arrowDesRight.setBounds(0, 0, arrowDesRight.getMinimumWidth(), arrowDesRight.getMinimumHeight());
        arrowAscRight = getResources().getDrawable(R.drawable.icon_arrow_asc);
        arrowAscRight.setBounds(0, 0, arrowAscRight.getMinimumWidth(), arrowAscRight.getMinimumHeight());
        
		// The list must exist before the adapter is built, because the adapter keeps this
		// reference.
		this.datas=new ArrayList<ModelPlayerActive>();
		adapter = new ListAdapter(getContext(), datas);
		setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
			// Each branch flips one column's flag, shows the arrow for the new direction, and
			// re-sorts datas in place before refreshing. The other columns' flags are left
			// unchanged.
			switch (v.getId()) {
			case R.id.title_a:
				if(absence){
					absenceText.setCompoundDrawables(null, null, arrowDesRight, null);
					absence = false;
                    Collections.sort(datas,new AbsComparator(false));
					super.notifyDataSetChanged();
				}else{
					absenceText.setCompoundDrawables(null, null, arrowAscRight, null);
					absence = true;
                    Collections.sort(datas,new AbsComparator(true));
					super.notifyDataSetChanged();
				}
				break;
			// This column also sorts by activity count, like title_d, but it keeps its own attAsc
			// flag, so the two titles track their directions separately.
			case R.id.title_c:
				if (attAsc) {
					sortAttend.setCompoundDrawables(null, null, arrowDesRight, null);
					attAsc = false;
					Collections.sort(datas, new ActComparator(false));
					super.notifyDataSetChanged();
				} else {
					sortAttend.setCompoundDrawables(null, null, arrowAscRight, null);
					attAsc = true;
					Collections.sort(datas, new ActComparator(true));
					super.notifyDataSetChanged();
				}			
				break;
			case R.id.title_d:
				if(actAsc){
					sortActiveValue.setCompoundDrawables(null, null, arrowDesRight, null);
					actAsc = false;
					Collections.sort(datas, new ActComparator(false));
					super.notifyDataSetChanged();
				}else{
					sortActiveValue.setCompoundDrawables(null, null, arrowAscRight, null);
					actAsc = true;
					Collections.sort(datas, new ActComparator(true));
					super.notifyDataSetChanged();
				}
				break;
			}
	}
	
	
	
	//缺勤  红色，黄色 asc
	class AbsComparator implements Comparator<ModelPlayerActive>{
		public static final int RED=0;
		public static final int YELLOW=1;
		/**
		 * When asc is true, smaller absence values come first; when false, the arguments to
		 * cmpareToInt are swapped, so larger values come first.
		 */
		boolean asc;
		

		public AbsComparator(boolean asc) {
            this.asc = asc;
		}
 
		@Override
		public int compare(ModelPlayerActive lhs, ModelPlayerActive rhs) {
            int lhsAbsence = 0;
            int rhsAbsence = 0;
            // getAbsence can throw ParseException. If it does, any value not yet read stays 0, so
            // that row compares as zero absence.
            try {
                lhsAbsence = lhs.getAbsence();
                rhsAbsence = rhs.getAbsence();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return asc ? cmpareToInt(lhsAbsence, rhsAbsence) : cmpareToInt(rhsAbsence, lhsAbsence);
		}
	}
	
	//活跃度 asc
		class ActComparator implements Comparator<ModelPlayerActive>{
			public static final int RED=0;
			public static final int YELLOW=1;
			boolean asc;
			

			public ActComparator(boolean asc) {
	            this.asc = asc;
			}
	 
			@Override
			public int compare(ModelPlayerActive lhs, ModelPlayerActive rhs) {
				
				// The key is the same activity count that is bound into st_data_type_b.
				int act1 = lhs.getActivityCount();
				int act2 = rhs.getActivityCount();
				
                return asc ? cmpareToInt(act1, act2) : cmpareToInt(act2, act1);
			}
		}


    // 两个时间之间相差的周数
    private int getWeeks(String LastMatchTime,String mTeamLastMatchTime) throws ParseException {
        // Both strings must match this pattern, or parse throws ParseException, which the caller
        // catches. A new formatter is made on each call and uses the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dtL = format.parse(LastMatchTime);
        Date dtM = format.parse(mTeamLastMatchTime);

        // The result is positive when the player's last match comes before the team's.
        long millis = dtM.getTime() - dtL.getTime();

        // Integer division truncates toward zero. A 10-day gap is 864,000,000 ms, which becomes
        // 864,000, then 36,000, then 10, and 10/7 gives 1 week; a 13-day gap also gives 1. A
        // player time 3 days after the team's gives 0, and one 8 days after gives -1.
        int week = (int) (millis / 1000L / 24L / 3600L / 7L);
        return week ;
    }

    /**
     * This is an explicit three-way comparison rather than lhs - rhs, which could overflow for
     * large values of opposite sign. Both comparators get descending order by swapping its
     * arguments.
     */
    private int cmpareToInt(int lhs, int rhs)
    {
        return lhs > rhs ? 1 : (lhs == rhs ? 0 : -1);
    }


	
	/**
	 * The adapter holds the container's own list and reads matchCount and mTeamLastMatchTime from
	 * the container when binding, so those must be set before the refresh.
	 */
	class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		
		List<ModelPlayerActive> datas;
		Context mContext;
		
		public ListAdapter(Context mContext,List<ModelPlayerActive> datas) {
			this.mContext=mContext;
			this.datas=datas;
		}
		
		@Override
		public int getItemCount() {
			return datas.size();
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			MyHolder viewHolder=(MyHolder) holder;
			ModelPlayerActive data=datas.get(position);
			viewHolder.st_player_name.setText(data.getUserName());
            String last = data.getLastMatchTime();
            // The weeks value needs both timestamps; if either is missing, the cell shows a dash
            // instead.
            if(!TextUtils.isEmpty(last) && !TextUtils.isEmpty(mTeamLastMatchTime)){
                try {
                    int weeks = getWeeks(data.getLastMatchTime(), mTeamLastMatchTime);
                    viewHolder.st_data_type_a.setText(weeks + "");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                viewHolder.st_data_type_a.setText("-");
            }

			viewHolder.st_data_type_b.setText(data.getActivityCount()+""); //出场
			int attendVal = 0;
			if(matchCount!=0){  //避免除以0
                // For example, 7 appearances out of 9 matches gives 77.78, which rounds to 78.
                // With matchCount 0, this line is skipped and the value stays 0.
                attendVal = Math.round(data.getActivityCount()*100f/matchCount);
			}
            // The value is clamped to 0–100, which covers an activity count above matchCount or
            // negative inputs.
            if(attendVal>100){
                attendVal=100;
            }
            if(attendVal<0){
                attendVal=0;
            }
            // The colour bands are: above 75 is top, 61 to 75 is middle, and 60 or less is bottom.
            // For example, 6 of 9 matches gives 67, which is the middle band.
            if(attendVal > 75){
                viewHolder.st_data_type_c.setTextColor(mContext.getResources().getColor(R.color.att_text_color_top));
            }else if(attendVal >60){
                viewHolder.st_data_type_c.setTextColor(mContext.getResources().getColor(R.color.att_text_color_middle));
            }else{
                viewHolder.st_data_type_c.setTextColor(mContext.getResources().getColor(R.color.att_text_color_bottom));
            }
            viewHolder.st_data_type_c.setText(attendVal+"%");
			// The avatar uses a default placeholder and is resized to 45 dp, converted to pixels,
			// on both sides.
			PicassoUtils.initRoundRectIconResize(mContext, data.getUserImage(), viewHolder.st_player_icon, mContext.getResources().getDrawable(R.drawable.avatar_default_user),DensityUtil.dip2px(45f),DensityUtil.dip2px(45f));
            // Gender 0 selects the women's icon and background; any other value selects the men's
            // icon and the other background.
            if(data.getUserGender() == 0){
                viewHolder.st_player_sex_icon.setImageResource(R.drawable.icon_sex_women);
                viewHolder.sex_a_age_container.setBackgroundResource(R.drawable.bt_player_params_sex_women);
            }else{
                viewHolder.st_player_sex_icon.setImageResource(R.drawable.icon_sex_men);
                viewHolder.sex_a_age_container.setBackgroundResource(R.drawable.bt_player_params_sex_a_age);
            }
            viewHolder.st_plaer_sex_a_age.setText(DateUtil.getAgeByBirthday(data.getUserBirthday())+"");
            viewHolder.st_player_point.setImageResource(PositionUtil.getPositionResourceId(data.getPosition()));
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
			// attachToRoot is false because RecyclerView attaches rows itself.
			View convertView =LayoutInflater.from(mContext).inflate(R.layout.list_item_stadium_data, parent,false);
			return new MyHolder(convertView);
		}
		
		/**
		 * The row's child views are looked up once when the row is created, so binding only sets
		 * values.
		 */
		class MyHolder extends RecyclerView.ViewHolder{
	        ImageView st_player_icon;  //头像
	        TextView st_player_name;  //名字
	        TextView st_plaer_sex_a_age; // 性别年龄
	        ImageView st_player_point; //位置

	        TextView st_data_type_a; //缺勤周数
	        TextView st_data_type_b; //出场
	        TextView st_data_type_c; //出场率

	        ImageView st_player_sex_icon; //性别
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
