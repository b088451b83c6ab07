/*
 * Supplies the list model by delegating each page request to NetRequest.getVideoList, passing
 * offset, limit and listener through and returning the built request.
 */
package com.dralatro.module.video.list;

import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.module.video.list.bean.VideoItemBean;
import com.dralatro.net.NetRequest;

class VideoListModel implements VideoListContract.Model<VideoItemBean> {

    @Override
    public NewRequest<VideoItemBean> getVideoList(int offset, int limit, CommonResponseListener<VideoItemBean> listener) {
        return NetRequest.getVideoList(offset, limit, listener);
    }

}
