package net.lorvorix.csb.platform.qr;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ImageCropper {

	/**
	 * Reads the QR PNG at inputFile, cuts away the white border around the code and writes the
	 * rest as PNG to outputFile. A missing or unreadable input throws.
	 */
	public static void cropeImage(String inputFile, String outputFile) throws Exception {

		BufferedImage image = ImageIO.read(new File(inputFile));

		int left = image.getWidth(), top = image.getHeight(), right = -1, bottom = -1;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				if ((image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
					left = Math.min(left, x);
					top = Math.min(top, y);
					right = Math.max(right, x);
					bottom = Math.max(bottom, y);
				}
			}
		}

		// An all-white image has nothing to crop to and is written as it is.
		if (right >= 0) {
			image = image.getSubimage(left, top, right - left + 1, bottom - top + 1);
		}
		ImageIO.write(image, "png", new File(outputFile));
	}
}
