/*
 * Packs and unpacks zip archives. Every unzip variant goes through the private unzip, which walks
 * the entries in archive order and may keep only one named entry. It writes files under the target
 * directory and reports either the first file's bytes or the written paths. Packing walks each
 * source recursively and names each entry by its path under the source's own name, unless map
 * gives a replacement for that file's path.
 */
package com.code.space.lib.framework.util.zip;

import com.code.space.lib.framework.api.zip.ZipHelper;
import com.code.space.lib.framework.util.AbstractManager;
import com.code.space.lib.tools.FileHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip 压缩与解压
 */
public class ZipManager extends AbstractManager implements ZipHelper {

	private static volatile ZipManager instance;

	public static ZipManager getInstance() {
		if (instance == null) {
			synchronized (ZipManager.class) {
				if (instance == null) {
					instance = new ZipManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Writes every entry under destPath; returns the content of the first file entry (null when
	 * none).
	 */
	@Override
	public byte[] unzip(String srcPath, String destPath) throws FileNotFoundException, IOException {
		return unzip(new FileInputStream(srcPath), destPath, null, null);
	}

	@Override
	public byte[] unzip(byte[] bytes, String destPath) throws IOException {
		return unzip(new ByteArrayInputStream(bytes), destPath, null, null);
	}

	@Override
	public List<String> unzipAllToFile(String zipFile, String destDir) throws IOException {
		List<String> paths = new ArrayList<String>();
		// The first-file bytes that unzip returns are dropped. paths gets one absolute path for
		// each file entry, in archive order, with directory entries left out.
		unzip(new FileInputStream(zipFile), destDir, null, paths);
		return paths;
	}

	/**
	 * Writes only the entry named desName; returns its path, null when the zip lacks it.
	 */
	@Override
	public String unzipToFile(String zipFile, String desName, String destDir) throws IOException {
		List<String> paths = new ArrayList<String>();
		unzip(new FileInputStream(zipFile), destDir, desName, paths);
		// Every entry with the matching name lands on the same file, so the first path recorded
		// stands for all of them.
		return paths.isEmpty() ? null : paths.get(0);
	}

	private byte[] unzip(InputStream src, String destDir, String only, List<String> paths) throws IOException {
		byte[] first = null;
		ZipInputStream in = new ZipInputStream(src);
		try {
			File root = new File(destDir);
			// The canonical form resolves ".." and symbolic links, so the check below compares
			// real locations.
			String rootPath = root.getCanonicalPath();
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				if (only != null && !only.equals(entry.getName())) {
					continue;
				}
				File out = new File(root, entry.getName());
				String outPath = out.getCanonicalPath();
				// Entry names that resolve outside destDir are rejected. For example, "../x" under
				// /data/out resolves to /data/x and throws. Adding the separator stops /data/outer
				// from passing as a path inside /data/out.
				if (!outPath.equals(rootPath) && !outPath.startsWith(rootPath + File.separator)) {
					throw new IOException("Zip entry outside target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Parent directories are created for file entries too, since an archive can list a
				// file without listing its directory first.
				out.getParentFile().mkdirs();
				// ZipInputStream ends its data at the end of each entry, and that is what limits
				// this read to the current entry's bytes.
				byte[] data = FileHelper.readFromStream(in);
				FileHelper.writeResToFile(data, out);
				if (first == null) {
					first = data;
				}
				if (paths != null) {
					paths.add(out.getAbsolutePath());
				}
			}
		} finally {
			// Closing the zip stream also closes src, including the file streams that the public
			// variants open.
			in.close();
		}
		return first;
	}

	/**
	 * Zips the file or folder srcPath into destPath; map renames entries (source path to name).
	 */
	@Override
	public File zip(String srcPath, String destPath, Map<String, String> map) throws FileNotFoundException, IOException {
		return zip(destPath, new String[] { srcPath }, map);
	}

	@Override
	public File zip(String destPath, String[] paths, Map<String, String> map) throws IOException {
		File dest = new File(destPath);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest));
		try {
			for (String p : paths) {
				File f = new File(p);
				add(out, f, f.getName(), map);
			}
		} finally {
			out.close();
		}
		return dest;
	}

	private void add(ZipOutputStream out, File f, String name, Map<String, String> map) throws IOException {
		// Map keys are compared with File.getPath(), which is the caller's string plus the child
		// names, not a canonical path. A renamed directory passes its new name down as the prefix
		// of its children's names.
		if (map != null && map.containsKey(f.getPath())) {
			name = map.get(f.getPath());
		}
		if (f.isDirectory()) {
			// listFiles gives null when the directory cannot be read, and such a directory then
			// adds nothing. An empty directory also adds no entry.
			File[] children = f.listFiles();
			if (children != null) {
				for (File c : children) {
					add(out, c, name + "/" + c.getName(), map);
				}
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		out.write(FileHelper.readBinaryFile(f));
		out.closeEntry();
	}
}
