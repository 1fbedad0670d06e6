/*
 * Callbacks a FileTaskBean fires as its transfer progresses, completes, fails or is cancelled;
 * each receives the task itself.
 */
package com.obnovia.srv.cntim.file;

public interface FileTaskListener {
    public void onStart(FileTaskBean task);

    public void onProgress(FileTaskBean task, long finished, long total);

    public void onComplete(FileTaskBean task, String result);

    public void onError(FileTaskBean task, Throwable throwable, String strMsg);

    public void onCancel(FileTaskBean task);
}
