/*
 * Hosts a two-page list screen with a ViewPager of two YueMainFragment pages, a tab bar whose
 * highlight follows the page, an area picker that reloads the first page for a chosen city, and a
 * button that opens StartYueActivity. onCreate sets the layout and binds the views, then initData
 * resolves the area id and initView builds the pager, the picker and the button state. The area id
 * lives in userAreaId and is passed to the first page. The fragments array is shared with the page
 * adapter, so reload calls made here reach the same fragments the pager shows.
 */
package com.dralatro.module.yueball.yuemain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.ModelArea;
import com.dralatro.module.yueball.startyue.StartYueActivity;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.TextViewUtils;
import com.dralatro.view.pickerview.OptionsPopupWindow;
import com.umeng.fb.util.Log;

import java.util.ArrayList;

public class YueMainActivity extends BaseActivity {
    public static void startActivity(Activity context) {
        context.startActivity(new Intent(context, YueMainActivity.class));
    }


    /**
     * The area id travels as a string extra under "areaId", and initData parses it back to an int.
     */
    public static void startActivity(Context context, String areaId) {
        Intent intent = new Intent(context, YueMainActivity.class);
        intent.putExtra("areaId", areaId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_main);
        // Binding must follow setContentView and come before initData and initView, which both use
        // the bound views.
        ButterKnife.inject(this);
        initData();
        initView();
    }

    private void initData() {

        String areaId = getIntent().getStringExtra("areaId");
        // A missing or non-numeric extra makes parseInt throw. The exception is dropped and
        // userAreaId keeps 301 from its field initializer, e.g. "42" gives 42 while "abc" keeps
        // 301.
        try {
            userAreaId = Integer.parseInt(areaId);
        } catch (Exception e) {

        }
        // Only a null or empty extra falls back to the user's own area, and only then can tvArea
        // show an area name. A user area of 0 or less is still stored, but the label is left
        // unchanged.
        if (TextUtils.isEmpty(areaId)) {
            userAreaId = App.Quickly.getUser().getUserAreaId();
            if (userAreaId > 0) {
                String s = AreaUtil.get(this, userAreaId).getArea();
                TextViewUtils.setText(tvArea, s);
            }
        }
    }

    ImageView ivBack;
    TextView tvArea;
    ViewPager pager;
    TextView tvLeft;
    TextView lineLeft;
    TextView tvRight;
    TextView lineRight;
    Button btnYueMain;
    PopupWindow.OnDismissListener dismiss = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }
    };
    /**
     * Created in initView, or taken back from the fragment manager when the screen is restored;
     * the pager adapter hands out these same instances.
     */
    private YueMainFragment[] fragments = new YueMainFragment[2];
    private YueMainPageAdapter adapter;


    private void initView() {
        // Reusing a fragment the manager already holds, as after a restore, keeps the array and
        // the pager on the same instance. Only page 0 is given the area id here.
        fragments[0] = findPageFragment(0);
        fragments[0].setAreaId((userAreaId));
        fragments[1] = findPageFragment(1);
        adapter = new YueMainPageAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(position);
                onMobaclickAgentEvent(position);
            }
        });

        pwOptions = new OptionsPopupWindow<ModelArea>(this);
        ArrayList<ModelArea> optionsItems = AreaUtil.getProvince(this);
        ArrayList<ArrayList<ModelArea>> options2Items = AreaUtil.getCities(this);
        // The picker gets its province and city lists from AreaUtil and opens on the first
        // province and its first city.
        pwOptions.setPicker(optionsItems, options2Items, true);
        pwOptions.setSelectOptions(0, 0);
        if (pwOptions != null) {
            pwOptions.setOnoptionsSelectListener(select);
            pwOptions.setOnDismissListener(dismiss);
        }
        final int userId = App.Quickly.getUserId();
        // Only team admins or team leaders see the button that opens StartYueActivity.
        if (App.Quickly.isTeamAdmin(userId) || App.Quickly.isTeamLeader(userId)) {
            btnYueMain.setVisibility(View.VISIBLE);
        } else {
            btnYueMain.setVisibility(View.GONE);
        }
    }

    private YueMainFragment findPageFragment(int position) {
        // The tag has the "android:switcher:<pager id>:<position>" form that FragmentPagerAdapter
        // gives the fragments it adds. A restored page is found under it, and otherwise a new
        // fragment is made.
        Fragment f = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + pager.getId() + ":" + position);
        return f instanceof YueMainFragment ? (YueMainFragment) f : new YueMainFragment();
    }

    private int userAreaId = 301;


    /**
     * Logs one analytics event per page, and any position other than 0 or 1 logs nothing.
     */
    private void onMobaclickAgentEvent(int position) {
        switch (position) {
            case 0:
                MobclickAgentUtil.onEvent("7000");
                break;
            case 1:
                MobclickAgentUtil.onEvent("7001");
                break;
        }
    }

    // 选中标签页
    private void selectTab(int position) {
        // Both tabs are reset to grey with hidden underlines before one is highlighted, so any
        // position other than 0 highlights the right tab.
        lineLeft.setVisibility(View.INVISIBLE);
        lineRight.setVisibility(View.INVISIBLE);
        tvLeft.setTextColor(Color.parseColor("#999999"));
        tvRight.setTextColor(Color.parseColor("#999999"));

        if (position == 0) {
            lineLeft.setVisibility(View.VISIBLE);
            tvLeft.setTextColor(Color.parseColor("#fdbc07"));
        } else {
            lineRight.setVisibility(View.VISIBLE);
            tvRight.setTextColor(Color.parseColor("#fdbc07"));
        }
    }


    class YueMainPageAdapter extends FragmentPagerAdapter {

        YueMainPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Runs only when the manager has no fragment under this page's tag. It hands back the
            // array's instance with FLAG set to the page index, which the fragment reads in
            // onActivityCreated and sends as its request flag.
            Bundle args = new Bundle();
            args.putInt(YueMainFragment.FLAG, position);
            fragments[position].setArguments(args);
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.obmevia.zmtfeeds.R.id.left:
                // Switching only from the other page means a tap on the current tab does nothing.
                if (pager.getCurrentItem() == 1) {
                    pager.setCurrentItem(0);
                }
                break;
            case com.obmevia.zmtfeeds.R.id.right:
                if (pager.getCurrentItem() == 0) {
                    pager.setCurrentItem(1);
                }
                break;
            case R.id.tv_yuemain_area: // 地区选择
                MobclickAgentUtil.onEvent("7004");
                pwOptions.showAtLocation(tvArea, Gravity.BOTTOM, loc1, loc2);
                break;
            case R.id.btn_yuemain_toyue: // 约战
                MobclickAgentUtil.onEvent("7002");
                startActivityForResult(new Intent(this, StartYueActivity.class), REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    public static final int REQUEST_CODE = 345;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pages reload only when StartYueActivity returns result code 12000. refresh restarts
        // each list from offset 0.
        if (requestCode == REQUEST_CODE && resultCode == 12000) {
            fragments[0].refresh();
            fragments[1].refresh();
        }
    }

    private OptionsPopupWindow<ModelArea> pwOptions;

    private int loc1;
    private int loc2;

    OptionsPopupWindow.OnOptionsSelectListener select = new OptionsPopupWindow.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int i, int i1, int i2) {
            loc1 = i;
            loc2 = i1;
            Log.e("loc1", "loc1:" + loc1);
            Log.e("loc2", "loc2:" + loc2);
            ModelArea province = AreaUtil.getProvince(YueMainActivity.this).get(i);
            ArrayList<ModelArea> cities = AreaUtil.getCities(YueMainActivity.this).get(i);
            // Cities are indexed by the province index i, and a city is used only when i1 falls
            // inside that province's list. For example, i1 = 5 with 3 cities changes nothing
            // except loc1 and loc2.
            if (cities != null && cities.size() > 0 && i1 < cities.size()) {
                ModelArea city = cities.get(i1);
                String area = city.getArea();
                // The city's location id goes to page 0 only. Because setAreaId resets that page's
                // paging, the requestData call that follows replaces the list instead of appending
                // to it.
                userAreaId = city.getLocationId();
                fragments[0].setAreaId(userAreaId);
                fragments[0].requestData();
                tvArea.setText(area);
            }
        }
    };
}
