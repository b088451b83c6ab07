/*
 * Shows a sortable list of players' yellow and red card counts inside a VCListView. createTopView
 * inflates a header whose two titles act as sort buttons, and initSet prepares the arrow
 * drawables, the backing list and the adapter. notifyDatas replaces the list contents, already
 * sorted by yellow cards with the highest first. Each header tap re-sorts that same list in place
 * with a PuComparator, swaps the title's arrow and flips that column's direction flag. ListAdapter
 * reads the shared datas list on every bind, so any reorder must be followed by
 * notifyDataSetChanged.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelPlayerPunishment;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PApunishContainer  extends VCListView implements View.OnClickListener {
    public PApunishContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PApunishContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PApunishContainer(Context context) {
        super(context);
    }

    /**
     * Header titles set in createTopView; onClick swaps their arrow icons, so it relies on
     * createTopView having run first.
     */
    TextView puTitleRed;
    TextView puTitleYellow;

    /**
     * Rows shared by the adapter and the sort handlers; created in initSet, so notifyDatas called
     * before initSet would hit a null list.
     */
    List<ModelPlayerPunishment> datas;
    ListAdapter adapter;
    Drawable arrowDesRight;
    Drawable arrowAscRight;
    /**
     * Direction of the last sort for each column. Both start false, so the first tap on a title
     * sorts ascending. The flags are independent: tapping red and then yellow leaves ascRed
     * unchanged.
     */
    boolean ascRed;
    boolean ascYellow;

    @Override
    public ViewGroup createTopView(ViewGroup baseView) {
        ViewGroup topView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pa_punish_container_top,baseView,false);
        puTitleRed = (TextView) topView.findViewById(R.id.pu_title_red);
        puTitleYellow = (TextView) topView.findViewById(R.id.pu_title_yellow);
        puTitleRed.setOnClickListener(this);
        puTitleYellow.setOnClickListener(this);
        return topView;
    }

    @Override
    public void initSet() {
        // setCompoundDrawables uses the bounds a drawable already has, so each arrow gets its
        // minimum size here once and is then reused for both titles.
        arrowDesRight = getResources().getDrawable(R.drawable.icon_arrow_des);
        arrowDesRight.setBounds(0,0,arrowDesRight.getMinimumWidth(),arrowDesRight.getMinimumHeight());
        arrowAscRight = getResources().getDrawable(R.drawable.icon_arrow_asc);
        arrowAscRight.setBounds(0,0,arrowAscRight.getMinimumWidth(),arrowAscRight.getMinimumHeight());
        datas = new ArrayList<>();
        adapter = new ListAdapter();
        setAdapter(adapter);
    }

    public void notifyDatas(List<ModelPlayerPunishment> raw){

        // Default order puts the most yellow cards first. Collections.sort reorders the caller's
        // list in place before its items are copied into datas. The title arrows are not reset
        // here.
        Collections.sort(raw, new PuComparator(PuComparator.YELLOW , false));
        datas.clear();
        datas.addAll(raw);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pu_title_red:
                // True means the list is currently ascending, so this branch switches to
                // descending and shows the descending arrow; the other title's arrow is left as it
                // was.
                if (ascRed){
                    Collections.sort(datas, new PuComparator(PuComparator.RED , false));
                    puTitleRed.setCompoundDrawables(null, null, arrowDesRight, null);
                    notifyDataSetChanged();

                    ascRed = false;
                }else{
                    Collections.sort(datas, new PuComparator(PuComparator.RED , true));
                    puTitleRed.setCompoundDrawables(null, null, arrowAscRight, null);
                    notifyDataSetChanged();
                    ascRed = true;
                }
                break;
            case R.id.pu_title_yellow:
                if (ascYellow){
                    Collections.sort(datas, new PuComparator(PuComparator.YELLOW , false));
                    puTitleYellow.setCompoundDrawables(null, null, arrowDesRight, null);
                    notifyDataSetChanged();
                    ascYellow = false;
                }else{
                    Collections.sort(datas, new PuComparator(PuComparator.YELLOW , true));
                    puTitleYellow.setCompoundDrawables(null, null, arrowAscRight, null);
                    notifyDataSetChanged();
                    ascYellow = true;
                }
                break;

        }
    }

    /**
     * Binds one datas entry per row of list_item_stadium_data; rows are recycled, so each bind
     * sets every shown value again.
     */
    class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        class MyHolder extends RecyclerView.ViewHolder{
            ImageView st_player_icon;
            TextView  st_player_name;
            TextView  st_plaer_sex_a_age;
            ImageView st_player_point;
            TextView  st_data_type_a;
            TextView  st_data_type_b;
            TextView  st_data_type_c;
            ImageView st_player_sex_icon;
            LinearLayout sex_a_age_container;

            public MyHolder(View v) {
                super(v);
                st_player_icon = (ImageView) v.findViewById(R.id.st_player_icon);
                st_player_name = (TextView) v.findViewById(R.id.st_player_name);
                st_plaer_sex_a_age = (TextView) v.findViewById(R.id.st_plaer_sex_a_age);
                st_player_point = (ImageView) v.findViewById(R.id.st_player_point);
                st_data_type_a = (TextView) v.findViewById(R.id.st_data_type_a);
                st_data_type_b = (TextView) v.findViewById(R.id.st_data_type_b);
                st_data_type_c = (TextView) v.findViewById(R.id.st_data_type_c);
                st_player_sex_icon = (ImageView) v.findViewById(R.id.st_player_sex_icon);
                sex_a_age_container = (LinearLayout) v.findViewById(R.id.sex_a_age_container);
                // Column a is hidden in every holder, which leaves column b for yellow cards and
                // column c for red cards.
                st_data_type_a.setVisibility(GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_stadium_data,parent,
                    false);
            return new MyHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyHolder myHolder = (MyHolder) holder;
            final ModelPlayerPunishment data = datas.get(position);

            myHolder.st_player_name.setText(data.getUserName());
            // Fixed colours mark b and c as the yellow and red columns. They are set on each bind,
            // although they never change.
            myHolder.st_data_type_b.setTextColor(Color.parseColor("#f5a623"));
            myHolder.st_data_type_c.setTextColor(Color.parseColor("#d0021b"));
            myHolder.st_data_type_b.setText(""+data.getYellowCards());
            myHolder.st_data_type_c.setText(data.getRedCards()+"");
            // Loads the avatar resized to a 45dp square, with the default avatar drawable as the
            // placeholder.
            PicassoUtils.initRoundRectIconResize(getContext() , data.getUserImage() , myHolder.st_player_icon ,
                    getContext().getResources().getDrawable(R.drawable.avatar_default_user) ,
                    DensityUtil.dip2px(45) ,
                    DensityUtil.dip2px(45));

            // Gender 0 picks the women icon and badge background; any other value picks the men's
            // pair.
            if (datas.get(position).getUserGender() == 0) {
                myHolder.st_player_sex_icon.setImageResource(R.drawable.icon_sex_women);
                myHolder.sex_a_age_container.setBackgroundResource(R.drawable.bt_player_params_sex_women);

            } else {
                myHolder.st_player_sex_icon.setImageResource(R.drawable.icon_sex_men);
                myHolder.sex_a_age_container.setBackgroundResource(R.drawable.bt_player_params_sex_a_age);
            }
            myHolder.st_plaer_sex_a_age.setText("" + DateUtil.getAgeByBirthday(data.getUserBirthday()));
            myHolder.st_player_point.setImageResource(PositionUtil.getPositionResourceId(data.getPosition()));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /**
     * Orders players by red or yellow card count, chosen by type. With asc false it swaps the
     * operands instead of negating the result. Example: yellow counts 3 and 5 with asc false call
     * cmpareToInt(5,3), which returns 1, so the player with 5 sorts first.
     */
    class PuComparator implements Comparator<ModelPlayerPunishment>{
        int type;
        boolean asc;
        public static final int RED = 0;
        public static final int YELLOW = 1;

        public PuComparator(int type , boolean asc) {
            this.type = type;
            this.asc = asc;
        }

        @Override
        public int compare(ModelPlayerPunishment lhs, ModelPlayerPunishment rhs) {
            int ret =0;
            // A type other than RED or YELLOW leaves ret at 0, so every pair compares equal and
            // the stable Collections.sort keeps the current order.
            switch (type){
                case RED:
                    int lhsR = lhs.getRedCards();
                    int rhsR = rhs.getRedCards();
                    ret = asc ? cmpareToInt(lhsR , rhsR) : cmpareToInt(rhsR , lhsR);
                    break;
                case YELLOW:
                    int lhsY = lhs.getYellowCards();
                    int rhsY = rhs.getYellowCards();
                    ret = asc ? cmpareToInt(lhsY , rhsY) : cmpareToInt(rhsY , lhsY);
                    break;

            }
            return ret;
        }

        /**
         * Returns only -1, 0 or 1 and uses comparisons rather than subtraction, so large counts
         * cannot overflow into the wrong sign.
         */
        private int cmpareToInt(int a , int b){
            return a > b ? 1 : ( a==b ? 0 : -1);
        }
    }
}
