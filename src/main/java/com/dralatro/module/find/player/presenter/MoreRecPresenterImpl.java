/*
 * Loads each page of recommended users through RequestSender.listUsers and hands them to the
 * ListViewView as rows of FindPlayerAdapter.TYPE_REC_ITEM; when the request fails, addData
 * receives null instead. A click on a row's item view sends that user's id to the RecItemView.
 * Both views are used without null checks, so setListViewView must come before nextPage, and
 * setRecItemView must come before the first click.
 */
package com.dralatro.module.find.player.presenter;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.model.ModelPlayerItem;
import com.dralatro.model.wrapper.WrappersFindUser;
import com.dralatro.module.find.player.view.RecItemView;
import com.dralatro.module.find.player.view.adapter.FindPlayerAdapter;
import com.dralatro.mvp.view.ListViewView;
import com.evrelia.mrqUtils.widget.Data;

/**
 * Feeds the full recommended-player list, where every row uses item view type 2.
 */
public class MoreRecPresenterImpl implements MoreRecPresenter {
    private Context mContext;
    private RecItemView recItemView;
    private ListViewView listViewView;

    public MoreRecPresenterImpl(Context context) {
        this.mContext = context;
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
        // As for teams: an empty phone list and a count of -1; only the recommended list is shown.
        RequestSender.listUsers(mContext, "", page, -1, new CommonResponseListener<WrappersFindUser>() {
            @Override
            protected void handleResponse(WrappersFindUser wrapper) {
                // Only getListRecommend is read from the answer; any other list in the wrapper is
                // dropped here.
                listViewView.addData(Data.translate(wrapper.getListRecommend(), FindPlayerAdapter.TYPE_REC_ITEM));
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode responseCode, String resMsg) {
                listViewView.addData(null);
            }
        });
    }

    @Override
    public void onItemClick(int position, Data data, int viewId, View v) {
        // The type check keeps the cast below valid, since only recommended rows hold a
        // ModelPlayerItem; clicks on other ids or other rows do nothing.
        if (viewId == R.id.item && data.getItemViewType() == FindPlayerAdapter.TYPE_REC_ITEM) {
            recItemView.toRecDetail(((ModelPlayerItem) data.getObject()).getUsersId());
        }
    }
}
