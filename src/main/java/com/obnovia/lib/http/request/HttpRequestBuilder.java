package com.obnovia.lib.http.request;

import com.obnovia.lib.http.callback.ResultCallback;
import com.obnovia.lib.http.request.client.HttpMethodHolder;
import com.obnovia.lib.http.request.client.MultipartParams;

import java.io.File;

/**
 * Builds a transfer and starts it at once.
 */
public class HttpRequestBuilder {
	private int timeout = 30 * 1000;

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * A request whose reply body is handed to the callback as a String.
	 */
	public HttpTask<String> build(HttpMethodHolder.Method method, String url, MultipartParams params,
			ResultCallback<String> callback) {
		HttpTask<String> task = new HttpTask<String>(method, url, params, null, false, callback, timeout);
		task.executeOnExecutor(HttpTask.THREAD_POOL_EXECUTOR);
		return task;
	}

	/**
	 * A download of url into destFile, resumed from the file's length when resume is set. A
	 * download sends no form params.
	 */
	public HttpTask<File> build(String url, MultipartParams params, String destFile, boolean resume,
			ResultCallback<File> callback) {
		HttpTask<File> task = new HttpTask<File>(HttpMethodHolder.Method.GET, url, params, destFile, resume,
				callback, timeout);
		task.executeOnExecutor(HttpTask.THREAD_POOL_EXECUTOR);
		return task;
	}
}
