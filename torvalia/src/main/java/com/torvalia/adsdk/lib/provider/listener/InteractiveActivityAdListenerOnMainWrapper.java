/*
 * Forwards the interactive activity load callback to the wrapped listener on the main looper;
 * errors follow the same route through the base class's onError.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgInteractiveActivityAd;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

/**
 * PtgAdNative.InteractiveActivityAdListener with every callback delivered on the main thread.
 */
public final class InteractiveActivityAdListenerOnMainWrapper extends OnMainWrapper<PtgAdNative.InteractiveActivityAdListener> implements PtgAdNative.InteractiveActivityAdListener {

    public InteractiveActivityAdListenerOnMainWrapper(PtgAdNative.InteractiveActivityAdListener listener) {
        super(listener);
    }

    @Override
    public void onInteractiveActivityAdLoad(PtgInteractiveActivityAd ad) {
        // Load and error Runnables share one main-thread Handler, so the listener sees them in the
        // order they were posted.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInteractiveActivityAdLoad(ad);
            }
        });
    }
}
