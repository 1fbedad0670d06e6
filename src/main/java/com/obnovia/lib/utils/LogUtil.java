/*
 * Static wrappers over android.util.Log under the tag TAG, returning Log's result, or 0 when a
 * call is gated off. DEBUG_ENABLED gates the debug, info and warn calls but not the error ones.
 * debugAndRecord, logTagged and the four error methods also pass the text to writeRecord.
 * writeRecord acts only after setLogDirectory has supplied a non-null directory.
 */
package com.obnovia.lib.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
	public static final boolean DEBUG_ENABLED = true;
	public static final String TAG = "LogUtil";
	private static LogFileWriter logWriter = null;
	private static String logDirectory;

	/**
	 * @param sdRootDir 输入文件绝对路径
	 */
	public static void setLogDirectory(String sdRootDir) {
		logDirectory = sdRootDir;
	}

	public static int debug(String msg) {
		if (DEBUG_ENABLED) {
			return Log.d(TAG, msg);
		}
		return 0;
	}

	/** Debug和记录 */
	public static int debugAndRecord(String msg) {
		writeRecord(TAG, msg);
		if (DEBUG_ENABLED) {
			return Log.d(TAG, msg);
		}
		return 0;
	}

	public static int logTagged(String tag, String msg) {
		boolean hasTag = false;
		// A non-empty tag is used as the Log tag. Otherwise the text goes through debug under TAG,
		// with the tag and a colon prefixed.
		if (!TextUtils.isEmpty(tag)) {
			hasTag = true;
		}
		int result = logTaggedOptional(tag, msg, hasTag);
		writeRecord(tag, msg);
		return result;
	}

	public static int debugTagged(String tag, String msg) {
		if (DEBUG_ENABLED) {
			return debug(tag + ":" + msg);
		}
		return 0;
	}

	public static int logTaggedOptional(String tag, String msg, boolean hasTag) {
		int result = 0;
		if (DEBUG_ENABLED) {
			if (hasTag) {
				result = Log.d(tag, msg);
			} else {
				result = debug(tag + ":" + msg);
			}
		}
		return result;
	}

	public static int info(String msg) {
		if (DEBUG_ENABLED) {
			return Log.i(TAG, msg);
		}
		return 0;
	}

	public static int warn(String msg) {
		if (DEBUG_ENABLED) {
			return Log.w(TAG, msg);
		}
		return 0;
	}

	public static int error(String msg) {
		int result = Log.e(TAG, msg);
		writeRecord("", msg);
		return result;
	}

	public static int logException(Throwable e) {
		int result = Log.e(TAG, "", e);
		writeRecord("", e.getLocalizedMessage());
		return result;
	}

	public static int errorTagged(String tag, String msg) {
		int result = Log.e(TAG, tag + ":" + msg);
		writeRecord(tag, msg);
		return result;
	}

	public static int errorWithException(String msg, Throwable e) {
		int result = Log.e(TAG, msg, e);
		writeRecord("", msg + ":" + e.getLocalizedMessage());
		return result;
	}

	private static void writeRecord(String tag, String msg) {
		if (logDirectory != null) {
			// 写入文件
			if (null == logWriter) {
				// The writer is created once and kept. A later setLogDirectory call changes
				// whether records are passed on, but not the writer's name.
				logWriter = new LogFileWriter(logDirectory);
			}
			logWriter.writeLog(tag, msg);
		}
	}
}
