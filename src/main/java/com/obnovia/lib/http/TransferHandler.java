/*
 * Shows a short toast saying external storage isn't ready for message 1001, using the owner's
 * context; other codes are ignored.
 */
package com.obnovia.lib.http;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TransferHandler extends Handler {
	final FileTransferManager owner;
	/**
	 * The no-argument Handler constructor binds to the current thread's Looper.
	 */
	TransferHandler(FileTransferManager owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001:
			Toast.makeText(this.owner.context, "外部存储卡没有准备好，无法下载", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
