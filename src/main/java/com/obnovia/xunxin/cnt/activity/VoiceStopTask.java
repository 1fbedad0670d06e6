/*
 * Ends a voice recording. Amplitude polling is removed before the recorder stops, so no update
 * reads a stopped recorder. The volume icon is then reset, and the file in the cache directory is
 * sent as a type 2 message with recordSeconds.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.xunxin.cnt.R;

class VoiceStopTask implements Runnable {

    final ChatDetailActivity activity;

    VoiceStopTask(ChatDetailActivity a) { activity = a; }

    public void run() {
        activity.handler.removeCallbacks(activity.amplitudeRunnable);
        activity.audioRecorder.stopRecording();
        activity.volumeImage.setImageResource(R.drawable.chat_amp1);
        activity.sendMessageOfType(activity.getCacheDir() + "/" + activity.voiceFileName, 2, activity.recordSeconds);
    }
}
