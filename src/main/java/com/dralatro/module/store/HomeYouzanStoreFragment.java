/*
 * Hosts a YouzanBrowser store page with a title bar, a back button and a share button.
 * Constructing the fragment requests the mall data; the response stores the store URL in mLoadUrl
 * and posts an event carrying the store picture. onResume loads that URL whenever it is set and
 * the web view exists. onViewCreated, and setYouZanUrl once the view exists, run init, which
 * applies the shared web view settings and the store login and installs a client that keeps the
 * title and back button in step with the page. share and youZanLogin each subscribe a handler on
 * the browser, for its share event and its auth event.
 */
package com.dralatro.module.store;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.activity.train_plus_tac.model.YouZanLogin;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.model.BeanMallResponse;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.utils.L;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.utils.UserEvent;
import com.dralatro.utils.WebViewUtil;
import com.dralatro.utils.YouzanUtil;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import de.greenrobot.event.EventBus;

public class HomeYouzanStoreFragment extends BaseFragment implements View.OnClickListener {

    YouzanBrowser mWebView;
    ProgressBar mProgressBar;
    ImageView ivBack;
    TextView mTitle;
    /**
     * Set by setYouZanUrl or by the mall-data response; while it is null or empty, onResume loads
     * nothing.
     */
    private String mLoadUrl = null;
    private boolean loaderror = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root LayoutParams are not resolved against
        // the container.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_youzanstore, null);
        findView(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void findView(View v) {
        mTitle = (TextView) v.findViewById(R.id.title);
        v.findViewById(R.id.share_btn).setOnClickListener(this);
        ivBack = (ImageView) v.findViewById(R.id.back);
        ivBack.setOnClickListener(this);
        mWebView = (YouzanBrowser) v.findViewById(R.id.webView);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page reloads on every resume, so returning to the fragment restarts it at mLoadUrl
        // instead of keeping the page the user had browsed to.
        if (mWebView != null && !TextUtils.isEmpty(mLoadUrl)) {
            mWebView.loadUrl(mLoadUrl);
        }
    }

    private void init() {
        WebViewUtil.initWebViewSetting(mWebView, mProgressBar);
        YouzanUtil.youZanLogin(mWebView, getActivity());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mTitle.setText(view.getTitle());
                // The back button is shown only while the browser has history to go back to.
                if (mWebView.canGoBack()) ivBack.setVisibility(View.VISIBLE);
                else ivBack.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loaderror = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // With no history the back button does nothing, and onPageFinished hides it in
                // that state.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
            case R.id.share_btn:
                share();
                break;
        }
    }

    private void share() {
        mWebView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, final GoodsShareModel goodsShareModel) {
                String userName = "" ;
                ModelUsers user = App.Quickly.getUser();
                if (user != null){
                    userName= user.getUserName();
                }
                // For a logged-in user with a non-empty name, the title is a recommendation
                // sentence formatted with that name; otherwise it is the goods timeline title.
                String titele = TextUtils.isEmpty(userName) ? goodsShareModel.getTimeLineTitle() : String.format("%s给你推荐了个好东西~", userName);

                L.i("YouzanShare","" +
                        "\n getDesc ：" + goodsShareModel.getDesc() +
                        "\n getTimeLineTitle ：" +goodsShareModel.getTimeLineTitle()+
                        "\n getImgUrl ：" + goodsShareModel.getImgUrl() +
                        "\n getLink ：" + goodsShareModel.getLink() +
                        "\n getTitle ：" + goodsShareModel.getTitle());
                new UmShareUtils().shareDetail(getActivity(),
                        goodsShareModel.getImgUrl(),
                        titele,
                        goodsShareModel.getTitle(),
                        goodsShareModel.getLink());
            }
        });
        mWebView.sharePage();
    }

    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    /**
     * Returns true exactly when the browser has history to go back to.
     */
    public boolean canExit() {
        return mWebView.canGoBack();
    }

    public void youZanLogin() {
        mWebView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean showSpinner) {
                // A logged-in user gets a server-issued access token and cookie synced into the
                // browser. A logged-out user is sent to the login screen only when the event asks
                // for a spinner; otherwise nothing happens.
                if (App.Quickly.isLogin(getActivity())) {
                    CommonResponseListener<YouZanLogin> youZanLoginResponseListener = new CommonResponseListener<YouZanLogin>() {
                        @Override
                        protected void handleResponse(YouZanLogin response) {
                            YouZanLogin.DataBean data = response.getData();
                            String access_token = data.getAccess_token();
                            String cookie_key = data.getCookie_key();
                            String cookie_value = data.getCookie_value();
                            YouzanToken youzanToken = new YouzanToken();
                            youzanToken.setAccessToken(access_token);
                            youzanToken.setCookieKey(cookie_key);
                            youzanToken.setCookieValue(cookie_value);
                            mWebView.sync(youzanToken);
                        }

                        @Override
                        protected void handleErr(VolleyError error, NetResponseCode NetResponseCode, String responseMsg) {

                        }
                    };
                    RequestSender.youZanLogin(getActivity(), youZanLoginResponseListener);
                } else if (showSpinner) {
                    ActivityNewLogin.startActivityToLogin(getActivity());
                }
            }
        });

    }

    /**
     * Stores the URL and reruns init once the view exists; onResume is what loads mLoadUrl.
     */
    public void setYouZanUrl(String url) {
        mLoadUrl = url;
        if (mWebView != null) {
            init();
        }

    }

    /**
     * The mall-data request is built and passed to addNewRequest in the constructor, so this
     * happens for every instance, including ones the system recreates through this no-argument
     * constructor; the response overwrites mLoadUrl and posts a UserEvent with code 16 and the
     * store picture.
     */
    public HomeYouzanStoreFragment() {
        NewRequest<BeanMallResponse> getmalladdress = RequestSender.getMallData("3.3.1", new SimpleResponseListener<BeanMallResponse>() {
            @Override
            protected void handleResponse(BeanMallResponse loginResponse) {
                BeanMallResponse.DataBean data = loginResponse.getData();
                mLoadUrl = data.getYouzanUrl();
                EventBus.getDefault().post(new UserEvent(16,  data.getYouzanPic()));
            }
        });
        addNewRequest(getmalladdress);
    }
}
