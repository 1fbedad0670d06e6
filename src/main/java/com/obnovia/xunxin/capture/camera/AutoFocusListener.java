/*
 * Receives camera auto-focus results and forwards each one as a message to the handler given to
 * setHandler, 1.5 seconds later. The handler is cleared after one delivery, so a caller must
 * register it again before each focus request to get the next result.
 */
package com.obnovia.xunxin.capture.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusListener implements Camera.AutoFocusCallback {
    private static final long FOCUS_DELAY_MS = 1500;
    private static final String TAG = AutoFocusListener.class.getSimpleName();
    private Handler handler;
    private int messageId;

    /**
     * message becomes the what code of the posted Message, and the success flag travels as its
     * obj.
     */
    void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageId = message;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (this.handler != null) {
            // The handler is notified only once per registration
            Message message = this.handler.obtainMessage(this.messageId, Boolean.valueOf(success));
            this.handler.sendMessageDelayed(message, FOCUS_DELAY_MS);
            this.handler = null;
            return;
        }
        Log.d(TAG, "Got auto-focus callback, but no handler for it");
    }
}
