/*
 * Lists locally recorded clips, with a delete button in the title bar and an edit button below.
 * Clicks and resumes are passed to a LocalVideoListPresenter that owns the list. The presenter
 * receives the bound RecyclerView, so initView must run before it is created. The overridden
 * base-class hooks return the container_video and back_groud frames from this layout.
 */
package com.dralatro.module.video.highlights.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.video.highlights.presenter.LocalVideoListPresenter;
import com.dralatro.utils.UserEvent;

public class LocalVideoListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recycler_view;
    private LocalVideoListPresenter presenter;

    /**
     * Opens without a match; the second overload adds one as the "match" extra.
     */
    public static void open(Context context){
        Intent intent = new Intent(context, LocalVideoListActivity.class);
        context.startActivity(intent);
    }
    public static void open(Context context, ModelMatch match){
        Intent intent = new Intent(context, LocalVideoListActivity.class);
        intent.putExtra("match",match);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_list);
        initView();
        // initView has already bound recycler_view here; before it ran, the field was still null.
        presenter = new LocalVideoListPresenter(this,recycler_view);
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        recycler_view = (RecyclerView) findViewById(R.id.list);
        TextView title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        title.setText("本地拍摄镜头");
        TextView title_button = (TextView)findViewById(R.id.title_button);
        title_button.setText("删除");
        title_button.setTextColor(getResources().getColor(R.color.grey_9b));
        findViewById(R.id.title_button).setOnClickListener(this);
        findViewById(R.id.edit_video).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is told on every resume, so the list can reflect clips added or removed
        // while the screen was hidden.
        presenter.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                presenter.onBackPressed();
                break;
            case R.id.title_button:
                presenter.onTitleButtonPressed(v);
                break;
            case R.id.edit_video:
                presenter.editVideoPressed(v);
                break;
        }
    }

    @Override
    public FrameLayout getContainerView() {
        // Looked up on each call rather than cached.
        return (FrameLayout) findViewById(R.id.container_video);
    }

    @Override
    public FrameLayout getBackGround() {
        return (FrameLayout) findViewById(R.id.back_groud);
    }

    public void showEmptyView() {
    }

    @Override
    public void onUserEvent(UserEvent event) {
        super.onUserEvent(event);
        // An event whose what is 9 closes this list too, as in EditVideoActivity.
        if(event.what == 9){
            finish();
        }
    }
}
