/*
 * Wraps a flip marquee text ad, forwarding every style setting, getter and lifecycle call to it
 * and adding tracking to its interaction callbacks. Setters return the adapter, not the wrapped
 * ad, so chained styling stays on the wrapper. setAdInteractionListener installs an intermediate
 * listener on the wrapped ad. That listener passes each click, impression and error to
 * TrackingManager with the slot's tracking URLs, then to the caller's listener. Impressions are
 * gated by a flag stored on the shared TrackingData, so the gate applies per TrackingData instance
 * rather than per adapter.
 */
package com.torvalia.adsdk.lib.provider.tracking;

import android.view.View;

import com.torvalia.adsdk.lib.interf.FlipMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.FlipMarquessTextStyle;
import com.torvalia.adsdk.lib.interf.PtgMaterialRenderAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingActionType;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

/**
 * Description：翻滚式跑马灯 适配器
 */
public class PtgDispatchFlipMarqueeAdapter implements FlipMarqueeTextAd {

    /** 广告位请求的 */
    private AdSlot slot;
    /** 实际提供的广告对象 */
    private FlipMarqueeTextAd ad;

    /**
     * Shared with the creator of the adapter; the callbacks below change its first-impression flag
     * and its error.
     */
    private TrackingData trackingData;

    /**
     * Takes the wrapped ad first, then the slot. Both are dereferenced later without checks, so
     * both must be non-null.
     */
    public PtgDispatchFlipMarqueeAdapter(FlipMarqueeTextAd ad, AdSlot slot,
                                         TrackingData trackingData) {
        this.ad = ad;
        this.slot = slot;
        this.trackingData = trackingData;
    }

    @Override
    public FlipMarquessTextStyle setTextColor(int color) {
        ad.setTextColor(color);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setTextSize(int textSize) {
        ad.setTextSize(textSize);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setTextMargin(float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        ad.setTextMargin(leftMargin, topMargin, rightMargin, bottomMargin);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setDirection(int direction) {
        ad.setDirection(direction);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setGravity(int gravity) {
        ad.setGravity(gravity);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setSingleLine(boolean isSingle) {
        ad.setSingleLine(isSingle);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setFont() {
        ad.setFont();
        return this;
    }

    @Override
    public FlipMarquessTextStyle setFlipInterval(long millis) {
        ad.setFlipInterval(millis);
        return this;
    }

    @Override
    public FlipMarquessTextStyle setFlipAnimDuration(long duration) {
        ad.setFlipAnimDuration(duration);
        return this;
    }

    /**
     * The varargs array is handed on as the same array rather than being rebuilt.
     */
    @Override
    public FlipMarquessTextStyle setTextTypes(String... types) {
        ad.setTextTypes(types);
        return this;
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
    public View getAdView() {
        return ad.getAdView();
    }

    @Override
    public Object getRenderData() {
        return ad.getRenderData();
    }

    @Override
    public void render() {
        ad.render();
    }

    /**
     * A null listener is tolerated: tracking still runs, and only the forwarding calls are
     * skipped.
     */
    @Override
    public void setAdInteractionListener(PtgMaterialRenderAd.RenderAdInteractionListener listener) {
        ad.setAdInteractionListener(new PtgMaterialRenderAd.RenderAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // Clicks are tracked every time; only impressions are limited by the
                // first-impression flag.
                TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getClickTrackingUrls(),
                        TrackingActionType.CLICK, trackingData);
                if (null != listener) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                // 只上报首次曝光
                if (!trackingData.isFirstImp()) {
                    return;
                }
                // getAdFilterAdapter is read three times here. The JSON variant is used only when
                // the adapter and its ad info are both non-null at this check.
                if (null != ad.getAdFilterAdapter() && null != ad.getAdFilterAdapter().getAdInfo()) {
                    TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getImpTrackingUrls(),
                            TrackingActionType.IMP, trackingData,
                            ad.getAdFilterAdapter().getAdInfo().toJSON().toString());
                } else {
                    TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getImpTrackingUrls(),
                            TrackingActionType.IMP, trackingData);
                }
                // Set only after doActionTracking returns, so if that call throws, the flag stays
                // true and the next onAdShow tries again.
                trackingData.setFirstImp(false);
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onError(AdError error) {
                // The error is stored on trackingData before the tracking call, since that object
                // is the only argument through which the error reaches doActionTracking.
                trackingData.setError(error);
                TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(),
                        TrackingActionType.ERR, trackingData);
                if (null != listener) {
                    listener.onError(error);
                }
            }
        });
    }
}
