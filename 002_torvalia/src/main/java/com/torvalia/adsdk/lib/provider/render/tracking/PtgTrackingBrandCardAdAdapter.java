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
    private BrandCardAd proxy;
    private AdSlot adSlot;
    private TrackingData trackingData;

    public PtgTrackingBrandCardAdAdapter(BrandCardAd brandCardAd, AdSlot slot, TrackingData data) {
        proxy = brandCardAd;
        adSlot = slot;
        trackingData = data;
    }

    /**
     * Style setters return the wrapped ad's own result, not this adapter. Calls chained on that
     * result, including setAdInteractionListener, go to whatever the wrapped ad returned rather
     * than through this adapter.
     */
    @Override
    public BrandCardAd setBackgroundDrawable(Drawable drawable) {
        return (BrandCardAd) proxy.setBackgroundDrawable(drawable);
    }

    @Override
    public BrandCardAd setBackgroundResource(int resourceId) {
        return (BrandCardAd) proxy.setBackgroundResource(resourceId);
    }

    @Override
    public BrandCardAd setBackgroundColor(int color) {
        return (BrandCardAd) proxy.setBackgroundColor(color);
    }

    @Override
    public BrandCardAd setRectCorner(int angle) {
        return (BrandCardAd) proxy.setRectCorner(angle);
    }

    @Override
    public BrandCardAd setRectCorner(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        return (BrandCardAd) proxy.setRectCorner(topLeft, topRight, bottomLeft, bottomRight);
    }

    @Override
    public BrandCardAd setTitleSize(int size) {
        return (BrandCardAd) proxy.setTitleSize(size);
    }

    @Override
    public BrandCardAd setTitleColor(int color) {
        return (BrandCardAd) proxy.setTitleColor(color);
    }

    @Override
    public BrandCardAd setTitleMargin(float left, float top, float right, float bottom) {
        return (BrandCardAd) proxy.setTitleMargin(left, top, right, bottom);
    }

    @Override
    public BrandCardAd setDescriptionSize(int size) {
        return (BrandCardAd) proxy.setDescriptionSize(size);
    }

    @Override
    public BrandCardAd setDescriptionColor(int color) {
        return (BrandCardAd) proxy.setDescriptionColor(color);
    }

    @Override
    public BrandCardAd setDescriptionMargin(float left, float top, float right, float bottom) {
        return (BrandCardAd) proxy.setDescriptionMargin(left, top, right, bottom);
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
