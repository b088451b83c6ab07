/*
 * Presents a team's family-and-friends member list, keeping the members in datas and the last
 * invite code in inviteCode. onCreate registers the back, pull-to-refresh and item-click listeners
 * on viewB and loads the list from index 0. netFamilyList replaces the list on a pull down and
 * appends on a pull up, and it hands the invite code to viewFamily. Item clicks open a member's
 * profile, remove a member after a confirmation dialog, or share a team invitation link.
 */
package com.dralatro.module.dynamic.recommend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.network.BmListener;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.module.team.family.BeanFamilyMember;
import com.dralatro.module.team.family.IViewFamily;
import com.dralatro.module.team.family.PackageFamily;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.net.Jnet;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.view.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PresenterTeamFamily {
    IViewB viewB;
    IViewFamily viewFamily;
    /**
     * Backs the adapter returned by getDatas. Its size is the offset for the next page, and the
     * item positions used for removal refer to it.
     */
    List<BeanFamilyMember> datas = new ArrayList<>();
    public String inviteCode;

    public PresenterTeamFamily(IViewB viewB, IViewFamily viewFamily) {
        this.viewB = viewB;
        this.viewFamily = viewFamily;
    }

    public void onCreate() {
        // View state codes passed to viewB.set come only from this class: -1 at start, 0 and then
        // 1 after a successful load, and 1 alone after a failed one.
        viewB.set(-1);
        viewB.setLisener(click, refreshListener, itemClick);
        netFamilyList(0,false);
    }

    PullToRefreshListener refreshListener = new PullToRefreshListener() {
        @Override
        public void onPullDownRefresh(PullToRefreshRecyclerView recyclerView) {
            netFamilyList(0,false);
        }

        @Override
        public void onPullUpRefresh(PullToRefreshRecyclerView recyclerView) {
            // Uses the number of loaded members as the start index. For example, with 20 loaded
            // the next request starts at 20 and the results are appended.
            netFamilyList(datas.size(),true);
        }
    };
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    viewB.finish();
                    break;

            }

        }
    };

    OnItemClickResponse itemClick = new OnItemClickResponse() {
        @Override
        public void onItemClick(final int position, int id, Object o, View view) {
            final BeanFamilyMember family = (BeanFamilyMember) o;
            switch (id) {
                case R.id.item_family_horizental:
                    ActivityNewPlayerInfo.openActivity(viewB.getContext(), family.getUsersId()+"");
                    break;
                case R.id.family_hori_third_value:
                    // Shows a two-item list; only the first item starts removal with a progress
                    // indicator, and either choice closes the dialog.
                    new AlertDialog.Builder(viewB.getContext(),android.R.style.Theme_Holo_Panel).setItems(new
                            String[]{"移除亲友", "取消"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface interfac, int which) {
                            if (which==0) {
                                viewB.setProgress(true);
                                netRemoveFamily(family.getUsersId(),position);
                            }
                            interfac.dismiss();
                        }
                    }).create().show();

                    break;
                case R.id.team_info_invite_container:
                    // Loads a share bitmap from the main team's image, passing the launcher icon
                    // decoded from resources, then shares a link built from the main team's id.
                    PicassoUtils.getShareBm(viewB.getContext(), App.Quickly.getMainTeam().getTeamInfo()
                            .getTeamImage(), BitmapFactory.decodeResource(viewB.getContext().getResources(), com.evrelia.mrqUtils.R.drawable
                            .ic_launcher), new BmListener() {
                        @Override
                        public void get(Bitmap bm) {
                            String webUrl = VolleyUtil.share_web_server + "free_kicker/pages/invitation?teamId="
                                    +App.Quickly.getMainTeamId()+"&from=groupmessage&isappinstalled=1";
                            String title = App.Quickly.getMainTeam().getTeamInfo().getTeamName() + "邀请您加入球队亲友团";
                            String content = "亲友团是球场边最靓丽的风景，快加入球队为亲人加油助威吧！";
                            new UmShareUtils().shareDetail((Activity) viewB.getContext(), bm, title, content, webUrl);
                        }
                    });
                    break;
                case R.id.back:
                    viewB.finish();
                    break;
            }
        }
    };

    public List<BeanFamilyMember> getDatas() {
        return datas;
    }

    public void netFamilyList(final int index, final boolean isLoadMore) {
        NewRequest<PackageFamily> request = Jnet.netGetFamilyMemberList(viewB.getContext(), index, new CommonResponseListener<PackageFamily>() {
            @Override
            protected void handleResponse(PackageFamily response) {
                // The invite code is stored and shown on every successful response, even when the
                // member list is null.
                PresenterTeamFamily.this.inviteCode = response.getInviteCode();
                viewFamily.setCode(response.getInviteCode());
                // A null member list leaves datas unchanged; a refresh clears it only when new
                // data arrived.
                if (response.getFriendRanking() != null) {
                    if(isLoadMore){
                        datas.addAll(response.getFriendRanking());
                    }else {
                        datas.clear();
                        datas.addAll(response.getFriendRanking());
                    }
                }

                viewB.set(0);
                viewB.set(1);
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code,String msg) {
                viewB.setProgress(false);
                viewB.toast(R.string.network_error);
                viewB.set(1);
            }
        });
        viewB.addNewRequest(request);
    }

    public void netRemoveFamily(int userId, final int position) {
        Jnet.netRemoveFamilyMember(viewB.getContext(), userId, new CommonResponseListener<String>() {
            @Override
            protected void handleResponse(String response) {
                viewB.setProgress(false);
                // The response is parsed as JSON, and its msg is always toasted. Only status 1
                // removes the member at the captured position and redraws. A JSON error is just
                // printed, and the progress indicator has already been hidden.
                try {
                    JSONObject jo=new JSONObject(response);
                    viewB.toast(jo.getString("msg"));
                    int statu=jo.getInt("status");
                    if(statu==1){
                        datas.remove(position);
                        viewB.set(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code,String msg) {
                viewB.setProgress(false);
                viewB.toast(R.string.network_error);
            }
        });
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
