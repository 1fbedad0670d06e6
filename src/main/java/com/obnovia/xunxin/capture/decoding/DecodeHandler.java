/*
 * Runs on the decode thread's looper. Each decode message carries one preview frame as bytes, with
 * its width in arg1 and its height in arg2. The frame is cropped into a luminance source,
 * binarized and passed to a reader built once from the thread's hints. The outcome goes back to
 * the activity's handler, as decode_succeeded with the result or as decode_failed. The quit
 * message stops this looper, so the thread's run returns.
 */
package com.obnovia.xunxin.capture.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obnovia.xunxin.capture.camera.CameraManager;
import com.obnovia.xunxin.capture.camera.CaptureActivity;
import com.obnovia.xunxin.capture.camera.CropLuminanceSource;
import com.obnovia.xunxin.cnt.R;

import java.util.Map;

/**
 * Decodes the frames sent to the decode thread and reports each outcome to the activity's
 * handler.
 */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	/**
	 * One reader serves the thread for its whole life, so the hints set in the constructor apply
	 * to every frame.
	 */
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
		this.activity = activity;
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		CropLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(data, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		Result rawResult = null;
		try {
			// decodeWithState reuses the hints set earlier instead of taking new ones per call,
			// and reset in finally clears the reader's per-frame state whether a code was found or
			// not.
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// no code in this frame
		} finally {
			multiFormatReader.reset();
		}
		// The activity's handler is read only after decoding. When it is null, the outcome is
		// dropped and no reply is sent.
		Handler handler = activity.getHandler();
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			Message.obtain(handler, R.id.decode_succeeded, rawResult).sendToTarget();
		} else {
			Message.obtain(handler, R.id.decode_failed).sendToTarget();
		}
	}
}
