/*
 * Hosts a store screen whose single container shows one of up to two fragments, chosen by tapping
 * the left or right header tab. The open methods put a team id, a load URL and a boolean flag into
 * the intent. onCreate binds the views, and initContent then builds the fragment list from those
 * extras and shows the first fragment. The first fragment is always created, and its loadUrl
 * argument comes from RequestSender.netToTeamFeeUrl for the team id. The second fragment is added
 * only when the flag is true; otherwise the left tab is hidden and the right header becomes a
 * fixed label.
 */
package com.dralatro.module.store;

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
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.activity.BaseActivity;

import java.util.ArrayList;

public class StoreActivity extends BaseActivity {

    /**
     * Intent key for the boolean that decides whether the second fragment and the left tab exist.
     */
    public static final String YOUZAN_STORE_SHOWING = "youzan_store_showing";
    TextView mLeftTitle;
    View mLeftDivider;
    FrameLayout mLeftContainer;
    TextView mRightTitle;
    View mRightDivider;

    /**
     * Labels for the left tab (index 0) and the right tab (index 1), applied only when both
     * fragments are present.
     */
    private String[] titles = {"球币", "寻球好物"};
    /**
     * Holds one entry, or two when the flag is set; setCurrentItem reads it by these indexes.
     */
    public ArrayList<Fragment> mFragments;

    /**
     * The flag is false here, so initContent never reads the URL put in this intent.
     */
    public static void open(Context context, int teamId){
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra(YouzanStoreFragment.LOAD_URL, "https://kdt.im/st7WUr");
        intent.putExtra(YOUZAN_STORE_SHOWING, false);
        context.startActivity(intent);
    }

    /**
     * The flag is true, so loadUrl becomes the page of the second, right-hand tab.
     */
    public static void open(Context context, int teamId, String loadUrl){
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra(YouzanStoreFragment.LOAD_URL, loadUrl);
        intent.putExtra(YOUZAN_STORE_SHOWING, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity);
        // Views must be bound before initContent, which changes their visibility and text.
        ButterKnife.inject(this);

        initContent();
    }

    private void initContent(){
        mFragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        // When no teamId extra was passed, the team id defaults to 0.
        bundle.putString("loadUrl", RequestSender.netToTeamFeeUrl(this, getIntent().getIntExtra("teamId", 0)));
        mFragments.add(QiubiStoreFragment.instantiate(this, QiubiStoreFragment.class.getName(), bundle));

        // When the extra is absent, this takes the single-fragment branch.
        if(getIntent().getBooleanExtra(YOUZAN_STORE_SHOWING, false)){
            Bundle youzanLoadUrl = new Bundle();
            youzanLoadUrl.putString(YouzanStoreFragment.LOAD_URL, getIntent().getStringExtra(YouzanStoreFragment.LOAD_URL));
            mFragments.add(YouzanStoreFragment.instantiate(this, YouzanStoreFragment.class.getName(), youzanLoadUrl));
            mLeftContainer.setVisibility(View.VISIBLE);
            mRightTitle.setText(titles[1]);
            mLeftTitle.setText(titles[0]);
        }else {
            mRightDivider.setVisibility(View.GONE);
            mRightTitle.setTextColor(getResources().getColor(R.color.text_white));
            mRightTitle.setText("球币兑换区");
            mLeftContainer.setVisibility(View.GONE);
        }
        // Always starts on the first fragment, whichever mode was chosen.
        setCurrentItem(0);
    }

    /**
     * Handles the three ids wired by the view injector; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.left_container:
                setCurrentItem(0);
                break;
            case R.id.right_container:
                setCurrentItem(1);
                break;
        }
    }

    /**
     * Index 1 is ignored when the list has one entry. For example, in single-tab mode a tap on
     * right_container reaches here with index 1, but size is 1, so nothing changes.
     */
    private void setCurrentItem(int index){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index){
            case 0:
                setTitleSelect(View.VISIBLE, getResources().getColor(R.color.yellow_fd),
                        View.INVISIBLE, getResources().getColor(R.color.text_white));
                // replace, not add, keeps only one fragment in webpage_container at a time.
                transaction.replace(R.id.webpage_container, mFragments.get(0)).commit();
                break;
            case 1:
                if(mFragments.size() == 2){
                    setTitleSelect(View.INVISIBLE, getResources().getColor(R.color.text_white),
                            View.VISIBLE, getResources().getColor(R.color.yellow_fd));
                    transaction.replace(R.id.webpage_container, mFragments.get(1)).commit();
                }
                break;
        }
    }

    /**
     * The selected tab gets a visible divider and a yellow title, while the other tab gets the
     * state and colour passed for it.
     */
    private void setTitleSelect(int lefrDviderState, int leftTitleColor, int rightDividerState, int rightTitleColor){
        mLeftDivider.setVisibility(lefrDviderState);
        mLeftTitle.setTextColor(leftTitleColor);
        mRightDivider.setVisibility(rightDividerState);
        mRightTitle.setTextColor(rightTitleColor);
    }
}
