/*
 * Tests the static cell helpers on an in-memory workbook: merging with its two flags, merge
 * lookups, border ranges, copying merged and plain cells, and converting between letter and number
 * cell addresses. JUnit builds a new instance for each test, so every test starts with a fresh
 * workbook and sheet "s".
 */
package com.ss.excel.util.excel;

import static org.junit.Assert.*;

import com.ss.excel.entity.cell.CellNum2Str;
import com.ss.excel.factory.SSExcel07Workbook;
import com.ss.excel.factory.SSExcel07WorkbookTest;
import com.ss.excel.factory.cell.SSExcel07Cell;
import com.ss.excel.factory.sheet.SSExcel07Sheet;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelCellUtilTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	private SSExcel07Workbook workbook = new SSExcel07Workbook(new XSSFWorkbook());
	private SSExcel07Sheet sheet = workbook.createSheet("s");
	
	@Test
	public void mergeKeepsOrClearsAsTheFlagsSay()
	{
		// Rows 0 to 1 and columns 0 to 1 give "A1:B2"; the value is written to the cell that the
		// merge returns.
		SSExcel07Cell topLeft = ExcelCellUtil.mergeCell(workbook, sheet, 0, 1, 0, 1, false, false);
		topLeft.setCellValue("first");
		assertEquals(1, sheet.getNumMergedRegions());
		assertEquals("A1:B2", sheet.getMergedRegion(0).formatAsString());
		
		// The new range overlaps A1:B2, and with the second flag true the test expects the old
		// region to be replaced and "first" to be present in both B2 and A1.
		ExcelCellUtil.mergeCell(workbook, sheet, 1, 2, 1, 2, false, true);
		assertEquals(1, sheet.getNumMergedRegions());
		assertEquals("B2:C3", sheet.getMergedRegion(0).formatAsString());
		assertEquals("first", sheet.getCell("B2").getCellValue());
		assertEquals("first", sheet.getCell("A1").getCellValue());
		
		// With the first flag true, the overlapped B2:C3 is replaced and B2 is expected to be
		// emptied.
		ExcelCellUtil.mergeCell(workbook, sheet, 2, 3, 2, 3, true, false);
		assertEquals("C3:D4", sheet.getMergedRegion(0).formatAsString());
		assertEquals("", sheet.getCell("B2").getCellValue());
		
		sheet.setCellValue(10, 0, "kept");
		// This range overlaps nothing, and the value already in A11 is expected to survive the
		// merge.
		ExcelCellUtil.mergeCell(workbook, sheet, 10, 11, 0, 1, false, true);
		assertEquals("kept", sheet.getCell("A11").getCellValue());
		
		ExcelCellUtil.mergeCell(workbook, sheet, 6, 7, 2, 2, false, false);
		CellRangeAddress found = ExcelCellUtil.isMergedCell(sheet, sheet.getCellOrCreate("D4"));
		assertEquals("C3:D4", found.formatAsString());
		assertNull(ExcelCellUtil.isMergedCell(sheet, sheet.getCellOrCreate("F9")));
		// From C3:D4 the next merged block below in column C is C7:C8, so exactly one cell, C7, is
		// expected.
		List<SSExcel07Cell> below = ExcelCellUtil.getCellNextDownMergeCells(sheet, sheet.getCell("C3"));
		assertEquals(1, below.size());
		assertEquals("C7", below.get(0).getCellPoistionStr());
	}
	
	@Test
	public void bordersAreSetOnTheRangeOnly() throws Exception
	{
		sheet.setCellValue(0, 0, "a");
		sheet.setCellValue(0, 1, "b");
		sheet.setCellValue(1, 0, "c");
		sheet.createCell(1, 1);
		sheet.createCell(3, 3);
		assertNotNull(ExcelCellUtil.setOneCellBorder(workbook, sheet.getCell("A1")));
		// Only A1, B1, A2 and B2 are checked for border value 1 on all four sides, and D4 outside
		// the range is expected to have none.
		ExcelCellUtil.setCellsBorder(workbook, sheet, 0, 2, 0, 2);
		
		File file = tmp.newFile("borders.xlsx");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			workbook.getXSSFWorkBook().write(out);
		}
		XSSFSheet saved = SSExcel07WorkbookTest.reopen(file.getPath()).getSheet("s");
		for( String position : new String[] { "A1", "B1", "A2", "B2" } )
		{
			CellNum2Str at = ExcelCellColumnNum2StrUtil.getCellColumnNum(position);
			XSSFCellStyle style = saved.getRow(at.getRowNum()).getCell(at.getColumnNum()).getCellStyle();
			assertArrayEquals(position, new short[] { 1, 1, 1, 1 },
							new short[] { style.getBorderTop(), style.getBorderBottom(), style.getBorderLeft(), style.getBorderRight() });
		}
		assertEquals(CellStyle.BORDER_NONE, saved.getRow(3).getCell(3).getCellStyle().getBorderTop());
	}
	
	@Test
	public void copyCarriesMergedAndPlainCells() throws Exception
	{
		SSExcel07Cell merged = ExcelCellUtil.mergeCell(workbook, sheet, 0, 1, 0, 1, false, false);
		merged.setCellValue("block");
		sheet.setCellValue(7, 0, "stays");
		SSExcel07Cell target = sheet.getCellOrCreate("D8");
		// Copying the merged source with the flag true is expected to fill D8 and create the whole
		// 2 by 2 block D8:E9, while A8 in the same row keeps its own value.
		ExcelCellCopyUtil.copyCell(workbook, merged, target, true);
		assertEquals("block", sheet.getCell("D8").getCellValue());
		assertNotNull(sheet.getCell("E8"));
		assertNotNull(sheet.getCell("D9"));
		assertNotNull(sheet.getCell("E9"));
		assertEquals("stays", sheet.getCell("A8").getCellValue());
		
		XSSFRow row = ((XSSFSheet) sheet.getXSSFSheet()).createRow(20);
		row.createCell(0).setCellValue("text");
		// The comment spans columns 1 to 3 and rows 20 to 23; after the copy both the source and
		// the copy must hold "note".
		Comment note = ((XSSFSheet) sheet.getXSSFSheet()).createDrawingPatriarch().createCellComment(new XSSFClientAnchor(0, 0, 0, 0, 1, 20, 3, 23));
		note.setString(new XSSFRichTextString("note"));
		row.getCell(0).setCellComment(note);
		row.createCell(1).setCellValue(3.5);
		Date date = new SimpleDateFormat("yyyy/MM/dd").parse("2023/11/12");
		Cell dateCell = row.createCell(2);
		dateCell.setCellValue(date);
		CellStyle dateStyle = workbook.getXSSFWorkBook().createCellStyle();
		dateStyle.setDataFormat((short) 14);
		dateCell.setCellStyle(dateStyle);
		for( int col = 0; col < 3; col++ )
		{
			ExcelCellCopyUtil.copyCell(workbook, sheet.getCell(20, col), sheet.getCellOrCreate(21, col), true);
		}
		XSSFRow copied = ((XSSFSheet) sheet.getXSSFSheet()).getRow(21);
		assertEquals("text", copied.getCell(0).getStringCellValue());
		assertEquals("note", row.getCell(0).getCellComment().getString().getString());
		assertEquals("note", copied.getCell(0).getCellComment().getString().getString());
		assertEquals(3.5, copied.getCell(1).getNumericCellValue(), 0);
		assertEquals(date, copied.getCell(2).getDateCellValue());
		// The copy must carry over the date value and its format index 14, not only the raw
		// number.
		assertEquals(14, copied.getCell(2).getCellStyle().getDataFormat());
		
		SSExcel07Sheet other = workbook.createSheet("other");
		ExcelCellCopyUtil.mergerRegion(sheet, other);
		// Merged regions are copied from one sheet to another, so the first region in "other" is
		// expected to be A1:B2.
		assertEquals("A1:B2", other.getMergedRegion(0).formatAsString());
	}
	
	@Test
	public void addressesConvertBothWays()
	{
		// Columns are zero-based: 0 to 25 are A to Z and 26 is AA, so 27 is AB, and the reverse
		// gives 27 again; -1 and a blank string both give null.
		assertEquals("AB", ExcelCellColumnNum2StrUtil.columnNum2Str(27));
		assertNull(ExcelCellColumnNum2StrUtil.columnNum2Str(-1));
		assertEquals(Short.valueOf((short) 27), ExcelCellColumnNum2StrUtil.columnStr2Num("AB"));
		assertNull(ExcelCellColumnNum2StrUtil.columnStr2Num(" "));
		// "C5" is expected to split into zero-based row 4 and column 2, with column letter "C"; an
		// empty address gives null.
		CellNum2Str c5 = ExcelCellColumnNum2StrUtil.getCellColumnNum("C5");
		assertEquals(Integer.valueOf(4), c5.getRowNum());
		assertEquals(Short.valueOf((short) 2), c5.getColumnNum());
		assertEquals("C", c5.getColumnStr());
		assertNull(ExcelCellColumnNum2StrUtil.getCellColumnNum(""));
	}
}
