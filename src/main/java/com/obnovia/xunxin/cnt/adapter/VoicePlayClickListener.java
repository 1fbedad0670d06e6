/*
 * Handles a click on a voice message. It first clears any entry for the message's sender in the
 * cntvoice preferences. It then plays the local file if it exists, or otherwise starts a download
 * whose callback plays it. The weak view reference is shared with the download callback, so both
 * act on the same row.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.xunxin.cnt.chatfile.ChatFileManager;

import java.io.File;
import java.lang.ref.WeakReference;

class VoicePlayClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    private final MessageBean messageBean;
    private final WeakReference viewRef;

    VoicePlayClickListener(ChatAdapter chatAdapter, MessageBean bean, WeakReference viewRef) {
        this.adapter = chatAdapter;
        this.messageBean = bean;
        this.viewRef = viewRef;
    }

    @Override
    public void onClick(View v) {
        // MODE_MULTI_PROCESS makes the preferences reload from disk, so entries written by another
        // process are seen.
        SharedPreferences preferences = adapter.context.getSharedPreferences("cntvoice", Context.MODE_MULTI_PROCESS);
        if (preferences.contains(this.messageBean.getFromUser())) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(this.messageBean.getFromUser());
            // commit writes synchronously before the list is redrawn, and the redraw happens only
            // when an entry was actually removed.
            editor.commit();
            adapter.notifyDataSetChanged();
        }
        // There are three cases: an empty or null path downloads, a path to an existing file
        // plays, and a path whose file is missing downloads again.
        if (TextUtils.isEmpty(this.messageBean.getLocalPath())) {
            downloadVoice();
        } else if (new File(this.messageBean.getLocalPath()).exists()) {
            adapter.playVoice(this.messageBean.getFromUser(), this.messageBean.getLocalPath(), this.messageBean.getState(), (TextView) this.viewRef.get());
        } else {
            downloadVoice();
        }
    }

    private void downloadVoice() {
        // The sender value is passed as the download key, and the callback receives this listener,
        // the weak view reference and the bean.
        ChatFileManager.createDefaultResult().startDownload(this.messageBean.getFromUser(), new VoiceDownloadCallback(this, this.viewRef, this.messageBean));
    }
}
