package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

/**
 * PtgAdNative.SplashAdListener with every callback delivered on the main thread. Not final: the
 * dispatcher overrides onSplashAdLoad on its single path.
 */
public class SplashAdListenerOnMainWrapper extends OnMainWrapper<PtgAdNative.SplashAdListener> implements PtgAdNative.SplashAdListener {

    public SplashAdListenerOnMainWrapper(PtgAdNative.SplashAdListener listener) {
        super(listener);
    }

    @Override
    public void onSplashAdLoad(PtgSplashAd ad) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(ad);
            }
        });
    }

    @Override
    public void onTimeout() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onTimeout();
            }
        });
    }
}
