/*
 * Shows a phone-contacts list split into letter header rows and contact rows, where each contact
 * shows its invitation state and, when it can be invited, an invite button. The activity is the
 * view side of a presenter: it builds a PresenterContactsImpl with itself, gives the presenter's
 * data list to its adapter, and then calls present.onCreate(). After that, set, setLisener,
 * refreshView, refreshItem and showInviDialog drive the screen. The adapter and the presenter hold
 * the same list, so changed rows appear only after refreshView or refreshItem is called.
 */
package com.dralatro.module.invitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.dialog.DialogInvitation;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.utils.L;
import com.dralatro.view.SuperList;

import java.util.List;

public class ActivityContacts extends BaseActivity implements IViewB,IViewContacts {
    SuperList<AdapterContacts> list;
    FrameLayout container;
    IPresenterContacts present;
    TextView title;
    View back;

    /**
     * Starts this screen from any Context and puts no extras on the intent.
     */
    public static void onpenActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityContacts.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so it already exists while the base
        // activity's setup runs.
        present = new PresenterContactsImpl(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        container = findViewById(R.id.container);

        SuperList.SBuilder sBuilder = new SuperList.SBuilder();
        // Builds the list with empty, failed and loading states, with pull refresh off in both
        // directions and no item animator. The adapter gets the list returned by
        // present.getDatas() itself, so it sees whatever is later put into that list.
        list = (SuperList<AdapterContacts>) sBuilder
                .setEmptyEnable(true)
                .setFailedEnable(true)
                .setLoadingEnable(true)
                .setPullDownRefreshEnable(false)
                .setPullUpRefreshEnable(false)
                .setNoItemAnimator(true)
                .create(this, sBuilder, new AdapterContacts(this, present.getDatas()));
        container.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Called last, after the list and its adapter exist, because set, setLisener and
        // refreshView all use list.
        present.onCreate();


    }

    @Override
    public void set(int what) {
        title.setText("手机通讯录");
        list.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        setProgress(false);

    }

    @Override
    public void setLisener(View.OnClickListener listener, PullToRefreshListener pullentoListener, OnItemClickResponse response) {
        // The click listener goes to the back button, item clicks go to the adapter's invite
        // buttons, and the refresh listener goes to the list.
        back.setOnClickListener(listener);
        list.getAdapter().setOnItemClickListener(response);
        list.setPulltoRefreshListener(pullentoListener);
    }

    @Override
    public void refreshView(int what) {
        // Redraws every row from the shared list and ignores what; the log reports the list size
        // after the change.
        list.notifyDataSetChanged();
        L.e("refreshview", "datasSize:" + present.getDatas().size());

    }

    @Override
    public void showInviDialog(String notice, String actionText) {
        ((DialogInvitation.IvBuilder) new DialogInvitation.IvBuilder(this)
                .setNotice(notice)
                .setAction(actionText)
                .setFullscreen(true))
                .create()
                .show();
    }

    @Override
    public void refreshItem(int position) {
        // Redraws only the row at position, which is cheaper than refreshView when a single
        // contact changes.
        list.notifyItemChanged(position);
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public String getTelePhone(int position) {
        return null;
    }

    @Override
    public String getInvitedName(int position) {
        return null;
    }

    /**
     * Adapter over the DataContacts list: type 0 entries become letter header rows and type 1
     * entries become contact rows. It is also the click listener of every invite button.
     */
    class AdapterContacts extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        Context mContext;
        List<DataContacts> datas;
        OnItemClickResponse itemClick;

        public AdapterContacts(Context context, List<DataContacts> datas) {
            this.mContext = context;
            this.datas = datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types come straight from DataContacts.type, so only 0 and 1 have a layout.
            switch (viewType) {
                case 0:
                    return new HolderTitle(LayoutInflater.from(mContext).inflate(R.layout.item_list_title_contacts, parent, false));
                case 1:
                    return new HolderUser(LayoutInflater.from(mContext).inflate(R.layout.item_list_contacts, parent, false));

            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 0) {
                HolderTitle holderTitle = (HolderTitle) holder;
                String str = datas.get(position).msg;
                // A header whose text is "[" is shown as "#"; any other header text is shown
                // unchanged.
                if (TextUtils.equals(str, "[")) {
                    holderTitle.title.setText("#");
                } else {
                    holderTitle.title.setText(str);
                }

            } else if (getItemViewType(position) == 1) {
                HolderUser holderUser = (HolderUser) holder;
                BeanContacts data = datas.get(position).data;

                holderUser.name.setText(data.getInvitedName());
                holderUser.phone.setText(data.getTelphone());
                // States 0, 1 and 2 show a status label (registered, waiting for acceptance,
                // accepted) and hide the invite button; state 3 shows only the invite button.
                if (data.getState() == 0) { //已注册
                    holderUser.status.setVisibility(View.VISIBLE);
                    holderUser.invite.setVisibility(View.GONE);
                    holderUser.status.setText("已注册");

                } else if (data.getState() == 1) { //等待接受
                    holderUser.status.setVisibility(View.VISIBLE);
                    holderUser.invite.setVisibility(View.GONE);
                    holderUser.status.setText("等待接受");
                } else if (data.getState() == 2) {//已接受
                    holderUser.status.setVisibility(View.VISIBLE);
                    holderUser.invite.setVisibility(View.GONE);
                    holderUser.status.setText("已接受");
                } else if (data.getState() == 3) {//可邀请
                    holderUser.status.setVisibility(View.GONE);
                    holderUser.invite.setVisibility(View.VISIBLE);
                }
                // The tag holds the holder rather than a position, so onClick reads the row's
                // current adapter position even after rows have moved without a rebind.
                holderUser.invite.setOnClickListener(this);
                holderUser.invite.setTag(R.id.tag_cur_position, holderUser);
            }
        }

        @Override
        public int getItemViewType(int position) {

            // Taking the type from each entry lets header and contact rows appear in whatever
            // order the list holds them.
            return datas.get(position).type;
        }

        @Override
        public int getItemCount() {
            L.e("adapter_size", "" + datas.size());
            return datas.size();
        }

        public void setOnItemClickListener(OnItemClickResponse listener) {
            this.itemClick = listener;
        }

        @Override
        public void onClick(View v) {
            // Looks up the holder stored on the button and ignores clicks on rows that are being
            // removed or are not yet laid out. It then passes the position, the button's id, the
            // entry and the view to the listener; if no listener is set, nothing happens.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag(R.id.tag_cur_position);
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            DataContacts data = datas.get(position);
            if (itemClick != null) {
                itemClick.onItemClick(position, v.getId(), data, v);
            }

        }

        class HolderTitle extends RecyclerView.ViewHolder {
            TextView title;

            public HolderTitle(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
            }
        }

        class HolderUser extends RecyclerView.ViewHolder {
            TextView name, phone, status;
            View divider;
            ImageView invite;

            public HolderUser(View itemView) {
                super(itemView);
                divider = itemView.findViewById(R.id.divider);
                name = itemView.findViewById(R.id.name);
                phone = itemView.findViewById(R.id.phone);
                invite = itemView.findViewById(R.id.invite);
                status = itemView.findViewById(R.id.status);

            }
        }
    }
}
