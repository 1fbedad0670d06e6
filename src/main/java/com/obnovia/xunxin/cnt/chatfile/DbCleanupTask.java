/*
 * A Runnable, started by ChatFileManager.isStorageReady, that calls the DAO's markInterrupted off
 * the caller's thread.
 */
package com.obnovia.xunxin.cnt.chatfile;

class DbCleanupTask implements Runnable {
	final ChatFileManager manager;

	DbCleanupTask(final ChatFileManager chatFileManager) {
		manager = chatFileManager;
	}

	public void run() {
		manager.dao.markInterrupted();
	}
}
