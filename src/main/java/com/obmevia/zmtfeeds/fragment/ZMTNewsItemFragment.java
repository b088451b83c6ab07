/*
 * Shows one category's feed items in a RecyclerView, with pull-to-refresh and paged load-more. The
 * category id from newInstance is stored in ids and sent with the page number and a page size of
 * 10 to the feeds model. Page 1 results go to the top of the list and later pages are appended.
 * The list is shared with the adapter, so every change is followed by a notify call. Taps either
 * go to an external listener or open detail and download flows, and ad items post their win notice
 * URLs on a background thread pool.
 */
package com.obmevia.zmtfeeds.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obmevia.zmtfeeds.R;
import com.obmevia.zmtfeeds.activity.ZMTDetailActivity;
import com.obmevia.zmtfeeds.adapter.ZMTItemAdapter;
import com.obmevia.zmtfeeds.listen.OnNewsMoveDetailListener;
import com.obmevia.zmtfeeds.model.ZMTCatListItemInfo;
import com.obmevia.zmtfeeds.model.ZMTDataListInfo;
import com.obmevia.zmtfeeds.model.ZMTDataListItemInfo;
import com.obmevia.zmtfeeds.model.ZMTFeedsModel;
import com.obmevia.zmtfeeds.model.ZMTFeedsModelImpl;
import com.obmevia.zmtfeeds.model.ZMTItemProBean;
import com.obmevia.zmtfeeds.model.ZMTLogDAO;
import com.obmevia.zmtfeeds.model.ZMTNetResponseListener;
import com.obmevia.zmtfeeds.util.AlertDialog;
import com.obmevia.zmtfeeds.util.CodeUtil;
import com.obmevia.zmtfeeds.util.DbUtil;
import com.obmevia.zmtfeeds.util.DownloadUtil;
import com.obmevia.zmtfeeds.util.NetworkUtil;
import com.obmevia.zmtfeeds.util.RecycleViewDivider;
import com.obmevia.zmtfeeds.util.ThemUtil;
import com.obmevia.zmtfeeds.view.loading.ZMTLoadingView;
import com.obmevia.zmtfeeds.view.refresh.OnAutoRefreshListener;
import com.obmevia.zmtfeeds.view.refresh.OnLoadListener;
import com.obmevia.zmtfeeds.view.refresh.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends the base fragment, which supplies main, setContentView, lazyLoad and the isViewShown and
 * isBuild flags used here.
 */
public class ZMTNewsItemFragment extends ZMTBaseFragment {
    
    private RecyclerView mRecyclerView;
    /**
     * Sends both the refresh callback and the load-more callback to getDate; which one fired shows
     * only in the value of page.
     */
    private RefreshLayout refresh;
    //当前页
    private int page = 1;
    /**
     * The adapter receives this same list object, so items are added and cleared in place and the
     * adapter is then told to redraw.
     */
    private ArrayList<ZMTItemProBean> list = new ArrayList<>();
    /**
     * Holds at most one category id, because addId clears it before adding.
     */
    private ArrayList<String> ids = new ArrayList<>();
    private ZMTFeedsModel zmtFeedsModel;
    private ZMTItemAdapter zmtItemAdapter;
    private ZMTLoadingView zmt_loading_view;
    private LinearLayout load;
    private String TAG = "ZMTNewsItemFragment";
    /**
     * The timer and its current task are created and replaced only in initTimer.
     */
    private Timer timer;
    private MyTimerTask mTimerTask;
    /**
     * Reads info.getId() straight away, so info must not be null.
     */
    public static ZMTNewsItemFragment newInstance(ZMTCatListItemInfo info) {
        ZMTNewsItemFragment zmtNewsItemFragment = new ZMTNewsItemFragment();
        zmtNewsItemFragment.addId(info.getId());
        return zmtNewsItemFragment;
    }
    
    /**
     * Replaces the category instead of adding one; calling it twice with A then B leaves ids as
     * [B].
     */
    public void addId(String id) {
        ids.clear();
        ids.add(id);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates the layout into main, which this method returns to the framework.
        setContentView(inflater, R.layout.fragment_zmt_item);
        if (!isViewShown && !isBuild) {
            // view is neither shown nor built yet, so load it lazily
            lazyLoad();
        }
        return main;
    }
    
    @Override
    protected void init() {
        // initView must run first, because initUI uses the views and the model it assigns.
        initView(main);
        initUI();
    }
    
    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        load = view.findViewById(R.id.load);
        refresh = view.findViewById(R.id.refresh);
        // A new model and DbUtil are created each time the views are bound; dbUtil is later passed
        // to every win notice request.
        zmtFeedsModel = new ZMTFeedsModelImpl();
        dbUtil= new DbUtil();
        zmt_loading_view = view.findViewById(R.id.zmt_loading_view);
    }
    
    /**
     * 初始化UI
     */
    private void initUI() {
        // Theme colors are stored as hex digits without the leading '#'; Color.parseColor throws
        // IllegalArgumentException if the joined string is not a valid color.
        load.setBackgroundColor(
                Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
        refresh.setColorSchemeColors(Color.parseColor("#000000"));
        zmt_loading_view.setLoadingColor(
                Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getControlsColor()));
        
        // The adapter is built on the shared list, so getDate's changes show up after
        // notifyDataSetChanged.
        zmtItemAdapter = new ZMTItemAdapter(getActivity(), list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(zmtItemAdapter);
        // Sets the change animation duration to zero, so items redraw without a change animation.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        // The divider is 1 dp, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                0, CodeUtil.dip2px(getActivity(), 1.0F), Color.parseColor(
                "#" + ThemUtil.getInstance().getThemBean().getRowSeperatorColor())));
        
        zmtItemAdapter.setOnClickItem(new ZMTItemAdapter.onClickItem() {
            @Override
            public void onClick(final int position) {
                // A registered external listener takes priority; when it is set, none of the
                // built-in dialog, download or detail paths run.
                if(getOnNewsMoveDetailListener()!=null){
                    getOnNewsMoveDetailListener().onMoveListener(list.get(position));
                }else{
                    // The literal is on the left, so an item with a null type falls through to the
                    // plain-news branch instead of throwing.
                    if ("ad".equals(list.get(position).getType())) {
                        // Only ads with interaction type 2 ask before downloading an APK; every
                        // other ad opens the detail screen like a news item.
                        if(list.get(position).getZmtItemBean().getInteractionType()==2){
                            AlertDialog.newBuilder(getActivity())
                                .setTitle("APP广告提示").setMessage("确定下载App吗？").setNegativeButton("取消",
                                                                                         new DialogInterface.OnClickListener() {
                                                                                             @Override
                                                                                             public void onClick(
                                                                                                     DialogInterface dialog,
                                                                                                     int which) {
                                                                                                 dialog.dismiss();
                                                                                             }
                                                                                         })
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // The download uses the tapped ad's click URL, read
                                                // again from list at the captured position when the
                                                // user confirms.
                                                new DownloadUtil(
                                                        getActivity()).downloadAPK(
                                                        list.get(
                                                                position)
                                                                .getZmtItemBean()
                                                                .getClickUrl());
                                                dialog.dismiss();
                                            }
                                        })
                                .show();
                        }else{
                            ZMTLogDAO zmtLogDAO =ZMTLogDAO.getInstance(getContext());
                            // Raises the detail page view counter by one before the detail screen
                            // starts.
                            zmtLogDAO.setDetail_page_pv(zmtLogDAO.getDetail_page_pv() + 1);
                            // 点击广告位，跳转到广告详情界面
                            Intent intent = new Intent(getActivity(),
                                                       ZMTDetailActivity.class);
                            // The item travels as a Serializable extra; if ZMTItemProBean did not
                            // implement Serializable, the cast would throw ClassCastException.
                            intent.putExtra("ZMTItemProBean", (Serializable) list.get(position));
                            startActivity(intent);
                        }
                    } else {
                        ZMTLogDAO zmtLogDAO =ZMTLogDAO.getInstance(getContext());
                        zmtLogDAO.setDetail_page_pv(zmtLogDAO.getDetail_page_pv() + 1);
                        Intent intent = new Intent(getActivity(),
                                                   ZMTDetailActivity.class);
                        intent.putExtra("ZMTItemProBean", (Serializable) list.get(position));
                        startActivity(intent);
                    }
                }
            }
        });
        
        refresh.setAutoRefreshListener(new OnAutoRefreshListener() {
            @Override
            public void refresh() {
                // A pull refresh always asks for page 1, which makes getDate put the results at
                // the top.
                page = 1;
                getDate();
            }
        });
        
        refresh.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is raised before the request, so getDate asks for the next page.
                ++page;
                getDate();
            }
        });
        // Load-more stays off until a response returns a full page of 10 items.
        refresh.setCanLoadMore(false);
        
    }

    /**
     * Creates the Timer once, cancels any earlier task so only one schedule runs, and then fires
     * an auto refresh every 10 seconds after a first 10-second delay.
     */
    private void initTimer(){
        if(timer==null){
            timer = new Timer();
        }
        if(timer != null){
            if(mTimerTask != null){
                mTimerTask.cancel();
            }
            mTimerTask = new MyTimerTask();
            timer.schedule(mTimerTask,10*1000,10*1000);
        }
    }

    /**
     * A public trigger for the first load: offline, it shows a toast and stops both spinners;
     * online, it auto-refreshes only when nothing has been loaded yet.
     */
    public void Refresh(){

        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            Toast.makeText(getActivity(), "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT)
                    .show();
            if (refresh != null) {
                refresh.RefreshComplete();
                refresh.LoadMoreComplete();
            }
            return ;
        }

        // The 100 ms delay posts the refresh to the layout's message queue, and the size check
        // stops a filled list from reloading.
        if(refresh!=null&&list.size()==0){
            refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh.AutoRefresh();
                }
            },100);
        }
    }

    /**
     * 获取数据
     */
    private void getDate() {

        // Every request, whether a refresh or a load-more, passes this network check first.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            Toast.makeText(getActivity(), "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT)
                    .show();
            if (refresh != null) {
                refresh.RefreshComplete();
                refresh.LoadMoreComplete();
            }
            return;
        }

        // The page size of 10 here is the same threshold used below to decide whether more pages
        // exist.
        zmtFeedsModel.netDataList(getActivity(), page, 10, ids, new ZMTNetResponseListener<ZMTDataListInfo>() {
            @Override
            public void onSuccess(ZMTDataListInfo o) {
                if(page==1){
                    //列表超过2000条时清空数据，防止数据过多造成的卡顿。
                    if(list.size()>=2000) {
                        list.clear();
                        zmtItemAdapter.notifyDataSetChanged();
                    }
                    // Walking backwards and inserting each item at index 0 keeps the response
                    // order. For items 0..3, for example, items 0, 1, 2 and 3 end up at the top in
                    // the order 0, 1, 2, 3.
                    for (int i = o.getItems().size()-1; i >=0; i--) {
                        ZMTDataListItemInfo zmtDataListItemInfo = o.getItems().get(i);
                        ZMTItemProBean zmtItemBean = new ZMTItemProBean();
                        zmtItemBean.setZmtVideoItemBean(zmtDataListItemInfo.getZmtVideoItemBean());
                        zmtItemBean.setZmtImageItemBean(zmtDataListItemInfo.getZMTImageItemBean());
                        zmtItemBean.setZmtItemBean(zmtDataListItemInfo.getZmtItemBean());
                        zmtItemBean.setType(zmtDataListItemInfo.getType());
                        zmtItemBean.setCommentCounts(zmtDataListItemInfo.getCommentCounts());
                        zmtItemBean.setData(zmtDataListItemInfo.getData());
                        zmtItemBean.setRequestId(o.getRequestId());
                        zmtItemBean.setTags(zmtDataListItemInfo.getTags());
                        zmtItemBean.setViewCounts(zmtDataListItemInfo.getViewCounts());
                        if(zmtDataListItemInfo.getType().equals("ad")){
                            // Each win notice URL of an ad is posted on its own, with the
                            // response's request id and a "searchKey:clickUrl" string.
                            ArrayList<String> winNoticeUrlList = zmtDataListItemInfo.getZmtItemBean().getWinNoticeUrl();
                            for (int j = 0; j < winNoticeUrlList.size(); j++) {
                                Log.d(TAG,"开始进行winNoticeUrl回调");
                                String winNoticeUrl = winNoticeUrlList.get(j);
                                netPostWinNoticeUrl(winNoticeUrl,o.getRequestId(),zmtDataListItemInfo.getZmtItemBean().getSearchKey()+":"
                                +zmtDataListItemInfo.getZmtItemBean().getClickUrl());
                            }
                        }
                        // Inserting at index 0 puts the new items above the ones already shown.
                        list.add(0,zmtItemBean);
                    }
                    zmtItemAdapter.notifyDataSetChanged();
                }else{
                    // Later pages are appended at the end in the order the response gives.
                    for (int i = 0; i < o.getItems().size(); i++) {
                        ZMTDataListItemInfo zmtDataListItemInfo = o.getItems().get(i);
                        ZMTItemProBean zmtItemBean = new ZMTItemProBean();
                        zmtItemBean.setZmtVideoItemBean(zmtDataListItemInfo.getZmtVideoItemBean());
                        zmtItemBean.setZmtImageItemBean(zmtDataListItemInfo.getZMTImageItemBean());
                        zmtItemBean.setZmtItemBean(zmtDataListItemInfo.getZmtItemBean());
                        zmtItemBean.setType(zmtDataListItemInfo.getType());
                        zmtItemBean.setCommentCounts(zmtDataListItemInfo.getCommentCounts());
                        zmtItemBean.setData(zmtDataListItemInfo.getData());
                        zmtItemBean.setRequestId(o.getRequestId());
                        zmtItemBean.setTags(zmtDataListItemInfo.getTags());
                        zmtItemBean.setViewCounts(zmtDataListItemInfo.getViewCounts());
                        if(zmtDataListItemInfo.getType().equals("ad")){
                            ArrayList<String> winNoticeUrlList = zmtDataListItemInfo.getZmtItemBean().getWinNoticeUrl();
                            for (int j = 0; j < winNoticeUrlList.size(); j++) {
                                Log.d(TAG,"开始进行winNoticeUrl回调");
                                String winNoticeUrl = winNoticeUrlList.get(j);
                                netPostWinNoticeUrl(winNoticeUrl,o.getRequestId(),zmtDataListItemInfo.getZmtItemBean().getSearchKey()+":"
                                        +zmtDataListItemInfo.getZmtItemBean().getClickUrl());
                            }
                        }
                        list.add(zmtItemBean);
                    }
                    zmtItemAdapter.notifyDataSetChanged();
                }
                // Counts a list page view only when the response has items; an empty response
                // shows "没有资讯" on page 1 and "没有更多资讯" on later pages.
                if(o!=null && o.getItems().size()>0){
                    Log.d(TAG,"请求列表次数加一");
                    ZMTLogDAO zmtLogDAO =ZMTLogDAO.getInstance(getContext());
                    zmtLogDAO.setList_page_pv(zmtLogDAO.getList_page_pv() + 1);
                }else{
                    if (page == 1) {
                        Toast.makeText(getActivity(), "没有资讯", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(getActivity(), "没有更多资讯", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                // Fewer items than the page size means the end was reached: 7 items turns
                // load-more off, while 10 turns it on.
                if (o.getItems().size() < 10) {
                    refresh.setCanLoadMore(false);
                }else{
                    refresh.setCanLoadMore(true);
                }
                // Both indicators are stopped, because this callback does not know whether a
                // refresh or a load-more started the request.
                if (refresh != null) {
                    refresh.RefreshComplete();
                    refresh.LoadMoreComplete();
                }
            }
            
            @Override
            public void onFailure(String s) {
                // On failure the spinners stop and the list stays as it was.
                if (refresh != null) {
                    refresh.RefreshComplete();
                    refresh.LoadMoreComplete();
                }
                // getActivity returns null once the fragment is detached, so the toast is skipped
                // then.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                }
            }
            
            
        });
    }
    /**
     * 调起winNoticeUrl 接口
     * @param mUrl
     * @param request_id
     * @param detectTxtJsonSb
     */
    private void netPostWinNoticeUrl(String mUrl,String request_id,String detectTxtJsonSb){
        // Runs on the shared thread pool instead of AsyncTask's default serial executor, so
        // several notices can be posted at once; the arguments go in the order url, request id,
        // detect text.
        new PostWinUrlTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mUrl,request_id,detectTxtJsonSb);
    }
    private DbUtil dbUtil;


    /**
     * 定时器任务
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's background thread and starts the same auto refresh that a pull
            // would start.
            refresh.AutoRefresh();
        }
    }


    /**
     * Hands one win notice request to the model; it takes url, request id and detect text as
     * params 0 to 2.
     */
    private class PostWinUrlTask extends AsyncTask<String,Void,Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // The model takes the arguments in reverse order (detect text, request id, url), and
            // both result callbacks ignore the outcome.
            zmtFeedsModel.netPostWinNoticeUrlOther(getContext(), params[2],params[1], params[0], dbUtil, new ZMTNetResponseListener<Integer>() {

                @Override
                public void onSuccess(Integer integer) {

                }

                @Override
                public void onFailure(String s) {

                }
            });
            // The result is a fixed 0, and onPostExecute does nothing with it.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer data) {

        }
    }

    /**
     * When set, this listener receives every tapped item in place of the fragment's own click
     * handling.
     */
    private OnNewsMoveDetailListener onNewsMoveDetailListener;

    public OnNewsMoveDetailListener getOnNewsMoveDetailListener() {
        return onNewsMoveDetailListener;
    }

    /**
     * Set this before items are tapped; the click handler reads it again on every tap.
     */
    public void setOnNewsMoveDetailListener(OnNewsMoveDetailListener onNewsMoveDetailListener) {
        this.onNewsMoveDetailListener = onNewsMoveDetailListener;
    }

}
