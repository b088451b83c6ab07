/*
 * Adapts a list of championships to list rows showing name, icon, location, start date, a status
 * badge and a follow toggle. getView binds one row through a view holder kept in the row's tag. It
 * then tags the four clickable children with the row position and routes all of them to this
 * adapter's single onClick. The image, news and rank targets open JifenWebActivity. The follow
 * target sends a follow or unfollow request, and only when a user is logged in. notifyDatas
 * replaces the whole list.
 */
package com.dralatro.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelChampionship;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.model.ModelArea;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.schedule.match.view.JifenWebActivity;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class LeagueAdapter extends BaseAdapter implements View.OnClickListener {

    LayoutInflater inflater;
    /**
     * Shared between getView and setClick: setClick relies on getView having just pointed this at
     * the current row's holder.
     */
    LeagueHolder holder;
    Context context;
    Drawable defaultIcon;

    /**
     * Owned by the adapter; notifyDatas copies into it, and a successful unfollow removes from it.
     */
    List<ModelChampionship> datas = new ArrayList<>();

    public LeagueAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.defaultIcon = context.getResources().getDrawable(R.drawable.icon_team_logo_null);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the championship model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new LeagueHolder();
            convertView = inflater.inflate(R.layout.item_liansai_msg_new, parent, false);
            holder.lsschool = (TextView) convertView.findViewById(R.id.item_liansai_school);
            holder.lsLocation = (TextView) convertView.findViewById(R.id.item_liansai_local);
            holder.lstime = (TextView) convertView.findViewById(R.id.item_liansai_time);
            holder.img = (ImageView) convertView.findViewById(R.id.img_liansai_background_image);
            holder.lstype = (TextView) convertView.findViewById(R.id.item_liansai_type);
            holder.wrap = convertView.findViewById(R.id.item_liansai_status);
            holder.attractIcon = (ImageView) convertView.findViewById(R.id.league_attract_img);
            holder.attractTxt = (TextView) convertView.findViewById(R.id.league_attract_txt);
            holder.attract = convertView.findViewById(R.id.league_attract);
            holder.news = convertView.findViewById(R.id.league_news_wrap);
            holder.rank = convertView.findViewById(R.id.league_rank_wrap);
            convertView.setTag(holder);
        } else {
            holder = (LeagueHolder) convertView.getTag();
        }

        ModelChampionship champ = datas.get(position);

        holder.lsschool.setText(champ.getChampionshipName());
        ImageLoaderUtil.displayLeagueIcon(champ.getChampionshipImage(),holder.img);

        // The location reads "parent child", for example parent "A" and area "B" give "A B". With
        // no parent it shows only the area, and with no area it shows the unknown string.
        ModelArea area = AreaUtil.get(context, champ.getChampionshipAreaId());
        ModelArea parentArea = null;
        if (area != null) {
            parentArea = AreaUtil.get(context, area.getBelong());
        }

        if (null == area) {
            holder.lsLocation.setText(R.string.unknown);
        } else {
            String location = area.getArea();
            if (null != parentArea) {
                location = parentArea.getArea() + " " + location;
            }

            holder.lsLocation.setText(location);
        }

        // Date.getYear counts from 1900 and getMonth from 0, so both are offset. The two ints are
        // added before any string joins because evaluation runs left to right. The result is
        // year/month/day without zero padding.
        String timeStart = champ.getTimeStart().getYear() + 1900 + "/"
                + (champ.getTimeStart().getMonth() + 1) + "/"
                + champ.getTimeStart().getDate();

        holder.lstime.setText(timeStart);

        // The checks run in order. An end time at or before now means ended. Otherwise, a start
        // time at or after now means not started. Anything else is ongoing.
        Date now = new Date();
        if (!champ.getTimeEnd().after(now)) {
            holder.lstype.setText(R.string.match_end);
            holder.wrap.setBackgroundResource(R.drawable.bg_league_ended);
        } else if (!now.after(champ.getTimeStart())) {
            holder.lstype.setText(R.string.match_unstart);
            holder.wrap.setBackgroundResource(R.drawable.bg_league_signing);
        } else {
            holder.lstype.setText(R.string.match_going);
            holder.wrap.setBackgroundResource(R.drawable.bg_league_ing);
        }

        // Only the value 1 counts as followed; any other value shows the follow prompt.
        boolean isFollow = champ.getIsFollow() == 1;
        if (isFollow) {
            holder.attractIcon.setImageResource(R.drawable.icon_isfavorite_league);
            holder.attractTxt.setText("已关注");
            holder.attractTxt.setTextColor(context.getResources().getColor(R.color.yellow_fd));
        } else {
            holder.attractIcon.setImageResource(R.drawable.icon_addfavorite_league);
            holder.attractTxt.setText("关注");
            holder.attractTxt.setTextColor(Color.parseColor("#f5a623"));
        }

        // Recycled rows can hold an old position, so the tags are reset on every bind.
        setClick(position);
        return convertView;
    }


    private void setClick(int position) {
        holder.img.setOnClickListener(this);
        holder.attract.setOnClickListener(this);
        holder.news.setOnClickListener(this);
        holder.rank.setOnClickListener(this);

        // The tag holds an Integer position, and onClick parses it back through toString.
        holder.img.setTag(position);
        holder.attract.setTag(position);
        holder.news.setTag(position);
        holder.rank.setTag(position);
    }

    /**
     * Copies the elements, so later changes to the caller's list do not affect the adapter.
     */
    public void notifyDatas(List<ModelChampionship> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The position read here can be stale if the list changed after binding, since it is
        // looked up in datas again below.
        final int position = Integer.parseInt(view.getTag().toString());

        switch (view.getId()) {
            // All three targets open the same detail screen; toDetail tells them apart by view id.
            case R.id.img_liansai_background_image:
            case R.id.league_news_wrap:
            case R.id.league_rank_wrap:
                toDetail(datas.get(position), view.getId());
                break;

            case R.id.league_attract:
                // A user id of -1 means no one is logged in, so the login screen opens and no
                // request is sent.
                if (App.Quickly.getUserId() == -1) {
                    ActivityNewLogin.startActivityToLogin(context);
                    return;
                }
                // Captured as final so that the response callback updates this same object even if
                // the list changes while the request is pending.
                final ModelChampionship model = datas.get(position);

                final boolean followed = model.getIsFollow() == 1;
                final int championshipId = model.getChampionshipId();
                if (followed) {
                    // A status above 0 means success. A null response produces no toast and no
                    // change.
                    RequestSender.unFavoriteLeague(context, championshipId, new CommonResponseListener<DataWrapper>() {
                        @Override
                        protected void handleResponse(DataWrapper response) {
                            if (null != response) {
                                if (response.getStatus() > 0) {
                                    // A successful unfollow drops the clicked championship's row,
                                    // rather than just flipping its flag.
                                    datas.remove(model);
                                    notifyDataSetChanged();
                                    ToastUtils.showToast(context, "取消关注成功");
                                } else {
                                    ToastUtils.showToast(context, "取消关注失败");
                                }
                            }
                        }

                        @Override
                        protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
                            // On a network failure the row is left unchanged and only a generic
                            // error toast is shown.
                            ToastUtils.showToast(context, R.string.network_error);
                            L.v(code + " " + msg);
                        }
                    });
                } else {

                    RequestSender.favoriteLeague(context, championshipId, new CommonResponseListener<DataWrapper>() {
                        @Override
                        protected void handleResponse(DataWrapper response) {
                            if (null != response) {
                                // A status above 0 is success. A status of -1 means the
                                // championship is already followed, so the flag is set to 1 in
                                // both cases and the row shows as followed.
                                if (response.getStatus() > 0) {
                                    model.setIsFollow(1);
                                    ToastUtils.showToast(context, "关注成功");
                                    notifyDataSetChanged();
                                } else if (response.getStatus() == -1) {
                                    model.setIsFollow(1);
                                    notifyDataSetChanged();
                                    ToastUtils.showToast(context, "已经关注，不能重复关注");
                                } else {
                                    ToastUtils.showToast(context, "关注失败");
                                }
                            }
                        }

                        @Override
                        protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
                            ToastUtils.showToast(context, R.string.network_error);
                            L.v(code + " " + msg);
                        }
                    });
                }
                break;
        }
    }

    /**
     * The "from" extra is 0 for the image, 1 for the news area and 2 for the rank area.
     */
    private void toDetail(ModelChampionship model, int resId) {
        int id = model.getChampionshipId();
        String img = model.getChampionshipImage();
        String name = model.getChampionshipName();

        Intent i = new Intent(context, JifenWebActivity.class);
        i.putExtra("chamId", id);
        i.putExtra("chamImg", img);
        i.putExtra("chamName", name);
        int from = 0;
        if (resId == R.id.league_news_wrap)
            from = 1;
        else if (resId == R.id.league_rank_wrap)
            from = 2;
        i.putExtra("from", from);
        context.startActivity(i);
    }

    /**
     * Holds one row's child views so that getView avoids repeated findViewById calls.
     */
    static class LeagueHolder {
        View wrap;
        ImageView img;
        TextView lstype;
        TextView lsLocation;
        TextView lsschool;
        TextView lstime;

        private ImageView attractIcon;
        private TextView attractTxt;
        private View attract;
        private View news;
        private View rank;
    }
}
