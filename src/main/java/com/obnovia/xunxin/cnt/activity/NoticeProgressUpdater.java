package com.obnovia.xunxin.cnt.activity;

/**
 * While the notice voice plays, moves the seek bar once a second.
 */
class NoticeProgressUpdater implements Runnable {
	final LooknoticeActivity activity;

	NoticeProgressUpdater(LooknoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
			activity.playPosition = activity.mediaPlayer.getCurrentPosition();
			activity.seekBar.setProgress(activity.playPosition);
			activity.progressHandler.postDelayed(this, 1000);
		}
	}
}
