/*
 * Replaces the voice loading hint with the recording layout, unless recordCompleted is already set
 * when this runs.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class ShowPanelTask implements Runnable {

    final ChatDetailActivity activity;

    ShowPanelTask(ChatDetailActivity a) { activity = a; }

    public void run() {
        if(!activity.recordCompleted) {
            activity.voiceLoadingHint.setVisibility(View.GONE);
            activity.voiceRecordingLayout.setVisibility(View.VISIBLE);
            System.out.println("running");
        }
    }
}
