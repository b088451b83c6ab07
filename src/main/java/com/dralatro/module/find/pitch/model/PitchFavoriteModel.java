/*
 * Declares requests that favorite or unfavorite a pitch by id, reporting through an HttpCallBack.
 */
package com.dralatro.module.find.pitch.model;

import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.net.HttpCallBack;

public interface PitchFavoriteModel {

	void favorite(int pitchId, HttpCallBack<DataWrapper> callBack);

	void unFavorite(int pitchId, HttpCallBack<DataWrapper> callBack);
}
