/*
 * Tracks one download for a FileTaskBean. Progress callbacks write sizes onto the bean. The
 * outcome is posted to the manager's handler as MSG_DOWNLOAD_SUCCESS or MSG_DOWNLOAD_FAILURE,
 * carrying the bean's getFromUser() under "uuid", which the handler uses to find the task. With a
 * null bean, each callback only runs the superclass. With a null handler, the bean is updated but
 * nothing is posted.
 */
package com.obnovia.xunxin.cnt.chatfile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obnovia.lib.http.callback.ResultCallback;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.file.FileTaskBean;

import java.io.File;

import org.apache.http.client.HttpResponseException;

public class FileDownloadCallback extends ResultCallback<File> {
	private FileTaskBean taskBean = null;          //文件任务数据
	private Handler handler = null;                //父任务处理Handler


	public FileDownloadCallback(FileTaskBean task, Handler handler) {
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

		// max serves as both the total and the message's file size, so the stored size follows
		// whatever the server reports for this transfer.
		if(this.taskBean != null) {
		    //设置文件总大小
		    this.taskBean.setTotalSize(max);
		    //设置文件进度
		    this.taskBean.setTransferredSize(progress);
		    this.taskBean.setFileSize(max);
		}
	}

	@Override
	public void onSuccess(File t) {
	    super.onSuccess(t);

        if(this.taskBean != null) {
            // The downloaded file's path is recorded on the bean before success is posted.
            this.taskBean.setFilePath(t.getPath());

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
			//如果文件已经下载完成
		    Message msg;
			// HTTP 416 (range not satisfiable) with a handler: the file is already complete: the local
			// path becomes the file path and success is reported. A 416 without a handler takes the else
			// branch.
			if (t instanceof HttpResponseException
					&& 416 == ((HttpResponseException) t).getStatusCode()
					&& this.handler != null) {
    			msg = handler.obtainMessage();
    			msg.what = ChatFileManager.MSG_DOWNLOAD_SUCCESS;
    			this.taskBean.setFilePath(this.taskBean.getLocalPath());
    			LogUtil.debugAndRecord("DFileCallBackin onFailure 416,force reture success");
    			Bundle data = new Bundle();
                data.putString("uuid", this.taskBean.getFromUser());
                msg.setData(data);
    			this.handler.sendMessage(msg);
			} else {
				// The error text is stored on the bean before the failure message is posted, and
				// it is stored even when no handler is set.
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
}
