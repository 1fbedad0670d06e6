/*
 * Confirm button of the QR-save dialog. It dismisses the dialog, then asks the system to show the
 * saved file as an image, starting from the activity held by the parent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.net.Uri;

import com.obnovia.lib.view.CommonDialog;

import java.io.File;

class QrOpenImageListener implements CommonDialog.ButtonCallback {
	private final CommonDialog dialog;
	private final File file;
	final QrSaveClickListener parent;

	QrOpenImageListener(QrSaveClickListener qrSaveClickListener, CommonDialog dialog, File file) {
		this.parent =  qrSaveClickListener;
		this.dialog = dialog;
		this.file = file;
	}

	@Override
	public void onClick() {
		this.dialog.dismiss();
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(this.file), "image/*");
		this.parent.activity.startActivity(intent);
	}
}
