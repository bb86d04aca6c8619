/*
 * Smallest round trip: open asd2.xlsx relative to the working directory, or start an empty
 * workbook if it is missing, and save it straight back.
 */
package com.ss.excel.demo;

import com.shengsi.logsutility.utility.LogsUtility;
import com.shengsi.logsutility.utility.LogsUtilityFactory;
import com.ss.excel.factory.SSExcel07Workbook;

public class WorkbookFunctionTest {
    private static LogsUtility log = LogsUtilityFactory.getLogsUtilitySlf4j(WorkbookFunctionTest.class);


    public static void main(String[] args) {
        log.error("111111111");
        SSExcel07Workbook workbook = new SSExcel07Workbook();
        SSExcel07Workbook ssExcel07Workbook = workbook.openOrCreate("asd2.xlsx");
        ssExcel07Workbook.saveToFile();
    }

}
