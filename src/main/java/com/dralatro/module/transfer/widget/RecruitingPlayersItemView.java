/*
 * Shows one "recruiting players" entry of the transfer market as a list item and handles every tap
 * on it. The constructors inflate the item layout, look up its child views, set the fixed tag
 * texts and register this view as the click listener for the item and its controls. bindData
 * copies one bean into the views and keeps the bean and its split image list, which the click
 * handlers later read, so a bean must be bound before any click is handled. Network callbacks for
 * praise, follow and apply update both the bean and the views, so rebinding the same bean shows
 * the same state. Requests go through the hosting BaseActivity and sharing casts the context to
 * Activity, so the view must sit in such an activity.
 */
package com.dralatro.module.transfer.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.webpage.WebDetailActivity;
import com.dralatro.dialog.DialogApplyJoinTeam;
import com.dralatro.dialog.DialogPhotoDisplayer;
import com.dralatro.model.BaseResponse;
import com.dralatro.model.ShareParams;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.transfer.bean.TransferMarketBean;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.net.NetRequest;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.view.MyTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @title 转会市场--招募球员 item
 */

public class RecruitingPlayersItemView extends FrameLayout implements View.OnClickListener {
    //region FindById
    public FrameLayout userIconContainer;
    public ImageView userIcon;
    public ImageView userIconBackCircle;
    public TextView userName;
    public ImageView playerNameV;
    public TextView mainTeamName;
    public ImageView teamNameV;
    public TextView followBtn;

    public TextView itemType;

    public ImageView teamIcon;
    public TextView teamName;
    public TextView apply;

    public View divider1;

    public TextView positionTextTag;
    public TextView positionText;
    public TextView activityRangeTag;
    public TextView activityRange;
    public TextView recruitmentInstructionsTag;
    public TextView recruitmentInstructions;
    public TextView picContainerTag;
    public ViewGroup picContainer;
    /**
     * Fixed slots matched to pic_1..pic_3 and label_1..label_3; the slot index doubles as the
     * index into mImageData when a picture is tapped.
     */
    public ImageView[] mImages=new ImageView[3];
    public TextView[] mLabels=new TextView[3];
    public TextView regionAndTime;

    public LinearLayout commentContainer;
    public TextView seeAllComment;//评论


    public View divider2;

    public TextView praised;
    public TextView comment;
    public ImageView share;
    private TextView contact;

    public RelativeLayout positionContainer;
    public RelativeLayout activityRangeContainer;
    public RelativeLayout recruitmentInstructionsContainer;

    public RelativeLayout picContainerParent;
    //endregion
    private TransferMarketBean.DatasBean mBean;

    /**
     * Comma-split image names of the bound bean, or null when it has none; read by the picture
     * clicks and by getShareParams for the share image.
     */
    private String[] mImageData;

    /**
     * Turns the generic item layout into the recruiting-players variant; the apply text set here
     * is overwritten by bindData according to the bean's apply state.
     */
    private void initRecruitPlayersView() {
        recruitmentInstructionsTag.setText("招募说明：");
        positionTextTag.setText("招募位置：");
        picContainerTag.setText("球队照片：");
        activityRangeTag.setText("活动区域：");
        apply.setText("申请");
        itemType.setText("#招募球员#");
    }

    /**
     * Order matters: the layout must be inflated before findViews can look up children, and both
     * later steps dereference the fields findViews fills.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.transfer_market_item, this, true);
        findViews(this);
        initRecruitPlayersView();
        initListener();
    }

    /**
     * The apply button is not registered here; bindData registers it only for entries not yet
     * applied to. Any registered view whose id has no case in onClick falls into its default
     * branch.
     */
    private void initListener() {
        this.setOnClickListener(this);
        comment.setOnClickListener(this);
        share.setOnClickListener(this);
        praised.setOnClickListener(this);
        followBtn.setOnClickListener(this);
        userIconContainer.setOnClickListener(this);
        teamIcon.setOnClickListener(this);
        teamName.setOnClickListener(this);
        contact.setOnClickListener(this);
        for (ImageView view : mImages) {
            view.setOnClickListener(this);
        }
    }

    /**
     * The casts assume the view types used in transfer_market_item. The three colors are resolved
     * once here and reused by bindData, generateCommentItem and the network callbacks.
     */
    private void findViews(View view) {
        userIconContainer = (FrameLayout) view.findViewById(R.id.user_icon_container);
        userIconBackCircle = (ImageView) view.findViewById(R.id.user_icon_back_circle);
        userIcon = (ImageView) view.findViewById(R.id.user_icon);
        userName = (TextView) view.findViewById(R.id.user_name);
        playerNameV = (ImageView) view.findViewById(R.id.player_name_v);
        mainTeamName = (TextView) view.findViewById(R.id.main_team_name);
        teamNameV = (ImageView) view.findViewById(R.id.team_name_v);
        followBtn = (TextView) view.findViewById(R.id.follow_btn);
        itemType = (TextView) view.findViewById(R.id.item_type);

        teamIcon = (ImageView) view.findViewById(R.id.icon_2);
        teamName = (TextView) view.findViewById(R.id.name_2);
        apply = (TextView) view.findViewById(R.id.apply);

        divider1 = view.findViewById(R.id.divider_1);

        positionTextTag = (TextView) view.findViewById(R.id.position_text_tag);
        positionText = (TextView) view.findViewById(R.id.position_text);
        activityRangeTag = (TextView) view.findViewById(R.id.activity_range_tag);
        activityRange = (TextView) view.findViewById(R.id.activity_range);
        recruitmentInstructionsTag = (TextView) view.findViewById(R.id.recruitment_instructions_tag);
        recruitmentInstructions = (TextView) view.findViewById(R.id.recruitment_instructions);
        picContainerTag = (TextView) view.findViewById(R.id.pic_container_tag);
        picContainer = (LinearLayout) view.findViewById(R.id.pic_container);

        mImages[0] = (ImageView) view.findViewById(R.id.pic_1);
        mImages[1] = (ImageView) view.findViewById(R.id.pic_2);
        mImages[2] = (ImageView) view.findViewById(R.id.pic_3);

        mLabels[0] = (TextView) view.findViewById(R.id.label_1);
        mLabels[1] = (TextView) view.findViewById(R.id.label_2);
        mLabels[2] = (TextView) view.findViewById(R.id.label_3);

        regionAndTime = (TextView) view.findViewById(R.id.region_and_time);

        commentContainer = (LinearLayout) view.findViewById(R.id.comment_container);
        seeAllComment = (TextView) view.findViewById(R.id.see_all_comment);
        divider2 = view.findViewById(R.id.divider_2);

        praised = (TextView) view.findViewById(R.id.praised);
        comment = (TextView) view.findViewById(R.id.comment);
        share = (ImageView) view.findViewById(R.id.share);
        contact = (TextView) view.findViewById(R.id.contact);

        positionContainer = (RelativeLayout) view.findViewById(R.id.position_container);
        activityRangeContainer = (RelativeLayout) view.findViewById(R.id.activity_range_container);
        recruitmentInstructionsContainer = (RelativeLayout) view.findViewById(R.id.recruitment_instructions_container);
        picContainerParent = (RelativeLayout) view.findViewById(R.id.pic_container_parent);

        yellow = getContext().getResources().getColor(R.color.text_currenc_yellow);
        gray = getContext().getResources().getColor(R.color.text_gray);
        grey_c7 = getContext().getResources().getColor(R.color.grey_c7);
    }
    /**
     * Yellow marks the active praise state and the not-yet-followed button; gray and grey_c7 are
     * used for inactive praise, comment text, commenter names and the followed button.
     */
    public int yellow;
    public int gray;
    public int grey_c7;
    /**
     * Every constructor runs init, so the view is fully set up whether it is created in code or
     * inflated from XML.
     */
    public RecruitingPlayersItemView(Context context) {
        super(context);
        init();
    }

    public RecruitingPlayersItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecruitingPlayersItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A null bean is ignored and leaves the previous binding and mBean in place. Because list
     * items are reused, each branch below sets both the shown and the hidden state of its views.
     */
    public void bindData(TransferMarketBean.DatasBean bean) {
        if (bean == null) {
            return;
        }
        mBean = bean;
        ImageLoaderUtil.displayUserCircleIcon(bean.getUserImage(), userIcon);
        ImageLoaderUtil.displayTeamIcon(bean.getTeamImage(), teamIcon);
        userName.setText(bean.getUserName());
        mainTeamName.setText(bean.getTeamName());
        teamName.setText(bean.getTeamName());
        String contactMethod = bean.getContactMethod();
        String contactInformation = bean.getContactInformation();
        // The contact row is shown only when both method and information are non-empty; a phone
        // method gets the call icon, any other method the copy icon, and the text reads
        // "method:information".
        if(TextUtils.isEmpty(contactInformation) || TextUtils.isEmpty(contactMethod)){
            contact.setVisibility(GONE);
        }else{
            contact.setVisibility(VISIBLE);
            if(TransferMarketBean.CONTACT_PHONE.equals(contactMethod)){
                contact.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.transfer_market_contact_call, 0);
            }else{
                contact.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.transfer_market_contact_copy, 0);
            }
            contact.setText(contactMethod+":"+contactInformation);
        }
        //labels
        String labels = bean.getLabels();
        // Up to three labels are shown; e.g. "a,b" shows labels 0 and 1 and hides label 2, and
        // entries after the third are ignored.
        if (!TextUtils.isEmpty(labels)) {
            String[] split = labels.split(",");
            for (int i = 0; i < mLabels.length; i++) {
                if (i < split.length) {
                    mLabels[i].setText(split[i]);
                    mLabels[i].setVisibility(VISIBLE);
                } else {
                    mLabels[i].setVisibility(View.GONE);
                }
            }
        } else {
            for (TextView view : mLabels) {
                view.setVisibility(View.GONE);
            }
        }
        // Gender 1 gets the white ring; every other value, including unset ones, gets the pink
        // ring.
        if (bean.getUserGender() == 1) {
            userIconBackCircle.setBackgroundResource(R.drawable.dynamic_user_icon_bg_white);
        } else {
            userIconBackCircle.setBackgroundResource(R.drawable.dynamic_user_icon_bg_pink);
        }
        // The player badge appears from a value of 100 upward and the team badge from 200 upward.
        playerNameV.setVisibility(bean.getUserGasGathering()>=100?VISIBLE:GONE);
        teamNameV.setVisibility(bean.getTeamGasGathering()>=200?VISIBLE:GONE);

        //region follow btn
        if (bean.getIsFollow() == 1) {
            // Followed entries get the grey text; followBtnClick reads the same isFollow flag to
            // choose between unfollow and follow.
            followBtn.setTextColor(grey_c7);
            followBtn.setText("已关注");
        } else {
            followBtn.setTextColor(yellow);
            followBtn.setText("+ 关注");
        }
        //endregion

        //region apply
        if (mBean.getApplyState() == 2) {
            // Apply state 2 means already applied: the button is deselected and left without a
            // fresh listener.
            apply.setText("已申请");
            apply.setSelected(false);
        } else {
            apply.setText("申请");
            apply.setSelected(true);
            // Once registered, this listener stays on a reused view even if a later bean has state
            // 2, which is why onClick rechecks the state.
            apply.setOnClickListener(this);
        }
        //endregion

        //region praised comment
        //praised
        praised.setText(String.valueOf(bean.getPraiseCount()));
        // Any praised value above zero counts as praised; onPraised reads the same flag to decide
        // whether to cancel or add the praise.
        if (bean.getPraised() > 0) {
            praised.setSelected(true);
            praised.setTextColor(yellow);
        } else {
            praised.setSelected(false);
            praised.setTextColor(gray);
        }
        //comment
        comment.setText(String.valueOf(bean.getCommentCount()));
        // The "see all" link depends on the server comment count, not the list size; e.g. a count
        // of 2 hides it and 3 shows it.
        if (bean.getCommentCount() < 3) {
            seeAllComment.setVisibility(GONE);
        } else {
            seeAllComment.setVisibility(VISIBLE);
        }
        List<TransferMarketBean.Comment> commentlist = bean.getCommentlist();
        // Cleared first because a reused view still holds the comment rows of the previous bean.
        commentContainer.removeAllViews();
        if (commentlist != null) {
            // The bound i <= 3 admits indices 0 to 3, so at most four comments are added; a list
            // of six yields four rows.
            for (int i = 0; i < commentlist.size() && i <= 3; i++) {
                commentContainer.addView(generateCommentItem(commentlist.get(i)));
            }
        }
        //endregion

        //region pics
        String images = bean.getImages();
        if (!TextUtils.isEmpty(images)) {
            mImageData = images.split(",");
            // A string made only of commas, such as ",", splits into an empty array, which hides
            // the picture row although the string was non-empty.
            if(mImageData.length<=0){
                picContainerParent.setVisibility(GONE);
            }else{
                picContainerParent.setVisibility(VISIBLE);
            }
            // E.g. "a.jpg,b.jpg" loads slots 0 and 1 and makes slot 2 invisible; INVISIBLE rather
            // than GONE keeps the remaining pictures in their positions.
            for (int i = 0; i < mImages.length; i++) {
                if (i < mImageData.length) {
                    PicassoUtils.load(getContext(), mImageData[i], mImages[i]);
                    mImages[i].setVisibility(VISIBLE);
                } else {
                    mImages[i].setVisibility(INVISIBLE);
                }
            }
        } else {
            // drop images left over from a previously bound item
            mImageData = null;
            picContainerParent.setVisibility(GONE);
        }
        //endregion

        //region position
        String[] position = bean.getPosition().split(",");
        // Positions are comma-separated integer codes mapped to names, each followed by two
        // spaces. A non-numeric entry throws inside the loop and stops it, so "1,x,2" shows only
        // the name for 1.
        StringBuilder str=new StringBuilder();
        try {
            for (String pt:position) {
                str.append(PositionUtil.getPositionName(Integer.parseInt(pt)));
                str.append("  ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        positionText.setText(str.toString());

        //endregion

        //region activity range
        activityRange.setText(bean.getActiveAreaName());
        // The activity range row is always shown, while the instructions row is hidden when the
        // caption is empty.
        if(TextUtils.isEmpty(bean.getCaption())){
            recruitmentInstructionsContainer.setVisibility(GONE);
        }else{
            recruitmentInstructions.setText(bean.getCaption());
            recruitmentInstructionsContainer.setVisibility(VISIBLE);
        }
        //endregion

        //region time region
        regionAndTime.setText(DateUtil.diffDate(bean.getCreateTime()) + "  " + CheckUtils.checkName(bean.getUserAreaName(), ""));
        //endregion
    }

    /**
     * Sends "1" to cancel an existing praise and "0" to add one, chosen from the bean's praised
     * flag at the time of the tap.
     */
    private void onPraised() {
        final String praise;
        if (mBean.getPraised() > 0) {
            praise = "1";
        } else {
            praise = "0";
        }
        // Disabled until the request finishes; both the response and the error callback re-enable
        // it, so repeated taps cannot send overlapping requests.
        praised.setEnabled(false);
        ((BaseActivity) getContext()).addNewRequest(NetRequest.netFavor(getContext(), praise, mBean.getEventId(), new CommonResponseListener<BaseResponse>() {
            @Override
            protected void handleResponse(BaseResponse response) {
                praised.setEnabled(true);
                // When adding, the bean is marked praised and the count raised by one for any
                // status; status above zero gives the success toast, any other status the "already
                // praised" toast. E.g. a count of 5 becomes 6.
                if (praise.equals("0")) {
                    if (response.getStatus() > 0) {
                        ToastUtils.showToast(getContext(), "点赞成功");
                    } else {
                        ToastUtils.showToast(getContext(), "已经赞过");
                    }
                    mBean.setPraised(1);
                    mBean.setPraiseCount(mBean.getPraiseCount() + 1);
                    praised.setSelected(true);
                    praised.setTextColor(yellow);
                    praised.setText(String.valueOf(mBean.getPraiseCount()));
                } else if (praise.equals("1") && response.getStatus() == 1) {
                    mBean.setPraised(0);
                    mBean.setPraiseCount(mBean.getPraiseCount() - 1);
                    praised.setText(String.valueOf(mBean.getPraiseCount()));
                    praised.setSelected(false);
                    praised.setTextColor(gray);
                    ToastUtils.showToast(getContext(), "已取消点赞");
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String responseString) {
                praised.setEnabled(true);
                ToastUtils.showToast(getContext(), R.string.network_error);
            }
        }));
    }

    /**
     * Builds one comment row: the content in gray at 12sp, followed by the commenter's name
     * appended through MyTextView.append with grey_c7.
     */
    private MyTextView generateCommentItem(TransferMarketBean.Comment comment) {
        MyTextView textView = new MyTextView(getContext());
        textView.setText(comment.getContent());
        textView.setTextColor(gray);
        textView.setTextSize(12f);
        textView.append(comment.getUserName(), grey_c7, grey_c7, null);
        return textView;
    }

    /**
     * Every action except the picture taps first requires a logged-in user and otherwise shows a
     * login toast and stops.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
                // Rechecked here because a listener registered for an earlier bean may still be
                // attached to the reused button.
                if (mBean.getApplyState() == 2)
                    return;
                showApplyDialog();
                break;
            case R.id.contact:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
                // TextUtils.equals tolerates a null method. A phone contact opens the dialer; any
                // other method copies the contact information to the clipboard and names the
                // method in the toast.
                if(TextUtils.equals(TransferMarketBean.CONTACT_PHONE, mBean.getContactMethod())){
                    call();
                }else{
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("",mBean.getContactInformation()));
                    ToastUtils.showToast("已成功复制到剪贴板! 请打开"+mBean.getContactMethod()+"添加好友！");
                }
                break;
            case R.id.follow_btn:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
                followBtnClick();
                break;
            case R.id.user_icon_container:
            case R.id.user_icon:
            case R.id.user_name:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
                // Opens the profile of the user who created the entry, not of the team.
                ActivityNewPlayerInfo.openActivity(getContext(), String.valueOf(mBean.getCreateUserId()));
                break;
            case R.id.icon_2:
            case R.id.name_2:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
                ActivityNewTeamInfo.openActivity(getContext(), mBean.getTeamId());
                break;
            case R.id.share:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
                onShare();
                break;
            case R.id.praised:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
                onPraised();
                break;
            // The slot index selects the starting picture in the full image list; bindData only
            // makes a slot visible when mImageData has that index.
            case R.id.pic_1:
                createDialogDsplay(Arrays.asList(mImageData), 0);
                break;
            case R.id.pic_2:
                createDialogDsplay(Arrays.asList(mImageData), 1);
                break;
            case R.id.pic_3:
                createDialogDsplay(Arrays.asList(mImageData), 2);
                break;
            // Reached by a click on the item itself, and by any registered view whose id has no
            // case above.
            default:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
                toDetail();
                break;
        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call itself;
     * FLAG_ACTIVITY_NEW_TASK allows starting it from a non-Activity context.
     */
    private void call(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + mBean.getContactInformation()));
        getContext().startActivity(intent);
    }

    /**
     * Adds tmId to the common request parameters and appends them, encoded, after a "?" on the
     * content URL; e.g. event id 42 adds tmId=42. The share parameters are passed on so the detail
     * page can share the same entry.
     */
    private void toDetail() {
        String contentUrl = mBean.getContentUrl();
        HashMap<String, String> hashMap = RequestAtomParam.getInstance(getContext()).get();
        hashMap.put("tmId", String.valueOf(mBean.getEventId()));
        WebDetailActivity.start(getContext(), contentUrl+ "?" + NewRequest.encodeParameters(hashMap), getShareParams());
    }

    /**
     * Casts the context to Activity, as the sharing helper requires one.
     */
    private void onShare() {
        ShareParams params = getShareParams();
        new UmShareUtils().shareDetail((Activity) getContext(), params.getShare_imgUrl(), params.getShare_title(), params.getShare_desc(), params.getShare_link());
    }

    /**
     * The share image is the first picture prefixed with the image server, or an empty string when
     * the entry has none; the link points to the transfer-market share page for this event id.
     */
    private ShareParams getShareParams() {
        ShareParams params = new ShareParams();
        params.setShare_imgUrl(mImageData!=null&&mImageData.length>0?(VolleyUtil.ImgServer + mImageData[0]):"");
        params.setShare_link(VolleyUtil.share_web_server + "free_kicker/share_pages/transfer_market?tmId=" + mBean.getEventId());
        params.setShare_title(getShareTitle());
        params.setShare_desc("转会市场");
        return params;
    }

    /**
     * content starts empty, so the first branch is always taken; the name becomes "我" when the
     * current user created the entry.
     */
    private String getShareTitle() {
        String content = "";
        String userName = mBean.getCreateUserId() == App.Quickly.getUserId() ? "我" : mBean.getUserName();
        if (TextUtils.isEmpty(content)) {
            content = userName + "在寻球发布了动态，快来围观吧！";
        } else {
            content = "";
        }
        return content;
    }

    /**
     * The completion listener marks the entry as applied on both the button and the bean, whatever
     * status it receives, so a rebind keeps the applied state.
     */
    private void showApplyDialog() {
        new DialogApplyJoinTeam(getContext(),mBean.getTeamId()).setOnApplyCompleteListener(new DialogApplyJoinTeam.OnApplyCompleteListener() {
            @Override
            public void OnApplyComplete(int status) {
                apply.setText("已申请");
                apply.setSelected(false);
                mBean.setApplyState(2);
            }
        });
    }

    /**
     * Builds the photo viewer over all images of the entry and opens it at the tapped slot.
     */
    private void createDialogDsplay(List<String> images, int position) {
        DialogPhotoDisplayer photoDisplayerbuilder = new DialogPhotoDisplayer.PhotoDisplayerbuilder(getContext())
                .createByDatas(images, null);
        photoDisplayerbuilder.setSelectPosition(position);
        photoDisplayerbuilder.show();
    }

    /**
     * An isFollow of 1 sends an unfollow request for the entry's creator; any other value sends a
     * follow request.
     */
    private void followBtnClick() {
        if (mBean.getIsFollow() != 1) {
            ((BaseActivity) getContext()).addNewRequest(NetRequest.followPlayer(getContext(), mBean.getCreateUserId(), new CommonResponseListener<BaseResponse>() {
                @Override
                protected void handleResponse(BaseResponse response) {
                    // Status above zero and status -1 both mean the user now follows and set the
                    // same state; -1 only changes the toast to "already followed". Any other
                    // status leaves the state unchanged.
                    if (response.getStatus() > 0) {
                        followBtn.setTextColor(grey_c7);
                        followBtn.setText("已关注");
                        mBean.setIsFollow(1);
                        ToastUtils.showToast(getContext(), "关注成功");
                    } else if (response.getStatus() == -1) {
                        followBtn.setTextColor(grey_c7);
                        followBtn.setText("已关注");
                        mBean.setIsFollow(1);
                        ToastUtils.showToast(getContext(), "您已关注过");
                    } else {
                        ToastUtils.showToast(getContext(), R.string.network_error);
                    }
                }

                @Override
                protected void handleErr(VolleyError error, NetResponseCode responseCode, String responseString) {
                    ToastUtils.showToast(getContext(), R.string.network_error);
                }
            }));
        } else {
            ((BaseActivity) getContext()).addNewRequest(NetRequest.unFollowPlayer(getContext(), mBean.getCreateUserId(), new CommonResponseListener<BaseResponse>() {
                @Override
                protected void handleResponse(BaseResponse response) {
                    // Only a status above zero reverts the button to the follow state; otherwise
                    // the bean keeps isFollow 1 and a failure toast is shown.
                    if (response.getStatus() > 0) {
                        followBtn.setTextColor(yellow);
                        followBtn.setText("+ 关注");
                        mBean.setIsFollow(0);
                        ToastUtils.showToast(getContext(), "取消关注成功");
                    } else {
                        ToastUtils.showToast(getContext(), "取消关注失败");
                    }
                }

                @Override
                protected void handleErr(VolleyError error, NetResponseCode responseCode, String responseString) {
                    ToastUtils.showToast(getContext(), R.string.network_error);
                }
            }));
        }
    }

}
