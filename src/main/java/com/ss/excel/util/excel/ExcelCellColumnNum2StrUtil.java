/*
 * Converts between Excel column letters, column numbers and cell references such as "B3", all
 * through POI's CellReference. Bad input, as well as any parsing or formatting exception, is
 * printed where thrown and turned into null.
 */
package com.ss.excel.util.excel;

import com.ss.check.NotNullCheck;
import com.ss.excel.entity.cell.CellNum2Str;

import org.apache.poi.ss.util.CellReference;

public class ExcelCellColumnNum2StrUtil {

	/**
	 * number -> string
	 *
	 * @param columnIndex
	 * @return
	 */
	public static String columnNum2Str(int columnIndex) {

		if (columnIndex < 0) {
			return null;
		}
		try {
			// take row index zero
			CellReference cellReference = new CellReference(0, columnIndex);
			// split off the row number "1"
			return cellReference.formatAsString().split("1")[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * string -> number
	 *
	 * @param columnStr
	 * @return
	 */
	public static Short columnStr2Num(String columnStr) {

		if (!NotNullCheck.str(columnStr)) {
			return null;
		}
		try {
			// A letters-only string is read as a column reference, so "C" gives 2.
			CellReference cellReference = new CellReference(columnStr);
			return cellReference.getCol();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 *
	 * @param cellPositionStr
	 * @return(0 ,0) is A1
	 */
	public static CellNum2Str getCellColumnNum(String cellPositionStr) {
		if (NotNullCheck.str(cellPositionStr)) {
			try {
				CellReference cellReference = new CellReference(cellPositionStr);
				short col = cellReference.getCol();
				int row = cellReference.getRow() ;
				// A reference with no row part, such as "C", has row -1 and is rejected.
				if(row<=-1) {
					return null;
				}
				String rowAbs = String.valueOf(row + 1);

				// For "B3", the row is 2, the column is 1 and rowAbs is "3", so splitting "B3" on
				// "3" leaves the column text "B".
				String columnStr = cellReference.formatAsString().split(rowAbs)[0];
				return new CellNum2Str(row, col, columnStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
