/*
 * Runs QRCardService.main end to end against a MySQL database and checks what it writes: rows in
 * customerqrcard and the PDF C:/qrCardPDF/2014-04-07.pdf. The first test loads four accounts, one
 * with status CL. It asserts that only the three AS accounts get rows, cards and summary lines.
 * The second checks that a failing insert surfaces as an SQLException and that a run with no
 * active account leaves an existing PDF untouched.
 */
package net.lorvorix.csb.platform.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/** Needs the database that setup-db.sh prepares; it empties both tables first. */
public class QRCardServiceTest {

	@Test
	public void makesCardsAndRowsForActiveAccountsOnly() throws Exception {
		// the program reads its art from C:/qrCardPDF/ under the working folder
		File art = new File("C:/qrCardPDF");
		art.mkdirs();
		// Copies every file from the qrCardPDF folder under the basedir system property, so the
		// service finds the art files it needs.
		for (File f : new File(System.getProperty("basedir"), "qrCardPDF").listFiles()) {
			Files.copy(f.toPath(), new File(art, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		File pdf = new File(art, "2014-04-07.pdf");
		// The old PDF is removed so that the page checks below read only what this run writes.
		pdf.delete();

		Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/agentbanking", "root", "DB_PASSWORD");
		con.createStatement().execute("delete from customerqrcard");
		con.createStatement().execute("delete from account");
		String[][] accounts = { { "2001", "Amina Begum", "AG1", "AS" }, { "2002", "Jamal Hossain", "AG1", "AS" },
				{ "2003", "Closed Account", "AG1", "CL" }, { "3001", "Nusrat Jahan", "AG2", "AS" } };
		insertAccounts(con, accounts);

		QRCardService.main(new String[0]);

		List<String> rows = new ArrayList<String>();
		ResultSet rs = con.createStatement().executeQuery("select accountID from customerqrcard order by accountID");
		while (rs.next()) {
			rows.add(rs.getString(1));
		}
		con.close();
		// Account 2003 has status CL and gets no row; the other three come back sorted by
		// accountID.
		assertEquals(Arrays.asList("2001", "2002", "3001"), rows);

		PdfReader reader = new PdfReader(pdf.getPath());
		// Four pages: one card page per agent (AG1 with two cards, AG2 with one), then one summary
		// page per agent.
		assertEquals(4, reader.getNumberOfPages());
		String first = PdfTextExtractor.getTextFromPage(reader, 1);
		assertTrue(first.contains("AMINA BEGUM") && first.contains("JAMAL HOSSAIN") && first.contains("2002"));
		assertFalse(first.contains("CLOSED"));
		assertTrue(PdfTextExtractor.getTextFromPage(reader, 2).contains("NUSRAT JAHAN"));
		// Page 4 is AG2's summary, where the name keeps its mixed case.
		assertTrue(PdfTextExtractor.getTextFromPage(reader, 4).contains("Nusrat Jahan"));
		reader.close();
	}

	@Test
	public void anSQLErrorOrNoActiveAccountLeavesTheEarlierPDF() throws Exception {
		File pdf = new File("C:/qrCardPDF/2014-04-07.pdf");
		pdf.getParentFile().mkdirs();
		// Marker contents that the final assertion compares against.
		Files.write(pdf.toPath(), "earlier".getBytes());

		Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/agentbanking", "root", "DB_PASSWORD");
		con.createStatement().execute("delete from customerqrcard");
		con.createStatement().execute("delete from account");
		insertAccounts(con, new String[][] { { "5001", "Rafiq Islam", "AG5", "AS" } });
		// the insert into customerqrcard fails while the table is away
		con.createStatement().execute("rename table customerqrcard to customerqrcard_away");
		try {
			assertThrows(SQLException.class, () -> QRCardService.main(new String[0]));
		} finally {
			con.createStatement().execute("rename table customerqrcard_away to customerqrcard");
		}
		con.createStatement().execute("delete from account");
		insertAccounts(con, new String[][] { { "5002", "Closed Account", "AG5", "CL" } });
		// Only a CL account remains, so this run must return without error and without rewriting
		// the marker file.
		QRCardService.main(new String[0]);
		con.close();
		assertEquals("earlier", new String(Files.readAllBytes(pdf.toPath())));
	}

	/**
	 * Inserts one account row per entry. Values go in the table's column order: id, name, a file
	 * from the copied art folder, "D"+id, "QR"+id, agent and status.
	 */
	private static void insertAccounts(Connection con, String[][] accounts) throws SQLException {
		PreparedStatement insert = con.prepareStatement("insert into account values (?,?,?,?,?,?,?)");
		for (String[] a : accounts) {
			insert.setString(1, a[0]);
			insert.setString(2, a[1]);
			insert.setString(3, "C:/qrCardPDF/DoerCardBkg02.jpg");
			insert.setString(4, "D" + a[0]);
			insert.setString(5, "QR" + a[0]);
			insert.setString(6, a[2]);
			insert.setString(7, a[3]);
			insert.executeUpdate();
		}
	}
}
