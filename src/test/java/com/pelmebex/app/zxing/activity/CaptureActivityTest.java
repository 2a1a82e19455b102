/*
 * Checks the scanner screen: a decoded product link opens the product page and closes the scanner,
 * plain text is only shown as a toast, and the static decode reads a QR code out of a raw camera
 * frame.
 */
package com.pelmebex.app.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.NewProductActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CaptureActivityTest extends ScreenTest {

	@Test
	public void decodedProductLinkOpensTheProductPage() {
		CaptureActivity capture = start(CaptureActivity.class, new Intent());
		// The trailing 123 becomes PRODUCT_SYSNO, and the scanner finishes after handing off.
		capture.handleDecode("http://m.shop.example/product/detail/123");
		Intent next = nextStarted(capture);
		assertEquals(NewProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(123, next.getIntExtra("PRODUCT_SYSNO", 0));
		assertTrue(capture.isFinishing());
	}

	@Test
	public void previewFrameWithAQrCodeDecodesToItsTextAndBlankFrameToNull() throws Exception {
		BitMatrix qr = new QRCodeWriter().encode("http://m.shop.example/product/123", BarcodeFormat.QR_CODE, 200, 200);
		// A 200x200 YUV 4:2:0 frame is 60000 bytes: a 40000-byte luminance plane, then 20000
		// chroma bytes left at zero. Only luminance is drawn, with dark modules as 0 and light
		// ones as 255.
		byte[] yuv = new byte[200 * 200 * 3 / 2];
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				yuv[y * 200 + x] = (byte) (qr.get(x, y) ? 0 : 255);
			}
		}
		assertEquals("http://m.shop.example/product/123", CaptureActivity.decode(yuv, 200, 200));
		// A frame of all zeros holds no code and decodes to null.
		assertEquals(null, CaptureActivity.decode(new byte[200 * 200 * 3 / 2], 200, 200));
	}

	@Test
	public void decodedPlainTextIsShownAndNothingOpens() {
		CaptureActivity capture = start(CaptureActivity.class, new Intent());
		capture.handleDecode("6901234567892");
		// Text that is not a link is shown as it is, and nothing is started.
		assertEquals("6901234567892", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(capture));
	}
}
