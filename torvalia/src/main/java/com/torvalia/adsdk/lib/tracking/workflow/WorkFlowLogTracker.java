/*
 * Logger.ILogger whose enable always returns true. Every logging method and setLoggerOutput has an
 * empty body, so messages handed to it produce no output here.
 */
package com.torvalia.adsdk.lib.tracking.workflow;

import com.torvalia.adsdk.lib.utils.Logger;

public class WorkFlowLogTracker implements Logger.ILogger {
    @Override
    public void setLoggerOutput(Class clazz) {

    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public void i(Logger.LogMessage logMessage) {

    }

    @Override
    public void d(Logger.LogMessage logMessage) {

    }

    @Override
    public void w(Logger.LogMessage logMessage) {

    }

    @Override
    public void e(Logger.LogMessage logMessage) {

    }
}
