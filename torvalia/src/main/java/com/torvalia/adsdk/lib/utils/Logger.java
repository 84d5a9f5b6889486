package com.torvalia.adsdk.lib.utils;

import android.util.Log;

/**
 * SDK log entry. Messages go to the installed ILogger when it is enabled, else to android.util.Log
 * with tag PTG_AD_LOG.
 */
public class Logger {

    private static final String TAG = "PTG_AD_LOG";

    private static volatile ILogger logger;

    public interface ILogger {
        void setLoggerOutput(Class cls);

        boolean enable();

        void i(LogMessage data);

        void d(LogMessage data);

        void w(LogMessage data);

        void e(LogMessage data);
    }

    public static class LogMessage {
        public String tag;
        public String message;
        public Throwable throwable;
        public StackTraceElement[] stacks;
        public Object[] ext;
    }

    /**
     * Installs the logger; Logger is given as its output class, the frame to skip when it looks
     * for the caller.
     */
    public static void setLogger(ILogger iLogger) {
        if (iLogger != null) {
            iLogger.setLoggerOutput(Logger.class);
        }
        logger = iLogger;
    }

    public static void d(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, TAG, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        ILogger l = logger;
        if (l == null || !l.enable()) {
            Log.println(level, TAG, TAG.equals(tag) ? String.valueOf(msg) : tag + " " + msg);
            return;
        }
        LogMessage data = new LogMessage();
        data.tag = tag;
        data.message = msg;
        if (level == Log.DEBUG) {
            l.d(data);
        } else if (level == Log.INFO) {
            l.i(data);
        } else {
            l.e(data);
        }
    }
}
