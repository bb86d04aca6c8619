/*
 * Opens or creates ./doc/test/aaa.xlsx and exercises per-cell styling on one sheet, then saves
 * once. It sets font size, font color and background fill on two cells, and inserts one image from
 * a file path and another from its Base64 string. It also writes a numeric value and a text value
 * split by the wrapText marker, and sets sheet-wide default column width and row height.
 */
package com.ss.excel.demo;

import com.shengsi.logsutility.utility.LogsUtility;
import com.shengsi.logsutility.utility.LogsUtilityFactory;
import com.ss.excel.entity.SSExcelColor;
import com.ss.excel.factory.SSExcel07Workbook;
import com.ss.excel.factory.cell.SSExcel07Cell;
import com.ss.excel.factory.sheet.SSExcel07Sheet;
import com.ss.file.Base64Util;

/**
 * 测试设置表格颜色
 */
public class CellTest {
    private static LogsUtility log = LogsUtilityFactory.getLogsUtilitySlf4j(CellTest.class);

    public static void main(String[] args) {
        log.error("2222222222222");
        //打开,默认不存在创建
        SSExcel07Workbook ssExcel07Workbook = new SSExcel07Workbook().openOrCreate("./doc/test/aaa.xlsx");
        SSExcel07Sheet sheet = ssExcel07Workbook.getSheetOrNullCreate("测试sheet1");
        SSExcel07Cell ssExcel07Cell = sheet.getCellOrCreate(1, 1);
        SSExcel07Cell ssExcel07Cell2 = sheet.getCellOrCreate(2, 2);
        ssExcel07Cell.setSimpleFontStyle(11, SSExcelColor.RED);
        ssExcel07Cell.setBackgroundColor(SSExcelColor.GOLD);
        ssExcel07Cell2.setSimpleFontStyle(11, SSExcelColor.BLUE);
        ssExcel07Cell2.setBackgroundColor(SSExcelColor.GREY_25_PERCENT);
        SSExcel07Cell ssExcel07Cell3 = sheet.getCellOrCreate(3, 3);
        ssExcel07Cell3.insertImg("./doc/test/70.jpg", 0, 0);

        SSExcel07Cell ssExcel07Cell4 = sheet.getCellOrCreate(7, 7);
        ssExcel07Cell4.insertImgBase64(Base64Util.getSingleton().file2Base64("./doc/test/70.jpg"), 1, 2);

        ssExcel07Cell.setCellValue(1.234);
        ssExcel07Cell2.setCellValue("第一个单元格的值 " + SSExcel07Cell.wrapText + " 我是下一行");

        sheet.setDefaultColumnWidth(15);
        // The height expression evaluates to 768.0 and is cast to the short 768 before being
        // passed on.
        sheet.setDefaultRowHeight((short) (12.8 * 60));
        //保存Excel
        ssExcel07Workbook.saveToFile();

    }
}
