/*
 * Hides the voice hint and state views and clears recordCompleted, so that ShowPanelTask acts
 * again on the next recording.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class HidePanelTask implements Runnable {

    final ChatDetailActivity activity;

    HidePanelTask(ChatDetailActivity a) { activity = a; }

    public void run() {
        activity.voiceTooShortHint.setVisibility(View.GONE);
        activity.voiceStateLayout.setVisibility(View.GONE);
        activity.recordCompleted = false;
    }
}
