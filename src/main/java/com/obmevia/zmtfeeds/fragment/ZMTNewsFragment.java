/*
 * Hosts a tabbed news feed: it fetches a category list over the network, builds one
 * ZMTNewsItemFragment per category into a ViewPager tied to a PagerSlidingTabStrip, and refreshes
 * a tab's fragment whenever that tab is selected. init sets up the views, requests runtime
 * permissions, applies theme colours, starts the category request and starts a repeating Timer. On
 * each tick the Timer reads pending action logs from the database and uploads them through the
 * handler. onResume and onPause add the visible time in seconds to a stored total, and onDestroy
 * uploads a general log and stops the timer. The category request's outcome is reported to a
 * static ZMTFeedsCallback.
 */
package com.obmevia.zmtfeeds.fragment;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import callback.ZMTFeedsCallback;

import com.obmevia.zmtfeeds.R;
import com.obmevia.zmtfeeds.adapter.ZMTTableViewAdapter;
import com.obmevia.zmtfeeds.dao.ActionsEntity;
import com.obmevia.zmtfeeds.listen.OnNewsMoveDetailListener;
import com.obmevia.zmtfeeds.model.ZMTCatListInfo;
import com.obmevia.zmtfeeds.model.ZMTCatListItemInfo;
import com.obmevia.zmtfeeds.model.ZMTFeedsModel;
import com.obmevia.zmtfeeds.model.ZMTFeedsModelImpl;
import com.obmevia.zmtfeeds.model.ZMTLogDAO;
import com.obmevia.zmtfeeds.model.ZMTNetResponseListener;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;
import com.obmevia.zmtfeeds.permission.AndPermission;
import com.obmevia.zmtfeeds.permission.PermissionListener;
import com.obmevia.zmtfeeds.service.ZMTService;
import com.obmevia.zmtfeeds.util.DbUtil;
import com.obmevia.zmtfeeds.util.NetworkUtil;
import com.obmevia.zmtfeeds.util.NoDoubleClickListener;
import com.obmevia.zmtfeeds.util.ThemUtil;
import com.obmevia.zmtfeeds.view.loading.ZMTLoadingHome;
import com.obmevia.zmtfeeds.view.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ZMTNewsFragment extends ZMTBaseFragment {


    /**
     * Tab pages, one per category, in the same order as ListZMTBaseName and catIds; the pager
     * listener casts every entry to ZMTNewsItemFragment, so nothing else may be added.
     */
    private ArrayList<ZMTBaseFragment> listZMTBaseFragment = new ArrayList<>();
    private ArrayList<String> ListZMTBaseName = new ArrayList<>();
    /**
     * Category ids, kept parallel to the tab names; both lists are cleared and refilled on each
     * successful category fetch.
     */
    ArrayList<String> catIds = new ArrayList<>();

    private PagerSlidingTabStrip tabs;
    private ViewPager ZMT_viewPager;
    private View divider;
    private LinearLayout zmt_date_layout, zmt_ui_layout;
    private ImageView zmt_hint_imageView;
    private TextView zmt_hint_textView;
    private ZMTLoadingHome loading;
    /**
     * Static, so a value set through setStyle is shared by every instance of this fragment.
     */
    public static int style;
    private ZMTFeedsModel zmtFeedsModel;


    /**
     * Static: calling setZMTFeedsCallback on any instance replaces the callback seen by all
     * instances.
     */
    private static ZMTFeedsCallback zmtFeedsCallback;
    private Object mExtraData;
    /**
     * Wall-clock seconds, not milliseconds, taken in onResume and used in onPause to compute the
     * visit length.
     */
    private long startTime;
    private MyTimerTask mTimerTask;
    /**
     * Created on the thread that constructs the fragment, so Runnables posted from the Timer
     * thread run on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Holds the most recent batch read by MyTimerTask; the background task fills it, then the
     * posted Runnable uploads it.
     */
    private ArrayList<ActionsEntity> actionsWaiteEntities = new ArrayList<>();
    private String TAG = "ZMTNewsFragment";
    private Timer timer;

    public void setStyle(int styleType) {
        style = styleType;
    }

    /**
     * Wires the callback and extra data directly onto the new instance instead of passing them as
     * fragment arguments.
     */
    public static ZMTNewsFragment newInstance(ZMTFeedsCallback zmtFeedsCallback,
                                              Object mExtraData) {
        ZMTNewsFragment fragment = new ZMTNewsFragment();
        fragment.setZMTFeedsCallback(zmtFeedsCallback);
        fragment.setExtraData(mExtraData);
        return fragment;
    }

    public void setZMTFeedsCallback(ZMTFeedsCallback zmtFeedsCallback) {
        this.zmtFeedsCallback = zmtFeedsCallback;
    }

    private void setExtraData(Object extraData) {
        this.mExtraData = extraData;
    }

    public ZMTNewsFragment() {
    }

    // 加载布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setContentView(inflater, R.layout.fragment_zmt_news);
        // isViewShown, isBuild, main, setContentView and lazyLoad come from ZMTBaseFragment;
        // lazyLoad is called only when both flags are false.
        if (!isViewShown && !isBuild) {
            lazyLoad();
        }
        return main;
    }

    @Override
    protected void init() {
        // initView must run first, because changeThem and getCatList use the views and the
        // zmtFeedsModel it creates.
        initView(main);
        checkPermission();
        changeThem();
        getCatList();
        startTimer();
    }

    /**
     * Set only when the user leaves for the usage-access settings screen from
     * checkUserStatePermission.
     */
    private boolean isCheckUserStatePermission = false;
    /**
     * 检测权限
     */
    private void checkPermission() {
        // 检测权限。
        AndPermission.with(getActivity())
                .requestCode(200)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // 200 matches the requestCode passed above, so the settings dialog appears
                        // only for this request's denials.
                        if (requestCode == 200) {
                            showAlertDialog("请前往 【权限】 将 【位置和存储以及电话】 的权限开关打开，以保证修复可以正常进行。",
                                    "取消", "手动授权", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens this app's details page in system settings,
                                            // where the denied permissions can be granted by hand.
                                            Uri mPackageURI = Uri.parse("package:" + getActivity().getPackageName());
                                            Intent mPackageIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, mPackageURI);
                                            startActivity(mPackageIntent);
                                        }
                                    });
                        }
                    }
                }).start();
    }

    //查看当前app是否有查询其他应用的权限
    private void checkUserStatePermission() {

        // 检查用户状态权限
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOps;
            appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), getActivity().getPackageName());

            // If the op is already allowed, the normal runtime permission request follows;
            // otherwise the dialog sends the user to usage-access settings.
            if (mode != AppOpsManager.MODE_ALLOWED) {
                showAlertDialog("请前往 【有权查看使用情况的应用】 将权限开关打开",
                        "取消", "手动授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isCheckUserStatePermission = true;
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                startActivity(intent);
                            }
                        });
            } else {
                checkPermission();
            }
        } else {
            checkPermission();
        }
    }

    /**
     * 视图初始化
     */
    private void initView(View v) {
        divider = v.findViewById(R.id.divider);
        tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
        ZMT_viewPager = (ViewPager) v.findViewById(R.id.ZMT_viewPager);
        zmt_date_layout = (LinearLayout) v.findViewById(R.id.zmt_date_layout);
        zmt_ui_layout = (LinearLayout) v.findViewById(R.id.zmt_ui_layout);
        zmt_hint_imageView = (ImageView) v.findViewById(R.id.zmt_hint_imageView);
        zmt_hint_textView = (TextView) v.findViewById(R.id.zmt_hint_textView);

        // The error layout starts hidden and the content layout visible; getCatList swaps them
        // when offline or when the request fails.
        zmt_date_layout.setVisibility(View.GONE);
        zmt_ui_layout.setVisibility(View.VISIBLE);
        zmtFeedsModel = new ZMTFeedsModelImpl();

        // Tapping the error layout retries the category fetch; NoDoubleClickListener filters out
        // quick repeated taps.
        zmt_date_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getCatList();
            }
        });
    }

    private void initUI() {
        changeTitle();
        //这个地方别getActivity()
        ZMTTableViewAdapter mAdapter = new ZMTTableViewAdapter(getChildFragmentManager(), listZMTBaseFragment, ListZMTBaseName);
        ZMT_viewPager.setAdapter(mAdapter);
        tabs.setViewPager(ZMT_viewPager);
        tabs.setOnPageChangeListener(onPageChangeListener);
        ZMT_viewPager.addOnPageChangeListener(onPageChangeListener);
        //延迟刷新第一个页签
        if (listZMTBaseFragment.size() > 0) {
            ZMT_viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZMTNewsItemFragment zmtNewsItemFragment = (ZMTNewsItemFragment) listZMTBaseFragment.get(0);
                    zmtNewsItemFragment.Refresh();
                }
            }, 100);
        }


    }


    /**
     * 处理页签切换
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        //页面被选择
        @Override
        public void onPageSelected(int position) {
            // position indexes listZMTBaseFragment directly, so the list order must match the
            // adapter's pages.
            ZMTNewsItemFragment zmtNewsItemFragment = (ZMTNewsItemFragment) listZMTBaseFragment.get(position);
            zmtNewsItemFragment.Refresh();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * 获取字典列表
     */
    private void getCatList() {
        // Offline: shows a toast and the wifi hint, hides the content and returns without a
        // request; tapping the hint retries.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
            zmt_date_layout.setVisibility(View.VISIBLE);
            zmt_hint_imageView.setImageResource(R.mipmap.wifi);
            zmt_hint_textView.setText("网络开小差啦，点击屏幕刷新");
            zmt_ui_layout.setVisibility(View.GONE);
            return;
        }

        //获取栏目列表
        zmtFeedsModel.netCatList(getActivity(), new ZMTNetResponseListener<ZMTCatListInfo>() {
            @Override
            public void onSuccess(ZMTCatListInfo content) {
                Log.i(TAG, "获取字典列表成功");
                zmt_date_layout.setVisibility(View.GONE);
                zmt_ui_layout.setVisibility(View.VISIBLE);
                try {
                    // Names and ids are cleared before the loop, so one response fully rebuilds
                    // both lists.
                    catIds.clear();
                    ListZMTBaseName.clear();
                    for (ZMTCatListItemInfo zmtCatListItemInfo : content.getItems()) {
                        // Removes carriage-return and newline pairs from category names, e.g.
                        // "Sports\r\n" becomes "Sports".
                        ListZMTBaseName.add(zmtCatListItemInfo.getName().replace("\r\n", ""));
                        catIds.add(zmtCatListItemInfo.getId());

                        ZMTNewsItemFragment zmtNewsItemFragment
                                = ZMTNewsItemFragment.newInstance(zmtCatListItemInfo);
                        // The detail listener is passed only to fragments created here, so it must
                        // be set on this fragment before the category response arrives.
                        if (getOnNewsMoveDetailListener() != null) {
                            zmtNewsItemFragment.setOnNewsMoveDetailListener(getOnNewsMoveDetailListener());
                        }
                        listZMTBaseFragment.add(zmtNewsItemFragment);
                    }
                    //页面有改变（添加或删除），要调用 ZMTTableViewAdapter 此方法,页签才能刷新显示
                    initUI();
                    if (zmtFeedsCallback != null) {
                        zmtFeedsCallback.getAdSuccess();
                    }
                } catch (Exception e) {
                    // Any exception while building the tabs, such as a null item list or name, is
                    // reported to the callback as a failure instead of being thrown.
                    if (zmtFeedsCallback != null) {
                        zmtFeedsCallback.getAdFail(e.toString());
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                // The toast is skipped once the fragment is detached and has no activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
                }
                if (zmtFeedsCallback != null) {
                    zmtFeedsCallback.getAdFail(content);
                }
                zmt_date_layout.setVisibility(View.VISIBLE);
                zmt_ui_layout.setVisibility(View.GONE);
                zmt_hint_textView.setText("系统开小差啦，点击屏幕刷新");
                zmt_hint_imageView.setImageResource(R.mipmap.server);
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        //在 onPause 中处理
        Log.d(TAG, "结束本次列表页停留时间计时");
        // Both times are whole seconds; for example, resuming at 1000 and pausing at 1045 adds 45
        // to the stored list_page_stay total.
        long endTime = System.currentTimeMillis() / 1000;
        long staytime = endTime - startTime;
        ZMTLogDAO instance = ZMTLogDAO.getInstance(getContext());
        long list_page_stay = instance.getList_page_stay();
        list_page_stay += staytime;
        instance.setList_page_stay(list_page_stay);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在 onResume 中开始本次计时。
        Log.d(TAG, "开始本次列表页停留时间计时");
        startTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "开始上传新闻日志");
        //页面销毁时上传新闻日志
        zmtFeedsModel.netGeneralLogReturn(getContext(), new ZMTNetResponseListener<String>() {
            @Override
            public void onSuccess(String content) {

            }

            @Override
            public void onFailure(String content) {
            }

        });
        // The task is cancelled before its timer, and both are set to null so a later startTimer
        // builds a fresh pair.
        if (timer != null) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            timer.cancel();
            mTimerTask = null;
            timer = null;
        }
    }

    private void changeTitle() {

    }

    public OnNewsMoveDetailListener getOnNewsMoveDetailListener() {
        return onNewsMoveDetailListener;
    }

    /**
     * Shows a dialog titled with a fixed system-prompt string; only the message and the positive
     * button are applied.
     */
    private void showAlertDialog(String message, String negativeButtonText, String positiveButtonText, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("系统提示");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(positiveButtonText, positiveListener);
        alertDialog.show();
    }

    private OnNewsMoveDetailListener onNewsMoveDetailListener;

    public void setOnNewsMoveDetailListener(OnNewsMoveDetailListener onNewsMoveDetailListener) {
        this.onNewsMoveDetailListener = onNewsMoveDetailListener;

    }

    private void stopZMTService() {
        Intent intent = new Intent(getActivity(),
                ZMTService.class);
        getActivity().stopService(intent);
    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        // Reuses the existing Timer, and cancels any task already scheduled so only one upload
        // task is active at a time.
        if (timer == null) {
            timer = new Timer();
        }
        if (timer != null) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new MyTimerTask();
            // getUploadTimer is read as seconds and converted to milliseconds; for example 30
            // gives a first run after 30000 ms and then one every 30000 ms. A value of 0 or less
            // makes Timer.schedule throw IllegalArgumentException.
            int recurrenceTime = ZMTUserDAO.getInstance(getContext()).getUploadTimer() * 1000;
            timer.schedule(mTimerTask, recurrenceTime, recurrenceTime);
        }
    }

    /**
     * 设置界面主题
     */
    private void changeThem() {
        // Each theme colour is prefixed with "#", so ThemUtil must return bare hex digits such as
        // "FF0000"; any other form makes Color.parseColor throw IllegalArgumentException.
        tabs.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getChannelBGColor()));//标题背景颜色
        // Fully transparent ARGB, so each tab shows the strip's background colour set on the line
        // above.
        tabs.setTabBackground(Color.parseColor("#00000000"));//标题背景颜色
        tabs.setTabTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getChannelNameCommonColor()));//未选中
        tabs.setSelectedTabTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getChannelNameSelectedColor()));//选中
        // The underline uses the strip's background colour, so it blends in and only the indicator
        // stands out.
        tabs.setUnderlineColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getChannelBGColor()));//线条颜色
        tabs.setIndicatorColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getChannelBarSepratorColor()));//指示器颜色
        divider.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowSeperatorColor()));//底部分割线颜色
    }


    /**
     * 自定义一个计时器（每隔一段时间上传一次日志）
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Log.d(TAG, "开始执行回传广告日志");
            DbUtil dbUtil = new DbUtil();
            ArrayList<ActionsEntity> actionsWaiteList = dbUtil.sendLog(getContext());
            Log.d(TAG, "等待上传的日志 actionsWaiteList = " + actionsWaiteList);
            // A null or empty result means nothing is pending, so no upload is posted on that
            // tick.
            if (null != actionsWaiteList && actionsWaiteList.size() > 0) {
                Log.d(TAG, "等待上传的日志 actionsWaiteList 的长度 = " + actionsWaiteList.size());
                Log.d(TAG, "等待上传的日志 actionsWaiteList size = " + actionsWaiteList.size());
                actionsWaiteEntities.clear();
                // The batch is copied into a shared field and read later by the posted Runnable,
                // so a following tick can replace its contents before an earlier upload uses them.
                actionsWaiteEntities.addAll(actionsWaiteList);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each upload uses a new model instance, separate from the fragment's
                        // zmtFeedsModel.
                        ZMTFeedsModelImpl zmtFeedsModel = new ZMTFeedsModelImpl();
                        zmtFeedsModel.netLogReturn(getContext(), actionsWaiteEntities, new ZMTNetResponseListener<String>() {
                            @Override
                            public void onSuccess(String content) {

                            }

                            @Override
                            public void onFailure(String content) {

                            }
                        });
                    }
                });
            }
        }
    }

}
