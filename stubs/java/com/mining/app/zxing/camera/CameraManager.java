// Stand-in for the camera of the bundled zxing scanner library (com.mining.app.zxing.camera.CameraManager):
// there is no camera here, so the preview frame is the image file named by the system property
// ypos.camera.image (no frame when it is unset).
package com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

	private static CameraManager cameraManager;

	private boolean opened;

	private CameraManager() {
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		opened = true;
	}

	public void closeDriver() {
		opened = false;
	}

	/** The current preview frame, or null when the camera is closed or shows nothing. */
	public Bitmap getPreviewFrame() {
		String path = System.getProperty("ypos.camera.image");
		if (!opened || path == null) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}
}
