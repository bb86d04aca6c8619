package com.ss.excel.entity.cell;

/**
 * 垂直对齐方式<br>
 * 顶端对齐：单元格内容在整个单元格内的垂直方向顶部对齐
 * 居中对齐：单元格内容在整个单元格内的垂直方向居中对齐
 * 底端对齐：单元格内容在整个单元格内的垂直方向底部对齐
 * 两端对齐：单元格内容在整个单元格内的垂直方向两端对齐
 * 分散对齐： 单元格内容在整个单元格内的垂直方向均匀分布
 */
public enum SSExcelCellVerticalAlignment {
    /**
     * No values are attached, so reordering changes the ordinals.
     */
    TOP,CENTER,BOTTOM,JUSTIFY,DISTRIBUTED
}
