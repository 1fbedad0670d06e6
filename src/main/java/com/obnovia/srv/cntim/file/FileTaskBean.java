/*
 * Tracks one file transfer on top of a message bean and passes its progress, completion, errors
 * and cancellation to an attached FileTaskListener, with every callback skipped while stopped is
 * true. Callers report progress through setTransferredSize and finish by passing the outcome to
 * setFilePath, which runs handleResult before notifying completion. In state 0 the outcome is a
 * local file, possibly ending in .temp, that becomes the local path. In state 1 it is a JSON
 * upload reply whose ori_url becomes the remote URL.
 */
package com.obnovia.srv.cntim.file;

import android.text.TextUtils;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.constants.Constants.MediaType;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileTaskBean extends MessageBean {
    /**
     * Media kind written by setType; voice sends paths and URLs to the voice-specific setters.
     */
    private MediaType type2;
    private long totalSize = 0;
    private long transferredSize = 0;
    private String filePath = "";
    private FileTaskListener listener = null;
    /**
     * While true, no listener callback fires; fields still update as usual.
     */
    private boolean stopped = false;
    /**
     * Set by reportError and cleared at the start of each handleResult, so only an error raised by
     * the current result blocks onComplete.
     */
    private boolean errorReported = false;

    public MediaType getType2() {
        return type2;
    }

    public void setType(MediaType type) {
        this.type2 = type;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getTransferredSize() {
        return transferredSize;
    }

    /**
     * Every progress update also sets direction 101 before the listener is told.
     */
    public void setTransferredSize(long transferredSize) {
        this.transferredSize = transferredSize;
        setDirection(101);
        if (listener != null && !stopped) {
            listener.onProgress(this, transferredSize, totalSize);
        }
    }

    public void notifyCancelled() {
        if (listener != null && !stopped) {
            listener.onCancel(this);
        }
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The parameter shadows the field: handleResult may rewrite the field to a renamed path, but
     * onComplete receives the parameter with .temp removed, e.g. "a.jpg.temp" gives "a.jpg".
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // A count below the total is raised to it so a finished transfer reports full progress; a
        // count above the total is kept.
        if (transferredSize != totalSize) {
            if (transferredSize < totalSize) {
                transferredSize = totalSize;
            }
        }
        handleResult();
        if (listener != null && !stopped && !errorReported) {
            if (filePath.endsWith(".temp")) {
                listener.onComplete(this, filePath.replace(".temp", ""));
            } else {
                listener.onComplete(this, filePath);
            }
        }
    }

    public void reportError(String message) {
        setRemark(message);
        setDirection(3);
        errorReported = true;
        if (listener != null && !stopped) {
            listener.onError(this, null, message);
        }
    }

    public FileTaskListener getListener() {
        return listener;
    }

    public void setRole(FileTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Runs only in state 0. For "/x/a.jpg.temp" the target is "/x/a.jpg": an existing target is
     * used as is, otherwise the temp file is renamed onto it and a failed rename reports an error.
     * If neither file exists, filePath stays unchanged.
     */
    private void finalizeTempFile() {
        // 进行.temp清理工作
        switch (getState()) {
            case 0:
                String tempPath = filePath;
                if (!TextUtils.isEmpty(tempPath) && tempPath.endsWith(".temp")) {
                    String newPath = tempPath.replace(".temp", "");
                    File newFile = new File(newPath);
                    if (newFile != null && newFile.exists()) {
                        if (type2 == MediaType.voice) {
                            setLocalVoicePath(newPath);
                        } else {
                            setLocalPath(newPath);
                        }
                        filePath = newPath;
                    } else {
                        File tempFile = new File(filePath);
                        if (tempFile != null && tempFile.exists()) {
                            if (tempFile.renameTo(newFile)) {
                                if (type2 == MediaType.voice) {
                                    setLocalVoicePath(newPath);
                                } else {
                                    setLocalPath(newPath);
                                }
                                filePath = newPath;
                            } else {
                                reportError("文件保存失败");
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Applies the outcome held in filePath according to getState(); an empty path does nothing.
     */
    public void handleResult() {
        errorReported = false;
        if (!TextUtils.isEmpty(filePath)) {
            String url = "";
            switch (getState()) {
                case 0:
                    // finalizeTempFile may report an error, so the local path and direction 102
                    // are set only when it did not.
                    finalizeTempFile();
                    if (!errorReported) {
                        setLocalPath(filePath);
                        setDirection(102);
                    }

                    break;

                case 1:
                    // 解析ori_url
                    try {
                        // Here filePath holds the server reply; only
                        // {"result":"0","datas":{"ori_url":U}} yields U, and any other shape
                        // leaves url empty.
                        JSONObject object = new JSONObject(filePath);
                        if (!object.isNull("result") && object.getString("result").equals("0")) {
                            // success
                            if (!object.isNull("datas")) {
                                object = object.getJSONObject("datas");
                                if (!object.isNull("ori_url")) {
                                    url = object.getString("ori_url");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        LogUtil.logException(e);
                        reportError("发送失败，JSON解析异常");
                        // Leaves the state switch, so the type switch below never runs after a
                        // parse error.
                        break;
                    }

                    // Types 1 to 3 store the URL as the remote URL; type 8 uses the voice URL for
                    // voice media. Other types ignore the reply and report nothing.
                    switch (getType()) {
                        case 1:
                        case 2:
                        case 3:
                            if (!TextUtils.isEmpty(url)) {
                                setRemoteUrl(url);
                                setDirection(102);
                            } else {
                                reportError("发送照片失败(S)，网络异常(无响应)，请稍后重试。");
                            }
                            break;

                        case 8:
                            if (!TextUtils.isEmpty(url)) {
                                if (type2 == MediaType.voice) {
                                    setRemoteVoiceUrl(url);
                                } else {
                                    setRemoteUrl(url);
                                }
                                setDirection(102);
                            } else {
                                reportError("发送照片失败(S)，网络异常(无响应)，请稍后重试。");
                            }
                            break;

                        default:
                            break;
                    }

                    break;

                default:
                    break;
            }
        }
    }

}
