/*
 * Tracks one upload started by ChatFileManager.dispatchTask. Progress is written onto the
 * FileTaskBean, and the server's string result is stored as the bean's file path before
 * MSG_DOWNLOAD_SUCCESS is posted. Any failure stores the error text and posts
 * MSG_DOWNLOAD_FAILURE; unlike FileDownloadCallback, no status code is treated as success. Both
 * messages carry the bean's getFromUser() as "uuid".
 */
package com.obnovia.xunxin.cnt.chatfile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obnovia.lib.http.callback.ResultCallback;
import com.obnovia.srv.cntim.file.FileTaskBean;

public class StringDownloadCallback extends ResultCallback<String> {
	private FileTaskBean taskBean = null;          //文件任务数据
	private Handler handler = null;                //父任务处理Handler


	public StringDownloadCallback(FileTaskBean task, Handler handler) {
		this.taskBean = task;
		this.handler = handler;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public FileTaskBean getTaskBean() {
		return taskBean;
	}

	public void setTaskBean(FileTaskBean taskBean) {
		this.taskBean = taskBean;
	}

	@Override
	public void onStart() {
	    super.onStart();

		if(this.taskBean != null) {
		    // Progress restarts at zero each time the request starts.
		    this.taskBean.setTransferredSize(0);
		}

	}

	@Override
	public void onLoading(long max, long progress) {
	    super.onLoading(max, progress);

		if(this.taskBean != null) {
		    //设置文件总大小
		    this.taskBean.setTotalSize(max);
		    //设置文件进度
		    this.taskBean.setTransferredSize(progress);
		    //设置消息的文件大小
		    this.taskBean.setFileSize(max);
		}
	}

	@Override
	public void onSuccess(String t) {
	    super.onSuccess(t);

        if(this.taskBean != null) {
            // The string returned by the upload, not a local file path, becomes the bean's file
            // path.
            this.taskBean.setFilePath(t);
            Message msg;
    		//如果下载完成,通知刷新表格
    		if(this.handler != null) {
    		    msg = handler.obtainMessage();
	            msg.what = ChatFileManager.MSG_DOWNLOAD_SUCCESS;
	            Bundle data = new Bundle();
                data.putString("uuid", this.taskBean.getFromUser());
                msg.setData(data);
                handler.sendMessage(msg);
    		}
        }

	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
	    super.onFailure(t, strMsg);

		if(this.taskBean != null) {
		    Message msg;
		    // The error text is stored even when no handler is set to be told about it.
		    this.taskBean.reportError(strMsg);
    		if(this.handler != null) {
    			msg = handler.obtainMessage();
    			msg.what = ChatFileManager.MSG_DOWNLOAD_FAILURE;

    			Bundle data = new Bundle();
                data.putString("uuid", this.taskBean.getFromUser());
                msg.setData(data);
    			this.handler.sendMessage(msg);
    		}
		}

	}
}
