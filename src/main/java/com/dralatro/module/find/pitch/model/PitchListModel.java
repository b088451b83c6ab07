/*
 * Declares paged pitch loading, by keyword search or plain listing, each answering a WrappersPitch
 * through a callback.
 */
package com.dralatro.module.find.pitch.model;

import com.code.space.ss.dralatro.model.wrappers.WrappersPitch;
import com.dralatro.net.HttpCallBack;

public interface PitchListModel {
	void search(String search, int page, int count, HttpCallBack<WrappersPitch> searchCallback);

	void listPitchs(int page, int count, HttpCallBack<WrappersPitch> leagueCallBack);

}
