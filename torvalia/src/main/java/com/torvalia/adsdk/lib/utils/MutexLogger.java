/*
 * Spreads logging over an ordered list of loggers. setLoggerOutput goes to every logger, while
 * each message goes only to the first logger whose enable() is true. That check is repeated on
 * every call, so a logger that becomes enabled later takes over from then on.
 */
package com.torvalia.adsdk.lib.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MutexLogger implements Logger.ILogger {

    private List<Logger.ILogger> loggers = new ArrayList<>();

    /**
     * A null varargs array leaves the list empty, which makes every log call a no-op.
     */
    public MutexLogger(Logger.ILogger... loggers) {
        if (loggers != null) {
            this.loggers.addAll(Arrays.asList(loggers));
        }
    }

    @Override
    public void setLoggerOutput(Class cls) {
        for (Logger.ILogger logger : loggers) {
            logger.setLoggerOutput(cls);
        }
    }

    /**
     * Always true, even when no inner logger is enabled, so callers cannot use it to detect that
     * messages are being dropped.
     */
    @Override
    public boolean enable() {
        return true;
    }

    private Logger.ILogger getBestLogger() {
        for (Logger.ILogger logger : loggers) {
            if (logger.enable()) {
                return logger;
            }
        }
        return null;
    }

    @Override
    public void i(Logger.LogMessage data) {
        Logger.ILogger logger = getBestLogger();
        if (logger != null) {
            logger.i(data);
        }
    }

    @Override
    public void d(Logger.LogMessage data) {
        Logger.ILogger logger = getBestLogger();
        if (logger != null) {
            logger.d(data);
        }
    }

    @Override
    public void w(Logger.LogMessage data) {
        Logger.ILogger logger = getBestLogger();
        if (logger != null) {
            logger.w(data);
        }
    }

    @Override
    public void e(Logger.LogMessage data) {
        Logger.ILogger logger = getBestLogger();
        if (logger != null) {
            logger.e(data);
        }
    }
}
