/*
 * Binds the header block of a player profile: avatar, name, gender icon, location, motto, body
 * stats, follow counts, team logo and star-card label. The constructor looks up all the child
 * views once, and the set overloads copy values from the caller into them. Clicks on the avatar,
 * action button, star card, follow and fans areas go to one listener, which the presenter's switch
 * tells apart by id. getTopViewCache renders the top strip over its background as one bitmap.
 */
package com.dralatro.module.user.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.DensityUtil;

public class ViewItemPlayerBaseInfo
{
    private View container;
    private ImageView avatar;
    private TextView name;
    private ImageView gender;
    private TextView starCard;
    private TextView area;
    private TextView sign;
    private TextView age;
    private TextView courtPosition;
    private TextView height, weight, bim;
    private ImageView action;
    private TextView fansNum, attNum;
    private ImageView teamIcon;
    private View baseInfoTop;
    private View fans;
    private ImageView bg;
    private View myAtt;
    private ImageView addV;

    public ViewItemPlayerBaseInfo(View container)
    {
        this.container=container;
        avatar=(ImageView) container.findViewById(R.id.player_icon);
        name=(TextView) container.findViewById(R.id.player_name);
        gender=(ImageView) container.findViewById(R.id.player_gender);
        starCard=(TextView) container.findViewById(R.id.qiu_xing_card);
        area=(TextView) container.findViewById(R.id.tv_activity_user_personal_information_add);
        sign=(TextView) container.findViewById(R.id.tv_activity_user_personal_information_motto);
        age=(TextView) container.findViewById(R.id.tv_activity_user_personal_information_age);
        courtPosition=(TextView) container.findViewById(R.id.tv_activity_user_personal_information_position);
        height=(TextView) container.findViewById(R.id.tv_activity_user_personal_information_height);
        weight=(TextView) container.findViewById(R.id.tv_activity_user_personal_information_weight);
        bim=(TextView) container.findViewById(R.id.tv_activity_user_personal_information_bmi);
        action=(ImageView) container.findViewById(R.id.edit_or_att);
        fansNum=(TextView) container.findViewById(R.id.fans_num);
        attNum=(TextView) container.findViewById(R.id.att_num);
        teamIcon=(ImageView) container.findViewById(R.id.team_icon);
        baseInfoTop=container.findViewById(R.id.base_info_top);
        bg=(ImageView) container.findViewById(R.id.base_info_bg);
        myAtt=container.findViewById(R.id.base_info_bot_att);
        addV=(ImageView) container.findViewById(R.id.icon_add_v_player);
        fans=container.findViewById(R.id.base_info_bot_fans);
    }

    public void set(Context context,
                    String teamUrl,String url, String name, String area, String sign, String age, String position, String height,String weight,String bim, String fans, String att, int sexId)
    {
        // An empty URL skips loading, so the avatar keeps whatever image it showed before. Loading
        // resizes to a 75dp square.
        if (!TextUtils.isEmpty(url)){
            PicassoUtils.initRoundIconSize(context, url, this.avatar, context.getResources().getDrawable(R.drawable.avatar_default_user), DensityUtil.dip2px(75f), DensityUtil.dip2px(75f));
        }

        if (!TextUtils.isEmpty(teamUrl)){
            // The team logo likewise loads only for a non-empty URL, with a placeholder for a
            // failed or pending load.
            PicassoUtils.loadPicNoLimit(context, teamUrl,context.getResources().getDrawable(R.drawable.icon_team_logo_null),teamIcon);
        }

        //修改性别图标
        this.gender.setBackgroundResource(sexId);
        this.name.setText(name);
        this.area.setText(area);
        this.sign.setText(sign);
        this.age.setText(age);
        this.courtPosition.setText(position);
        this.height.setText(height);
        this.weight.setText(weight);
        this.bim.setText(bim);
        // fansNum shows att and fans joined with a slash, and attNum shows att alone.
        fansNum.setText(att+"/"+fans);
        attNum.setText(att);
    }

    /**
     * action is a drawable resource for the edit/follow button. Team icon visibility is set here
     * without touching the star card.
     */
    public void set(int action, int visible)
    {
        this.action.setImageResource(action);
        this.teamIcon.setVisibility(visible);
    }

    public void setStarCardVisibility(int visible)
    {
        this.starCard.setVisibility(visible);
    }

    public void setListener(View.OnClickListener l)
    {
        this.avatar.setOnClickListener(l);
        this.action.setOnClickListener(l);
        this.starCard.setOnClickListener(l);
        this.myAtt.setOnClickListener(l);
        this.container.setOnClickListener(l);
        this.fans.setOnClickListener(l);
    }

    public void showTeamIcon(boolean show)
    {
        // The team icon and the star card are shown one at a time. INVISIBLE keeps the hidden
        // one's space in the layout.
        teamIcon.setVisibility(show?View.VISIBLE:View.INVISIBLE);
        starCard.setVisibility(show?View.INVISIBLE:View.VISIBLE);
    }

    //获取顶部信息条的截屏
    public Bitmap getTopViewCache()
    {
        Bitmap top = BitmapUtil.getViewCache(baseInfoTop);
        Bitmap bg = BitmapUtil.getViewCache(this.bg);
        // Both parts are captured at the moment of the call, so the views must already be laid out
        // for the bitmaps to have content.
        return BitmapUtil.cover(bg, top);
    }

    public int getTopViewWidth()
    {
        return baseInfoTop.getWidth();
    }

    public void setVisibility(int visible)
    {
        container.setVisibility(visible);
    }

    public void showAddV(boolean show)
    {
        // GONE removes the badge's space, unlike the INVISIBLE used for the team icon.
        addV.setVisibility(show?View.VISIBLE:View.GONE);
    }

}
