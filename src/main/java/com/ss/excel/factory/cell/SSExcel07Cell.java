/*
 * Wraps one cell of an XSSF sheet together with its row and sheet, and reads, writes and styles it
 * and places pictures on it. Reads go through a private switch on the cell type that turns every
 * value except booleans into a display string, and getCellByValue uses the same switch to scan a
 * sheet. Writing a value or a formula first gives the cell its own style if it still has the
 * workbook default, and then sets wrap and alignment on that style. Image insertion decodes a file
 * or base64 image, re-encodes it as JPEG and anchors it over a block of cells that starts at this
 * cell.
 */
package com.ss.excel.factory.cell;

import com.shengsi.logsutility.utility.LogsUtility;
import com.shengsi.logsutility.utility.LogsUtilityFactory;
import com.ss.excel.entity.SSExcelColor;
import com.ss.excel.entity.cell.SSExcelCellHorizontalAlignment;
import com.ss.excel.entity.cell.SSExcelCellVerticalAlignment;
import com.ss.excel.exception.SSException;
import com.ss.excel.factory.row.SSExcel07Row;
import com.ss.excel.factory.sheet.SSExcel07Sheet;
import com.ss.excel.util.excel.ExcelCellColumnNum2StrUtil;
import com.ss.file.Base64Util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class SSExcel07Cell {
    @SuppressWarnings("rawtypes")
    LogsUtility log = LogsUtilityFactory.getLogsUtilitySlf4j(SSExcel07Cell.class);

    private XSSFSheet sheet;
    private Row row;
    private Cell cell;

    public static String wrapText = "\r\n";

    public Cell getXSSFCell() {
        return cell;
    }

    /**
     * The no-argument constructor is private, so every instance is built through the checked
     * constructor and holds a non-null sheet, row and cell.
     */
    private SSExcel07Cell() {
    }

    public SSExcel07Cell(XSSFSheet sheet, Row row, Cell cell) {
        if (sheet == null || row == null || cell == null) {
            throw new SSException("sheet row cell both not null!");
        }
        this.sheet = sheet;
        this.row = row;
        this.cell = cell;
    }

    /**
     * Each call wraps the same POI sheet in a new SSExcel07Sheet, so callers should not compare
     * the results by identity.
     */
    public SSExcel07Sheet getSheet() {
        if (sheet != null) {
            return new SSExcel07Sheet(sheet);

        }
        return null;
    }

    public SSExcel07Row getRow() {
        if (row != null) {
            return new SSExcel07Row(sheet, row);
        }
        return null;
    }

    /**
     * Matches on the value getCellValue produces, not the raw cell value. Dates only match as
     * formatted text, and numbers as text such as "12.0". Booleans never equal a String.
     * The scan also changes General numeric cells to text.
     */
    public SSExcel07Cell getCellByValue(SSExcel07Sheet sheet, String cellValue) {
        if (sheet == null || cellValue == null) {
            return null;
        }

        // 遍历所有行和列, 返回第一个值相等的单元格
        int lastRowNum = sheet.getLastRowNum();

        // Rows run up to lastRowNum inclusive, while cells stop before lastCellNum because that
        // value is one past the last cell. Rows or cells that were never created come back null
        // and are skipped.
        for (int i = 0; i <= lastRowNum; i++) {
            SSExcel07Row row = sheet.getRow(i);
            if (row != null) {
                short lastCellNum = row.getLastCellNum();
                for (int j = 0; j < lastCellNum; j++) {
                    SSExcel07Cell cell = row.getCell(j);
                    if (cell != null) {
                        Object cellValues = getCellValue(cell);
                        if (cellValues != null && cellValues.equals(cellValue)) {
                            return cell;
                        }
                    }
                }
            }
        }

        return null;
    }

    public SSExcel07Cell getCellByNumPosition(SSExcel07Sheet sheet, int row, int col) {
        // Row and column must both be positive, so zero or a negative value returns null. A
        // missing row or cell is created and then ends in an SSException, so the created object is
        // never returned.
        if (sheet == null || row <= 0 || col <= 0) {
            return null;
        }
        SSExcel07Row sheetRow = sheet.getRow(row);
        if (sheetRow == null) {
            sheetRow = sheet.createRow(row);
            throw new SSException("getCellByNumPosition not find row , create new row:" + row);
        }
        SSExcel07Cell sheetCol = sheetRow.getCell(col);
        if (sheetCol == null) {
            sheetCol = sheetRow.createCell(col);
            throw new SSException("getCellByNumPosition not find col , create new col:" + col);
        }
        return sheetCol;
    }

    /**
     * 如果单元格内是日期类型，得到
     */
    public Date getDateCellValue() {
        return cell.getDateCellValue();
    }

    /**
     * This cell is never null after construction, so the result is null only for blank, error or
     * other cell types that the switch leaves unset.
     */
    public Object getCellValue() {
        if (cell != null) {
            return getCellValue(cell);
        }
        return null;
    }

    public Object getCellValue(SSExcel07Cell cell) {
        if (this.cell != null) {
            return getCellValue(cell.cell);
        }
        return null;
    }

    private Object getCellValue(Cell cell) {
        // 判断是否为null
        Object cellValue = null;

        if (cell == null) {
            return cellValue;
        }
        // Blank and error cells match no case and return null. Booleans come back as Boolean, and
        // every other handled type comes back as a String.
        switch (cell.getCellType()) {
        case Cell.CELL_TYPE_NUMERIC: // 数字
            // 处理日期格式、时间格式
            if (HSSFDateUtil.isCellDateFormatted(cell)) {
                SimpleDateFormat sdf = null;
                // These are the built-in Excel date formats: 14 is a date, 21 a time and 22 a date
                // with time. Any other date-styled format is shown in its own format.
                if (cell.getCellStyle().getDataFormat() == 14) {// 日期->yyyy/MM/dd
                    sdf = new SimpleDateFormat("yyyy/MM/dd");
                } else if (cell.getCellStyle().getDataFormat() == 21) { // 时间->HH:mm:ss
                    sdf = new SimpleDateFormat("HH:mm:ss");
                } else if (cell.getCellStyle().getDataFormat() == 22) {// 日期、时间->yyyy/MM/dd
                                                                       // HH:mm:ss
                    sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                } else {
                    cellValue = new DataFormatter().formatCellValue(cell);
                    break;
                }
                Date date = cell.getDateCellValue();
                cellValue = sdf.format(date);
                break;
            }

            // 处理普通格式
            if (cell.getCellStyle().getDataFormat() == 0) {// 普通
                // 把double型转换为String
                cell.setCellType(Cell.CELL_TYPE_STRING);
                cellValue = cell.getRichStringCellValue().getString();
            } else {
                // Formatted numbers lose their format here. For example, 3 shown with a
                // two-decimal format comes back as "3.0", not "3.00".
                cellValue = String.valueOf(cell.getNumericCellValue());
            }
            break;
        case Cell.CELL_TYPE_STRING: // 字符串 直接返回
            cellValue = cell.getStringCellValue();
            break;
        case Cell.CELL_TYPE_FORMULA: // 公式
            // A formula with a text or error result makes getNumericCellValue throw
            // IllegalStateException. The string result or the error text is read instead; a
            // boolean result, which reads as a number, is read as true or false.
            try {
                cellValue = cell.getCachedFormulaResultType() == Cell.CELL_TYPE_BOOLEAN
                        ? String.valueOf(cell.getBooleanCellValue())
                        : String.valueOf(cell.getNumericCellValue());
            } catch (IllegalStateException e) {
                if (cell.getCachedFormulaResultType() == Cell.CELL_TYPE_ERROR) {
                    cellValue = FormulaError.forInt(cell.getErrorCellValue()).getString();
                } else {
                    cellValue = String.valueOf(cell.getRichStringCellValue());
                }
            }
            break;
        case Cell.CELL_TYPE_BOOLEAN: // 布尔
            cellValue = cell.getBooleanCellValue();
            break;
        }
        return cellValue;
    }

    /**
     * 供给value为null的用的
     * 
     * @param value
     */
    public void setCellValue(Object value) {
        if (cell == null) {
            return;
        }

        // This must run before the wrap flag is set. Otherwise setWrapText would change the
        // default style that every unstyled cell in the workbook shares.
        ownDefaultCellStyle();
        // 设置自动换行
        cell.getCellStyle().setWrapText(true);

        // A null value writes an empty string. A value of any type other than Number, String,
        // Boolean or Date leaves the content as it was, but the alignment below is still applied.
        if (value == null) {
            cell.setCellValue("");
        } else if (value instanceof Number) {
            // Every Number is stored as a double. A Long above 2^53, such as 9007199254740993,
            // therefore loses its last digit.
            cell.setCellValue(((Number) value).doubleValue());
        } else if (value instanceof String) {
            cell.setCellValue(value.toString());
        } else if (value instanceof Boolean) {
            cell.setCellValue((Boolean) value);
        } else if (value instanceof Date) {
            // A Date is stored as an Excel serial number. It shows as a date only if the cell's
            // style has a date data format, which this method does not set.
            cell.setCellValue((Date) value);
        }

        getCellStyle().setAlignment(SSExcelCellHorizontalAlignment.CENTER);// 设置居中
        getCellStyle().setVerticalAlignment(SSExcelCellVerticalAlignment.CENTER);
    }

    /**
     * @XSSFCell.CELL_TYPE_NUMERIC 0
     * @XSSFCell.CELL_TYPE_STRING 1
     */
    public void setCellType(int cellType) {
        cell.setCellType(cellType);
    }

    public int getCellType() {
        return cell.getCellType();
    }

    /**
     * The wrapper holds the cell's live style, so changes made through it reach every cell that
     * shares that style object.
     */
    public SSExcel07CellStyle getCellStyle() {
        return new SSExcel07CellStyle(cell.getCellStyle());
    }

    /**
     * @param heightInPoints
     *            字体大小
     * @param fontColor
     *            字体颜色
     */
    public void setSimpleFontStyle(int heightInPoints, SSExcelColor fontColor) {

        // The cell gets a new style that carries only this font, so any alignment, wrap, fill or
        // number format it had before is dropped. Each call adds one font and one style to the
        // workbook.
        Workbook workbook = sheet.getWorkbook();
        if (workbook != null) {
            Font font = workbook.createFont();
            font.setFontHeightInPoints((short) heightInPoints);// 字体大小
            font.setColor(fontColor.getIndex());
            // 创建样式
            CellStyle cellStyle = workbook.createCellStyle();
            cellStyle.setFont(font);
            cell.setCellStyle(cellStyle);
        }
    }

    /**
     * 
     * @param color
     *            填充色
     */
    public void setBackgroundColor(SSExcelColor color) {
        // 样式可能与其他单元格共用, 复制一份只给本单元格
        CellStyle cellStyle = sheet.getWorkbook().createCellStyle();
        // Every call adds one more style to the workbook, even when the color is unchanged.
        cellStyle.cloneStyleFrom(cell.getCellStyle());
        cell.setCellStyle(cellStyle);
        getCellStyle().setBackgroundColor(color);
    }

    /**
     * 仅仅用来设置另一个CellStyle
     * 
     * @param ssExcel07CellStyle
     */
    public void setCellStyle(SSExcel07CellStyle ssExcel07CellStyle) {
        if (ssExcel07CellStyle == null) {
            cell.setCellStyle(null);
        } else {
            cell.setCellStyle(ssExcel07CellStyle.getCellStyle());
        }
    }

    /**
     * getRowIndex 从0开始
     * 
     * @return
     */
    public int getRowIndex() {
        return cell.getRowIndex();
    }

    /**
     * getColumnIndex 从0开始
     * 
     * @return
     */
    public int getColumnIndex() {
        return cell.getColumnIndex();
    }

    /**
     * 默认样式为所有单元格共用, 先给单元格自己的样式
     */
    private void ownDefaultCellStyle() {
        // Only the default style at index 0 is replaced. A non-default style is changed in place
        // by the callers that follow, and that change reaches every cell using it.
        if (cell.getCellStyle().getIndex() == 0) {
            cell.setCellStyle(sheet.getWorkbook().createCellStyle());
        }
    }

    /**
     * 原来直接设置公式
     * 
     * @param formula
     */
    public void setCellFormula(String formula) {
        cell.setCellFormula(formula);
        ownDefaultCellStyle();

        getCellStyle().setAlignment(SSExcelCellHorizontalAlignment.CENTER);// 设置居中
        getCellStyle().setVerticalAlignment(SSExcelCellVerticalAlignment.CENTER);
    }

    /**
     * 获取原来公式
     */
    public String getCellFormula() {
        return cell.getCellFormula();
    }
    
    public String getCellPoistionStr() {
    	 CellAddress address = cell.getAddress();
    	 int column = address.getColumn();
    	 int  row = address.getRow();
    	 String columnStr = ExcelCellColumnNum2StrUtil.columnNum2Str(column);
    	 // The POI row index is zero-based, so the suffix is that index plus one; for example, row
    	 // index 4 gives the suffix 5.
    	 return columnStr + (row + 1);
    }

    /**
     * @param imgPath
     * @param imgLocBottomX
     *            默认是从顶部开始, +1行+1列
     * @param imgLocBottomY
     */
    public void insertImg(String imgPath, Integer imgLocBottomX, Integer imgLocBottomY) {
        insertImg(imgPath, null, imgLocBottomX, imgLocBottomY);
    }

    public void insertImgBase64(String base64, Integer imgLocBottomX, Integer imgLocBottomY) {
        insertImg(null, base64, imgLocBottomX, imgLocBottomY);
    }

    private void insertImg(String imgPath, String base64, Integer imgLocBottomX, Integer imgLocBottomY) {
        // The bottom-right offsets must be given together or left out together. Mixing null and
        // non-null throws before any image is read.
        if ((imgLocBottomX == null && imgLocBottomY != null)
                || (imgLocBottomY == null && imgLocBottomX != null)) {
            throw new SSException("insert img rightBottom double args must both null!");
        }
        if (cell == null || sheet == null
                || (imgLocBottomX != null && imgLocBottomX < 0)
                || (imgLocBottomY != null && imgLocBottomY < 0)) {
            throw new SSException(" args not true!");
        }

        // 未指定或都为0时只占当前单元格
        if ((imgLocBottomX != null && imgLocBottomX != 0)
                || (imgLocBottomY != null && imgLocBottomY != 0)) {
            // A nonzero offset is widened by one because the anchor's end column and end row are
            // exclusive. For a cell at column 2, row 5 with offsets (2, 0), the values become (3,
            // 1) and the anchor spans columns 2 to 5 and rows 5 to 6.
            imgLocBottomX++;
            imgLocBottomY++;
        } else {
            imgLocBottomX = 1;
            imgLocBottomY = 1;
        }

        ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
        BufferedImage bufferImg = null;
        try {
            // 优先base64
            if (base64 != null && imgPath == null) {
                InputStream inputStream = Base64Util.getSingleton().base64ToInputStream(base64);
                bufferImg = ImageIO.read(inputStream);
            } else if ((imgPath != null && base64 == null)) {
                bufferImg = ImageIO.read(new File(imgPath));
            } else {
                return;
            }
            // ImageIO.read returns null when no reader accepts the data, and then nothing is
            // inserted and no error is raised.
            if (bufferImg == null) {
                return;
            }

            // The image is always re-encoded as JPEG, matching PICTURE_TYPE_JPEG below; a source
            // that no JPEG writer takes (one with transparency) fails.
            if (!ImageIO.write(bufferImg, "jpg", byteArrayOut)) {
                throw new IOException("img can not be written as jpg!");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new SSException("insert img failed: " + e.getMessage());
        } finally {
            if (bufferImg != null) {
                bufferImg.flush();
            }
        }

        // anchor主要用于设置图片的属性
        XSSFDrawing drawing = sheet.createDrawingPatriarch();
        XSSFClientAnchor anchor = new XSSFClientAnchor(0, 0, 0, 0, cell.getColumnIndex(),
                cell.getRowIndex(), cell.getColumnIndex() + imgLocBottomX, cell.getRowIndex()
                        + imgLocBottomY);
        // With MOVE_AND_RESIZE, the picture follows its cells when rows or columns are inserted or
        // resized.
        anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);
        // 插入图片
        drawing.createPicture(anchor,
                sheet.getWorkbook().addPicture(byteArrayOut.toByteArray(), Workbook.PICTURE_TYPE_JPEG));
    }
}
