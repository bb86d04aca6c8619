/*
 * Stress-tests repeated open, append and save of one workbook over a thousand passes. Each pass
 * reopens ./doc/test/大文件测试2.xlsx from disk, or creates it, adds an image and a timestamped text
 * cell to two sheets, and saves. It then logs that pass's open and save times through
 * saveTestRecord. Each pass reloads the file the previous pass saved, so later passes read an ever
 * larger file.
 */
package com.ss.excel.demo;

import com.shengsi.logsutility.utility.LogsUtility;
import com.shengsi.logsutility.utility.LogsUtilityFactory;
import com.ss.excel.factory.SSExcel07Workbook;
import com.ss.excel.factory.cell.SSExcel07Cell;
import com.ss.excel.factory.sheet.SSExcel07Sheet;
import com.ss.time.TimeUtil;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 测试大文件读写
 */
public class BigExcelWriteTest {
    private static LogsUtility log = LogsUtilityFactory.getLogsUtilitySlf4j(BigExcelWriteTest.class);

    public static void main(String[] args) {
        AtomicInteger times = new AtomicInteger();
        ReentrantLock lock = new ReentrantLock();
        for (int i = 0; i < 1000; i++) {
            if (lock.isLocked()) {
                continue;
            }
            lock.lock();
            //打开,默认不存在创建
            SSExcel07Workbook ssExcel07Workbook = new SSExcel07Workbook().openOrCreate("./doc/test/大文件测试2.xlsx");

            SSExcel07Sheet sheet100 = ssExcel07Workbook.getSheetOrNullCreate("文本表格带样式_1000乘1000");
            // Puts this pass's row five past the sheet's last row number, so every pass writes to
            // fresh rows below the earlier ones.
            int lastRowNum = sheet100.getLastRowNum() + 5;
            SSExcel07Cell ssExcel07Cell1 = sheet100.getCellOrCreate(lastRowNum, 0);
            ssExcel07Cell1.insertImg("./doc/test/70.jpg", 2, 3);


            SSExcel07Cell ssExcel07Cell2 = sheet100.getCellOrCreate(lastRowNum, 1);
            // Row number plus the current time keeps each pass's entry apart from the others in
            // the file.
            ssExcel07Cell2.setCellValue(lastRowNum + "__" + TimeUtil.getFormatNowTimeToSeconds());

            SSExcel07Sheet sheet1 = ssExcel07Workbook.getSheetOrNullCreate("测试创建sheet");
            int lastRowNum1 = sheet1.getLastRowNum() + 1;
            SSExcel07Cell ssExcel07Cell = sheet1.getCellOrCreate(lastRowNum1, 0);
            ssExcel07Cell.insertImg("./doc/test/70.jpg", null, null);
            SSExcel07Cell ssExcel07Cell3 = sheet1.getCellOrCreate(lastRowNum1, 1);
            ssExcel07Cell3.setCellValue(lastRowNum1 + "__" + TimeUtil.getFormatNowTimeToSeconds());

            //保存Excel
            ssExcel07Workbook.saveToFile();
            System.out.println("times:" + times.incrementAndGet());
            // Must follow saveToFile, because that call releases the workbook's lock and
            // saveTestRecord throws SSException while the lock is held.
            ssExcel07Workbook.saveTestRecord();

            lock.unlock();
        }
    }
}
