/*
 * Result callback for the voice file download; both failure and success go straight to
 * ResultCallback's own handling, with nothing else done here.
 */
package com.obnovia.xunxin.cnt.activity;

import java.io.File;

import com.obnovia.lib.http.callback.ResultCallback;

class VoiceDownloadCallback extends ResultCallback<File> {
final VoicePlayClickListener owner;

	VoiceDownloadCallback(VoicePlayClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Throwable e, String result) {
		super.onFailure(e, result);
	}

	@Override
	public void onSuccess(File file) {
		super.onSuccess(file);
	}
}
