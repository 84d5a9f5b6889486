/*
 * Wraps an interaction express listener so the PtgNativeExpressAd load result and any error from
 * OnMainWrapper both reach the wrapped listener on the main looper.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

/**
 * PtgAdNative.InteractionExpressAdListener with every callback delivered on the main thread.
 */
public final class InteractionExpressAdListenerOnMainWrapper extends OnMainWrapper<PtgAdNative.InteractionExpressAdListener> implements PtgAdNative.InteractionExpressAdListener {

    public InteractionExpressAdListenerOnMainWrapper(PtgAdNative.InteractionExpressAdListener listener) {
        super(listener);
    }

    @Override
    public void onInteractionExpressAdLoad(PtgNativeExpressAd ad) {
        // Posting always queues, so the listener runs later even when the provider already calls
        // back on the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInteractionExpressAdLoad(ad);
            }
        });
    }
}
