/*
 * Hosts a PhotoAlbumFragment that does the picking: onCreate hands it the caller's preselected
 * list and max count, and the fragment reports each change through onPhotoSelected, which updates
 * the count label and keeps the latest list in images. The complete button returns that list to
 * the caller under the "images" extra with RESULT_OK. The right title text and the hardware back
 * key finish without setting a result. The title back controls pop the fragment back stack unless
 * only the initial album entry remains.
 */
package com.evrelia.mrqUtils.photogallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrelia.mrqUtils.R;

import java.util.ArrayList;

public class PhotoChooseActivity extends FragmentActivity implements View.OnClickListener, PhotoAlbumFragment.OnPhotoSelectedListener {

    private PhotoAlbumListFragment mAlbumList;

    private PhotoAlbumFragment mAlbum;

    private View mBack;
    private View mBackText;
    private TextView mCompleteCount;
    private ArrayList<String> images;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_choose);

        Intent intent = getIntent();
        // May be null when the caller sends no preselection; the count label and images are seeded
        // from it at the end of onCreate only when it is non-null.
        ArrayList<String> selected = intent.getStringArrayListExtra("selected");
        mBack = findViewById(R.id.title_back);
        mBackText = findViewById(R.id.title_back_text);
        mCompleteCount = (TextView) findViewById(R.id.complete_count);

        mBack.setOnClickListener(this);
        mBackText.setOnClickListener(this);
        findViewById(R.id.complete).setOnClickListener(this);
        findViewById(R.id.title_right_text).setOnClickListener(this);

        mAlbumList = (PhotoAlbumListFragment) Fragment.instantiate(this, PhotoAlbumListFragment.class.getName());

        // The max count falls back to 9 when the caller sends no "maxCount" extra. The listener
        // must be set so that selections reach onPhotoSelected.
        mAlbum = PhotoAlbumFragment.instance(this, true, intent.getIntExtra("maxCount", 9), selected);
        mAlbum.setListener(this);

        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, mAlbum, "album");
        // This makes the album the single back stack entry that onlyOneStack checks for, so the
        // title back controls never pop it.
        ft.addToBackStack("photo");
        ft.commitAllowingStateLoss();
        // Hidden because there is nothing beneath the album to go back to.
        backVisible();

        if (selected != null) {
            onPhotoSelected(selected.size(), selected);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.title_back == v.getId() || R.id.title_back_text == v.getId()) {
            if (!onlyOneStack()) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            backVisible();
        } else if (R.id.title_right_text == v.getId()) {
            finish();
        } else if (R.id.complete == v.getId()) {
            // images stays null until onPhotoSelected runs, so an untouched picker and an emptied
            // selection both show the toast and keep the screen open.
            if (images == null || images.size() == 0) {
                Toast.makeText(this, "您还未选择照片", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent i = new Intent();
            i.putExtra("images", images);
            setResult(RESULT_OK, i);
            finish();
        }
    }


    private void backVisible() {
        mBack.setVisibility(View.INVISIBLE);
        mBackText.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes at once without popping fragments or calling setResult, so the caller sees
        // RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean onlyOneStack() {
        return getSupportFragmentManager().getBackStackEntryCount() == 1;
    }

    @Override
    public void onPhotoSelected(int count, ArrayList<String> images) {
        mCompleteCount.setText(String.valueOf(count));
        this.images = images;
    }
}
