/*
 * Lets the user set six ability scores with seek bars under a shared budget, previews them on a
 * six-sided shape and submits them. onCreate loads the scores from the ModelUsers that into()
 * passes as "ability". On each bar change the running total is checked against maxMyValue, and the
 * bar is either pulled back or its label and shape vertex are updated. The sure button posts the
 * six values through Jnet, and a response with a non-negative status closes the screen and tells
 * App that the personal info changed.
 */
package com.dralatro.module.user.playerstarcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.net.Jnet;
import com.dralatro.view.SixAngleShape;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEditStarCard extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Bars 0 to 5 hold pass, dribble, shoot, defense, body and consciousness in that order, which
     * matches the shape's vertex indices.
     */
    SeekBar ratio0, ratio1, ratio2, ratio3, ratio4, ratio5;
    TextView pro0, pro1, pro2, pro3, pro4, pro5,title;
    SixAngleShape abilityShape;
    TextView myValue;
    TextView sure;
    View back;
    /**
     * The budget for the sum of all six bars; the remainder, maxMyValue minus that sum, is shown
     * in myValue.
     */
    final int maxMyValue = 420;
    int curMyValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_starcard);
        ratio0 = (SeekBar) findViewById(R.id.ratio0);
        ratio1 = (SeekBar) findViewById(R.id.ratio1);
        ratio2 = (SeekBar) findViewById(R.id.ratio2);
        ratio3 = (SeekBar) findViewById(R.id.ratio3);
        ratio4 = (SeekBar) findViewById(R.id.ratio4);
        ratio5 = (SeekBar) findViewById(R.id.ratio5);
        pro0 = (TextView) findViewById(R.id.value0);
        pro1 = (TextView) findViewById(R.id.value1);
        pro2 = (TextView) findViewById(R.id.value2);
        pro3 = (TextView) findViewById(R.id.value3);
        pro4 = (TextView) findViewById(R.id.value4);
        pro5 = (TextView) findViewById(R.id.value5);
        myValue = (TextView) findViewById(R.id.my_values);
        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        back = findViewById(R.id.back);
        sure = (TextView) findViewById(R.id.sure);
        abilityShape = (SixAngleShape) findViewById(R.id.ability_shape);
        // Listeners are attached before the progress is loaded, so each setProgress below that
        // changes a bar fires onProgressChanged and fills in that bar's label and vertex.
        ratio0.setOnSeekBarChangeListener(this);
        ratio1.setOnSeekBarChangeListener(this);
        ratio2.setOnSeekBarChangeListener(this);
        ratio3.setOnSeekBarChangeListener(this);
        ratio4.setOnSeekBarChangeListener(this);
        ratio5.setOnSeekBarChangeListener(this);
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
        title.setText("我的能力模型");
        // This extra is required; if the activity is started without it, the getters below throw a
        // NullPointerException.
        ModelUsers usersCapability = (ModelUsers) getIntent().getSerializableExtra("ability");
        ratio0.setProgress(usersCapability.getPassBall());
        ratio1.setProgress(usersCapability.getDribble());
        ratio2.setProgress(usersCapability.getShoot());
        ratio3.setProgress(usersCapability.getDefense());
        ratio4.setProgress(usersCapability.getBody());
        ratio5.setProgress(usersCapability.getConsciousness());
        // Scores are divided by 100 for the shape, so a score of 60 becomes 0.6.
        abilityShape.setPoints(ratio0.getProgress() / 100f, ratio1.getProgress() / 100f, ratio2.getProgress() / 100f, ratio3.getProgress() / 100f, ratio4.getProgress() / 100f, ratio5.getProgress() / 100f);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Uses the sum after this bar's change, so the remainder text can briefly go negative
        // before the bar is pulled back.
        int now = getAllProgress();
        myValue.setText(maxMyValue - now + "");
        // Example: five bars at 70 and this one dragged to 80 give a total of 430. The bar is set
        // to 80 - 10 = 70, which re-enters this method with a total of 420 and takes the else
        // branch.
        if(now>maxMyValue){
            // Disabled so dragging stops while the total is over budget; the re-entry with a valid
            // total enables the bar again.
            seekBar.setEnabled(false);
            seekBar.setProgress(seekBar.getProgress()-(now-maxMyValue));
        }else{
            seekBar.setEnabled(true);
            switch (seekBar.getId()) {
                case R.id.ratio0:
                    // Only the changed bar's label and vertex are updated; the others keep their
                    // values.
                    pro0.setText(progress + "");
                    abilityShape.setPoint(0, ratio0.getProgress() / 100f);
                    break;
                case R.id.ratio1:
                    pro1.setText(progress + "");
                    abilityShape.setPoint(1, ratio1.getProgress() / 100f);
                    break;
                case R.id.ratio2:
                    pro2.setText(progress + "");
                    abilityShape.setPoint(2, ratio2.getProgress() / 100f);
                    break;
                case R.id.ratio3:
                    pro3.setText(progress + "");
                    abilityShape.setPoint(3, ratio3.getProgress() / 100f);
                    break;
                case R.id.ratio4:
                    pro4.setText(progress + "");
                    abilityShape.setPoint(4, ratio4.getProgress() / 100f);
                    break;
                case R.id.ratio5:
                    pro5.setText(progress + "");
                    abilityShape.setPoint(5, ratio5.getProgress() / 100f);
                    break;
                default:
                    break;
            }
        }
    }

    private int getAllProgress() {
        return ratio0.getProgress() + ratio1.getProgress() + ratio2.getProgress() + ratio3.getProgress() + ratio4.getProgress() + ratio5.getProgress();
    }

    boolean isDrag;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isDrag = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isDrag = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure:
                netWork();
                break;
        }
    }

    private void netWork() {
        setProgress(true);
        // The arguments are passed in the order shoot, pass, dribble, body, consciousness,
        // defense, which differs from the bars' own order.
        addNewRequest(Jnet.netSetAbilityModel(this, ratio2.getProgress(), ratio0.getProgress(), ratio1.getProgress(), ratio4.getProgress(), ratio5.getProgress(), ratio3.getProgress(), new CommonResponseListener<String>() {
            @Override
            protected void handleResponse(String response) {
                // Called before parsing, so it still runs when the response is not valid JSON.
                ActivityEditStarCard.this.setProgress(false);
                try {
                    JSONObject jo = new JSONObject(response);
                    // The server message is shown whether or not the status is accepted; a parse
                    // failure only prints the stack trace and shows nothing.
                    if (jo.getInt("status") >= 0) {
                        finish();
                        App.notifyPersonalInfoChange();
                    }
                    toast(jo.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {
                ActivityEditStarCard.this.setProgress(false);
                // Any transport failure shows a generic network error and leaves the screen open
                // for another try.
                toast(R.string.network_error);
            }
        }));
    }

    /**
     * Puts the abilities under the "ability" key that onCreate reads, then starts the screen for a
     * result with request code 110.
     */
    public static void into(Activity cxt, ModelUsers usersCapability) {
        Intent intent = new Intent(cxt, ActivityEditStarCard.class);
        intent.putExtra("ability", usersCapability);
        cxt.startActivityForResult(intent,110);
    }

    /**
     * Starting from the Fragment sends the result to that fragment rather than to its host
     * activity.
     */
    public static void into(Fragment fragment, ModelUsers usersCapability) {
        Intent intent = new Intent(fragment.getActivity(), ActivityEditStarCard.class);
        intent.putExtra("ability", usersCapability);
        fragment.startActivityForResult(intent,110);
    }
}
