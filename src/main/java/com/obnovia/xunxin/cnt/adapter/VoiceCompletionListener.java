/*
 * Resets a voice row once its MediaPlayer finishes playing. It stops the animation, marks the
 * voice id as not playing in the adapter's playingState map, and restores the idle voice icon for
 * the bubble's side.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.R;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatAdapter adapter;
    private final AnimationDrawable voiceAnimation;
    /**
     * A value of 1 selects the right-hand icon and 0 the left-hand one; any other value leaves the
     * icon unchanged.
     */
    private final int bubbleSide;
    private final String voiceId;
    private final TextView voiceView;

    VoiceCompletionListener(ChatAdapter chatAdapter, AnimationDrawable animation, String messageId, int side, TextView voiceIndicator) {
        this.adapter = chatAdapter;
        this.voiceAnimation = animation;
        this.voiceId = messageId;
        this.bubbleSide = side;
        this.voiceView = voiceIndicator;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.voiceAnimation.stop();
        // The entry is keyed by the message id given at construction, so only this voice is marked
        // stopped.
        adapter.playingState.put(this.voiceId, Boolean.valueOf(false));
        if (this.bubbleSide == 1) {
            // Only the end compound drawable is set; the other three slots are cleared to 0.
            this.voiceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_voice_rbg, 0);
        } else if (this.bubbleSide == 0) {
            this.voiceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_voice_lbg, 0);
        }
    }
}
