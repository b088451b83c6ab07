/*
 * Renders one "looking for a team" post in a transfer-market list and handles every tap on it.
 * Construction inflates the item layout, caches child views and colours in findViews, sets the
 * fixed captions, then registers this view as the click listener for its children, in that order.
 * bindData copies a TransferMarketBean.DatasBean into those views and keeps it in mBean, with the
 * split image list in mImageData; onClick, sharing and the request callbacks all read and update
 * that shared state, so bindData must run before any tap is handled. Network actions are queued on
 * the hosting BaseActivity, and their callbacks patch both the bean and the views.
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
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.webpage.WebDetailActivity;
import com.dralatro.dialog.DialogPhotoDisplayer;
import com.dralatro.listener.SimpleResponseListener;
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
 * Extending FrameLayout lets the inflated item layout attach directly as its child, and
 * implementing OnClickListener lets a single onClick switch on view ids serve every tappable
 * child.
 */
public class FindTeamItemView extends FrameLayout implements View.OnClickListener {
    public TextView mainTeamName;
    public ImageView userIcon;
    public TextView userName;
    public FrameLayout userIconContainer;
    public ImageView userIconBackCircle;

    public TextView positionTextTag;
    public TextView positionText;
    public View divider1;

    public TextView activityRangeTag;
    public TextView activityRange;

    public TextView recruitmentInstructionsTag;
    public TextView recruitmentInstructions;

    public TextView picContainerTag;
    public ViewGroup picContainer;
    /**
     * Fixed slots of three: bindData fills them by index from comma-separated strings in the bean
     * and hides any slot left over.
     */
    public ImageView[] mImages = new ImageView[3];
    public TextView[] mLabels = new TextView[3];

    /**
     * Image paths split from the bean by bindData, or null when the post has no images; the
     * picture taps and getShareParams read it, so it must stay in step with mBean.
     */
    private String[] mImageData;

    /**
     * The post currently shown; null until the first non-null bindData, and mutated in place by
     * the praise, follow and invite callbacks so a later rebind shows the updated state.
     */
    private TransferMarketBean.DatasBean mBean;
    private TextView contact;

    public TextView regionAndTime;
    public LinearLayout commentContainer;
    public TextView seeAllComment;
    public View divider2;

    public TextView praised;
    public TextView comment;
    public ImageView share;

    public TextView followBtn;

    public ImageView teamIcon;
    public TextView teamName;
    public TextView itemType;
    public TextView apply;
    public ImageView teamNameV;
    public ImageView playerNameV;

    public RelativeLayout positionContainer;
    public RelativeLayout activityRangeContainer;
    public RelativeLayout recruitmentInstructionsContainer;
    public RelativeLayout picContainerParent;

    /**
     * Colour ints resolved once in findViews and reused for the follow button, praise count and
     * comment text.
     */
    public int yellow;
    public int gray;
    public int grey_c7;

    /**
     * Each constructor calls init after super, so the child views exist whether the item is built
     * in code or inflated from XML.
     */
    public FindTeamItemView(Context context) {
        super(context);
        init();
    }

    public FindTeamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FindTeamItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Overwrites the captions and button text of the shared item layout for this post type; it
     * dereferences fields set by findViews, so it must run after it.
     */
    private void initFindTeamView() {
        recruitmentInstructionsTag.setText("个人简介：");
        positionTextTag.setText("擅长位置：");
        picContainerTag.setText("球队照片：");
        activityRangeTag.setText("活动区域：");
        apply.setText("邀请");
        itemType.setText("#寻找球队#");
    }

    /**
     * Inflating with attachToRoot true adds the layout under this FrameLayout; findViews must come
     * first because both later steps use the fields it assigns.
     */
    private void init() {
        // 铺上子内容，并找到所有的控件引用
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.transfer_market_item, this, true);
        findViews(view);
        initFindTeamView();
        initListener();
    }

    /**
     * The apply button is not registered here; bindData registers it only when the post has not
     * been invited yet.
     */
    private void initListener() {
        // 整个条目的点击事件:跳转到详情页面
        setOnClickListener(this);

        // 评论事件
        comment.setOnClickListener(this);

        share.setOnClickListener(this);
        // (取消)点赞事件
        praised.setOnClickListener(this);

        // 关注按钮点击事件
        followBtn.setOnClickListener(this);

        // 用户头像点击事件
        userIconContainer.setOnClickListener(this);

        // 球队头像点击事件
        teamIcon.setOnClickListener(this);

        // 球队名称点击时间
        teamName.setOnClickListener(this);

        // The tap on contact either opens the dialer or copies to the clipboard, depending on the
        // bean's contact method.
        contact.setOnClickListener(this);

        // 转会图片的点击事件
        for (ImageView iv : mImages) {
            iv.setOnClickListener(this);
        }
    }

    /**
     * Looks up every child by id in the inflated layout; a missing id would leave a field null and
     * break initListener or bindData later.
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

        // 球队头像，名称，邀请
        teamIcon = (ImageView) view.findViewById(R.id.icon_2);
        teamName = (TextView) view.findViewById(R.id.name_2);
        apply = (TextView) view.findViewById(R.id.apply);

        // 分割线 
        divider1 = (View) view.findViewById(R.id.divider_1);

        // 擅长位置
        positionTextTag = (TextView) view.findViewById(R.id.position_text_tag);
        positionText = (TextView) view.findViewById(R.id.position_text);

        // 活动区域
        activityRangeTag = (TextView) view.findViewById(R.id.activity_range_tag);
        activityRange = (TextView) view.findViewById(R.id.activity_range);

        // 招募说明
        recruitmentInstructionsTag = (TextView) view.findViewById(R.id.recruitment_instructions_tag);
        recruitmentInstructions = (TextView) view.findViewById(R.id.recruitment_instructions);

        // 转会图片
        picContainerTag = (TextView) view.findViewById(R.id.pic_container_tag);
        // The container is cast to LinearLayout but kept as a ViewGroup field; the three images
        // and three labels inside it are indexed 0 to 2 to match the arrays.
        picContainer = (LinearLayout) view.findViewById(R.id.pic_container);
        mImages[0] = (ImageView) view.findViewById(R.id.pic_1);
        mImages[1] = (ImageView) view.findViewById(R.id.pic_2);
        mImages[2] = (ImageView) view.findViewById(R.id.pic_3);
        mLabels[0] = (TextView) view.findViewById(R.id.label_1);
        mLabels[1] = (TextView) view.findViewById(R.id.label_2);
        mLabels[2] = (TextView) view.findViewById(R.id.label_3);
        contact = (TextView) view.findViewById(R.id.contact);

        // 地点与时间
        regionAndTime = (TextView) view.findViewById(R.id.region_and_time);

        // 评论
        commentContainer = (LinearLayout) view.findViewById(R.id.comment_container);
        seeAllComment = (TextView) view.findViewById(R.id.see_all_comment);

        // 分割线
        divider2 = (View) view.findViewById(R.id.divider_2);

        // 点赞数，评论数，分享
        praised = (TextView) view.findViewById(R.id.praised);
        comment = (TextView) view.findViewById(R.id.comment);
        share = (ImageView) view.findViewById(R.id.share);

        positionContainer = (RelativeLayout) view.findViewById(R.id.position_container);
        activityRangeContainer = (RelativeLayout) view.findViewById(R.id.activity_range_container);
        recruitmentInstructionsContainer = (RelativeLayout) view.findViewById(R.id.recruitment_instructions_container);
        picContainerParent = (RelativeLayout) view.findViewById(R.id.pic_container_parent);

        // Colours are read here, during construction, so they are ready before the first bindData
        // and before any callback uses them.
        yellow = getContext().getResources().getColor(R.color.text_currenc_yellow);
        gray = getContext().getResources().getColor(R.color.text_gray);
        grey_c7 = getContext().getResources().getColor(R.color.grey_c7);
    }

    /**
     * A null bean returns at once and leaves the previous bean and views untouched; otherwise
     * every section is rewritten, since the same view may be bound again to another post.
     */
    public void bindData(TransferMarketBean.DatasBean bean) {
        if (bean == null) return;
        mBean = bean;

        // 用户头像与球队头像都使用发布者的头像
        ImageLoaderUtil.displayUserCircleIcon(bean.getUserImage(), userIcon);
        // Both avatars load the publisher's user image; the team-side name below shows the user
        // name as well.
        ImageLoaderUtil.displayTeamIcon(bean.getUserImage(), teamIcon);
        userName.setText(bean.getUserName());
        mainTeamName.setText(bean.getTeamName());
        teamName.setText(bean.getUserName());
        // 联系方式
        String method = bean.getContactMethod();
        String contactInformation = bean.getContactInformation();

        // The contact row needs both a method and a value; if either is empty it is hidden and
        // never tapped.
        if (TextUtils.isEmpty(contactInformation) || TextUtils.isEmpty(method)) {
            contact.setVisibility(GONE);
        } else {
            contact.setVisibility(VISIBLE);
            if (TransferMarketBean.CONTACT_PHONE.equals(method)) {
                contact.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.transfer_market_contact_call, 0);
            } else {
                contact.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.transfer_market_contact_copy, 0);
            }
            // The row reads method, a colon, then the value; the right-hand icon was chosen above
            // by comparing the method with CONTACT_PHONE.
            contact.setText(method + ":" + contactInformation);
        }

        // Example: labels "a,b" fill slot 0 with "a" and slot 1 with "b" and hide slot 2; tokens
        // past the third are dropped.
        String labels = bean.getLabels();
        if (!TextUtils.isEmpty(labels)) {
            String[] ss = labels.split(",");
            for (int i = 0; i < mLabels.length; i++) {
                if (i < ss.length) {
                    mLabels[i].setText(ss[i]);
                    mLabels[i].setVisibility(VISIBLE);
                } else {
                    mLabels[i].setVisibility(GONE);
                }
            }
        } else {
            for (TextView label : mLabels) {
                label.setVisibility(GONE);
            }
        }

        // Gender 1 picks the white ring background; any other value, including 0, picks the pink
        // one.
        if (bean.getUserGender() == 1) {
            userIconBackCircle.setBackgroundResource(R.drawable.dynamic_user_icon_bg_white);
        } else {
            userIconBackCircle.setBackgroundResource(R.drawable.dynamic_user_icon_bg_pink);
        }
        // Badge thresholds differ: a user value of 150 shows the player badge, while a team value
        // of 150 is below 200 and hides the team badge.
        playerNameV.setVisibility(bean.getUserGasGathering() >= 100 ? VISIBLE : GONE);
        teamNameV.setVisibility(bean.getTeamGasGathering() >= 200 ? VISIBLE : GONE);

        // Follow state 1 shows the followed label in grey; any other value shows the follow prompt
        // in yellow.
        if (bean.getIsFollow() == 1) {
            followBtn.setTextColor(grey_c7);
            followBtn.setText("已关注");
        } else {
            followBtn.setTextColor(yellow);
            followBtn.setText("+ 关注");
        }

        // Apply state 2 shows the invited label and clears the selected state; any other state
        // shows the invite button selected.
        if (mBean.getApplyState() == 2) {
            apply.setText("已邀请");
            apply.setSelected(false);
        } else {
            apply.setText("邀请");
            apply.setSelected(true);
            // The invite tap is registered only in this branch; onInvite sets state 2 on success
            // so a rebind takes the branch above.
            apply.setOnClickListener(this);
        }

        // 点赞与评论
        praised.setText(String.valueOf(bean.getPraiseCount()));
        // Any positive praised flag counts as praised and paints the count yellow and selected.
        if (bean.getPraised() > 0) {
            // 颜色需要变化
            praised.setSelected(true);
            praised.setTextColor(yellow);
        } else {
            praised.setSelected(false);
            praised.setTextColor(gray);
        }
        comment.setText(String.valueOf(bean.getCommentCount()));
        // 评论的显示与加载更多
        // 评论小于3行的时候，不显示加载更多
        if (bean.getCommentCount() < 3) {
            seeAllComment.setVisibility(GONE);
        } else {
            seeAllComment.setVisibility(VISIBLE);
        }

        List<TransferMarketBean.Comment> commentlist = bean.getCommentlist();

        // Clearing first is required because a rebound view would otherwise keep the previous
        // post's comments and append the new ones after them.
        commentContainer.removeAllViews();
        if (commentlist != null) {
            // The index runs 0 to 3, so at most four comment rows are added, fewer when the list
            // is shorter.
            for (int i = 0; i < commentlist.size() && i <= 3; i++) {
                commentContainer.addView(generateCommentItem(commentlist.get(i)));
            }
        }

        // 动态中包含的图片容器
        String images = bean.getImages();

        // A non-empty string still can split to nothing: "," yields an empty array, which hides
        // the picture row.
        if (!TextUtils.isEmpty(images)) {
            // 显示出来
            mImageData = images.split(",");
            if (mImageData.length <= 0) {
                picContainerParent.setVisibility(GONE);
            } else {
                picContainerParent.setVisibility(VISIBLE);
            }

            // Unused slots become INVISIBLE rather than GONE, so they keep their space;
            // "a.jpg,b.jpg" loads slots 0 and 1 and blanks slot 2.
            for (int i = 0; i < mImages.length; i++) {
                if (i < mImageData.length) {
                    PicassoUtils.load(getContext(),mImageData[i], mImages[i]);
                    mImages[i].setVisibility(VISIBLE);
                } else {
                    mImages[i].setVisibility(INVISIBLE);
                }
            }
        } else {
            // Reset so getShareParams falls back to an empty share image instead of reusing a
            // previous post's pictures.
            mImageData = null;
            picContainerParent.setVisibility(GONE);
        }

        // 擅长位置
        String position = bean.getPosition();
        // 用逗号分割
        String[] targetPositons = position.split(",");
        // 转化成固定的String
        StringBuilder builder = new StringBuilder();

        // Each comma token is parsed as a position code and mapped to a name followed by two
        // spaces; a token that fails to parse ends the loop, keeping the names appended so far.
        // Example: "2,x,5" shows only the name for 2.
        try {
            for (String s : targetPositons) {
                int i = Integer.parseInt(s);
                builder.append(PositionUtil.getPositionName(i));
                builder.append("  ");
            }
        } catch (Exception e) {

        }

        positionText.setText(builder.toString());
        // 活动区域
        activityRange.setText(bean.getActiveAreaName());

        // 招募说明
        if (TextUtils.isEmpty(bean.getCaption())) {
            recruitmentInstructionsContainer.setVisibility(GONE);
        } else {
            recruitmentInstructions.setText(bean.getCaption());
            recruitmentInstructionsContainer.setVisibility(VISIBLE);
        }

        // 创建时间 + 用户所在区域
        regionAndTime.setText(DateUtil.diffDate(bean.getCreateTime()) + "  " + CheckUtils.checkName(bean.getUserAreaName(), ""));
    }

    /**
     * Sends the opposite of the current praise state: "1" when already praised, so the server
     * cancels, and "0" when not, so it praises. The bean and views change only when the response
     * arrives.
     */
    private void onPraised() {
        final String praise;
        if (mBean.getPraised() > 0) {
            praise = "1";
        } else {
            praise = "0";
        }
        // The button stays disabled until the response or error callback, so repeated taps cannot
        // queue duplicate requests.
        praised.setEnabled(false);
        // 已点赞，点击之后取消点赞 ,否则点赞
        BaseActivity activity = (BaseActivity) getContext();
        activity.addNewRequest(NetRequest.netFavor(getContext(), praise, mBean.getEventId(), new CommonResponseListener<BaseResponse>() {
            @Override
            protected void handleResponse(BaseResponse response) {
                praised.setEnabled(true);
                // In the praise branch the bean is marked praised and incremented whatever the
                // status; the status only picks the toast. Example: count 4 becomes 5.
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
                    // 再点击
                    mBean.setPraised(0);
                    // Cancelling updates state only when the status is exactly 1; any other status
                    // just re-enables the button and leaves the count, e.g. 5, unchanged.
                    mBean.setPraiseCount(mBean.getPraiseCount() - 1);
                    praised.setText(String.valueOf(mBean.getPraiseCount()));
                    praised.setSelected(false);
                    praised.setTextColor(gray);
                    ToastUtils.showToast(getContext(), "已取消点赞");
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
                // Errors re-enable the button as well; otherwise it would stay disabled until the
                // next bindData.
                praised.setEnabled(true);
                ToastUtils.showToast(getContext(), R.string.network_error);
            }
        }));
    }

    /**
     * Builds one comment row: the content in gray at 12 size, then the commenter's name appended
     * through MyTextView.append with grey_c7 passed as both colour arguments.
     */
    private MyTextView generateCommentItem(TransferMarketBean.Comment comment) {
        MyTextView commentText = new MyTextView(getContext());
        commentText.setText(comment.getContent());
        commentText.setTextColor(gray);
        commentText.setTextSize(12);
        String name = comment.getUserName();
        int n = grey_c7;
        commentText.append(name, n, n, null);
        return commentText;
    }

    /**
     * Most actions require a login and show a toast and return otherwise; share and the picture
     * taps skip that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_icon_container:
            case R.id.user_icon:
            case R.id.user_name:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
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
            // The slot index becomes the selected page, so tapping the second picture opens the
            // viewer on mImageData entry 1.
            case R.id.pic_1:
                // 看大图：使用自己写的一个类
                createDialogDsplay(Arrays.asList(mImageData), 0);
                break;
            case R.id.pic_2:
                createDialogDsplay(Arrays.asList(mImageData), 1);
                break;
            case R.id.pic_3:
                createDialogDsplay(Arrays.asList(mImageData), 2);
                break;
            case R.id.praised:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
                onPraised();
                break;
            // Sharing runs without a login check, building its parameters from mBean and
            // mImageData.
            case R.id.share:
                onShare();
                break;
            case R.id.follow_btn:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
                followBtnClick();
                break;
            case R.id.apply:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
                onInvite();
                break;
            // Phone contacts open the dialer; any other method copies the value and tells the user
            // to open that method's app.
            case R.id.contact:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    return;
                }
                if (TextUtils.equals(TransferMarketBean.CONTACT_PHONE, mBean.getContactMethod())) {
                    call();
                } else {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip gets an empty label and holds only the contact value, not the
                    // method prefix shown on screen.
                    ClipData mClipData = ClipData.newPlainText("", mBean.getContactInformation());
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.showToast("已成功复制到剪贴板! 请打开" + mBean.getContactMethod() + "添加好友！");
                }
                break;
            // Ids not listed above end here, which includes the whole item and the comment button,
            // so both open the detail page after the login check.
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
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    private void call() {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_DIAL);
        // NEW_TASK is set so startActivity also works when the view's context is not an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setData(Uri.parse("tel:" + mBean.getContactInformation()));
        getContext().startActivity(it);
    }

    /**
     * Opens the web detail page, passing the same share parameters the share button uses.
     */
    private void toDetail() {
        // 跳转到具体的详情页面
        String url = mBean.getContentUrl();
        // The request parameters from RequestAtomParam get this post's id under "tmId", and the
        // encoded map is appended after "?", so the content URL is expected to carry no query of
        // its own.
        HashMap<String, String> params = RequestAtomParam.getInstance(getContext()).get();
        params.put("tmId", String.valueOf(mBean.getEventId()));
        WebDetailActivity.start(getContext(), url + "?" + NewRequest.encodeParameters(params), getShareParams());
    }

    /**
     * The context is cast to Activity because the share helper needs one; the four values come
     * from getShareParams.
     */
    private void onShare() {
        ShareParams shareParams = getShareParams();
        UmShareUtils shareUtil = new UmShareUtils();
        shareUtil.shareDetail((Activity) getContext(), shareParams.getShare_imgUrl(),
                shareParams.getShare_title(),
                shareParams.getShare_desc(),
                shareParams.getShare_link());
    }

    /**
     * Builds share data from the bound post: the first image prefixed with the image server, or an
     * empty string when there are no images, a link with the post id, and a fixed description.
     */
    private ShareParams getShareParams() {
        ShareParams shareParams = new ShareParams();
        // Only mImageData[0] is used, so the first picture shown in the item is the share
        // thumbnail.
        shareParams.setShare_imgUrl(mImageData != null && mImageData.length > 0 ? VolleyUtil.ImgServer + mImageData[0] : "");
        shareParams.setShare_link(VolleyUtil.share_web_server + "free_kicker/share_pages/transfer_market?tmId=" + mBean.getEventId());
        shareParams.setShare_title(getShareTitle());
        shareParams.setShare_desc("转会市场");
        return shareParams;
    }

    /**
     * Invites the post's author into the current user's main team; with no main team (id 0 or
     * below) it only shows a toast and sends nothing.
     */
    private void onInvite() {
        // 发送一个HTTP请求
        int userId = App.Quickly.getUserId();
        int teamId = App.Quickly.getMainTeamId();
        if (teamId <= 0) {
            ToastUtils.showToast("您还没有加入球队哦！");
            return;
        }
        BaseActivity act = (BaseActivity) getContext();
        // Passes the current user, the main team, an empty string, the author's id and the two
        // fixed codes 1 and 3; only the response status decides what the UI does.
        act.addNewRequest(RequestSender.manageTeamMember(getContext(), teamId, userId, "", mBean.getCreateUserId(), 1, 3, new SimpleResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                int status = response.getStatus();
                // Status 2 and any other unrecognised value only show a toast; only status 3
                // changes the button and the bean.
                if (status == 2) {
                    ToastUtils.showToast("已经该队的球员！");
                } else if (status == 3) {
                    ToastUtils.showToast("您已成功邀请！");
                    apply.setText("已邀请");
                    apply.setSelected(false);
                    // Storing apply state 2 keeps the invited look if bindData runs again on this
                    // bean.
                    mBean.setApplyState(2);
                } else {
                    ToastUtils.showToast("未能成功邀请！");
                }
            }
        }));
    }

    /**
     * Uses "我" as the name when the current user wrote the post and the author's name otherwise,
     * then builds the share title around it.
     */
    private String getShareTitle() {
        String userName;
        if (mBean.getCreateUserId() == App.Quickly.getUserId()) {
            userName = "我";
        } else {
            userName = mBean.getUserName();
        }
        String title = "";
        if (TextUtils.isEmpty(title)) {
            title = userName + "在寻球发布了动态，快来围观吧！";
        }
        return title;
    }

    /**
     * Opens the full-screen photo dialog over the whole image list, starting at the tapped index.
     */
    private void createDialogDsplay(List<String> datas, int selectPosition) {
        DialogPhotoDisplayer display = new DialogPhotoDisplayer.PhotoDisplayerbuilder(getContext()).createByDatas(datas, null);
        // The start position must be set before show so the dialog opens on the tapped picture
        // rather than the first.
        display.setSelectPosition(selectPosition);
        display.show();
    }

    /**
     * Toggles following of the post author based on the bean's follow flag; the bean and button
     * change only after a successful response.
     */
    private void followBtnClick() {
        BaseActivity activity = (BaseActivity) getContext();
        // 如果没有关注就是关注
        if (mBean.getIsFollow() != 1) {
            activity.addNewRequest(NetRequest.followPlayer(getContext(), mBean.getCreateUserId(), new CommonResponseListener<BaseResponse>() {
                @Override
                protected void handleResponse(BaseResponse response) {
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
                protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
                    ToastUtils.showToast(getContext(), R.string.network_error);
                }
            }));
        } else {
            activity.addNewRequest(NetRequest.unFollowPlayer(getContext(), mBean.getCreateUserId(), new CommonResponseListener<BaseResponse>() {
                @Override
                protected void handleResponse(BaseResponse response) {
                    // Unfollow succeeds only on a positive status, which restores the yellow
                    // follow prompt and sets the flag to 0; any other status leaves both
                    // unchanged.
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
                protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
                    ToastUtils.showToast(getContext(), R.string.network_error);
                }
            }));
        }
    }
}
