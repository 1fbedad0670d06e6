/*
 * Turns the tick counts posted by CountdownTask2 into the remaining-seconds label on the
 * fragment's verification code view.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 计时显示处理器
 */
class CountdownHandler2 extends Handler {
    final LoginRegisterFragment fragment;

    CountdownHandler2(LoginRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Integer countdown = (Integer) msg.obj;
                // The countdown spans 180 ticks. After tick 30 the label reads "150秒". At tick 180
                // remaining is 0, below 1, so the fragment resets instead of showing "0秒".
                int remaining = 180 - countdown;
                if (remaining < 1) {
                    fragment.resetCountdown();
                } else {
                    fragment.yanzhenma.setText(new StringBuilder(String.valueOf(remaining)).append("秒").toString());
                }
            }
        }
    }
}
