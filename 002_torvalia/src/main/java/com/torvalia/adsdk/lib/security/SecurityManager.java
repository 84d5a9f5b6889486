package com.torvalia.adsdk.lib.security;

import java.io.File;

/**
 * Checks the device before every load; a failed check makes the load fail with 50010.
 */
public class SecurityManager {
    private static final SecurityManager INSTANCE = new SecurityManager();
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su"};

    public static SecurityManager getInstance() {
        return INSTANCE;
    }

    private SecurityManager() {
    }

    /**
     * False on a rooted device, i.e. when an su binary sits in the system paths.
     */
    public boolean validate() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return false;
            }
        }
        return true;
    }
}
