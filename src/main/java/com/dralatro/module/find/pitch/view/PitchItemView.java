/*
 * Host actions for a pitch row: open detail, show map, place call.
 */
package com.dralatro.module.find.pitch.view;

public interface PitchItemView {
	void toPitchDetail(int pitchId);

	void toMap(double longtitude, double latitude, String location, String name);

	void callPhone(String phone, String name);
}
