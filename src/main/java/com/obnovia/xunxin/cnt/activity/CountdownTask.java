/*
 * Timer job that adds one to the activity's shared elapsed-seconds counter and posts the new count
 * through the activity's timer handler, rather than touching views from the timer's own thread.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    private final int messageWhat;
    final LoginPassForgetActivity activity;

    CountdownTask(LoginPassForgetActivity activity, int messageWhat) {
        this.activity = activity;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        activity.elapsedSeconds += 1;
        Message msg = new Message();
        msg.what = messageWhat;
        msg.obj = activity.elapsedSeconds;
        activity.timerHandler.sendMessage(msg);
    }
}
