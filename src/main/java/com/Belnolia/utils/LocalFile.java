package com.Belnolia.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class LocalFile {
	/** The file's text, or null when it can't be read. */
	public static String readFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end. Any failure gives null for the whole file.
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes the text to the file, making its folder when missing. */
	public static boolean writeFile(String path, String text) {
		try {
			File file = new File(path);
			// An existing file is overwritten, not appended to.
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static File[] SortedByName(File[] files) {
		// Sorts a copy, so the caller's array keeps its order. Names compare case-sensitively,
		// e.g. "B.jpg" before "a.jpg".
		File[] sorted = files.clone();
		Arrays.sort(sorted, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return a.getName().compareTo(b.getName());
			}
		});
		return sorted;
	}

	/** True when the folder exists or was made. */
	public static boolean CreateDirectory(String path) {
		File dir = new File(path);
		// Also false when path names an existing file.
		return dir.isDirectory() || dir.mkdirs();
	}

	/** Full paths of the files in dir whose extension is ext, ignoring case. */
	public static List<String> GetMatchExtFiles(String dir, String ext) {
		List<String> result = new ArrayList<String>();
		File[] files = new File(dir).listFiles();
		if (files == null)
			return result;
		for (File file : SortedByName(files)) {
			String name = file.getName();
			int dot = name.lastIndexOf('.');
			// E.g. "a.JPG" matches "jpg". Names without a dot and folders are skipped.
			if (file.isFile() && dot >= 0 && name.substring(dot + 1).equalsIgnoreCase(ext))
				result.add(file.getAbsolutePath());
		}
		return result;
	}
}
