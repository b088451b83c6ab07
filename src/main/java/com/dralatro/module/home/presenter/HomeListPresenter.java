/*
 * Declares the callbacks that fill each row type of the home list. Each bind method takes the
 * adapter position and the holder to fill. The interface also exposes the presenter used by
 * schedule cards, a refresh call, and resume and pause hooks. It holds no state and sets no call
 * order.
 */
package com.dralatro.module.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dralatro.module.home.holder.ClockHolder;
import com.dralatro.module.home.holder.CreateAndJoinHolder;
import com.dralatro.module.home.holder.DiscussHolder;
import com.dralatro.module.home.holder.DynamicHolder;
import com.dralatro.module.home.holder.EmptyHolder;
import com.dralatro.module.home.holder.HotDynamicHolder;
import com.dralatro.module.home.holder.LoginAndRegisterHolder;
import com.dralatro.module.home.holder.LookAllDynamicHolder;
import com.dralatro.module.home.holder.MenuHolder;
import com.dralatro.module.home.holder.PublishDynamicHolder;
import com.dralatro.module.home.holder.ScheduleHolder;
import com.dralatro.module.home.holder.TagHolder;
import com.dralatro.module.home.holder.TopHolder;
import com.dralatro.module.home.holder.VoteHolder;
import com.dralatro.module.home.view.ScheduleItemPresenter;

public interface HomeListPresenter {

    void bindClockHolder(int position, ClockHolder holder);

    /**
     * This is the only bind method that takes an extra view besides the holder: a separate
     * ImageView used as a background placeholder.
     */
    void bindTopHolder(int position, TopHolder holder, ImageView vBgPlaceHolder);

    void bindTagHolder(int position, TagHolder holder);

    void bindMenuHolder(int position, MenuHolder holder);

    /**
     * The two transfer market binds take a plain RecyclerView.ViewHolder rather than a dedicated
     * holder type, so implementations must inspect or cast it themselves.
     */
    void bindTransferMarketTeam(int position, RecyclerView.ViewHolder holder);

    void bindTransferMarketPlayer(int position, RecyclerView.ViewHolder holder);

    void bindDynamicHolder(int position, DynamicHolder holder);

    void bindDiscussHolder(int position, DiscussHolder holder);

    void bindPublishDynamicHolder(int position, PublishDynamicHolder holder);

    void bindHotDynamicHolder(int position, HotDynamicHolder holder);

    void bindVoteHolder(int position, VoteHolder holder);

    void bindLookAllDynamicHolder(int position, LookAllDynamicHolder holder);

    void bindCreateAndJoin(int position, CreateAndJoinHolder holder);

    void bindEmptyViewHolder(int position, EmptyHolder holder);

    void bindScheduleHolder(int position, ScheduleHolder holder);

    void bindLoginAndRegister(int position, LoginAndRegisterHolder holder);

    /**
     * Returns the presenter that the before match, after match and event cards send their clicks
     * to and ask for derived values such as match date and type.
     */
    ScheduleItemPresenter getScheduleItemPresenter();

    void refresh();

    void onResume();

    void onPause();
}
