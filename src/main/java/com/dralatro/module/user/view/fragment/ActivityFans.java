/*
 * Shows the users who follow a given user, loaded once from the network, and lets the viewer
 * follow or unfollow each one or open their profile. onCreate builds a SuperList around
 * AdapterFans and gives it the activity's own datas list, then calls netGet, which appends the
 * response to that list and refreshes it. A click on a row or its follow button goes from
 * AdapterFans.onClick to the OnItemClickResponse set in onCreate. That listener picks follow() or
 * the profile screen by the clicked view's id, and follow() changes the shared ModelUsers flag
 * only after the server confirms.
 */
package com.dralatro.module.user.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.module.user.model.UserFollowModel;
import com.dralatro.module.user.model.UserFollowModelImpl;
import com.dralatro.mvp.view.ViewItemTitleBar;
import com.dralatro.net.HttpCallBack;
import com.dralatro.net.Jnet;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.SuperList;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝
 */
public class ActivityFans extends BaseActivity {

    /**
     * Created in onCreate, before any row exists to click, and used by follow() for both the
     * follow and unfollow requests.
     */
    private UserFollowModel userFollowModel;

    /**
     * The id travels as the "userId" extra, and onCreate reads it back with -1 as the default.
     */
    public static void openActivity(Context context, int userId) {
        Intent intent = new Intent(context, ActivityFans.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userFollowModel = new UserFollowModelImpl(this);
        setContentView(R.layout.activity_fans);
        titleBar = new ViewItemTitleBar(findViewById(R.id.fans_title_bar));
        SuperList.SBuilder sBuilder = new SuperList.SBuilder();
        // This must exist before the adapter is built, because the adapter keeps this same list
        // object, and netGet later fills it in place.
        datas = new ArrayList<>();
        // Pull-down and pull-up refresh are both off, so the single netGet call below is the only
        // load; SuperList handles the empty, failed and loading states.
        list = sBuilder.setEmptyEnable(true)
                .setFailedEnable(true)
                .setLoadingEnable(true)
                .setPullDownRefreshEnable(false)
                .setPullUpRefreshEnable(false)
                .create(this, sBuilder, new AdapterFans(this, datas));
        list.removeItemDecoration();
        container = (FrameLayout) findViewById(R.id.fans_container);
        container.addView(list);
        titleBar.set("粉丝", "", 0, 0, 4);
        // A missing extra gives -1, and that value is passed to netGet unchanged.
        netGet(getIntent().getIntExtra("userId", -1));
        // The id argument is the id of the clicked view, either the follow button (fans_att) or
        // the row root matched as item_fans. The position has already been checked against
        // NO_POSITION in the adapter.
        list.getAdapter().setOnItemClickResponse(new OnItemClickResponse() {
            @Override
            public void onItemClick(int postion, int id, Object data, View view) {
                switch (id) {
                    case R.id.fans_att:
                        follow(postion, datas.get(postion), view);
                        break;
                    case R.id.item_fans:
                        // The profile screen takes the user id as a string, hence the
                        // concatenation with "".
                        ActivityNewPlayerInfo.openActivity(ActivityFans.this, datas.get(postion).getUsersId() + "");
                        break;
                }

            }
        });
        titleBar.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                }
            }
        });

    }


    /**
     * The button is disabled at once so repeated taps cannot send overlapping requests; every
     * callback below enables it again.
     */
    public void follow(final int position, final ModelUsers users, final View view) {
        view.setEnabled(false);
        // isFollow 1 means the user is already followed, and any other value, for example 0, leads
        // to a follow request.
        if (users != null && users.getIsFollow() != 1) {
            userFollowModel.follow(users.getUsersId(), new HttpCallBack<DataWrapper>() {
                @Override
                public void onSuccess(int requestId, DataWrapper data) {
                    view.setEnabled(true);
                    // A status above 0 counts as success: the flag becomes 1 and only this row is
                    // rebound, which switches its icon. A status of -1 reports that the user is
                    // already followed and leaves the flag alone.
                    if (data.getStatus() > 0) {
                        toast("关注成功");
                        users.setIsFollow(1);
                        list.notifyItemChanged(position);
                    } else if (data.getStatus() == -1) {
                        toast("您已关注过");
                    } else {
                        toast("关注失败");
                    }
                }

                @Override
                public void onError(int requestId) {
                    view.setEnabled(true);
                    toast(R.string.network_error);
                }
            });
        } else if (users != null && users.getIsFollow() == 1) {
            userFollowModel.unFollow(users.getUsersId(), new HttpCallBack<DataWrapper>() {
                @Override
                public void onSuccess(int requestId, DataWrapper data) {
                    view.setEnabled(true);
                    // On a successful unfollow the flag returns to 0; a status of 0 or below
                    // leaves it unchanged.
                    if (data.getStatus() > 0) {
                        users.setIsFollow(0);
                        toast("取消关注成功");
                        list.notifyItemChanged(position);
                    } else {
                        toast("取消关注失败");
                    }
                }

                @Override
                public void onError(int requestId) {
                    view.setEnabled(true);
                    toast(R.string.network_error);
                    setProgress(false);
                }
            });
        }

    }


    /**
     * The adapter holds this same list object, so an index here is also an index into the
     * adapter's data.
     */
    List<ModelUsers> datas;
    SuperList<AdapterFans> list;

    FrameLayout container;
    ViewItemTitleBar titleBar;


    /**
     * 获取粉丝列表
     */
    public void netGet(int userId) {
        // Each response is appended with addAll rather than replacing the rows; onCreate's one
        // call is the only load.
        addNewRequest(Jnet.netGetFans(this, userId, new CommonResponseListener<PackageFans>() {
            @Override
            protected void handleResponse(PackageFans response) {
                // A null data list keeps the current rows and shows no message.
                if (response.getDatas() != null) {
                    datas.addAll(response.getDatas());
                    list.notifyDataSetChanged();
                }
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode rc, String errStr) {
                toast(R.string.network_error);

            }
        }));

    }


    /**
     * Also serves as the click listener for every row and follow button. It finds the clicked row
     * through the holder stored as a tag, not through a captured position.
     */
    class AdapterFans extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        List<ModelUsers> datas;
        Context context;

        public AdapterFans(Context context, List<ModelUsers> datas) {
            this.datas = datas;
            this.context = context;

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HolderFanse(LayoutInflater.from(context).inflate(R.layout.item_entrance_fans, parent, false));
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ModelUsers users = datas.get(position);

            HolderFanse holderFanse = (HolderFanse) holder;
            // The avatar is loaded as a rounded 50dp square, with news_xunqiu_bg shown as the
            // placeholder.
            PicassoUtils.initRoundRectIconResize(context, users.getUserImage(), holderFanse.avatar, context.getResources().getDrawable(R.drawable.news_xunqiu_bg), DensityUtil.dip2px(50), DensityUtil.dip2px(50));
            holderFanse.name.setText(CheckUtils.checkName(users.getUserName(), "未知"));
            holderFanse.area.setText(CheckUtils.checkArea(context, users.getUserAreaId(), "所在地："));
            holderFanse.age.setText(DateUtil.getAgeByBirthday(users.getUserBirthday()) + "");
            holderFanse.position.setImageResource(PositionUtil.getPositionResourceId(users.getPosition()));
            // Gender 0 shows the women icon, and any other value shows the men icon.
            holderFanse.sex.setImageResource(users.getUserGender() == 0 ? R.drawable.icon_sex_women : R.drawable.icon_sex_men);
            // A followed user (1) gets icon_player_att_nagtive, and anyone else gets
            // icon_player_att_active; follow() rebinds the row so this icon follows the flag.
            holderFanse.att.setImageResource(users.getIsFollow() == 1 ? R.drawable.icon_player_att_nagtive : R.drawable.icon_player_att_active);
            holderFanse.att.setOnClickListener(this);
            holderFanse.itemView.setOnClickListener(this);
            // Storing the holder instead of an int position lets onClick read the adapter position
            // at click time, so the index stays right even if rows have shifted since binding.
            holderFanse.att.setTag(R.id.tag_cur_position, holder);
            holderFanse.itemView.setTag(R.id.tag_cur_position, holder);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class HolderFanse extends RecyclerView.ViewHolder {
            ImageView avatar, sex, att, position;
            TextView name, age, area;

            public HolderFanse(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.fans_avatar);
                sex = (ImageView) itemView.findViewById(R.id.fans_sex);
                att = (ImageView) itemView.findViewById(R.id.fans_att);
                age = (TextView) itemView.findViewById(R.id.fans_age);
                position = (ImageView) itemView.findViewById(R.id.fans_position);
                area = (TextView) itemView.findViewById(R.id.fans_area);
                name = (TextView) itemView.findViewById(R.id.fans_name);

            }
        }


        private OnItemClickResponse itemclick;

        public void setOnItemClickResponse(OnItemClickResponse itemclick) {
            this.itemclick = itemclick;
        }

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag(R.id.tag_cur_position);
            // A holder that is no longer tied to a row reports NO_POSITION, and the click is
            // dropped before any list lookup.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // With no listener set, clicks do nothing; onCreate sets one right after creating the
            // list.
            if (itemclick != null)
                itemclick.onItemClick(holder.getAdapterPosition(), v.getId(), datas.get(holder.getAdapterPosition()), v);

        }
    }
}
