/*
 * Sheet tab colors, each constant carrying a fixed int code read back through getCode; the codes
 * are not consecutive.
 */
package com.ss.excel.entity.sheet;

/**
 * 表格Sheet颜色枚举
 */
public enum SSExcelSheetTabColor {
    //枚举常量必须写在枚举体的最前面，否则报错
    白色(1), 红色(2), 绿色(3), 蓝色(4), 黄色(5), 粉色(6), 天青蓝(7), 黑色(8), 紫色(20), 橙色(52);

    int code;

    SSExcelSheetTabColor(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
