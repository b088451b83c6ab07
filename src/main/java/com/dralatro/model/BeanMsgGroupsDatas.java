/*
 * Holder for one group: numeric id, name, a count and the member list. groupCount is stored as
 * given, and nothing here ties it to the size of groupItems, which may differ from it or be null.
 */
package com.dralatro.model;

import java.util.List;

/**
 * One message group and its members.
 */
public class BeanMsgGroupsDatas {

	private int groupId;
	private String groupName;
	private int groupCount;
	private List<BeanMsgGroupsDatasItems> groupItems;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getGroupCount() {
		return groupCount;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	public List<BeanMsgGroupsDatasItems> getGroupItems() {
		return groupItems;
	}

	public void setGroupItems(List<BeanMsgGroupsDatasItems> groupItems) {
		this.groupItems = groupItems;
	}
}
