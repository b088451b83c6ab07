/*
 * Opens a league's detail screen from its id, name, image and tab type.
 */
package com.dralatro.module.find.league.view;

public interface LeagueItemView {
	void toLeagueDetail(int championshipId, String championshipName,String championshipImage, int type);

}
