/*
 * Receives file task events for a voice download started by VoicePlayClickListener; only onCancel
 * acts, and the other callbacks are empty. It hands the task's sender, local path and state to the
 * adapter's playVoice with the row's TextView. It then stores the path on the MessageBean, so a
 * later click can play the file without downloading again.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.widget.TextView;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.file.FileTaskBean;
import com.obnovia.srv.cntim.file.FileTaskListener;

import java.lang.ref.WeakReference;

class VoiceDownloadCallback implements FileTaskListener {
    final VoicePlayClickListener clickListener;
    private final MessageBean messageBean;
    /**
     * Held weakly so a pending download does not keep the row's view reachable; get() returns null
     * once the view has been collected.
     */
    private final WeakReference viewRef;

    VoiceDownloadCallback(VoicePlayClickListener voicePlayClickListener, WeakReference viewRef, MessageBean bean) {
        this.clickListener = voicePlayClickListener;
        this.viewRef = viewRef;
        this.messageBean = bean;
    }

    @Override
    public void onStart(FileTaskBean bean) {
    }

    // Plays the downloaded voice file and remembers its local path on the message.
    @Override
    public void onCancel(FileTaskBean bean) {
        LogUtil.debugTagged(ChatAdapter.TAG, "FileTaskCallback onFileTaskSucceed");
        TextView voiceView = (TextView) this.viewRef.get();
        clickListener.adapter.playVoice(bean.getFromUser(), bean.getLocalPath(), bean.getState(), voiceView);
        // Stored after the playVoice call. VoicePlayClickListener checks this path on the next
        // click and downloads again only if it is empty or the file is gone.
        this.messageBean.setLocalPath(bean.getLocalPath());
    }

    @Override
    public void onProgress(FileTaskBean bean, long transferedSize, long fileSize) {
    }

    @Override
    public void onComplete(FileTaskBean bean, String extra) {
    }

    @Override
    public void onError(FileTaskBean bean, Throwable throwable, String extra) {
    }
}
