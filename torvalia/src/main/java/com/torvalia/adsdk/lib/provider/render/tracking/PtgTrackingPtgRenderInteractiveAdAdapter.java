/*
 * Wraps a render interactive ad the same way the flip marquee adapter does: every call goes
 * straight to the wrapped ad. Only setAdInteractionListener adds behavior, wrapping the caller's
 * listener so that clicks, the first show and errors are tracked against the slot's dispatch item.
 */
package com.torvalia.adsdk.lib.provider.render.tracking;

import android.view.View;

import com.torvalia.adsdk.lib.interf.PtgMaterialRenderAd;
import com.torvalia.adsdk.lib.interf.PtgRenderInteractiveAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingData;

public class PtgTrackingPtgRenderInteractiveAdAdapter implements PtgRenderInteractiveAd {
    private PtgRenderInteractiveAd proxy;
    private AdSlot adSlot;
    private TrackingData trackingData;

    /**
     * The TrackingData passed here is shared by every tracking listener this adapter creates.
     */
    public PtgTrackingPtgRenderInteractiveAdAdapter(PtgRenderInteractiveAd interactiveAd, AdSlot slot, TrackingData data) {
        proxy = interactiveAd;
        adSlot = slot;
        trackingData = data;
    }

    @Override
    public String getAdId() {
        return proxy.getAdId();
    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return proxy.getAdFilterAdapter();
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter filterAdapter) {
        proxy.setAdFilterAdapter(filterAdapter);
    }

    @Override
    public int getInteractionType() {
        return proxy.getInteractionType();
    }

    @Override
    public Consumer getConsumer() {
        return proxy.getConsumer();
    }

    @Override
    public void destroy() {
        proxy.destroy();
    }

    @Override
    public View getAdView() {
        return proxy.getAdView();
    }

    @Override
    public Object getRenderData() {
        return proxy.getRenderData();
    }

    @Override
    public void render() {
        proxy.render();
    }

    @Override
    public int getRenderAdType() {
        return proxy.getRenderAdType();
    }

    @Override
    public void setAdInteractionListener(PtgMaterialRenderAd.RenderAdInteractionListener adInteractionListener) {
        // A null listener is still wrapped, so tracking happens without caller callbacks; the
        // wrapped ad is passed so its filter info can be attached to the impression.
        proxy.setAdInteractionListener(new PtgRenderAdInteractionTrackingListener(adInteractionListener, proxy, adSlot, trackingData));
    }
}
