/*
 * Carries out the star card screen's actions against a BallStarCardView: saving the card to
 * storage under a timestamped name, sharing it, and closing the screen. Closing through complete()
 * asks for confirmation when no save has been attempted yet.
 */
package com.dralatro.module.user.starcard.persenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dralatro.module.user.starcard.acivity.BallStarCardView;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.UmShareUtils;

public class BallStarCardPresenterImpl implements BallStarCardPresenter {

    private BallStarCardView view;

    /**
     * Set by any save attempt, whether it succeeds or not; complete() checks it to skip the exit
     * prompt.
     */
    private boolean alreadySaved = false;

    public BallStarCardPresenterImpl(BallStarCardView view){
        this.view = view;
    }

    @Override
    public void complete() {
        if(alreadySaved){
            view.getActivity().finish();
        }else {
            showDialog();
        }
    }

    @Override
    public void savePicture() {
        alreadySaved =true;
        // The name includes the current time in milliseconds, so repeated saves produce distinct
        // files; an empty or null result is reported as a failed save.
        String savaSign = BitmapUtil.saveBmToSdCardAndShow(
                view.getActivity(),
                "球星卡" + System.currentTimeMillis()+ ".jpg",
                view.getBitmap());

        if (TextUtils.isEmpty(savaSign)) {
            Toast.makeText(view.getActivity(), "保存失败！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(view.getActivity(), "保存成功！你可以在相册或图库中查看！", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void sharePicture() {
        new UmShareUtils().sharePic(view.getActivity(),view.getBitmap());
    }

    @Override
    public void finash() {
        view.getActivity().finish();
    }

    @Override
    public void showDialog(){
        // Only the confirm button closes the screen; the cancel button is given no listener.
        DialogUtil.showIOSDialog(view.getActivity(), "图片还未保存，确认退出？", "确认", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finash();
            }
        }, null);
    }
}
