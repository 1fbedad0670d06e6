/*
 * Helpers around MediaStore: a header check that tells image files from other files, lookups
 * between content Uris and file paths through the DATA column, and bucket display names with
 * fallback labels. Every method is static except getPathFromUri. That method is reached through a
 * lazily created shared instance; releaseInstance drops it, so the next getInstance builds a new
 * one.
 */
package com.obnovia.lib.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaFileUtil {
	public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	public static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

	/* singleton realization */
	private static MediaFileUtil INSTANCE = null;

	public static MediaFileUtil getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MediaFileUtil();
		}
		return INSTANCE;
	}

	public static void releaseInstance() {
		if (INSTANCE != null) {
			INSTANCE = null;
		}
	}

	public static boolean isImageFile(File f) {
		boolean isImage = false;
		FileInputStream is = null;
		try {
			is = new FileInputStream(f);
			// Opening failures, such as a missing file, are caught and give false. The stream is
			// closed in finally either way.
			isImage = isImageStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isImage;
	}

	public static boolean isImageStream(FileInputStream is) {
		boolean isImage = false;
		if (is != null) {
			byte[] b = new byte[2];
			try {
				// Reads the first two bytes and joins their unsigned decimal values as text, which
				// the switch then matches; for example, bytes 1 and 23 give "123". A one-byte file
				// leaves the second byte at 0.
				if (-1 != is.read(b)) {
					String type_number = "";
					for (int i = 0; i < b.length; i++) {
						type_number += Integer.toString(b[i] & 0xFF);
					}
					// 6677（BMP）、7173（GIF）、255216（JPG）、13780（PNG）
					switch (Integer.parseInt(type_number)) {
					case 255216:
					case 13780:
					case 6677:
					case 7173:
						isImage = true;
						break;
					default:
						break;
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isImage;
	}

	// 将获取的Uri解析为文件路径
	public String getPathFromUri(Context context, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation")
		Cursor actualimagecursor = ((Activity) context).managedQuery(uri, proj, null, null, null);
		String img_path = null;
		if (actualimagecursor != null) {
			int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			img_path = actualimagecursor.getString(actual_image_column_index);
			((Activity) context).stopManagingCursor(actualimagecursor);
			actualimagecursor.close();
		}
		return img_path;
	}

	// 根据文件路径获取图片的Uri
	public static Uri getMediaUriByPath(Context context, String path) {
		String[] projection = new String[] { MediaStore.Images.Media._ID };
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = new String[] { path };
		// Finds an image row whose DATA column equals the path exactly and appends the first
		// match's _ID to IMAGE_URI. Returns null when nothing matches.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
		Uri uri = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int index = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				uri = Uri.withAppendedPath(IMAGE_URI, "" + index);
			}
			cursor.close();
		}
		return uri;
	}

	/**
	 * Log tag used by both Uri-to-path lookups.
	 */
	private static String TAG = "FileManager";

	/**
	 * 根据Uri获取 绝对路径
	 */
	public static String getFilePath(Context context, Uri imageUri) {
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = null;
		String path = null;
		try {
			// A null cursor or a missing DATA column throws into the catch, which falls back to
			// the Uri's own path. finally closes the cursor even after a return.
			cursor = contentResolver.query(imageUri, null, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
			return path;
		} catch (Exception e) {
			path = imageUri.getPath();
			Log.e(TAG, imageUri.toString() + "|" + imageUri.getPath());
			return path;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}
	/**
	 * 根据Uri获取 绝对路径
	 */
	public static String getFilePathOrEmpty(Context context, Uri imageUri) {
		String path = "";
		// Same lookup as getFilePath, but a null Uri returns an empty string without querying.
		if(imageUri != null){
			ContentResolver contentResolver = context.getContentResolver();
			Cursor cursor = null;
			try {
				cursor = contentResolver.query(imageUri, null, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(column_index);
				return path;
			} catch (Exception e) {
				path = imageUri.getPath();
				Log.e(TAG, imageUri.toString() + "|" + imageUri.getPath());
				return path;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return path;
	}
	
	public static String getImageBucketName(Context context, String bucketId) {
		Cursor cursor = null;
		// Default label, returned when no row matches the bucket id or the query fails.
		String contentsName = "相册";
		ContentResolver contentResolver = context.getContentResolver();
		try {
			cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, "bucket_id = ? ",
					new String[] { bucketId }, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				contentsName = cursor.getString(0);
			}
		} catch (Exception e) {
			Log.e("getContentsName", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contentsName;
	}
	
	public static String getVideoBucketName(Context context, String bucketId) {
		Cursor cursor = null;
		// Default label, returned when no video row matches the bucket id or the query fails.
		String contentsName = "视频";
		ContentResolver contentResolver = context.getContentResolver();
		try {
			cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, "bucket_id = ? ",
					new String[] { bucketId }, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				contentsName = cursor.getString(0);
			}
		} catch (Exception e) {
			Log.e("getContentsName", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contentsName;
	}

}
