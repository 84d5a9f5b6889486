/*
 * Reposts the flip marquee load callback, and through OnMainWrapper the error callback, onto the
 * main looper before the wrapped listener sees them.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.FlipMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.PtgAdRender;

/**
 * PtgAdRender.FlipMarqueeAdListener with every callback delivered on the main thread.
 */
public final class FlipMarqueeAdListenerOnMainWrapper extends OnMainWrapper<PtgAdRender.FlipMarqueeAdListener> implements PtgAdRender.FlipMarqueeAdListener {

    public FlipMarqueeAdListenerOnMainWrapper(PtgAdRender.FlipMarqueeAdListener listener) {
        super(listener);
    }

    @Override
    public void onMarqueeAdLoad(FlipMarqueeTextAd ad) {
        // The ad is captured by the Runnable and handed over unchanged, null included, when the
        // main loop reaches it.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onMarqueeAdLoad(ad);
            }
        });
    }
}
