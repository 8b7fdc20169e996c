/*
 * Collects the paths of all plain files under a folder tree by walking it depth-first into one
 * caller-supplied list.
 */
package com.dravitia.card.resfile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	/**
	 * Adds the path of every file below dir, in all its sub-folders, to out.
	 */
	public static void showAllFiles(File dir, List<String> out) {
		File[] files = dir.listFiles();
		// listFiles gives null when the path is missing or is not a folder, so that branch adds
		// nothing and the recursion stops there.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				showAllFiles(file, out);
			} else {
				out.add(file.getPath());
			}
		}
	}

	/**
	 * The paths of the files below dir, in all its sub-folders; empty when dir is absent.
	 */
	public static List<String> listFiles(String dir) {
		List<String> out = new ArrayList<String>();
		showAllFiles(new File(dir), out);
		return out;
	}
}
