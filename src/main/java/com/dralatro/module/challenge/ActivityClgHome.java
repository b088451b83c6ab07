/*
 * Shows the challenge home screen as a passive view for PresenterClgHome. onCreate binds the
 * title, habit link, bottom button and back views, then creates the presenter with this activity.
 * The list, adapter, listeners and navigation arrive through the IViewClgHome callbacks.
 * setListener dereferences list and itemBar, which only setAdapter assigns, so setAdapter must run
 * before it. A floating bar over the list repeats the current section header and is pinned or
 * pushed up by notifyTopBar as the list scrolls. Screens opened for a result report back through
 * onActivityResult, which either turns the bottom button back to matching or reloads the data.
 */
package com.dralatro.module.challenge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.dialog.DialogClgIntro;
import com.dralatro.dialog.JConcreteDialog;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.challenge.lll.AcceptChallengeActivity;
import com.dralatro.module.challenge.lll.AgreeChallengeActivity;
import com.dralatro.mvp.view.IView;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.SuperList;

public class ActivityClgHome extends BaseActivity implements IViewClgHome, IView {

    TextView title;
    FrameLayout parent;
    /**
     * Built in setAdapter, not in onCreate, so it is null until that callback runs.
     */
    SuperList<AdapterClgHome> list;
    TextView changeHabit;
    View back, itemBar, itemBarForMore, tabClg, tabIntro;
    ImageView itemBarIcon;//内容下的toolsbar
    TextView itemBarText;
    PresenterClgHome presenter;
    TextView bottomButton;

    /**
     * Created on the first showBigImg call and reused after that.
     */
    DialogClgIntro dialogIntro;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clg_home);
        parent = (FrameLayout) findViewById(R.id.parent_view);
        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        title.setText("挑战");
        changeHabit = (TextView) findViewById(R.id.change_habit);
        bottomButton = (TextView) findViewById(R.id.bottom_button);
        back = findViewById(R.id.back);
        // The presenter is created after the views above are bound; list and itemBar are still
        // null at this point.
        presenter = new PresenterClgHome(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every startActivityForResult here uses request code 110, so the outcomes are told apart
        // by resultCode alone; 110 switches the bottom button back to matching.
        if (resultCode == 110) {
            //主动邀约战书返回结果,再次匹配按钮生效
            setBottomButton(true);
        }
        // Result 111 reloads the data through the presenter; a result matching neither code does
        // nothing.
        if (resultCode == 111) {
            presenter.reFreshDatas();
        }

    }

    @Override
    public void setAdapter(AdapterClgHome adapter) {
        SuperList.SBuilder builder = new SuperList.SBuilder();
        // Empty, failed and loading states and pull-down refresh are turned on, and pull-up
        // loading is turned off.
        list = builder.setEmptyEnable(true)
                .setFailedEnable(true)
                .setLoadingEnable(true)
                .setPullDownRefreshEnable(true)
                .setPullUpRefreshEnable(false)
                .create(this, builder, adapter);
        parent.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The list's default decoration is removed so that MyItemDecoration alone sets the gaps
        // between sections.
        list.removeItemDecoration();
        list.getRecyclerView().addItemDecoration(new MyItemDecoration());

        // Inflating with parent as root but not attaching gives the bar FrameLayout.LayoutParams,
        // which notifyTopBar casts to. Adding it after the list makes the FrameLayout draw it on
        // top. It starts hidden until notifyTopBar shows it.
        itemBar = LayoutInflater.from(this).inflate(R.layout.item_clg_home_sub_title, parent, false);
        itemBar.setBackgroundResource(R.color.dark_2c);
        itemBarIcon = (ImageView) itemBar.findViewById(R.id.title_icon);
        itemBarText = (TextView) itemBar.findViewById(com.evrelia.mrqUtils.R.id.title_text);
        itemBarForMore = itemBar.findViewById(R.id.for_more);
        parent.addView(itemBar);
        itemBar.setVisibility(View.GONE);

    }

    @Override
    public void setListener(View.OnClickListener onClickListener, OnItemClickResponse onItemClickListener, RecyclerView.OnScrollListener onScrollListener, PullToRefreshListener listener) {
        // One click listener serves the back arrow, habit link, floating bar and bottom button, so
        // it has to tell them apart by the view it receives.
        back.setOnClickListener(onClickListener);
        changeHabit.setOnClickListener(onClickListener);
        list.getRecyclerView().addOnScrollListener(onScrollListener);
        list.getAdapter().setOnItemClickListener(onItemClickListener);
        itemBar.setOnClickListener(onClickListener);
        bottomButton.setOnClickListener(onClickListener);
        list.setPulltoRefreshListener(listener);
    }

    @Override
    public void IwantChallenge() {
        // All three entry points open a screen with request code 110, and onActivityResult handles
        // what comes back.
        Intent it = new Intent();
        it.setClass(this, AgreeChallengeActivity.class);
        startActivityForResult(it, 110);
    }

    @Override
    public void matchTeams() {
        Intent it = new Intent();
        it.setClass(this, ActivityFindOpponent.class);
        startActivityForResult(it, 110);
    }

    @Override
    public void changeHabit() {
        // Only a user that App.Quickly reports as able to manage the team may change the habit;
        // anyone else gets a toast and no screen opens.
        if (!App.Quickly.hasManageTeamPermission()) {
            showToast("只有队长或者管理员才能操作哦 ~ ~");

            return;
        }
        startActivityForResult(new Intent(this, AgreeChallengeActivity.class), 110);
    }

    @Override
    public void addRequest(NewRequest request) {
        addNewRequest(request);
    }

    @Override
    public void doFinish() {
        finish();
    }


    @Override
    public void showToast(String msg) {
        toast(msg);
    }


    @Override
    public void showToast(int resourceId) {
        toast(resourceId);
    }

    @Override
    public void switchTab(boolean isClg) {

    }

    @Override
    public void refreshDatas(String msg) {
        // Redraws the list from the adapter's current data and passes msg to the refresh view as
        // the pull-down ends.
        list.notifyDataSetChanged();
        list.getRefreshView().finishRefresh(msg);
    }

    @Override
    public void notifyTopBar(int itemTop, int offset, int itemType) {
        // itemTop acts as a mode. -2 hides the bar. -1 lets the bar pin to the top. Any other
        // value puts the bar in the range where it slides along with offset.
        if (itemTop == -2) {
            //悬浮栏不显示
            itemBar.setVisibility(View.GONE);
        } else if (itemTop == -1) {
            //悬浮栏显示并且贴顶显示
            if (offset <= 0) {
                // When offset is zero or less the bar pins at top margin 0 and is rebound to
                // itemType; a positive offset hides it instead.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemBar.getLayoutParams();
                if (itemBar.getVisibility() == View.VISIBLE && params.topMargin == 0 && itemBar.getTag() != null) {
                    int threshold = (Integer) itemBar.getTag(R.id.tag_cur_textview);
                    if (itemType == threshold) {
                        return;
                    }
                }

                itemBar.setVisibility(View.VISIBLE);
                // The shown type is stored under tag_cur_textview so that later calls can compare
                // against it.
                itemBar.setTag(R.id.tag_cur_textview, itemType);
                params.setMargins(0, 0, 0, 0);
                itemBar.setLayoutParams(params);
                bindItemType(itemType);

            } else {
                //悬浮栏不显示
                itemBar.setVisibility(View.GONE);

            }


        } else {
            //两者交割,处于动画范围内
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemBar.getLayoutParams();
            // While offset is between 0 and the bar height, the bar slides with it: topMargin =
            // offset - height. With a 40px bar and offset 10 the margin is -30, so only the bottom
            // 10px stay on screen. The type is neither stored nor rebound here, so the bar keeps
            // the text it last showed.
            if (offset <= itemBar.getHeight() && offset >= 0) {
                itemBar.setVisibility(View.VISIBLE);
                params.setMargins(0, offset - itemBar.getHeight(), 0, 0);
                itemBar.setLayoutParams(params);

            } else {
                if (itemBar.getVisibility() == View.VISIBLE && params.topMargin == 0) {
                    //已贴顶且类型未变时不重复绑定
                    if (itemBar.getTag() != null) {
                        int threshold = (Integer) itemBar.getTag(R.id.tag_cur_textview);
                        if (itemType == threshold) {
                            return;
                        }
                    }

                }
                // Outside that range the bar is pinned at the top and shows itemType.
                itemBar.setTag(R.id.tag_cur_textview, itemType);

                itemBar.setVisibility(View.VISIBLE);
                params.setMargins(0, 0, 0, 0);
                itemBar.setLayoutParams(params);
                bindItemType(itemType);

            }

        }

    }

    private void bindItemType(int itemType) {

        // Type codes 1 to 3 are the adapter's section types. Any other value, such as 4 for the
        // empty view, leaves the previous icon and text in place.
        switch (itemType) {
            case 1://已应战
                itemBarIcon.setImageResource(R.drawable.icon_dekaron_promise);
                itemBarText.setText("已应战");
                break;
            case 2://收到的战书
                itemBarIcon.setImageResource(R.drawable.icon_dekaron_received);
                itemBarText.setText("收到的战书");
                break;
            case 3://发出的战书
                itemBarIcon.setImageResource(R.drawable.icon_dekaron_issue);
                itemBarText.setText("发出的战书");
                break;
        }
    }

    @Override
    public void setBottomButton(boolean isMatch) {
        if (isMatch) {
            bottomButton.setText("匹配对手");
            // The mode is kept as a Boolean tag: true shows the match label and false the
            // challenge label. It uses the same key as the bar's type tag, but on a different
            // view, so the two do not clash.
            bottomButton.setTag(R.id.tag_cur_textview, isMatch);
        } else {
            bottomButton.setText("我要挑战");
            bottomButton.setTag(R.id.tag_cur_textview, isMatch);

        }
    }

    @Override
    public void showLoading() {
        list.showLoadingView();
    }

    /**
     * type1，已应战，2收到，3发出
     */
    @Override
    public void toDetail(int challengeId, int type) {
        Intent it = new Intent();
        // Accepted challenges open without a result. Received and sent ones open the detail screen
        // for result 110 and pass the type on. Any other type builds the intent but starts
        // nothing.
        switch (type) {
            case 1:
                it.setClass(this, AcceptChallengeActivity.class);
                it.putExtra("challengeId", challengeId);
                startActivity(it);
                break;
            case 2:
            case 3:
                it.setClass(this, ActivityRecieveChallengDetail.class);
                it.putExtra("challengeId", challengeId);
                it.putExtra("type", type);
                startActivityForResult(it, 110);
                break;

        }

    }

    @Override
    public void toTypeList(int type) {
        Intent it = new Intent();
        // The list screen is told which section to show by the same type codes used in toDetail.
        it.setClass(this, ActivityClgList.class);
        it.putExtra("type", type);
        startActivity(it);

    }

    @Override
    public void closeOpenLayout() {
        list.getAdapter().closeAllLayout();
    }

    @Override
    public void deleteClgItem(int position) {
        // This only notifies the adapter. The caller must already have removed the row from the
        // adapter's data, as RecyclerView requires, or the item counts will disagree.
        list.getAdapter().notifyItemRemoved(position);
    }

    @Override
    public void toClgRulesWeb() {
        Intent it = new Intent();
        it.setClass(this, UserLeaderActivity.class);
        it.putExtra("from", UserLeaderActivity.FROM_CLG_RULES);
        startActivity(it);
    }

    @Override
    public void showBigImg(int type) {
        if (dialogIntro == null) {
            // The dialog is built once, closes on an outside touch, and is kept for later calls.
            dialogIntro = new DialogClgIntro(this, new JConcreteDialog.Builder(this));
            dialogIntro.setIsCancleOutTouch(true);
        }
        // This works as a toggle. While the dialog is showing, any call closes it whatever the
        // type. Otherwise types 1 to 3 pick an image, and other types show nothing.
        if (dialogIntro.isShowing()) {
            dialogIntro.dismiss();
        } else {
            switch (type) {
                case 1:
                    dialogIntro.showImg(R.drawable.pic_clg_intro_match);
                    break;
                case 2:
                    dialogIntro.showImg(R.drawable.pic_clg_intro_xunqiu);
                    break;
                case 3:
                    dialogIntro.showImg(R.drawable.pic_clg_intro_update);

                    break;


            }
        }
    }

    @Override
    public void toastPic(int rawId) {

    }

    @Override
    public Context getmContext() {
        return this;
    }

    /**
     * Adds spacing by view type: a top gap before each sent-challenge item, and a bottom gap under
     * an empty view only when it is the last item.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            //item->1已应战,2收到的战书,3发出的战书,4空的view
            int itemViewTop = 15;
            int itemEmptyHeight = 100;
            // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a view being
            // removed. The range check also covers an adapter that has shrunk, so such views get
            // no offset.
            int itemPosition = parent.getChildAdapterPosition(view);
            int itemLastPosition = parent.getAdapter().getItemCount() - 1;
            if (itemPosition < 0 || itemPosition > itemLastPosition) {
                return;
            }
            switch (parent.getAdapter().getItemViewType(itemPosition)) {
                case 1:
                    //如果是已应战
                    break;
                case 2:
                    //如果是收到的战书
                    break;
                case 3:
                    //如果是发出的战书
                    outRect.top = DensityUtil.dip2px(itemViewTop);
                    break;
                case 4:
                    //如果是空的view,这里需要判断一下临界点
                    if (itemPosition == itemLastPosition) {
                        outRect.bottom = DensityUtil.dip2px(itemEmptyHeight);
                    }
                    break;

            }

        }
    }
}
