/*
 * Builds and shows modal dialogs on a translucent, title-less theme: a fund picker, medal detail
 * cards (one with image sharing), text prompts, a multi-select team player picker, two-button and
 * one-button confirm dialogs, and a loading dialog. Each method inflates a layout into a new
 * Dialog, finds its views by id, and wires click handlers that dismiss the dialog before calling
 * the caller's callback, if one was given. Results go back through the AddIncome and
 * OnPlayerSelectedListener interfaces, or by putting a value in the clicked view's tag before
 * forwarding that view to a View.OnClickListener. The player picker keeps each row's checked state
 * in its Data tag Bundle under "selected", and its click, select-all and confirm handlers all read
 * and write that key.
 */
package com.dralatro.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelFee;
import com.code.space.ss.dralatro.model.base.ModelFund;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.module.fund.view.adapter.FundAdapter;
import com.dralatro.module.medal.bean.Medal;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;
import com.evrelia.mrqUtils.widget.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stateless holder of static factory methods; every dialog is created per call and nothing is kept
 * between calls.
 */
public class DialogUtil {

    /**
     * The list is sized at 110dp per fund and capped at 65% of screen height. A tapped row returns
     * its ModelFund, and the view with id ok returns null, so callers must treat null as no fund
     * chosen.
     */
    public static void showIncomeList(Context context, final ArrayList<Data> fundList, final AddIncome addIncome) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_select_fund);
        final ListView listView = (ListView) dialog.findViewById(com.example.socialutils.R.id.listView);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Worked example: density 3 and 5 funds gives 110*3*5 = 1650 px; on a 1920 px tall screen
        // the cap is 1248, so 1248 is used. An empty fundList gives a height of 0.
        int height = (int) (110 * outMetrics.density * fundList.size());
        int maxHeight = (int) (outMetrics.heightPixels * 0.65);
        height = height > maxHeight ? maxHeight : height;
        listView.getLayoutParams().height = height;
        // setAdapter returns the list view here, so the listeners and show() chain onto it.
        // curPage is not used; fundList is appended as given.
        listView.setAdapter(new FundAdapter(context)).setOnPageLoadListener(new OnPageLoadListener() {
            @Override
            public void onLoadNextPage(int curPage) {
                listView.addData(fundList);
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Data data, int action, View itemView) {
                dialog.dismiss();
                if (addIncome != null) {
                    // Precondition: every Data in fundList must wrap a ModelFund, or this cast
                    // throws ClassCastException.
                    addIncome.onAddIncome((ModelFund) data.getObject());
                }
            }
        }).show();
        // The view under R.id.ok is the way out without a selection; it dismisses and reports null
        // to addIncome.
        TextView cancel = (TextView) dialog.findViewById(R.id.ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (addIncome != null) {
                    addIncome.onAddIncome(null);
                }
            }
        });
        dialog.show();
    }

    /**
     * Plain medal card. A tap anywhere on the container dismisses it, and the dialog is returned
     * so the caller can dismiss it early.
     */
    public static Dialog showMedalDetailDialog(final Context context, Medal medal) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.medal_detal);
        View container = dialog.findViewById(R.id.container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ImageView medalIcon = (ImageView) dialog.findViewById(R.id.medal_icon);
        TextView medalDesc = (TextView) dialog.findViewById(R.id.medal_desc);
        TextView teamCount = (TextView) dialog.findViewById(R.id.team_count);
        medalDesc.setText(medal.getMedalDesc());
        ImageLoaderUtil.displayBigIcon(medal.getMedalImgUrl(), medalIcon);
        // The team count from getTeamSum is concatenated into the text as-is.
        teamCount.setText("已有" + medal.getTeamSum() + "支球队获得");
        dialog.show();
        return dialog;
    }

    public static Dialog showMedalDetailDialog(final Context context, Medal medal, boolean showAnim) {
        // Delegates with fromTop fixed to true, so showAnim alone decides the slide animation.
        return showMedalDetailDialog(context, medal, showAnim, true);
    }

    /**
     * Earned-medal card with the winning team's icon and name plus a share button. The
     * slide-from-top animation is applied only when showAnim and fromTop are both true; for
     * example (true, false) shows the card with no window animation.
     */
    public static Dialog showMedalDetailDialog(final Context context, Medal medal, boolean showAnim, boolean fromTop) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.medal_detal_get);
        View container = dialog.findViewById(R.id.container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView medalIcon = (ImageView) dialog.findViewById(R.id.medal_icon);
        TextView medalDesc = (TextView) dialog.findViewById(R.id.medal_desc);
        TextView teamCount = (TextView) dialog.findViewById(R.id.team_count);
        ImageView teamIcon = (ImageView) dialog.findViewById(R.id.team_icon);
        TextView teamName = (TextView) dialog.findViewById(R.id.team_name);
        medalDesc.setText(medal.getMedalDesc());
        PicassoUtils.load(context, medal.getMedalImgUrl(), medalIcon);
        teamCount.setText("已有" + medal.getTeamSum() + "支球队获得");
        ImageLoaderUtil.displayTeamIcon(medal.getTeamImage(), teamIcon);
        teamName.setText(medal.getTeamName());

        final View share_view = dialog.findViewById(R.id.share_bitmap);
        final View share = dialog.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grey background and the share button are cleared first so that neither
                // appears in the captured bitmap. The capture is then composited onto the
                // share_medal_bg drawable. They are not restored, because the dialog is dismissed
                // right after.
                share_view.setBackgroundColor(Color.TRANSPARENT);
                share.setVisibility(View.GONE);
                Bitmap bitmap = BitmapUtil.getViewCache(share_view);
                Bitmap background = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_medal_bg);
                bitmap = BitmapUtil.medalShareBitmapCover(background, bitmap);
                dialog.dismiss();
                UmShareUtils umShareUtils = new UmShareUtils();
                // Precondition: context must be an Activity, or this cast throws
                // ClassCastException when share is tapped.
                umShareUtils.sharePic((Activity) context, bitmap);
            }
        });
        // Window animations are set before show() so that the entry animation is used.
        if (showAnim && fromTop) {
            dialog.getWindow().setWindowAnimations(R.style.WindowSlideTopAnim);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Asks for a lineup name. The trimmed text is placed in the ok view's tag and ok is called
     * with that view, so the listener reads it back with getTag() as a String. Empty input shows a
     * toast and skips ok. With a null ok, no check is made.
     */
    public static void showSetLineUpName(final Context context, final View.OnClickListener ok) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_set_lineup_name);
        final TextView name = (TextView) dialog.findViewById(R.id.name);
        TextView okView = (TextView) dialog.findViewById(R.id.ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (ok != null) {
                    String nameStr = name.getText().toString().trim();
                    // Whitespace-only input trims to "" and counts as empty here.
                    if (TextUtils.isEmpty(nameStr)) {
                        ToastUtils.showToast(context, "请输入阵型描述");
                        return;
                    }
                    view.setTag(nameStr);
                    ok.onClick(view);
                }
            }
        });
        TextView cancelView = (TextView) dialog.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Adds a player by name only. It builds a ModelFee with user id 0, the given amount and the
     * current date, and hands it to ok through the clicked view's tag.
     */
    public static void showInputPlayer(final Context context, final String from, final double amount, final View.OnClickListener ok) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_input_other_player);
        final TextView name = (TextView) dialog.findViewById(R.id.name);
        TextView okView = (TextView) dialog.findViewById(R.id.ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (ok != null) {
                    String nameStr = name.getText().toString().trim();
                    if (TextUtils.isEmpty(nameStr)) {
                        ToastUtils.showToast(context, "请输入名字");
                        return;
                    }
                    ModelFee modelFee = new ModelFee();
                    // The literal-first equals allows a null from: state is 0 only when from is
                    // exactly "o_done", and 1 for any other value, including null.
                    modelFee.setState(!"o_done".equals(from) ? 1 : 0);
                    modelFee.setAmount(amount);
                    modelFee.setUserId(0);
                    modelFee.setName(nameStr);
                    modelFee.setDate(new Date());
                    view.setTag(modelFee);
                    ok.onClick(view);
                }
            }
        });
        TextView cancelView = (TextView) dialog.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Multi-select player picker for a team. On page load it fetches the team detail, turns
     * leader, admins and members, in that order, into ModelFee rows, and drops users already in
     * selected. Rows are toggled one by one or all at once, and ok reports every checked row
     * together with from.
     */
    public static void showSelectPlayer(final Context context, final String from, final int teamId, final double amount, final ArrayList<Integer> selected, final OnPlayerSelectedListener listener) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_select_player);
        final ListView listView = (ListView) dialog.findViewById(com.example.socialutils.R.id.listView);
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Placeholder height of four 50dp rows until data arrives; for example density 2 gives 400
        // px, still capped at 65% of screen height.
        int height = (int) (50 * outMetrics.density * 4);
        int maxHeight = (int) (outMetrics.heightPixels * 0.65);
        height = height > maxHeight ? maxHeight : height;
        listView.getLayoutParams().height = height;
        final TextView title = (TextView) dialog.findViewById(R.id.title);

        listView.setAdapter(new ListAdapter(context) {

            @Override
            protected ViewHolder onCreateItemViewHolder(LayoutInflater inflate, ViewGroup parent, int action) {
                // R.id.check is passed as the child id array; onItemClick tells taps on that image
                // apart by comparing action with R.id.check.
                return new PlayerHolder(inflate.inflate(R.layout.item_dialog_select_player, parent, false), new int[]{R.id.check});
            }

            @Override
            protected void onBindViewHolder(ViewHolder viewHolder, int position, Object obj, Bundle tag, int action) {
                ModelFee fee = (ModelFee) obj;
                // A Bundle returns false for a missing key, so new rows start unchecked until a
                // tap or select-all writes "selected".
                boolean checked = tag.getBoolean("selected");
                PlayerHolder holder = (PlayerHolder) viewHolder;
                ImageLoaderUtil.displayUserIcon(fee.getUserImg(), holder.icon);
                holder.name.setText(fee.getName());
                if (checked) {
                    holder.checked.setImageResource(R.drawable.icon_picked_player);
                } else {
                    holder.checked.setImageResource(R.drawable.icon_chosen_not);
                }
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Data data, int action, View itemView) {
                // Only taps on the check image toggle a row; taps elsewhere on the row do nothing.
                if (action == R.id.check) {
                    boolean selected = data.getTag().getBoolean("selected");
                    data.getTag().putBoolean("selected", !selected);
                    // The whole data set is recounted on every toggle, so the title stays right
                    // whatever order rows are checked in.
                    int selectCount = 0;
                    if (listView.getAdapter() != null && listView.getAdapter().getDataSet() != null) {
                        for (Data data1 : listView.getAdapter().getDataSet()) {
                            if (data1.getTag().getBoolean("selected")) {
                                selectCount++;
                            }
                        }
                    }
                    // Shows checked over total; for example 2 of 7 rows checked reads (2 / 7).
                    title.setText(String.format(Locale.CHINA, "选择球员 (%d / %d)", selectCount, listView.getAdapter().getDataSet().size()));
                    if (listView.getAdapter() != null) {
                        // Only the tapped row is redrawn to swap its check icon.
                        listView.getAdapter().notifyItemChanged(position);
                    }
                }
            }
        }).setOnPageLoadListener(new OnPageLoadListener() {
            @Override
            public void onLoadNextPage(int curPage) {
                // A single request loads the whole roster; curPage is not used.
                RequestSender.detailTeam(context, teamId, null, new CommonResponseListener<WrapperTeamAllInfo>() {
                    @Override
                    protected void handleResponse(WrapperTeamAllInfo response) {
                        List<ModelFee> fees = new ArrayList<>();
                        ModelTeamPlayer leader = response.getLeader();
                        if (leader != null) {
                            fees.add(getModelFee(leader));
                        }
                        List<ModelTeamPlayer> admins = response.getAdmins();
                        if (admins != null) {
                            for (ModelTeamPlayer p : admins) {
                                fees.add(getModelFee(p));
                            }
                        }
                        List<ModelTeamPlayer> members = response.getMembers();
                        if (members != null) {
                            for (ModelTeamPlayer p : members) {
                                fees.add(getModelFee(p));
                            }
                        }
                        // drop players that are already chosen
                        if (selected != null) {
                            // Walks backwards so that removing index i does not shift rows not yet
                            // visited. Example: selected [12] with user ids [5, 12, 9] keeps i=2,
                            // removes i=1 and keeps i=0, leaving [5, 9]. contains boxes the int,
                            // so ids are compared by value.
                            for (int i = fees.size() - 1; i >= 0; i--) {
                                ModelFee fee = fees.get(i);
                                int userId = fee.getUserId();
                                if (selected.contains(userId)) {
                                    fees.remove(i);
                                }
                            }
                        }
                        ArrayList<Data> datas = Data.translate(fees);
                        listView.addData(datas);
                        // Resized to the loaded row count; for example 10 rows at density 3 gives
                        // 1500 px, capped at 1248 on a 1920 px screen.
                        int height = (int) (50 * outMetrics.density * datas.size());
                        int maxHeight = (int) (outMetrics.heightPixels * 0.65);
                        height = height > maxHeight ? maxHeight : height;
                        listView.getLayoutParams().height = height;
                        // Freshly loaded rows are all unchecked, so the count starts at 0.
                        title.setText(String.format(Locale.CHINA, "选择球员 (%d / %d)", 0, datas.size()));
                    }

                    // Builds one row from a roster player. Amount and date are the same for every
                    // row; only id, name and image come from the player.
                    private ModelFee getModelFee(ModelTeamPlayer player) {
                        ModelFee modelFee = new ModelFee();
                        // State depends on "s_done" here, whereas showInputPlayer tests "o_done";
                        // any other from, null included, gives 1.
                        modelFee.setState(!"s_done".equals(from) ? 1 : 0);
                        modelFee.setUserId(player.getUsersId());
                        modelFee.setName(player.getUserName());
                        modelFee.setUserImg(player.getUserImage());
                        modelFee.setDate(new Date());
                        modelFee.setAmount(amount);
                        return modelFee;
                    }

                    @Override
                    protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String msg) {
                        listView.addData(null);
                    }
                });
            }
        }).show();

        // The button's own label is the toggle state; it is set here so that the first tap selects
        // all rows.
        TextView checkAll = (TextView) dialog.findViewById(R.id.check_all);
        checkAll.setText("全选");
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView v = (TextView) view;
                // If the label still reads the initial text, this tap checks all rows and switches
                // the label; otherwise it unchecks them all and restores the initial text.
                boolean check = v.getText().equals("全选");
                v.setText(!check ? "全选" : "取消");
                int selectCount = 0;
                if (listView.getAdapter() != null && listView.getAdapter().getDataSet() != null) {
                    for (Data data : listView.getAdapter().getDataSet()) {
                        data.getTag().putBoolean("selected", check);
                    }
                    // selectCount becomes the total either way; the title below shows it as
                    // checked only when check is true, so unchecking reads (0 / n).
                    selectCount = listView.getAdapter().getDataSet().size();
                }
                title.setText(String.format(Locale.CHINA, "选择球员 (%d / %d)", check ? selectCount : 0, selectCount));
                if (listView.getAdapter() != null) {
                    // Every row's tag changed, so the whole list is redrawn, not just one item.
                    listView.getAdapter().notifyDataSetChanged();
                }
            }
        });
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        // Collects the checked rows' ModelFee objects in list order. If none are checked, the
        // listener still gets an empty list, never null.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                List<ModelFee> selecteds = new ArrayList<>();
                if (listView.getAdapter() != null) {
                    ArrayList<Data> datas = listView.getAdapter().getDataSet();
                    if (datas != null) {
                        for (Data data : datas) {
                            if (data.getTag().getBoolean("selected")) {
                                selecteds.add((ModelFee) data.getObject());
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onPlayerSelected(selecteds, from);
                }
            }
        });
        TextView cancelView = (TextView) dialog.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Two-button confirm with the layout's default colors; the null colors skip setTextColor.
     */
    public static void showIOSDialog(Context context, String content, String ok, String cancel, View.OnClickListener okListener, View.OnClickListener cancelLister) {
        showIOSDialog(context, content, null, null, ok, cancel, okListener, cancelLister);
    }

    /**
     * A null or empty label keeps the text from the layout. Non-empty colors go through
     * Color.parseColor, such as "#FF0000", and a malformed value throws IllegalArgumentException
     * while the dialog is being built.
     */
    public static void showIOSDialog(Context context, String content, String okColor, String cancelColor, String ok, String cancel, final View.OnClickListener okListener, final View.OnClickListener cancelLister) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_ios);
        TextView contentView = (TextView) dialog.findViewById(R.id.content);
        contentView.setText(content);
        TextView okView = (TextView) dialog.findViewById(R.id.ok);
        if (!TextUtils.isEmpty(ok)) {
            okView.setText(ok);
        }
        if (!TextUtils.isEmpty(okColor)) {
            okView.setTextColor(Color.parseColor(okColor));
        }
        // Both buttons dismiss before calling their listener, so a listener may open another
        // dialog without stacking on this one.
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(view);
                }
            }
        });
        TextView cancelView = (TextView) dialog.findViewById(R.id.cancel);
        if (!TextUtils.isEmpty(cancel)) {
            cancelView.setText(cancel);
        }
        if (!TextUtils.isEmpty(cancelColor)) {
            cancelView.setTextColor(Color.parseColor(cancelColor));
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (cancelLister != null) {
                    cancelLister.onClick(view);
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns the loading dialog without showing it; the caller must call show() and dismiss().
     * setCancelable(false) keeps the back key from closing it.
     */
    public static Dialog getIOSLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.dialog_loading_ios);
        dialog.setCancelable(false);
        return dialog;
    }


    public static Dialog showNotifyDialog(Context context, String message) {
        // An empty okColor keeps the layout's button color; the button label is set to the given
        // confirm text.
        return showNotifyDialog(context, message, "", "确认", null);
    }

    public static Dialog showNotifyDialog(Context context, String message, final View.OnClickListener okListener) {
        return showNotifyDialog(context, message, "", "确认", okListener);
    }

    /**
     * Single-button notice that returns the dialog it shows. The only way to close it is the ok
     * button, which dismisses and then runs okListener if one was given.
     */
    public static Dialog showNotifyDialog(Context context, String content, String okColor, String ok, final View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_notify_dialog);
        TextView contentView = (TextView) dialog.findViewById(R.id.content);
        contentView.setText(content);
        TextView okView = (TextView) dialog.findViewById(R.id.ok);
        if (!TextUtils.isEmpty(ok)) {
            okView.setText(ok);
        }
        if (!TextUtils.isEmpty(okColor)) {
            okView.setTextColor(Color.parseColor(okColor));
        }
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(view);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Callback for showIncomeList; fund is null when the user leaves without choosing a row.
     */
    public interface AddIncome {
        void onAddIncome(ModelFund fund);
    }

    /**
     * Callback for showSelectPlayer; players holds the checked rows and from is passed through
     * unchanged.
     */
    public interface OnPlayerSelectedListener {
        void onPlayerSelected(List<ModelFee> players, String from);
    }

    /**
     * Row holder for the player picker; its views are read by onBindViewHolder to draw the avatar,
     * name and check icon.
     */
    static class PlayerHolder extends ViewHolder {

        private ImageView icon;
        private TextView name;
        private ImageView checked;
        private TextView checked_all;

        public PlayerHolder(View v, int[] children) {
            super(v, children);
        }

        @Override
        protected void findView(View v) {
            icon = (ImageView) v.findViewById(R.id.icon);
            name = (TextView) v.findViewById(R.id.name);
            checked = (ImageView) v.findViewById(R.id.check);
            checked_all = (TextView) v.findViewById(R.id.check_all);
        }
    }
}
