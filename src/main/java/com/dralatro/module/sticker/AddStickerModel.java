/*
 * Builds the sticker-list request by delegating to NetRequest.getStickerList; the presenter passes
 * the returned request to the view's addRequest.
 */
package com.dralatro.module.sticker;

import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.net.NetRequest;

class AddStickerModel implements AddStickerContract.Model {
    @Override
    public NewRequest<StickerListBean> loadStickerList(CommonResponseListener<StickerListBean> listener) {
        return NetRequest.getStickerList(listener);
    }
}
