/*
 * Binds one inflated ability layout, with six numeric labels, a description and a six-point shape
 * view, to values given by the caller. The set method writes each score as text and feeds the same
 * scores, scaled by 1/100, to the shape. The container can also take a click listener, change
 * visibility and be captured as a bitmap.
 */
package com.dralatro.module.user.view.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.view.SixAngleShape;

public class ViewItemAbilityShape
{
    private View container;
    private TextView shoot;
    private TextView passBall;
    private TextView dribble;
    private TextView body;
    private TextView consciousness;
    private TextView defense;
    SixAngleShape abilityModel;
    private TextView desc;


    public ViewItemAbilityShape(View container)
    {
        this.container=container;
        shoot=(TextView) container.findViewById(R.id.shoot);
        passBall=(TextView) container.findViewById(R.id.pass_ball);
        dribble=(TextView) container.findViewById(R.id.dribble);
        body=(TextView) container.findViewById(R.id.body);
        consciousness=(TextView) container.findViewById(R.id.consciousness);
        defense=(TextView) container.findViewById(R.id.defense);
        abilityModel=(SixAngleShape) container.findViewById(R.id.ability_model);
        desc=(TextView) container.findViewById(R.id.desc);

    }

    /**
     * size goes to the shape's text size, not to the labels.
     */
    public void set (int size,int sh,int pass,int dribble,int body,int consciousness,int defense)
    {
        this.shoot.setText(""+sh);
        this.passBall.setText(""+pass);
        this.dribble.setText(""+dribble);
        this.body.setText(""+body);
        this.consciousness.setText(""+consciousness);
        this.defense.setText(""+defense);
        abilityModel.setTextSize(size);
        // The shape takes the scores in a different order from the parameters (pass, dribble,
        // shoot, defense, body, consciousness), each divided by 100. A score of 85 becomes 0.85.
        abilityModel.setPoints(pass / 100f, dribble /100f, sh/100f,
                defense /100f,
                body /100f,
                consciousness /100f);
    }

    public void set(String desc)
    {
        this.desc.setText(desc);
    }

    public void setListner(View.OnClickListener l)
    {
        container.setOnClickListener(l);
    }

    public void setVisibility(int visible)
    {
        container.setVisibility(visible);
    }
    //截屏
    public Bitmap getViewCache()
    {
        if (container==null){
            Log.e("ability is nulll","null");
        }
        // The capture is still attempted when the container is null; the log line only records it.
        return BitmapUtil.getViewCache(container);
    }

}
