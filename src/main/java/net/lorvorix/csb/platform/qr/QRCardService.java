/*
 * Reads every account with status 'AS' from a local MySQL database, ordered by agent and then by
 * account. For each row it writes a QR image of the row's qrCode, crops it into the final image
 * folder, inserts a matching customerqrcard record, and collects the row's fields into a map. The
 * maps are then handed to CustomerCardGenerator.initialize along with the background, back-image,
 * font and output-folder paths. The static fields hold only the current row's values and are
 * overwritten on each pass.
 */
package net.lorvorix.csb.platform.qr;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class QRCardService {

	static String accountID;
	static String accountHolderName;
	static String dCode;
	static String qrCode;
	static String agentId;
	static String photoPath = "C:\\localPhoto\\";
	static String qrImagePath = "C:\\localQRImage\\";
	static String qrImagePathTemp = "C:\\localQRImage\\temp\\";
	static String inputFile;
	static String outputFile;

	static Vector v;
	static HashMap h;

	public static void main(String[] args) throws Exception {

		Connection con = null;
		PreparedStatement pst = null;
		ResultSet rs = null;

		String url = "jdbc:mysql://localhost:3306/agentbanking";
		String user = "root";
		String password = "DB_PASSWORD";
		String qrCardBGPhotoPath = "C:/qrCardPDF/DoerCardBkg02.jpg";
		String qrCardBackImage = "C:/qrCardPDF/DoerCardBkgBACK.jpg";
		String cardFontPath = "C:/qrCardPDF/ocrb10n.ttf";
		String targetFolder = "C:/qrCardPDF/";
		String fileName = "2014-04-07.pdf";

		List<HashMap<String, Object>> accountListMap = new ArrayList<HashMap<String, Object>>();

		try {
			con = DriverManager.getConnection(url, user, password);

			String selectSQL = "select accountID, accountHolderName, photoPath, dCode, qrCode, agentId from account where accountStatus='AS' order by agentId, accountID";
			pst = con.prepareStatement(selectSQL);
			rs = pst.executeQuery();

			while (rs.next()) {

				String insertSQL = "insert into customerqrcard (OID, accountID, requestDate, pdfFileName, pdfGenerationDate, pdfGeneratedBy, accountStatus, generatedAs, cardstatus) values (?,?,?,?,?,?,?,?,?)";
				pst = con.prepareStatement(insertSQL);

				accountID = rs.getString(1);
				accountHolderName = rs.getString(2);
				photoPath = rs.getString(3);
				dCode = rs.getString(4);
				qrCode = rs.getString(5);
				agentId = rs.getString(6);

				System.out.println(accountID + ":" + accountHolderName + ":"
						+ photoPath + ":" + dCode + ":" + qrCode + ":"
						+ agentId);

				// write the raw QR image to the temp folder, then crop it into the final image folder
				QRCodeGenerator.generateQRCodeImage(qrCode, qrImagePathTemp);
				// This name must match the one QRCodeGenerator builds (folder + text + "QR.png"),
				// and qrImagePathTemp ends in a separator as that method requires.
				inputFile = qrImagePathTemp + qrCode + "QR" + ".png";
				outputFile = qrImagePath + qrCode + ".png";

				// A failed crop ends the run before the row is inserted or listed.
				ImageCropper.cropeImage(inputFile, outputFile);

				h = new HashMap();

				h.put("accountID", accountID);
				h.put("bankAccountNo", accountID);
				h.put("accountHolderName", accountHolderName);
				h.put("dCode", dCode);
				h.put("photoPath", photoPath);
				// Under this key the map stores the path of the cropped image file, not the code
				// text, so the image must already exist when the cards are built.
				h.put("qrCode", outputFile);
				h.put("agentID", agentId);

				// The OID is the current System.nanoTime value written as a decimal string.
				pst.setObject(1, System.nanoTime() + "");
				pst.setObject(2, accountID);
				pst.setObject(3, new Date());
				pst.setObject(4, fileName);
				pst.setObject(5, new Date());
				pst.setObject(6, "AgentBanking");
				pst.setObject(7, "AS");
				pst.setObject(8, "BA");
				pst.setObject(9, "G");

				pst.execute();
				pst.close();

				accountListMap.add(h);

			}

		} finally {
			// A close failure is caught and ignored so it cannot replace an exception thrown from
			// the try block.
			try {
				if (rs != null) {
					rs.close();
				}
				if (pst != null) {
					pst.close();
				}
				if (con != null) {
					con.close();
				}

			} catch (SQLException ex) {

			}
		}
		// Runs only when every row was read and recorded; with no active accounts no PDF is written.
		if (accountListMap.isEmpty()) {
			return;
		}
		// The maps reach the generator in query order, so cards come out grouped by agentId.
		CustomerCardGenerator.initialize(accountListMap, "2014-04-07",
				qrCardBGPhotoPath, qrCardBackImage, cardFontPath,
				cardFontPath, targetFolder);
	}

}
