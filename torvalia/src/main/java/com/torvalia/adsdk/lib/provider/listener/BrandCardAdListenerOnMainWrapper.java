/*
 * Forwards brand card load callbacks to a wrapped listener through OnMainWrapper's post.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.BrandCardAd;
import com.torvalia.adsdk.lib.interf.PtgAdRender;

/**
 * PtgAdRender.BrandCardAdListener with every callback delivered on the main thread.
 */
public final class BrandCardAdListenerOnMainWrapper extends OnMainWrapper<PtgAdRender.BrandCardAdListener> implements PtgAdRender.BrandCardAdListener {

    public BrandCardAdListenerOnMainWrapper(PtgAdRender.BrandCardAdListener listener) {
        super(listener);
    }

    @Override
    public void onBrandCardAdLoad(BrandCardAd ad) {
        // The wrapped listener is the inherited field; it receives the same ad instance when the
        // posted runnable runs.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBrandCardAdLoad(ad);
            }
        });
    }
}
