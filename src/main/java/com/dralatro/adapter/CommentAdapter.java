/*
 * Binds a list of Comment objects to rows of a comment list, inflating a new row for each position
 * and filling in its author, time, floor number, like count and quoted reply, mostly through
 * background queries. Author name and avatar come from an AVUser query when the comment has
 * userBelong, or otherwise from an HTTP JSON lookup by xenonUserId through Volley and Gson. The
 * same two-way split names the author of a replied-to comment, through queryComment, queryUser and
 * queryXenonUser. Likes go through each row's RadioButton: isLiked sets its starting state, and a
 * check by a logged-in user bumps the shown count, saves a CommentLike and increments the
 * comment's like field. A tap on a row opens a popup whose like and reply entries feed back into
 * that RadioButton and into the MyCommentClickListener.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.dralatro.activity.train_plus_tac.MyCommentClickListener;
import com.dralatro.activity.train_plus_tac.anim.AnimHelper;
import com.dralatro.activity.train_plus_tac.anim.PulseAnimator;
import com.dralatro.activity.train_plus_tac.model.Comment;
import com.dralatro.activity.train_plus_tac.model.CommentLike;
import com.dralatro.activity.train_plus_tac.model.XenonUser;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Rows are plain inflated views with a ViewHolder in their tag; all server work runs in callbacks
 * that write straight into the holder of the row that started them.
 */
public class CommentAdapter extends BaseAdapter {
    /**
     * Base of the user lookup request; the numeric xenonUserId is appended directly, and the JSON
     * reply is parsed into XenonUser by both getView and queryXenonUser.
     */
    private String server = "http://203.0.113.10:80/free_kicker/apis/user/userNameImage?userId=";
    private Context mContext;
    private List<Comment> mData;
    private MyCommentClickListener mListener;
    /**
     * Total comment count used only for floor labels, which count down from it as the position
     * grows.
     */
    private int mCount;
    /**
     * Popup state is held in fields shared by all rows; each showPopupWindow call replaces all
     * three, and setPopupListener reads them, so it must run after they are assigned.
     */
    private PopupWindow mPopupWindow;
    private RelativeLayout mRelativeLayoutReply;
    private RelativeLayout mRelativeLayoutLike;

    public CommentAdapter(Context context, List<Comment> data, int count) {
        mContext = context;
        mData = data;
        mCount = count;
    }

    public void setOnClickListener(MyCommentClickListener l) {
        mListener = l;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The passed view is ignored and a fresh row is inflated on every call, so the async
        // callbacks below only ever write into views that belong to this position's row.
        view = View.inflate(mContext, R.layout.item_dressing_room_comment, null);
        final ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        // Only positions 0 and 3 show the section header; position 0 keeps the layout's own title
        // text, while position 3 replaces it with a second fixed heading.
        switch (position) {
            case 0:
                holder.mRelativeLayoutTitle.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.mRelativeLayoutTitle.setVisibility(View.VISIBLE);
                holder.mTextViewTitle.setText("最新评论");
                break;
        }
        // The first three rows hide the floor label with INVISIBLE, which keeps its space in the
        // layout, while later rows show it.
        if (position < 3) {
            holder.mTextViewFloor.setVisibility(View.INVISIBLE);
        } else {
            holder.mTextViewFloor.setVisibility(View.VISIBLE);
        }

        holder.mImageViewPic.setOnClickListener(mOnClickListener);
        holder.mTextViewName.setOnClickListener(mOnClickListener);

        // The position is stored under tag_six so that the one shared mOnClickListener can find
        // this row's comment again.
        holder.mImageViewPic.setTag(R.integer.tag_six, position);
        holder.mTextViewName.setTag(R.integer.tag_six, position);

        final Comment comment = mData.get(position);
        if (comment != null) {
            Number like = comment.getLike();  //点赞数量
            // This unchecks the button when the user is not logged in or no like row is found, and
            // checks it, without recording a new like, when a like row exists.
            isLiked(comment,holder.mRadioButton);   //是否已经点赞过
            // A null like count is shown as "0"; setTextLike later parses this text as an int, so
            // it must stay a plain integer string.
            if (like != null) {
                holder.mTextViewLike.setText(like + "" );
            }else {
                holder.mTextViewLike.setText("0");
            }
            final Comment targetComment = comment.getTargetComment();//被回复的评论
            // The quoted block appears only for replies; its text comes from the reply's own
            // reference field, while the quoted author's name is filled in later by queryComment's
            // callback chain.
            if(targetComment != null){
                String targetCommentId = targetComment.getObjectId();//被回复评论的id
                holder.mLinearLayoutNouse.setVisibility(View.VISIBLE);//被回复评论的引用view
                holder.mTextViewNouseComment.setText(comment.getReference());//被回复的评论内容
                queryComment(targetCommentId,holder.mTextViewNouseName);//被回复评论的用户昵称
            }else {
                holder.mLinearLayoutNouse.setVisibility(View.GONE);
            }

            getTime(comment.getCreatedAt(), holder.mTextViewTime);  //评论时间
            // Floors count down from mCount, e.g. mCount 10 and position 3 give a label of 7
            // followed by the floor suffix.
            holder.mTextViewFloor.setText((mCount - position) + "楼");//几楼
            String commentContent = comment.getContent();
            holder.mTextViewComment.setText(commentContent);//评论内容

            AVUser userBelong = comment.getUserBelong();
            // Comments carry one of two author sources: an AVUser in userBelong, or a numeric
            // xenonUserId resolved over HTTP in the else branch.
            if (userBelong != null) {
                //评论者的用户信息
                AVQuery<AVUser> userAVQuery = new AVQuery<>("_User");
                userAVQuery.selectKeys(Arrays.asList("faceImage", "kitName", "objectId"));
                userAVQuery.orderByDescending("createdAt");
                // Cached results are used when present and within the max age, so an author's
                // changed name or avatar may not show at once; the same cache settings recur in
                // the queries below.
                userAVQuery.setCachePolicy(AVQuery.CachePolicy.CACHE_ELSE_NETWORK);  //如果之前缓存过则不从服务器查询
                userAVQuery.setMaxCacheAge(86400L);
                userAVQuery.whereEqualTo("objectId", userBelong.getObjectId());
                userAVQuery.findInBackground(new FindCallback<AVUser>() {
                    @Override
                    public void done(List<AVUser> list, AVException e) {
                        if (e == null) {
                            // An error or an empty result leaves the name and avatar as the layout
                            // draws them.
                            if (list.size() > 0) {
                                AVUser avUser = list.get(0);
                                AVFile faceFile = avUser.getAVFile("faceImage");
                                String owenName = avUser.getString("kitName");
                                if (!TextUtils.isEmpty(owenName)) {
                                    holder.mTextViewName.setText(owenName);
                                } else {
                                    holder.mTextViewName.setText("球星");
                                }
                                // Glide keeps the decoded resource in its disk cache and shows the
                                // default head image if loading fails; any exception thrown while
                                // building the request is printed and swallowed.
                                if (faceFile != null) {
                                    String facePath = faceFile.getUrl();
                                    try{
                                        RequestOptions requestOptions = new RequestOptions();
                                        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                        requestOptions.error(R.drawable.head_image_default);
                                        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                                                .load(facePath)
                                                .transition(new DrawableTransitionOptions().crossFade())
                                                .into(holder.mImageViewPic);
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                // With neither userBelong nor a xenonUserId, the name and avatar are left
                // untouched.
                final Number userId = comment.getXenonUserId();
                if(userId != null){
                    String url = server + userId;
                    RequestQueue requestQueue = VolleyUtil.getRequestQueue(mContext);
                    StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                        //以上行提供的Url请求内容成功后的回调接口
                        @Override
                        public void onResponse(String s) {
                            Gson gson = new Gson();
                            // Gson returns null for an empty body, which the next check turns into
                            // a no-op.
                            XenonUser xenonUser = gson.fromJson(s,XenonUser.class);
                            if(xenonUser != null){
                                XenonUser.DataBean dataBean = xenonUser.getData();
                                String nickName = dataBean.getUserName();
                                if (!TextUtils.isEmpty(nickName)) {
                                    holder.mTextViewName.setText(nickName);
                                } else {
                                    holder.mTextViewName.setText("球星");
                                }
                                String facePath = dataBean.getUserImage();
                                // The raw image path is turned into a thumbnail path and then a
                                // full URL by PicassoUtils, but the emptiness check below is made
                                // on the raw path.
                                String tempPath = PicassoUtils.setThumbnail(facePath);
                                String url = PicassoUtils.getImgUrl(tempPath);
                                if(!TextUtils.isEmpty(facePath)) {
                                    try{
                                        RequestOptions requestOptions = new RequestOptions();
                                        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                        requestOptions.error(R.drawable.head_image_default);
                                        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                                                .load(url)
                                                .transition(new DrawableTransitionOptions().crossFade())
                                                .into(holder.mImageViewPic);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                        //出现异常的监听
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
                    // Once queued, a failed request reaches only the empty error listener, so the
                    // row keeps its default name and avatar.
                    requestQueue.add(stringRequest);
                }
            }

            //点赞
            holder.mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only transitions to checked act, and only when the tag is null; isLiked sets
                    // a non-null tag while it checks the button, so likes loaded from the server
                    // are not recorded a second time. Unchecking does nothing.
                    if(isChecked && buttonView.getTag() == null){
                        if(App.Quickly.isLogin()){
                            AnimHelper.with(new PulseAnimator()).duration(1000L).playOn(buttonView);
                            // The shown count is bumped locally at once, before either save
                            // reaches the server.
                            setTextLike(holder.mTextViewLike);
                            createNewCommentLike(comment);   //存到CommentLike的对象
                            comment.increment("like",1);     //存到Comment的对象
                            // setFetchWhenSave makes the save return the server's field values, so
                            // the comment object picks up the incremented like count.
                            comment.setFetchWhenSave(true);
                            // saveEventually queues the save to be retried when the network is
                            // back; its outcome is ignored.
                            comment.saveEventually(new SaveCallback() {
                                @Override
                                public void done(AVException e) {

                                }
                            });
                        }else{
                            // Reverting the check fires this listener again with isChecked false,
                            // which falls through; the listener then shows its login dialog.
                            holder.mRadioButton.setChecked(false);
                            mListener.onShowDialog();
                        }
                    }
                }
            });

            // A tap anywhere on the row opens the like/reply popup, positioned against this row
            // and wired to this row's button and comment.
            holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null){
                        showPopupWindow(v, holder.mRadioButton,comment);
                    }
                }
            });

            // The target comment is fetched again by its objectId so that the listener gets a full
            // Comment object, not the reference held on the reply.
            holder.mTextViewNouseName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (v != null){
                        AVQuery<Comment> commentAVQuery = AVQuery.getQuery(Comment.class);
                        commentAVQuery.whereEqualTo("objectId",targetComment.getObjectId());
                        commentAVQuery.setCachePolicy(AVQuery.CachePolicy.CACHE_ELSE_NETWORK);  //如果之前缓存过则不从服务器查询
                        commentAVQuery.setMaxCacheAge(86400L);
                        commentAVQuery.findInBackground(new FindCallback<Comment>() {
                            @Override
                            public void done(List<Comment> list, AVException e) {
                                if (e == null && list.size() > 0){
                                    Comment targetComment = list.get(0);
                                    mListener.onOpenUserInfo(CommentAdapter.this, v,targetComment);
                                }

                            }
                        });

                    }
                }
            });
        }

        return view;
    }

    /**
     * One listener instance serves the avatar and the name of every row; both views give the same
     * callback with the comment at the position read from the tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null && mListener != null) {
                // The tag was stored as an Integer in getView and is unboxed here.
                int number = (int) v.getTag(R.integer.tag_six);
                switch (v.getId()) {
                    case R.id.iv_item_dressing_room_comment_pic:
                        mListener.onOpenUserInfo(CommentAdapter.this, v, mData.get(number));
                        break;
                    case R.id.tv_item_dressing_room_comment_name:
                        mListener.onOpenUserInfo(CommentAdapter.this, v, mData.get(number));
                        break;
                }
            }
        }
    };

    /**
     * Same-day comments show a relative time and older ones their date. Whole hours are truncated,
     * e.g. 3 h 20 min is 12,000,000 ms, and dividing by 3,600,000 gives 3 hours; anything up to
     * one hour shows a fixed just-now text.
     */
    private void getTime(Date createdAt, TextView textViewTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String createDate = simpleDateFormat.format(createdAt);
        // Both dates use the same yyyy-MM-dd pattern and the default time zone, so an equal string
        // means the same calendar day.
        if (createDate.equals(getDay())) {
            long createMill = createdAt.getTime();
            long phoneMill = System.currentTimeMillis();
            long lenMill = phoneMill - createMill;
            if (lenMill > 1000 * 60 * 60) {                   //大于1小时
                lenMill /= 1000 * 60 * 60;
                textViewTime.setText(lenMill + "小时前");
            } else {
                textViewTime.setText("刚刚");
            }
        } else {
            textViewTime.setText(createDate);
        }
    }
    /**
     * 是否点赞
     *
     * @param comment
     * @param radioButton
     */
    private void isLiked(final Comment comment, final RadioButton radioButton) {
        // An AND of two queries counts the CommentLike rows that match both this comment and the
        // current user's id; any count above zero means the user already liked it.
        if(App.Quickly.isLogin()){
            AVQuery<CommentLike> commentQuery = AVObject.getQuery(CommentLike.class);
            commentQuery.whereEqualTo("targetComment",comment);
            AVQuery<CommentLike> userAVQuery = AVObject.getQuery(CommentLike.class);
            int userId = App.Quickly.getUserId();
            userAVQuery.whereEqualTo("xenonUserId", userId);
            AVQuery<CommentLike> totalQuery = AVQuery.and(Arrays.asList(commentQuery, userAVQuery));
            totalQuery.countInBackground(new CountCallback() {
                @Override
                public void done(int i, AVException e) {
                    if (e == null) {
                        if (i == 0) {
                            // Errors leave the button as it is; a count of zero unchecks it, which
                            // the like listener ignores.
                            radioButton.setChecked(false);
                        } else {
                            // The tag is set only for the length of setChecked, so that
                            // onCheckedChanged sees it as non-null and skips recording, then it is
                            // cleared so later checks made by the user are recorded.
                            radioButton.setTag(Boolean.TRUE);
                            radioButton.setChecked(true);
                            radioButton.setTag(null);
                        }
                    }
                }
            });
        }else{
            radioButton.setChecked(false);
        }

    }

    /**
     * 动态获取点赞数量
     * @param comment
     * @param textViewLikeNum
     */
    private void setLikedNum(final Comment comment,final TextView textViewLikeNum){
        // Counts every CommentLike row for the comment and writes the total as text; on error the
        // old text stays.
        AVQuery<CommentLike> commentQuery = AVObject.getQuery(CommentLike.class);
        commentQuery.whereEqualTo("targetComment",comment);
        commentQuery.countInBackground(new CountCallback() {
            @Override
            public void done(int i, AVException e) {
                if (e == null){
                    textViewLikeNum.setText("" + i);
                }
            }
        });
    }

    /**
     * Recolours the count and adds one to it, e.g. "4" becomes "5"; the parse throws if the text
     * is not an integer string.
     */
    private static void setTextLike(TextView textView) {
        textView.setTextColor(Color.parseColor("#ffa948"));
        int transformInteger = Integer.parseInt(textView.getText().toString());
        transformInteger += 1;
        String newText = "" + transformInteger;
        textView.setText(newText);
    }

    /**
     * 创建一条点赞数据
     *
     * @param comment
     */
    private void createNewCommentLike(Comment comment) {
        // The like row stores the current user's id and the comment's objectId string; it is saved
        // eventually and the result is ignored.
        CommentLike commentLike = new CommentLike();
        int userId = App.Quickly.getUserId();
        commentLike.setXenonUserId(userId);
        commentLike.setTargetComment(comment.getObjectId());
        commentLike.saveEventually(new SaveCallback() {
            @Override
            public void done(AVException e) {

            }
        });
    }

    /**
     * 查找用户名
     */
    private void queryComment(final String targetCommentId, final TextView textView) {
        // Only the two author fields of the target comment are fetched, then the name lookup goes
        // to queryUser for an AVUser author, to queryXenonUser for a numeric id, or to a fixed "@"
        // fallback name when neither is set.
        AVQuery<Comment> commentAVQuery = AVQuery.getQuery(Comment.class);
        commentAVQuery.selectKeys(Arrays.asList("userBelong", "xenonUserId"));
        commentAVQuery.setCachePolicy(AVQuery.CachePolicy.CACHE_ELSE_NETWORK);  //如果之前缓存过则不从服务器查询
        commentAVQuery.setMaxCacheAge(86400L);
        commentAVQuery.whereEqualTo("objectId", targetCommentId);
        commentAVQuery.findInBackground(new FindCallback<Comment>() {
            @Override
            public void done(List<Comment> list, AVException e) {
                if (e == null) {
                    if (list.size() > 0) {
                        Comment comment = list.get(0);
                        if (comment.getUserBelong() != null) {
                            String userId = comment.getUserBelong().getObjectId();
                            queryUser(userId, textView);
                        }else{
                            Number userId = comment.getXenonUserId();
                            if(userId != null){
                                queryXenonUser(userId,textView);
                            }else{
                                textView.setText("@球星");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 用户昵称id查询
     * @param userId
     * @param tvUserName
     */
    private void queryUser(String userId, final TextView tvUserName) {
        // Fetches only kitName and writes it with an "@" prefix, or the fallback name when it is
        // empty; errors and empty results leave the text unchanged.
        AVQuery<AVUser> userAVQuery = new AVQuery<>("_User");
        userAVQuery.selectKeys(Arrays.asList("kitName"));
        userAVQuery.setCachePolicy(AVQuery.CachePolicy.CACHE_ELSE_NETWORK);  //如果之前缓存过则不从服务器查询
        userAVQuery.setMaxCacheAge(86400L);
        userAVQuery.whereEqualTo("objectId", userId);
        userAVQuery.findInBackground(new FindCallback<AVUser>() {
            @Override
            public void done(List<AVUser> list, AVException e) {
                if (e == null) {
                    if (list.size() > 0) {
                        AVUser avUser = list.get(0);
                        String userName = avUser.getString("kitName");
                        if (!TextUtils.isEmpty(userName)) {
                            tvUserName.setText("@" + userName);
                        } else {
                            tvUserName.setText("@球星");
                        }
                    }
                }
            }
        });
    }

    /**
     * 玩咖昵称id查询
     */
    private void queryXenonUser(final Number userId, final TextView textViewName) {
        // Uses the same endpoint and parsing as getView but writes only the "@"-prefixed name;
        // request failures are ignored.
        String url = server + userId;
        RequestQueue requestQueue = VolleyUtil.getRequestQueue(mContext);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            //以上行提供的Url请求内容成功后的回调接口
            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                XenonUser xenonUser = gson.fromJson(s, XenonUser.class);
                if (xenonUser != null) {
                    XenonUser.DataBean dataBean = xenonUser.getData();
                    String userName = dataBean.getUserName();
                    if (!TextUtils.isEmpty(userName)) {
                        textViewName.setText("@" + userName);
                    } else {
                        textViewName.setText("@球星");
                    }
                }

            }
        }, new Response.ErrorListener() {
            //出现异常的监听
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        requestQueue.add(stringRequest);
    }

    //点赞、回复弹窗
    private void showPopupWindow(View parent, RadioButton button, Comment comment){
        // The popup is focusable, and the background drawable plus outside-touchable setting let a
        // touch outside it dismiss it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_comment_like,null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mRelativeLayoutReply = (RelativeLayout) view.findViewById(R.id.rl_popupwindow_comment_like_reply);
        mRelativeLayoutLike = (RelativeLayout) view.findViewById(R.id.rl_popupwindow_comment_like_like);
        LinearLayout linearLayoutTop = (LinearLayout) view.findViewById(R.id.ll_popupwindow_comment_like_top);
        LinearLayout linearLayoutBottom = (LinearLayout) view.findViewById(R.id.ll_popupwindow_comment_like_bottom);
        // The row's centre is compared with the screen's centre. With a 1920 px screen, a row at y
        // 1200 and 200 px tall gives 1200 + 100 - 960 = 340 > 0, so the bottom variant is centred
        // at offset 240, at the row's top. A row at y 300 gives 300 + 100 - 960 < 0, so the top
        // variant is centred at offset 300 + 200 - 10 - 960 = -470, 10 px above the row's bottom
        // edge.
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Listeners are attached before showing, and after the entry fields above have been set
        // for this popup.
        setPopupListener(button,comment);
        if ((location[1] + parent.getHeight()/2 - getScreenHeight(mContext)/2) > 0){//在底部显示
            linearLayoutBottom.setVisibility(View.VISIBLE);
            mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, location[1] - getScreenHeight(mContext)/2);
        } else{//在顶部显示
            linearLayoutTop.setVisibility(View.VISIBLE);
            mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0,
                    location[1] + parent.getHeight() - 10 - getScreenHeight(mContext)/2);
        }
    }

    private void setPopupListener(final RadioButton button, final Comment comment) {
        // The like entry only checks the row's button, so login checks and recording stay in
        // onCheckedChanged; if the button is already checked, setChecked(true) fires nothing and
        // no second like is saved.
        mRelativeLayoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v != null){
                    button.setChecked(true);
                    mPopupWindow.dismiss();
                }
            }
        });

        // The popup is dismissed before the listener gets the comment to reply to.
        mRelativeLayoutReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v != null) {
                    mPopupWindow.dismiss();
                    mListener.onReply(CommentAdapter.this,comment);
                }
            }
        });
    }

    /**
     * Screen height in pixels, used only to place the popup against the vertical centre.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

   /**
    * Looks up every view of a row once and wires the row's like area; getView stores it in the
    * row's tag.
    */
   public static class ViewHolder {
        private TextView mTextViewTitle;
        private RelativeLayout mRelativeLayoutTitle;
        private TextView mTextViewNouseComment;
        private TextView mTextViewNouseName;
        private TextView mTextViewLike;
        private RadioButton mRadioButton;
        private RelativeLayout mRelativeLayoutLike;
        private LinearLayout mLinearLayout;
        private LinearLayout mLinearLayoutNouse;
        private TextView mTextViewTime;
        private TextView mTextViewComment;
        private TextView mTextViewName;
        private TextView mTextViewFloor;
        private CircleImageView mImageViewPic;
        private boolean isLike = false;

        public ViewHolder(View view) {
            mTextViewTitle = (TextView) view.findViewById(R.id.tv_item_dressing_room_comment_title);
            mRelativeLayoutTitle = (RelativeLayout) view.findViewById(R.id.rl_item_dressing_room_comment_title);
            mTextViewNouseComment = (TextView) view.findViewById(R.id.tv_item_dressing_room_comment_nouse_comment);
            mTextViewNouseName = (TextView) view.findViewById(R.id.tv_item_dressing_room_comment_nouse_name);
            mTextViewLike = (TextView) view.findViewById(R.id.tv_item_dressing_room_comment_like_num);
            mRadioButton = (RadioButton) view.findViewById(R.id.rb_item_dressing_room_comment_like);
            mRelativeLayoutLike = (RelativeLayout) view.findViewById(R.id.rl_item_dressing_room_comment_like);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_item_dressing_room_comment);
            mLinearLayoutNouse = (LinearLayout) view.findViewById(R.id.ll_item_dressing_room_comment_nouse);
            mTextViewTime = (TextView) view.findViewById(R.id.tv_item_dressing_room_comment_time);
            mTextViewComment = (TextView) view.findViewById(R.id.tv_item_dressing_room_comment_comment);
            mTextViewName = (TextView) view.findViewById(R.id.tv_item_dressing_room_comment_name);
            mTextViewFloor = (TextView) view.findViewById(R.id.tv_item_dressing_room_comment_floor);
            mImageViewPic = (CircleImageView) view.findViewById(R.id.iv_item_dressing_room_comment_pic);
            setListener();
        }

        /**
         * Tapping the like area checks the button only if it is unchecked, and checking it runs
         * the OnCheckedChangeListener that getView attaches.
         */
        private void setListener() {
            mRelativeLayoutLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v != null){
                        if(!mRadioButton.isChecked()){
                            mRadioButton.setChecked(true);
                        }
                    }

                }
            });
        }
    }

    /**
     * Today's date in the same pattern and time zone that getTime formats with, so the two strings
     * can be compared with equals.
     */
    public static String getDay() {
        long time = System.currentTimeMillis();
        SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        String day = temp.format(date);
        return day;
    }
}
