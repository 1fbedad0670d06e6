/*
 * Process-wide facade over FileTaskManager: createDefaultResult lazily builds one shared instance,
 * whose constructor installs a TransferHandler, and start supplies the context and the incoming
 * and outgoing paths before transfers begin. Most methods pass straight to the parent, some
 * reusing the url as both of the first two arguments.
 */
package com.obnovia.lib.http;

import android.content.Context;

import com.obnovia.lib.http.callback.ResultCallback;
import com.obnovia.lib.http.request.ListCallback;

import java.io.File;
import java.util.List;

public class FileTransferManager extends FileTaskManager {
	private static String TAG = "FileTransferManager";
	private static FileTransferManager instance = null;
	Context context = null;

	public FileTransferManager() {
		super("", "");
		if (handler == null) {
			handler = new TransferHandler(this);
		}
	}

	/**
	 * The context stored here is the one TransferHandler reads for its toast, so call this before
	 * transfers run.
	 */
	public void start(Context context, String incomePath, String outputPath){
		this.context = context;
		this.setPaths(incomePath, outputPath);
	}
	public static FileTransferManager createDefaultResult() {
		if (instance == null) {
			instance = new FileTransferManager();
		}
		return instance;
	}
	@Override
	public boolean downloadToPath(String url,String storagePath){
		return super.downloadToPath(url, storagePath);
	}
	@Override
	public String uploadFile(String url){
		return super.uploadFile(url);
	}
	@Override
	public void downloadFile(String url,String saveName,ResultCallback<File> resultCallback){
		super.downloadFile(url, url, saveName,resultCallback);
	}
	public void uploadText(String url,ResultCallback<String> resultCallback){
		super.uploadFile(url, url, "", resultCallback);
	}
	@Override
	public void batchRequest(List<String> urls, ListCallback resultCallback){
		super.batchRequest(urls, resultCallback);
	}
	public void requestWithParam(String key,String value,ResultCallback<String> resultCallback){
		super.uploadFile(key, key, value, resultCallback);
	}
}
