/*
 * Renders one feed post as a card and reacts to taps on it. The constructors inflate the layout
 * and cache child views and colors, then setData binds a DynamicBean into those views, registers
 * this view as the click listener and keeps the bean in a public field that onClick, getType and
 * the request callbacks read later. onClick checks login before opening team, player, detail or
 * store screens, or before sending follow, praise or share requests. Request callbacks change both
 * the bean and the views, so the new state shows until another bean is bound. The context must be
 * a BaseActivity, because requests, the video player and the progress indicator are reached by
 * casting it.
 */
package com.dralatro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.network.BmListener;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.TeamDetailActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.model.BaseResponse;
import com.dralatro.module.home.bean.DynamicBean;
import com.dralatro.module.medal.bean.Comments;
import com.dralatro.module.store.YouzanStoreActivity;
import com.dralatro.module.topic.activity.TopicDetailActivity;
import com.dralatro.module.topic.model.Topic;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.utils.YouzanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener. The id of the tapped child picks the action, and a tap on the
 * card itself goes to the default branch.
 */
public class DynamicItemView extends FrameLayout implements View.OnClickListener {

    private FrameLayout user_icon_container;
    public FrameLayout media_container;
    private TextView user_name, region_and_time,
            main_team_name;
    private ImageView top, user_icon_back_circle, user_icon;
    private TextView follow_btn;
    private RelativeLayout match_result_container;
    private ImageView team_a_icon;
    private TextView team_a_name, team_score;
    private ImageView team_b_icon;
    private TextView team_b_name;
    /**
     * Loaded once in initResources and used as placeholders while Picasso loads the user and team
     * images.
     */
    private Drawable defaultIcon, defaultTeamIcon, defaultPic;
    private MyTextView user_speak;
    private LinearLayout comment_container;
    private TextView see_all_comment;

    private LinearLayout favor_btn, comment_btn, share_btn;
    private ImageView favor_icon;
    private TextView favor_count, comment_count;
    /**
     * Cached once. Yellow marks active state (praised count, follow prompt), gray marks inactive
     * text, and grey_c7 marks the followed state and the commenter names.
     */
    private int yellow, gray, grey_c7;

    private ImageView player_v, team_v;
    private NineGridlayout images;
    private DynamicVideoItem videoItem;

    /**
     * Must be non-null before onClick, getType or any callback runs, since they all dereference it
     * without a check.
     */
    public DynamicBean bean;


    public DynamicItemView(Context context) {
        super(context);
        init();
    }

    public DynamicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DynamicItemView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Order matters: findViews looks up children of the inflated layout, so inflation has to
     * happen before it.
     */
    private void init() {
        initResources();
        // Passing this as the root attaches the inflated children directly under this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.dynamic_item_view, this);

        findViews();
    }


    private void initResources() {
        defaultIcon = getResources().getDrawable(
                R.drawable.user_icon_default);
        defaultTeamIcon = getResources().getDrawable(
                R.drawable.icon_team_logo_null);
        defaultPic = getResources().getDrawable(
                R.drawable.pic_wait_for_complete_round_rect);

        yellow = getResources().getColor(R.color.text_currenc_yellow);
        gray = getResources().getColor(R.color.text_gray);
        grey_c7 = getResources().getColor(R.color.grey_c7);
    }


    /**
     * Each cast assumes the layout holds a view of that class under the id. A missing id gives
     * null here and a NullPointerException later, for example at videoItem.getLayoutParams().
     */
    private void findViews() {
        user_icon_container = (FrameLayout) findViewById(R.id.user_icon_container);

        user_icon_back_circle = (ImageView) findViewById(R.id.user_icon_back_circle);

        media_container = (FrameLayout) findViewById(R.id.media_container);

        main_team_name = (TextView) findViewById(R.id.main_team_name);

        top = (ImageView) findViewById(com.obmevia.zmtfeeds.R.id.top);

        follow_btn = (TextView) findViewById(R.id.follow_btn);

        match_result_container = (RelativeLayout) findViewById(R.id.match_result_container);

        user_speak = (MyTextView) findViewById(R.id.user_speak);

        comment_container = (LinearLayout) findViewById(R.id.comment_container);
        see_all_comment = (TextView) findViewById(R.id.see_all_comment);

        region_and_time = (TextView) findViewById(R.id.region_and_time);

        favor_btn = (LinearLayout) findViewById(R.id.favor_btn);

        favor_icon = (ImageView) findViewById(R.id.favor_icon);

        favor_count = (TextView) findViewById(R.id.favor_count);

        comment_btn = (LinearLayout) findViewById(R.id.comment_btn);

        comment_count = (TextView) findViewById(R.id.comment_count);

        share_btn = (LinearLayout) findViewById(R.id.share_btn);

        user_icon = (ImageView) findViewById(R.id.user_icon);

        user_name = (TextView) findViewById(R.id.user_name);

        team_a_icon = (ImageView) findViewById(R.id.team_a_icon);

        team_a_name = (TextView) findViewById(R.id.team_a_name);

        team_b_icon = (ImageView) findViewById(R.id.team_b_icon);

        team_b_name = (TextView) findViewById(R.id.team_b_name);

        team_score = (TextView) findViewById(R.id.team_score);

        images = (NineGridlayout) findViewById(R.id.images);

        videoItem = (DynamicVideoItem) findViewById(R.id.video);
        ViewGroup.LayoutParams lp = videoItem.getLayoutParams();
        // Sets the video box to half the screen width, for example 1080 px wide gives 540 px high.
        // The int cast truncates any fraction.
        lp.height = (int) (DensityUtil.DIM_SCREEN_WIDTH / 2.0F);
        videoItem.setLayoutParams(lp);

        team_v = (ImageView) findViewById(R.id.team_name_v);
        player_v = (ImageView) findViewById(R.id.player_name_v);
    }

    /**
     * Rebinds every section and resets the parts a reused card could still carry from an earlier
     * post: spoken text, comment rows, image grid, and visibility of the match, follow and top
     * views.
     */
    public void setData(final DynamicBean bean, int position) {
        this.bean = bean;
        // The field is overwritten even for null. The views then keep whatever the previous bean
        // put there.
        if (bean == null) {
            return;
        }

        PicassoUtils.initRoundIconResize(getContext(), bean.getUserImage(),
                user_icon, defaultIcon,
                R.dimen.dy_data_list_item_user_icon_size,
                R.dimen.dy_data_list_item_user_icon_size);
        user_name.setText(bean.getUserName());
        main_team_name.setText(bean.getUserMainTeamName());
        // Area name, two spaces, then the relative time from DateUtil, for example an area "X"
        // gives "X  " followed by the diff text.
        region_and_time.setText(CheckUtils.checkName(bean.getUserAreaName(), "")
                + "  " + DateUtil.diffDate(bean.getCreateTime()));

        // Shown first so a card that an earlier post hid becomes visible again. It is hidden below
        // when there is no match.
        match_result_container.setVisibility(View.VISIBLE);
        // Badges depend on fixed thresholds: 100 or more shows the player badge and 200 or more
        // shows the team badge, for example 150 shows only the player one.
        player_v.setVisibility(bean.getUserGasGathering() >= 100 ? VISIBLE
                : GONE);
        team_v.setVisibility(bean.getTeamGasGathering() >= 200 ? VISIBLE
                : GONE);

        user_icon.setOnClickListener(this);
        user_name.setOnClickListener(this);
        // With this listener the card body falls into the default branch of onClick, which opens
        // the store page or the detail page.
        setOnClickListener(this);

        // A matchId of zero or less means the post has no match result, so team images, names and
        // listeners are only bound in the else branch.
        if (bean.getMatchId() <= 0) {
            match_result_container.setVisibility(View.GONE);
        } else {
            PicassoUtils.loadPicResizeR(
                    getContext(),
                    bean.getTeamAImage(),
                    defaultTeamIcon,
                    team_a_icon,
                    R.dimen.dy_data_list_item_user_icon_size,
                    R.dimen.dy_data_list_item_user_icon_size);
            PicassoUtils.loadPicResizeR(
                    getContext(),
                    bean.getTeamBImage(),
                    defaultTeamIcon,
                    team_b_icon,
                    R.dimen.dy_data_list_item_user_icon_size,
                    R.dimen.dy_data_list_item_user_icon_size);
            team_a_name.setText(bean.getTeamAName());
            // Team B may be absent, so its name goes through CheckUtils.checkName with a fixed
            // fallback label.
            team_b_name.setText(CheckUtils.checkName(bean.getTeamBName(), "待定"));

            // An isScoreEntered of 0 shows "VS". Otherwise both scores are joined, for example 2
            // and 1 give "2 - 1".
            if (bean.getIsScoreEntered() == 0) { // 未录入比分
                team_score.setText("VS");
            } else {
                team_score.setText(bean.getTeamAScore() + " - "
                        + bean.getTeamBScore());
            }


            team_a_name.setOnClickListener(this);
            team_b_name.setOnClickListener(this);
            team_a_icon.setOnClickListener(this);
            team_b_icon.setOnClickListener(this);
        }

        // Gender 1 gets the white ring and any other value, including 0, gets the pink ring.
        if (bean.getUserGender() == 1) {
            user_icon_back_circle
                    .setBackgroundResource(R.drawable.dynamic_user_icon_bg_white);
        } else {
            user_icon_back_circle
                    .setBackgroundResource(R.drawable.dynamic_user_icon_bg_pink);
        }

        // Cleared and hidden before binding so a reused card does not keep old text.
        user_speak.setText("");
        user_speak.setVisibility(GONE);
        // Whitespace-only content counts as empty, but when content is shown it is the untrimmed
        // original string.
        if (bean.getContent() != null
                && !TextUtils.isEmpty(bean.getContent().trim())) {
            user_speak.setVisibility(VISIBLE);
            user_speak.setText(bean.getContent());
        }

        // Topics are appended after the content as "#name#", each with its own Intent for
        // TopicDetailActivity carrying topicId and topicName. The view is made visible even if
        // every topic name turns out empty and nothing is appended.
        final List<Topic> topics = bean.getTopics();
        if (topics != null && topics.size() > 0) {
            user_speak.setVisibility(VISIBLE);
            for (int i = 0; i < topics.size(); i++) {
                final Intent intent = new Intent(getContext(),
                        TopicDetailActivity.class);
                final String topicName = topics.get(i).getTopicName();
                int topicId = topics.get(i).getTopicId();
                if (!TextUtils.isEmpty(topicName)) {
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("topicName", topicName);
                    user_speak.append("#" + topicName + "#", intent);
                }
            }
        }

        favor_count.setText(String.valueOf(bean.getPraiseCount()));
        // Any positive praised value counts as praised: the icon is selected and the count turns
        // yellow.
        if (bean.getPraised() > 0) {
            favor_icon.setSelected(true);
            favor_count.setTextColor(yellow);
        } else {
            favor_icon.setSelected(false);
            favor_count.setTextColor(gray);
        }

        // A put-on-top post hides the follow button and shows the top marker. Other posts show the
        // follow button in the state given by isFollow.
        if (bean.getPutTop() == 1) {
            follow_btn.setVisibility(View.GONE);
            top.setVisibility(View.VISIBLE);
        } else {
            follow_btn.setVisibility(View.VISIBLE);
            follow_btn.setOnClickListener(this);
            if (bean.getIsFollow() == 1) {
                follow_btn.setTextColor(grey_c7);
                follow_btn.setText("已关注");
            } else {
                follow_btn.setTextColor(yellow);
                follow_btn.setText("+ 关注");
            }
            top.setVisibility(View.GONE);
        }
        comment_count.setText(String.valueOf(bean.getCommentCount()));
        // Uses the total commentCount, not the size of the returned list: a count of 2 hides the
        // see-all link and a count of 3 shows it.
        if (bean.getCommentCount() < 3) { //查看更多的按钮是否隐藏
            see_all_comment.setVisibility(GONE);
        } else {
            see_all_comment.setVisibility(VISIBLE);
        }
        final ArrayList<Comments> commentList = bean.getCommentList();
        // Cleared before adding so rebinding a reused card does not stack rows from the previous
        // post.
        comment_container.removeAllViews();
        if (commentList != null) {
            for (int i = 0; i < commentList.size(); i++) {
                MyTextView comment_content = new MyTextView(getContext());
                final Comments comments = commentList.get(i);
                comment_content.setText(comments.getContent());
                comment_content.setTextColor(gray);
                comment_content.setTextSize(12);
                // Each row shows the comment text, then the commenter's name appended in grey_c7.
                comment_content.append(comments.getUserName(), grey_c7, grey_c7, null);
                comment_container.addView(comment_content);
            }
        }

        if (bean.getPutTop() == 1) {
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
        }


        // Computed once here and used to choose between the video item and the image grid.
        final int type = getType();


        if (type == 3 || type == 4 || type == 5) {
            images.setVisibility(GONE);
            videoItem.setVisibility(VISIBLE);
            videoItem.setVideoType(type);
            videoItem.setVideoScreenshotUrl(bean.getVideoScreenshotUrl());
            // Only the video path is prefixed with VolleyUtil.ImgServer. The screenshot URL is
            // passed on as given.
            String videoUrl = VolleyUtil.ImgServer + bean.getVideoUrl();
            videoItem.setVideoUrl(videoUrl);
            videoItem.setDynamicData(bean);
            // The player instance comes from the hosting BaseActivity, so every card in that
            // activity is handed the same getVideoInstance result.
            videoItem.setVideoPlayer(((BaseActivity) getContext()).getVideoInstance());

        } else {
            videoItem.setVisibility(GONE);
            // The grid stays hidden unless imgUrl is non-empty. removeAllViews drops images from
            // an earlier bind.
            images.setVisibility(View.GONE);

            String imgUrl = bean.getImgUrl();

            images.removeAllViews();
            if (!TextUtils.isEmpty(imgUrl)) {
                images.setVisibility(VISIBLE);
                // A comma-separated list, for example "a.jpg,b.jpg" gives two entries for the
                // grid.
                String[] strings = imgUrl.split(",");

                images.setImagesData(strings);
            }

        }
        favor_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);

    }


    // Types 3, 4 and 5 are shown by the video item, the others by the image grid
    public int getType() {
        // A bean type of 1 gives 2 whatever picOrVideo holds. Otherwise picOrVideo 1, 2 and 3 map
        // to 3, 4 and 5, and any other value gives 1. For example type 0 with picOrVideo 2 returns
        // 4 and shows the video item.
        if (bean.getType() == 1) {
            return 2;
        }
        int picOrVideo = bean.getPicOrVideo();
        if (picOrVideo == 1) {
            return 3;
        } else if (picOrVideo == 2) {
            return 4;
        } else if (picOrVideo == 3) {
            return 5;
        }
        return 1;
    }

    @Override
    public void onClick(View arg0) {
        // Every branch checks login first and, when logged out, only shows the not-logged-in
        // toast. Java matches by id, so the follow_btn case after default is still reached for
        // that button.
        switch (arg0.getId()) {
            case R.id.share_btn:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    break;
                }
                shareDynamic();
                break;
            case R.id.favor_btn:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    break;
                }
                favor();
                break;

            case R.id.team_a_name:
            case R.id.team_a_icon:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    break;
                }
                // A team page opens only when the name is non-empty, the id is non-zero and the
                // state is 0. Otherwise toTeamDetail picks a toast from the state.
                boolean open = !TextUtils.isEmpty(bean.getTeamAName())
                        && bean.getTeamAId() != 0
                        && bean.getIsTeamAState() == 0;
                toTeamDetail(open, bean.getTeamAId(), bean.getIsTeamAState());
                break;
            case R.id.team_b_name:
            case R.id.team_b_icon:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    break;
                }
                boolean open1 = !TextUtils.isEmpty(bean.getTeamBName())
                        && bean.getTeamBId() != 0
                        && bean.getIsTeamBState() == 0;
                toTeamDetail(open1, bean.getTeamBId(), bean.getIsTeamBState());
                break;
            case R.id.user_name:
            case R.id.user_icon:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    break;
                }
                toPlayerDetail();
                break;
            // Catches the card itself and any other child with this listener. A contentUrl that
            // passes the store-URL check opens the store activity, and anything else opens the
            // post detail.
            default:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    break;
                }
                if (YouzanUtil.checkYouzanUrl(bean.getContentUrl())) {
                    YouzanStoreActivity.open(getContext(), bean.getContentUrl());
                } else {
                    toDynamicDetail();
                }
                break;
            case R.id.follow_btn:
                if (!App.Quickly.isLogin(getContext())) {
                    ToastUtils.showToast("您还没有登录哦！");
                    break;
                }
                followBtnClick();
                break;
        }
    }

    /**
     * Sends follow or unfollow based on the bean's current isFollow. The callbacks update the bean
     * so the next tap sends the opposite request.
     */
    private void followBtnClick() {
        if (bean.getIsFollow() != 1) {

            ((BaseActivity) getContext())
                    .addNewRequest(NetRequest.followPlayer(getContext(),
                            bean.getUserId(),
                            new CommonResponseListener<BaseResponse>() {

                                @Override
                                protected void handleResponse(final BaseResponse response) {
                                    // A status above 0 and a status of -1 both leave the button
                                    // and bean in the followed state and differ only in the toast.
                                    // Any other status shows the network error toast.
                                    if (response.getStatus() > 0) {
                                        follow_btn.setTextColor(grey_c7);
                                        follow_btn.setText("已关注");
                                        bean.setIsFollow(1);
                                        ToastUtils.showToast(getContext(),"关注成功");
                                    } else if (response.getStatus() == -1) {
                                        follow_btn.setTextColor(grey_c7);
                                        follow_btn.setText("已关注");
                                        bean.setIsFollow(1);
                                        ToastUtils.showToast(getContext(),"您已关注过");
                                    } else {
                                        ToastUtils.showToast(getContext(),R.string.network_error);
                                    }
                                }

                                @Override
                                protected void handleErr(VolleyError error,
                                                         NetResponseCode netResponseCode, String msg) {
                                    ToastUtils.showToast(getContext(),R.string.network_error);
                                }
                            }));


        } else {
            ((BaseActivity) getContext())
                    .addNewRequest(NetRequest.unFollowPlayer(getContext(),
                            bean.getUserId(),
                            new CommonResponseListener<BaseResponse>() {

                                @Override
                                protected void handleResponse(
                                        BaseResponse response) {
                                    // Only a status above 0 reverts to the follow prompt. Any
                                    // other status keeps the followed state and shows a failure
                                    // toast.
                                    if (response.getStatus() > 0) {
                                        follow_btn.setTextColor(yellow);
                                        follow_btn.setText("+ 关注");
                                        bean.setIsFollow(0);
                                        ToastUtils.showToast(getContext(),"取消关注成功");
                                    } else {
                                        ToastUtils.showToast(getContext(),"取消关注失败");
                                    }
                                }

                                @Override
                                protected void handleErr(VolleyError error,
                                                         NetResponseCode netResponseCode, String msg) {
                                    ToastUtils.showToast(getContext(),R.string.network_error);
                                }
                            }));

        }
    }

    /**
     * praise is "1" when the post is already praised, so the request undoes it. It is "0" when a
     * praise is being added.
     */
    private void favor() {
        final String praise;
        if (bean.getPraised() > 0) {
            praise = "1";
        } else {
            praise = "0";
        }
        // Disabled so a second tap cannot send another praise request while this one is pending;
        // handleResponse and handleErr enable it again.
        favor_btn.setEnabled(false);
        ((BaseActivity) getContext()).addNewRequest(NetRequest.netFavor(
                getContext(), praise, bean.getTId(),
                new CommonResponseListener<BaseResponse>() {
                    @Override
                    protected void handleResponse(BaseResponse response) {
                        favor_btn.setEnabled(true);
                        // Adding marks the post praised and adds one whatever the status, and the
                        // status only picks the toast. For example a count of 5 becomes 6.
                        if (praise.equals("0")) {
                            if (response.getStatus() > 0) {
                                ToastUtils.showToast(getContext(),"点赞成功");
                            } else {
                                ToastUtils.showToast(getContext(),"已经赞过");
                            }
                            bean.setPraised(1);
                            bean.setPraiseCount(bean.getPraiseCount() + 1);
                            favor_icon.setSelected(true);
                            favor_count.setTextColor(yellow);
                            favor_count.setText(String.valueOf(bean.getPraiseCount()));
                        } else if (praise.equals("1")) {
                            // Undoing applies only for status exactly 1, for example 6 becomes 5.
                            // Any other status leaves bean and views unchanged with no toast.
                            if (response.getStatus() == 1) {
                                bean.setPraised(0);
                                bean.setPraiseCount(bean.getPraiseCount() - 1);
                                favor_count.setText(String.valueOf(bean.getPraiseCount()));
                                favor_icon.setSelected(false);
                                favor_count.setTextColor(gray);
                                ToastUtils.showToast(getContext(),"已取消点赞");
                            }
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error,
                                             NetResponseCode netResponseCode, String msg) {
                        favor_btn.setEnabled(true);
                        ToastUtils.showToast(getContext(),R.string.network_error);
                    }
                }));

    }

    /**
     * Passes the post id, author id, content, content URL, share title and one preview image to
     * UserLeaderActivity, marked as coming from the feed.
     */
    public void toDynamicDetail() {


        Intent intent = new Intent();
        intent.setClass(getContext(), UserLeaderActivity.class);
        intent.putExtra("tweetId", bean.getTId());
        intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
        intent.putExtra("shareTitle", getShareTitle());
        intent.putExtra("toUserId", bean.getUserId());
        // The preview is the first comma entry, for example "a.jpg,b.jpg" gives "a.jpg". An empty
        // imgUrl or empty first entry falls back to the video screenshot URL.
        String firstImgUrl = TextUtils.isEmpty(bean.getImgUrl()) ? "" : bean.getImgUrl().split(",")[0];
        String imgUrl = TextUtils.isEmpty(firstImgUrl) ? bean.getVideoScreenshotUrl() : firstImgUrl;
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("content", bean.getContent());
        intent.putExtra("contentUrl", bean.getContentUrl());
        getContext().startActivity(intent);

    }

    /**
     * Shows progress, builds the share link, then loads the preview bitmap. Progress is hidden
     * only inside the BmListener callback, right before the share sheet opens.
     */
    private void shareDynamic() {
        ((BaseActivity) getContext()).setProgress(true);

        // Joins the post id and logged-in user id into the query, for example tweet 42 and user 7
        // give "...tweet?tweetId=42&loginUserId=7".
        final String shareUrl = VolleyUtil.share_web_server
                + "free_kicker/share_pages/tweet?tweetId=" + bean.getTId()
                + "&loginUserId=" + App.Quickly.getUserId();

        String firstImg = "";
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            String img_array = bean.getImgUrl().split(",")[0];
            firstImg = img_array;
        }
        firstImg = TextUtils.isEmpty(firstImg) ? bean.getVideoScreenshotUrl()
                : firstImg;

        // The launcher icon is decoded on every share and handed to PicassoUtils as the fallback
        // bitmap.
        final Bitmap def_bm = BitmapFactory.decodeResource(getResources(),
                com.evrelia.mrqUtils.R.drawable.ic_launcher);
        PicassoUtils.getShareBm(getContext(), firstImg, def_bm,
                new BmListener() {
                    @Override
                    public void get(Bitmap bm) {
                        ((BaseActivity) getContext()).setProgress(false);
                        UmShareUtils share = new UmShareUtils();
                        share.shareDetail(((Activity) getContext()), bm,
                                getShareTitle(), CheckUtils.checkName(
                                        bean.getContent(), "寻球资讯"), shareUrl);
                    }
                });
    }

    /**
     * Uses a first-person word when the post belongs to the logged-in user and the author name
     * otherwise, then fills a fixed title template.
     */
    private String getShareTitle() {
        String userName;
        if (bean.getUserId() == App.Quickly.getUserId()) {
            userName = "我";
        } else {
            userName = bean.getUserName();
        }
        String shareTitle = "";
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = userName + "在寻球发布了动态，快来围观吧！";
        }
        return shareTitle;
    }

    /**
     * The state parameter is used for both teams: 1 gives the no-info toast, and any other value
     * while open is false gives the team-missing toast.
     */
    private void toTeamDetail(boolean open, int teamId, int isTeamAState) {
        if (open) {
            Intent intent = new Intent(getContext(), TeamDetailActivity.class);
            intent.putExtra("teamId", teamId);
            getContext().startActivity(intent);
        } else {
            if (isTeamAState == 1) {
                Toast.makeText(getContext(), "暂无该球队信息", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "球队不存在", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The numeric user id is turned into a String before opening the player page.
     */
    private void toPlayerDetail() {
        ActivityNewPlayerInfo.openActivity(getContext(), String.valueOf(bean.getUserId()));

    }

}
