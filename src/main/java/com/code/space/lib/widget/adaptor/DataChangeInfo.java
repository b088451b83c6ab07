package com.code.space.lib.widget.adaptor;

public final class DataChangeInfo {
	public enum ModifyType{
		add, insert, change, delete, delete_all, add_all, change_all
	}

	public final DataChangeInfo.ModifyType type;
	/**
	 * pos is -1 for add, add_all, delete_all and change_all events.
	 */
	public final int pos;
	public final Object data;
	public DataChangeInfo(DataChangeInfo.ModifyType type, int pos, Object data){
		this.type = type;
		this.pos = pos;
		this.data = data;
	}
}
