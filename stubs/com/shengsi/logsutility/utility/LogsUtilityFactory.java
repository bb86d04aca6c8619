package com.shengsi.logsutility.utility;

import org.slf4j.LoggerFactory;

/**
 * Replacement for the maker's logging library, which is not to be had: builds a LogsUtility that
 * hands each call on to SLF4J.
 */
public class LogsUtilityFactory {

    public static <T> LogsUtility<T> getLogsUtilitySlf4j(Class<T> clazz) {
        return new LogsUtility<T>(LoggerFactory.getLogger(clazz));
    }
}
