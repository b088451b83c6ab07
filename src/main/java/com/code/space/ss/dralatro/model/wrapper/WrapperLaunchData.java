/*
 * Groups one ModelUsers, one ModelTeamMembers and a list of ModelArea locations in a DataWrapper.
 * The three fields are independent: nothing links the team member to the user, each setter only
 * stores its reference, and each getter returns null until it is set.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelTeamMembers;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.dralatro.model.ModelArea;

import java.util.List;

public class WrapperLaunchData extends DataWrapper {
	private ModelUsers user;
	private ModelTeamMembers teamMember;
	/**
	 * Uses ModelArea from com.dralatro.model, not ModelAreas from the base package.
	 */
	private List<ModelArea> locations;

	public ModelTeamMembers getTeamMember() {
		return teamMember;
	}
	public void setTeamMember(ModelTeamMembers teamMember) {
		this.teamMember = teamMember;
	}
	public ModelUsers getUser() {
		return user;
	}
	public void setUser(ModelUsers user) {
		this.user = user;
	}

	public List<ModelArea> getLocations() {
		return locations;
	}
	public void setLocations(List<ModelArea> locations) {
		this.locations = locations;
	}
}
