/*
 * Lists other users in a dialog built on JConcreteDialog, with each row offering either "leave"
 * and "sign" buttons or a single sign-in button. bodyCreate inflates the frame and the close
 * button. setData then fills the list through the inner listAdapter, which reads the dialog's
 * datas field directly. Button taps go back through the adapter to an OnItemClickResponse together
 * with the row position. The list is capped at two thirds of the screen height, and an empty list
 * closes the dialog.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.utils.DensityUtil;

import java.util.List;

public class DialogDressroomOtherPlayer extends JConcreteDialog {
    private View bodyRoot;
    private ListView list;
    private listAdapter adapter;
    private ImageView close;
    private List<ModelUsers> datas;

    public DialogDressroomOtherPlayer(Context context, int themeResId, Builder b) {
        super(context, themeResId, b);
    }

    public DialogDressroomOtherPlayer(Context context, Builder b) {
        super(context, b);
    }

    @Override
    public View bodyCreate() {
        bodyRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_dressroom_other_player, null);
        list = (ListView) bodyRoot.findViewById(R.id.list);
        close = (ImageView) bodyRoot.findViewById(R.id.close_dialog);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogDressroomOtherPlayer.this.dismiss();
            }
        });

        return bodyRoot;
    }

    /**
     * A null list only shows a loading toast and keeps the previous data. The adapter, and with it
     * signInTime and response, is created only on the first non-null call, so later calls change
     * the rows but not the mode or the callback.
     */
    public void setData(List<ModelUsers> datas, OnItemClickResponse response, boolean signInTime) {

        if (datas == null) {
            Toast.makeText(mContext, "数据载入中", Toast.LENGTH_SHORT).show();
            return;
        }
        this.datas = datas;
        if (adapter == null) {
            adapter = new listAdapter(signInTime);
            adapter.setOnItemClickResponse(response);
        }
        if (list.getAdapter() == null) list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        limitLayoutHeight();
    }

    /**
     * This only works after setData has created the adapter. Before that, adapter is null.
     */
    public ModelUsers getItemData(int position) {
        return adapter.getItem(position);
    }

    /**
     * Each row counts as dip2px(50) pixels. For example, if that is 150 and DIM_SCREEN_HEIGHT is
     * 1920, the cap is 1280, so 9 rows (1350) fix the height at 1280 while 8 rows (1200) use
     * WRAP_CONTENT.
     */
    private void limitLayoutHeight() {
        //限制高度
        if (DensityUtil.dip2px(50) * adapter.getCount() > DensityUtil.DIM_SCREEN_HEIGHT * 2.0F / 3.0F) {
            list.getLayoutParams().height = (int) (DensityUtil.DIM_SCREEN_HEIGHT * 2.0F / 3.0F);
        } else {
            list.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Holds no list of its own: getCount, getItem and the bind methods all read the outer datas,
     * so setData only has to replace that field and notify.
     */
    class listAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * The same default avatar drawable is shared by every row as the placeholder while the
         * user image loads.
         */
        Drawable defaultPic = mContext.getResources().getDrawable(R.drawable.avatar_default_user);
        private OnItemClickResponse itemClick;
        boolean signInTime;

        public listAdapter(boolean signInTime) {
            this.signInTime = signInTime;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public ModelUsers getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_other_player_list, parent, false);
                holder = new Holder();
                holder.icon = (ImageView) convertView.findViewById(com.obmevia.zmtfeeds.R.id.icon);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.leave = (TextView) convertView.findViewById(R.id.leave);
                holder.sign = (TextView) convertView.findViewById(R.id.sign);
                holder.signIn = (ImageView) convertView.findViewById(R.id.sign_in_list);
                convertView.setTag(holder);
                // The listeners are attached once per inflated row. Because rows are recycled, the
                // position is stored in each button's tag at bind time and read back in onClick.
                holder.leave.setOnClickListener(this);
                holder.sign.setOnClickListener(this);
                holder.signIn.setOnClickListener(this);
            } else holder = (Holder) convertView.getTag();

            // signInTime is fixed when the adapter is created, so every row uses the same mode.
            if (signInTime) bindAfter(holder, position);
            else bindBefore(holder, position);

            return convertView;
        }

        /**
         * After sign-in, only the signIn button is shown and tagged. leave and sign are hidden and
         * keep any stale tags.
         */
        private void bindAfter(Holder holder, final int position) {
            holder.signIn.setVisibility(View.VISIBLE);
            holder.leave.setVisibility(View.GONE);
            holder.sign.setVisibility(View.GONE);
            holder.signIn.setTag(position);
            ModelUsers department = datas.get(position);

            PicassoUtils.initRoundRectIconResize(mContext, department.getUserImage(), holder.icon, defaultPic, DensityUtil.dip2px(30), DensityUtil.dip2px(30));
            holder.name.setText(department.getUserName());
        }

        private void bindBefore(Holder holder, int position) {
            holder.signIn.setVisibility(View.GONE);
            holder.leave.setVisibility(View.VISIBLE);
            holder.sign.setVisibility(View.VISIBLE);
            ModelUsers department = datas.get(position);

            PicassoUtils.initRoundRectIconResize(mContext, department.getUserImage(), holder.icon, defaultPic, DensityUtil.dip2px(30), DensityUtil.dip2px(30));
            holder.name.setText(department.getUserName());
            holder.leave.setTag(position);
            holder.sign.setTag(position);
        }

        @Override
        public void notifyDataSetChanged() {
            // If the data becomes empty, for example after an item is removed, the dialog closes
            // and shows a toast instead of an empty list.
            super.notifyDataSetChanged();
            if (getCount() == 0) {
                DialogDressroomOtherPlayer.this.dismiss();
                Toast.makeText(mContext, "暂无其他人员...", Toast.LENGTH_SHORT).show();
            }
        }

        class Holder {
            ImageView icon;
            TextView name;
            TextView leave;
            TextView sign;
            ImageView signIn;
        }

        public void setOnItemClickResponse(OnItemClickResponse itemClick) {
            this.itemClick = itemClick;
        }

        @Override
        public void onClick(View v) {
            // The tag is the row position set in bindAfter or bindBefore. The view id is passed to
            // the callback so it can tell leave, sign and signIn apart.
            int i = Integer.parseInt(v.getTag().toString());
            Log.i("---log---", "id:" + datas.get(i).getUsersId() + "-attend:" + datas.get(i).getHasAttend());
            if (itemClick != null) {
                itemClick.onItemClick(i, v.getId(), datas.get(i), v);
            }
        }
    }

    public static class DopBuilder extends Builder {

        public DopBuilder(Context context) {
            super(context);
        }

        @Override
        public DialogDressroomOtherPlayer create() {
            // This uses the constructor without a theme, so the dialog gets JConcreteDialog's
            // default style.
            return new DialogDressroomOtherPlayer(context, this);
        }
    }
}
