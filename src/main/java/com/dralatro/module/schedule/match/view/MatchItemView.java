/*
 * Contract for a view that redraws from a match and turns signing up on or off.
 */
package com.dralatro.module.schedule.match.view;

import com.code.space.ss.dralatro.model.base.ModelMatch;

public interface MatchItemView {
	public void refresh(ModelMatch match);

	
	public void enableSignUp() ;
	
	public void disableSignUp() ;

}
