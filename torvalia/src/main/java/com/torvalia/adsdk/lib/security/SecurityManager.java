package com.torvalia.adsdk.lib.security;

import android.os.Build;

/**
 * Checks the device before every load; a failed check makes the load fail with 50010.
 */
public class SecurityManager {
    private static final SecurityManager INSTANCE = new SecurityManager();

    public static SecurityManager getInstance() {
        return INSTANCE;
    }

    private SecurityManager() {
    }

    /**
     * False on a system built with test keys, i.e. a rooted or self-built ROM.
     */
    public boolean validate() {
        return Build.TAGS == null || !Build.TAGS.contains("test-keys");
    }
}
