package com.torvalia.adsdk.lib.provider.serial;

import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

/**
 * One instance is both a SerialAdListener and a PtgAdNative.SplashAdListener, so it fits where
 * either type is expected.
 */
public class SerialSplashAdListener extends SerialAdListener implements PtgAdNative.SplashAdListener {
    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onSplashAdLoad(PtgSplashAd ad) {

    }

    @Override
    public void doOnLoad() {

    }

    @Override
    public void doOnErrorCustom(int errorCode, String errorMsg) {

    }
}
