/*
 * Tests SSExcel07Workbook on files in a temporary folder: opening existing and missing paths,
 * saving and timing, deleting, managing sheets, storing sheet layout, and appending timing
 * records. reopen is shared with the other test classes and reads a saved file back with plain
 * POI, independently of the wrapper.
 */
package com.ss.excel.factory;

import static org.junit.Assert.*;

import com.ss.excel.entity.sheet.SSExcelSheetTabColor;
import com.ss.excel.exception.SSException;
import com.ss.excel.factory.sheet.SSExcel07Sheet;
import com.ss.file.SuperDelete;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SSExcel07WorkbookTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The stream is closed once the workbook has been built, so the returned workbook does not
     * keep the file open.
     */
    public static XSSFWorkbook reopen(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return new XSSFWorkbook(in);
        }
    }

    @Test
    public void openReadsAnExistingFileAndMissingPathsAsTheMethodSays() throws Exception {
        String path = new File(tmp.getRoot(), "in.xlsx").getPath();
        XSSFWorkbook poi = new XSSFWorkbook();
        poi.createSheet("a").createRow(0).createCell(0).setCellValue("hello");
        poi.createSheet("b");
        try (FileOutputStream out = new FileOutputStream(path)) {
            poi.write(out);
        }

        // The input file was written by plain POI, so this checks that the wrapper reads a file it
        // did not create itself.
        SSExcel07Workbook opened = new SSExcel07Workbook().open(path);
        assertEquals(2, opened.getNumberOfSheets());
        assertEquals("hello", opened.getSheet("a").getCell("A1").getCellValue());

        String missing = new File(tmp.getRoot(), "missing.xlsx").getPath();
        // openOrCreate on a missing path is expected to give an empty workbook and not to create
        // the file until a save.
        assertEquals(0, new SSExcel07Workbook().openOrCreate(missing).getNumberOfSheets());
        assertFalse(new File(missing).exists());
        // open must throw SSException both for a path that does not exist and for a folder whose
        // name ends in .xlsx.
        for (String wrong : new String[] { missing, tmp.newFolder("folder.xlsx").getPath() }) {
            try {
                new SSExcel07Workbook().open(wrong);
                fail("open of " + wrong + " must throw");
            } catch (SSException expected) {
            }
        }
    }

    @Test
    public void saveWritesTheFileAndMeasuresTheTimes() throws Exception {
        String path = new File(tmp.getRoot(), "out.xlsx").getPath();
        SSExcel07Workbook workbook = new SSExcel07Workbook().openOrCreate(path);
        workbook.createSheet("s").setCellValue(2, 1, "saved");
        workbook.saveToFile();

        assertEquals("saved", reopen(path).getSheet("s").getRow(2).getCell(1).getStringCellValue());
        SSExcel07Workbook again = new SSExcel07Workbook().open(path);
        // Two saves in a row on the same opened workbook must both succeed, and the time taken to
        // open must be measured as more than zero.
        again.saveToFile();
        again.saveToFile();
        assertTrue(again.getOpenTakeTime() > 0);
        try {
            // The parent folder "none" does not exist, so the save is expected to throw rather
            // than create it.
            new SSExcel07Workbook().openOrCreate(new File(tmp.getRoot(), "none/out.xlsx").getPath()).saveToFile();
            fail("a save into a missing folder must throw");
        } catch (SSException expected) {
        }
    }

    @Test
    public void deleteRemovesTheFileAndAFolderWithItsContents() throws Exception {
        String path = new File(tmp.getRoot(), "gone.xlsx").getPath();
        SSExcel07Workbook workbook = new SSExcel07Workbook().openOrCreate(path);
        workbook.saveToFile();
        // The first delete removes the saved file and returns true; the second finds nothing to
        // remove and returns false.
        assertTrue(workbook.delete());
        assertFalse(new File(path).exists());
        assertFalse(workbook.delete());

        File folder = tmp.newFolder("dir");
        new File(folder, "sub").mkdir();
        new File(folder, "sub/x.txt").createNewFile();
        new File(folder, "y.txt").createNewFile();
        // Deletion must reach into subfolders, because "dir" holds both a file and a non-empty
        // folder.
        assertTrue(SuperDelete.deleteFiles(folder.getPath()));
        assertFalse(folder.exists());

        File linked = tmp.newFolder("linked");
        Files.createSymbolicLink(new File(linked, "broken").toPath(), new File(linked, "none").toPath());
        boolean deleted = SuperDelete.deleteFiles(linked.getPath());
        // A dangling symbolic link may or may not be removed depending on the platform, so the
        // test only requires the result to match whether the folder is gone.
        assertEquals(!linked.exists(), deleted);
    }

    @Test
    public void sheetsAreCreatedFoundCountedAndRemoved() {
        // Wraps an in-memory POI workbook with no file, which is enough for sheet bookkeeping.
        SSExcel07Workbook workbook = new SSExcel07Workbook(new XSSFWorkbook());
        workbook.createSheet("one");
        SSExcel07Sheet two = workbook.getSheetOrNullCreate("two");
        assertEquals(1, workbook.getSheetIndex(two));
        // A second getSheetOrNullCreate for "two" must return the existing sheet at index 1 rather
        // than add another, which the count of 2 confirms.
        assertEquals(1, workbook.getSheetIndex(workbook.getSheetOrNullCreate("two")));
        assertEquals(2, workbook.getNumberOfSheets());
        assertEquals("one", workbook.getSheet(0).getXSSFSheet().getSheetName());
        assertNull(workbook.getSheet("none"));
        assertEquals(-1, workbook.getSheetIndex("none"));

        workbook.removeSheet("one");
        // Removing a name that does not exist is expected to do nothing and not throw.
        workbook.removeSheet("none");
        assertEquals(0, workbook.getSheetIndex("two"));
        workbook.removeSheet(0);
        assertEquals(0, workbook.getNumberOfSheets());
    }

    @Test
    public void sheetLayoutIsSaved() throws Exception {
        String path = new File(tmp.getRoot(), "layout.xlsx").getPath();
        SSExcel07Workbook workbook = new SSExcel07Workbook().openOrCreate(path);
        SSExcel07Sheet sheet = workbook.createSheet("s");
        sheet.setDefaultColumnWidth(15);
        sheet.setDefaultRowHeightInPoints(20);
        // Column widths are in 1/256 of a character, so 5000 is set directly, while the default
        // width of 15 is saved as 15 * 256 = 3840 per column.
        sheet.setColumnWidth(3, 5000);
        sheet.setZoom(75);
        sheet.setTabColor(SSExcelSheetTabColor.红色);
        sheet.setCellValue(0, 0, "a text long enough to widen its column");
        sheet.setCellValue(3, 1, "a text long enough to widen its column");
        workbook.setAllSheetCellAutoHeightWidth();
        workbook.saveToFile();

        XSSFSheet saved = reopen(path).getSheet("s");
        assertEquals(15, saved.getDefaultColumnWidth());
        assertEquals(20f, saved.getDefaultRowHeightInPoints(), 0.01);
        assertEquals(5000, saved.getColumnWidth(3));
        assertEquals(75, saved.getCTWorksheet().getSheetViews().getSheetViewArray(0).getZoomScale());
        assertEquals(2, saved.getCTWorksheet().getSheetPr().getTabColor().getIndexed());
        // Column A, whose long text is in the first row, is expected to grow past 3840, while
        // column B, whose long text is only in row 4, is expected to stay at exactly 3840.
        assertTrue(saved.getColumnWidth(0) > 15 * 256);
        assertEquals(15 * 256, saved.getColumnWidth(1));
    }

    @Test
    public void saveTestRecordAppendsARowOnlyAfterTheSave() throws Exception {
        String path = new File(tmp.getRoot(), "timed.xlsx").getPath();
        // The record is looked for at this fixed path and deleted before and after the test, so
        // each run starts from an empty record file.
        File record = new File("./doc/test/record_timed.xlsx");
        record.delete();
        SSExcel07Workbook workbook = new SSExcel07Workbook().openOrCreate(path);
        workbook.createSheet("s").setCellValue(0, 0, "x");
        try {
            // Calling saveTestRecord before any save must throw, because there is no save time to
            // record yet.
            workbook.saveTestRecord();
            fail("a record before the save must throw");
        } catch (SSException expected) {
        }
        try {
            workbook.saveToFile();
            workbook.saveTestRecord();
            SSExcel07Workbook second = new SSExcel07Workbook().open(path);
            second.getSheet("s").setCellValue(1, 0, "a text that makes the file grow");
            second.saveToFile();
            second.saveTestRecord();

            XSSFSheet saved = reopen(record.getPath()).getSheet("record");
            assertEquals(path, saved.getRow(0).getCell(0).getStringCellValue());
            // Rows 0 to 2 hold the header and formulas, and each of the two records adds a row, so
            // the last row index is 4, holding the second record with open time in column B, save
            // time in column C and size ending in "KB" in column D.
            assertEquals(4, saved.getLastRowNum());
            assertEquals(second.getSaveTakeTime(), saved.getRow(4).getCell(2).getNumericCellValue(), 0);
            assertEquals(second.getOpenTakeTime(), saved.getRow(4).getCell(1).getNumericCellValue(), 0);
            assertTrue(saved.getRow(4).getCell(3).getStringCellValue().endsWith("KB"));
            // G2 is expected to equal D4, the size text of the first record, and the sum and
            // average formulas run to row 1048576, the last row of an .xlsx sheet.
            assertEquals(saved.getRow(3).getCell(3).getStringCellValue(), saved.getRow(1).getCell(6).getStringCellValue());
            assertEquals("SUM(B4:C1048576)", saved.getRow(0).getCell(6).getCellFormula());
            assertEquals("AVERAGE(B4:B1048576)", saved.getRow(3).getCell(6).getCellFormula());
        } finally {
            record.delete();
        }
    }
}
