/*
 * Delivers the render interactive load callback, and the error callback inherited from
 * OnMainWrapper, to the wrapped listener on the main looper.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.interf.PtgRenderInteractiveAd;

/**
 * PtgAdRender.RenderInteractiveAdListener with every callback delivered on the main thread.
 */
public final class RenderInteractiveAdListenerOnMainWrapper extends OnMainWrapper<PtgAdRender.RenderInteractiveAdListener> implements PtgAdRender.RenderInteractiveAdListener {

    public RenderInteractiveAdListenerOnMainWrapper(PtgAdRender.RenderInteractiveAdListener listener) {
        super(listener);
    }

    @Override
    public void onRenderInteractiveAdLoad(PtgRenderInteractiveAd ad) {
        // This class does no filtering or null check; the Runnable forwards the ad it captured.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderInteractiveAdLoad(ad);
            }
        });
    }
}
