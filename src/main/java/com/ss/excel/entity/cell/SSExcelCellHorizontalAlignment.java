package com.ss.excel.entity.cell;

/**
 * 水平对齐方式<br>
 * 通用：默认类型，自动让x的类型的左边靠左，y的类型的右边靠右
 * 左对齐：单元格内容左对齐。
 * 居中：单元格内容水平居中对齐
 * 右对齐：单元格内容右对齐
 * 填充：重复单元格内容，以便填充整个单元格
 * 两端对齐：单元格内容在整个单元格内的水平方向两端对齐
 * 跨列居中：选择单元格时，单元格内容在整个单元格内的水平方向连续居中对齐。用于设置选定区域。
 * 分散对齐：单元格内容在整个单元格内的水平方向均匀分布。同时字符间距相等。
 */
public enum SSExcelCellHorizontalAlignment {
    /**
     * Only names are defined here, so any mapping that relies on ordinals depends on this order.
     */
    GENERAL, LEFT, CENTER, RIGHT, FILL, JUSTIFY, CENTER_SELECTION, DISTRIBUTED
}
