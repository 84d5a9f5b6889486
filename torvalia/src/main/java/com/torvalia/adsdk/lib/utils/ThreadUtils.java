/*
 * Runs blocking work on one shared cached pool, which starts threads on demand and reuses idle
 * ones.
 */
package com.torvalia.adsdk.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService IO = Executors.newCachedThreadPool();

    public static void runIO(Runnable runnable) {
        IO.execute(runnable);
    }
}
