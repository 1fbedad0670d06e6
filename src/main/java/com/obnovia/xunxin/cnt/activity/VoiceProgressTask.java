/*
 * Reads the recorder's amplitude, updates the volume icon, and reposts amplitudeRunnable to run
 * after 300 ms. VoiceStopTask removes those pending callbacks.
 */
package com.obnovia.xunxin.cnt.activity;

class VoiceProgressTask implements Runnable {

    final ChatDetailActivity activity;

    VoiceProgressTask(ChatDetailActivity a) { activity = a; }

    public void run() {
        double amplitude = activity.audioRecorder.getAmplitude();
        activity.updateVolumeIcon(amplitude);
        activity.handler.postDelayed(activity.amplitudeRunnable, 300);
    }
}
