/*
 * Crop screen: it reads a source image path, output path, aspect ratio and crop flag from intent
 * extras, then loads the image into a CropImageView. The title bar's back and "完成" actions and the
 * three bottom buttons are handled by separate listener classes that receive this activity.
 * Missing extras or an empty source path finish the activity at once. The hardware back key
 * deletes both the source and output files.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.obnovia.lib.cropper.CropImageView;
import com.obnovia.lib.utils.FileDeleteUtils;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropperActivity extends SearchActivity {
	// 常量
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_PATH = "path";
	public static final String EXTRA_CROP = "crop";
	public static final String EXTRA_OUTPUT = "output";
	public static final String EXTRA_ASPECT_X = "aspectX";
	public static final String EXTRA_ASPECT_Y = "aspectY";
	/**
	 * Sentinel meaning no aspect value was supplied.
	 */
	private static final int NO_ASPECT = -1;
	private static final int JPEG_QUALITY = 90;
	// 控件
	CropImageView cropImageView;
	Bitmap bitmap;
	private LinearLayout leftButton;
	private LinearLayout centerButton;
	private LinearLayout rightButton;
	// 变量
	private int aspectX = NO_ASPECT;
	private int aspectY = NO_ASPECT;
	String outputPath = "";
	private boolean cropEnabled = true;
	String sourcePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extra = getIntent().getExtras();
		// finish() does not end onCreate, so the rest of the setup sits in the else branch.
		if (extra == null) {
			finish();
		} else {
			setContentView(R.layout.cropper_activity);
			String title = extra.getString(EXTRA_TITLE, "图片");
			setupTitleBar(title + "裁剪");
			sourcePath = extra.getString(EXTRA_PATH, "");
			if (TextUtils.isEmpty(sourcePath)) {
				finish();
			} else {
				outputPath = extra.getString(EXTRA_OUTPUT, "");
				if (TextUtils.isEmpty(outputPath)) {
					// With no output extra, the absolute path of the app's "xunxin" directory is
					// used.
					outputPath = FileUtils.getAppDir("xunxin").getAbsolutePath();
				}
				aspectX = extra.getInt(EXTRA_ASPECT_X, NO_ASPECT);
				aspectY = extra.getInt(EXTRA_ASPECT_Y, NO_ASPECT);
				// The flag arrives as a string: only exactly "true" enables fixed cropping, and
				// "true" is also the default when it is absent.
				cropEnabled = extra.getString(EXTRA_CROP, "true").equals("true");
				cropImageView=(CropImageView) findViewById(R.id.CropImageView);
				leftButton = (LinearLayout) findViewById(R.id.ll1);
				centerButton = (LinearLayout) findViewById(R.id.ll2);
				rightButton = (LinearLayout) findViewById(R.id.ll3);
				try {
					// decodeFile returns null for a file it cannot decode instead of throwing, so
					// the catch only covers exceptions actually raised here.
					cropImageView.setImageBitmap(BitmapFactory.decodeFile(sourcePath));
				} catch (Exception e) {
					finish();
					e.printStackTrace();
				}
				// If either ratio part is missing, a 1:1 ratio is preset and the ratio is left
				// free. For example, aspectX 4 with aspectY 3 and crop "true" gives a fixed 4:3
				// frame.
				if ((aspectX == -1) || (aspectY == -1)) {
					cropEnabled = false;
					cropImageView.setAspectRatio(1, 1);
				} else {
					cropImageView.setAspectRatio(aspectX, aspectY);
				}
				cropImageView.setFixedAspectRatio(cropEnabled);
				rightButton.setOnClickListener(new CropRotateClickListener(this));
				leftButton.setOnClickListener(new CropFreeAspectListener(this));
				centerButton.setOnClickListener(new CropFixedAspectListener(this));
			}
		}
	}

	/**
	 * 初始化标题栏
	 * 
	 * @param titleName
	 *            名称
	 */
	private void setupTitleBar(String titleName) {
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor(titleName, Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new CropCancelClickListener(this));
		titleBar.showRightText("完成", new CropSaveClickListener(this));
	}
	/**
	 * 捕捉返回按键，删除文件
	 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both files are deleted before normal back handling, which discards the source image and
		// any output.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FileDeleteUtils.deleteFile(sourcePath);
			FileDeleteUtils.deleteFile(outputPath);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 将bitmap保存成图像文件
	 */
	public void saveBitmap(Bitmap bitmap, String jpegPathName) {
		File file = new File(jpegPathName);
		try {
			file.createNewFile();
			FileOutputStream fos;
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
