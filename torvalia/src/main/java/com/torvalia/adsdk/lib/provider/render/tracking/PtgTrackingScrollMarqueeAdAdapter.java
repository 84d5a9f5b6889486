/*
 * Decorates a scroll marquee text ad the same way the brand card adapter does:
 * setAdInteractionListener installs a tracking listener built from the held slot and tracking
 * data, and every other call, the text style setters included, goes to the wrapped ad. Clicks, the
 * first impression and errors are tracked only through that listener. It reads the slot's dispatch
 * policy item, which must be set by then.
 */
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
    /**
     * There is one TrackingData per adapter, shared by each listener it wraps, so replacing the
     * listener does not reset which show counts as the first impression.
     */
    private TrackingData trackingData;

    /**
     * The ad must be non-null, since every method forwards to it without a check.
     */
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

    /**
     * The filter adapter is set on the wrapped ad, where the tracking listener looks for ad info
     * to attach as JSON to the impression report.
     */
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

    /**
     * Only the wrapped ad is destroyed, and this adapter keeps its references to the ad, slot and
     * tracking data.
     */
    @Override
    public void destroy() {
        proxy.destroy();
    }

    /**
     * As in the flip marquee adapter, style setters return this adapter rather than the wrapped
     * ad's result, so a chained setAdInteractionListener is still tracked.
     */
    @Override
    public ScrollMarquessTextStyle setRepeatType(int repeatType) {
        proxy.setRepeatType(repeatType);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setTextDistance(int textDistance) {
        proxy.setTextDistance(textDistance);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setStartLocationDistance(float startLocationDistance) {
        proxy.setStartLocationDistance(startLocationDistance);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setTextSpeed(float textSpeed) {
        proxy.setTextSpeed(textSpeed);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setTextColor(int textColor) {
        proxy.setTextColor(textColor);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setTextSize(int textSize) {
        proxy.setTextSize(textSize);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setTextMargin(float left, float top, float right, float bottom) {
        proxy.setTextMargin(left, top, right, bottom);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setIsClickStop(boolean isClickStop) {
        proxy.setIsClickStop(isClickStop);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setIsResetLocation(boolean isResetLocation) {
        proxy.setIsResetLocation(isResetLocation);
        return this;
    }

    /**
     * The varargs array is handed on as a single array, so the wrapped ad receives exactly the
     * array the caller built, or the one Java created for the listed values.
     */
    @Override
    public ScrollMarquessTextStyle setTextTypes(String... textTypes) {
        proxy.setTextTypes(textTypes);
        return this;
    }
}
