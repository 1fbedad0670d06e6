package com.obnovia.xunxin.cnt.activity;

import android.os.RemoteException;

import com.obnovia.srv.cntim.file.FileTaskBean;
import com.obnovia.srv.cntim.file.FileTaskListener;

/**
 * Only onCancel, which marks a finished upload, is acted on; start, progress, completion and errors
 * are ignored here.
 */
class FileTaskCallback implements FileTaskListener {

    final ChatDetailActivity activity;

    FileTaskCallback(ChatDetailActivity a) { activity = a; }

    @Override
    public void onStart(FileTaskBean task) {

    }
    @Override
    public void onProgress(FileTaskBean task, long current, long total) {

    }

    @Override
    public void onComplete(FileTaskBean task, String localPath) {

    }
    @Override
    public void onError(FileTaskBean task, Throwable ex, String msg) {

    }
    @Override
    public void onCancel(FileTaskBean task) {
        try {
            // onCancel is the end of a finished upload: the message now goes out. Without a service
            // connection it is not sent. Remote failures are only logged.
            if (!activity.ensureServiceConnected()) {
                return;
            }
            activity.chatService.sendMessage(task);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
