/*
 * Reposts the feed load callback to the main looper through OnMainWrapper, whose own onError posts
 * errors the same way.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgSelfRenderAd;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

/**
 * PtgAdNative.FeedAdListener with every callback delivered on the main thread.
 */
public final class FeedAdListenerOnMainWrapper extends OnMainWrapper<PtgAdNative.FeedAdListener> implements PtgAdNative.FeedAdListener {

    public FeedAdListenerOnMainWrapper(PtgAdNative.FeedAdListener listener) {
        super(listener);
    }

    @Override
    public void onFeedAdLoad(PtgSelfRenderAd ad) {
        // Even on the main thread the call runs in a later loop turn, after this method returns.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoad(ad);
            }
        });
    }
}
