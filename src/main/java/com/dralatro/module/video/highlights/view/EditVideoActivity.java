/*
 * Screen with a clip list, a match picker and a name field, titled for choosing clips. It binds
 * its views first, then hands clicks and activity results to an EditVideoPresenter. That presenter
 * can read the views back through the public getters and set the match label through
 * setSelectMatchText. The screen closes itself on a user event whose what is 9.
 */
package com.dralatro.module.video.highlights.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.video.highlights.presenter.EditVideoPresenter;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.UserEvent;

public class EditVideoActivity extends BaseActivity {

    public static  final int MAX_VIDEO = 12;
    public ModelMatch match;
    private EditVideoPresenter presenter;
    private RecyclerView recycler_view;
    private TextView select_match;
    private FrameLayout matchInsert;
    private EditText input_video_list_name;
    private TextView edit_video;

    /**
     * Starts the screen with no match; the overload below adds one under the "match" extra.
     */
    public static void open(Context context){
        Intent intent = new Intent(context, EditVideoActivity.class);
        context.startActivity(intent);
    }
    public static void open(Context context, ModelMatch match){
        Intent intent = new Intent(context, EditVideoActivity.class);
        intent.putExtra("match",match);
        context.startActivity(intent);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        bindViews();
        // The presenter is created after bindViews, so the recycler view, match area and name
        // field the getters return are already bound.
        presenter = new EditVideoPresenter(this);
    }

    private void bindViews() {
        findViewById(R.id.back).setOnClickListener(this);
        TextView title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        title.setText("选择镜头");
        title.setTextColor(getResources().getColor(R.color.text_white));
        findViewById(R.id.title_button).setVisibility(View.GONE);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        select_match = (TextView)findViewById(R.id.select_match);
        select_match.setOnClickListener(this);
        input_video_list_name = (EditText)findViewById(R.id.input_video_list_name);
        edit_video = (TextView)findViewById(R.id.edit_video);
        edit_video.setOnClickListener(this);
        matchInsert = (FrameLayout)findViewById(R.id.item_match_insert);
        // full screen width at a 16:9 ratio
        matchInsert.setLayoutParams(new FrameLayout.LayoutParams((int) DensityUtil.DIM_SCREEN_WIDTH, (int) (DensityUtil.DIM_SCREEN_WIDTH *360/640f)));
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three handled here are ignored.
        switch (v.getId()){
            case R.id.back:
                presenter.onBackPressed(v);
                break;
            case R.id.select_match:

                presenter.onSelectMatchPressed(v);
                break;
            case R.id.edit_video:
                presenter.onEditVideoPressed(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is passed to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    public RecyclerView getRecyclerView() {
        return recycler_view;
    }

    public void setSelectMatchText(String text) {
        // Null or empty text is ignored and the previous label stays; otherwise the same text also
        // prefills the name field, which the user can still edit.
        if(!TextUtils.isEmpty(text)) {
            select_match.setText(text);
            input_video_list_name.setText(text);
        }
    }

    public View getMatchInsert() {
        return matchInsert;
    }

    public String getEditVideoName() {
        // Returns whatever is in the field, possibly empty, with no trimming.
        return input_video_list_name.getText().toString();
    }

    @Override
    public void onUserEvent(UserEvent event) {
        super.onUserEvent(event);
        // Other events only reach the base class handler.
        if(event.what == 9){
            finish();
        }
    }
}
