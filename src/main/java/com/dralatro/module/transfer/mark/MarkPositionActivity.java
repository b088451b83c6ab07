/*
 * Lets the user pick up to three expected positions from a MarkAdapter list and returns them to
 * the caller. On confirm, it sets RESULT_OK with the names in the "posStr" extra and the codes in
 * the "pos" extra. Callers start it through startActivityForResult and match requestCode 1000.
 */
package com.dralatro.module.transfer.mark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;

/**
 * 选择期望位置
 */
public class MarkPositionActivity extends BaseActivity {
    /**
     * This field is public and not final, and the launcher reads it when starting the screen.
     */
    public static int requestCode = 1000;
    private MarkAdapter adapter;

    ImageView ivBack;
    TextView tvTitle;
    TextView tvSure;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_position);
        // This must run after setContentView and before initView, because initView uses tvTitle
        // and lv.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("位置");

        adapter = new MarkAdapter(MarkPositionActivity.this);
        lv.setAdapter(adapter);
    }

    /**
     * The caller's onActivityResult receives this requestCode.
     */
    public static void startActivityForResult(Activity activity) {
        Intent intent = new Intent(activity, MarkPositionActivity.class);
        activity.startActivityForResult(intent, MarkPositionActivity.requestCode);
    }

    /**
     * Called by the injected listeners for the back view and the confirm text.
     */
    void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_transfer_posselect:
                // Confirming with no position checked shows a prompt and keeps the screen open.
                if (adapter.hasNoItemSelected()) {
                    ToastUtils.showToast(MarkPositionActivity.this, "请至少选择一个位置");
                } else {
                    String posStr = adapter.getPosStr();
                    String pos = adapter.getPos();
                    Intent intent = new Intent();
                    intent.putExtra("posStr", posStr);
                    intent.putExtra("pos", pos);
                    // Both extras are comma-joined in the same row order, so names and codes line
                    // up by position.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
