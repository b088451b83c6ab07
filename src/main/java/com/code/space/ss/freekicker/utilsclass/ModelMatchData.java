package com.code.space.ss.freekicker.utilsclass;

import com.code.space.ss.dralatro.model.base.ModelMatch;

public class ModelMatchData {
	/**
	 * Starts with a new ModelMatch, so getM returns null only after setM(null).
	 */
	ModelMatch match = new ModelMatch();

	public ModelMatch getM() {
		return match;
	}

	public void setM(ModelMatch m) {
		this.match = m;
	}

}
