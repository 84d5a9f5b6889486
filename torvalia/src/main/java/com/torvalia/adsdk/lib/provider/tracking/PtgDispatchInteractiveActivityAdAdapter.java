/*
 * Wraps an interactive activity ad by forwarding each call to it unchanged. Unlike the brand card
 * and marquee adapters, it takes no TrackingData and adds no click, impression or error tracking.
 */
package com.torvalia.adsdk.lib.provider.tracking;

import com.torvalia.adsdk.lib.interf.PtgInteractiveActivityAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;

/**
 * Description：互动活动 适配器
 */
public class PtgDispatchInteractiveActivityAdAdapter implements PtgInteractiveActivityAd {

    /** 广告位请求的 */
    private AdSlot slot;
    /** 实际提供的广告对象 */
    private PtgInteractiveActivityAd ad;

    /**
     * Argument order is slot first, then the ad, the reverse of the brand card and marquee
     * adapters.
     */
    public PtgDispatchInteractiveActivityAdAdapter(AdSlot slot,
                                                   PtgInteractiveActivityAd adItem) {
        this.slot = slot;
        this.ad = adItem;
    }

    @Override
    public String getAdId() {
        return ad.getAdId();
    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return ad.getAdFilterAdapter();
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
        ad.setAdFilterAdapter(adFilterAdapter);
    }

    @Override
    public int getInteractionType() {
        return ad.getInteractionType();
    }

    @Override
    public Consumer getConsumer() {
        return ad.getConsumer();
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

    @Override
    public void render() {
        ad.render();
    }

    @Override
    public void setAdInteractionListener(InteractiveActivityAdInteractionListener listener) {
        // This is the only method that checks the wrapped ad for null. The listener is passed
        // through as is, even when null.
        if (null != ad) {
            ad.setAdInteractionListener(listener);
        }
    }
}
