/*
 * Finds the device's storage locations and keeps a numbered table of them for the rest of the app.
 * The first getInstance call reads the kernel's filesystem list, the platform's external-storage
 * flags, the secondary-storage environment variables and any /etc fstab files into static state.
 * buildStorageInfo then lists mounts, either from the platform volume list or from /proc/mounts.
 * It keeps readable, writable mounts with more than 1,024,000 bytes available and classes them as
 * the primary external volume or as extra external volumes, then adds cache, data, system and the
 * app files directory. markSeq numbers every entry, storing numbers for extra volumes in
 * SharedPreferences so they persist across runs. The getters rebuild these tables when asked to
 * refresh or when the numbered table is still empty.
 */
package com.code.space.lib.framework.util.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.storage.DiskInfoItem;
import com.code.space.lib.framework.api.storage.StorageHelper;
import com.code.space.lib.framework.api.storage.StorageInfoUnavailable;
import com.code.space.lib.framework.api.storage.StorageSizeType;
import com.code.space.lib.framework.api.storage.StorageType;
import com.code.space.lib.framework.data.enums.FileFolderEnums;
import com.code.space.lib.framework.util.AbstractManager;
import com.code.space.lib.tools.FileHelper;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Mount notes:
 * ===========
 * as point
 * --------
 * [block/part]<standby/other/...>    [4,0,1,2,3, auto] [vfat ntfs ext* yaffs(3 class) jffs2 ...]    [ro rw ...]
 * dev_mount cache         /cache      emmc 2 ro,nosuid,nodev,nodiratime,noauto_da_alloc,errors=panic wait
 * dev_mount cache         /dev/block/platform/dw_mmc/by-name/CACHE        /cache  ext4    ro    wait
 * dev_mount usbdisk         mnt/usbdisk     auto    rw
 * root              /mnt/sdcard    fuse 	(?)
 * 
 * fs type
 * -------
 * dev_mount         /udisk9         vfat    ro,dirsync,nosuid,nodev,noexec,noatime,shortname=winnt,utf8     0       0
 * dev_mount         /sys/fs/fuse/connections        fusectl         rw,relatime     0       0
 * dev_mount         /hostdata       f2fs    ro,noatime,background_gc=off,user_xattr,acl,noheap,active_logs=6        0       0
 * /dev/fuse         /storage/emulated/0     fuse    rw,nosuid,nodev,noexec,noatime,user_id=1023,group_id=1023,default_permission,allow_other 0       0
 * /dev/block/platform/dw_mmc/by-name/HOSTDATA     /data   ext4    ro,nosuid,nodev,nodiratime,noauto_da_alloc,errors=panic wait
 * /SYSTEM/app/Superuser.apk     /system/app/Superuser.apk       ext4    ro,relatime     0       0
 * 
 * 备注: 
 *   internal: 指得是除了外置存储卡的 所有分区
 *   sand box: 指的是卸载一个应用时会删除的目录
 *   external: 指得是默认的 /sdcard 目录以及多sd卡扩展
 *    
 *  路径编号
 *  ---------------
 *  对于已经知道的路径(/sdcard, /data.....), 建立标准索引.
 *  其他路径的编号保存在 SharedPreferences 中, 已有编号不变更.
 */
public final class StorageManager extends AbstractManager implements
        StorageHelper {
    /**
     * Each line of this kernel file names one filesystem type, and a leading "nodev" marks a type
     * that needs no block device.
     */
    public static final String FILE_SYSTEM_INFO_FILE = "/proc/filesystems";
    public static final String MOUNT_LINE_START = "dev_mount";
    /**
     * A regex for runs of whitespace, so tabs and repeated spaces in mount and fstab lines both
     * count as one separator.
     */
    public static final String SPAN_SPLITER = "\\s+";
    public static final String[] MOUNT_FILE_PATH = { "/proc/mounts", "/etc/mtab" };
    public static final String PREF_PERFERED_LOCATION_SEQ_TAG = "preferred_location_seq";
    public static final String PREF_SEQ_STARTER_TAG = "location_seq_starter";
    public static final long EXT_SIZE_THREADHOLD = Integer.MIN_VALUE;
    /**
     * 1000 * 1024 = 1,024,000 bytes; a mount with this many or fewer bytes available to apps is
     * left out of the tables.
     */
    public static final long AVAILABLE_SIZE_THREADHOLD = 1000 * 1024;

    private static final String DEFAULT_SYS = "default";
    /**
     * ignoreFS and acceptFS are filled once, in buildFileSystemInfo, and are then only read when
     * mounts are classified.
     */
    private static final Set<String> ignoreFS = CollectionBuilder.newHashSet();
    private static final Set<String> acceptFS = CollectionBuilder.newHashSet();
    private static final Set<String> removableFS = CollectionBuilder .newHashSet();
    private static final SharedPreferences pref; 
    
    /**
     * Holds the dev_mount entries parsed from fstab files; in this class they are only printed in
     * the build log.
     */
    private static Set<MountPointInfo> autoMountPoint  ;
    /**
     * externalRefer is the platform's primary external storage path, and a mount with exactly this
     * path becomes StorageType.external. extExternalRefer holds the paths taken from the
     * secondary-storage environment variable.
     */
    private static String externalRefer;
    private static Set<String> extExternalRefer;
    /**
     * Both flags keep their default false on API levels below the ones checked in
     * buildFileSystemInfo.
     */
    private static boolean isRemovable;
    private static boolean isEmulated;
    
    @Override
    public boolean getIsEmulated() {
		return isEmulated;
	}

	static {
    	//these FS will be treat as removable.
    	removableFS.add("vfat");
    	// Runs at class load, so MApplication's instance must already exist. Keys are mount paths
    	// mapped to their numbers, plus the preferred-location and sequence-starter tags.
    	pref = MApplication.getInstance().getSharedPreferences("mount_location", Context.MODE_PRIVATE);
    }

    private volatile static StorageManager instance;

    /**
     * The static filesystem tables are filled right after the instance is created, while the class
     * lock is held, so they are ready before the first buildStorageInfo.
     */
    public static StorageManager getInstance() {
        if (instance == null) {
            synchronized (StorageManager.class) {
                instance = new StorageManager();
                buildFileSystemInfo();
            }
        }
        return instance;
    }

    /**
     * Fills the static tables that buildStorageInfo reads. If /proc/filesystems is absent, neither
     * filesystem set gets any entry, not even "default", so no mount can later match acceptFS.
     */
    private static void buildFileSystemInfo() {
        BufferedReader buf = null;
        File ff = new File(FILE_SYSTEM_INFO_FILE);
        String temp;
        if (ff.exists()) {
            try {
                buf = new BufferedReader(new FileReader(ff));
                while ((temp = buf.readLine()) != null) {
                    temp = temp.trim();
                    // For example, "nodev\tproc" adds "proc" to ignoreFS, while "\text4" is
                    // trimmed and "ext4" goes to acceptFS.
                    if (temp.startsWith("nodev")) {
                    	String data= temp.replace("nodev", "").trim();
                        ignoreFS.add(data);
                    } else {
                        acceptFS.add(temp);
                    }
                }
                // "default" is the filesystem type that getInfoViaManager gives its rows, so
                // volumes from the platform list pass the acceptFS check.
                acceptFS.add(DEFAULT_SYS);
            } catch (IOException e1) {
                // When reading fails partway, a fixed list of common virtual and disk filesystem
                // names is added on top of whatever was read before the error.
                ignoreFS.add("rootfs");
                ignoreFS.add("tmpfs");
                ignoreFS.add("proc");
                ignoreFS.add("sysfs");
                ignoreFS.add("cgroup");
                ignoreFS.add("debugfs");
                acceptFS.add("ext4");
                acceptFS.add("ext3");
                acceptFS.add("ext2");
                acceptFS.add("vfat");
                acceptFS.add("msdoc");
                acceptFS.add("yaffs");
                acceptFS.add("f2fs");
                acceptFS.add("jffs2");
                acceptFS.add("yaffs2");
                acceptFS.add(DEFAULT_SYS);
                L.e(e1);
            } finally {
                if (buf != null) {
                    try {
                        buf.close();
                    } catch (IOException e) {
                        L.e(e);
                    }
                }
            }
        }
        
		// The value is colon-separated. For example, "/storage/sdcard1:/storage/usb" yields two
		// entries in extExternalRefer.
		String env = System.getenv("SECONDARY_STORAGE");
		if (env == null) {
			env = System.getenv("EXTERNAL_STORAGE_EXTRA_SD");
		}

		externalRefer = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		extExternalRefer = CollectionBuilder.newHashSet();
		if (env != null) {
			String[] ll = env.split(":");
			extExternalRefer.addAll(Arrays.asList(ll));
		}
		
		if(Build.VERSION.SDK_INT >= 11){
		 isEmulated = Environment.isExternalStorageEmulated();
		}
        if(Build.VERSION.SDK_INT>=9){
        	isRemovable = Environment.isExternalStorageRemovable();
        }
		
		autoMountPoint = CollectionBuilder.newHashSet();
		File etcFile = new File("/etc");
		// The pattern needs at least one character before "fstab", so "vold.fstab" matches but a
		// file named just "fstab" does not.
		File[] fstab = etcFile.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				if (pathname.isFile() && pathname.canRead()) {
					String name = pathname.getName();
					if (name.matches(".+fstab$")) {
						L.x("storage", "get fstab file:", name);
						return true;
					}
				}
				return false;
			}
		});

		if (fstab != null && fstab.length > 0) {
			for (File f : fstab) {
				BufferedReader reader = null;
				String line;
				String[] seg;
				try {
					reader = new BufferedReader(new FileReader(f));
					while ((line = reader.readLine()) != null) {
						// For example, "dev_mount sdcard /mnt/sdcard auto /devices/x" gives label
						// "sdcard", path "/mnt/sdcard" and part 0. A non-numeric fourth field
						// gives part -1.
						if (line.startsWith(MOUNT_LINE_START)) {
							seg = line.split(SPAN_SPLITER);
							 L.x("storage", "info:", line);
							int pt = -1;
							// the partition field is seg[3], so four fields are needed
							if (seg.length >= 4) {
								if (seg[3].equals("auto")) {
									pt = 0;
								} else if (seg[3].matches("\\d+")) {
									pt = Integer.parseInt(seg[3]);
								}
								autoMountPoint.add(new MountPointInfo(seg[2],
										pt, seg[1]));
							}
						}
					}
				} catch (Exception e) {
					L.e(e);
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							L.e(e);
						}
					}
				}
			}
		}
    }
    
	/**
	 * Set to true when external storage is not emulated, meaning internal and external storage are
	 * separate partitions. It decides whether sand_box appears in getAllAvailablePath and whether
	 * adjustType runs.
	 */
	private boolean romSeperated = false;
	/**
	 * availablePath holds at most one item per StorageType, so a later external_ext mount replaces
	 * an earlier one. otherPath keeps every external_ext item.
	 */
	private final EnumMap<StorageType, DiskInfoItem> availablePath = new EnumMap<StorageType, DiskInfoItem>(StorageType.class);
	private final List<DiskInfoItem> otherPath = CollectionBuilder.newArrayList();
	/**
	 * devicePaths holds the device field of each mount classed as external_ext. It lets a later
	 * mount of the same device be skipped.
	 */
	private final Set<String> devicePaths = CollectionBuilder.newHashSet();
	/**
	 * allPath maps each assigned number to its item and is rebuilt by markSeq. Its emptiness is
	 * what triggers a lazy rebuild in the getters.
	 */
	private final Map<Integer, DiskInfoItem> allPath = CollectionBuilder.newHashMap();
	/**
	 * pathMap maps absolute mount paths to their records for the current build, and adjustType
	 * uses it to find the primary external volume.
	 */
	private final Map<String, DiskInfoItem> pathMap = CollectionBuilder.newHashMap();
	private StorageManager() {
		super();
	}

	/**
	 * Rebuilds all tables from scratch and returns whether external storage is currently mounted.
	 * The four fixed locations are read after the mount loop inside one try, so a failure on cache
	 * stops data, system and sand_box from being added. markSeq still runs afterwards.
	 */
	@Override
	public boolean buildStorageInfo() throws StorageInfoUnavailable {
		otherPath.clear();
		availablePath.clear();
		devicePaths.clear();
		pathMap.clear();
		// The mount-loop maps are cleared here, but allPath is only cleared in markSeq, so it
		// keeps the old numbers until the build finishes.
		romSeperated = !(isEmulated);
		File cacheParent = Environment.getDownloadCacheDirectory();
		File systemParent = Environment.getRootDirectory();
		File dataParent = Environment.getDataDirectory();
		File sandBoxParent = MApplication.getInstance().getFilesDir();

        L.f(
				"storage", "fstab:\n", autoMountPoint,
				" \n evn:", extExternalRefer,
				"\n external:", externalRefer,
				"\n fs:", ignoreFS, acceptFS);       
        
		try {
			L.f("external system call:", Environment.getExternalStorageDirectory().getAbsolutePath());
			
			File f;
			for (String[] info : getInfos()) {
				L.x("storage", StringHelper.concat(" ", info));
				f = new File(info[1]);
				try {
					// StatFs is only called on paths this process can both read and write, so
					// read-only system mounts from /proc/mounts are skipped here.
					if (f.exists() && f.canRead() && f.canWrite()) {
						long[] data = getDiskState(info[1]);
						L.x("storage can access", info[1], "\n");
						StorageSizeType type1 = StorageSizeType.getType(data[0]);
						// data[2] is the space available to apps, while available below is set
						// from data[1], the free space that includes reserved blocks.
						if (type1 == StorageSizeType.no_use || data[2] <=AVAILABLE_SIZE_THREADHOLD) {
							continue;
						} else {
							DiskInfo id = new DiskInfo();
							StorageSizeType type2 = StorageSizeType.getType(data[1]);
							id.total = data[0];
							id.available = data[1];
							id.totalType = type1;
							id.availableType = type2;
							id.fsType = info[2];
							id.path = f.getAbsolutePath();
							id.devicePath = info[0];
							// do { } while (false) runs once and serves as a block that break can
							// leave early, so pathMap.put below still runs for every case.
							do {
								// A repeated path leaves the block at once, and the line after the
								// block replaces the earlier pathMap record with this new,
								// unclassified one.
								if (pathMap.containsKey(id.path)) {
									break;
								}
								// A second mount point of a device already taken as external_ext,
								// for example a bind mount of the same card, gets a number but is
								// not added to any table.
								if (devicePaths.contains(info[0]) && !ignoreFS.contains(id.getFsType())) {
									id.genSeq();
									break;
								}
								
								L.x("storage", "add to path table", info[1]);
								if (externalRefer.equals(id.path)) {
									id.type = StorageType.external;
									StorageType.external.setPath(id.path);
									availablePath.put(id.type, id);
								} else if (acceptFS.contains(id.getFsType())) {
									id.type = StorageType.external_ext;
									availablePath.put(id.type, id);
									otherPath.add(id);
									devicePaths.add(info[0]);
								}
								id.genSeq();
							} while (false);
							pathMap.put(id.path, id);
						}
					}
				} catch (Exception e) {
					L.e(e);
				}
			}

			// This needs pathMap filled by the loop above, because it looks up the primary
			// external record by path.
			adjustType();

			// try to find /cache
			f = cacheParent;
			L.x("storage", "cache:", Environment.getDownloadCacheDirectory().getAbsolutePath());
			// The fixed locations skip the size threshold and the access checks. buildSystemInfo
			// leaves fsType empty and the type unset, so the type is set here.
			DiskInfo cache = buildSystemInfo(f);
			cache.type = StorageType.cache;
			StorageType.cache.setPath(cache.path);
			cache.genSeq();
			availablePath.put(StorageType.cache, cache);

			// try to find /data
			f = dataParent;
			L.x("storage", "data:", Environment.getDataDirectory().getAbsolutePath());
			DiskInfo data = buildSystemInfo(f);
			data.type = StorageType.data;
			StorageType.data.setPath(data.path);
			data.genSeq();
			availablePath.put(StorageType.data, data);
			// try to find /system

			L.x("storage", "system:", Environment.getRootDirectory().getAbsolutePath());
			f = systemParent;
			DiskInfo system = buildSystemInfo(f);
			system.type = StorageType.system;
			StorageType.system.setPath(system.path);
			system.genSeq();
			availablePath.put(StorageType.system, system);

			// try to find the sand box
			f = sandBoxParent;
			DiskInfo realData = buildSystemInfo(f);
			realData.type = StorageType.sand_box;
			StorageType.sand_box.setPath(realData.path);
			realData.genSeq();
			availablePath.put(StorageType.sand_box, realData);
		} catch (Exception e) {
			L.e(e);
		}
		L.x("storage", "info fix position get:", availablePath.toString());
		L.x("storage", "info flexible position get:", otherPath.toString());
		markSeq();
		
		// The return value reflects only the primary external storage state, not whether any of
		// the steps above succeeded.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * On non-emulated devices, a primary external volume on a removable filesystem (vfat) also
	 * gets external_ext as its secondary type.
	 */
	private void adjustType(){
		if(pathMap.containsKey(externalRefer)){
			DiskInfo	id = (DiskInfo) pathMap.get(externalRefer);
			if(romSeperated){
			if(removableFS.contains(id.fsType)){
				id.secondaryType = StorageType.external_ext;
			}
			}
		}
	}
	/***
	 * Get all available partitions in current smartphone, including internal storage and external storage.
	 * 
	 * @return all available partitions
	 * 
	 */
	private List<String[]> getInfos() throws StorageInfoUnavailable{
		List<String[]> au = CollectionBuilder.newArrayList();
		BufferedReader rd;
		String line;
		// On API 9 and later, the platform volume list is tried first, and /proc/mounts is read
		// only when that yields no paths.
		if(Build.VERSION.SDK_INT>=9){
		if(getInfoViaManager(au) ){
		
			return au;
		}
		}
					rd = null;
					try {

						File fileAll = new File(MOUNT_FILE_PATH[0]);
						if (fileAll.exists()) {
							try {
								rd = new BufferedReader(new FileReader(fileAll));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
						if (rd != null) {
							while ((line = rd.readLine()) != null) {
								// Each /proc/mounts row is split into fields: device, mount point,
								// filesystem type, options and two numbers. buildStorageInfo reads
								// info[0], info[1] and info[2].
								String[] sss = line.split(SPAN_SPLITER);
								au.add(sss);
								L.f("path get:", sss[0], sss[1]);
							}

						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (rd != null) {
							try {
								rd.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					return au;

	}
	

	/**
	 * Calls the platform's getVolumePaths through reflection and adds one row per path to au. It
	 * returns true only if the call returned at least one path, and returns false on any
	 * exception.
	 */
	private boolean getInfoViaManager(List<String[]> au){
		try{
	    android.os.storage.StorageManager mStorageManager = (android.os.storage.StorageManager) MApplication.getAppContext().getSystemService(
	        Context.STORAGE_SERVICE);


		    try {
		        Method getVolumePathsMethod = mStorageManager.getClass().getMethod("getVolumePaths");
		        getVolumePathsMethod.setAccessible(true);
		        String[] data = (String[]) getVolumePathsMethod.invoke(mStorageManager);
		        if(data.length>0){
		        	for(String one: data){
		        		// The row copies the /proc/mounts layout with the path as both device and
		        		// mount point. This makes devicePaths deduplicate by path, and "default"
		        		// lets the row pass the acceptFS check.
		        		au.add(new String[]{one, one, DEFAULT_SYS, "rw", "0" ,"0"});
		        		L.f("storage", "path get", one);
		        	}
		        	return au.size()>0;
		        }

		    } catch (NoSuchMethodException e1) {
				e1.printStackTrace();
				L.f("test", "error" + e1.toString());
		    } catch (IllegalAccessException e1) {
				e1.printStackTrace();
				L.f("test", "error" + e1.toString());
		    } catch (IllegalArgumentException e1) {
				e1.printStackTrace();
				L.f("test", "error" + e1.toString());
		    } catch (InvocationTargetException e1) {
				e1.printStackTrace();
				L.f("test", "error" + e1.toString());
		    }
		}catch(Exception e){
			L.e(e);
		}
		
		
		return false;
	}
	
	/**
	 * Assigns the final numbers. Fixed-type items take their StorageType's number, and extra
	 * volumes take a number stored per path in SharedPreferences, or a new one saved the first
	 * time that path is seen.
	 */
	private void markSeq(){
		

		allPath.clear();
		SharedPreferences.Editor editor = pref.edit();
		int seq;
		String p;
		
		for(DiskInfoItem di: availablePath.values()){
			// An external_ext item sits both here and in otherPath, so it ends up under two keys
			// in allPath, while its seq field is overwritten by the loop below.
			seq = di.getType().getSeq();
			((DiskInfo)di).seq = seq;
			allPath.put(seq, (DiskInfo) di);
		}
		
		// Sorting first makes index follow the items' natural order, so a new path's number
		// depends on its position among the current extra volumes.
		Collections.sort(otherPath);
		int index = 0;
		for(DiskInfoItem di: otherPath){
			if(di.getType() ==StorageType.external){
				continue;
			}
			p = di.getPath();
			// A stored number is reused as-is, so a card that mounts at the same path keeps its
			// number, and the stored preferred location stays valid.
			seq = pref.getInt(p, -1);
			if(seq<0){
				seq = index+ ((DiskInfo)di).genSeq();
				editor.putInt(p, seq);
			}
			((DiskInfo)di).seq = seq;
			allPath.put(seq, (DiskInfo) di);
			
			index ++;
		}
		
		// Stores how many extra volumes were numbered in this pass, counting those that already
		// had stored numbers.
		editor.putInt(PREF_SEQ_STARTER_TAG, index);
		editor.commit();		
	}
	
	
	@Override
	public  EnumMap<StorageType, DiskInfoItem> getAvailablePath(boolean refresh){
		// A rebuild happens on request or while allPath is empty, meaning before the first build
		// or when no entry was numbered. The same rule is repeated in the getters below.
		if (refresh || allPath.size() == 0) {
			try {
				buildStorageInfo();
			} catch (StorageInfoUnavailable e) {
				L.e(e);
			}
		}
		return availablePath;
	}

	@Override
	public DiskInfoItem getStorage(StorageType typ, boolean refresh) {
		if(refresh || allPath.size() == 0){
			try {
				buildStorageInfo();
			} catch (StorageInfoUnavailable e) {
				L.e(e);
			}
		}
		return availablePath.get(typ);
	}

	@Override
	public DiskInfoItem getExternalStorage(boolean refresh) {
		
		if (refresh || allPath.size() == 0) {
			try {
				buildStorageInfo();
			} catch (StorageInfoUnavailable e) {
				L.e(e);
			}
		}
		
		// The primary external volume is returned only when it is neither reported removable by
		// the platform nor on a filesystem listed in removableFS; otherwise the result is null.
		DiskInfoItem pa = availablePath.get(StorageType.external);
		if(pa!=null){
			if(isRemovable || removableFS.contains(pa.getFsType())){
				return null;
			}		
		}

		return pa;
	}


	/**
	 * Returns byte counts in the order total, free and available to apps. Block counts are widened
	 * to long before multiplying, so 2,000,000 blocks of 4096 bytes gives 8,192,000,000 without
	 * int overflow.
	 */
	public static long[] getDiskState(String path){
		StatFs data = new StatFs(path);
		long[] state = new long[3];
		
		long blockAvailable = data.getAvailableBlocks();
		long blockTotal     = data.getBlockCount();
		long blockFree      = data.getFreeBlocks();
		long blockSize      = data.getBlockSize();

		state[0] = blockTotal * blockSize;
		state[1] = blockFree  * blockSize;
		state[2] = blockAvailable * blockSize;
		return state;
	}
	

	public List<DiskInfoItem> getAllExtExternalStorage(boolean refresh) {
		if (refresh || allPath.size() == 0) {
			try {
				buildStorageInfo();
			} catch (StorageInfoUnavailable e) {
				L.e(e);
			}
		}
		// This returns the live list, which the next buildStorageInfo clears and refills.
		return otherPath;
	}

	@Override
	public boolean checkExternalSpaceAvailable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns data plus external on devices with separate storage, or external alone when it is
	 * emulated, followed by external_ext and usb_mount when present. An entry for data or external
	 * is added even when the table holds nothing for it.
	 */
	@Override
	public List<DiskInfoItem> getStorageSize(boolean refresh) {
		if(refresh || allPath.size() == 0){
			try {
				buildStorageInfo();
			} catch (StorageInfoUnavailable e) {
				L.e(e);
			}
		}		List<DiskInfoItem> sizes = CollectionBuilder.newArrayList();

		// isExternalStorageEmulated is only available from API 11
		if (Build.VERSION.SDK_INT < 11
				|| !Environment.isExternalStorageEmulated()) {
			// add data directory
			sizes.add(availablePath.get(StorageType.data));
			// add external storage
			sizes.add(availablePath.get(StorageType.external));
		} else {
			// internal storage is merged with external storage
			sizes.add(availablePath.get(StorageType.external));
		}

		// add ext_ext external storage
		DiskInfo id = (DiskInfo) availablePath.get(StorageType.external_ext);
		if (id != null) {
			sizes.add(id);
		}

		id = (DiskInfo) availablePath.get(StorageType.usb_mount);
		if (id != null) {
			sizes.add(id);
		}
		return sizes;
	}

	/**
	 * Measures a directory with StatFs without access checks. It sets available from free space,
	 * not app-available space, and leaves type and sequence for the caller.
	 */
	public static DiskInfo buildSystemInfo(File f) {
		L.v("storage", "file:", f.getAbsolutePath());
		DiskInfo id = new DiskInfo();
		id.fsType = "";
		id.path = f.getAbsolutePath();
		long[] data = getDiskState(id.path);
		id.total = data[0];
		id.available = data[1];
		id.availableType = StorageSizeType.getType(data[1]);
		id.totalType = StorageSizeType.getType(data[0]);
		return id;
	}


	@Override 
	public DiskInfoItem[] getExtExternalStorage(boolean refresh) {
		if (refresh || allPath.size() == 0) {
			try {
				buildStorageInfo();
			} catch (StorageInfoUnavailable e) {
				L.e(e);
			}
		}
		
		if(otherPath!=null && otherPath.size()>0){
			
			DiskInfoItem[] exts = new DiskInfoItem[otherPath.size()];
			// otherPath is sorted in place before copying, so the returned array follows the
			// items' natural order. An empty list gives null, not an empty array.
			Collections.sort(otherPath);
			L.f("ext infos:", otherPath);
			exts = otherPath.toArray(exts);
			return exts;
		}else{			
			return null;
		}
	}
	

    /**
     * Collects sand_box when storage is separate, then the primary external volume and every extra
     * volume, into the set from CollectionBuilder.newSortedSet.
     */
    @Override
    public Set<DiskInfoItem> getAllAvailablePath(boolean refresh) {

		if (refresh || allPath.size() == 0) {
			try {
				buildStorageInfo();
			} catch (StorageInfoUnavailable e) {
				L.e(e);
			}
		}
    	
        Set<DiskInfoItem> paths = CollectionBuilder.newSortedSet();
        DiskInfoItem item;
        if(romSeperated){
    		paths.add(getStorage(StorageType.sand_box, false));
        }
        
		item = getStorage(StorageType.external, false);
		if (item != null) {
			paths.add(item);
		}
        
        if(otherPath!=null && otherPath.size()>0){
        	paths.addAll(otherPath);
        }
        return paths;

    }

	@Override
	public DiskInfoItem getPreferPath(boolean refresh) {
		if(refresh || allPath.size() == 0){
			try {
				buildStorageInfo();
			} catch (StorageInfoUnavailable e) {
				L.e(e);
			}
		}
		
		// -1 means no preference has been saved. A saved number that no longer maps to an entry,
		// such as a removed card, falls back the same way.
		int seq = pref.getInt(PREF_PERFERED_LOCATION_SEQ_TAG, -1);
		DiskInfoItem item;
		if(seq<0){
			item = getNoPerferPath();
		}else{
			item = getBySeq(seq);
			if(item==null){
				item = getNoPerferPath();
			}
		}
		return item;
	}
	
	/**
	 * Prefers the primary external volume when it exists and reports itself accessible, and
	 * otherwise uses the app files directory.
	 */
	private DiskInfoItem getNoPerferPath(){
		DiskInfoItem item;
		item = getStorage(StorageType.external, false);		
		if (item==null || !item.accessible()) {
			item = getStorage(StorageType.sand_box, false);
		}
		
		return item;
	}

	/**
	 * The number is saved only when it resolves to an accessible entry, so getPreferPath never
	 * reads back a number that was rejected here.
	 */
	@Override
	public boolean setPreferPath(int seq) {
		DiskInfoItem item = getBySeq(seq);	
		L.x("called setting", item);
		if(item!=null && item.accessible()){
			SharedPreferences.Editor e = pref.edit();
			e.putInt(PREF_PERFERED_LOCATION_SEQ_TAG, seq);
			e.commit();
			return true;
		}else{
			return false;
		}
	}

	@Override
	public DiskInfoItem getBySeq(int seq) {
		// Unlike the other getters, this rebuilds only when allPath is empty, so callers that need
		// fresh data must refresh through another getter first.
		if (allPath.size() == 0) {
			try {
				buildStorageInfo();
			} catch (StorageInfoUnavailable e) {
				L.e(e);
			}
		}
		return allPath.get(seq);
	}


	@Override
	public File getFileFold(FileFolderEnums type) {
		// The preferred location comes through the storage handler that Api.storage registers. The
		// subfolder is created on first use, so the returned directory exists unless creation
		// failed.
		DiskInfoItem item = ((StorageHelper) Api.storage.getHandler()).getPreferPath(false);
		File f = new File(item.getPath(), type.getPath());
		if(!f.exists()){
			FileHelper.createFileFoler(f);
		}
		return f;
	}

	/**
	 * Same as getAllAvailablePath but without the sand_box entry, so only external volumes are
	 * listed.
	 */
	@Override
	public Set<DiskInfoItem> getDisplayedPath(boolean refresh) {		
		if (refresh || allPath.size() == 0) {
			try {
				buildStorageInfo();
			} catch (StorageInfoUnavailable e) {
				L.e(e);
			}
		}

		Set<DiskInfoItem> paths = CollectionBuilder.newSortedSet();
		DiskInfoItem item;
		
		item = getStorage(StorageType.external, false);
		if (item != null) {
			paths.add(item);
		}
		
		if (otherPath != null && otherPath.size() > 0) {
			paths.addAll(otherPath);
		}
		return paths;
	}
	
	/**
	 * Holds one dev_mount line from an fstab file: label from the second field, mount path from
	 * the third, and part from the fourth (0 for "auto", -1 when the field is not numeric).
	 */
	private static class MountPointInfo{
		String path;
		int part;
		String lable;
		
		public MountPointInfo(String p, int pt, String l){
			path = p;
			part = pt;
			lable = l;
		}

		@Override
		public String toString() {
			return StringHelper.concat("mount point:", lable, " ", part,  " ", path);
		}
	}


}
