// Stand-in for the decoding handler of the bundled zxing scanner library
// (com.mining.app.zxing.decoding.CaptureActivityHandler): takes the camera stand-in's preview
// frame, decodes it with zxing core and hands the Result to the capture activity.
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinofen.ypos.activity.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public final class CaptureActivityHandler extends Handler {

	private static final int DECODE = 1;

	/** Time between two preview frames, in milliseconds. */
	private static final long FRAME_DELAY = 500L;

	private final MipcaActivityCapture activity;

	private final MultiFormatReader reader = new MultiFormatReader();

	public CaptureActivityHandler(MipcaActivityCapture activity, Collection<BarcodeFormat> decodeFormats,
			String characterSet) {
		// Frames are polled and decoded here on the main looper, once every FRAME_DELAY, whereas
		// the zxing sample's handler hands camera frames to a separate decode thread.
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
		activity.drawViewfinder();
		sendEmptyMessage(DECODE);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != DECODE) {
			return;
		}
		Bitmap frame = CameraManager.get().getPreviewFrame();
		Result result = frame == null ? null : decode(frame);
		if (result != null) {
			activity.handleDecode(result, frame);
		} else {
			sendEmptyMessageDelayed(DECODE, FRAME_DELAY);
		}
	}

	private Result decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	/**
	 * Only pending decode messages are dropped, whereas the zxing sample also stops the preview
	 * and joins its decode thread.
	 */
	public void quitSynchronously() {
		removeMessages(DECODE);
	}
}
