/*
 * Hosts the AnimatorVeiw and starts its forward animation 500 ms after the window first gains
 * focus. It turns a tap on a falling image into a claim request: the tapped index picks an amount,
 * which is sent with the user id. Any server status shows a toast and then opens
 * RedPackageActivity with a URL built in onCreate. Back presses are counted in shared preferences.
 */
package com.dralatro.exercise;

import android.os.Bundle;
import android.os.Handler;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.webpage.RedPackageActivity;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.SharedPreUtils;

public class SpringExerciseAcativity extends BaseActivity {
    public static String CLOSE_PACKAGE_COUNT = "close_package_count";
    private AnimatorVeiw av;
    /**
     * Indexed by the 0 to 2 value from AnimatorVeiw's click, so its length must stay three.
     */
    private int[] redPackage = new int[]{88,100,188};
    private String url;
    private boolean isFirstShowAnim = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring_exercise_acativity);
        av = (AnimatorVeiw) findViewById(R.id.av_view);
        // Built once here from the web server base and the encoded request parameters, then reused
        // for every response.
        url = VolleyUtil.embed_web_server + "free_kicker/web/newYearRedPacket/myRedPacketPage?" +  NewRequest.encodeParameters(RequestAtomParam.getInstance(App.getAppContext()).get());
    }

    Handler handler = new Handler();
    @Override
    public void onWindowFocusChanged(boolean hasfocus){
        super.onWindowFocusChanged(hasfocus);
        // The delay applies only the first time; the click listener below is re-set on each focus
        // change, replacing the previous one.
        if (isFirstShowAnim){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    av.start(true);
                }
            },500);
            isFirstShowAnim = false;
        }
        av.setClickListener(new AnimatorVeiw.ClickListener() {
            @Override
            public void click(int pos) {
                acceptRedPackage(pos);
            }
        });

    }


    private void acceptRedPackage(int pos) {
        // For example, pos 2 sends "188" as the amount string.
        final int amount = redPackage[pos];
        addNewRequest(RequestSender.acceptRedPackage(this, String.valueOf(App.Quickly.getUserId()), String.valueOf(amount), new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                int s = response.getStatus();
                // Negative, zero and positive statuses map to three different toasts.
                // RedPackageActivity opens in all three cases, but not on a network error.
                if (s < 0){
                    ToastUtils.showToast(SpringExerciseAcativity.this,"每个人只能参加一次本活动");
                }else if (s == 0){
                    ToastUtils.showToast(SpringExerciseAcativity.this,"领取红包失败");
                }else {
                    ToastUtils.showToast(App.getAppContext(),"领取红包成功");
                }
                RedPackageActivity.start(SpringExerciseAcativity.this, url, 0);
            }

            @Override
            protected void handleErr(VolleyError e, NetResponseCode errType, String errMsg) {
                ToastUtils.showToast(SpringExerciseAcativity.this, R.string.network_error);
            }
        }));
    }


    @Override
    public void onBackPressed() {
        // Reads the stored count with a default of 0 and adds one, so the first back press stores
        // 1.
        int count = ((Integer) SharedPreUtils.getParam(this,CLOSE_PACKAGE_COUNT,0)).intValue() + 1;
        SharedPreUtils.setParam(this,CLOSE_PACKAGE_COUNT,count);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both of the view's timers after the activity is torn down.
        av.onDestory();
    }
}
