/*
 * A dialog for tagging a recorded clip. Its front page shows eight event buttons. Tapping one
 * highlights it and, if there are players, switches to a paged grid of player avatars. Tapping an
 * avatar marks that player with a single shared overlay view. The right button then dismisses the
 * dialog and reports the player to the OnItemClickResponse with position -1, and close reports -2.
 * The outer dialog and its inner adapter share the selection fields, and the chosen event is read
 * once through getEvent.
 */
package com.dralatro.module.highlights.recorder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.dralatro.dialog.JConcreteDialog;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogSetFlag extends JConcreteDialog implements OnClickListener {

    TextView leftbt;
    TextView rightbt;
    TextView title;
    ImageView close;
    private View bodyView;
    /**
     * Child 1 of the last tapped event button, which currently carries the yellow background, so
     * the next tap or clearSelected can reset it.
     */
    private View selectEventView;
    /**
     * Cell container of the picked player. Child 0 holds the selectPlayer overlay and child 1
     * carries the highlight.
     */
    private ViewGroup selectPlayerView;
    private View flag;
    private View divider;
    /**
     * The single overlay view inflated by the adapter, so at most one cell can show it at a time.
     */
    private ViewGroup selectPlayer;
    int clickId;
    /**
     * Label of the last tapped event button; it is empty until a tap and again after getEvent
     * reads it.
     */
    String event = "";
    /**
     * Player picked in the grid and passed as the data of the -1 callback; clearSelected sets it
     * back to null.
     */
    private Object selectedPlayerData;

    /**
     * The players come from the given list; FlagAdapter falls back to the main team when the list
     * is null.
     */
    public DialogSetFlag(Context context, int themeResId, Builder builder, List<ModelUsers> players) {
        super(context, themeResId, builder);
        adapter = new FlagAdapter(getContext(), players);
    }

    public DialogSetFlag(Context context, Builder builder, List<ModelUsers> players) {
        super(context, builder);
        adapter = new FlagAdapter(getContext(), players);
    }

    /**
     * Passing null makes the adapter fill its list from the app's main team.
     */
    public DialogSetFlag(Context context, Builder builder) {
        super(context, builder);
        adapter = new FlagAdapter(context, null);
    }


    public static class FlagBuilder extends Builder {

        public FlagBuilder(Context context) {
            super(context);
        }

        public DialogSetFlag create(Context context, int themeResId, List<ModelUsers> users) {
            return new DialogSetFlag(context, themeResId, this, users);
        }

        public DialogSetFlag create(Context context, List<ModelUsers> users) {
            return new DialogSetFlag(context, this, users);
        }

    }

    ViewPager pager;

    /**
     * Inflates the body, wires the eight event buttons, close and both bottom buttons to onClick,
     * and attaches the adapter built in the constructor.
     */
    @Override
    public View bodyCreate() {
        bodyView = LayoutInflater.from(getContext()).inflate(R.layout.dilog_highlights_set_flag, null, false);
        leftbt = (TextView) bodyView.findViewById(R.id.left_button);
        rightbt = (TextView) bodyView.findViewById(R.id.right_button);
        title = (TextView) bodyView.findViewById(com.evrelia.mrqUtils.R.id.title);
        pager = (ViewPager) bodyView.findViewById(R.id.flag_pager);

        flag = bodyView.findViewById(R.id.flag);
        divider = bodyView.findViewById(R.id.divider);

        bodyView.findViewById(R.id.set_event_01).setOnClickListener(this);
        bodyView.findViewById(R.id.set_event_02).setOnClickListener(this);
        bodyView.findViewById(R.id.set_event_03).setOnClickListener(this);
        bodyView.findViewById(R.id.set_event_04).setOnClickListener(this);
        bodyView.findViewById(R.id.set_event_05).setOnClickListener(this);
        bodyView.findViewById(R.id.set_event_06).setOnClickListener(this);
        bodyView.findViewById(R.id.set_event_07).setOnClickListener(this);
        bodyView.findViewById(R.id.set_event_08).setOnClickListener(this);

        close = (ImageView) bodyView.findViewById(com.hyphenate.easeui.R.id.close);
        close.setOnClickListener(this);
        leftbt.setOnClickListener(this);
        rightbt.setOnClickListener(this);

        // If the adapter has not been created yet, the pager has no adapter and shows nothing.
        if (adapter != null)
            pager.setAdapter(adapter);
        return bodyView;
    }

    @Override
    public void show() {
        // Every show starts on the event page, whatever page was open when the dialog was last
        // dismissed.
        super.show();
        showFront();
    }

    /**
     * The callback is kept on the adapter, and both the grid taps and this dialog's buttons read
     * it from there.
     */
    public void setOnItemClick(OnItemClickResponse onItemClick) {
        if (adapter != null) {
            adapter.setOnItemClick(onItemClick);
        }
    }

    /**
     * Event page: the grid is hidden but keeps its layout space, there is no back button, and the
     * right button is invisible, so no player can be confirmed from here.
     */
    private void showFront() {
        pager.setVisibility(View.INVISIBLE);
        flag.setVisibility(View.VISIBLE);

        title.setText("记录镜头");
        divider.setVisibility(View.GONE);

        leftbt.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        rightbt.setVisibility(View.INVISIBLE);
    }

    /**
     * Player page, reached only after an event tap while the player list is non-empty; the left
     * button returns to the event page.
     */
    private void showbg() {
        pager.setVisibility(View.VISIBLE);
        flag.setVisibility(View.INVISIBLE);
        title.setText("标记事件");
        leftbt.setText("返回");

        divider.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        leftbt.setVisibility(View.VISIBLE);
        rightbt.setVisibility(View.VISIBLE);
    }


    FlagAdapter adapter;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_button) {
            showFront();
        } else if (v.getId() == R.id.right_button) {
            //set player
            if (adapter.onItemClick != null) {
                dismiss();
                adapter.onItemClick.onItemClick(-1, v.getId(), selectedPlayerData, v);
                clearSelected();
            }
        } else if (v.getId() == com.hyphenate.easeui.R.id.close) {
            // Cancel is reported with position -2 and no data. The selections are cleared even
            // when no callback is set.
            if (adapter.onItemClick != null)
                adapter.onItemClick.onItemClick(-2, v.getId(), null, v);
            clearSelected();
            dismiss();
        } else {
            clickId = v.getId();
            //set event
            if (selectEventView != null)
                selectEventView.setBackgroundColor(0);

            // An id outside the eight buttons leaves event unchanged.
            switch (v.getId()) {
                default:
                    break;
                case R.id.set_event_01:
                    event = "射门";
                    break;
                case R.id.set_event_02:
                    event = "进球";
                    break;
                case R.id.set_event_03:
                    event = "拦截";
                    break;
                case R.id.set_event_04:
                    event = "传球";
                    break;
                case R.id.set_event_05:
                    event = "扑救";
                    break;
                case R.id.set_event_06:
                    event = "过人";
                    break;
                case R.id.set_event_07:
                    event = "犯规";
                    break;
                case R.id.set_event_08:
                    event = "其他";
                    break;
            }
            // Each event button is a ViewGroup whose second child carries the highlight.
            selectEventView = ((ViewGroup) v).getChildAt(1);
            selectEventView.setBackgroundResource(R.drawable.btn_yellow_selector);

            // With no players the dialog stays on the event page, so only close can finish it.
            if (adapter == null || adapter.datas == null || adapter.datas.size() <= 0)
                return;
            showbg();
        }
    }

    /**
     * Resets both selections but leaves the event string for getEvent. The overlay is detached
     * from its cell before the reference is dropped, so a later pick can add it to another cell.
     */
    private void clearSelected() {
        selectedPlayerData = null;
        if (selectEventView != null) {
            selectEventView.setBackgroundColor(0);
            selectEventView = null;
        }
        if (selectPlayerView != null) {
            if (selectPlayer != null)
                ((ViewGroup) selectPlayerView.getChildAt(0)).removeView(selectPlayer);
            selectPlayerView.getChildAt(1).setBackgroundColor(0);
            selectPlayerView = null;
        }
    }

    /**
     * Pages the player list ten to a page using three reused page views. Its click handler updates
     * the dialog's player selection.
     */
    class FlagAdapter extends PagerAdapter implements View.OnClickListener {
        OnItemClickResponse onItemClick;
        /**
         * Copy of the players shown. Its size decides the page count and whether the dialog can
         * reach the player page.
         */
        List<ModelUsers> datas = new ArrayList<>();

        Context context;

        List<View> views = new ArrayList<>();

        public FlagAdapter(Context context, List<ModelUsers> datas) {
            this.context = context;
            // Three views are enough because ViewPager, with its default offscreen limit of one,
            // keeps at most the current page and one page on each side.
            for (int i = 0; i < 3; i++) {
                views.add(LayoutInflater.from(context).inflate(R.layout.item_highlights_set_flag, null, false));
                new Holder(views.get(i));
            }

            selectPlayer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.player_selected, null, false);

            // A null list falls back to the main team: leader first, then admins, then members,
            // with no check for repeats. If there is no main team, the list stays empty.
            if (datas != null) {
                this.datas.addAll(datas);
            } else {
                WrapperTeamAllInfo allInfo = App.Quickly.getMainTeam();
                if (allInfo != null) {
                    if (allInfo.getLeader() != null)
                        this.datas.add(allInfo.getLeader());
                    if (allInfo.getAdmins() != null)
                        this.datas.addAll(allInfo.getAdmins());
                    if (allInfo.getMembers() != null)
                        this.datas.addAll(allInfo.getMembers());
                }
            }
        }

        /**
         * Maps a page's ten slots to arrays. Indices 0-4 are the first row and 5-9 the second, and
         * names run parallel to icons.
         */
        class Holder {
            public ImageView icon00;
            public ImageView icon01;
            public ImageView icon02;
            public ImageView icon03;
            public ImageView icon04;
            public ImageView icon10;
            public ImageView icon11;
            public ImageView icon12;
            public ImageView icon13;
            public ImageView icon14;
            public ImageView[] icons = new ImageView[10];
            public TextView name00;
            public TextView name01;
            public TextView name02;
            public TextView name03;
            public TextView name04;
            public TextView name10;
            public TextView name11;
            public TextView name12;
            public TextView name13;
            public TextView name14;
            public TextView[] names = new TextView[10];

            public Holder(View view) {
                icon00 = (ImageView) view.findViewById(R.id.icon_00);
                icon01 = (ImageView) view.findViewById(R.id.icon_01);
                icon02 = (ImageView) view.findViewById(R.id.icon_02);
                icon03 = (ImageView) view.findViewById(R.id.icon_03);
                icon04 = (ImageView) view.findViewById(R.id.icon_04);
                icon10 = (ImageView) view.findViewById(R.id.icon_10);
                icon11 = (ImageView) view.findViewById(R.id.icon_11);
                icon12 = (ImageView) view.findViewById(R.id.icon_12);
                icon13 = (ImageView) view.findViewById(R.id.icon_13);
                icon14 = (ImageView) view.findViewById(R.id.icon_14);
                icons[0] = icon00;
                icons[1] = icon01;
                icons[2] = icon02;
                icons[3] = icon03;
                icons[4] = icon04;
                icons[5] = icon10;
                icons[6] = icon11;
                icons[7] = icon12;
                icons[8] = icon13;
                icons[9] = icon14;

                name00 = (TextView) view.findViewById(R.id.name_00);
                name01 = (TextView) view.findViewById(R.id.name_01);
                name02 = (TextView) view.findViewById(R.id.name_02);
                name03 = (TextView) view.findViewById(R.id.name_03);
                name04 = (TextView) view.findViewById(R.id.name_04);
                name10 = (TextView) view.findViewById(R.id.name_10);
                name11 = (TextView) view.findViewById(R.id.name_11);
                name12 = (TextView) view.findViewById(R.id.name_12);
                name13 = (TextView) view.findViewById(R.id.name_13);
                name14 = (TextView) view.findViewById(R.id.name_14);
                names[0] = name00;
                names[1] = name01;
                names[2] = name02;
                names[3] = name03;
                names[4] = name04;
                names[5] = name10;
                names[6] = name11;
                names[7] = name12;
                names[8] = name13;
                names[9] = name14;

                // Saved as the view's tag so instantiateItem can get it back without repeating the
                // lookups.
                view.setTag(this);
            }
        }

        @Override
        public int getCount() {
            // For example, 23 players gives ceil(2.3) = 3 pages, and zero players gives no pages.
            return (int) Math.ceil(datas.size() / 10.0);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page p reuses view p % 3, so pages 0 and 3 share a view. The view is detached from
            // any earlier parent first, because a view can have only one parent.
            View v = views.get(position % 3);
            if (v.getParent() != null)
                ((ViewPager) v.getParent()).removeView(v);
            Holder holder = (Holder) v.getTag();
            container.addView(v);
            bindDatas(holder, position);
            return v;
        }


        /**
         * Does nothing, so page views stay attached until instantiateItem moves them to a new
         * position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        public void setOnItemClick(OnItemClickResponse onItemClick) {
            this.onItemClick = onItemClick;
        }

        /**
         * For example, page 2 of 23 players binds indices 20-22 into slots 0-2 and hides slots
         * 3-9. Each shown icon is tagged with its index into datas.
         */
        private void bindDatas(Holder holder, int position) {
            int start = position * 10;
            for (int i = 0; i < 10; i++) {
                int index = start + i;
                if (index < datas.size()) {
                    ModelUsers user = datas.get(index);
                    ImageLoaderUtil.displayTeamIcon(user.getUserImage(), holder.icons[i]);
                    holder.names[i].setText(CheckUtils.checkName(user.getUserName(), "未知"));

                    holder.icons[i].setVisibility(View.VISIBLE);
                    holder.names[i].setVisibility(View.VISIBLE);

                    holder.icons[i].setOnClickListener(this);
                    holder.icons[i].setTag(R.id.tag_cur_position, index);
                } else {
                    holder.icons[i].setVisibility(View.INVISIBLE);
                    holder.names[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * The old cell first loses the overlay and the highlight, because the one overlay view
         * cannot be added to a second parent.
         */
        @Override
        public void onClick(View view) {
            if (selectPlayerView != null) {
                ((ViewGroup) selectPlayerView.getChildAt(0)).removeView(selectPlayer);
                selectPlayerView.getChildAt(1).setBackgroundColor(0);
            }
            if (selectPlayerView == view.getParent()) {
                ((ViewGroup) selectPlayerView.getChildAt(0)).removeView(selectPlayer);
                selectPlayerView.getChildAt(1).setBackgroundColor(0);
                selectPlayerView = null;
            } else {
                // The tag holds the absolute index set in bindDatas. The icon's grandparent is the
                // cell container, whose children hold the overlay and the highlight.
                int userPosition = Integer.valueOf(view.getTag(R.id.tag_cur_position).toString());
                selectedPlayerData = datas.get(userPosition);
                selectPlayerView = (ViewGroup) view.getParent().getParent();
                selectPlayerView.getChildAt(1).setBackgroundResource(R.drawable.btn_yellow_selector);
                ((ViewGroup) selectPlayerView.getChildAt(0)).addView(selectPlayer);
            }
        }
    }

    /**
     * Returns the last event label and resets it to empty, so a second call without a new tap
     * returns empty.
     */
    public String getEvent() {
        String value = event;
        event = "";
        return value;
    }


}
