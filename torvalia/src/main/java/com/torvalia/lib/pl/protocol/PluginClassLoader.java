package com.torvalia.lib.pl.protocol;

/**
 * Finds classes in the installed plugins (the app's class loader is asked first).
 */
public interface PluginClassLoader {
    /** The class, or null when it is not found within timeoutMs. */
    Class<?> findClass(String className, long timeoutMs);

    /** Looks in the background and calls back only when found; false when no plugin is installed. */
    boolean findClass(String className, LoadCallback<Class<?>> callback);
}
