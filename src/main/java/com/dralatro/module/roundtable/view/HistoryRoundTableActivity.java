/*
 * Shows the full history round-table list under a fixed title, with a back button that closes the
 * screen. The list loading is delegated to a HistoryRoundTablePresenter. Its constructor reads the
 * RecyclerView through getRecyclerView, so the view lookup in initView must run first.
 */
package com.dralatro.module.roundtable.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.roundtable.presenter.HistoryRoundTablePresenter;

public class HistoryRoundTableActivity extends Activity implements View.OnClickListener{

    public HistoryRoundTablePresenter presenter;
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_round_table);
        initView();
        // Must come after initView, because the presenter reads the list field in its constructor.
        presenter = new HistoryRoundTablePresenter(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent builds a new presenter, which fetches the data again and replaces the
        // adapter once it arrives.
        presenter = new HistoryRoundTablePresenter(this);
    }

    private void initView() {
        list = (RecyclerView) findViewById(R.id.recycler_view);
        ((TextView)findViewById(R.id.title)).setText("全部圆桌");
        findViewById(R.id.back).setOnClickListener(this);
    }

    public RecyclerView getRecyclerView(){
        return list;
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view wired to this listener, so other ids fall through.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
