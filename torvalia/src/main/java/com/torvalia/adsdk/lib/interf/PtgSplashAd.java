package com.torvalia.adsdk.lib.interf;

/**
 * 开屏广告
 */
public interface PtgSplashAd extends PtgAd {

    /**
     * Called by the dispatcher on the main thread before the app hears of the loaded ad.
     */
    void load();
}
