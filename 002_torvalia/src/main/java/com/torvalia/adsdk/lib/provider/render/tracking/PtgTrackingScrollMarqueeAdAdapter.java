package com.torvalia.adsdk.lib.provider.render.tracking;

import android.view.View;

import com.torvalia.adsdk.lib.interf.PtgMaterialRenderAd;
import com.torvalia.adsdk.lib.interf.ScrollMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.ScrollMarquessTextStyle;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingData;

/**
 * Wraps a scroll marquee ad so interaction callbacks are tracked against the slot's dispatch
 * policy item.
 */
public class PtgTrackingScrollMarqueeAdAdapter implements ScrollMarqueeTextAd {
    private ScrollMarqueeTextAd proxy;
    private AdSlot adSlot;
    private TrackingData trackingData;

    public PtgTrackingScrollMarqueeAdAdapter(ScrollMarqueeTextAd marqueeAd, AdSlot slot, TrackingData data) {
        proxy = marqueeAd;
        adSlot = slot;
        trackingData = data;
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
        // This is the same tracking wrap as in the other adapters, and the caller's listener may
        // be null.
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

    /**
     * Unlike the flip marquee adapter, style setters return the wrapped ad's own result. Calls
     * chained on that result do not pass through this adapter.
     */
    @Override
    public ScrollMarquessTextStyle setRepeatType(int repeatType) {
        return proxy.setRepeatType(repeatType);
    }

    @Override
    public ScrollMarquessTextStyle setTextDistance(int textDistance) {
        return proxy.setTextDistance(textDistance);
    }

    @Override
    public ScrollMarquessTextStyle setStartLocationDistance(float startLocationDistance) {
        return proxy.setStartLocationDistance(startLocationDistance);
    }

    @Override
    public ScrollMarquessTextStyle setTextSpeed(float textSpeed) {
        return proxy.setTextSpeed(textSpeed);
    }

    @Override
    public ScrollMarquessTextStyle setTextColor(int textColor) {
        return proxy.setTextColor(textColor);
    }

    @Override
    public ScrollMarquessTextStyle setTextSize(int textSize) {
        return proxy.setTextSize(textSize);
    }

    @Override
    public ScrollMarquessTextStyle setTextMargin(float left, float top, float right, float bottom) {
        return proxy.setTextMargin(left, top, right, bottom);
    }

    @Override
    public ScrollMarquessTextStyle setIsClickStop(boolean isClickStop) {
        return proxy.setIsClickStop(isClickStop);
    }

    @Override
    public ScrollMarquessTextStyle setIsResetLocation(boolean isResetLocation) {
        return proxy.setIsResetLocation(isResetLocation);
    }

    @Override
    public ScrollMarquessTextStyle setTextTypes(String... textTypes) {
        return proxy.setTextTypes(textTypes);
    }
}
