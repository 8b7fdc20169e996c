/*
 * Small helpers that format the display size in pixels and read a whole text file, turning read
 * failures into null.
 */
package com.jaltanex.api;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CommonUtile {

	/**
	 * The screen size as "widthxheight" in pixels.
	 */
	public static String getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics fills dm in place, which is why an empty DisplayMetrics is created first.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/**
	 * The whole file as UTF-8 text, or null when it is absent or cannot be read.
	 */
	public static String readFile(String path) {
		File file = new File(path);
		// isFile is false both for a missing path and for a folder, so both return null before any
		// read is tried.
		if (!file.isFile()) {
			return null;
		}
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}
}
