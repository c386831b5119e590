/*
 * Checks the card PDF that CustomerCardGenerator.initialize builds from a list of record maps.
 * Each test writes a 20x20 black PNG into a fresh temp folder and uses it for every image argument
 * and for each record's photo and QR. The first test reads the result back with iText and asserts
 * how cards and agent summaries are split over pages. The second asserts that a missing photo or
 * font file reaches the caller as an IOException.
 */
package net.lorvorix.csb.platform.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

public class CustomerCardGeneratorTest {

	@Test
	public void laysOutCardPagesThenSummaryPagesPerAgent() throws Exception {
		String folder = Files.createTempDirectory("cards").toString() + File.separator;
		String image = folder + "art.png";
		// A new TYPE_INT_RGB image is all black, which is enough for any image slot the generator
		// reads.
		ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", new File(image));

		// ten cards of agent A fill two card pages and run past one summary page of nine rows
		List<HashMap<String, Object>> records = new ArrayList<HashMap<String, Object>>();
		for (int i = 1; i <= 11; i++) {
			HashMap<String, Object> h = new HashMap<String, Object>();
			h.put("accountID", "ID" + i);
			h.put("bankAccountNo", "BANK" + i);
			h.put("accountHolderName", "Holder " + i);
			h.put("photoPath", image);
			h.put("qrCode", image);
			h.put("agentID", i <= 10 ? "A" : "B");
			records.add(h);
		}
		// The folder string ends in a separator because the output path is built by plain
		// concatenation, as the read of folder + "cards.pdf" below shows.
		CustomerCardGenerator.initialize(records, "cards", image, image, "Helvetica", "Helvetica-Bold", folder);

		PdfReader reader = new PdfReader(folder + "cards.pdf");
		assertEquals(6, reader.getNumberOfPages());
		// Sized seven so that pages[p] matches iText's 1-based page numbers; index 0 stays unused.
		String[] pages = new String[7];
		for (int p = 1; p <= 6; p++) {
			pages[p] = PdfTextExtractor.getTextFromPage(reader, p);
		}
		// Five cards fit on a card page, so holders 1-5 land on page 1. The checks use 5 and 6
		// because "HOLDER 1" would also match "HOLDER 10" and "HOLDER 11".
		assertTrue(pages[1].contains("HOLDER 5") && !pages[1].contains("HOLDER 6"));
		assertTrue(pages[1].contains("BANK1") && pages[1].contains("AGENT ID: [A]"));
		assertTrue(pages[2].contains("HOLDER 6") && pages[2].contains("HOLDER 10"));
		assertTrue(pages[3].contains("HOLDER 11") && pages[3].contains("AGENT ID: [B]"));
		assertFalse(pages[3].contains("HOLDER 10"));

		// Summary rows keep the holder's own case, while card pages show names in upper case. Nine
		// rows fill page 4, so holder 10 moves to page 5.
		assertTrue(pages[4].contains("Agent ID: A") && pages[4].contains("Holder 9"));
		assertFalse(pages[4].contains("Holder 10"));
		assertTrue(pages[5].contains("Agent ID: A") && pages[5].contains("10 Holder 10 BANK10"));
		// Agent B's summary starts on page 6 even though page 5 holds a single row.
		assertTrue(pages[6].contains("Agent ID: B") && pages[6].contains("11 Holder 11 BANK11"));
		reader.close();
	}

	@Test
	public void aMissingPhotoOrFontReachesTheCaller() throws Exception {
		String folder = Files.createTempDirectory("cards").toString() + File.separator;
		String image = folder + "art.png";
		ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", new File(image));
		HashMap<String, Object> h = new HashMap<String, Object>();
		h.put("bankAccountNo", "BANK1");
		h.put("accountHolderName", "Holder 1");
		h.put("photoPath", folder + "no-photo.jpg");
		h.put("qrCode", image);
		h.put("agentID", "A");
		List<HashMap<String, Object>> records = Collections.singletonList(h);

		// The first failure comes from the photo path, which names a file that does not exist.
		assertThrows(IOException.class, () -> CustomerCardGenerator.initialize(records, "cards", image, image,
				"Helvetica", "Helvetica-Bold", folder));
		// The photo is restored so that the second call can fail only on the font file.
		h.put("photoPath", image);
		assertThrows(IOException.class, () -> CustomerCardGenerator.initialize(records, "cards", image, image,
				folder + "no-font.ttf", "Helvetica-Bold", folder));
	}
}
