/*
 * Shows orders as one or two tabs of web pages. A stored flag decides whether a store page is
 * added as the first fragment with a visible left tab, or the left tab is hidden and only the
 * insurance page exists. initContent builds the fragments once into mFragments. setCurrentItem
 * swaps the chosen fragment into webpage_container and recolours the tab titles and dividers
 * through setTitleSelect. onClick maps the back view, the left container and the right container
 * to finish or to a tab switch.
 */
package com.dralatro.module.user.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.store.QiubiStoreFragment;
import com.dralatro.module.store.YouzanStoreFragment;
import com.dralatro.net.Jnet;
import com.dralatro.utils.SharedPreUtils;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, OrderListActivity.class));
    }

    // Bound by OrderListActivity$$ViewInjector
    TextView mLeftTitle;
    View mLeftDivider;
    TextView mRightTitle;
    View mRightDivider;
    FrameLayout mLeftContainer;

    private ArrayList<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // This must run before initContent, which uses the bound views at once. If the order is
        // reversed, those fields are still null.
        ButterKnife.inject(this);
        initContent();
    }

    private void initContent() {
        mFragments = new ArrayList<Fragment>();
        // The stored value is cast straight to boolean, with false when the key is missing, so the
        // flag must be saved as a Boolean.
        boolean youzan_store_showing = (boolean) SharedPreUtils.getParam(this, "youzan_store_showing",false);
        if(youzan_store_showing) {
            Bundle args1 = new Bundle();
            String url = "https://h5.koudaitong.com/v2/showcase/usercenter?alias=1i7guv0yj";
            args1.putString(YouzanStoreFragment.LOAD_URL, url);
            // The store page is added first, so it is index 0 and the insurance page becomes index
            // 1.
            mFragments.add(YouzanStoreFragment.instantiate(this, YouzanStoreFragment.class.getName(),args1));
            mLeftContainer.setVisibility(View.VISIBLE);
            mLeftTitle.setText("好物");
            mRightTitle.setText("保险");
        }else{
            // Single-tab mode: the right title stays white with no divider, and the left tab is
            // GONE, so it takes no space and gets no clicks.
            mRightDivider.setVisibility(View.GONE);
            mRightTitle.setTextColor(getResources().getColor(R.color.text_white));
            mRightTitle.setText("保险订单");
            mLeftContainer.setVisibility(View.GONE);
        }
        Bundle args2 = new Bundle();
        String url2 = Jnet.getInsurancePersonal(this);
        args2.putString("loadUrl", url2);
        // The insurance page is always added last. It is index 1 when the store flag is on and
        // index 0 when it is off.
        mFragments.add(QiubiStoreFragment.instantiate(this, QiubiStoreFragment.class.getName(),args2));
        // This opens index 0. In single-tab mode it shows the insurance page, and case 0 keeps the
        // right title white and its divider invisible, which matches the else branch.
        setCurrentItem(0);
    }

    private  void setCurrentItem(int position) {
        // A new transaction is started on each call but committed only inside a matching case.
        // With one fragment, position 1 leaves it uncommitted.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        switch (position) {
            case 0:
                setTitleSelect(View.VISIBLE, getResources().getColor(R.color.yellow_fd), View.INVISIBLE, getResources().getColor(R.color.text_white));
                // replace removes whatever is in the container, so only one page is attached at a
                // time. The instances in mFragments are reused when switching back.
                transaction.replace(R.id.webpage_container, mFragments.get(0)).commit();
                break;
            case 1:
                // Without the Youzan page the only fragment is already shown
                if (mFragments.size() > 1) {
                    setTitleSelect(View.INVISIBLE, getResources().getColor(R.color.text_white), View.VISIBLE, getResources().getColor(R.color.yellow_fd));
                    transaction.replace(R.id.webpage_container, mFragments.get(1)).commit();
                }
                break;
        }
    }

    /**
     * The selected side gets a visible divider and the yellow colour. The other side gets an
     * invisible divider and white text.
     */
    private void setTitleSelect(int leftVisibility,int leftColor, int rightVisibility,int rightColor){
        mLeftDivider.setVisibility(leftVisibility);
        mLeftTitle.setTextColor(leftColor);
        mRightDivider.setVisibility(rightVisibility);
        mRightTitle.setTextColor(rightColor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // This is only reachable when the store flag is on, because otherwise the container is
            // GONE.
            case R.id.left_container:
                setCurrentItem(0);
                break;
            case R.id.right_container:
                // In single-tab mode the size guard in setCurrentItem makes this do nothing.
                setCurrentItem(1);
                break;
        }
    }
}
