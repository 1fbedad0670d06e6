/*
 * Toggles voice playback on the goods detail screen: a click stops a playing clip; otherwise it
 * plays the cached copy if present, or plays from the audio URL while downloading the file.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.http.FileTransferManager;
import com.obnovia.srv.cntim.constants.Constants;

import java.io.File;

class VoicePlayClickListener implements View.OnClickListener {
final GoodsDetailActivity activity;

	VoicePlayClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Nothing happens until the activity has a media player.
		if (activity.mediaPlayer != null) {

			if (activity.mediaPlayer.isPlaying()) {
				activity.stopVoice();
			} else {
				String[] strs = activity.goodsBean.audio.split("/");
				// The cache name is the last path segment plus ".temp": audio ".../v/42.amr" with
				// voicePath "/sdcard/xx/" gives "/sdcard/xx/42.amr.temp".
				String tempFilePath = new StringBuilder(String.valueOf(activity.voicePath))
						.append(strs[strs.length - 1]).append(".temp")
						.toString();
				if (activity.fileExists(tempFilePath)) {
					activity.playVoice(tempFilePath);

				} else {
					activity.playVoice(activity.goodsBean.audio);
					FileTransferManager ftm = new FileTransferManager();
					ftm.start(activity.context, Constants.UPLOAD_URL,
							"xunxin" + File.separator + "voice");
					ftm.downloadFile(activity.goodsBean.audio,
							activity.goodsBean.audio, null,
							new VoiceDownloadCallback(VoicePlayClickListener.this));

				}
			}
		}
	}

}
