/*
 * Shows an in-team match's statistics as a list: category headings (goals, assists, saves, cards
 * and so on), each followed by one row per player, plus a lineup picture, split into two groups
 * the user switches between. In history mode, onStart asks for the lineup picture URL and the
 * match detail; the detail callback merges both member lists into players and then asks for the
 * match events, whose callback passes them to translateData. translateData rebuilds both row lists
 * and attaches a fresh EventAdapter, which reads the shared selectedGroup, dataList and
 * line_up_url fields. Outside history mode only the empty skeleton of headings is built.
 */
package com.dralatro.module.schedule.match.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelMatchEvent;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperLineUp;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.dralatro.model.wrappers.WrappersMatchEvent;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.module.lineup.bean.LineUpBean;
import com.dralatro.module.schedule.match.model.MatchModel;
import com.dralatro.module.schedule.match.model.MatchModelImpl;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.FileUtil;
import com.dralatro.utils.ImageLoaderUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class InnerMatchResultRankFragment extends BaseFragment {

    /**
     * Created in onCreate and used in onStart to fetch the lineup picture URL.
     */
    public MatchModelImpl matchModel;
    /**
     * View captured as a bitmap when the lineup picture is tapped; it must be set through
     * setBaseInfo before that tap.
     */
    private View baseInfo;

    public void setBaseInfo(View baseInfo) {
        this.baseInfo = baseInfo;
    }


    /**
     * 是否回看比赛
     */

    private boolean isHistory;

    /**
     * Players of the match's own member list with the other team's members appended; events are
     * matched to names and avatars through this list.
     */
    private List<ModelUsers> players;

    /**
     * 0 shows dataListA, any other value dataListB; it survives a rebuild in translateData, so the
     * chosen group stays selected after new data arrives.
     */
    private int selectedGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional: without them isHistory stays false and match stays null, and
        // onStart then builds only the empty skeleton.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isHistory = bundle.getBoolean("history", false);
            match = (ModelMatch) bundle.getSerializable("match");
        }
        matchModel = new MatchModelImpl(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_result_rank, container, false);
    }

    ListView mListView;
    Button footShare;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ListView id comes from another module's R class, so the layout must contain a view
        // with that id.
        mListView = (ListView) view.findViewById(com.example.socialutils.R.id.listView);
        footShare = (Button) view.findViewById(R.id.foot_share);
        // The share button is shown only when reviewing a finished match.
        if (isHistory) {
            footShare.setVisibility(View.VISIBLE);
        } else {
            footShare.setVisibility(View.GONE);
        }

        footShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openMatchResult();
            }
        });
    }

    /**
     * Opens the web match report in UserLeaderActivity, passing a share title built from team A's
     * name and both scores, a fixed share text and a share link for this match id. Missing team or
     * pitch names fall back to "待定" through CheckUtils.checkName. The report address carries the
     * match id and the common request parameters, encoded by NewRequest.
     */
    private void openMatchResult() {
        int id = match.getMatchId();
        String title;

        String team_a_name = CheckUtils.checkName(match.getTeamTeamAInstance()
                .getTeamName(), "待定");

        String team_b_name = CheckUtils.checkName(match.getTeamTeamBInstance()
                .getTeamName(), "待定");
        String place = CheckUtils.checkName(match.getPitchMatchPitchInstance()
                .getPitchName(), "待定");

        // Formats the match time as month-day, localized weekday and 24-hour time, using the
        // device locale.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd E HH:mm", Locale.getDefault());
        String time = format.format(match.getMatchTime());

        String url = "http://share.example/free_kicker/pages/warmup?matchId=" + id + "&side=" + 0;

        String content = "时间：" + time + "\n" + "地点：" + (!TextUtils.isEmpty(place) ?
                place : "待定");

        if (!TextUtils.isEmpty(match.getTeamAColor())) {

            content = content + "\n" + "球衣：" + match.getTeamAColor();
        } else {
            content = content + "\n" + "球衣：" + "待定";
        }
        // The title names only team A, since both sides of an in-team match belong to the same
        // team.
        title = "战报：" + team_a_name + " 队内赛 " +
                match.getTeamAScore() + "－" + match.getTeamBScore();
        Bitmap bi = null;
        if (match.getMatchChampionshipId() != 0)
            bi = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.wechat_league);

        Intent intent = new Intent(getActivity(), UserLeaderActivity.class);
        intent.putExtra("from", UserLeaderActivity.FROM_MATCH_RESULT_RANK);
        // Common request parameters are appended to the page address so the web page receives the
        // same parameters as the app's requests.
        HashMap<String, String> params = RequestAtomParam.getInstance(getActivity()).get();
        intent.putExtra("loadUrl", "http://203.0.113.10:80/free_kicker/web/match/match_result_app?matchId=" + match.getMatchId() + "&" + NewRequest.encodeParameters(params));
        intent.putExtra("shareTitle", title);
        intent.putExtra("shareContent", "战报中有详细的进球，助攻，红黄牌等技术统计哦！");
        intent.putExtra("shareUrl", url);
        startActivity(intent);


    }

    /**
     * Events indexed first by event type and then by player user id; translateData clears and
     * rebuilds it on every call.
     */
    private SparseArray<SparseArray<List<ModelMatchEvent>>> events = new SparseArray<>();

    private ModelMatch match;

    /**
     * Runs on every start, so returning to the fragment requests the data again and rebuilds the
     * list.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isHistory) {
            if (match != null) {
                // Assumes match has a team A instance; the callback only stores the URL, and the
                // lineup row reads it the next time it is drawn. Errors are ignored, leaving the
                // URL unchanged.
                matchModel.getLineUpPic(match.getMatchId(), match.getTeamTeamAInstance().getTeamId(), new MatchModel.HttpCallBack<WrapperLineUp>() {
                    @Override
                    public void onSuccess(WrapperLineUp response) {
                        line_up_url = response.getData();
                    }

                    @Override
                    public void onError() {

                    }
                });
                // The event list is requested only after this detail call succeeds, so players is
                // filled before translateData runs with real events.
                RequestSender.detailMatch(getActivity(), match.getMatchId(), playerListCallback);
            }
        } else {
            translateData(null, null);
        }
    }

    /**
     * Rebuilds both row lists and a new adapter from the events and players; null for either is
     * allowed and yields headings and categories with no player rows. Must run after
     * onViewCreated, since it sets the adapter on mListView.
     */
    private void translateData(List<ModelMatchEvent> list, List<ModelUsers> players) {
        if (list == null) {
            list = new ArrayList<>();
        }
        events.clear();
        // For example, two goal events by user 7 and one by user 9 give events[goal] = {7: [e1,
        // e2], 9: [e3]}.
        for (ModelMatchEvent event : list) {
            SparseArray<List<ModelMatchEvent>> typeList = events.get(event.getEventType());
            if (typeList == null) {
                typeList = new SparseArray<>();
                events.put(event.getEventType(), typeList);
            }
            List<ModelMatchEvent> items = typeList.get(event.getMatchEventUserId());
            if (items == null) {
                items = new ArrayList<>();
                typeList.put(event.getMatchEventUserId(), items);
            }
            items.add(event);
        }
        dataListA.clear();
        dataListB.clear();
        // Heading, group switch, category and lineup rows are the same instances in both lists, so
        // only player rows differ between the groups.
        Item e = new Item();
        e.type = Item.TYPE_TAG_RESULT;
        dataListA.add(e);
        dataListB.add(e);

        Item empty0 = new Item();
        empty0.type = Item.TYPE_ITEM_GROUP;
        dataListA.add(empty0);
        dataListB.add(empty0);

        // titles, ends, colors and iconRes are indexed by the same j as ModelMatchEvent.TypeArray,
        // so all of them need at least as many entries as TypeArray.
        for (int j = 0; j < ModelMatchEvent.TypeArray.length; j++) {
            Item inner = new Item();
            inner.type = Item.TYPE_ITEM_CATEGORY;
            inner.iconRes = iconRes[j];
            inner.color = colors[j];
            inner.title = titles[j];
            dataListA.add(inner);
            dataListB.add(inner);

            SparseArray<List<ModelMatchEvent>> typeItems = events.get(ModelMatchEvent.TypeArray[j]);
            // Without players no rows are added, even when events exist, because names and avatars
            // could not be filled in.
            if (typeItems == null || players == null) {
                continue;
            }
            for (int i = 0; i < typeItems.size(); i++) {
                List<ModelMatchEvent> items = typeItems.valueAt(i);
                int size = items.size();
                if (size <= 0) {
                    continue;
                }
                // One row per player per event type; the row type is the event type itself, so the
                // adapter draws it through its default player-row branch.
                Item item = new Item();
                ModelMatchEvent first = items.get(0);
                item.type = ModelMatchEvent.TypeArray[j];
                inner.color = colors[j];

                // Every match is applied, so if a user id appears more than once the last matching
                // member supplies the name and avatar.
                for (ModelUsers tmp : players) {
                    if (tmp.getUsersId() == first.getMatchEventUserId()) {
                        item.userImage = tmp.getUserImage();
                        item.userName = tmp.getUserName();
                    }
                }
                // Builds the minute list: times 12 and 40 give "(12' ,40' ," then lose the
                // trailing comma and get ") ", ending as "(12' ,40' ) "; the count appended below
                // turns it into "(12' ,40' ) 2球".
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                for (ModelMatchEvent event : items) {
                    int time = event.getMatchEventTime();
                    // Times of zero or less are left out of the list but still counted in size.
                    if (time > 0) {
                        sb.append(time).append("' ,");
                    }
                }
                if (sb.toString().endsWith(",")) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append(") ");
                // A length of 3 means only "(" and ") " were written, so no event had a time; the
                // brackets are dropped and the text is just the count, such as "1次".
                if (sb.length() == 3) {
                    sb = new StringBuilder();
                }
                sb.append(size).append(ends[j]);
                item.rightTxt = sb.toString();
                item.color = colors[j];
                // The player's group is taken from their first event only; group 0 goes to list A
                // and any other value to list B.
                if (first.getGroupNum() == 0) {
                    dataListA.add(item);
                } else {
                    dataListB.add(item);
                }
            }

        }
        Item empty = new Item();
        empty.type = Item.TYPE_TAG_LINEUP;
        dataListA.add(empty);
        dataListB.add(empty);
        Item line = new Item();
        line.type = Item.TYPE_ITEM_LINEUP;
        dataListA.add(line);
        dataListB.add(line);
        // Keeps the group chosen before the rebuild instead of resetting to group A.
        dataList = selectedGroup == 0 ? dataListA : dataListB;
        mListView.setAdapter(new EventAdapter());
    }

    private boolean hasUpdateScore(ModelMatch match) {
        Integer a = match.getTeamAStatus();
        Integer b = match.getTeamBStatus();

        return a + b > 0;
    }

    /**
     * Detail callback: ignores results once the fragment is detached; on success it merges the
     * other team's members into players and chains the event request; an empty response or an
     * error builds the empty skeleton.
     */
    CommonResponseListener<WrapperMatch> playerListCallback = new CommonResponseListener<WrapperMatch>() {
        @Override
        protected void handleResponse(WrapperMatch response) {
            if (!isAdded())
                return;
            if (response != null && response.getData() != null) {
                ModelMatch match = response.getData();
                players = match.getMemberList();
                List<ModelUsers> tmp = match.getOtherTeamMembers();
                if (tmp != null && players != null) {
                    // Appends into the list returned by the response model, so players and the
                    // match member list share those entries.
                    players.addAll(tmp);
                }
                // Uses the fragment's own match id rather than the one in the response, since the
                // local variable shadows the field.
                RequestSender.listMatchEvents(getActivity(), InnerMatchResultRankFragment.this.match.getMatchId(), eventsCallback);
            } else {
                translateData(null, null);
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode code, String message) {
            ToastUtils.showToast(getActivity(), R.string.network_error);
            translateData(null, null);
        }
    };
    final CommonResponseListener<WrappersMatchEvent> eventsCallback = new CommonResponseListener<WrappersMatchEvent>() {
        @Override
        protected void handleResponse(WrappersMatchEvent response) {
            // A null response is dropped without building anything, unlike the error path, which
            // still builds the skeleton.
            if (!isAdded() || response == null)
                return;
            List<ModelMatchEvent> list = response.getData();
            translateData(list, players);
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode code, String
                message) {
            ToastUtils.showToast(getActivity(), R.string.network_error);
            translateData(null, null);
        }
    };

    /**
     * Parallel arrays for the event categories: heading text, count suffix, color and icon, in
     * TypeArray order.
     */
    private String[] titles = {"射手榜", "助攻榜", "拦截", "扑救", "黄牌", "红牌", "乌龙球"};
    private String[] ends = {"球", "次", "次", "次", "次", "次", "球"};
    private String[] colors = {"#6ccce6", "#afe66c", "#f57524", "#cb45e1", "#ffcc00", "#d0021b", "#ffffff"};
    private int[] iconRes = {R.drawable.icon_goal_players, R.drawable.icon_assist_players,
            R.drawable.icon_intercept_players, R.drawable.icon_fall_save, R.drawable.icon_yellowcard_players,
            R.drawable.icon_redcard_players, R.drawable.icon_oolang_ball};

    /**
     * One list row; type picks the layout and binding in EventAdapter. Negative constants mark
     * fixed rows, and player rows carry an event type from TypeArray instead.
     */
    class Item {
        final static int TYPE_TAG_RESULT = -2;
        final static int TYPE_TAG_LINEUP = -1;
        final static int TYPE_ITEM_CATEGORY = -5;//category
        final static int TYPE_ITEM_GROUP = -6;//分组
        public final static int TYPE_ITEM_PLAYER = -4;
        final static int TYPE_ITEM_LINEUP = -3;

        /**
         * For player rows only userImage, userName, rightTxt and color are used; category rows use
         * title, color and iconRes.
         */
        int type;
        String userImage;
        String userName;

        String rightTxt;
        String color;
        int iconRes;
        String title;

    }

    /**
     * dataList always points at dataListA or dataListB, never at a copy, so changing the selection
     * means reassigning it and notifying the adapter.
     */
    private List<Item> dataList, dataListA = new ArrayList<>(), dataListB = new ArrayList<>();

    /**
     * Caches the child views of one row; only the fields for that row's layout are set, the rest
     * stay null.
     */
    class ViewHolder {
        ImageView tactics;
        ImageView icon;
        TextView name;
        TextView rightText;

        View tag_item;
        TextView tag_name;

        TextView share_text, leader_lineup, leader_lineup2;
        TextView group_a, group_b;
        View icon_3, share;
    }

    /**
     * Adapter over whichever list dataList points at; it also handles taps on the group buttons
     * and the lineup picture.
     */
    class EventAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Item getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return ModelMatchEvent.TypeArray.length + 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Reads dataList at call time, so a group switch followed by notifyDataSetChanged
            // redraws from the other list.
            Item item = getItem(position);
            if (item != null) {
                return item.type;
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final int itemViewType = getItemViewType(position);
            View root = convertView;
            ViewHolder holder = null;
            // A recycled view is assumed to have the same layout as this position's type, since
            // its holder is reused without checking.
            if (convertView == null) {
                holder = new ViewHolder();

                switch (itemViewType) {
                    case Item.TYPE_ITEM_LINEUP:
                        root = LayoutInflater.from(getActivity()).inflate(R.layout.match_result_lineup, null);
                        holder.tactics = (ImageView) root.findViewById(R.id.iv_line_up_pic);

                        break;
                    case Item.TYPE_ITEM_GROUP:
                        root = LayoutInflater.from(getActivity()).inflate(R.layout.inner_match_graup, null);
                        root.findViewById(R.id.group).setVisibility(View.VISIBLE);
                        holder.group_a = (TextView) root.findViewById(R.id.group_a);
                        holder.group_b = (TextView) root.findViewById(R.id.group_b);
                        holder.group_a.setOnClickListener(this);
                        holder.group_b.setOnClickListener(this);
                        break;
                    case Item.TYPE_TAG_LINEUP:
                    case Item.TYPE_TAG_RESULT:
                        root = LayoutInflater.from(getActivity()).inflate(R.layout.match_result_tag, null);
                        holder.tag_name = (TextView) root.findViewById(R.id.tag_name);
                        holder.tag_item = root.findViewById(R.id.tag_item);
                        break;
                    case Item.TYPE_ITEM_CATEGORY:
                        root = LayoutInflater.from(getActivity()).inflate(R.layout.item_match_result_rank_title, null);
                        holder.icon = (ImageView) root.findViewById(R.id.icon);
                        holder.name = (TextView) root.findViewById(R.id.name);
                        break;
                    // Every type not listed above, which covers all event types in player rows,
                    // uses the player-row layout.
                    default:
                        root = LayoutInflater.from(getActivity()).inflate(R.layout.item_match_result_rank_item, null);
                        holder.icon = (ImageView) root.findViewById(R.id.icon);
                        holder.name = (TextView) root.findViewById(R.id.name);
                        holder.rightText = (TextView) root.findViewById(R.id.rightText);

                }
                root.setTag(holder);

            } else {
                holder = (ViewHolder) root.getTag();
            }
            Item item = getItem(position);
            switch (itemViewType) {
                case Item.TYPE_ITEM_LINEUP:
                    // line_up_url may still be null if the lineup request has not answered yet or
                    // failed.
                    ImageLoaderUtil.displayBigIcon(line_up_url, holder.tactics);
                    holder.tactics.setOnClickListener(this);
                    break;
                case Item.TYPE_ITEM_GROUP:
                    if (selectedGroup == 0) {
                        holder.group_a.setSelected(true);
                        holder.group_b.setSelected(false);
                    } else {
                        holder.group_a.setSelected(false);
                        holder.group_b.setSelected(true);
                    }
                    break;
                case Item.TYPE_TAG_RESULT:
                    holder.tag_name.setText("技术统计");
                    // Makes the statistics heading non-clickable; the lineup heading keeps the
                    // layout's default.
                    root.setClickable(false);
                    break;
                case Item.TYPE_TAG_LINEUP:
                    holder.tag_name.setText("首发阵容");
                    break;
                case Item.TYPE_ITEM_CATEGORY:
                    holder.name.setText(item.title);
                    // Color.parseColor needs a "#rrggbb" string, which the colors array supplies.
                    holder.name.setTextColor(Color.parseColor(item.color));
                    holder.icon.setImageResource(item.iconRes);
                    break;
                default:
                    holder.name.setText(item.userName);
                    ImageLoaderUtil.displayUserIcon(item.userImage, holder.icon);
                    holder.rightText.setText(item.rightTxt);
                    holder.rightText.setTextColor(Color.parseColor(item.color));
            }
            return root;
        }

        @Override
        public void onClick(View v) {
            Bitmap screenshot;
            switch (v.getId()) {
                // Group buttons swap the list and redraw; the switch row redraws too, which moves
                // the selected state to the tapped button.
                case R.id.group_a:
                    selectedGroup = 0;
                    dataList = dataListA;
                    notifyDataSetChanged();
                    break;
                case R.id.group_b:
                    selectedGroup = 1;
                    dataList = dataListB;
                    notifyDataSetChanged();
                    break;
                case R.id.iv_line_up_pic:
                    // Captures baseInfo as a bitmap and writes it as a PNG named "cell" in the
                    // app's temp directory, overwriting any earlier file, before the lineup screen
                    // opens.
                    screenshot = BitmapUtil.getViewCache(baseInfo);

                    if (screenshot != null) {
                        FileOutputStream fos;
                        try {
                            fos = new FileOutputStream(new File
                                    (FileUtil.getInstance(getContext()).getTmpDir(), "cell"));
                            screenshot.compress(Bitmap
                                    .CompressFormat.PNG, 100, fos);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only a captain or admin of team A opens the lineup editor, with request code
                    // 300, team A and the member list as JSON; other users get only the saved
                    // screenshot.
                    if (match.isTeamACaptainOrAdmin()) {
                        LineUpActivity.start(InnerMatchResultRankFragment.this, 300, LineUpBean.newInstance
                                (match.getMatchId()), match.getTeamA(), true, StringHelper.JsonHelper.toJson(match.getMemberList()));
                    }
                    break;
            }
        }
    }

    /**
     * Set by the lineup picture callback and read when the lineup row is drawn.
     */
    private String line_up_url;
}
