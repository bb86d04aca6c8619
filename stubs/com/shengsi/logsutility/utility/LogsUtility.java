package com.shengsi.logsutility.utility;

import org.slf4j.Logger;

/**
 * Replacement for the maker's logging library, which is not to be had: only the members this
 * project calls, each handed on to SLF4J.
 */
public class LogsUtility<T> {

    private final Logger logger;

    LogsUtility(Logger logger) {
        this.logger = logger;
    }

    public void info(String msg) {
        logger.info(msg);
    }

    public void error(String msg) {
        logger.error(msg);
    }
}
