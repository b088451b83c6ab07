package com.dralatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.activity.LoginActivity;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelChampionship;
import com.code.space.ss.dralatro.model.wrappers.WrappersChampionship;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.adapter.MyLeagueAdapter;
import com.dralatro.module.find.league.model.LeagueFollowModelImpl;
import com.dralatro.module.schedule.match.view.JifenWebActivity;
import com.dralatro.net.HttpCallBack;
import com.dralatro.utils.SpecialViewUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the leagues the current user follows, with follow and unfollow toggles and links to league
 * details.
 */
public class UserMyLeague extends BaseActivity implements OnPageLoadListener, OnItemClickListener {
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_league);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(com.example.socialutils.R.id.listView);
        // The adapter is set before the page-load and item-click listeners are attached and the
        // view is shown.
        SpecialViewUtil.set(mListView.setAdapter(new MyLeagueAdapter(this))).setOnPageLoadListener(this).setOnItemClickListener(this)
                .show();
    }

    @Override
    public void onLoadNextPage(int pageIndex) {
        // The request depends only on the current user id; pageIndex does not change what is
        // fetched.
        RequestSender.listFavoriteLeague(this, App.Quickly.getUserId(), new CommonResponseListener<WrappersChampionship>() {
            @Override
            protected void handleResponse(WrappersChampionship response) {
                List<ModelChampionship> datas = response.getData();
                Log.d("modelmatch", StringHelper.JsonHelper.toJson(datas));
                ArrayList<Data> translate = Data.translate(datas);
                mListView.addData(translate);
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String content) {
                // On failure null is handed to the list in place of data.
                mListView.addData(null);
            }
        });
    }

    @Override
    public void onItemClick(final int position, final Data data, int id, View view) {
        boolean isAttract = true;
        switch (id) {
            case R.id.img_liansai_background_image:
            case R.id.league_news_wrap:
            case R.id.league_rank_wrap:
                toDetail(data, id);
                break;
            case R.id.league_attract:
                // A user id of -1 means not logged in; the login screen opens and no follow
                // request is sent.
                if (App.Quickly.getUserId() == -1) {
                    startActivity(new Intent(UserMyLeague.this, LoginActivity.class));
                } else {
                    final ModelChampionship model = (ModelChampionship) data.getObject();
                    // isFollow equal to 1 means already followed, so the toggle unfollows; any
                    // other value follows.
                    isAttract = model.getIsFollow() == 1;
                    final int champId = model.getChampionshipId();
                    if (isAttract) {
                        new LeagueFollowModelImpl(this).unFollow(champId, new HttpCallBack<DataWrapper>() {

                            @Override
                            public void onSuccess(int action, DataWrapper result) {
                                if (result.getStatus() > 0) {
                                    // Removes the clicked row's data item, wherever it now sits.
                                    mListView.getAdapter().getDataSet().remove(data);
                                    mListView.getAdapter().notifyDataSetChanged();
                                    ToastUtils.showToast(UserMyLeague.this, "取消关注成功");
                                } else {
                                    ToastUtils.showToast(UserMyLeague.this, "取消关注失败");
                                }
                            }

                            @Override
                            public void onError(int action) {
                                ToastUtils.showToast(UserMyLeague.this, R.string.network_error);
                            }
                        });
                    } else {
                        new LeagueFollowModelImpl(this).follow(champId,
                                new HttpCallBack<DataWrapper>() {

                                    @Override
                                    public void onSuccess(int action, DataWrapper result) {
                                        // Status above 0 is success; -1 means the league was
                                        // already followed, so both mark the model as followed
                                        // locally.
                                        if (result.getStatus() > 0) {
                                            model.setIsFollow(1);
                                            ToastUtils.showToast(UserMyLeague.this, "关注成功");
                                            mListView.getAdapter().notifyDataSetChanged();
                                        } else if (result.getStatus() == -1) {
                                            model.setIsFollow(1);
                                            mListView.getAdapter().notifyDataSetChanged();
                                            ToastUtils.showToast(UserMyLeague.this, "已经关注，不能重复关注");
                                        } else {
                                            ToastUtils.showToast(UserMyLeague.this, "关注失败");
                                        }
                                    }

                                    @Override
                                    public void onError(int action) {
                                        ToastUtils.showToast(UserMyLeague.this, R.string.network_error);
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Image, news and rank taps all open the same detail screen; only the "from" extra differs.
     */
    private void toDetail(Data data, int id) {
        ModelChampionship model = (ModelChampionship) data.getObject();
        int champId = model.getChampionshipId();
        String champImg = model.getChampionshipImage();
        String champName = model.getChampionshipName();
        // 跳转联赛详情页，from 指定打开的位置
        Intent intent = new Intent(UserMyLeague.this, JifenWebActivity.class);
        intent.putExtra("chamId", champId);
        intent.putExtra("chamImg", champImg);
        intent.putExtra("chamName", champName);

        // from is 0 for the background image, 1 for news and 2 for the ranking, and chooses which
        // part the detail screen opens.
        int from = 0;
        if (id == R.id.league_news_wrap) {
            from = 1;
        } else if (id == R.id.league_rank_wrap) {
            from = 2;
        }
        intent.putExtra("from", from);

        startActivity(intent);
    }
}
