/*
 * Makes a MINI_KIND thumbnail for a video on a worker thread and writes it as a JPEG at quality
 * 100 to thumbnail.jpg in the app cache directory. It uploads that file through manager.uploadFile
 * and posts MSG_COMPRESS_DONE, so the handler can store the result and dispatch the video task
 * again. The message is posted on every run, with compress_success true only when the upload
 * returned a non-empty string.
 */
package com.obnovia.xunxin.cnt.chatfile;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ThumbnailTask implements Runnable {
	final ChatFileManager manager;

	private final String taskUuid;
	private final String videoPath;

	ThumbnailTask(final ChatFileManager chatFileManager, final String path, final String uuid) {
		manager = chatFileManager;
		videoPath = path;
		taskUuid = uuid;
	}

	public void run() {
		Bitmap b = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
		File f = null;
		// If the video yields no bitmap, writing and uploading are skipped and failure is
		// reported.
		if (b != null) {
			try {
				// 创建位图内容到文件
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				String pathStr = manager.context.getCacheDir().getAbsolutePath();
				f = new File(pathStr, "thumbnail.jpg");
				// Because the name is fixed, each run replaces the file left by the previous one.
				if (f.exists()) {
					f.delete();
				}
				f.createNewFile();
				FileOutputStream fo = new FileOutputStream(f);
				fo.write(baos.toByteArray());
				fo.flush();
				fo.close();
			} catch (FileNotFoundException e) {
				f = null;
				e.printStackTrace();
			} catch (IOException e) {
				f = null;
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				f = null;
				e.printStackTrace();
			} catch (Exception e) {
				// Other exceptions leave f set, so the upload is still attempted.
				e.printStackTrace();
			}
		}

		String strPath = "";
		if (f != null) {
			strPath = manager.uploadFile(f.getAbsolutePath());
		}
		Message msg = manager.handler.obtainMessage();
		msg.what = ChatFileManager.MSG_COMPRESS_DONE;
		Bundle data = new Bundle();
		data.putBoolean("compress_success", !TextUtils.isEmpty(strPath));
		data.putString("compress_uuid", taskUuid);
		data.putString("compress_srcpath", videoPath);
		data.putString("compress_outpath", strPath);
		msg.setData(data);
		manager.handler.sendMessage(msg);
	}
}
