/*
 * Chains server requests into the app's startup and team-switch flows. appLaunch fetches launch
 * data, stores the user, queues a push alias registration and saves the returned areas on a pool
 * thread. It then either runs the caller's Runnable directly or first loads the user's main team.
 * switchTeam asks the server to change the main team and, on success, repeats appLaunch in its
 * team-loading mode so the stored team data matches. SimpleCommonResponseListener supplies a
 * shared network-error toast for listeners that only handle success.
 */
package com.code.space.ss.freekicker.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.thread.thread_pool.CommonThreadPoolFactory;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperLaunchData;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.model.ModelArea;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.SharedPreUtils;
import com.umeng.message.PushAgent;

import java.util.Date;
import java.util.List;

public class MultiRequestSender {

    /**
     * When registerLaunch is true, the main-team fetch is skipped and runnable runs right after
     * the area sync is queued. When it is false, the main team is stored or cleared before
     * runnable runs. runnable may be null.
     */
    public static void appLaunch(final Context context, final boolean registerLaunch, final Runnable runnable) {
        RequestSender.launch(context, new SimpleCommonResponseListener<WrapperLaunchData>(context) {

            @Override
            protected void handleResponse(WrapperLaunchData launch) {
                // A null launch payload returns here, so runnable is not run on this path.
                if (null == launch) return;
                //判断是否绑定手机号
                SharedPreUtils.setParam(context, "isBindTelPhone", launch.getStatus());
                final ModelUsers modelUsers = launch.getUser();
                if(null != modelUsers){
                    App.QuicklySet.setUserInfos(modelUsers);
                    // Alias registration is queued as an App task, and any exception it throws is
                    // caught inside the task and only printed.
                    App.addTask(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                PushAgent.getInstance(context).addAlias("" + App.Quickly.getUserId(), VolleyUtil.AliasType);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // getArea returns at once and writes the area rows later on a pool thread, so
                // runnable can run before they are stored.
                getArea(context, launch.getLocations());
                if (registerLaunch) {
                    if (runnable != null) {
                        runnable.run();
                    }
                } else {
                    // tid stays 0 when there is no user, which leads to the clear-main-team branch
                    // below.
                    int tid = 0;
                    ModelUsers modelUser = launch.getUser();
                    if (null != modelUser)
                        tid = modelUser.getUserBelongToMainTeam();
                    if (tid > 0) {
                        // If this team request fails, the inherited handleErr only shows a toast,
                        // so runnable is not run.
                        RequestSender.detailTeam(context, tid, null,
                                new SimpleCommonResponseListener<WrapperTeamAllInfo>(context) {
                                    @Override
                                    protected void handleResponse(WrapperTeamAllInfo team) {
                                        App.QuicklySet.setMainTeamInfo(team);
                                        if (runnable != null) {
                                            runnable.run();
                                        }
                                    }
                                });
                    } else {
                        App.Quickly.clearMainTeam();
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }
            }

            // A failed launch request still runs runnable, so callers proceed without fresh data.
            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String daErrorMsgta) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    public static void switchTeam(final Context context, int team_id, final Runnable runnable) {
        RequestSender.updateMainTeam(context, "" + team_id, new CommonResponseListener<DataWrapper>() {

            @Override
            protected void handleResponse(DataWrapper response) {

                // Any positive status counts as success and triggers a relaunch with
                // registerLaunch false, which reloads the new main team before runnable runs.
                if (Integer.valueOf(response.getStatus()) > 0) {
                    appLaunch(context, false, runnable);
                } else {
                    ToastUtils.showToast(context, "主球队更换失败");
                }
            }

            // A network failure only shows a toast; runnable is not run.
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String errorMsg) {
                ToastUtils.showToast(context, R.string.network_error);
            }

        });
    }


    /**
     * Base listener for calls that only care about success: subclasses implement handleResponse,
     * and errors show the network-error toast through the context kept here.
     */
    public abstract static class SimpleCommonResponseListener<T> extends CommonResponseListener<T> {
        private Context context;

        public SimpleCommonResponseListener(Context context) {
            super();
            this.context = context;
        }

        protected void handleErr(VolleyError error, NetResponseCode responseCode, String errorMsg) {
            ToastUtils.showToast(context, R.string.network_error);
        }

    }

    /**
     * synchronized covers only the preferences lookup and the task submission; the loop itself
     * runs later on the default pool thread.
     */
    public static synchronized void getArea(final Context context, final List<ModelArea> list) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("mytime", Context.MODE_PRIVATE);
        CommonThreadPoolFactory.getDefaultExecutor().submit(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                boolean b = true;
                // Each area is inserted when no row with its location id exists, and updated
                // otherwise. The & keeps b false once any write fails, while the remaining areas
                // are still processed.
                for (ModelArea a : list) {
                    if (AreaUtil.get(context, a.getLocationId()) == null) {
                        b = AreaUtil.save(context, a)&b;
                    } else {
                        b =AreaUtil.update(context, a)&b;
                    }
                }
                // maxtime is the current epoch milliseconds as a string, stored only when every
                // write succeeded; an empty list leaves b true and still records it.
                if (b) {
                    edit.putString("maxtime", (new Date().getTime()) + "");
                    edit.apply();
                }
            }
        });
    }



    /**
     * 回调
     */
    public static interface HttpCallBack {

        /**
         * 请求成功回后
         */
        public void onSuccess();

        /**
         * 请求Error后
         */
        public void onError();

    }
}
