/*
 * Shows one pitch's details, loaded by id from the server each time the activity starts. It offers
 * favouriting, calling the pitch, starting a match there, and, in "select" mode, returning the
 * pitch to the caller. The model field is filled only by the detail response in onStart, and each
 * button handler checks it for null, so clicks made before the response arrives do nothing. Every
 * action that needs an account first checks App.Quickly.getUserId() and opens the login screen
 * when it is -1.
 */
package com.dralatro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.wrapper.WrapperPitch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.schedule.match.view.CreateMatchActivity;

/**
 * @Description 场地详细信息
 */
public class PitchDetailActivity extends BaseActivity {

    private TextView mTvPitchName;
    private TextView mTvAddress;
    private TextView mTvContent;
    private TextView mTvPrice;
    private TextView mTvCall;
    private ImageView mIvCall;
    private ImageView mIvFav;
    private ImageView mIvNewGame;
    /**
     * Null until the detail request succeeds; onStart replaces it with fresh server data each
     * time.
     */
    private ModelPitch model;
    private int mPitchId;
    /** 选择场地 */
    private LinearLayout chose_pitch;
    /** 根据不同的界面显示 选择 删除 */
    private TextView choice_pitch_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_detail);
        // Defaults to 0 when the caller sets no "PitchId" extra, and 0 is then sent as the id.
        mPitchId = getIntent().getIntExtra("PitchId", 0);
        init();
    }

    private void init() {
        findViewById(R.id.feedback_title_back).setOnClickListener(this);
        mTvPitchName = (TextView) findViewById(R.id.tv_activity_field_detail_name);
        mIvFav = (ImageView) findViewById(R.id.iv_activity_field_detail_fav);
        mTvAddress = (TextView) findViewById(R.id.tv_activity_field_detail_add);
        mTvPrice = (TextView) findViewById(R.id.tv_activity_field_detail_price);
        mTvContent = (TextView) findViewById(R.id.tv_activity_field_detail_content);
        mIvNewGame = (ImageView) findViewById(R.id.iv_activity_field_detail_pitchnewgame);
        mIvCall = (ImageView) findViewById(R.id.iv_activity_field_detail_call);
        mTvCall = (TextView) findViewById(R.id.tv_activity_field_detail_call);
        mIvFav.setOnClickListener(pitchFavoriteBtnListener);
        chose_pitch = (LinearLayout) findViewById(R.id.chose_pitch);
        choice_pitch_name = (TextView) findViewById(R.id.mj_detail_chose_pitch_text);
        // "select" and "delete" show the bottom action bar with matching text; any other value,
        // including none, hides it.
        String mMode = getIntent().getStringExtra("mode");
        if ("select".equals(mMode)) {
            chose_pitch.setVisibility(View.VISIBLE);
            choice_pitch_name.setText("选择");
        } else if ("delete".equals(mMode)) {
            chose_pitch.setVisibility(View.VISIBLE);
            choice_pitch_name.setText("删除");
        } else {
            chose_pitch.setVisibility(View.GONE);
        }
        chose_pitch.setOnClickListener(this);
        mIvNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user id of -1 sends the user to login instead of opening match creation.
                if (App.Quickly.getUserId() == -1) {
                    ActivityNewLogin.startActivityToLogin(PitchDetailActivity.this);
                    return;
                }
                // A main team id of 0 or less stops here with a toast, since creating a match goes
                // through the user's team.
                if (App.Quickly.getMainTeamId() <= 0) {
                    toast("你还没有加入球队哦！");
                    return;
                }
                if (model != null) {
                    // The pitch id is passed as a String here, unlike chosePitchFunction, which
                    // passes it as a number.
                    Intent intent = new Intent(PitchDetailActivity.this, CreateMatchActivity.class);
                    intent.putExtra("pitchId", model.getPitchId() + "");
                    intent.putExtra("pitchName", model.getPitchName());
                    startActivity(intent);
                }
            }
        });
        mIvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.Quickly.getUserId() == -1) {
                    ActivityNewLogin.startActivityToLogin(PitchDetailActivity.this);
                    return;
                }
                // Uses the dark Holo theme on API 11 and above, and the default dialog theme on
                // older systems.
                AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                        new AlertDialog.Builder(PitchDetailActivity.this, AlertDialog.THEME_HOLO_DARK)
                        : new AlertDialog.Builder(PitchDetailActivity.this);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dials contactTel first and falls back to the contacts field. When both
                        // are empty it shows a toast saying booking is not open, and the dialog is
                        // dismissed in every case.
                        if (model == null) return;
                        if (!TextUtils.isEmpty(model.getContactTel())) {
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + model.getContactTel()));
                            startActivity(intent);
                        } else if (!TextUtils.isEmpty(model.getContacts())) {
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + model.getContacts()));
                            startActivity(intent);
                        } else {
                            Toast.makeText(PitchDetailActivity.this, "该场地暂不开放订场服务", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                }).setTitle("温馨提示")
                        .setMessage("您是否确认拨打场地电话").show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from views that registered this activity as their listener: the action bar
        // and the back button.
        switch (v.getId()) {
            case R.id.chose_pitch:
                chosePitchFunction();
                break;
            case R.id.feedback_title_back:
                finish();
                break;
            default:
                break;
        }
    }
    /** 选择场地 */
    private void chosePitchFunction(){
        // In "select" mode it returns the pitch name, id and area id with result code 301, so the
        // caller must check for 301. The Intent names CreateTeamActivity but is only used as
        // result data.
        String mMode = getIntent().getStringExtra("mode");
        if ("select".equals(mMode)) {
            if (model == null) {
                return;
            }
            Intent intent = new Intent(this, CreateTeamActivity.class);
            intent.putExtra("pitchName", model.getPitchName());
            intent.putExtra("pitchId", model.getPitchId());
            intent.putExtra("areaId", model.getPitchAreaId());
            intent.putExtra("mode", mMode);
            setResult(301, intent);
            finish();
        } else if ("delete".equals(mMode)) {

        }
    }
    /**
     * Toggles the favourite state on the server from model.getIsFavorite(). The local flag and
     * icon change only when the response status is above 0, so a failure leaves both as they were.
     */
    View.OnClickListener pitchFavoriteBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (App.Quickly.getUserId() == -1) {
                ActivityNewLogin.startActivityToLogin(PitchDetailActivity.this);
                return;
            }
            if (model == null) {
                return;
            }

            if (!model.getIsFavorite()) {
                RequestSender.addPitchFavorite(PitchDetailActivity.this, "" + model.getPitchId(),
                        new CommonResponseListener<DataWrapper>() {
                            @Override
                            protected void handleResponse(DataWrapper wrapper) {
                                // A status of 0 or below is a server-side refusal, shown as a
                                // failure toast; network errors go to handleErr instead.
                                if (wrapper.getStatus() > 0) {
                                    Toast.makeText(PitchDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    model.setIsFavorite(true);
                                    if (model.getIsFavorite()) {
                                        mIvFav.setImageResource(R.drawable.btn_favorite_1);
                                    } else {
                                        mIvFav.setImageResource(R.drawable.btn_favorite);
                                    }
                                } else {
                                    Toast.makeText(PitchDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            protected void handleErr(VolleyError error, NetResponseCode responseCode, String message) {
                                L.w(responseCode.getMsg(), " ", message);
                                ToastUtils.showToast(PitchDetailActivity.this, R.string.network_error);
                            }
                        });
            } else {
                RequestSender.delPitchFavorite(PitchDetailActivity.this, "" + model.getPitchId(),
                        new CommonResponseListener<DataWrapper>() {
                            @Override
                            protected void handleResponse(DataWrapper wrapper) {
                                if (wrapper.getStatus() > 0) {
                                    Toast.makeText(PitchDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                    model.setIsFavorite(false);
                                    if (model.getIsFavorite()) {
                                        mIvFav.setImageResource(R.drawable.btn_favorite_1);
                                    } else {
                                        mIvFav.setImageResource(R.drawable.btn_favorite);
                                    }
                                } else {
                                    Toast.makeText(PitchDetailActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            protected void handleErr(VolleyError error, NetResponseCode responseCode, String message) {
                                L.w(responseCode.getMsg(), " ", message);
                                ToastUtils.showToast(PitchDetailActivity.this, R.string.network_error);
                            }
                        });

            }
        }
    };
    /**
     * Runs on every start, including return from login or match creation, so the favourite state
     * and contact info are refreshed each time the screen becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        RequestSender.detailPitch(this, "" + mPitchId, new CommonResponseListener<WrapperPitch>() {
            @Override
            protected void handleResponse(WrapperPitch pitch) {
                if (pitch != null) {
                    model = pitch.getData();
                    if (model != null) {
                        mTvPitchName.setText(model.getPitchName());
                        mTvAddress.setText(model.getLocation());
                        mTvContent.setText(model.getPitchDesc());
                        mTvPrice.setText(model.getPriceInfo());
                        // With neither contact field set, the call button is greyed out and
                        // disabled, and the label reads that booking is not open.
                        if (TextUtils.isEmpty(model.getContactTel()) && TextUtils.isEmpty(model.getContacts())) {
                            mIvCall.setImageResource(R.drawable.btn_callnegative);
                            mTvCall.setTextColor(getResources().getColor(R.color.font_deafult));
                            mTvCall.setText("不开放订场");
                            mIvCall.setEnabled(false);
                        } else {
                            mIvCall.setEnabled(true);
                            mIvCall.setImageResource(R.drawable.btn_call);
                            mTvCall.setTextColor(getResources().getColor(R.color.font_green));
                            mTvCall.setText(model.getContactTel());
                            mTvCall.setText("拨打电话");
                        }
                        // The favourite icon reflects the server's flag each time the data loads.
                        if (model.getIsFavorite()) {
                            mIvFav.setImageResource(R.drawable.btn_favorite_1);
                        } else {
                            mIvFav.setImageResource(R.drawable.btn_favorite);
                        }
                    }
                }
            }
            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String message) {
                L.w(responseCode.getMsg(), " ", message);
                ToastUtils.showToast(PitchDetailActivity.this, R.string.network_error);
            }
        });

    }
}
