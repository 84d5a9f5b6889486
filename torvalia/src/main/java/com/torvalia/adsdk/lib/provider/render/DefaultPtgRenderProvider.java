/*
 * Answers every render request with a failure: each load method logs an error under the PTG_AD_LOG
 * tag and, when a listener is given, reports an SDK_INIT error to it, while no ad is ever loaded.
 * The context and slot arguments are never read.
 */
package com.torvalia.adsdk.lib.provider.render;

import android.content.Context;
import android.util.Log;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.model.AdSlot;

public class DefaultPtgRenderProvider implements PtgAdRender {
    @Override
    public String getName() {
        // No provider name exists at this point, so an empty string comes back after the error is
        // logged.
        Log.e("PTG_AD_LOG","PtgAdSdk.init is not executed, skip PtgRenderProvider.getName()");
        return "";
    }

    @Override
    public void loadBrandCard(Context context, AdSlot adSlot, BrandCardAdListener listener) {
        Log.e("PTG_AD_LOG","PtgAdSdk.init is not executed, skip PtgRenderProvider.loadBrandCard(Context, AdSlot, BrandCardAdListener)");
        // A null listener is allowed; the call then only logs, and the caller gets no callback at
        // all.
        if (listener != null) {
            // The error is delivered on the calling thread before this method returns, so the
            // listener runs before any code that follows the load call.
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_INIT, "PtgAdSdk.init is not executed, skip PtgRenderProvider.loadBrandCard(Context, AdSlot, BrandCardAdListener)"));
        }
    }

    @Override
    public void loadFlipMarqueeText(Context context, AdSlot adSlot, FlipMarqueeAdListener listener) {
        Log.e("PTG_AD_LOG","PtgAdSdk.init is not executed, skip PtgRenderProvider.loadFlipMarqueeText(Context, AdSlot, FlipMarqueeAdListener)");
        if (listener != null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_INIT, "PtgAdSdk.init is not executed, skip PtgRenderProvider.loadFlipMarqueeText(Context, AdSlot, FlipMarqueeAdListener)"));
        }
    }

    @Override
    public void loadScrollMarqueeText(Context context, AdSlot adSlot, ScrollMarqueeAdListener listener) {
        Log.e("PTG_AD_LOG","PtgAdSdk.init is not executed, skip PtgRenderProvider.loadScrollMarqueeText(Context, AdSlot, ScrollMarqueeAdListener)");
        if (listener != null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_INIT, "PtgAdSdk.init is not executed, skip PtgRenderProvider.loadScrollMarqueeText(Context, AdSlot, ScrollMarqueeAdListener)"));
        }
    }

    @Override
    public void loadRenderInteractiveAd(Context context, AdSlot adSlot, RenderInteractiveAdListener listener) {
        Log.e("PTG_AD_LOG","PtgAdSdk.init is not executed, skip PtgRenderProvider.loadRenderInteractiveAd(Context, AdSlot, RenderInteractiveAdListener)");
        if (listener != null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_INIT, "PtgAdSdk.init is not executed, skip PtgRenderProvider.loadRenderInteractiveAd(Context, AdSlot, RenderInteractiveAdListener)"));
        }
    }
}
