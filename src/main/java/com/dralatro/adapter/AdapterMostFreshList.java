/*
 * Feeds a ListView with feed entries of three row kinds: plain posts with a photo grid, vote
 * posts, and video posts. getItemViewType picks the kind for each entry, and a separate bind
 * method fills each kind through a view holder kept in the row's tag. Every bind method stores the
 * row position as a tag on its clickable views and registers the adapter itself as their listener.
 * The single onClick therefore switches on the view id and reads the position back to find the
 * entry in datas. Clicks open user, team, post, vote or photo-viewer screens, start or enlarge
 * inline video through the hosting activity's player, or send a like or unlike request whose reply
 * updates the entry and triggers a rebind through notifyDataSetChanged.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.dralatro.activity.AlbumActivity;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.dialog.DialogPhotoDisplayer;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.dynamic.recommend.ViewVideoPlayer;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.topic.activity.TopicDetailActivity;
import com.dralatro.module.topic.model.Topic;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.module.vote.activity.VoteDetailActivity;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener for every clickable view it binds. The context passed in must be
 * a BaseActivity for user-profile and video clicks, because onClick casts it to that type.
 */
public class AdapterMostFreshList extends BaseAdapter implements View.OnClickListener {


    public static final String ACTION_NAME = "FoundTeamUpdateFrag";

    public static Drawable shareIcon;


    /**
     * Created on the first thumbnail click and reused afterwards, so later clicks toggle this one
     * dialog rather than building new ones.
     */
    private DialogPhotoDisplayer dialogDisplayer;

    /**
     * Entries shown by the adapter, held by reference. Every position used by getView and onClick
     * indexes into it, so a change to its contents needs notifyDataSetChanged before the list uses
     * it again.
     */
    List<BeanItemDynamicRefresh> datas;

    Context mContext;

    LayoutInflater inflater;

    /**
     * Static and reassigned by every constructor call, so all adapter instances share the params
     * built last. addChild picks one of the three by column.
     */
    static LinearLayout.LayoutParams leftParams;
    static LinearLayout.LayoutParams centerParams;
    static LinearLayout.LayoutParams rightParams;
    /**
     * Side length in pixels of each square grid thumbnail, also used as the resize size when the
     * thumbnail is loaded.
     */
    int picWidth;

    /**
     * Refilled on each thumbnail click with the drawables currently shown in that row's grid, so
     * the photo dialog receives the pictures already on screen. It is cleared before each refill.
     */
    List<Drawable> drawableList;
    /**
     * Placeholders for dynamic and vote rows while images load. bindVideoDatas fetches its own
     * copies from resources on each bind instead.
     */
    Drawable defaultPic, defaultIcon, defaultTeamIcon;

    public AdapterMostFreshList(Context context, List<BeanItemDynamicRefresh> datas) {

        this.datas = datas;
        drawableList = new ArrayList<>();
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);

        defaultPic = mContext.getResources().getDrawable(R.drawable.pic_wait_for_complete_round_rect);
        defaultIcon = mContext.getResources().getDrawable(R.drawable.user_icon_default);
        defaultTeamIcon = mContext.getResources().getDrawable(R.drawable.icon_team_logo_null);

        // Three thumbnails share the screen width minus 45dp. For example, if the width is 1080
        // and dip2px(45f) returns 135, each side is (1080 - 135) / 3 = 315.
        picWidth = (int) ((DensityUtil.DIM_SCREEN_WIDTH-DensityUtil.dip2px(45f))/3f);
        leftParams = new LinearLayout.LayoutParams(picWidth, picWidth);


        // Only the middle column gets side margins, and those margins form the gaps between the
        // three thumbnails of a row.
        centerParams = new LinearLayout.LayoutParams(picWidth, picWidth);
        centerParams.setMargins(DensityUtil.dip2px(5.7f), 0, DensityUtil.dip2px(5.7f), 0);

        rightParams = new LinearLayout.LayoutParams(picWidth,picWidth);

    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants, because ListView keeps one recycle pool per
        // type and expects getItemViewType to return 0, 1 or 2.
        return 3;
    }

    private static final int TYPE_DYNAMIC = 0;
    private static final int TYPE_VOTE = 1;
    private static final int TYPE_VIDEO = 2;

    @Override
    public int getItemViewType(int position) {
        // The vote check comes first, so an entry with type 1 is a vote row even if picOrVideo is
        // also 1. Type 0 with picOrVideo 1 gives TYPE_VIDEO, and type 0 with picOrVideo 0 gives
        // TYPE_DYNAMIC.
        if (datas.get(position).getType() == 1) {
            return TYPE_VOTE;
        }else if(datas.get(position).getPicOrVideo() == 1){
            return TYPE_VIDEO;
        }else{
            return TYPE_DYNAMIC;
        }
    }

    @Override
    public int getCount() {


        return datas.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry. Code that needs the bean reads datas
        // directly, as every method here does.
        return position;
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id refers to a different entry once items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A convertView handed back by ListView comes from the pool of the same view type, so the
        // tag cast in each case matches the layout inflated for that type.
        switch (getItemViewType(position)){

            case TYPE_DYNAMIC:
                if (convertView == null) {
                    // On first use of a row, the layout is inflated and the child views are found
                    // once and kept in the tag. Recycled rows skip straight to rebinding.
                    convertView = inflater.inflate(R.layout.item_dy_most_fresh_list, parent, false);
                    dynamicHolder = new DynamicHolder();
                    initView(convertView, dynamicHolder);
                    convertView.setTag(dynamicHolder);
                } else {
                    dynamicHolder = (DynamicHolder) convertView.getTag();
                }

                // The position goes under a keyed tag because the plain tag already holds the
                // holder. onClick reads it back when the whole row is tapped.
                convertView.setTag(R.id.tag_cur_position, position);
                convertView.setOnClickListener(this);

                onBindViewHolder(dynamicHolder, position);

                break;
            case TYPE_VOTE:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_vote_most_fresh_list, parent, false);
                    voteHolder = new VoteHolder(convertView);
                    convertView.setTag(voteHolder);
                } else {
                    voteHolder = (VoteHolder) convertView.getTag();
                }
                convertView.setTag(R.id.tag_cur_position, position);
                convertView.setOnClickListener(this);
                onBindViewHolder(voteHolder, position);
                break;
            case TYPE_VIDEO:
                // Video rows set no row listener here; bindVideoDatas sets the tag and listener on
                // holder.itemView instead.
                VideoHolder videoHolder;
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.item_video_for_dyna, parent, false);
                    videoHolder = new VideoHolder(convertView);
                    convertView.setTag(videoHolder);
                } else {
                    videoHolder = (VideoHolder) convertView.getTag();
                }
                bindVideoDatas(videoHolder, position);
                break;

        }


        return convertView;
    }
    /**
     * Scratch reference that initView reuses for each of the nine thumbnails it creates. addChild
     * reads the thumbnail from this field.
     */
    SubHolder subHolder;

    /**
     * @param holder   动态条目的holder
     * @param position 原listview的position
     */
    public void onBindViewHolder(final DynamicHolder holder, int position) {

        // Rebinds every child of a recycled dynamic row. It first resets visibility and text that
        // a previous entry may have changed. It then fills the header, match result, text with
        // topics, photo grid, like state, pin badge, counts and age.
        final BeanItemDynamicRefresh refreshDataBean = datas.get(position);


        //头像
        PicassoUtils.initRoundIconResize(mContext,refreshDataBean.getUserImage(), holder.dy_user_icon,defaultIcon,R.dimen.dy_data_list_item_user_icon_size,R.dimen.dy_data_list_item_user_icon_size);

        //动态主人名
        holder.dy_user_name.setText(refreshDataBean.getUserName());


        //主队名字、地区
        holder.dy_main_team_name.setText(refreshDataBean.getUserMainTeamName());
        holder.dy_main_team_area.setText(refreshDataBean.getUserAreaName());


        //先默认比赛结果可见
        holder.dy_match_result_container.setVisibility(View.VISIBLE);


        // User icon and name carry the position as their plain tag, unlike the row. onClick turns
        // that tag into an int through toString.
        holder.dy_user_icon.setTag(position);
        holder.dy_user_name.setTag(position);

        holder.dy_user_icon.setOnClickListener(this);
        holder.dy_user_name.setOnClickListener(this);




        //比赛结果

        try {
            //没有绑定比赛
            if (refreshDataBean.getMatchId() <= 0) {

                // A match id of zero or less means no match is attached, so the whole score area
                // is hidden.
                holder.dy_match_result_container.setVisibility(View.GONE);
            } else {
                // Team logos fall back to defaultTeamIcon and are resized to the user-icon
                // dimension.
                PicassoUtils.loadPicResizeR(mContext, refreshDataBean.getTeamAImage(), defaultTeamIcon, holder.dy_team_a_icon, R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);
                PicassoUtils.loadPicResizeR(mContext, refreshDataBean.getTeamBImage(), defaultTeamIcon, holder.dy_team_b_icon, R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);
                holder.dy_team_a_name.setText(refreshDataBean.getTeamAName());
                //是否有对手队伍？
                if (TextUtils.isEmpty(refreshDataBean.getTeamBName())) {
                    // An empty or null team B name shows a fixed placeholder text instead of
                    // leaving the slot blank.
                    holder.dy_team_b_name.setText("待定");
                } else {
                    holder.dy_team_b_name.setText(refreshDataBean.getTeamBName());
                }

                //是否有录入比分
                if (refreshDataBean.getIsScoreEntered() == 0) {
                    // An isScoreEntered of 0 shows VS. Any other value shows both scores, for
                    // example "2 - 1" for scores 2 and 1.
                    holder.dy_team_score.setText("VS");
                } else {
                    holder.dy_team_score.setText(refreshDataBean.getTeamAScore() + " - " + refreshDataBean.getTeamBScore());
                }
                /**球队信息点击设置*/
                holder.dy_team_a_name.setTag(position);
                // Team names and logos also take the plain position tag. onClick then reads the A
                // or B team fields of the entry according to the view id.
                holder.dy_team_a_name.setOnClickListener(this);

                holder.dy_team_b_name.setTag(position);
                holder.dy_team_b_name.setOnClickListener(this);

                holder.dy_team_a_icon.setTag(position);
                holder.dy_team_a_icon.setOnClickListener(this);

                holder.dy_team_b_icon.setTag(position);
                holder.dy_team_b_icon.setOnClickListener(this);

            }

        } catch (NullPointerException e) {
            // A NullPointerException raised anywhere in the match block hides the whole match area
            // instead of failing the row.
            holder.dy_match_result_container.setVisibility(View.GONE);
        }

        //先给默认不可见
        holder.dy_user_speak.setText("");
        // Cleared first because the topic links below are appended to whatever text is present.
        // Without this, a recycled row would keep the previous entry's words and topics.
        holder.dy_user_speak.setVisibility(View.GONE);

        //可见判断
        if (refreshDataBean == null || refreshDataBean.getContent() == null || TextUtils.isEmpty(refreshDataBean.getContent().trim())) {

        } else {
            // Blank or whitespace-only content leaves the text hidden. Non-blank content is shown
            // as stored, without trimming.
            holder.dy_user_speak.setVisibility(View.VISIBLE);
            holder.dy_user_speak.setText(refreshDataBean.getContent());
        }


        List<Topic> topics = refreshDataBean.getTopics();
        // Topics make the text view visible even when the content is blank, so a post with only
        // topics still shows them.
        if(topics != null && topics.size()>0){
            holder.dy_user_speak.setVisibility(View.VISIBLE);
            for (int i = 0; i < topics.size(); i++) {


                // Each topic with a non-empty name is appended as #name# together with an Intent
                // for TopicDetailActivity carrying topicId and topicName. Topics without a name
                // are skipped.
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                String topicName = topics.get(i).getTopicName();
                int topicId = topics.get(i).getTopicId();

                if (!TextUtils.isEmpty(topicName)) {
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("topicName", topicName);
                    holder.dy_user_speak.append("#"+topicName+"#", intent);
                }
            }
        }

        //先全部隐藏图片，减少加载量
        holder.dy_photo_container.setVisibility(View.GONE);
        // All four grid containers start hidden, so a recycled row does not keep rows of photos
        // from an earlier entry. The loop below reopens only the rows it fills.
        holder.dy_photo_container_a.setVisibility(View.GONE);
        holder.dy_photo_container_b.setVisibility(View.GONE);
        holder.dy_photo_container_c.setVisibility(View.GONE);


        //adapter复用
        String imgUrl = refreshDataBean.getImgUrl();
        // imgUrl is a comma-separated list, and each piece becomes one thumbnail in order.
        if (!TextUtils.isEmpty(imgUrl)) {
            //组装图片链接

            String[] ss = imgUrl.split(",");

            Log.e("TAG","adapter most " + imgUrl);

            //对view进行还原
            for (int i=0;i<holder.subs.size() ;i++){
                // Every thumbnail is hidden before filling. For example, a row that last showed
                // seven photos and now shows two keeps only thumbnails 0 and 1 visible.
                holder.subs.get(i).pic.setVisibility(View.GONE);
            }

            //九宫格显示
            for (int i = 0; i < ss.length; i++) {


                int level = (i%3);

                // holder.subs holds the nine thumbnails built by initView, in grid order.
                holder.subs.get(i).pic.setVisibility(View.VISIBLE);

                //点击事件需要图片位置和图片集合
                holder.subs.get(i).pic.setTag(R.id.tag_cur_position,position);
                holder.subs.get(i).pic.setTag(R.id.tag_sub_position,i);
                // The whole subs list travels with each thumbnail, so onClick can read the
                // drawables of every sibling, not only the tapped one.
                holder.subs.get(i).pic.setTag(R.id.tag_cur_textview,holder.subs);
                holder.subs.get(i).pic.setOnClickListener(this);


                // Loads a smaller version of each photo by appending _200 to its URL, resized to a
                // picWidth square, with defaultPic shown in the meantime.
                PicassoUtils.initRoundRectIconResize(mContext, ss[i]+"_200", holder.subs.get(i).pic, defaultPic,picWidth,picWidth);
                //因为尺寸小于3时，把框设置为可见
                if(i<3){
                    // Indexes 0 to 2 open row a, 3 to 5 open row b, and 6 and up open row c. For
                    // example, four photos show rows a and b, with row b holding one thumbnail.
                    holder.dy_photo_container_a.setVisibility(View.VISIBLE);
                }else if(i<6){
                    holder.dy_photo_container_b.setVisibility(View.VISIBLE);
                }else {
                    holder.dy_photo_container_c.setVisibility(View.VISIBLE);
                }
            }
            if(ss.length >= 0){
                // This condition holds for every array length, so the outer grid container is
                // shown whenever imgUrl is non-empty.
                holder.dy_photo_container.setVisibility(View.VISIBLE);
            }
        }

        // Any positive praised value counts as liked and shows the selected icon with the
        // highlighted count colour.
        if (refreshDataBean.getPraised() > 0) {//1为已赞
            holder.rd_fantastic_icon.setImageResource(R.drawable.icon_dynamic_good_selected);
            holder.rd_fantastic_count.setTextColor(mContext.getResources().getColor(R.color.yellow_fd));
        } else {
            holder.rd_fantastic_icon.setImageResource(R.drawable.icon_dynamic_good_normal);
            holder.rd_fantastic_count.setTextColor(mContext.getResources().getColor(R.color.text_white_light_a));
        }


        // A pinned entry swaps the area label for the pin badge; all other entries show the area.
        if(refreshDataBean.getPutTop()==1){
            holder.dy_main_team_area.setVisibility(View.GONE);
            holder.put_top.setVisibility(View.VISIBLE);
        }else{
            holder.dy_main_team_area.setVisibility(View.VISIBLE);
            holder.put_top.setVisibility(View.GONE);
        }

        holder.rd_publish_count.setText(String.valueOf(refreshDataBean.getCommentCount()));
        holder.rd_fantastic_count.setText(String.valueOf(refreshDataBean.getPraiseCount()));

        // The age text comes from DateUtil.diffDate on the creation time. Dynamic rows always show
        // it.
        holder.rd_ago.setText(DateUtil.diffDate(refreshDataBean.getCreateTime()));

        // The like button is reached through the dynamicHolder field, which getView sets to the
        // holder being bound just before this call. Its keyed position tag identifies the entry
        // for the like request.
        dynamicHolder.rd_add_fantastic.setTag(R.id.tag_cur_position,position);
        dynamicHolder.rd_add_fantastic.setOnClickListener(this);



    }


    private void bindVideoDatas(VideoHolder holder, final int position) {

        // Binds a video row like a dynamic row for the header, match, text and likes, but without
        // the photo grid or pin badge. It then shows the video screenshot and wires the container
        // for inline playback.
        BeanItemDynamicRefresh refreshDataBean = datas.get(position);

        //头像
        PicassoUtils.initRoundIconResize(mContext, refreshDataBean.getUserImage(), holder.dy_user_icon, mContext.getResources().getDrawable(R.drawable.user_icon_default), R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);

        //动态主人名
        holder.dy_user_name.setText(refreshDataBean.getUserName());


        //主队名字、地区
        holder.dy_main_team_name.setText(refreshDataBean.getUserMainTeamName());
        holder.dy_main_team_area.setText(refreshDataBean.getUserAreaName());


        //先默认比赛结果可见
        holder.dy_match_result_container.setVisibility(View.VISIBLE);

        holder.dy_user_icon.setTag(position);
        holder.dy_user_name.setTag(position);
        // The row itself gets its position tag and click listener here, because getView does not
        // set them for video rows.
        holder.itemView.setTag(R.id.tag_cur_position, position);

        holder.itemView.setOnClickListener(this);
        holder.dy_user_icon.setOnClickListener(this);
        holder.dy_user_name.setOnClickListener(this);

        //比赛结果

        try {
            //没有绑定比赛
            if (refreshDataBean.getMatchId() <= 0) {

                holder.dy_match_result_container.setVisibility(View.GONE);
            } else {
                PicassoUtils.loadPicResizeR(mContext, refreshDataBean.getTeamAImage(), mContext.getResources().getDrawable(R.drawable.icon_team_logo_null), holder.dy_team_a_icon, R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);
                PicassoUtils.loadPicResizeR(mContext, refreshDataBean.getTeamBImage(), mContext.getResources().getDrawable(R.drawable.icon_team_logo_null), holder.dy_team_b_icon, R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);
                holder.dy_team_a_name.setText(refreshDataBean.getTeamAName());
                //是否有对手队伍？
                if (TextUtils.isEmpty(refreshDataBean.getTeamBName())) {
                    holder.dy_team_b_name.setText("待定");
                } else {
                    holder.dy_team_b_name.setText(refreshDataBean.getTeamBName());
                }

                //是否有录入比分
                if (refreshDataBean.getIsScoreEntered() == 0) {
                    holder.dy_team_score.setText("VS");
                } else {
                    holder.dy_team_score.setText(refreshDataBean.getTeamAScore() + " - " + refreshDataBean.getTeamBScore());
                }
                holder.dy_team_a_name.setTag(position);
                holder.dy_team_a_name.setOnClickListener(this);
                holder.dy_team_b_name.setTag(position);
                holder.dy_team_b_name.setOnClickListener(this);


                holder.dy_team_a_icon.setTag(position);
                holder.dy_team_a_icon.setOnClickListener(this);
                holder.dy_team_b_icon.setTag(position);
                holder.dy_team_b_icon.setOnClickListener(this);

            }

        } catch (NullPointerException e) {
            holder.dy_match_result_container.setVisibility(View.GONE);
        }

        //先给默认不可见
        holder.dy_user_speak.setText("");
        holder.dy_user_speak.setVisibility(View.GONE);

        //可见判断
        if (refreshDataBean.getContent() != null && ! TextUtils.isEmpty(refreshDataBean.getContent().trim())) {
            holder.dy_user_speak.setVisibility(View.VISIBLE);
            holder.dy_user_speak.setText(refreshDataBean.getContent());
        }

        List<Topic> topics = refreshDataBean.getTopics();

        if(topics != null && topics.size() > 0) {
            holder.dy_user_speak.setVisibility(View.VISIBLE);
            for (int i = 0; i < topics.size(); i++) {
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                String topicName = topics.get(i).getTopicName();
                int topicId = topics.get(i).getTopicId();

                if (!TextUtils.isEmpty(topicName)) {
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("topicName", topicName);
                    holder.dy_user_speak.append("#"+topicName+"#", intent);
                }
            }
        }



        if (refreshDataBean.getPraised() > 0) {//1为已赞
            holder.rd_fantastic_icon.setImageResource(R.drawable.icon_dynamic_good_selected);
            holder.rd_fantastic_count.setTextColor(mContext.getResources().getColor(R.color.yellow_fd));
        } else {
            holder.rd_fantastic_icon.setImageResource(R.drawable.icon_dynamic_good_normal);
            holder.rd_fantastic_count.setTextColor(mContext.getResources().getColor(R.color.text_white_light_a));
        }

        holder.rd_publish_count.setText(String.valueOf(refreshDataBean.getCommentCount()));
        holder.rd_fantastic_count.setText(String.valueOf(refreshDataBean.getPraiseCount()));
        // An entry whose isShowTime is false shows an empty age text instead of the relative time.
        holder.rd_ago.setText(refreshDataBean.isShowTime() ? DateUtil.diffDate(refreshDataBean.getCreateTime()) : "");


        // The screenshot fills the frame until the container is tapped and the player is added.
        PicassoUtils.intRectImage(mContext, refreshDataBean.getVideoScreenshotUrl(), holder.videoFront, mContext.getResources().getDrawable(R.drawable.pic_wait_for_complete_round_rect));

        // The container carries the position and the video flag view, and onClick hands that flag
        // view to the player when inline playback starts.
        holder.videoContainer.setTag(R.id.tag_cur_position, position);
        holder.videoContainer.setTag(R.id.tag_cur_textview, holder.videoFlag);
        holder.videoContainer.setOnClickListener(this);

        holder.rd_add_fantastic.setTag(R.id.tag_cur_position,position);
        holder.rd_add_fantastic.setOnClickListener(this);

    }

    /**
     * Holder of the dynamic row most recently created or fetched in getView.
     */
    DynamicHolder dynamicHolder;

    /**
     * Called once per newly inflated dynamic row. It finds every child view and builds the
     * nine-thumbnail grid, which onBindViewHolder later only shows, hides and fills.
     */
    private void initView(View convertView, DynamicHolder holder) {

        holder.dy_user_icon = (ImageView) convertView.findViewById(R.id.dy_user_icon);
        holder.dy_user_name = (TextView) convertView.findViewById(R.id.dy_user_name);
        holder.dy_main_team_name = (TextView) convertView.findViewById(R.id.dy_main_team_name);
        holder.dy_main_team_area = (TextView) convertView.findViewById(R.id.dy_main_team_area);
        holder.dy_match_result_container = (ViewGroup) convertView.findViewById(R.id.dy_match_result_container);
        holder.dy_team_a_icon = (ImageView) convertView.findViewById(R.id.dy_team_a_icon);
        holder.dy_team_b_icon = (ImageView) convertView.findViewById(R.id.dy_team_b_icon);
        holder.dy_team_a_name = (TextView) convertView.findViewById(R.id.dy_team_a_name);
        holder.dy_team_score = (TextView) convertView.findViewById(R.id.dy_team_score);
        holder.dy_team_b_name = (TextView) convertView.findViewById(R.id.dy_team_b_name);
        holder.dy_user_speak = (MyTextView) convertView.findViewById(R.id.dy_user_speak);
        holder.dy_photo_container = (ViewGroup) convertView.findViewById(R.id.dy_photo_container);
        holder.dy_photo_container_a = (LinearLayout) convertView.findViewById(R.id.dy_photo_container_a);
        holder.dy_photo_container_b = (LinearLayout) convertView.findViewById(R.id.dy_photo_container_b);
        holder.dy_photo_container_c = (LinearLayout) convertView.findViewById(R.id.dy_photo_container_c);
        holder.rd_publish_count = (TextView) convertView.findViewById(R.id.rd_publish_count);
        holder.rd_fantastic_count = (TextView) convertView.findViewById(R.id.rd_fantastic_count);
        holder.rd_ago = (TextView) convertView.findViewById(R.id.rd_ago);

        holder.rd_fantastic_icon = (ImageView) convertView.findViewById(R.id.rd_fantastic_icon);
        holder.rd_add_fantastic = convertView.findViewById(R.id.rd_add_fantastic);

        holder.put_top = (ImageView) convertView.findViewById(com.obmevia.zmtfeeds.R.id.top);

        //创建9个子视图
        holder.subs = new ArrayList<>();

        // Nine thumbnails are created up front, so binding never adds views to the grid. i%3 picks
        // the column params, and the range checks put three thumbnails in each row container.
        for (int i = 0; i<9; i++){

            int level = (i%3);

            subHolder = new SubHolder();
            // Inflated with no parent, so the size comes from the params given by addChild rather
            // than from the layout file.
            subHolder.pic = (ImageView) inflater.inflate(R.layout.sub_item_dy_most_fresh_list,null);
            holder.subs.add(subHolder);//为了放进主holder的小集合里

            if(i<3){
                addChild(holder.dy_photo_container_a, level, subHolder);
            }else if(i<6){ //3,4,5
                addChild(holder.dy_photo_container_b, level, subHolder);
            }else {//6,7,8
                addChild(holder.dy_photo_container_c, level, subHolder);
            }

        }

    }

    /**
     *
     * @param container 横向线性布局
     * @param level 0-2
     */
    private void addChild(LinearLayout container, int level, SubHolder holder){

        // Column 0 and column 2 get plain square params, and column 1 gets the margined ones; a
        // level outside 0 to 2 adds nothing. The view added is subHolder.pic from the field, which
        // initView sets to the same object it passes as holder.
        switch (level){

            case 0:
                container.addView(subHolder.pic,leftParams);

                break;
            case 1:
                container.addView(subHolder.pic,centerParams);
                break;
            case 2:
                container.addView(subHolder.pic,rightParams);
                break;

        }


    }

    /**
     * Vote rows show only the header, age, pin state, theme and participant count. A tap on the
     * whole row opens the vote detail.
     */
    private void onBindViewHolder(VoteHolder holder, int position) {

        BeanItemDynamicRefresh refreshDataBean = datas.get(position);

        //头像
        PicassoUtils.initRoundIconResize(mContext, refreshDataBean.getUserImage(), holder.vote_user_icon, defaultIcon, R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);

        holder.vote_user_name.setText(refreshDataBean.getUserName());
        holder.vote_main_team_name.setText(refreshDataBean.getUserMainTeamName());

        holder.vote_user_icon.setTag(position);
        holder.vote_user_name.setTag(position);
        holder.vote_user_icon.setOnClickListener(this);
        holder.vote_user_name.setOnClickListener(this);

        holder.vote_time.setText(DateUtil.diffDate(refreshDataBean.getCreateTime()));

        //置顶时显示置顶标识，隐藏时间
        holder.vote_put_top.setVisibility(refreshDataBean.getPutTop() == 1 ? View.VISIBLE : View.GONE);
        holder.vote_time.setVisibility(refreshDataBean.getPutTop() == 1 ? View.GONE : View.VISIBLE);

        holder.item_vote_title.setText(refreshDataBean.getTheme());
        // The participant count is shown followed by a fixed suffix, for example 12 plus that
        // suffix text.
        holder.vote_partake_count.setText(String.valueOf(refreshDataBean.getNumberOfParticipants()) + "人参加");
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Every case reads back the position stored during
        // binding and indexes datas, so that position must still match the list when the click
        // arrives.
        switch (v.getId()) {
            case R.id.item_fresh_list_container:

                // A row tap opens UserLeaderActivity with the tweet id, author id, content,
                // contentUrl and a cover image.
                int position = (int) v.getTag(R.id.tag_cur_position);
                Intent intent = new Intent();
                intent.setClass(mContext, UserLeaderActivity.class);
                Log.i("----", "tweetId:" + datas.get(position).getTId());
                intent.putExtra("tweetId", datas.get(position).getTId());
                intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
                intent.putExtra("toUserId", datas.get(position).getUserId());
                // The cover is the first comma-separated URL. A null or empty imgUrl falls back to
                // the video screenshot URL, so "a.jpg,b.jpg" gives a.jpg and "" gives the
                // screenshot.
                String img = datas.get(position).getImgUrl() == null ? "" : datas.get(position).getImgUrl().split(",")[0];
                intent.putExtra("imgUrl", TextUtils.isEmpty(img)?datas.get(position).getVideoScreenshotUrl():img);

                intent.putExtra("content", datas.get(position).getContent());
                intent.putExtra("contentUrl", datas.get(position).getContentUrl());

                mContext.startActivity(intent);
                break;
            case R.id.rd_add_fantastic:


                // For a like toggle, the entry's current praised state is sent as "1" or "0", and
                // the reply decides the new state.
                final int position_praise = (int) v.getTag(R.id.tag_cur_position);



                // 判断是点赞还是取消点赞，以后台返回为准
                String oldparise = "";
                if (datas.get(position_praise).getPraised() > 0) {
                    oldparise = "1";
                } else {
                    oldparise = "0";
                }
                final String praise = oldparise;

                // The button is disabled until the reply or the error arrives, and both callbacks
                // re-enable it.
                v.setEnabled(false);
                RequestSender.netSetParise(mContext, oldparise, String.valueOf(datas.get(position_praise).getTId()),
                        new CommonResponseListener<String>() {
                            @Override
                            protected void handleResponse(String response) {
                                v.setEnabled(true);
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // From the unliked state, a positive status is a new like, and
                                    // any other status is treated as already liked. Both set
                                    // praised to 1 and add one to the count.
                                    if (praise.equals("0")) {// 原来没有赞过
                                        if (json.getInt("status") > 0) {
                                            Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                            setPraised(position_praise, 1, true);

                                        }else{
                                            Toast.makeText(mContext, "您已经点过赞了", Toast.LENGTH_SHORT).show();
                                            setPraised(position_praise, 1, true);
                                        }
                                    } else if (praise.equals("1")) {// 原来赞过
                                        // From the liked state, only status 1 unlikes and
                                        // subtracts one; any other status leaves the entry
                                        // unchanged. A reply that is not JSON or lacks a status is
                                        // ignored after the button is re-enabled.
                                        if (json.getInt("status") == 1) {
                                            Toast.makeText(mContext, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                            setPraised(position_praise, 0, false);
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                            // A network failure only re-enables the button and shows a toast, and
                            // the entry keeps its old state.
                            @Override protected void handleErr(VolleyError volleyError, NetResponseCode error, String status) {
                                v.setEnabled(true);
                                Toast.makeText(mContext, "访问网络失败", Toast.LENGTH_SHORT).show();
                            }
                        });



                break;
            case R.id.item_fresh_vote_list_container:

                // A vote row tap opens the vote detail with the contentUrl, tweet id, author id
                // and theme.
                int vPosition = (int) v.getTag(R.id.tag_cur_position);
                BeanItemDynamicRefresh bean = datas.get(vPosition);
                VoteDetailActivity.open(mContext, bean.getContentUrl(), bean.getTId(), bean.getUserId(), bean.getTheme());

                break;

            case R.id.dy_user_icon:
            case R.id.dy_user_name:
            case R.id.vote_user_icon:
            case R.id.vote_user_name:
                //头像和用户名
                int pos = Integer.parseInt(v.getTag().toString());
                int userId = datas.get(pos).getUserId();
                ActivityNewPlayerInfo.openActivity((BaseActivity) mContext, String.valueOf(userId));
                break;

            case R.id.dy_team_a_icon:
            case R.id.dy_team_a_name:
                //点击A队伍
                int teamAPosition = Integer.parseInt(v.getTag().toString());
                int teamAId = datas.get(teamAPosition).getTeamAId();
                // Team A opens only when it has a name, a non-zero id and state 0. State 1 shows
                // one message, and any other failing case shows another.
                if (!TextUtils.isEmpty(datas.get(teamAPosition).getTeamAName()) && datas.get(teamAPosition).getTeamAId() != 0
                        && datas.get(teamAPosition).getIsTeamAState() == 0) {
                    ActivityNewTeamInfo.openActivity(mContext,teamAId);
                } else if (datas.get(teamAPosition).getIsTeamAState() == 1) {
                    Toast.makeText(mContext, "暂无该球队信息", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "球队不存在", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dy_team_b_icon:
            case R.id.dy_team_b_name:
                //点击B队伍
                int teamBPosition = Integer.parseInt(v.getTag().toString());
                // Team B follows the same rule using the B fields of the entry.
                int teamBId = datas.get(Integer.parseInt(v.getTag().toString())).getTeamBId();
                if (!TextUtils.isEmpty(datas.get(teamBPosition).getTeamBName()) && datas.get(teamBPosition).getTeamBId() != 0
                        && datas.get(teamBPosition).getIsTeamBState() == 0) {
                    ActivityNewTeamInfo.openActivity(mContext,teamBId);
                } else if (datas.get(teamBPosition).getIsTeamBState() == 1) {
                    Toast.makeText(mContext, "暂无该球队信息", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "球队不存在", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_sub_item_dy_most_fresh_list:

                // On a thumbnail tap, the tags give the row position, the tapped index and the
                // row's thumbnail list.
                List<SubHolder> subs = (List<SubHolder>) v.getTag(R.id.tag_cur_textview);

                drawableList.clear();

                int curPosition = Integer.parseInt(v.getTag(R.id.tag_cur_position).toString());
                int subPosition = Integer.parseInt(v.getTag(R.id.tag_sub_position).toString());
                String imgUrl = datas.get(curPosition).getImgUrl();

                if (!TextUtils.isEmpty(imgUrl)) {

                    String[] ss = imgUrl.split(",");
                    List<String> urls = new ArrayList<>();
                    // URL i is paired with the current drawable of thumbnail i, which is still the
                    // placeholder if loading has not finished. For example, three URLs add the
                    // drawables of subs 0, 1 and 2.
                    for (int i = 0; i < ss.length; i++) {
                        urls.add(ss[i]);
                        drawableList.add(subs.get(i).pic.getDrawable());
                    }


                    // Opens or toggles the single photo dialog, starting at the tapped index.
                    createDialogDsplay(urls, subPosition);

                } else {
                    Toast.makeText(mContext, "数据加载失败...", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.dyna_video_container:

                // The player comes from the hosting BaseActivity; the row only supplies a
                // container for it.
                ViewVideoPlayer player = ((BaseActivity)mContext).getVideoInstance();


                FrameLayout container = (FrameLayout) v;

                FrameLayout item = (FrameLayout) v.getParent();

                // An empty container means this row is not playing. The player is then added into
                // it at small size with the flag view, using VolleyUtil.ImgServer followed by the
                // entry's videoUrl, and is muted.
                if (container.getChildAt(0) == null) {
                    //没有在播放，设置小播放模式

                    View flagView = (View) v.getTag(R.id.tag_cur_textview);

                    player.fixVideoSize(false);
                    player.addVideo(container, VolleyUtil.ImgServer + datas.get((int) v.getTag(R.id.tag_cur_position)).getVideoUrl(), flagView);
                    //静音
                    player.mute();

                }else{//正在播放才会满屏
                    // A container with a child is playing, so the tap goes full screen, but only
                    // when the context is XunqiuActivity or AlbumActivity; other activities ignore
                    // it. The first child of the parent frame is passed as an ImageView.
                    if(mContext instanceof  XunqiuActivity){
                        ((XunqiuActivity)mContext).fullScreen((ImageView) item.getChildAt(0),player.getRoot(),player);
                    }else if(mContext instanceof AlbumActivity){
                        ((AlbumActivity)mContext).fullScreen((ImageView) item.getChildAt(0),player.getRoot(),player);
                    }

                }

                break;
        }

    }

    /**
     * Updates the entry's praised flag and moves its count by one, then notifyDataSetChanged makes
     * the list rebind so the icon, colour and count follow. For example, a count of 4 with isAdd
     * true becomes 5.
     */
    private void setPraised(int pos,int praised,boolean isAdd) {
        datas.get(pos).setPraised(praised);
        datas.get(pos).setPraiseCount(datas.get(pos).getPraiseCount()+(isAdd?1:-1));
        notifyDataSetChanged();
    }


    private void createDialogDsplay(List<String> urls, int selectPosition) {
        // The first call builds the dialog from urls and drawableList, selects the tapped index
        // and shows it. Later calls dismiss the dialog if it is showing; otherwise they show it
        // again with the new index and urls, without passing drawableList.
        if (dialogDisplayer == null) {
            dialogDisplayer = new DialogPhotoDisplayer.PhotoDisplayerbuilder(mContext).createByDatas(urls, drawableList);
            dialogDisplayer.setSelectPosition(selectPosition);
            dialogDisplayer.show();
        } else {
            if (dialogDisplayer.isShowing()) {
                dialogDisplayer.dismiss();
            } else {
                dialogDisplayer.show();
                dialogDisplayer.setSelectPosition(selectPosition);
                dialogDisplayer.setDatas(urls);
            }

        }
    }


    /**
     * View references for a dynamic row, filled once by initView and kept in the row's tag.
     */
    static class DynamicHolder {

        public DynamicHolder() {

        }

        ImageView dy_user_icon;
        TextView dy_user_name;
        TextView dy_main_team_name;
        TextView dy_main_team_area;
        ViewGroup dy_match_result_container;
        ImageView dy_team_a_icon;
        ImageView dy_team_b_icon;
        TextView dy_team_a_name;
        TextView dy_team_score;
        TextView dy_team_b_name;
        MyTextView dy_user_speak;
        ViewGroup dy_photo_container;
        LinearLayout dy_photo_container_a,dy_photo_container_b,dy_photo_container_c;
        /**
         * Nine thumbnails in grid order: 0 to 2 sit in container a, 3 to 5 in b, and 6 to 8 in c.
         */
        ArrayList<SubHolder> subs;

        TextView rd_publish_count;
        TextView rd_fantastic_count;
        TextView rd_ago;


        ImageView rd_fantastic_icon;
        View rd_add_fantastic;

        ImageView put_top;




    }


    /**
     * Finds the video row's views once in its constructor. itemView is kept so the row itself can
     * take the click listener and position tag.
     */
    static class VideoHolder {


        View itemView;

        ImageView dy_user_icon;
        TextView dy_user_name;
        TextView dy_main_team_name;
        TextView dy_main_team_area;
        ViewGroup dy_match_result_container;
        ImageView dy_team_a_icon;
        ImageView dy_team_b_icon;
        TextView dy_team_a_name;
        TextView dy_team_score;
        TextView dy_team_b_name;
        MyTextView dy_user_speak;

        TextView rd_publish_count;
        TextView rd_fantastic_count;
        TextView rd_ago;
        ImageView rd_fantastic_icon;
        View rd_add_fantastic;


        ImageView videoFlag;
        FrameLayout videoContainer,videoItem;
        ImageView videoFront;
        public VideoHolder(View itemView) {
            this.itemView = itemView;

            dy_user_icon = (ImageView) itemView.findViewById(R.id.dy_user_icon);
            dy_user_name = (TextView) itemView.findViewById(R.id.dy_user_name);
            dy_main_team_name = (TextView) itemView.findViewById(R.id.dy_main_team_name);
            dy_main_team_area = (TextView) itemView.findViewById(R.id.dy_main_team_area);
            dy_match_result_container = (ViewGroup) itemView.findViewById(R.id.dy_match_result_container);
            dy_team_a_icon = (ImageView) itemView.findViewById(R.id.dy_team_a_icon);
            dy_team_b_icon = (ImageView) itemView.findViewById(R.id.dy_team_b_icon);
            dy_team_a_name = (TextView) itemView.findViewById(R.id.dy_team_a_name);
            dy_team_score = (TextView) itemView.findViewById(R.id.dy_team_score);
            dy_team_b_name = (TextView) itemView.findViewById(R.id.dy_team_b_name);
            dy_user_speak = (MyTextView) itemView.findViewById(R.id.dy_user_speak);
            rd_publish_count = (TextView) itemView.findViewById(R.id.rd_publish_count);
            rd_fantastic_count = (TextView) itemView.findViewById(R.id.rd_fantastic_count);
            rd_ago = (TextView) itemView.findViewById(R.id.rd_ago);
            rd_fantastic_icon = (ImageView) itemView.findViewById(R.id.rd_fantastic_icon);
            rd_add_fantastic = itemView.findViewById(R.id.rd_add_fantastic);
            videoFlag = (ImageView) itemView.findViewById(R.id.video_flag);
            videoContainer = (FrameLayout) itemView.findViewById(R.id.dyna_video_container);
            videoItem = (FrameLayout) itemView.findViewById(R.id.dyna_video_item);
            videoFront = (ImageView) itemView.findViewById(R.id.dyna_video_front);

            // The video frame's height is set to half the screen width, so a DIM_SCREEN_WIDTH of
            // 1080 gives a height of 540.
            ViewGroup.LayoutParams params = videoItem.getLayoutParams();
            params.height = (int) (DensityUtil.DIM_SCREEN_WIDTH/2f);
            videoItem.setLayoutParams(params);

        }
    }

    /**
     * Wraps one grid thumbnail. A row's list of these is passed as a tag so onClick can read every
     * thumbnail of that row.
     */
    static class SubHolder{

        ImageView pic;

    }



    /**
     * Views of a vote row, found once when the row is inflated and kept in its tag.
     */
    private class VoteHolder{

        ImageView vote_user_icon;
        TextView vote_user_name;
        TextView vote_main_team_name;
        TextView vote_time;
        TextView item_vote_title;
        TextView vote_partake_count;

        ImageView vote_put_top;

        public VoteHolder(View convertView) {
            vote_user_icon = (ImageView) convertView.findViewById(R.id.vote_user_icon);
            vote_user_name = (TextView) convertView.findViewById(R.id.vote_user_name);
            vote_main_team_name = (TextView) convertView.findViewById(R.id.vote_main_team_name);
            vote_time = (TextView) convertView.findViewById(R.id.vote_time);
            item_vote_title = (TextView) convertView.findViewById(R.id.item_vote_title);
            // Vote rows look up the pin badge by the id from com.obmevia.zmtfeeds.R, the same id the
            // dynamic rows use.
            vote_partake_count = (TextView) convertView.findViewById(R.id.vote_partake_count);

            vote_put_top = (ImageView) convertView.findViewById(com.obmevia.zmtfeeds.R.id.top);
        }
    }
    /**
     * Holder of the vote row most recently created or fetched in getView.
     */
    private VoteHolder voteHolder;


}
