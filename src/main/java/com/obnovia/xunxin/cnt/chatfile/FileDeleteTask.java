/*
 * Deletes one file when the Timer fires and logs its absolute path together with whether the
 * delete succeeded. ChatFileManager schedules it 2000 ms ahead.
 */
package com.obnovia.xunxin.cnt.chatfile;

import com.obnovia.lib.utils.LogUtil;

import java.io.File;
import java.util.TimerTask;

class FileDeleteTask extends TimerTask {
	final ChatFileManager manager;
	private final File fileToDelete;

	FileDeleteTask(final ChatFileManager chatFileManager, final File file) {
		manager = chatFileManager;
		fileToDelete = file;
	}

	public void run() {
		boolean isDeleted = fileToDelete.delete();
		LogUtil.debugTagged(ChatFileManager.TAG2, "delTaskAndFile,删除文件:"+fileToDelete.getAbsolutePath()+"|"+isDeleted);
	}
}
