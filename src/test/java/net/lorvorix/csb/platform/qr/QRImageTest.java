/*
 * Checks QRCodeGenerator and ImageCropper together. The generator writes a 430-pixel image for a
 * given text. The cropper removes its white border and leaves the finder patterns in the corners,
 * and ZXing must still decode the result back to the same text. A second test expects the cropper
 * to throw when its input file is missing.
 */
package net.lorvorix.csb.platform.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class QRImageTest {

	@Test
	public void writesTheQRImageAndCropsItsWhiteBorder() throws Exception {
		String folder = Files.createTempDirectory("qr").toString() + File.separator;
		// Writes <text>QR.png into the folder given as the second argument.
		QRCodeGenerator.main(new String[] { "ACC-1001", folder });
		ImageCropper.cropeImage(folder + "ACC-1001QR.png", folder + "ACC-1001.png");

		BufferedImage raw = ImageIO.read(new File(folder + "ACC-1001QR.png"));
		BufferedImage cropped = ImageIO.read(new File(folder + "ACC-1001.png"));
		assertEquals(430, raw.getWidth());
		assertTrue(cropped.getWidth() < raw.getWidth());
		// the finder patterns stand in three corners once the border is gone
		assertTrue(dark(cropped, 0, 0));
		assertTrue(dark(cropped, cropped.getWidth() - 1, 0));
		assertTrue(dark(cropped, 0, cropped.getHeight() - 1));

		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(cropped)));
		// PURE_BARCODE tells ZXing the image holds only the code with no surrounding border, which
		// holds after cropping.
		assertEquals("ACC-1001", new QRCodeReader().decode(bitmap,
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
	}

	@Test(expected = Exception.class)
	public void aMissingInputThrows() throws Exception {
		// ImageIO.read throws an IIOException when the file cannot be read, so the call fails
		// before any pixel is scanned.
		ImageCropper.cropeImage("no-such-QR.png", Files.createTempDirectory("qr") + "/out.png");
	}

	private static boolean dark(BufferedImage image, int x, int y) {
		// Tests only the low byte, the blue channel. That is enough for a black-and-white image,
		// where below 128 means dark.
		return (image.getRGB(x, y) & 0xFF) < 128;
	}
}
