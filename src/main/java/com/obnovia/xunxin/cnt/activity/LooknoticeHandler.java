package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;

/**
 * The notice screen's UI handler; nothing posts messages to it.
 */
class LooknoticeHandler extends Handler {
	final LooknoticeActivity activity;

	LooknoticeHandler(LooknoticeActivity activity) {
		this.activity = activity;
	}
}
