/*
 * Builds a new range of this type from the four bounds of a POI CellRangeAddress; the source range
 * is only read.
 */
package com.ss.excel.factory.cell;

import org.apache.poi.ss.util.CellRangeAddress;

/**
 * 合并单元格区域
 */
public class SSExcelCellRangeAddress extends CellRangeAddress {

    public SSExcelCellRangeAddress(CellRangeAddress range) {
        super(range.getFirstRow(), range.getLastRow(), range.getFirstColumn(), range.getLastColumn());
    }
}
