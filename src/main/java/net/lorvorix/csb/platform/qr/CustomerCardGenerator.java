/*
 * Builds one PDF of printable customer cards from a list of account records, then appends summary
 * sheets that list the same records. initialize stores the image, font and output paths in static
 * fields, works out how many card rows fit on an A4 page, loads the fonts and calls generateCard,
 * so it has to run before any other drawing method. generateCard places each record with drawCard
 * in a cell pair (front on the left, back on the right), stacking cells upward from the bottom of
 * the page. It starts a new page, with drawMarker's ticks and footer, when the page is full or the
 * agentID changes. addSummaryPages then repeats the walk with printHeader and printSingleRow, and
 * records pass through shared static fields rather than parameters, so each call overwrites what
 * the previous one left.
 */
package net.lorvorix.csb.platform.qr;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, so all runs share the fonts, paths, counters and current record, and two
 * generations must not overlap.
 */
public class CustomerCardGenerator {
    private static final Logger log = LoggerFactory.getLogger(CustomerCardGenerator.class);


    /**
     * iText's A4 size in points is 595 wide by 842 high, the figures used in the worked examples
     * below.
     */
    public static final float PAGE_HEIGHT = PageSize.A4.getHeight();
    public static final float PAGE_WIDTH = PageSize.A4.getWidth();
    public static final float MARKER_SIZE = 10f;
    public static final float MARKER_GAP = 0;
    /**
     * Set by initialize from its arguments; drawCard reads both image paths for every card.
     */
    public static String CARD_BACKGROUND_PHOTO = "";
    public static String CARD_BACK_IMAGE = "";
    public static String CARD_FONT = "";
    /**
     * One card cell is a 216 by 144 content area plus a 9-point margin (EDGE_RADIUS) on each side:
     * 216 + 2 * 9 = 234 and 144 + 2 * 9 = 162. Front and back sit side by side, so a row is 468
     * points wide.
     */
    public static final float CARD_WIDTH = 234f;
    public static final float CARD_HEIGHT = 162f;
    public static final float CARD_CONTENT_WIDTH = 216f;
    public static final float CARD_CONTENT_HEIGHT = 144f;
    public static final float EDGE_RADIUS = 9f;
    public static final float CARD_OUTLINE_LINE_WIDTH = 2f;
    public static final int[] CARD_OUTLINE_COLOR = {58, 177, 73};
    /**
     * Offsets from a cell's lower-left corner. The 58-point photo at 161.625 ends at 219.625,
     * inside the content area, which ends at 9 + 216 = 225.
     */
    public static final float PHOTO_XOFF = 161.625f;
    public static final float PHOTO_YOFF = 56.535f;
    public static final float QRIMG_XOFF = 18f;
    public static final float QRIMG_YOFF = 48f;
    public static final int[] TEXT_COLOR = {0, 0, 0};
    public static final int[] TEXT_SHADOW_COLOR = {255, 255, 255};
    /**
     * Both text lines are right-aligned on x + 220, with the account number 12 points above the
     * name.
     */
    public static final float ACCTID_XOFF = 220f;
    public static final float ACCTID_YOFF = 38f;
    public static final float DCODE_XOFF = 196f;
    public static final float DCODE_YOFF = 38f;
    public static final float NAME_XOFF = 220f;
    public static final float NAME_YOFF = 26f;
    /**
     * Prepended to the file name by plain concatenation, so it must end with a path separator to
     * name a folder.
     */
    public static String FILE_TARGET_LOCATION = "";

    public static int numberOfPages = 0;
    public static int numberOfCardsPerPage = 0;

    /**
     * Holds the record being drawn, replaced on each loop step in generateCard and
     * addSummaryPages.
     */
    public static HashMap h;
    public static String accountId;
    public static String bankAccountNo;
    public static String dCode;
    public static String accountHolderName;
    public static String photoPath;
    public static String qrImagePath;
    public static String agentID;
    /**
     * Loaded in initialize with CP1252 encoding and embedded in the PDF; every text call uses
     * them, so they are null until initialize runs.
     */
    public static BaseFont bfbold;
    public static BaseFont bf;

    /**
     * Timestamp written into each card page's footer, set once per generateCard call.
     */
    static String currentDateStr;

    /**
     * Running number printed in the summary's first column; it is reset to 1 only in initialize,
     * so it counts through all agents and pages of one run.
     */
    static int serialNumber;

    public static void initialize(List<HashMap<String, Object>> accountListMap, String fileName,
                                  String cardBackgroundPhoto, String cardBackImage,
                                  String cardFontPath, String cardBoldFontPath,
                                  String cardTargetFolder) throws IOException, DocumentException {
        serialNumber = 1;

        CARD_BACKGROUND_PHOTO = cardBackgroundPhoto;
        CARD_BACK_IMAGE = cardBackImage;
        CARD_FONT = cardFontPath;
        FILE_TARGET_LOCATION = cardTargetFolder;

        // Must come before generateCard, which uses numberOfCardsPerPage both for the page break
        // and for vertical centring.
        calculateNumOfCardsPerPage();
        try {
            bf = BaseFont.createFont(CARD_FONT, BaseFont.CP1252, BaseFont.EMBEDDED);
            bfbold = BaseFont.createFont(cardBoldFontPath, BaseFont.CP1252, BaseFont.EMBEDDED);

            // Any failure is logged here and rethrown unchanged to the caller.
            generateCard(accountListMap, fileName);
        } catch (IOException ioException) {
            log.error("An exception occurred", ioException);
            throw ioException;
        } catch (DocumentException documentException) {
            log.error("An exception occurred", documentException);
            throw documentException;
        }
    }

    /**
     * Precondition: initialize has run and the list is non-empty. get(0) throws
     * IndexOutOfBoundsException on an empty list, and a record whose agentID is null throws
     * NullPointerException at the equals check. Each change of agentID between neighbours starts a
     * new page, so an agent's cards share pages only when adjacent in the list.
     */
    public static void generateCard(List<HashMap<String, Object>> accountListMap, String fileName) throws DocumentException, IOException {

        // The pattern gives a two-digit day, an unpadded month number, the full year and a 12-hour
        // clock with no AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyy hh:mm:ss");
        currentDateStr = sdf.format(new Date());

        // For a folder "out/" and the name "cards", the file is "out/cards.pdf".
        fileName = FILE_TARGET_LOCATION + getResultFileName(fileName);

        Document document = new Document(new Rectangle(PAGE_WIDTH, PAGE_HEIGHT));
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(fileName));

        document.open();

        // Seeding with the first record's agent lets the first loop step take the plain branch, so
        // no empty first page is made; it also puts that agent in the first page's footer.
        String previousAgentId = (String) accountListMap.get(0).get("agentID");
        agentID = previousAgentId;
        log.info("Reading agentID: " + previousAgentId + " : " + agentID);
        PdfContentByte canvas = writer.getDirectContent();


        drawMarker(canvas);

        // Centres the row of two cells: (595 - 468) / 2 = 63.5. The bottom cell starts at (842 - 5
        // * 162) / 2 = 16, which leaves 16 points above the top cell at 826.
        float x = (PAGE_WIDTH - (CARD_WIDTH * 2)) / 2;
        float y = (PAGE_HEIGHT - numberOfCardsPerPage * CARD_HEIGHT) / 2;

        // Cells go upward from here: for counter values 0 to 4 the lower-left y is 16, 178, 340,
        // 502 and 664.
        float firstCardY = y;
        int pageCardCounter = 0;
        for (int i = 0; i < accountListMap.size(); i++) {
            h = accountListMap.get(i);
            agentID = (String) h.get("agentID");

            // Checked before the agent test, so a full page and an agent change at the same record
            // give one new page, not two.
            if (pageCardCounter == numberOfCardsPerPage) {
                System.out.println("Page filled up");
                pageCardCounter = 0;
                // drawMarker runs after newPage so its ticks and footer land on the fresh page;
                // agentID already holds this record's agent for the footer.
                document.newPage();
                drawMarker(canvas);

                x = (PAGE_WIDTH - (CARD_WIDTH * 2)) / 2;
                y = (PAGE_HEIGHT - numberOfCardsPerPage * CARD_HEIGHT) / 2;
                canvas = writer.getDirectContent();
                // The first card of a new page goes straight into the bottom cell; the counter
                // then becomes 1 and y moves to 16 + 162 = 178.
                drawCard(canvas, h, x, y);

                pageCardCounter++;
                y = firstCardY + (pageCardCounter * CARD_HEIGHT);
            } else if (!agentID.equals(previousAgentId)) {
                log.info("New agent: " + agentID);
                pageCardCounter = 0;
                document.newPage();
                drawMarker(canvas);

                x = (PAGE_WIDTH - (CARD_WIDTH * 2)) / 2;
                y = (PAGE_HEIGHT - numberOfCardsPerPage * CARD_HEIGHT) / 2;
                canvas = writer.getDirectContent();
                drawCard(canvas, h, x, y);

                pageCardCounter++;
                y = firstCardY + (pageCardCounter * CARD_HEIGHT);
            } else {
                canvas = writer.getDirectContent();
                drawCard(canvas, h, x, y);

                pageCardCounter++;
                y = firstCardY + (pageCardCounter * CARD_HEIGHT);
            }
            previousAgentId = agentID;
        }

        // The summary pages follow all card pages in the same document; close comes last so the
        // file is complete.
        addSummaryPages(canvas, document, accountListMap);

        document.close();
    }

    /**
     * Walks the list a second time with the same agentID break as generateCard, but with nine
     * 72-point rows a page. It relies on the same non-empty list and non-null agentID.
     */
    private static void addSummaryPages(PdfContentByte canvas, Document document, List<HashMap<String, Object>> accountListMap) throws IOException, DocumentException {

        document.newPage();
        canvas.setFontAndSize(bf, 11);
        canvas.setRGBColorFill(0, 0, 0);
        canvas.setLineWidth(0.5f);
        canvas.setRGBColorStroke(0, 0, 0);

        int rowPerPageCounter = 0;

        String previousAgentId = (String) accountListMap.get(0).get("agentID");
        agentID = previousAgentId;


        String branchID = (String) accountListMap.get(0).get("branchID");

        // The header's lower edge is at 842 - 108 = 734, which is also the top edge of the first
        // row.
        printHeader(canvas, 72, PageSize.A4.getHeight() - 108, agentID, branchID);

        for (int i = 0; i < accountListMap.size(); i++) {
            h = accountListMap.get(i);
            agentID = (String) h.get("agentID");
            branchID = (String) h.get("branchID");

            // Nine rows of 72 points run from 734 down to 734 - 9 * 72 = 86, so a tenth row starts
            // a new page with a new header.
            if (rowPerPageCounter == 9) {
                System.out.println("Page filled up with rows");
                rowPerPageCounter = 0;
                document.newPage();

                printHeader(canvas, 72, PageSize.A4.getHeight() - 108, agentID, branchID);

                // rowPerPageCounter was just reset to 0, so this row is drawn at y = 734, directly
                // under the header.
                printSingleRow(h, canvas, 72, (PageSize.A4.getHeight() - 108) - (rowPerPageCounter * 72));
                rowPerPageCounter++;
            } else if (!agentID.equals(previousAgentId)) {
                log.info("New agent in summary page: " + agentID);
                rowPerPageCounter = 0;
                document.newPage();
                printHeader(canvas, 72, PageSize.A4.getHeight() - 108, agentID, branchID);
                printSingleRow(h, canvas, 72, (PageSize.A4.getHeight() - 108) - (rowPerPageCounter * 72));
                rowPerPageCounter++;
            } else {
                // Row r of a page has its top edge at 734 - r * 72; for example, r = 3 gives 518.
                printSingleRow(h, canvas, 72, (PageSize.A4.getHeight() - 108) - (rowPerPageCounter * 72));
                rowPerPageCounter++;
            }
            previousAgentId = agentID;
        }

        canvas.stroke();

        canvas.saveState();
        canvas.restoreState();
    }

    public static void calculateNumOfCardsPerPage() {
        // Two marker lengths are reserved from the page height: (842 - 20) / 162 = 5.07, truncated
        // to 5 card rows.
        numberOfCardsPerPage = (int) ((PAGE_HEIGHT - MARKER_SIZE * 2) / (CARD_HEIGHT));
        System.out.println("Number of card per page >>>>> " + numberOfCardsPerPage);
        log.info("XXXXXX Number of Cards per page " + numberOfCardsPerPage);
        log.info("" + (int) Math.ceil(2.1666666666666665));
    }

    /**
     * Divides a fixed 13 cards by the cards per page and rounds up: with 5 per page, 2.6 gives 3.
     * The result is only stored and printed.
     */
    public static void calculateNumOfPages() {
        double totalNumOfCards = 13;
        numberOfPages = (int) Math.ceil(totalNumOfCards / numberOfCardsPerPage);
        System.out.println("" + numberOfPages);
    }

    /**
     * Draws short ticks on every cell boundary of the current page, then the rotated footer, on
     * the given canvas.
     */
    public static void drawMarker(PdfContentByte cb) {
        // First pass, horizontal ticks. oX is 10 points left of the row (63.5 - 10 = 53.5), mX
        // centres a tick on the middle line (297.5 - 5 = 292.5), and lX mirrors oX on the right
        // (595 - 53.5 = 541.5), drawn leftward.
        float oX = (PAGE_WIDTH - (CARD_WIDTH * 2)) / 2 - MARKER_SIZE;
        // Fallback so the ticks still line up if this runs before initialize.
        if (numberOfCardsPerPage == 0) {
            calculateNumOfCardsPerPage();
        }
        float oY = ((PAGE_HEIGHT - numberOfCardsPerPage * CARD_HEIGHT) / 2);
        float mX = PAGE_WIDTH / 2 - (MARKER_SIZE / 2);
        float lX = PAGE_WIDTH - oX;
        log.info("Origin X: {}", oX);
        log.info("Origin Y: {}", oY);
        cb.saveState();
        cb.setLineWidth(0.5f);
        // There is one more boundary than rows: with 5 rows, ticks fall at y = 16, 178, 340, 502,
        // 664 and 826.
        for (int i = 0; i < numberOfCardsPerPage + 1; i++) {
            float offsetY = oY + i * CARD_HEIGHT;
            cb.moveTo(oX, offsetY);
            cb.lineTo(oX + MARKER_SIZE, offsetY);

            cb.moveTo(mX, offsetY);
            cb.lineTo(mX + MARKER_SIZE, offsetY);

            cb.moveTo(lX, offsetY);
            cb.lineTo(lX - MARKER_SIZE, offsetY);
        }

        oX = (PAGE_WIDTH - (CARD_WIDTH * 2)) / 2;
        oY = ((PAGE_HEIGHT - numberOfCardsPerPage * CARD_HEIGHT) / 2) - (MARKER_SIZE / 2);
        mX = PAGE_WIDTH / 2;
        lX = PAGE_WIDTH - oX;
        for (int i = 0; i < numberOfCardsPerPage + 1; i++) {
            float offsetY = oY + i * CARD_HEIGHT;
            cb.moveTo(oX, offsetY);
            cb.lineTo(oX, offsetY + MARKER_SIZE);

            cb.moveTo(mX, offsetY);
            cb.lineTo(mX, offsetY + MARKER_SIZE);

            cb.moveTo(lX, offsetY);
            cb.lineTo(lX, offsetY + MARKER_SIZE);
        }

        // One stroke covers the paths from both loops; the save/restore pair keeps the 0.5 line
        // width from reaching later drawing.
        cb.stroke();
        cb.restoreState();

        cb.setRGBColorFill(TEXT_COLOR[0], TEXT_COLOR[1], TEXT_COLOR[2]);
        cb.saveState();
        cb.beginText();
        cb.setFontAndSize(bf, 10);
        // Alignment 0 is left alignment and the rotation is 90 degrees, so the text runs upward
        // along the left margin from (30, 20).
        cb.showTextAligned(0, "AGENT ID: [" + agentID + "]    Created on: " + currentDateStr,
                30, 20, 90);
        cb.endText();
        cb.restoreState();
    }

    /**
     * Draws the front (left) and back (right) of one card, with the cell's lower-left corner at
     * (x, y). The record's fields overwrite the shared static fields first.
     */
    public static void drawCard(PdfContentByte cb, HashMap<String, Object> record, float x, float y) throws IOException, DocumentException {
        //Read the record fields into the shared card fields
        accountId = (String) record.get("accountID");
        bankAccountNo = (String) record.get("bankAccountNo");
        dCode = (String) record.get("dCode");
        accountHolderName = (String) record.get("accountHolderName");
        photoPath = (String) record.get("photoPath");
        qrImagePath = (String) record.get("qrCode");
        log.info("GEN QR Card" + accountId + ":" + accountHolderName + ":" + photoPath + ":" + dCode + ":" + qrImagePath + ":" +
                agentID);

        Image qrImage = null;
        Image photoImage = null;
        Image backgroundImage = null;
        Image cardBack = null;
        //QR Code
        qrImage = Image.getInstance(qrImagePath);
        // scaleAbsolute fixes the drawn size at 68 by 68 points whatever the pixel size.
        qrImage.setDpi(300, 300);
        qrImage.scaleAbsolute(68f, 68f);

        //Person Photo
        photoImage = Image.getInstance(photoPath);
        photoImage.setDpi(300, 300);
        photoImage.scaleAbsolute(58f, 58f);

        //Background Photo
        backgroundImage = Image.getInstance(CARD_BACKGROUND_PHOTO);
        backgroundImage.setDpi(300, 300);
        // The background and back image are stretched to the full 216 by 144 content area,
        // ignoring their own aspect ratio.
        backgroundImage.scaleAbsolute(CARD_CONTENT_WIDTH, CARD_CONTENT_HEIGHT);
        //Back Side
        System.out.println(CARD_BACK_IMAGE);
        cardBack = Image.getInstance(CARD_BACK_IMAGE);
        cardBack.setDpi(300, 300);
        cardBack.scaleAbsolute(CARD_CONTENT_WIDTH, CARD_CONTENT_HEIGHT);

        //Adding Back Image
        cardBack.setAbsolutePosition(x + CARD_WIDTH + EDGE_RADIUS, y + EDGE_RADIUS);
        // The back goes into the right-hand cell: for x = 63.5 its corner is at 63.5 + 234 + 9 =
        // 306.5.
        cb.addImage(cardBack);
        //Add Background Photo
        backgroundImage.setAbsolutePosition(x + EDGE_RADIUS, y + EDGE_RADIUS);
        // Order matters: the background is painted before the photo and QR code, which would
        // otherwise be hidden beneath it.
        cb.addImage(backgroundImage);

        //Adding Person Photo
        photoImage.setAbsolutePosition(x + PHOTO_XOFF, y + PHOTO_YOFF);
        cb.addImage(photoImage);

        //Adding QR Code
        qrImage.setAbsolutePosition(x + QRIMG_XOFF, y + QRIMG_YOFF);
        cb.addImage(qrImage);

        //Add Bank Account No
        cb.setRGBColorFill(TEXT_COLOR[0], TEXT_COLOR[1], TEXT_COLOR[2]);
        cb.saveState();
        cb.beginText();
        cb.setFontAndSize(bf, 9);
        // Right alignment anchors the end of the text at x + 220, so longer numbers grow leftward
        // toward the QR code.
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, bankAccountNo, x + ACCTID_XOFF, y + ACCTID_YOFF, 0);
        cb.endText();
        cb.restoreState();

        //Add Account Holder Name
        cb.setRGBColorFill(TEXT_COLOR[0], TEXT_COLOR[1], TEXT_COLOR[2]);
        cb.saveState();
        cb.beginText();
        cb.setFontAndSize(bfbold, 9);
        // Uppercased and set in the bold font; a null name throws NullPointerException here.
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, accountHolderName.toUpperCase(),
                x + NAME_XOFF, y + NAME_YOFF, 0);
        cb.endText();
        cb.restoreState();

        // Line width and stroke colour are set outside a save/restore pair, so they stay in effect
        // for later strokes on this canvas. The rounded outline surrounds only the front content
        // area, with a corner radius equal to the 9-point margin.
        cb.setLineWidth(CARD_OUTLINE_LINE_WIDTH);
        cb.setRGBColorStroke(CARD_OUTLINE_COLOR[0], CARD_OUTLINE_COLOR[1], CARD_OUTLINE_COLOR[2]);
        cb.roundRectangle(x + EDGE_RADIUS, y + EDGE_RADIUS, CARD_CONTENT_WIDTH, CARD_CONTENT_HEIGHT, EDGE_RADIUS);
        cb.stroke();

        cb.saveState();
        cb.restoreState();
    }

    /**
     * Draws the summary header above y: a box with the branch and agent, then a row of column
     * titles from y to y + 24. The column borders at x, +24, +96, +276, +384 and +486 match those
     * in printSingleRow.
     */
    static void printHeader(PdfContentByte cb, float x, float y, String agentID, String branchID) {

        cb.saveState();
        cb.setFontAndSize(bf, 11);

        cb.setRGBColorFill(0, 0, 0);
        cb.beginText();
        // Labels sit at y + 34 inside the top box (y + 24 to y + 48); the column titles sit at y +
        // 10 inside the lower row.
        cb.moveText(x + 2, y + 34);
        cb.showText("Branch ID: " + branchID);
        cb.endText();
        cb.restoreState();

        cb.saveState();
        cb.setFontAndSize(bf, 11);

        cb.setRGBColorFill(0, 0, 0);
        cb.beginText();
        cb.moveText(x + 128, y + 34);
        cb.showText("Agent ID: " + agentID);
        cb.endText();
        cb.restoreState();

        cb.saveState();
        cb.setFontAndSize(bf, 11);

        cb.setRGBColorFill(0, 0, 0);
        cb.beginText();
        cb.moveText(x + 2, y + 10);
        cb.showText("Sl.");
        cb.endText();
        cb.restoreState();

        cb.saveState();
        cb.setFontAndSize(bf, 11);

        cb.setRGBColorFill(0, 0, 0);
        cb.beginText();
        cb.moveText(x + 28, y + 10);
        cb.showText("Photo");
        cb.endText();
        cb.restoreState();

        cb.saveState();
        cb.setFontAndSize(bf, 11);

        cb.setRGBColorFill(0, 0, 0);
        cb.beginText();
        cb.moveText(x + 100, y + 10);
        cb.showText("Account Holder Name");
        cb.endText();
        cb.restoreState();

        cb.saveState();
        cb.setFontAndSize(bf, 11);

        cb.setRGBColorFill(0, 0, 0);
        cb.beginText();
        cb.moveText(x + 280, y + 10);
        cb.showText("Bank Account No");
        cb.endText();
        cb.restoreState();

        cb.saveState();
        cb.setFontAndSize(bf, 11);

        cb.setRGBColorFill(0, 0, 0);
        cb.beginText();
        cb.moveText(x + 388, y + 10);
        cb.showText("Signature");
        cb.endText();
        cb.restoreState();

        // The top box spans x to x + 276, with a divider at x + 126 between branch and agent; only
        // the title row below is the full 486 wide.
        cb.moveTo(x, y + 48);
        cb.lineTo(x + 276, y + 48);

        cb.moveTo(x, y + 48);
        cb.lineTo(x, y + 24);

        cb.moveTo(x + 126, y + 48);
        cb.lineTo(x + 126, y + 24);

        cb.moveTo(x + 276, y + 48);
        cb.lineTo(x + 276, y + 24);

        cb.moveTo(x, y + 24);
        cb.lineTo(x + 486, y + 24);

        cb.moveTo(x, y);
        cb.lineTo(x + 486, y);

        cb.moveTo(x, y);
        cb.lineTo(x, y + 24);

        cb.moveTo(x + 24, y);
        cb.lineTo(x + 24, y + 24);

        cb.moveTo(x + 96, y);
        cb.lineTo(x + 96, y + 24);


        cb.moveTo(x + 276, y);
        cb.lineTo(x + 276, y + 24);

        cb.moveTo(x + 384, y);
        cb.lineTo(x + 384, y + 24);

        cb.moveTo(x + 486, y);
        cb.lineTo(x + 486, y + 24);
        cb.stroke();
        cb.saveState();
        cb.restoreState();
    }

    /**
     * Draws one 72-point row hanging down from y. It reads only the name, account number and photo
     * path from the record, and advances serialNumber.
     */
    static void printSingleRow(HashMap<String, Object> record, PdfContentByte cb, float x, float y) throws IOException, DocumentException {
        //Read the record fields into the shared card fields
        bankAccountNo = (String) record.get("bankAccountNo");
        accountHolderName = (String) record.get("accountHolderName");
        photoPath = (String) record.get("photoPath");

        // accountId is not read in this method, so the log shows whatever drawCard last stored.
        log.info(">>>>SUMMARY page row " + accountId + ":" + accountHolderName + ":" + photoPath);

        Image image = null;
        //Person Photo
        image = Image.getInstance(photoPath);
        image.setDpi(300, 300);
        // The 66-point photo at x + 27, y - 69 sits inside the photo column (x + 24 to x + 96), 3
        // points clear of the top and bottom borders.
        image.scaleAbsolute(66, 66);
        //Adding Person Photo
        image.setAbsolutePosition(x + 27, y - 69);
        cb.addImage(image);

        cb.saveState();
        cb.setFontAndSize(bf, 11);

        cb.setRGBColorFill(0, 0, 0);
        cb.beginText();
        cb.moveText(x + 2, y - 16);
        // Post-increment prints the current number, then advances it, so rows read 1, 2, 3 in list
        // order.
        cb.showText("" + serialNumber++);
        cb.endText();
        cb.restoreState();


        cb.saveState();
        cb.setFontAndSize(bf, 11);

        cb.setRGBColorFill(0, 0, 0);
        cb.beginText();
        cb.moveText(x + 100, y - 16);
        cb.showText(accountHolderName);
        cb.endText();
        cb.restoreState();

        cb.saveState();
        cb.setFontAndSize(bf, 11);

        cb.setRGBColorFill(0, 0, 0);
        cb.beginText();
        cb.moveText(x + 280, y - 16);
        cb.showText(bankAccountNo);
        cb.endText();
        cb.restoreState();

        // Only the bottom border is drawn; the top edge is the line above, either the previous
        // row's bottom or the header's lower line at y.
        cb.moveTo(x, y - 72);
        cb.lineTo(x + 486, y - 72);

        cb.moveTo(x, y);
        cb.lineTo(x, y - 72);

        cb.moveTo(x + 24, y);
        cb.lineTo(x + 24, y - 72);

        cb.moveTo(x + 96, y);
        cb.lineTo(x + 96, y - 72);


        cb.moveTo(x + 276, y);
        cb.lineTo(x + 276, y - 72);

        cb.moveTo(x + 384, y);
        cb.lineTo(x + 384, y - 72);

        cb.moveTo(x + 486, y);
        cb.lineTo(x + 486, y - 72);

        cb.stroke();
        cb.saveState();
        cb.restoreState();
    }


    /**
     * Appends only the extension; generateCard adds the folder in front.
     */
    public static String getResultFileName(String fileName) {
        return fileName + ".pdf";
    }
}
