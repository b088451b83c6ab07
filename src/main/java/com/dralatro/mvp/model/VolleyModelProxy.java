/*
 * Keeps network requests in a sparse array keyed by an integer id. A caller can send a request
 * that first cancels the one held under the same id, store one without sending it, or cancel one
 * by id later.
 */
package com.dralatro.mvp.model;

import android.content.Context;
import android.util.SparseArray;

import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.VolleyUtil;

public class VolleyModelProxy implements VolleyModel {

    private Context mContext;
    private SparseArray<NewRequest> requestCache;

    public VolleyModelProxy(Context context) {
        mContext = context;
        requestCache = new SparseArray<>();
    }

    /**
     * 存储请求
     * 如果cancel==true 取消前一个请求，执行新请求
     * 否则 只缓存请求，不执行
     */
    @Override
    public void putRequest(int id, NewRequest request, boolean cancel) {
        if (cancel) {
            // Runs before the new request is stored, so it cancels and drops only the earlier
            // request under this id.
            cancel(id);
            VolleyUtil.getRequestQueue(mContext).add(request);
        }
        // The request is cached whether or not it was sent, so a later cancel(id) still finds it.
        requestCache.put(id, request);
    }

    @Override
    public void cancel(int id) {
        NewRequest request = requestCache.get(id);
        if (request != null) {
            request.cancel();
            requestCache.remove(id);
        }
    }
}
