/*
 * Shows one kind of challenge letter (accepted, received or sent) as a list that can be refreshed
 * and paged, chosen by the "type" intent extra 1, 2 or 3, which is stored as 0, 1 or 2. Pull-down
 * calls refresh, which loads 10 rows from offset 0 and replaces datas. Pull-up calls refreshMore,
 * which loads 10 rows from the current size and appends them. Both share the list's doLoading
 * flag, so only one load runs at a time. Each row is wrapped in a DataAdapter tagged 1, 2 or 3 for
 * its kind; item clicks use that tag to open a detail screen or to delete the row on the server.
 */
package com.dralatro.module.challenge;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.challenge.lll.AcceptChallengeActivity;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.PullToRefreshRecyclerView;
import com.dralatro.view.SuperList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityClgList extends BaseActivity {
    /**
     * Built in onCreate by SuperList.SBuilder around an AdapterClgHome that shares datas; refresh,
     * refreshMore and deletClg all read its doLoading flag or its adapter.
     */
    SuperList<AdapterClgHome> list;
    private View back;


    private TextView title;
    private FrameLayout container;
    /**
     * 0：已应战的战书
     * 1：收到的战书
     * 2：发出的战书
     */
    private int type;

    /**
     * Backing list shared with the adapter: refresh clears and refills it, refreshMore appends to
     * it, and deletClg removes from it by adapter position, so indexes here must match the
     * adapter's positions.
     */
    List<DataAdapter> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clg_list);
        container = (FrameLayout) findViewById(R.id.container);
        back = (View) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);

        back.setOnClickListener(onClick);

        //获取类型并且设置标题
        int t = getIntent().getIntExtra("type", -1);
        // Any other value, including the -1 default when the extra is missing, leaves type at its
        // field default 0 and the title unset, so the list then loads accepted letters.
        switch (t) {
            case 1:
                //已应战
                type = 0;
                title.setText("已应战的战书");
                break;
            case 2:
                //收到的
                type = 1;
                title.setText("收到的战书");
                break;
            case 3:
                //发出的
                type = 2;
                title.setText("发出的战书");
                break;
        }


        // Turns on the empty, failed and loading states and both pull directions; the same builder
        // instance is also passed to create.
        SuperList.SBuilder sba = new SuperList.SBuilder();
        list = sba.setEmptyEnable(true).
                setFailedEnable(true).
                setLoadingEnable(true).
                setPullDownRefreshEnable(true).
                setPullUpRefreshEnable(true).create(this, sba, new AdapterClgHome(this, datas));

        list.getRefreshView().setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onPullUpRefresh(PullToRefreshRecyclerView view) {
                // The offset is the number of rows already held, so after two full pages of 10 the
                // request asks for index 20.
                refreshMore(datas.size());
            }

            @Override
            public void onPullDownRefresh(PullToRefreshRecyclerView view) {
                refresh();
            }
        });
        // Drops SuperList's own decoration so that MyItemDecoration, which only pads above the
        // first row, sets the spacing.
        list.removeItemDecoration();
        list.getRecyclerView().addItemDecoration(new MyItemDecoration());

        list.getRecyclerView().addOnScrollListener(onScroll);
        list.getAdapter().setOnItemClickListener(onItemClick);

        container.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The first load runs right after setup; doLoading must start true for it to run, or the
        // list stays empty until a pull.
        refresh();
    }

    /**
     * 开始拖动列表时关闭所有已展开的条目
     */
    private RecyclerView.OnScrollListener onScroll = new RecyclerView.OnScrollListener() {
        // Lets closeAllLayout run once per drag; it is only re-armed when scrolling goes idle, so
        // a settle-then-drag without an idle state does not close rows again.
        boolean flag = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (flag) {
                    flag = false;
                    list.getAdapter().closeAllLayout();
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                flag = true;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 111 means a started screen changed something, so the first page is reloaded;
        // other codes leave the list as it is.
        if (resultCode == 111) {
            refresh();
        }
    }

    private void refresh() {
        // doLoading is true when no load is in flight; it is cleared here and set back in both
        // callbacks, so a pull made during a load is dropped.
        if (!list.getDoLoading()) return;
        list.setDoLoading(false);
        NetRequest.netGetClgList(this, 0, 10, type, new CommonResponseListener<BeanClgHome>() {
            @Override
            protected void handleResponse(BeanClgHome response) {
                list.setDoLoading(true);
                // Old rows are cleared only on success, so a failed refresh keeps what was shown.
                datas.clear();
                // Each list type reads its own list from the response and tags the rows with type
                // + 1 (accepted 1, received 2, sent 3), the values toDetail and deletClg switch
                // on.
                switch (type) {
                    case 0:
                        transLateData(datas, response.getAlreadyChallengedList(), 1);
                        break;
                    case 1:
                        transLateData(datas, response.getReceivedChallengeList(), 2);
                        break;
                    case 2:
                        transLateData(datas, response.getSentChallengeList(), 3);
                        break;
                }
                list.notifyDataSetChanged();
                list.getRefreshView().finishRefresh("刷新完成");
            }

            @Override
            protected void handleErr(VolleyError e, NetResponseCode status, String msg) {
                list.setDoLoading(true);
                toast(R.string.network_error);
                list.getRefreshView().finishRefresh("刷新失败");
            }
        });
    }

    private void refreshMore(int index) {
        if (!list.getDoLoading()) return;
        list.setDoLoading(false);
        NetRequest.netGetClgList(this, index, 10, type, new CommonResponseListener<BeanClgHome>() {
            @Override
            protected void handleResponse(BeanClgHome response) {
                list.setDoLoading(true);
                // Same mapping as refresh, but without clearing, so an empty or null page adds
                // nothing and the list stays as it was.
                switch (type) {
                    case 0:
                        transLateData(datas, response.getAlreadyChallengedList(), 1);
                        break;
                    case 1:
                        transLateData(datas, response.getReceivedChallengeList(), 2);
                        break;
                    case 2:
                        transLateData(datas, response.getSentChallengeList(), 3);
                        break;
                }
                list.notifyDataSetChanged();
                list.getRefreshView().finishRefresh("刷新完成");
            }

            @Override
            protected void handleErr(VolleyError e, NetResponseCode status, String msg) {
                list.setDoLoading(true);
                toast(R.string.network_error);
                list.getRefreshView().finishRefresh("刷新失败");
            }
        });
    }

    /**
     * Adds the rows only when src holds at least one entry; a null or empty src leaves des
     * unchanged and returns false.
     */
    private boolean transLateData(List<DataAdapter> des, List<BeanClgHomeDatas> src, int type) {
        if ((src != null) && (src.size() > 0)) {
            DataAdapter.addAll(des, 4, src, type);
            return true;
        }
        return false;
    }


    /**
     * Tag 1 opens AcceptChallengeActivity without waiting for a result. Tags 2 and 3 open
     * ActivityRecieveChallengDetail for a result (request 110) and pass the tag on as "type". Any
     * other tag does nothing.
     */
    private void toDetail(int eventId, int type) {
        Intent intent = new Intent();
        switch (type) {
            case 1:
                intent.setClass(this, AcceptChallengeActivity.class);
                intent.putExtra("challengeId", eventId);
                startActivity(intent);
                break;
            case 2:
            case 3:
                //收到的和发出的战书
                intent.setClass(this, ActivityRecieveChallengDetail.class);
                intent.putExtra("challengeId", eventId);
                intent.putExtra("type", type);
                startActivityForResult(intent, 110);
                break;
        }
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
            }
        }
    };


    private OnItemClickResponse onItemClick = new OnItemClickResponse() {
        @Override
        public void onItemClick(int position, int viewId, Object obj, View Vie) {
            // obj is the DataAdapter for the clicked row; its data is the BeanClgHomeDatas and its
            // tag is the 1, 2 or 3 kind.
            DataAdapter da = (DataAdapter) obj;
            switch (viewId) {
                case R.id.item_msg_delete:
                    //删除
                    deletClg((BeanClgHomeDatas) da.getData(), (int) da.getTag(), position);
                    break;
                case R.id.clg_home_detail:
                    BeanClgHomeDatas b = (BeanClgHomeDatas) da.getData();
                    int type = (int) da.getTag();

                    toDetail(b.getEventId(), type);
                    break;
            }
        }
    };

    /**
     * The server gets noticeType 0 for received letters (tag 2) and 1 for accepted or sent ones.
     */
    private void deletClg(BeanClgHomeDatas b, int type, final int position) {

        int noticeType = 1;
        if (type == 2) {
            noticeType = 0;
        }
        setProgress(true);
        // position is the adapter position captured at click time; the row is removed only when
        // the reply's status is 1. The server's msg is toasted in both cases, and a reply that is
        // not valid JSON only prints the stack trace.
        NetRequest.netDeleteClg(this, b.getEventId(), noticeType, new CommonResponseListener<String>() {
            @Override
            protected void handleResponse(String response) {
                setProgress(false);
                try {
                    JSONObject obj = new JSONObject(response);
                    int status = obj.getInt("status");
                    String msg = obj.getString("msg");
                    if (status == 1) {
                        datas.remove(position);
                        list.getAdapter().notifyItemRemoved(position);
                        list.getAdapter().closeAllLayout();
                    }else {
                        setProgress(false);
                    }
                    toast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleErr(VolleyError e, NetResponseCode status, String msg) {
                setProgress(false);
                toast(R.string.network_error);
            }
        });
    }

    /**
     * Gives only the item at adapter position 0 a 15dp top gap; the other rows get no offset.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DensityUtil.dip2px(15);
            }
        }
    }

}
