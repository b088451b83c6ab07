/*
 * Shows a sortable list of players' goals, assists and interception counts inside a VCListView.
 * createTopView inflates a header of three titles that act as sort buttons. initSet runs the
 * parent setup and then prepares the arrow drawables, the backing list and the adapter.
 * notifyDatas loads data sorted by goals, highest first; each header tap re-sorts the shared datas
 * list in place with a RecComparator, swaps that title's arrow and flips its direction flag before
 * the adapter redraws. The isLanjie flag shows the interception title and is also read while
 * binding the goal column.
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
import com.code.space.ss.dralatro.model.base.ModelPlayerRecord;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PArecordContainer extends VCListView implements View.OnClickListener {

    public PArecordContainer(Context context) {
        super(context);
    }

    public PArecordContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PArecordContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rows shared by the adapter and the sort handlers; created in initSet, so notifyDatas called
     * before initSet would hit a null list.
     */
    List<ModelPlayerRecord> datas;
    ListAdapter adapter;
    Drawable arrowDesRight;
    Drawable arrowAscRight;
    /**
     * Sort direction for the goal and assist columns. Both start false, so the first tap on either
     * title sorts ascending.
     */
    boolean goaAsc;
    boolean assAsc;
    TextView reTitleGoa ;
    TextView reTitleAss ;
    /**
     * Interception title; it stays at the layout's visibility unless isLanjie is true when the
     * header is built, or setIsLanjie(true) is called afterwards.
     */
    private TextView reLanjie;
    /**
     * One flag with three readers: header visibility in createTopView, interception sort direction
     * in onClick, and goal text colour in onBindViewHolder. A tap on the interception title flips
     * it for all three.
     */
    private boolean isLanjie = false;

    @Override
    public ViewGroup createTopView(ViewGroup baseView) {
        ViewGroup topView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout
                .pa_record_container_top, baseView, false);

        reTitleGoa = (TextView) topView.findViewById(R.id.record_title_goa);
        reTitleAss = (TextView) topView.findViewById(R.id.record_title_ass);
        reLanjie= (TextView) topView.findViewById(R.id.record_title_lanjie);

        // Applies a flag already set to true when the header is inflated; when the flag is false
        // the layout's own visibility is kept.
        if (isLanjie) {
            reLanjie.setVisibility(VISIBLE);
        }

        reTitleAss.setOnClickListener(this);
        reTitleGoa.setOnClickListener(this);
        reLanjie.setOnClickListener(this);

        return topView;
    }

    @Override
    public void initSet() {
        // Runs VCListView's own setup before the adapter is attached here.
        super.initSet();
        // setCompoundDrawables uses the bounds a drawable already has, so each arrow gets its
        // minimum size once here and is reused for all three titles.
        arrowDesRight = getResources().getDrawable(R.drawable.icon_arrow_des);
        arrowDesRight.setBounds(0,0,arrowDesRight.getMinimumWidth(),arrowDesRight.getMinimumHeight());
        arrowAscRight = getResources().getDrawable(R.drawable.icon_arrow_asc);
        arrowAscRight.setBounds(0,0,arrowAscRight.getMinimumWidth(),arrowAscRight.getMinimumHeight());
        datas = new ArrayList<>();
        adapter = new ListAdapter();
        setAdapter(adapter);
    }


    public void notifyDatas(List<ModelPlayerRecord> raw){

        // Default order puts the most goals first. Collections.sort reorders the caller's list in
        // place before its items are copied into datas.
        Collections.sort(raw, new RecComparator(RecComparator.GOA, false));
        datas.clear();
        datas.addAll(raw);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.record_title_goa:
                // True means the list is currently ascending by goals, so this branch switches to
                // descending with the descending arrow; the other titles keep their arrows.
                if (goaAsc){
                    Collections.sort(datas , new RecComparator(RecComparator.GOA, false));
                    reTitleGoa.setCompoundDrawables(null, null, arrowDesRight, null);
                    notifyDataSetChanged();
                    goaAsc = false;
                }else{
                    Collections.sort(datas , new RecComparator(RecComparator.GOA, true));
                    reTitleGoa.setCompoundDrawables(null, null, arrowAscRight, null);
                    notifyDataSetChanged();
                    goaAsc = true;
                }
                break;
            case R.id.record_title_ass:

                if (assAsc){
                    Collections.sort(datas , new RecComparator(RecComparator.ASS, false));
                    reTitleAss.setCompoundDrawables(null, null, arrowDesRight, null);
                    notifyDataSetChanged();
                    assAsc = false;
                }else{
                    Collections.sort(datas , new RecComparator(RecComparator.ASS, true));
                    reTitleAss.setCompoundDrawables(null, null, arrowAscRight, null);
                    notifyDataSetChanged();
                    assAsc = true;
                }
                break;

            case R.id.record_title_lanjie:

                // The isLanjie flag doubles as the direction here. Going descending sets it to
                // false, after which later binds stop setting the goal column colour.
                if (isLanjie) {
                    Collections.sort(datas, new RecComparator(RecComparator.LJ , false));
                    reLanjie.setCompoundDrawables(null, null, arrowDesRight, null);
                    notifyDataSetChanged();
                    isLanjie=false;
                } else {
                    Collections.sort(datas, new RecComparator(RecComparator.LJ , true));
                    reLanjie.setCompoundDrawables(null, null, arrowAscRight, null);
                    notifyDataSetChanged();
                    isLanjie=true;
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
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_stadium_data, parent,
                    false);
            return new MyHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyHolder myHolder = (MyHolder) holder;
            final ModelPlayerRecord data = datas.get(position);

            myHolder.st_player_name.setText(data.getUserName());
            // Column mapping: a is goals, b is assists and c is interceptions. Unlike the
            // punishment list, column a is left visible.
            myHolder.st_data_type_b.setText(data.getAssists() + "");
            myHolder.st_data_type_c.setText(data.getInterceptionCount() + "");
            myHolder.st_data_type_a.setText(data.getGoalCount() + "");
            // The goal column gets its fixed colour only while isLanjie is true at bind time.
            if (isLanjie)
                myHolder.st_data_type_a.setTextColor(Color.parseColor("#fdbc07"));
            Context context = getContext();
            // Loads the avatar resized to a 45dp square, with the default avatar drawable as the
            // placeholder.
            PicassoUtils.initRoundRectIconResize(context, data.getUserImage(), myHolder.st_player_icon, context
                            .getResources().getDrawable(R.drawable.avatar_default_user),
                    DensityUtil.dip2px(45),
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
            myHolder.st_player_point.setImageResource(PositionUtil.getPositionResourceId(data.getPosition
                    ()));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /**
     * Orders players by goals, assists or interceptions, chosen by type; asc false swaps the
     * operands. Example: goals 2 and 4 with asc true call cmpareToInt(2,4), which returns -1, so
     * the player with 2 sorts first.
     */
    class RecComparator implements Comparator<ModelPlayerRecord>{
        int type;
        boolean asc;

        public static final int GOA = 0;
        public static final int ASS = 1;
        public static final int LJ = 2;

        public RecComparator(int type , boolean asc) {
            this.type = type;
            this.asc = asc;
        }

        @Override
        public int compare(ModelPlayerRecord lhs, ModelPlayerRecord rhs) {
            int ret =0;
            // A type other than GOA, ASS or LJ leaves ret at 0, so the stable Collections.sort
            // keeps the current order.
            switch (type){
                case GOA:
                    int lhsg = lhs.getGoalCount();
                    int rhsg = rhs.getGoalCount();
                    ret = asc ? cmpareToInt(lhsg , rhsg) : cmpareToInt(rhsg , lhsg);
                    break;
                case ASS:
                    int lhsa = lhs.getAssists();
                    int rhsa = rhs.getAssists();
                    ret = asc ? cmpareToInt(lhsa , rhsa) : cmpareToInt(rhsa , lhsa);
                    break;
                case LJ:

                    int lhsi = lhs.getInterceptionCount();
                    int rhsi = rhs.getInterceptionCount();
                    ret = asc ? cmpareToInt(lhsi , rhsi) : cmpareToInt(rhsi , lhsi);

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

    /**
     * Stores the flag, and when it is true shows the interception title. Passing true touches
     * reLanjie, so it needs createTopView to have run. Passing false hides nothing.
     */
    public void setIsLanjie(boolean b) {
        isLanjie=    b;
        if (b)
            reLanjie.setVisibility(VISIBLE);
    }
}
