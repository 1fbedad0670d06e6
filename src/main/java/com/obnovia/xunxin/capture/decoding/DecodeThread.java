/*
 * Owns a background thread with its own looper, on which the frame decoding runs. The constructor
 * turns the formats, character set and result-point callback into the hint map the decoder uses.
 * run creates the DecodeHandler on the new thread and then releases the latch. getHandler blocks
 * callers until that happens, so messages can be posted right after start without racing the
 * handler's creation.
 */
package com.obnovia.xunxin.capture.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.obnovia.xunxin.capture.camera.CaptureActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread the frames are decoded on.
 */
final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Map<DecodeHintType, Object> hints;
	/**
	 * Counted down once in run, after handler has been set; getHandler waits on it.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	/**
	 * Without formats given, product and industrial bar codes, QR codes and Data Matrix are
	 * read.
	 */
	DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback) {
		this.activity = activity;
		hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
					BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
					BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.QR_CODE,
					BarcodeFormat.DATA_MATRIX));
		} else {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// The callback is always added, whatever formats were given, so the reader reports
		// candidate points found while scanning.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	/**
	 * Waits until the thread has its handler.
	 */
	Handler getHandler() {
		// If interrupted while waiting, the field is returned as it stands, which is null when run
		// has not reached the assignment yet.
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		// prepare must come before the handler is built, so that DecodeHandler binds to this
		// thread's looper rather than the caller's.
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		// loop blocks here until the quit message makes DecodeHandler quit this looper.
		Looper.loop();
	}
}
