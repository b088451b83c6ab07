/*
 * Shows one ChoiceTweets entry as a list row and reacts to taps on it. Each constructor inflates
 * the row layout and wires clicks; setData then binds an entry and keeps it in the bean field that
 * the other methods read and that favor updates. After a login check, a tap either sends a like or
 * unlike request through the hosting BaseActivity or opens UserLeaderActivity with the tweet's
 * details. Clicks do nothing until setData has been given a non-null entry, since onClick returns
 * while bean is null.
 */
package com.dralatro.module.dynamic.recommend.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.model.BaseResponse;
import com.dralatro.module.dynamic.recommend.bean.ChoiceTweetPageVarientyBean;
import com.dralatro.module.topic.model.Topic;
import com.dralatro.net.NetRequest;
import com.dralatro.view.MyTextView;

import java.util.List;

public class ChoicerDynamicView extends RelativeLayout implements View.OnClickListener {
    private ImageView mPlay;
    private ImageView mPic;
    private MyTextView mContent;
    private TextView mAgree;
    private TextView mComment;
    /**
     * Entry last passed to setData; shared by the click handlers and changed in place by favor, so
     * the object and the row stay in step.
     */
    private ChoiceTweetPageVarientyBean.ChoiceTweets bean;
    private ImageView mAgreeImg;
    /**
     * Colors read once in init and used for the count text in its liked and not-liked states.
     */
    private int yellow;
    private int gray;
    /**
     * Disabled while a like or unlike request is pending and enabled again on response or error.
     */
    public View mAgreeContainer;
    private View mCommentContainer;

    public ChoicerDynamicView(Context context) {
        super(context);
        init();
    }

    public ChoicerDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChoicerDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor; inflating with this as root places the layout's views directly
     * under this RelativeLayout, which is why findViewById finds them here.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dynamic_list_choicer_item, this);
        mPic = findViewById(R.id.pic);
        mContent = findViewById(R.id.content);
        mAgree = findViewById(R.id.agree);
        mComment = findViewById(R.id.comment);
        mPlay = findViewById(R.id.play);
        mAgreeImg = findViewById(R.id.agree_img);
        mAgreeContainer = findViewById(R.id.agree_container);
        mCommentContainer = findViewById(R.id.comment_container);

        yellow = getResources().getColor(R.color.text_currenc_yellow);
        gray = getResources().getColor(R.color.text_gray);

        mAgreeImg = (ImageView) findViewById(R.id.agree_img);
        mCommentContainer.setOnClickListener(this);
        mAgreeContainer.setOnClickListener(this);
        mPic.setOnClickListener(this);
    }

    ////////////////////分享功能//////////////////////////
    private String getShareTitle() {
        String posterName = "";
        // Names the poster as 我 when the tweet belongs to the logged-in user, otherwise by the
        // stored user name.
        if (bean.getUserId() == App.Quickly.getUserId()) {
            posterName = "我";
        } else {
            posterName = bean.getUserName();
        }
        String share = "";
        // share stays empty, so the method returns the poster name followed by the fixed sentence.
        if (!TextUtils.isEmpty(share)) {
            return share;
        } else {
            return posterName+"在寻球发布了动态，快来围观吧！";
        }
    }

    /**
     * Needs bean to be set; onClick checks that before calling.
     */
    public void toDynamicDetail() {
        Intent intent = new Intent();
        intent.setClass(getContext(), UserLeaderActivity.class);
        intent.putExtra("tweetId", bean.getTId());
        intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
        intent.putExtra("shareTitle", getShareTitle());
        intent.putExtra("toUserId", bean.getUserId());
        String imgUrl = bean.getImgUrl();
        // A null or empty imgUrl is passed through as it is; otherwise only the part before the
        // first comma is sent, so "a.jpg,b.jpg" sends a.jpg.
        intent.putExtra("imgUrl", TextUtils.isEmpty(imgUrl) ? imgUrl : imgUrl.split(",")[0]);
        intent.putExtra("content", bean.getContent());
        intent.putExtra("contentUrl", bean.getContentUrl());
        getContext().startActivity(intent);
    }

    public void setData(ChoiceTweetPageVarientyBean.ChoiceTweets bean) {
        // A null entry leaves the row and the previous bean untouched.
        if (bean == null) return;
        this.bean = bean;
        String imgUrl = bean.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            PicassoUtils.load(getContext(),imgUrl.split(",")[0],mPic);
        }

        mContent.setText(this.bean.getContent());
        // Topics follow the content as #name#, so content Hi with topics A and B shows Hi#A##B#;
        // topics with empty names are skipped.
        List<Topic> topics = this.bean.getTopics();
        if (topics != null && topics.size() > 0) {
            for (int i = 0; i < topics.size(); i++) {
                String name = topics.get(i).getTopicName();
                int id = topics.get(i).getTopicId();
                if (!TextUtils.isEmpty(name)) {
                    mContent.append(null, "#" + name + "#");
                }
            }
        }
        mAgree.setText(String.valueOf(bean.getPraiseCount()));
        // Any value other than 1 resets icon and color, so a reused row does not keep an earlier
        // liked state.
        if (bean.getPraised() == 1) {
            mAgreeImg.setSelected(true);
            mAgree.setTextColor(yellow);
        } else {
            mAgreeImg.setSelected(false);
            mAgree.setTextColor(gray);
        }

        if (this.bean.getPicOrVideo() == 1 || this.bean.getPicOrVideo() == 2 || this.bean.getPicOrVideo() == 3) {
            mPlay.setVisibility(VISIBLE);
        } else {
            mPlay.setVisibility(GONE);
        }

        mComment.setText(String.valueOf(bean.getCommentCount()));
    }


    /**
     * 点赞
     */
    private void favor() {
        // Returns early with no entry; otherwise the host context must be a BaseActivity, since
        // the request is queued through a cast to it.
        if (bean == null) return;
        // "1" (the entry is liked, any value above 0) asks to undo the like, "0" asks to like.
        final String praise = bean.getPraised() > 0 ? "1" : "0";
        // Blocks further taps until the request ends, so a second tap cannot send another request
        // built from the same stale state.
        mAgreeContainer.setEnabled(false);

        ((BaseActivity) getContext()).addNewRequest(NetRequest.netFavor(getContext(), praise,
                bean.getTId(), new CommonResponseListener<BaseResponse>() {
            @Override
            protected void handleResponse(BaseResponse response) {
                mAgreeContainer.setEnabled(true);
                if (praise.equals("0")) {
                    // For a like, the row is marked liked and its count raised by one whether
                    // status is above 0 or not; only the toast differs.
                    if (response.getStatus() > 0) {
                        ToastUtils.showToast(ChoicerDynamicView.this.getContext(), "点赞成功");
                    } else {
                        ToastUtils.showToast(ChoicerDynamicView.this.getContext(), "已经赞过");
                    }
                    bean.setPraised(1);
                    bean.setPraiseCount(bean.getPraiseCount() + 1);

                    mAgreeImg.setSelected(true);
                    mAgree.setTextColor(yellow);
                    mAgree.setText(String.valueOf(bean.getPraiseCount()));

                } else if (praise.equals("1")) {
                    // An unlike changes the row only when status is exactly 1; any other status
                    // leaves it liked with no message.
                    if (response.getStatus() == 1) {
                        bean.setPraised(0);
                        bean.setPraiseCount(bean.getPraiseCount() - 1);
                        mAgree.setText(String.valueOf(bean.getPraiseCount()));

                        mAgreeImg.setSelected(false);
                        mAgree.setTextColor(gray);
                        ToastUtils.showToast(ChoicerDynamicView.this.getContext(), "已取消点赞");
                    }
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode errCode, String msg) {
                // On error only the container is re-enabled and a toast shown; bean and row keep
                // their earlier state.
                mAgreeContainer.setEnabled(true);
                ToastUtils.showToast(ChoicerDynamicView.this.getContext(), R.string.network_error);
            }
        }));
    }


    @Override
    public void onClick(View v) {
        // Login is checked first, so a logged-out tap only shows a toast.
        if (!App.Quickly.isLogin(v.getContext())) {
            ToastUtils.showToast(v.getContext(), "请先登录哦！");
            return;
        }
        if (bean == null) return;
        // The agree container likes or unlikes; the other registered views, the comment container
        // and the picture, open the detail screen.
        switch (v.getId()) {
            case R.id.agree_container:
                favor();
                break;
            default:
                toDynamicDetail();
                break;
        }
    }

}
