/*
 * Declares the three roles of the sticker screen: Model builds the sticker-list request, View is
 * implemented by AddStickerActivity to host requests and show results, and Presenter holds the
 * view and declares the actions the activity forwards to it.
 */
package com.dralatro.module.sticker;

import android.widget.ImageView;

import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;

import java.io.File;
import java.util.List;

class AddStickerContract {

    interface Model {
        NewRequest<StickerListBean> loadStickerList(CommonResponseListener<StickerListBean> listener);
    }

    interface View {

        void addRequest(NewRequest<StickerListBean> request);

        void backPublishPhoto(String filePath);

        void showStickerList(List<StickerListBean.StickerBean> stickerListBeen);

        void showEmptyStickerList();

    }

    abstract static class Presenter {

        private View mView;

        Presenter(View view) {
            mView = view;
        }

        public View getView() {
            return mView;
        }

        abstract void next();

        abstract void onStickerOnClick(android.view.View v);

        abstract void loadPicture(File file, ImageView imageView);
    }
}
