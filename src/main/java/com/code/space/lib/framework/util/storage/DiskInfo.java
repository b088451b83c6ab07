/*
 * Describes one storage volume: its mount path, filesystem, device path, primary and optional
 * secondary storage type, sequence number and byte sizes. Fields are package-visible and have no
 * setters. getAvailable(true) refreshes both sizes and their size categories from StorageManager.
 * The cached identifier, the label and the sort order are derived from the sequence number
 * combined with the size or type fields.
 */
package com.code.space.lib.framework.util.storage;

import com.code.space.lib.framework.api.storage.DiskInfoItem;
import com.code.space.lib.framework.api.storage.StorageSizeType;
import com.code.space.lib.framework.api.storage.StorageType;
import com.code.space.lib.tools.StringHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

final class DiskInfo implements DiskInfoItem{
	public static final long INT_INDEX = 16 * 1024 * 1024;
	public static final long SAND_INDEX = 0x200000;
	public static final long EXT_INDEX = 128 * 1024 * 1024;
	public static final int MAX_EXT_NUM = 4;
	private Long ci;
	private static final AtomicInteger seqGen =  new AtomicInteger(0);

	String path;
	String fsType;
	StorageType type;
	StorageType secondaryType;
	String devicePath;
	Integer seq = 0;
	volatile String label;

	long total = 0;
	long available = 0;
	StorageSizeType totalType;
	StorageSizeType availableType;
	public DiskInfo(){
	}

	@Override
	public final String getPath() {
		return path;
	}

	@Override
	public final long getTotal(){
		return total;
	}

	@Override
	public final String getFsType() {
		return fsType;
	}

	@Override
	public final StorageType getType() {
		return type;
	}
	@Override
	public final StorageSizeType getAvailableType() {
		return availableType;
	}
	@Override
	public final StorageSizeType getTotalType() {
		return totalType;
	}
	@Override
	public String getDevicePath() {
		return devicePath;
	}
	@Override
	public StorageType getSecondaryType(){
		return secondaryType;
	}
	@Override
	public String toString() {
		return StringHelper.concat("disk_item: ",total," ",available,"",fsType," ",path," ",devicePath," ",getType()," ", getLabel()," ",getSeq()," ",ci);
	}
	// Total size in KiB rounded down to a multiple of 1000, plus the sequence number
	public Long getCi() {
		// Computed once and cached, so a later refresh of total does not change it. For example, a
		// total of 5,000,000 bytes gives 4882 KiB, which becomes 4000 plus seq.
		if(ci == null){
			long vcpu = this.getTotal()/1024;
			ci = vcpu - vcpu%1000 + seq;
		}
		return ci;
	}
	@Override
	public int compareTo(DiskInfoItem o) {
		if(o instanceof DiskInfo){
			DiskInfo _o = (DiskInfo)o;
			// Negated so that higher sequence numbers sort first. Ties fall back to path order,
			// and items that are not DiskInfo compare as equal.
			int ret =  -this.getSeq().compareTo(_o.getSeq());
			if(ret == 0){
				return this.getPath().compareTo(_o.getPath());
			}else{
				return ret;
			}
		}
		return 0;
	}
	
	@Override
	public Integer getSeq(){
		return seq;
	}
	@Override
	public String getLabel() {
		StorageType secondaryType = this.secondaryType;
		// Rebuilt on every call. A seq of 105 gives the tag followed by 5, while a seq of 100 or
		// less leaves only the tag and a trailing space.
		label =  StringHelper.concat(secondaryType == null ? type.getTag():secondaryType.getTag()," ",(seq > 100) ? seq%100:"" );
		return label;
	}
	
	@Override
	public boolean accessible(){
		File dir = new File(getPath());
		return dir.exists() && dir.canRead() && dir.canWrite();
	}

	@Override
	public long getAvailable(boolean refresh) {
		if(refresh){
			// Index 0 holds the total size and index 1 the available size. Without refresh, the
			// stored value is returned unchanged.
			long[] s = StorageManager.getDiskState(path);
			StorageSizeType availableType = StorageSizeType.getType(s[1]);
			StorageSizeType totalType = StorageSizeType.getType(s[0]);
			this.total = s[0];
			this.available = s[1];
			this.totalType = totalType; 
			this.availableType = availableType;
		}
		return available;
	}

	int genSeq() {
		return getType().getSeq();
	}
	@Override
	public String getIdentifyer() {
		return "DiskInfo";
	}


}
