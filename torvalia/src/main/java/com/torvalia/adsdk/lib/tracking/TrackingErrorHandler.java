/*
 * Singleton error callback that writes only the message of each reported AdError through Logger.e.
 * getErrorTracker hands out the one shared instance, since the constructor is private.
 */
package com.torvalia.adsdk.lib.tracking;

import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.utils.Logger;

public class TrackingErrorHandler implements com.torvalia.adsdk.lib.interf.Error {

    private static final TrackingErrorHandler INSTANCE = new TrackingErrorHandler();

    private TrackingErrorHandler() {
    }

    @Override
    public void onError(AdError adError) {
        Logger.e(adError.getMessage());
    }

    public static com.torvalia.adsdk.lib.interf.Error getErrorTracker() {
        return INSTANCE;
    }
}
