/*
 * Wraps a POI cell style and passes the style changes made by callers, such as alignment, borders,
 * font and fill, through to it. The wrapper holds the live style object, so its changes reach
 * every cell that uses that style.
 */
package com.ss.excel.factory.cell;

import com.shengsi.logsutility.utility.LogsUtility;
import com.shengsi.logsutility.utility.LogsUtilityFactory;
import com.ss.excel.entity.SSExcelColor;
import com.ss.excel.entity.cell.SSExcelCellHorizontalAlignment;
import com.ss.excel.entity.cell.SSExcelCellVerticalAlignment;
import com.ss.excel.factory.font.SSExcelFont;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;

public class SSExcel07CellStyle {

    @SuppressWarnings("rawtypes")
    LogsUtility log = LogsUtilityFactory.getLogsUtilitySlf4j(SSExcel07CellStyle.class);

    private CellStyle cellStyle;

    private SSExcel07CellStyle() {
    }

    /**
     * The cast means a style that is not an XSSFCellStyle throws ClassCastException. A null style
     * is only logged, which leaves the field null so that every later setter throws
     * NullPointerException.
     */
    public SSExcel07CellStyle(CellStyle style) {
        if (style == null) {
            log.error("cellStyle is null!");
        } else {
            this.cellStyle = (XSSFCellStyle) style;
        }
    }

    public SSExcel07CellStyle(XSSFCellStyle style) {
        if (style == null) {
            log.error("cellStyle is null!");
        } else {
            this.cellStyle = style;
        }
    }

    /**
     * 获取cellStyle 的getDataFormat Java底层实际存的是SHORT 值
     * 
     * @return
     */
    public short getDataFormat() {
        return cellStyle.getDataFormat();
    }

    /**
     * 暴露给外界
     * 
     * @return
     */
    public CellStyle getCellStyle() {
        return cellStyle;
    }

    /**
     * 暴露给外界
     * 
     * @param cellStyle
     */
    public void setCellStyle(CellStyle cellStyle) {
        this.cellStyle = cellStyle;
    }

    public void setAlignment(SSExcelCellHorizontalAlignment ssExcelCellHorizontalAlignment) {
        // The enum's ordinal is passed as POI's alignment code, so the enum constants must stay in
        // the same order as POI's alignment codes.
        cellStyle.setAlignment((short) ssExcelCellHorizontalAlignment.ordinal());
    }

    public void setVerticalAlignment(SSExcelCellVerticalAlignment ssExcelCellVerticalAlignment) {
        cellStyle.setVerticalAlignment((short) ssExcelCellVerticalAlignment.ordinal());
    }

    public void setBorderBottom(short border) {
        cellStyle.setBorderBottom(border);
    }

    public void setBorderLeft(short border) {
        cellStyle.setBorderLeft(border);
    }

    public void setBorderRight(short border) {
        cellStyle.setBorderRight(border);
    }

    public void setBorderTop(short border) {
        cellStyle.setBorderTop(border);
    }

    public void setFont(SSExcelFont font) {
        cellStyle.setFont(font.getXSSFFont());
    }

    public void setBackgroundColor(SSExcelColor color) {
        // A solid pattern shows the foreground color, so the fill color goes into the foreground
        // slot. The background slot only shows under patterned fills.
        cellStyle.setFillForegroundColor(color.getIndex());
        cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
    }

    /**
     * @param color
     */
    protected void setFillBackgroundColor(SSExcelColor color) {
        cellStyle.setFillBackgroundColor(color.getIndex());
    }

}
