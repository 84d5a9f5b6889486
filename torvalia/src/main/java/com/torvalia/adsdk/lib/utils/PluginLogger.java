/*
 * Logs through an external logger class loaded from installed plugins. install starts a class
 * lookup through PluginUtils with a callback. When the class arrives, the callback instantiates
 * it, wraps it in a FormatLogger and stores the result as proxyLogger. Until then every log call
 * is a no-op and enable() returns false.
 */
package com.torvalia.adsdk.lib.utils;

import com.torvalia.lib.pl.protocol.LoadCallback;

public class PluginLogger implements Logger.ILogger {

    private static final String CUSTOM_LOGGER = "com.bevis.logger.Logger";

    private Logger.ILogger proxyLogger;

    /**
     * install starts a lookup only while this is false and sets it before the lookup begins, so a
     * failed lookup is not retried.
     */
    private volatile boolean hasInit = false;
    private final Object initLocker = new Object();

    /**
     * Kept so that the callback can apply an output class that was set before proxyLogger existed.
     */
    private Class outputCls;


    /**
     * Returns the result of PluginUtils.findClass when a lookup is started, and true otherwise,
     * including when no plugins are installed.
     */
    public boolean install() {

        if (null == proxyLogger && PluginUtils.hasInstallPlugins() && !hasInit) {
            hasInit = true;
            return PluginUtils.findClass(CUSTOM_LOGGER, new LoadCallback<Class<?>>() {
                @Override
                public void onLoad(Class<?> aClass) {
                    try {
                        synchronized (initLocker) {
                            Object logger = null;
                            if (null == logger) {
                                logger = aClass.newInstance();
                            }
                            if (null != logger) {
                                proxyLogger = new FormatLogger(logger, logger.getClass().getClassLoader());
                                proxyLogger.setLoggerOutput(outputCls);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void setLoggerOutput(Class cls) {
        outputCls = cls;
        if (null != proxyLogger) {
            proxyLogger.setLoggerOutput(cls);
        }
    }

    @Override
    public boolean enable() {
        return null != proxyLogger;
    }

    @Override
    public void i(Logger.LogMessage data) {
        if (null != proxyLogger) {
            proxyLogger.i(data);
        }
    }

    @Override
    public void d(Logger.LogMessage data) {
        if (null != proxyLogger) {
            proxyLogger.d(data);
        }
    }

    @Override
    public void w(Logger.LogMessage data) {
        if (null != proxyLogger) {
            proxyLogger.w(data);
        }
    }

    @Override
    public void e(Logger.LogMessage data) {
        if (null != proxyLogger) {
            proxyLogger.e(data);
        }
    }
}
