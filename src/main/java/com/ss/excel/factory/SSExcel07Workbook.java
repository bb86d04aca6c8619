/*
 * Wraps an Apache POI XSSFWorkbook bound to a file path. open and openOrCreate ignore their
 * receiver and return a new instance from the private constructor. That constructor takes the
 * instance's lock, records the path, and either loads the whole file into memory or starts an
 * empty workbook. Sheet lookups wrap POI sheets of the same workBook, so edits through them change
 * what saveToFile writes. saveToFile rewrites the file and releases the lock. saveTestRecord
 * refuses to run before that, then appends the timings to a separate record workbook.
 */
package com.ss.excel.factory;

import com.shengsi.logsutility.utility.LogsUtility;
import com.shengsi.logsutility.utility.LogsUtilityFactory;
import com.ss.excel.exception.SSException;
import com.ss.excel.factory.cell.SSExcel07Cell;
import com.ss.excel.factory.cell.SSExcel07CellStyle;
import com.ss.excel.factory.font.SSExcelFont;
import com.ss.excel.factory.sheet.SSExcel07Sheet;
import com.ss.excel.util.excel.ExcelCellUtil;
import com.ss.file.FilePathCheck;
import com.ss.file.ReadFile;
import com.ss.file.SuperDelete;
import com.ss.time.FunTakeTime;
import com.ss.time.TimeUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 代表Excel对象
 */

public class SSExcel07Workbook {

    /**
     * Instance field, so each workbook, record workbooks included, fetches its own logger.
     */
    LogsUtility log = LogsUtilityFactory.getLogsUtilitySlf4j(SSExcel07Workbook.class);
    /**
     * Excel
     */
    private XSSFWorkbook workBook;
    /**
     * Null for instances made by the public constructors; only the private constructor sets it.
     */
    private String excelPath;
    /**
     * Both times are as returned by FunTakeTime.getTime, which the log formats as milliseconds;
     * saveTestRecord writes both into its record row.
     */
    private long openTakeTime;
    private long saveTakeTime;
    /**
     * 锁
     */
    private final ReentrantLock lock = new ReentrantLock();

    //************************************************************************************
    public SSExcel07Workbook() {
    }

    /**
     * 构造函数点
     *
     * @param workBook
     */
    public SSExcel07Workbook(XSSFWorkbook workBook) {
        // Adopts a workbook that is already built, without a path or a lock; delete throws
        // SSException for such an instance because excelPath is null.
        this.workBook = workBook;
    }

    public XSSFWorkbook getXSSFWorkBook() {
        return this.workBook;
    }

    public String getExcelPath() {
        return excelPath;
    }

    /**
     * 获取打开Workbook的耗时
     */
    public long getOpenTakeTime() {
        return openTakeTime;
    }
    /**
     * 获取写入文件目标的耗时
     */
    public long getSaveTakeTime() {
        return saveTakeTime;
    }

    //************************************************************************************

    /**
     * 打开或者创建
     */
    private SSExcel07Workbook(String path, boolean isAutoCreateExcel) {
        // Released only at the end of saveToFile, so an opened instance stays locked until it is
        // saved. The lock belongs to this instance and does not exclude other instances opening
        // the same file.
        this.lock.lock();
        //获取文件绝对路径
        log.info("***** Excel    Is   Opening: 【" + new File(path).getAbsolutePath() + "】 *****");
        // The path is kept as given, relative or absolute, and later save, delete and record calls
        // reuse it.
        this.excelPath = path;
        FunTakeTime openTime = new FunTakeTime();
        //check file exist
        boolean excelIsExist = FilePathCheck.fileIsExistAndCreate(path, false);
        if (excelIsExist) {
            //Excel file is exist
            FileInputStream inputStream = null;
            BufferedInputStream bufferedInputStream = null;
            try {
                File fileXlsxPath = new File(path);
                inputStream = new FileInputStream(fileXlsxPath);
                bufferedInputStream = new BufferedInputStream(inputStream);
                // The whole file is loaded into memory; openTakeTime is set only on a successful
                // read and stays 0 for a new workbook. A failed read throws SSException.
                this.workBook = new XSSFWorkbook(bufferedInputStream);
                this.openTakeTime = openTime.getTime();
                log.info("***** Excel Success Open To: 【" + new File(path).getAbsolutePath() + "】 , Open Takes Time: 【" + TimeUtil.millisecondTakesTimeToDateStr(openTakeTime) + "】 *****");
            } catch (IOException e) {
                e.printStackTrace();
                throw new SSException("SSExcel07Workbook open failed : " + path + " , " + e.getMessage());
            } finally {
                //最终执行 在finally块中的代码最后一定会执行
                try {
                    // Close failures are only printed, so they never replace the loaded workbook
                    // or the SSException thrown above.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // open reaches this branch for a missing file and throws; openOrCreate falls through
            // to a blank workbook that lives only in memory until saveToFile writes it.
            if (isAutoCreateExcel == false) {
                //文件路径不存在
                throw new SSException("SSExcel07Workbook path not exist : " + path + " , if you want auto create please use SSExcel07Factory.openOrCreate()!");
            }
            log.info("***** Excel Not Exist But Create Temp Workbook Success ! *****");
            //直接初始化
            this.workBook = new XSSFWorkbook();
        }
    }

    /**
     * 打开已经存在文件
     *
     * @param excelPath
     */
    public SSExcel07Workbook open(String excelPath) {
        // The receiver's state is neither read nor changed; the returned instance stays locked on
        // the calling thread until it is saved.
        return new SSExcel07Workbook(excelPath, false);
    }

    /**
     * 打开已经存在文件
     * 或者文件不存在创建新的文件
     *
     * @param excelPath
     */
    public SSExcel07Workbook openOrCreate(String excelPath) {
        // Same as open, except that a missing file yields an empty workbook instead of
        // SSException.
        return new SSExcel07Workbook(excelPath, true);
    }

    //************************************************************************************

    /**
     * 直接彻底删除Excel文件
     */
    public boolean delete() {
        // Only excelPath is checked; the lock and the in-memory workBook are left alone, so a
        // later saveToFile on this instance would write the file again.
        if (this.excelPath == null) {
            //文件路径不存在
            throw new SSException("excel file not exist : " + this.excelPath + " , if you want auto create please use SSExcel07Factory.openOrCreate()!");
        }
        // The result of SuperDelete picks the log line and is returned unchanged.
        boolean deleteFile = SuperDelete.deleteFiles(this.excelPath);
        if (deleteFile) {
            log.info("***** Excel Success Delete : " + this.excelPath + " ! *****");
        } else {
            log.error("***** Excel Failed  Delete: " + this.excelPath + " ! *****");
        }
        return deleteFile;
    }

    /**
     * 保存到文件
     */
    public void saveToFile() {
        // workBook is null for an instance that opened nothing, such as new SSExcel07Workbook().
        if (this.workBook == null) {
            //文件路径不存在
            throw new SSException("excel file not exist : " + this.excelPath + " , if you want auto create please use SSExcel07Factory.openOrCreate()!");
        }

        // FileOutputStream truncates or creates the file at excelPath, so every save rewrites the
        // whole workbook instead of appending.
        File file = new File(this.excelPath);
        log.info("***** Excel    Is   Saving : 【" + file.getAbsolutePath() + "】 *****");
        FunTakeTime saveTime = new FunTakeTime();
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(this.excelPath);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            // A write error, the last flush included, throws SSException; the timing and the
            // success log below are then skipped.
            this.workBook.write(bufferedOutputStream);
            //手动刷新缓冲区
            bufferedOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            throw new SSException("excel save failed : " + this.excelPath + " , " + e.getMessage());
        } finally {
            try {
                if (bufferedOutputStream != null) {
                    // Closing the buffered stream also closes outputStream, even when its own
                    // flush fails, so the second flush and close have nothing left to do.
                    bufferedOutputStream.close();
                }
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Unlocks on every path through the try, once, and only on the thread that opened it;
            // a second save or one from another thread leaves the lock as it is.
            if (this.lock.isHeldByCurrentThread()) {
                this.lock.unlock();
            }
        }
        // Measured after the finally block, so the time includes closing the streams.
        this.saveTakeTime = saveTime.getTime();
        log.info("***** Excel Success Save To: 【" + file.getAbsolutePath() + "】 , Save Takes Time: 【" + TimeUtil.millisecondTakesTimeToDateStr(this.saveTakeTime) + "】 *****");
    }


    /**
     * 移除Excel的Sheet
     *
     * @param sheetIndex
     */
    public void removeSheet(int sheetIndex) {
        this.workBook.removeSheetAt(sheetIndex);
    }

    /**
     * 移除Excel的Sheet
     *
     * @param sheetName
     */
    public void removeSheet(String sheetName) {
        // POI returns -1 for an unknown name, so removing a missing sheet does nothing.
        int sheetIndex = this.getSheetIndex(sheetName);
        if (sheetIndex > -1) {
            this.removeSheet(sheetIndex);
        }
    }

    /**
     * 获取Excel的Sheet
     *
     * @param sheetIndex
     * @return
     */
    public SSExcel07Sheet getSheet(int sheetIndex) {
        // Each call builds a new SSExcel07Sheet around the same XSSFSheet, so wrappers from
        // separate calls are distinct objects that share one sheet.
        XSSFSheet sheet = this.workBook.getSheetAt(sheetIndex);
        if (this.workBook != null && sheet != null) {
            return new SSExcel07Sheet(this.workBook, sheet);
        }
        return null;
    }

    /**
     * 获取Excel的Sheet
     *
     * @param sheetName
     * @return
     */
    public SSExcel07Sheet getSheet(String sheetName) {
        // POI matches sheet names ignoring case and returns null when none matches, and this
        // method passes that null on.
        XSSFSheet sheet = this.workBook.getSheet(sheetName);
        if (this.workBook != null && sheet != null) {
            return new SSExcel07Sheet(this.workBook, sheet);
        }
        return null;
    }

    /**
     * 获取Excel的Sheet
     *
     * @param sheetName
     * @return
     */
    public SSExcel07Sheet getSheetOrNullCreate(String sheetName) {
        // Example: the first call for a name creates the sheet, and later calls, in the same run
        // or after reopening the saved file, find and return it.
        SSExcel07Sheet sheet = this.getSheet(sheetName);
        if (sheet == null) {
            sheet = this.createSheet(sheetName);
        }
        return sheet;
    }

    /**
     * 获取Sheet的索引
     *
     * @param sheetName
     * @return
     */
    public int getSheetIndex(String sheetName) {
        return this.workBook.getSheetIndex(sheetName);
    }

    /**
     * 获取Sheet的索引
     *
     * @param sheet
     * @return
     */
    public int getSheetIndex(SSExcel07Sheet sheet) {
        return this.workBook.getSheetIndex(sheet.getXSSFSheet());
    }

    /**
     * 创建sheet
     *
     * @param sheetName
     * @return
     */
    public SSExcel07Sheet createSheet(String sheetName) {
        // POI rejects a duplicate or invalid name by throwing before the null check, so the
        // SSException below covers only a null result; getSheetOrNullCreate is the way to reuse an
        // existing name.
        XSSFSheet sheet = this.workBook.createSheet(sheetName);
        if (this.workBook != null && sheet != null) {
            return new SSExcel07Sheet(this.workBook, sheet);
        }
        //创建sheet失败
        throw new SSException("sheet create failed: " + sheetName);
    }

    /**
     * 获取工作簿的数量
     *
     * @return
     */
    public int getNumberOfSheets() {
        return this.workBook.getNumberOfSheets();
    }

    /**
     * 设置所有sheet按首行单元格自动列宽
     */
    public void setAllSheetCellAutoHeightWidth() {
        // Only columns that hold a cell in each sheet's first existing row are resized, and sheets
        // without rows are skipped. For example, a first row with cells in A and C resizes columns
        // 0 and 2 and leaves B as it was. Row heights are not touched.
        if (this.workBook != null) {
            int numberOfSheets = this.getNumberOfSheets();
            for (int i = 0; i < numberOfSheets; i++) {
                Sheet sheet = this.workBook.getSheetAt(i);
                //获取sheet的总行数
                if (sheet.getPhysicalNumberOfRows() > 0) {
                    Row row = sheet.getRow(sheet.getFirstRowNum());
                    Iterator<Cell> cellIterator = row.cellIterator();
                    while (cellIterator.hasNext()) {
                        Cell cell = cellIterator.next();
                        int columnIndex = cell.getColumnIndex();
                        //设置自动列宽
                        sheet.autoSizeColumn(columnIndex);
                    }
                }
            }
        }
    }

    //************************************************************************************

    /**
     * 创建单元格样式
     * @return
     */
    public SSExcel07CellStyle createCellStyle() {
        // Each call adds a new style to the workbook instead of reusing one; null comes back when
        // no workbook is loaded.
        if (this.workBook != null) {
            CellStyle cellStyle = this.workBook.createCellStyle();
            if (cellStyle != null) {
                return new SSExcel07CellStyle(cellStyle);
            }
        }
        return null;
    }

    /**
     * 创建单元格字体样式
     * @return
     */
    public SSExcelFont createFont() {
        // Like createCellStyle, this adds a new font to the workbook on each call.
        if (this.workBook != null) {
            Font font = this.workBook.createFont();
            if (font != null) {
                return new SSExcelFont(font);
            }
        }
        return null;
    }

    //************************************************************************************
    /**
     * 保存测试记录
     */
    public void saveTestRecord() {
        // isLocked sees a hold by any thread, so this throws whenever the instance has been opened
        // and not yet saved.
        if (this.lock.isLocked()) {
            throw new SSException("must wait excel save successful can be record！");
        }
        // The time-based name is used only when there is no path or no file name can be taken from
        // it; otherwise the record is named after the measured file with a record_ prefix.
        String recordFileName = TimeUtil.getFormatNowTimeToSeconds("yyyy_MM_dd HH_mm_ss_SSS") + ".xlsx";
        if (this.excelPath != null) {
            String excelFileName = FilePathCheck.getFileNameFromPath(this.excelPath);
            if (excelFileName != null) {
                recordFileName = excelFileName;
            }
        }
        String fileSizeUnit = "KB";
        recordFileName = "record_" + recordFileName;
        //打开,默认不存在创建
        SSExcel07Workbook workbook = new SSExcel07Workbook("./doc/test/" + recordFileName, true);
        SSExcel07Sheet sheet = workbook.getSheetOrNullCreate("record");

        // Merged header that holds the measured workbook's path and is rewritten on every call.
        SSExcel07Cell mergeCell = ExcelCellUtil.mergeCell(workbook, sheet, 0, 1, 0, 3, false, false);
        mergeCell.setCellValue(this.excelPath);

        // Column headers are rewritten on each call; the d4 lookup and the B4 and C4 ranges below
        // treat row 4 as the first data row.
        sheet.getCellOrCreate("a3").setCellValue("时间");
        sheet.getCellOrCreate("b3").setCellValue("打开耗时/ms");
        sheet.getCellOrCreate("c3").setCellValue("写入耗时/ms");
        sheet.getCellOrCreate("d3").setCellValue("文件大小");

        // Appends one data row after the current last row, so each call adds exactly one line of
        // time, open time, save time and size.
        int lastRowNum = sheet.getLastRowNum();
        int row = lastRowNum + 1;
        SSExcel07Cell timeCell = sheet.getCellOrCreate(row, 0);
        timeCell.setCellValue(TimeUtil.getFormatNowTimeToSeconds());

        SSExcel07Cell openTakeTimeCell = sheet.getCellOrCreate(row, 1);
        openTakeTimeCell.setCellValue(this.getOpenTakeTime());

        SSExcel07Cell saveTakeTimeCell = sheet.getCellOrCreate(row, 2);
        saveTakeTimeCell.setCellValue(this.getSaveTakeTime());

        SSExcel07Cell fileSizeCell = sheet.getCellOrCreate(row, 3);
        // Size of the file just saved at excelPath, as a string with the KB unit; it must be a
        // plain number followed by KB for the parseDouble below to accept it.
        String fileSize = ReadFile.getFileSize(new File(this.excelPath).length(), fileSizeUnit);
        fileSizeCell.setCellValue(fileSize);
        //*****************************************************************************************
        SSExcel07Cell testTimeTitleCell = sheet.getCellOrCreate("f1");
        testTimeTitleCell.setCellValue("测试时长");
        SSExcel07Cell testFileSizeTitleCell = sheet.getCellOrCreate("f2");
        testFileSizeTitleCell.setCellValue("测试文件大小");
        SSExcel07Cell fileSizeChangedTitleCell = sheet.getCellOrCreate("f3");
        fileSizeChangedTitleCell.setCellValue("本次文件大小变化");
        SSExcel07Cell averageOpenTakeTimeTitleCell = sheet.getCellOrCreate("f4");
        averageOpenTakeTimeTitleCell.setCellValue("平均打开耗时");
        SSExcel07Cell averageSaveTakeTimeTitleCell = sheet.getCellOrCreate("h4");
        averageSaveTakeTimeTitleCell.setCellValue("平均写入耗时");


        SSExcel07Cell testTimeCell = sheet.getCellOrCreate("g1");
        // Sums every open and save time from row 4 to row 1048576, the last row of an xlsx sheet,
        // giving the total measured time.
        testTimeCell.setCellFormula("SUM(B4:C1048576)");

        // d4 holds the first recorded size, so g2 shows the size at the start of the test; on the
        // first call d4 is the row just written.
        Object d4Value = sheet.getCell("d4").getCellValue();
        SSExcel07Cell testFileSizeCell = sheet.getCellOrCreate("g2");
        testFileSizeCell.setCellValue(d4Value);

        // Example: a current size of 150.5KB and a first size of 100.0KB give 150.5 - 100.0 =
        // 50.5, rounded half-up to 50.50 and written as 50.5KB; the first call gives 0.0KB.
        double curFileSizeNum = Double.parseDouble(fileSize.replace(fileSizeUnit, ""));
        double d4FileSizeNum = Double.parseDouble(d4Value.toString().replace(fileSizeUnit, ""));
        double fileSizeChanged = curFileSizeNum - d4FileSizeNum;
        // new BigDecimal(double) keeps the binary value exactly, so setScale is what removes
        // floating-point noise from the subtraction before the unit is appended.
        BigDecimal fileSizeChangedNum = new BigDecimal(fileSizeChanged).setScale(2, BigDecimal.ROUND_HALF_UP);
        SSExcel07Cell fileSizeChangedCell = sheet.getCellOrCreate("g3");
        fileSizeChangedCell.setCellValue(fileSizeChangedNum.doubleValue() + fileSizeUnit);
        SSExcel07Cell averageOpenTakeTimeCell = sheet.getCellOrCreate("g4");
        // Both averages run from row 4 to the sheet end, so every appended row counts and blank
        // cells are ignored by AVERAGE.
        averageOpenTakeTimeCell.setCellFormula("AVERAGE(B4:B1048576)");
        SSExcel07Cell averageSaveTakeTimeCell = sheet.getCellOrCreate("i4");
        averageSaveTakeTimeCell.setCellFormula("AVERAGE(C4:C1048576)");

        //保存Excel
        workbook.saveToFile();
    }

}
