package com.obnovia.lib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import org.jivesoftware.smack.packet.Packet;

import java.io.File;
import java.io.IOException;

/**
 * Helpers for jids, message ids, the soft keyboard and files.
 */
public class FileUtils {

	private static long lastClickTime = 0;

	/**
	 * The user part of a jid (before the '@'); a name without '@' is returned as it is.
	 */
	public static String parseName(String jid) {
		if (jid == null) {
			return "";
		}
		int at = jid.indexOf('@');
		return at < 0 ? jid : jid.substring(0, at);
	}

	/**
	 * The jid of the signed-in user.
	 */
	public static String getCurrentJid() {
		return PreferenceStore.getInstance().getUsername() + Constants.DOMAIN_SUFFIX;
	}

	public static String generateId() {
		return Packet.nextID();
	}

	public static void hideSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * True for a second tap within half a second of the last one.
	 */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}

	public static void openFile(Context context, String path) {
		File file = new File(path);
		String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the file srcPath into the folder destDir.
	 */
	public static void saveFile(String destDir, String srcPath) {
		File src = new File(srcPath);
		PrefUtils.copyFile(src, new File(destDir, src.getName()), true);
	}

	public static void notifyMediaScan(Context context, String path) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Free space of the external storage in MB.
	 */
	public static long getAvailableSpace() {
		StatFs stat = new StatFs(PrefUtils.getRootPath());
		return stat.getAvailableBytes() / (1024 * 1024);
	}

	/**
	 * The folder sub under the storage root, created when missing.
	 */
	public static File getAppDir(String sub) {
		File dir = new File(PrefUtils.getRootPath(), sub);
		dir.mkdirs();
		return dir;
	}

	/**
	 * A new empty image file in the folder sub; null when it cannot be created.
	 */
	public static File getAppFile(String sub) {
		try {
			File file = new File(getAppDir(sub), "IMG_" + System.currentTimeMillis() + ".jpg");
			return file.createNewFile() ? file : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
