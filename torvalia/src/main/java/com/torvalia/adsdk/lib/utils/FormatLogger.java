/*
 * Adapts Logger.ILogger onto an external logger object that it reaches only through reflection, so
 * there is no compile-time dependency on that library. checkLogger creates the target by class
 * name when none was supplied and configures it once through initLogger. Every public call passes
 * through checkLogger first. Each level method then asks the target for a per-message builder,
 * fills that builder through the private invoke helper and ends by calling print. Looked-up Method
 * objects are cached in invokeMethods and shared by all calls on this instance.
 */
package com.torvalia.adsdk.lib.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class FormatLogger implements Logger.ILogger {

    /**
     * Target logger. It stays null until checkLogger creates one and is never replaced afterwards,
     * so a supplied object of any other class keeps enable() false for good.
     */
    private Object bsLogger = null;
    private Class outputCls;
    private ClassLoader classLoader;

    private Map<String, Method> invokeMethods = new HashMap<>();


    public FormatLogger(Object bsLogger, ClassLoader classLoader) {

        this.bsLogger = bsLogger;
        this.classLoader = classLoader;
    }

    /**
     * Leaves bsLogger null so that the first checkLogger call creates the target by name.
     */
    public FormatLogger() {
        classLoader = getClass().getClassLoader();
    }

    /**
     * On a fresh target, checkLogger runs initLogger before this call, so the class passed here
     * replaces the FormatLogger.class offset that initLogger set.
     */
    @Override
    public void setLoggerOutput(Class cls) {
        outputCls = cls;
        if (checkLogger()) {
            invoke("setStackOffset", new Class[]{Class.class}, bsLogger, new Object[]{cls});
        }
    }

    /**
     * Calls methodName reflectively and returns its result. It returns null when the method is not
     * found or the call throws; lookup failures are silent, while call failures print a stack
     * trace. Callers treat null as nothing to do.
     */
    private Object invoke(String methodName, Class<?>[] argType, Object invokeThis, Object[] args) {
        // The key ignores argType, so for a builder class named X, addBody always maps to
        // "X_addBody" whatever its parameter types.
        String markName = invokeThis.getClass().getName() + "_" + methodName;
        Method method = null;
        synchronized (invokeMethods) {
            method = invokeMethods.get(markName);
        }
        if (method == null) {
            try {
                // getDeclaredMethod sees only methods declared on the runtime class itself, not
                // inherited ones, and the parameter types must match exactly.
                method = invokeThis.getClass().getDeclaredMethod(methodName, argType);
            } catch (Exception e) {
            }
            // Only successful lookups are cached, so a missing method is looked up again on every
            // call.
            if (method != null) {
                synchronized (invokeMethods) {
                    invokeMethods.put(markName, method);
                }
            }
        }
        if (method != null) {
            try {
                return method.invoke(invokeThis, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean enable() {
        return checkLogger();
    }

    /**
     * Returns true only when the target's runtime class has the expected fully qualified name. If
     * loading or instantiation throws, bsLogger stays null and the next call tries again.
     */
    private boolean checkLogger() {
        if (bsLogger == null) {
            try {
                bsLogger = Class.forName("com.bevis.logger.Logger").newInstance();
                if (null == bsLogger) {
                    bsLogger = new Object();
                }else {
                    // initLogger runs only on the call that creates the target, never for an
                    // object passed to the two-argument constructor.
                    initLogger();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null != bsLogger && "com.bevis.logger.Logger".equals(bsLogger.getClass().getName());
    }

    private void initLogger(){
        if ("com.bevis.logger.Logger".equals(bsLogger.getClass().getName())) {
            // Passes a boxed Integer, so the target method must declare an Integer parameter, not
            // int, to be found.
            invoke("setMaxLevel", new Class[]{Integer.class}, bsLogger, new Object[]{6});
            invoke("setStackOffset", new Class[]{Class.class}, bsLogger, new Object[]{FormatLogger.class});
        }
    }

    /**
     * Obtains a builder from the target's no-argument i method and applies only the fields that
     * are set: non-empty tag and message, non-null throwable and stacks, non-empty ext. It then
     * prints. A null builder means nothing is printed.
     */
    @Override
    public void i(Logger.LogMessage data) {
        if(!checkLogger()){
            return;
        }
        try {
            Object logBuilder = invoke("i", new Class[]{}, bsLogger, new Object[]{});
            if (null == logBuilder) {
                return;
            }
            if (!TextUtils.isEmpty(data.tag)) {
                invoke("setTag", new Class[]{String.class}, logBuilder, new Object[]{data.tag});
            }
            if (!TextUtils.isEmpty(data.message)) {
                // The message goes with an empty argument array to match a (String, Object[])
                // signature.
                invoke("addBody", new Class[]{String.class, Object[].class}, logBuilder, new Object[]{data.message, new Object[]{}});
            }
            if (data.throwable != null) {
                invoke("setThrowable", new Class[]{Throwable.class}, logBuilder, new Object[]{data.throwable});
            }
            if (data.stacks != null) {
                invoke("setStackTrace", new Class[]{StackTraceElement[].class}, logBuilder, new Object[]{data.stacks});
            }
            if (null != data.ext && data.ext.length > 0) {
                // Extras get 1-based keys, so ext of {a, b} adds "Ext1" for a and "Ext2" for b.
                int index = 0;
                for (Object o : data.ext) {
                    invoke("addExtra", new Class[]{String.class, Object.class}, logBuilder, new Object[]{"Ext" + (++index), o});
                }
            }
            invoke("print", new Class[]{}, logBuilder, new Object[]{});
        } catch (Exception e) {
            // Only this level prints the caught exception; d, w and e drop theirs silently. A null
            // data ends up here as a NullPointerException.
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as i, using the target's d builder.
     */
    @Override
    public void d(Logger.LogMessage data) {
        if(!checkLogger()){
            return;
        }
        try {
            Object logBuilder = invoke("d", new Class[]{}, bsLogger, new Object[]{});
            if (null == logBuilder) {
                return;
            }
            if (!TextUtils.isEmpty(data.tag)) {
                invoke("setTag", new Class[]{String.class}, logBuilder, new Object[]{data.tag});
            }
            if (!TextUtils.isEmpty(data.message)) {
                invoke("addBody", new Class[]{String.class, Object[].class}, logBuilder, new Object[]{data.message, new Object[]{}});
            }
            if (data.throwable != null) {
                invoke("setThrowable", new Class[]{Throwable.class}, logBuilder, new Object[]{data.throwable});
            }
            if (data.stacks != null) {
                invoke("setStackTrace", new Class[]{StackTraceElement[].class}, logBuilder, new Object[]{data.stacks});
            }
            if (null != data.ext && data.ext.length > 0) {
                int index = 0;
                for (Object o : data.ext) {
                    invoke("addExtra", new Class[]{String.class, Object.class}, logBuilder, new Object[]{"Ext" + (++index), o});
                }
            }
            invoke("print", new Class[]{}, logBuilder, new Object[]{});
        } catch (Exception e) {
        }
    }

    /**
     * Same sequence as i, using the target's w builder.
     */
    @Override
    public void w(Logger.LogMessage data) {
        if(!checkLogger()){
            return;
        }
        try {
            Object logBuilder = invoke("w", new Class[]{}, bsLogger, new Object[]{});
            if (null == logBuilder) {
                return;
            }
            if (!TextUtils.isEmpty(data.tag)) {
                invoke("setTag", new Class[]{String.class}, logBuilder, new Object[]{data.tag});
            }
            if (!TextUtils.isEmpty(data.message)) {
                invoke("addBody", new Class[]{String.class, Object[].class}, logBuilder, new Object[]{data.message, new Object[]{}});
            }
            if (data.throwable != null) {
                invoke("setThrowable", new Class[]{Throwable.class}, logBuilder, new Object[]{data.throwable});
            }
            if (data.stacks != null) {
                invoke("setStackTrace", new Class[]{StackTraceElement[].class}, logBuilder, new Object[]{data.stacks});
            }
            if (null != data.ext && data.ext.length > 0) {
                int index = 0;
                for (Object o : data.ext) {
                    invoke("addExtra", new Class[]{String.class, Object.class}, logBuilder, new Object[]{"Ext" + (++index), o});
                }
            }
            invoke("print", new Class[]{}, logBuilder, new Object[]{});
        } catch (Exception e) {
        }
    }

    /**
     * Same sequence as i, using the target's e builder.
     */
    @Override
    public void e(Logger.LogMessage data) {
        if(!checkLogger()){
            return;
        }
        try {
            Object logBuilder = invoke("e", new Class[]{}, bsLogger, new Object[]{});
            if (null == logBuilder) {
                return;
            }
            if (!TextUtils.isEmpty(data.tag)) {
                invoke("setTag", new Class[]{String.class}, logBuilder, new Object[]{data.tag});
            }
            if (!TextUtils.isEmpty(data.message)) {
                invoke("addBody", new Class[]{String.class, Object[].class}, logBuilder, new Object[]{data.message, new Object[]{}});
            }
            if (data.throwable != null) {
                invoke("setThrowable", new Class[]{Throwable.class}, logBuilder, new Object[]{data.throwable});
            }
            if (data.stacks != null) {
                invoke("setStackTrace", new Class[]{StackTraceElement[].class}, logBuilder, new Object[]{data.stacks});
            }
            if (null != data.ext && data.ext.length > 0) {
                int index = 0;
                for (Object o : data.ext) {
                    invoke("addExtra", new Class[]{String.class, Object.class}, logBuilder, new Object[]{"Ext" + (++index), o});
                }
            }
            invoke("print", new Class[]{}, logBuilder, new Object[]{});
        } catch (Exception e) {
        }

    }
}
