/*
 * Download callback for a File that holds a GoodsSyncTask. Both success and failure pass straight
 * to ResultCallback's own handling, and the stored task is not read here.
 */
package com.obnovia.xunxin.cnt.activity;

import java.io.File;

import com.obnovia.lib.http.callback.ResultCallback;

class FileDownloadCallback extends ResultCallback<File> {
	final MainTypeFragment.GoodsSyncTask task;

	FileDownloadCallback(MainTypeFragment.GoodsSyncTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(final Throwable thr, final String msg) {
		super.onFailure(thr, msg);
	}
	
	@Override
	public void onSuccess(final File response) {
		super.onSuccess(response);
	}

}
