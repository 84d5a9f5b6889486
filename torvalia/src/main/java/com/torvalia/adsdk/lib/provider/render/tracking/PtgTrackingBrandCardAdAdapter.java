/*
 * Decorates a brand card ad so that the caller's interaction listener is wrapped in a tracking
 * listener, which reports clicks, the first impression and errors to the URLs on the slot's
 * dispatch policy item. All styling, rendering and lifecycle calls go unchanged to the wrapped ad,
 * and only setAdInteractionListener adds behaviour. The slot and tracking data are held as given
 * and handed to each tracking listener this adapter creates, so they must be set up before any
 * interaction fires.
 */
package com.torvalia.adsdk.lib.provider.render.tracking;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.torvalia.adsdk.lib.interf.BrandCardAd;
import com.torvalia.adsdk.lib.interf.PtgMaterialRenderAd;
import com.torvalia.adsdk.lib.interf.StyleConfiguration;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingData;

/**
 * Wraps a brand card ad so interaction callbacks are tracked against the slot's dispatch policy
 * item. Everything else goes straight to the wrapped ad.
 */
public class PtgTrackingBrandCardAdAdapter implements BrandCardAd {
    /**
     * Must not be null, since every method calls through it without a check.
     */
    private BrandCardAd proxy;
    private AdSlot adSlot;
    /**
     * Shared by every tracking listener this adapter creates, so its first-impression flag lasts
     * when the listener is replaced: after one reported show, a listener set here later reports no
     * further impressions.
     */
    private TrackingData trackingData;

    /**
     * The slot must carry a dispatch policy item before any interaction callback fires, because
     * the tracking listener reads its click, impression and error URLs from that item.
     */
    public PtgTrackingBrandCardAdAdapter(BrandCardAd brandCardAd, AdSlot slot, TrackingData data) {
        proxy = brandCardAd;
        adSlot = slot;
        trackingData = data;
    }

    /**
     * Style setters return this adapter rather than the wrapped ad's result, so a chained
     * setAdInteractionListener is still tracked.
     */
    @Override
    public BrandCardAd setBackgroundDrawable(Drawable drawable) {
        proxy.setBackgroundDrawable(drawable);
        return this;
    }

    @Override
    public BrandCardAd setBackgroundResource(int resourceId) {
        proxy.setBackgroundResource(resourceId);
        return this;
    }

    @Override
    public BrandCardAd setBackgroundColor(int color) {
        proxy.setBackgroundColor(color);
        return this;
    }

    @Override
    public BrandCardAd setRectCorner(int radius) {
        proxy.setRectCorner(radius);
        return this;
    }

    @Override
    public BrandCardAd setRectCorner(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        proxy.setRectCorner(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    @Override
    public BrandCardAd setTitleSize(int size) {
        proxy.setTitleSize(size);
        return this;
    }

    @Override
    public BrandCardAd setTitleColor(int color) {
        proxy.setTitleColor(color);
        return this;
    }

    @Override
    public BrandCardAd setTitleMargin(float left, float top, float right, float bottom) {
        proxy.setTitleMargin(left, top, right, bottom);
        return this;
    }

    @Override
    public BrandCardAd setDescriptionSize(int size) {
        proxy.setDescriptionSize(size);
        return this;
    }

    @Override
    public BrandCardAd setDescriptionColor(int color) {
        proxy.setDescriptionColor(color);
        return this;
    }

    @Override
    public BrandCardAd setDescriptionMargin(float left, float top, float right, float bottom) {
        proxy.setDescriptionMargin(left, top, right, bottom);
        return this;
    }

    @Override
    public StyleConfiguration getStyleConfiguration() {
        return proxy.getStyleConfiguration();
    }

    @Override
    public View getAdView() {
        return proxy.getAdView();
    }

    @Override
    public Object getRenderData() {
        return proxy.getRenderData();
    }

    /**
     * Rendering alone installs no tracking, so clicks, shows and errors are reported only after
     * setAdInteractionListener has been called on this adapter.
     */
    @Override
    public void render() {
        proxy.render();
    }

    @Override
    public void setAdInteractionListener(PtgMaterialRenderAd.RenderAdInteractionListener adInteractionListener) {
        // The caller's listener, which may be null, is wrapped with the tracking listener. The
        // wrapped ad is passed along so impressions can read its filter adapter's ad info.
        proxy.setAdInteractionListener(new PtgRenderAdInteractionTrackingListener(adInteractionListener, proxy, adSlot, trackingData));
    }

    @Override
    public String getAdId() {
        return proxy.getAdId();
    }

    /**
     * Impression tracking reads the filter adapter from the wrapped ad, so one set through this
     * adapter decides whether the ad info JSON goes with the impression report.
     */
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
}
