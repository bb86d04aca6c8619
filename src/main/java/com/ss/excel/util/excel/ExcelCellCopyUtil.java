/*
 * Copies merged regions from one sheet to another, and copies a single cell's style, comment and,
 * on request, its value onto another cell. When the source lies in a merged region, copyCell walks
 * a block of that region's size from the source cell's position and styles each matching target
 * cell, creating missing target rows and cells. Styles move through copyCellStyle, which hands the
 * source's underlying CellStyle to the target wrapper.
 */
package com.ss.excel.util.excel;

import com.ss.excel.exception.SSException;
import com.ss.excel.factory.SSExcel07Workbook;
import com.ss.excel.factory.cell.SSExcel07Cell;
import com.ss.excel.factory.cell.SSExcel07CellStyle;
import com.ss.excel.factory.row.SSExcel07Row;
import com.ss.excel.factory.sheet.SSExcel07Sheet;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;

/**
 * excel-copy
 *
 *
 */
public class ExcelCellCopyUtil {

	/**
	 * from sheet copy to sheet
	 *
	 * @param fromSheet:from
	 *            sheet
	 * @param toSheet        to sheet
	 */
	public static void mergerRegion(SSExcel07Sheet fromSheet, SSExcel07Sheet toSheet) {

		if (fromSheet == null || toSheet == null) {
			throw new SSException("mergerRegion error! args has null!");
		}

		int sheetMergerCount = fromSheet.getNumMergedRegions();
		// Regions are added at the same coordinates they have in the source sheet, one for each
		// index from 0 to the count minus one.
		for (int i = 0; i < sheetMergerCount; i++) {
			// 获取合并单元格对象
			CellRangeAddress mergedRegionAt = fromSheet.getMergedRegion(i);
			// 合并单元格
			toSheet.getXSSFSheet().addMergedRegion(mergedRegionAt);
		}
	}

	/**
	 * from cell copy to cell
	 *
	 * @param wb:Workbook
	 * @param srcCell        from Cell
	 * @param distCell       to Cell
	 * @param copyValueFlag  Whether to copy the data at the same time
	 */
	public static void copyCell(SSExcel07Workbook wb, SSExcel07Cell srcCell, SSExcel07Cell distCell,
			boolean copyValueFlag) {

		if (wb == null || srcCell == null || distCell == null) {
			throw new SSException("copyCell error! args has null!");
		}
		SSExcel07CellStyle newstyle = wb.createCellStyle();
		// 新处理合并单元格的问题 查询单元格是否位于合并单元格里面
		CellRangeAddress srcMergedCell = ExcelCellUtil.isMergedCell(srcCell.getSheet(), srcCell);
		// A non-null result means the source lies in a merged region, so a whole block is styled
		// rather than a single cell.
		if (srcMergedCell != null) {
			// 单元格宽度
			int srcCellWidth = srcMergedCell.getLastColumn() - srcMergedCell.getFirstColumn();
			// 单元格高度
			int srcCellHeight = srcMergedCell.getLastRow() - srcMergedCell.getFirstRow();

			// 获取目的单元格的合并单元格行和合并单元格列的索引
			int distCellRowIndex = distCell.getRowIndex();
			int distCellColIndex = distCell.getColumnIndex();
			SSExcel07Cell cell = null;
			// Offsets run from the source and target cells themselves, not from the region's
			// corner. For example, region B2:C3 gives width 1 and height 1, so offsets 0..1 by
			// 0..1 touch four target cells starting at distCell.
			for (int i = 0; i <= srcCellHeight; i++) {
				for (int j = 0; j <= srcCellWidth; j++) {
					newstyle = wb.createCellStyle();

					try {
						// When the target row is missing, getRow yields null and the chained call
						// throws, so the catch creates both the row and the cell.
						cell = distCell.getRow().getSheet().getRow(distCellRowIndex + i).getCell(distCellColIndex + j);
					} catch (Exception e) {
						cell = distCell.getRow().getSheet().createRow(distCellRowIndex + i)
								.createCell(distCellColIndex + j);
					}
					// 判断是否有空的单元没创建
					if (cell == null) {
						// The row exists but has no cell at this column, so one is created in it.
						cell = distCell.getRow().getSheet().getRow(distCellRowIndex + i)
								.createCell(distCellColIndex + j);
					}

					// 获取原始单元格的合并单元格行和合并单元格列的索引（每次增一，直到等于合并单元格的高度）
					SSExcel07Row srcRow = srcCell.getSheet().getRow(srcCell.getRowIndex() + i);
					SSExcel07Cell srcBlockCell = srcRow == null ? null : srcRow.getCell(srcCell.getColumnIndex() + j);
					// 合并区域中没有的源单元格无样式可拷贝
					if (srcBlockCell == null) {
						continue;
					}
					// The target cell's current style wrapper receives the source style and is
					// then set back on the cell.
					SSExcel07CellStyle xssfCellStyle = copyCellStyle(srcBlockCell.getCellStyle(), cell.getCellStyle());

					cell.setCellStyle(xssfCellStyle);
				}
			}
		} else {
			// 复制单元格样式
			copyCellStyle(srcCell.getCellStyle(), newstyle);
			distCell.setCellStyle(newstyle);
		}

		// 判断是否有评论批注
		Comment srcComment = srcCell.getXSSFCell().getCellComment();
		if (srcComment != null) {
			// A new comment with the same author, text and box size goes to the target cell, so
			// the source keeps its own.
			ClientAnchor srcAnchor = srcComment.getClientAnchor();
			// The anchor starts at the target cell and spans as many columns and rows as the
			// source anchor. For example, source columns 3 to 5 and rows 1 to 4, with the target
			// at row 10, column 2, give columns 2 to 4 and rows 10 to 13.
			int row = distCell.getRowIndex();
			int col = distCell.getColumnIndex();
			Comment comment = distCell.getXSSFCell().getSheet().createDrawingPatriarch()
					.createCellComment(new XSSFClientAnchor(0, 0, 0, 0, col, row,
							col + srcAnchor.getCol2() - srcAnchor.getCol1(), row + srcAnchor.getRow2() - srcAnchor.getRow1()));
			comment.setAuthor(srcComment.getAuthor());
			comment.setString(srcComment.getString());
			distCell.getXSSFCell().setCellComment(comment);
		}

		if (copyValueFlag) {
			// 不同数据类型处理
			int srcCellType = srcCell.getCellType();
			// Date-formatted numbers are copied as dates, and other numbers as doubles.
			if (srcCellType == Cell.CELL_TYPE_NUMERIC) {
				if (HSSFDateUtil.isCellDateFormatted(srcCell.getXSSFCell())) {
					distCell.setCellValue(srcCell.getDateCellValue());
				} else {
					distCell.setCellValue(srcCell.getXSSFCell().getNumericCellValue());
				}
			} else if (srcCellType == Cell.CELL_TYPE_STRING) {
				distCell.setCellValue(srcCell.getXSSFCell().getStringCellValue());
			} else if (srcCellType == Cell.CELL_TYPE_BLANK) {
				// nothing to copy
			} else if (srcCellType == Cell.CELL_TYPE_BOOLEAN) {
				distCell.setCellValue(srcCell.getXSSFCell().getBooleanCellValue());
			} else if (srcCellType == Cell.CELL_TYPE_ERROR) {
				distCell.getXSSFCell().setCellErrorValue(srcCell.getXSSFCell().getErrorCellValue());
			} else if (srcCellType == Cell.CELL_TYPE_FORMULA) {
				// Only the formula text is copied, not the source's cached result.
				distCell.getXSSFCell().setCellFormula(srcCell.getXSSFCell().getCellFormula());
			}
		}

	}

	/**
	 * 复制CELL样式
	 *
	 * @param fromStyle
	 * @param toStyle
	 * @return xssfCellStyle
	 */
	public static SSExcel07CellStyle copyCellStyle(SSExcel07CellStyle fromStyle, SSExcel07CellStyle toStyle) {
		if (fromStyle == null || toStyle == null) {
			throw new SSException("copyCellStyle error! args has null!");
		}
		CellStyle fromStyleCellStyle = fromStyle.getCellStyle();
		// Hands the source's underlying CellStyle to the target wrapper and returns that same
		// target, so the caller can set it on a cell.
		toStyle.setCellStyle(fromStyleCellStyle);
		return toStyle;
	}

}
