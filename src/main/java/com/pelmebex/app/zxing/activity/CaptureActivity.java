/*
 * Scans codes from the camera preview. onCreate registers the activity as the SurfaceView's
 * callback, and surfaceCreated opens the camera and starts a preview that feeds each frame to
 * onPreviewFrame for zxing decoding. The first decoded text goes to handleDecode, which releases
 * the camera and passes the text to UrlLoadUtil.promotionLink. If that returns false, it shows the
 * text as a toast, and in both cases it finishes. The surface callbacks and releaseCamera share
 * mCamera.
 */
package com.pelmebex.app.zxing.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.UrlLoadUtil;

/**
 * 扫一扫：相机取景，zxing解码，按码中的链接跳转（同UrlLoadUtil）
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera mCamera;
	private TextView mTipTextView;
	/**
	 * Set by the first decoded text, so frames already queued cannot open a second link or toast.
	 */
	private boolean mHandled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.capture_layout, "扫一扫");
		mTipTextView = (TextView) findViewById(R.id.capture_tip_textview);
		((SurfaceView) findViewById(R.id.capture_preview_view)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		} catch (Exception e) {
			// If opening or previewing fails, whatever was opened is released and the user sees a
			// tip instead of a crash.
			releaseCamera();
			mTipTextView.setText("无法打开相机");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = decode(data, size.width, size.height);
		if (text != null) {
			handleDecode(text);
		}
	}

	/**
	 * 解码一帧YUV预览数据，无码时返回null
	 */
	public static String decode(byte[] yuv, int width, int height) {
		try {
			// Only the luminance bytes are read, with the crop covering the whole frame and no
			// mirroring; a 640x480 frame uses its first 307200 bytes.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			// A frame with no readable code yields null, which onPreviewFrame ignores while it
			// waits for the next frame.
			return null;
		}
	}

	/**
	 * 按扫到的内容跳转，无法跳转时提示内容
	 */
	public void handleDecode(String text) {
		if (mHandled) {
			return;
		}
		mHandled = true;
		releaseCamera();
		if (!UrlLoadUtil.promotionLink(this, text)) {
			MyToast.show(this, text);
		}
		finish();
	}

	private void releaseCamera() {
		if (mCamera != null) {
			// Dropping the callback first stops further frames from arriving. Setting mCamera to
			// null makes the later call from surfaceDestroyed do nothing.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
