/*
 * Screen for choosing a pitch as home ground, either for a match (when launched with type
 * "create_match") or for a team. onCreate builds the model, the presenter with this activity as
 * its view, and a pull-to-refresh ListViewPitchChoose whose AdapterCP shares the model's data
 * list; it then hands control to the presenter through mPresenter.onCreate(). The IViewPitchChoose
 * methods are the callbacks through which listeners are wired and load results, navigation and
 * dialogs are shown. A pitch is chosen either via the detail screen (its result 301 is forwarded)
 * or via upLoadPitch, and both finish with RESULT_OK for a match and 300 for a team.
 */
package com.dralatro.module.pitch.choose;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.utilsclass.DistUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.CreateTeamActivity;
import com.dralatro.activity.PitchDetailActivity;
import com.dralatro.activity.PitchMapActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.schedule.match.view.CreateMatchActivity;
import com.dralatro.mvp.view.IViewA;
import com.dralatro.utils.LocationUtil;
import com.dralatro.view.SuperList;

import java.text.DecimalFormat;
import java.util.List;

public class ActivityPitchChoose extends BaseActivity implements IViewA ,IViewPitchChoose {
    View backButton;
    EditText etSearch;

    FrameLayout frameLayout;
    private PresenterPitchChoose mPresenter;

    /**
     * The list view owns the adapter; setListener reaches it through getAdapter() to attach item
     * clicks.
     */
    ListViewPitchChoose<AdapterCP> listView;
    TextView tvTitle;
    /**
     * Compared against the "type" intent extra in setDatas.
     */
    public static final String TYPE_CREATE_MATCH = "create_match";

    /**
     * Set to 1 only by setDatas for a match; otherwise it stays at its default 0 (team), and it
     * decides which result code is returned.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pitch_choose);

        backButton = findViewById(R.id.back);
        tvTitle= (TextView) findViewById(R.id.title);

        frameLayout = (FrameLayout) findViewById(R.id.container);
        etSearch = (EditText) findViewById(R.id.search_key);
        etSearch.setHint("搜索场地名");

        // The adapter keeps the exact list returned by getDatas() here, so only changes made to
        // that same list object show up after notifyDataSetChanged.
        ModelPitchChoose mModel= new ModelPitchChoose();

        mPresenter=new PresenterPitchChoose(this,mModel);

        // Empty, failed, loading and both refresh directions are enabled; the builder is typed as
        // SBuilder and cast back to PitchChooseBuilder to call createPitch.
        SuperList.SBuilder builder = new ListViewPitchChoose.PitchChooseBuilder();
        builder.setEmptyEnable(true)
                .setFailedEnable(true)
                .setPullDownRefreshEnable(true)
                .setPullUpRefreshEnable(true)
                .setLoadingEnable(true);
        listView =((ListViewPitchChoose.PitchChooseBuilder)builder).createPitch(this, builder, new AdapterCP(mModel.getDatas()));
        frameLayout.addView(listView);
        // Called last so that any view callback it triggers finds listView, etSearch, backButton
        // and tvTitle already set up.
        mPresenter.onCreate();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void goMap(ModelPitch data) {
        // Hands the pitch's coordinates, address and name to the map screen as extras.
        Intent intent=new Intent(ActivityPitchChoose.this,PitchMapActivity.class);
        intent.putExtra("lat",data.getLatitude());
        intent.putExtra("lon",data.getLongtitude());
        intent.putExtra("pitchAddress",data.getLocation());
        intent.putExtra("pitchName",data.getPitchName());
        startActivity(intent);
    }

    @Override
    public void goCall( final ModelPitch data) {
        //拨打球场

        if (TextUtils.isEmpty(data.getContactTel()) && TextUtils.isEmpty(data.getContacts())) {
            // Shown when neither a phone number nor a contact value exists; no dialog opens in
            // that case.
            Toast.makeText(ActivityPitchChoose.this, "该场地暂不开放订场服务", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder;
        // The constructor taking a theme exists from API 11, so older devices use the default
        // theme.
        if (Build.VERSION.SDK_INT >= 11) {
            builder = new AlertDialog.Builder(ActivityPitchChoose.this, AlertDialog.THEME_HOLO_DARK);
        } else {
            builder = new AlertDialog.Builder(ActivityPitchChoose.this);
        }
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String callPhone = "";

                        // contactTel wins when present; otherwise contacts is dialled as the
                        // number.
                        if (!TextUtils.isEmpty(data.getContactTel())) {
                            callPhone = data.getContactTel();
                        } else {
                            callPhone = data.getContacts();
                        }

                        // ACTION_CALL dials straight away without the dialer's confirmation step,
                        // which requires the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callPhone));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setTitle("温馨提示")
                .setMessage("您是否确认拨打场地电话")
                .show();
    }

    @Override
    public void goDetail(int pitchId) {
        // Opens the detail screen in "select" mode for the chosen id; a pick there comes back
        // through onActivityResult as result code 301.
        Intent intent = new Intent(
                ActivityPitchChoose.this,
                PitchDetailActivity.class);
        intent.setAction("CreateTeamActivity");
        Bundle bundle = new Bundle();
        bundle.putString("mode","select");
        bundle.putInt("PitchId",pitchId);
        intent.putExtras(bundle);
        // onActivityResult checks only resultCode, not this request code 101.
        startActivityForResult(intent, 101);

    }

    @Override
    public String getSearchKey() {
        // Raw field text, possibly empty; no trimming is done here.
        return etSearch.getText().toString();
    }

    @Override
    public void showDatas() {
        // The adapter is refreshed before the refresh indicator ends, so the new rows are in place
        // when "加载成功" is shown.
        listView.notifyDataSetChanged();
        listView.getRefreshView().finishRefresh("加载成功");
    }

    @Override
    public void showFaied() {
        // Failure and empty cases only end the refresh with a message; the adapter is not
        // notified.
        listView.getRefreshView().finishRefresh("加载失败");
    }

    @Override
    public void showEmpty() {
        listView.getRefreshView().finishRefresh("暂无数据");
    }

    @Override
    public void setListener(View.OnClickListener click, OnItemClickResponse onItemClickResponse, PullToRefreshListener pulltoRefreshListener,  TextWatcher watcher) {
        // Item clicks go to the adapter, which forwards them with the clicked view's id so one
        // listener handles map, phone, detail and upload taps.
        listView.getAdapter().setOnItemClickResponse(onItemClickResponse);
        backButton.setOnClickListener(click);
        // addTextChangedListener adds rather than replaces, so calling setListener twice registers
        // the watcher twice.
        etSearch.addTextChangedListener(watcher);
        listView.setPulltoRefreshListener(pulltoRefreshListener);
    }

    @Override
    public void setDatas() {
        // Reads the launch "type" extra; a missing extra takes the team branch.
        String  mType=getIntent().getStringExtra("type");

        if(TYPE_CREATE_MATCH.equals(mType)){//从比赛那边创建球队过来的
            tvTitle.setText("选择比赛主场");
            type=1;
        }else{
            tvTitle.setText("选择球队主场");
        }
    }

    @Override
    public void findLoacation(LocationUtil.OnLocationCallBack callBack) {
        // Location is fetched asynchronously and reported to the given callback.
        LocationUtil.getGps(this,callBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 301 from the detail screen means a pitch was picked. The same data is forwarded as
        // RESULT_OK for a match or as 300 for a team.
        if(resultCode==301){
             if(type==1){
                setResult(RESULT_OK,data);
                finish();
            }else{
                setResult(300, data);
                finish();
             }
        }
    }

    @Override
    public void upLoadPitch(String pitchName) {
        // Uses the same result codes as onActivityResult: RESULT_OK for a match and 300 for a team.
        if(type==1){
            // The intent is only returned as result data; its extras carry the given name with
            // mode "select".
            Intent intent = new Intent(ActivityPitchChoose.this,CreateMatchActivity.class);
            intent.putExtra("pitchName",pitchName );
            intent.putExtra("mode","select");
            setResult(RESULT_OK, intent);
            finish();
        }else{
            Intent intent = new Intent(ActivityPitchChoose.this, CreateTeamActivity.class);
            intent.putExtra("pitchName",pitchName);
            intent.putExtra("mode","select");
            setResult(300, intent);
            finish();
        }


    }

    @Override
    public void createPitchUploadDialog(String searchKey) {
        // Toggles the list's upload dialog, passing the current search key to it.
        listView.mDialogUploadPitchCreate(searchKey);
    }

    /**
     * Adapter over the shared pitch list with three row kinds chosen by pitch id: -1 gives type 0,
     * -2 gives type 2 and any other id gives a regular pitch row (type 1). The adapter itself is
     * the click listener for every clickable view, and each view is tagged with its holder so
     * onClick can resolve the row position at click time.
     */
    class AdapterCP extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        List<ModelPitch> datas;
        private OnItemClickResponse itemClick;

        public AdapterCP(List<ModelPitch> datas) {
            this.datas = datas;
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Type 0 rows show only the entry's pitch name; the whole row is clickable.
            if (this.getItemViewType(position) == 0) {// 头部

                HolderB holders = (HolderB) holder;
                holders.itemView.setOnClickListener(this);
                holders.itemView.setTag(R.id.tag_cur_position, holders);
                holders.pitchName.setText(datas.get(position).getPitchName());

            } else if (this.getItemViewType(position) == 2) {

                // Type 2 rows expose only the upload button as a click target.
                HolderC holders = (HolderC) holder;

                holders. btn_upload_picth.setOnClickListener(this);
                holders.btn_upload_picth.setTag(R.id.tag_cur_position, holders);
            } else {


                Holder holders = (Holder) holder;
                ModelPitch mModel = datas.get(position);
                holders.tvPitchName.setText(mModel.getPitchName());

                // Missing pitch coordinates become 0.0, and a missing user location also falls
                // back to 0, 0.
                holders.net_lon = mModel.getLongtitude();
                holders.net_lat = mModel.getLatitude();
                if (holders.net_lon == null) holders.net_lon = 0.0;
                if (holders.net_lat == null) holders.net_lat = 0.0;
                double net_lat, net_lon;
                if (mPresenter.getLocation() != null) {
                    net_lon = mPresenter.getLocation().getLongitude();
                    net_lat = mPresenter.getLocation().getLatitude();
                } else {
                    net_lon = 0;
                    net_lat = 0;
                }
                // The result is divided by 1000 and shown with at most one decimal plus "km", e.g.
                // 12345 gives 12.345 and then "12.3km"; anything over 10000 after division is
                // shown as "未知".
                double distance = DistUtils.GetDistance(holders.net_lon, holders.net_lat, net_lon, net_lat);
                DecimalFormat df = new DecimalFormat("#.#");
                distance = distance / 1000;
                String distText = df.format(distance) + "km";
                if (distance > 10000) {
                    distText = "未知";
                }
                holders.tvPitchAddress.setText(" " + distText + "  " + mModel.getLocation());

                holders.tvPitchContent.setText(mModel.getPriceInfo());
                // A row looks callable when contactTel or contacts is non-empty, the same check
                // goCall uses, so a grey "暂无" row is exactly one where goCall only shows its
                // toast.
                if (!TextUtils.isEmpty(mModel.getContactTel())) {
                    holders.iconCall.setImageResource(R.drawable.icon_phonecall_small);
                    holders.callText.setText("拨打电话订场");
                    holders.callText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    if (!TextUtils.isEmpty(mModel.getContacts())) {
                        holders.callText.setTextColor(getResources().getColor(R.color.white));
                        holders.iconCall.setImageResource(R.drawable.icon_phonecall_small);
                        holders.callText.setText("拨打电话订场");
                    } else {
                        holders.callText.setTextColor(getResources().getColor(R.color.grey));
                        holders.iconCall.setImageResource(R.drawable.icon_phonecall_small_negtive);
                        holders.callText.setText("暂无");
                    }
                }
                //map
                holders.map.setOnClickListener(this);
                // Map, phone and row views are all tagged with the same holder; onClick tells them
                // apart by view id.
                holders.map.setTag(R.id.tag_cur_position, holders);
                //phoneCall
                holders.vPhone.setOnClickListener(this);
                holders.vPhone.setTag(R.id.tag_cur_position, holders);
                //itemview
                holders.itemView.setOnClickListener(this);
                holders.itemView.setTag(R.id.tag_cur_position, holders);

            }
        }

        @Override
        public int getItemViewType(int position) {

            // Pitch ids -1 and -2 are sentinels for the special rows; real pitches are expected to
            // have other ids.
            if (datas.get(position).getPitchId() == -1)
                return 0;
            else if (datas.get(position).getPitchId() == -2)
                return 2;
            else
                return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

            // Type 0 inflates the upload item layout, and type 2 reuses empty_pitch_choose, the
            // same layout ListViewPitchChoose inflates for its empty view.
            if (type == 0) {
                View headView = LayoutInflater.from(ActivityPitchChoose.this).inflate(R.layout.item_pitch_choose_up_load, parent, false);
                return new HolderB(headView);
            } else if (type == 2) {
                View headView = LayoutInflater.from(ActivityPitchChoose.this).inflate(R.layout.empty_pitch_choose, parent, false);
                return new HolderC(headView);
            } else {
                View itemView = LayoutInflater.from(ActivityPitchChoose.this).inflate(R.layout.item_pitch_choose, parent, false);
                return new Holder(itemView);
            }

        }

        public void setOnItemClickResponse(OnItemClickResponse onItemClickResponse) {
            this.itemClick = onItemClickResponse;
        }

        @Override
        public void onClick(View v) {

            // The holder is read from the tag and asked for its current adapter position, so the
            // index stays right after items move.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag(R.id.tag_cur_position);
            int position = holder.getAdapterPosition();
            // NO_POSITION means the row is being removed or not laid out yet; the click is
            // dropped.
            if (position == RecyclerView.NO_POSITION) return;
            // Clicks arriving before setListener has set itemClick are ignored.
            if (itemClick != null)
                itemClick.onItemClick(position, v.getId(), datas.get(position), v);
        }






        /**
         * Regular pitch row; net_lon and net_lat keep the bound pitch's coordinates after the
         * null-to-0.0 fallback.
         */
        class Holder extends RecyclerView.ViewHolder {

            TextView tvPitchName;
            TextView tvPitchAddress;
            TextView tvPitchContent;
            ImageView ivFav;
            private Double net_lon, net_lat;
            View map;
            View vPhone;
            TextView callText;
            private ImageView iconCall;
            public Holder(View itemView) {
                super(itemView);
                tvPitchName = (TextView) itemView.findViewById(R.id.tv_item_all_field_name);
                tvPitchAddress = (TextView) itemView.findViewById(R.id.tv_item_all_field_map);
                tvPitchContent = (TextView) itemView.findViewById(R.id.tv_item_all_field_content);
                ivFav = (ImageView) itemView.findViewById(R.id.iv_item_all_field_fav);
                iconCall= (ImageView) itemView.findViewById(R.id.iv_item_field_call);
                // The favourite icon is always hidden on this screen.
                ivFav.setVisibility(View.INVISIBLE);

                vPhone = itemView.findViewById(R.id.ll_item_field_call);
                callText= (TextView) itemView.findViewById(R.id.tv_item_field_call);
                map = itemView.findViewById(R.id.tv_item_field_baidu_map);
            }
        }

        /**
         * Holder for type 0 rows, showing only a pitch name.
         */
        class HolderB extends RecyclerView.ViewHolder {

            TextView pitchName;

            public HolderB(View itemView) {
                super(itemView);
                pitchName = (TextView) itemView.findViewById(R.id.pitch_name);
            }
        }

        /**
         * Holder for type 2 rows, whose only control is the upload button.
         */
        class HolderC extends RecyclerView.ViewHolder {

            View btn_upload_picth;


            public HolderC(View itemView) {
                super(itemView);
                btn_upload_picth = itemView.findViewById(R.id.btn_upload_picth);

            }
        }

    }
}
