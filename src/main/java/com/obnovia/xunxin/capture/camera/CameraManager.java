package com.obnovia.xunxin.capture.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.obnovia.lib.view.CommonDialog;

import java.io.IOException;
import java.util.List;

/**
 * Holds the camera of the capture screen: opens it on the preview surface, starts and stops the
 * preview, hands single preview frames and focus results to handlers, and releases it.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	/**
	 * Read by PermissionSettingsAction.
	 */
	final Context context;
	CommonDialog dialog;

	private Camera camera;
	private Point screenResolution;
	private Point previewSize;
	private Rect framingRect;
	private boolean portrait;
	private boolean previewing;
	private final PreviewCallback previewCallback = new PreviewCallback();
	private final AutoFocusListener autoFocusCallback = new AutoFocusListener();

	/**
	 * Called by each capture screen in onCreate, so the manager works with that screen.
	 */
	public static void init(Context context) {
		cameraManager = new CameraManager(context);
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	/**
	 * The camera already held, or else a newly opened one; null when the camera cannot be
	 * opened.
	 */
	public static Camera open() {
		if (cameraManager.camera == null) {
			try {
				cameraManager.camera = Camera.open();
			} catch (RuntimeException e) {
				return null;
			}
		}
		return cameraManager.camera;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Opens the camera (when not yet held) and shows its preview on the holder. When the camera
	 * cannot be opened the permission dialog is shown and an IOException thrown.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (open() == null) {
			dialog = new CommonDialog(context, "没有权限通知", 1);
			dialog.setTitle("拍照和录像权限被禁用，请检查权限设置");
			dialog.setMessage("");
			dialog.setConfirmButton(new PermissionSettingsAction(this), "确定");
			dialog.showNextDialog();
			throw new IOException("camera not available");
		}
		camera.setPreviewDisplay(holder);
		configure();
	}

	/**
	 * Chooses the supported preview size nearest the screen's pixel count, and turns the preview
	 * upright on a portrait screen.
	 */
	private void configure() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		portrait = screenResolution.x < screenResolution.y;
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			long screenArea = (long) screenResolution.x * screenResolution.y;
			long bestDiff = Long.MAX_VALUE;
			for (Camera.Size size : sizes) {
				long diff = Math.abs((long) size.width * size.height - screenArea);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		parameters.setPreviewSize(best.width, best.height);
		camera.setParameters(parameters);
		previewSize = new Point(best.width, best.height);
		if (portrait) {
			camera.setDisplayOrientation(90);
		}
		int side = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
		int left = (screenResolution.x - side) / 2;
		int top = (screenResolution.y - side) / 2;
		framingRect = new Rect(left, top, left + side, top + side);
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0, 0, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to the handler as message what, with the frame's width and
	 * height in arg1 and arg2 and the NV21 bytes in obj.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what, previewSize.x, previewSize.y);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, what);
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				autoFocusCallback.setHandler(null, 0);
			}
		}
	}

	/**
	 * The square of the screen the viewfinder marks; null until the camera is configured.
	 */
	public Rect getFramingRect() {
		return framingRect;
	}

	/**
	 * The luminance of the frame's central square, the part under the viewfinder. On a portrait
	 * screen the frame is first turned upright, as the preview shows it.
	 */
	public CropLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		if (portrait) {
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			data = rotated;
			int swap = width;
			width = height;
			height = swap;
		}
		int side = Math.min(width, height) * 3 / 4;
		return new CropLuminanceSource(data, width, height, (width - side) / 2, (height - side) / 2, side, side);
	}
}
