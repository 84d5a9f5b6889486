/*
 * Wraps a flip marquee text ad so that its interaction events get tracked, while every other call
 * passes straight to the wrapped ad. Style setters forward to the wrapped ad and return this
 * adapter. setAdInteractionListener wraps the caller's listener in a
 * PtgRenderAdInteractionTrackingListener built from the slot and TrackingData given at
 * construction.
 */
package com.torvalia.adsdk.lib.provider.render.tracking;

import android.view.View;

import com.torvalia.adsdk.lib.interf.FlipMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.FlipMarquessTextStyle;
import com.torvalia.adsdk.lib.interf.PtgMaterialRenderAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingData;

public class PtgTrackingFlipMarqueeAdAdapter implements FlipMarqueeTextAd {
    private FlipMarqueeTextAd proxy;
    private AdSlot adSlot;
    private TrackingData trackingData;

    /**
     * The wrapped ad must be non-null, since every method dereferences it without a check.
     */
    public PtgTrackingFlipMarqueeAdAdapter(FlipMarqueeTextAd marqueeAd, AdSlot slot, TrackingData data) {
        proxy = marqueeAd;
        adSlot = slot;
        trackingData = data;
    }

    @Override
    public FlipMarquessTextStyle setTextColor(int color) {
        // Returns this adapter, not the wrapped ad's result, so chained styling calls keep going
        // through the wrapper.
        proxy.setTextColor(color);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setTextSize(int size) {
        proxy.setTextSize(size);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setTextMargin(float left, float top, float right, float bottom) {
        proxy.setTextMargin(left, top, right, bottom);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setDirection(int direction) {
        proxy.setDirection(direction);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setGravity(int gravity) {
        proxy.setGravity(gravity);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setSingleLine(boolean singleLine) {
        proxy.setSingleLine(singleLine);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setFont() {
        proxy.setFont();
        return this;
    }

    @Override
    public FlipMarquessTextStyle setFlipInterval(long flipInterval) {
        proxy.setFlipInterval(flipInterval);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setFlipAnimDuration(long flipAnimDuration) {
        proxy.setFlipAnimDuration(flipAnimDuration);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setTextTypes(String... textTypes) {
        proxy.setTextTypes(textTypes);
        return this;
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
        // The wrapped ad, not this adapter, goes to the tracking listener, which reads its filter
        // adapter on the first show. A null listener is still wrapped, so tracking runs even when
        // the caller wants no callbacks. Each call builds a new tracking listener but reuses the
        // same TrackingData, so a first impression already recorded is not recorded again.
        proxy.setAdInteractionListener(new PtgRenderAdInteractionTrackingListener(adInteractionListener, proxy, adSlot, trackingData));
    }

    @Override
    public String getAdId() {
        return proxy.getAdId();
    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        // Filter adapter get and set both go to the wrapped ad, which is the object the tracking
        // listener reads it from on show.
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
