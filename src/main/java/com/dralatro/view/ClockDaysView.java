/*
 * Shows a horizontal row of seven dot images, one for each entry of a day array, and draws a dot
 * as selected when its entry is non-zero. A comma-separated string such as "1,0,1" is first parsed
 * into that int array, and then the dots are updated.
 */
package com.dralatro.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.code.space.ss.dralatro.R;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;

public class ClockDaysView extends LinearLayout {

    private ArrayList<ImageView> imageViews;


    public ClockDaysView(Context context) {
        super(context);
        init();
    }

    public ClockDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClockDaysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        this.setOrientation(LinearLayout.HORIZONTAL);
        imageViews = new ArrayList<>();
        // All seven dots share one params object: 6dp square with 4dp left and right margins, each
        // converted to pixels by DensityUtil.
        LinearLayout.LayoutParams params=new LayoutParams(DensityUtil.dip2px(6),DensityUtil.dip2px(6));
        params.leftMargin=DensityUtil.dip2px(4);
        params.rightMargin= DensityUtil.dip2px(4);
        for(int i=0;i<7;i++){
            ImageView imageView=new ImageView(getContext());
            imageView.setImageResource(R.drawable.clock_state_point_normal);
            imageViews.add(imageView);
            addView(imageView,params);
        }

    }

    /**
     * Expects at most seven entries, one per dot in order. Only the first days.length dots are
     * changed, and the rest keep their previous image.
     */
    public void setClockDays(int[] days){
        for(int i=0;i<days.length;i++){
            if(days[i]==0){
                imageViews.get(i).setImageResource(R.drawable.clock_state_point_normal);
            }else{
                imageViews.get(i).setImageResource(R.drawable.clock_state_point_select);
            }
        }
    }

    /**
     * Splits on commas and parses each piece with Integer.parseInt, so "1,0,1" gives {1,0,1}. Null
     * or empty text gives an empty array, which leaves every dot unchanged when passed on.
     */
    public int[] getClockDays(String daysStr){
        int[] days;
        if(TextUtils.isEmpty(daysStr)){
           return new int[0];
        }
        String[] daysStrs=daysStr.split(",");
        days=new int[daysStrs.length];
        for(int i=0;i<daysStrs.length;i++){
            days[i]=Integer.parseInt(daysStrs[i]);
        }
        return days;
    }

    public void setClockDays(String daysStr){
        setClockDays(getClockDays(daysStr));
    }
}
