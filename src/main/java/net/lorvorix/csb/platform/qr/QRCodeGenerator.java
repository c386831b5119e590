package net.lorvorix.csb.platform.qr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.glxn.qrgen.QRCode;
import net.glxn.qrgen.image.ImageType;

public class QRCodeGenerator {

	public static void main(String[] args) throws IOException {
		generateQRCodeImage(args[0], args[1]);
	}

	/**
	 * Writes a 430x430 PNG to filePath + text + "QR.png", so filePath must end in a separator.
	 * Write errors are thrown to the caller.
	 */
	public static void generateQRCodeImage(String text, String filePath) throws IOException {

		ByteArrayOutputStream out = QRCode
				.from(text).withSize(430,430)
				.to(ImageType.PNG).stream();

		FileOutputStream fout = new FileOutputStream(new File(filePath
				+ text + "QR" + ".png"));

		fout.write(out.toByteArray());

		fout.flush();
		fout.close();
	}
}
