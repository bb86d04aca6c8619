/*
 * Exercises SSExcel07Cell against real .xlsx files in a temporary folder. Each test opens a
 * workbook with one sheet "s", writes through the wrapper, saves, and then checks the result
 * twice: once through a plain POI XSSFWorkbook, which shows what was stored, and once through a
 * fresh SSExcel07Workbook, which shows how the wrapper reads the values back. Values, formulas and
 * formats come first, then styles, then picture anchors.
 */
package com.ss.excel.factory;

import static org.junit.Assert.*;

import com.ss.excel.entity.SSExcelColor;
import com.ss.excel.entity.cell.SSExcelCellHorizontalAlignment;
import com.ss.excel.entity.cell.SSExcelCellVerticalAlignment;
import com.ss.excel.exception.SSException;
import com.ss.excel.factory.cell.SSExcel07Cell;
import com.ss.excel.factory.cell.SSExcel07CellStyle;
import com.ss.excel.factory.font.SSExcelFont;
import com.ss.excel.factory.sheet.SSExcel07Sheet;
import com.ss.file.Base64Util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SSExcel07CellTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SSExcel07Workbook workbook;
    private SSExcel07Sheet sheet;
    private String path;

    /**
     * Sets the shared path, workbook and sheet fields that the other helpers and the test bodies
     * depend on, so every test must call it first.
     */
    private void open(String name) {
        path = new File(tmp.getRoot(), name).getPath();
        workbook = new SSExcel07Workbook().openOrCreate(path);
        sheet = workbook.createSheet("s");
    }

    /**
     * Saves to the path chosen in open and rereads it with plain POI, so assertions see the stored
     * file rather than the objects still in memory.
     */
    private XSSFSheet saveAndReopen() throws Exception {
        workbook.saveToFile();
        return SSExcel07WorkbookTest.reopen(path).getSheet("s");
    }

    /**
     * Writes the value and then sets the data format index on the cell's own style; the reread
     * below checks how each index is rendered as text.
     */
    private void writeFormatted(String position, Object value, int format) {
        SSExcel07Cell cell = sheet.getCellOrCreate(position);
        cell.setCellValue(value);
        cell.getCellStyle().getCellStyle().setDataFormat((short) format);
    }

    @Test
    public void valuesAreWrittenAndReadBack() throws Exception {
        open("cells.xlsx");
        sheet.setCellValue(0, 0, "text");
        sheet.setCellValue(0, 1, 12);
        sheet.getCellOrCreate("C1").setCellValue(true);
        // A null value is expected to be read back as an empty string.
        sheet.getCellOrCreate("D1").setCellValue(null);
        SSExcel07Cell formula = sheet.getCellOrCreate(0, 4);
        formula.setCellFormula("B1*2");
        sheet.createCell(0, 5).setCellValue("kept");
        sheet.createCell(0, 6);
        // The date is parsed in the default time zone and compared with the reread Date in the
        // same zone, so the round trip does not depend on which zone is used.
        Date date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2024/03/05 06:07:08");
        // The test expects indices 14, 21 and 22 to read back as a date, a time and a date with
        // time, and the custom "yyyy-mm-dd" format to read back as 2024-03-05.
        writeFormatted("A2", date, 14);
        writeFormatted("B2", date, 21);
        writeFormatted("C2", date, 22);
        writeFormatted("D2", date, workbook.getXSSFWorkBook().createDataFormat().getFormat("yyyy-mm-dd"));
        writeFormatted("E2", 12.5, 2);
        SSExcel07Cell error = sheet.getCellOrCreate("H1");
        error.setCellFormula("1/0");
        sheet.getCellOrCreate("I1").setCellFormula("1=1");
        // Evaluates every formula before saving, so the file holds the results that the reread
        // compares for H1 and I1.
        workbook.getXSSFWorkBook().getCreationHelper().createFormulaEvaluator().evaluateAll();

        SSExcel07Cell b2 = sheet.getCell("B2");
        assertEquals("B2", b2.getCellPoistionStr());
        assertEquals(1, b2.getRowIndex());
        assertEquals("F1", sheet.getRow(0).getCell(5).getCellPoistionStr());
        assertEquals("B1*2", formula.getCellFormula());
        // Row 6 was never created, so asking for a cell in it is expected to return null.
        assertNull(sheet.getCell(5, 5));

        XSSFSheet saved = saveAndReopen();
        assertEquals("text", saved.getRow(0).getCell(0).getStringCellValue());
        assertEquals(12, saved.getRow(0).getCell(1).getNumericCellValue(), 0);
        assertTrue(saved.getRow(0).getCell(2).getBooleanCellValue());
        assertEquals("", saved.getRow(0).getCell(3).getStringCellValue());
        assertEquals("B1*2", saved.getRow(0).getCell(4).getCellFormula());
        assertEquals("kept", saved.getRow(0).getCell(5).getStringCellValue());

        SSExcel07Sheet reread = new SSExcel07Workbook().open(path).getSheet("s");
        assertEquals("2024/03/05", reread.getCell("A2").getCellValue());
        assertEquals("06:07:08", reread.getCell("B2").getCellValue());
        assertEquals("2024/03/05 06:07:08", reread.getCell("C2").getCellValue());
        assertEquals("2024-03-05", reread.getCell("D2").getCellValue());
        assertEquals("12.5", reread.getCell("E2").getCellValue());
        assertEquals("#DIV/0!", reread.getCell("H1").getCellValue());
        assertEquals("true", reread.getCell("I1").getCellValue());
        assertEquals(date, reread.getCell("C2").getDateCellValue());
        // getCellValue returns an Object: the boolean cell gives Boolean.TRUE, while the integer
        // written to B1 comes back as the text "12.0".
        assertEquals(Boolean.TRUE, reread.getCell("C1").getCellValue());
        assertEquals("12.0", reread.getCell("B1").getCellValue());

        SSExcel07Cell any = reread.getCell("A1");
        // The cell used as the receiver only calls the search; the sheet passed in is what gets
        // searched.
        assertEquals("F1", any.getCellByValue(reread, "kept").getCellPoistionStr());
        assertNull(any.getCellByValue(reread, "absent"));
        // The test expects C2 at (1, 2), null at (0, 2), and an SSException at (1, 9), a position
        // in row 2 where no cell was ever written.
        assertEquals("C2", any.getCellByNumPosition(reread, 1, 2).getCellPoistionStr());
        assertNull(any.getCellByNumPosition(reread, 0, 2));
        try {
            any.getCellByNumPosition(reread, 1, 9);
            fail("a missing cell must throw");
        } catch (SSException expected) {
        }
    }

    @Test
    public void stylesAreSaved() throws Exception {
        open("styles.xlsx");
        SSExcel07Cell simple = sheet.getCellOrCreate("A1");
        simple.setSimpleFontStyle(14, SSExcelColor.RED);
        simple.setBackgroundColor(SSExcelColor.GOLD);
        // Asking for A1 again must return the cell that already exists; the A1 style assertions
        // below would fail if a new cell replaced it.
        sheet.getCellOrCreate("A1");

        SSExcel07CellStyle style = workbook.createCellStyle();
        SSExcelFont font = workbook.createFont();
        font.setFontHeightInPoints(9);
        font.setColor(SSExcelColor.BLUE);
        font.setBold(true);
        style.setFont(font);
        style.setAlignment(SSExcelCellHorizontalAlignment.RIGHT);
        style.setVerticalAlignment(SSExcelCellVerticalAlignment.TOP);
        style.setBorderTop(CellStyle.BORDER_THIN);
        style.setBorderLeft(CellStyle.BORDER_MEDIUM);
        style.setBackgroundColor(SSExcelColor.GREY_25_PERCENT);
        sheet.getCellOrCreate("B1").setCellStyle(style);
        sheet.getCellOrCreate("C1").setCellStyle(style);
        // B1 and C1 share one style object, yet only C1 is expected to turn red while B1 keeps
        // GREY_25_PERCENT, so a background change on one cell must not alter the other users of
        // that style.
        sheet.getCell("C1").setBackgroundColor(SSExcelColor.RED);

        XSSFSheet saved = saveAndReopen();
        XSSFCellStyle a1 = saved.getRow(0).getCell(0).getCellStyle();
        assertEquals(14, a1.getFont().getFontHeightInPoints());
        assertEquals(SSExcelColor.RED.getIndex(), a1.getFont().getColor());
        assertEquals(SSExcelColor.GOLD.getIndex(), a1.getFillForegroundColor());
        // Setting a background is expected to apply a solid fill as well, not only the colour
        // index.
        assertEquals(CellStyle.SOLID_FOREGROUND, a1.getFillPattern());

        XSSFCellStyle b1 = saved.getRow(0).getCell(1).getCellStyle();
        assertEquals(9, b1.getFont().getFontHeightInPoints());
        assertEquals(SSExcelColor.BLUE.getIndex(), b1.getFont().getColor());
        assertTrue(b1.getFont().getBold());
        // The font name is never set, so the test expects the default "Calibri".
        assertEquals("Calibri", b1.getFont().getFontName());
        assertEquals(CellStyle.ALIGN_RIGHT, b1.getAlignment());
        assertEquals(CellStyle.VERTICAL_TOP, b1.getVerticalAlignment());
        assertEquals(CellStyle.BORDER_THIN, b1.getBorderTop());
        assertEquals(CellStyle.BORDER_MEDIUM, b1.getBorderLeft());
        assertEquals(SSExcelColor.GREY_25_PERCENT.getIndex(), b1.getFillForegroundColor());
        assertEquals(SSExcelColor.RED.getIndex(), saved.getRow(0).getCell(2).getCellStyle().getFillForegroundColor());
    }

    @Test
    public void picturesAreAnchoredAtTheCellOverTheSpan() throws Exception {
        open("pictures.xlsx");
        File image = tmp.newFile("img.png");
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", image);
        // The test expects B2 with spans 2 and 3 to be anchored at column 1, row 1 and to end at
        // column 1 + 2 + 1 = 4 and row 1 + 3 + 1 = 5.
        sheet.getCellOrCreate("B2").insertImg(image.getPath(), 2, 3);
        // With null spans the picture is expected to cover only E5, which is columns 4 to 5 and
        // rows 4 to 5.
        sheet.getCellOrCreate("E5").insertImgBase64(Base64Util.getSingleton().file2Base64(image.getPath()), null, null);

        SSExcel07Cell cell = sheet.getCellOrCreate("A1");
        // A single null span or a negative span must throw, as must the missing file below; none
        // of these failed calls may add a shape, since exactly two shapes are counted.
        for (Integer[] wrong : new Integer[][] { { 1, null }, { null, 1 }, { -1, 2 } }) {
            try {
                cell.insertImg(image.getPath(), wrong[0], wrong[1]);
                fail("offsets " + wrong[0] + "," + wrong[1] + " must throw");
            } catch (SSException expected) {
            }
        }
        try {
            cell.insertImg(new File(tmp.getRoot(), "none.png").getPath(), null, null);
            fail("an unreadable picture must throw");
        } catch (SSException expected) {
        }

        List<XSSFShape> shapes = saveAndReopen().createDrawingPatriarch().getShapes();
        assertEquals(2, shapes.size());
        // Shapes are read in insertion order, so index 0 is the B2 picture and index 1 is the E5
        // picture.
        XSSFClientAnchor first = (XSSFClientAnchor) shapes.get(0).getAnchor();
        assertArrayEquals(new int[] { 1, 1, 4, 5 }, new int[] { first.getCol1(), first.getRow1(), first.getCol2(), first.getRow2() });
        XSSFClientAnchor second = (XSSFClientAnchor) shapes.get(1).getAnchor();
        assertArrayEquals(new int[] { 4, 4, 5, 5 }, new int[] { second.getCol1(), second.getRow1(), second.getCol2(), second.getRow2() });
    }
}
