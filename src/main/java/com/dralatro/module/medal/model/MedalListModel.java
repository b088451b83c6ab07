/*
 * Declares medal-list data access: positional reads of the loaded medal groups, their count, and
 * an asynchronous fetch of one medal's detail.
 */
package com.dralatro.module.medal.model;

import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.module.medal.bean.MedalDetail;
import com.dralatro.module.medal.bean.Medals;

public interface MedalListModel {
    Medals get(int position);
    int getCount();

    void getMedalDetail(int medalId, int lit, CommonResponseListener<MedalDetail> listener);
}
