/*
 * Receives the outcome of the voice downloads that NoticeDao.saveNotices starts. Both callbacks
 * simply pass the result on to the ResultCallback superclass.
 */
package com.obnovia.lib.xxcnt.dao;

import com.obnovia.lib.http.callback.ResultCallback;

import java.io.File;

class NoticeDownloadCallback extends ResultCallback<File> {
	final NoticeDao noticeDao;

	NoticeDownloadCallback(NoticeDao dao) {
		super();
		noticeDao = dao;
	}

	@Override
	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
	}

	@Override
	public void onSuccess(File file) {
		super.onSuccess(file);
	}
}
