/*
 * Stateless static helpers that read manifest meta-data, display metrics, build fields and
 * external-storage paths, plus a buffered file copy; getCacheDir builds on getRootPath.
 */
package com.obnovia.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App settings from the manifest, screen size and storage paths.
 */
public class PrefUtils {

	/**
	 * A meta-data value of the application element of the manifest (channel_id, channel_type), as
	 * text; "" when it is absent.
	 */
	public static String getString(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null && meta.get(key) != null) {
				// String.valueOf turns non-text meta-data, such as an integer value, into its
				// decimal text.
				return String.valueOf(meta.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
		// 0.5 gives 5, where truncation alone would give 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Root of the external storage.
	 */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getCacheDir() {
		return getRootPath() + File.separator + "cache";
	}

	public static void copyFile(File src, File dst, boolean overwrite) {
		// An existing target is kept unless overwrite is set; copy errors are only printed, so
		// callers get no sign of failure.
		if (dst.exists() && !overwrite) {
			return;
		}
		try {
			// Creates any missing parent folders so the FileOutputStream can open the target.
			dst.getParentFile().mkdirs();
			try (InputStream in = new FileInputStream(src);
					OutputStream out = new FileOutputStream(dst)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Text naming this device.
	 */
	public static String getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}
}
