/*
 * Shows a picture, lets the user place stickers on it from a horizontal list, and returns the
 * composed image to the caller. The activity is the passive view: it finds its widgets, wires the
 * back and next buttons, then builds AddStickerPresenter with the StickerView, and the presenter
 * fetches the sticker list and reports back through showStickerList or showEmptyStickerList.
 * Tapping a list item goes to the presenter, which adds that sticker to the container. Tapping
 * next has the presenter save the container as a file and call backPublishPhoto, which sets the
 * result and finishes.
 */
package com.dralatro.module.sticker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.activity.BaseActivity;
import com.dralatro.utils.DensityUtil;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddStickerActivity extends BaseActivity implements AddStickerContract.View {

    private StickerView mStickerContainer;
    private ImageView mPicture;
    private RecyclerView mStickerList;
    private StickerListAdapter mStickerAdapter;
    private AddStickerPresenter mPresenter;

    /**
     * Callers must pass a non-null path, because onCreate builds a File from this extra and the
     * File constructor throws NullPointerException on null.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String picturePath) {
        Intent intent = new Intent(activity, AddStickerActivity.class);
        intent.putExtra("picturePath", picturePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);

        // Views are found before the presenter is built because the presenter keeps
        // mStickerContainer and loadPicture needs mPicture; the button listeners read mPresenter
        // only when clicked, and no click can arrive before onCreate returns.
        findView();
        setup();

        mPresenter = new AddStickerPresenter(this, mStickerContainer);

        mPresenter.loadPicture(new File(getIntent().getStringExtra("picturePath")), mPicture);
    }

    private void setup() {
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.next();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findView() {
        mStickerContainer = (StickerView) findViewById(R.id.StickerViewContainer);
        mPicture = (ImageView) findViewById(R.id.picture);
        mStickerList = (RecyclerView) findViewById(R.id.sticker_list);
    }

    @Override
    public void addRequest(NewRequest<StickerListBean> request) {
        addNewRequest(request);
    }

    @Override
    public void backPublishPhoto(String filePath) {
        Intent intent = new Intent();
        // The result extra is a two-item list holding the saved file path first, then the literal
        // marker add.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(filePath);
        arrayList.add("add");
        intent.putExtra("images", arrayList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showStickerList(List<StickerListBean.StickerBean> stickerListBeen) {
        // The first call creates the adapter and a horizontal LinearLayoutManager; later calls
        // only replace the adapter's list, which is stored by reference and redrawn in full.
        if (mStickerAdapter == null) {
            mStickerAdapter = new StickerListAdapter();
            mStickerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mStickerList.setAdapter(mStickerAdapter);
            mStickerAdapter.setStickerListBean(stickerListBeen);
        } else {
            mStickerAdapter.setStickerListBean(stickerListBeen);
        }
    }

    @Override
    public void showEmptyStickerList() {

    }

    private class StickerListAdapter extends RecyclerView.Adapter<StickerViewHolder> {

        private List<StickerListBean.StickerBean> mStickerListBean;

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Items fill the row width and are a third of the screen width tall, so a 1080 px wide
            // screen gives 360 px items, with 15 dp margins left, right and bottom.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (DensityUtil.DIM_SCREEN_WIDTH / 3f));
            int margin = DensityUtil.dip2px(15);
            lp.setMargins(margin, 0, margin, margin);
            imageView.setLayoutParams(lp);

            // The click passes the item view itself, and the presenter reads the bound StickerBean
            // from the tag that StickerViewHolder.onBindViewHolder set on it.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onStickerOnClick(v);
                }
            });
                    return new StickerViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, int position) {
            holder.onBindViewHolder(mStickerListBean.get(position));
        }

        @Override
        public int getItemCount() {
            // Reports zero items until setStickerListBean has supplied a list.
            return mStickerListBean == null ? 0 : mStickerListBean.size();
        }

        void setStickerListBean(List<StickerListBean.StickerBean> stickerListBean) {
            mStickerListBean = stickerListBean;
            notifyDataSetChanged();
        }
    }

}
