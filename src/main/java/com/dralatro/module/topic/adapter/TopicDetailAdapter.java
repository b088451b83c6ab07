/*
 * A RecyclerView adapter that shows a list of posts (DynamicBean) from a TopicDetailList. Each row
 * has the author header, an optional match score between two teams, the text with clickable
 * #topic# tags, up to nine photos in a three-by-three grid, and a praise (like) count. The adapter
 * is the click listener for every child view. onBindViewHolder stores the row position in view
 * tags, and onClick reads those tags back to find the post. init must run before any view holder
 * is built, because the holder constructor places its photo cells with the static layout params
 * that init creates.
 */
package com.dralatro.module.topic.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.dialog.DialogPhotoDisplayer;
import com.dralatro.module.home.bean.DynamicBean;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.topic.model.Topic;
import com.dralatro.module.topic.model.TopicDetailList;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Binds every row to a single view type and handles all row clicks itself, telling views apart by
 * their id.
 */
public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    //  用户默认头像
    Drawable defaultIcon;
    //  球队默认头像
    Drawable defaultTeamIcon;
    //  默认图标
    Drawable defaultPic;
    /**
     * Backing data; every adapter position is an index into list.getDatas(). It is replaced by
     * notifyData and appended to by addData.
     */
    private TopicDetailList list;
    /**
     * Drawables shown in the grid for the photo that was last clicked, in URL order. It is rebuilt
     * on each photo click and handed to the dialog when the dialog is first created.
     */
    List<Drawable> drawableList;
    /**
     * Width and height in pixels of each square photo cell, set once in init.
     */
    private int picWidth;

    private DialogPhotoDisplayer dialogDisplayer;

    /**
     * Outside listener for #topic# taps. The tapped view's tag is set to the topic id before this
     * listener is called.
     */
    private View.OnClickListener topicClickLintener;

    public View.OnClickListener getTopicClickLintener() {
        return topicClickLintener;
    }

    public void setTopicClickLintener(View.OnClickListener topicClickLintener) {
        this.topicClickLintener = topicClickLintener;
    }

    /**
     * init is called here so that the default drawables and the shared cell layout params exist
     * before the RecyclerView asks for a view holder.
     */
    public TopicDetailAdapter(Context context, TopicDetailList list) {
        this.context = context;
        this.list = list;
        init();
    }

    private void init() {
        drawableList = new ArrayList<>();

        defaultPic = context.getResources().getDrawable(R.drawable.pic_wait_for_complete_round_rect);
        defaultIcon = context.getResources().getDrawable(R.drawable.user_icon_default);
        defaultTeamIcon = context.getResources().getDrawable(R.drawable.icon_team_logo_null);
        // Screen width minus 54dp, split into three cells. If dip2px(54) gives 162, a
        // 1080-pixel-wide screen gives (1080 - 162) / 3 = 306 pixels per cell.
        picWidth = (int) ((DensityUtil.DIM_SCREEN_WIDTH - DensityUtil.dip2px(54.0f)) / 3.0f);


        // These params are static, so every adapter instance overwrites the ones all holders use.
        // The centre cell gets 6dp margins on its left and right, which puts two gaps between the
        // three cells in a row.
        leftParams = new LinearLayout.LayoutParams(picWidth, picWidth);
        centerParams = new LinearLayout.LayoutParams(picWidth, picWidth);
        centerParams.setMargins(DensityUtil.dip2px(6.0f), 0, DensityUtil.dip2px(6.0f), 0);
        rightParams = new LinearLayout.LayoutParams(picWidth, picWidth);
    }

    @Override
    public void onClick(final View v) {
        // Each case reads the row position that onBindViewHolder stored on the clicked view. Some
        // views carry it under a tag key and others as the plain tag.
        switch (v.getId()) {
            case R.id.img_sub_item_dy_most_fresh_list:
                //图片的显示
                List<SubHolder> subs = (List<SubHolder>) v.getTag(R.id.tag_cur_textview);
                // Cleared first so the list holds only the clicked post's images, at the same
                // indices as its URLs.
                drawableList.clear();
                // Positions were stored as Integer tags; toString plus parseInt turns them back
                // into ints.
                int position_pic = Integer.parseInt(v.getTag(R.id.tag_cur_position).toString());
                int positon_pic_sub = Integer.parseInt(v.getTag(R.id.tag_sub_position).toString());
                String pic = list.getDatas().get(position_pic).getImgUrl();
                if (TextUtils.isEmpty(pic)) {
                    Toast.makeText(context, "数据加载失败...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // URL i matches grid cell i, because onBindViewHolder filled cells 0 to n-1 from
                // this same comma-split string.
                String[] picUrls = pic.split(",");
                List<String> photoUrls = new ArrayList<String>();
                for (int i = 0; i < picUrls.length; i++) {
                    photoUrls.add(picUrls[i]);
                    // Takes whatever the cell shows right now, which can still be the placeholder
                    // if the image has not finished loading.
                    drawableList.add(subs.get(i).pic.getDrawable());
                }
                createDialogDsplay(photoUrls, positon_pic_sub);
                break;
            case R.id.item_fresh_list_container:
                if (!App.Quickly.isLogin(v.getContext())) {
                    ToastUtils.showToast("你还没有登录哦！");
                    return;
                }
                // This tag was stored with a key, as an autoboxed Integer, so a cast unboxes it.
                int position = (int) v.getTag(R.id.tag_cur_position);
                Intent intent = new Intent();
                intent.setClass(context, UserLeaderActivity.class);
                Log.i("----","tweetId:"+list.getDatas().get(position).getTId());
                intent.putExtra("tweetId", list.getDatas().get(position).getTId());
                intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
                intent.putExtra("toUserId",list.getDatas().get(position).getUserId());
                //主要是第一张图片
                intent.putExtra("imgUrl",(list.getDatas().get(position).getImgUrl()).split(",")[0]);
                intent.putExtra("content",list.getDatas().get(position).getContent());
                intent.putExtra("contentUrl",list.getDatas().get(position).getContentUrl());

                context.startActivity(intent);
                break;
            case R.id.rd_add_fantastic:
                if (!App.Quickly.isLogin(v.getContext())) {
                    ToastUtils.showToast("你还没有登录哦！");
                    return;
                }
                final int position_praise = (int) v.getTag(R.id.tag_cur_position);
                // A value of "1" means the post is already praised, so the request asks to remove
                // the praise. A value of "0" asks to add it.
                final String praise = list.getDatas().get(position_praise).getPraised() > 0 ? "1" : "0";
                // The button stays disabled until the response or error callback turns it back on,
                // so repeated taps cannot send overlapping requests.
                v.setEnabled(false);
                RequestSender.netSetParise(context, praise, String.valueOf(list.getDatas().get(position_praise).getTId()), new CommonResponseListener<String>() {
                    @Override
                    protected void handleResponse(String response) {
                        v.setEnabled(true);
                        try {
                            JSONObject object = new JSONObject(response);
                            // When adding, a status above 0 shows the success message and any
                            // other status shows the "already praised" message. Both branches mark
                            // the post praised and add one to its count.
                            if (praise.equals("0")) {
                                if (object.getInt("status") > 0) {
                                    Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                    setPraised(position_praise, 1, true);
                                } else {
                                    Toast.makeText(context, "您已经点过赞了", Toast.LENGTH_SHORT).show();
                                    setPraised(position_praise, 1, true);
                                }
                            } else if (praise.equals("1")) {
                                // When removing, the model changes only if the status is exactly
                                // 1. Other statuses, and responses that fail to parse as JSON,
                                // leave the model alone and show no message.
                                if (object.getInt("status") == 1) {
                                    Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                    setPraised(position_praise, 0, false);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String errorMsg) {
                        v.setEnabled(true);
                        Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.dy_user_icon:
            case R.id.dy_user_name:
            case R.id.vote_user_icon:
            case R.id.vote_user_name:
                if (!App.Quickly.isLogin(v.getContext())) {
                    ToastUtils.showToast("你还没有登录哦！");
                    return;
                }
                // The user views hold the position as an untagged Integer, set in
                // onBindViewHolder.
                int position_user = Integer.parseInt(v.getTag().toString());
                int user_id = list.getDatas().get(position_user).getUserId();
                ActivityNewPlayerInfo.openActivity(context, String.valueOf(user_id));
                break;
            case R.id.dy_team_a_name:
            case R.id.dy_team_a_icon:
                if (!App.Quickly.isLogin(v.getContext())) {
                    ToastUtils.showToast("你还没有登录哦！");
                    return;
                }
                int pos_team_a = Integer.parseInt(v.getTag().toString());
                int teamId = list.getDatas().get(pos_team_a).getTeamAId();
                // The team page opens only if the name is non-empty, the id is non-zero and the
                // state is 0. A state of 1 shows one message; every other failure shows "team does
                // not exist".
                if (TextUtils.isEmpty(list.getDatas().get(pos_team_a).getTeamAName()) || list.getDatas().get(pos_team_a).getTeamAId() == 0 || list.getDatas().get(pos_team_a).getIsTeamAState() != 0) {
                    if (list.getDatas().get(pos_team_a).getIsTeamAState() == 1) {
                        Toast.makeText(context, "暂无该球队信息", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "球队不存在", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                ActivityNewTeamInfo.openActivity(context, teamId);
                break;
            case R.id.dy_team_b_name:
            case R.id.dy_team_b_icon:
                if (!App.Quickly.isLogin(v.getContext())) {
                    ToastUtils.showToast("你还没有登录哦！");
                    return;
                }
                int pos_team_b = Integer.parseInt(v.getTag().toString());
                // Reads the same index as pos_team_b; the id is fetched before the checks below
                // and used only if they pass.
                int teamIdb = list.getDatas().get(Integer.parseInt(v.getTag().toString())).getTeamBId();
                if (TextUtils.isEmpty(list.getDatas().get(pos_team_b).getTeamBName()) || list.getDatas().get(pos_team_b).getTeamBId() == 0
                        || list.getDatas().get(pos_team_b).getIsTeamBState() != 0) {
                    if (list.getDatas().get(pos_team_b).getIsTeamBState() == 1) {
                        Toast.makeText(context, "球队球队已删除", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "球队不存在", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                ActivityNewTeamInfo.openActivity(context, teamIdb);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.getDatas().size();
    }

    /**
     * Sets the praised flag, moves the count by +1 or -1, then refreshes everything so the icon,
     * colour and count are bound again from the model.
     */
    private void setPraised(int position, int praised, boolean add) {
        list.getDatas().get(position).setPraised(praised);
        list.getDatas().get(position).setPraiseCount(list.getDatas().get(position).getPraiseCount() + (add ? 1 : -1));
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder may be recycled, so each field below is either set or reset explicitly for
        // this position.
        DynamicBean bean = list.getDatas().get(position);
        TopicDetailViewHolder holder2 = (TopicDetailViewHolder) holder;
        PicassoUtils.initRoundIconResize(context, bean.getUserImage(),
                holder2.user_icon, defaultIcon,
                R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);
        holder2.user_name.setText(bean.getUserName());
        holder2.main_team_name.setText(bean.getUserMainTeamName());
        holder2.main_team_area.setText(bean.getUserAreaName());
        holder2.match_result_container.setVisibility(View.VISIBLE);
        // These tags are what onClick reads. The user views use the plain tag and the item
        // container uses the tag_cur_position key, matching the cases in onClick.
        holder2.user_icon.setTag(position);
        holder2.user_name.setTag(position);
        holder2.item.setTag(R.id.tag_cur_position, position);
        holder2.item.setOnClickListener(this);
        holder2.user_icon.setOnClickListener(this);
        holder2.user_name.setOnClickListener(this);
        try {
            // A matchId of 0 or less means the post has no match, so the score block is hidden.
            if (bean.getMatchId() <= 0) {
                holder2.match_result_container.setVisibility(View.GONE);
            } else {
                PicassoUtils.loadPicResizeR(context, bean.getTeamAImage(), defaultTeamIcon,
                        holder2.team_a_icon, R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);
                PicassoUtils.loadPicResizeR(context, bean.getTeamBImage(), defaultTeamIcon,
                        holder2.team_b_icon, R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);
                holder2.team_a_name.setText(bean.getTeamAName());
                if (TextUtils.isEmpty(bean.getTeamBName())) {
                    holder2.team_b_name.setText("待定");
                } else {
                    holder2.team_b_name.setText(bean.getTeamBName());
                }
                // An IsScoreEntered value of 0 shows "VS" instead of the numbers, for example "VS"
                // rather than "2 - 1".
                if (bean.getIsScoreEntered() == 0) {
                    holder2.team_score.setText("VS");
                } else {
                    holder2.team_score.setText(bean.getTeamAScore() + " - " + bean.getTeamBScore());
                }
                holder2.team_a_name.setTag(position);
                holder2.team_a_name.setOnClickListener(this);
                holder2.team_b_name.setTag(position);
                holder2.team_b_name.setOnClickListener(this);
                holder2.team_a_icon.setTag(position);
                holder2.team_a_icon.setOnClickListener(this);
                holder2.team_b_icon.setTag(position);
                holder2.team_b_icon.setOnClickListener(this);
            }
        } catch (NullPointerException e) {
            // Any NullPointerException raised while filling the match block hides the whole block
            // instead of crashing the bind.
            holder2.match_result_container.setVisibility(View.GONE);
        }
        // Cleared because the topic tags below are appended to the existing text. On a recycled
        // holder, the old post's text and tags would otherwise remain.
        holder2.user_speak.setText("");
        holder2.user_speak.setVisibility(View.GONE);
        if ((bean != null)) {
            if (!(bean.getContent() == null
                    || TextUtils.isEmpty(bean.getContent().trim()))) {
                holder2.user_speak.setVisibility(View.VISIBLE);
                holder2.user_speak.setText(bean.getContent());
            }
        }

        //  设置发言包含话题
        List<Topic> topics = bean.getTopics();
        // Each non-empty topic is appended after the content as "#name#" with its own click
        // handler. The view is shown even when the content itself is empty.
        if (topics != null && topics.size() > 0) {
            holder2.user_speak.setVisibility(View.VISIBLE);
            for (int i = 0; i < topics.size(); i++) {
                String topicName = topics.get(i).getTopicName();
                if (!TextUtils.isEmpty(topicName)) {
                    // The id is copied to a final local so that each handler keeps its own topic's
                    // id.
                    final int topicId = topics.get(i).getTopicId();
                    holder2.user_speak.append("#" + topicName + "#", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (topicClickLintener != null) {
                                // The receiving listener finds out which topic was tapped from
                                // this tag.
                                v.setTag(topicId);
                                topicClickLintener.onClick(v);
                            }
                        }
                    });
                }
            }
        }
        // photo_container
        holder2.photo_container.setVisibility(View.GONE);
        // All three rows start hidden; the loop below shows only the rows that get at least one
        // photo.
        holder2.photo_container_a.setVisibility(View.GONE);
        holder2.photo_container_b.setVisibility(View.GONE);
        holder2.photo_container_c.setVisibility(View.GONE);
        final String pic = bean.getImgUrl();
        if (!TextUtils.isEmpty(pic)) {
            String[] picUrls = pic.split(",");
            Log.e("TAG", "adapter most " + pic);
            // All nine cells are hidden first so a recycled holder does not keep photos from
            // another post.
            for (int i = 0; i < holder2.subs.size(); i++) {
                holder2.subs.get(i).pic.setVisibility(View.GONE);
            }
            // The index picks both the cell and the row. For example, five URLs fill cells 0 to 4,
            // which shows row a (0 to 2) and row b (3 and 4) and leaves row c hidden.
            for (int i = 0; i < picUrls.length; i++) {
                int sub = i % 3;
                holder2.subs.get(i).pic.setVisibility(View.VISIBLE);
                // Three tags let onClick find the post, the photo's index and the whole cell list,
                // so it can collect every drawable for the dialog.
                holder2.subs.get(i).pic.setTag(R.id.tag_cur_position, position);
                holder2.subs.get(i).pic.setTag(R.id.tag_sub_position, i);
                holder2.subs.get(i).pic.setTag(R.id.tag_cur_textview, holder2.subs);
                holder2.subs.get(i).pic.setOnClickListener(this);

                // Loads the URL with "_200" appended, resized to a picWidth square, with
                // defaultPic as the placeholder.
                PicassoUtils.initRoundRectIconResize(context, picUrls[i]+"_200",
                        holder2.subs.get(i).pic, defaultPic,
                        picWidth, picWidth);
                if (i < 3) {
                    holder2.photo_container_a.setVisibility(View.VISIBLE);
                } else if (i < 6) {
                    holder2.photo_container_b.setVisibility(View.VISIBLE);
                } else {
                    holder2.photo_container_c.setVisibility(View.VISIBLE);
                }
            }
            // A non-empty imgUrl always gives at least one piece, so the outer container is shown
            // whenever imgUrl is non-empty.
            if (picUrls.length >= 0) {
                holder2.photo_container.setVisibility(View.VISIBLE);
            }
        }
        // 点赞显示状态
        if (bean.getPraised() > 0) {
            holder2.fantastic_icon.setImageResource(R.drawable.icon_dynamic_good_selected);
            holder2.fantastic_count.setTextColor(context.getResources().getColor(R.color.yellow_fd));
        } else {
            holder2.fantastic_icon.setImageResource(R.drawable.icon_dynamic_good_normal);
            holder2.fantastic_count.setTextColor(context.getResources().getColor(R.color.text_white_light_a));
        }
        holder2.publish_count.setText(String.valueOf(bean.getCommentCount()));
        holder2.fantastic_count.setText(String.valueOf(bean.getPraiseCount()));
        holder2.time.setText(DateUtil.diffDate(bean.getCreateTime()));
        // The praise button keeps its position under a key, and onClick casts it back the same
        // way.
        holder2.add_fantastic.setTag(R.id.tag_cur_position, position);
        holder2.add_fantastic.setOnClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 显示内容布局
        return new TopicDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.topic_detail_item, viewGroup, false));
    }

    /**
     * Looks up every child view once. It also inflates nine image cells and places them three per
     * row into rows a, b and c, so binding only shows, hides and loads them.
     */
    private class TopicDetailViewHolder extends RecyclerView.ViewHolder {

        View item;
        MyTextView user_speak;
        ImageView user_icon;
        TextView user_name;
        TextView main_team_name;
        TextView main_team_area;
        ViewGroup match_result_container;
        ImageView team_a_icon;
        ImageView team_b_icon;
        TextView team_a_name;

        TextView team_score;
        TextView team_b_name;

        ViewGroup photo_container;
        LinearLayout photo_container_a;
        LinearLayout photo_container_b;
        LinearLayout photo_container_c;

        TextView publish_count;
        TextView fantastic_count;
        TextView time;
        ImageView fantastic_icon;
        View add_fantastic;

        /**
         * The cells in display order; index i is photo i of the post and sits in row i / 3, column
         * i % 3.
         */
        ArrayList<SubHolder> subs;
        /**
         * Holds only the most recently created cell after the constructor finishes.
         */
        SubHolder subHolder;

        public TopicDetailViewHolder(View v) {
            super(v);
            item = v.findViewById(R.id.item_fresh_list_container);
            user_icon = (ImageView) v.findViewById(R.id.dy_user_icon);
            user_name = (TextView) v.findViewById(R.id.dy_user_name);
            main_team_name = (TextView) v.findViewById(R.id.dy_main_team_name);

            main_team_area = (TextView) v.findViewById(R.id.dy_main_team_area);
            match_result_container = (ViewGroup) v.findViewById(R.id.dy_match_result_container);
            team_a_icon = (ImageView) v.findViewById(R.id.dy_team_a_icon);
            team_b_icon = (ImageView) v.findViewById(R.id.dy_team_b_icon);
            team_a_name = (TextView) v.findViewById(R.id.dy_team_a_name);

            team_score = (TextView) v.findViewById(R.id.dy_team_score);
            team_b_name = (TextView) v.findViewById(R.id.dy_team_b_name);
            user_speak = (MyTextView) v.findViewById(R.id.dy_user_speak);
            photo_container = (ViewGroup) v.findViewById(R.id.dy_photo_container);
            photo_container_a = (LinearLayout) v.findViewById(R.id.dy_photo_container_a);
            photo_container_b = (LinearLayout) v.findViewById(R.id.dy_photo_container_b);
            photo_container_c = (LinearLayout) v.findViewById(R.id.dy_photo_container_c);

            publish_count = (TextView) v.findViewById(R.id.rd_publish_count);
            fantastic_count = (TextView) v.findViewById(R.id.rd_fantastic_count);
            time = (TextView) v.findViewById(R.id.rd_ago);
            fantastic_icon = (ImageView) v.findViewById(R.id.rd_fantastic_icon);
            add_fantastic = v.findViewById(R.id.rd_add_fantastic);
            subs = new ArrayList<>();

            // Nine cells in all, which limits a post to nine photos in the grid.
            int count = 9;
            for (int i = 0; i < count; i++) {
                int sub = i % 3;
                subHolder = new SubHolder();
                // Inflated without a parent; addChild supplies the layout params when it attaches
                // the cell to its row.
                subHolder.pic = (ImageView) View.inflate(context, R.layout.sub_item_dy_most_fresh_list, null);

                subs.add(subHolder);
                if (i < 3) {
                    addChild(photo_container_a, sub, subHolder);
                } else if (i < 6) {
                    addChild(photo_container_b, sub, subHolder);
                } else {
                    addChild(photo_container_c, sub, subHolder);
                }
            }
        }
    }

    /**
     * Shared by all holders and all adapter instances; they are filled in init and used by
     * addChild.
     */
    static LinearLayout.LayoutParams leftParams;
    static LinearLayout.LayoutParams centerParams;
    static LinearLayout.LayoutParams rightParams;

    /**
     * Column 0 goes left, 1 goes to the centre (the one with side margins) and 2 goes right. Any
     * other value adds nothing.
     */
    void addChild(LinearLayout ll, int i, SubHolder subHolder) {
        switch (i) {
            case 0:

                ll.addView(subHolder.pic, leftParams);
                break;
            case 1:
                ll.addView(subHolder.pic, centerParams);
                break;
            case 2:
                ll.addView(subHolder.pic, rightParams);
                break;
        }
    }

    /**
     * Wraps one grid cell's ImageView so the cells can be kept in a list and passed through a view
     * tag.
     */
    private class SubHolder {
        ImageView pic;
    }

    /**
     * The first call builds the dialog from the URLs and drawableList, selects the clicked photo
     * and shows it. Later calls dismiss the dialog if it is showing. Otherwise they show it,
     * select the photo and pass only the new URLs, not drawableList.
     */
    private void createDialogDsplay(List<String> urls, int position) {
        if (dialogDisplayer == null) {
            dialogDisplayer = new DialogPhotoDisplayer.PhotoDisplayerbuilder(context)
                    .createByDatas(urls, drawableList);
            dialogDisplayer.setSelectPosition(position);
            dialogDisplayer.show();
        } else {
            if (dialogDisplayer.isShowing()) {
                dialogDisplayer.dismiss();
            } else {
                dialogDisplayer.show();
                dialogDisplayer.setSelectPosition(position);
                dialogDisplayer.setDatas(urls);
            }
        }
    }


    /**
     * Swaps in a whole new data set and redraws every row.
     */
    public void notifyData(TopicDetailList freshInfo) {
        list = null;
        list = freshInfo;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current data list in place and refreshes; a null argument does nothing.
     */
    public void addData(List<DynamicBean> freshInfo) {
        if (freshInfo != null) {
            list.getDatas().addAll(freshInfo);
            notifyDataSetChanged();
        }
    }

}
