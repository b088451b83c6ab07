/*
 * Loads and handles pages of recommended teams. nextPage asks RequestSender.listTeams for a page
 * and appends the recommended list to listViewView as TYPE_REC_ITEM rows, or appends null on
 * error. Clicks on those rows either open the team detail through recItemView or follow the team.
 * Both views must be set through their setters before any loading or click, since the callbacks
 * use them.
 */
package com.dralatro.module.find.team.presenter;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.model.ModelTeamItem;
import com.dralatro.model.wrapper.WrappersFindTeam;
import com.dralatro.module.find.player.presenter.MoreRecPresenter;
import com.dralatro.module.find.player.view.RecItemView;
import com.dralatro.module.find.team.view.adapter.FindTeamAdapter;
import com.dralatro.module.team.model.TeamFollowModel;
import com.dralatro.module.team.model.TeamFollowModelImpl;
import com.dralatro.mvp.view.ListViewView;
import com.dralatro.net.HttpCallBack;
import com.evrelia.mrqUtils.widget.Data;

import java.util.List;

public class MoreRecPresenterImpl implements MoreRecPresenter {
    private Context mContext;
    private RecItemView recItemView;
    private ListViewView listViewView;

    private  TeamFollowModel teamFollowModel;
    public MoreRecPresenterImpl(Context context) {
        this.mContext = context;
        this.teamFollowModel = new TeamFollowModelImpl(mContext);
    }
    @Override
    public void setRecItemView(RecItemView view) {
        this.recItemView = view;
    }

    @Override
    public void setListViewView(ListViewView view) {
        this.listViewView = view;
    }
    @Override
    public void nextPage(int page) {
        // An empty key and a count of -1 go along with the page, and only getListRecommend is read
        // from the reply.
        RequestSender.listTeams(mContext,"", page ,-1,new CommonResponseListener<WrappersFindTeam>() {
            @Override
            protected void handleResponse(WrappersFindTeam wrapper) {
                List<ModelTeamItem> datas = wrapper.getListRecommend();
                listViewView.addData(Data.translate(datas, FindTeamAdapter.TYPE_REC_ITEM));
            }
            @Override
            protected void handleErr(VolleyError err, NetResponseCode responseCode, String resMsg) {
                // A failed request still reaches the list, as a null addData call instead of rows.
                listViewView.addData(null);
            }
        });
    }

    @Override
    public void onItemClick(int position, Data data, int viewId, View v) {
        switch (viewId){
            case R.id.follow:
                if(data.getItemViewType() == FindTeamAdapter.TYPE_REC_ITEM){
                    Object obj = data.getObject();
                    // A payload that is not a ModelTeamItem ends the click with no action.
                    if(!(obj instanceof ModelTeamItem)) return;
                    final ModelTeamItem bean = (ModelTeamItem) obj;
                    follow(bean);
                }
                break;
            case R.id.item:
                if(data.getItemViewType() == FindTeamAdapter.TYPE_REC_ITEM){
                    Object obj = data.getObject();
                    if(!(obj instanceof ModelTeamItem)) return;
                    final ModelTeamItem bean = (ModelTeamItem) obj;
                    recItemView.toRecDetail(bean.getTeamId());

                }
                break;
        }
    }


    /**
     * Follows only, never unfollows. For a team with flag 0 it sends a follow request: status
     * above 0, or exactly -1, sets the flag to 1 and refreshes the list with notify(-1), each with
     * its own toast, and any other status toasts a failure and keeps the flag at 0. A team with
     * any other flag sends no request, gets the same toast as status -1 and is set to 1.
     */
    private void  follow(final ModelTeamItem bean){
        if(bean.getIsFollow() == 0) {
            teamFollowModel.follow(bean.getTeamId(), new HttpCallBack<DataWrapper>() {

                @Override
                public void onSuccess(int requestCode, DataWrapper wrapper) {
                    if(wrapper.getStatus() > 0){
                        ToastUtils.showToast(mContext, "关注成功");
                        bean.setIsFollow(1);
                        listViewView.notify(-1);

                    }else if(wrapper.getStatus() == -1){
                        ToastUtils.showToast(mContext,"您已关注过");
                        bean.setIsFollow(1);
                        listViewView.notify(-1);

                    }else{
                        ToastUtils.showToast(mContext, "关注失败");
                    }
                }

                @Override
                public void onError(int requestCode) {
                    // Network errors leave the flag unchanged and only toast the shared network
                    // error string.
                    ToastUtils.showToast(mContext, R.string.network_error);
                }
            });

        }else{
            ToastUtils.showToast(mContext, "您已关注过");
            bean.setIsFollow(1);
            listViewView.notify(-1);
        }
    }


}
