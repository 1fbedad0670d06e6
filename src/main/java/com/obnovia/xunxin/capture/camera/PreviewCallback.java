package com.obnovia.xunxin.capture.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Sends one preview frame to the handler set for it; frames arriving with no handler set are
 * dropped.
 */
final class PreviewCallback implements Camera.PreviewCallback {
	private Handler handler;
	private int messageId;
	private int width;
	private int height;

	void setHandler(Handler handler, int message, int width, int height) {
		this.handler = handler;
		this.messageId = message;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (handler != null) {
			handler.obtainMessage(messageId, width, height, data).sendToTarget();
			handler = null;
		}
	}
}
