/*
 * Finishes transfers on the handler's looper thread. Each message names a task by "uuid"; the task
 * is looked up in the manager's tasks2, and the message is ignored if the task is absent. Finished
 * or failed tasks have their state written to the database and are removed from tasks2. Their
 * request is then cancelled by the key that started it: the remote URL for downloads (state 0) and
 * the local path for uploads. A compress-done message resumes a video upload.
 */
package com.obnovia.xunxin.cnt.chatfile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.srv.cntim.file.FileTaskBean;

/**
 * 文件处理Handler
 *
 */
class FileMessageHandler extends Handler {
	final ChatFileManager manager;

	FileMessageHandler(final ChatFileManager chatFileManager) {
		manager = chatFileManager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data;
		FileTaskBean task;
		String uuid;


		switch (msg.what) {
			case ChatFileManager.MSG_DOWNLOAD_SUCCESS: // 下载成功
				uuid = msg.getData().getString("uuid");
				task = manager.getTask(uuid);
				if (task != null) {
					if(task.getState() == 0) {
						// For downloads, the media scan is requested on every success message,
						// before the direction is checked.
						FileUtils.notifyMediaScan(manager.context, task.getLocalPath());
					}
					// Only a task marked 102 is saved as done and gets notifyCancelled. A success
					// message for any other direction shows the task's remark, if it has one, and
					// is saved as 103.
					if (task.getDirection() == 102) {
						// saveTaskState reads the task from tasks2, so it must run before the
						// removal.
						manager.saveTaskState(uuid, 102, true);
						manager.tasks2.remove(uuid);
						if (task.getState() == 0) {
							manager.cancel(task.getRemoteUrl());
						} else {
							manager.cancel(task.getLocalPath());
						}
						task.notifyCancelled();
					} else {
						if(! TextUtils.isEmpty(task.getRemark())) {
							Toast.makeText(manager.context, task.getRemark(), Toast.LENGTH_SHORT).show();
						}
                        manager.saveTaskState(uuid, 103, true);
						manager.tasks2.remove(uuid);
						if (task.getState() == 0) {
							manager.cancel(task.getRemoteUrl());
						} else {
							manager.cancel(task.getLocalPath());
						}
					}
				}
				break;
			case ChatFileManager.MSG_DOWNLOAD_FAILURE: // 下载失败
				uuid = msg.getData().getString("uuid");
				task = manager.getTask(uuid);
				if (task != null) {
					task.setDirection(103);
					manager.saveTaskState(uuid, 103, true);
					manager.tasks2.remove(uuid);
					if (task.getState() == 0) {
						manager.cancel(task.getRemoteUrl());
					} else {
						manager.cancel(task.getLocalPath());
					}
				}
				break;

			case ChatFileManager.MSG_COMPRESS_DONE: // 文件压缩完毕
				data = msg.getData();
				if(data != null) {
					boolean isCompressed = data.getBoolean("compress_success");
					uuid = data.getString("compress_uuid");
					String fromPath = data.getString("compress_srcpath");
					String toPath = data.getString("compress_outpath");
					if(isCompressed) {
						manager.updateCompressedPath(uuid, fromPath, toPath);
					}
					// The task is dispatched again whether or not the thumbnail upload succeeded.
					manager.md5(uuid);
				}
				break;

			case 1001: // 外部存储卡没有准备好
				Toast.makeText(manager.context, "外部存储卡没有准备好，无法下载", Toast.LENGTH_SHORT).show();
				break;

		}
	}
}
