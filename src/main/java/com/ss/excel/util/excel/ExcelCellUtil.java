/*
 * Merges, borders and looks up merged cell ranges on a sheet through the SSExcel07 wrappers,
 * reaching down to the Apache POI sheet and cells where the wrappers stop. mergeCell removes each
 * merged region that intersects the new range, keeping one top-left value and style, then adds the
 * new region and can put them into its top-left cell. setCellsBorder walks a rectangle and passes
 * each existing cell to setOneCellBorder. isMergedCell and getCellNextDownMergeCells scan the
 * sheet's merged regions by index to find the one holding a cell, or the single-column ones below
 * it.
 */
package com.ss.excel.util.excel;

import com.shengsi.logsutility.utility.LogsUtility;
import com.shengsi.logsutility.utility.LogsUtilityFactory;
import com.ss.excel.exception.SSException;
import com.ss.excel.factory.SSExcel07Workbook;
import com.ss.excel.factory.cell.SSExcel07Cell;
import com.ss.excel.factory.cell.SSExcel07CellStyle;
import com.ss.excel.factory.row.SSExcel07Row;
import com.ss.excel.factory.sheet.SSExcel07Sheet;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * excel单元格操作工具(合并单元格，设置单元格边框)
 * 行-从0开始 列-从0开始 0-0代表第一行第一列即左上角
 */
public class ExcelCellUtil
{
	/**
	 * Shared logger for the merge result and for cells that could not be cleared.
	 */
	private static LogsUtility log = LogsUtilityFactory.getLogsUtilitySlf4j(ExcelCellUtil.class);
	
	/**
	 * 合并单元格(已存值，拷贝到左上角)
	 * @param workbook 工作对象
	 * @param sheet 合并的某个sheet
	 * @param rowTop 第几行
	 * @param rowDown 第几行
	 * @param colLeft 第几列
	 * @param colRight 第几列
	 * @param isCoverAndDel 是否清空与合并区域相交的原合并单元格的值和样式
	 * @param isCopyValueStyle 合并后，是否将原有单元格的值和样式，拷贝到单元格左上角
	 */
	public static SSExcel07Cell mergeCell(SSExcel07Workbook workbook, SSExcel07Sheet sheet, int rowTop, int rowDown,
																int colLeft, int colRight, boolean isCoverAndDel, boolean isCopyValueStyle)
	{
		// Reused: first for each intersecting region's top-left cell and the cleared cells,
		// finally for the returned top-left cell of the new range.
		SSExcel07Cell cell = null;
		
		if( workbook != null && sheet != null )
		{
			// POI's argument order is first row, last row, first column, last column, all
			// inclusive: (1, 2, 0, 3) covers rows 1-2 and columns 0-3, eight cells.
			CellRangeAddress cellRangeAddress = new CellRangeAddress(rowTop, rowDown, colLeft, colRight);
			
			Sheet xssfSheet = sheet.getXSSFSheet();
			if( xssfSheet == null )
			{
				throw new SSException("mergeCell can not found sheet！");
			}
			
			// Only one value and style survive. The loop runs from the highest region index down,
			// so with several intersecting regions the lowest-indexed one is read last and wins.
			Object cellValues = null;
			CellStyle cellStyles = null;
			
			/**
			 * 收集相交合并的的单元格的值和样式
			 */
			for( int i = sheet.getNumMergedRegions() - 1; i >= 0; i-- )
			{
				// Walking indexes downward keeps removeMergedRegion(i) from shifting the regions
				// not yet visited.
				CellRangeAddress range = sheet.getMergedRegion(i);
				
				// True when the two ranges share at least one cell, not only when one contains the
				// other.
				if( range.intersects(cellRangeAddress) )
				{
					int firstColumn = range.getFirstColumn();
					int firstRow = range.getFirstRow();
					int lastColumn = range.getLastColumn();
					int lastRow = range.getLastRow();
					
					/**
					 * 拿的最左上角的值和样式
					 */
					cell = sheet.getCell(firstRow, firstColumn);
					// If no cell is found, the value and style from an earlier region, if any, are
					// kept.
					if( cell != null )
					{
						cellValues = cell.getCellValue();
						cellStyles = cell.getXSSFCell().getCellStyle();
					}
					
					// Every intersecting region is removed whatever isCoverAndDel says, so the new
					// range does not overlap an old one when it is added.
					xssfSheet.removeMergedRegion(i);
					
					// The top-left value and style were captured just above, so clearing the
					// region here, its top-left cell included, does not lose them.
					if( isCoverAndDel )//覆盖
					{
						// j and k are offsets inside the old region: rows 2-3 and columns 1-2 give
						// j and k in 0..1, clearing four cells.
						for( int j = 0; j <= lastRow - firstRow; j++ )
						{
							for( int k = 0; k <= lastColumn - firstColumn; k++ )
							{
								// An exception on one cell is logged with its row and column, and
								// the remaining cells are still cleared.
								try
								{
									cell = sheet.getCell(firstRow + j, firstColumn + k);
									cell.setCellStyle(null);
									cell.setCellValue(null);
								}
								catch( Exception e )
								{
									log.info(firstRow + j + "jk" + (firstColumn + k));
								}
							}
						}
					}
					
				}
				
			}
			
			try
			{
				// addMergedRegion returns the index of the added region, which is logged.
				int addMergedRegion = xssfSheet.addMergedRegion(cellRangeAddress);
				log.info("合并单元格：" + addMergedRegion);
			}
			catch( Exception e )
			{
				// A rejected merge, such as a single cell, throws SSException.
				e.printStackTrace();
				// Any failure from POI is rethrown as SSException, so callers see a single
				// exception type.
				throw new SSException("mergeCell failed: " + e.getMessage());
			}
			
			// The top-left cell is the one Excel shows for a merged range, so the collected value
			// and style go there. With no intersecting region nothing is collected and the cell
			// keeps its own.
			cell = sheet.getCellOrCreate(rowTop, colLeft);
			
			// The copy depends on a collected style, not a value: a null value is written over the
			// top-left cell whenever a style was found.
			if( isCopyValueStyle && cellStyles != null )
			{
				cell.setCellValue(cellValues);
				cell.getXSSFCell().setCellStyle(cellStyles);
			}
			
			return cell;
		}
		else
		{
			throw new SSException("args is null!");
		}
	}
	
	/**
	 * 设置单元格边框（上下左右边界）
	 * @param workbook
	 * @param sheet
	 * @param rowX
	 * @param rowY
	 * @param colX
	 * @param colY
	 */
	public static void setCellsBorder(SSExcel07Workbook workbook, SSExcel07Sheet sheet, int rowX, int rowY, int colX, int colY)
	{
		if( workbook != null && sheet != null )
		{
			SSExcel07Row row = null;
			
			// Both upper bounds are exclusive: rowX 1 and rowY 3 visit rows 1 and 2, and rowY not
			// above rowX does nothing; columns work the same way.
			if( rowY - rowX > 0 )
			{
				for( int i = 0; i < rowY - rowX; i++ )
				{
					row = sheet.getRow(rowX + i);
					// Missing rows and cells are skipped, never created, so only cells that
					// already exist get a border.
					if( row != null )
					{
						if( colY - colX > 0 )
						{
							SSExcel07Cell cell = null;
							for( int j = 0; j < colY - colX; j++ )
							{
								cell = row.getCell(colX + j);
								if( cell != null )
								{
									setOneCellBorder(workbook, cell);
								}
							}

						}
					}
				}
			}
		}
		else
		{
			throw new SSException("args is null!");
		}
		
	}
	
	/**
	 * 设置单元格边框（默认样式的单元格使用新建样式）
	 * @param workbook
	 * @param cell
	 * @return
	 */
	public static SSExcel07Cell setOneCellBorder(SSExcel07Workbook workbook, SSExcel07Cell cell)
	{
		if( workbook != null && cell != null )
		{
			SSExcel07CellStyle style = cell.getCellStyle();
			// Style index 0 is the workbook's default style shared by all unstyled cells; editing
			// it would border all of them, so such a cell gets a new style. Any other style is
			// changed in place, so every cell sharing it gets the border too.
			if( style.getCellStyle().getIndex() == 0 )
			{
				style = workbook.createCellStyle();
			}
			
			/**细单线边框*/
			style.setBorderTop(CellStyle.BORDER_THIN);
			style.setBorderBottom(CellStyle.BORDER_THIN);
			style.setBorderLeft(CellStyle.BORDER_THIN);
			style.setBorderRight(CellStyle.BORDER_THIN);
			
			cell.setCellStyle(style);
			
			return cell;
		}
		else
		{
			throw new SSException("args is null!");
		}
	}
	
	/**
	 * cell处所在的合并单元格
	 * @param sheet
	 * @param cell
	 * @return
	 */
	public static CellRangeAddress isMergedCell(SSExcel07Sheet sheet, SSExcel07Cell cell)
	{
		if( sheet != null && cell != null )
		{
			
			int row = cell.getRowIndex();
			int column = cell.getColumnIndex();
			
			int sheetMergeCount = sheet.getNumMergedRegions();
			CellRangeAddress range;
			for( int i = 0; i < sheetMergeCount; i++ )
			{
				range = sheet.getMergedRegion(i);
				int firstColumn = range.getFirstColumn();
				int lastColumn = range.getLastColumn();
				int firstRow = range.getFirstRow();
				int lastRow = range.getLastRow();
				
				// Bounds are inclusive; the first region in index order that holds the cell is
				// returned, or null below when none does.
				if( (row >= firstRow && row <= lastRow) && (column >= firstColumn && column <= lastColumn) )
				{
					
					return range;
				}
				
			}
			return null;
		}
		
		// Unlike getCellNextDownMergeCells, a null argument throws here instead of returning null.
		throw new SSException("args is null!");
		
	}
	
	/**
	 * cell处，下方（下下...）合并的所有单元格
	 * @param sheet
	 * @param cell
	 * @return
	 */
	public static List<SSExcel07Cell> getCellNextDownMergeCells(SSExcel07Sheet sheet, SSExcel07Cell cell)
	{
		// Stays null when sheet or cell is null; otherwise an empty or filled list is returned.
		List<SSExcel07Cell> back = null;
		
		if( sheet != null && cell != null )
		{
			back = new ArrayList<SSExcel07Cell>();
			
			int row = cell.getRowIndex();
			int column = cell.getColumnIndex();
			
			int sheetMergeCount = sheet.getNumMergedRegions();
			CellRangeAddress range;
			for( int i = 0; i < sheetMergeCount; i++ )
			{
				range = sheet.getMergedRegion(i);
				int firstColumn = range.getFirstColumn();
				int lastColumn = range.getLastColumn();
				int firstRow = range.getFirstRow();
				
				// Only one-column regions in the cell's own column that start below it count: for
				// a cell at row 2, column 1, rows 5-7 of column 1 qualify, but columns 1-2 do not.
				// Results follow region index order, not row order.
				if( firstRow > row && firstColumn == column && lastColumn == column )
				{
					back.add(sheet.getRow(firstRow).getCell(firstColumn));
					
				}
				
			}
		}
		
		return back;
	}
	
}
