/*
 * Contract for storing network requests under integer ids and cancelling them by id.
 */
package com.dralatro.mvp.model;

import com.code.space.ss.dralatro.network.NewRequest;

public interface VolleyModel {
    public void putRequest(int requestId, NewRequest request, boolean cancel);

    public void cancel(int requestId);
}
