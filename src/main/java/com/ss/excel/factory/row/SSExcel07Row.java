/*
 * Wraps a POI row, optionally paired with its XSSF sheet, and hands out cell and sheet wrappers
 * built from that pair. The sheet is what lets createCell and getCell work, and it lets a new cell
 * take a style from the sheet's workbook. A row built with the row-only constructor returns null
 * from both. Height, numbering and cell-range calls go straight to the wrapped row.
 */
package com.ss.excel.factory.row;

import com.ss.excel.exception.SSException;
import com.ss.excel.factory.cell.SSExcel07Cell;
import com.ss.excel.factory.cell.SSExcel07CellStyle;
import com.ss.excel.factory.sheet.SSExcel07Sheet;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;

/**
 * 行对象
 *
 *
 */
public class SSExcel07Row {

	/**
	 * Stays null when the row is built with the row-only constructor.
	 */
	private XSSFSheet sheet;
	private Row row;

	@SuppressWarnings("unused")
	private SSExcel07Row() {

	}

	public Row getXSSFRow() {
		return row;
	}

	public SSExcel07Row(Row row) {
		this.row = row;
	}

	/**
	 * Both arguments are required here and either one being null throws SSException, unlike the
	 * row-only constructor, which accepts null.
	 */
	public SSExcel07Row(XSSFSheet sheet, Row row) {
		if (sheet == null || row == null) {
			throw new SSException("sheet row both not null!");
		}
		this.sheet = sheet;
		this.row = row;
	}

	/**
	 * A fresh wrapper is built on each call holding only the sheet, so that wrapper's getWorkBook
	 * returns null.
	 */
	public SSExcel07Sheet getSheet() {
		if (this.sheet != null) {
			return new SSExcel07Sheet(this.sheet);
		}
		return null;
	}

	public SSExcel07Cell createCell(int columnNum) {
		if (sheet == null || row == null) {
			return null;
		}
		Cell cell = row.createCell(columnNum);
		if (cell == null) {
			return null;
		}
		// Each created cell gets its own new style object from the workbook rather than sharing
		// one with other cells.
		Workbook workbook = sheet.getWorkbook();
		if (workbook != null) {
			cell.setCellStyle(workbook.createCellStyle());
		}
		return new SSExcel07Cell(sheet, row, cell);
	}

	public short getLastCellNum() {
		return row.getLastCellNum();
	}

	public short getFirstCellNum() {
		return row.getFirstCellNum();
	}

	public SSExcel07Cell getCell(int cellNum) {
		if (sheet == null || row == null) {
			return null;
		}
		Cell cell = row.getCell(cellNum);
		// A missing cell gives null; nothing is created here.
		if (cell == null) {
			return null;
		}

		return new SSExcel07Cell(sheet, row, cell);
	}

	public short getHeight() {
		return row.getHeight();
	}

	public boolean getZeroHeight() {
		return row.getZeroHeight();
	}

	public float getHeightInPoints() {
		return row.getHeightInPoints();
	}

	public int getOutlineLevel() {
		return row.getOutlineLevel();
	}

	public SSExcel07CellStyle getRowStyle() {
		// Whatever the row returns is wrapped, null included, so callers always get a wrapper
		// object back.
		CellStyle rowStyle = row.getRowStyle();
		return new SSExcel07CellStyle(rowStyle);
	}

	public int getPhysicalNumberOfCells() {
		return row.getPhysicalNumberOfCells();
	}

	public void setHeight(short height) {
		row.setHeight(height);
	}

	public void setHeightInPoints(float height) {
		row.setHeightInPoints(height);
	}

	public void setZeroHeight(boolean isZeroHeight) {
		row.setZeroHeight(isZeroHeight);
	}

	public void setRowNum(int rowIndex) {
		row.setRowNum(rowIndex);
	}

}
