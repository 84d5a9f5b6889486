/*
 * Defines a named ad provider that loads brand cards, flip marquee text and scroll marquee text
 * from a context and AdSlot, delivering each result through its own listener type.
 */
package com.torvalia.adsdk.lib.interf;

import android.content.Context;

import com.torvalia.adsdk.lib.model.AdSlot;

public interface PtgRenderAd {

    interface BrandCardAdListener extends Error {
        void onBrandCardAdLoad(BrandCardAd brandCardAd);
    }

    interface FlipMarqueeAdListener extends Error {
        void onMarqueeAdLoad(FlipMarqueeTextAd flipMarqueeTextAd);
    }

    /**
     * Reuses the method name onMarqueeAdLoad with a different parameter type, so one class can
     * implement both marquee listeners as overloads.
     */
    interface ScrollMarqueeAdListener extends Error {
        void onMarqueeAdLoad(ScrollMarqueeTextAd scrollMarqueeTextAd);
    }

    String getName();

    void loadBrandCard(Context context, AdSlot adSlot, PtgRenderAd.BrandCardAdListener listener);

    void loadFlipMarqueeText(Context context, AdSlot adSlot, PtgRenderAd.FlipMarqueeAdListener listener);

    void loadScrollMarqueeText(Context context, AdSlot adSlot, PtgRenderAd.ScrollMarqueeAdListener listener);
}
