package com.obnovia.xunxin.capture.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.obnovia.xunxin.capture.camera.CameraManager;
import com.obnovia.xunxin.capture.camera.CaptureActivity;
import com.obnovia.xunxin.capture.view.ViewfinderResultPointListener;
import com.obnovia.xunxin.cnt.R;

import java.util.Vector;

/**
 * Runs the scanning on the capture screen's main thread: starts the preview and the decode
 * thread, asks for frames until one decodes, and hands the result to the activity.
 */
public final class CaptureActivityHandler extends Handler {

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	/**
	 * A handler still running for the activity is stopped first, so only one decode thread
	 * lives at a time.
	 */
	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		Handler running = activity.getHandler();
		if (running instanceof CaptureActivityHandler) {
			((CaptureActivityHandler) running).quitSynchronously();
		}
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultPointListener(activity.getViewfinderView()));
		decodeThread.start();
		state = State.SUCCESS;
		CameraManager.getInstance().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// Focus again while still looking for a code.
			if (state == State.PREVIEW) {
				CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			activity.handleDecode((Result) message.obj, null);
		} else if (message.what == R.id.decode_failed) {
			// Try the next frame.
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.getInstance().stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		// Drop results the decode thread sent before it stopped.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
