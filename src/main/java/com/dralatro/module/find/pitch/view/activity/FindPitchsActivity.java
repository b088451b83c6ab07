/*
 * Screen that hosts the pitch list and forwards user actions to PitchListPresenterImpl, which
 * answers through the view interfaces this activity implements. onCreate binds the list and the
 * search box and gives the presenter its search, item, activity and list views. Only after that
 * does it add the listeners, because each text change calls the presenter's search. The back
 * button and the hardware back key both go to the presenter's onBack; in this class, finish is
 * called only from doFinish. Item clicks and next-page loads are passed on unchanged, and the
 * presenter replies with calls such as toPitchDetail, toMap or callPhone.
 */
package com.dralatro.module.find.pitch.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.PitchDetailActivity;
import com.dralatro.activity.PitchMapActivity;
import com.dralatro.module.find.pitch.presenter.PitchListPresenter;
import com.dralatro.module.find.pitch.presenter.PitchListPresenterImpl;
import com.dralatro.module.find.pitch.view.PitchItemView;
import com.dralatro.module.find.pitch.view.adapter.PitchAdapter;
import com.dralatro.module.find.player.view.SearchItemView;
import com.dralatro.mvp.view.ActivityView;
import com.dralatro.mvp.view.ListViewViewProxy;
import com.dralatro.utils.KeyboardUtil;
import com.dralatro.utils.SpecialViewUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

/**
 * The discovery tab's pitch list: pitches around the user, or the pitches a search key finds.
 */
public class FindPitchsActivity extends BaseActivity implements ActivityView, SearchItemView, PitchItemView, OnItemClickListener, OnPageLoadListener {

    private ListView mListView;
    private PitchListPresenter mPresenter;
    private EditText mSearchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the player-search layout; the views below are looked up by its ids.
        setContentView(R.layout.activity_find_player);
        mListView = (ListView) findViewById(R.id.listView);
        mSearchKey = (EditText) findViewById(R.id.search_key);

        // The presenter receives all its views before any listener is set, so the first search or
        // click already finds them.
        mPresenter = new PitchListPresenterImpl(this);
        mPresenter.setSearchView(this);
        mPresenter.setPitchItemView(this);
        mPresenter.setActivityView(this);
        mPresenter.setListViewView(new ListViewViewProxy(mListView));

        mSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clearing done by clearSearchKey, since setText
                // also notifies the watcher.
                mPresenter.search();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBack();
            }
        });

        // The list is pageable: further pages arrive through onLoadNextPage and taps through
        // onItemClick.
        SpecialViewUtil.set(mListView)
                .setAdapter(new PitchAdapter(this))
                .setOnItemClickListener(this)
                .setOnPageLoadListener(this)
                .pageable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // show is called only while the adapter has no rows; a list that already has rows is left
        // as it is when the screen starts again.
        if (mListView.getAdapter().getItemCount() == 0) {
            mListView.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that the presenter alone decides what back does; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadNextPage(int page) {
        mPresenter.nextPage(page);
    }

    @Override
    public void onItemClick(int position, Data data, int viewId, View view) {
        mPresenter.onItemClick(position, data, viewId, view);
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtil.hideKeyBoard(this, mSearchKey);
    }

    @Override
    public String getSearchKey() {
        // The text is trimmed, so a key made only of spaces reads as empty.
        return mSearchKey.getText().toString().trim();
    }

    @Override
    public void clearSearchKey() {
        mSearchKey.setText("");
    }

    @Override
    public void toPitchDetail(int pitchId) {
        Intent intent = new Intent(this, PitchDetailActivity.class);
        // The id travels under the extra key PitchId.
        intent.putExtra("PitchId", pitchId);
        startActivity(intent);
    }

    @Override
    public void toMap(double longtitude, double latitude, String location, String name) {
        // The method takes longitude first, but the extras are stored under lat and lon.
        Intent intent = new Intent(this, PitchMapActivity.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lon", longtitude);
        intent.putExtra("pitchAddress", location);
        intent.putExtra("pitchName", name);
        startActivity(intent);
    }

    @Override
    public void callPhone(final String phone, String name) {
        // With neither a phone number nor a contact there is nothing to dial, so a toast is shown
        // and no dialog opens.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(name)) {
            Toast.makeText(this, "该场地暂不开放订场服务", Toast.LENGTH_SHORT).show();
            return;
        }
        // The contact's number is preferred; the contact field is dialled when it is missing.
        final String tel = !TextUtils.isEmpty(phone) ? phone : name;
        new AlertDialog.Builder(this)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials as soon as the user confirms; Android allows it only
                        // with the call-phone permission.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
                        dialog.dismiss();
                    }
                }).setTitle("温馨提示").setMessage("您是否确认拨打场地电话").show();
    }
}
