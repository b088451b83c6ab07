/*
 * Scans a folder tree breadth-first for package files and keeps two database tables in step with
 * it: one row per scanned folder and one row per recognised file. preHandle loads the stored
 * folder rows for the root and seeds the ids. Each handle call then processes the current folder
 * and moves cur to the next queued one, calling fin when the queue is empty. In fast mode a folder
 * or file whose stored last_scanned time is newer than its modification time is reused from the
 * database instead of being read again. New file rows collect in the temp database during the
 * scan; finish then deletes stale rows, copies the new ones into localpackage and reports totals
 * to the observer.
 */
package com.code.space.lib.framework.task.scan_folder;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.db.DB_ScanedPacksSql;
import com.code.space.lib.framework.api.db.DbHelper;
import com.code.space.lib.framework.api.db.SqlGenerator;
import com.code.space.lib.framework.api.db.SqlType;
import com.code.space.lib.framework.api.os.MsgHelper;
import com.code.space.lib.framework.api.packs.PackInfo;
import com.code.space.lib.framework.api.packs.PacksHelper;
import com.code.space.lib.framework.data.enums.ApkFileEnum;
import com.code.space.lib.framework.task.BaseTask;
import com.code.space.lib.framework.task.InternalException;
import com.code.space.lib.framework.util.db.DbManager;
import com.code.space.lib.tools.FileHelper;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class TaskPackageScan extends BaseTask {
	/**
	 * Depth is 0 for the root and one more per level. A folder at depth 17 or deeper is neither
	 * scanned nor reused, so the deepest folder read is at depth 16.
	 */
	public static final int MAX_DEPTH = 17;
	public  static final String TAG = "scan_task";
	public static final int MAX_FILE_SIZE = 50;
	
	/**
	 * Column list for both the insert of new file rows into temp in scanPath and the copy from
	 * temp into localpackage in updateFileRecord.
	 */
	public static final String[] tbPacksFields = new String[] {"app_name", "size", "icon", "flag", "path", "file_name", "version_name",
		"package_name", "version_code", "last_scanned","capital","modify_time","type"};
	
	static public TaskPackageScan newInstance(boolean fastScan,String root, ScanProcessObserver observer) {
		return new TaskPackageScan(fastScan,root, observer);
	}

	static final List<Map<String, Object>> updateFiles = CollectionBuilder.newArrayList();

	/**
	 * Shared by every instance. A listed path other than this task's own root is skipped with its
	 * whole subtree, because its children are never queued.
	 */
	static final Set<String> mountPoints = CollectionBuilder.newHashSet();

	static public void addMountPoint(String point) {
		mountPoints.add(point);
	}

	static public void addMountPoint(Set<String> points) {
		mountPoints.addAll(points);
	}

	private final ScanProcessObserver observer;

	/**
	 * Last id handed to a file row; seeded in preHandle and incremented once per new row in
	 * scanPath.
	 */
	private volatile long tbRecordCount;
	/**
	 * Running byte total over new, reused and reloaded files of the whole task, passed to
	 * notifyFinish.
	 */
	private final AtomicLong totalFileSize = new AtomicLong(0);
	private final boolean fastScan;
	private final File rootFolder;

	
	/**
	 * Counts every directory entry seen in scanPath and putRecordToDb, files and folders alike.
	 */
	private volatile int fileScanned;
	
	private DbHelper db;
	//old recorders of path in database
	final Map<String, Map<String, Object>> paths;
	//new path to insert
	final List<Map<String, Object>> newPaths;
	
	/**
	 * Stored file rows to delete by id in updateFileRecord: rows of files that were re-analysed,
	 * or that no longer exist as readable files.
	 */
	private List<Map<String, Object>> removeFiles;

	/**
	 * FIFO queue of folders still to visit, which makes the walk breadth-first; handle polls one
	 * per call.
	 */
	final Queue<FileItem> childrenFiles;
	
	
	/**
	 * Local sequence for new folder rows, starting at 1; updateFolderRecord shifts it past the
	 * path table's max id before inserting.
	 */
	private volatile long idStart;
	
	/**
	 * Folder that handle works on; set to the root in preHandle and replaced by each polled queue
	 * entry.
	 */
	private FileItem cur;
	
	private final PacksHelper pk ;
	private final MsgHelper msg;
	
	/**
	 * Number of folders reused from the database in putRecordToDb.
	 */
	private volatile int loadFolderCount=0;

	public TaskPackageScan(boolean fastScan, String rootPath, ScanProcessObserver observer) {
		this.fastScan = fastScan;
		rootFolder = new File(rootPath);
		fileScanned = 0;
		this.db = DbManager.getInstance();
		paths = CollectionBuilder.newHashMap();
		newPaths = CollectionBuilder.newArrayList();
		removeFiles = CollectionBuilder.newArrayList();
		childrenFiles = new LinkedList<FileItem>();
		
		idStart = 1;
		
		
		pk = (PacksHelper) Api.pack.getHandler();
		msg = (MsgHelper) Api.msg.getHandler();
		
		
		this.observer = observer;
	}

	@Override
	protected void preHandle() {
		// Clears earlier temp rows so that updateFileRecord copies only the rows added in this
		// run.
		db.doExecute("temp", DB_ScanedPacksSql.delete_all_package_scanned, null);

		List<Map<String, Object>> list = db.doTableQuery("localpackage", DB_ScanedPacksSql.table_storage_path,
				CollectionBuilder.mapBuilder().put("root", rootFolder.getAbsolutePath()).getMap());
		
		// Max id of the package table (0 when empty); it also seeds the ids of new file rows in scanPath.
		tbRecordCount = db.doScalarQuery("localpackage", DB_ScanedPacksSql.select_tb_max_id, null);
		//if table is empty
		if(tbRecordCount==0){
			// Runs after the folder rows were read into list, so paths is still filled from them
			// below.
			db.doExecute("localpackage", DB_ScanedPacksSql.delete_all_path_storage, null);
		}
		
		L.x("max id",tbRecordCount);
		
		if (list != null) {
			for (Map<String, Object> m : list) {
				// Keyed by absolute path, matching the key handle looks up; for a duplicate path
				// the last row wins.
				paths.put(m.get("path").toString(), m);
			}
		}
		
		cur = new FileItem(rootFolder, 0);
		
		L.x(TAG, "id start from ",idStart);
	}

	


	/**
	 * Returns the shared set itself, so changes made through it affect every task.
	 */
	public static Collection<String> getMountPoint() {
		return mountPoints;
	}

	@Override
	protected void handle() {
		L.x(TAG,"start handle");
		L.w("scan task","mount points ",mountPoints);
		
		if (canceled)
			throw new InternalException("stop");
		// Folders past the depth limit, other mount points and ignored folders are skipped, but
		// the queue is still advanced below.
		if (cur!=null&&cur.depth < MAX_DEPTH && !judgeMountPoint(cur)&&judgeFoldToScan(cur)) {
			
			File folder = cur.file;
			L.x("root_debug.txt","cur file in scan "+cur.file.getAbsoluteFile());
			if (folder != null && folder.exists()) {
				long lastModify = folder.lastModified();
				String path = folder.getAbsolutePath();
				
				Map<String, Object> record = paths.get(path);
				
				boolean needScan = true;
				//if record is exist and it's fast scan 
				if (record != null && fastScan) {
					// Reuse happens only when the folder was modified strictly before the stored
					// scan time: with last_scanned 2000, a modification time of 1999 reuses and
					// 2000 rescans. A reused path leaves paths, so its row survives
					// updateFolderRecord.
					needScan = !(lastModify < Long.parseLong(record.get("last_scanned").toString()));
					if(!needScan){
						paths.remove(path);
					}
				}
				//if it is not exist or lastModify >= last scan
				if (needScan) {
					L.x(TAG, "run update logical on ", path);
					
					// A rescanned folder keeps its old row in paths, so finish deletes that row
					// and inserts newRecord in its place; this id is local until
					// updateFolderRecord adds the path table's max id.
					long id = idStart++;

					Map<String, Object> newRecord = CollectionBuilder.mapBuilder().put("id", id)
							.put("path", folder.getAbsolutePath()).put("last_scanned", System.currentTimeMillis())
							.put("root", rootFolder.getAbsolutePath()).put("flag", 0).put("type", 0)
							.put("depth", cur.depth).put("total_size", 0).getMap();

					newPaths.add(newRecord);
					
					// The map is already in newPaths, so the size put below lands in the row that
					// finish inserts.
					long size = scanPath(newRecord);
					if(size<=-1){
						return;
					}
					newRecord.put("total_size", size);
					
					observer.notifyPathScaned(path, size, fileScanned);
				} else {
					L.x(TAG, "run load recorder on ", path);
					// readRecorder also queues the subfolders that need a fresh scan, so the walk
					// continues below this folder.
					readRecorder(record);
					
					long size = Long.parseLong(record.get("total_size").toString());
					
					observer.notifyPathScaned(path, size, fileScanned);
				}
			}
		}
		// The queue advances even after a skipped or missing folder; cur keeps the last folder
		// once the queue is empty.
		FileItem p = childrenFiles.poll();
		if (p != null) {
			cur = p;
			L.w("scan_task", "scaning " + cur.file.getAbsolutePath());
		} else {
			fin();
		}
	}
	
	/**
	 * True only for a listed mount point other than the root, so the root is scanned even when it
	 * is listed itself.
	 */
	private boolean judgeMountPoint(FileItem file){
		String path = file.file.getAbsolutePath();
		if(!path.equals(rootFolder.getAbsolutePath()))
			return mountPoints.contains(path);
		return false;
	}

	/**
	 * Matches lowercase substrings of the whole path, so any folder below an ignored one, or a
	 * name merely containing a pattern such as my.tmpfiles, is skipped too. For example,
	 * /sdcard/DCIM/.Thumbnails lowercases to a path containing .thumb.
	 */
	private boolean  judgeFoldToScan(FileItem file){
		if(file.isFolder){
			String path = file.file.getAbsolutePath().toLowerCase();
			if(path.contains(".thumb")){
				L.w("pack scan", " ignore ", path);
				return false;
			}
			if(path.contains(".tmp")){
				L.w("pack scan", " ignore ", path);
				return false;
			}
			if(path.contains("android/obb")){
				return false;
			}
			// Both groups must match: one word from the first group and one from the second;
			// patterns that begin with a slash assume slash separators.
			if((path.contains("tencent")||path.contains("baidu")||path.contains("yixin")||path.contains("taobao")||path.contains("netease"))&&(path.contains("/micromsg")||path.contains("/mobileqq")||path.contains("image")||path.contains("photo")||path.contains("thumb")||path.contains("cache")||path.contains("pic")||path.contains("music")||path.contains("video")||path.contains("emotion"))){
				L.w("pack scan", " ignore ", path);
				return false;
			}
		}
		return true;
	}

	
	/**
	 * Returns the byte total of recognised files directly in cur's folder, new and reused alike;
	 * subfolders are only queued, not counted. record is the new folder row, whose id and path go
	 * into each file item.
	 */
	private long scanPath(Map<String, Object> record){
		long size = 0;
		File fold = cur.file;
		String[] localFiles = fold.list();
		
		Map<String, Map<String, Object>> rs = CollectionBuilder.newHashMap();
		// Stored file rows of this folder, keyed by file_name, to tell known files from new ones.
		List<Map<String, Object>> list = db.doTableQuery("localpackage",
				DB_ScanedPacksSql.table_package_scanned_from_disk,
				CollectionBuilder.mapBuilder().put("path", record.get("path")).getMap());
		if (list != null) {
			for (Map<String, Object> m : list) {
				rs.put(m.get("file_name").toString(), m);
			}
		}
		
		List<Map<String, Object>> logicFiles = CollectionBuilder.newArrayList();
		
		L.f(TAG, "handle fold ", fold.getAbsolutePath());
		
		if (localFiles != null) {
			for (String child : localFiles) {
				
				if (canceled)
					throw new InternalException("stop");
				
				// Counted before the type check, so subfolders and unrecognised files count too.
				fileScanned++;
				
				L.x(TAG, "file name:", child);
				File childFile = new File(fold, child);
				if (childFile.isDirectory()) {
					// load new fold
					childrenFiles.offer(new FileItem(childFile, cur.depth + 1));
					L.x(TAG, "add fold ", childFile.getAbsolutePath());
				} else if (childFile.isFile()) {
					String appendix = FileHelper.getFileAppendix(child);
					
					ApkFileEnum type = ApkFileEnum.getFromFileName(appendix);
					
					L.x(TAG, "file type",appendix,type.name());
					
					if (type != ApkFileEnum.not) {
						boolean update = true;
						Map<String, Object> record2 = null;
						
						// A full scan re-analyses every known file, so its old row is always
						// queued for deletion and replaced by a new one.
						if(rs.containsKey(child)&&!fastScan){
							removeFiles.add(rs.get(child));
						}
						if(rs.containsKey(child)&&fastScan){
							update = false;
							record2 = rs.get(child);
							
							L.w("pack scan", "record",record2);

							long lastScan = Long.parseLong(record2.get("last_scanned").toString());
							// changed since the last scan: drop the old record and analyse again
							if (childFile.lastModified() >= lastScan) {
								removeFiles.add(record2);
								update = true;
							}
						}
						if (update) {
							// The item carries the folder's id and path, but handleFile reads only
							// its file and type.
							Map<String, Object> itemFile = handleFile(new FileItem(childFile, cur.depth + 1, type, Long
									.parseLong(record.get("id").toString()), record.get("path").toString()));
							
							if (itemFile != null) {
								// Ids continue past the table's max id. For example, with max id
								// 120 the next new files get 121, 122, and so on.
								long id = ++tbRecordCount;
								itemFile.put("id", id);
								logicFiles.add(itemFile);
								
								long fileSize = Long.parseLong(itemFile.get("size").toString());
								
								totalFileSize.addAndGet(fileSize);
								
								size+=fileSize;
								
								observer.notifyData(itemFile);
							}
						} else {
							// A reused row is reported as stored and not re-inserted; it stays in
							// localpackage because it is not in removeFiles.
							observer.notifyData(record2);
							
							long fileSize = Long.parseLong(record2.get("size").toString());
							totalFileSize.addAndGet(fileSize);
							size+=fileSize;
							
						}
					}
				}

			}
		}

		
		// The second argument is totalFileSize, the running total of the whole task, not this
		// folder's size; handle reports the folder's own size after this method returns.
		observer.notifyPathScaned(fold.getAbsolutePath(), totalFileSize.get(), fileScanned);
		
		if (logicFiles.size() > 0) {
			// Rows go to the temp database and reach localpackage only in updateFileRecord at
			// finish.
			db.doBatchExecute("temp",
					DB_ScanedPacksSql.m_table_package_scanned_from_disk.getCommonSql("ss_i1", SqlType.insert,
							tbPacksFields), logicFiles, null);
		}
		
		return size;
	}

	/**
	 * Builds the db record of a file; for an apk the package info is read from it.
	 * @param msg the file to analyse
	 * @return the file record
	 */
	private Map<String, Object> handleFile(FileItem msg) {

		long fileSize = msg.file.length();

		Map<String, Object> file = CollectionBuilder.mapBuilder().put("file_name", msg.file.getName())
				.put("path", msg.file.getParentFile().getAbsolutePath())
				.put("last_scanned", System.currentTimeMillis()).put("size", fileSize).put("app_name", "")
				.put("icon", null).put("flag", 0).put("version_name", "").put("version_code", 0)
				.put("type", msg.type.ordinal()).put("modify_time", msg.file.lastModified()).getMap();

		
		// Rebuilt from the stored parent path and name. If the file is gone since listing, the
		// basic row is returned without package fields or md5.
		File destFile = new File(file.get("path").toString(), file.get("file_name").toString());
		if (destFile.exists() && destFile.isFile()) {
				
			long startTime = System.currentTimeMillis();

			if (msg.type == ApkFileEnum.apk) {
				
				// The time span logged below covers this read.
				PackInfo pkControl = pk.getInfoFromeFile(destFile);
				
				if (pkControl != null) {
	                
					file.put("app_name", pkControl.appName);
					file.put("version_code", pkControl.version);
					file.put("version_name", pkControl.versionName);
					file.put("sign", pkControl.signature);
					file.put("package_name", pkControl.packageName);
					file.put("flag", 0);
					
					file.put("capital", pkControl.shortDescription);

				} else {
					// Bit 12 (value 4096) marks an apk whose info could not be read; the other
					// fields get blanks and version_code -1.
					file.put("flag", 1 << 12);
					file.put("package_name", "");
					file.put("app_name", "");
					file.put("version_code", -1);
					file.put("version_name", "");
					file.put("sign", "");
					file.put("capital", "");
				}
			} else {
				if(msg.type==ApkFileEnum.xpk){
					
				}
			}
			L.x("one file scna time span",System.currentTimeMillis()-startTime);
			file.put("md5", "");
		}

		L.x(TAG,"handle file item ",file);
		return file;
	}

	/**
	 * Every exception, including the InternalException thrown on cancel, is logged and swallowed
	 * here. handle then goes on to poll the next folder, and the cancel takes effect at the next
	 * canceled check.
	 */
	private void readRecorder(Map<String, Object> record) {
		// load from history
		try {
			putRecordToDb(record);
			
			L.x("root_debug.txt",record.toString());
		} catch (InternalException e) {
			L.e(e);
		} catch (Exception e) {
			L.e(e);
		}
	}

	/**
	 * Replays a reused folder from the database: adds its stored size, reports its files, then
	 * walks its subfolders, recursing into those still unchanged and queueing the rest for handle.
	 */
	private void putRecordToDb(Map<String, Object> record) {
		
		if (canceled) {
			throw new InternalException("stop");
		}
		Object _fileSize = record.get("total_size");
		long fileSize;
		// A missing total_size counts as 0, which also skips the file query below.
		if (_fileSize == null) {
			fileSize = 0;
		} else {
			fileSize = Long.parseLong(_fileSize.toString());
		}
			
		totalFileSize.addAndGet(fileSize);

		loadFolderCount++;
		
		// A folder stored with size 0 skips the query, so any file rows it has are neither
		// reported nor checked.
		if (fileSize > 0) {
			List<Map<String, Object>> list = db.doTableQuery("localpackage", DB_ScanedPacksSql.table_package_scanned_from_disk,
					CollectionBuilder.mapBuilder().put("path", record.get("path")).getMap());
			if (list != null && list.size() > 0) {

				for (Map<String, Object> m : list) {
					
					String path = getValue(m,"path");
					String file_name = getValue(m,"file_name");
					
					File file = new File(path, file_name);
					// A stored file that is gone, not a regular file or unreadable is queued for
					// deletion instead of reported; it is not re-analysed.
					if (file.exists() && file.isFile() && file.canRead()) {
						observer.notifyData(m);
					} else {
						removeFiles.add(m);
					}
					if (canceled) {
						throw new InternalException("stop");
					}
				}

			}

		}

		observer.notifyPathScaned(record.get("path").toString(), fileSize, fileScanned);

		File file = new File(record.get("path").toString());
		int depth = Integer.parseInt(record.get("depth").toString());
	
		File[] children = file.listFiles();

		// depth comes from the stored row. At depth 16 the children are still queued, and handle's
		// depth check then drops them.
		if (children != null && depth < MAX_DEPTH) {
			for (File child : children) {
				
				if (canceled) {
					throw new InternalException("stop");
				}
				
				fileScanned++;
				if (child.isDirectory()) {
					String path = child.getAbsolutePath();
					Map<String, Object> tmpRecord = paths.get(path);
					
					L.x("scan_task", "read recorder of :", child.getAbsolutePath());
					//folder not exist in recorder
					boolean isLoadFromDisk = tmpRecord == null;
					
					if(!isLoadFromDisk){
						long lastScanned = Long.parseLong(tmpRecord.get("last_scanned").toString());
						// Same strictly-before rule as in handle. An unchanged subfolder is
						// replayed recursively, depth-first, before its siblings, without the
						// mount point or ignore checks, and its path leaves paths so its row
						// survives finish.
						if(child.lastModified()<lastScanned){
							putRecordToDb(tmpRecord);
							paths.remove(path);
						} else {
							isLoadFromDisk=true;
						}
					}
					
					if (isLoadFromDisk) {
						L.e(TAG, "fold is null!!", child.getAbsolutePath());
						// handle new fold in sub fold context
						childrenFiles.add(new FileItem(child, depth + 1));
					}
				}
			}
		}
	}

	@Override
	protected void finish() {
		try {
			// Folder rows are written before file rows, then both databases close. notifyFinish
			// runs in finally whether or not writing throws; an exception here is only logged, and
			// the reported result depends on hasErr alone.
			if (!hasErr) {
				updateFolderRecord();
				updateFileRecord();

				db.closeDb("localpackage");
				db.closeDb("temp");
				
				//clear data 
				removeFiles.clear();
				
				paths.clear();
				newPaths.clear();
				
				L.x(TAG,"finish task");
			}
		}
		catch(Exception e){
			L.e(e);
		}
		finally {
			observer.notifyFinish(!hasErr,totalFileSize.get(),fileScanned);
		}
	}

	private void updateFileRecord() {
		//delete the records of removed or changed files
		if (removeFiles.size() > 0) {
			SqlGenerator remove = DB_ScanedPacksSql.table_package_scanned_from_disk.getCommonSql("record_delete_by_id", SqlType.delete,
					new String[] { "id" });
			db.doBatchExecute("localpackage", remove, removeFiles, null);
		}
		
		// Reads back every row collected in temp this run and inserts them all into localpackage
		// with the same column list.
		List<Map<String, Object>> list = db.doTableQuery("temp",
				DB_ScanedPacksSql.m_table_package_scanned_from_disk);
		
		db.doBatchExecute("localpackage",
				DB_ScanedPacksSql.table_package_scanned_from_disk.getCommonSql("ss_iscan_all", SqlType.insert, tbPacksFields), list, null);
		
	}

	// deletes the remaining old folder records and inserts the new ones
	private void updateFolderRecord() {
		// Entries still in paths are old rows that were rescanned or not reached this run; each is
		// deleted by id.
		List<Map<String, Object>> update = CollectionBuilder.newArrayList();
		for (Map<String, Object> updateItem : paths.values()) {
			update.add(updateItem);
		}
		SqlGenerator sqldDel = DB_ScanedPacksSql.table_storage_path.getCommonSql("c_delet_by_id", SqlType.delete, new String[] { "id" });
		db.doBatchExecute("localpackage", sqldDel, update, null);
		if (newPaths.size() > 0) {
			// The max id is read after the deletes. With max id 40 and local ids 1, 2 and 3, the
			// rows are inserted as 41, 42 and 43.
			long insertStart = db.doScalarQuery("localpackage", DB_ScanedPacksSql.select_tb_path_max_id, null);
			for (Map<String, Object> record : newPaths) {
				long id = Long.parseLong(record.get("id").toString()) + insertStart;
				record.put("id", id);
			}
			db.doBatchExecute("localpackage", DB_ScanedPacksSql.table_storage_path.getCommonSql("ss_i2", SqlType.insert, null), newPaths, null);
		}
	}

	@Override
	protected void err(Exception e) {
		try {
			
			// Closes both databases and removes localpackage; notifyErr runs in finally even if
			// this cleanup throws.
			db.closeDb("localpackage");
			db.removeDb("localpackage");
			db.closeDb("temp");
		} catch (Exception ex) {
			L.e(ex);
		}
		
		finally{
			observer.notifyErr();
		}
	}

	public boolean isCanceled() {
		return canceled;
	}

	@Override
	public String toString() {
		return StringHelper.concat(" ", canceled, rootFolder.getAbsolutePath(), fileScanned);
	}

	private static String getValue(Map<String, Object> m, String key) {
		
		// Returns an empty string instead of null when the key is missing.
		return m.get(key) ==null?"":m.get(key).toString();
	}

	/**
	 * Folder items come from the two-argument constructor, and file items with their apk type from
	 * the five-argument one; isFolder tells them apart.
	 */
	static final class FileItem {
		File file;
		int depth;

		ApkFileEnum type;

		boolean isFolder;

		// for a file, the id of the folder record holding it
		long foldId;
		// for a file, the path of the folder holding it
		String foldPath;

		public FileItem(File file, int depth) {
			super();
			this.file = file;
			this.depth = depth;
			isFolder = true;
		}

		public FileItem(File file, int depth, ApkFileEnum type, long foldId, String foldPath) {
			super();
			this.file = file;
			this.depth = depth;
			isFolder = false;
			this.type = type;
			this.foldId = foldId;
			this.foldPath = foldPath;
		}
	}
}
