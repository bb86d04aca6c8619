/*
 * Unchecked exception whose message goes to RuntimeException and is also kept in exceptionMsg.
 */
package com.ss.excel.exception;

public class SSException extends java.lang.RuntimeException {
    String exceptionMsg;
    public SSException(String exceptionMsg){
        super(exceptionMsg);
        this.exceptionMsg = exceptionMsg;
    }

}
