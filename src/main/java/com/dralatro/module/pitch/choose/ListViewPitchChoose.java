/*
 * Pull-to-refresh pitch list whose empty state inflates empty_pitch_choose and wires its upload
 * button to open the upload dialog with empty text. mDialogUploadPitchCreate creates one
 * DialogUploadPitch on first use and then toggles it, dismissing it if it is showing and otherwise
 * showing it with the given text. PitchChooseBuilder is how the activity gets an instance typed to
 * its own adapter.
 */
package com.dralatro.module.pitch.choose;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.code.space.ss.dralatro.R;
import com.dralatro.dialog.DialogUploadPitch;
import com.dralatro.listener.responseListener;
import com.dralatro.view.SuperList;

public class ListViewPitchChoose<Adr extends RecyclerView.Adapter<RecyclerView.ViewHolder>> extends SuperList<Adr> {



    /**
     * Created once on the first toggle and reused, so its listeners are attached only then.
     */
    private DialogUploadPitch mDialogUploadPitch;

    public ListViewPitchChoose(Context context,SBuilder builder,Adr adapter) {
        super(context, builder,adapter);
    }


    @Override
    public ViewGroup createEmptyView(ViewGroup container) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.empty_pitch_choose, container, false);

        view.findViewById(R.id.btn_upload_picth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with empty text here, unlike the activity's path, which passes the search
                // key.
                mDialogUploadPitchCreate("");
            }
        });


        return view;
    }



    public void mDialogUploadPitchCreate(String str) {

        if (mDialogUploadPitch == null) {//创建
            mDialogUploadPitch = new DialogUploadPitch.UPBuilder(getContext()).setResponseListener(new responseListener() {

                @Override
                public void response(View v, Dialog dialog) {

                }
            },new responseListener() {
                @Override
                public void response(View v,Dialog dailog) {

                }
            }).create();
        }
        // Calling this while the dialog is visible closes it instead of refreshing its text.
        if (mDialogUploadPitch.isShowing()) {
            mDialogUploadPitch.dismiss();
        } else {
            mDialogUploadPitch.show(str);
        }
    }


    public static class PitchChooseBuilder extends SuperList.SBuilder {

        /**
         * Builds from the builder argument, not from this instance; the activity passes the same
         * object as both.
         */
        public <Adr extends RecyclerView.Adapter<RecyclerView.ViewHolder>> ListViewPitchChoose<Adr> createPitch(Context context, SuperList.SBuilder builder,Adr arg){
            return new ListViewPitchChoose<Adr>(context, builder,arg);

        }

    }
}
