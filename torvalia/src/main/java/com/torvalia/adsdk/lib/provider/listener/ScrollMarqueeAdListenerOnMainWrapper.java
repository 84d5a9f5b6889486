/*
 * Same main-looper repost as the flip marquee wrapper, for the scroll marquee listener type, whose
 * load method has the same name but takes another ad type.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.interf.ScrollMarqueeTextAd;

/**
 * PtgAdRender.ScrollMarqueeAdListener with every callback delivered on the main thread.
 */
public final class ScrollMarqueeAdListenerOnMainWrapper extends OnMainWrapper<PtgAdRender.ScrollMarqueeAdListener> implements PtgAdRender.ScrollMarqueeAdListener {

    public ScrollMarqueeAdListenerOnMainWrapper(PtgAdRender.ScrollMarqueeAdListener listener) {
        super(listener);
    }

    @Override
    public void onMarqueeAdLoad(ScrollMarqueeTextAd ad) {
        // The Runnable captures the ad and runs once on the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onMarqueeAdLoad(ad);
            }
        });
    }
}
