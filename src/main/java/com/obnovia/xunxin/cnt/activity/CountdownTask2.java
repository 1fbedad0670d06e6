/*
 * Each run bumps the fragment's shared countdownSeconds counter and posts the new value to
 * countdownHandler under the given what code. The label itself is updated by the handler, not by
 * this timer task.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 计时任务
 */
class CountdownTask2 extends TimerTask {
    final LoginRegisterFragment fragment;
    private final int what;

    CountdownTask2(LoginRegisterFragment fragment, int what) {
        this.fragment = fragment;
        this.what = what;
    }

    @Override
    public void run() {
        fragment.countdownSeconds++;
        Message msg = new Message();
        msg.what = what;
        msg.obj = fragment.countdownSeconds;
        fragment.countdownHandler.sendMessage(msg);
    }
}
