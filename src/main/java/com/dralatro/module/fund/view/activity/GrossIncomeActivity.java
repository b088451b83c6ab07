/*
 * Screen that shows the general income layout; start() opens it from any context with no extras,
 * and onCreate only inflates the layout.
 */
package com.dralatro.module.fund.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;

public class GrossIncomeActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, GrossIncomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_income);
    }
}
