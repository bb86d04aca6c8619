/*
 * Wraps an XSSF sheet, optionally with its workbook, and gives row and cell access by zero-based
 * numbers or by Excel references such as "B3". Lookups come in two kinds. getCell returns null
 * when the row or cell is missing, while getCellOrCreate and setCellValue create whatever is
 * missing through createRow and the row wrapper's createCell. Text references are turned into
 * numbers by ExcelCellColumnNum2StrUtil before the numeric versions run. The workbook field is set
 * only by the two-argument constructor, and it decides whether getWorkBook returns anything and
 * whether getCellOrCreate gives a new cell a further style.
 */
package com.ss.excel.factory.sheet;

import com.shengsi.logsutility.utility.LogsUtility;
import com.shengsi.logsutility.utility.LogsUtilityFactory;
import com.ss.excel.entity.cell.CellNum2Str;
import com.ss.excel.entity.sheet.SSExcelSheetTabColor;
import com.ss.excel.exception.SSException;
import com.ss.excel.factory.SSExcel07Workbook;
import com.ss.excel.factory.cell.SSExcel07Cell;
import com.ss.excel.factory.cell.SSExcel07CellStyle;
import com.ss.excel.factory.cell.SSExcelCellAdress;
import com.ss.excel.factory.cell.SSExcelCellRangeAddress;
import com.ss.excel.factory.row.SSExcel07Row;
import com.ss.excel.util.excel.ExcelCellColumnNum2StrUtil;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * sheet类
 *
 *
 */
public class SSExcel07Sheet {

	LogsUtility log = LogsUtilityFactory.getLogsUtilitySlf4j(SSExcel07Sheet.class);
	private XSSFWorkbook workBook;

	private XSSFSheet sheet;

	@SuppressWarnings("unused")
	private SSExcel07Sheet() {

	}

	public Sheet getXSSFSheet() {
		return sheet;
	}

	/**
	 * Leaves the workbook null, so getWorkBook returns null and getCellOrCreate adds no extra
	 * style to new cells.
	 */
	public SSExcel07Sheet(XSSFSheet sheet) {
		this.sheet = sheet;
	}

	/**
	 * Both arguments must be non-null; either one being null throws SSException.
	 */
	public SSExcel07Sheet(XSSFWorkbook workBook, XSSFSheet sheet) {
		if (workBook == null) {
			throw new SSException("workBook is null!");
		}
		this.workBook = workBook;

		if (sheet == null) {
			throw new SSException("sheet is null!");
		}
		this.sheet = sheet;
	}

	/**
	 * Returns a new wrapper on each call, or null when this sheet was built without its workbook.
	 */
	public SSExcel07Workbook getWorkBook() {
		if (workBook != null) {
			return new SSExcel07Workbook(workBook);
		}
		return null;
	}

	/**
	 *
	 * @param rowNum
	 *            (Xrow值:0--excelIndex)
	 * @param columnNum
	 *            (Ycol值:0--excelIndex)
	 * @param cellValue
	 *            单元格值
	 */
	public void setCellValue(int rowNum, int columnNum, Object cellValue) {
		// Negative coordinates or a null value are logged and ignored, and nothing is created.
		if (rowNum < 0 || columnNum < 0 || cellValue == null) {
			log.error("three args both not null!");
			return;
		}

		// -----------------------获取行,如果没有则重新创建------------------------------//
		SSExcel07Row row = getRow(rowNum);
		// getRow throws SSException when the sheet is null, so a null sheet never reaches this
		// point.
		if (row == null) {
			row = createRow(rowNum);
		}

		// ----------------------获取单元格对象,如果单元格没有则重新创建---------------------//
		SSExcel07Cell cell = row.getCell(columnNum);
		// The row wrapper here always holds the sheet, so row.createCell also gives the new cell a
		// fresh style from the workbook.
		if (cell == null) {
			cell = row.createCell(columnNum);
		}

		cell.setCellValue(cellValue);
	}

	/**
	 * A null sheet or a null row from POI gives null rather than an exception.
	 */
	public SSExcel07Row createRow(int rowNum) {
		if (sheet == null) {
			return null;
		}
		Row row = sheet.createRow(rowNum);
		if (row == null) {
			return null;
		}

		return new SSExcel07Row(sheet, row);
	}

	/**
	 * The row is created only when missing. No style is set on the new cell.
	 */
	public SSExcel07Cell createCell(int rowNum, int columnNum) {
		if (sheet == null) {
			return null;
		}
		Row row = sheet.getRow(rowNum);
		if (row == null) {
			row = sheet.createRow(rowNum);
		}
		if (row != null) {
			Cell createCell = row.createCell(columnNum);
			if (createCell != null) {
				return new SSExcel07Cell(sheet, row, createCell);
			}
		}
		return null;
	}

	/**
	 * 获取单元格对象.(Excel索引:1--Xrow,A--Ycol)
	 *
	 * @param cellPositionStr
	 *            Excel索引:1,A
	 * @return
	 */
	public SSExcel07Cell getCell(String cellPositionStr) {
		if (cellPositionStr == null) {
			return null;
		}

		// For example "C5" yields row 4 and column 2; a string that cannot be parsed, or one with
		// no row part, yields null.
		CellNum2Str cell = ExcelCellColumnNum2StrUtil.getCellColumnNum(cellPositionStr);
		if (cell == null) {
			return null;
		}

		return getCell(cell.getRowNum(), cell.getColumnNum());
	}

	/**
	 * 获取单元格对象.如果单元格没有则返回null
	 *
	 * @param row
	 *            行(索引0--excel)
	 * @param col
	 *            列(索引0--excel)
	 * @return
	 */
	public SSExcel07Cell getCell(int row, int col) {
		// This guard runs before getRow, so a null sheet returns null here instead of throwing as
		// getRow would.
		if (sheet == null || row <= -1 || col <= -1) {
			return null;
		}

		// ----------------------获取行对象,如果行没有则返回null---------------------//
		SSExcel07Row sheetRow = getRow(row);

		if (sheetRow != null) {

			// ----------------------获取单元格对象,如果单元格没有则返回null---------------------//
			return sheetRow.getCell(col);
		}

		return null;

	}

	/**
	 * 获取单元格对象.(Excel索引:1--Xrow,A--Ycol)
	 *
	 * @param cellPositionStr
	 *            单元格位置,Excel索引:1,A
	 * @return
	 */
	public SSExcel07Cell getCellOrCreate(String cellPositionStr) {
		if (cellPositionStr == null) {
			return null;
		}

		CellNum2Str cell = ExcelCellColumnNum2StrUtil.getCellColumnNum(cellPositionStr);
		if (cell == null) {
			return null;
		}

		return getCellOrCreate(cell.getRowNum(), cell.getColumnNum());
	}

	/**
	 * 获取单元格对象.(索引0--excel)
	 *
	 * @param row
	 *            (索引0--excel)
	 * @param col
	 *            (索引0--excel)
	 * @return
	 */
	public SSExcel07Cell getCellOrCreate(int row, int col) {
		// This is the same guard as in getCell, so the getRow call below always has a sheet.
		if (sheet == null || row <= -1 || col <= -1) {
			return null;
		}

		// ----------------------获取行对象,如果行没有则重新创建---------------------//
		SSExcel07Row sheetRow = getRow(row);
		// For example, getCellOrCreate(4, 2) on an empty sheet creates row 4, then cell 2 in it,
		// and logs both steps.
		if (sheetRow == null) {
			sheetRow = createRow(row);
			log.info("getCellByNumPosition not find row , create new row:" + row);
		}
		// ----------------------获取单元格对象,如果单元格没有则重新创建---------------------//
		SSExcel07Cell cell = sheetRow.getCell(col);

		if (cell == null) {
			cell = sheetRow.createCell(col);
			log.info("getCellByNumPosition not find col , create new col:" + col);

			// Only a new cell gets a new style; an existing cell keeps its own. It only happens when
			// the sheet was built with its workbook.
			if (workBook != null) {
				cell.setCellStyle(new SSExcel07Workbook(workBook).createCellStyle());
			}
		}
		return cell;
	}

	public int getLastRowNum() {
		return sheet.getLastRowNum();
	}

	public int getFirstRowNum() {
		return sheet.getFirstRowNum();
	}

	public int getTopRow() {
		return sheet.getTopRow();
	}

	public short getDefaultRowHeight() {
		return sheet.getDefaultRowHeight();
	}

	/**
	 * 获取指定行
	 *
	 * @param rowNum
	 *            行值,从0开始
	 * @return
	 */
	public SSExcel07Row getRow(int rowNum) {
		if (sheet == null) {
			throw new SSException("sheet is null!");
		}

		Row row = sheet.getRow(rowNum);
		if (row == null) {
			return null;
		}

		return new SSExcel07Row(sheet, row);
	}

	public SSExcel07CellStyle getColumnStyle(int columnNum) {
		// A column with no style set gives null rather than an empty wrapper.
		CellStyle columnStyle = sheet.getColumnStyle(columnNum);
		if (columnStyle == null) {
			return null;
		}

		return new SSExcel07CellStyle(columnStyle);
	}

	public short getLeftCol() {
		return sheet.getLeftCol();
	}

	public int[] getColumnBreaks() {
		return sheet.getColumnBreaks();
	}

	/**
	 *
	 * (此单元格假定为显示最上面，最左边的单元格，就好像你点击了一个新的工作表时它就是选中单元格一样)
	 *
	 * @return
	 */
	public SSExcelCellAdress getActiveCell() {
		CellAddress cellAddress = sheet.getActiveCell();
		// No active cell recorded gives null.
		if (cellAddress == null) {
			return null;
		}
		return new SSExcelCellAdress(cellAddress);
	}

	/**
	 * 获取合并单元格数量
	 *
	 * @return
	 */
	public int getNumMergedRegions() {
		return sheet.getNumMergedRegions();
	}

	/**
	 * 获取合并单元格对象
	 *
	 * @return
	 */
	public SSExcelCellRangeAddress getMergedRegion(int index) {
		// The index must lie between 0 and getNumMergedRegions() minus one; a sheet with 3 merged
		// regions accepts 0, 1 and 2.
		CellRangeAddress mergedRegion = sheet.getMergedRegion(index);
		return new SSExcelCellRangeAddress(mergedRegion);
	}

	/**
	 * 设置TAB页颜色
	 *
	 * @param ssExcelSheetTabColor
	 */
	public void setTabColor(SSExcelSheetTabColor ssExcelSheetTabColor) {
		// The sheet receives the code held by the enum value.
		sheet.setTabColor(ssExcelSheetTabColor.getCode());
	}

	/**
	 * 设置行默认高度
	 *
	 * @param height
	 */
	public void setDefaultRowHeight(short height) {
		sheet.setDefaultRowHeight(height);
	}

	public void setDefaultRowHeightInPoints(float height) {
		sheet.setDefaultRowHeightInPoints(height);
	}

	/**
	 * 设置指定列宽
	 *
	 * @param columnIndex
	 *            索引值:0-excelIndex col
	 * @param width
	 */
	public void setColumnWidth(int columnIndex, int width) {
		sheet.setColumnWidth(columnIndex, width);
	}

	/**
	 * 设置默认列宽
	 *
	 * @param width
	 */
	public void setDefaultColumnWidth(int width) {
		sheet.setDefaultColumnWidth(width);
	}

	/**
	 * 设置显示缩放比例
	 *
	 * @param scale
	 */
	public void setZoom(int scale) {
		this.sheet.setZoom(scale);
	}

}
