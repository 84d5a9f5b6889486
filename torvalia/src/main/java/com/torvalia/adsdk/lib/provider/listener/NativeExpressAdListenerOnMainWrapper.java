/*
 * Reposts native express load results and errors to the main looper, so the wrapped listener
 * always runs on the main thread.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

/**
 * PtgAdNative.NativeExpressAdListener with every callback delivered on the main thread.
 */
public final class NativeExpressAdListenerOnMainWrapper extends OnMainWrapper<PtgAdNative.NativeExpressAdListener> implements PtgAdNative.NativeExpressAdListener {

    public NativeExpressAdListenerOnMainWrapper(PtgAdNative.NativeExpressAdListener listener) {
        super(listener);
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
        // The wrapped listener field comes from OnMainWrapper and is read when the Runnable runs,
        // not when it is posted.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(ad);
            }
        });
    }
}
