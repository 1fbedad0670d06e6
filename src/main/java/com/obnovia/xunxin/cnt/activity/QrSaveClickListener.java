/*
 * Handles the click that saves the QR code. saveQrCode writes the activity's bitmap, and its
 * returned path is kept in shareMessage. A null path is reported as a missing SD card. Otherwise a
 * CommonDialog names the saved file and offers to open it through QrOpenImageListener or to
 * dismiss through QrCancelListener.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;

import java.io.File;

class QrSaveClickListener implements View.OnClickListener {
	final StoreXunxinLookInfoActivity activity;

	QrSaveClickListener(StoreXunxinLookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.shareMessage = this.activity.saveQrCode(this.activity.qrCodeBitmap);

		if (this.activity.shareMessage == null)
			Toast.makeText(this.activity.context, "没有找到SD卡，无法打开该二维码的目录", Toast.LENGTH_SHORT).show();
		else {
			final File file = new File(this.activity.shareMessage);
			CommonDialog dialog = new CommonDialog(this.activity.context, "StoreXunxinLookInfoActivity", 1);
			dialog.setTitle("图片位于SD卡中迅信图库里" + "\n" + "名为:" + this.activity.nickname + "的迅信号：" + this.activity.xunxinId + ".png" + "\n" + "是否打开图片？");
			dialog.setMessage("");
			dialog.setConfirmButton(new QrOpenImageListener(this, dialog, file), "确定");
			dialog.setCancelButton(new QrCancelListener(this), "取消");
			dialog.showNextDialog();
		}
	}
}
