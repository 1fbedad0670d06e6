/*
 * Holds a name given to its constructor plus log-file settings. Its synchronized writeLog takes a
 * caller name and text, but the body is empty, so nothing is written.
 */
package com.obnovia.lib.utils;

import java.io.File;

public class LogFileWriter {
	public String fileName = "";
	private String dirPath = "";
	public static final int MAX_LOG_FILES = 10;
	private File logFile = null;
	public static final boolean ENABLED = true;
	public static final String FILE_EXTENSION = ".txt";
	public LogFileWriter(String fileName) {
		super();
		this.fileName = fileName;
	}

	/** 记录日志（当前为空实现） */
	public synchronized void writeLog(String callerName,String ex) {
	}
}
