package com.ss.excel.demo;

import com.ss.excel.factory.SSExcel07Workbook;

/**
 * .xls和.xlsx
 */
public class ExcelOpenDeleteTest {
    public static void main(String[] args) {
        SSExcel07Workbook ssExcel07Workbook = new SSExcel07Workbook();
        //打开
        SSExcel07Workbook ssExcel07Workbook1 = ssExcel07Workbook.openOrCreate("./test.xlsx");
        // open throws SSException if the path does not exist, unlike openOrCreate.
        SSExcel07Workbook ssExcel07Workbook2 = ssExcel07Workbook.open("d://aa.xls");

        ssExcel07Workbook1.saveToFile();

        try {
            // Keeps the saved file on disk for five seconds before it is deleted.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //删除
        ssExcel07Workbook1.delete();
        ssExcel07Workbook2.saveToFile();

    }


}
