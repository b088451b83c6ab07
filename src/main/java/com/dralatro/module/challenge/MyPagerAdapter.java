/*
 * Pages through a list of opponent teams, one card per BeanClgDetail, using only three inflated
 * card views that are reused by position modulo three. instantiateItem detaches the chosen view
 * from its old parent, adds it to the container and rebinds it through bindDatas. bindDatas fills
 * in the text, the avatar, and the four formation and four time slots. Clicks on the avatar and
 * name carry the page position as a tag and are forwarded, with that page's data, to an optional
 * OnItemClickResponse.
 */
package com.dralatro.module.challenge;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

class MyPagerAdapter extends PagerAdapter implements View.OnClickListener {
  List<BeanClgDetail> datas;
  List<View> views = new ArrayList<View>();
  Context context;
  OnItemClickResponse itemClickResponse;

  public MyPagerAdapter(Context context, List<BeanClgDetail> datas) {
    this.datas = datas;
    this.context = context;
    // Three views suffice while ViewPager keeps at most one page on each side of the current one,
    // which is its default. Pages 0, 1 and 2 never share a view, and page 3 takes page 0's view
    // once page 0 is outside that window.
    for (int i = 0; i < 3; i++) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_find_opponent_pager, null);
      view.setTag(new Holder(view));
      views.add(view);
    }
  }

  @Override
  public int getCount() {
    return datas.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = views.get(position % 3);
    // destroyItem leaves views in the container, so a reused view may still be attached; it is
    // detached first, because addView throws for a child that already has a parent.
    if (view.getParent() != null)
    {
      ((ViewPager) view.getParent()).removeView(view);
    }
    Holder holder = (Holder) view.getTag();
    container.addView(view);
    bindDatas(holder, datas.get(position), position);
    return view;
  }

  /**
   * Views are never removed here; instantiateItem detaches them when they are reused.
   */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
  }

  @Override
  public int getItemPosition(Object object) {
    // Marks every page as changed, so notifyDataSetChanged re-instantiates and rebinds all live
    // pages.
    return POSITION_NONE;
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  //--------------------------数据绑定
  private void bindDatas(Holder holder, BeanClgDetail data, int position) {
    // Loads the opponent avatar as a round icon 60 dp by 60 dp.
    PicassoUtils.initRoundIconSize(context,
        data.getOpponentTeamImg(),
        holder.avatar,
        context.getResources().getDrawable(R.drawable.icon_create_team),
        DensityUtil.dip2px(60.0F),
        DensityUtil.dip2px(60.0F));

    holder.name.setText(CheckUtils.checkName(data.getOpponentName(), "\u6682\u65e0"));
    holder.baseInfo.setText("\u7403\u5458\uff1a" + data.getMemberCount() + "\u4eba | " + CheckUtils.checkName(data.getOpponentArea(), "\u6682\u65e0"));
    holder.record.setText(data.getScoreCount() + " / " + data.getDrawCount() + " / " + data.getLoseCount());
    holder.lastTime.setText(CheckUtils.diffTime(data.getLastPlayTime()));

    // 常用阵型
    if (TextUtils.isEmpty(data.getCommonFormation())) {
      setComm(holder, 0, new String[] {}, "\u4eba\u5236");
    } else {
      // Comma split: for example "11,7" gives two values shown in the first two slots, and more
      // than four values are cut to four by setComm.
      String[] commonFormation = data.getCommonFormation().split(",");
      setComm(holder, commonFormation == null ? 0 : commonFormation.length, commonFormation, "\u4eba\u5236");
    }

    // 规律时间
    if (TextUtils.isEmpty(data.getCommonRegularPlayTime())) {
      setCommR(holder, 0, new String[] {}, "\u4eba\u5236");
    } else {
      String[] commonTime = data.getCommonRegularPlayTime().split(",");
      // Each field is parsed as an int in setCommR, so a non-numeric field throws
      // NumberFormatException.
      setCommR(holder, commonTime == null ? 0 : commonTime.length, commonTime, "\u5468");
    }

    // 常去场地
    if (TextUtils.isEmpty(data.getOftenPitchs()))
      holder.pitchUserToGo.setTextColor(context.getResources().getColor(R.color.grey));
    else
      holder.pitchUserToGo.setTextColor(context.getResources().getColor(R.color.white));
    holder.pitchUserToGo.setText(CheckUtils.checkName(data.getOftenPitchs(), "\u6682\u65e0\u5e38\u53bb\u7684\u7403\u573a"));

    holder.howLong.setText("\u5165\u9a7b\u5bfb\u7403" + data.getJoinXunqiuTime() + "\u4e2a\u6708");

    // 匹配度
    holder.matchNum.setText("" + data.getMatchingDegree());

    // 设置tag
    holder.avatar.setTag(R.id.tag_cur_position, position);
    holder.name.setTag(R.id.tag_cur_position, position);
  }

  /**
   * Shows up to holder.rules.length values, which is four. With a count of 0 every slot is hidden
   * except the first, which gets the grey style and fixed text. Only that first slot's style is
   * set on each bind, switching it between yellow and grey as views are reused.
   */
  private void setComm(Holder holder, int commonFormation, String[] formations, String temp) {
    for (int i = 0; i < holder.rules.length; i++) {
      if (i < commonFormation) { // 常用阵型
        // 首个阵型黄色底框黄色字
        if (i == 0) {
          holder.rules[i].setBackgroundResource(R.drawable.round_fram_yellow_light);
          holder.rules[i].setTextColor(context.getResources().getColor(R.color.yellow_fd));
        }
        holder.rules[i].setVisibility(View.VISIBLE);
        holder.rules[i].setText(formations[i] + temp);
      } else {
        holder.rules[i].setVisibility(View.INVISIBLE);

        // 常用阵型未设置时第一个显示为 暂无
        if (commonFormation == 0 && i == 0) {
          holder.rules[0].setVisibility(View.VISIBLE);
          holder.rules[0].setBackgroundResource(R.drawable.round_fram_gray_light);
          holder.rules[0].setTextColor(context.getResources().getColor(R.color.grey));
          holder.rules[0].setText("\u6682\u65e0");
        }
      }
    }
  }

  /**
   * Same layout as setComm but for the time slots; each value is parsed to an int and turned into
   * a label by CheckUtils.getWeekDay, placed after the prefix.
   */
  private void setCommR(Holder holder, int commonTime, String[] times, String temp) {
    for (int i = 0; i < holder.time.length; i++) {
      if (i < commonTime) { // 常用时间
        // 首个时间黄色底框黄色字
        if (i == 0) {
          holder.time[i].setBackgroundResource(R.drawable.round_fram_yellow_light);
          holder.time[i].setTextColor(context.getResources().getColor(R.color.yellow_fd));
        }
        holder.time[i].setVisibility(View.VISIBLE);
        holder.time[i].setText(temp + CheckUtils.getWeekDay(Integer.parseInt(times[i])));
      } else { // 多余的不显示
        holder.time[i].setVisibility(View.INVISIBLE);

        // 常用时间未设置时第一个显示为 暂无
        if (commonTime == 0 && i == 0) {
          holder.time[0].setVisibility(View.VISIBLE);
          holder.time[0].setBackgroundResource(R.drawable.round_fram_gray_light);
          holder.time[0].setTextColor(context.getResources().getColor(R.color.grey));
          holder.time[0].setText("\u6682\u65e0");
        }
      }
    }
  }

  @Override
  public void onClick(View view) {
    if (itemClickResponse != null) { 
      // Reads back the position stored by bindDatas, which also picks the data item passed on.
      int position = Integer.parseInt(view.getTag(R.id.tag_cur_position).toString()); 
      itemClickResponse.onItemClick(position,
          view.getId(), 
          datas.get(position),
          view);
    }
  }

  public void setOnItemClickResponse(OnItemClickResponse itemClickResponse) {
    this.itemClickResponse = itemClickResponse;
  }

  class Holder {
    TextView name, baseInfo, matchNum, record, lastTime, howLong, pitchUserToGo;
    /**
     * Four slots each; setComm and setCommR loop over these lengths.
     */
    TextView[] rules = new TextView[4];
    TextView[] time = new TextView[4];
    ImageView avatar;

    public Holder(View view) {
      name = (TextView) view.findViewById(R.id.name);
      baseInfo = (TextView) view.findViewById(R.id.base_info);
      matchNum = (TextView) view.findViewById(R.id.match_num);
      record = (TextView) view.findViewById(R.id.record);
      lastTime = (TextView) view.findViewById(R.id.last_time);
      howLong = (TextView) view.findViewById(R.id.how_long);
      pitchUserToGo = (TextView) view.findViewById(R.id.pitch_use_to_go);

      avatar = (ImageView) view.findViewById(R.id.avatar);

      // 常用阵型与时间
      rules[0] = (TextView) view.findViewById(R.id.rules_a);
      rules[1] = (TextView) view.findViewById(R.id.rules_b);
      rules[2] = (TextView) view.findViewById(R.id.rules_c);
      rules[3] = (TextView) view.findViewById(R.id.rules_d);

      time[0] = (TextView) view.findViewById(R.id.time_a);
      time[1] = (TextView) view.findViewById(R.id.time_b);
      time[2] = (TextView) view.findViewById(R.id.time_c);
      time[3] = (TextView) view.findViewById(R.id.time_d);

      // 监听
      avatar.setOnClickListener(MyPagerAdapter.this);
      name.setOnClickListener(MyPagerAdapter.this);
    }
  }
}
