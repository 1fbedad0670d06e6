package com.obnovia.xunxin.cnt.activity;

import android.widget.Toast;

import java.io.File;

import com.obnovia.lib.http.callback.ResultCallback;

/**
 * When the notice voice has downloaded, shows its length, and plays it where the screen asked to
 * play: an automatic notice, or a tap on the play switch.
 */
class NoticeDownloadCallback extends ResultCallback<File> {
	final LooknoticeActivity activity;
	private final String url;

	NoticeDownloadCallback(LooknoticeActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onSuccess(File file) {
		activity.showDuration();
		if (activity.notice.voiceAuto == 1 || activity.playTapped) {
			activity.startPlayback(activity.getTempPath(url));
			activity.progressHandler.post(activity.progressTask);
		}
	}

	@Override
	public void onFailure(Throwable t, String msg) {
		Toast.makeText(activity, "语音加载失败", Toast.LENGTH_SHORT).show();
	}
}
