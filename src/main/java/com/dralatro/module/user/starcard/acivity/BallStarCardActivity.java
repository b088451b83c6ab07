/*
 * Shows a player star card image that arrives as encoded bytes, scales it to the screen width less
 * 50dp, and forwards back, done, save and share taps to BallStarCardPresenterImpl. The presenter
 * reads the scaled bitmap and this Activity back through BallStarCardView, so init() has to finish
 * before any click reaches the presenter.
 */
package com.dralatro.module.user.starcard.acivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.user.starcard.persenter.BallStarCardPresenterImpl;
import com.dralatro.utils.DensityUtil;

public class BallStarCardActivity extends BaseActivity implements BallStarCardView{

    private BallStarCardPresenterImpl Presenter;

    private View decorView;

    /**
     * Once init() finishes this holds only the scaled copy; the decoded original has been
     * recycled.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.football_star_card_activity);

        init();

        initSet();
    }

    private void init(){
        // Requires a "bitmap" byte array extra in the launching Intent; it is decoded into a
        // full-size bitmap first.
        byte b[] = getIntent().getByteArrayExtra("bitmap");
        bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int pictureWidth = (int) (DensityUtil.DIM_SCREEN_WIDTH - DensityUtil.dip2px(50));

        // Scaling keeps the aspect ratio: a 620×400 image with a 930 px target gives ratio 1.5 and
        // a 930×600 result, with the height truncated to int.
        float ratio = pictureWidth * 1.0f / width;
        float pictureHeight = height * ratio;

        Bitmap realBitmap = Bitmap.createScaledBitmap(bitmap, pictureWidth, (int) pictureHeight, true);
        // The original is recycled right after scaling, so only the scaled copy stays referenced
        // and displayed.
        bitmap.recycle();
        bitmap = realBitmap;

        ImageView pictureView = (ImageView)findViewById(R.id.football_star_card_picture);
        setPictureLayoutParams();
        pictureView.setImageBitmap(bitmap);

        // Created last, after the bitmap field holds its final value.
        Presenter = new BallStarCardPresenterImpl(this);
    }

    private void setPictureLayoutParams(){
        float viewHeight = DensityUtil.DIM_SCREEN_HEIGHT * 1.00f;
        float viewWidth = DensityUtil.DIM_SCREEN_WIDTH * 1.00f;
    }

    private void initSet(){
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.title_button).setOnClickListener(this);
        ((TextView)findViewById(com.evrelia.mrqUtils.R.id.title)).setText("球星卡");
        findViewById(R.id.star_card_save_picture).setOnClickListener(this);
        findViewById(R.id.star_card_share_picture).setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        // The base class sees each click before it is routed to one presenter action; other ids
        // are ignored.
        super.onClick(view);

        switch (view.getId()){
            case R.id.back:
                Presenter.finash();
                break;
            case R.id.title_button:
                Presenter.complete();
                break;
            case R.id.star_card_save_picture:
               Presenter.savePicture();
                break;
            case R.id.star_card_share_picture:
                Presenter.sharePicture();
                break;
            default:
                break;
        }
    }

    @Override
    public Bitmap getBitmap(){
        return this.bitmap;
    }

    @Override
    public Activity getActivity(){
        return this;
    }

}
