/*
 * Mutable holder for one cell position: a row number, plus the column given both as a number and
 * as a string, with a toString that prints all three. The fields are boxed, so any of them may be
 * null, and nothing keeps columnNum and columnStr in agreement.
 */
package com.ss.excel.entity.cell;

public class CellNum2Str {
    Integer rowNum;
    Short columnNum;
    String columnStr;

    public CellNum2Str(Integer rowNum, Short columnNum, String columnStr) {
        this.rowNum = rowNum;
        this.columnNum = columnNum;
        this.columnStr = columnStr;
    }

    public Integer getRowNum() {
        return rowNum;
    }

    public void setRowNum(Integer rowNum) {
        this.rowNum = rowNum;
    }

    public String getColumnStr() {
        return columnStr;
    }

    public void setColumnStr(String columnStr) {
        this.columnStr = columnStr;
    }

    public Short getColumnNum() {
        return columnNum;
    }

    public void setColumnNum(Short columnNum) {
        this.columnNum = columnNum;
    }

    @Override
    public String toString() {
        return "CellNum2Str{" +
                "rowNum=" + rowNum +
                ", columnNum=" + columnNum +
                ", columnStr='" + columnStr + '\'' +
                '}';
    }
}
