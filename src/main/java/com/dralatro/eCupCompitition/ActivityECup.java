/*
 * Hosts the cup-prediction web pages and shares the bet invite and show pages. Each time a page
 * finishes loading, onPagerFinished shows the share button only on those pages and builds shareUrl
 * from the page URL. share() then picks the share type and text and passes them to UmShareUtils
 * with the presenter's listener. After a successful share the presenter rewards the user, and
 * inBack lets it put off the reward dialog until onResume.
 */
package com.dralatro.eCupCompitition;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.net.Jnet;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.UmShareUtils;

public class ActivityECup extends BaseWebActivity implements IViewEcup {
    PresentECup present;
    boolean inBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden until a bet invite or show page finishes loading. The super call has already
        // bound action.
        action.setVisibility(View.GONE);
        // Must follow super.onCreate, because the presenter sets listeners on web, back and
        // action, loads the intent URL and registers its receiver.
        present = new PresentECup(this, this);
    }

    @Override
    public View createActionView() {
        ImageView share = new ImageView(this);
        // 44dp wide; -1 is MATCH_PARENT, so the button fills the bar's height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(44), -1);
        share.setLayoutParams(params);
        // 13dp on every side leaves an 18dp-wide icon area inside the 44dp button.
        share.setPadding(DensityUtil.dip2px(13), DensityUtil.dip2px(13), DensityUtil.dip2px(13), DensityUtil.dip2px(13));
        share.setImageResource(R.drawable.icon_share);
        return share;
    }

    @Override
    public void onBack() {
        // The base onBack is empty. If web is null, a back press does nothing.
        super.onBack();
        if(web != null) {
            if(web.canGoBack())
                web.goBack();
            else
                finish();
        }
    }

    @Override
    public void onPagerFinished(WebView view, String url) {
        super.onPagerFinished(view, url);
        L.e("web_url", "" + url);
        String urlP = new String(url);
        // For example, ".../free_kicker/web/bet/invite?id=3" gives
        // ".../free_kicker/share_bet/invite?id=3", which goes to Jnet.getShareEcupUrl.
        if(urlP.contains("/free_kicker/web/bet/invite") || urlP.contains("/free_kicker/web/bet/show")) {
            action.setVisibility(View.VISIBLE);
            shareUrl = Jnet.getShareEcupUrl(this, urlP.replace("web/bet", "share_bet"));
            // Tests the loaded URL, not shareUrl. A bet page whose URL contains "share" anywhere
            // steps back one history entry and opens sharing right away.
            if(url.contains("share")) {
                web.goBack();
                share();
            }
        } else if(urlP.contains("free_kicker/share_bet/invite") || urlP.contains("free_kicker/share_bet/show")) {
            // share pages leave the action view as it is
        } else
            action.setVisibility(View.GONE);
    }

    /**
     * Null until a bet page loads. share() does nothing while it is empty.
     */
    String shareUrl;

    /**
     * Stays 0 until share() picks a type. showDialog in the presenter returns early for 0.
     */
    int shareType;

    @Override
    public void share() {
        if(!TextUtils.isEmpty(shareUrl)) {
            L.e("share", "2");
            String title = null, content = null;
            // "invite" is tested first, so a URL that contains both words counts as an invite.
            if(shareUrl.contains("invite")) {
                shareType = PresentECup.TYPE_INVITE;
                content = "我在参加欧洲杯竞猜大赛，第一名独享万元现金！快来一起玩！";
                title = "欧洲杯竞猜大赛，第一名独享万元现金！快来和我一起玩！";
            } else if(shareUrl.contains("show")) {
                shareType = PresentECup.TYPE_SHAIDAN;
                content = "我在参加欧洲杯竞猜大赛，第一名独享万元现金！快来一起玩！";
                title = "欧洲杯竞猜大赛，第一名独享万元现金！快来和我一起玩！";
            }
            // If neither word matched, title stays null and no share is started.
            if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content))
                new UmShareUtils().shareDetail(this,
                        BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_ecup),
                        title, content, shareUrl, present.getShareListener());
        }

    }

    /**
     * Same as openActivity. The "url" extra is what getUrl returns to the presenter.
     */
    public static void startWeb(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityECup.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getShareType() {
        return shareType;
    }

    @Override
    public boolean isInBack() {
        return inBack;
    }

    @Override
    protected void onResume() {
        super.onResume();
        inBack = false;
        // Shows a reward dialog that was held back while paused. It does nothing unless a reward
        // set the presenter's flag.
        present.showDialog("ok", getShareType());
    }

    @Override
    protected void onPause() {
        super.onPause();
        inBack = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in the presenter's constructor.
        present.unregisterReceiver();
    }

    public static void openActivity(BaseActivity activity, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(activity, ActivityECup.class);
        activity.startActivity(intent);
    }
}
