/*
 * Holds a POI cell address that is given at construction. A null address is logged and not stored,
 * so getCellAddress then returns null.
 */
package com.ss.excel.factory.cell;

import com.shengsi.logsutility.utility.LogsUtility;
import com.shengsi.logsutility.utility.LogsUtilityFactory;

import org.apache.poi.ss.util.CellAddress;

public class SSExcelCellAdress {

    @SuppressWarnings("rawtypes")
    LogsUtility log = LogsUtilityFactory.getLogsUtilitySlf4j(SSExcelCellAdress.class);

    private CellAddress cellAddress;

    public CellAddress getCellAddress() {
        return cellAddress;
    }

    private SSExcelCellAdress() {
    }

    public SSExcelCellAdress(CellAddress address) {
        if (address == null) {
            log.error("address is null!");
        } else {
            this.cellAddress = address;
        }
    }
    

}
