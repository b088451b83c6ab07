/*
 * Bundles four lists for one response: pitches, hook-up counts, and two separate lists of
 * ModelFootballHookUp named mines and friends. It extends DatasWrapper, not the DataWrapper base
 * that the single-item wrappers use. Its setters store the list reference as given and return
 * void.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelFootballHookUp;
import com.code.space.ss.dralatro.model.base.ModelHookUpCount;
import com.code.space.ss.dralatro.model.base.ModelPitch;

import java.util.List;

public class WrapperAdvanceFootballHookUp extends DatasWrapper {
	List<ModelPitch> pitches;
	List<ModelHookUpCount> counts;
	List<ModelFootballHookUp> mines;
	List<ModelFootballHookUp> friends;

	public List<ModelPitch> getPitches() {
		return pitches;
	}

	public void setPitches(List<ModelPitch> pitches) {
		this.pitches = pitches;
	}

	public List<ModelHookUpCount> getCounts() {
		return counts;
	}

	public void setCounts(List<ModelHookUpCount> counts) {
		this.counts = counts;
	}

	public List<ModelFootballHookUp> getMines() {
		return mines;
	}

	public void setMines(List<ModelFootballHookUp> mines) {
		this.mines = mines;
	}

	public List<ModelFootballHookUp> getFriends() {
		return friends;
	}

	public void setFriends(List<ModelFootballHookUp> friends) {
		this.friends = friends;
	}

}
