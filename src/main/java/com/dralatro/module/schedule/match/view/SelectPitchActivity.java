/*
 * Lets the user pick a pitch by name and returns the choice to the caller as "pitchName" and
 * "pitchId" extras. The name can come from a server search, from a locally saved list of pitch
 * names, or from adding a new name. onCreate wires the search box, the location lookup and the
 * list; every search goes through RequestSender.searchPitch with the shared listener, which fills
 * PitchItemAdaptor and switches between the list, the add row and the empty views. The fields
 * start and count hold the paging state shared by the text watcher, the location callback, the
 * listener and the scroll handler: a new query resets start to 0 and each non-empty page advances
 * it. Saved names live in the "private_pitch" preferences under the key "pitch" as one "|"-joined
 * string, written by addPrivatePitch and read by loadPrivatePitch.
 */
package com.dralatro.module.schedule.match.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.lib.widget.adaptor.GenericViewAdapter;
import com.code.space.lib.widget.adaptor.GenericViewHolder;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.wrappers.WrappersPitch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.utilsclass.DistUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.PitchMapActivity;
import com.dralatro.dialog.DialogUploadPitch;
import com.dralatro.listener.responseListener;
import com.dralatro.utils.LocationUtil;
import com.dralatro.utils.TextMarchUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the scroll listener itself so that onScroll can track the last visible row and
 * onScrollStateChanged can request the next page.
 */
public class SelectPitchActivity extends BaseActivity implements AbsListView.OnScrollListener {

    private ListView mListView;
    private DialogUploadPitch mDialogUploadPitch;
    private TextView mAddPitchName;
    private TextView btn_upload_picth;
    private EditText mSearchContent;
    private TextView mSearchCancel;

    /**
     * addPitch is the row that offers to save the typed key as a new pitch; noPitch and noPitch2
     * are the two empty-state views, switched together with the list.
     */
    private View addPitch, noPitch, noPitch2;

    private PitchItemAdaptor pitchItemAdaptor;
    /**
     * Last fix from LocationUtil; while it is null, searches and distances use 0,0 as the user's
     * coordinates.
     */
    private BDLocation location;
    private String city;
    private String addrStr;

    /**
     * Paging offset and page size for searchPitch. start counts the results received for the
     * current query, e.g. after two full pages it is 20 and the next request asks for 10 items
     * from offset 20.
     */
    private int start = 0, count = 10;
    /**
     * Index one past the last visible row, set in onScroll and compared with the adapter count to
     * detect that the bottom has been reached.
     */
    int lastItem;
    private boolean isSearchModel;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_field_select);
        findViewById(com.evrelia.mrqUtils.R.id.title).setVisibility(View.GONE);

        mSearchContent = (EditText) findViewById(R.id.et_activity_all_field_search);
        mSearchCancel = (TextView) findViewById(R.id.tv_activity_all_field_cancle);
        mListView = (ListView) findViewById(R.id.lv_activity_all_field_field);
        addPitch = findViewById(R.id.ll_private_pitch_add);
        noPitch = findViewById(R.id.rl_activity_all_field_field);
        noPitch2 = findViewById(R.id.rl_activity_all_field_field_empty);
        btn_upload_picth = (TextView) findViewById(R.id.btn_upload_picth);
        noPitch2.setVisibility(View.GONE);
        mAddPitchName = (TextView) addPitch.findViewById(R.id.pitch_name);
        mSearchCancel.setText("取消");
        mSearchCancel.setOnClickListener(this);
        mListView.setOnScrollListener(this);

        List<ModelPitch> data = new ArrayList<ModelPitch>();
        // The pitch adapter starts empty and is attached now; loadPrivatePitch below may swap in
        // the saved-name adapter until a search returns data.
        pitchItemAdaptor = new PitchItemAdaptor(data, new int[]{R.layout.item_all_field});
        mListView.setAdapter(pitchItemAdaptor);


        mSearchContent.addTextChangedListener(new TextWatcher() {

            // Every edit restarts the search from offset 0 with the whole current text. When an
            // edit brings in an emoji (checked only once the text has two or more characters), the
            // text is restored to the snapshot taken in beforeTextChanged and the caret is moved
            // to its end. That setText re-enters this method, where the resetText flag is cleared
            // and the restored text is searched instead.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag is set only by the emoji branch, so this call is the one caused by the
                // restoring setText; it falls through and searches the restored text.
                if (resetText) {
                    resetText = false;
                } else {
                    if (s.length() >= 2 && TextMarchUtil.containsEmoji(s.toString())) {
                        resetText = true;
                        Toast.makeText(SelectPitchActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                        //是表情符号就将文本还原为输入表情符号之前的内容
                        mSearchContent.setText(inputAfterText);
                        CharSequence text = mSearchContent.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                        return;
                    }
                }
                SelectPitchActivity.this.start = 0;
                String pitch = s.toString();

                // Without a location fix the request is sent with 0,0 coordinates.
                double lon = 0;
                double lat = 0;
                if (location != null) {
                    lon = location.getLongitude();
                    lat = location.getLatitude();
                }
                RequestSender.searchPitch(SelectPitchActivity.this, pitch, lon, lat, SelectPitchActivity.this.start,
                        SelectPitchActivity.this.count, listener);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshots are skipped during a restore so that the pre-emoji text is not
                // overwritten by the text that contains the emoji.
                if (!resetText) {
                    cursorPos = mSearchContent.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addPitch.setOnClickListener(this);
        // The fix is kept for later searches, for the distance shown in each row and for the map
        // screen; on failure only the message from LocationUtil is shown.
        LocationUtil.getGps(this, new LocationUtil.OnLocationCallBack() {
            @Override
            public void onLocation(BDLocation loc, String msg) {
                if (loc == null) {
                    ToastUtils.showToast(SelectPitchActivity.this, msg);
                    return;
                }

                location = loc;
                String pitch = mSearchContent.getText().toString();
                // With an empty key only the location is stored, and city and addrStr stay unset
                // until a fix arrives while a key is present. Otherwise the current key is
                // searched again from offset 0 with the new coordinates.
                if (TextUtils.isEmpty(pitch.trim())) return;
                start = 0;
                double lon = loc.getLongitude();
                double lat = loc.getLatitude();
                city = loc.getCity();
                addrStr = loc.getAddrStr();
                RequestSender.searchPitch(SelectPitchActivity.this, pitch, lon, lat, start, count, listener);
            }
        });

        // Shows the saved names first, so the list has content before any server reply.
        loadPrivatePitch();
        String pitchName = getIntent().getStringExtra("pitchName");
        // Setting the text fires the watcher, which starts a search for the passed name.
        if (!TextUtils.isEmpty(pitchName)) mSearchContent.setText(pitchName);

        // Both copy rows put their own displayed text on the clipboard and confirm it with a toast
        // that shows that text.
        findViewById(R.id.copy_weichat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CharSequence cs = ((TextView) view).getText();
                ClipboardManager c = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                c.setText(cs);
                Toast.makeText(SelectPitchActivity.this, "[" + cs + "]已复制到剪切板", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.copy_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CharSequence cs = ((TextView) view).getText();
                ClipboardManager c = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                c.setText(cs);
                Toast.makeText(SelectPitchActivity.this, "[" + cs + "]已复制到剪切板", Toast.LENGTH_SHORT).show();
            }
        });

        btn_upload_picth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogUploadPitchCreate();
            }


        });

        // Initial search with an empty key, through the overload that takes no coordinates or
        // paging. Its reply goes to the same listener, and since start is still 0, a non-empty
        // reply replaces whatever is shown.
        RequestSender.searchPitch(this, "", listener);
    }

    private boolean resetText;
    private String inputAfterText;
    private int cursorPos;

    @SuppressWarnings("deprecation")
    private void loadPrivatePitch() {
        SharedPreferences sp = getSharedPreferences("private_pitch", MODE_APPEND);
        String pitchString = sp.getString("pitch", "");
        addPitch.setVisibility(View.GONE);
        // With no saved names, the list and the empty views stay as the layout set them.
        if (pitchString.equals("")) return;
        String[] pitchs = pitchString.split("\\|");
        if (pitchs.length > 0) {
            mListView.setVisibility(View.VISIBLE);
            noPitch.setVisibility(View.GONE);
            noPitch2.setVisibility(View.GONE);
            mListView.setAdapter(new PrivatePitchAdapter(pitchs));
            mListView.setOnItemClickListener(privateItemClick);
        } else {
            mListView.setVisibility(View.GONE);
            noPitch.setVisibility(View.VISIBLE);
            noPitch2.setVisibility(View.GONE);
        }
    }

    /**
     * Prepends the name to the stored string, with any "|" removed so that it cannot split into
     * two entries; saving "A" and then "B" gives "A|" and then "B|A|". Existing names are not
     * checked, so saving a name again lists it twice.
     */
    private void addPrivatePitch(String name) {
        SharedPreferences sp = getSharedPreferences("private_pitch", MODE_APPEND);
        String oldPitchs = sp.getString("pitch", "");
        name = name.replace("|", "");
        name = name + "|" + oldPitchs;
        // commit writes synchronously, so the name is stored before the callers call finish.
        sp.edit().putString("pitch", name).commit();
    }


    /**
     * The trimmed search text, used as the name when adding a pitch, in the empty-result label and
     * for paging requests.
     */
    private String getKey() {
        return mSearchContent.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Saves the typed key as a private pitch and returns it as the selection.
            case R.id.ll_private_pitch_add:
                String key = getKey();
                addPrivatePitch(key);
                setResult(key, RESULT_OK);
                finish();
                break;

            case R.id.tv_activity_all_field_cancle:
                // Cancel returns RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                break;
        }
    }

    private void hideKeyboard(EditText v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Hides the soft keyboard, then reports RESULT_OK with the given name and id; each caller
     * finishes the activity right after.
     */
    private void setResult(String pitchName, int pitchId) {
        hideKeyboard(mSearchContent);
        Intent data = new Intent();
        data.putExtra("pitchName", pitchName);
        data.putExtra("pitchId", pitchId);
        setResult(RESULT_OK, data);
    }

    /**
     * 私有场地列表
     */
    private AdapterView.OnItemClickListener privateItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows of the saved-name list are plain strings, so the name is read straight from the
            // adapter.
            String pitchName = (String) parent.getItemAtPosition(position);
            setResult(pitchName, RESULT_OK);
            finish();
        }
    };

    /**
     * 异步场地列表
     */
    private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows of the search list are ModelPitch objects, which give both the name and the
            // server id of the pitch.
            ModelPitch pitch = (ModelPitch) parent.getItemAtPosition(position);
            setResult(pitch.getPitchName(), pitch.getPitchId());
            finish();
        }
    };

    /**
     * 实现异步刷新场地列表
     */
    private CommonResponseListener<WrappersPitch> listener = new CommonResponseListener<WrappersPitch>() {
        // A first page replaces the adapter data and later pages append to it; empty results show
        // the add row with the current key.
        @Override
        protected void handleResponse(WrappersPitch response) {
            List<ModelPitch> data = response.getData();
            L.v("modelMatch", StringHelper.JsonHelper.toJson(data));
            if (data.size() > 0) {
                // Offset 0 means this reply starts a new query, so older rows are dropped before
                // appending. start then moves past the received rows, e.g. from 0 to 10 for a full
                // first page.
                if (start == 0) pitchItemAdaptor.getData().clear();
                start += data.size();
                // Reattaches the pitch adapter if the saved-name adapter was showing, and rebinds
                // itemClick, since privateItemClick may still be installed.
                if (mListView.getAdapter() != pitchItemAdaptor) {
                    mListView.setAdapter(pitchItemAdaptor);
                }
                pitchItemAdaptor.addData(data);
                pitchItemAdaptor.notifyDataSetChanged();
                mListView.setOnItemClickListener(itemClick);
                mListView.setVisibility(View.VISIBLE);
                addPitch.setVisibility(View.GONE);
                noPitch.setVisibility(View.GONE);
                noPitch2.setVisibility(View.GONE);
            } else if (mListView.getAdapter() == pitchItemAdaptor && pitchItemAdaptor.getCount() > 0) {
                if (start > 0) return;
                mListView.setVisibility(View.GONE);
                pitchItemAdaptor.getData().clear();
                addPitch.setVisibility(View.VISIBLE);
                noPitch.setVisibility(View.GONE);
                noPitch2.setVisibility(View.VISIBLE);
                mAddPitchName.setText("添加场地： " + getKey());
            } else {//默认情况
                mListView.setVisibility(View.GONE);
                pitchItemAdaptor.getData().clear();
                addPitch.setVisibility(View.VISIBLE);
                noPitch.setVisibility(View.GONE);
                noPitch2.setVisibility(View.VISIBLE);
                mAddPitchName.setText("添加场地： " + getKey());
            }

        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode errCode, String errDes) {
            // Any network failure only shows a toast; the list and the paging state stay as they
            // were.
            ToastUtils.showToast(SelectPitchActivity.this, com.code.space.ss.dralatro.R.string.network_error);
        }
    };

    /**
     * 私有场地列表适配器
     */
    class PrivatePitchAdapter extends BaseAdapter {
        String[] mData = new String[0];

        public PrivatePitchAdapter(String[] data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.length;
        }

        @Override
        public String getItem(int position) {
            return mData[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PrivatePitchAdapter.ViewHolder holder = null;
            // Inflates a row only when no recycled view is given, and caches its TextView in the
            // view's tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectPitchActivity.this).inflate(R.layout.item_private_pitch, null);
                holder = new PrivatePitchAdapter.ViewHolder();
                holder.pitchName = (TextView) convertView.findViewById(R.id.pitch_name);
                convertView.setTag(holder);
            } else {
                holder = (PrivatePitchAdapter.ViewHolder) convertView.getTag();
            }

            String pitch = getItem(position);
            holder.pitchName.setText(pitch);
            return convertView;
        }

        class ViewHolder {
            TextView pitchName;
        }
    }


    /**
     * Binds ModelPitch rows to item_all_field through GenericViewAdapter; each bound view gets a
     * new PitchItemViewHolder.
     */
    class PitchItemAdaptor extends GenericViewAdapter<ModelPitch> {
        protected PitchItemAdaptor(List<ModelPitch> data, int[] ui) {
            super(data, ui);
        }

        @Override
        protected GenericViewHolder<ModelPitch> buildViewHolder(int position, View baseView, ModelPitch model) {
            return new PitchItemViewHolder(position, baseView);
        }
    }

    class PitchItemViewHolder extends GenericViewHolder<ModelPitch> {
        TextView tvPitchName, tvPitchAddress, tvPitchContent, callText;
        ImageView ivFav;
        View vPhone, map;
        Button btSelect;
        private ImageView iconCall;

        public PitchItemViewHolder(long position, View itemView) {
            super(position, itemView);
            tvPitchName = (TextView) itemView.findViewById(R.id.tv_item_all_field_name);
            tvPitchAddress = (TextView) itemView.findViewById(R.id.tv_item_all_field_map);
            tvPitchContent = (TextView) itemView.findViewById(R.id.tv_item_all_field_content);
            ivFav = (ImageView) itemView.findViewById(R.id.iv_item_all_field_fav);
            // INVISIBLE rather than GONE hides the favourite icon while keeping its space in the
            // row.
            ivFav.setVisibility(View.INVISIBLE);
            vPhone = itemView.findViewById(R.id.ll_item_field_call);
            iconCall = (ImageView) itemView.findViewById(R.id.iv_item_field_call);
            callText = (TextView) itemView.findViewById(R.id.tv_item_field_call);
            map = itemView.findViewById(R.id.tv_item_field_baidu_map);
        }

        @Override
        public void setData(int position, final ModelPitch data) {
            tvPitchName.setText(data.getPitchName());
            double dis = 0;
            // Missing pitch coordinates count as 0, so the distance call always gets numbers.
            Double _lon = data.getLongtitude();
            Double _lat = data.getLatitude();
            if (_lon == null) _lon = 0d;
            if (_lat == null) _lat = 0d;

            double lon = 0;
            double lat = 0;
            if (location != null) {
                lon = location.getLongitude();
                lat = location.getLatitude();
            }
            // The distance is treated as metres and shown in km with at most one decimal, e.g.
            // 2345 becomes "2.3km"; anything above 10000 km shows "未知" instead.
            dis = DistUtils.GetDistance(_lon, _lat, lon, lat);
            DecimalFormat formart = new DecimalFormat("#.#");
            double dbDis = dis / 1000;
            String compute = formart.format(dbDis) + "km";
            if (dbDis > 10000) {
                compute = "未知";
            }
            tvPitchAddress.setText(" " + compute + "  " + data.getLocation());
            tvPitchContent.setText(data.getPriceInfo());

            String call = "拨打电话订场";

            // The contact telephone is preferred, then contacts; with neither, the row shows "暂无"
            // with grey text and the negative call icon.
            if (!TextUtils.isEmpty(data.getContactTel())) {
                iconCall.setImageResource(R.drawable.icon_phonecall_small);
                callText.setTextColor(getResources().getColor(R.color.white));
            } else if (!TextUtils.isEmpty(data.getContacts())) {
                callText.setTextColor(getResources().getColor(R.color.white));
                iconCall.setImageResource(R.drawable.icon_phonecall_small);
            } else {
                call = "暂无";
                callText.setTextColor(getResources().getColor(R.color.grey));
                iconCall.setImageResource(R.drawable.icon_phonecall_small_negtive);
            }
            callText.setText(call);

            // The map button opens PitchMapActivity with the pitch's raw coordinates, which may be
            // null, and with the user's city and address from the last location callback.
            map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SelectPitchActivity.this, PitchMapActivity.class);
                    i.putExtra("lat", data.getLatitude());
                    i.putExtra("lon", data.getLongtitude());
                    i.putExtra("city", city);
                    i.putExtra("pitchAddress", data.getLocation());
                    i.putExtra("pitchName", data.getPitchName());
                    i.putExtra("addrStr", addrStr);
                    startActivity(i);
                }
            });

            vPhone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Uses the same emptiness rule as the label above: with no number, a tap only
                    // shows a toast.
                    if (TextUtils.isEmpty(data.getContactTel()) && TextUtils.isEmpty(data.getContacts())) {
                        Toast.makeText(SelectPitchActivity.this, "该场地暂不开放订场服务", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    AlertDialog.Builder builder = null;
                    // From API 11 the confirmation dialog uses the dark Holo theme; older versions
                    // use the default constructor.
                    if (Build.VERSION.SDK_INT >= 11) {
                        builder = new AlertDialog.Builder(SelectPitchActivity.this, AlertDialog.THEME_HOLO_DARK);
                    } else {
                        builder = new AlertDialog.Builder(SelectPitchActivity.this);
                    }
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String num = "";
                            // Uses the same preference as the label, telephone first and contacts
                            // otherwise, and dials directly with ACTION_CALL, which needs the
                            // call-phone permission.
                            if (!TextUtils.isEmpty(data.getContactTel())) {
                                num = data.getContactTel();
                            } else {
                                num = data.getContacts();
                            }
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setTitle("温馨提示").setMessage("您是否确认拨打场地电话").show();
                }
            });


        }
    }

    class PitchAdapter extends BaseAdapter {
        List<ModelPitch> mData = new ArrayList<ModelPitch>();

        public PitchAdapter(List<ModelPitch> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public ModelPitch getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }

    /**
     * When scrolling stops with the last row visible, requests the next page of the current key
     * from offset start. lastItem comes from onScroll, and the count from whichever adapter is
     * attached. For example, with 10 rows and rows 4 to 9 on screen, lastItem is 10, equal to the
     * count, so offset 10 is fetched.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (lastItem == mListView.getAdapter().getCount() && scrollState == SCROLL_STATE_IDLE) {
            double lon = 0;
            double lat = 0;
            if (location != null) {
                lon = location.getLongitude();
                lat = location.getLatitude();
            }
            RequestSender.searchPitch(SelectPitchActivity.this, mSearchContent.getText().toString().trim(), lon, lat, start, count, listener);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount;
    }

    /**
     * 创建/显示添加场地表单
     */
    private void mDialogUploadPitchCreate() {
        // The dialog is built once and reused; later taps toggle it between shown and dismissed.
        if (mDialogUploadPitch == null) {
            mDialogUploadPitch = new DialogUploadPitch.UPBuilder(this).setResponseListener(new responseListener() {
                @Override
                public void response(View view, Dialog dialog) {
                    // A non-empty name from the dialog is saved like a typed key and returned with
                    // pitch id 0; an empty name does nothing here.
                    String pitchName = ((DialogUploadPitch) dialog).getPitchName();
                    if (!TextUtils.isEmpty(pitchName)) {
                        addPrivatePitch(pitchName);
                        setResult(pitchName, 0);
                        finish();
                    }
                }
            }, new responseListener() {
                // The second listener takes no action.
                @Override
                public void response(View view, Dialog dialog) {
                }
            }).create();
        }
        if (mDialogUploadPitch.isShowing()) {
            mDialogUploadPitch.dismiss();
        } else {
            mDialogUploadPitch.show();
        }
    }
}
