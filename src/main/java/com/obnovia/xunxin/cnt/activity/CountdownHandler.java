/*
 * Shows the seconds left of a 180-second window on the forget-password code button, driven by
 * timer messages with what 1 that carry elapsed seconds.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final LoginPassForgetActivity activity;

    CountdownHandler(LoginPassForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int second = (Integer) msg.obj;
                // Example: elapsed 175 shows "5秒"; at 180 or more nothing is left, so the button
                // is reset.
                if (180 - second < 1) {
                    activity.resetCodeButton();
                } else {
                    activity.codeButton.setText((180 - second) + "秒");
                }
                break;
            default:
                break;
        }
    }
}
