/*
 * Deletes the file at a path, ignoring null or empty paths and any failure.
 */
package com.obnovia.lib.utils;

import android.text.TextUtils;

import java.io.File;

public class FileDeleteUtils {

	public static void deleteFile(String path) {
		if (!TextUtils.isEmpty(path)) {
			new File(path).delete();
		}
	}
}
