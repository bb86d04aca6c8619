/*
 * Maps each colour used for fonts and fills onto the palette index of the POI IndexedColors entry
 * of the same name, so callers pass an SSExcelColor and POI receives a short index.
 */
package com.ss.excel.entity;

import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * 单元格颜色枚举(字体颜色,填充色)
 */
public enum SSExcelColor {
    RED(IndexedColors.RED.getIndex()), GOLD(IndexedColors.GOLD.getIndex()), BLUE(IndexedColors.BLUE.getIndex()),
    GREY_25_PERCENT(IndexedColors.GREY_25_PERCENT.getIndex()), BLACK(IndexedColors.BLACK.getIndex());

    /**
     * POI调色板索引
     */
    short index;

    SSExcelColor(short index) {
        this.index = index;
    }

    public short getIndex() {
        return this.index;
    }
}
