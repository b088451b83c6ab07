/*
 * Lets the user browse matched opponent teams as pages of a ViewPager drawn in front of two
 * shrunken background cards, and send a challenge to the team on screen. onCreate wires the views,
 * stacks the cards, slows page scrolling and installs a depth transformer, then loads the matches
 * once through getDatas. The next and last buttons move one page within bounds. The challenge
 * button calls netClg, which posts for the current page; on success it sets result 111 and moves
 * to the next page.
 */
package com.dralatro.module.challenge;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.net.NetRequest;
import com.nineoldandroids.view.ViewHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 匹配对手
 */
public class ActivityFindOpponent extends BaseActivity {
    ViewPager pager;
    CardView centerCard, lastCard;
    ImageView challenge, next, last;
    TextView title;
    ImageView back;
    /**
     * Backing list handed to MyPagerAdapter; getDatas replaces its contents, and netClg indexes it
     * by the pager's current item.
     */
    List<BeanClgDetail> datas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_opponent);
        pager = (ViewPager) findViewById(R.id.front);
        centerCard = (CardView) findViewById(R.id.back_view);
        lastCard = (CardView) findViewById(R.id.back_back_view);
        challenge = (ImageView) findViewById(R.id.challenge);
        next = (ImageView) findViewById(R.id.next);
        last = (ImageView) findViewById(R.id.last);
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        // The activity itself is the listener for all four buttons; onClick routes them by view
        // id.
        challenge.setOnClickListener(this);
        next.setOnClickListener(this);
        last.setOnClickListener(this);
        back.setOnClickListener(this);

        title.setText("匹配对手");

        // Darker, smaller cards sit behind the pager. centerCard is scaled to 0.875 and raised
        // 100px, lastCard to 0.75 and raised 200px, so they peek out above the front page like a
        // deck.
        lastCard.setCardBackgroundColor(Color.parseColor("#444444"));
        centerCard.setCardBackgroundColor(Color.parseColor("#3C3C3C"));
        setViewPagerSpeed(pager, 600);
        ViewHelper.setTranslationY(centerCard, -100);
        ViewHelper.setScaleX(centerCard, 0.875f);
        ViewHelper.setScaleY(centerCard, 0.875f);

        ViewHelper.setTranslationY(lastCard, -200);
        ViewHelper.setScaleX(lastCard, 0.75f);
        ViewHelper.setScaleY(lastCard, 0.75f);

        pager.setPageTransformer(true, new DepthTransformer());

        datas = new ArrayList<>();
        pager.setAdapter(new MyPagerAdapter(this, datas));
        pager.addOnPageChangeListener(pagerChangeListner);
        ((MyPagerAdapter) pager.getAdapter()).setOnItemClickResponse(onItemClick);

        // The progress shown here is hidden by either getDatas callback.
        setProgress(true);
        //设置数据
        getDatas();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.challenge:
                netClg();
                break;
            case R.id.next:
                Log.e("viewpager", pager.getChildCount() + "");
                // With 5 pages and page 4 shown, nextPager is 5, above the last index 4, so only
                // the toast appears; with no data the count is 0 and every press toasts.
                int nextPager = pager.getCurrentItem() + 1;
                if (nextPager <= pager.getAdapter().getCount() - 1) {
                    pager.setCurrentItem(nextPager);
                } else {
                    toast("没有下一页了");
                }
                break;
            case R.id.last:
                // From page 0 the target is -1, so the toast is shown instead of moving.
                int lastPager = pager.getCurrentItem() - 1;
                if (lastPager >= 0) {
                    pager.setCurrentItem(lastPager);
                } else {

                    toast("没有上一页了");
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Replaces ViewPager's private mScroller through reflection with a PagerScroller using the
     * given duration in ms. If the field lookup or set fails the error is only printed and the
     * default scroller stays. The parameter shadows the ViewPager class name, which is why the
     * class is written fully qualified.
     */
    private void setViewPagerSpeed(ViewPager ViewPager, int speed) {
        Field field;
        try {
            field = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            PagerScroller scroller = new PagerScroller(ViewPager.getContext(),
                    new DecelerateInterpolator());
            field.set(ViewPager, scroller);
            scroller.setDuration(speed);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private OnItemClickResponse onItemClick = new OnItemClickResponse() {
        @Override
        public void onItemClick(int position, int viewId, Object obj, View Vie) {
            // Tapping the avatar or name on a page opens that opponent team's info screen.
            BeanClgDetail b = (BeanClgDetail) obj;
            switch (viewId) {
                case R.id.avatar:
                case R.id.name:
                    //查看队伍信息
                    ActivityNewTeamInfo.openActivity(ActivityFindOpponent.this, b.getOpponentTeamId());
                    break;
            }
        }
    };
    private ViewPager.OnPageChangeListener pagerChangeListner = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

    };

    private void getDatas() {
        addNewRequest(NetRequest.netGetClgMathchList(this, new CommonResponseListener<BeanClgMatchPackage>() {
            @Override
            protected void handleResponse(BeanClgMatchPackage response) {
                // A null or empty list toasts the server msg, or a default text when it is empty,
                // and keeps the current pages; otherwise the pages are replaced.
                List<BeanClgDetail> d = response.getDatas();
                if ((d == null) || (d.size() == 0)) {
                    toast(TextUtils.isEmpty(response.getMsg()) ? "暂无数据" : response.getMsg());
                } else {
                    Log.i("refresh", "refresh");
                    datas.clear();
                    datas.addAll(d);
                    pager.getAdapter().notifyDataSetChanged();
                }
                setProgress(false);
            }

            @Override
            protected void handleErr(VolleyError e, NetResponseCode status, String msg) {
                setProgress(false);
                toast(R.string.network_error);
            }
        }));
    }

    /**
     * 发起切磋
     */
    private void netClg() {
        // The permission check runs before any progress is shown, so a refused tap changes nothing
        // else.
        if (!App.Quickly.hasManageTeamPermission()) {
            toast("只有队长或者管理员才有操作权限哦~");
            return;
        }

        setProgress(true);
        // The page index is captured before the request so that success advances from the page
        // that was challenged, even if the user swiped meanwhile.
        final int position = pager.getCurrentItem();

        // With no data there is nothing to challenge, so the progress just shown is hidden again.
        if (datas.size() <= 0) {
            setProgress(false);
            return;
        }
        BeanClgDetail d = datas.get(position);

        addNewRequest(NetRequest.netClg(this, d.getOpponentTeamId(), d.getMatchingDegree(), new CommonResponseListener<String>() {
            @Override
            protected void handleResponse(String response) {
                setProgress(false);
                try {
                    JSONObject obj = new JSONObject(response);
                    final int status = obj.getInt("status");
                    String msg = obj.getString("msg");
                    // Any positive status counts as success. 111 is the result code
                    // ActivityClgList.onActivityResult reloads on. On the last page ViewPager
                    // clamps position + 1, so the page stays.
                    if (status > 0) {
                        setResult(111);
                        pager.setCurrentItem(position + 1, true);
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
        }));
    }


}
